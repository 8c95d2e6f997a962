/*
 * Gates a search screen behind a 24-hour trial kept in shared preferences, then hands confirmed
 * searches and bottom-navigation taps to other activities. onCreate wires the views, stamps the
 * trial expiry on the first run, and ends by calling preview(). preview() reads a status flag from
 * the "userpbmj" file and the trial keys from the default preferences, then picks one outcome: a
 * no-internet dialog, the BuyBmj screen, or one of two modal dialogs. showdialog1 and showdialog2
 * both fill the single shared myDialog, and each can swap that dialog's content for an info page.
 * Data leaves this screen through the static fields srch and end, written just before Bmj_main or
 * Bmj_other is started, since none of the intents carry extras.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.drfarhadi.tarh.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.paulrybitskyi.persistentsearchview.PersistentSearchView;
import com.paulrybitskyi.persistentsearchview.listeners.OnSearchConfirmedListener;
import com.paulrybitskyi.persistentsearchview.utils.VoiceRecognitionDelegate;
import com.lorderel.lecturioo.step1.allinonevideo.util.BottomNavigationViewHelper2;

/**
 * Keeps no state between launches except the preferences and the static fields below, so starting
 * Bmj.class again re-runs the whole trial check from onCreate.
 */
public class Bmj extends Activity {

    /**
     * findViewById returns null when the layout lacks the id, which is why the listener setup
     * further down is guarded by a null check.
     */
    BottomNavigationView bottomNavigationView;

    /**
     * One dialog shared by showdialog1, showdialog2 and their info handlers. Each setContentView
     * on it inflates new views, so any view found before that call no longer belongs to what is on
     * screen.
     */
    Dialog myDialog;
    /**
     * Handle on the private "userpbmj" file, reassigned on each preview(). It is separate from the
     * default preferences that hold the trial keys.
     */
    private SharedPreferences sp;
    boolean intenthappen=false;

    /**
     * Static so the next activity can read them after this one has finished. srch holds the last
     * confirmed query. end holds one of "calculators", "specialties" or "recent-updates", chosen
     * in selectFragment.
     */
    public static String srch,end;
    /**
     * Scratch values for the first-run stamp: time is the trial length in milliseconds, and
     * currentttime is the launch instant it is added to.
     */
    public  static  long currentttime,time;
    public PersistentSearchView persistentSearchView;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bmj);

        myDialog = new Dialog(this);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        BottomNavigationViewHelper2.disableShiftMode(bottomNavigationView);



        // First launch: start the 24-hour trial window
        String first = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_bmj_first", "Some default value");
        // Any stored value other than "1" counts as a first launch, including the default string
        // returned when the key is missing. The comparison is made on the returned value, which
        // the default keeps non-null.
        if(!first.equals("1")){
            // 86400000 ms is 24 h (24 × 60 × 60 × 1000). For example, a launch at 1,000,000 ms
            // stores an expiry of 87,400,000. It is kept as a decimal string and read back with
            // Long.parseLong.
            time=86400000;
            currentttime=System.currentTimeMillis();
            String lastused=String.valueOf(currentttime+time);
            // apply() updates the in-memory preferences at once and writes to disk later, so
            // preview() at the end of this onCreate already sees all three keys. Because
            // pref_bmj_set is also written here, a first launch with status not 1 goes straight to
            // the unexpired branch and showdialog2.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_bmj_expire", lastused).apply();
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_bmj_first", "1").apply();
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_bmj_set", "1").apply();
        }


        ImageView exit_btn = findViewById(R.id.exit);
        exit_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                AlertDialog.Builder alert = new AlertDialog.Builder(Bmj.this);

                alert.setTitle("");
                alert.setMessage("Are you sure you want to exit your account?")
                        .setCancelable(true)
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                        .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alertDialog = alert.create();
                alertDialog.show();

                // AlertDialog creates its buttons only when it is shown, so getButton must come
                // after show() to return the buttons whose text is recoloured.
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

            }

        });

        persistentSearchView = (PersistentSearchView)findViewById(R.id.persistentSearchView);
        persistentSearchView.setQueryInputHint("Search for a condition");
        persistentSearchView.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        if (bottomNavigationView != null) {

            // Runs the same switch as a tap on the first item. If that item's id matches a case in
            // selectFragment, this activity starts the target and calls finish(). The rest of
            // onCreate, including preview(), still runs, because finish() does not return early.
            selectFragment(bottomNavigationView.getMenu().getItem(0));
            bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    selectFragment(item);
                    // Returning false tells BottomNavigationView not to mark the item as selected.
                    // selectFragment has already called setChecked(true) on it directly.
                    return false;
                }

            });

        }

        persistentSearchView.setOnClearInputBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The delegate launches voice recognition for a result. onActivityResult hands that result
        // back so the recognized text reaches the search view.
        persistentSearchView.setVoiceRecognitionDelegate(new VoiceRecognitionDelegate(this));
        persistentSearchView.setOnSearchConfirmedListener(new OnSearchConfirmedListener() {
            @Override
            public void onSearchConfirmed(PersistentSearchView searchView, String query) {

                // The query travels only through the static srch, since the intent has no extras.
                // This activity is not finished, so pressing back from Bmj_main returns here.
                srch=query;
                Intent intent = new Intent(Bmj.this, Bmj_main.class);
                startActivity(intent);

            }
        });

        persistentSearchView.setSuggestionsDisabled(false);

        // Must come after the first-run stamp above, because it reads the same preference keys and
        // relies on them being set.
        preview();
    }

    public void preview(){
        // A missing status key reads as 0, which sends control to the trial branch instead of the
        // connectivity check.
        sp = getApplicationContext().getSharedPreferences("userpbmj", Context.MODE_PRIVATE);
        int state = sp.getInt("status", 0);

        if (state == 1) {

            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no network at all, and the null test
            // covers that case. isConnectedOrConnecting also accepts a link that is still coming
            // up.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

            if (isConnected) {

            } else {

                // Back and outside touches can't cancel this dialog, so its single button is the
                // only way out of it.
                Dialog dialog= new Dialog(Bmj.this, R.style.df_dialog);
                dialog.setContentView(R.layout.dialog_no_internet);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                TextView txtSpinAndWinReward = (TextView) dialog.findViewById(R.id.spinAndWinReward);
                txtSpinAndWinReward.setText("برای استفاده از BMJ Best Practice باید ابتدا اینترنت خود را متصل کنید.");

                dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Starts a new Bmj on top without finishing this one, so the whole check
                        // repeats in a fresh instance.
                        Intent intent = new Intent(getApplicationContext(), Bmj.class);
                        startActivity(intent);
                    }
                });

                dialog.show();
            }



        } else {

            // pref_bmj_set decides whether a trial window exists at all. pref_bmj_expire holds its
            // end as epoch milliseconds stored as text.
            String first = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_bmj_set", "Some default value");

            if(first.equals("1")){

                String expiredate = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_bmj_expire", "Some default value");
                // a is now and b is the stored expiry. The test below uses <=, so the trial has
                // ended at the stored instant itself: with an expiry of 87,400,000 and now also
                // 87,400,000, the expired branch runs.
                long a = System.currentTimeMillis();
                long b=Long.parseLong(expiredate);

                // Trial expired
                if (b<=a) {

                    // After expiry, only status 1 keeps the user on this screen behind a network
                    // check. Any other value replaces the screen with BuyBmj.
                    sp = getApplicationContext().getSharedPreferences("userpbmj", Context.MODE_PRIVATE);
                    int state3 = sp.getInt("status", 0);
                    if (state3 == 1) {


                        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

                        if (isConnected) {

                        } else {

                            Dialog dialog= new Dialog(Bmj.this, R.style.df_dialog);
                            dialog.setContentView(R.layout.dialog_no_internet);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);

                            TextView txtSpinAndWinReward = (TextView) dialog.findViewById(R.id.spinAndWinReward);
                            txtSpinAndWinReward.setText("برای استفاده از BMJ Best Practice باید ابتدا اینترنت خود را متصل کنید.");

                            // Unlike the copy near the top of preview(), this button only
                            // dismisses and does not start a new Bmj.
                            dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        }


                    } else {

                        // finish() removes this screen, so back from BuyBmj does not come back to
                        // it.
                        Intent intent = new Intent(getApplicationContext(), BuyBmj.class);
                        startActivity(intent);
                        finish();
                    }

                }else

                {
                    // The trial window is still open, so the continue-or-buy dialog is offered.
                    showdialog2();
                }

            }else{

                // pref_bmj_set is not "1", so the start-trial dialog is offered.
                showdialog1();

            }

        }
    }



    /**
     * Fills myDialog with the start-trial content. The dialog can't be cancelled and its close
     * label is invisible, so the user can leave it only through the confirm button, the store
     * button, or the info button. The info button rebuilds the dialog as a page that can be
     * closed.
     */
    public void showdialog1() {

        myDialog.setContentView(R.layout.custompopup_test);
        TextView txtclose =myDialog.findViewById(R.id.txtclose);
        myDialog.setCancelable(false);
        txtclose.setVisibility(View.INVISIBLE);
        TextView titles = myDialog.findViewById(R.id.title);
        titles.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته BMJ Best Practice"));
        txtclose.setText("X");




        TextView text = myDialog.findViewById(R.id.subtitle);
        text.setText(PersianDigitConverter.PerisanNumber("با زدن روی دکمه تایید می توانید جهت تست به مدت 24 ساعت به BMJ Best Practice دسترسی داشته باشید. "));

        TextView text2 = myDialog.findViewById(R.id.subtitle2);
        text2.setText(PersianDigitConverter.PerisanNumber("این دسترسی همواره از طریق اپلیکیشن ValraDex و با اتصال مستقیم به سرور های سایت BMJ Best Practice فراهم می گردد!"));

        // Here btn2 is the store link and btn3 is hidden. showdialog2 uses btn2 to open BuyBmj and
        // btn3 for the store, so check both methods when the layout changes.
        Button decline_button = (Button) myDialog.findViewById(R.id.btn2);
        Button ok_button = (Button) myDialog.findViewById(R.id.btn1);
        ok_button.setText("تایید");

        Button about_button = (Button) myDialog.findViewById(R.id.btn3);
        about_button.setVisibility(View.GONE);

        decline_button.setText("مشاهده در Google Play");

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectivityManager connectivityManager = (ConnectivityManager) Bmj.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

                if (isConnected) {

                    Toast.makeText(Bmj.this,PersianDigitConverter.PerisanNumber("تست 24 ساعته BMJ Best Practice برای شما فعال شد!"), Toast.LENGTH_LONG).show();
                    // Only pref_bmj_set is written here. pref_bmj_expire is left alone, so the
                    // window still ends at the instant stamped on the first launch.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_bmj_set", "1").apply();
                    myDialog.dismiss();

                } else {

                    Dialog dialog= new Dialog(Bmj.this, R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    TextView txtSpinAndWinReward = (TextView) dialog.findViewById(R.id.spinAndWinReward);
                    txtSpinAndWinReward.setText("برای استفاده از BMJ Best Practice باید ابتدا اینترنت خود را متصل کنید.");

                    dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Opens a new Bmj over this one, which repeats preview() once the
                            // network may be back.
                            Intent intent = new Intent(getApplicationContext(), Bmj.class);
                            startActivity(intent);
                        }
                    });

                    dialog.show();
                }



            }
        });


        // Both optional rows of custompopup_test are made visible for this dialog, holding the
        // store and info buttons.
        LinearLayout ll2 =(LinearLayout)myDialog.findViewById(R.id.gplay);
        ll2.setVisibility(View.VISIBLE);


        decline_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market: URI opens the store app. If no activity handles it, the
                    // ActivityNotFoundException branch opens the same listing over https instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id="+"com.bmj.bmjbestpractice"));
                    startActivity(intent);
                }catch(ActivityNotFoundException anfe){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+"com.bmj.bmjbestpractice")));
                }

            }
        });

        LinearLayout ll3 =(LinearLayout)myDialog.findViewById(R.id.about);
        ll3.setVisibility(View.VISIBLE);

        Button about = (Button) myDialog.findViewById(R.id.btn4);
        about.setText("معرفی پایگاه BMJ Best Practice");

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageView iv=myDialog.findViewById(R.id.dialog_img);
                int resId = iv.getResources().getIdentifier("access", "mipmap", getPackageName());

                // Re-inflating the same layout drops every view found above together with its
                // listener. That is why each button and label is looked up and bound again below.
                myDialog.setContentView(R.layout.custompopup_test);
                TextView txtclose =myDialog.findViewById(R.id.txtclose);
                // This info page can be closed with back. The fresh txtclose takes the layout's
                // own visibility, not the INVISIBLE value set on the old view.
                myDialog.setCancelable(true);

                TextView tt2 =myDialog.findViewById(R.id.title);
                tt2.setText(PersianDigitConverter.PerisanNumber("معرفی پایگاه BMJ Best Practice"));

                txtclose.setText("X");

                TextView text2 = myDialog.findViewById(R.id.subtitle);
                text2.setText(PersianDigitConverter.PerisanNumber("این پایگاه یکی از بهترین ابزارها برای پزشکان به منظور تشخیص و درمان مرحله به مرحله بیش از 6 هزار بیماری است که به صورت مداوم بر اساس جدیدترین یافته ها بروزرسانی می شود و با دسته بندی مناسب و متن روان و به دور از توضیحات اضافه قابل رقابت با UpToDate می باشد و با توجه به دسته بندی فوق العاده برای تصمیم گیری در مورد اقدامات تشخیصی و درمانی حتی به نظر می رسد از آپتودیت بهتر باشد. پیشنهاد می شود برای مشاهده قابلیت های بی نظیر این پایگاه نام یک بیماری را جست و جو کرده و به قسمت های پرکتیکال آن یعنی خلاصه(Summary) و الگوریتم درمانی(Treatment Algorithm) توجه نمایید! "));

                TextView text3 = myDialog.findViewById(R.id.subtitle2);
                text3.setText(PersianDigitConverter.PerisanNumber("تعداد نصب در گوگل پلی: 100,000+\n امتیاز در گوگل پلی: 4.8 از 5"));

                // btn1, btn2 and btn4 are hidden, which leaves btn3 as the only action besides the
                // close label. btn1 is looked up twice, under two names.
                Button lifetime_button = (Button) myDialog.findViewById(R.id.btn4);
                Button decline_button = (Button) myDialog.findViewById(R.id.btn3);
                Button ok_button = (Button) myDialog.findViewById(R.id.btn1);
                Button about_button = (Button) myDialog.findViewById(R.id.btn2);
                Button fcks_button = (Button) myDialog.findViewById(R.id.btn1);
                fcks_button.setText("ورود");
                about_button.setText("فعالسازی");
                fcks_button.setVisibility(View.GONE);
                about_button.setVisibility(View.GONE);
                lifetime_button.setVisibility(View.GONE);
                LinearLayout ll2 =(LinearLayout)myDialog.findViewById(R.id.gplay);
                ll2.setVisibility(View.VISIBLE);

                decline_button.setText("مشاهده در Google Play");

                decline_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("market://details?id="+"com.bmj.bmjbestpractice"));
                            startActivity(intent);
                        }catch(ActivityNotFoundException anfe){
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+"com.bmj.bmjbestpractice")));
                        }

                    }
                });


                // Dismissing does not restore the start-trial content. Showing myDialog again
                // without calling showdialog1 or showdialog2 would show this info page.
                txtclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });




            }
        });


        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }


    /**
     * Fills myDialog with the trial-still-running content, using the same cancel setup as
     * showdialog1. btn1 continues, btn2 opens BuyBmj, btn3 links to the store, and btn4 swaps in
     * the info page.
     */
    public void showdialog2() {

        myDialog.setContentView(R.layout.custompopup_test);
        TextView txtclose =myDialog.findViewById(R.id.txtclose);
        myDialog.setCancelable(false);
        txtclose.setVisibility(View.INVISIBLE);
        TextView titles = myDialog.findViewById(R.id.title);
        titles.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته BMJ Best Practice"));
        txtclose.setText("X");



        TextView text = myDialog.findViewById(R.id.subtitle);
        text.setText(PersianDigitConverter.PerisanNumber("دسترسی آزمایشی به BMJ Best Practice برای شما همچنان برقرار است."));


        TextView text2 = myDialog.findViewById(R.id.subtitle2);
        text2.setText(PersianDigitConverter.PerisanNumber("در صورت تمایل به استفاده از دسترسی آزمایشی  دکمه ورود را بزنید و در صورت تمایل به فعالسازی دائمی BMJ Best Practice برای حساب کاربری خود روی دکمه فعالسازی کلیک نمایید."));

        Button decline_button = (Button) myDialog.findViewById(R.id.btn2);
        Button ok_button = (Button) myDialog.findViewById(R.id.btn1);
        ok_button.setText("ورود");
        decline_button.setText("فعالسازی");


        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectivityManager connectivityManager = (ConnectivityManager) Bmj.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

                if (isConnected) {

                    Toast.makeText(Bmj.this,PersianDigitConverter.PerisanNumber("شما در حال استفاده از تست 24 ساعته BMJ Best Practice هستید!"), Toast.LENGTH_LONG).show();
                    // Continuing only dismisses the dialog. No preference changes, so the next
                    // preview() reaches the same branch until the stored expiry passes.
                    myDialog.dismiss();

                } else {

                    Dialog dialog= new Dialog(Bmj.this, R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    TextView txtSpinAndWinReward = (TextView) dialog.findViewById(R.id.spinAndWinReward);
                    txtSpinAndWinReward.setText("برای استفاده از BMJ Best Practice باید ابتدا اینترنت خود را متصل کنید.");

                    dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }



            }
        });

        decline_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // BuyBmj is started without finishing this screen or dismissing the dialog, so
                // back from BuyBmj shows the same dialog again.
                Intent intent = new Intent(Bmj.this, BuyBmj.class);
                startActivity(intent);


            }
        });





        LinearLayout ll2 =(LinearLayout)myDialog.findViewById(R.id.gplay);
        ll2.setVisibility(View.VISIBLE);

        Button about = (Button) myDialog.findViewById(R.id.btn3);
        about.setText("مشاهده در Google Play");

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id="+"com.bmj.bmjbestpractice"));
                    startActivity(intent);
                }catch(ActivityNotFoundException anfe){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+"com.bmj.bmjbestpractice")));
                }

            }
        });

        LinearLayout ll3 =(LinearLayout)myDialog.findViewById(R.id.about);
        ll3.setVisibility(View.VISIBLE);

        Button about2 = (Button) myDialog.findViewById(R.id.btn4);
        about2.setText("معرفی پایگاه BMJ Best Practice");

        about2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageView iv=myDialog.findViewById(R.id.dialog_img);
                int resId = iv.getResources().getIdentifier("access", "mipmap", getPackageName());

                // Same rebuild as the info handler in showdialog1: the old views and listeners are
                // dropped, and the new ones are bound below.
                myDialog.setContentView(R.layout.custompopup_test);
                TextView txtclose =myDialog.findViewById(R.id.txtclose);
                myDialog.setCancelable(true);

                TextView tt2 =myDialog.findViewById(R.id.title);
                tt2.setText(PersianDigitConverter.PerisanNumber("معرفی پایگاه BMJ Best Practice"));

                txtclose.setText("X");

                TextView text2 = myDialog.findViewById(R.id.subtitle);
                text2.setText(PersianDigitConverter.PerisanNumber("این پایگاه یکی از بهترین ابزارها برای پزشکان به منظور تشخیص و درمان مرحله به مرحله بیش از 6 هزار بیماری است که به صورت مداوم بر اساس جدیدترین یافته ها بروزرسانی می شود و با دسته بندی مناسب و متن روان و به دور از توضیحات اضافه قابل رقابت با UpToDate می باشد و با توجه به دسته بندی فوق العاده برای تصمیم گیری در مورد اقدامات تشخیصی و درمانی حتی به نظر می رسد از آپتودیت بهتر باشد. پیشنهاد می شود برای مشاهده قابلیت های بی نظیر این پایگاه نام یک بیماری را جست و جو کرده و به قسمت های پرکتیکال آن یعنی خلاصه(Summary) و الگوریتم درمانی(Treatment Algorithm) توجه نمایید! "));

                TextView text3 = myDialog.findViewById(R.id.subtitle2);
                text3.setText(PersianDigitConverter.PerisanNumber("تعداد نصب در گوگل پلی: 100,000+\n امتیاز در گوگل پلی: 4.8 از 5"));

                Button lifetime_button = (Button) myDialog.findViewById(R.id.btn4);
                Button decline_button = (Button) myDialog.findViewById(R.id.btn3);
                Button ok_button = (Button) myDialog.findViewById(R.id.btn1);
                Button about_button = (Button) myDialog.findViewById(R.id.btn2);
                Button fcks_button = (Button) myDialog.findViewById(R.id.btn1);
                fcks_button.setText("ورود");
                about_button.setText("فعالسازی");
                fcks_button.setVisibility(View.GONE);
                about_button.setVisibility(View.GONE);
                lifetime_button.setVisibility(View.GONE);
                LinearLayout ll2 =(LinearLayout)myDialog.findViewById(R.id.gplay);
                ll2.setVisibility(View.VISIBLE);

                decline_button.setText("مشاهده در Google Play");

                decline_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("market://details?id="+"com.bmj.bmjbestpractice"));
                            startActivity(intent);
                        }catch(ActivityNotFoundException anfe){
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+"com.bmj.bmjbestpractice")));
                        }

                    }
                });


                txtclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });




            }
        });


        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int requestResult, Intent data) {
        super.onActivityResult(requestCode, requestResult, data);
        // Every activity result is passed to the delegate together with its request code, and the
        // delegate picks out the voice-recognition result for the search view.
        VoiceRecognitionDelegate.handleResult(persistentSearchView, requestCode, requestResult, data);
    }
    protected void selectFragment(MenuItem item) {

        // Marks the item checked before switching, because the navigation listener returns false
        // and would not mark it.
        item.setChecked(true);

        // Every case except action_exit stores a label in the static end before starting
        // Bmj_other. Each case then calls finish(), so this screen leaves the back stack. An id
        // with no case only checks the item.
        switch (item.getItemId()) {
            case R.id.action_calc:
                Bmj.end = "calculators";
                startActivity(new Intent(this, Bmj_other.class));
                // close this activity
                finish();
                break;

            case R.id.action_exit:
                // Starts a fresh Bmj and closes this one, which re-runs onCreate and with it the
                // trial check in preview().
                startActivity(new Intent(this, Bmj.class));
                // close this activity
                finish();
                break;

            case R.id.action_spec:
                Bmj.end = "specialties";
                startActivity(new Intent(this, Bmj_other.class));
                // close this activity
                finish();
                break;

            case R.id.action_updates:
                Bmj.end = "recent-updates";
                startActivity(new Intent(this, Bmj_other.class));
                // close this activity
                finish();
                break;

        }
    }









    @Override
    public void onBackPressed() {
        // Calls finish() directly instead of super, so back always closes this screen, even while
        // a dialog built here is showing.
        finish();

    }


}
