package com.ralvalor.framework.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.network.api.ServiceFactory;
import app.core.session.UserSession;
import app.callbacks.VerifyMobileCodeCallback;

import com.ralvalor.framework.R;
import com.ralvalor.worldzs.ui.activity.VerifyMobileActivity;
import com.ralvalor.worldzs.ui.activity.VerifyMobileActivity$CaptchaListener;

import e.b.d_2;
import e.b.g_2;
import e.b.k.b_2;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CommonEditLayout extends ConstraintLayout {

    public Button                 captchaButton;
    public ClearEditText          contentEdit;
    public b_2                    disposable;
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

        final TypedArray a                    = context.obtainStyledAttributes(attrs, R.styleable.CommonEditLayout);
        final boolean    isVerificationCode   = a.getBoolean(R.styleable.CommonEditLayout_isVerificationCode, false);

        this.captchaButton = this.findViewById(R.id.bt_verification_code);
        this.contentEdit = this.findViewById(R.id.et_content);
        this.captchaButton.setVisibility(isVerificationCode ? VISIBLE : GONE);

        CharSequence hint = a.getText(R.styleable.CommonEditLayout_android_hint);
        if (!TextUtils.isEmpty(hint)) {
            this.contentEdit.setHint(hint);
        }

        final int inputType = a.getInt(R.styleable.CommonEditLayout_android_inputType, InputType.TYPE_CLASS_TEXT);
        this.contentEdit.setInputType(inputType);
        a.recycle();

        this.captchaButton.setOnClickListener(v -> {
            if (this.captchaListener == null) {
                return;
            }

            VerifyMobileActivity activity = ((VerifyMobileActivity$CaptchaListener) this.captchaListener).this$0;
            if (activity.useAccountMobile || activity.checkMobileInput()) {
                this.captchaButton.setEnabled(false);
                activity.celVerificationCode.contentEdit.requestFocus();
                String mobile = activity.useAccountMobile
                        ? UserSession.getInstance().currentUser.getMobile()
                        : activity.celMobileNum.getContent();
                ServiceFactory.getService()
                        .sendSMS(mobile, activity.useAccountMobile ? 2 : 3)
                        .b(e.b.o.a_2.c)
                        .a(e.b.j.a.a_2.a())
                        .a(activity.bindLifecycle())
                        .a(new VerifyMobileCodeCallback(activity));

                // 倒计时60s后，使按钮恢复可点击状态
                d_2.a(1L, 1L, TimeUnit.SECONDS)
                        .a(60L)
                        .a(e.b.j.a.a_2.a())
                        .a(new g_2() {

                            @Override
                            public void a(b_2 disposable) {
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
                            public void c(Object value) {
                                Long aLong = (Long) value;
                                CommonEditLayout.this.captchaButton.setText(String.format(
                                        Locale.getDefault(), "%d s", Integer.valueOf(59 - aLong.intValue())));
                            }
                        });
            }
        });
    }

    public String getContent() {
        return this.contentEdit.getText().toString().trim();
    }

    public void setOnCaptchaClickListener(CaptchaClickListener listener) {
        this.captchaListener = listener;
    }

    public interface CaptchaClickListener {
    }
}
