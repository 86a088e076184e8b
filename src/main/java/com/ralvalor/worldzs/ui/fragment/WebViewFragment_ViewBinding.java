/*
 * Looks up the web view by id and assigns it to WebViewFragment's mWebView. It throws if the view
 * is missing or is not a CustomWebView.
 */
package com.ralvalor.worldzs.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomWebView;
import com.ralvalor.worldzs.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
  }

  @Override
  public void unbind() {
  }
}
