// Stand-in for PRDownloader (com.downloader, not served: the library is only published on JitPack). A real download
// of a URL into dirPath/fileName on a background thread, with progress, pause (keeping the partial file), resume (an
// HTTP Range request from where it stopped), cancel (deleting the partial file), and every listener called on the
// main thread. The file is written as fileName.temp and renamed once complete.
package com.downloader;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PRDownloader {

    static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();
    static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Map<Integer, DownloadRequest> requests = new HashMap<>();
    private static int lastId;

    private PRDownloader() {
    }

    public static void initialize(Context context) {
        initialize(context, PRDownloaderConfig.newBuilder().build());
    }

    public static void initialize(Context context, PRDownloaderConfig config) {
        PRDownloader.config = config;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** RUNNING or PAUSED; UNKNOWN for an id that is not (or no longer) a download under way. */
    public static Status getStatus(int downloadId) {
        DownloadRequest request = get(downloadId);
        return request == null ? Status.UNKNOWN : request.getStatus();
    }

    public static void pause(int downloadId) {
        DownloadRequest request = get(downloadId);
        if (request != null) {
            request.pause();
        }
    }

    public static void resume(int downloadId) {
        DownloadRequest request = get(downloadId);
        if (request != null) {
            request.resume();
        }
    }

    public static void cancel(int downloadId) {
        DownloadRequest request;
        synchronized (requests) {
            request = requests.remove(downloadId);
        }
        if (request != null) {
            request.cancel();
        }
    }

    static int add(DownloadRequest request) {
        synchronized (requests) {
            int id = ++lastId;
            requests.put(id, request);
            return id;
        }
    }

    static void remove(int downloadId) {
        synchronized (requests) {
            requests.remove(downloadId);
        }
    }

    private static DownloadRequest get(int downloadId) {
        synchronized (requests) {
            return requests.get(downloadId);
        }
    }
}
