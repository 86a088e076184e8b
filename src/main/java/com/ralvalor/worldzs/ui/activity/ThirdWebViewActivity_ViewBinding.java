package com.ralvalor.worldzs.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.ralvalor.framework.widgets.CustomWebView;
import com.ralvalor.worldzs.R;

public class ThirdWebViewActivity_ViewBinding implements Unbinder {
    public ThirdWebViewActivity_ViewBinding(ThirdWebViewActivity target, View source) {
        View titleCloseView = c_2.a(source, R.id.tv_title_close, "field 'mTvTitleClose' and method 'onClickClose'");
        target.mTvTitleClose = c_2.a(titleCloseView, R.id.tv_title_close, "field 'mTvTitleClose'", TextView.class);
        titleCloseView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.finish();
            }
        });
        target.mWebView = c_2.b(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
        target.mTitleText = c_2.b(source, R.id.top_title, "field 'mTitleText'", TextView.class);
        View backView = c_2.a(source, R.id.ib_back, "method 'onBackClick'");
        backView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onBackClick(v);
            }
        });
        View shareView = c_2.a(source, R.id.ib_top_share, "method 'onShareClick'");
        shareView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
            }
        });
    }

    @Override
    public void unbind() {
    }
}
