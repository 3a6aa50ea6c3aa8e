/*
 * Base for answer observers that ignore the Disposable, so the subscription can only be ended from
 * outside, e.g. by LifecycleTransformer.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/** An Observer of an HttpClient answer that needs no onSubscribe. */
public abstract class HttpSubscriber<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }
}
