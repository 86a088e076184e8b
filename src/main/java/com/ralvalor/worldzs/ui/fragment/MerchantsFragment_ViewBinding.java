package com.ralvalor.worldzs.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomWebView;
import com.ralvalor.worldzs.R;

/**
 * Assigns the container and web view of MerchantsFragment from the given root view.
 */
public class MerchantsFragment_ViewBinding implements Unbinder {

    public MerchantsFragment_ViewBinding(MerchantsFragment c, View view) {
        c.container = Utils.findRequiredViewAsType(view, R.id.container, "field 'container'", LinearLayout.class);
        c.mWebView = Utils.findRequiredViewAsType(view, R.id.web_view, "field 'mWebView'", CustomWebView.class);
    }

    @Override
    public void unbind() {
    }
}
