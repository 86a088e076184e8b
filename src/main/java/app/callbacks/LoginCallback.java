/*
 * Completes a login request. On success the reply body goes to LoginActivity.onLoginSuccess; on
 * failure the error message is shown as a toast. In both cases an open login dialog is dismissed
 * afterwards.
 */
package app.callbacks;

import com.ralvalor.worldzs.ui.activity.LoginActivity;

import app.net.DisposableObserverBase;

import org.json.JSONObject;

public class LoginCallback extends DisposableObserverBase<JSONObject> {

    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject body) {
        LoginActivity.onLoginSuccess(activity, body);
        // These checks skip dismissal when no dialog exists or it is already hidden.
        if (activity.loginDialog != null && activity.loginDialog.isShowing()) {
            activity.loginDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        LoginActivity.showToast(activity, e.getMessage());
        if (activity.loginDialog != null && activity.loginDialog.isShowing()) {
            activity.loginDialog.dismiss();
        }
    }
}
