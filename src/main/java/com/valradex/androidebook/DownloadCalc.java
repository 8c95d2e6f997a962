package com.valradex.androidebook;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.drfarhadi.tarh.R;

import java.io.File;

/**
 * Downloads the calculator pages (ascites-albumin-gradient.html, ...) that Calc2's books show. Calc2 stays beneath.
 */
public class DownloadCalc extends Activity {

    UnzipDownload task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);
        TextViewPlus text = findViewById(R.id.webtext);
        text.setText("در حال دانلود دیتابیس محاسبات ...");

        task = new UnzipDownload(this, "http://ebook-server.example/liberary/files/calc.zip",
                new File(Environment.getExternalStorageDirectory() + "/.unzipFolder/files/"), null);
        task.execute();
    }
}
