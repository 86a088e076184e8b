/*
 * Shows the account settings page, with a mobile row that reflects whether the session user has a
 * mobile number and actions to switch or bind that number, log out and delete the account.
 * onResume refreshes the mobileBound flag and the labels. onItemClick reads that flag to tell
 * VerifyMobileActivity which case it handles. The logout and delete requests run off the main
 * thread and hand their results to callbacks that get this activity.
 */
package com.ralvalor.worldzs.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.common.base.BaseTopActivity;

import app.network.api.ServiceFactory;
import app.core.session.UserSession;
import app.callbacks.AccountSettingsCallback;
import app.callbacks.AccountDeleteCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AccountSettingsActivity extends BaseTopActivity {

    @BindView(R.id.tv_bound)
    public TextView tvBound;
    @BindView(R.id.tv_bound_status)
    public TextView tvBoundStatus;

    /**
     * Set in onResume from the session's mobile number; false until the first onResume.
     */
    public boolean mobileBound = false;

    public static void showToast(AccountSettingsActivity activity, String message) {
        activity.showToast(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_settings);
        setPageTitle(R.string.account_settings);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, so a number bound or changed on another screen shows on
        // return. Example: an empty or null mobile gives false and the no_bound label.
        mobileBound = !TextUtils.isEmpty(UserSession.getInstance().userInfo.getMobile());
        if (mobileBound) {
            tvBound.setText(R.string.switch_bind_mobile);
            tvBoundStatus.setText(UserSession.getInstance().userInfo.getProguardMobile());
        } else {
            tvBound.setText(R.string.bind_mobile);
            tvBoundStatus.setText(R.string.no_bound);
        }
    }

    @OnClick(R.id.bt_loginOut)
    public void loginOut() {
        // AccountSettingsCallback handles the result of the logout request; nothing in this method
        // changes the session.
        ServiceFactory.getCommonService().logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new AccountSettingsCallback(this));
    }

    @OnClick(R.id.ctl_mobile_bind)
    public void onItemClick(View view) {
        //绑定手机号
        Intent intent = new Intent();
        intent.setClass(this, VerifyMobileActivity.class);
        // The number from getProguardMobile is sent only when one is bound; isMobileBound is sent
        // in both cases.
        if (mobileBound) {
            intent.putExtra("mobileNum", UserSession.getInstance().userInfo.getProguardMobile());
        }
        intent.putExtra("isMobileBound", mobileBound);
        intent.putExtra("showJump", false);
        startActivity(intent);
    }

    @OnClick
    public void showDeleteAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("注销后你的账户数据将不再被保留\n是否确认注销?")
                .setPositiveButton(R.string.sure, (dialog, which) -> onConfirmDelete(dialog, which))
                .setNegativeButton(R.string.cancel, AccountSettingsActivity::onCancelDelete);
        builder.create().show();
    }

    public void onConfirmDelete(DialogInterface dialog, int which) {
        ServiceFactory.getCommonService().delAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new AccountDeleteCallback(this));
        // Dismissed as soon as the request starts; the result goes to AccountDeleteCallback.
        dialog.dismiss();
    }

    public static void onCancelDelete(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
