/*
 * Screen that confirms an existing phone number or binds a new one with an SMS code. onCreate
 * reads intent extras to choose its mode. With isMobileBound it shows the current number as
 * read-only text; without it, it shows an editable number field. The submit logic lives in the
 * view binding class, which fills the public view fields and reads isMobileBound, isShowJump and
 * validateMobileInput from here.
 */
package com.ralvalor.worldzs.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.session.UserSession;
import com.ralvalor.framework.widgets.CommonEditLayout;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.common.base.BaseTopActivity;

public class VerifyMobileActivity extends BaseTopActivity {

    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.cel_mobile_num)
    public CommonEditLayout celMobileNum;
    @BindView(R.id.tv_mobile_num)
    public TextView tvMobileNum;
    @BindView(R.id.ctl_cur_mobile)
    public ConstraintLayout ctlCurMobile;
    @BindView(R.id.cel_verification_code)
    public CommonEditLayout celVerificationCode;
    @BindView(R.id.bt_next)
    public Button btNext;
    /**
     * Set from the "isMobileBound" extra in onCreate. The binding's click handler uses it to skip
     * number validation and to choose verifySms over bindMobile.
     */
    public boolean isMobileBound = false;
    /**
     * Set from the "showJump" extra. It only changes texts here and is not read anywhere else in
     * this class.
     */
    public boolean isShowJump = false;

    // Show a toast message on the given activity.
    public static void showToast(VerifyMobileActivity activity, String message) {
        // Forwards to the inherited instance showToast.
        activity.showToast(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);
        // Must follow setContentView, because binding looks the views up in the layout just set.
        ButterKnife.bind(this);
        setPageTitle(R.string.verify_mobile_num);
        isMobileBound = getIntent().getBooleanExtra("isMobileBound", false);
        if (isMobileBound) {
            ctlCurMobile.setVisibility(View.VISIBLE);
            celMobileNum.setVisibility(View.GONE);
            // The number comes from the intent as given. It is display-only and is not the value
            // sent when verifying.
            tvMobileNum.setText(getIntent().getStringExtra("mobileNum"));
            btNext.setText(R.string.next);
        } else {
            ctlCurMobile.setVisibility(View.GONE);
            celMobileNum.setVisibility(View.VISIBLE);
            btNext.setText(R.string.submit);
        }

        isShowJump = getIntent().getBooleanExtra("showJump", false);
        // Checked after the bound/unbound branch, so its "binding" button text replaces the next
        // or submit text set above.
        if (isShowJump) {
            tvRight.setText(R.string.jump);
            btNext.setText(R.string.binding);
        }
        // The captcha click is given an empty handler, so tapping it sends no code from this
        // class.
        celVerificationCode.setOnCaptchaClickListener(new CommonEditLayout.CaptchaClickListener() {
            @Override
            public void clickCaptcha(View v) {
            }
        });
    }

    /**
     * Returns true only if the typed number passes three checks in order: it is not empty, it has
     * exactly 11 characters, and it differs from the session user's mobile. Only the length is
     * checked, not the characters: "12345abcde1" passes, while a 10-digit number fails with the
     * format toast.
     */
    public final boolean validateMobileInput() {
        if (TextUtils.isEmpty(celMobileNum.getContent())) {
            Toast.makeText(VerifyMobileActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (celMobileNum.getContent().length() != 11) {
            Toast.makeText(VerifyMobileActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        } else if (celMobileNum.getContent().equals(UserSession.getInstance().userInfo.getMobile())) {
            showToast("该手机号您已经绑定!");
            return false;
        } else {
            return true;
        }
    }

}
