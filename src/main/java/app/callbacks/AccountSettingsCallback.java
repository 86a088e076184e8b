/*
 * Handles the reply to a request sent from the account settings screen. On success it ends the
 * local session, posts a logged-out UserInfoChangedEvent on the default event bus and closes the
 * activity. On failure it logs the error and shows its message as a toast.
 */
package app.callbacks;

import com.ralvalor.worldzs.event.UserInfoChangedEvent;
import com.ralvalor.worldzs.ui.activity.AccountSettingsActivity;

import app.core.session.UserSession;
import app.net.DisposableObserverBase;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AccountSettingsCallback extends DisposableObserverBase<JSONObject> {

    public final AccountSettingsActivity activity;

    public AccountSettingsCallback(AccountSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject body) {
        UserSession.getInstance().logout();
        // 发送登出事件
        EventBus.getDefault().post(new UserInfoChangedEvent(false));

        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        AccountSettingsActivity.showToast(activity, e.getMessage());
    }

}
