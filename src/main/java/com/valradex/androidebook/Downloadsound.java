package com.valradex.androidebook;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.drfarhadi.tarh.R;

import java.io.File;

/**
 * Downloads the heart and lung sounds (raw/*.mp3) that play and playq play. Sounds stays beneath.
 */
public class Downloadsound extends Activity {

    UnzipDownload task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);
        TextViewPlus text = findViewById(R.id.webtext);
        text.setText("در حال دانلود دیتابیس معاینه ...");

        task = new UnzipDownload(this, "http://ebook-server.example/liberary/files/sound.zip",
                new File(Environment.getExternalStorageDirectory() + "/.unzipFolder/files/"), null);
        task.execute();
    }
}
