/*
 * Wires VerificationIdActivity's name field, ID field and submit button from the inflated view
 * tree, and runs the submit handler inline. On each click the inputs are checked in a fixed order,
 * and the first failing check shows a toast and stops. Once every check passes, realNameAuth runs
 * on the IO scheduler and its result arrives on the main thread in VerificationIdCallback.
 */
package com.ralvalor.worldzs.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.callbacks.VerificationIdCallback;
import app.network.api.ServiceFactory;
import app.util.media.IdCardUtils;
import com.ralvalor.framework.widgets.ClearEditText;
import com.ralvalor.worldzs.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VerificationIdActivity_ViewBinding implements Unbinder {

    public VerificationIdActivity_ViewBinding(final VerificationIdActivity target, View source) {
        target.cetId = Utils.findRequiredViewAsType(source, R.id.cet_id, "field 'cetId'", ClearEditText.class);
        target.cetName = Utils.findRequiredViewAsType(source, R.id.cet_name, "field 'cetName'", ClearEditText.class);
        View submitView = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmit'");
        target.btnSubmit = Utils.castView(submitView, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        // DebouncingOnClickListener drops taps that come in quick succession, so a double tap
        // starts at most one auth request.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Order matters: an empty name is reported before an empty ID, and an empty ID is
                // reported before the format check runs on it.
                if (TextUtils.isEmpty(target.cetName.getText().toString())) {
                    target.showToast("姓名不能为空");
                } else if (TextUtils.isEmpty(target.cetId.getText().toString())) {
                    target.showToast("身份证不能为空");
                } else if (!IdCardUtils.isValidIdCard(target.cetId.getText().toString())) {
                    target.showToast("身份证不合法");
                } else {
                    // The ID number goes as the first argument and the name as the second.
                    // bindToLifecycle disposes the request when the activity ends, so the callback
                    // never runs against a dead activity.
                    ServiceFactory.getCommonService().realNameAuth(target.cetId.getText().toString(), target.cetName.getText().toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(target.bindToLifecycle()).subscribe(new VerificationIdCallback(target));
                }
            }
        });
    }

    /**
     * Does nothing: the bound fields and the click listener stay in place.
     */
    @Override
    public void unbind() {
    }
}
