/*
 * Hosts the Gynecology video section: a toolbar with search and subscription-status buttons, a
 * bottom navigation bar that swaps four fragments into one container, and a background fetch of ad
 * settings from the server. On creation it masks the stored phone number, styles the system bars,
 * shows a one-time tap-target guide over the status button and loads the first navigation tab.
 * When the network is up, getAdsManage downloads the settings JSON and setResult copies the first
 * entry into static fields of Constant2_lecturio. For a logged-in user, MyTaskLoginStatus then
 * queries the user status, and setResultStatus clears the login when the server reports failure.
 * Both tasks parse their reply in onPostExecute on the main thread and report an empty reply
 * through a red snackbar.
 */
package com.lorderel.lecturioo.step2.gyn;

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
import com.lorderel.lecturioo.step2.gyn.fragment_lecturio.CategoryFragment2_lecturio;
import com.lorderel.lecturioo.step2.gyn.fragment_lecturio.FavoriteFragment2_lecturio;
import com.lorderel.lecturioo.step2.gyn.fragment_lecturio.Fragment_Dl_lecturio;
import com.lorderel.lecturioo.step2.gyn.fragment_lecturio.HomeFragment2_lecturio;
import com.lorderel.lecturioo.step2.gyn.item_lecturio.ItemAbout2_lecturio;
import com.lorderel.lecturioo.step2.gyn.util_lecturio.BottomNavigationViewHelper2_lecturio;
import com.lorderel.lecturioo.step2.gyn.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.gyn.util_lecturio.JsonUtils_lecturio;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivityVideo_lecturio extends AppCompatActivity {
    private FragmentManager fragmentManager;
    BottomNavigationView bottomNavigationView;
    TextViewPlus title;
    TextViewPlus title2;
    LinearLayout search;
    LinearLayout adLayout;
    LinearLayout remained;
    LinearLayout eshterak;
    Dialog myDialog;
    /**
     * Static, so it is set again by every onCreate and is readable from other classes without a
     * reference to this activity.
     */
    public static String PACKAGE_NAME;
    String strMessage;
    public static Typeface sansb;

    private DrawerLayout drawerLayout;

    JsonUtils_lecturio jsonUtilsLecturio;
    Toolbar toolbar;
    MyApplication2 App;

    SharedPreferences firstcurrent;
    SharedPreferences.Editor editor;
    /**
     * Default shared preferences for this app, used by the status dialog to store the remaining
     * days under "expire".
     */
    SharedPreferences preferences;



    // settings items loaded from the server
    ArrayList<ItemAbout2_lecturio> mListItem;

    /**
     * Wrapping the base context with Calligraphy lets the custom fonts apply to every view this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    NavigationView navigationView;
    /**
     * Static, so the masked number outlives this instance and is shared by every instance of the
     * activity.
     */
    static String phone ,phonecomment ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the dark-grey waiting snackbar before the layout is set, so it appears while the
        // rest of onCreate and the first fragment load.
        snack();


        PACKAGE_NAME = getApplicationContext().getPackageName();

        SharedPreferences sharedpref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String userphone = sharedpref.getString("PhoneNumber", "Some default value");
        // Each word character that still has at least four word characters after it becomes '*',
        // so only the last four of a run stay visible; for example "09121234567" becomes
        // "*******4567".
        phonecomment = userphone.replaceAll("\\w(?=\\w{4})", "*");
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        //statusbarcolor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and above the status and navigation bars are made transparent and the
            // window background is the gradient drawable, so the gradient shows through behind
            // both bars.
            Window window = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.statusbar_gradient2);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
        setContentView(R.layout.activity_main_video);

        // The guide is shown until this preference holds "1"; any other value, including the
        // default when the key was never written, shows it again on the next launch.
        final String badgecount = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_video_guide", "Some default value");
        if (!(badgecount.equals("1"))) {
            // Because the target is not cancelable, tapping the status button is the way out, and
            // that tap is where the "seen" flag is written.
            TapTargetView.showFor(this,
                    TapTarget.forView(findViewById(R.id.remained) ,"مشاهده وضعیت اشتراک شما", "از این قسمت می توانید تعداد دانلود و روزهای باقیمانده از اشتراک خود را مشاهده نمایید!")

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

                            SharedPreferences sharedpref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            // apply() writes asynchronously; the flag only matters on a later
                            // launch, so nothing here waits for it.
                            sharedpref.edit().putString("pref_video_guide", "1").apply();



                        }
                    });
        }

        // One Dialog is created per activity and reused; each click on the status button sets its
        // content view again, so the popup views are fresh on every show.
        myDialog = new Dialog(this);
        remained = findViewById(R.id.remained);
        remained.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                SharedPreferences sharedpref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // Download count stored elsewhere under "downloadnumber_gyn"; it is shown
                // unchanged apart from conversion to Persian digits.
                String number = sharedpref.getString("downloadnumber_gyn", "Some default value");

                myDialog.setContentView(R.layout.custompopup_video);
                TextView txtclose =myDialog.findViewById(R.id.txtclose);
                TextView detaile =myDialog.findViewById(R.id.detailes);
                TextView textdl =myDialog.findViewById(R.id.textdl2);
                TextView text2 =myDialog.findViewById(R.id.Texttime2);
                detaile.setText("وضعیت اشتراک شما برای فیلم های Gynecology");

                txtclose .setText("X");
                textdl.setText(PersianDigitConverter.PerisanNumber(number));

                SharedPreferences sharedpref2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String expired = sharedpref2.getString("prefexpire_gyn", "Some default value");

                long times = System.currentTimeMillis();


                // "prefexpire_gyn" holds the expiry time in epoch milliseconds; for example an
                // expiry 3 days and 5 hours ahead gives millis 277200000, hours 77 and days 3.
                long millis = (Long.parseLong(expired))- times;
                long hours = millis / (1000 * 60 * 60);


                // Long division truncates toward zero, so a time up to one day in the past still
                // gives days 0 rather than -1.
                long days = (millis / 1000) / 60 / 60 / 24;
                Log.i("b", "times millis  " + String.valueOf(days));

                editor = preferences.edit();
                // The remaining whole days are saved under "expire" and commit() writes them
                // before the dialog is shown.
                editor.putLong("expire", days);
                editor.commit();

                // With days at 0 or below, the sign of hours separates less than a day left (hours
                // above 0) from an expired subscription; for example millis of -5 hours gives days
                // 0 and hours -5.
                if (days <=0) {
                    if (hours<=0){
                        text2.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار") );
                        text2.setText(PersianDigitConverter.PerisanNumber("0") );

                    }
                    else {
                        text2.setText(PersianDigitConverter.PerisanNumber(String.valueOf(hours +" " +"ساعت")));

                        text2.setText(getString(R.string.infinity));

                    }
                }else{
                    text2.setText(PersianDigitConverter.PerisanNumber(String.valueOf(days +" "+ "روز")  ));

                    text2.setText(getString(R.string.infinity));

                }

                txtclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
                // A transparent window background lets the popup layout's own shape and corners
                // show instead of the default dialog frame.
                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                myDialog.show();


            }
        });

        App = MyApplication2.getInstance();
        mListItem = new ArrayList<>();

        // The helper is bound to this activity and is used below to force right-to-left layout on
        // the window.
        jsonUtilsLecturio = new JsonUtils_lecturio(this);

        //Right to left
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());

        fragmentManager = getSupportFragmentManager();

        title = (TextViewPlus) findViewById(R.id.title);
        title2 = (TextViewPlus) findViewById(R.id.title2);
        title2.setText("Gynecology");
        search = (LinearLayout) findViewById(R.id.search);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        // Called before any tab is selected so every item keeps its label and width.
        BottomNavigationViewHelper2_lecturio.disableShiftMode(bottomNavigationView);
        adLayout = (LinearLayout) findViewById(R.id.ad_view);
        eshterak = (LinearLayout) findViewById(R.id.eshterak);

        // The settings request is only sent when a network is available; otherwise the ad
        // constants keep their earlier values and no login check runs.
        if (JsonUtils_lecturio.isNetworkAvailable(MainActivityVideo_lecturio.this)) {
            new getAdsManage().execute("http://med-app.example/videos/gyn/api.php?settings");
 
        }
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code here executes on main thread after user presses button
                Intent ii =new Intent(MainActivityVideo_lecturio.this, ActivitySearchMain_lecturio.class);
                startActivity(ii);
            }
        });
        if (bottomNavigationView != null) {
            // Selecting the first menu item at startup loads the home fragment and sets the
            // toolbar title before the user taps anything.
            selectFragment(bottomNavigationView.getMenu().getItem(0));
            bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    selectFragment(item);
                    return false;
                }
            });
        }
    }

    /**
     * Marks the item at the given position as checked; the caller must pass a position within the
     * menu's item count.
     */
    public void highLightNavigationBottom(int index) {
        bottomNavigationView.getMenu().getItem(index).setChecked(true);
    }



    /**
     * Replaces the fragment in the Container view, tagged with the given name, and shows the same
     * name in the toolbar title; no back-stack entry is added.
     */
    public void loadFrag(Fragment f1, String name, FragmentManager fm) {

        // clear back stack
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }

        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.Container, f1, name);
        ft.commit();
        title.setText(name);
    }
    /**
     * Checks the tapped item first, then maps its id to one of the four fragments; an id outside
     * these cases only changes the checked state.
     */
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
     * Back always closes the activity, whichever fragment is showing.
     */
    @Override
    public void onBackPressed() {
            finish();
    }

    /**
     * Only sets the title when a support action bar is attached; otherwise the call does nothing.
     */
    public void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

        //this uses for get data from server....
        @SuppressLint("StaticFieldLeak")
        private class getAdsManage extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread and returns the raw response body for the settings URL.
            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty body counts as no data and shows the red snackbar; a body that fails
            // to parse is only logged.
            if (result != null && result.length() != 0) {
                try {
                    // main reasons to use try/catch: if parsing json, etc is invalid
                    // this is needed to prevent crashes and to retain usability
                    JSONObject mainJson = new JSONObject(result);
                    // Each entry of the "ALL_IN_ONE_VIDEO" array becomes one ItemAbout2_lecturio;
                    // a missing key throws and ends the loop, keeping the items already added.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");

                    JSONObject objJson;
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
                // continue setting up UI and threads
                if (!mListItem.isEmpty()) {
                    // Only the first parsed item is used, so setResult runs only when at least one
                    // entry parsed fully.
                    setResult();
                }
            } else {
                // An empty reply leaves mListItem untouched, so setResult and the login check are
                // skipped.
                showToast(getString(R.string.no_data));
            }
        }
    }

    // store the ad settings of the first item
    private void setResult() {

        // get result from list and set to variable model
        ItemAbout2_lecturio itemAbout = mListItem.get(0);
        // These static fields are where other classes read the ad ids and on/off switches after
        // this activity has loaded them.
        Constant2_lecturio.SAVE_ADS_BANNER_ID = itemAbout.getappBannerId();
        Constant2_lecturio.SAVE_ADS_FULL_ID = itemAbout.getappFullId();
        Constant2_lecturio.SAVE_ADS_BANNER_ON_OFF = itemAbout.getappBannerOn();
        Constant2_lecturio.SAVE_ADS_FULL_ON_OFF = itemAbout.getappFullOn();
        Constant2_lecturio.SAVE_ADS_PUB_ID = itemAbout.getappFullPub();
        Constant2_lecturio.SAVE_ADS_CLICK = itemAbout.getappFullAdsClick();

        // this function for check user status
        if (App.getIsLogin() && JsonUtils_lecturio.isNetworkAvailable(MainActivityVideo_lecturio.this)) {
            // The status request uses the stored user id and runs only for a logged-in user with
            // network access; its result arrives later in MyTaskLoginStatus.
            new MyTaskLoginStatus().execute("http://med-app.example/videos/gyn/api.php?user_status&user_id=" + App.getUserId_2());
        }

        // Runs right after the ad settings are stored, whether or not the status request was sent.
        checkForConsent();

    }

    //this uses for get data from server....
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
            // A non-empty reply always reaches setResultStatus, even after a parse error, which
            // then reads whatever GET_SUCCESS_MSG last held.
            if (result != null && result.length() != 0) {
                try {
                    // main reasons to use try/catch: if parsing json, etc is invalid
                    // this is needed to prevent crashes and to retain usability
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");

                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);

                        // Every entry overwrites GET_SUCCESS_MSG, so the last entry of the array
                        // decides the status; "msg" is kept in strMessage only when present.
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
                // continue setting up UI and threads
                setResultStatus();
            } else {
                showToast(getString(R.string.no_data));
            }
        }
    }

    /**
     * Shows a red multi-line snackbar bound to this activity, used for empty replies and login
     * failures.
     */
    public void showToast(String msg) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    public void setResultStatus() {
        // A success value of 0 is taken as an invalid login: the user is told and the stored login
        // flag is cleared.
        if (Constant2_lecturio.GET_SUCCESS_MSG == 0) {
            showToast(getString(R.string.error_login_failed));
            App.saveIsLogin(false);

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
    public void checkForConsent() {
    }

    /**
     * Dark-grey multi-line snackbar shown once per onCreate while the screen loads.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا چند لحظه صبر کنید تا این صفحه بارگزاری شود.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }


}
