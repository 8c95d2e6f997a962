// Stand-in for PRDownloader (com.downloader, not served; see PRDownloader.java): how far a download has got, in bytes.
// totalBytes is never 0 (callers divide by it): progress is only reported once the size is known.
package com.downloader;

public class Progress {

    public long currentBytes;
    public long totalBytes;

    Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
