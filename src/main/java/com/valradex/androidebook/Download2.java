package com.valradex.androidebook;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.drfarhadi.tarh.R;

import java.io.File;

/**
 * Downloads the lab test pages (lab/cbc.html, ...) of SeasonMenu19, which stays beneath.
 */
public class Download2 extends Activity {

    UnzipDownload task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);
        TextViewPlus text = findViewById(R.id.webtext);
        text.setText("در حال دانلود دیتابیس آزمایشات ...");

        task = new UnzipDownload(this, "http://ebook-server.example/liberary/files/lab.zip",
                new File(Environment.getExternalStorageDirectory() + "/.unzipFolder/files/"), null);
        task.execute();
    }
}
