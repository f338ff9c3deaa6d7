/*
 * Scheduler that runs work on the main thread by posting it to a Handler bound to the main Looper.
 * One shared instance comes from mainThread().
 */
package reactive.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import reactive.Scheduler;

/**
 * Runs work on the main (UI) thread.
 */
public class AndroidScheduler implements Scheduler {

    /**
     * Made on first use inside the synchronized accessor.
     */
    private static AndroidScheduler mainThread;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized AndroidScheduler mainThread() {
        if (mainThread == null) {
            mainThread = new AndroidScheduler();
        }
        return mainThread;
    }

    @Override
    public void schedule(Runnable work) {
        // Always posts, even when called on the main thread, so the work runs later and never
        // inside the caller.
        handler.post(work);
    }
}
