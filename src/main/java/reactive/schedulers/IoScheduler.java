/*
 * Scheduler for blocking work, backed by a cached thread pool of daemon threads. io() gives one
 * shared instance, and create() gives one with its own pool.
 */
package reactive.schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import reactive.Scheduler;

/**
 * Runs work on background threads, for blocking IO.
 */
public class IoScheduler implements Scheduler {

    private static final IoScheduler IO = new IoScheduler();

    /**
     * The cached pool starts a new thread when none is idle and reuses idle ones. Daemon threads
     * do not keep the JVM alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "reactive-io");
        thread.setDaemon(true);
        return thread;
    });

    public static IoScheduler io() {
        return IO;
    }

    /**
     * Each call makes a separate pool that is never shut down here.
     */
    public static IoScheduler create() {
        return new IoScheduler();
    }

    @Override
    public void schedule(Runnable work) {
        // Work runs on a pool thread with no ordering between separate calls.
        executor.execute(work);
    }
}
