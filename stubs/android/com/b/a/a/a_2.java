// Stand-in for an obfuscated file-download manager library (not served): the download
// configuration (target folder, retry count, number of parallel downloads), made by a_2.a_3.
package com.b.a.a;

import android.content.Context;

import java.io.File;

public class a_2 {

    final Context context;
    final File downloadDir;
    final int retryTimes;
    final int maxParallelDownloads;

    a_2(a_3 builder) {
        this.context = builder.context;
        this.downloadDir = builder.downloadDir;
        this.retryTimes = builder.retryTimes;
        this.maxParallelDownloads = builder.maxParallelDownloads;
    }

    public File getDownloadDir() {
        return downloadDir;
    }

    /** Builder of the configuration. */
    public static class a_3 {
        private final Context context;
        private File downloadDir;
        private int retryTimes = 0;
        private int maxParallelDownloads = 2;

        public a_3(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** Folder the downloaded files are written to. */
        public a_3 a(File dir) {
            this.downloadDir = dir;
            return this;
        }

        /** How many times a failed download is tried again (0 = no retry). */
        public a_3 a(int retryTimes) {
            this.retryTimes = Math.max(0, retryTimes);
            return this;
        }

        /** How many downloads run at the same time (at least 1). */
        public a_3 b(int maxParallelDownloads) {
            this.maxParallelDownloads = Math.max(1, maxParallelDownloads);
            return this;
        }

        /** Builds the configuration; without a folder, the app's files/download folder is used. */
        public a_2 a() {
            if (downloadDir == null) {
                downloadDir = new File(context.getFilesDir(), "download");
            }
            return new a_2(this);
        }
    }
}
