/*
 * Single-method RxJava source, so a lambda taking an Observer can serve as an ObservableSource.
 */
package unnamed;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;

@FunctionalInterface
public interface Subscribable<T> extends ObservableSource<T> {
    void subscribe(Observer<? super T> observer);
}
