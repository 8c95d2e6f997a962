// Stand-in for PRDownloader (com.downloader, not served; see PRDownloader.java): one download, its listeners, and
// the background work: connect (with a Range request when resuming), write fileName.temp, report progress, stop
// when paused or cancelled, rename the file once complete.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {

    private final String url;
    private final String dirPath;
    private final String fileName;

    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    private int id;
    // guarded by this
    private Status status = Status.RUNNING;
    private boolean cancelled;
    private boolean working;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download in the background and returns its id (never 0). */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        if (!PRDownloader.config.databaseEnabled) {
            tempFile().delete();
        }
        id = PRDownloader.add(this);
        synchronized (this) {
            working = true;
        }
        PRDownloader.executor.execute(this::work);
        return id;
    }

    synchronized Status getStatus() {
        return status;
    }

    synchronized void pause() {
        if (status == Status.RUNNING) {
            status = Status.PAUSED;
        }
    }

    synchronized void resume() {
        if (status != Status.PAUSED) {
            return;
        }
        status = Status.RUNNING;
        if (!working) {
            working = true;
            PRDownloader.executor.execute(this::work);
        }
    }

    void cancel() {
        synchronized (this) {
            cancelled = true;
            if (working) {
                return; // the worker deletes the file and reports it when it stops
            }
        }
        tempFile().delete();
        post(this::deliverCancel);
    }

    private File tempFile() {
        return new File(dirPath, fileName + ".temp");
    }

    private synchronized boolean stopRequested() {
        return cancelled || status != Status.RUNNING;
    }

    private void work() {
        post(() -> {
            if (onStartOrResumeListener != null) {
                onStartOrResumeListener.onStartOrResume();
            }
        });
        File temp = tempFile();
        boolean complete = false;
        HttpURLConnection connection = null;
        try {
            new File(dirPath).mkdirs();
            long done = temp.length();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(PRDownloader.config.connectTimeout);
            connection.setReadTimeout(PRDownloader.config.readTimeout);
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                done = 0; // the whole file comes again
            }
            String lengthHeader = connection.getHeaderField("Content-Length");
            long total = lengthHeader == null ? -1 : done + Long.parseLong(lengthHeader.trim());
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp, done > 0)) {
                byte[] buffer = new byte[8192];
                long lastPercent = -1;
                while (!stopRequested()) {
                    int n = in.read(buffer);
                    if (n == -1) {
                        complete = true;
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    long percent = total > 0 ? done * 100 / total : -1;
                    if (total > 0 && percent != lastPercent) {
                        lastPercent = percent;
                        final Progress progress = new Progress(done, total);
                        post(() -> {
                            if (onProgressListener != null) {
                                onProgressListener.onProgress(progress);
                            }
                        });
                    }
                }
            }
            if (complete) {
                File file = new File(dirPath, fileName);
                file.delete();
                if (!temp.renameTo(file)) {
                    throw new IOException("cannot rename " + temp + " to " + file);
                }
            }
        } catch (IOException | RuntimeException e) {
            finish(temp, false, new Error(e.toString()));
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        finish(temp, complete, null);
    }

    /** After the worker stops: reports what stopped it (or carries on, if resumed meanwhile). */
    private void finish(File temp, boolean complete, final Error error) {
        final boolean wasCancelled;
        final boolean paused;
        synchronized (this) {
            wasCancelled = cancelled;
            paused = status == Status.PAUSED;
            if (!wasCancelled && !complete && error == null && !paused) {
                // paused and resumed before the worker saw the pause: go on from the partial file
                PRDownloader.executor.execute(this::work);
                return;
            }
            working = false;
        }
        if (wasCancelled) {
            temp.delete();
            post(this::deliverCancel);
        } else if (error != null) {
            PRDownloader.remove(id);
            if (!PRDownloader.config.databaseEnabled) {
                temp.delete();
            }
            post(() -> {
                if (onDownloadListener != null) {
                    onDownloadListener.onError(error);
                }
            });
        } else if (complete) {
            PRDownloader.remove(id);
            post(() -> {
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloadComplete();
                }
            });
        } else {
            post(() -> {
                if (onPauseListener != null) {
                    onPauseListener.onPause();
                }
            });
        }
    }

    private void deliverCancel() {
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
