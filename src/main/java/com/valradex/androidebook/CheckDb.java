package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.drfarhadi.tarh.R;

import java.io.File;

/**
 * Tells whether the book databases are installed (databases/bookcontrol2.db, the file every book
 * screen checks) and, if not, offers their download (DownloadDbs).
 */
public class CheckDb extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_db);

        TextViewPlus status = findViewById(R.id.db_status);
        Button download = findViewById(R.id.db_download);

        boolean installed = new File("/data/data/" + getPackageName() + "/databases/bookcontrol2.db").exists();
        if (installed) {
            status.setText(R.string.checkdb_ok);
            download.setVisibility(View.GONE);
        } else {
            status.setText(R.string.checkdb_missing);
            download.setVisibility(View.VISIBLE);
        }
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CheckDb.this, DownloadDbs.class));
                finish();
            }
        });
    }
}
