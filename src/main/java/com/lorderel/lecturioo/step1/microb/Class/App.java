/*
 * At application start, reads the appid, clientkey and apiaddress strings from the default shared
 * preferences into local variables, using the text "Some default value" when a key is missing.
 */
package com.lorderel.lecturioo.step1.microb.Class;

import android.app.Application;
import android.preference.PreferenceManager;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        String appid = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("appid", "Some default value");
        String clientkey = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("clientkey", "Some default value");
        String apiaddress = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("apiaddress", "Some default value");

    }

}
