/*
 * Hosts the anatomy video section: a bottom navigation bar swaps one of four fragments into a
 * single container, and the header offers search and a subscription-status popup. On creation it
 * masks the stored phone number and styles the window. When online, it also fetches settings, and
 * setResult copies the first entry into static Constant2_lecturio ad fields. For a logged-in user
 * that step starts a login-status request, and setResultStatus uses its success flag to log the
 * user out on failure. Both requests are AsyncTasks that fetch text in the background and parse it
 * on the UI thread, sharing mListItem and Constant2_lecturio.
 */
package com.lorderel.lecturioo.step1.anatomy;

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
import com.lorderel.lecturioo.step1.anatomy.fragment_lecturio.CategoryFragment2_lecturio;
import com.lorderel.lecturioo.step1.anatomy.fragment_lecturio.FavoriteFragment2_lecturio;
import com.lorderel.lecturioo.step1.anatomy.fragment_lecturio.Fragment_Dl_lecturio;
import com.lorderel.lecturioo.step1.anatomy.fragment_lecturio.HomeFragment2_lecturio;
import com.lorderel.lecturioo.step1.anatomy.item_lecturio.ItemAbout2_lecturio;
import com.lorderel.lecturioo.step1.anatomy.util_lecturio.BottomNavigationViewHelper2_lecturio;
import com.lorderel.lecturioo.step1.anatomy.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.anatomy.util_lecturio.JsonUtils_lecturio;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivityVideo_lecturio extends AppCompatActivity {

    /**
     * Set in onCreate from the application context, so it stays null until an instance of this
     * activity has been created.
     */
    public static String PACKAGE_NAME;
    public static Typeface sansb;
    Toolbar toolbar;
    MyApplication2 App;
    TextViewPlus title, title2;
    private DrawerLayout drawerLayout;
    private FragmentManager fragmentManager;
    NavigationView navigationView;
    BottomNavigationView bottomNavigationView;
    JsonUtils_lecturio jsonUtilsLecturio;
    /**
     * Filled by getAdsManage with one entry per settings object; setResult reads only index 0, and
     * the list is never cleared.
     */
    ArrayList<ItemAbout2_lecturio> mListItem;
    LinearLayout search;
    LinearLayout adLayout, eshterak;
    LinearLayout remained;
    Dialog myDialog;
    SharedPreferences firstcurrent, preferences;
    /**
     * Shared with the subscription popup handler, which reopens it on every click.
     */
    SharedPreferences.Editor editor;
    /**
     * phonecomment holds the masked phone number computed in onCreate; being static, it outlives
     * the activity and is overwritten on each onCreate.
     */
    static String phone, phonecomment;
    String strMessage;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply font attributes to every
        // view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wait notice is shown before setContentView, attached to this activity through
        // SnackbarManager.
        snack();

        PACKAGE_NAME = getApplicationContext().getPackageName();

        // Access the default SharedPreferences
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The regex replaces each word character that still has at least four word characters
        // after it, so "abcdefgh" becomes "****efgh"; a non-word character breaks the run, so
        // "12-345678" becomes "12-**5678".
        String phonenumber= sharedPreferences.getString("PhoneNumber", "Some default value");
        // Mask all but the last four word characters
        phonecomment = phonenumber.replaceAll("\\w(?=\\w{4})", "*");

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // On Lollipop and later both bars are made transparent and the window background becomes a
        // gradient that shows behind them; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the
        // bar colours to take effect.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            Drawable background = getResources().getDrawable(R.drawable.statusbar_gradient2);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
        // setContentView must come before every findViewById below, otherwise they return null.
        setContentView(R.layout.activity_main_video);
         App = MyApplication2.getInstance();
        mListItem = new ArrayList<>();
        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());
        fragmentManager = getSupportFragmentManager();

        title = (TextViewPlus) findViewById(R.id.title);
        title2 = (TextViewPlus) findViewById(R.id.title2);
        title2.setText("Anatomy");

        search = (LinearLayout) findViewById(R.id.search);

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);

        BottomNavigationViewHelper2_lecturio.disableShiftMode(bottomNavigationView);

        adLayout = (LinearLayout) findViewById(R.id.ad_view);

        eshterak = findViewById(R.id.eshterak);

        // Settings are fetched only when a network is available; offline, Constant2_lecturio keeps
        // its previous values and no login check runs.
        if (JsonUtils_lecturio.isNetworkAvailable(this)) {

            new getAdsManage().execute("http://videos-host.example/videos/anatomy/api.php?settings");
        }

        String guide= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_video_guide", "Some default value");
        // The coach mark appears until the user taps its target; any stored value other than "1",
        // including the fallback for a missing key, shows it again on the next launch.
        if (!guide.equals("1")){

            // Because cancelable is false, a tap outside the circle does not dismiss it, so the
            // only way past it is a tap on the target, which records the flag.
            TapTargetView.showFor(this, TapTarget.forView(findViewById(R.id.remained), "مشاهده وضعیت اشتراک شما", "از این قسمت می توانید تعداد دانلود و روزهای باقیمانده از اشتراک خود را مشاهده نمایید!")
                    .outerCircleColor(R.color.colorPrimary)      // Specify a color for the outer circle
                    .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                    .targetCircleColor(R.color.white)   // Specify a color for the target circle
                    .titleTextSize(30)                  // Specify the size (in sp) of the title text
                    .titleTextColor(R.color.white)      // Specify the color of the title text
                    .descriptionTextSize(20)            // Specify the size (in sp) of the description text
                    .descriptionTextColor(R.color.white)  // Specify the color of the description text
                    .textColor(R.color.white)            // Specify a color for both the title and description text
                    .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans.ttf"))  // Specify a typeface for the text
                    .dimColor(R.color.black)            // If set, will dim behind the view with 30% opacity of the given color
                    .drawShadow(true)                   // Whether to draw a drop shadow or not
                    .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                    .tintTarget(true)                   // Whether to tint the target view's color
                    .transparentTarget(true)           // Specify whether the target is transparent (displays the content underneath)
                    .targetRadius(60), new TapTargetView.Listener() {          // Specify the target radius (in dp)
                @Override
                public void onTargetClick(TapTargetView view) {
                    super.onTargetClick(view);      // This call is optional

                    Context context = getApplicationContext();
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // apply writes asynchronously; the flag is read again only in a later
                    // onCreate, so a delayed write changes nothing here.
                    editor.putString("pref_video_guide", "1");
                    editor.apply();

                }
            });

        }
        // One Dialog per activity is reused: each click on remained calls setContentView again,
        // replacing the previous views.
        myDialog = new Dialog(this);

        remained = (LinearLayout) findViewById(R.id.remained);
        remained.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // downloadnumber_anatomy is stored as a string and converted to Persian digits for
                // display.
                String downloadnumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_anatomy", "Some default value");
                myDialog.setContentView(R.layout.custompopup_video);
                TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
                TextView detailes = (TextView) myDialog.findViewById(R.id.detailes);
                TextView textdl2 = (TextView) myDialog.findViewById(R.id.textdl2);
                TextView texttime2 = (TextView) myDialog.findViewById(R.id.Texttime2);


                detailes.setText("وضعیت اشتراک شما برای فیلم های Anatomy");

                txtclose.setText("X");

                textdl2.setText(PersianDigitConverter.PerisanNumber(downloadnumber));

                SharedPreferences sharedPreferences3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // Expected to hold an epoch time in milliseconds as a plain decimal string, since
                // Long.parseLong parses it below.
                final String expire = sharedPreferences3.getString("prefexpire_anatomy", "Some default value");

                long m = System.currentTimeMillis();
                long r = (Long.parseLong(expire) - m);

                // Integer division truncates at each step: r = 90,000,000 ms gives 90,000 s, 1,500
                // min, 25 hours and 1 day; a past expiry makes r negative, so days and hours come
                // out zero or negative.
                long secondes = r / 1000;
                long minutes = secondes / 60;
                final long hours = minutes / 60;

                long days = r / 1000 / 60 / 60 / 24;

                Log.i("b", "times millis  " + String.valueOf(days));

                // The whole days left are also saved under "expire" with commit, which writes
                // synchronously before the branches below run.
                editor = preferences.edit();
                editor.putLong("expire", days);
                editor.commit();
                if (days > 0L) {

                    texttime2.setText(PersianDigitConverter.PerisanNumber(String.valueOf(days) + " روز"));
                    texttime2.setText(getString(R.string.infinity));

                } else if (days <= 0L) {
                    if (hours > 0L) {

                        texttime2.setText(PersianDigitConverter.PerisanNumber(String.valueOf(hours) + " ساعت"));
                        texttime2.setText(getString(R.string.infinity));

                    } else if (hours <= 0L) {

                        texttime2.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                        texttime2.setText(PersianDigitConverter.PerisanNumber("0"));


                    }
                }

                // The listener is attached again on every open because setContentView inflated a
                // new close view.
                txtclose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                    }
                });
                // A transparent window background lets the popup layout's own shape show without
                // the default dialog frame.
                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                myDialog.show();


            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(MainActivityVideo_lecturio.this, ActivitySearchMain_lecturio.class);
                startActivity(i);
            }
        });

        // The first menu item is loaded before the listener is attached, so the initial selection
        // does not pass through onNavigationItemSelected.
        if (bottomNavigationView != null) {
            // Select first menu item by default and show Fragment accordingly.
            selectFragment(bottomNavigationView.getMenu().getItem(0));
            bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                    selectFragment(item);
                    // Returning false leaves the item marking to selectFragment, which has already
                    // checked it.
                    return false;
                }
            });
        }
    }


    /**
     * present_p is a zero-based menu index, and an index outside the menu makes getItem throw;
     * only the highlight changes and no fragment is loaded.
     */
    public void highLightNavigationBottom(int present_p) {
        Menu m = bottomNavigationView.getMenu();
        MenuItem menuItem = m.getItem(present_p);
        menuItem.setChecked(true);
    }

    /**
     * Calls popBackStack once per back-stack entry to empty it, then replaces the content of
     * Container with f1 tagged by name and shows name in the title view; popBackStack only
     * enqueues each pop.
     */
    public void loadFrag(Fragment f1, String name, FragmentManager fm) {
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.Container, f1, name);
        ft.commit();
        // Set Title
        title.setText(name);
    }

    /**
     * Each selection builds a new fragment instance, so reselecting a tab reloads it from scratch;
     * an id not matched below is still checked but loads nothing.
     */
    protected void selectFragment(MenuItem item) {

        item.setChecked(true);

        switch (item.getItemId()) {
            case R.id.action_home: {
                Fragment fg = new HomeFragment2_lecturio();
                loadFrag(fg, getString(R.string.menu_home), fragmentManager);
            }
            break;
            case R.id.action_category: {
                Fragment fg = new CategoryFragment2_lecturio();
                loadFrag(fg, getString(R.string.menu_category), fragmentManager);
            }
            break;
            case R.id.action_dl: {
                Fragment fg = new Fragment_Dl_lecturio();
                loadFrag(fg, getString(R.string.menu_dl), fragmentManager);
            }
            break;
            case R.id.action_favorite: {
                Fragment fg = new FavoriteFragment2_lecturio();
                loadFrag(fg, getString(R.string.menu_favorite), fragmentManager);
            }
            break;
        }
    }

    /**
     * Closes the activity directly instead of popping fragments; loadFrag adds nothing to the back
     * stack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    // Update Title on Toolbar
    public void setToolbarTitle(String title) {
        // Does nothing when no action bar is installed; this is separate from the title view set
        // by loadFrag.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Requires mListItem to be non-empty, which getAdsManage checks before calling. Copies the
     * first settings entry into static fields, then runs the login-status check only for a
     * logged-in user with network access.
     */
    private void setResult() {
        ItemAbout2_lecturio myListItem = mListItem.get(0);

        Constant2_lecturio.SAVE_ADS_BANNER_ID = myListItem.getappBannerId();
        Constant2_lecturio.SAVE_ADS_FULL_ID = myListItem.getappFullId();
        Constant2_lecturio.SAVE_ADS_BANNER_ON_OFF = myListItem.getappBannerOn();
        Constant2_lecturio.SAVE_ADS_FULL_ON_OFF = myListItem.getappFullOn();
        Constant2_lecturio.SAVE_ADS_PUB_ID = myListItem.getappFullPub();
        Constant2_lecturio.SAVE_ADS_CLICK = myListItem.getappFullAdsClick();

        if (App.getIsLogin()) {
            if (JsonUtils_lecturio.isNetworkAvailable(MainActivityVideo_lecturio.this)) {
                new MyTaskLoginStatus().execute("http://videos-host.example/videos/anatomy/api.php?user_status&user_id="+App.getUserId_2());
            }
        }

        checkForConsent();
    }
    public void checkForConsent() {
    }

    public void requestConsent() {
        try {
            new URL("https://www.your.example/privacyurl");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows msg in a red multi-line snackbar; the bold font is loaded from assets again on each
     * call.
     */
    public void showToast(String msg) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }
    @SuppressLint("StaticFieldLeak")
    private class MyTaskLoginStatus extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs off the main thread; a null or empty result leads onPostExecute to show the
            // no-data message.
            String stringResponse = JsonUtils_lecturio.getJSONString(params[0]);

            return stringResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null && result.length() != 0) {

                try {
                    JSONObject mainJson = new JSONObject(result);
                    String mainJsonNode = "ALL_IN_ONE_VIDEO";
                    JSONArray jsonArray = mainJson.getJSONArray(mainJsonNode);
                    JSONObject objJson;
                    // Each element overwrites GET_SUCCESS_MSG, so the last element decides; a
                    // "msg" value, when present, is kept in strMessage.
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
                // Runs even after a JSONException, in which case GET_SUCCESS_MSG keeps whatever
                // value it held before this response.
                setResultStatus();

            } else {
                showToast(getString(R.string.no_data));
            }
        }
    }
    /**
     * A success flag of 0 shows the login error and clears the saved login state; any other value
     * leaves the state unchanged.
     */
    public void setResultStatus() {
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
        protected String doInBackground(String... params) {

            String stringResponse = JsonUtils_lecturio.getJSONString(params[0]);


            return stringResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null && result.length() != 0) {

                try {
                    JSONObject mainJson = new JSONObject(result);
                    String mainJsonNode = "ALL_IN_ONE_VIDEO";
                    JSONArray jsonArray = mainJson.getJSONArray(mainJsonNode);
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        // Every listed key must exist; a missing one throws JSONException, which
                        // ends the loop and keeps only the items already added.
                        ItemAbout2_lecturio item = new ItemAbout2_lecturio();
                        item.setappDevelpoby(objJson.getString("app_developed_by"));
                        item.setappBannerId(objJson.getString("banner_ad_id"));
                        item.setappFullId(objJson.getString("interstital_ad_id"));
                        item.setappBannerOn(objJson.getString("banner_ad"));
                        item.setappFullOn(objJson.getString("interstital_ad"));
                        item.setappFullPub(objJson.getString("publisher_id"));
                        item.setappFullAdsClick(objJson.getString("interstital_ad_click"));
                        mListItem.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // setResult reads index 0, so it runs only when at least one item was parsed.
                if (!mListItem.isEmpty()) {
                    setResult();
                }

            } else {
                showToast(getString(R.string.no_data));
            }
        }
    }

    /**
     * Dark-grey notice asking the user to wait while the screen loads, shown once at the start of
     * onCreate.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا چند لحظه صبر کنید تا این صفحه بارگزاری شود." )
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }
}
