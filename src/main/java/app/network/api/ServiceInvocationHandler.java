/*
 * Forwards each call made on a ServiceFactory.create proxy to the matching method of a freshly
 * created Retrofit implementation of the same interface. For methods returning Observable or
 * Single, the Retrofit call is deferred until subscription. The outer stream subscribes on the
 * single scheduler and the Retrofit stream on the io scheduler. Any other return type is invoked
 * immediately on the caller's thread.
 */
package app.network.api;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public final class ServiceInvocationHandler implements InvocationHandler {

    public final Class serviceClass;

    public ServiceInvocationHandler(Class serviceClass) {
        this.serviceClass = serviceClass;
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
        Class<?> returnType = method.getReturnType();

        // 返回的是 Observable 类型时，延迟到订阅时再调用 Service 的接口方法
        if (returnType == Observable.class) {
            Callable supplier = new Callable() {
                @Override
                public Object call() throws Exception {
                    //调用传入 Service 的接口方法，返回一个 Observable 对象
                    Object retrofitService = ServiceFactory.createService(serviceClass);
                    Method retrofitMethod  = ServiceFactory.findMatchingMethod(retrofitService, method);
                    // The subscribeOn closest to the source decides where the request runs, so the
                    // network call runs on io. The single scheduler only runs this Callable.
                    return ((Observable) retrofitMethod.invoke(retrofitService, args))
                            .subscribeOn(Schedulers.io());
                }
            };
            // defer runs the Callable once per subscription, so each subscriber gets its own
            // Retrofit call. Exceptions thrown while building it, including reflection failures,
            // reach the subscriber as onError instead of the caller.
            return Observable.defer(supplier).subscribeOn(Schedulers.single());
        } else if (returnType == Single.class) {
            Callable singleSupplier = new Callable() {
                @Override
                public Object call() throws Exception {
                    //调用传入 Service 的接口方法，返回一个 Single 对象
                    Object retrofitService = ServiceFactory.createService(serviceClass);
                    Method retrofitMethod  = ServiceFactory.findMatchingMethod(retrofitService, method);
                    return ((Single) retrofitMethod.invoke(retrofitService, args))
                            .subscribeOn(Schedulers.io());
                }
            };
            return Single.defer(singleSupplier).subscribeOn(Schedulers.single());
        }

        //其他返回类型直接同步调用接口方法
        Object retrofitService = ServiceFactory.createService(serviceClass);
        Method retrofitMethod  = ServiceFactory.findMatchingMethod(retrofitService, method);
        // Exceptions thrown by the Retrofit method arrive wrapped in InvocationTargetException.
        return retrofitMethod.invoke(retrofitService, args);
    }
}
