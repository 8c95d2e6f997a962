// Stand-in for PRDownloader (com.downloader, not served; see PRDownloader.java): why a download failed, handed to
// OnDownloadListener.onError.
package com.downloader;

public class Error {

    private final String message;

    Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
