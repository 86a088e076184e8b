package app.network.api;

import e.b.d_2;
import e.b.h_2;
import e.b.i_2;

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

        // 返回的是 d_2 类型时，延迟到订阅时再调用 Service 的接口方法
        if (returnType == d_2.class) {
            Callable supplier = new Callable() {
                @Override
                public Object call() throws Exception {
                    //调用传入 Service 的接口方法，返回一个 d_2 对象
                    Object retrofitService = ServiceFactory.createService(serviceClass);
                    Method retrofitMethod  = ServiceFactory.findMatchingMethod(retrofitService, method);
                    return ((d_2) retrofitMethod.invoke(retrofitService, args))
                            .b(e.b.o.a_2.c);
                }
            };
            e.b.m.b.b_2.a(supplier, "supplier is null");
            return new e.b.m.e.b.b_2<>(supplier).b(e.b.o.a_2.a);
        } else if (returnType == i_2.class) {
            Callable singleSupplier = new Callable() {
                @Override
                public Object call() throws Exception {
                    //调用传入 Service 的接口方法，返回一个 i_2 对象
                    Object retrofitService = ServiceFactory.createService(serviceClass);
                    Method retrofitMethod  = ServiceFactory.findMatchingMethod(retrofitService, method);
                    i_2 single = (i_2) retrofitMethod.invoke(retrofitService, args);
                    h_2 scheduler = e.b.o.a_2.c;
                    e.b.m.b.b_2.a(scheduler, "scheduler is null");
                    return new e.b.m.e.c.b_2<>(single, scheduler);
                }
            };
            e.b.m.b.b_2.a(singleSupplier, "singleSupplier is null");
            e.b.m.e.c.a_2 deferred = new e.b.m.e.c.a_2<>(singleSupplier);
            h_2 scheduler = e.b.o.a_2.a;
            e.b.m.b.b_2.a(scheduler, "scheduler is null");
            return new e.b.m.e.c.b_2<>(deferred, scheduler);
        }

        //其他返回类型直接同步调用接口方法
        Object retrofitService = ServiceFactory.createService(serviceClass);
        Method retrofitMethod  = ServiceFactory.findMatchingMethod(retrofitService, method);
        return retrofitMethod.invoke(retrofitService, args);
    }
}
