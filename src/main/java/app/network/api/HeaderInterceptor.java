/*
 * Rewrites every outgoing OkHttp request so its URL carries a fixed set of common query parameters
 * (app version, terminal, device id, device name, app id, OS version, platform) before passing it
 * down the chain. The app version is read from the package manager and cached in GlobalConfig. The
 * device id is read only when the stored "policy" flag is true; otherwise "-1" is sent. A "_rand"
 * parameter already in the URL is overwritten with the current time.
 */
package app.network.api;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralvalor.framework.GlobalConfig;

import app.modules.framework.storage.SharedPrefs;
import common.util.DisplayUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Set;

/**
 * 为请求添加公共查询参数
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        HttpUrl.Builder builder = url.newBuilder();

        // The lookup runs only while GlobalConfig.appVersion is empty, so after one success the
        // package manager is not queried again. On failure "0" is stored, which also stops later
        // retries.
        if (TextUtils.isEmpty(GlobalConfig.appVersion)) {
            try {
                GlobalConfig.appVersion = DisplayUtils.appContext.getPackageManager()
                        .getPackageInfo(DisplayUtils.appContext.getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
                GlobalConfig.appVersion = "0";
            }
        }
        // addQueryParameter appends, so if the caller's URL already has a parameter of the same
        // name, both values are sent.
        builder.addQueryParameter("app_version", GlobalConfig.appVersion);
        builder.addQueryParameter("terminal", String.valueOf(1));
        // Until the "policy" preference is true, the placeholder "-1" is sent and
        // GlobalConfig.deviceId is left untouched.
        if (SharedPrefs.getInstance().preferences.getBoolean("policy", false)) {
            GlobalConfig.deviceId = Settings.System.getString(DisplayUtils.appContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            builder.addQueryParameter("device_id", GlobalConfig.deviceId);
        } else {
            builder.addQueryParameter("device_id", "-1");
        }
        builder.addQueryParameter("device_name", Build.MODEL);
        builder.addQueryParameter("app_id", "2");
        builder.addQueryParameter("os_version", Build.VERSION.RELEASE);
        //软件产品的平台
        builder.addQueryParameter("platform", "General");

        boolean rand = false;
        //如果当前接口有提供_rand则传入当前时间
        Set<String> names = url.queryParameterNames();
        // Only names from the caller's original URL are checked, so the common parameters added
        // above never match here.
        for (String name : names) {
            if(TextUtils.equals(name, "_rand")){
                rand = true;
                break;
            }
        }

        if (rand) {
            // setQueryParameter replaces every existing _rand value instead of appending, so each
            // request gets a distinct URL built from the current millisecond count.
            builder.setQueryParameter("_rand", String.valueOf(System.currentTimeMillis()));
        }

        url = builder.build();

        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.url(url);

        return chain.proceed(requestBuilder.build());
    }
}
