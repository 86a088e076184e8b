/*
 * Completes a mobile-number binding. On success the number typed in the activity's mobile field is
 * written into the session's user info, stored back through setUserInfo, and the screen closes. On
 * error it prints the trace and toasts the message.
 */
package app.callbacks;

import com.ralvalor.worldzs.ui.activity.VerifyMobileActivity;

import app.core.session.UserSession;
import app.net.DisposableObserverBase;

import org.json.JSONObject;

public class VerifyMobileBindCallback extends DisposableObserverBase<JSONObject> {

    public final VerifyMobileActivity activity;

    public VerifyMobileBindCallback(VerifyMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        UserSession session = UserSession.getInstance();
        // 更新手机号
        String mobile = activity.celMobileNum.getContent();
        session.userInfo.setMobile(mobile);
        session.setUserInfo(session.userInfo);
        // 关闭页面
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        VerifyMobileActivity.showToast(activity, e.getMessage());
    }
}
