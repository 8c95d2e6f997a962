// Stand-in for PRDownloader (com.downloader, not served; see PRDownloader.java): told on the main thread when a download
// has been cancelled (its partial file deleted).
package com.downloader;

public interface OnCancelListener {

    void onCancel();
}
