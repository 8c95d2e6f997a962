// Stand-in for PRDownloader (com.downloader, not served; see PRDownloader.java): told on the main thread when a download
// has finished (the file is in place) or has failed.
package com.downloader;

public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
