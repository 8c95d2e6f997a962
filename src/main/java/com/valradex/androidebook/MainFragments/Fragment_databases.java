/*
 * Builds a screen of reference-database icons whose badges, visibility and tap targets all come
 * from stored preferences, with one network check for a newer UpToDate version. onViewCreated does
 * all the wiring in one pass: it hides the whole layout for some network countries, hides
 * per-database badge images whose stored status is not 1, hides icons switched off in default
 * preferences, and attaches click listeners that start each database's activity. The upddx icon
 * runs a trial state machine over the preferences pref_upddx_set and pref_uptodateddx_expire,
 * falling back to the two popup builders that share the single myDialog. checkdb chooses between a
 * content menu and download screens from which files exist.
 */
package com.valradex.androidebook.MainFragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drfarhadi.tarh.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valradex.androidebook.Activity_access;
import com.valradex.androidebook.Bmj;
import com.valradex.androidebook.BuyUpddxchecker;
import com.valradex.androidebook.ContentMenu33;
import com.valradex.androidebook.DownloadDbs;
import com.valradex.androidebook.DownloadProblems;
import com.valradex.androidebook.IranWait;
import com.valradex.androidebook.Lexi;
import com.valradex.androidebook.Nejm;
import com.valradex.androidebook.PersianDigitConverter;
import com.valradex.androidebook.Sanford;
import com.valradex.androidebook.TextViewPlus;
import com.valradex.androidebook.Up;
import com.valradex.androidebook.Uptodate;
import com.valradex.androidebook.upddx;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_databases extends Fragment {
    /**
     * One Dialog shared by showdialog1 and showdialog2; each call replaces its content view before
     * showing it, so only one popup is built at a time.
     */
    Dialog myDialog;

    /**
     * Reused scratch holder for whichever per-database status preferences file was read last;
     * listeners and the network callback overwrite it freely.
     */
    private SharedPreferences sp;
    /**
     * Set to true by most launch handlers just before they start an activity.
     */
    boolean intenthappen = false;
    /**
     * Holds the most recent Intent built by checkdb.
     */
    Intent intent;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this must
     * stay even though it is empty.
     */
    public Fragment_databases(){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_databases, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Created per view creation with the hosting activity as context, so the popups belong to
        // that activity's window.
        myDialog = new Dialog(getActivity());
        // The telephony service reports the ISO country code of the current mobile network, which
        // decides whether the whole database list is shown by default.
        TelephonyManager tm = (TelephonyManager) (getActivity().getSystemService(getContext().TELEPHONY_SERVICE));
        String countryCodeValue = tm.getNetworkCountryIso();
        // The four comparisons cover every letter case of "ir"; when none matches, the list is
        // shown only if the user preference below allows it.
        if (!(countryCodeValue.equals("ir") || countryCodeValue.equals("Ir") || countryCodeValue.equals("iR") || countryCodeValue.equals("IR"))) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            // The default "0" means the list stays hidden outside the matching country unless
            // pref_show_dbs was explicitly set to "1".
            String NumDrugValue = pref.getString("pref_show_dbs", "0");

            if(!NumDrugValue.equals("1")) {
                LinearLayout e = (LinearLayout) view.findViewById(R.id.all);
                // GONE removes the container and all its icons from layout, not just from view.
                e.setVisibility(View.GONE);

            }

        }

        // Each database keeps its own preferences file with an int "status"; a missing value reads
        // as 0, so a badge is hidden until status 1 has been stored.
        SharedPreferences statusPrefs = getContext().getApplicationContext().getSharedPreferences("userpSanford",0);
        if(statusPrefs.getInt("status",0)== 1){

        }
        else {
            ImageView v = (ImageView)view.findViewById(R.id.vsanford);
            v.setVisibility(View.GONE);
        }
        statusPrefs = getContext().getApplicationContext().getSharedPreferences("userpup_online",0);
        SharedPreferences sp1 = getContext().getApplicationContext().getSharedPreferences("userpup",0);
        // The UpToDate badge stays if either the userpup or the userpup_online file has status 1.
        if(statusPrefs.getInt("status",0)== 1 || sp1.getInt("status",0)== 1){

        }
        else {
            ImageView v = (ImageView)view.findViewById(R.id.vuptodate);
            v.setVisibility(View.GONE);
        }
        statusPrefs = getContext().getApplicationContext().getSharedPreferences("userplexi",0);
        if(statusPrefs.getInt("status",0)== 1){

        }
        else {
            ImageView v = (ImageView)view.findViewById(R.id.vlexi);
            v.setVisibility(View.GONE);
        }
        statusPrefs = getContext().getApplicationContext().getSharedPreferences("userpupddx",0);
        if(statusPrefs.getInt("status",0)== 1){

        }
        else {
            ImageView v = (ImageView)view.findViewById(R.id.vupddx);
            v.setVisibility(View.GONE);
        }
        statusPrefs = getContext().getApplicationContext().getSharedPreferences("userpbmj",0);
        if(statusPrefs.getInt("status",0)== 1){

        }
        else {
            ImageView v = (ImageView)view.findViewById(R.id.vbmj);
            v.setVisibility(View.GONE);
        }
        statusPrefs = getContext().getApplicationContext().getSharedPreferences("userpaccessmedicine",0);
        SharedPreferences sp1c = getContext().getApplicationContext().getSharedPreferences("userpaccesscardio",0);
        SharedPreferences sp2c = getContext().getApplicationContext().getSharedPreferences("userpaccessgyn",0);
        SharedPreferences sp3c = getContext().getApplicationContext().getSharedPreferences("userpaccessneuro",0);
        SharedPreferences sp4c = getContext().getApplicationContext().getSharedPreferences("userpaccessped",0);
        SharedPreferences sp5c = getContext().getApplicationContext().getSharedPreferences("userpaccessped",0);
        SharedPreferences sp6c = getContext().getApplicationContext().getSharedPreferences("userpaccesspharm",0);
        // The access badge stays if any one of these access-related files has status 1; all of
        // them must be non-1 to hide it.
        if(statusPrefs.getInt("status",0)== 1 || sp1c.getInt("status",0)== 1 || sp2c.getInt("status",0)== 1 ||sp3c.getInt("status",0)== 1 ||sp4c.getInt("status",0)== 1 ||sp5c.getInt("status",0)== 1 || sp6c.getInt("status",0)== 1){

        }
        else {
            ImageView v = (ImageView)view.findViewById(R.id.vaccess);
            v.setVisibility(View.GONE);
        }

        statusPrefs = getContext().getApplicationContext().getSharedPreferences("userpnejm",0);
        if(statusPrefs.getInt("status",0)== 1){

        }
        else {
            ImageView v = (ImageView)view.findViewById(R.id.vnejm);
            v.setVisibility(View.GONE);
        }


        // Declared final so the asynchronous version callback below can toggle them after
        // onViewCreated returns.
        final TextViewPlus up_update = (TextViewPlus)view.findViewById(R.id.uptodatetext_update);
        final TextViewPlus santext_update = (TextViewPlus)view.findViewById(R.id.santext_update);
        ImageView up = (ImageView) view.findViewById(R.id.uptodate);
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pref_uptodate_online selects between two flows: "1" routes through the status
                // files, anything else, including the default text, opens Uptodate directly.
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
                String NumDrugValue = pref.getString("pref_uptodate_online", "Some default value");
                if (NumDrugValue.equals("1")) {
                    sp = getContext().getApplicationContext().getSharedPreferences("userpup", 0);

                    // userpup is checked before userpup_online; status 1 in either opens IranWait,
                    // and only when both are non-1 does the Up activity open.
                    if (sp.getInt("status", 0) == 1) {
                        intenthappen = true;
                        Intent intent = new Intent(getContext().getApplicationContext(), IranWait.class);
                        startActivity(intent);
                    } else {
                        sp = getContext().getApplicationContext().getSharedPreferences("userpup_online", 0);
                        if (sp.getInt("status", 0) == 1) {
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

        // Shows the update badge when the server reports a newer UpToDate version
        AsyncHttpClient clientup = new AsyncHttpClient();
        // The request runs asynchronously; a null params argument sends a plain GET, and onFailure
        // ignores all errors, so the badge simply stays in its layout state.
        clientup.get("http://ebook-server.example/liberary/uptodate_version.php", null, new
                com.loopj.android.http.AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The response can arrive after the fragment has been detached; returning
                        // here avoids dereferencing a missing context or activity below.
                        if (getContext() == null || getActivity() == null) {
                            return;
                        }
                        Log.d("Response", new String(responseBody));
                        String json = new String(responseBody);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Expects an object holding an "EBOOK_APP" array whose entries carry
                            // uptodate_version as a numeric string; a missing key or non-JSON body
                            // lands in the JSONException handler.
                            JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                String list_name = jo.getString("uptodate_version");
                                long indexup = Long.parseLong(list_name);
                                sp = getContext().getApplicationContext().getSharedPreferences("userpup", 0);

                                // The comparison only matters for users whose userpup status is 1;
                                // others never see the update badge.
                                if (sp.getInt("status", 0) == 1) {
                                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    String NumDrugValue = prefs.getString("prefuptodate_version", "Some default value");
                                    // Reading again with a null default distinguishes "never
                                    // stored" from the placeholder default above, so parsing only
                                    // runs when a version was actually saved.
                                    if (prefs.getString("prefuptodate_version", null) != null) {
                                        long numberOfItemToDisplay = Long.parseLong(NumDrugValue);

                                        // Example: stored version "3" and server version "5" gives
                                        // 3 < 5, so the update text appears and the Sanford text
                                        // is hidden; stored "5" and server "5" changes nothing.
                                        if (numberOfItemToDisplay < indexup) {
                                            sp = getContext().getApplicationContext().getSharedPreferences("userpup", 0);
                                            if (sp.getInt("status", 0) == 1) {

                                                up_update.setVisibility(View.VISIBLE);
                                                santext_update.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    }

                                }
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }


                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }

                });


        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        // Defaults to "1", so Lexi is shown unless the preference holds some other value.
        String NumDrugValue = pref.getString("pref_active_lexi", "1");
        ImageView l = (ImageView) view.findViewById(R.id.lexi);

        if (NumDrugValue.equals("1")) {

        } else {
            // INVISIBLE keeps the icon, label and badge slots in the layout so the surrounding
            // icons do not shift; it also replaces any GONE set on vlexi earlier.
            l.setVisibility(View.INVISIBLE);
            TextViewPlus t = (TextViewPlus) view.findViewById(R.id.lexitext);
            t.setVisibility(View.INVISIBLE);
            ImageView v = (ImageView)view.findViewById(R.id.vlexi);
            v.setVisibility(View.INVISIBLE);
        }


        // The listener is attached whether or not the icon was hidden above.
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                intenthappen = true;

                Intent intent = new Intent(getContext().getApplicationContext(), Lexi.class);
                startActivity(intent);
            }
        });

        pref = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        // Same show/hide rule as Lexi, keyed by pref_active_access with default "1".
        NumDrugValue = pref.getString("pref_active_access", "1");
        ImageView m = (ImageView) view.findViewById(R.id.access);
        if (NumDrugValue.equals("1")) {

        } else {
            // INVISIBLE here overrides the GONE set on vaccess earlier, so its slot keeps its
            // space while hidden.
            m.setVisibility(View.INVISIBLE);
            TextViewPlus t = (TextViewPlus) view.findViewById(R.id.accesstext);
            t.setVisibility(View.INVISIBLE);
            ImageView v = (ImageView)view.findViewById(R.id.vaccess);
            v.setVisibility(View.INVISIBLE);
        }

        m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intenthappen = true;

                Intent intent = new Intent(getContext().getApplicationContext(), Activity_access.class);
                startActivity(intent);
            }
        });

        pref = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        // Same show/hide rule, keyed by pref_active_bmj with default "1".
        NumDrugValue = pref.getString("pref_active_bmj", "1");
        ImageView b = (ImageView) view.findViewById(R.id.bmj);
        if (NumDrugValue.equals("1")) {

        } else {
            b.setVisibility(View.INVISIBLE);
            TextViewPlus t = (TextViewPlus) view.findViewById(R.id.bmjtext);
            t.setVisibility(View.INVISIBLE);
            ImageView v = (ImageView)view.findViewById(R.id.vbmj);
            v.setVisibility(View.INVISIBLE);
        }


        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intenthappen = true;

                Intent intent = new Intent(getContext().getApplicationContext(), Bmj.class);
                startActivity(intent);
            }
        });

        pref = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        // Same show/hide rule, keyed by pref_active_nejm with default "1".
        NumDrugValue = pref.getString("pref_active_nejm", "1");
        ImageView n = (ImageView) view.findViewById(R.id.nejm);
        if (NumDrugValue.equals("1")) {

        } else {
            n.setVisibility(View.INVISIBLE);
            TextViewPlus t = (TextViewPlus) view.findViewById(R.id.nejmtext);
            t.setVisibility(View.INVISIBLE);

            ImageView v = (ImageView)view.findViewById(R.id.vnejm);
            v.setVisibility(View.INVISIBLE);
        }


        n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intenthappen = true;

                Intent intent = new Intent(getContext().getApplicationContext(), Nejm.class);
                startActivity(intent);

            }
        });


        // Sanford has no enable preference on this screen; its icon is always clickable.
        ImageView san = (ImageView) view.findViewById(R.id.sanford);
        san.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intenthappen = true;

                Intent intent = new Intent(getContext().getApplicationContext(), Sanford.class);
                startActivity(intent);
            }
        });


        ImageView upddx = (ImageView) view.findViewById(R.id.upddx);
        upddx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored status of 1 skips the trial logic entirely and opens upddx.
                sp = getContext().getApplicationContext().getSharedPreferences("userpupddx", 0);
                if (sp.getInt("status", 0) == 1) {
                    intenthappen = true;

                    Intent intent = new Intent(getContext().getApplicationContext(), upddx.class);


                    startActivity(intent);
                } else {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
                    // "1" marks that the trial was already accepted through showdialog1; any other
                    // value, including the default, shows the offer popup.
                    String NumDrugValue = prefs.getString("pref_upddx_set", "Some default value");
                    if (NumDrugValue.equals("1")) {
                        // Trial already started: stored expiry time in milliseconds
                        String savedString = prefs.getString("pref_uptodateddx_expire", "Some default value");
                        // The stored expiry is compared against the current epoch milliseconds;
                        // for example expiry 1000 with now 2000 means the trial has ended, while
                        // expiry 3000 would still be active and shows showdialog2.
                        long n = System.currentTimeMillis();
                        if (Long.parseLong(savedString) <= n) {
                            sp = getContext().getApplicationContext().getSharedPreferences("userpupddx", 0);
                            // Status is read again after expiry; 1 opens upddx, otherwise the
                            // purchase checker opens.
                            if (sp.getInt("status", 0) == 1) {
                                Intent intent = new Intent(getContext().getApplicationContext(), upddx.class);


                                startActivity(intent);
                            } else {

                                Intent intent = new Intent(getContext().getApplicationContext(), BuyUpddxchecker.class);


                                startActivity(intent);
                            }
                        } else {
                            showdialog2();
                        }
                    } else {
                        showdialog1();
                    }


                }
            }
        });
    }


    /**
     * Does nothing; every click in this screen is handled by the anonymous listeners set up in
     * onViewCreated.
     */
    public void onClick(View v) {

    }

    /**
     * Builds the first-time trial offer: only btn1 stays visible as the confirm button, btn2 and
     * btn3 are hidden, and txtclose dismisses without starting anything.
     */
    public void showdialog1() {
        myDialog.setContentView(R.layout.custompopup_test);
        TextView txtclose = myDialog.findViewById(R.id.txtclose);
        myDialog.setCancelable(true);
        Button btn2 = myDialog.findViewById(R.id.btn3);
        btn2.setVisibility(View.GONE);
        // The title view is looked up by the androidx.media title id, so custompopup_test must
        // give its title view that id or text will be null.
        TextView text = myDialog.findViewById(androidx.media.R.id.title);
        text.setText(PersianDigitConverter.PerisanNumber("\u062a\u0633\u062a 24 \u0633\u0627\u0639\u062a\u0647 UpToDate DDx Checker"));
        txtclose.setText("X");
        TextView text1 = myDialog.findViewById(R.id.subtitle);
        text1.setText(PersianDigitConverter.PerisanNumber("\u0628\u0627 \u0632\u062f\u0646 \u0631\u0648\u06cc \u062f\u06a9\u0645\u0647 \u062a\u0627\u06cc\u06cc\u062f \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u062c\u0647\u062a \u062a\u0633\u062a \u0628\u0647 \u0645\u062f\u062a 24 \u0633\u0627\u0639\u062a \u0628\u0647 UpToDate DDx Checker \u062f\u0633\u062a\u0631\u0633\u06cc \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u06cc\u062f. "));
        TextView text3 = myDialog.findViewById(R.id.subtitle2);
        // Clears the second subtitle so no text from the layout shows there.
        text3.setText(PersianDigitConverter.PerisanNumber(""));
        Button btn21 = myDialog.findViewById(R.id.btn2);
        btn21.setVisibility(View.GONE);
        Button btn1 = myDialog.findViewById(R.id.btn1);
        btn1.setText("\u062a\u0627\u06cc\u06cc\u062f");
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming shows a toast, opens upddx and then stores pref_upddx_set as "1", so
                // the next tap on the upddx icon takes the trial-started branch instead of this
                // popup.
                Toast.makeText(getActivity(), PersianDigitConverter.PerisanNumber("\u062a\u0633\u062a 24 \u0633\u0627\u0639\u062a\u0647 UpToDate DDx Checker \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u0641\u0639\u0627\u0644 \u0634\u062f!"), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getActivity(), upddx.class);
                startActivity(intent);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                prefs.edit().putString("pref_upddx_set", "1").apply();
            }
        });
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }

    /**
     * Builds the popup for a still-running trial: btn1 enters upddx and btn2 opens the purchase
     * checker, both left visible because setContentView inflates a fresh layout and drops the
     * hiding done by showdialog1.
     */
    public void showdialog2() {
        myDialog.setContentView(R.layout.custompopup_test);
        TextView txtclose = myDialog.findViewById(R.id.txtclose);
        myDialog.setCancelable(true);
        // Uses the same androidx.media title id as showdialog1, with the same requirement on the
        // layout.
        TextView text = myDialog.findViewById(androidx.media.R.id.title);
        text.setText(PersianDigitConverter.PerisanNumber("\u062a\u0633\u062a 24 \u0633\u0627\u0639\u062a\u0647 UpToDate DDx Checker"));
        txtclose.setText("X");
        TextView text1 = myDialog.findViewById(R.id.subtitle);
        text1.setText(PersianDigitConverter.PerisanNumber("\u062f\u0633\u062a\u0631\u0633\u06cc \u0622\u0632\u0645\u0627\u06cc\u0634\u06cc \u0628\u0647 UpToDate DDx Checker \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u0647\u0645\u0686\u0646\u0627\u0646 \u0628\u0631\u0642\u0631\u0627\u0631 \u0627\u0633\u062a."));
        TextView text2 = myDialog.findViewById(R.id.subtitle2);
        text2.setText(PersianDigitConverter.PerisanNumber("\u062f\u0631 \u0635\u0648\u0631\u062a \u062a\u0645\u0627\u06cc\u0644 \u0628\u0647 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u062f\u0633\u062a\u0631\u0633\u06cc \u0622\u0632\u0645\u0627\u06cc\u0634\u06cc  \u062f\u06a9\u0645\u0647 \u0648\u0631\u0648\u062f \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f \u0648 \u062f\u0631 \u0635\u0648\u0631\u062a \u062a\u0645\u0627\u06cc\u0644 \u0628\u0647 \u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc \u062f\u0627\u0626\u0645\u06cc UpToDate DDx Checker \u0628\u0631\u0627\u06cc \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u062e\u0648\u062f \u0631\u0648\u06cc \u062f\u06a9\u0645\u0647 \u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc \u06a9\u0644\u06cc\u06a9 \u0646\u0645\u0627\u06cc\u06cc\u062f."));
        Button btn21 = myDialog.findViewById(R.id.btn2);
        Button btn1 = myDialog.findViewById(R.id.btn1);
        btn1.setText("\u0648\u0631\u0648\u062f");
        btn21.setText("\u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc");
        // Entering only shows a toast and starts upddx; it writes no preferences, so the expiry
        // check repeats on every tap.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), PersianDigitConverter.PerisanNumber("\u0634\u0645\u0627 \u062f\u0631 \u062d\u0627\u0644 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u062a\u0633\u062a 24 \u0633\u0627\u0639\u062a\u0647 UpToDate DDx Checker \u0647\u0633\u062a\u06cc\u062f!"), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getActivity(), upddx.class);
                startActivity(intent);
            }
        });
        // Opens the purchase checker without dismissing the dialog.
        btn21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BuyUpddxchecker.class);
                startActivity(intent);
            }
        });
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        // Same transparent background as showdialog1 so both popups look alike.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }

    /**
     * Shows a multi-line dark-grey snackbar with white text, using the application context rather
     * than the activity.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getContext().getApplicationContext())
                        .color(Color.DKGRAY) // change the background color
                        .type(SnackbarType.MULTI_LINE)
                        .text("\u0627\u06cc\u0646 \u0642\u0633\u0645\u062a \u062f\u0631 \u0622\u067e\u062f\u06cc\u062a \u0628\u0639\u062f\u06cc \u0627\u0636\u0627\u0641\u0647 \u062e\u0648\u0627\u0647\u062f \u0634\u062f")
                        .textColor(Color.WHITE)); // text color
    }

    /**
     * Picks a destination from files in the app's databases directory: no bookcontrol2.db opens
     * DownloadDbs; with it present the content menu opens, and DownloadProblems is stacked on top
     * when a10.jpg is absent.
     */
    private void checkdb() {
        // The path is built by hand from the package name under the app's data directory rather
        // than through a context lookup.
        File database = new File("/data/data/" + getActivity().getPackageName() + "/databases/bookcontrol2.db");
        if (database.exists()) {
            File file;
            file = new File("/data/data/" + getActivity().getPackageName() + "/databases/a10.jpg");
            intent = new Intent(getContext().getApplicationContext(), ContentMenu33.class);
            // The menu is started before the download check so that DownloadProblems, when needed,
            // lands on top of it and going back returns to the menu.
            startActivity(intent);
            if (!file.exists()) {
                intent = new Intent(getContext().getApplicationContext(), DownloadProblems.class);
                startActivity(intent);
            }
        } else {
            intent = new Intent(getContext().getApplicationContext(), DownloadDbs.class);
            startActivity(intent);
        }
    }

}
