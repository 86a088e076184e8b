/*
 * Keeps the stored launch advert in step with the server. The reply is mapped to a BannerBean, and
 * the ObjectBox BannerBean box and a cached image file in the app cache directory are updated from
 * it. Only onSuccess is overridden here.
 */
package app.callbacks;

import android.content.Context;

import com.ralvalor.worldzs.bean.BannerBean;
import com.ralvalor.worldzs.bean.BannerBean_;
import com.ralvalor.worldzs.ui.activity.MainActivity;

import app.ui.spans.LaunchAdCacher;
import app.storage.store.ObjectBoxStore;
import app.net.JsonUtils;
import app.net.DisposableObserverBase;

import io.objectbox.Box;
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
        // An id of 0 empties the BannerBean box and caches nothing.
        if (bean.getId() == 0) {
            ObjectBoxStore.store.boxFor(BannerBean.class).removeAll();
        } else {
            LaunchAdCacher launchAdCacher = new LaunchAdCacher();
            Context context = activity.getApplicationContext();
            Box<BannerBean> launchAdBox = ObjectBoxStore.store.boxFor(BannerBean.class);
            QueryBuilder<BannerBean> builder = launchAdBox.query();
            builder.equal(BannerBean_.id, bean.getId());
            Query<BannerBean> query = builder.build();
            // The query looks up a stored bean with the same id. An empty result means this advert
            // is new.
            List launchAdList = query.find();
            // The existence check below always uses this fixed path, launcherAd.jpg under the
            // cache directory, whatever the advert id.
            File file = new File(context.getCacheDir().getAbsolutePath() + File.separator + "launcherAd.jpg");
            // 数据库中没有该广告时，重新保存并缓存图片
            if (launchAdList.size() == 0) {
                // A new advert first clears every stored bean, so the box holds only this one
                // before LaunchAdCacher caches its image.
                launchAdBox.removeAll();
                launchAdBox.put(bean);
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
