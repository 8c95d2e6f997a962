package com.lorderel.lecturioo.step1.allinonevideo.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/** Network helpers of the video screens: GET of the course API, connectivity, RTL, view counts. */
public class JsonUtils {

    /** Ads are not shown by this app; the flag stays false. */
    public static boolean personalization_ad = false;

    public JsonUtils(Context context) {
    }

    /** The body of a GET of the URL, or null when it cannot be fetched. */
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
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The video screens are laid out right to left (Persian). */
    public void forceRTLIfSupported(Window window) {
        window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    /** A view count as shown in the lists: 950, 1.2K, 3.4M. */
    public static String Format(Integer number) {
        if (number < 1000) {
            return String.valueOf(number);
        }
        String[] suffix = {"K", "M", "B"};
        double value = number;
        int i = -1;
        while (value >= 1000 && i < suffix.length - 1) {
            value /= 1000;
            i++;
        }
        String text = String.format(Locale.ENGLISH, "%.1f", value);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + suffix[i];
    }

    /** No ad network is part of this app: the ad space stays empty. */
    public static void showPersonalizedAds(LinearLayout adLayout, Activity activity) {
    }

    public static void showNonPersonalizedAds(LinearLayout adLayout, Activity activity) {
    }
}
