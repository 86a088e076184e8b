/*
 * Shows the app's About page. onCreate sets the layout and title, binds the views and fills the
 * version label from the package manager, and the two agreement rows open WebViewActivity with the
 * matching address and title.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.agreement.AgreementUrls;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.common.base.BaseTopActivity;
import com.ralvalor.worldzs.common.base.WebViewActivity;

import java.util.Locale;

import androidx.core.content.ContextCompat;

public class AboutUsActivity extends BaseTopActivity {

  @BindView(R.id.tv_versionCode)
  public TextView tvVersionCode;

  @Override
  public int getStatusBarColor() {
    return ContextCompat.getColor(this, R.color.default_top_bar_background_color);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about_us);
    setPageTitle(R.string.about_us);

    ButterKnife.bind(this);

    // If the package lookup fails, versionName stays null and the label reads "当前版本：null".
    String versionName = null;
    PackageManager packageManager = getPackageManager();
    try {
      // Flag 0 asks for the basic package info; only versionName is read from it.
      versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    tvVersionCode.setText(String.format(Locale.getDefault(), "当前版本：%s", versionName));
  }

  @OnClick({R.id.item_user_rule, R.id.item_privacy_rule})
  public void onViewClick(View view) {
    Intent intent = new Intent();
    intent.setClass(this, WebViewActivity.class);
    // Sharing is turned off for both agreement pages.
    intent.putExtra("showShare", false);
    if (view.getId() == R.id.item_user_rule) {
      intent.putExtra("url", AgreementUrls.getAgreementUrl());
      intent.putExtra("title", getString(R.string.user_rule));
    } else {
      // Any bound view other than item_user_rule lands here, and item_privacy_rule is the only
      // other view bound to this method.
      intent.putExtra("url", AgreementUrls.getPrivacyUrl());
      intent.putExtra("title", getString(R.string.privacy_rule));
    }
    startActivity(intent);
  }
}
