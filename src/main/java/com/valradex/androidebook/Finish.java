/*
 * Fetches this device's account record from a server, caches it in the default SharedPreferences,
 * then closes. onCreate joins the saved "PhoneNumber" preference with Settings.Secure.ANDROID_ID
 * into one key and sends it as the PhoneImei query parameter of an AsyncHttpClient GET. The
 * response handler parses the "EBOOK_APP" JSON array. Each entry whose "success" is "1" has its
 * per-subject expiry and download-count strings, earn, username and a last-online timestamp copied
 * into preferences, and then finishing() runs. Any other success value only calls finishing().
 * onCreate sets no content view.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.liberary.Util.Constant_Api;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nex3z.notificationbadge.NotificationBadge;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity with no layout of its own; it stays open until the sync callback or a back press calls
 * finish().
 */
public class Finish extends Activity {

    long currentappversion;
    public static String res = "";
    Dialog myDialog2;
    private ProgressDialog mProgressDialog;
    String version_code;
    String username;
    /**
     * The download counts here and the expiry strings on the next two lines are assigned from the
     * response inside the success branch and also written to preferences, so they hold the last
     * processed entry's values for as long as this instance lives.
     */
    String download, download_lecturio1, download_lecturio2,dl_biochemistry;
    String earn,Expire_biochemistry, Expire_anatomy,dl_anatomy;
    String expiredate, expiredate_lecturio1, expiredate_lecturio2;
    boolean intenthappen = false;
    String insert_zanan2, insert_atfal2, insert_ecgt2, insert_calc2, insert_qalb2, insert_noro2, insert_up2, insert_abr2, insert_dx2, insert_sam2, insert_noskhe2, insert_buydics2, insert_abg2, insert_dakheli2, insert_ddx2, insert_dic2, insert_guide2, insert_tarh2, insert_problem2, insert_sanford2, insert_up_online2, insert_upddx2, insert_algorithm2, insert_azmayesh2, insert_ofuni2;

    String lastonline, lastonline_time;

    Intent intent;
    String enter;

    private Context context;

    TextViewPlus title;

    ImageView header, b1;
    NotificationBadge badge;
    SharedPreferences.Editor editor, editor2;
    /**
     * Both constants hold the same text, so code passing either one to getSharedPreferences
     * reaches the same preferences file.
     */
    public static final String MainPP_SP = "MainPP_data";
    public static final String MainPP_SP2 = "MainPP_data";
    SharedPreferences prefs2;
    BottomNavigationView bottomNavigationView;
    public static Typeface sansb;

    ProgressDialog progressDialog, progressDialog2, progressDialog3;
    public static final int R_PERM = 2822;

    private static final String  TAfG = "MainMenuNew.java";
    LinearLayout earn_layout, eshterak, leader, profile, search, support;
    SharedPreferences preferences;

    private boolean networkOk;

    Typeface sans;

    /**
     * Public static values readable from other classes; none of the shown methods change them.
     */
    public static int tabnum = 9;
    public static int tabnum2 = 5;
    public static int tabnum3 = 7;
    public static int tabnum4 = 1;
    public static int tabnum5 = 8;
    public static int tabnum6 = 1;
    public static int tabnum7 = 5;
    public static int tabnum8 = 1;
    public static int tabnum9 = 2;
    public static int tabnum10 = 23;
    public static int tabnum11 = 1;
    public static int tabnum13 = 6;
    public static int tabnum18 = 10;
    public static int tabnum19 = 6;
    public static int tabnum33 = 1;

    TextView textEarn;
    Dialog myDialog;
    private FragmentManager fragmentManager;

    String PhoneNumber;

    private SharedPreferences sp;

    public static String PACKAGE_NAME;

    /**
     * Static, so the last sync time in epoch milliseconds is shared by every instance and outlives
     * this activity; it is set only when a success entry is processed.
     */
    public static long currentttime;

    private static final int REQUEST = 112;

    String Phone;

    String serial;

    public static int dbversion;

    private final String APP_ID = "YOUR_ADCOLONY_APP_ID";
    private final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
    private final String TAG = "AdColonyDemo";
    Context mContext = this;

    /**
     * Does all of its work at creation: savedInstanceState is never consulted, so the request is
     * sent again whenever the activity is created, including recreation after a configuration
     * change.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When no number has been saved, the literal default text is used, so a key is still built
        // but carries no saved phone number.
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("PhoneNumber", "Some default value");
        String myID = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The phone value comes first, so a saved 0912 and an ANDROID_ID of abc give the key
        // 0912abc; this joined string is what identifies the device in the request.
        myID = Phone + myID;

        // The key is appended without URL encoding, so the base in Constant_Api.readphoneimei must
        // already end where a query parameter can follow, for example with '?'.
        String imageurl = Constant_Api.readphoneimei + "PhoneImei=" + myID;

        AsyncHttpClient clientimage = new AsyncHttpClient();

        // Null params means no extra query parameters are added; results arrive only through the
        // two callbacks below.
        clientimage.get(imageurl, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                // new String(bytes) decodes with the platform default charset, which is UTF-8 on
                // Android.
                Log.d("Response", (new String(bytes)).toString());
                String mystring = new String(bytes);
                try {

                    // An empty or non-JSON body throws JSONException here and jumps to the catch,
                    // so nothing is stored and finishing() is never reached.
                    JSONObject obj =
                            new JSONObject(mystring);

                    // A missing "EBOOK_APP" key throws as well; an empty array skips the loop
                    // entirely, which also leaves the activity open.
                    JSONArray array = obj.getJSONArray("EBOOK_APP");

                    // finishing() runs inside the loop, once per entry; finish() only requests
                    // closing, so later entries are still read and can overwrite the same
                    // preference keys.
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject objno = array.getJSONObject(j);
                        // Only the exact text "1" counts as success; any other value, such as "0"
                        // or "true", takes the else branch.
                        String getsuccess = objno.getString("success");

                        if (getsuccess.equals("1")) {


                            // Each getString throws when its key is absent, so values saved before
                            // the missing key stay stored, while the rest of the entry, the
                            // timestamp and finishing() are skipped.
                            String Expire_pharma = objno.getString("Expire_pharma");
                            // Each line opens its own editor and apply() queues that single write;
                            // the stored names are the whole contract for these values in
                            // preferences, so renaming a key here separates it from anything that
                            // reads it.
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_pharma", Expire_pharma).apply();

                            String dl_pharma = objno.getString("dl_pharma");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_pharma", dl_pharma).apply();

                            String Expire_patho = objno.getString("Expire_patho");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_patho", Expire_patho).apply();

                            String dl_patho = objno.getString("dl_patho");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_patho", dl_patho).apply();


                            String Expire_behavioral = objno.getString("Expire_behavioral");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_behavioral", Expire_behavioral).apply();

                            String dl_behavioral = objno.getString("dl_behavioral");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_behavioral", dl_behavioral).apply();

                            String Expire_embryo = objno.getString("Expire_embryo");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_embryo", Expire_embryo).apply();

                            String dl_embryo = objno.getString("dl_embryo");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_embryo", dl_embryo).apply();

                            String Expire_epidemi = objno.getString("Expire_epidemi");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_epidemi", Expire_epidemi).apply();

                            String dl_epidemi = objno.getString("dl_epidemi");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_epidemi", dl_epidemi).apply();


                            String Expire_immun = objno.getString("Expire_immun");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_immun", Expire_immun).apply();

                            String dl_immun = objno.getString("dl_immun");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_immun", dl_immun).apply();

                            String Expire_genetic = objno.getString("Expire_genetic");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_genetic", Expire_genetic).apply();

                            String dl_genetic = objno.getString("dl_genetic");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_genetic", dl_genetic).apply();


                            String Expire_biology = objno.getString("Expire_biology");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_biology", Expire_biology).apply();

                            String dl_biology = objno.getString("dl_biology");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_biology", dl_biology).apply();

                            String Expire_microb = objno.getString("Expire_microb");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_microb", Expire_microb).apply();

                            String dl_microb = objno.getString("dl_microb");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_microb", dl_microb).apply();


                            String Expire_nut = objno.getString("Expire_nut");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_nut", Expire_nut).apply();

                            String dl_nut = objno.getString("dl_nut");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_nut", dl_nut).apply();

                            String Expire_aging = objno.getString("Expire_aging");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_aging", Expire_aging).apply();

                            String dl_aging = objno.getString("dl_aging");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_aging", dl_aging).apply();


                            // Preference names follow the JSON names with only the prefix swapped,
                            // e.g. Expire_physio_lect goes to prefexpire_physio_lect and
                            // dl_physio_lect to downloadnumber_physio_lect.
                            String Expire_physio_lect = objno.getString("Expire_physio_lect");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_physio_lect", Expire_physio_lect).apply();

                            String dl_physio_lect = objno.getString("dl_physio_lect");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_physio_lect", dl_physio_lect).apply();



                            String  Expire_histology = objno.getString("Expire_histology");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_histology", Expire_histology).apply();

                            String dl_histology = objno.getString("dl_histology");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_histology", dl_histology).apply();



                             // Unlike the subjects above, biochemistry and anatomy also land in
                             // fields, so they remain readable on this instance after the
                             // callback.
                             Expire_biochemistry = objno.getString("Expire_biochemistry");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_biochemistry",  Expire_biochemistry).apply();

                             dl_biochemistry = objno.getString("dl_biochemistry");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_biochemistry", dl_biochemistry).apply();


                             Expire_anatomy = objno.getString("Expire_anatomy");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_anatomy", Expire_anatomy).apply();

                             dl_anatomy = objno.getString("dl_anatomy");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_anatomy", dl_anatomy).apply();

                            // These eight values are all read before any of them is stored, so a
                            // missing key among them stops the entry before any of the eight is
                            // written.
                            earn = objno.getString("earn");

                            // The JSON key "Expire" maps to the preference "prefexpire" with no
                            // subject suffix, unlike the per-subject keys.
                            expiredate = objno.getString("Expire");

                            expiredate_lecturio1 = objno.getString("Expire_lecturio1");

                            expiredate_lecturio2 = objno.getString("Expire_lecturio2");

                            username = objno.getString("username");

                            download = objno.getString("download");

                            download_lecturio1 = objno.getString("download_lecturio1");
                            download_lecturio2 = objno.getString("download_lecturio2");

                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefearn", earn).apply();

                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire", expiredate).apply();

                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_lecturio1", expiredate_lecturio1).apply();

                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_lecturio2", expiredate_lecturio2).apply();

                            // username is saved under the same name as its JSON key.
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("username", username).apply();

                            //Save Number of download

                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber", download).apply();

                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_lecturio1", download_lecturio1).apply();

                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_lecturio2", download_lecturio2).apply();


                            // Stamped only after every field of the entry was read and queued for
                            // saving, so lastonlinetime marks a fully processed success entry; it
                            // is stored as the decimal text of the millis, e.g. 12345 becomes
                            // "12345".
                            currentttime = System.currentTimeMillis();

                            lastonline_time = String.valueOf(currentttime);

                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("lastonlinetime", lastonline_time).apply();



                            // Closes once this entry's data has been queued; the apply() writes
                            // are not tied to the activity and complete after it closes.
                            finishing();

                        } else {

                            // A non-success entry writes nothing, so values cached by an earlier
                            // sync stay as they were.
                            finishing();

                        }

                    }


                } catch (JSONException e) {
                    // Only prints the trace; the activity stays open and any values saved before
                    // the exception remain stored.
                    e.printStackTrace();
                }
            }

            // On a failed request nothing is written and the activity stays open until it is
            // closed another way, such as a back press.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });

    }




    /**
     * Closes the activity; the response handler calls it for every processed entry, success or
     * not.
     */
    public void finishing(){
        finish();
    }

    @Override
    public void onBackPressed() {
        // Closes directly; nothing here cancels the pending request, so its callback can still
        // write preferences after the activity is gone.
        finish();
    }



}
