/*
 * Input row with a clearable text field and an optional verification-code button, configured from
 * XML attributes. A button click first needs a captcha listener. It then requires the host context
 * to be a VerifyMobileActivity. It picks the mobile number from the session or from the activity's
 * input, and sends an SMS request tied to the activity's lifecycle. Finally it runs a 60-second
 * countdown on the button before enabling it again.
 */
package com.ralvalor.framework.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.network.api.ServiceFactory;
import app.core.session.UserSession;
import app.callbacks.VerifyMobileCodeCallback;

import com.ralvalor.framework.R;
import com.ralvalor.worldzs.ui.activity.VerifyMobileActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CommonEditLayout extends ConstraintLayout {

    public Button                 captchaButton;
    public ClearEditText          contentEdit;
    /**
     * Subscription of the most recent countdown, replaced on each accepted click.
     */
    public Disposable             disposable;
    public CaptchaClickListener   captchaListener;

    public CommonEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs);
    }

    public CommonEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_edit_layout, this, true);

        // The code flag, hint and input type are read from this TypedArray. It is recycled before
        // the click listener is set.
        final TypedArray a                    = context.obtainStyledAttributes(attrs, R.styleable.CommonEditLayout);
        final boolean    isVerificationCode   = a.getBoolean(R.styleable.CommonEditLayout_isVerificationCode, false);

        this.captchaButton = this.findViewById(R.id.bt_verification_code);
        this.contentEdit = this.findViewById(R.id.et_content);
        // The button stays GONE unless isVerificationCode is true in XML.
        this.captchaButton.setVisibility(isVerificationCode ? VISIBLE : GONE);

        CharSequence hint = a.getText(R.styleable.CommonEditLayout_android_hint);
        // A missing or empty hint attribute leaves the hint from the inflated layout.
        if (!TextUtils.isEmpty(hint)) {
            this.contentEdit.setHint(hint);
        }

        // Falls back to plain text input when the attribute is absent.
        final int inputType = a.getInt(R.styleable.CommonEditLayout_android_inputType, InputType.TYPE_CLASS_TEXT);
        this.contentEdit.setInputType(inputType);
        a.recycle();

        this.captchaButton.setOnClickListener(v -> {
            // Without a captcha listener a click does nothing: no SMS and no countdown.
            if (this.captchaListener == null) {
                return;
            }

            this.captchaListener.clickCaptcha(v);
            // The cast throws ClassCastException if the layout sits in any other context.
            VerifyMobileActivity activity = (VerifyMobileActivity) getContext();
            // A bound mobile skips validation and uses the session user's number. Otherwise
            // validateMobileInput must pass first. The button is disabled before the request so
            // further taps cannot start another one during the countdown.
            if (activity.isMobileBound || activity.validateMobileInput()) {
                this.captchaButton.setEnabled(false);
                activity.celVerificationCode.contentEdit.requestFocus();
                String mobile = activity.isMobileBound
                        ? UserSession.getInstance().userInfo.getMobile()
                        : activity.celMobileNum.getContent();
                // Runs on the IO scheduler and delivers on the main thread, and
                // VerifyMobileCodeCallback receives the result. The second argument is 2 for a
                // bound mobile and 3 otherwise.
                ServiceFactory.getCommonService()
                        .sendSMS(mobile, activity.isMobileBound ? 2 : 3)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(activity.bindToLifecycle())
                        .subscribe(new VerifyMobileCodeCallback(activity));

                // 倒计时60s后，使按钮恢复可点击状态
                Observable.interval(1L, 1L, TimeUnit.SECONDS)
                        .take(60L)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {

                            @Override
                            public void onSubscribe(Disposable disposable) {
                                CommonEditLayout.this.disposable = disposable;
                            }

                            @Override
                            public void onError(Throwable throwable) {

                            }

                            @Override
                            public void onComplete() {
                                CommonEditLayout.this.captchaButton.setEnabled(true);
                                CommonEditLayout.this.captchaButton.setText(R.string.obtain_verification_code);
                            }

                            @Override
                            public void onNext(Object value) {
                                // The interval emits 0 to 59, one per second after a one-second
                                // delay, so the label counts from 59 s to 0 s. take(60) then
                                // completes and onComplete restores the button.
                                Long elapsed = (Long) value;
                                CommonEditLayout.this.captchaButton.setText(String.format(
                                        Locale.getDefault(), "%d s", 59 - elapsed.intValue()));
                            }
                        });
            }
        });
    }

    public String getContent() {
        // Returns the entered text with leading and trailing whitespace removed.
        return this.contentEdit.getText().toString().trim();
    }

    public void setOnCaptchaClickListener(CaptchaClickListener listener) {
        this.captchaListener = listener;
    }

    public interface CaptchaClickListener {
        void clickCaptcha(View v);
    }
}
