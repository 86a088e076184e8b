package app.ui.spans;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralvalor.worldzs.bean.BannerBean;

import app.storage.store.ObjectBoxStore;

import d.e.j.e.i_2;
import d.e.j.e.m_2;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 开屏广告缓存
 */

public class LaunchAdCacher {

    /**
     * 开屏广告预加载
     *
     * @param bannerBean 广告实体
     */
    public final void cacheLaunchAd(BannerBean bannerBean , Context context) {
        String url = bannerBean.getCoverUrl();
        d.e.j.f.c_2 callback = new d.e.j.f.c_2() {
            @Override
            public void a(Bitmap bitmap) {
                String filePath = context.getCacheDir().getAbsolutePath() + File.separator + "launcherAd.jpg";
                try {
                    File file = new File(filePath);
                    FileOutputStream outputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                bannerBean.setCoverUrl(filePath);
                ObjectBoxStore.dbWriter.a(BannerBean.class).e();
                ObjectBoxStore.dbWriter.a(BannerBean.class).a(bannerBean);
            }

            @Override
            public void e(d.e.e.d_2<d.e.d.h.a_2<d.e.j.j.b_2>> dataSource) {

            }
        };
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
        i_2 imagePipeline = m_2.k().e();
        d.e.e.d_2<d.e.d.h.a_2<d.e.j.j.b_2>> dataSource = imagePipeline.a(imageRequest, null, ImageRequest.RequestLevel.FULL_FETCH, null, null);
        dataSource.a(callback, d.e.d.b.a_2.a);
    }
}
