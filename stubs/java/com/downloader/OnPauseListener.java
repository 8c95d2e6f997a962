// Stand-in for PRDownloader (com.downloader, not served; see PRDownloader.java): told on the main thread when a download
// has paused.
package com.downloader;

public interface OnPauseListener {

    void onPause();
}
