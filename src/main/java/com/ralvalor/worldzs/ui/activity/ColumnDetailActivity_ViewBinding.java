/*
 * Binds the column detail screen's list, refresh layout and sign-up button onto a
 * ColumnDetailActivity by id, failing with the quoted field name if one is missing. It also makes
 * the top back view finish the activity.
 */
package com.ralvalor.worldzs.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.worldzs.R;

public class ColumnDetailActivity_ViewBinding implements Unbinder {

    public ColumnDetailActivity_ViewBinding(ColumnDetailActivity target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvSignUp = Utils.findRequiredViewAsType(source, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
        // The back view has no field; the debouncing listener drops repeat taps, and a click
        // finishes the target.
        Utils.findRequiredView(source, R.id.iv_top_back, "method 'onBackClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finish();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
