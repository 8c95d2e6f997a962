/*
 * Hosts the Biochemistry video screen, where a bottom navigation bar swaps home, category,
 * download and favorite fragments into one container. A header panel opens a dialog that shows
 * remaining downloads and subscription time, read from default shared preferences. On creation it
 * shows a waiting snackbar, styles the system bars, shows a one-time tap-target guide and, when
 * online, starts a background fetch of a settings JSON. That fetch copies ad identifiers into
 * static fields of Constant2_lecturio and, for a logged-in user, chains a status request whose
 * success flag can clear the login state.
 */
package com.lorderel.lecturioo.step1.biochemistry;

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
import com.lorderel.lecturioo.step1.allinonevideo.util.BottomNavigationViewHelper2;
import com.lorderel.lecturioo.step1.biochemistry.fragment_lecturio.CategoryFragment2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.fragment_lecturio.FavoriteFragment2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.fragment_lecturio.Fragment_Dl_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.fragment_lecturio.HomeFragment2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.item_lecturio.ItemAbout2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.JsonUtils_lecturio;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivityVideo_lecturio extends AppCompatActivity implements VideoSet_lecturio.Host {

    private FragmentManager fragmentManager;
    BottomNavigationView bottomNavigationView;
    NavigationView navigationView;
    ArrayList<ItemAbout2_lecturio> mListItem;
    Toolbar toolbar;
    JsonUtils_lecturio jsonUtilsLecturio;
    LinearLayout adLayout, eshterak, search;
    MyApplication2 App;
    public static String PACKAGE_NAME;
    TextViewPlus title, title2;

    private DrawerLayout drawerLayout;
    public static Typeface sansb;
    LinearLayout remained;
    Dialog myDialog;
    String strMessage;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    SharedPreferences firstcurrent;
    static String phone;
    /**
     * Holds the masked phone number; being static, it is shared by all instances and rewritten on
     * every onCreate.
     */
    static String phonecomment;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any layout is inflated, lets Calligraphy apply
        // its font handling to every view this activity creates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the notice is attached to the activity while the layout
        // is still being built.
        snack();
        // Stores the package name in a static field. The masking below stars every word character
        // that is still followed by four more, so 12345678 becomes ****5678; a missing key masks
        // the fallback text instead.
        PACKAGE_NAME = getApplicationContext().getPackageName();
        // Masks all but the last four characters of the stored phone number
        phonecomment = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value")
                .replaceAll("\\w(?=\\w{4})", "*");
        // Kept as a field so the subscription dialog can later write the computed "expire" value
        // through it.
        preferences = PreferenceManager.getDefaultSharedPreferences(MainActivityVideo_lecturio.this);

        // setStatusBarColor and setNavigationBarColor exist only from API 21; with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and transparent bars, the window's gradient background
        // shows beneath both bars.
        if ((Build.VERSION.SDK_INT >= 21 ) ) {
            Window w = getWindow();
            Drawable backgroundDrawable=getResources().getDrawable(R.drawable.statusbar_gradient2);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            w.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            w.setBackgroundDrawable(backgroundDrawable);
        }

        // Must come before every findViewById below, including the lookup of the guide's target
        // view.
        setContentView(R.layout.activity_main_video);

        String firstrun= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_video_guide", "Some default value");
        // The guide appears on every launch until the stored value is exactly "1"; a missing key
        // or any other value shows it again.
        if(!firstrun.equals("1")){
            // The target is not cancelable, so the guide stays until the user taps the highlighted
            // panel, and only that tap marks it as seen.
            TapTargetView.showFor(MainActivityVideo_lecturio.this,
                    TapTarget.forView(findViewById(R.id.remained),"مشاهده وضعیت اشتراک شما", "از این قسمت می توانید تعداد دانلود و روزهای باقیمانده از اشتراک خود را مشاهده نمایید!")
                            .outerCircleColor(R.color.colorPrimary)      // Specify a color for the outer circle
                            .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                            .targetCircleColor(R.color.white)   // Specify a color for the target circle
                            .titleTextSize(30)                  // Specify the size (in sp) of the title text
                            .titleTextColor(R.color.white)      // Specify the color of the title text
                            .descriptionTextSize(20)            // Specify the size (in sp) of the description text
                            .descriptionTextColor(R.color.white)  // Specify the color of the description text
                            .textColor(R.color.white)            // Specify a color for both the title and description text
                            .textTypeface( Typeface.createFromAsset(getAssets(),"fonts/sans.ttf"))  // Specify a typeface for the text
                            .dimColor(R.color.black)            // If set, will dim behind the view with 30% opacity of the given color
                            .drawShadow(true)                   // Whether to draw a drop shadow or not
                            .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                            .tintTarget(true)                   // Whether to tint the target view's color
                            .transparentTarget(true)           // Specify whether the target is transparent (displays the content underneath)
                            .targetRadius(60),                  // Specify the target radius (in dp)
                    new TapTargetView.Listener() {
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);
                            String dlamar = "1";
                            // apply() writes asynchronously, which is enough because the flag is
                            // read only on a later onCreate.
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_video_guide", dlamar).apply();
                        }
                    });
        }


        // One dialog is reused across clicks; each click calls setContentView again and rebuilds
        // its contents with fresh values.
        myDialog = new Dialog(this);
        remained = (LinearLayout) findViewById(R.id.remained);
        remained.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download count is stored as text and only converted to Persian digits for
                // display.
                String dlnumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_biochemistry", "Some default value");
                myDialog.setContentView(R.layout.custompopup_video);
                TextView txtclose, details;
                TextView dlremained, timeremained;
                txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
                details = (TextView) myDialog.findViewById(R.id.detailes);
                dlremained = (TextView) myDialog.findViewById(R.id.textdl2);
                timeremained = (TextView) myDialog.findViewById(R.id.Texttime2);
                details.setText("وضعیت اشتراک شما برای فیلم های Biochemistry");
                txtclose.setText("X");
                dlremained.setText(PersianDigitConverter.PerisanNumber(dlnumber));
                String timeexpire = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefexpire_biochemistry", "Some default value");
                long curret = System.currentTimeMillis();
                // Remaining milliseconds until expiry; it is negative once the stored time has
                // passed.
                long times = (Long.parseLong(timeexpire) - curret);
                long hourstamini = times / (1000 * 60 * 60);
                // Integer division truncates, so 183,600,000 ms (2 days 3 hours) gives Days 2,
                // while 18,000,000 ms gives Days 0 and hourstamini 5.
                long Days = times / 1000 / 60 / 60 / 24;
                Log.i("b", "times millis  " + String.valueOf(Days));
                editor = preferences.edit();
                editor.putLong("expire", Days); // value to store
                // commit() writes synchronously on the UI thread, and whole days are stored, which
                // can be zero or negative.
                editor.commit();
                // Whole days decide the first branch. Under one day the hour count decides, and
                // when both are zero or negative the last branch runs.
                if (Days > 0) {
                    timeremained.setText(PersianDigitConverter.PerisanNumber(String.valueOf(Days) + " روز"));
                    timeremained.setText(getString(R.string.infinity));
                }
                else{
                    if (hourstamini > 0) {
                        timeremained.setText(PersianDigitConverter.PerisanNumber(String.valueOf(hourstamini) + " ساعت"));
                        timeremained.setText(getString(R.string.infinity));
                    }else {
                        timeremained.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                        timeremained.setText(PersianDigitConverter.PerisanNumber("0"));
                    }
                }
                txtclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                    }
                });
                // A transparent window background lets the popup layout's own shape show instead
                // of the default dialog frame.
                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                myDialog.show();

            }
        });

        App = MyApplication2.getInstance();
        mListItem = new ArrayList<>();
        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        // Right-to-left layout is forced on this activity's window through the JSON helper.
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());
        fragmentManager = getSupportFragmentManager();
        title = (TextViewPlus) findViewById(R.id.title);
        title2 = (TextViewPlus) findViewById(R.id.title2);
        title2.setText("Biochemistry");

        search = (LinearLayout) findViewById(R.id.search);

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        // Applied before any item is selected, so all navigation items keep the same layout from
        // the start.
        BottomNavigationViewHelper2.disableShiftMode(bottomNavigationView);
        adLayout = (LinearLayout) findViewById(R.id.ad_view);
        eshterak = (LinearLayout) findViewById(R.id.eshterak);

        // Without a network the settings request never starts, so the Constant2_lecturio ad fields
        // are not updated by this activity.
        if (JsonUtils_lecturio.isNetworkAvailable(MainActivityVideo_lecturio.this)) {
            new getAdsManage().execute("http://app.example/videos/biochemistry/api.php?settings");
        }
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivityVideo_lecturio.this, ActivitySearchMain_lecturio.class);
                startActivity(intent);
            }
        });
        if (bottomNavigationView != null) {
            // Select first menu item by default and show Fragment accordingly.
            Menu menu = bottomNavigationView.getMenu();
            // Loads the fragment for menu item 0 at startup, so the container is filled before the
            // user touches the bar.
            selectFragment(menu.getItem(0));

            // Set action to perform when any menu-item is selected.
            bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    selectFragment(item);
                    // Returning false keeps the view from marking the item itself; selectFragment
                    // has already checked it.
                    return false;
                }
            });
        }

    }


    /**
     * The position is an index in menu order and is checked without loading a fragment.
     */
    public void highLightNavigationBottom(int position) {
        Menu menu = bottomNavigationView.getMenu();
        MenuItem menuItem = menu.getItem(position);
        menuItem.setChecked(true);
    }

    public void loadFrag(Fragment f1, String name, FragmentManager fm) {
        // popBackStack is asynchronous, so the count stays the same during the loop and one pop is
        // queued per existing entry.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        // The replaced fragment is never added to the back stack, so the stack stays empty after
        // each switch.
        ft.replace(R.id.Container, f1, name);
        ft.commit();
        // The header title follows the fragment name passed in, which selectFragment takes from
        // string resources.
        title.setText(name);
    }

    /**
     * The item is checked first, so an id not handled by the switch only changes the checked state
     * and leaves the current fragment.
     */
    protected void selectFragment(MenuItem item) {

        item.setChecked(true);

        switch (item.getItemId()) {
            case R.id.action_home:
                // Action to perform when Home Menu item is selected.
                loadFrag(new HomeFragment2_lecturio(), getString(R.string.menu_home), fragmentManager);
                break;
            case R.id.action_category:
                // Action to perform when Category Menu item is selected.
                loadFrag(new CategoryFragment2_lecturio(), getString(R.string.menu_category), fragmentManager);
                break;
            case R.id.action_dl:
                // Action to perform when Download Menu item is selected.
                loadFrag(new Fragment_Dl_lecturio(), getString(R.string.menu_dl), fragmentManager);
                break;

            case R.id.action_favorite:
                // Action to perform when Favorite Menu item is selected.
                loadFrag(new FavoriteFragment2_lecturio(), getString(R.string.menu_favorite), fragmentManager);
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // Back always finishes the activity. It never steps between fragments, which is consistent
        // with loadFrag keeping the back stack empty.
        finish();
    }


    public void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * As VideoSet_lecturio.Host, this activity always reports COURSE.
     */
    public VideoSet_lecturio videoSet() {
        return VideoSet_lecturio.COURSE;
    }


    public void checkForConsent() {

    }

    /**
     * A non-static inner task holds a reference to the activity, which the lint suppression
     * acknowledges.
     */
    @SuppressLint("StaticFieldLeak")
    private class getAdsManage extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread, and onPostExecute then handles the returned text on the UI
            // thread.
            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null or empty response shows the no-data snackbar and leaves the ad fields
            // unchanged.
            if (s != null && s.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(s);
                    // Every element becomes one item. A JSONException stops the loop, but items
                    // already added stay in mListItem.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        ItemAbout2_lecturio objItem = new ItemAbout2_lecturio();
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
                // Only a non-empty list reaches setResult, which reads just the first item.
                if (!mListItem.isEmpty()) {
                    setResult();
                }
            } else {
                showToast(getString(R.string.no_data));
            }

        }
    }

    @SuppressLint("StaticFieldLeak")
    private class MyTaskLoginStatus extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null && s.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(s);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        // The success code is read in both branches, so the last array element
                        // decides GET_SUCCESS_MSG; "msg" only fills strMessage.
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
                // Runs even after a parse error, in which case it judges whatever GET_SUCCESS_MSG
                // already held.
                setResultStatus();
            } else {
                showToast(getString(R.string.no_data));
            }
        }
    }

    private void setResult() {
        // Settings from the first array element become the global ad configuration that other
        // screens read from Constant2_lecturio.
        final ItemAbout2_lecturio objItem = mListItem.get(0);
        Constant2_lecturio.SAVE_ADS_BANNER_ID = objItem.getappBannerId();
        Constant2_lecturio.SAVE_ADS_FULL_ID = objItem.getappFullId();
        Constant2_lecturio.SAVE_ADS_BANNER_ON_OFF = objItem.getappBannerOn();
        Constant2_lecturio.SAVE_ADS_FULL_ON_OFF = objItem.getappFullOn();
        Constant2_lecturio.SAVE_ADS_PUB_ID = objItem.getappFullPub();
        Constant2_lecturio.SAVE_ADS_CLICK = objItem.getappFullAdsClick();
        // The status request is chained only after the settings load, and only for a logged-in
        // user with a network connection.
        if (App.getIsLogin()) {
            if (JsonUtils_lecturio.isNetworkAvailable(MainActivityVideo_lecturio.this)) {
                new MyTaskLoginStatus().execute("http://app.example/videos/biochemistry/api.php?user_status&user_id=" + App.getUserId_2());
            }
        }
        checkForConsent();
    }

    /**
     * Red, multi-line snackbar for errors, using the bold font from the assets.
     */
    public void showToast(String msg) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(Color.WHITE)
                        .textTypeface( Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf")), this);
    }

    public void setResultStatus() {
        // Only a code of 0 shows the failure message and clears the saved login; any other value
        // leaves the user logged in.
        if (Constant2_lecturio.GET_SUCCESS_MSG == 0) {
            showToast(getString(R.string.error_login_failed));
            App.saveIsLogin(false);
        }
    }

    public void requestConsent() {
        try {
            new URL("https://www.your.com/privacyurl");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Grey notice asking the user to wait while the page loads, shown once per onCreate.
     */
    private void snack() {


        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا چند لحظه صبر کنید تا این صفحه بارگزاری شود.")
                        .textColor(Color.WHITE)
                        .textTypeface( Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf")),

                this); // activity
    }

}
