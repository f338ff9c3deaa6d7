// Stand-in for an obfuscated file-download manager library (not served): the download
// configuration, made by a_2.a_3; only the target folder is used.
package com.b.a.a;

import android.content.Context;

import java.io.File;

public class a_2 {

    final File downloadDir;

    a_2(a_3 builder) {
        this.downloadDir = builder.downloadDir;
    }

    public File getDownloadDir() {
        return downloadDir;
    }

    /** Builder of the configuration. */
    public static class a_3 {
        private final Context context;
        private File downloadDir;

        public a_3(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** Folder the downloaded files are written to. */
        public a_3 a(File dir) {
            this.downloadDir = dir;
            return this;
        }

        /** Retry count of the real library; not used. */
        public a_3 a(int retryTimes) {
            return this;
        }

        /** Number of parallel downloads of the real library; not used. */
        public a_3 b(int maxParallelDownloads) {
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
