package app.network.api;

import a.s.y;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralvalor.framework.GlobalConfig;

import h.a0;
import h.c0;
import h.u;
import h.v;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 为请求添加公共查询参数
 */
public class HeaderInterceptor implements v {

    @Override
    public c0 intercept(a_2 chain) throws IOException {
        a0 request = chain.request();
        u url = request.a;
        u.a_2 builder = url.g();

        if (TextUtils.isEmpty(GlobalConfig.appVersion)) {
            try {
                GlobalConfig.appVersion = y.b().getPackageManager()
                        .getPackageInfo(y.b().getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
                GlobalConfig.appVersion = "0";
            }
        }
        builder.b("app_version", GlobalConfig.appVersion);
        builder.b("terminal", String.valueOf(1));
        if (y.c().a.getBoolean("policy", false)) {
            GlobalConfig.deviceId = Settings.System.getString(y.b().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            builder.b("device_id", GlobalConfig.deviceId);
        } else {
            builder.b("device_id", "-1");
        }
        builder.b("device_name", Build.MODEL);
        builder.b("app_id", "2");
        builder.b("os_version", Build.VERSION.RELEASE);
        //软件产品的平台
        builder.b("platform", "General");

        boolean rand = false;
        //如果当前接口有提供_rand则传入当前时间
        Set<String> names;
        if (url.g == null) {
            names = Collections.emptySet();
        } else {
            // 查询参数按名称、值交替存放，取出其中的名称
            Set<String> nameSet = new LinkedHashSet<>();
            int size = url.g.size();
            for (int i = 0; i < size; i += 2) {
                nameSet.add(url.g.get(i));
            }
            names = Collections.unmodifiableSet(nameSet);
        }
        for (String name : names) {
            if(TextUtils.equals(name, "_rand")){
                rand = true;
                break;
            }
        }

        if (rand) {
            builder.b("_rand", String.valueOf(System.currentTimeMillis()));
        }

        url = builder.a();

        a0.a_2 requestBuilder = new a0.a_2(request);
        requestBuilder.a(url);

        return chain.proceed(requestBuilder.a());
    }
}
