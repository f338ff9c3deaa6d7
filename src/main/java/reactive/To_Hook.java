package reactive;

/**
 * Receives the values of an {@link Observable}: any number of onNext calls, then onCompleted or
 * onError.
 */
public interface To_Hook<T> {

    void onNext(T value);

    void onError(Throwable throwable);

    void onCompleted();
}
