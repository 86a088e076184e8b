/*
 * Preloads a launch ad. cacheLaunchAd asks Fresco's image pipeline for the decoded bitmap at the
 * banner's cover URL and writes it as a JPEG named launcherAd.jpg in the app cache directory. It
 * then points the banner's coverUrl at that file path and stores the banner as the only BannerBean
 * record. The callback runs on whichever thread delivers the result, because CallerThreadExecutor
 * is used.
 */
package app.ui.spans;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralvalor.worldzs.bean.BannerBean;

import app.storage.store.ObjectBoxStore;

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
        // The remote URL is read before the callback overwrites coverUrl with the local path.
        String url = bannerBean.getCoverUrl();
        BaseBitmapDataSubscriber callback = new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // Every call writes the same file name, so a newer ad overwrites the previous
                // image.
                String filePath = context.getCacheDir().getAbsolutePath() + File.separator + "launcherAd.jpg";
                try {
                    File file = new File(filePath);
                    FileOutputStream outputStream = new FileOutputStream(file);
                    // The bitmap is only valid during this callback, so it is compressed here at
                    // quality 100 rather than kept.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // This runs whether or not the write succeeded, because the catch only prints the
                // error.
                bannerBean.setCoverUrl(filePath);
                // removeAll before put leaves the latest banner as the single stored BannerBean.
                ObjectBoxStore.store.boxFor(BannerBean.class).removeAll();
                ObjectBoxStore.store.boxFor(BannerBean.class).put(bannerBean);
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }
        };
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
        ImagePipeline imagePipeline = ImagePipelineFactory.getInstance().getImagePipeline();
        // FULL_FETCH lets the request reach the network when the image is in no cache.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, null, ImageRequest.RequestLevel.FULL_FETCH, null, null);
        dataSource.subscribe(callback, CallerThreadExecutor.getInstance());
    }
}
