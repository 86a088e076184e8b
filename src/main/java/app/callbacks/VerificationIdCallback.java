/*
 * Closes the ID verification screen with a success toast when the request succeeds; the JSON
 * answer is not read. On error it prints the trace and toasts the message, and the screen stays
 * open.
 */
package app.callbacks;

import com.ralvalor.worldzs.ui.activity.VerificationIdActivity;

import app.net.DisposableObserverBase;

import org.json.JSONObject;

public class VerificationIdCallback extends DisposableObserverBase<JSONObject> {

    public final VerificationIdActivity activity;

    public VerificationIdCallback(VerificationIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        VerificationIdActivity.showToast(activity, "认证成功");
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        VerificationIdActivity.showToast(activity, e.getMessage());
    }
}
