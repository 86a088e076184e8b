package app.network.api;

import com.ralvalor.worldzs.apiservice.CommonService;

import app.net.ApiConverterFactory;
import app.net.JsonUtils;

import app.core.framework.net.http.AppHostnameVerifier;
import app.core.framework.net.http.AppTrustManager;
import app.core.framework.net.http.DomainDns;
import app.core.framework.net.http.HttpLogger;
import app.core.framework.net.http.LoggingInterceptor;

import h.u;
import h.y;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import m.l_2;
import m.o;
import m.p;
import m.r;

import okhttp3.Protocol;
import okhttp3.internal.Util;
import okhttp3.internal.tls.CertificateChainCleaner;

public class ServiceFactory {
    public static CommonService commonService;
    public static p retrofit;

    static {

        // Create an OkHttpClient for all of ServiceFactory
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();

        y.b_2 builder = new y.b_2();
        builder.x = Util.checkDuration("timeout", 10L, TimeUnit.SECONDS);
        builder.A = Util.checkDuration("interval", 5, TimeUnit.SECONDS);

        builder.y_2 = Util.checkDuration("timeout", 10, TimeUnit.SECONDS);
        builder.z = Util.checkDuration("timeout", 10, TimeUnit.SECONDS);

        final TrustManager[] trustManagers = new TrustManager[]{
                new AppTrustManager()
        };
        try {
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            if (sslSocketFactory == null) {
                throw new NullPointerException("sslSocketFactory == null");
            }
            if (trustManager == null) {
                throw new NullPointerException("trustManager == null");
            }

            builder.m = sslSocketFactory;
            builder.n_2 = CertificateChainCleaner.get(trustManager);
            builder.o = new AppHostnameVerifier();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //自定义域名解析
        builder.i = a.s.y.d_4 = new DomainDns("appdomain.example");

        List<Protocol> list = new ArrayList<>();
        list.add(Protocol.HTTP_1_1);
        builder.a(list);

        LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
        loggingInterceptor.logger = new HttpLogger();
        builder.f.add(loggingInterceptor);

        builder.e.add(headerInterceptor);

        y client = new y(builder);

        // 构建 p 实例
        l_2 platform = l_2.a;
        List converterFactories = new ArrayList<>();
        List callAdapterFactories = new ArrayList<>();
        r.a("https://api.appdomain.example", "baseUrl == null");
        u baseUrl = null;
        try {
            baseUrl = u.c("https://api.appdomain.example");
        } catch (IllegalArgumentException e) {
            // 解析失败时保持为 null，下面统一抛出
        }
        if (baseUrl == null) {
            throw new IllegalArgumentException("Illegal URL: https://api.appdomain.example");
        }
        r.a(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.f;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        //网络接口的响应包装器
        m.s.a.g_2 callAdapterFactory = new m.s.a.g_2(null, false);
        r.a(callAdapterFactory, "factory == null");
        callAdapterFactories.add(callAdapterFactory);
        //自定义 Converter
        ApiConverterFactory converterFactory = new ApiConverterFactory(JsonUtils.get());
        r.a(converterFactory, "factory == null");
        converterFactories.add(converterFactory);
        r.a(client, "client == null");
        r.a(client, "factory == null");
        if (baseUrl == null) {
            throw new IllegalStateException("Base URL required.");
        }
        Executor executor = platform.a();
        ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
        allCallAdapterFactories.add(platform.a(executor));
        ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1);
        allConverterFactories.add(new m.a_2());
        allConverterFactories.addAll(converterFactories);
        retrofit = new p(client, baseUrl, Collections.unmodifiableList(allConverterFactories),
                Collections.unmodifiableList(allCallAdapterFactories), executor, false);

    }

    public static CommonService getCommonService() {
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
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new ServiceInvocationHandler(service));
    }

    /**
     * Create an implementation of the API endpoints defined by the {@code service} interface.
     */
    public static Object createService(Class service) {
        p retrofit = ServiceFactory.retrofit;
        // 检测 service 只能是接口，如果没有其他接口则会继续进行处理
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        if (retrofit.f) {
            l_2 platform = l_2.a;
            for (Method method : service.getDeclaredMethods()) {
                if (!platform.a(method)) {
                    retrofit.a(method);
                }
            }
        }
        return Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new o(retrofit, service));
    }

    public static Method findMatchingMethod(Object instance, Method sourceMethod)
            throws NoSuchMethodException {
        Class<?> aClass = instance.getClass();
        return aClass
                .getMethod(sourceMethod.getName(), sourceMethod.getParameterTypes());
    }

}
