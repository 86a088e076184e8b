/*
 * Handles the server's reply to an account deletion for AccountSettingsActivity and holds that
 * activity so it can act on the result. The JSON body of a success is never read: any success logs
 * out and closes the screen.
 */
package app.callbacks;

import com.ralvalor.worldzs.event.UserInfoChangedEvent;
import com.ralvalor.worldzs.ui.activity.AccountSettingsActivity;

import app.core.session.UserSession;
import app.net.DisposableObserverBase;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Result of deleting the account on the settings screen. Success logs out, posts the change event
 * and closes the page.
 */
public class AccountDeleteCallback extends DisposableObserverBase<JSONObject> {

    public final AccountSettingsActivity activity;

    public AccountDeleteCallback(AccountSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // The session is cleared before the event, so subscribers see the logged-out state. The
        // event carries false here.
        UserSession.getInstance().logout();
        // 发送用户信息改变事件
        EventBus.getDefault().post(new UserInfoChangedEvent(false));
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // On failure the activity stays open, the session is left as it was, and the error's
        // message is shown as a toast.
        AccountSettingsActivity.showToast(activity, e.getMessage());
    }
}
