/*
 * An OkHttp interceptor that times each call and writes one line for each response it gets.
 */
package app.core.framework.net.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and the status of its response through logger.
 */
public class LoggingInterceptor implements Interceptor {
    public HttpLogger logger;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // logger starts as null, so nothing is logged until one is set. If proceed throws, the
        // exception passes on and nothing is logged.
        if (logger != null) {
            logger.log(request.method() + " " + request.url() + " -> " + response.code() + " ("
                    + (System.nanoTime() - start) / 1000000 + " ms)");
        }
        return response;
    }
}
