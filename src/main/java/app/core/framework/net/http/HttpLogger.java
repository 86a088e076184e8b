/*
 * Sends each message to Log.d, so it appears only at debug level.
 */
package app.core.framework.net.http;

import android.util.Log;

/**
 * Where LoggingInterceptor writes: the "http" log tag.
 */
public class HttpLogger {
    public void log(String message) {
        Log.d("http", message);
    }
}
