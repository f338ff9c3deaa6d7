// Stand-in for an obfuscated file-download manager library (not served): the manager
// singleton. a(Context) gets it, a(a_2) configures it, download(...) fetches a URL over HTTP
// into the configured folder on a background thread and reports on the main looper.
package com.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class c_2 {

    private static c_2 sInstance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private a_2 configuration;
    private ExecutorService executor;

    private c_2(Context context) {
        this.context = context;
    }

    /** The single manager instance. */
    public static synchronized c_2 a(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            sInstance = new c_2(app != null ? app : context);
        }
        return sInstance;
    }

    /** Sets the configuration used by later downloads. */
    public synchronized void a(a_2 configuration) {
        this.configuration = configuration;
        if (executor != null) {
            executor.shutdown();
        }
        executor = Executors.newFixedThreadPool(configuration.maxParallelDownloads, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "file-download");
                t.setDaemon(true);
                return t;
            }
        });
    }

    /** The current configuration (a default one when a(a_2) was never called). */
    public synchronized a_2 getConfiguration() {
        if (configuration == null) {
            a(new a_2.a_3(context).a());
        }
        return configuration;
    }

    /**
     * Downloads url into the configured folder as fileName (when null or empty: the last path
     * segment of the URL). Returns the target file; listener (may be null) gets progress, then
     * onComplete(file) or onFailure(error), on the main looper.
     */
    public File download(final String url, String fileName, final DownloadListener listener) {
        final a_2 config = getConfiguration();
        if (fileName == null || fileName.length() == 0) {
            String path = url == null ? "" : url.replaceAll("[?#].*$", "");
            fileName = path.substring(path.lastIndexOf('/') + 1);
            if (fileName.length() == 0) {
                fileName = "download";
            }
        }
        final File target = new File(config.downloadDir, fileName);
        final ExecutorService pool;
        synchronized (this) {
            pool = executor;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                Exception last = null;
                for (int attempt = 0; attempt <= config.retryTimes; attempt++) {
                    try {
                        fetch(url, target, listener);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onComplete(target);
                            }
                        });
                        return;
                    } catch (Exception e) {
                        last = e;
                    }
                }
                final Exception error = last;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onFailure(error);
                    }
                });
            }
        });
        return target;
    }

    private void fetch(String url, File target, final DownloadListener listener) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create folder " + dir);
        }
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -2;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final int percent = total > 0 ? (int) Math.min(100, done * 100 / total) : -1;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onProgress(percent);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (total > 0 && part.length() != total) {
                throw new IOException("incomplete download: " + part.length() + " of " + total + " bytes");
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot move " + part + " to " + target);
            }
        } catch (IOException e) {
            part.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
