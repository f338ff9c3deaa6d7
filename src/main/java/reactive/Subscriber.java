/*
 * Tracks one subscriber's unsubscribe handles and how many items it has asked for. Demand asked
 * for through request before setProducer runs is summed in requested. setProducer then passes that
 * sum to the producer, or hands the producer up to the parent when no demand was recorded. A child
 * built with the one-argument constructor shares its parent's SubscriptionList, so unsubscribing
 * either one unsubscribes both.
 */
package reactive;

import reactive.internal.util.SubscriptionList;

/**
 * Subscriber that tracks its subscriptions and the amount requested from a {@link Producer}.
 */
public abstract class Subscriber<T> implements To_Hook<T>, Subscription {

    private final SubscriptionList subscriptions;

    private final Subscriber<?> parent;

    private Producer producer;

    /**
     * Long.MIN_VALUE marks that request was never called. request(0) stores 0, which counts as
     * recorded demand.
     */
    private static final long NOT_SET = Long.MIN_VALUE;

    private long requested = NOT_SET;


    protected Subscriber(Subscriber<?> parent, boolean shareSubscriptions) {
        this.parent = parent;
        subscriptions = shareSubscriptions && parent != null ? parent.subscriptions : new SubscriptionList();
    }

    protected Subscriber() {
        this(null, false);
    }

    protected Subscriber(Subscriber<?> parent) {
        this(parent, true);
    }

    //Adds the supplied subscription to the list.
    final public void add(Subscription sub) {
        subscriptions.add(sub);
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

    /**
     * Start hook for subclasses.
     */
    public void onStart() {
        // do nothing by default
    }

    protected final void request(long n) {
        if (n < 0) {
            throw new IllegalArgumentException("number requested cannot be negative: " + n);
        }
        Producer shouldRequest;
        // The producer is read under the lock but called outside it, so a producer that calls back
        // into this subscriber cannot deadlock on this monitor.
        synchronized (this) {
            if (producer == null) {
                accumulate(n);
                return;
            }
            shouldRequest = producer;
        }
        shouldRequest.request(n);
    }

    private void accumulate(long n) {
        if (requested == NOT_SET) {
            requested = n;
        } else {
            // Example: requested = Long.MAX_VALUE - 1 plus n = 5 wraps to a negative number, so
            // demand is capped at Long.MAX_VALUE.
            final long total = requested + n;
            // check if overflow occurred
            if (total < 0) {
                requested = Long.MAX_VALUE;
            } else {
                requested = total;
            }
        }
    }

    public void setProducer(Producer p) {

        long toRequest;
        boolean requestFromParent = false;
        synchronized (this) {
            toRequest = requested;
            producer = p;
            if (parent != null && toRequest == NOT_SET) {
                // we take responsibility to request from parent
                requestFromParent = true;
            }
        }
        // With no parent and no recorded demand, everything is requested with Long.MAX_VALUE;
        // otherwise the stored sum, even 0, is passed to the producer.
        if (requestFromParent)
            parent.setProducer(producer);
        else if (toRequest == NOT_SET)
            producer.request(Long.MAX_VALUE);
        else
            producer.request(toRequest);
    }
}
