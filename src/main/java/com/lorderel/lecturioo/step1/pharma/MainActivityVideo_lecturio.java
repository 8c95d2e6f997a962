/*
 * Builds the Pharmacology video home screen: it sets up fonts, a transparent status bar, a
 * one-time guide bubble, a subscription-status popup, a search button and bottom navigation that
 * swaps fragments into one container. onCreate shows a waiting snackbar, then starts a background
 * settings fetch whenever the network is up. The fetch fills mListItem, and setResult copies the
 * first item into static Constant2_lecturio fields. If the user is logged in, setResult then
 * starts a status check whose result may log the user out through setResultStatus. All AsyncTask
 * callbacks run on the UI thread, so the shared fields are only touched there.
 */
package com.lorderel.lecturioo.step1.pharma;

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
import com.lorderel.lecturioo.step1.pharma.fragment_lecturio.CategoryFragment2_lecturio;
import com.lorderel.lecturioo.step1.pharma.fragment_lecturio.FavoriteFragment2_lecturio;
import com.lorderel.lecturioo.step1.pharma.fragment_lecturio.Fragment_Dl_lecturio;
import com.lorderel.lecturioo.step1.pharma.fragment_lecturio.HomeFragment2_lecturio;
import com.lorderel.lecturioo.step1.pharma.item_lecturio.ItemAbout2_lecturio;
import com.lorderel.lecturioo.step1.pharma.util_lecturio.BottomNavigationViewHelper2_lecturio;
import com.lorderel.lecturioo.step1.pharma.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.pharma.util_lecturio.JsonUtils_lecturio;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivityVideo_lecturio extends AppCompatActivity {


    Toolbar toolbar;

    /**
     * Application singleton that supplies login state and the user id to the status check;
     * assigned in onCreate before any task can finish.
     */
    MyApplication2 App;

    LinearLayout remained,eshterak;

    /**
     * Default shared preferences; editor is taken from it each time the status popup opens, to
     * store the computed days left.
     */
    SharedPreferences preferences;
    SharedPreferences firstcurrent;
    SharedPreferences.Editor editor;

    /**
     * Static so other classes can read the package name; set on every onCreate.
     */
    public static String PACKAGE_NAME;

    static String phone, phonecomment;

    Dialog myDialog;

    /**
     * Holds the parsed settings items; created in onCreate before the settings task starts and
     * only appended to, so setResult always reads the first item ever parsed.
     */
    ArrayList<ItemAbout2_lecturio> mListItem;
    private DrawerLayout drawerLayout;
    JsonUtils_lecturio jsonUtilsLecturio;
    String strMessage;
    LinearLayout adLayout;

    public static Typeface sansb;

    NavigationView navigationView;

    BottomNavigationView bottomNavigationView;

    private FragmentManager fragmentManager;

    TextViewPlus title;

    LinearLayout search;
TextViewPlus title2;

    /**
     * Calligraphy wraps the base context so that views inflated later pick up the library's
     * configured font.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // Called before setContentView, so the waiting message appears while the layout and the
        // first fragment are still being built.
        snack();

        PACKAGE_NAME = getApplicationContext().getPackageName();

        // Reads the stored phone number and masks it with the regex below, which replaces each
        // word character that has at least four word characters after it, so "09121234567" becomes
        // "*******4567".
        phonecomment= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

        // Mask all but the last four characters
        phonecomment=phonecomment.replaceAll("\\w(?=\\w{4})", "*");



        preferences= PreferenceManager.getDefaultSharedPreferences(this);



        // From API 21 the window draws its own system bar backgrounds, so transparent status and
        // navigation bars let the gradient window background show through behind them.
        if (Build.VERSION.SDK_INT >= 21) {
            Window w = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.statusbar_gradient2);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            w.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            w.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            // finally change the color
            w.setBackgroundDrawable(background);

        }


        setContentView(R.layout.activity_main_video);

        // The guide bubble keeps appearing on each launch until this preference holds "1", which
        // only the target-click listener below writes.
        String guidevideo =PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_video_guide", "Some default value");

        if (!guidevideo.equals("1")){

            // cancelable(false) means a tap outside does not dismiss the bubble, so the user must
            // tap the highlighted view and thereby record that the guide was seen.
            TapTargetView.showFor(this,
                    TapTarget.forView(findViewById(R.id.remained), "مشاهده وضعیت اشتراک شما", "از این قسمت می توانید تعداد دانلود و روزهای باقیمانده از اشتراک خود را مشاهده نمایید!")
                            // All options below are optional
                            .outerCircleColor(R.color.colorPrimary)      // Specify a color for the outer circle
                            .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                            .targetCircleColor(R.color.white)   // Specify a color for the target circle
                            .titleTextSize(30)                  // Specify the size (in sp) of the title text

                            .titleTextColor(R.color.white)      // Specify the color of the title text
                            .descriptionTextSize(20)            // Specify the size (in sp) of the description text
                            .descriptionTextColor(R.color.white)  // Specify the color of the description text
                            .textColor(R.color.white)            // Specify a color for both the title and description text

                            .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans.ttf"))  // Specify a typeface for the text
                            .dimColor(R.color.black)            // Color to dim behind the view
                            .drawShadow(true)                   // Whether to draw a drop shadow or not
                            .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                            .tintTarget(true)                   // Whether to tint the target view's color
                            .transparentTarget(true)           // Specify whether the target is transparent (displays the content underneath)
                            .targetRadius(60),                  // Specify the target radius (in dp)
                    new TapTargetView.Listener() {          // The listener can listen for regular clicks, long clicks or cancels
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);      // This call is optional

                            // apply() writes asynchronously; the value only needs to be in place
                            // by the next onCreate.
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_video_guide", "1").apply();

                        }
                    });
        }


        // One Dialog is reused for every tap; setContentView re-inflates the popup layout each
        // time, so the text views are looked up fresh on each show.
        myDialog = new Dialog(this);
        remained=findViewById(R.id.remained);
        remained.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download count is stored as a string and shown with Persian digits.
                String dl=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_pharma", "Some default value");


                myDialog.setContentView(R.layout.custompopup_video);
                TextView txtclose, detailes,dl2,time2;
                txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
                detailes = (TextView) myDialog.findViewById(R.id.detailes);
                dl2 = (TextView) myDialog.findViewById(R.id.textdl2);
                time2 = (TextView) myDialog.findViewById(R.id.Texttime2);

                detailes.setText("وضعیت اشتراک شما برای فیلم های Pharmacology");
                txtclose.setText("X");
                dl2.setText(PersianDigitConverter.PerisanNumber(dl));




                String   stringCurrentDate = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefexpire_pharma", "Some default value");  //load preferences
                long timeInMillis = System.currentTimeMillis();


                // The stored expiry is epoch milliseconds as text; subtracting the current time
                // gives the remaining time, which is negative once expired.
                long startTime = Long.parseLong(stringCurrentDate);

                long endTime = timeInMillis;

                long difference = startTime - endTime;
                long hour = 1000 * 60 * 60;
                long diffHours = difference / hour;
                // Integer division truncates toward zero, so 36 hours left gives diffHours 36 and
                // diffdays 1, while 20 hours left gives diffHours 20 and diffdays 0.
                long diffdays = difference / 1000 / 60 / 60 / 24;


                Log.i("b","times millis  "+String.valueOf(diffdays));

                // commit() writes synchronously, so the "expire" value is stored before the popup
                // is shown.
                editor=preferences.edit();
                editor.putLong("expire",diffdays);
                editor.commit();

                // The label is chosen by days first: at least one whole day left goes to the else
                // branch, less than a day with hours left goes to the inner else, and no hours
                // left goes to the first inner branch.
                if (diffdays<=0){
                    if (diffHours<=0){
                        time2.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                        time2.setText(PersianDigitConverter.PerisanNumber("0"));
                    }else {
                        time2.setText(PersianDigitConverter.PerisanNumber(String.valueOf(diffHours) +" ساعت"));
                        time2.setText(getString(R.string.infinity));
                    }

                } else {
                    time2.setText(PersianDigitConverter.PerisanNumber(String.valueOf(diffdays) +" روز"));
                    time2.setText(getString(R.string.infinity));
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
        // Switches the window to right-to-left layout where the platform supports it, before the
        // fragments are loaded.
        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());
        fragmentManager = getSupportFragmentManager();
        title=findViewById(R.id.title);

        title2=findViewById(R.id.title2);
        title2.setText("Pharmacology");

        search=findViewById(R.id.search);


        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        // Done right after lookup so every bottom tab shows its label rather than only the
        // selected one.
        BottomNavigationViewHelper2_lecturio.disableShiftMode(bottomNavigationView);
        adLayout = (LinearLayout) findViewById(R.id.ad_view);

        eshterak=findViewById(R.id.eshterak);


        // The settings fetch is skipped entirely when offline, which leaves the Constant2_lecturio
        // ad fields and the login state untouched.
        if (JsonUtils_lecturio.isNetworkAvailable(this)) {
            new getAdsManage().execute("http://api.example/videos/pharma/api.php?settings");
        }

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(MainActivityVideo_lecturio.this, ActivitySearchMain_lecturio.class);
                startActivity(in);
            }
        });

        // The first menu item is loaded at start; later taps go through the same selectFragment
        // path.
        if (bottomNavigationView != null) {
            selectFragment(bottomNavigationView.getMenu().getItem(0));
            bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    selectFragment(item);
                    // Returning false stops the view from selecting the item itself, but
                    // selectFragment has already called setChecked(true), so the tab is still
                    // highlighted.
                    return false;
                }
            });
        }

    }


    /**
     * position is an index into the bottom menu, so it must lie within the menu's item count; this
     * lets other screens mark a tab without reloading its fragment.
     */
    public void highLightNavigationBottom(int position) {
        bottomNavigationView.getMenu().getItem(position).setChecked(true);
    }


    /**
     * Clears the whole back stack, then replaces the Container content with f1 under the tag name
     * and shows name as the screen title.
     */
    public void loadFrag(Fragment f1, String name, FragmentManager fm) {
        // popBackStack is queued rather than run at once, so the count stays fixed during the loop
        // and one pop is queued per entry.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.Container, f1, name);

        // commit() is asynchronous; the new fragment attaches on the next main-thread pass, after
        // the queued pops.
        ft.commit();

        title.setText(name);
    }

    /**
     * Maps each bottom menu id to a new fragment instance and its menu title string; an id not
     * listed here only gets checked and loads nothing.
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

    /**
     * Finishes the activity directly instead of popping fragments, since loadFrag already keeps
     * the back stack empty.
     */
    @Override
    public void onBackPressed() {

        finish();
    }

    /**
     * Does nothing when no support action bar is set; the visible title text is set in loadFrag
     * instead.
     */
    public void setToolbarTitle(String name) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(name);
        }
    }



    /**
     * Fetches the ad and publisher settings over the network in the background and parses them on
     * the UI thread into mListItem.
     */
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
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // A null or empty body, such as from a failed request, only shows the no-data message
            // and parses nothing.
            if (null == response || response.length() == 0) {
                showToast(getString(R.string.no_data));
            } else {
                try {
                    JSONObject mainJson = new JSONObject(response);

                    // Every object in the ALL_IN_ONE_VIDEO array must have all seven keys; a
                    // missing key throws JSONException, which ends the loop but keeps the items
                    // already added.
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
                // setResult is only reached when at least one item has been parsed, so its get(0)
                // always has an item to read.
                if (!mListItem.isEmpty()) {
                    setResult();
                }

            }
        }

    }

    /**
     * Copies the first settings item into the static Constant2_lecturio fields that other screens
     * read, then checks the login status for a logged-in user.
     */
    private void setResult() {

        ItemAbout2_lecturio itemAbout = mListItem.get(0);


        Constant2_lecturio.SAVE_ADS_BANNER_ID = itemAbout.getappBannerId();
        Constant2_lecturio.SAVE_ADS_FULL_ID = itemAbout.getappFullId();



        Constant2_lecturio.SAVE_ADS_BANNER_ON_OFF = itemAbout.getappBannerOn();
        Constant2_lecturio.SAVE_ADS_FULL_ON_OFF = itemAbout.getappFullOn();



        Constant2_lecturio.SAVE_ADS_PUB_ID= itemAbout.getappFullPub();
        Constant2_lecturio.SAVE_ADS_CLICK= itemAbout.getappFullAdsClick();



        // The status check runs only for a logged-in user with network access, using the id from
        // getUserId_2.
        if (App.getIsLogin()) {
            if (JsonUtils_lecturio.isNetworkAvailable(this)) {
                new MyTaskLoginStatus().execute("http://api.example/videos/pharma/api.php?user_status&user_id=" + App.getUserId_2());
            }
        }

        checkForConsent();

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
     * Shows a red multi-line snackbar with the bold font; used for the no-data and login-failed
     * messages.
     */
    public void showToast(String s) {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(s)
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);
    }

    /**
     * Asks the server for the current user's status and stores the success flag in
     * Constant2_lecturio.GET_SUCCESS_MSG.
     */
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
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (null == response || response.length() == 0) {
                showToast(getString(R.string.no_data));
            } else {

                try {
                    JSONObject mainJson = new JSONObject(response);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    // The flag is overwritten for each array element, so the last element's
                    // success value decides the outcome; a message, when present, is kept in
                    // strMessage.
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
                // Runs even after a JSONException, so it then acts on whatever GET_SUCCESS_MSG
                // already held.
                setResultStatus();
            }
        }

    }

    /**
     * Only a success value of exactly 0 logs the user out; any other value leaves the login state
     * as it is.
     */
    public void setResultStatus() {
        if (Constant2_lecturio.GET_SUCCESS_MSG == 0) {
            showToast(getString(R.string.error_login_failed));
            App.saveIsLogin(false);
        }
    }


    /**
     * Shows the dark-gray waiting message in the bold font when the screen opens.
     */
    private void snack(){

        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("لطفا چند لحظه صبر کنید تا این صفحه بارگزاری شود.")
                // text to display

                .textColor(Color.WHITE)

                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));// typeface for text

        SnackbarManager.show(
                snackbar, this);
    }



}
