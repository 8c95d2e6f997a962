package com.liberary.Util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens a library EPUB that is already on the device (downloaded by Method.download into the
 * library folder under the book's id) in the device's EPUB reader.
 */
public class DownloadEpub {

    private final Activity activity;

    public DownloadEpub(Activity activity) {
        this.activity = activity;
    }

    public void pathEpub(String fileUrl, String id) {
        File file = new File(Environment.getExternalStorageDirectory() + "/data/data/.com.google.keyboard/", id);
        if (!file.exists()) {
            Toast.makeText(activity, "فایل کتاب روی دستگاه پیدا نشد", Toast.LENGTH_LONG).show();
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".bookprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/epub+zip");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "برنامه ای برای خواندن EPUB نصب نیست", Toast.LENGTH_LONG).show();
        }
    }
}
