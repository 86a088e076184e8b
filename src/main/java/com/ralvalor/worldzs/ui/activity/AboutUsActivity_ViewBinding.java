package com.ralvalor.worldzs.ui.activity;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.ralvalor.worldzs.R;

/**
 * item_user_rule and item_privacy_rule both forward the tapped view to onViewClick, which picks
 * the document by the view's id.
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
  public AboutUsActivity_ViewBinding(final com.ralvalor.worldzs.ui.activity.AboutUsActivity target,
      View source) {
    target.tvVersionCode = c_2.b(source, R.id.tv_versionCode, "field 'tvVersionCode'", TextView.class);
    Spinner spinner = c_2.b(source, R.id.spinner, "field 'spinner'", Spinner.class);
    ConstraintLayout ctlDebug = c_2.b(source, R.id.ctl_debug, "field 'ctlDebug'", ConstraintLayout.class);
    View view;
    view = c_2.a(source, R.id.item_user_rule, "method 'onViewClick'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onViewClick(p0);
      }
    });
    view = c_2.a(source, R.id.item_privacy_rule, "method 'onViewClick'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
