/*
 * Builds the main screen for one video section: a bottom navigation bar that swaps four fragments
 * into one container, a status panel that opens a dialog of remaining downloads and days, a search
 * button and a one-time guide overlay. If the network is available, onCreate starts getAdsManage,
 * which fetches a settings JSON, turns each entry into an ItemAbout2_lecturio and passes the first
 * one to setResult. setResult copies the ad settings into static fields of Constant2_lecturio and,
 * for a logged-in user, starts MyTaskLoginStatus. Its reply sets
 * Constant2_lecturio.GET_SUCCESS_MSG, and setResultStatus logs the user out when that value is 0.
 */
package com.lorderel.lecturioo.step2.internal;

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
import com.lorderel.lecturioo.step2.internal.fragment_lecturio.CategoryFragment2_lecturio;
import com.lorderel.lecturioo.step2.internal.fragment_lecturio.FavoriteFragment2_lecturio;
import com.lorderel.lecturioo.step2.internal.fragment_lecturio.Fragment_Dl_lecturio;
import com.lorderel.lecturioo.step2.internal.fragment_lecturio.HomeFragment2_lecturio;
import com.lorderel.lecturioo.step2.internal.item_lecturio.ItemAbout2_lecturio;
import com.lorderel.lecturioo.step2.internal.util_lecturio.BottomNavigationViewHelper2_lecturio;
import com.lorderel.lecturioo.step2.internal.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.internal.util_lecturio.JsonUtils_lecturio;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivityVideo_lecturio extends AppCompatActivity {
    public static Typeface sansb;
    public static String PACKAGE_NAME;
    NavigationView navigationView;
    BottomNavigationView bottomNavigationView;
    LinearLayout adLayout, search, eshterak, remained;
    ArrayList<ItemAbout2_lecturio> mListItem;
    JsonUtils_lecturio jsonUtilsLecturio;
    String strMessage;
    TextViewPlus title, title2;
    Dialog myDialog;
    SharedPreferences preferences;
    private DrawerLayout drawerLayout;
    Toolbar toolbar;
    private FragmentManager fragmentManager;
    MyApplication2 App;
    /**
     * Preferences are read again through PreferenceManager wherever they are needed; editor is
     * only set when the status dialog writes the remaining days.
     */
    SharedPreferences firstcurrent;
    SharedPreferences.Editor editor;



    static String phone;
    /**
     * Holds the stored phone number with every character except the last four of each word run
     * replaced by "*", written once per onCreate and shared statically.
     */
    static String phonecomment;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to every view inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The waiting message is shown first, before setContentView, so it appears while the rest
        // of onCreate and the settings fetch run.
        snack();

        PACKAGE_NAME = getApplicationContext().getPackageName();

        //This is code to Get Phone number
        SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        phonecomment = prefs.getString("PhoneNumber", "Some default value");
        String six = String.valueOf(phonecomment);
        // The lookahead matches a word character only when at least four more follow it, so
        // "abcdefgh" becomes "****efgh" and runs of four or fewer are unchanged.
        six = six.replaceAll("\\w(?=\\w{4})","*");
        phonecomment = six;
        //This is end code to Get Phone number

        preferences = PreferenceManager.getDefaultSharedPreferences(this);



//        Status Bar Color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            Drawable background = getResources().getDrawable(R.drawable.statusbar_gradient2);

            // Without this flag the window ignores the status and navigation bar colours set next,
            // and the transparent bars let the gradient background show through.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);

        }

        // The layout must be set before the guide and every findViewById below, which look up
        // views from it.
        setContentView(R.layout.activity_main_video);

        SharedPreferences prefs2= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String prefGuide = prefs2.getString("pref_video_guide", "Some default value");
        // The guide is shown on every launch until its target has been tapped once, because only
        // onTargetClick stores "1" and a missing key falls back to a different default string.
        if (!prefGuide.equals("1"))
        {
            TapTargetView.showFor(this,                 // `this` is an Activity
                    TapTarget.forView(findViewById(R.id.remained), "مشاهده وضعیت اشتراک شما", "از این قسمت می توانید تعداد دانلود و روزهای باقیمانده از اشتراک خود را مشاهده نمایید!")
                            // Specify a color for the outer circle
                            .outerCircleColor(R.color.colorPrimary)
                            // Specify the alpha amount for the outer circle
                            .outerCircleAlpha(0.96f)
                            // Specify a color for the target circle
                            .targetCircleColor(R.color.white)
                            //Specify the title text size (in sp)
                            .titleTextSize(30)
                            // Specify the title text color
                            .titleTextColor(R.color.white)
                            // Specify the description text size (in sp)
                            .descriptionTextSize(20)
                            .descriptionTextColor(R.color.white)
                            .textColor(R.color.white)
                            // Specify a custom typeface for the title and description
                            .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans.ttf"))
                            // Specify a color for the area that appears outside of the TapTarget, this dims a color.
                            .dimColor(R.color.black)
                            // Whether to draw a drop shadow or not
                            .drawShadow(true)
                            // Whether tapping outside the outer circle dismisses the view
                            .cancelable(false)
                            // Whether to tint the target view's color
                            .tintTarget(true)
                            // Whether to make the target transparent
                            .transparentTarget(true)
                            // Specify the target circle radius (in dp)
                            .targetRadius(60),
                    new TapTargetView.Listener() {          // The listener can listen for regular clicks, long clicks or cancels
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);

                            SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            // apply() writes in the background, which is enough because the flag
                            // is only read on the next onCreate.
                            prefs.edit().putString("pref_video_guide","1").apply();


                        }
                    });
        }


        // One Dialog is reused for every tap on the panel; setContentView re-inflates its layout
        // each time, so the views looked up below are always fresh.
        myDialog = new Dialog(this);
        remained = findViewById(R.id.remained);

        remained.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // The download count is kept as a string and shown as it is, after passing through
                // PersianDigitConverter.PerisanNumber.
                String dlinternal = prefs.getString("downloadnumber_internal", "Some default value");
                myDialog.setContentView(R.layout.custompopup_video);
                TextView txtclose =(TextView) myDialog.findViewById(R.id.txtclose);
                TextView dettalv1 =(TextView) myDialog.findViewById(R.id.detailes);
                TextView textdl2 =(TextView) myDialog.findViewById(R.id.textdl2);
                TextView Texttime2 =(TextView) myDialog.findViewById(R.id.Texttime2);


                dettalv1.setText("وضعیت اشتراک شما برای فیلم های Internal Medicine");
                txtclose.setText("X");

                textdl2.setText(PersianDigitConverter.PerisanNumber(dlinternal));
                SharedPreferences prefs1= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String expirepref = prefs1.getString("prefexpire_internal", "Some default value");
                long endTime = Long.parseLong(expirepref);

                // Hours come from dividing the millisecond difference, and days from dividing the
                // hours by 24, both rounding toward zero: 90,000,000 ms left gives 25 hours and 1
                // day, and any past expiry gives a negative count.
                long curTime = System.currentTimeMillis();

                // remaining time in milliseconds
                long diff = endTime - curTime;

                // remaining hours
                long days= (diff / 1000 / 60 / 60 );

                // remaining days
                long days20=days/24;

                Log.i("b", "times millis  " + String.valueOf(days20));

                // save the quantity of remaining days
                editor = preferences.edit();
                // The whole-day count is stored under "expire" in the default preferences each
                // time the dialog opens; commit() writes it synchronously on the UI thread.
                editor.putLong("expire", days20);
                editor.commit();

                if (days20 <= 0) {
                    if (days <= 0) // if zero hours are remaining
                    {
                        Texttime2.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                        Texttime2.setText(PersianDigitConverter.PerisanNumber("0"));
                    } else  // if only hours are remaining
                    {
                        Texttime2.setText(PersianDigitConverter.PerisanNumber(String.valueOf(days) + " ساعت"));
                        Texttime2.setText(getString(R.string.infinity));
                    }

                } else {
                    Texttime2.setText(PersianDigitConverter.PerisanNumber(String.valueOf(days20) + " روز"));
                    Texttime2.setText(getString(R.string.infinity));

                }

                txtclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
                // A transparent window background leaves only the popup layout's own drawing
                // visible around its content.
                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                myDialog.show();

            }
        });



        App = MyApplication2.getInstance();

        //initialize mListItem
        mListItem = new ArrayList<>();
        //initialize JsonUtils Class
        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        // Fragment and title layout depend on this right-to-left setting being applied before the
        // fragments are loaded.
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());
        fragmentManager = this.getSupportFragmentManager();

        title = (TextViewPlus) findViewById(R.id.title);
        title2 = (TextViewPlus) findViewById(R.id.title2);

        title2.setText("Internal Medicine");

        search = (LinearLayout) findViewById(R.id.search);

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        // Called on the view before any item is selected, so the bar's item layout is changed
        // before first use.
        BottomNavigationViewHelper2_lecturio.disableShiftMode(bottomNavigationView);

        adLayout = (LinearLayout) findViewById(R.id.ad_view);

        eshterak = (LinearLayout) findViewById(R.id.eshterak);

        // The settings request is only sent when the network check passes at creation; if it fails
        // there is no retry, and the ad fields in Constant2_lecturio keep whatever values they
        // already had.
        if (JsonUtils_lecturio.isNetworkAvailable(this)) {


            new getAdsManage().execute("http://videos-api.example/videos/internal/api.php?settings");


        }


        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivityVideo_lecturio.this, ActivitySearchMain_lecturio.class);
                startActivity(intent);
            }
        });

        if (bottomNavigationView != null) {
            // The first menu item is loaded through the same path as a tap, which shows the home
            // fragment and sets the title on start.
            selectFragment(bottomNavigationView.getMenu().getItem(0));
            bottomNavigationView.setOnNavigationItemSelectedListener(
                    new BottomNavigationView.OnNavigationItemSelectedListener() {
                        @Override
                        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                            selectFragment(item);
                            // Returning false leaves the bar's own selection handling alone;
                            // selectFragment has already checked the item itself.
                            return false;
                        }
                    }
            );
        }


    }

    public void highLightNavigationBottom(int pos) {
        // pos is an index into the bottom menu, so 0 marks the first item without loading its
        // fragment.
        bottomNavigationView.getMenu().getItem(pos).setChecked(true);
    }

    public void loadFrag(Fragment f1, String name, FragmentManager fm) {
        // Each popBackStack call queues one pop, so the loop clears every entry counted before the
        // new fragment replaces the container.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        // The replace is never added to the back stack, so the stack stays empty and back does not
        // step through tabs.
        ft.replace(R.id.Container, f1, name);
        ft.commit();
        // title is the header TextViewPlus from the layout, and it shows the same menu string that
        // tags the fragment.
        title.setText(name);
    }

    protected void selectFragment(MenuItem item) {
        item.setChecked(true);
        switch (item.getItemId()) {
            case R.id.action_home:

                // Action to perform when Home Menu item is selected.
                loadFrag(new HomeFragment2_lecturio(), getString(R.string.menu_home), fragmentManager);
                break;

            case R.id.action_favorite:
                // Action to perform when Favorite Menu item is selected.
                loadFrag(new FavoriteFragment2_lecturio(), getString(R.string.menu_favorite), fragmentManager);


                break;

            case R.id.action_dl:
                // Action to perform when DL Menu item is selected.

                loadFrag(new Fragment_Dl_lecturio(), getString(R.string.menu_dl), fragmentManager);
                break;

            case R.id.action_category:
                loadFrag(new CategoryFragment2_lecturio(), getString(R.string.menu_category), fragmentManager);
                break;



        }
    }



    @Override
    public void onBackPressed() {
                // Back always closes the activity, even with a fragment shown, since loadFrag
                // never leaves anything on the back stack.
                finish();


    }




    public void setToolbarTitle(String title) {
        // The guard skips the call when no action bar is attached to this activity.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }


    //store the ad settings of the first item
    private void setResult() {
        // Only the first parsed entry is used; onPostExecute calls this only after checking that
        // the list is not empty.
        ItemAbout2_lecturio itemAbout2_lecturio = mListItem.get(0);

        Constant2_lecturio.SAVE_ADS_BANNER_ID = itemAbout2_lecturio.getappBannerId();
        Constant2_lecturio.SAVE_ADS_FULL_ID = itemAbout2_lecturio.getappFullId();
        Constant2_lecturio.SAVE_ADS_BANNER_ON_OFF = itemAbout2_lecturio.getappBannerOn();
        Constant2_lecturio.SAVE_ADS_FULL_ON_OFF = itemAbout2_lecturio.getappFullOn();
        Constant2_lecturio.SAVE_ADS_PUB_ID = itemAbout2_lecturio.getappFullPub();
        Constant2_lecturio.SAVE_ADS_CLICK = itemAbout2_lecturio.getappFullAdsClick();

        // The login status is checked only for a logged-in user, and only when the network is
        // available at that moment.
        if (App.getIsLogin()) {
            if (JsonUtils_lecturio.isNetworkAvailable(MainActivityVideo_lecturio.this)) {



                new MyTaskLoginStatus().execute("http://videos-api.example/videos/internal/api.php?user_status&user_id=" + App.getUserId_2());


            }
        }


        checkForConsent();


    }

    public void checkForConsent() {

    }

    public void showToast(String msg) {

        // Messages appear as a red multi-line snackbar tied to this activity, using the bold font
        // from assets.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), MainActivityVideo_lecturio.this);
    }

    public void setResultStatus() {

        // Only a success value of 0 counts as failure; when the status request's JSON fails to
        // parse, the value from the last successful parse (or its starting value) is checked
        // instead.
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

    @SuppressLint("StaticFieldLeak")
    private class getAdsManage extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            // The network fetch runs off the UI thread, and onPostExecute then runs on the UI
            // thread, where it can touch views and mListItem.
            return JsonUtils_lecturio.getJSONString(args[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // A null or empty reply, such as after a failed fetch, shows the no-data message and
            // leaves the ad settings untouched.
            if (json != null && json.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(json);
                    // Every object in this array must have all seven keys; a missing key throws,
                    // which ends the loop but keeps the items already added.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson;
                        objJson = jsonArray.getJSONObject(i);
                        ItemAbout2_lecturio objItem = new ItemAbout2_lecturio();

                        objItem.setappDevelpoby(objJson.getString("app_developed_by"));
                        objItem.setappBannerId(objJson.getString("banner_ad_id"));
                        objItem.setappFullId(objJson.getString("interstital_ad_id"));

                        objItem.setappBannerOn(objJson.getString("banner_ad"));
                        objItem.setappFullOn(objJson.getString("interstital_ad"));
                        objItem.setappFullPub(objJson.getString("publisher_id"));
                        objItem.setappFullAdsClick(objJson.getString("interstital_ad_click"));

                        // mListItem is never cleared, so only the first entry of the first
                        // successful fetch ever reaches setResult.
                        mListItem.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty list after parsing, from an empty array or an error on the first entry,
                // shows the no-data message instead of applying settings.
                if (mListItem.isEmpty()) {
                    showToast(getString(R.string.no_data));
                    return;
                }
                setResult();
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
        protected String doInBackground(String... args) {

            return JsonUtils_lecturio.getJSONString(args[0]);


        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            if (json != null && json.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(json);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson;

                        objJson = jsonArray.getJSONObject(i);
                        if (objJson.has("msg")) {
                            strMessage = objJson.getString("msg");
                            // With several entries in the array, the last one's success value is
                            // the one kept.
                            Constant2_lecturio.GET_SUCCESS_MSG = objJson.getInt("success");
                        } else {
                            Constant2_lecturio.GET_SUCCESS_MSG = objJson.getInt("success");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs even after a parse error, so the failure message depends on the value
                // already stored.
                setResultStatus();
            } else {
                showToast(getString(R.string.no_data));
            }
        }
    }

    private void snack() {
        // Shown at the start of onCreate as a dark grey notice asking the user to wait while the
        // page loads.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا چند لحظه صبر کنید تا این صفحه بارگزاری شود.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), MainActivityVideo_lecturio.this);
    }

}
