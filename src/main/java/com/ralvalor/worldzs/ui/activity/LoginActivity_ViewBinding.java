package com.ralvalor.worldzs.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.ralvalor.framework.widgets.ClearEditText;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.widget.LoginInputEditLayout;

import app.callbacks.LoginCallback;
import app.network.api.ServiceFactory;

import e.b.d_2;
import e.b.l.a_2;

public class LoginActivity_ViewBinding implements Unbinder {

	public LoginActivity_ViewBinding(LoginActivity target, View source) {
		target.etMobile = c_2.b(source, R.id.et_mobile, "field 'etMobile'", LoginInputEditLayout.class);
		target.cetVerificationCode = c_2.b(source, R.id.cet_verification_code, "field 'cetVerificationCode'", ClearEditText.class);
		target.cbAgree = c_2.b(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
		View viewId_tv_user_rule = c_2.a(source, R.id.tv_user_rule, "method 'onClickText'");
		viewId_tv_user_rule.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onClickText(clickedView);
      }
    });
		View viewId_tv_privacy_rule = c_2.a(source, R.id.tv_privacy_rule, "method 'onClickText'");
		viewId_tv_privacy_rule.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onClickText(clickedView);
      }
    });
		// Checks the agreement box, then the phone number, then the code. The first failure shows
		// a message and no request is sent.
		View viewId_btn_login = c_2.a(source, R.id.btn_login, "method 'onLogin'");
		viewId_btn_login.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        if (!target.cbAgree.isChecked()) {  // 是否同意协议
          target.showMessage("还没同意用户协议和隐私协议");
          return;
        }

        if (!target.validateMobileInput()) return;

        boolean valid = true;
        if (TextUtils.isEmpty(target.cetVerificationCode.getText().toString())) {
          valid = false;
          target.showMessage("验证码不能为空");
        }

        if (!valid) return;

        d_2 observable = ServiceFactory.getCommonService().login(2, target.etMobile.getContent(), target.cetVerificationCode.getText().toString());

        // Subscribing to the login request shows the progress dialog.
        e.b.l.c_2<e.b.k.b_2> doOnSubscribe = disposable -> target.onLoginStarted(disposable);
        a_2 onDispose = e.b.m.b.a_2.b;
        e.b.m.b.b_2.a(doOnSubscribe, "onSubscribe is null");
        e.b.m.b.b_2.a(onDispose, "onDispose is null");

        // The request is tied to this activity's lifecycle, and LoginCallback receives the result.
        new e.b.m.e.b.c_2<>(observable, doOnSubscribe, onDispose).b(e.b.o.a_2.c).a(e.b.j.a.a_2.a())
            .a(target.bindToLifecycle()).a(new LoginCallback(target));
      }
    });
		// The close icon only finishes the activity.
		View viewId_iv_close = c_2.a(source, R.id.iv_close, "method 'onCloseClick'");
		viewId_iv_close.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.finish();
      }
    });
	}

  @Override
  public void unbind() {
  }
}
