package com.valradex.androidebook;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.drfarhadi.tarh.R;

import java.io.File;

/**
 * Downloads ECG: the images of the ECG lessons (aneu.jpg, pmit.jpg, strain.jpg, ...), sgar.html and lvh.html. The callers (Fragment_dx, Ecg, Ecg2) stay beneath and open them.
 */
public class DownloadEcg extends Activity {

    UnzipDownload task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);
        TextViewPlus text = findViewById(R.id.webtext);
        text.setText("در حال دانلود تصاویر آموزش ECG ...");

        task = new UnzipDownload(this, "http://ebook-server.example/liberary/files/ecg.zip",
                new File(Environment.getExternalStorageDirectory() + "/.unzipFolder/files/"), null);
        task.execute();
    }
}
