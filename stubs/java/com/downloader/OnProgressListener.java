// Stand-in for PRDownloader (com.downloader, not served; see PRDownloader.java): told on the main thread how far a
// download has got.
package com.downloader;

public interface OnProgressListener {

    void onProgress(Progress progress);
}
