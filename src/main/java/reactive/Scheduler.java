package reactive;

/**
 * Runs work on some thread; see IoScheduler and AndroidScheduler.
 */
public interface Scheduler {

    void schedule(Runnable work);
}
