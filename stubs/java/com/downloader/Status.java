// Stand-in for PRDownloader (com.downloader, not served; see PRDownloader.java): the state PRDownloader.getStatus reports.
// UNKNOWN: no such download (never started, or finished, failed or cancelled).
package com.downloader;

public enum Status {
    RUNNING,
    PAUSED,
    UNKNOWN
}
