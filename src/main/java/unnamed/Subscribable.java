package unnamed;

/**
 * Single-method item source, so a lambda can stand in for it.
 */
@FunctionalInterface
public interface Subscribable<T> {
    void subscribe(ItemObserver<? super T> observer);
}
