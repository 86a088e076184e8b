package app.callbacks;

import android.content.SharedPreferences;

import com.ralvalor.worldzs.ui.activity.LauncherActivity;

import app.modules.framework.storage.SharedPrefs;
import app.net.DisposableObserverBase;

import org.json.JSONObject;

public class LauncherCallback extends DisposableObserverBase<JSONObject> {

    /**
     * The activity argument is not kept.
     */
    public LauncherCallback(LauncherActivity activity) {
    }

    @Override
    public void onSuccess(JSONObject body) {
        // optString returns an empty string for a missing key, so an absent URL overwrites the
        // stored one with "".
        String meetingUrl = body.optString("my_meeting_url");
        SharedPreferences.Editor edit = SharedPrefs.getInstance().preferences.edit();
        edit.putString("my_meeting_url", meetingUrl);
        edit.apply();

        String ticketUrl = body.optString("my_ticket_url");
        SharedPreferences.Editor edit2 = SharedPrefs.getInstance().preferences.edit();
        edit2.putString("my_ticket_url", ticketUrl);
        edit2.apply();

        String myProjectUrl = body.optString("my_project_url");
        SharedPreferences.Editor edit3 = SharedPrefs.getInstance().preferences.edit();
        edit3.putString("my_project_url", myProjectUrl);
        edit3.apply();

        // Several stored keys differ from the JSON names, for example chanye_url is saved as
        // chan_ye_url. Readers must use the stored key.
        String chanyeUrl = body.optString("chanye_url");
        SharedPreferences.Editor edit4 = SharedPrefs.getInstance().preferences.edit();
        edit4.putString("chan_ye_url", chanyeUrl);
        edit4.apply();

        String huiyihuodongUrl = body.optString("huiyihuodong_url");
        SharedPreferences.Editor edit5 = SharedPrefs.getInstance().preferences.edit();
        edit5.putString("hui_yi_huo_dong_url", huiyihuodongUrl);
        edit5.apply();

        String lijibaomingUrl = body.optString("lijibaoming_url");
        SharedPreferences.Editor edit6 = SharedPrefs.getInstance().preferences.edit();
        edit6.putString("bao_ming_url", lijibaomingUrl);
        edit6.apply();

        // optInt gives 0 for a missing key, so the red theme is enabled only by exactly 1.
        int isRedTheme = body.optInt("is_red_theme");
        SharedPreferences.Editor edit7 = SharedPrefs.getInstance().preferences.edit();
        edit7.putBoolean("IS_RED_THEME", (isRedTheme == 1));
        edit7.apply();
    }

    @Override
    public void onError(Throwable e) {
        // On error nothing is written, so earlier stored values remain.
        e.printStackTrace();
    }

}
