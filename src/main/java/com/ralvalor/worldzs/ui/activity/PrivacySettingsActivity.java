/*
 * Shows the privacy settings page. It has a switch that stores the recommendation preference, an
 * entry that opens the system permission screen, and two entries that open rules pages in the
 * shared web view activity.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.suke.widget.SwitchButton;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.common.base.BaseTopActivity;
import com.ralvalor.worldzs.common.base.WebViewActivity;

import app.modules.framework.storage.SharedPrefs;

public class PrivacySettingsActivity extends BaseTopActivity {

  @BindView(R.id.sb_recommend)
  public SwitchButton btRecommend;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_privacy_settings);
    ButterKnife.bind(this);
    setPageTitle(getString(R.string.privacy_settings));
    // The stored flag defaults to true when nothing has been saved, so recommendation starts on.
    // It is applied before the listener is attached, so loading the value does not write it back.
    boolean recommend = SharedPrefs.getInstance().preferences.getBoolean("recommend", true);
    btRecommend.setChecked(recommend);
    // Each toggle is written at once with apply, which saves in the background.
    btRecommend.setOnCheckedChangeListener((view, isChecked) -> {
      SharedPreferences.Editor editor = SharedPrefs.getInstance().preferences.edit();
      editor.putBoolean("recommend", isChecked);
      editor.apply();
    });
  }

  @OnClick(R.id.cil_system_permission)
  public void onSystemPermission(View view) {
    Intent intent = new Intent();
    intent.setClass(this, SystemPermissionSettingsActivity.class);
    startActivity(intent);
  }

  /**
   * Both rule entries share this handler and are told apart only by view id. Each passes a title
   * and a URL made of the same base and path followed by its own page name.
   */
  @OnClick({R.id.cil_xinxi_List, R.id.cil_copyright_info})
  public void onRuleClick(final View view) {
    final Intent intent = new Intent();
    intent.setClass(PrivacySettingsActivity.this,WebViewActivity.class);
    if (view.getId() == R.id.cil_xinxi_List) {
      intent.putExtra("title", getString(R.string.xin_xi_list));
      intent.putExtra("url",String.format("%s%s%s", "https://portal.example/h5", "/privacy/temple?name=", "xinxilist"));
    }else{
      intent.putExtra("title", getString(R.string.copyright_info));
      intent.putExtra("url",String.format("%s%s%s", "https://portal.example/h5", "/privacy/temple?name=", "copyrightinfo"));
    }
    startActivity(intent);
  }
}
