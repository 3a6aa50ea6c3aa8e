/*
 * Wraps an Observable so that each subscription adds a lifecycle observer to the owner. When that
 * owner reaches ON_DESTROY, the subscription's Disposable is disposed and delivery of the answer
 * stops. The single apply serves both compose and to.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.core.ObservableTransformer;

/**
 * Ties a request to a screen (with Observable.to or compose): once the screen is destroyed the
 * request is disposed and its answer dropped.
 */
public final class LifecycleTransformer<T> implements ObservableTransformer<T, T>, ObservableConverter<T, Observable<T>> {
    private final LifecycleOwner owner;

    private LifecycleTransformer(LifecycleOwner owner) {
        this.owner = owner;
    }

    public static <T> LifecycleTransformer<T> bind(LifecycleOwner owner) {
        return new LifecycleTransformer<>(owner);
    }

    /** Serves both as ObservableTransformer (compose) and ObservableConverter (to). */
    @Override
    public Observable<T> apply(Observable<T> upstream) {
        // The observer is added at subscribe time, not when bind is called, so each subscription
        // gets its own listener holding its own Disposable.
        return upstream.doOnSubscribe(d -> owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                d.dispose();
            }
        }));
    }
}
