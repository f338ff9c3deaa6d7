// Stand-in for an obfuscated file-download manager library (not served): callbacks of
// c_2.download, all delivered on the main looper.
package com.b.a.a;

import java.io.File;

public interface DownloadListener {

    /** percent 0..100, or -1 while the total size is unknown. */
    void onProgress(int percent);

    /** The file is completely written at its final place. */
    void onComplete(File file);

    /** The download failed (after the configured retries). */
    void onFailure(Exception error);
}
