/*
 * Takes the token returned by a verification step and starts VerifyMobileActivity again with it as
 * the token extra. On error it prints the trace and toasts the message.
 */
package app.callbacks;

import android.content.Intent;

import com.ralvalor.worldzs.ui.activity.VerifyMobileActivity;

import app.net.DisposableObserverBase;

import org.json.JSONObject;

public class VerifyMobileTokenCallback extends DisposableObserverBase<JSONObject> {

    public final VerifyMobileActivity activity;

    public VerifyMobileTokenCallback(VerifyMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        Intent intent = new Intent();
        intent.setClass(activity, VerifyMobileActivity.class);
        intent.putExtra("token", json.optString("token"));
        // The current instance is finished right after the new one is started, so only the
        // instance carrying the token remains.
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        VerifyMobileActivity.showToast(activity, e.getMessage());
    }
}
