package com.liberary.Util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.valradex.androidebook.DatabaseHandler;

/**
 * Helpers of the book library: the network check and the right-to-left window the library
 * screens use. An instance is bound to the screen that made it.
 */
public class Method {

    public Activity activity;

    public Method(Activity activity) {
        this.activity = activity;
    }

    // True when a network is connected.
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Lays the window out right to left where the platform supports it.
    public static void forceRTLIfSupported(Window window, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Downloads a library book (type "epub" or "pdf") into the library folder under its id, the path
     * BookDl opens it from, and records it as downloaded once the file is complete.
     */
    public void download(final String id, final String title, String cover, String author, String url, String type) {
        final Context context = activity.getApplicationContext();
        String dir = Environment.getExternalStorageDirectory() + "/data/data/.com.google.keyboard/";
        PRDownloader.initialize(context);
        Toast.makeText(context, "در حال دانلود " + title, Toast.LENGTH_SHORT).show();
        PRDownloader.download(url, dir, id).build().start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                new DatabaseHandler(context).addPdf(id);
                Toast.makeText(context, "دانلود " + title + " کامل شد", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Error error) {
                Toast.makeText(context, "دانلود کتاب با مشکل مواجه شد", Toast.LENGTH_LONG).show();
            }
        });
    }
}
