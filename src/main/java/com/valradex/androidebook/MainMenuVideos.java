/*
 * Hosts the video section as four tabbed fragment pages and keeps account and price data in shared
 * preferences in step with a remote server. onCreate checks the network, starts the asynchronous
 * read_db request, runs a version check, styles the window, and then builds the pager and its tabs
 * in that order. Server replies land in the default shared preferences for other screens to read.
 * Any reply element whose "success" is not "1" leads through preupdate and profileUpdate to
 * loginpref, which wipes the stored account data and sends the user to Activity_GetNumber. All
 * network calls are asynchronous, so onCreate finishes before any reply is handled.
 */
package com.valradex.androidebook;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.drfarhadi.tarh.R;
import com.google.android.material.tabs.TabLayout;
import com.liberary.Util.Constant_Api;
import com.liberary.Util.Method;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valradex.androidebook.MainFragments.Fragment_main_video;
import com.valradex.androidebook.MainFragments.Fragment_main_video_ecg;
import com.valradex.androidebook.MainFragments.Fragment_main_video_series;
import com.valradex.androidebook.MainFragments.Fragment_main_video_skills;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.sdsmdg.tastytoast.TastyToast;
import com.lorderel.lecturioo.step1.allinonevideo.Activity_GetNumber;
import com.lorderel.lecturioo.step1.allinonevideo.Activity_dl;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements the four click callbacks from Fragment_main_video so the home page can move the
 * pager. Fragments hold no reference to the ViewPager and reach it only through these methods.
 */
public class MainMenuVideos extends AppCompatActivity implements Fragment_main_video.imageClick,Fragment_main_video.imageClick2,Fragment_main_video.imageClick3,Fragment_main_video.imageClick4{
    Intent intent;
    boolean intenthappen = false;
     Typeface sans;
    /**
     * Public and static, so other classes can read it without a reference to this activity;
     * nothing in this class assigns it.
     */
    public static Typeface sansb;
    private ProgressDialog mProgressDialog;
    LinearLayout eshterak,support;
    private ViewPager viewPager;
    /**
     * Filled by readphone1 from the server reply just before each value is written to the default
     * preferences; preupdate also sets enter and PhoneNumber.
     */
    String download,expiredate,username,enter,PhoneNumber;
    String earn,download_lecturio1,expiredate_lecturio1,download_lecturio2,expiredate_lecturio2;
    private static final String sourceFileName = "MainMenuNew.java";
    private FragmentManager fragmentManager;
    ImageView header;
    /**
     * Static and assigned in onCreate, so it stays null until the first instance of this activity
     * has been created.
     */
    public static String PACKAGE_NAME;
    TextViewPlus title;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Static holder; readphone1 takes its own parameter of the same name, which shadows this field
     * inside that method.
     */
    public static String res = "";

    /**
     * Wraps the base context before the activity uses it, so views inflated later pick up the font
     * settings handled by CalligraphyContextWrapper.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The page indexes follow the order in setupViewPager: 1 is the skills page, 2 the ECG page
     * and 3 the series page.
     */
    @Override
    public void imageClicked(View view) {
        viewPager.setCurrentItem(1);
    }
    @Override
    public void imageClicked2(View view) {
        viewPager.setCurrentItem(2);
    }
    @Override
    public void imageClicked3(View view) {
        viewPager.setCurrentItem(3);
    }
    @Override
    public void imageClicked4(View view) {
        viewPager.setCurrentItem(4);
    }

    /**
     * Runs setup in a fixed order. The network check comes first, so read_db can start, or the
     * offline dialog appear, before the rest of the UI is wired.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        setContentView(R.layout.main_activity_videos);
        super.onCreate(bundle);

        ImageView light = findViewById(R.id.light);
        // Starts the blink animation on the light image as soon as the layout is set.
        light.startAnimation(AnimationUtils.loadAnimation(this,R.anim.blink));

        // Sets the layout direction from an "en" locale, so the screen lays out left to right even
        // when the device language is right to left.
        Configuration config = getResources().getConfiguration();
        Locale locale = new Locale("en");
        config.setLayoutDirection(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        // The first-run flag is read here before the write below sets it to false, so this read
        // still sees true on the very first launch.
        SharedPreferences wmbPreference = getSharedPreferences("PREFERENCELab", MODE_PRIVATE);
        boolean isFirstRun = wmbPreference.getBoolean("isFirstRunLab", true);
        // Online, read_db only starts the request; the reply is handled later on the callback.
        // Offline, a dialog blocks the screen, and because it cannot be cancelled the user must
        // press one of its two buttons.
        if(Method.isNetworkAvailable(this)) {
            read_db();
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("")
                    .setMessage("اتصال به اینترنت برقرار نمی باشد")
                    .setCancelable(false)
                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                        // Positive button: opens Activity_dl, and this activity stays under it in
                        // the task.
                        public void onClick(final DialogInterface dialog, final int id) {
                            Intent intent=new Intent(MainMenuVideos.this,Activity_dl.class);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        // Negative button: closes this activity.
                        public void onClick(final DialogInterface dialog, final int id) {
                            finish();
                        }
                    });

            final AlertDialog alert = builder.create();
            alert.show();

            // The dialog buttons only exist once the dialog is shown, so recoloring has to come
            // after show().
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
        }

        // Always stores false for the first-run flag, whether the network check passed or not.
        // commit() writes to storage before the method returns.
        SharedPreferences runprefe = getSharedPreferences("PREFERENCELab", MODE_PRIVATE);
        runprefe.edit().putBoolean("isFirstRunLab", false).commit();

        PACKAGE_NAME = getApplicationContext().getPackageName();

       // Check for update
        PACKAGE_NAME = getApplicationContext().getPackageName();
        // Starts a version check against a remote text file. The result is handled inside
        // WVersionManager.
        WVersionManager versionManager = new WVersionManager(this);
        versionManager.setVersionContentUrl("http://lessons.example/version.txt");
        versionManager.checkVersion();


        // Status bar and navigation bar colors exist only from Lollipop on. The bars are made
        // transparent and the gradient drawable is set as the window background, so the gradient
        // shows behind them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            Drawable background = getResources().getDrawable(R.drawable.statusbar_gradient2);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }

        PACKAGE_NAME = getApplicationContext().getPackageName();

        // Prepared here but not started in this class.
        intent= new Intent(this,WelcomeActivity.class);

        fragmentManager=getSupportFragmentManager();

        title=findViewById(R.id.title);

        support=(LinearLayout)findViewById(R.id.support);
        eshterak=(LinearLayout)findViewById(R.id.eshterak);

        // The pager must have its adapter before setupWithViewPager. That call builds one tab per
        // adapter page, and setupTabIcons needs tabs 0 to 3 to exist already.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Uses black for both the selected and unselected text colors, so tab text looks the same
        // whichever tab is selected.
        tabLayout.setTabTextColors(Color.BLACK, Color.BLACK);


        setupTabIcons();

        // The support layout opens the Goftino activity on top of this one.
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainMenuVideos.this, Goftino.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Keeps fragments and titles in two parallel lists. Index i of one list always matches index i
     * of the other, because addFrag is the only method that changes them and it appends to both.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Called by FragmentPagerAdapter when it needs a fragment for a page; the position range
         * is 0 to getCount() - 1.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Append only. The call order sets page order, so the first added fragment is page 0.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Fetches the current prices and per-subject values from the server and copies them into the
     * default preferences. The reply must be an object with an "EBOOK_APP" array. Each element
     * with success "1" is copied field by field. Any other element triggers preupdate, which can
     * log the user out. A missing field throws JSONException, which stops the loop; values already
     * applied stay stored.
     */
    public void read_db() {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = "http://www.lessons.example/videos/dbversion.php";

        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset, both for the log and for
                // parsing.
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);

                try {
                    // For example, {"EBOOK_APP":[{"success":"1","price1":"10",...}]} stores "10"
                    // under "price1". {"EBOOK_APP":[{"success":"0"}]} calls preupdate instead.
                    JSONObject json = new JSONObject(response);
                    JSONArray jsonArray = json.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("success").equals("1")) {

                            // All nine price fields are read before anything is written. If one is
                            // missing, none of the price keys from this element are stored.
                            final String price1 = jsonObject.getString("price1");
                            final String price2 = jsonObject.getString("price2");
                            final String price3 = jsonObject.getString("price3");
                            final String price4 = jsonObject.getString("price4");
                            final String priceall = jsonObject.getString("priceall");
                            final String price2all = jsonObject.getString("price2all");
                            final String price3all = jsonObject.getString("price3all");
                            final String price4all = jsonObject.getString("price4all");
                            final String pricedaemiall = jsonObject.getString("pricedaemiall");

                            // Price values are stored under the same key names they have in the
                            // JSON. Each apply() writes in the background through its own editor.
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("price2", price2).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("price3", price3).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("price4", price4).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("priceall", priceall).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("price2all", price2all).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("price3all", price3all).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("price4all", price4all).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pricedaemiall", pricedaemiall).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("price1", price1).apply();


                            // Per-subject values follow one pattern from here on: JSON key X is
                            // stored under "pref_" + X. For example, "surg_lecturio" is stored as
                            // "pref_surg_lecturio". A missing key throws at its read, so the
                            // subjects before it are already stored and the ones after it are
                            // skipped.
                            final String emergency_lecturio = jsonObject.getString("emergency_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_emergency_lecturio", emergency_lecturio).apply();

                            final String family_lecturio = jsonObject.getString("family_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_family_lecturio", family_lecturio).apply();

                            final String internal_lecturio = jsonObject.getString("internal_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_internal_lecturio", internal_lecturio).apply();

                            final String obs_lecturio = jsonObject.getString("obs_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_obs_lecturio", obs_lecturio).apply();

                            final String gyn_lecturio = jsonObject.getString("gyn_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_gyn_lecturio", gyn_lecturio).apply();

                            final String ped_lecturio = jsonObject.getString("ped_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_ped_lecturio", ped_lecturio).apply();

                            final String psych_lecturio = jsonObject.getString("psych_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_psych_lecturio", psych_lecturio).apply();

                            final String surg_lecturio = jsonObject.getString("surg_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_surg_lecturio", surg_lecturio).apply();



                            final String anatomy_lecturio = jsonObject.getString("anatomy_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_anatomy_lecturio", anatomy_lecturio).apply();

                            final String histology_lecturio = jsonObject.getString("histology_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_histology_lecturio", histology_lecturio).apply();

                            final String aging_lecturio = jsonObject.getString("aging_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aging_lecturio", aging_lecturio).apply();

                            final String behavioral_lecturio = jsonObject.getString("behavioral_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_behavioral_lecturio", behavioral_lecturio).apply();

                            final String biochemistry_lecturio = jsonObject.getString("biochemistry_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_biochemistry_lecturio", biochemistry_lecturio).apply();

                            final String biology_lecturio = jsonObject.getString("biology_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_biology_lecturio", biology_lecturio).apply();

                            final String embryo_lecturio = jsonObject.getString("embryo_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_embryo_lecturio", embryo_lecturio).apply();

                            final String epidemi_lecturio = jsonObject.getString("epidemi_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_epidemi_lecturio", epidemi_lecturio).apply();

                            final String genetic_lecturio = jsonObject.getString("genetic_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_genetic_lecturio", genetic_lecturio).apply();

                            final String immun_lecturio = jsonObject.getString("immun_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_immun_lecturio", immun_lecturio).apply();

                            final String microb_lecturio = jsonObject.getString("microb_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_microb_lecturio", microb_lecturio).apply();

                            final String nut_lecturio = jsonObject.getString("nut_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_nut_lecturio", nut_lecturio).apply();

                            final String patho_lecturio = jsonObject.getString("patho_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_patho_lecturio", patho_lecturio).apply();

                            final String pharma_lecturio = jsonObject.getString("pharma_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_pharma_lecturio", pharma_lecturio).apply();

                            final String physio_lect_lecturio = jsonObject.getString("physio_lect_lecturio");
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_physio_lect_lecturio", physio_lect_lecturio).apply();
                        } else {
                            // A non-success element makes the server treat this device as not
                            // logged in, and the logout path starts.
                            preupdate();
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // Failures are ignored, so the preferences keep the values from the last successful
            // reply.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                    error) {

            }
        });
    }


    /**
     * Replaces each tab's view with an inflated custom_tab TextView. getTabAt(0..3) is non-null
     * only because setupViewPager added exactly four pages and setupWithViewPager ran first. The
     * variable names are not in index order: tabFour goes to index 2 and tabThree to index 3.
     */
    private void setupTabIcons() {

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);

        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText("UMSLE");
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText("معاینه و مهارت های بالینی");
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabFour = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabFour.setText("ECG");
        tabLayout.getTabAt(2).setCustomView(tabFour);

        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabThree.setText("فیلم و سریال پزشکی");
        tabLayout.getTabAt(3).setCustomView(tabThree);

    }

    /**
     * The page order here decides the indexes used by the imageClicked callbacks and by
     * setupTabIcons. The titles given are what getPageTitle returns, but the custom tab views
     * cover them on screen.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new Fragment_main_video(), "Home");
        adapter.addFrag(new Fragment_main_video_skills(), "Treatment");
        adapter.addFrag(new Fragment_main_video_ecg(), "Diagnosis");
        adapter.addFrag(new Fragment_main_video_series(), "Diagnosis");
        viewPager.setAdapter(adapter);
    }

    /**
     * Empties the back stack, then swaps f1 into R.id.Container under the tag name and shows name
     * as the title. popBackStack() is asynchronous, so the loop queues one pop per entry counted
     * at the start, and those pops run before or together with the new transaction rather than
     * right away.
     */
    public void loadFrag(Fragment f1, String name, FragmentManager fm) {

        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }

        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.Container, f1, name);
        ft.commit();
        title.setText(name);
    }

    /**
     * Closes the activity at once, without popping any fragment back stack entries first.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Does nothing if the activity has no support action bar.
     */
    public void setToolbarTitle(String Title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setTitle(Title);
        }
    }

    /**
     * Looks up the account linked to the given PhoneImei value and copies its fields into the
     * default preferences. Some keys are renamed on the way, for example "download" becomes
     * "downloadnumber" and "Expire" becomes "prefexpire". As in read_db, an element with a success
     * value other than "1" calls preupdate, and a missing field stops parsing with the earlier
     * writes kept.
     */
    public void readphone1(String res) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The value is appended to the URL exactly as given, with no encoding.
        String url = Constant_Api.readphoneimei + "PhoneImei=" + res;

        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);


                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray jsonArray = json.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("success").equals("1")) {
                            // Fields are assigned to activity fields in order. If a read fails
                            // partway, the fields set before it keep their new values, but none of
                            // this element's values reach the preferences.
                            earn = jsonObject.getString("earn");
                            expiredate = jsonObject.getString("Expire");
                            expiredate_lecturio1 = jsonObject.getString("Expire_lecturio1");
                            expiredate_lecturio2 = jsonObject.getString("Expire_lecturio2");
                            username = jsonObject.getString("username");
                            download = jsonObject.getString("download");
                            download_lecturio1 = jsonObject.getString("download_lecturio1");
                            download_lecturio2 = jsonObject.getString("download_lecturio2");


                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefearn", earn).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire", expiredate).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_lecturio1", expiredate_lecturio1).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_lecturio2", expiredate_lecturio2).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("username", username).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber", download).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_lecturio1", download_lecturio1).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_lecturio2", download_lecturio2).apply();


                        } else {
                            preupdate();

                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // Network failures are ignored, so the stored account values stay as they were.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                    error) {

            }
        });
    }


     /**
      * Sends enter "0" for the stored phone number. If no number was ever stored, the literal
      * fallback text is sent in its place.
      */
     private void preupdate() {

         enter = "0";
         SharedPreferences prefmail = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
         PhoneNumber= prefmail.getString("PhoneNumber", "Some default value");
         profileUpdate(PhoneNumber, enter);

    }

    /**
     * Reports the enter value to the server and, when the reply confirms it, logs the user out on
     * this device. Both values are appended to the URL as they are, with no encoding. In each
     * element, "msg" is read before "success". A reply without "msg" throws before the check, so
     * no logout happens.
     */
    public void profileUpdate(String PhoneNumber, String enter) {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = Constant_Api.enter0 + "&Phone=" + PhoneNumber + "&enter=" + enter;

        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);

                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray jsonArray = json.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String msg = jsonObject.getString("msg");
                        if (jsonObject.getString("success").equals("1")) {


                        // Clears the stored data first, then shows a warning toast, opens
                        // Activity_GetNumber and finishes this activity. Because commit() is
                        // synchronous, the cleared state is on disk before the next screen starts.
                        loginpref();


                            TastyToast.makeText(getApplicationContext(), "با دستگاه دیگری به حساب کاربری خود وارد شده اید، نمی توانید همزمان با دو دستگاه از یک حساب کاربری استفاده نمایید.", TastyToast.LENGTH_LONG, TastyToast.WARNING);


                        Intent intent = new Intent(getApplicationContext(), Activity_GetNumber.class);
                        startActivity(intent);
                        finish();


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                    error) {

            }
        });

    }

    /**
     * Clears every preference file in this list with synchronous commit(), and removes the same
     * account keys from the default preferences. Mode 0 is MODE_PRIVATE. getSharedPreferences
     * creates an empty file for a name that does not exist, so clearing a file that was never
     * written is harmless. Keys stored under other names, such as "prefexpire", "downloadnumber"
     * and the price keys, are not removed here.
     */
    private void loginpref() {
        SharedPreferences pref5 = getApplicationContext().getSharedPreferences("getnumber", 0);
        pref5.edit().clear().commit();
        SharedPreferences pref6 = getApplicationContext().getSharedPreferences("prefexpire_lecturio1", 0);
        pref6.edit().clear().commit();
        SharedPreferences pref7 = getApplicationContext().getSharedPreferences("downloadnumber_lecturio1", 0);
        pref7.edit().clear().commit();
        SharedPreferences pref8 = getApplicationContext().getSharedPreferences("prefexpire_lecturio2", 0);
        pref8.edit().clear().commit();
        SharedPreferences pref9 = getApplicationContext().getSharedPreferences("downloadnumber_lecturio2", 0);
        pref9.edit().clear().commit();
        SharedPreferences pref10 = getApplicationContext().getSharedPreferences("prefearn", 0);
        pref10.edit().clear().commit();
        SharedPreferences pref11 = getApplicationContext().getSharedPreferences("username", 0);
        pref11.edit().clear().commit();
        SharedPreferences pref12 = getApplicationContext().getSharedPreferences("PhoneNumber", 0);
        pref12.edit().clear().commit();
        // These values are kept under these names in the default preferences; clear them there too.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().remove("prefexpire_lecturio1").remove("downloadnumber_lecturio1")
                .remove("prefexpire_lecturio2").remove("downloadnumber_lecturio2").remove("prefearn").remove("username")
                .remove("PhoneNumber").commit();

        // These named files are only ever cleared in this class; their contents are written
        // elsewhere.
        SharedPreferences pref13 = getApplicationContext().getSharedPreferences("userpdx", 0);
        SharedPreferences pref14 = getApplicationContext().getSharedPreferences("userp14", 0);
        SharedPreferences pref15 = getApplicationContext().getSharedPreferences("userp15", 0);
        SharedPreferences pref19 = getApplicationContext().getSharedPreferences("userp19", 0);
        SharedPreferences pref18 = getApplicationContext().getSharedPreferences("userp18", 0);
        SharedPreferences pref12u = getApplicationContext().getSharedPreferences("userp12", 0);
        SharedPreferences pref22 = getApplicationContext().getSharedPreferences("userpabg", 0);
        SharedPreferences pref23 = getApplicationContext().getSharedPreferences("userp10", 0);
        pref13.edit().clear().commit();
        pref14.edit().clear().commit();
        pref15.edit().clear().commit();
        pref19.edit().clear().commit();
        pref18.edit().clear().commit();
        pref12u.edit().clear().commit();
        pref22.edit().clear().commit();
        pref23.edit().clear().commit();

        SharedPreferences pref24 = getApplicationContext().getSharedPreferences("userp13", 0);
        SharedPreferences pref25 = getApplicationContext().getSharedPreferences("userp2", 0);
        SharedPreferences pref26 = getApplicationContext().getSharedPreferences("userp3", 0);
        SharedPreferences pref30 = getApplicationContext().getSharedPreferences("userp4", 0);
        SharedPreferences pref29 = getApplicationContext().getSharedPreferences("userp5", 0);
        SharedPreferences pref27 = getApplicationContext().getSharedPreferences("userp6", 0);
        SharedPreferences pref28 = getApplicationContext().getSharedPreferences("userp7", 0);
        SharedPreferences pref31 = getApplicationContext().getSharedPreferences("userp8", 0);
        SharedPreferences pref21 = getApplicationContext().getSharedPreferences("userp9", 0);
        SharedPreferences pref20 = getApplicationContext().getSharedPreferences("userpall", 0);
        pref24.edit().clear().commit();
        pref25.edit().clear().commit();
        pref26.edit().clear().commit();
        pref30.edit().clear().commit();
        pref29.edit().clear().commit();
        pref27.edit().clear().commit();
        pref28.edit().clear().commit();
        pref31.edit().clear().commit();
        pref21.edit().clear().commit();
        pref20.edit().clear().commit();
        SharedPreferences pref10u = getApplicationContext().getSharedPreferences("userp", 0);
        pref10u.edit().clear().commit();
        SharedPreferences pref16 = getApplicationContext().getSharedPreferences("userp16", 0);
        SharedPreferences pref17 = getApplicationContext().getSharedPreferences("userp17", 0);
        SharedPreferences pref32 = getApplicationContext().getSharedPreferences("userpdics", 0);
        pref16.edit().clear().commit();
        pref17.edit().clear().commit();
        pref32.edit().clear().commit();

        SharedPreferences pref33 = getApplicationContext().getSharedPreferences("userpup", 0);
        SharedPreferences pref34 = getApplicationContext().getSharedPreferences("userpSanford", 0);
        SharedPreferences pref35 = getApplicationContext().getSharedPreferences("userpupddx", 0);
        pref33.edit().clear().commit();
        pref34.edit().clear().commit();
        pref35.edit().clear().commit();
        SharedPreferences pref36 = getApplicationContext().getSharedPreferences("userp33", 0);

        pref36.edit().clear().commit();

        SharedPreferences pref11v = getApplicationContext().getSharedPreferences("userp11", 0);
        pref11v.edit().clear().commit();

    }

    /**
     * Shows the text in a red, multi-line snackbar with a bold font. The typeface is loaded from
     * assets on every call, so a missing "fonts/sans_bold.ttf" fails at this point.
     */
    public void showToast(String toast) {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(toast)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf") ), this);
    }

    /**
     * Same style as showToast on a dark gray background, with the message taken from the exittoast
     * string resource.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(R.string.exittoast)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf") ), this);
    }

    /**
     * Sets no typeface, so this snackbar and the two below use the snackbar's default font instead
     * of the asset font.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دیتابیس آپتودیت از روی حافظه پاک شد.")
                        .textColor(Color.WHITE)
                        );
    }

    /**
     * Red background, matching showToast, but with fixed text and the default font.
     */
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دیتابیس آپتودیت روی حافظه گوشی شما ذخیره نشده است.")
                        .textColor(Color.WHITE)
                         );
    }

    /**
     * Dark gray fixed message. It only shows a snackbar and starts no work of its own.
     */
    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا چند لحظه صبر کنید، در حال پاک کردن دیتابیس آپتودیت ...")
                        .textColor(Color.WHITE)
                         );
    }
}
