package com.valradex.androidebook;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.drfarhadi.tarh.R;

import java.io.File;

/**
 * Downloads the PDF files (pdf/DM.pdf, ...) of ContentMenu11, which stays beneath.
 */
public class DownloadPdf extends Activity {

    UnzipDownload task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);
        TextViewPlus text = findViewById(R.id.webtext);
        text.setText("در حال دانلود فایل های PDF ...");

        task = new UnzipDownload(this, "http://ebook-server.example/liberary/files/pdf.zip",
                new File(Environment.getExternalStorageDirectory() + "/.unzipFolder/files/"), null);
        task.execute();
    }
}
