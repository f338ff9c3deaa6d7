package reactive.functions;

/**
 * Takes each value an Observable emits; errors are printed unless onError is overridden.
 */
public abstract class ResultSubscriber<T> {

    public abstract void call(T result);

    public void onError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
