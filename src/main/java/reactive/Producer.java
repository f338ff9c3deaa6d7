package reactive;

/**
 * Hands values to a {@link Subscriber} as it requests them.
 */
public interface Producer {

    void request(long n);
}
