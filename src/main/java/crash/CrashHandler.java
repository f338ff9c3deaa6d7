/*
 * Records each uncaught exception before the app dies. Once init has run, it is installed as the
 * default handler. On a crash it logs the exception, writes the thread name and stack trace to a
 * new file under files/crash, and then passes the exception to whatever default handler was set
 * before it.
 */
package crash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * The default uncaught-exception handler: records the exception in the log and in a file under
 * the app's files folder (crash/), then hands it on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    /**
     * Created lazily by the synchronized getInstance, so every caller shares one handler.
     */
    private static CrashHandler instance;

    private Context context;

    /**
     * The default handler in place before init. It is null if none was set.
     */
    private Thread.UncaughtExceptionHandler previous;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, so the handler holds no reference to any one screen.
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init does not install the handler again. Without this check, previous would
        // point to this handler and uncaughtException would call itself endlessly.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), throwable);
        // context is set only in init, so init must run before any crash reaches here.
        File folder = new File(context.getFilesDir(), "crash");
        // The result is ignored. If the folder cannot be made, opening the file fails and the
        // catch below logs it.
        folder.mkdirs();
        // Each crash gets its own file, named by the current milliseconds, so earlier logs are not
        // overwritten.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(folder, "crash-" + System.currentTimeMillis() + ".log")))) {
            writer.println("thread: " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (Exception e) {
            Log.e(TAG, "crash log not written", e);
        }
        // With no earlier handler, nothing more happens here after the log and file.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
