/*
 * Shows a web page inside the fragment: the layout holds a CustomWebView, and loadData opens the
 * string argument "url".
 */
package com.ralvalor.worldzs.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomWebView;
import com.ralvalor.worldzs.R;

import app.core.framework.base.BaseViewFragment;

/**
 * 产业合作: the merchants' web page from the url argument.
 */
public class MerchantsFragment extends BaseViewFragment {
    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.web_view)
    public CustomWebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_merchants;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void loadData() {
        // Without arguments or without a url key the view stays blank. mWebView is bound in
        // initView, so this relies on initView having run first.
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }
}
