package com.ralvalor.framework;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

import common.util.DisplayUtils;
import lib.core.framework.base.AgreementManager;

/**
 * Sets up what the app uses before any screen starts: the app context that the helpers reach
 * through DisplayUtils, the Fresco image pipeline and the list of open screens. The prefs holders and the ObjectBox store
 * open themselves on first use from that context.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayUtils.appContext = this;
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                // Decodes each image into a new bitmap: a JVM host's BitmapFactory does not fill
                // the pooled bitmap that Fresco's own decoder hands it.
                .setImageDecoder((encodedImage, length, qualityInfo, options) -> {
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    decodeOptions.inSampleSize = encodedImage.getSampleSize();
                    decodeOptions.inPreferredConfig = options.bitmapConfig;
                    Bitmap bitmap = BitmapFactory.decodeStream(encodedImage.getInputStream(), null, decodeOptions);
                    return new CloseableStaticBitmap(bitmap, SimpleBitmapReleaser.getInstance(), qualityInfo,
                            encodedImage.getRotationAngle(), encodedImage.getExifOrientation());
                })
                .build();
        Fresco.initialize(this, config, null, false);
        registerActivityLifecycleCallbacks(AgreementManager.getInstance());
    }
}
