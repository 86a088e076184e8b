/*
 * Binds an AccountLogoutActivity to its layout: the agree checkbox and the web view are stored on
 * the activity, and taps on bt_logout go to onLogoutClick through a debouncing listener. All three
 * ids are required, and unbind does nothing.
 */
package com.ralvalor.worldzs.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomWebView;
import com.ralvalor.worldzs.R;

public class AccountLogoutActivity_ViewBinding implements Unbinder {
  public AccountLogoutActivity_ViewBinding(final com.ralvalor.worldzs.ui.activity.AccountLogoutActivity target,
      View source) {
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_logout, "method 'onLogoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
