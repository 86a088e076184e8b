/*
 * Assigns MerchantsFragment's container layout and web view from the inflated layout, with a
 * lookup that fails if either is missing or of another type.
 */
package com.ralvalor.worldzs.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomWebView;
import com.ralvalor.worldzs.R;

public class MerchantsFragment_ViewBinding implements Unbinder {

    public MerchantsFragment_ViewBinding(MerchantsFragment target, View source) {
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
    }

    /**
     * Does nothing: the assigned views are not cleared.
     */
    @Override
    public void unbind() {
    }
}
