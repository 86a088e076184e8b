/*
 * Handles the result of a logout request on the logout screen. On success it ends the user
 * session, posts a user-info change event with false and opens the main screen with a toast. On
 * error it prints the trace and toasts the exception message.
 */
package app.callbacks;

import android.content.Intent;

import com.ralvalor.worldzs.event.UserInfoChangedEvent;
import com.ralvalor.worldzs.ui.activity.AccountLogoutActivity;
import com.ralvalor.worldzs.ui.activity.MainActivity;

import app.core.session.UserSession;
import app.net.DisposableObserverBase;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AccountLogoutCallback extends DisposableObserverBase<JSONObject> {

    public final AccountLogoutActivity activity;

    public AccountLogoutCallback(AccountLogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        UserSession.getInstance().logout();
        // 发送用户信息改变事件
        EventBus.getDefault().post(new UserInfoChangedEvent(false));
        // The logout activity is not finished here; MainActivity is only started on top of it.
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
        AccountLogoutActivity.showToast(activity, "注销成功");
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        AccountLogoutActivity.showToast(activity, e.getMessage());
    }
}
