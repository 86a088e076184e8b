/*
 * Wires an optional top bar once the layout is inflated. The back icon finishes the screen, the
 * title text can be set from a string or a resource, and taps on the right-hand text go to an
 * overridable hook.
 */
package com.ralvalor.worldzs.common.base;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.ralvalor.framework.common.BaseActivity;
import com.ralvalor.worldzs.R;

@SuppressLint("Registered")
public class BaseTopActivity extends BaseActivity {

    public TextView titleView;
    public TextView rightView;

    @Override
    public void setContentView(int layoutResID) {
        // The super call must come first, because the lookups below only find views after the
        // layout is inflated. Layouts without top_bar_layout leave titleView and rightView null.
        // When top_bar_layout exists, iv_back must exist too, because its lookup is not
        // null-checked.
        super.setContentView(layoutResID);
        //初始化顶部栏
        if (findViewById(R.id.top_bar_layout) != null) {
            findViewById(R.id.iv_back).setOnClickListener(view -> finish());
            titleView = findViewById(R.id.tv_page_title);
            rightView = findViewById(R.id.tv_right);
            if (rightView != null) {
                rightView.setOnClickListener(v -> onRightClick());
            }
        }
    }

    /**
     * Does nothing when no top bar was found, or when called before setContentView.
     */
    public void setPageTitle(final String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setPageTitle(final int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    /**
     * Empty by default. Subclasses override it to react to taps on tv_right.
     */
    public void onRightClick() {
    }

}
