package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.drfarhadi.tarh.R;

import java.io.File;

/**
 * Downloads the book databases (bookN.db, bookcontrol2.db and the pages the books open) as one zip
 * and unzips it into /sdcard/.unzipFolder/files, then hands on to CopyDbs, which copies the
 * databases into databases/.
 */
public class DownloadDbs extends Activity {

    static final String URL_DBS = "http://ebook-server.example/liberary/dbs/books.zip";
    UnzipDownload task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wait);
        // CopyDbs writes into databases/, which a fresh install does not have yet
        new File("/data/data/" + getPackageName() + "/databases").mkdirs();
        // the zip holds files/..., so it unzips into /sdcard/.unzipFolder/files
        task = new UnzipDownload(this, URL_DBS, new File(Environment.getExternalStorageDirectory(), ".unzipFolder"),
                new Intent(this, CopyDbs.class));
        task.execute();
    }
}
