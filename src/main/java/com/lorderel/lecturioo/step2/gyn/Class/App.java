/*
 * Application subclass whose onCreate reads three string settings from the default shared
 * preferences, keyed appid, clientkey and apiaddress. Each falls back to the same placeholder text
 * when its key is absent.
 */
package com.lorderel.lecturioo.step2.gyn.Class;

import android.app.Application;
import android.preference.PreferenceManager;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        String myAppId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("appid", "Some default value");
        String myClientKey = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("clientkey", "Some default value");
        String myApiAddress = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("apiaddress", "Some default value");

    }


}
