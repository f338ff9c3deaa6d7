package reactive;

import reactive.annotations.Marker;
import reactive.internal.util.SubscriptionList;

/*
Base class for callbacks that receive a value or an error.
*/
@Marker
public abstract class CallbackSubscriber<T> implements Subscription {

    /**
     * Every subscription added here is unsubscribed together with this callback. The three final
     * methods only delegate to this list.
     */
    private final SubscriptionList subscriptions = new SubscriptionList();

    public abstract void onNext(T server);
    public abstract void onError(Throwable throwable);

    final public void add(Subscription s) {
        subscriptions.add(s);
    }

    //Unsubscribes from the subscription.
    @Override
    final public void unsubscribe() {
        subscriptions.unsubscribe();
    }

    //Is it unsubscribed?
    @Override
    final public boolean isUnsubscribed() {
        return subscriptions.isUnsubscribed();
    }

}
