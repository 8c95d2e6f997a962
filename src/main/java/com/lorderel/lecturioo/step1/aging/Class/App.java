/*
 * On startup, reads the "appid", "clientkey" and "apiaddress" strings from the default shared
 * preferences into local variables, with the same fallback text when a key is missing.
 */
package com.lorderel.lecturioo.step1.aging.Class;

import android.app.Application;
import android.preference.PreferenceManager;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        String appid = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("appid", "Some default value");
        String clientkey    = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("clientkey", "Some default value");
        String api    = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("apiaddress", "Some default value");

    }

}
