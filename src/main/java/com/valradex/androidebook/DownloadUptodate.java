package com.valradex.androidebook;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.drfarhadi.tarh.R;

import java.io.File;

/**
 * Downloads the offline UpToDate pages (google.map/UpToDate.htm, ...) that IranWait and Iran open.
 */
public class DownloadUptodate extends Activity {

    UnzipDownload task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);
        TextViewPlus text = findViewById(R.id.webtext);
        text.setText("در حال دانلود UpToDate آفلاین ...");

        task = new UnzipDownload(this, "http://ebook-server.example/liberary/files/uptodate.zip",
                new File(Environment.getExternalStorageDirectory() + "/.medscape/files/"), null);
        task.execute();
    }
}
