/*
 * Wires VerifyMobileActivity's views and its next button from the inflated layout. In the bound
 * mode the click handler skips number checks; otherwise validateMobileInput must pass. After that
 * an SMS code must be present. The bound mode then calls verifySms with the session's mobile, and
 * the unbound mode calls bindMobile with the typed number, the code and the "token" intent extra.
 * Both requests run on the IO scheduler, report on the main thread and are tied to the activity
 * lifecycle.
 */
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
import io.reactivex.schedulers.Schedulers;

public class VerifyMobileActivity_ViewBinding implements Unbinder {

    public VerifyMobileActivity_ViewBinding(final VerifyMobileActivity target, View source) {
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.celMobileNum = Utils.findRequiredViewAsType(source, R.id.cel_mobile_num, "field 'celMobileNum'", CommonEditLayout.class);
        target.tvMobileNum = Utils.findRequiredViewAsType(source, R.id.tv_mobile_num, "field 'tvMobileNum'", TextView.class);
        target.ctlCurMobile = Utils.findRequiredViewAsType(source, R.id.ctl_cur_mobile, "field 'ctlCurMobile'", ConstraintLayout.class);
        target.celVerificationCode = Utils.findRequiredViewAsType(source, R.id.cel_verification_code, "field 'celVerificationCode'", CommonEditLayout.class);
        View nextView = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onBtnClick'");
        target.btNext = Utils.castView(nextView, R.id.bt_next, "field 'btNext'", Button.class);
        // Debounced, so rapid repeat taps don't send duplicate SMS verification or bind requests.
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Short-circuit: when isMobileBound is true, validateMobileInput is never called,
                // so the hidden number field is not checked and no number toasts appear.
                if (target.isMobileBound || target.validateMobileInput()) {
                    boolean codeValid = true;
                    // An empty code shows a toast and ends the click without any request.
                    if (TextUtils.isEmpty(target.celVerificationCode.getContent())) {
                        codeValid = false;
                        Toast.makeText(target, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    }
                    if (codeValid) {
                        // In bound mode the number comes from UserSession, not from the text shown
                        // in tvMobileNum, which was filled from the intent.
                        String mobile = target.isMobileBound ? UserSession.getInstance().userInfo.getMobile() : target.celMobileNum.getContent();
                        if (target.isMobileBound) {
                            ServiceFactory.getCommonService().verifySms(mobile, target.celVerificationCode.getContent()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(target.bindToLifecycle()).subscribe(new VerifyMobileTokenCallback(target));
                        } else {
                            // getStringExtra returns null when the extra is absent, and that null
                            // is passed to bindMobile unchanged.
                            String token = target.getIntent().getStringExtra("token");
                            ServiceFactory.getCommonService().bindMobile(mobile, target.celVerificationCode.getContent(), token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(target.bindToLifecycle()).subscribe(new VerifyMobileBindCallback(target));
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing: fields and the click listener remain attached after unbind.
     */
    @Override
    public void unbind() {
    }
}
