/*
 * Hosts the video section's main screen, where a bottom navigation bar swaps four fragments into
 * one container, and offers a popup showing download count and remaining subscription time read
 * from shared preferences. On first visits a tap-target guide points at the subscription area
 * until it is tapped. When the network is available, ad settings are fetched in the background and
 * copied into static fields of Constant2_lecturio. After that, a logged-in user's status is
 * checked. The calls run in a fixed order: getAdsManage, then setResult, then MyTaskLoginStatus,
 * then setResultStatus, which logs the user out on failure.
 */
package com.lorderel.lecturioo.step1.embryo;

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
import com.lorderel.lecturioo.step1.embryo.fragment_lecturio.CategoryFragment2_lecturio;
import com.lorderel.lecturioo.step1.embryo.fragment_lecturio.FavoriteFragment2_lecturio;
import com.lorderel.lecturioo.step1.embryo.fragment_lecturio.Fragment_Dl_lecturio;
import com.lorderel.lecturioo.step1.embryo.fragment_lecturio.HomeFragment2_lecturio;
import com.lorderel.lecturioo.step1.embryo.item_lecturio.ItemAbout2_lecturio;
import com.lorderel.lecturioo.step1.embryo.util_lecturio.BottomNavigationViewHelper2_lecturio;
import com.lorderel.lecturioo.step1.embryo.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.embryo.util_lecturio.JsonUtils_lecturio;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivityVideo_lecturio extends AppCompatActivity {
    public static Typeface sansb;
    Toolbar toolbar;
    /**
     * Static, so it is set on every onCreate and shared with any other class that reads it.
     */
    public static String PACKAGE_NAME;
    private FragmentManager fragmentManager;
    BottomNavigationView bottomNavigationView;
    NavigationView navigationView;
    private DrawerLayout drawerLayout;
    String strMessage;
    JsonUtils_lecturio jsonUtilsLecturio;
    TextViewPlus title, title2;

    LinearLayout adLayout, eshterak, search, remained;
    ArrayList<ItemAbout2_lecturio> mListItem;

    MyApplication2 App;

    SharedPreferences preferences, firstcurrent;
    SharedPreferences.Editor editor;

    static String phone, phonecomment;

    Dialog myDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply custom fonts to inflated views, so it
        // must happen before setContentView.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        snack();

        PACKAGE_NAME = getApplicationContext().getPackageName();

        // Each word character that has at least four word characters right after it is replaced,
        // so only the last four stay visible; for example "12345678" becomes "****5678".
        phonecomment = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value").replaceAll("\\w(?=\\w{4})", "*");

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // setStatusBarColor and setNavigationBarColor exist only from API 21, so the transparent
        // bars and the gradient window background apply only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.statusbar_gradient2);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            w.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            w.setBackgroundDrawable(background);
        }
        setContentView(R.layout.activity_main_video);


        // A missing key returns the default text, which is not "1", so the guide appears on a
        // first run.
        String timewelad = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_video_guide", "Some default value");

        // show the subscription guide only until it has been tapped once
        if (!timewelad.equals("1")) {

            // findViewById only finds the target after setContentView above; cancelable(false)
            // means tapping outside does not dismiss it, and since only onTargetClick stores the
            // flag, the guide shows again until the target itself is tapped.
            TapTargetView.showFor(this,                 // `this` is an Activity
                    TapTarget.forView(findViewById(R.id.remained), "مشاهده وضعیت اشتراک شما", "از این قسمت می توانید تعداد دانلود و روزهای باقیمانده از اشتراک خود را مشاهده نمایید!")
                            .outerCircleColor(R.color.colorPrimary)      // Specify a color for the outer circle
                            .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                            .targetCircleColor(R.color.white)   // Specify a color for the target circle
                            .titleTextSize(30)                  // Specify the size of the title text
                            .titleTextColor(R.color.white)      // Specify the color of the title text
                            .descriptionTextSize(20)            // Specify the size of the description text
                            .descriptionTextColor(R.color.white)  // Specify the color of the description text
                            .textColor(R.color.white)            // Specify a color for both the title and description text
                            .textTypeface(Typeface.createFromAsset(getAssets()
                                    , "fonts/sans.ttf"))                   // Specify a typeface for the text
                            .dimColor(R.color.black)            // Dim behind the view with the given color
                            .drawShadow(true)                   // Whether to draw a drop shadow or not
                            .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                            .tintTarget(true)                   // Whether to tint the target view's color
                            .transparentTarget(true)           // Specify whether the target is transparent (displays the content underneath)
                            .targetRadius(60),                  // Specify the target radius
                    new TapTargetView.Listener() {
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);

                            // apply() writes asynchronously, which is enough because the flag is
                            // only read on the next onCreate.
                            PreferenceManager.getDefaultSharedPreferences(MainActivityVideo_lecturio.this.getApplicationContext()).edit().putString("pref_video_guide", "1").apply();

                        }
                    });

        }


        // One Dialog is reused for every tap; setContentView below re-inflates the layout each
        // time, so the views are looked up again on each click.
        myDialog = new Dialog(this);
        remained = findViewById(R.id.remained);
        remained.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The stored text is shown as is, only with its digits converted to Persian
                // digits.
                String a = PreferenceManager.getDefaultSharedPreferences(MainActivityVideo_lecturio.this.getApplicationContext()).getString("downloadnumber_embryo", "Some default value");

                myDialog.setContentView(R.layout.custompopup_video);
                TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
                TextView detailes = (TextView) myDialog.findViewById(R.id.detailes);

                TextView Textdl = (TextView) myDialog.findViewById(R.id.textdl2);
                TextView Texttime = (TextView) myDialog.findViewById(R.id.Texttime2);

                String detailesmodt = "وضعیت اشتراک شما برای فیلم های Embryology";
                detailes.setText(detailesmodt);
                txtclose.setText("X");
                String mmm = PersianDigitConverter.PerisanNumber(a);

                Textdl.setText(mmm);


                String prefexpire = PreferenceManager.getDefaultSharedPreferences(MainActivityVideo_lecturio.this.getApplicationContext()).getString("prefexpire_embryo", "Some default value");


                long timenow = System.currentTimeMillis();
                // prefexpire_embryo must hold an expiry time in epoch milliseconds as decimal
                // text; if the key is missing, the default text cannot be parsed and parseLong
                // throws NumberFormatException.
                long expire = Long.parseLong(prefexpire);
                long diff = expire - timenow;

                // Integer division truncates toward zero. For example, diff = 90,000,000 ms gives
                // timesdays = 25 (hours) and timesdaysaaaaaaf = 1 (whole days). A past expiry
                // gives a negative diff and so zero or negative counts.
                long timesdays = diff / (60 * 60 * 1000);
                long timesdaysaaaaaaf = ((diff / 1000) / 60) / 60 / 24;

                Log.i("b", "times millis  " + String.valueOf(timesdaysaaaaaaf));


                // Saves the whole-day count under "expire" using commit(), which writes
                // synchronously on the UI thread.
                editor = preferences.edit();
                editor.putLong("expire", timesdaysaaaaaaf);
                editor.commit();

                // The case is chosen from both counts: at least one whole day left takes the outer
                // else, under a day but at least one hour left takes the inner else, and anything
                // else takes the zero case.
                if (timesdaysaaaaaaf <= 0) {
                    if (timesdays <= 0) {
                        Texttime.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                        String m = String.valueOf(0);
                        Texttime.setText(PersianDigitConverter.PerisanNumber(m));
                    } else {
                        String modt = (String.valueOf(timesdays)) + " " + "ساعت";

                        Texttime.setText(PersianDigitConverter.PerisanNumber(modt));

                        Texttime.setText(getString(R.string.infinity));
                    }
                } else {
                    String m = String.valueOf(timesdaysaaaaaaf) + " " + "روز";

                    Texttime.setText(PersianDigitConverter.PerisanNumber(m));

                    Texttime.setText(getString(R.string.infinity));
                }


                txtclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();

                    }
                });

                // A transparent window background removes the default dialog frame, so only the
                // popup layout's own background shows.
                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                myDialog.show();

            }
        });

        // The application singleton holds the login state that setResult reads later.
        App = MyApplication2.getInstance();
        mListItem = new ArrayList<>();
        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());
        fragmentManager = getSupportFragmentManager();
        title = (TextViewPlus) findViewById(R.id.title);
        title2 = (TextViewPlus) findViewById(R.id.title2);
        title2.setText("Embryology");
        search = (LinearLayout) findViewById(R.id.search);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        // The shift mode is changed before the first selection and the listener are set up.
        BottomNavigationViewHelper2_lecturio.disableShiftMode(bottomNavigationView);

        // set ads
        adLayout = (LinearLayout) findViewById(R.id.ad_view);
        eshterak = (LinearLayout) findViewById(R.id.eshterak);

        // Ad settings are fetched only when the network is available; without it, setResult never
        // runs, so the ad constants keep their old values and no login status check happens.
        if (JsonUtils_lecturio.isNetworkAvailable(MainActivityVideo_lecturio.this)) {

            new getAdsManage().execute("http://api.example/videos/embryo/api.php?settings");

        }
        // intent search
        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent go = new Intent(MainActivityVideo_lecturio.this, ActivitySearchMain_lecturio.class);
                startActivity(go);
            }
        });

        // display home fragment as default
        if (bottomNavigationView != null) {

            // The first menu position is loaded on every onCreate, including when the activity is
            // recreated, which replaces any fragment that was shown.
            selectFragment(bottomNavigationView.getMenu().getItem(0));

            bottomNavigationView.setOnNavigationItemSelectedListener(
                    new BottomNavigationView.OnNavigationItemSelectedListener() {
                        @Override
                        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                            selectFragment(item);
                            // selectFragment has already called setChecked, so the highlight comes
                            // from that call rather than from this return value.
                            return false;
                        }
                    });
        }
    }


    /**
     * menuId is a position in the menu, not a resource id; getItem throws for an index outside the
     * menu.
     */
    public void highLightNavigationBottom(int menuId) {
        Menu menu = bottomNavigationView.getMenu();
        MenuItem me = menu.getItem(menuId);
        me.setChecked(true);

    }

    public void loadFrag(Fragment f1, String name, FragmentManager fm) {


        // popBackStack only queues a pop, so the entry count stays fixed during the loop and one
        // pop is queued for each existing entry before the replace.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }

        FragmentTransaction ft = fm.beginTransaction();
        // name serves both as the fragment tag and as the text of the title view.
        ft.replace(R.id.Container, f1, name);
        ft.commit();
        title.setText(name);
    }

    protected void selectFragment(MenuItem item) {

        item.setChecked(true);

        // An id not listed here leaves the current fragment in place, although the item has still
        // been checked above.
        switch (item.getItemId()) {
            case R.id.action_home:
                loadFrag(new HomeFragment2_lecturio(), getString(R.string.menu_home), fragmentManager);
                break;
            case R.id.action_category:
                loadFrag(new CategoryFragment2_lecturio(), getString(R.string.menu_category), fragmentManager);

                break;
            case R.id.action_favorite:
                loadFrag(new FavoriteFragment2_lecturio(), getString(R.string.menu_favorite), fragmentManager);
                break;

            case R.id.action_dl:
                loadFrag(new Fragment_Dl_lecturio(), getString(R.string.menu_dl), fragmentManager);
                break;


        }
    }

    @Override
    public void onBackPressed() {
        // closing the app
        finish();
    }

    /**
     * This changes only the support action bar's title; the separate title view is set in
     * loadFrag.
     */
    public void setToolbarTitle(String strTitle) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(strTitle);
        }
    }

    /**
     * Only the first parsed entry is used. If parsing produced nothing, the constants stay
     * unchanged, but the login check and consent steps still run.
     */
    private void setResult() {

        // SET ADS BANNER
        if (!mListItem.isEmpty()) {
            ItemAbout2_lecturio objItem = mListItem.get(0);
            Constant2_lecturio.SAVE_ADS_BANNER_ID = objItem.getappBannerId();
            Constant2_lecturio.SAVE_ADS_FULL_ID = objItem.getappFullId();
            Constant2_lecturio.SAVE_ADS_BANNER_ON_OFF = objItem.getappBannerOn();
            Constant2_lecturio.SAVE_ADS_FULL_ON_OFF = objItem.getappFullOn();
            Constant2_lecturio.SAVE_ADS_PUB_ID = objItem.getappFullPub();
            Constant2_lecturio.SAVE_ADS_CLICK = objItem.getappFullAdsClick();
        }

        // login to check status
        if (App.getIsLogin()) {
            if (JsonUtils_lecturio.isNetworkAvailable(MainActivityVideo_lecturio.this)) {
                // Runs only after the ad settings response, so the status check always follows the
                // settings fetch.
                new MyTaskLoginStatus().execute("http://api.example/videos/embryo/api.php?user_status&user_id=" + App.getUserId_2());
            }
        }

        // ads consent
        checkForConsent();
    }

    // shows an error message
    public void showToast(String msg) {
        // Loads the bold font from assets on each call and shows the message over this activity.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), MainActivityVideo_lecturio.this);
    }

    // on a failed status the user is logged out
    public void setResultStatus() {
        // GET_SUCCESS_MSG is static, so a response with an empty array leaves the value from an
        // earlier check in place.
        if (Constant2_lecturio.GET_SUCCESS_MSG == 0) {
            showToast(getString(R.string.error_login_failed));
            App.saveIsLogin(false);

        }
    }

    @SuppressLint("StaticFieldLeak")
    private class getAdsManage extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null or empty response shows the no_data message and skips setResult.
            if (result != null && result.length() != 0) {

                try {
                    // Load data from json and store into arraylist variable

                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson = null;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);

                        ItemAbout2_lecturio objItem = new ItemAbout2_lecturio();

                        // getString throws JSONException when a key is missing, so every listed
                        // key is required for an entry to be added.
                        objItem.setappDevelpoby(objJson.getString("app_developed_by"));

                        objItem.setappBannerId(objJson.getString("banner_ad_id"));
                        objItem.setappFullId(objJson.getString("interstital_ad_id"));
                        objItem.setappBannerOn(objJson.getString("banner_ad"));
                        objItem.setappFullOn(objJson.getString("interstital_ad"));
                        objItem.setappFullPub(objJson.getString("publisher_id"));
                        objItem.setappFullAdsClick(objJson.getString("interstital_ad_click"));

                        mListItem.add(objItem);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setResult();

            } else {
                showToast(getString(R.string.no_data));
            }

        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the single URL passed to execute.
            return JsonUtils_lecturio.getJSONString(params[0]);
        }
    }

    // json check user status done or not
    @SuppressLint("StaticFieldLeak")
    private class MyTaskLoginStatus extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null && result.length() != 0) {

                try {
                    // Load the status and message from json

                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson = null;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        // Both branches store "success", and strMessage changes only when "msg" is
                        // present; with several entries, the last one decides.
                        if (objJson.has("msg")) {
                            strMessage = objJson.getString("msg");
                            Constant2_lecturio.GET_SUCCESS_MSG = objJson.getInt("success");
                        } else {
                            Constant2_lecturio.GET_SUCCESS_MSG = objJson.getInt("success");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs even after a parse error, in which case the previous GET_SUCCESS_MSG value
                // is used.
                setResultStatus();

            } else {
                showToast(getString(R.string.no_data));
            }

        }

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils_lecturio.getJSONString(params[0]);
        }
    }

    public void checkForConsent() {
    }

    public void requestConsent() {
        try {
            new URL("https://www.your.com/privacyurl");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows a dark gray multi-line loading notice from onCreate before the layout is set.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .text("لطفا چند لحظه صبر کنید تا این صفحه بارگزاری شود.") // text to display
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets()
                                , "fonts/sans_bold.ttf")), this);


    }
}
