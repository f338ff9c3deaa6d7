/*
 * A small push-style source. create wraps a function that emits values into a Subscriber, and
 * subscribeOn and observeOn store the schedulers to use. subscribe builds a Subscriber that
 * forwards onNext and onError to a ResultSubscriber through the observe scheduler. It then runs
 * the wrapped function on the subscribe scheduler and returns that Subscriber so the caller can
 * unsubscribe. If a scheduler is unset, the work for it runs on the calling thread.
 */
package reactive;

import reactive.functions.ResultSubscriber;

/**
 * A source of values: the function given to create runs on the subscribeOn scheduler and its
 * values reach the ResultSubscriber on the observeOn scheduler.
 */
public class Observable<T> {

    public interface OnSubscribeFn<T> {
        void call(Subscriber<? super T> subscriber);
    }

    /**
     * Runs once per subscribe call, so each subscription runs the source again.
     */
    private final OnSubscribeFn<T> onSubscribe;
    private Scheduler subscribeScheduler;
    private Scheduler observeScheduler;

    private Observable(OnSubscribeFn<T> onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    public static <T> Observable<T> create(OnSubscribeFn<T> onSubscribe) {
        return new Observable<>(onSubscribe);
    }

    /**
     * Mutates this instance and returns it; if it is called twice, the last scheduler wins.
     */
    public Observable<T> subscribeOn(Scheduler scheduler) {
        subscribeScheduler = scheduler;
        return this;
    }

    public Observable<T> observeOn(Scheduler scheduler) {
        observeScheduler = scheduler;
        return this;
    }

    public Subscription subscribe(final ResultSubscriber<? super T> result) {
        final Subscriber<T> subscriber = new Subscriber<T>() {
            @Override
            public void onNext(final T value) {
                // isUnsubscribed is checked when the value is delivered, not when it is emitted,
                // so a value still queued on the observe scheduler is dropped after unsubscribe.
                deliver(() -> {
                    if (!isUnsubscribed()) {
                        result.call(value);
                    }
                });
            }

            @Override
            public void onError(final Throwable throwable) {
                // Errors are not checked against isUnsubscribed and reach the ResultSubscriber
                // even after unsubscribe.
                deliver(() -> result.onError(throwable));
            }

            // Completion is not passed on, since ResultSubscriber has no callback for it.
            @Override
            public void onCompleted() {
            }
        };
        Runnable run = () -> {
            // onStart runs on the subscribe thread, before any value is emitted.
            subscriber.onStart();
            try {
                onSubscribe.call(subscriber);
            } catch (Throwable e) {
                // Anything thrown by the source, even after some values, reaches the
                // ResultSubscriber as onError.
                subscriber.onError(e);
            }
        };
        if (subscribeScheduler == null) {
            // With no subscribeOn, the source runs on the caller's thread and subscribe returns
            // only after it finishes.
            run.run();
        } else {
            subscribeScheduler.schedule(run);
        }
        // Returned at once when a scheduler is set, so the caller can unsubscribe before the
        // source has started.
        return subscriber;
    }

    private void deliver(Runnable work) {
        if (observeScheduler == null) {
            work.run();
        } else {
            observeScheduler.schedule(work);
        }
    }
}
