package app.callbacks;

import com.ralvalor.worldzs.ui.activity.LoginActivity;
import com.ralvalor.worldzs.ui.widget.LoginInputEditLayout;

import app.net.DisposableObserverBase;

import io.reactivex.disposables.Disposable;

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
        LoginActivity.showToast(activity, e.getMessage());
        LoginInputEditLayout etMobile = activity.etMobile;
        Disposable disposable = etMobile.countdown;
        // dispose() is called only on a countdown still running. The button is then
        // re-enabled so another code can be requested.
        if (disposable != null && !disposable.isDisposed()) {
            etMobile.countdown.dispose();
        }
        etMobile.tvVerification.setEnabled(true);
    }

}
