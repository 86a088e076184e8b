/*
 * Handles the answer to an avatar upload on the profile settings screen. On success it reads the
 * returned url, sets it as the avatar on the activity's user info, and sends it as the avatar
 * field in a profile update. On error it prints the trace and toasts the message.
 */
package app.callbacks;

import com.ralvalor.worldzs.ui.activity.SettingsProfileActivity;

import app.net.DisposableObserverBase;

import java.util.HashMap;

import org.json.JSONObject;

public class SettingsProfileCallback extends DisposableObserverBase<JSONObject> {

    public final SettingsProfileActivity activity;

    public SettingsProfileCallback(SettingsProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        String url = json.optString("url");
        HashMap<String, String> params = new HashMap<>();
        params.put("avatar", url);
        // The local user info is changed before updateProfile is called.
        activity.userInfo.setAvatar(url);
        activity.updateProfile(params);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        SettingsProfileActivity.showToast(activity, e.getMessage());
    }
}
