package com.ralvalor.worldzs;

import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API server stand-in once for the test run and points the app at it through its
 * setting, as the README's run command does.
 */
public final class TestServer {

    public static synchronized String url() {
        enableClicks();
        String url = System.getProperty("worldzs.api.url");
        if (url == null) {
            try {
                url = ApiServer.start(0).baseUrl();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("worldzs.api.url", url);
        }
        return url;
    }

    /**
     * ButterKnife's debounced clicks turn themselves back on by a posted task, which Robolectric
     * drops at the end of a test: each test starts with clicks on, as an app start does.
     */
    public static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, as the app's requests answer on other
     * threads and post their results to it.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
