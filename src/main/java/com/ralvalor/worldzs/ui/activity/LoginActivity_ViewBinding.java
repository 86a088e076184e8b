/*
 * Binds LoginActivity's three input views and attaches debounced click listeners to the two
 * agreement links, the login button and the close icon. The login listener holds the whole submit
 * path. It checks the agreement box, then the mobile number, then the code, and stops at the first
 * failure. It then builds the login request, shows progress when the request is subscribed, and
 * delivers the result on the main thread to a LoginCallback wrapping the activity.
 */
package com.ralvalor.worldzs.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.ClearEditText;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.widget.LoginInputEditLayout;

import app.callbacks.LoginCallback;
import app.network.api.ServiceFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class LoginActivity_ViewBinding implements Unbinder {

	public LoginActivity_ViewBinding(LoginActivity target, View source) {
		target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", LoginInputEditLayout.class);
		target.cetVerificationCode = Utils.findRequiredViewAsType(source, R.id.cet_verification_code, "field 'cetVerificationCode'", ClearEditText.class);
		target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
		View userRuleView = Utils.findRequiredView(source, R.id.tv_user_rule, "method 'onClickText'");
		userRuleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickText(clickedView);
      }
    });
		View privacyRuleView = Utils.findRequiredView(source, R.id.tv_privacy_rule, "method 'onClickText'");
		privacyRuleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickText(clickedView);
      }
    });
		View loginView = Utils.findRequiredView(source, R.id.btn_login, "method 'onLogin'");
		loginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The agreement must be checked before any input is validated, so an unchecked box shows
        // only the agreement toast.
        if (!target.cbAgree.isChecked()) {  // 是否同意协议
          target.showToast("还没同意用户协议和隐私协议");
          return;
        }

        if (!target.validateMobileInput()) return;

        // An empty verification code shows a toast and returns before the request is built, so no
        // network call happens.
        boolean valid = true;
        if (TextUtils.isEmpty(target.cetVerificationCode.getText().toString())) {
          valid = false;
          target.showToast("验证码不能为空");
        }

        if (!valid) return;

        Observable<JSONObject> observable = ServiceFactory.getCommonService().login(2, target.etMobile.getContent(), target.cetVerificationCode.getText().toString());

        // onLoginStarted declares throws Exception, which matches the signature of RxJava's
        // Consumer, so it can be used directly as the subscribe hook.
        io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> doOnSubscribe = disposable -> target.onLoginStarted(disposable);

        // The request is subscribed on the io scheduler and observed on the main thread.
        // bindToLifecycle ends the stream along with the activity's lifecycle, so LoginCallback is
        // not called on a closed screen.
        observable.doOnSubscribe(doOnSubscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(target.bindToLifecycle()).subscribe(new LoginCallback(target));
      }
    });
		// The close icon only finishes the activity and sets no result.
		View closeView = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
		closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.finish();
      }
    });
	}

  /**
   * Empty, so the bound fields and click listeners stay attached after unbinding.
   */
  @Override
  public void unbind() {
  }
}
