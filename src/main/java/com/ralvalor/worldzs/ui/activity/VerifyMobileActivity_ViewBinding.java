package com.ralvalor.worldzs.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CommonEditLayout;
import com.ralvalor.worldzs.R;

import app.callbacks.VerifyMobileBindCallback;
import app.callbacks.VerifyMobileTokenCallback;
import app.core.session.UserSession;
import app.network.api.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Binds the views of VerifyMobileActivity and handles clicks on the next button.
 */
public class VerifyMobileActivity_ViewBinding implements Unbinder {

    public VerifyMobileActivity_ViewBinding(final VerifyMobileActivity c, View view) {
        c.tvRight = Utils.findRequiredViewAsType(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        c.celMobileNum = Utils.findRequiredViewAsType(view, R.id.cel_mobile_num, "field 'celMobileNum'", CommonEditLayout.class);
        c.tvMobileNum = Utils.findRequiredViewAsType(view, R.id.tv_mobile_num, "field 'tvMobileNum'", TextView.class);
        c.ctlCurMobile = Utils.findRequiredViewAsType(view, R.id.ctl_cur_mobile, "field 'ctlCurMobile'", ConstraintLayout.class);
        c.celVerificationCode = Utils.findRequiredViewAsType(view, R.id.cel_verification_code, "field 'celVerificationCode'", CommonEditLayout.class);
        View view2 = Utils.findRequiredView(view, R.id.bt_next, "field 'btNext' and method 'onBtnClick'");
        c.btNext = Utils.castView(view2, R.id.bt_next, "field 'btNext'", Button.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // In bound mode the number input is hidden, so its validation is skipped and only
                // the code is checked.
                if (c.isMobileBound || c.validateMobileInput()) {
                    boolean codeValid = true;
                    // An empty code shows a toast and no request is sent.
                    if (TextUtils.isEmpty(c.celVerificationCode.getContent())) {
                        codeValid = false;
                        Toast.makeText(c, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    }
                    if (codeValid) {
                        // Bound mode uses the number stored in the session, not the hidden input,
                        // and calls verifySms. Unbound mode uses the typed number and calls
                        // bindMobile.
                        String mobile = c.isMobileBound ? UserSession.getInstance().userInfo.getMobile() : c.celMobileNum.getContent();
                        if (c.isMobileBound) {
                            ServiceFactory.getCommonService().verifySms(mobile, c.celVerificationCode.getContent()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(c.bindToLifecycle()).subscribe(new VerifyMobileTokenCallback(c));
                        } else {
                            // getStringExtra returns null when the launching intent has no "token"
                            // extra, and that null is passed on to bindMobile.
                            String token = c.getIntent().getStringExtra("token");
                            ServiceFactory.getCommonService().bindMobile(mobile, c.celVerificationCode.getContent(), token).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(c.bindToLifecycle()).subscribe(new VerifyMobileBindCallback(c));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void unbind() {
    }
}
