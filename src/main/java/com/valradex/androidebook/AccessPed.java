/*
 * Serves as the home screen for an online reference service. It shows a grid of image tiles, and
 * each tile stores a relative page path in the static end_ped field and then opens
 * Accessped_other. A search bar stores the confirmed query in the static srch field and opens
 * Accessped_main. On its first creation the activity writes a 24-hour trial expiry into the
 * default SharedPreferences. preview() then uses a stored status, the trial flag and that expiry
 * to pick one outcome: nothing, a no-internet dialog, the trial offer (showdialog1), the
 * running-trial dialog (showdialog2), or a hand-off to BuyAccessPed. Both dialog methods reuse the
 * one myDialog built in onCreate, so onCreate must run before either of them.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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

public class AccessPed extends Activity {
    /**
     * Holds the last confirmed search query. It is static, so it belongs to the class rather than
     * to one activity instance, and it is assigned just before Accessped_main is started.
     */
    public static String srch;
    /**
     * Holds the relative path and query string of the last tile tapped. Every tap overwrites it,
     * so it only ever holds the most recent choice. It is static and is always assigned before
     * Accessped_other is started.
     */
    public static String end_ped;
    boolean intenthappen = false;
    /**
     * Trial length in milliseconds. It is assigned only inside the first-run block of onCreate and
     * stays 0 until then.
     */
    public static long time;
    /**
     * Wall-clock time captured on the first run. It is added to time to get the trial expiry.
     */
    public static long currentttime;

    /**
     * The single dialog shared by showdialog1 and showdialog2. Each of them calls setContentView
     * on it, so whichever runs last decides what it shows.
     */
    Dialog myDialog;
    /**
     * Reassigned in preview to whichever SharedPreferences file is being checked at that moment.
     */
    private SharedPreferences sp;

    /**
     * Kept as a field so onActivityResult can hand voice-recognition results back to the same
     * search view.
     */
    public PersistentSearchView persistentSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accessped);
        // Built before preview() is called at the end of onCreate, because showdialog1 and
        // showdialog2 fill and show this instance rather than creating their own.
        myDialog = new Dialog(this);

        // Any value other than "1", including the fallback string, is treated as a first run. The
        // block below then writes "1", so it runs only once per install of the preferences.
        String pre = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_aceesped_first", "Some default value");
        if (!pre.equals("1")) {
            // 86,400,000 ms = 24 × 60 × 60 × 1000, which is 24 hours. For example, a first run at
            // 1,000,000 ms stores an expiry of "86401000".
            time = 86400000;
            currentttime = System.currentTimeMillis();
            String expire = String.valueOf(currentttime + time);
            // The expiry is saved as a string, and preview turns it back into a long with
            // Long.parseLong. Each apply() writes asynchronously, but later reads through the same
            // preferences object already see the new values in memory.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceesped_expire", expire).apply();
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceesped_first", "1").apply();
            // Sets the trial flag on this same launch, so preview, which runs later in onCreate,
            // takes the expiry-checking branch rather than showdialog1.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceesped_set", "1").apply();
        }
        TextView copyright = (TextView) findViewById(R.id.copyright);
        String pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_uptodate_sub", "");
        copyright.setText(pref);
        ImageView books = (ImageView) findViewById(R.id.books);
        books.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tile follows the same pattern: assign end_ped first, then start
                // Accessped_other. The order means the path is already in place when the new
                // activity is created.
                end_ped = "/books.aspx?view=library&list=true";
                Intent intent = new Intent(AccessPed.this, Accessped_other.class);
                startActivity(intent);

            }
        });

        ImageView quick = (ImageView) findViewById(R.id.quick);
        quick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_ped = "/book.aspx?bookid=443";
                Intent intent = new Intent(AccessPed.this, Accessped_other.class);
                startActivity(intent);

            }
        });


        ImageView info = (ImageView) findViewById(R.id.infograph);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_ped = "/clerkship.aspx";
                Intent intent = new Intent(AccessPed.this, Accessped_other.class);
                startActivity(intent);

            }
        });


        ImageView drugs = (ImageView) findViewById(R.id.drugs);
        drugs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_ped = "/drugs.aspx";
                Intent intent = new Intent(AccessPed.this, Accessped_other.class);
                startActivity(intent);

            }
        });
        ImageView multimedia = (ImageView) findViewById(R.id.multimedia);
        multimedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_ped = "/multimedia.aspx";
                Intent intent = new Intent(AccessPed.this, Accessped_other.class);
                startActivity(intent);

            }
        });

        ImageView study = (ImageView) findViewById(R.id.study);
        study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_ped = "/cases.aspx";
                Intent intent = new Intent(AccessPed.this, Accessped_other.class);
                startActivity(intent);

            }
        });

        ImageView education = (ImageView) findViewById(R.id.education);
        education.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_ped = "/patientEdHandouts.aspx";
                Intent intent = new Intent(AccessPed.this, Accessped_other.class);
                startActivity(intent);

            }
        });

        ImageView hospital = (ImageView) findViewById(R.id.hospital);
        hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_ped = "/qa.aspx";
                Intent intent = new Intent(AccessPed.this, Accessped_other.class);
                startActivity(intent);
            }
        });

        ImageView exit = (ImageView) findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation dialog for leaving the account. Its NO button dismisses the dialog,
                // and setCancelable(true) also lets the back key close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(AccessPed.this);
                builder
                        .setTitle("")
                        .setMessage("Are you sure you want to exit your account?")
                        .setCancelable(true)
                        .setPositiveButton("YES",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                builder.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });


                AlertDialog alert = builder.create();
                alert.show();
                // getButton only returns buttons after show() has built the dialog's views.
                // Coloring them therefore has to come after alert.show(), or the lookups would
                // return null.
                Button b = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                b.setTextColor(Color.RED);

                Button a = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                a.setTextColor(Color.RED);


            }
        });


        persistentSearchView = (PersistentSearchView) findViewById(R.id.persistentSearchView);

        // Sets the placeholder text shown in the empty search field.
        persistentSearchView.setQueryInputHint("Search AccessPediatrics");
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
        // The delegate starts voice recognition from this activity. The spoken result comes back
        // through onActivityResult, which passes it to persistentSearchView.
        persistentSearchView.setVoiceRecognitionDelegate(new VoiceRecognitionDelegate(this));
        persistentSearchView.setOnSearchConfirmedListener(new OnSearchConfirmedListener() {
            @Override
            public void onSearchConfirmed(PersistentSearchView searchView, String query) {
                // The query is stored in the static field before startActivity, so it is already
                // set when Accessped_main starts.
                srch = query;
                Intent intent = new Intent(AccessPed.this, Accessped_main.class);
                startActivity(intent);

            }
        });

        persistentSearchView.setSuggestionsDisabled(false);
        // Called last, after every view and listener is wired, so any dialog it shows or any
        // finish() it triggers happens on a fully built screen.
        preview();


    }

    /**
     * Decides what the user sees after the layout is built. Status 1 in the "userpaccessped" file
     * skips the trial logic and only requires a network connection. Otherwise a set trial flag
     * leads to an expiry check, and an unset flag leads to showdialog1. After expiry, status 1 in
     * "userpaceesped" again only requires a network connection, while any other value sends the
     * user to BuyAccessPed.
     */
    public void preview() {
        // Mode 0 is Context.MODE_PRIVATE. getInt returns 0 when "status" has never been written,
        // and 0 counts as no status.
        sp = this.getApplicationContext().getSharedPreferences("userpaccessped", 0);
        int status = sp.getInt("status", 0);
        if (status == 1) {

            ConnectivityManager cm = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no active network, so null and a
            // disconnected network both count as offline.
            boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
            if (!isConnected) {


                // The no-internet dialog is neither cancelable nor dismissed by touching outside
                // it, so its button is the only way out.
                final Dialog mDialog = new Dialog(this, R.style.df_dialog);
                mDialog.setContentView(R.layout.dialog_no_internet);
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);

                final TextView mDialogTxt = mDialog.findViewById(R.id.spinAndWinReward);
                mDialogTxt.setText("برای استفاده از AccessPediatrics باید ابتدا اینترنت خود را متصل کنید.");

                mDialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the dialog and then starts a fresh AccessPed without finishing
                        // this one. onCreate and preview run again in the new instance, so
                        // connectivity is checked again.
                        mDialog.dismiss();

                        Intent intent = new Intent(AccessPed.this.getApplicationContext(), AccessPed.class);
                        AccessPed.this.startActivity(intent);

                    }
                });
                mDialog.show();
            }


        } else {
            // The trial flag is "1" once it has been set by the first-run block or by
            // showdialog1's confirm button. Any other value leads to showdialog1.
            String pre = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_aceesped_set", "Some default value");
            if (pre.equals("1")) {
                String expire = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_aceesped_expire", "Some default value");
                long currenttime = System.currentTimeMillis();
                // The trial counts as expired when the stored expiry is at or before now. For
                // example, with expire 86,401,000, a time of 90,000,000 takes this branch, while
                // 50,000,000 goes to showdialog2.
                if (Long.parseLong(expire) <= currenttime) {
                    // After expiry, the status is read from the "userpaceesped" preferences file,
                    // and a missing key again gives 0.
                    sp = this.getApplicationContext().getSharedPreferences("userpaceesped", 0);
                    int status1 = sp.getInt("status", 0);
                    if (status1 == 1) {

                        ConnectivityManager cm = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
                        if (!isConnected) {


                            final Dialog mDialog = new Dialog(this, R.style.df_dialog);
                            mDialog.setContentView(R.layout.dialog_no_internet);
                            mDialog.setCancelable(false);
                            mDialog.setCanceledOnTouchOutside(false);

                            final TextView mDialogTxt = mDialog.findViewById(R.id.spinAndWinReward);
                            mDialogTxt.setText("برای استفاده از AccessPediatrics باید ابتدا اینترنت خود را متصل کنید.");

                            mDialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Unlike the status-1 branch above, this button only dismisses
                                    // the dialog and does not restart the activity.
                                    mDialog.dismiss();
                                }
                            });
                            mDialog.show();
                        }

                    } else {
                        // Any status other than 1 after the trial has expired opens the purchase
                        // screen. finish() removes this screen from the back stack, so pressing
                        // back does not return here.
                        Intent intent = new Intent(getApplicationContext(), BuyAccessPed.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // The trial is set and still running, so the user is offered to continue it or
                    // to activate.
                    showdialog2();
                }


            } else {
                // Reached only when the trial flag is not "1", so the user is offered to start the
                // trial.
                showdialog1();
            }

        }


    }

    /**
     * Fills myDialog with the trial offer. btn1 confirms the trial, btn2 opens the store listing
     * and btn4 switches to an about view, while btn3 is hidden. The dialog cannot be cancelled and
     * the close X is hidden, so the user leaves only through one of the buttons.
     */
    public void showdialog1() {
        myDialog.setContentView(R.layout.custompopup_test);
        TextView cls = myDialog.findViewById(R.id.txtclose);
        myDialog.setCancelable(false);
        // INVISIBLE keeps the X's space in the layout, but it hides the X and stops it from
        // receiving taps. The listener attached to it later has no effect while it stays hidden.
        cls.setVisibility(View.INVISIBLE);

        TextView title = myDialog.findViewById(R.id.title);
        title.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته AccessPediatrics"));
        cls.setText("X");
        TextView desc = myDialog.findViewById(R.id.subtitle);
        desc.setText(PersianDigitConverter.PerisanNumber("با زدن روی دکمه تایید می توانید جهت تست به مدت 24 ساعت به AccessPediatrics دسترسی داشته باشید. "));
        TextView desc2 = myDialog.findViewById(R.id.subtitle2);
        desc2.setText(PersianDigitConverter.PerisanNumber("این دسترسی همواره از طریق اتصال مستقیم به سرور های سایت AccessPediatrics فراهم می گردد!"));


        Button b2 = myDialog.findViewById(R.id.btn2);
        Button b1 = myDialog.findViewById(R.id.btn1);
        b1.setText("تایید");

        Button b3 = myDialog.findViewById(R.id.btn3);
        // In this view, btn2 serves as the store button, so btn3 is removed with GONE.
        b3.setVisibility(View.GONE);


        b2.setText("مشاهده در Google Play");


        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked when the button is tapped, not when the dialog is built,
                // so a connection made after opening the dialog still counts.
                ConnectivityManager cm = (ConnectivityManager) AccessPed.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
                if (!isConnected) {


                    final Dialog mDialog = new Dialog(AccessPed.this, R.style.df_dialog);
                    mDialog.setContentView(R.layout.dialog_no_internet);
                    mDialog.setCancelable(false);
                    mDialog.setCanceledOnTouchOutside(false);

                    final TextView mDialogTxt = mDialog.findViewById(R.id.spinAndWinReward);
                    mDialogTxt.setText("برای استفاده از AccessPediatrics باید ابتدا اینترنت خود را متصل کنید.");

                    mDialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();


                            Intent intent = new Intent(AccessPed.this.getApplicationContext(), AccessPed.class);
                            AccessPed.this.startActivity(intent);


                        }
                    });
                    mDialog.show();
                } else {
                    Toast.makeText(AccessPed.this, PersianDigitConverter.PerisanNumber("تست 24 ساعته AccessPediatrics برای شما فعال شد!"), Toast.LENGTH_LONG).show();
                    // Confirming while online writes the trial flag "1" and closes the dialog. On
                    // later launches, preview takes the expiry branch instead of showing this
                    // offer again.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceesped_set", "1").apply();
                    myDialog.dismiss();
                }
            }
        });


        LinearLayout g = myDialog.findViewById(R.id.gplay);
        g.setVisibility(View.VISIBLE);

        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The market: scheme is handled by an installed store app. If no app can handle
                // it, startActivity throws ActivityNotFoundException, and the catch opens the same
                // listing as a web URL instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // FLAG_ACTIVITY_NEW_TASK opens the store in its own task rather than on top of
                    // this activity's task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=com.unbound.android.ubam"));
                    AccessPed.this.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    AccessPed.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
                }


            }
        });


        // Shows the about section that holds btn4, which switches the dialog to the description
        // view.
        LinearLayout a = myDialog.findViewById(R.id.about);
        a.setVisibility(View.VISIBLE);
        Button b6 = myDialog.findViewById(R.id.btn4);
        b6.setText("معرفی پایگاه AccessPediatrics");
        b6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView dialogImg = myDialog.findViewById(R.id.dialog_img);

                final int resID1 = dialogImg.getResources().getIdentifier("access", "mipmap", getPackageName());
                // Inflating the layout again replaces every view in the dialog. All view
                // references fetched earlier are now stale, which is why each view is looked up
                // again below.
                myDialog.setContentView(R.layout.custompopup_test);
                TextView cls = myDialog.findViewById(R.id.txtclose);
                TextView title = myDialog.findViewById(R.id.title);
                title.setText(PersianDigitConverter.PerisanNumber("معرفی پایگاه AccessPediatrics"));
                cls.setText("X");
                TextView desc = myDialog.findViewById(R.id.subtitle);
                desc.setText(PersianDigitConverter.PerisanNumber("پایگاه اطلاعاتی اکسس مدیسن یک پایگاه پزشکی آنلاین است که دارای برجسته ترین تحقیقات علمی در زمینه علوم پزشکی است. این پایگاه پزشکی علاوه بر مقاله ها دارای کتب پزشکی، ویدئوها و تصاویر نیز بوده و به نوعی یک پایگاه چندرسانه ای است. این پایگاه یکی از چندین پایگاه پزشکی زیرمجموعه مک گراهیل است که یک منبع معتبر در زمینه علوم پزشکی به شمار می آید. این پایگاه شامل تعداد بسیار زیادی از تصاویر، فیلم های آموزشی، پرونده های پزشکی و پرونده های مراقبتی و همچنین کتب پزشکی بوده که یکی از اصلی ترین مرجع های آنلاین علوم پزشکی به شمار می آید."));
                TextView desc2 = myDialog.findViewById(R.id.subtitle2);
                desc2.setText(PersianDigitConverter.PerisanNumber("تعداد نصب در گوگل پلی: +\u06f1\u06f0\u066c\u06f0\u06f0\u06f0" + "\n امتیاز در گوگل پلی: 4.6 از 5"));


                Button b6 = myDialog.findViewById(R.id.btn4);
                Button b5 = myDialog.findViewById(R.id.btn3);
                Button b1 = myDialog.findViewById(R.id.btn1);
                Button b2 = myDialog.findViewById(R.id.btn2);
                // b1a and b1 both look up btn1, so they refer to the same view. That view has its
                // text set and is then hidden.
                Button b1a = myDialog.findViewById(R.id.btn1);

                b1a.setText("ورود");

                b2.setText("فعالسازی");

                // Hides btn1, btn2 and btn4, which leaves btn3 as the only action button, rewired
                // below as the store link.
                b1a.setVisibility(View.GONE);

                b2.setVisibility(View.GONE);
                b6.setVisibility(View.GONE);


                LinearLayout g = myDialog.findViewById(R.id.gplay);
                g.setVisibility(View.VISIBLE);
                b5.setText("مشاهده در Google Play");
                b5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("market://details?id=com.unbound.android.ubam"));
                            AccessPed.this.startActivity(intent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            AccessPed.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
                        }


                    }
                });

                // The X in the re-inflated layout closes the whole dialog and does not return to
                // the trial offer. myDialog stays non-cancelable here, so this X is the only way
                // to close it.
                cls.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });

            }
        });


        // This listener is attached to the X that was hidden at the start of the method.
        cls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();

            }
        });


        // A transparent window background means only the custom layout's own background is drawn,
        // without the default dialog frame color behind it.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }

    /**
     * Fills myDialog for a trial that is still running. btn1 ("enter") continues the trial and
     * btn2 opens BuyAccessPed. btn3 opens the store listing, and btn4 switches to an about view.
     * As in showdialog1, the dialog cannot be cancelled and the X is hidden.
     */
    public void showdialog2() {
        myDialog.setContentView(R.layout.custompopup_test);
        TextView cls = myDialog.findViewById(R.id.txtclose);
        myDialog.setCancelable(false);
        cls.setVisibility(View.INVISIBLE);
        TextView title = myDialog.findViewById(R.id.title);
        title.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته AccessPediatrics"));
        cls.setText("X");
        TextView desc = myDialog.findViewById(R.id.subtitle);
        desc.setText(PersianDigitConverter.PerisanNumber("دسترسی آزمایشی به AccessPediatrics برای شما همچنان برقرار است."));
        TextView desc2 = myDialog.findViewById(R.id.subtitle2);
        desc2.setText(PersianDigitConverter.PerisanNumber("در صورت تمایل به استفاده از دسترسی آزمایشی  دکمه ورود را بزنید و در صورت تمایل به فعالسازی دائمی AccessPediatrics برای حساب کاربری خود روی دکمه فعالسازی کلیک نمایید."));
        // The local names are swapped relative to the view IDs: b1 is btn2 (the activate button)
        // and b2 is btn1 (the enter button).
        Button b1 = myDialog.findViewById(R.id.btn2);
        Button b2 = myDialog.findViewById(R.id.btn1);
        b2.setText("ورود");
        b1.setText("فعالسازی");
        Button b5 = myDialog.findViewById(R.id.btn4);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager cm = (ConnectivityManager) AccessPed.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
                if (!isConnected) {


                    // When offline, this no-internet dialog only dismisses itself, and myDialog
                    // stays on screen underneath it so the user can try again.
                    final Dialog mDialog = new Dialog(AccessPed.this, R.style.df_dialog);
                    mDialog.setContentView(R.layout.dialog_no_internet);
                    mDialog.setCancelable(false);
                    mDialog.setCanceledOnTouchOutside(false);

                    final TextView mDialogTxt = mDialog.findViewById(R.id.spinAndWinReward);
                    mDialogTxt.setText("برای استفاده از AccessPediatrics باید ابتدا اینترنت خود را متصل کنید.");

                    mDialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                    mDialog.show();
                } else {
                    // When online, the user is only told the trial is active and the dialog
                    // closes. No preference is written, so the stored expiry is unchanged.
                    Toast.makeText(AccessPed.this, PersianDigitConverter.PerisanNumber("شما در حال استفاده از تست 24 ساعته AccessPediatrics هستید!"), Toast.LENGTH_LONG).show();

                    myDialog.dismiss();
                }
            }
        });
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the purchase screen without finish() and without dismissing myDialog.
                // Pressing back from BuyAccessPed returns to this activity with the dialog still
                // showing.
                Intent intent = new Intent(AccessPed.this, BuyAccessPed.class);
                startActivity(intent);
            }
        });
        LinearLayout g = myDialog.findViewById(R.id.gplay);
        g.setVisibility(View.VISIBLE);
        Button b3 = myDialog.findViewById(R.id.btn3);

        b3.setText("مشاهده در Google Play");

        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=com.unbound.android.ubam"));
                    AccessPed.this.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    AccessPed.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
                }


            }
        });
        LinearLayout a = myDialog.findViewById(R.id.about);
        a.setVisibility(View.VISIBLE);
        b5.setText("معرفی پایگاه AccessPediatrics");
        b5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView dialogImg = myDialog.findViewById(R.id.dialog_img);
                dialogImg.setImageResource(R.mipmap.access);
                // Inflating the layout again replaces every view, so every view below is looked up
                // again in the new content.
                myDialog.setContentView(R.layout.custompopup_test);
                TextView cls = myDialog.findViewById(R.id.txtclose);

                // Unlike the about view in showdialog1, this view makes the dialog cancelable, so
                // the back key can close it.
                myDialog.setCancelable(true);
                TextView title = myDialog.findViewById(R.id.title);
                title.setText(PersianDigitConverter.PerisanNumber("معرفی پایگاه AccessPediatrics"));
                cls.setText("X");
                TextView desc = myDialog.findViewById(R.id.subtitle);
                desc.setText(PersianDigitConverter.PerisanNumber("پایگاه اطلاعاتی اکسس مدیسن یک پایگاه پزشکی آنلاین است که دارای برجسته ترین تحقیقات علمی در زمینه علوم پزشکی است. این پایگاه پزشکی علاوه بر مقاله ها دارای کتب پزشکی، ویدئوها و تصاویر نیز بوده و به نوعی یک پایگاه چندرسانه ای است. این پایگاه یکی از چندین پایگاه پزشکی زیرمجموعه مک گراهیل است که یک منبع معتبر در زمینه علوم پزشکی به شمار می آید. این پایگاه شامل تعداد بسیار زیادی از تصاویر، فیلم های آموزشی، پرونده های پزشکی و پرونده های مراقبتی و همچنین کتب پزشکی بوده که یکی از اصلی ترین مرجع های آنلاین علوم پزشکی به شمار می آید."));

                TextView desc2 = myDialog.findViewById(R.id.subtitle2);
                // This about view shows only the install-count line, without the extra rating line
                // used in showdialog1's about view.
                desc2.setText(PersianDigitConverter.PerisanNumber("تعداد نصب در گوگل پلی: +\u06f1\u06f0\u066c\u06f0\u06f0\u06f0"));


                Button b6 = myDialog.findViewById(R.id.btn4);
                Button b5 = myDialog.findViewById(R.id.btn3);
                Button b1 = myDialog.findViewById(R.id.btn1);
                Button b2 = myDialog.findViewById(R.id.btn2);
                Button b1a = myDialog.findViewById(R.id.btn1);

                b1a.setText("ورود");

                b2.setText("فعالسازی");

                // As in showdialog1, btn1, btn2 and btn4 are hidden, and btn3 is left as the store
                // button.
                b1a.setVisibility(View.GONE);

                b2.setVisibility(View.GONE);
                b6.setVisibility(View.GONE);


                LinearLayout g = myDialog.findViewById(R.id.gplay);
                g.setVisibility(View.VISIBLE);
                b5.setText("مشاهده در Google Play");
                b5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("market://details?id=com.unbound.android.ubam"));
                            AccessPed.this.startActivity(intent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            AccessPed.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
                        }


                    }
                });

                // Closes the whole dialog rather than returning to the running-trial view.
                cls.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });

            }
        });

        cls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();

            }
        });

        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result of the voice recognition started through VoiceRecognitionDelegate to
        // the search view, which can then treat the spoken text as input.
        VoiceRecognitionDelegate.handleResult(persistentSearchView, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // Replaces the default back behaviour. Back always opens Activity_access and finishes this
        // activity, so it never lands on whatever was below this screen in the stack.
        Intent intent = new Intent(AccessPed.this, Activity_access.class);
        startActivity(intent);
        finish();

    }


}
