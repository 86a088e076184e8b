/*
 * Binds ThirdWebViewActivity's title-bar views and web view to its fields and wires the title-bar
 * buttons through debouncing listeners. The close label finishes the activity outright, skipping
 * the web history that the back button walks through onBackClick.
 */
package com.ralvalor.worldzs.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomWebView;
import com.ralvalor.worldzs.R;

public class ThirdWebViewActivity_ViewBinding implements Unbinder {
    public ThirdWebViewActivity_ViewBinding(ThirdWebViewActivity target, View source) {
        View titleCloseView = Utils.findRequiredView(source, R.id.tv_title_close, "field 'mTvTitleClose' and method 'onClickClose'");
        target.mTvTitleClose = Utils.castView(titleCloseView, R.id.tv_title_close, "field 'mTvTitleClose'", TextView.class);
        titleCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finish();
            }
        });
        // The web view and the title text take no clicks, so they are only looked up and cast.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTitleText'", TextView.class);
        View backView = Utils.findRequiredView(source, R.id.ib_back, "method 'onBackClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
        View shareView = Utils.findRequiredView(source, R.id.ib_top_share, "method 'onShareClick'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
            }
        });
    }

    @Override
    public void unbind() {
    }
}
