/*
 * Runs the app-wide setup once per process, before any activity is created.
 */
package com.ralvalor.framework;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import common.util.DisplayUtils;
import lib.core.framework.base.ActivityStack;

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
        // Fresco.initialize must come before any pipeline call such as FileCacheSubscriber.fetch.
        // This config keeps image memory in Java buffers and turns Fresco's native code off.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(this, config, null, false);
        // ActivityStack is told of every activity created from here on.
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
    }
}
