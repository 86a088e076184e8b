/*
 * Connects an AccountSettingsActivity to its inflated layout when constructed. Every id it looks
 * up is required, so a layout without any of them fails at that point, and unbind clears nothing.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.worldzs.R;

/**
 * Three click targets: ctl_mobile_bind passes the tapped view to onItemClick,
 * ctl_delete_account opens AccountLogoutActivity and bt_loginOut calls loginOut. Only the two text views are stored on the
 * target.
 */
public class AccountSettingsActivity_ViewBinding implements Unbinder {
  public AccountSettingsActivity_ViewBinding(final com.ralvalor.worldzs.ui.activity.AccountSettingsActivity target,
      View source) {
    target.tvBound = Utils.findRequiredViewAsType(source, R.id.tv_bound, "field 'tvBound'", TextView.class);
    target.tvBoundStatus = Utils.findRequiredViewAsType(source, R.id.tv_bound_status, "field 'tvBoundStatus'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ctl_mobile_bind, "method 'onItemClick'");
    // Each listener is a DebouncingOnClickListener, which ignores a tap that arrives before the
    // first one has been processed on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctl_delete_account, "method 'startActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Opens the logout page directly with an explicit intent, using the activity as the
        // context.
        target.startActivity(new Intent(target, AccountLogoutActivity.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_loginOut, "method 'loginOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginOut();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
