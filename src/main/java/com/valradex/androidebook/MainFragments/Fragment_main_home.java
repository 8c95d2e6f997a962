/*
 * Builds the home screen of tiles. On attach it casts the host activity to six click-callback
 * interfaces; onViewCreated then hides groups of tiles by network country and preference flags. It
 * sends each tile either to a host callback or straight to an activity launch, and starts an HTTP
 * request for a remote version number. When the JSON reply has a version newer than the one saved
 * in default preferences and the "userpup" status is 1, an update label is shown and a
 * neighbouring label is hidden. Click handlers re-read their preferences on every tap, so flag
 * changes made elsewhere apply without rebuilding the view.
 */
package com.valradex.androidebook.MainFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.drfarhadi.tarh.R;
import com.liberary.Activity.MainActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valradex.androidebook.Activity_access;
import com.valradex.androidebook.IranWait;
import com.valradex.androidebook.Lexi;
import com.valradex.androidebook.MainMenuVideos;
import com.valradex.androidebook.TextViewPlus;
import com.valradex.androidebook.Up;
import com.valradex.androidebook.Uptodate;
import com.mobsandgeeks.saripaar.Validator;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.sdsmdg.tastytoast.TastyToast;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_main_home extends Fragment {
    /**
     * Host-activity callbacks filled in onAttach; the tx, dx, databeses, learn and dics tiles
     * forward their clicks through click2 to click6.
     */
    imageClick click;
    imageClick2 click2;
    imageClick3 click3;
    imageClick4 click4;
    imageClick5 click5;
    DialogFragment myDialog ;
    imageClick6 click6;

    TextView textaccount, textphone;
    LinearLayout  edit,sharebanner ;
    TextView  profileFullName, share, moshahede, dl ;
    /**
     * Set to true by several click handlers just before they start an activity.
     */
    boolean intenthappen = false ;

    Intent intent;
    android.content.Context context;

    /**
     * Shared by the uptodate click handler and the HTTP success callback; each points it at a
     * preferences file before reading, so it holds whichever file was opened last.
     */
    private SharedPreferences sp;

    SharedPreferences.Editor editor;
    SharedPreferences preferences,prefusername;
    private Validator validator;



    /**
     * The host activity must implement all six imageClick interfaces; if any one is missing, its
     * cast throws ClassCastException here, before the view exists.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        click = (imageClick) activity;
        click2 = (imageClick2) activity;
        click3 = (imageClick3) activity;
        click4 = (imageClick4) activity;
        click5 = (imageClick5) activity;
        click6 = (imageClick6) activity;

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main_home, container, false);

        return view;

    }

    @Override
    public void onViewCreated(@NonNull final View v, @Nullable Bundle savedInstanceState) {
        myDialog = new DialogFragment();
        TelephonyManager tm = (TelephonyManager) this.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String networkcodes = tm.getNetworkCountryIso();

        // Outside the "ir" network country (any letter case), the tiles stay only if default
        // preference pref_show_dbs is exactly "1". Its default "0" hides the databases, uptodate,
        // access, sanford, library and video tiles with their labels, plus the YourID1 view.
        if (!networkcodes.equals("ir")&&!networkcodes.equals("Ir")&&!networkcodes.equals("iR")&&!networkcodes.equals("IR")){

            SharedPreferences sharedPrefpermission;
            sharedPrefpermission = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            String timeFromPreferences10 = sharedPrefpermission.getString("pref_show_dbs", "0");
            if (!timeFromPreferences10.equals("1")){
                ((ImageView)v.findViewById(R.id.databeses)).setVisibility(View.GONE);
                ((TextViewPlus)v.findViewById(R.id.databeses_t)).setVisibility(View.GONE);

                ((ImageView)v.findViewById(R.id.uptodate)).setVisibility(View.GONE);
                ((ImageView)v.findViewById(R.id.access)).setVisibility(View.GONE);
                ((TextViewPlus)v.findViewById(R.id.access_medicine)).setVisibility(View.GONE);
                ((TextViewPlus)v.findViewById(R.id.uptodatetext)).setVisibility(View.GONE);

                ((ImageView)v.findViewById(R.id.sanford)).setVisibility(View.GONE);
                ((TextViewPlus)v.findViewById(R.id.sanfordtext)).setVisibility(View.GONE);

                ((ImageView)v.findViewById(R.id.lib)).setVisibility(View.GONE);
                ((TextViewPlus)v.findViewById(R.id.libtext)).setVisibility(View.GONE);
                ((ImageView)v.findViewById(R.id.film)).setVisibility(View.GONE);
                ((TextViewPlus)v.findViewById(R.id.videostext)).setVisibility(View.GONE);
                // Looked up as a plain View, so this works whatever widget type YourID1 is.
                v.findViewById(R.id.YourID1).setVisibility(View.GONE);


            }
        }

        // The tx tile does nothing itself and forwards the tapped view to the host through click2.
        ImageView twitter = (ImageView) v.findViewById(R.id.tx);
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click2.imageClicked2(v);

            }
        });

        // Declared final so the anonymous HTTP handler below can change their visibility when the
        // reply arrives.
        final TextViewPlus up_update = (TextViewPlus) v.findViewById(R.id.uptodatetext_update);
        final  TextViewPlus santext_update = (TextViewPlus) v.findViewById(R.id.santext_update);

        ImageView uptodate=(ImageView) v.findViewById(R.id.uptodate);
        uptodate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                SharedPreferences sharedPrefuptodate;
                sharedPrefuptodate = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
                // A missing pref_uptodate_online reads as the placeholder and so counts as "not
                // 1", which opens Uptodate.
                String timeFromPreferencesuptodate = sharedPrefuptodate.getString("pref_uptodate_online", "Some default value");

                // With the online flag "1", IranWait opens if the "userpup" status is 1, or else
                // if the "userpup_online" status is 1; if both are 0 or missing, Up opens.
                // Example: flag "1", userpup 0, userpup_online 1 opens IranWait.
                if (timeFromPreferencesuptodate.equals("1")) {
                    sp = getContext().getApplicationContext().getSharedPreferences("userpup", Context.MODE_PRIVATE);
                    int checkup = sp.getInt("status", 0); //0 when the value is missing
                    if (checkup == 1) {
                        intenthappen = true;
                        Intent intent = new Intent(getContext().getApplicationContext(), IranWait.class);
                       startActivity(intent);
                    } else {
                        sp = getContext().getApplicationContext().getSharedPreferences("userpup_online", Context.MODE_PRIVATE);
                        int checkupOnline = sp.getInt("status", 0); //0 when the value is missing
                        if (checkupOnline == 1) {
                            intenthappen = true;
                            Intent intent = new Intent(getContext().getApplicationContext(), IranWait.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext().getApplicationContext(), Up.class);
                            startActivity(intent);
                        }

                    }
                } else {
                    Intent intent = new Intent(getContext().getApplicationContext(), Uptodate.class);
                    startActivity(intent);
                }
            }
        });


        // A fresh request is sent every time the view is created; the reply is handled
        // asynchronously in the handler below.
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://med-app.example/liberary/uptodate_version.php", null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The reply can come back after the fragment has left its activity; returning when
                // either is null keeps the code below from reaching a missing context.
                if (getContext() == null || getActivity() == null) {
                    return;
                }
                // called when the request succeeded
                Log.d("Response", new String(responseBody));

                String response = new String(responseBody); //string
                try {
                    JSONObject object = new JSONObject(response);
                    // Expects an object holding an "EBOOK_APP" array whose entries carry
                    // "uptodate_version" as a numeric string; a missing key or malformed JSON
                    // jumps to the catch below.
                    JSONArray name = object.getJSONArray("EBOOK_APP");

                    // Each array entry is compared on its own, so the update label appears if any
                    // entry is newer than the saved version.
                    for (int i = 0; i < name.length(); i++) {
                        JSONObject tmp = name.getJSONObject(i);
                        long version = Long.parseLong(tmp.getString("uptodate_version"));
                        sp = getContext().getApplicationContext().getSharedPreferences("userpup", Context.MODE_PRIVATE);
                        int check = sp.getInt("status", 0);
                        if (check == 1) {
                            SharedPreferences sharedPrefuptodate_version;
                            sharedPrefuptodate_version = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                            String timeFromPreferencesuptodate_version = sharedPrefuptodate_version.getString("prefuptodate_version", "Some default value");
                            // The second read with a null default tells a missing key apart from a
                            // saved one, so the comparison runs only once prefuptodate_version has
                            // been stored. Example: saved "5" and remote "7" gives 5 < 7, which
                            // shows uptodatetext_update and makes santext_update invisible while
                            // keeping its space; saved "7" changes nothing.
                            if (sharedPrefuptodate_version.getString("prefuptodate_version", null) != null) {
                                if (Long.parseLong(timeFromPreferencesuptodate_version) < version) {
                                    sp = getContext().getApplicationContext().getSharedPreferences("userpup", Context.MODE_PRIVATE);
                                    int checkup = sp.getInt("status", 0); //0 when the value is missing
                                    if (checkup == 1) {
                                        up_update.setVisibility(View.VISIBLE);
                                        santext_update.setVisibility(View.INVISIBLE);

                                    }
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    // Parse errors are only printed, and both labels keep their layout visibility.
                    e.printStackTrace();
                }
            }

            // A failed request is ignored, so the update labels stay as the layout set them.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });


        ImageView sanford=(ImageView) v.findViewById(R.id.sanford);
        sanford.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                intenthappen = true ;

                // The sanford tile launches Lexi directly instead of going through a host
                // callback.
                Intent intent = new Intent(getContext().getApplicationContext(), Lexi.class);
                startActivity(intent);

            }
        });

        ImageView lib=(ImageView) v.findViewById(R.id.lib);
        lib.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                intenthappen = true ;

                // The library tile opens the library module's MainActivity, the same target used
                // by the learn screen.
                Intent intent = new Intent(getContext().getApplicationContext(), MainActivity.class);
                startActivity(intent);

            }
        });




        ImageView film = (ImageView) v.findViewById(R.id.film);
        film.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPrefvideos;
                sharedPrefvideos = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
                String timeFromPreferencesNewvideo = sharedPrefvideos.getString("pref_video_new", "Some default value");

                // Same rule as the learn screen: "1" only shows the notice toast, and any other
                // value opens MainMenuVideos.
                if (timeFromPreferencesNewvideo.equals("1")) {
                    TastyToast.makeText(getContext().getApplicationContext().getApplicationContext(), "بخش ویدئوها بزودی پس از آپلود ویدئوها فعال می شود!" , TastyToast.LENGTH_LONG, TastyToast.SUCCESS);

                } else {
                    Intent intent = new Intent(getContext().getApplicationContext(), MainMenuVideos.class);
                    startActivity(intent);
                }
            }
        });

        // These four tiles hand the tapped view to the host through click3 to click6 and leave the
        // reaction to the activity.
        ImageView dx = (ImageView) v.findViewById(R.id.dx);
        dx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click3.imageClicked3(v);
            }
        });
        ImageView databeases = (ImageView) v.findViewById(R.id.databeses);
        databeases.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click4.imageClicked4(v);
            }
        });
        ImageView learn = (ImageView) v.findViewById(R.id.learn);
        learn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click5.imageClicked5(v);

            }
        });
        ImageView dics = (ImageView) v.findViewById(R.id.dics);
        dics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click6.imageClicked6(v);

            }
        });


        //hide Access Medicine when it is marked active
        SharedPreferences sharedPreferencesModeUptodate;
        // Runs after the country check, so either rule can hide the access tile; here the value
        // "1" hides it whatever the country.
        sharedPreferencesModeUptodate = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String ModeUptodate = sharedPreferencesModeUptodate.getString("pref_active_access", "Some default value");

        if (ModeUptodate.equals("1")) {
            ((ImageView) v.findViewById(R.id.access)).setVisibility(View.GONE);
            ((TextViewPlus) v.findViewById(R.id.access_medicine)).setVisibility(View.GONE);
        }

        //for Open Access Medicine
        ImageView access = (ImageView) v.findViewById(R.id.access);
        access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPreferencesModeAccess;
                sharedPreferencesModeAccess = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
                String ModeAccess = sharedPreferencesModeAccess.getString("pref_active_access", "Some default value");

                // The flag is checked again on tap, so Activity_access opens only while
                // pref_active_access is not "1", even if the tile is still on screen.
                if (!ModeAccess.equals("1")) {

                    Intent intent = new Intent(getContext().getApplicationContext(), Activity_access.class);
                    startActivity(intent);

                }
            }
        });


    }


    /**
     * Shows a dark multi-line snackbar with white text taken from a string resource; snack2 and
     * snack4 use the same style with literal messages.
     */
    private void snack() {

        SnackbarManager.show(
                Snackbar.with(getContext().getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(R.string.exittoast)
                        .textColor(Color.WHITE) // change the text color

        );
    }

    private void snack2() {

        SnackbarManager.show(
                Snackbar.with(getContext().getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دیتابیس آپتودیت از روی حافظه پاک شد.")
                        .textColor(Color.WHITE) // change the text color

        );
    }

    private void snack3() {

        // Uses a red background instead of dark gray; the rest of the styling matches the other
        // snackbar helpers.
        SnackbarManager.show(
                Snackbar.with(getContext().getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دیتابیس آپتودیت روی حافظه گوشی شما ذخیره نشده است.")
                        .textColor(Color.WHITE) // change the text color

        );
    }

    private void snack4() {

        SnackbarManager.show(
                Snackbar.with(getContext().getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا چند لحظه صبر کنید، در حال پاک کردن دیتابیس آپتودیت ...")
                        .textColor(Color.WHITE) // change the text color

        );
    }

    public void onClick(View v) {

    }


    /**
     * Each callback contract has one method that takes the tapped view; onAttach casts the host
     * activity to every one of them.
     */
    public interface imageClick {
        void imageClicked(View view);
    }

    public interface imageClick2 {
        void imageClicked2(View view);
    }

    public interface imageClick3 {
        void imageClicked3(View view);
    }

    public interface imageClick4 {
        void imageClicked4(View view);
    }

    public interface imageClick5 {
        void imageClicked5(View view);
    }

    public interface imageClick6 {
        void imageClicked6(View view);
    }

}
