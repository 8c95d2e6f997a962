/*
 * Runs the video section's main screen. onCreate styles the window, shows a one-time tap-target
 * guide, and wires up the subscription-status popup, search and bottom navigation. When the device
 * is online it also starts a background fetch of ad settings. Every bottom-navigation selection
 * goes through selectFragment into loadFrag, which swaps the single fragment in the container and
 * copies its label into the title view. The settings reply fills mListItem and calls setResult,
 * which copies the first entry into Constant2_lecturio statics and, for a logged-in user, starts a
 * status request whose reply can clear the login flag.
 */
package com.lorderel.lecturioo.step1.immun;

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
import com.lorderel.lecturioo.step1.immun.fragment_lecturio.CategoryFragment2_lecturio;
import com.lorderel.lecturioo.step1.immun.fragment_lecturio.FavoriteFragment2_lecturio;
import com.lorderel.lecturioo.step1.immun.fragment_lecturio.Fragment_Dl_lecturio;
import com.lorderel.lecturioo.step1.immun.fragment_lecturio.HomeFragment2_lecturio;
import com.lorderel.lecturioo.step1.immun.item_lecturio.ItemAbout2_lecturio;
import com.lorderel.lecturioo.step1.immun.util_lecturio.BottomNavigationViewHelper2_lecturio;
import com.lorderel.lecturioo.step1.immun.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.immun.util_lecturio.JsonUtils_lecturio;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivityVideo_lecturio extends AppCompatActivity {

    BottomNavigationView bottomNavigationView;
    NavigationView navigationView;
    private DrawerLayout drawerLayout;
    Toolbar toolbar;
    private FragmentManager fragmentManager;
    TextViewPlus title,title2;
    String strMessage;
    JsonUtils_lecturio jsonUtilsLecturio;
    MyApplication2 App;
    /**
     * Settings entries parsed from the server reply. The list is created once in onCreate and only
     * appended to, so setResult always reads the entry from the first parse.
     */
    ArrayList<ItemAbout2_lecturio> mListItem;
    public static String PACKAGE_NAME;
    LinearLayout adLayout,search,eshterak,remained;
    public static Typeface sansb;
    static String phone;
    Dialog myDialog;
    /**
     * Holds the stored phone number with every word character except the last four replaced by
     * '*'; it is set in onCreate.
     */
    static String phonecomment;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    SharedPreferences firstcurrent;




    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets inflated views pick up font settings. It
        // has to happen here, before any layout is inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        snack();
        PACKAGE_NAME = getApplicationContext().getPackageName();

        SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String phonenumber = prefs.getString("PhoneNumber","Some default value");
        // The lookahead matches each word character that still has at least four word characters
        // after it, so "12345678" becomes "****5678". A string of four or fewer characters stays
        // unchanged.
        phonecomment =phonenumber.replaceAll("\\w(?=\\w{4})","*");


        // Same default preference store as prefs; the status popup writes through it via editor.
        preferences=PreferenceManager.getDefaultSharedPreferences(this);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                Drawable background = getResources().getDrawable(R.drawable.statusbar_gradient2);

                // This flag is needed for the transparent status and navigation bar colours to
                // take effect. With both bars transparent, the gradient set as the window
                // background shows behind them.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
                window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
                window.setBackgroundDrawable(background);
            }

        setContentView(R.layout.activity_main_video);

// The guide appears on every launch until "pref_video_guide" holds "1". Because the target is not
// cancelable, the only way that flag gets stored is a tap on the highlighted view.
if(!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_video_guide","Some default value").equals("1")) {

        TapTargetView.showFor(MainActivityVideo_lecturio.this,  TapTarget.forView(findViewById(R.id.remained), "مشاهده وضعیت اشتراک شما", "از این قسمت می توانید تعداد دانلود و روزهای باقیمانده از اشتراک خود را مشاهده نمایید!")
                .outerCircleColor(R.color.colorPrimary) // Specify a color for the outer circle
                .outerCircleAlpha(0.96f) // Specify the alpha amount for the outer circle
                .targetCircleColor(R.color.white) // Specify a color for the target circle
                .titleTextSize(30) // Specify the size (in sp) of the title text
                .titleTextColor(R.color.white) // Specify the color of the title text
                .descriptionTextSize(20) // Specify the size (in sp) of the description text
                .descriptionTextColor(R.color.white) // Specify the color of the description text
                .textColor(R.color.white)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans.ttf"))// Specify a typeface for the text
                .dimColor(R.color.black)            // Dim behind the view with the given color
                .drawShadow(true)                   // Whether to draw a drop shadow or not
                .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                .tintTarget(true)                   // Whether to tint the target view's color
                .transparentTarget(true)           // Specify whether the target is transparent (displays the content underneath)
                .targetRadius(60), new TapTargetView.Listener() {          // Specify the target radius (in dp)
            @Override
            public void onTargetClick(TapTargetView view) {
                // Calling super keeps the library's default click handling, which dismisses the
                // overlay. The flag is then saved asynchronously with apply.
                super.onTargetClick(view);
                // Show the guide only once
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_video_guide", "1").apply();
            }


            });
        }

        // One Dialog is reused for every tap on the status row; each click replaces its content
        // view and binds its texts again.
        myDialog=new Dialog(this);

        remained=(LinearLayout)findViewById(R.id.remained) ;
        remained.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored download count is shown as it is, only converted to Persian digits.
                String downloadnumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_immun", "Some default value");
                myDialog.setContentView(R.layout.custompopup_video);
                TextView txtclose, detailes, textdl, Texttime;


                txtclose=(TextView)myDialog.findViewById(R.id.txtclose);
                detailes=(TextView)myDialog.findViewById(R.id.detailes);
                textdl=(TextView)myDialog.findViewById(R.id.textdl2);
                Texttime=(TextView)myDialog.findViewById(R.id.Texttime2);



                detailes.setText("وضعیت اشتراک شما برای فیلم های Immunology");
                txtclose.setText("X");

                textdl.setText(PersianDigitConverter.PerisanNumber(downloadnumber));
                String timeex = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefexpire_immun", "Some default value");
                long mili = System.currentTimeMillis();
                // "prefexpire_immun" is read as an epoch time in milliseconds. Subtracting the
                // current time leaves the remaining time, which integer division cuts into whole
                // hours and then whole days. For example, 90,000,000 ms left gives 25 hours and 1
                // day, and an expiry already past gives negative values for both.
                long mm = Long.parseLong(timeex);
                long xx = mm - mili;
                long xx_saat = xx / (60 * 60 * 1000);
                //Convert milli to day
                long xx_day = (xx / 1000) / 60 / 60 / 24 ;

                Log.i("b", "times millis  " + String.valueOf( xx_day));

                // Writes the whole-day count under "expire" synchronously with commit, so the
                // value is refreshed each time the popup opens. A negative count is stored as it
                // is.
                editor = preferences.edit();
                editor.putLong("expire", xx_day);
                editor.commit();



                // Division truncates, so anything under a full day (for example 23 hours) lands in
                // the inner branch, which then checks whether any whole hour is left. Under one
                // hour, or already expired, goes to the first case.
                if (xx_day <= 0) {
                    if (xx_saat <= 0) {
                        Texttime.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                        Texttime.setText(PersianDigitConverter.PerisanNumber("0"));

                    } else {
                        Texttime.setText(PersianDigitConverter.PerisanNumber(String.valueOf( xx_saat + " ساعت")));

                        Texttime.setText(getString(R.string.infinity));

                    }
                } else {
                    Texttime.setText(PersianDigitConverter.PerisanNumber(String.valueOf(xx_day + " روز")));

                    Texttime.setText(getString(R.string.infinity));

                }



                txtclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
                // A transparent window background drops the default dialog background, so only the
                // popup layout itself is visible.
                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                myDialog.show();
            }
        });


        App = MyApplication2.getInstance();

        mListItem = new ArrayList<ItemAbout2_lecturio>();
        jsonUtilsLecturio = new JsonUtils_lecturio(MainActivityVideo_lecturio.this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());

        fragmentManager = getSupportFragmentManager();
        title = (TextViewPlus) findViewById(R.id.title);
        title2 = (TextViewPlus)findViewById(R.id.title2);

        title2.setText("Immunology");

        search=findViewById(R.id.search);




        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        BottomNavigationViewHelper2_lecturio.disableShiftMode(bottomNavigationView);

        adLayout = (LinearLayout) findViewById(R.id.ad_view);

        eshterak=(LinearLayout)findViewById(R.id.eshterak);


        // Settings are fetched only when a network is reported. Offline, the ad values in
        // Constant2_lecturio keep whatever they held, and the login check chained from setResult
        // never runs.
        if (JsonUtils_lecturio.isNetworkAvailable(MainActivityVideo_lecturio.this)) {

            new getAdsManage().execute("http://app-host.example/videos/immun/api.php?settings");

        }



        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent search_intent=new Intent(MainActivityVideo_lecturio.this,ActivitySearchMain_lecturio.class);
                startActivity(search_intent);
            }
        });


        // Selecting item 0 before the listener is attached loads the first fragment directly; the
        // listener handles later taps.
        if (bottomNavigationView != null) {
            // Select first menu item by default and show Fragment accordingly.
            selectFragment(bottomNavigationView.getMenu().getItem(0));

            // Set action to perform when any menu-item is selected.
            bottomNavigationView.setOnNavigationItemSelectedListener(
                    new BottomNavigationView.OnNavigationItemSelectedListener(){

                        @Override
                        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        selectFragment(item);
                        // Returning false tells the view not to mark the item itself;
                        // selectFragment has already checked it.
                        return false;

                    }
                }
            );

        }
    }

    /**
     * The argument is a position in the menu, not a resource id. Only the check mark changes; no
     * fragment is loaded.
     */
    public void highLightNavigationBottom(int id) {
        bottomNavigationView.getMenu().getItem(id).setChecked(true);
    }






    /**
     * The count is read on each pass, but popBackStack is asynchronous, so the count does not drop
     * inside the loop: one pop is queued per existing entry, and they run along with the replace.
     * Since the replace is not added to the back stack, the back stack stays empty after every
     * switch.
     */
    public void loadFrag(Fragment f1, String name, FragmentManager fm) {
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.Container, f1, name);
        ft.commit();
        // The title view shows the same string used as the fragment's tag.
        title.setText(name);
    }

    protected void selectFragment(MenuItem item) {

        item.setChecked(true);

        // An id not listed here leaves the item checked but keeps the current fragment.
        switch (item.getItemId()) {
            case R.id.action_category:
                loadFrag(new CategoryFragment2_lecturio(), getString(R.string.menu_category), fragmentManager);
                break;
            case R.id.action_home:
                loadFrag(new HomeFragment2_lecturio(), getString(R.string.menu_home), fragmentManager);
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

        // Closes the screen directly instead of using the default back handling. Since loadFrag
        // keeps the back stack empty, there is nothing to pop between tabs.
        finish();

    }

    

    /**
     * Does nothing when no support action bar is attached. The heading set by loadFrag is the
     * separate title view.
     */
    public void setToolbarTitle(final String title_str) {
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(title_str);
    }


    @SuppressLint("StaticFieldLeak")
    private class getAdsManage extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected String doInBackground(String... args) {
            return JsonUtils_lecturio.getJSONString(args[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);

            // A null or empty reply shows the no_data snackbar, and nothing is parsed or stored.
            if (json == null || json.length() == 0) {
                showToast(getString(R.string.no_data));
            } else {
                try {


                    JSONObject mainJson = new JSONObject(json);
                    // Each element of "ALL_IN_ONE_VIDEO" becomes one item. A missing key throws
                    // JSONException, which ends the loop but keeps the items already added, so a
                    // partial reply can still reach setResult.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson = null;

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

    /**
     * Only the first entry is used, and its values go into static fields of Constant2_lecturio,
     * shared across the process.
     */
    private void setResult() {
        ItemAbout2_lecturio objAllBackup = mListItem.get(0);
        Constant2_lecturio.SAVE_ADS_BANNER_ID = objAllBackup.getappBannerId();
        Constant2_lecturio.SAVE_ADS_FULL_ID = objAllBackup.getappFullId();
        Constant2_lecturio.SAVE_ADS_BANNER_ON_OFF = objAllBackup.getappBannerOn();
        Constant2_lecturio.SAVE_ADS_FULL_ON_OFF = objAllBackup.getappFullOn();
        Constant2_lecturio.SAVE_ADS_PUB_ID = objAllBackup.getappFullPub();
        Constant2_lecturio.SAVE_ADS_CLICK = objAllBackup.getappFullAdsClick();

        // The status check runs only for a logged-in user with a network. Its reply is handled by
        // MyTaskLoginStatus and then setResultStatus.
        if (App.getIsLogin()) {
            if (JsonUtils_lecturio.isNetworkAvailable(MainActivityVideo_lecturio.this)) {
                new MyTaskLoginStatus().execute("http://app-host.example/videos/immun/api.php?user_status&user_id=" + App.getUserId_2());
            }
        }



        checkForConsent();


    }


    /**
     * Shows a red multi-line snackbar with white bold text; it is used for empty replies and for a
     * failed login check.
     */
    public void showToast(final String message) {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(message) // text to display
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);


    }

    /**
     * A success value of 0 shows the login-failed message and logs the user out locally through
     * saveIsLogin(false). Any other value leaves the login untouched.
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

        protected String doInBackground(String... args) {
            return JsonUtils_lecturio.getJSONString(args[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            if (json == null || json.length() == 0) {
                showToast(getString(R.string.no_data));
            } else {


                try {
                    JSONObject mainJson = new JSONObject(json);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;

                    // Every element overwrites GET_SUCCESS_MSG, so the last element's "success"
                    // decides the outcome; "msg" is copied into strMessage only when present. With
                    // an empty array, or a parse failure before any assignment, the static keeps
                    // its earlier value and setResultStatus still acts on it.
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

                setResultStatus();

            }
        }
    }


        public void requestConsent() {

    
            try {
                new URL("https://www.your.com/privacyurl");

            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

        }


        public void checkForConsent() {
    

        }
        /**
         * Shows a gray multi-line notice asking the user to wait while the screen loads; it runs
         * once, at the start of onCreate.
         */
        private void snack() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("لطفا چند لحظه صبر کنید تا این صفحه بارگزاری شود.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);


        }


}
