/*
 * Builds one shared OkHttpClient and Retrofit instance for the app's API in the static
 * initializer, and hands out service implementations backed by them. create wraps a service
 * interface in a dynamic proxy. On each call, that proxy's ServiceInvocationHandler gets a fresh
 * Retrofit implementation from createService and uses findMatchingMethod to invoke the same-named
 * method on it. getCommonService caches one such proxy for CommonService. The static cookieJar
 * field is the same DomainCookieJar the client uses, so other code can reach the session cookies
 * through it.
 */
package app.network.api;

import com.ralvalor.worldzs.apiservice.CommonService;

import app.net.ApiConverterFactory;
import app.net.JsonUtils;

import app.core.framework.net.http.AppHostnameVerifier;
import app.core.framework.net.http.AppTrustManager;
import app.core.framework.net.http.DomainCookieJar;
import app.core.framework.net.http.HttpLogger;
import app.core.framework.net.http.LoggingInterceptor;


import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ServiceFactory {
    public static CommonService commonService;
    public static Retrofit retrofit;
    /**
     * The session cookies of every request; logout clears them.
     */
    public static DomainCookieJar cookieJar;

    static {

        // Create an OkHttpClient for all of ServiceFactory
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        // OkHttp sends these pings only on HTTP/2 and web socket connections; with the protocol
        // list below limited to HTTP/1.1, they matter only for web sockets.
        builder.pingInterval(5, TimeUnit.SECONDS);

        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);

        final TrustManager[] trustManagers = new TrustManager[]{
                new AppTrustManager()
        };
        // If building the SSL context throws, the exception is printed. The client is then built
        // with OkHttp's default socket factory and hostname verifier instead of AppTrustManager
        // and AppHostnameVerifier.
        try {
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // OkHttp takes the X509TrustManager together with the socket factory, so the array's
            // first element is cast and passed alongside it.
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            if (sslSocketFactory == null) {
                throw new NullPointerException("sslSocketFactory == null");
            }
            if (trustManager == null) {
                throw new NullPointerException("trustManager == null");
            }

            builder.sslSocketFactory(sslSocketFactory, trustManager);
            builder.hostnameVerifier(new AppHostnameVerifier());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 会话 cookie
        builder.cookieJar(cookieJar = new DomainCookieJar("appdomain.example"));

        // A list holding only HTTP/1.1 keeps OkHttp from negotiating HTTP/2.
        List<Protocol> list = new ArrayList<>();
        list.add(Protocol.HTTP_1_1);
        builder.protocols(list);

        LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
        loggingInterceptor.logger = new HttpLogger();
        // As a network interceptor, the logger sees each request after HeaderInterceptor, an
        // application interceptor, has added the common parameters. It also sees every redirect
        // and retry.
        builder.addNetworkInterceptor(loggingInterceptor);

        builder.addInterceptor(headerInterceptor);

        OkHttpClient client = builder.build();

        // 构建 Retrofit 实例; the API's address is a setting, by default the one below
        String apiUrl = System.getProperty("worldzs.api.url", "https://api.appdomain.example");
        // Retrofit rejects a base URL whose path does not end in "/". A worldzs.api.url value with
        // a path must therefore end in "/", or class initialization fails.
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(apiUrl)
                //网络接口的响应包装器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                //自定义 Converter
                .addConverterFactory(new ApiConverterFactory(JsonUtils.getGson()))
                .build();
    }

    public static CommonService getCommonService() {
        // The null check is repeated inside the lock so that concurrent first callers create only
        // one proxy.
        if (commonService == null) {
            synchronized (ServiceFactory.class) {
                if (commonService == null) {
                    commonService = ServiceFactory.create(CommonService.class);
                }
            }
        }
        return commonService;
    }

    /**
     * Create an implementation of the API endpoints defined by the {@code service} interface.
     */
    public static <T> T create(final Class<T> service) {
        // The proxy does no network work itself. Every call goes to ServiceInvocationHandler,
        // which looks up the Retrofit implementation at call or subscription time.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new ServiceInvocationHandler(service));
    }

    /**
     * Create an implementation of the API endpoints defined by the {@code service} interface.
     */
    public static Object createService(Class service) {
        // A new Retrofit implementation is built on each call; nothing here keeps it.
        return ServiceFactory.retrofit.create(service);
    }

    public static Method findMatchingMethod(Object instance, Method sourceMethod)
            throws NoSuchMethodException {
        // Resolves a public method with the same name and parameter types on the instance's class.
        // For a Retrofit proxy of the same interface, this finds the interface method; otherwise
        // NoSuchMethodException is thrown.
        return instance.getClass()
                .getMethod(sourceMethod.getName(), sourceMethod.getParameterTypes());
    }

}
