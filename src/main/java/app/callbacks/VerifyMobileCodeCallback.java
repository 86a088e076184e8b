package app.callbacks;

import com.ralvalor.framework.widgets.CommonEditLayout;
import com.ralvalor.worldzs.ui.activity.VerifyMobileActivity;

import app.net.DisposableObserverBase;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * Result of requesting a mobile verification code. Success does nothing.
 */
public class VerifyMobileCodeCallback extends DisposableObserverBase<JSONObject> {

    public final VerifyMobileActivity activity;

    public VerifyMobileCodeCallback(VerifyMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        VerifyMobileActivity.showToast(activity, e.getMessage());
        // 停止倒计时并恢复发送按钮
        CommonEditLayout celVerificationCode = activity.celVerificationCode;
        Disposable countdownTask = celVerificationCode.disposable;
        // The task is cancelled only if it is still running. The send button is re-enabled
        // either way so the user can request again.
        if (countdownTask != null && !countdownTask.isDisposed()) {
            celVerificationCode.disposable.dispose();
        }
        celVerificationCode.captchaButton.setEnabled(true);
    }
}
