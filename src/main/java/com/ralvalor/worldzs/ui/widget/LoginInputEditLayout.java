/*
 * Inflates the mobile field and the get-code text into itself from both constructors. requestCode
 * first asks captchaListener, then disables the button, sends the SMS request and starts a 60-tick
 * countdown. Both streams are bound to the LoginActivity's lifecycle, so they stop when it ends.
 */
package com.ralvalor.worldzs.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.activity.LoginActivity;

import app.callbacks.LoginCodeCallback;
import app.login.ui.VerificationCountdownObserver;
import app.network.api.ServiceFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * The mobile number field of the login screen with its get-code button. A tap on the button asks
 * the screen whether the number is valid, then requests the SMS code and counts down 60 s before
 * the button can be used again.
 */
public class LoginInputEditLayout extends LinearLayout {

    /**
     * The SMS code type of a login.
     */
    public static final int SMS_TYPE_LOGIN = 1;

    public EditText etContent;
    public TextView tvVerification;
    /**
     * The running countdown, set by VerificationCountdownObserver.
     */
    public Disposable countdown;
    /**
     * Without it the get-code button does nothing.
     */
    public CaptchaClickListener captchaListener;

    public LoginInputEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoginInputEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.login_input_edit_layout, this, true);
        etContent = findViewById(R.id.et_login_mobile);
        tvVerification = findViewById(R.id.tv_verification);
        tvVerification.setOnClickListener(v -> requestCode());
    }

    public final void requestCode() {
        // A missing listener or an invalid number leaves the button enabled and sends nothing.
        if (captchaListener == null || !captchaListener.isMobileValid()) {
            return;
        }
        // Disabled at once so a second tap cannot send another request while this one runs.
        tvVerification.setEnabled(false);
        // The context must be a LoginActivity itself; any other context throws ClassCastException
        // here.
        LoginActivity activity = (LoginActivity) getContext();
        // The countdown below starts right away, whatever this request returns. interval(1, 1 s)
        // first emits after one second, so 60 ticks end after 60 s.
        ServiceFactory.getCommonService().sendSMS(getContent(), SMS_TYPE_LOGIN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new LoginCodeCallback(activity));

        // 倒计时60s后，使按钮恢复可点击状态
        Observable.interval(1L, 1L, TimeUnit.SECONDS)
                .take(60L)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new VerificationCountdownObserver(this));
    }

    /**
     * Trimmed, so a number typed with spaces around it is sent without them.
     */
    public String getContent() {
        return etContent.getText().toString().trim();
    }

    public void setOnCaptchaClickListener(CaptchaClickListener listener) {
        this.captchaListener = listener;
    }

    public interface CaptchaClickListener {
        boolean isMobileValid();
    }
}
