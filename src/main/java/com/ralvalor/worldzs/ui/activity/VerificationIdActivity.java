/*
 * Shows the real-name verification form. If the session user already has an ID card number, the
 * name and number are filled in, both fields are locked and the submit button is hidden, leaving a
 * read-only view. Otherwise the fields start empty and editable.
 */
package com.ralvalor.worldzs.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.ClearEditText;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.UserInfo;
import com.ralvalor.worldzs.common.base.BaseTopActivity;

import app.core.session.UserSession;

public class VerificationIdActivity extends BaseTopActivity {
    @BindView(R.id.cet_name)
    public ClearEditText cetName;
    @BindView(R.id.cet_id)
    public ClearEditText cetId;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;

    /**
     * Static wrapper around the instance showToast, for code that holds only a reference to this
     * activity.
     */
    public static void showToast(VerificationIdActivity activity, String message) {
        activity.showToast(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verification_id);
        ButterKnife.bind(this);

        setPageTitle(R.string.verified);

        // Reads the session user directly, so a user must be in the session when this screen
        // opens.
        UserInfo userInfo = UserSession.getInstance().userInfo;
        if (!TextUtils.isEmpty(userInfo.getIdCard())) {
            cetName.setEnabled(false);
            cetId.setEnabled(false);
            cetName.setText(userInfo.getRealName());
            cetId.setText(userInfo.getIdCard());
            btnSubmit.setVisibility(View.GONE);
        }
    }

}
