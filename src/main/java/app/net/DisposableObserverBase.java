/*
 * Base RxJava observer that keeps its upstream Disposable in one atomic slot shared by
 * onSubscribe, dispose and isDisposed, and forwards each onNext to onSuccess for subclasses to
 * override.
 */
package app.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public class DisposableObserverBase<T> implements Observer<T>, Disposable {
    public final AtomicReference<Disposable> disposable = new AtomicReference<Disposable>();


    @Override
    public final void onSubscribe(Disposable d) {
        Class<? extends DisposableObserverBase> clazz = getClass();
        ObjectHelper.requireNonNull(d, "next is null");
        // Only the first Disposable fills the empty slot; any later one is disposed at once.
        if (!disposable.compareAndSet(null, d)) {
            d.dispose();
            // 重复订阅时上报错误
            if (disposable.get() != DisposableHelper.DISPOSED) {
                String name = clazz.getName();
                RxJavaPlugins.onError(new ProtocolViolationException("It is not allowed to subscribe with a(n) " + name
                        + " multiple times. Please create a fresh instance of " + name
                        + " and subscribe that to the target source instead."));
            }
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    /**
     * Each result of the request; subclasses override it.
     */
    public void onSuccess(T t) { }

    @Override
    public void onError(Throwable t) {
        // Only prints the stack trace by default; subclasses override it to handle failures.
        t.printStackTrace();
    }

    @Override
    public void onComplete() { }

    @Override
    public final void dispose() {
        // Swaps in the DISPOSED marker and disposes what was stored; if this runs before
        // onSubscribe, the later onSubscribe disposes the incoming Disposable.
        DisposableHelper.dispose(this.disposable);
    }

    @Override
    public final boolean isDisposed() {
        return this.disposable.get() == DisposableHelper.DISPOSED;
    }
}
