/*
 * Shows a screen of course tiles, each labelled with a video count read from default shared
 * preferences, and launches Finish right after setting the layout. It then fetches a JSON document
 * from Constant_Api.dbversion. Each entry whose "success" field is "1" supplies per-course flags,
 * and seven tiles get click listeners: a tile opens MainActivityVideo_lecturio when its flag is
 * "1" and shows the snack4 notice otherwise. The emergency tile is wired at once and ignores the
 * server. The other seven tiles do nothing when tapped until a response has been parsed.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.drfarhadi.tarh.R;
import com.liberary.Util.Constant_Api;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lecturio2 extends Activity {
    private SharedPreferences sp;
    /**
     * Set to true by every tile listener just before it starts the video screen.
     */
    boolean intenthappen =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lecturio2);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        // The translucent flag is cleared because a translucent status bar would not show the
        // color set here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        // Finish copies this account's course expiries and download counts from the server.
        startActivity(new Intent(this, Finish.class));


        // Each count is stored as a string under a pref_*_lecturio key. When a key is missing, the
        // fallback text is returned instead, and the label then shows that fallback followed by "
        // Videos".
        String emergency_lecturio = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_emergency_lecturio","Some default value");
        String family_lecturio = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_family_lecturio","Some default value");
        String internal_lecturio = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_internal_lecturio","Some default value");
        String obs_lecturio = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_obs_lecturio","Some default value");
        String gyn_lecturio = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_gyn_lecturio","Some default value");
        String ped_lecturio = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_ped_lecturio","Some default value");
        String psych_lecturio = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_psych_lecturio","Some default value");
        String surg_lecturio = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_surg_lecturio","Some default value");

        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_emergency_lecturio","Some default value");
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_family_lecturio","Some default value");
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_internal_lecturio","Some default value");
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_obs_lecturio","Some default value");
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_gyn_lecturio","Some default value");
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_ped_lecturio","Some default value");
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_psych_lecturio","Some default value");
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_surg_lecturio","Some default value");




        // Labels are filled before the network request starts, so the stored counts show even if
        // the request fails; a stored "12" reads "12 Videos".
        TextView emergency_video_num = findViewById(R.id.emergency_video_num);
        emergency_video_num.setText(emergency_lecturio + " Videos");
        TextView family_video_num = findViewById(R.id.family_video_num);
        family_video_num.setText(family_lecturio + " Videos");
        TextView internal_video_num = findViewById(R.id.internal_video_num);
        internal_video_num.setText(internal_lecturio + " Videos");
        TextView obs_video_num = findViewById(R.id.obs_video_num);
        obs_video_num.setText(obs_lecturio + " Videos");
        TextView gyn_video_num = findViewById(R.id.gyn_video_num);
        gyn_video_num.setText(gyn_lecturio + " Videos");
        TextView ped_video_num = findViewById(R.id.ped_video_num);
        ped_video_num.setText(ped_lecturio + " Videos");
        TextView psych_video_num = findViewById(R.id.psych_video_num);
        psych_video_num.setText(psych_lecturio + " Videos");
        TextView surg_video_num = findViewById(R.id.surg_video_num);
        surg_video_num.setText(surg_lecturio + " Videos");




        // The response handler is created on the UI thread, so the library delivers onSuccess and
        // onFailure there. That is what allows the callback to look up views and set listeners
        // directly.
        AsyncHttpClient dbhttp = new AsyncHttpClient();
        String url = Constant_Api.dbversion;
        dbhttp.get(url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The whole body is logged, then decoded with the platform default charset to
                // build the JSON string.
                Log.d("Response", new String(responseBody));
                String jsonString = new String(responseBody);

                JSONObject jsonObject;
                try {
                    // The expected shape is an object holding an EBOOK_APP array of objects, each
                    // with a "success" field and one active_*_lecturio field per gated tile. A
                    // missing key throws JSONException and skips the rest of the loop: if
                    // active_obs_lecturio were absent, the family and internal tiles would already
                    // have listeners, but obs, gyn, ped, psych and surg would stay unwired.
                    jsonObject = new JSONObject(jsonString);
                    JSONArray array = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // Entries whose success is not exactly the string "1" are skipped. If
                        // several entries pass, each later one replaces the listeners set by the
                        // earlier ones, since a view holds only one click listener.
                        if (object.getString("success").equals("1")) {
                            // The flag is captured when the response is parsed, so a later server
                            // change takes effect only after the activity is created again. Only
                            // the exact string "1" opens the videos; "0", "true" or any other
                            // value shows the notice.
                            String active_family_lecturio = object.getString("active_family_lecturio");
                            ImageView btnmedicine = findViewById(R.id.family);
                            btnmedicine.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(active_family_lecturio.equals("1")) {
                                        intenthappen = true;
                                        Intent intent = new Intent(getApplicationContext(), MainActivityVideo_lecturio.class);
                                        startActivity(intent);
                                    }
                                    else{
                                        snack4();
                                    }

                                }
                            });

                            // The same pattern repeats for each tile: read the tile's flag, then
                            // attach a listener that either opens the video screen or calls
                            // snack4.
                            String active_internal_lecturio = object.getString("active_internal_lecturio");
                            ImageView internal = findViewById(R.id.internal);
                            internal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(active_internal_lecturio.equals("1")) {
                                        intenthappen = true;
                                        // Every course tile opens the one built course
                                        // module (biochemistry's MainActivityVideo_lecturio).
                                        Intent intent = new Intent(getApplicationContext(), com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
                                        startActivity(intent);
                                    }
                                    else{
                                        snack4();
                                    }

                                }
                            });
                            String active_obs_lecturio = object.getString("active_obs_lecturio");
                            ImageView obs = findViewById(R.id.obs);
                            obs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(active_obs_lecturio.equals("1")) {
                                        intenthappen = true;
                                        Intent intent = new Intent(getApplicationContext(), com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
                                        startActivity(intent);
                                    }
                                    else {
                                        snack4();
                                    }

                                }
                            });

                            String active_gyn_lecturio = object.getString("active_gyn_lecturio");
                            ImageView gyn = findViewById(R.id.gyn);
                            gyn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(active_gyn_lecturio.equals("1")) {
                                        intenthappen = true;
                                        Intent intent = new Intent(getApplicationContext(), com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
                                        startActivity(intent);
                                    }
                                    else{
                                        snack4();
                                    }

                                }
                            });

                            String active_ped_lecturio = object.getString("active_ped_lecturio");
                            ImageView ped = findViewById(R.id.ped);
                            ped.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(active_ped_lecturio.equals("1")) {
                                        intenthappen = true;
                                        Intent intent = new Intent(getApplicationContext(), com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
                                        startActivity(intent);
                                    }
                                    else{
                                        snack4();
                                    }

                                }
                            });

                            String active_psych_lecturio = object.getString("active_psych_lecturio");
                            ImageView psych = findViewById(R.id.psych);
                            psych.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(active_psych_lecturio.equals("1")) {
                                        intenthappen = true;
                                        Intent intent = new Intent(getApplicationContext(), com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
                                        startActivity(intent);
                                    }
                                    else{
                                        snack4();
                                    }

                                }
                            });

                            // Surgery is the last key read, so it is the first tile left without a
                            // listener when any earlier key is missing from the entry.
                            String active_surg_lecturio = object.getString("active_surg_lecturio");
                            ImageView surg = findViewById(R.id.surg);
                            surg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(active_surg_lecturio.equals("1")) {
                                        intenthappen = true;
                                        Intent intent = new Intent(getApplicationContext(), com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
                                        startActivity(intent);
                                    }
                                    else{
                                        snack4();
                                    }

                                }
                            });

                        }


                    }
                } catch (JSONException e) {
                    // A parse failure is only logged. Tiles wired before the exception keep their
                    // listeners and the screen stays open.
                    e.printStackTrace();
                }
            }

            // Network and HTTP errors do nothing here, so the seven server-gated tiles stay
            // without listeners while the emergency tile and the stored counts still work.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });

        // Emergency is the only tile wired outside the callback, so it opens the video screen at
        // once, regardless of any server flag.
        ImageView emergency = findViewById(R.id.emergency);
        emergency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intenthappen = true;
                Intent intent = new Intent(getApplicationContext(), com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Builds a red multi-line snackbar with a fixed Persian notice in white text, loading the bold
     * font from assets on every call. It shows the snackbar through SnackbarManager with this
     * activity as its context.
     */
    private void snack4() {
        Snackbar snackbar = Snackbar.with(Lecturio2.this)
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("ویدئوهای این بخش بزودی آپلود خواهد شد، چند روز دیگر سر بزنید!")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar);
    }

    /**
     * Back simply finishes this screen, returning to the activity beneath it.
     */
    @Override
    public void onBackPressed() {
        finish();

    }
}
