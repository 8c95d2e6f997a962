package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The work of the Download* screens: fetches one zip package from the server and unpacks it into
 * a folder, then opens the next screen (if any) and finishes the download screen.
 */
class UnzipDownload extends AsyncTask<Void, Void, Boolean> {

    private final Activity activity;
    private final String url;
    private final File folder;
    private final Intent next;

    UnzipDownload(Activity activity, String url, File folder, Intent next) {
        this.activity = activity;
        this.url = url;
        this.folder = folder;
        this.next = next;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != 200) {
                    return false;
                }
                InputStream in = connection.getInputStream();
                ZipInputStream zip = new ZipInputStream(in);
                ZipEntry entry;
                byte[] buf = new byte[8192];
                while ((entry = zip.getNextEntry()) != null) {
                    File file = new File(folder, entry.getName());
                    if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(file);
                    int len;
                    while ((len = zip.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    out.close();
                }
                zip.close();
                return true;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (done) {
            if (next != null) {
                activity.startActivity(next);
            }
        } else {
            Toast.makeText(activity, "دانلود انجام نشد! لطفا اتصال اینترنت خود را بررسی کنید.", Toast.LENGTH_LONG).show();
        }
        activity.finish();
    }
}
