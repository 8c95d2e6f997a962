/*
 * Runs a launcher screen for a drug-reference section that is held behind a 24-hour trial.
 * onCreate saves a trial expiry time on the first launch, then wires the tiles and the search bar,
 * then calls preview() last. Each tile stores a route string in the static end field and opens
 * Lexi_other. A confirmed search stores the query in srch and opens Lexi_main. preview() reads a
 * status int from the "userplexi" preferences file and a stored expiry time, then either checks
 * connectivity, sends the user to BuyLexi, or fills the shared myDialog through showdialog1 or
 * showdialog2.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drfarhadi.tarh.R;
import com.paulrybitskyi.persistentsearchview.PersistentSearchView;
import com.paulrybitskyi.persistentsearchview.listeners.OnSearchConfirmedListener;
import com.paulrybitskyi.persistentsearchview.utils.VoiceRecognitionDelegate;

/**
 * Every start path of this screen runs through onCreate and then preview(). All later gating
 * depends on the preference keys that onCreate writes on the first launch.
 */
public class Lexi extends Activity  {

    /**
     * Trial length in milliseconds, set only in the first-launch branch of onCreate. It is static,
     * so it stays at 0 until that branch has run in this process.
     */
    public static long time;
    public static long currentttime;
    /**
     * Last confirmed search query. It is public and static so other classes can read it after this
     * activity starts Lexi_main.
     */
    public static String srch;
    /**
     * Route string set by each tile just before it opens Lexi_other, for example "home",
     * "interact" or "ivcompatibility/trissels".
     */
    public static String end;
    public PersistentSearchView persistentSearchView ;
    boolean intenthappen = false;
    /**
     * One Dialog shared by showdialog1, showdialog2 and their about views. Each of them calls
     * setContentView on it again, so only one popup is on screen at a time.
     */
    Dialog myDialog;
    /**
     * Points to the "userplexi" private preferences file. preview() reassigns it each time it
     * runs.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lexi);

        myDialog = new Dialog(this);

        // The fallback string is anything other than "1", so a fresh install is treated as a first
        // open.
        String lexi_first_open = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_lexi_first", "Some default value");
        if (!lexi_first_open.equals("1")) {

            int uptodate_freetest = 1;
            // 1 day × 86,400,000 ms = 86,400,000 ms, which is 24 hours. Changing uptodate_freetest
            // scales the trial length in whole days.
            time = uptodate_freetest * 86400000;
            currentttime = System.currentTimeMillis();
            // Example: if currentTimeMillis is 1,700,000,000,000, then expire is
            // 1,700,086,400,000. preview() later compares this value with the clock.
            long expire = currentttime + time;

            // Stored as a decimal string, so preview() has to parse it back with Long.parseLong.
            String expierdate = String.valueOf(expire);
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_lexi_expire", expierdate).apply();
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_lexi_first", "1").apply();
            // Setting pref_lexi_set here means preview() goes straight to the expiry check on this
            // same launch, not to showdialog1.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_lexi_set", "1").apply();
        }


        final TextView copyrights_years = (TextView) findViewById(R.id.copyright);
        // Shows whatever text is stored under pref_uptodate_sub. If the key is absent, the text is
        // empty.
        copyrights_years.setText(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_uptodate_sub", ""));


        ImageView lexi_drug = findViewById(R.id.lexi_lib);
        lexi_drug.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // All five tiles start the same Lexi_other activity and differ only in the value
                // written to end before the launch.
                end = "home";
                Intent localNamesIntent = new Intent(Lexi.this, Lexi_other.class);
                startActivity(localNamesIntent);
            }
        });


        ImageView lexi_interact = findViewById(R.id.intractions);
        lexi_interact.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                end = "interact";
                Intent localNamesIntent = new Intent(Lexi.this, Lexi_other.class);
                startActivity(localNamesIntent);
            }
        });

        ImageView lexi_id = findViewById(R.id.drug_id);
        lexi_id.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                end = "drugid";
                Intent localNamesIntent = new Intent(Lexi.this, Lexi_other.class);
                startActivity(localNamesIntent);
            }
        });

        ImageView lexi_calc = findViewById(R.id.calculator);
        lexi_calc.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                end = "calc";
                Intent localNamesIntent = new Intent(Lexi.this, Lexi_other.class);
                startActivity(localNamesIntent);
            }
        });

        ImageView lexi_compat = findViewById(R.id.compatibility);
        lexi_compat.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The route value contains a slash, unlike the other tiles.
                end = "ivcompatibility/trissels";
                Intent localNamesIntent = new Intent(Lexi.this, Lexi_other.class);
                startActivity(localNamesIntent);
            }
        });


        ImageView exit = findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                AlertDialog.Builder alert = new AlertDialog.Builder(Lexi.this);

                // The YES handler has an empty body, so choosing it only lets the dialog close. NO
                // dismisses the dialog explicitly.
                alert.setTitle("").setMessage("Are you sure you want to exit your account?").setCancelable(true).setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = alert.create();
                alertDialog.show();


                // getButton is called after show(), because AlertDialog creates its buttons only
                // when it is shown; before that the call returns null. BUTTON2 is the negative
                // button and BUTTON1 is the positive one, so both get red text.
                alertDialog.getButton(DialogInterface.BUTTON2).setTextColor(Color.RED);
                Button button2 = alertDialog.getButton(DialogInterface.BUTTON1);
                button2.setTextColor(Color.RED);


            }
        });


        // The left and clear buttons get listeners with empty bodies, so tapping them runs no code
        // of this activity.
        persistentSearchView = (PersistentSearchView) findViewById(R.id.persistentSearchView);
        persistentSearchView.setQueryInputHint("Search Library");
        persistentSearchView.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        persistentSearchView.setOnClearInputBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Voice search starts another activity for its result. That result comes back through
        // onActivityResult, which passes it back to this view.
        persistentSearchView.setVoiceRecognitionDelegate(new VoiceRecognitionDelegate(this));
        persistentSearchView.setOnSearchConfirmedListener(new OnSearchConfirmedListener() {
            @Override
            public void onSearchConfirmed(PersistentSearchView searchView, String query) {
                // The query is stored in the static field before Lexi_main starts, so that
                // activity can reach it through Lexi.srch.
                srch = query;
                Intent localintent = new Intent(Lexi.this, Lexi_main.class);
                startActivity(localintent);
            }
        });
        // preview() runs after every view and listener is set up, so the dialogs it may show
        // appear over a fully wired screen.
        persistentSearchView.setSuggestionsDisabled(false);


        // Called last in onCreate. The first-launch preferences written above are already applied
        // in memory, so preview() reads them on this same launch.
        preview();
    }


    public void preview() {
        // Mode 0 is MODE_PRIVATE. An int status of 1 in this file takes the first branch and skips
        // every trial check below.
        sp = getApplicationContext().getSharedPreferences("userplexi", 0);
        int login = sp.getInt("status", 0);
        if (login == 1) {

            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A null active network counts as offline. A network that is connecting already counts
            // as connected.
            final boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

            // When the status is 1 and the device is online, nothing is shown and the method just
            // returns.
            if (!isConnected) {

                final Dialog dialog5 = new Dialog(Lexi.this, R.style.df_dialog);
                dialog5.setContentView(R.layout.dialog_no_internet);
                // Not cancelable, and touching outside does nothing, so the button is the only way
                // out.
                dialog5.setCancelable(false);
                dialog5.setCanceledOnTouchOutside(false);

                TextView textReward = dialog5.findViewById(R.id.spinAndWinReward);
                textReward.setText("برای استفاده از Lexicomp باید ابتدا اینترنت خود را متصل کنید.");

                // The button dismisses the popup and starts a new Lexi on top of the current one,
                // so onCreate and preview() run again and recheck the connection.
                dialog5.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog5.dismiss();

                        Intent intent2 = new Intent(getApplicationContext(), Lexi.class);
                        startActivity(intent2);

                    }
                });

                dialog5.show();
            }


            // This return keeps a status-1 user away from the trial expiry checks and the purchase
            // screen.
            return;
        }


        // pref_lexi_set is "1" after the first-open branch or after the trial is confirmed in
        // showdialog1. Any other value leads to showdialog1.
        String lexi_is_set = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_lexi_set", "Some default value");
        if (lexi_is_set.equals("1")) {

            String expire = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_lexi_expire", "Some default value");
            long currentttime = System.currentTimeMillis();
            // Long.parseLong throws NumberFormatException for any text that is not a decimal long.
            long expi = Long.parseLong(expire);


            // The trial has ended once the clock reaches the stored time. Example: with expi at
            // 1,700,086,400,000 and the clock at 1,700,086,400,001, the trial is expired; one
            // millisecond earlier it is still active and showdialog2 is shown.
            if (expi <= currentttime) {


                sp = getApplicationContext().getSharedPreferences("userplexi", 0);
                // Reads status again from the same file before choosing between the offline popup
                // and the purchase screen.
                login = sp.getInt("status", 0);


                if (login == 1) {

                    ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    final boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

                    if (!isConnected) {

                        final Dialog dialog5 = new Dialog(Lexi.this, R.style.df_dialog);
                        dialog5.setContentView(R.layout.dialog_no_internet);
                        dialog5.setCancelable(false);
                        dialog5.setCanceledOnTouchOutside(false);

                        TextView textReward = dialog5.findViewById(R.id.spinAndWinReward);
                        textReward.setText("برای استفاده از Lexicomp باید ابتدا اینترنت خود را متصل کنید.");

                        dialog5.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This variant only dismisses the popup and does not restart the
                                // activity.
                                dialog5.dismiss();
                            }
                        });

                        dialog5.show();
                    }

                } else { //show dialog to buy


                    // With the trial expired and status not equal to 1, the user goes to BuyLexi.
                    // finish() removes this screen, so going back does not land here.
                    Intent localintent = new Intent(getApplicationContext(), BuyLexi.class);
                    startActivity(localintent);
                    finish();
                }

            } else {

                // The trial is still running, so the reminder with the enter and activate choices
                // is shown.
                showdialog2();

            }
        } else {  //show first dialog
            // Reached only when pref_lexi_set holds something other than "1".
            showdialog1();
        }
    }


    /**
     * Fills myDialog with the trial offer. Every findViewById runs after setContentView, so the
     * lookups resolve to views of the newly set layout.
     */
    public void showdialog1() {
        myDialog.setContentView(R.layout.custompopup_test);


        final TextView xclose = myDialog.findViewById(R.id.txtclose);


        // Not cancelable, and the close label is made invisible, so the user has to act on one of
        // the buttons.
        myDialog.setCancelable(false);
        xclose.setVisibility(View.INVISIBLE);

        TextView mTextView = myDialog.findViewById(R.id.title);
        String t = "تست 24 ساعته Lexicomp";
        // Each text goes through PersianDigitConverter.PerisanNumber before it is displayed.
        mTextView.setText(PersianDigitConverter.PerisanNumber(t));
        xclose.setText("X");

        TextView mTextViewsubtitle = myDialog.findViewById(R.id.subtitle);
        mTextViewsubtitle.setText(PersianDigitConverter.PerisanNumber("با زدن روی دکمه تایید می توانید جهت تست به مدت 24 ساعت به Lexicomp دسترسی داشته باشید. "));

        TextView mTextViewsubtitle2 = myDialog.findViewById(R.id.subtitle2);
        mTextViewsubtitle2.setText(PersianDigitConverter.PerisanNumber("این دسترسی همواره از طریق اتصال مستقیم به سرور های سایت online.lexi.com فراهم می گردد!"));

        Button btnConfirm = myDialog.findViewById(R.id.btn2);
        final Button btnLogin = myDialog.findViewById(R.id.btn1);

        btnLogin.setText("تایید");
        final Button btnActivate = myDialog.findViewById(R.id.btn3);
        // btn3 is hidden here. btn1 confirms the trial and btn2 opens the store listing.
        btnActivate.setVisibility(View.GONE);
        btnConfirm.setText("مشاهده در Google Play");
        // Confirming needs a connection. When offline, the popup's button restarts Lexi so
        // preview() runs again.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager cs = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo ns = cs.getActiveNetworkInfo();
                boolean isConnected = ns != null && ns.isConnectedOrConnecting();
                if (!isConnected) {

                    final Dialog dialog5 = new Dialog(Lexi.this, R.style.df_dialog);
                    dialog5.setContentView(R.layout.dialog_no_internet);
                    dialog5.setCancelable(false);
                    dialog5.setCanceledOnTouchOutside(false);

                    TextView textReward = dialog5.findViewById(R.id.spinAndWinReward);
                    textReward.setText("برای استفاده از Lexicomp باید ابتدا اینترنت خود را متصل کنید.");

                    dialog5.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog5.dismiss();

                            Intent intent2 = new Intent(getApplicationContext(), Lexi.class);
                            startActivity(intent2);

                        }
                    });

                    dialog5.show();
                } else {
                    Toast.makeText(Lexi.this, PersianDigitConverter.PerisanNumber("تست 24 ساعته Lexicomp برای شما فعال شد!"), Toast.LENGTH_LONG).show();
                    // When the device is online, pref_lexi_set is written as "1". On the next
                    // preview() this sends the user to the expiry check.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_lexi_set", "1").apply();
                    myDialog.dismiss();
                }
            }


        });

        // btn2 is fetched again as button_gplay. It is the same view as btnConfirm, so this is
        // where its click handler is set.
        LinearLayout gplayLayout = (LinearLayout) myDialog.findViewById(R.id.gplay);
        gplayLayout.setVisibility(View.VISIBLE);
        Button button_gplay = (Button) myDialog.findViewById(R.id.btn2);
        button_gplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's market: URI first. If no app handles it,
                // ActivityNotFoundException is caught and the https listing URL is opened in its
                // place.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=com.lexi.android"));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lexi.android")));
                }
            }
        });


        LinearLayout aboutlayout = (LinearLayout) myDialog.findViewById(R.id.about);
        aboutlayout.setVisibility(View.VISIBLE);
        Button button_about = (Button) myDialog.findViewById(R.id.btn4);
        button_about.setText("معرفی پایگاه Lexicomp");
        button_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ImageView dialogImg = (ImageView) myDialog.findViewById(R.id.dialog_img);
                int resID = dialogImg.getResources().getIdentifier("access", "mipmap", getPackageName());
                // Calling setContentView again swaps the offer layout for a fresh copy of the same
                // layout. The old button references, and the listeners attached to them, leave the
                // screen.
                myDialog.setContentView(R.layout.custompopup_test);


                final TextView xclose1 = myDialog.findViewById(R.id.txtclose);


                TextView mTextView = myDialog.findViewById(R.id.title);
                String t = "معرفی پایگاه Lexicomp";
                mTextView.setText(PersianDigitConverter.PerisanNumber(t));
                xclose1.setText("X");


                TextView mTextViewsubtitle = myDialog.findViewById(R.id.subtitle);
                mTextViewsubtitle.setText(PersianDigitConverter.PerisanNumber("اپلیکیشن لکسی کامپ یک برنامه پزشکی است که اقدام به ارائه اطلاعات در زمینه داروها و درمان بیماران می\u200cکند. این اپلیکیشن با ارائه راه\u200cحل\u200cهای درمانی و بالینی و اطلاعات موردنیاز در مورد داروها کمک بسیاری به پزشکان در زمینه تصمیم\u200cگیری برای درمان بیماران می\u200cکند. هدف این اپلیکیشن از ارائه اطلاعات کمک به بالا بردن کیفیت درمان، کاهش هزینه\u200cهای درمان و دریافت نتایج بهتر از درمان است، به همین دلیل این اپلیکیشن یکی از معتبرترین منابع مورد استفاده در این زمینه در سطح دنیا است. بیش از ۱۵۰ سال است که اطلاعات پزشکی و دارویی این کمپانی به شکل\u200cهای گوناگون مورد استفاده قرار گرفته و همواره مورد اعتماد پزشکان است. تیم پشتیبانی این اپلیکیشن اطلاعات پزشکی و بالینی و راه\u200cحل\u200cهای درمانی مختصر و عملی را ارائه می\u200cدهد تا در سطح دنیا به یک هماهنگی در مراقبت و درمان از بیماران دست پیدا کند. تمامی راه\u200cحل\u200cهای درمانی ارائه شده توسط این تیم به شدت مورد بررسی و آزمون قرار گرفته و به همین دلیل همواره مورد رضایت پزشکان در زمینه مراقبت از بیماران است."));


                TextView mTextViewsubtitle2 = myDialog.findViewById(R.id.subtitle2);
                mTextViewsubtitle2.setText(PersianDigitConverter.PerisanNumber("تعداد نصب در گوگل پلی: 500,000+\n امتیاز در گوگل پلی: 4.1 از 5"));


                // btn1 is fetched twice into btnLogin and btnConfirm2. Both refer to the same
                // view, which is hidden below.
                Button button_about_exit = (Button) myDialog.findViewById(R.id.btn4);
                Button btnConfirm = myDialog.findViewById(R.id.btn3);
                Button btnLogin = myDialog.findViewById(R.id.btn1);
                Button btnActivate = myDialog.findViewById(R.id.btn2);
                Button btnConfirm2 = myDialog.findViewById(R.id.btn1);
                btnConfirm2.setText("ورود");
                btnActivate.setText("فعالسازی");
                // Only btn3 stays visible in the about view, and it becomes the store link. btn1,
                // btn2 and btn4 are hidden.
                btnConfirm2.setVisibility(View.GONE);
                btnActivate.setVisibility(View.GONE);
                button_about_exit.setVisibility(View.GONE);


                LinearLayout gplayLayout = (LinearLayout) myDialog.findViewById(R.id.gplay);
                gplayLayout.setVisibility(View.VISIBLE);
                btnConfirm.setText("مشاهده در Google Play");
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("market://details?id=com.lexi.android"));
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lexi.android")));
                        }
                    }


                });


                xclose1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });


            }


        });




        xclose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });


        // A transparent window background removes the default dialog frame, so the layout's own
        // background is what shows.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }


    /**
     * Reminder popup shown while the trial is still running. It reuses myDialog with the same
     * layout, but its button roles differ from those in showdialog1.
     */
    public void showdialog2() {
        myDialog.setContentView(R.layout.custompopup_test);


        final TextView xclose = myDialog.findViewById(R.id.txtclose);


        // As in showdialog1, the popup cannot be cancelled and the close label is invisible until
        // the about view replaces the layout.
        myDialog.setCancelable(false);
        xclose.setVisibility(View.INVISIBLE);

        TextView mTextView = myDialog.findViewById(R.id.title);
        String t = "تست 24 ساعته Lexicomp";
        mTextView.setText(PersianDigitConverter.PerisanNumber(t));
        xclose.setText("X");

        TextView mTextViewsubtitle = myDialog.findViewById(R.id.subtitle);
        mTextViewsubtitle.setText(PersianDigitConverter.PerisanNumber("دسترسی آزمایشی به Lexicomp برای شما همچنان برقرار است."));

        TextView mTextViewsubtitle2 = myDialog.findViewById(R.id.subtitle2);
        mTextViewsubtitle2.setText(PersianDigitConverter.PerisanNumber("در صورت تمایل به استفاده از دسترسی آزمایشی  دکمه ورود را بزنید و در صورت تمایل به فعالسازی دائمی Lexicomp برای حساب کاربری خود روی دکمه فعالسازی کلیک نمایید."));

        Button btnConfirm = myDialog.findViewById(R.id.btn2);
        Button btnLogin = myDialog.findViewById(R.id.btn1);
        btnLogin.setText("ورود");
        btnConfirm.setText("فعالسازی");
        // The enter button needs a connection. Unlike showdialog1, the offline popup here only
        // dismisses itself, and no preference is written on success.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager cs = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo ns = cs.getActiveNetworkInfo();
                boolean isConnected = ns != null && ns.isConnectedOrConnecting();
                if (!isConnected) {

                    final Dialog dialog5 = new Dialog(Lexi.this, R.style.df_dialog);
                    dialog5.setContentView(R.layout.dialog_no_internet);
                    dialog5.setCancelable(false);
                    dialog5.setCanceledOnTouchOutside(false);

                    TextView textReward = dialog5.findViewById(R.id.spinAndWinReward);
                    textReward.setText("برای استفاده از Lexicomp باید ابتدا اینترنت خود را متصل کنید.");

                    dialog5.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog5.dismiss();
                        }
                    });

                    dialog5.show();
                } else {
                    // When online, it only shows a toast and closes the popup; the stored expiry
                    // is left unchanged.
                    Toast.makeText(Lexi.this, PersianDigitConverter.PerisanNumber("شما در حال استفاده از تست 24 ساعته Lexicomp هستید!"), Toast.LENGTH_LONG).show();
                    myDialog.dismiss();
                }
            }


        });
        // The activate button opens BuyLexi without finishing this activity, so going back returns
        // to this screen.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent localintent = new Intent(Lexi.this, BuyLexi.class);
                startActivity(localintent);
            }
        });

        LinearLayout gplayLayout = (LinearLayout) myDialog.findViewById(R.id.gplay);
        gplayLayout.setVisibility(View.VISIBLE);
        // In this dialog btn3 is the store link, while btn2 is used for activation.
        Button button_gplay = (Button) myDialog.findViewById(R.id.btn3);
        button_gplay.setText("مشاهده در Google Play");
        button_gplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=com.lexi.android"));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lexi.android")));
                }
            }
        });


        LinearLayout aboutlayout = (LinearLayout) myDialog.findViewById(R.id.about);
        aboutlayout.setVisibility(View.VISIBLE);
        Button button_about = (Button) myDialog.findViewById(R.id.btn4);
        button_about.setText("معرفی پایگاه Lexicomp");
        button_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ImageView dialogImg = (ImageView) myDialog.findViewById(R.id.dialog_img);
                int resID = dialogImg.getResources().getIdentifier("access", "mipmap", getPackageName());
                // Replaces the reminder layout with the about content, the same way as in
                // showdialog1.
                myDialog.setContentView(R.layout.custompopup_test);


                final TextView xclose1 = myDialog.findViewById(R.id.txtclose);
                // Here the about view becomes cancelable, so the back key can close it. The
                // showdialog1 version keeps the dialog non-cancelable.
                myDialog.setCancelable(true);

                TextView mTextView = myDialog.findViewById(R.id.title);
                String t = "معرفی پایگاه Lexicomp";
                mTextView.setText(PersianDigitConverter.PerisanNumber(t));
                xclose1.setText("X");


                TextView mTextViewsubtitle = myDialog.findViewById(R.id.subtitle);
                mTextViewsubtitle.setText(PersianDigitConverter.PerisanNumber("اپلیکیشن لکسی کامپ یک برنامه پزشکی است که اقدام به ارائه اطلاعات در زمینه داروها و درمان بیماران می کند. این اپلیکیشن با ارائه راه حل های درمانی و بالینی و اطلاعات موردنیاز در مورد داروها کمک بسیاری به پزشکان در زمینه تصمیم گیری برای درمان بیماران می کند. هدف این اپلیکیشن از ارائه اطلاعات کمک به بالا بردن کیفیت درمان، کاهش هزینه های درمان و دریافت نتایج بهتر از درمان است، به همین دلیل این اپلیکیشن یکی از معتبرترین منابع مورد استفاده در این زمینه در سطح دنیا است. بیش از ۱۵۰ سال است که اطلاعات پزشکی و دارویی این کمپانی به شکل های گوناگون مورد استفاده قرار گرفته و همواره مورد اعتماد پزشکان است. تیم پشتیبانی این اپلیکیشن اطلاعات پزشکی و بالینی و راه حل های درمانی مختصر و عملی را ارائه می دهد تا در سطح دنیا به یک هماهنگی در مراقبت و درمان از بیماران دست پیدا کند. تمامی راه حل های درمانی ارائه شده توسط این تیم به شدت مورد بررسی و آزمون قرار گرفته و به همین دلیل همواره مورد رضایت پزشکان در زمینه مراقبت از بیماران است."));


                TextView mTextViewsubtitle2 = myDialog.findViewById(R.id.subtitle2);
                mTextViewsubtitle2.setText(PersianDigitConverter.PerisanNumber("تعداد نصب در گوگل پلی: 500,000+\n امتیاز در گوگل پلی: 4.1 از 5"));


                Button button_about_exit = (Button) myDialog.findViewById(R.id.btn4);
                Button btnConfirm = myDialog.findViewById(R.id.btn3);
                Button btnLogin = myDialog.findViewById(R.id.btn1);
                Button btnActivate = myDialog.findViewById(R.id.btn2);
                Button btnConfirm2 = myDialog.findViewById(R.id.btn1);
                btnConfirm2.setText("ورود");
                btnActivate.setText("فعالسازی");
                btnConfirm2.setVisibility(View.GONE);
                btnActivate.setVisibility(View.GONE);
                button_about_exit.setVisibility(View.GONE);


                LinearLayout gplayLayout = (LinearLayout) myDialog.findViewById(R.id.gplay);
                gplayLayout.setVisibility(View.VISIBLE);
                btnConfirm.setText("مشاهده در Google Play");
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("market://details?id=com.lexi.android"));
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lexi.android")));
                        }
                    }


                });


                xclose1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });


            }


        });
        xclose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });


        // Applied after the listeners and before show(), as in showdialog1.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }


    /**
     * super runs first, then the result is passed on to the search view's voice helper.
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ){
        super.onActivityResult( requestCode, resultCode, data );

        // Passes the request code, result code and intent to the library helper, which fills the
        // search view with the recognized speech.
        VoiceRecognitionDelegate.handleResult( persistentSearchView, requestCode, resultCode, data );
    }



    /**
     * Back always opens MainMenuNew and finishes this activity instead of returning to the
     * previous screen in the stack.
     */
    @Override
    public void onBackPressed() {
        Intent localexitIntent = new Intent(this, MainMenuNew.class);
        startActivity(localexitIntent);
        finish();
    }




}
