/*
 * Runs the login screen, where a user signs in with a mobile number and a verification code. The
 * paired view binding supplies the fields and the submit handler, and that handler calls
 * validateMobileInput and then onLoginStarted before the request goes out. onLoginSuccess and this
 * showToast are static helpers that take the activity as an argument. On success, onLoginSuccess
 * saves the user to the session, broadcasts the change and closes the screen.
 */
package com.ralvalor.worldzs.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.framework.common.BaseActivity;
import com.ralvalor.framework.widgets.ClearEditText;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.UserInfo;
import com.ralvalor.worldzs.common.base.WebViewActivity;
import com.ralvalor.worldzs.event.UserInfoChangedEvent;
import com.ralvalor.worldzs.ui.widget.LoginInputEditLayout;

import app.agreement.AgreementUrls;
import app.core.session.UserSession;
import app.net.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

  @BindView(R.id.et_mobile)
  public LoginInputEditLayout etMobile;
  @BindView(R.id.cet_verification_code)
  public ClearEditText cetVerificationCode;
  @BindView(R.id.cb_agree)
  public CheckBox cbAgree;

  public ProgressDialog loginDialog;

  /**
   * Both agreement links open WebViewActivity with sharing turned off. Only tv_user_rule selects
   * the user agreement, and any other clicked id falls through to the privacy URL and title.
   */
  @OnClick({R.id.tv_user_rule, R.id.tv_privacy_rule})
  public void onClickText(View view) {
    Intent intent = new Intent();
    intent.setClass(this, WebViewActivity.class);
    intent.putExtra("showShare", false);
    if (view.getId() == R.id.tv_user_rule) {
      intent.putExtra("url", AgreementUrls.getAgreementUrl());
      intent.putExtra("title", getString(R.string.user_rule));
    } else {
      intent.putExtra("url", AgreementUrls.getPrivacyUrl());
      intent.putExtra("title", getString(R.string.privacy_rule));
    }
    startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    ButterKnife.bind(this);
    // Gives the input widget the same mobile check that the login button uses, so a code is only
    // requested for a number that passes it.
    etMobile.setOnCaptchaClickListener(new LoginInputEditLayout.CaptchaClickListener() {
      @Override
      public boolean isMobileValid() {
        return validateMobileInput();
      }
    });
  }

  @Override
  public boolean isTitleBarEnabled() {
    return false;
  }

  @Override
  public boolean isFullScreenAllowed() {
    return true;
  }

  /**
   * Checks only that the number is present and exactly 11 characters long; digits are not checked.
   * For example, "13800000000" passes, while a 10-character entry shows the format toast and
   * returns false. Only the first failing rule shows a toast.
   */
  public final boolean validateMobileInput() {
    if (TextUtils.isEmpty(etMobile.getContent())) {
      Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
      return false;
    }

    if (etMobile.getContent().length() != 11) {
      Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
      return false;
    }

    return true;
  }

  public static void showToast(LoginActivity activity, String message) {
    activity.showToast(message);
  }

  /**
   * Builds a new dialog on each call and stores it in loginDialog, replacing any earlier
   * reference.
   */
  public void showLoginProgress() {
    loginDialog = new ProgressDialog(this);
    loginDialog.setTitle("登录中");
    loginDialog.show();
  }

  /**
   * Runs as the doOnSubscribe hook of the login request. That hook sits before
   * subscribeOn(Schedulers.io()), so it can fire on an io thread, which is why the dialog is
   * posted with runOnUiThread.
   */
  public void onLoginStarted(io.reactivex.disposables.Disposable disposable) throws Exception {
    runOnUiThread(this::showLoginProgress);
  }

  /**
   * Parses the response into UserInfo. A null result does nothing and leaves the screen open.
   * Otherwise the user is stored in UserSession, UserInfoChangedEvent(true) is posted, and the
   * activity finishes. When getIsFirst() is 1, SettingsProfileActivity is started first with
   * showJump set to true.
   */
  public static void onLoginSuccess(LoginActivity activity, JSONObject object) {
    UserInfo info = JsonUtils.fromJsonObject(object, UserInfo.class);
    if (info != null) {
      UserSession.getInstance().setUserInfo(info);
      EventBus.getDefault().post(new UserInfoChangedEvent(true));
      // 首次登录时跳转到资料设置页
      if (info.getIsFirst() == 1) {
        Intent intent = new Intent();
        intent.putExtra("showJump", true);
        intent.setClass(activity, SettingsProfileActivity.class);
        activity.startActivity(intent);
      }
      activity.finish();
    }
  }
}
