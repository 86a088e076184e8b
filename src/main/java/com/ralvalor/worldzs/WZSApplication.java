package com.ralvalor.worldzs;

import io.reactivex.plugins.RxJavaPlugins;

import com.ralvalor.framework.BaseApplication;

public class WZSApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Every error handed to RxJavaPlugins is printed as a stack trace.
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
    }
}
