package reactive;

/*
A handle that can be unsubscribed.
*/
public interface Subscription {
    /**
     * Implemented in this package by delegating to a SubscriptionList.
     */
    public void unsubscribe();

    public boolean isUnsubscribed();
}
