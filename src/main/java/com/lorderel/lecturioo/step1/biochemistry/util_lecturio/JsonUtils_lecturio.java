package com.lorderel.lecturioo.step1.biochemistry.util_lecturio;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network and display helpers of the course screens: the course API is read with a plain GET.
 */
public class JsonUtils_lecturio {

    /** Nothing in the app sets it, so the ad calls it guards stay off. */
    public static boolean personalization_ad = false;

    private final Context context;

    public JsonUtils_lecturio(Context context) {
        this.context = context;
    }

    /** The body of a GET of the url, or null when the request fails. */
    public static String getJSONString(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void forceRTLIfSupported(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /** A view count in short form: 950, 1.2K, 3.4M. */
    public static String Format(Integer number) {
        int value = number;
        if (value < 1000) {
            return String.valueOf(value);
        }
        if (value < 1000000) {
            return shortForm(value / 1000.0) + "K";
        }
        return shortForm(value / 1000000.0) + "M";
    }

    private static String shortForm(double value) {
        long tenths = (long) (value * 10);
        return tenths % 10 == 0 ? String.valueOf(tenths / 10) : (tenths / 10) + "." + (tenths % 10);
    }

    /** The app carries no ad library: the ad row stays empty. */
    public static void showPersonalizedAds(LinearLayout adLayout, Activity activity) {
    }
}
