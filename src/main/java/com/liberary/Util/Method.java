package com.liberary.Util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.Window;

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
}
