package com.ralvalor.worldzs.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.ralvalor.framework.widgets.CustomWebView;
import com.ralvalor.worldzs.R;

/**
 * The bt_logout tap goes to onLogoutClick, which reads cbAgree, so cb_agree is assigned before the
 * listener is set.
 */
public class AccountLogoutActivity_ViewBinding implements Unbinder {
  public AccountLogoutActivity_ViewBinding(final com.ralvalor.worldzs.ui.activity.AccountLogoutActivity target,
      View source) {
    target.cbAgree = c_2.b(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.mWebView = c_2.b(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
    View view;
    view = c_2.a(source, R.id.bt_logout, "method 'onLogoutClick'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onLogoutClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
