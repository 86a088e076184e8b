package app.callbacks;

import android.content.Context;

import com.ralvalor.worldzs.bean.BannerBean;
import com.ralvalor.worldzs.bean.BannerBean_;
import com.ralvalor.worldzs.ui.activity.MainActivity;

import app.ui.spans.LaunchAdCacher;
import app.storage.store.ObjectBoxStore;
import app.net.JsonUtils;
import app.net.DisposableObserverBase;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class MainBannerCallback extends DisposableObserverBase<JSONObject> {

    public final MainActivity activity;

    public MainBannerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject body) {
        BannerBean bean = JsonUtils.fromJsonObject(body, BannerBean.class);
        // An id of 0 takes the e() path on the BannerBean box and caches nothing.
        if (bean.getId() == 0) {
            ObjectBoxStore.store.a(BannerBean.class).e();
        } else {
            LaunchAdCacher launchAdCacher = new LaunchAdCacher();
            Context context = activity.getApplicationContext();
            e.a.b_2 launchAdBox = ObjectBoxStore.store.a(BannerBean.class);
            QueryBuilder builder = launchAdBox.d();
            builder.a(BannerBean_.id, bean.getId());
            Query query = builder.a();
            List launchAdList = (List) query.a(query::c);
            // The banner image always lives at cacheDir/launcherAd.jpg, and only its existence is
            // checked.
            File file = new File(d.a.a.a.a_2.a(
                    new StringBuilder().append(context.getCacheDir().getAbsolutePath()), File.separator, "launcherAd.jpg"));
            // 数据库中没有该广告时，重新保存并缓存图片
            if (launchAdList.size() == 0) {
                launchAdBox.e();
                launchAdBox.a(bean);
                launchAdCacher.cacheLaunchAd(bean, context);
            } else {
                if (!file.exists()) {
                    // 删除过缓存图片，须重新请求网络获取
                    launchAdCacher.cacheLaunchAd(bean, context);
                }
            }
        }
    }
}
