/*
 * Runs the video section's main screen. onCreate shows a waiting snackbar, masks the stored phone
 * number, styles the system bars, inflates the layout, shows a one-time guide over the
 * subscription view, wires that view to a status popup and loads the first bottom-navigation
 * fragment. When a network is available, getAdsManage fetches settings JSON off the UI thread and
 * fills mListItem. setResult then copies the first item's ad fields into static fields of
 * Constant2_lecturio and, for a logged-in user, starts MyTaskLoginStatus. That task writes
 * Constant2_lecturio.GET_SUCCESS_MSG, which setResultStatus reads to clear the login flag when it
 * is zero.
 */
package com.lorderel.lecturioo.step1.epidemi;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drfarhadi.tarh.R;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.valradex.androidebook.PersianDigitConverter;
import com.valradex.androidebook.TextViewPlus;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.lorderel.lecturioo.step1.allinonevideo.MyApplication2;
import com.lorderel.lecturioo.step1.epidemi.fragment_lecturio.CategoryFragment2_lecturio;
import com.lorderel.lecturioo.step1.epidemi.fragment_lecturio.FavoriteFragment2_lecturio;
import com.lorderel.lecturioo.step1.epidemi.fragment_lecturio.Fragment_Dl_lecturio;
import com.lorderel.lecturioo.step1.epidemi.fragment_lecturio.HomeFragment2_lecturio;
import com.lorderel.lecturioo.step1.epidemi.item_lecturio.ItemAbout2_lecturio;
import com.lorderel.lecturioo.step1.epidemi.util_lecturio.BottomNavigationViewHelper2_lecturio;
import com.lorderel.lecturioo.step1.epidemi.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.epidemi.util_lecturio.JsonUtils_lecturio;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Every fragment swap goes through selectFragment and loadFrag, and both background tasks report
 * back on the UI thread into this activity's fields.
 */
public class MainActivityVideo_lecturio extends AppCompatActivity {
    /**
     * Created once in onCreate and reused on every tap of the subscription view; each tap sets its
     * content view again before showing it.
     */
    Dialog myDialog;
    Toolbar toolbar;
    private DrawerLayout drawerLayout;
    NavigationView navigationView;
    private FragmentManager fragmentManager;
    BottomNavigationView bottomNavigationView;

    LinearLayout adLayout;
    LinearLayout eshterak, remained;
    LinearLayout search;

    MyApplication2 App;

    /**
     * Static, so other classes can read the package name without an instance; it holds a value
     * only after onCreate has run.
     */
    public static String PACKAGE_NAME;

    /**
     * Filled only by getAdsManage.onPostExecute; setResult reads index 0 and is called only when
     * the list is not empty.
     */
    ArrayList<ItemAbout2_lecturio> mListItem;
    JsonUtils_lecturio jsonUtilsLecturio;
    public static Typeface sansb;
    /**
     * Holds the last "msg" value parsed by MyTaskLoginStatus, when a response element carries one.
     */
    String strMessage;

    TextViewPlus title, title2;
    SharedPreferences firstcurrent;


    @Override
    protected void attachBaseContext(Context newBase) {
        // The framework calls this before onCreate, so every view inflated later gets a context
        // wrapped by Calligraphy.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Static, so the masked number set in onCreate stays readable from other code through the
     * class.
     */
    static String phonecomment, phone;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        snack();

        PACKAGE_NAME = getApplicationContext().getPackageName();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // When no number is stored, the placeholder default is masked the same way. For example,
        // "09121234567" becomes "*******4567", because every word character with at least four
        // more word characters after it is replaced.
        String Name = sharedPref.getString("PhoneNumber", "Some default value");
        // mask every character except the last four
        phonecomment = Name.replaceAll("\\w(?=\\w{4})", "*");

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The status and navigation bar colour setters exist only from Lollipop on. The flag makes
        // the window draw the bar backgrounds itself, so the transparent bars let the gradient
        // window background show through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            Drawable statusBarBackground = getResources().getDrawable(R.drawable.statusbar_gradient2);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            w.setNavigationBarColor(getResources().getColor(android.R.color.transparent));

            w.setBackgroundDrawable(statusBarBackground);
        }

        // Must come before the findViewById calls below, including the one the guide uses as its
        // target.
        setContentView(R.layout.activity_main_video);


        SharedPreferences isFirstRunt = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The guide shows on every launch until "pref_video_guide" holds exactly "1"; the
        // non-numeric default means a first run always shows it.
        String isFirstRun = isFirstRunt.getString("pref_video_guide", "Some default value");


        if (!isFirstRun.equals("1")) {

            // The guide is not cancelable, so the user has to tap the target. The flag is written
            // only in onTargetClick, so if the app closes while the guide is up, the guide appears
            // again on the next launch.
            TapTargetView.showFor(this,
                    TapTarget.forView(findViewById(R.id.remained), "مشاهده وضعیت اشتراک شما", "از این قسمت می توانید تعداد دانلود و روزهای باقیمانده از اشتراک خود را مشاهده نمایید!").outerCircleColor(R.color.colorPrimary).outerCircleAlpha(0.96F).targetCircleColor(R.color.white).titleTextSize(30).titleTextColor(R.color.white).descriptionTextSize(20).descriptionTextColor(R.color.white).textColor(R.color.white).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans.ttf")).dimColor(R.color.black).drawShadow(true).cancelable(false).tintTarget(true).transparentTarget(true).targetRadius(60), new TapTargetView.Listener() {


                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);
                            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            SharedPreferences.Editor editor2 = sharedPref.edit();
                            editor2.putString("pref_video_guide", "1");
                            editor2.apply();
                        }

                    });


        }


        myDialog = new Dialog(this);


        remained = findViewById(R.id.remained);

        remained.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // Read as a string and shown through PersianDigitConverter.PerisanNumber; without
                // a stored value the placeholder default is what appears.
                String Name = sharedPref.getString("downloadnumber_epidemi", "Some default value");

                myDialog.setContentView(R.layout.custompopup_video);


                TextView txtclose, textdl, detailes, infinity;

                txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
                detailes = (TextView) myDialog.findViewById(R.id.detailes);

                textdl = (TextView) myDialog.findViewById(R.id.textdl2);
                infinity = (TextView) myDialog.findViewById(R.id.Texttime2);


                detailes.setText("وضعیت اشتراک شما برای فیلم های Epidemiology & Biostatistics");
                txtclose.setText("X");

                textdl.setText(PersianDigitConverter.PerisanNumber(Name));

                SharedPreferences sharedPrefe = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String Namee = sharedPrefe.getString("prefexpire_epidemi", "Some default value");


                // The stored expiry is parsed as epoch milliseconds; an expiry in the past makes
                // mills negative.
                long mills = Long.parseLong(Namee) - System.currentTimeMillis();

                // Integer division truncates toward zero. With 90,000,000 ms left, hours is 25 and
                // sdays is 1; with 82,800,000 ms (23 hours) left, sdays is 0 while hours is 23.
                long hours = mills / (1000 * 60 * 60);


                long sdays = (mills / 1000) / 60 / 60 / 24; //day


                Log.i("b", "times millis  " + String.valueOf(sdays));


                editor = preferences.edit();
                // commit writes synchronously, so "expire" holds the new whole-day count before
                // the popup opens.
                editor.putLong("expire", sdays);
                editor.commit();


                // The branch follows the numbers above. With 30 hours left, sdays is 1 and the
                // days branch runs. With 5 hours left, sdays is 0 and hours is 5, so the hours
                // branch runs. Once both values reach zero or below, the last branch runs.
                if (sdays <= 0) {


                    //                        hours
                    if (hours <= 0) {


                        infinity.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));

                        infinity.setText(PersianDigitConverter.PerisanNumber("0"));


                    } else {

                        infinity.setText(PersianDigitConverter.PerisanNumber(String.valueOf(hours) + " ساعت"));
                        infinity.setText(getString(R.string.infinity));

                    }

                } else {

                    infinity.setText(PersianDigitConverter.PerisanNumber(String.valueOf(sdays) + " روز"));
                    infinity.setText(getString(R.string.infinity));

                }

                txtclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
                // The transparent window background replaces the dialog's default frame, so only
                // the popup layout itself is drawn.
                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                myDialog.show();


            }
        });


        // This singleton is what setResult asks for the login state and the user id.
        App = MyApplication2.getInstance();

        mListItem = new ArrayList<>();

        jsonUtilsLecturio = new JsonUtils_lecturio(this);

        jsonUtilsLecturio.forceRTLIfSupported(getWindow());


        // initilization
        fragmentManager = getSupportFragmentManager();


        // initilization view object
        title = (TextViewPlus) findViewById(R.id.title);
        title2 = (TextViewPlus) findViewById(R.id.title2);
        title2.setText("Epidemiology & Biostatistics");

        search = findViewById(R.id.search);

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        BottomNavigationViewHelper2_lecturio.disableShiftMode(bottomNavigationView);


        adLayout = (LinearLayout) findViewById(R.id.ad_view);
        eshterak = findViewById(R.id.eshterak);


        // Offline, the settings are not fetched; the Constant2_lecturio ad fields keep their
        // current values and the login status is not checked.
        if (JsonUtils_lecturio.isNetworkAvailable(this)) {
            new MainActivityVideo_lecturio.getAdsManage().execute("http://videoapp.example/videos/epidemi/api.php?settings");
        }


        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityVideo_lecturio.this, ActivitySearchMain_lecturio.class);
                startActivity(intent);
            }
        });


        if (bottomNavigationView != null) {
            // Item 0 is loaded directly before the listener is attached, so this first load does
            // not go through the listener.
            selectFragment(bottomNavigationView.getMenu().getItem(0));
            bottomNavigationView.setOnNavigationItemSelectedListener(
                    new BottomNavigationView.OnNavigationItemSelectedListener() {
                        @Override
                        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                            selectFragment(item);
                            // Returning false tells the view not to mark the item itself;
                            // selectFragment has already called setChecked on it.
                            return false;
                        }
                    });
        }

    }

    /**
     * Lets other code check a tab without loading a fragment; postion is a zero-based index into
     * the bottom menu.
     */
    public void highLightNavigationBottom(int postion) {
        Menu menu = bottomNavigationView.getMenu();
        MenuItem menuItem = menu.getItem(postion);
        menuItem.setChecked(true);
    }


    /**
     * Clears the back stack, swaps f1 into R.id.Container with name as its tag, and shows name as
     * the screen title. No transaction is added to the back stack, so every tab switch replaces
     * the previous fragment outright.
     */
    public void loadFrag(Fragment f1, String name, FragmentManager fm) {

        // popBackStack is asynchronous and the entry count does not drop until the queued pops
        // run. Each pass therefore queues one pop, and the stack is emptied before the replace
        // below.
        for (int entry = 0; entry < fm.getBackStackEntryCount(); entry++) {
            fm.popBackStack();
        }


        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.Container, f1, name);
        // commit is asynchronous too; the replace runs after the queued pops, on the main thread.
        ft.commit();
        title.setText(name);
    }


    /**
     * The item is checked even when its id matches no case, in which case the current fragment
     * stays.
     */
    protected void selectFragment(MenuItem item) {


        item.setChecked(true);
        switch (item.getItemId()) {
            case R.id.action_home:
                // Action to perform when Home Menu item is selected.
                loadFrag(new HomeFragment2_lecturio(), getString(R.string.menu_home), fragmentManager);
                break;
            case R.id.action_dl:
                // Action to perform when Download Menu item is selected.
                loadFrag(new Fragment_Dl_lecturio(), getString(R.string.menu_dl), fragmentManager);
                break;
            case R.id.action_category:
                loadFrag(new CategoryFragment2_lecturio(), getString(R.string.menu_category), fragmentManager);
                break;
            case R.id.action_favorite:
                loadFrag(new FavoriteFragment2_lecturio(), getString(R.string.menu_favorite), fragmentManager);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes the activity at once; loadFrag never adds to the back stack, so there would
        // be no fragment to pop.
        finish();
    }


    /**
     * Does nothing when getSupportActionBar returns null.
     */
    public void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Precondition: mListItem is not empty, which getAdsManage checks before calling. The static
     * fields set here stay in place for the whole process and can be read by any other code.
     */
    private void setResult() {
        ItemAbout2_lecturio itemApp = mListItem.get(0);


        Constant2_lecturio.SAVE_ADS_BANNER_ID = itemApp.getappBannerId();
        Constant2_lecturio.SAVE_ADS_FULL_ID = itemApp.getappFullId();
        Constant2_lecturio.SAVE_ADS_BANNER_ON_OFF = itemApp.getappBannerOn();
        Constant2_lecturio.SAVE_ADS_FULL_ON_OFF = itemApp.getappFullOn();
        Constant2_lecturio.SAVE_ADS_PUB_ID = itemApp.getappFullPub();
        Constant2_lecturio.SAVE_ADS_CLICK = itemApp.getappFullAdsClick();


        // The status request is sent only for a logged-in user who is online; its URL carries
        // App.getUserId_2() as user_id.
        if (App.getIsLogin()) {
            if (JsonUtils_lecturio.isNetworkAvailable(this)) {
                new MainActivityVideo_lecturio.MyTaskLoginStatus().execute("http://videoapp.example/videos/epidemi/api.php?user_status&user_id=" + App.getUserId_2());
            }
        }

        checkForConsent();
    }


    public void showToast(String msg) {

        // Red multi-line snackbar; the bold font is loaded from assets again on every call.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg).textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

    }


    /**
     * Only a value of exactly 0 logs the user out and shows the failure message; any other value
     * leaves the login state as it is.
     */
    public void setResultStatus() {
        if (Constant2_lecturio.GET_SUCCESS_MSG == 0) {
            showToast(getString(R.string.error_login_failed));
            App.saveIsLogin(false);
        }
    }


    @SuppressLint("StaticFieldLeak")
    private class MyTaskLoginStatus extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null or empty response shows the no-data toast and leaves GET_SUCCESS_MSG
            // unchanged.
            if (s != null && s.length() != 0) {
                try {
                    JSONObject objJson = new JSONObject(s);
                    JSONArray objArray = objJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    // Each array element overwrites GET_SUCCESS_MSG, so the last element's
                    // "success" decides the result; strMessage changes only when "msg" is present.
                    for (int i = 0; i < objArray.length(); i++) {
                        JSONObject objJsonMsg = objArray.getJSONObject(i);
                        if (objJsonMsg.has("msg")) {
                            strMessage = objJsonMsg.getString("msg");
                            Constant2_lecturio.GET_SUCCESS_MSG = objJsonMsg
                                    .getInt("success");
                        } else {
                            Constant2_lecturio.GET_SUCCESS_MSG = objJsonMsg
                                    .getInt("success");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This also runs after a JSON error, acting on whatever GET_SUCCESS_MSG held when
                // parsing stopped.
                setResultStatus();
            } else {
                showToast(getString(R.string.no_data));
            }
        }
    }


    @SuppressLint("StaticFieldLeak")
    private class getAdsManage extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null && s.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(s);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    // Each element becomes one ItemAbout2_lecturio. A missing key throws
                    // JSONException and stops the loop, so items parsed before that element stay
                    // in the list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJsonCat = jsonArray.getJSONObject(i);

                        ItemAbout2_lecturio itemapp = new ItemAbout2_lecturio();
                        itemapp.setappDevelpoby(objJsonCat.getString("app_developed_by"));

                        itemapp.setappBannerId(objJsonCat.getString("banner_ad_id"));
                        itemapp.setappFullId(objJsonCat.getString("interstital_ad_id"));
                        itemapp.setappBannerOn(objJsonCat.getString("banner_ad"));
                        itemapp.setappFullOn(objJsonCat.getString("interstital_ad"));
                        itemapp.setappFullPub(objJsonCat.getString("publisher_id"));
                        itemapp.setappFullAdsClick(objJsonCat.getString("interstital_ad_click"));

                        mListItem.add(itemapp);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // setResult runs if at least one item was parsed, even after a JSON error part-way
                // through.
                if (!mListItem.isEmpty()) {
                    setResult();
                }
            } else {
                showToast(getString(R.string.no_data));
            }
        }

    }

    public void requestConsent() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://www.your.com/privacyurl");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    private void snack() {

        // Dark grey multi-line notice shown as the very first step of onCreate, before the layout
        // is inflated.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا چند لحظه صبر کنید تا این صفحه بارگزاری شود.").textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

    public void checkForConsent() {
    }
}
