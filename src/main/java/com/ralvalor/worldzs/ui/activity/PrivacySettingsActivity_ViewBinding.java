/*
 * Binds the privacy settings layout. The switch is stored in its field, and three entries get
 * click handlers that call the activity's methods; a missing id makes binding throw.
 */
package com.ralvalor.worldzs.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.ralvalor.worldzs.R;

public class PrivacySettingsActivity_ViewBinding implements Unbinder {
  public PrivacySettingsActivity_ViewBinding(final PrivacySettingsActivity target, View source) {
    target.btRecommend = Utils.findRequiredViewAsType(source, R.id.sb_recommend, "field 'btRecommend'", SwitchButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cil_system_permission, "method 'onSystemPermission'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSystemPermission(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cil_xinxi_List, "method 'onRuleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRuleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cil_copyright_info, "method 'onRuleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRuleClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
