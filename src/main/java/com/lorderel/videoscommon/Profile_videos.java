/*
 * Shows the user's profile screen. It displays the balance, phone number and user name stored in
 * default shared preferences, a two-tab pager, and buttons to share, edit and sign out. When
 * online, onCreate calls readphone1 with the stored device id. A successful reply writes balance,
 * expiry and download values into preferences; any other reply wipes the local session and opens
 * the main menu. When offline, it offers the downloaded-videos screen instead. Signing out runs
 * preupdate, then profileUpdate, then logout, so loginpref clears the preference files and opens
 * the number-entry screen only after the server answers success.
 */
package com.lorderel.videoscommon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.drfarhadi.tarh.R;
import com.github.captain_miao.optroundcardview.OptRoundCardView;
import com.google.android.material.tabs.TabLayout;
import com.liberary.Util.Constant_Api;
import com.liberary.Util.Method;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valradex.androidebook.MainFragments.Fragment_profile_videos;
import com.valradex.androidebook.MainFragments.Fragment_tx;
import com.valradex.androidebook.MainMenuNew;
import com.valradex.androidebook.PersianDigitConverter;
import com.mobsandgeeks.saripaar.Validator;
import com.sdsmdg.tastytoast.TastyToast;
import com.lorderel.lecturioo.step1.allinonevideo.Activity_EditprofileVideo;
import com.lorderel.lecturioo.step1.allinonevideo.Activity_GetNumber;
import com.lorderel.lecturioo.step1.allinonevideo.Activity_dl;
import com.lorderel.lecturioo.step1.allinonevideo.MyApplication2;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile_videos extends AppCompatActivity {

    SharedPreferences prefusername;
    MyApplication2 App;
    LinearLayout edit, exit,sharebanner;
    SharedPreferences preferences;
    Context context;
    TextView textEarn, textphone, profileFullName,textAccount_lecturio1,textAccount_lecturio2,share,dl_lecturio1,dl_lecturio2,view_lecturio1,view_lecturio2;
    /**
     * Filled by preupdate from default preferences just before profileUpdate sends it.
     */
    String PhoneNumber;
    /**
     * Set by readphone1 from a successful response entry; the local username declared in onCreate
     * shadows this field and holds the stored value instead.
     */
    String earn, username,download;
    String expiredate,expiredate_lecturio1,expiredate_lecturio2;
    String download_lecturio1,download_lecturio2;



    private FragmentManager fragmentManager;

    /**
     * Sign-out flag sent to the server by profileUpdate; preupdate sets it to "0".
     */
    String enter;
    private ViewPager viewPager;

    private Validator validator;
    OptRoundCardView button2_lecturio1,button2_lecturio2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout direction is forced to left-to-right before super.onCreate and setContentView, so
        // the views inflated below are laid out with it.
        Configuration conf = getResources().getConfiguration();
        conf.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.profile_videos);

        fragmentManager = getSupportFragmentManager();

                // Offline, the dialog is shown but the rest of onCreate still runs, so the pager
                // and profile views are built behind it; both dialog buttons end this activity.
                if (Method.isNetworkAvailable(this)) {
                    SharedPreferences prefphoneimei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // If no id was ever saved, the placeholder default string is sent to the
                    // server as the id.
                    String phoneimei = prefphoneimei.getString("phoneimei", "Some default value");
                    // readphone1 returns at once; its handler runs later on the main thread, after
                    // onCreate has assigned the context field that loginpref needs.
                    readphone1(phoneimei);

                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle("")
                            .setMessage("اتصال به اینترنت برقرار نمی باشد، آیا تصمیم به تماشای فیلم های دانلود شده دارید؟")
                            .setCancelable(false)
                            .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    startActivity(new Intent(Profile_videos.this, Activity_dl.class));
                                    finish();
                                }
                            })
                            .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            });

                    AlertDialog alert11 = alert.create();
                    alert11.show();
                    // AlertDialog.getButton returns the buttons only once the dialog has been
                    // shown, so the colouring must come after show().
                    alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                    alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
                }





        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter must be attached before setupWithViewPager, which creates one tab per page;
        // setupTabIcons then relies on tabs 0 and 1 existing.
        setupViewPager(viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Selected and unselected tabs get the same colour, so the selected tab is not marked by
        // text colour.
        tabLayout.setTabTextColors(Color.BLACK, Color.BLACK);
        setupTabIcons();


        App = MyApplication2.getInstance();
        edit = (LinearLayout) findViewById(R.id.edit);
        sharebanner = (LinearLayout) findViewById(R.id.sharebanner);
        exit = (LinearLayout) findViewById(R.id.exit);
        share = (TextView) findViewById(R.id.share);
        share.setText(PersianDigitConverter.PerisanNumber("اشتراک گذاری نام کاربری"));

        textphone = (TextView) findViewById(R.id.textPhone);
        textEarn = (TextView) findViewById(R.id.textEarn);
        profileFullName = (TextView) findViewById(R.id.profileFullName);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = getApplicationContext();

        // These figures come from preferences written by an earlier readphone1 response; the
        // request started above updates only preferences, not these views, so new values appear on
        // a later visit. A missing value shows as "0".
        textEarn.setText(PersianDigitConverter.PerisanNumber(preferences.getString("prefearn", "0")) + " تومان");
        textphone.setText(PersianDigitConverter.PerisanNumber(preferences.getString("PhoneNumber", "0")));


        SharedPreferences prefusername = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Kept final and local so the share listener below can capture it; it is the stored name,
        // not the one readphone1 later fetches.
        final String username = prefusername.getString("username", "Some default value");
        profileFullName.setText(username);


        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/sans.ttf");
        sharebanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences pref_share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // If pref_share was never stored, the placeholder default is shared; the sent text
                // is that string, a newline, a label and the user name.
                String shareuser = pref_share.getString("pref_share", "Some default value");
                // Share the stored text together with the user name
                Intent email = new Intent();
                email.setAction(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_TEXT, shareuser+
                        "\n نام کاربری من: "+username);
                email.setType("text/plain");
                startActivity(email);


            }
        });


        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), Activity_EditprofileVideo.class);
                startActivity(intent);
                // This activity is finished, so it does not stay behind the edit screen.
                finish();
            }
        });


        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(Profile_videos.this);
                alert.setTitle("")
                        .setMessage("مطمئن هستید که میخواهید خارج شوید؟")
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // preupdate only sends the sign-out request; the local session is
                                // cleared later in profileUpdate's success handler, and only if
                                // the server returns success "1".
                                preupdate();


                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            // Dismisses the dialog and leaves the user signed in.
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });


                AlertDialog alert11 = alert.create();
                alert11.show();
                alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);


            }
        });
    }


    /**
     * Replaces the default tab labels with custom_tab views. It must run after setupWithViewPager,
     * otherwise getTabAt returns null and setCustomView throws a NullPointerException.
     */
    private void setupTabIcons() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText("ویدئوها");
        tabLayout.getTabAt(0).setCustomView(tabOne);


        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText("سایر");
        tabLayout.getTabAt(1).setCustomView(tabTwo);
    }


    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Insertion order sets the page order: index 0 holds the videos fragment and index 1 the
        // other one, matching the labels set in setupTabIcons.
        adapter.addFrag(new Fragment_profile_videos(), "ویدئوها");
        adapter.addFrag(new Fragment_tx(), "سایر");
        viewPager.setAdapter(adapter);

    }






    /**
     * popBackStack is asynchronous, so the entry count does not drop while the loop runs. With 3
     * entries it queues 3 pops, then replaces whatever R.id.Container holds with f1 under the tag
     * name.
     */
    public void loadFrag(Fragment f1, String name, FragmentManager fm) {
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.Container, f1, name);
        ft.commit();
    }






    /**
     * Keeps fragments and titles in two parallel lists; addFrag appends to both, so position i
     * yields the i-th fragment and its title, and getCount follows the fragment list.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance added by addFrag rather than creating a new one.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes this screen directly, without any confirmation.
        finish();
    }


    /**
     * Reached only after the server has confirmed sign-out in profileUpdate.
     */
    private void logout() {


        loginpref();


    }

    /**
     * Empties every named preference file with commit(), which writes synchronously, so the data
     * is gone before the next screen starts. readphone1 also calls it when the server rejects this
     * device.
     */
    private void loginpref() {

        // Uses the context field assigned in onCreate; running this before that assignment would
        // throw a NullPointerException.
        SharedPreferences getnumber = context.getApplicationContext().getSharedPreferences("getnumber", MODE_PRIVATE);
        getnumber.edit().clear().commit();


        SharedPreferences prefexpire_lecturio1 = context.getApplicationContext().getSharedPreferences("prefexpire_lecturio1", MODE_PRIVATE);
        prefexpire_lecturio1.edit().clear().commit();
        SharedPreferences downloadnumber_lecturio1 = context.getApplicationContext().getSharedPreferences("downloadnumber_lecturio1", MODE_PRIVATE);
        downloadnumber_lecturio1.edit().clear().commit();


        SharedPreferences prefexpire_lecturio2 = context.getApplicationContext().getSharedPreferences("prefexpire_lecturio2", MODE_PRIVATE);
        prefexpire_lecturio2.edit().clear().commit();
        SharedPreferences downloadnumber_lecturio2 = context.getApplicationContext().getSharedPreferences("downloadnumber_lecturio2", MODE_PRIVATE);
        downloadnumber_lecturio2.edit().clear().commit();



        SharedPreferences prefearn = context.getApplicationContext().getSharedPreferences("prefearn", MODE_PRIVATE);
        prefearn.edit().clear().commit();

        SharedPreferences username = context.getApplicationContext().getSharedPreferences("username", MODE_PRIVATE);
        username.edit().clear().commit();

        SharedPreferences PhoneNumber = context.getApplicationContext().getSharedPreferences("PhoneNumber", MODE_PRIVATE);
        PhoneNumber.edit().clear().commit();
        // These values are kept under these names in the default preferences; clear them there too.
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().remove("prefexpire_lecturio1").remove("downloadnumber_lecturio1")
                .remove("prefexpire_lecturio2").remove("downloadnumber_lecturio2").remove("prefearn").remove("username")
                .remove("PhoneNumber").commit();

        // These files are only emptied here; nothing in them is read by this class.
        SharedPreferences userpdx = context.getApplicationContext().getSharedPreferences("userpdx", MODE_PRIVATE);
        SharedPreferences userp14 = context.getApplicationContext().getSharedPreferences("userp14", MODE_PRIVATE);
        SharedPreferences userp15 = context.getApplicationContext().getSharedPreferences("userp15", MODE_PRIVATE);

        SharedPreferences userp19 = context.getApplicationContext().getSharedPreferences("userp19", MODE_PRIVATE);
        SharedPreferences userp18 = context.getApplicationContext().getSharedPreferences("userp18", MODE_PRIVATE);
        SharedPreferences userp12 = context.getApplicationContext().getSharedPreferences("userp12", MODE_PRIVATE);
        SharedPreferences userpabg = context.getApplicationContext().getSharedPreferences("userpabg", MODE_PRIVATE);
        SharedPreferences userp10 = context.getApplicationContext().getSharedPreferences("userp10", MODE_PRIVATE);


        userpdx.edit().clear().commit();
        userp14.edit().clear().commit();
        userp15.edit().clear().commit();

        userp19.edit().clear().commit();
        userp18.edit().clear().commit();
        userp12.edit().clear().commit();
        userpabg.edit().clear().commit();
        userp10.edit().clear().commit();


        SharedPreferences userp13 = context.getApplicationContext().getSharedPreferences("userp13", MODE_PRIVATE);
        SharedPreferences userp2 = context.getApplicationContext().getSharedPreferences("userp2", MODE_PRIVATE);
        SharedPreferences userp3 = context.getApplicationContext().getSharedPreferences("userp3", MODE_PRIVATE);
        SharedPreferences userp4 = context.getApplicationContext().getSharedPreferences("userp4", MODE_PRIVATE);
        SharedPreferences userp5 = context.getApplicationContext().getSharedPreferences("userp5", MODE_PRIVATE);
        SharedPreferences userp6 = context.getApplicationContext().getSharedPreferences("userp6", MODE_PRIVATE);
        SharedPreferences userp7 = context.getApplicationContext().getSharedPreferences("userp7", MODE_PRIVATE);
        SharedPreferences userp8 = context.getApplicationContext().getSharedPreferences("userp8", MODE_PRIVATE);
        SharedPreferences userp9 = context.getApplicationContext().getSharedPreferences("userp9", MODE_PRIVATE);
        SharedPreferences userpall = context.getApplicationContext().getSharedPreferences("userpall", MODE_PRIVATE);


        userp13.edit().clear().commit();
        userp2.edit().clear().commit();
        userp3.edit().clear().commit();
        userp4.edit().clear().commit();
        userp5.edit().clear().commit();
        userp6.edit().clear().commit();
        userp7.edit().clear().commit();
        userp8.edit().clear().commit();
        userp9.edit().clear().commit();
        userpall.edit().clear().commit();


        SharedPreferences userp = context.getApplicationContext().getSharedPreferences("userp", MODE_PRIVATE);
        userp.edit().clear().commit();

        SharedPreferences userp16 = context.getApplicationContext().getSharedPreferences("userp16", MODE_PRIVATE);
        SharedPreferences userp17 = context.getApplicationContext().getSharedPreferences("userp17", MODE_PRIVATE);
        SharedPreferences userpdics = context.getApplicationContext().getSharedPreferences("userpdics", MODE_PRIVATE);


        userp16.edit().clear().commit();
        userp17.edit().clear().commit();
        userpdics.edit().clear().commit();


        SharedPreferences userpup = context.getApplicationContext().getSharedPreferences("userpup", MODE_PRIVATE);
        userpup.edit().clear().commit();
        SharedPreferences userpup_online = context.getApplicationContext().getSharedPreferences("userpup_online", MODE_PRIVATE);
        userpup_online.edit().clear().commit();


        SharedPreferences userpSanford = context.getApplicationContext().getSharedPreferences("userpSanford", MODE_PRIVATE);
        userpSanford.edit().clear().commit();
        SharedPreferences userpupddx = context.getApplicationContext().getSharedPreferences("userpupddx", MODE_PRIVATE);
        userpupddx.edit().clear().commit();

        SharedPreferences userp33 = context.getApplicationContext().getSharedPreferences("userp33", MODE_PRIVATE);
        userp33.edit().clear().commit();

        SharedPreferences userp11 = context.getApplicationContext().getSharedPreferences("userp11", MODE_PRIVATE);
        userp11.edit().clear().commit();



        // Mode 0 is the same as MODE_PRIVATE. This file is not cleared: only ShowDialog is
        // written, as false.
        SharedPreferences ShowDialog = getSharedPreferences("MyPrefsFile1", 0);
        ShowDialog.edit().putBoolean("ShowDialog", false).commit();



        // The number-entry screen starts and this one finishes, so back cannot return to the
        // cleared profile.
        Intent intent = new Intent(getApplicationContext(), Activity_GetNumber.class);
        startActivity(intent);
        finish();
    }

    public void onClick(View view) {
    }


    /**
     * Appends the id unencoded to Constant_Api.readphoneimei and handles each entry of the
     * EBOOK_APP array in turn.
     */
    public void readphone1(String phoneimei) {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = Constant_Api.readphoneimei + "PhoneImei=" + phoneimei;
        client.get(url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);


                try {
                    JSONObject mainJson = new JSONObject(response);
                    // A body that is not JSON, or that lacks EBOOK_APP, throws JSONException; it
                    // is only printed, and the stored preferences stay as they were.
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);


                        // Checking for success
                        String success = objJson.getString("success");
                        if (success.equals("1")) {

                            // All eight getString calls run before any write, so one missing key
                            // throws and nothing from that entry is saved.
                            earn = objJson.getString("earn");//مبلغ پاداشتان
                            expiredate = objJson.getString("Expire");
                            expiredate_lecturio1 = objJson.getString("Expire_lecturio1");
                            expiredate_lecturio2 = objJson.getString("Expire_lecturio2");
                            username = objJson.getString("username");
                            download = objJson.getString("download");
                            download_lecturio1 = objJson.getString("download_lecturio1");
                            download_lecturio2 = objJson.getString("download_lecturio2");




                            // Each value is written in its own apply(), which updates memory at
                            // once and writes to disk in the background; prefexpire and
                            // downloadnumber written here are not in loginpref's removal list.
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefearn", earn).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire", expiredate).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_lecturio1", expiredate_lecturio1).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_lecturio2", expiredate_lecturio2).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("username", username).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber", download).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_lecturio1", download_lecturio1).apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_lecturio2", download_lecturio2).apply();


                        } else {
                            // Any success value other than "1" lands here. loginpref has already
                            // started Activity_GetNumber and called finish before MainMenuNew is
                            // started below.
                            loginpref();
                            TastyToast.makeText(getApplicationContext(), "با دستگاه دیگری به حساب کاربری خود وارد شده اید،" + " " + "نمی توانید همزمان با دو دستگاه از یک حساب کاربری استفاده نمایید.", TastyToast.LENGTH_LONG, TastyToast.WARNING);
                            Intent intent = new Intent(getApplicationContext(), MainMenuNew.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }


    /**
     * Reads the stored phone and sends sign-out flag "0"; with no stored phone, the placeholder
     * default string is sent.
     */
    private void preupdate() {
        enter = "0";
        SharedPreferences prelapseSymptom = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        PhoneNumber = prelapseSymptom.getString("PhoneNumber", "Some default value");


        profileUpdate(PhoneNumber, enter);


    }


    /**
     * Phone and enter are appended unencoded to Constant_Api.enter0, which therefore already
     * carries the start of the query.
     */
    public void profileUpdate(String Phone, String enter) {
        AsyncHttpClient client = new AsyncHttpClient();

        String url = Constant_Api.enter0 + "&Phone=" + Phone + "&enter=" + enter;
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);

                try {

                    JSONObject mainJson = new JSONObject(response);
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);


                        // Checking for success
                        objJson.getString("msg");
                        // The msg value read just above is discarded, but a missing msg key throws
                        // JSONException, and then logout is never reached.
                        String success = objJson.getString("success");
                        // Only "1" signs the user out; any other value, a parse error or a network
                        // failure leaves the user signed in with no message shown.
                        if (success.equals("1")) {
                            logout();
                        }


                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                    error) {

            }

        });
    }


}
