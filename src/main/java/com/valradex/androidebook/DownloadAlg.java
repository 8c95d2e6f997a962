package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.drfarhadi.tarh.R;

import java.io.File;

/**
 * Downloads the algorithm images (algorithm/id1.jpg ... id209.jpg); CopyAlg then moves them into the databases folder and opens SeasonMenu18.
 */
public class DownloadAlg extends Activity {

    UnzipDownload task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);
        TextViewPlus text = findViewById(R.id.webtext);
        text.setText("در حال دانلود الگوریتم ها ...");

        task = new UnzipDownload(this, "http://ebook-server.example/liberary/files/alg.zip",
                new File(Environment.getExternalStorageDirectory() + "/.unzipFolder/files/"), new Intent(this, CopyAlg.class));
        task.execute();
    }
}
