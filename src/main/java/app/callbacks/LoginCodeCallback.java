package app.callbacks;

import com.ralvalor.worldzs.ui.activity.LoginActivity;
import com.ralvalor.worldzs.ui.widget.LoginInputEditLayout;

import app.net.DisposableObserverBase;

import e.b.k.b_2;

import org.json.JSONObject;

public class LoginCodeCallback extends DisposableObserverBase<JSONObject> {

    public final LoginActivity activity;

    public LoginCodeCallback(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Success needs no handling here.
     */
    @Override
    public void onSuccess(JSONObject body) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        LoginActivity.showMessage(activity, e.getMessage());
        LoginInputEditLayout etMobile = activity.etMobile;
        b_2 disposable = etMobile.callback;
        // a() is called only when the callback exists and b() is false. The button is then
        // re-enabled so another code can be requested.
        if (disposable != null && !disposable.b()) {
            etMobile.callback.a();
        }
        etMobile.tvVerification.setEnabled(true);
    }

}
