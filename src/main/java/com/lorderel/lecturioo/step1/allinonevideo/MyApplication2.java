package com.lorderel.lecturioo.step1.allinonevideo;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Application base of the video part: com.valradex.androidebook.App (the manifest's application)
 * extends it, so the program creates it at start and getInstance() returns that instance.
 */
public class MyApplication2 extends Application {

    private static MyApplication2 mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication2 getInstance() {
        return mInstance;
    }

    private SharedPreferences prefs() {
        return getSharedPreferences("video_login", MODE_PRIVATE);
    }

    public boolean getIsLogin() {
        return prefs().getBoolean("IsLogin", false);
    }

    public void saveIsLogin(boolean flag) {
        prefs().edit().putBoolean("IsLogin", flag).apply();
    }

    /** The user is known to the servers by the phone number stored at sign-in. */
    public String getUserId_2() {
        return PreferenceManager.getDefaultSharedPreferences(this).getString("PhoneNumber", "");
    }
}
