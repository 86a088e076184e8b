package com.ralvalor.worldzs;

import support.plugins.ErrorPlugins;

import com.ralvalor.framework.BaseApplication;

public class WZSApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Every error handed to ErrorPlugins is printed as a stack trace.
        ErrorPlugins.errorHandler = Throwable::printStackTrace;
    }
}
