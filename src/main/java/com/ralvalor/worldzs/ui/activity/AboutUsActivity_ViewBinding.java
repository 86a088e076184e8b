/*
 * Binds an AboutUsActivity to its layout: tvVersionCode is stored on the activity, and the
 * user-rule and privacy-rule rows both forward taps to onViewClick, which tells them apart by the
 * tapped view's id. The spinner and ctl_debug views are looked up as required views but kept only
 * in locals, so the layout must still contain them.
 */
package com.ralvalor.worldzs.ui.activity;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.worldzs.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
  public AboutUsActivity_ViewBinding(final com.ralvalor.worldzs.ui.activity.AboutUsActivity target,
      View source) {
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_versionCode, "field 'tvVersionCode'", TextView.class);
    Spinner spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    ConstraintLayout ctlDebug = Utils.findRequiredViewAsType(source, R.id.ctl_debug, "field 'ctlDebug'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_user_rule, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so onViewClick can read its id.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_privacy_rule, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
