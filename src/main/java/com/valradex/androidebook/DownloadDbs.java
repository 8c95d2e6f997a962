package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.drfarhadi.tarh.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads the book databases (bookN.db, bookcontrol2.db and the pages the books open) as one zip
 * and unzips it into /sdcard/.unzipFolder/files, then hands on to CopyDbs, which copies the
 * databases into databases/.
 */
public class DownloadDbs extends Activity {

    static final String URL_DBS = "http://ebook-server.example/liberary/dbs/books.zip";
    DownloadTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wait);
        task = new DownloadTask();
        task.execute(URL_DBS);
    }

    class DownloadTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... urls) {
            // the zip holds files/..., so it unzips into /sdcard/.unzipFolder/files
            File root = new File(Environment.getExternalStorageDirectory(), ".unzipFolder");
            try {
                HttpURLConnection con = (HttpURLConnection) new URL(urls[0]).openConnection();
                if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return false;
                ZipInputStream zin = new ZipInputStream(new BufferedInputStream(con.getInputStream()));
                try {
                    byte[] buf = new byte[8192];
                    for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                        File out = new File(root, e.getName());
                        if (e.isDirectory()) {
                            out.mkdirs();
                            continue;
                        }
                        out.getParentFile().mkdirs();
                        OutputStream os = new FileOutputStream(out);
                        try {
                            for (int n; (n = zin.read(buf)) > 0; )
                                os.write(buf, 0, n);
                        } finally {
                            os.close();
                        }
                    }
                } finally {
                    zin.close();
                }
                return true;
            } catch (IOException e) {
                Log.e("DownloadDbs", "download failed", e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            if (ok) {
                // CopyDbs writes into databases/, which a fresh install does not have yet
                new File("/data/data/" + getPackageName() + "/databases").mkdirs();
                startActivity(new Intent(DownloadDbs.this, CopyDbs.class));
            } else {
                Toast.makeText(DownloadDbs.this, "دانلود انجام نشد، اتصال اینترنت خود را بررسی کنید", Toast.LENGTH_LONG).show();
            }
            finish();
        }
    }
}
