/*
 * Creates one background HandlerThread on first use and returns a Handler bound to its Looper, so
 * callers can post work off the main thread. Every later call returns that same Handler.
 */
package app.core.session;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 后台子线程Handler
 */

public final class BackgroundHandler {
    public static Handler mSubHandler;
    public static HandlerThread handlerThread;

    static {
        // A core size above the maximum throws IllegalArgumentException, so the maximum is 3 too.
        new ThreadPoolExecutor(1, 3, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()).setCorePoolSize(3);
    }
    public static Handler getHandler()  {
        // The unlocked check lets calls after the first return without taking the lock.
        if (mSubHandler == null)  {
            synchronized (BackgroundHandler.class)  {
                // Checked again under the lock, so that only one thread makes the handler thread.
                if (mSubHandler == null) {
                    handlerThread = new HandlerThread("QQ_SUB");
                    handlerThread.start();
                    // getLooper waits until the started thread has prepared its Looper, which is
                    // why start must come first.
                    mSubHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return mSubHandler;
    }
}
