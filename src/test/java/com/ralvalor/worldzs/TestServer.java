package com.ralvalor.worldzs;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API server stand-in once for the test run and points the app at it through its
 * setting, as the README's run command does.
 */
public final class TestServer {

    public static synchronized String url() {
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
