package com.valradex.androidebook;

import android.app.Activity;
import android.os.Bundle;

import com.drfarhadi.tarh.R;

import java.io.File;

/**
 * Downloads the images of the problems book (a1.jpg ... a10.jpg) into the databases folder, where ContentMenu33 looks for them.
 */
public class DownloadProblems extends Activity {

    UnzipDownload task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);
        TextViewPlus text = findViewById(R.id.webtext);
        text.setText("در حال دانلود تصاویر مسائل ...");

        task = new UnzipDownload(this, "http://ebook-server.example/liberary/files/problems.zip",
                new File("/data/data/" + getPackageName() + "/databases/"), null);
        task.execute();
    }
}
