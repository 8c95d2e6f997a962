// Stand-in for PRDownloader (com.downloader, not served; see PRDownloader.java): told on the main thread when a download
// starts or resumes.
package com.downloader;

public interface OnStartOrResumeListener {

    void onStartOrResume();
}
