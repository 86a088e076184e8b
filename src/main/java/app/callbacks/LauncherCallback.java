/*
 * Copies launch settings from the server reply into the shared preferences. Six URL strings and
 * one theme flag are each stored under their own key. Errors are only logged. The activity passed
 * to the constructor is not kept.
 */
package app.callbacks;

import com.ralvalor.worldzs.ui.activity.LauncherActivity;

import app.modules.framework.storage.SharedPrefs;
import app.net.DisposableObserverBase;

import org.json.JSONObject;

public class LauncherCallback extends DisposableObserverBase<JSONObject> {

    public LauncherCallback(LauncherActivity activity) {
    }

    @Override
    public void onSuccess(JSONObject body) {
        // optString never returns null. A missing key therefore still writes a value, which
        // replaces whatever was stored under that preference before.
        String meetingUrl = body.optString("my_meeting_url");
        SharedPrefs.getInstance().preferences.edit().putString("my_meeting_url", meetingUrl).apply();

        String ticketUrl = body.optString("my_ticket_url");
        SharedPrefs.getInstance().preferences.edit().putString("my_ticket_url", ticketUrl).apply();

        String myProjectUrl = body.optString("my_project_url");
        SharedPrefs.getInstance().preferences.edit().putString("my_project_url", myProjectUrl).apply();

        // Some preference keys differ from their JSON keys. For example, chanye_url is stored as
        // chan_ye_url, and lijibaoming_url as bao_ming_url. Readers must use the stored names.
        String chanyeUrl = body.optString("chanye_url");
        SharedPrefs.getInstance().preferences.edit().putString("chan_ye_url", chanyeUrl).apply();

        String huiyihuodongUrl = body.optString("huiyihuodong_url");
        SharedPrefs.getInstance().preferences.edit().putString("hui_yi_huo_dong_url", huiyihuodongUrl).apply();

        String lijibaomingUrl = body.optString("lijibaoming_url");
        SharedPrefs.getInstance().preferences.edit().putString("bao_ming_url", lijibaomingUrl).apply();

        // optInt gives 0 for a missing flag, which is stored as false. Only the value 1 stores
        // true.
        int isRedTheme = body.optInt("is_red_theme");
        SharedPrefs.getInstance().preferences.edit().putBoolean("IS_RED_THEME", (isRedTheme == 1)).apply();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

}
