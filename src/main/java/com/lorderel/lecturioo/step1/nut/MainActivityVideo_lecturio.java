/*
 * Hosts the Nutrition video section: a bottom bar swaps four fragments into one container, a
 * header tap opens a popup with the download count and days left in the subscription, and a search
 * button opens the search screen. When a network is up, onCreate fetches a settings JSON in the
 * background; its items fill mListItem, and setResult copies the first into static
 * Constant2_lecturio fields. For a logged-in user setResult then starts a status check, which
 * stores the server's success flag in Constant2_lecturio.GET_SUCCESS_MSG and clears the login when
 * it is 0.
 */
package com.lorderel.lecturioo.step1.nut;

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
import com.lorderel.lecturioo.step1.nut.fragment_lecturio.CategoryFragment2_lecturio;
import com.lorderel.lecturioo.step1.nut.fragment_lecturio.FavoriteFragment2_lecturio;
import com.lorderel.lecturioo.step1.nut.fragment_lecturio.Fragment_Dl_lecturio;
import com.lorderel.lecturioo.step1.nut.fragment_lecturio.HomeFragment2_lecturio;
import com.lorderel.lecturioo.step1.nut.item_lecturio.ItemAbout2_lecturio;
import com.lorderel.lecturioo.step1.nut.util_lecturio.BottomNavigationViewHelper2_lecturio;
import com.lorderel.lecturioo.step1.nut.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.nut.util_lecturio.JsonUtils_lecturio;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivityVideo_lecturio extends AppCompatActivity {
    BottomNavigationView bottomNavigationView;
    public static Typeface sansb;
    JsonUtils_lecturio jsonUtilsLecturio;
    ArrayList<ItemAbout2_lecturio> mListItem;
    SharedPreferences.Editor editor;
    String strMessage;
    MyApplication2 App;
    SharedPreferences preferences;
    private FragmentManager fragmentManager;
    Toolbar toolbar;
    LinearLayout eshterak;
    private DrawerLayout drawerLayout;
    TextViewPlus title;
    TextViewPlus title2;
    LinearLayout adLayout;
    LinearLayout search;
    LinearLayout remained;
    NavigationView navigationView;
    public static String PACKAGE_NAME;
    SharedPreferences firstcurrent;
    static String phone;
    static String phonecomment;
    Dialog myDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font settings to views
        // this activity inflates; it has to happen here, before any view is created.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wait message is queued first, before any view work in onCreate.
        snack();

        PACKAGE_NAME = getApplicationContext().getPackageName();
        // Masks all but the last four characters of each run of word characters: the pattern
        // replaces a character whenever four more word characters follow it, so 09123456789
        // becomes *******6789. A missing preference masks the default text the same way.
        phonecomment = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("PhoneNumber", "Some default value")
                .replaceAll("\\w(?=\\w{4})", "*");

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Transparent system bar colours use API 21 calls, so they run only on Lollipop and later;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.statusbar_gradient2);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            w.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            w.setBackgroundDrawable(background);
        }
        setContentView(R.layout.activity_main_video);
        // The guide spotlight on the remained view is shown on every launch until pref_video_guide
        // holds 1, which is written only when the target itself is tapped; cancelable(false) means
        // a tap outside does not dismiss it.
        String prefguide = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("pref_video_guide", "Some default value");
        if (!prefguide.equals("1")) {
            TapTargetView.showFor(MainActivityVideo_lecturio.this,
                    TapTarget.forView(findViewById(R.id.remained), "مشاهده وضعیت اشتراک شما", "از این قسمت می توانید تعداد دانلود و روزهای باقیمانده از اشتراک خود را مشاهده نمایید!")
                            .outerCircleColor(R.color.colorPrimary)
                            .outerCircleAlpha(0.96f)
                            .targetCircleColor(R.color.white)
                            .titleTextSize(30)
                            .titleTextColor(R.color.white)
                            .descriptionTextSize(20)
                            .descriptionTextColor(R.color.white)
                            .textColor(R.color.white)
                            .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans.ttf"))
                            .dimColor(R.color.black)
                            .drawShadow(true)
                            .cancelable(false)
                            .tintTarget(true)
                            .transparentTarget(true)
                            .targetRadius(60),
                    new TapTargetView.Listener() {
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                    .edit()
                                    .putString("pref_video_guide", "1")
                                    .apply();
                        }
                    });
        }


        // One dialog is created here and reused by every tap on the remained view; each tap
        // reloads its layout with setContentView and looks its views up again.
        myDialog = new Dialog(this);


        remained = (LinearLayout) findViewById(R.id.remained);

        remained.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download count is shown as stored, with digits converted to Persian; if the
                // preference is absent the default text is shown instead.
                String dl = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getString("downloadnumber_nut", "Some default value");

                myDialog.setContentView(R.layout.custompopup_video);

                TextView close = (TextView) myDialog.findViewById(R.id.txtclose);
                TextView detailes = (TextView) myDialog.findViewById(R.id.detailes);
                TextView textdl = (TextView) myDialog.findViewById(R.id.textdl2);
                TextView time = (TextView) myDialog.findViewById(R.id.Texttime2);
                detailes.setText("وضعیت اشتراک شما برای فیلم های Nutrition");
                close.setText("X");
                textdl.setText(PersianDigitConverter.PerisanNumber(dl));
                // remaining time until the subscription expires

                String prefexp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getString("prefexpire_nut", "Some default value");
                long now = System.currentTimeMillis();
                // prefexpire_nut must hold an expiry time in epoch milliseconds written as digits,
                // otherwise parseLong throws NumberFormatException; diff turns negative once the
                // expiry has passed.
                long diff = Long.parseLong(prefexp) - now;
                long diffHours = diff / (60 * 60 * 1000);

                // Integer division by 1000, 60, 60 and 24 truncates toward zero, so ds counts
                // whole days left: diff 90,000,000 ms gives 90,000 s, 1,500 min, 25 h and ds 1,
                // while any diff under one day, including a small negative one, gives ds 0.
                long aa = diff / 1000;
                long bm = aa / 60;
                long cs = bm / 60;
                long ds = cs / 24;
                long preftimes = ds;
                String prefrange2 = String.valueOf(preftimes);

                Log.i("b", "times millis  " + prefrange2);

                // The whole-day count is saved under expire with commit, which writes
                // synchronously before the dialog is shown.
                editor = preferences.edit();
                editor.putLong("expire", preftimes);
                editor.commit();
                // Days take priority: with ds at least 1 the day branch runs; only when less than
                // a day is left does diffHours decide, e.g. 7,200,000 ms gives ds 0 and diffHours
                // 2, choosing the hours branch, while diffHours of 0 or below chooses the zero
                // branch.
                if (ds <= 0) {
                    if (diffHours <= 0) {
                        time.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                        time.setText(PersianDigitConverter.PerisanNumber("0"));
                    } else {
                        time.setText(PersianDigitConverter.PerisanNumber(String.valueOf(diffHours) + " ساعت"));
                        time.setText(getString(R.string.infinity));

                    }
                } else {
                    time.setText(PersianDigitConverter.PerisanNumber(String.valueOf(ds) + " روز"));
                    time.setText(getString(R.string.infinity));

                }
                close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
                // A transparent window background lets the custom layout's own shape show instead
                // of the default dialog frame.
                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                myDialog.show();

            }
        });

        App = MyApplication2.getInstance();
        mListItem = new ArrayList<>();

        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());

        fragmentManager = getSupportFragmentManager();

        title = (TextViewPlus) findViewById(R.id.title);
        title2 = (TextViewPlus) findViewById(R.id.title2);
        title2.setText("Nutrition");

        search = (LinearLayout) findViewById(R.id.search);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        BottomNavigationViewHelper2_lecturio.disableShiftMode(bottomNavigationView);

        adLayout = (LinearLayout) findViewById(R.id.ad_view);
        eshterak = (LinearLayout) findViewById(R.id.eshterak);
        // The settings request runs only when a network is available; without it mListItem stays
        // empty, so setResult and the login check it starts never run for this launch.
        if (JsonUtils_lecturio.isNetworkAvailable(MainActivityVideo_lecturio.this)) {
            new getAdsManage().execute("http://videos.example/videos/nut/api.php?settings");
        }


        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent hh = new Intent(MainActivityVideo_lecturio.this, ActivitySearchMain_lecturio.class);
                startActivity(hh);
            }
        });
        // Item 0 is loaded directly at startup; every later fragment change goes through the
        // listener below.
        if (bottomNavigationView != null) {
            // Select first menu item by default and show Fragment accordingly.
            Menu menu = bottomNavigationView.getMenu();
            selectFragment(menu.getItem(0));


            // Set action to perform when any menu-item is selected.
            bottomNavigationView.setOnNavigationItemSelectedListener(
                    new BottomNavigationView.OnNavigationItemSelectedListener() {
                        @Override
                        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                            // Returning false tells the view not to mark the item as selected
                            // itself; selectFragment has already checked it, so the highlight
                            // still moves.
                            selectFragment(item);
                            return false;
                        }
                    });
        }

    }

    /**
     * Marks an item checked without loading its fragment; number must be a valid zero-based index
     * into the bottom menu.
     */
    public void highLightNavigationBottom(int number) {
        // Mark the given menu item as selected.
        Menu menu = bottomNavigationView.getMenu();
        MenuItem selectedItem = menu.getItem(number);
        selectedItem.setChecked(true);

    }

    /**
     * Clears the back stack before replacing the container: popBackStack only queues a pop, so the
     * count stays fixed during the loop and one pop is queued per entry, and with an empty stack
     * the loop does nothing. The fragment then goes into R.id.Container under the tag name, which
     * also becomes the header title.
     */
    public void loadFrag(Fragment f1, String name, FragmentManager fm) {
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();

        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.Container, f1, name);
        ft.commit();
        title.setText(name);
    }

    /**
     * Maps the menu item id to one of four fragments, labelled by the matching menu string; an id
     * outside these four still gets checked but loads nothing.
     */
    @SuppressLint("NonConstantResourceId")
    protected void selectFragment(MenuItem item) {

        item.setChecked(true);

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

    /**
     * Back closes the activity directly; loadFrag never adds to the back stack, so there are no
     * fragment entries to pop first.
     */
    @Override
    public void onBackPressed() {

        finish();

    }

    /**
     * Changes the title only when an action bar is set; the header text written by loadFrag is a
     * separate view.
     */
    public void setToolbarTitle(String title) {
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(title);
    }


    /**
     * Only the first parsed settings entry is used; mListItem is never empty here because
     * getAdsManage checks before calling. Its values go into static Constant2_lecturio fields,
     * then the status check starts only for a logged-in user with a network, keyed by
     * App.getUserId_2().
     */
    private void setResult() {
        ItemAbout2_lecturio itemauthor = mListItem.get(0);

        Constant2_lecturio.SAVE_ADS_BANNER_ID = itemauthor.getappBannerId();
        Constant2_lecturio.SAVE_ADS_FULL_ID = itemauthor.getappFullId();
        Constant2_lecturio.SAVE_ADS_BANNER_ON_OFF = itemauthor.getappBannerOn();
        Constant2_lecturio.SAVE_ADS_FULL_ON_OFF = itemauthor.getappFullOn();
        Constant2_lecturio.SAVE_ADS_PUB_ID = itemauthor.getappFullPub();
        Constant2_lecturio.SAVE_ADS_CLICK = itemauthor.getappFullAdsClick();

        if (App.getIsLogin() && JsonUtils_lecturio.isNetworkAvailable(MainActivityVideo_lecturio.this)) {
            new MyTaskLoginStatus().execute("http://videos.example/videos/nut/api.php?user_status&user_id=" + App.getUserId_2());
        }

        checkForConsent();
    }

    /**
     * Shows message in a red multi-line snackbar attached to this activity; the bold font is
     * loaded from assets again on every call.
     */
    public void showToast(String message) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(message)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

    }

    /**
     * A success flag of 0 from the last status response shows the failure message and clears the
     * saved login; any other value leaves the login as it is.
     */
    public void setResultStatus() {
        if (Constant2_lecturio.GET_SUCCESS_MSG == 0) {
            showToast(getString(R.string.error_login_failed));
            App.saveIsLogin(false);
        }
    }

    public void requestConsent() {
        URL privacyUrl = null;
        try {
            // TODO: Replace with your app's privacy policy URL.
            privacyUrl = new URL("https://www.your.com/privacyurl");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    // Shows a "please wait while the page loads" message.
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا چند لحظه صبر کنید تا این صفحه بارگزاری شود.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    public void checkForConsent() {

    }


    /**
     * Fetches the user status JSON off the main thread; onPostExecute then parses it on the main
     * thread, where it may show snackbars.
     */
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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty response shows the no-data message and skips setResultStatus,
            // leaving GET_SUCCESS_MSG as it was.
            if ((null == result || result.length() == 0)) {
                showToast(getString(R.string.no_data));
            } else {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;

                    // Every element overwrites GET_SUCCESS_MSG, so the last one decides; msg is
                    // stored only when present, and an element without success throws and stops
                    // the loop.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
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
                // Runs even after a parse error, in which case it judges whatever value
                // GET_SUCCESS_MSG already held.
                setResultStatus();
            }
        }
    }

    /**
     * Downloads the settings JSON off the main thread and turns each array element into an
     * ItemAbout2_lecturio appended to mListItem.
     */
    @SuppressLint("StaticFieldLeak")
    private class getAdsManage extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if ((null == result || result.length() == 0)) {
                showToast(getString(R.string.no_data));
            } else {
                try {
                    JSONObject objJson = null;
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");

                    // Every key is read with getString, so an element missing any of them throws
                    // JSONException and ends the loop; items added before it stay in the list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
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
                // setResult reads index 0, so it is called only when at least one item was parsed.
                if (!mListItem.isEmpty()) {
                    setResult();
                }
            }
        }
    }
}
