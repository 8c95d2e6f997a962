/*
 * Runs the Surgery video section. onCreate wraps the context for fonts and styles the window, then
 * shows a one-time guide over the subscription button. It also wires the search button and the
 * subscription popup, and loads the first bottom-navigation tab. Tab taps go through
 * selectFragment to loadFrag, which empties the back stack and swaps the fragment in
 * R.id.Container. When a network is available, a settings request fills mListItem. setResult then
 * copies the first entry's ad settings into Constant2_lecturio statics and, for a logged-in user,
 * starts a status request whose success flag can log the user out.
 */
package com.lorderel.lecturioo.step2.surg;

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
import com.lorderel.lecturioo.step2.surg.fragment_lecturio.CategoryFragment2_lecturio;
import com.lorderel.lecturioo.step2.surg.fragment_lecturio.FavoriteFragment2_lecturio;
import com.lorderel.lecturioo.step2.surg.fragment_lecturio.Fragment_Dl_lecturio;
import com.lorderel.lecturioo.step2.surg.fragment_lecturio.HomeFragment2_lecturio;
import com.lorderel.lecturioo.step2.surg.item_lecturio.ItemAbout2_lecturio;
import com.lorderel.lecturioo.step2.surg.util_lecturio.BottomNavigationViewHelper2_lecturio;
import com.lorderel.lecturioo.step2.surg.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.surg.util_lecturio.JsonUtils_lecturio;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivityVideo_lecturio extends AppCompatActivity {
    /**
     * Captured in onCreate and passed to loadFrag on every tab switch, including the first one.
     */
    private FragmentManager fragmentManager;
    BottomNavigationView bottomNavigationView;
    LinearLayout adLayout;
    JsonUtils_lecturio jsonUtilsLecturio;
    /**
     * Filled by getAdsManage and only ever appended to; setResult reads just the first entry.
     */
    ArrayList<ItemAbout2_lecturio> mListItem;
    MyApplication2 App;
    TextViewPlus title , title2;
    LinearLayout search,eshterak,remained;
    private DrawerLayout drawerLayout;
    /**
     * Static, so the masked number is shared by every instance of this activity and readable from
     * other classes in the package.
     */
    static  String phone,phonecomment;

    /**
     * Reassigned from the application context in each onCreate; static so other classes can read
     * it without holding a context.
     */
    public static String PACKAGE_NAME ;

    public static  Typeface sansb;

    SharedPreferences firstcurrent ;

    SharedPreferences preferences;

    SharedPreferences.Editor editor;

    /**
     * One dialog is reused for every tap on the subscription button; its content view is reset on
     * each tap.
     */
    Dialog myDialog;




    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here lets the Calligraphy library apply its font settings to views this
        // activity inflates; it has to happen before onCreate inflates the layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    NavigationView navigationView;
    Toolbar toolbar;

    String strMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The wait notice is posted first, before any layout, preference or network work in this
        // method.
        snack();


        PACKAGE_NAME = getApplicationContext().getPackageName();


        // Masks all but the last four characters of the stored phone number
        phonecomment= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value").replaceAll("\\w(?=\\w{4})", "*");



        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // From API 21 both system bars are made transparent and the window background becomes the
        // gradient drawable, so the gradient shows behind the status and navigation bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window w = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.statusbar_gradient2);


            // Without this flag the window does not draw the bar backgrounds, and the transparent
            // colours set next would have no effect.
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            w.setNavigationBarColor(getResources().getColor(android.R.color.transparent));

            w.setBackgroundDrawable(background);
        }
        // Must come before every findViewById below, including the guide's lookup of the remained
        // view.
        setContentView(R.layout.activity_main_video);

        // Created once here; the click handler below only changes its content and shows it again.
        myDialog = new Dialog(this);




        // The guide reappears on each launch until the stored value is exactly "1"; an absent key
        // yields the default string, which also shows it.
        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_video_guide", "Some default value").equals("1")) {

            TapTargetView.showFor(this,
                    TapTarget.forView(findViewById(R.id.remained),
                            "مشاهده وضعیت اشتراک شما"
                            , "از این قسمت می توانید تعداد دانلود و روزهای باقیمانده از اشتراک خود را مشاهده نمایید!")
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
                            .targetRadius(60),                  // Specify the target radius (in dp)


                    new TapTargetView.Listener() {          // The listener can listen for regular clicks, long clicks or cancels
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);
                            // Only a tap on the target marks the guide as seen; since cancelable
                            // is false, tapping outside neither dismisses it nor writes the flag.
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_video_guide", "1").apply();
                        }
                    });
        }





        remained = (LinearLayout) findViewById(R.id.remained);

        remained.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String dl=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_surg", "Some default value");

                // The content view is set again on every tap, so the lookups below always return
                // the views of a freshly inflated custompopup_video.
                myDialog.setContentView(R.layout.custompopup_video);

                TextView txtclose =(TextView) myDialog.findViewById(R.id.txtclose);
                TextView detailes =(TextView) myDialog.findViewById(R.id.detailes);

                TextView textdl2 =(TextView) myDialog.findViewById(R.id.textdl2);
                TextView Texttime2 =(TextView) myDialog.findViewById(R.id.Texttime2);

                 detailes.setText("وضعیت اشتراک شما برای فیلم های Surgery");



                 txtclose.setText("X");

                textdl2.setText(PersianDigitConverter.PerisanNumber(dl));


                final String expire_date = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefexpire_surg", "Some default value");

                // The stored expiry is treated as an epoch time in milliseconds, because it is
                // compared directly with System.currentTimeMillis().
                long exp= Long.parseLong(expire_date);

                long now = System.currentTimeMillis();
                // timeremain becomes negative once the expiry time has passed.
                long timeremain = (exp) - now;

                // Remaining days and hours of the subscription
                long results = (timeremain/ 1000) / 60 / 60 / 24;
                // Integer division truncates toward zero. For example, 90,000,000 ms left gives
                // results 1 and times 25; 36,000,000 ms gives results 0 and times 10, which takes
                // the hours branch below; a past expiry makes both values zero or negative.
                long times = (timeremain) / 3600000L;


                Log.i("b","times millis  "+String.valueOf(results));
                editor = preferences.edit();

                // Stores the whole-day count, which can be negative, under expire; commit writes
                // synchronously before the popup is shown.
                editor.putLong("expire", results);

                editor.commit();



                // Less than one full day left sends the choice to the hours count; otherwise the
                // days branch runs. In each branch the last setText call is the text left on
                // screen.
                if (results<=0){

                    if (times<=0){
                        Texttime2.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));



                        Texttime2.setText(PersianDigitConverter.PerisanNumber("0"));

                    }else {

                        Texttime2.setText(PersianDigitConverter.PerisanNumber(String.valueOf(times)+" ساعت"));

                        Texttime2.setText(getString(R.string.infinity));

                    }

                }else {


                    Texttime2.setText(PersianDigitConverter.PerisanNumber(String.valueOf(results)+" روز"));
                    Texttime2.setText(getString(R.string.infinity));

                }

                txtclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });

                // A transparent window background lets the popup layout's own shape show instead
                // of the default dialog background.
                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                myDialog.show();

            }
        });





        // Application singleton used later by setResult and setResultStatus for the login flag and
        // user id.
        App=MyApplication2.getInstance();

        // Must exist before the settings request starts, because its onPostExecute appends to this
        // list.
        mListItem = new ArrayList<>();

        jsonUtilsLecturio = new JsonUtils_lecturio(this);

        jsonUtilsLecturio.forceRTLIfSupported(getWindow());
        fragmentManager = getSupportFragmentManager();

        title =(TextViewPlus) findViewById(R.id.title);

        title2  =(TextViewPlus) findViewById(R.id.title2);

        title2.setText("Surgery");

        search = (LinearLayout) findViewById(R.id.search);

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        BottomNavigationViewHelper2_lecturio.disableShiftMode(bottomNavigationView);



        adLayout = (LinearLayout) findViewById(R.id.ad_view);

         eshterak=(LinearLayout) findViewById(R.id.eshterak);



        // Without a network neither request runs, so setResult, the login-status check and
        // checkForConsent are all skipped for this launch.
        if (JsonUtils_lecturio.isNetworkAvailable(MainActivityVideo_lecturio.this)) {
            new MainActivityVideo_lecturio.getAdsManage().execute("https://lectures.example/videos/surg/api.php?settings");
        }


        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iclick11 = new Intent(MainActivityVideo_lecturio.this,ActivitySearchMain_lecturio.class );
                startActivity(iclick11);
            }
        });



        if (bottomNavigationView!=null)
        {

            // Select first menu item by default and show Fragment accordingly.
            Menu menu = bottomNavigationView.getMenu();

            // Loading item 0 here gives the container a fragment on first display; the listener
            // set below only reacts to later selections.
            selectFragment(menu.getItem(0));

            // Set action to perform when any menu-item is selected.
            bottomNavigationView.setOnNavigationItemSelectedListener(
                    new BottomNavigationView.OnNavigationItemSelectedListener() {
                        @Override
                        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                            selectFragment(item);
                            // Returning false leaves the highlighting to the setChecked call
                            // inside selectFragment.
                            return false;
                        }
                    });



        }
    }


    // Marks the bottom navigation item at the given position as selected
    public void highLightNavigationBottom(int id){
        // id is a zero-based menu position, not a resource id; this only changes the checked state
        // and loads no fragment.
        bottomNavigationView.getMenu().getItem(id).setChecked(true);
    }

    /**
     * Queues one pop for each entry counted up front and then replaces the container fragment, so
     * each tab switch starts from an empty back stack. popBackStack is asynchronous, so the pops
     * run together with the pending replace.
     */
    public void loadFrag(Fragment f1, String name, FragmentManager fm) {
        // Get the number of entries in the back stack
        int backStackCount = fm.getBackStackEntryCount();
        // Clear all the fragment from backstack
        for (int i = 0; i < backStackCount; i++) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        // name doubles as the fragment tag, so findFragmentByTag with the same title string finds
        // the fragment later.
        ft.replace(R.id.Container, f1, name);
        ft.commit();
        // The page title goes to the custom title view, not to the support action bar.
        title.setText(name);



    }


    /**
     * Maps the four bottom menu ids to new fragment instances; any other id is checked but loads
     * nothing. Each call builds a new fragment, so reselecting a tab discards that tab's previous
     * fragment state.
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
            case R.id.action_favorite:
                // Action to perform when Favorite Menu item is selected.
                loadFrag(new FavoriteFragment2_lecturio(), getString(R.string.menu_favorite), fragmentManager);
                break;
            case R.id.action_dl:
                // Action to perform when Download Menu item is selected.
                loadFrag(new Fragment_Dl_lecturio(), getString(R.string.menu_dl), fragmentManager);
                break;
        }
    }


    @Override
    public void onBackPressed() {


        // Back always closes the activity instead of returning to an earlier tab or fragment.
        finish();

    }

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

            // A null or empty body shows the no-data message and skips setResult, so the ad
            // constants and the login check are left untouched.
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.no_data));

            } else {

                // Every field is read with getString, so a missing key throws JSONException and
                // ends the loop. Entries added before the failure remain, and setResult still
                // runs.
                try {
                    JSONObject mainJson = new JSONObject(result);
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

                setResult();


            }
        }



    }

    /**
     * Only the first parsed entry is used. With an empty list the method returns before setting
     * the constants, checking login or calling checkForConsent.
     */
    private void setResult() {

        if (mListItem.isEmpty()) {
            return;
        }

        ItemAbout2_lecturio objAppInfo = mListItem.get(0);

        Constant2_lecturio.SAVE_ADS_BANNER_ID = objAppInfo.getappBannerId();
        Constant2_lecturio.SAVE_ADS_FULL_ID = objAppInfo.getappFullId();
        Constant2_lecturio.SAVE_ADS_BANNER_ON_OFF = objAppInfo.getappBannerOn();
        Constant2_lecturio.SAVE_ADS_FULL_ON_OFF = objAppInfo.getappFullOn();
        Constant2_lecturio.SAVE_ADS_PUB_ID = objAppInfo.getappFullPub();
        Constant2_lecturio.SAVE_ADS_CLICK = objAppInfo.getappFullAdsClick();


        // The status request runs only for a logged-in user on a connected device, and its result
        // may clear the login flag through setResultStatus.
        if (App.getIsLogin()) {

            if (JsonUtils_lecturio.isNetworkAvailable(MainActivityVideo_lecturio.this)) {

                new MyTaskLoginStatus().execute("https://lectures.example/videos/surg/api.php?user_status&user_id=" + App.getUserId_2());
            }

        }


        checkForConsent();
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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (null == result || result.length() == 0) {

                showToast(getString(R.string.no_data));

            } else {

                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    // Each element overwrites GET_SUCCESS_MSG, so the last element's success value
                    // is the one checked. getInt throws JSONException when success is missing or
                    // cannot be converted to an int.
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

                // Also runs after a parse error; in that case GET_SUCCESS_MSG keeps whatever value
                // it had before.
                setResultStatus();
            }

        }
    }

    public void checkForConsent(){}

    /**
     * Shows a red multi-line snackbar attached to this activity; the bold font is loaded from
     * assets again on every call.
     */
    public void showToast(String message) {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(message)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }


    public void setToolbarTitle(String title) {
        // Does nothing when no support action bar is set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * A success value of 0 shows the login-failed message and logs the user out through App; any
     * other value leaves the login state as it is.
     */
    public void setResultStatus() {

        if (Constant2_lecturio.GET_SUCCESS_MSG == 0) {

            showToast(getString(R.string.error_login_failed));
            App.saveIsLogin(false);
        }

    }

    public void requestConsent(){


        try {

            new URL("https://www.your.com/privacyurl");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }



    }

    /**
     * Same snackbar style as showToast but dark grey, used only for the loading notice at the
     * start of onCreate.
     */
    private void snack(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا چند لحظه صبر کنید تا این صفحه بارگزاری شود.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

}
