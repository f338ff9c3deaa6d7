/*
 * Collects subscriptions so they can be ended together. add stores a subscription while the list
 * is open; after unsubscribe, add ends the new one at once. The lock guards only the list and
 * flag, and each unsubscribe call happens outside it.
 */
package reactive.internal.util;

import java.util.ArrayList;
import java.util.List;

import reactive.Subscription;

/**
 * Subscriptions that are unsubscribed together; one added after that is unsubscribed at once.
 */
public final class SubscriptionList implements Subscription {

    /**
     * Set to null by unsubscribe; after that, add and unsubscribe never touch it, because both
     * check the flag under the lock first.
     */
    private List<Subscription> subscriptions = new ArrayList<>();
    /**
     * volatile, so isUnsubscribed can read it without the lock.
     */
    private volatile boolean unsubscribed;

    public void add(Subscription s) {
        if (s == null) {
            // null is ignored and not stored.
            return;
        }
        synchronized (this) {
            if (!unsubscribed) {
                subscriptions.add(s);
                return;
            }
        }
        // Runs outside the lock, so a subscription that calls back into this list cannot deadlock.
        s.unsubscribe();
    }

    @Override
    public void unsubscribe() {
        List<Subscription> list;
        synchronized (this) {
            if (unsubscribed) {
                return;
            }
            // Flag set and list taken in one locked step, so a second call returns early and each
            // subscription is ended only once.
            unsubscribed = true;
            list = subscriptions;
            subscriptions = null;
        }
        // Ended in the order they were added, outside the lock.
        for (Subscription s : list) {
            s.unsubscribe();
        }
    }

    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }
}
