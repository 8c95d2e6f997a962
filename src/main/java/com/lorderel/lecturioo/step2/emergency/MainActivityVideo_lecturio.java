/*
 * Hosts the Emergency Medicine video section. onCreate styles the window and shows a one-time
 * tap-target guide for the subscription panel. It then wires up the search button, the
 * subscription popup and the bottom navigation, and opens the first tab. Each tab goes through
 * selectFragment into loadFrag, which empties the back stack and swaps the fragment in the
 * Container view. When the device is online, getAdsManage fetches ad settings and setResult copies
 * the first entry into static Constant2_lecturio fields; for a logged-in user, MyTaskLoginStatus
 * then checks the account and setResultStatus logs the user out if the server reports success 0.
 */
package com.lorderel.lecturioo.step2.emergency;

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
import com.lorderel.lecturioo.step2.emergency.fragment_lecturio.CategoryFragment2_lecturio;
import com.lorderel.lecturioo.step2.emergency.fragment_lecturio.FavoriteFragment2_lecturio;
import com.lorderel.lecturioo.step2.emergency.fragment_lecturio.Fragment_Dl_lecturio;
import com.lorderel.lecturioo.step2.emergency.fragment_lecturio.HomeFragment2_lecturio;
import com.lorderel.lecturioo.step2.emergency.item_lecturio.ItemAbout2_lecturio;
import com.lorderel.lecturioo.step2.emergency.util_lecturio.BottomNavigationViewHelper2_lecturio;
import com.lorderel.lecturioo.step2.emergency.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.emergency.util_lecturio.JsonUtils_lecturio;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivityVideo_lecturio extends AppCompatActivity {
    private FragmentManager fragmentManager;
    /**
     * Set from the application context on every onCreate, so it holds no value until this activity
     * has been created once.
     */
    public static String PACKAGE_NAME;
    public static Typeface sansb;
    static String phone ;
    /**
     * Holds the stored phone number with all but its last four characters of each word run masked,
     * filled in onCreate.
     */
    static String phonecomment ;
    Dialog myDialog ;
    LinearLayout search,remained;
    TextViewPlus title, title2;
    BottomNavigationView bottomNavigationView;
    JsonUtils_lecturio jsonUtilsLecturio;
    /**
     * Filled by getAdsManage, one entry per settings object; setResult only ever reads index 0.
     */
    ArrayList<ItemAbout2_lecturio> mListItem;
    MyApplication2 App;
    /**
     * Keeps the last "msg" value seen by MyTaskLoginStatus; a later array element overwrites an
     * earlier one.
     */
    String strMessage;
    LinearLayout adLayout,eshterak;
    SharedPreferences preferences,firstcurrent;
    SharedPreferences.Editor editor;

    /*NavigationView side*/
    private DrawerLayout drawerLayout;
    NavigationView navigationView;
    Toolbar toolbar ;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its configured fonts to
        // views inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown before the layout is set, so the wait message appears while the rest of onCreate
        // builds the screen.
        snack();

        PACKAGE_NAME = getApplicationContext().getPackageName();
        phonecomment = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        // The regex replaces every word character that has at least four more word characters
        // after it, so "12345678" becomes "****5678"; a non-word character such as "-" restarts
        // the count for each run.
        phonecomment = phonecomment.replaceAll("\\w(?=\\w{4})", "*");



        // Kept as a field because the popup's click handler reuses it to write the computed
        // "expire" value.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        /*Theme manager*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later the status and navigation bars are made transparent, and the
            // gradient drawable is set as the window background so it shows through behind them.
            Window window = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.statusbar_gradient2);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }

        setContentView(R.layout.activity_main_video);

        String strfirstcurrent = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_video_guide", "Some default value");
        // The guide is skipped only when the stored flag is exactly "1"; a missing key yields the
        // default string, so the guide shows.
        if (strfirstcurrent.equals("1")) {
        } else {
            // The guide cannot be dismissed by tapping outside it, because it is built with
            // cancelable(false).
            TapTargetView.showFor(this,                 // `this` is an Activity
                    TapTarget.forView(findViewById(R.id.remained), "مشاهده وضعیت اشتراک شما", "از این قسمت می توانید تعداد دانلود و روزهای باقیمانده از اشتراک خود را مشاهده نمایید!")
                            .outerCircleColor(R.color.colorPrimary)      // Specify a color for the outer circle
                            .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                            .targetCircleColor(R.color.white)   // Specify a color for the target circle
                            .titleTextSize(30)                  // Specify the size (in sp) of the title text
                            .titleTextColor(R.color.white)      // Specify the color of the title text
                            .descriptionTextSize(20)            // Specify the size (in sp) of the description text
                            .descriptionTextColor(R.color.white)  // Specify the color of the description text
                               .textColor(R.color.white)            // Specify a color for both the title and description text
                            .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans.ttf"))  // Specify a typeface for the text
                            .dimColor(R.color.black)            // Dim behind the view with the given color
                            .drawShadow(true)                   // Whether to draw a drop shadow or not
                            .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                            .tintTarget(true)                   // Whether to tint the target view's color
                            .transparentTarget(true)           // Specify whether the target is transparent (displays the content underneath)
                            .targetRadius(60),                  // Specify the target radius (in dp)
                    new TapTargetView.Listener() {          // The listener can listen for regular clicks, long clicks or cancels
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            // The flag is written only in onTargetClick, so the guide appears
                            // again on the next launch until the user taps the highlighted panel
                            // itself.
                            super.onTargetClick(view);
                            // Remember that the guide has been shown
                           PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_video_guide", "1").apply();
                        }
                    });

        }
        // One Dialog is reused for every tap on the subscription panel; its content is re-inflated
        // on each click.
        myDialog = new Dialog(this);


        remained = (LinearLayout)findViewById(R.id.remained);
        remained.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Remaining download count as a stored string, shown after conversion to Persian
                // digits.
                String text = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_emergency", "Some default value");



                // Setting the content view again on each click replaces the previous views, so the
                // lookups below always find fresh instances.
                myDialog.setContentView(R.layout.custompopup_video);



                TextView txtclose =(TextView) myDialog.findViewById(R.id.txtclose);
                TextView dateteTeeTextView= (TextView) myDialog.findViewById(R.id.detailes);
                TextView dl_meter_textview = (TextView) myDialog.findViewById(R.id.textdl2);
                TextView date_meter_textview = (TextView) myDialog.findViewById(R.id.Texttime2);


                dateteTeeTextView.setText("وضعیت اشتراک شما برای فیلم های Emergency Medicine");

                txtclose.setText("X");

                dl_meter_textview.setText(PersianDigitConverter.PerisanNumber(text));



                // The stored expiry is an epoch time in milliseconds; subtracting the current time
                // gives the remaining milliseconds, negative once expired.
                String stringfirstcurrent = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefexpire_emergency", "Some default value");
                long currentTimeLong = System.currentTimeMillis();
                long x = (Long.parseLong(stringfirstcurrent) - currentTimeLong);

                // Integer division truncates toward zero, so each unit is whole: 36 hours
                // remaining gives hours 36 and days 1, and 30 minutes gives hours 0 and days 0.
                long seconds = x / 1000;
                long minutes = seconds / 60;
                long hours = minutes / 60;
                long days = hours / 24;
                Log.i("b","times millis  " + String.valueOf(days));


                // commit writes synchronously on the UI thread, so the "expire" days value is on
                // disk before the dialog is shown.
                editor = preferences.edit();

                editor.putLong("expire",days);

                editor.commit();






                // The hours branch is reached only when less than a full day remains; hours <= 0
                // then means under one hour or already expired.
                if (days<=0){
                    if (hours<=0){
                        date_meter_textview.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                        date_meter_textview.setText(PersianDigitConverter.PerisanNumber("0"));

                    }else{
                        date_meter_textview.setText(PersianDigitConverter.PerisanNumber(String.valueOf(hours) + " ساعت"));
                        date_meter_textview.setText(getString(R.string.infinity));
                    }

                }else{
                    date_meter_textview.setText(PersianDigitConverter.PerisanNumber(String.valueOf(days) + " روز"));
                    date_meter_textview.setText(getString(R.string.infinity));
                }

                txtclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });

                // The dialog window is cleared to transparent so only the custom layout's own
                // shape is visible.
                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                myDialog.show();
            }
        });



        App = MyApplication2.getInstance();
        mListItem= new ArrayList<>();
        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        // The RTL helper needs the window, so it is called after setContentView.
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());
        fragmentManager = getSupportFragmentManager();
        title = (TextViewPlus) findViewById(R.id.title);
        title2 = (TextViewPlus) findViewById(R.id.title2);
        title2.setText("Emergency Medicine");
        search=(LinearLayout) findViewById(R.id.search);


        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Shift mode is disabled so every bottom item keeps its label and equal width.
        BottomNavigationViewHelper2_lecturio.disableShiftMode(bottomNavigationView);



        adLayout = (LinearLayout) findViewById(R.id.ad_view);
        eshterak = (LinearLayout)findViewById(R.id.eshterak);

        // The settings request is started only when a network is available; otherwise no ad
        // constants are refreshed and no login check runs.
        if (JsonUtils_lecturio.isNetworkAvailable(this)) {
            new getAdsManage().execute("http://api.example/videos/emergency/api.php?settings");
        }

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotosearch=new Intent(MainActivityVideo_lecturio.this,ActivitySearchMain_lecturio.class);
                startActivity(gotosearch);
            }
        });

        if (bottomNavigationView != null) {
            // Opens the first menu entry directly, since setting the listener afterwards does not
            // fire it for the initial tab.
            selectFragment(bottomNavigationView.getMenu().getItem(0));

            bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    selectFragment(item);

                    // The tapped item has already been checked inside selectFragment before this
                    // value is returned.
                    return false;
                }
            });
        }
    }

    /**
     * The index is a zero-based position in the bottom menu.
     */
    public void highLightNavigationBottom(int i) {

        bottomNavigationView.getMenu().getItem(i).setChecked(true);
    }


    public void loadFrag(Fragment f1, String name, FragmentManager fm) {

        // One pop request is queued per back-stack entry; popBackStack is asynchronous, so the
        // pops run with the pending transactions.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        // The display name doubles as the fragment tag, so a fragment can later be found by the
        // same string shown in the title.
        ft.replace(R.id.Container, f1, name);
        ft.commit();
        title.setText(name);
    }


    //load navigation fragment
    protected void selectFragment(MenuItem item) {

        // The item is checked before dispatch, so an id matching no case still becomes the
        // highlighted item without changing the fragment.
        item.setChecked(true);

        switch (item.getItemId()) {
            case R.id.action_home:
                loadFrag(new HomeFragment2_lecturio(), getString(R.string.menu_home),
                        fragmentManager);
                break;
            case R.id.action_category:
                loadFrag(new CategoryFragment2_lecturio(), getString(R.string.menu_category),
                        fragmentManager);
                break;
            case R.id.action_favorite:
                loadFrag(new FavoriteFragment2_lecturio(), getString(R.string.menu_favorite),
                        fragmentManager);
                break;
            case R.id.action_dl:

                loadFrag(new Fragment_Dl_lecturio(), getString(R.string.menu_dl),
                        fragmentManager);
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // finish closes the activity at once, so the system back key never pops fragments here.
        finish();


    }

    public void setToolbarTitle(String title) {
        // The title is set only when an action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }


    @SuppressLint("StaticFieldLeak")
    private class getAdsManage extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {
            // Runs off the UI thread; the returned string goes to onPostExecute on the UI thread.
            return JsonUtils_lecturio.getJSONString(args[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // A null or empty response skips parsing and shows the no-data message instead.
            if (json != null && json.length() != 0) {


                try {
                    JSONObject mainJson = new JSONObject(json);
                    // A missing "ALL_IN_ONE_VIDEO" key or field throws JSONException; items added
                    // before the failure stay in mListItem.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    ItemAbout2_lecturio objItem;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        objItem = new ItemAbout2_lecturio();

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
                    // Parse errors are only logged, so the empty-list check below still decides
                    // the outcome.
                    e.printStackTrace();
                }
                // If any item was parsed, setResult runs even if parsing stopped partway.
                if (!mListItem.isEmpty()) {
                    setResult();
                } else {
                    showToast(getString(R.string.no_data));
                }
            } else {
                showToast(getString(R.string.no_data));
            }

        }
    }

    private void setResult() {

        // Only the first settings object is used; later entries are ignored.
        ItemAbout2_lecturio objAbout = mListItem.get(0);

        // These static fields are written on the UI thread after the fetch, so code that reads
        // them before this point sees their previous values.
        Constant2_lecturio.SAVE_ADS_BANNER_ID = objAbout.getappBannerId();
        Constant2_lecturio.SAVE_ADS_FULL_ID = objAbout.getappFullId();
        Constant2_lecturio.SAVE_ADS_BANNER_ON_OFF = objAbout.getappBannerOn();
        Constant2_lecturio.SAVE_ADS_FULL_ON_OFF = objAbout.getappFullOn();
        Constant2_lecturio.SAVE_ADS_PUB_ID = objAbout.getappFullPub();
        Constant2_lecturio.SAVE_ADS_CLICK = objAbout.getappFullAdsClick();

        // The account check needs both a saved login and a network; it uses the id returned by
        // getUserId_2.
        if (App.getIsLogin()) {
            if (JsonUtils_lecturio.isNetworkAvailable(MainActivityVideo_lecturio.this)) {
                new MyTaskLoginStatus().execute("http://api.example/videos/emergency/api.php?user_status&user_id="+ App.getUserId_2());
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

        protected String doInBackground(String... args) {
            return JsonUtils_lecturio.getJSONString(args[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);

            if (json != null && json.length() != 0) {

                try {
                    JSONObject mainJson = new JSONObject(json);
                    // Every element sets GET_SUCCESS_MSG, so the last element in the array decides
                    // the outcome.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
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
                // Called after a parse error too; GET_SUCCESS_MSG then keeps whatever value it
                // held before.
                setResultStatus();
            } else {
                showToast(getString(R.string.no_data));
            }
        }
    }


    public void showToast(String str) {
        // Shows a red multi-line snackbar in the bold font; the font asset is loaded again on
        // every call.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(str)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    public void setResultStatus() {
        // Only a success value of exactly 0 clears the saved login; any other value leaves it
        // unchanged.
        if (Constant2_lecturio.GET_SUCCESS_MSG == 0) {
            showToast(getString(R.string.error_login_failed));
            App.saveIsLogin(false);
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

    private void snack() {
        // Uses the same snackbar style as showToast, in dark gray, as a loading notice.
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
