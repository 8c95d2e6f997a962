/*
 * Shows a grid of image tiles. Each of the six content tiles stores a relative path in the static
 * AccessMedicine.end and then starts Accessmedicine_other, while the exit tile opens a
 * confirmation dialog. The first time onCreate runs, it records a one-day trial in default shared
 * preferences as an expiry time in milliseconds plus two "1" flags. preview() reads those keys and
 * an integer status to choose between a no-connection dialog, the BuyLexi screen, or one of two
 * trial popups that showdialog1 and showdialog2 build on the shared myDialog. Pressing back
 * returns to AccessMedicine instead of the previous screen.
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

/**
 * Quick-reference screen. Each tile writes a path into the static AccessMedicine.end, the path
 * Accessmedicine_other opens, and then opens
 * Accessmedicine_other, so the tile tapped last decides the value.
 */
public class AccessMedicine_quick extends Activity {
    boolean intenthappen = false;
    /**
     * One Dialog is created in onCreate and reused by showdialog1 and showdialog2. Each call
     * replaces its content view, so this field can hold only one of the two popups at a time.
     */
    Dialog myDialog;
    public static String srch;
    public static String end_quick;
    /**
     * Holds whichever SharedPreferences file preview() opened last; preview reassigns it before
     * every read.
     */
    private SharedPreferences sp;
    /**
     * Trial length in milliseconds. It is static, so all instances share it, and it stays 0 until
     * onCreate takes the first-launch branch.
     */
    public static long time;
    /**
     * Wall-clock start of the trial in epoch milliseconds, captured on first launch together with
     * time.
     */
    public static long currentttime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.accessmedicine_qucik);

        // myDialog is created here so showdialog1 and showdialog2 can use it without a null check,
        // which means preview() must run after onCreate.
        myDialog = new Dialog(this);

        // First launch: start a 24 hour trial
        if (!(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_aceesmedicine_first", "Some default value").equals("1"))) {
            // 24 * 60 * 60 * 1000 = 86,400,000. It is computed in int arithmetic, stays below
            // Integer.MAX_VALUE (2,147,483,647) and is then widened to long.
            time = 24 * 60 * 60 * 1000;
            currentttime = System.currentTimeMillis();
            // The expiry is stored as a decimal string. For example, a start of 1,000,000,000,000
            // gives "1000086400000", which preview() turns back into a number with Long.parseLong.
            String aStringTemp = String.valueOf(currentttime + time);
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceesmedicine_expire", aStringTemp).apply();
            // Writing the first-launch flag makes this block run only once. The "set" flag on the
            // next line is the key preview() checks to route to the trial popups.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceesmedicine_first", "1").apply();
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceesmedicine_set", "1").apply();
        }


        TextView copyright = (TextView) findViewById(R.id.copyright);
        // The empty default leaves the label blank until a value is stored under
        // pref_uptodate_sub.
        String cop = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_uptodate_sub", "");
        copyright.setText(cop);

        ImageView qmdt = (ImageView) findViewById(R.id.qmdt);
        // The six content tiles all follow this pattern and differ only in the path string they
        // store.
        qmdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // AccessMedicine.end must be set before startActivity so the new activity is launched with
                // this tile's path already stored.
                AccessMedicine.end = "/book.aspx?bookid=2986";

                // Accessmedicine_other receives no extras; the tile's choice reaches it only
                // through the static field set just above.
                Intent intent = new Intent(AccessMedicine_quick.this, Accessmedicine_other.class);
                startActivity(intent);


            }
        });

        ImageView mm2 = (ImageView) findViewById(R.id.mm2);
        mm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AccessMedicine.end = "/books.aspx?view=2mm";


                Intent intent = new Intent(AccessMedicine_quick.this, Accessmedicine_other.class);
                startActivity(intent);


            }
        });

        ImageView diagnosaurus = (ImageView) findViewById(R.id.diagnosaurus);
        diagnosaurus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AccessMedicine.end = "/Diagnosaurus.aspx";

                Intent intent = new Intent(AccessMedicine_quick.this, Accessmedicine_other.class);
                startActivity(intent);


            }
        });

        ImageView diagtest = (ImageView) findViewById(R.id.diagtest);
        diagtest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AccessMedicine.end = "/book.aspx?bookid=2032";


                Intent intent = new Intent(AccessMedicine_quick.this, Accessmedicine_other.class);
                startActivity(intent);


            }
        });

        ImageView goodman = (ImageView) findViewById(R.id.goodman);
        goodman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Unlike the book tiles, this path carries a container id as its query parameter.
                AccessMedicine.end = "/fdaApprovals.aspx?gboscontainerid=232";
                Intent intent = new Intent(AccessMedicine_quick.this, Accessmedicine_other.class);
                startActivity(intent);


            }
        });

        ImageView current = (ImageView) findViewById(R.id.current);
        current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AccessMedicine.end = "/book.aspx?bookid=3094";


                Intent intent = new Intent(AccessMedicine_quick.this, Accessmedicine_other.class);
                startActivity(intent);


            }
        });

        ImageView exit = (ImageView) findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(AccessMedicine_quick.this);
                // setCancelable(true) lets the back key dismiss the confirmation as well as the NO
                // button.
                builder.setTitle("")
                        .setMessage("Are you sure you want to exit your account?").setCancelable(true)
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                // AlertDialog creates its buttons during show(), so getButton must come after
                // alert.show() or it returns null.
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

            }
        });


    }

    /**
     * Decision order: a status of 1 in the first preferences file means only connectivity is
     * checked. Otherwise, if the trial flag is "1", the stored expiry decides between an expired
     * path and showdialog2. If neither holds, showdialog1 offers the trial.
     */
    public void preview() {
        // Mode 0 is Context.MODE_PRIVATE.
        sp = getApplicationContext().getSharedPreferences("userpaccessmedicine", 0);
        int statusapp = sp.getInt("status", 0);
        if (statusapp == 1) {

            ConnectivityManager cm =
                    (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, so the null test
            // must come first to avoid a NullPointerException.
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();


            if (!isConnected) {
                final Dialog dialognoInternet = new Dialog(getApplicationContext(), R.style.df_dialog);
                dialognoInternet.setContentView(R.layout.dialog_no_internet);
                // Both cancel paths are turned off, so the dialog's button is the only way to
                // close it.
                dialognoInternet.setCancelable(false);
                dialognoInternet.setCanceledOnTouchOutside(false);
                TextView msg = (TextView) dialognoInternet.findViewById(R.id.spinAndWinReward);

                msg.setText(

                        "برای استفاده از aceesmedicinecomp باید ابتدا اینترنت خود را متصل کنید."
                );

                dialognoInternet.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialognoInternet.dismiss();
                        // Starting this activity again runs onCreate anew, which rebuilds the
                        // tiles and repeats the first-launch check.
                        Intent textbook = new Intent(getApplicationContext(), AccessMedicine_quick.class);
                        startActivity(textbook);
                    }
                });

                dialognoInternet.show();

            }


        } else if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_aceesmedicine_set", "Some default value").equals("1")) {
            // Reached only when the status is not 1 and the trial flag equals "1".
            String expire_time = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_aceesmedicine_expire", "Some default value");
            long time = System.currentTimeMillis();


            // An expiry at or before the current time means the trial is over. With an expiry of
            // 1000086400000 and a current time of 1000090000000 this branch runs; with a current
            // time of 1000000000000 the trial is still active and showdialog2 opens.
            if (Long.parseLong(expire_time) <= time) {

                sp = getApplicationContext().getSharedPreferences("userpaceesmedicine", 0);
                int status = sp.getInt("status", 0);

                // A status of 1 keeps access and only checks the network; any other value,
                // including the default 0, sends the user to BuyLexi.
                if (status == 1) {

                    ConnectivityManager cm2 =
                            (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo activeNetwork2 = cm2.getActiveNetworkInfo();
                    boolean isConnected2 = activeNetwork2 != null &&
                            activeNetwork2.isConnectedOrConnecting();


                    if (!isConnected2) {

                        final Dialog dialognoInternet = new Dialog(getApplicationContext(), R.style.df_dialog);
                        dialognoInternet.setContentView(R.layout.dialog_no_internet);
                        dialognoInternet.setCancelable(false);
                        dialognoInternet.setCanceledOnTouchOutside(false);
                        TextView msg = (TextView) dialognoInternet.findViewById(R.id.spinAndWinReward);

                        msg.setText(
                                "برای استفاده از AccessMedicine باید ابتدا اینترنت خود را متصل کنید."
                        );

                        dialognoInternet.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike the earlier no-connection dialog, this button only closes
                                // the dialog and does not restart the activity.
                                dialognoInternet.dismiss();
                            }
                        });

                        dialognoInternet.show();
                    }


                } else {
                    Intent account = new Intent(getApplicationContext(), BuyLexi.class);
                    startActivity(account);
                    // finish() removes this screen, so going back from BuyLexi does not land here.
                    finish();
                }


            } else {
                // The trial is still running, so the popup explains the ongoing access.
                showdialog2();
            }


        } else {
            // The trial flag is not "1", so the popup offers to start the trial.
            showdialog1();
        }

    }

    /**
     * Builds the trial-offer popup. Confirming while online sets the trial flag and closes it; the
     * second button opens the Play Store listing.
     */
    public void showdialog1() {
        // Re-inflating on every call throws away texts and listeners left by an earlier
        // showdialog2.
        myDialog.setContentView(R.layout.custompopup_test);

        final TextView txtclose;
        txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
        final TextView inituser = (TextView) myDialog.findViewById(androidx.media.R.id.title);
        final String initial = PersianDigitConverter.PerisanNumber(
                "تست 24 ساعته AccessMedicine"
        );
        inituser.setText(initial);
        txtclose.setText("X");
        final TextView verusr = (TextView) myDialog.findViewById(R.id.subtitle);

        final String ver = PersianDigitConverter.PerisanNumber(
                "با زدن روی دکمه تایید می توانید جهت تست به مدت 24 ساعت به AccessMedicine دسترسی داشته باشید. "
        );
        verusr.setText(ver);

        final TextView passusr = (TextView) myDialog.findViewById(R.id.subtitle2);


        final String pass = PersianDigitConverter.PerisanNumber(
                "این دسترسی هموار از طریق اتصال مستقیم به سرور های سایت AccessMedicine فراهم می گردد!"

        );


        passusr.setText(pass);


        Button btn2;
        Button btn1;
        btn1 = (Button) myDialog.findViewById(R.id.btn1);
        btn2 = (Button) myDialog.findViewById(R.id.btn2);
        btn1.setText("تایید");
        btn2.setText("مشاهده در Google Play");
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectivityManager cm =
                        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnectedOrConnecting();


                // The trial flag is written only when a connection exists; offline, the user gets
                // a blocking dialog instead.
                if (isConnected) {

                    Toast.makeText(AccessMedicine_quick.this, PersianDigitConverter.PerisanNumber("تست 24 ساعته AccessMedicine برای شما فعال شد!"),
                            Toast.LENGTH_LONG).show();

                    // Only the flag is set. The expiry keeps whatever onCreate wrote on first
                    // launch, so preview() later compares against that earlier time.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceesmedicine_set", "1").apply();

                    myDialog.dismiss();

                } else {

                    // This dialog uses the activity as its context, unlike the ones in preview(),
                    // which use the application context.
                    final Dialog dialognoInternet = new Dialog(AccessMedicine_quick.this, R.style.df_dialog);
                    dialognoInternet.setContentView(R.layout.dialog_no_internet);
                    dialognoInternet.setCancelable(false);
                    dialognoInternet.setCanceledOnTouchOutside(false);
                    TextView msg = (TextView) dialognoInternet.findViewById(R.id.spinAndWinReward);

                    msg.setText(

                            "برای استفاده از AccessMedicine باید ابتدا اینترنت خود را متصل کنید."
                    );

                    dialognoInternet.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialognoInternet.dismiss();
                            // Dismissing and then relaunching this activity lets the user retry
                            // after connecting.
                            Intent aceesmedicine = new Intent(getApplicationContext(), AccessMedicine_quick.class);
                            startActivity(aceesmedicine);
                        }
                    });

                    dialognoInternet.show();
                }


            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // It tries the market: scheme first. If no installed app handles it,
                // ActivityNotFoundException falls through to the https store page.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // FLAG_ACTIVITY_NEW_TASK makes the store open in its own task instead of on
                    // top of this one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=com.lexi.android"));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {

                    // The fallback starts from the activity context, so no new-task flag is needed
                    // to open the browser.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.lexi.android")));
                }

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
     * Builds the trial-active popup. Login only confirms the trial with a toast while online,
     * activation opens BuyLexi, and a third button links to the store.
     */
    public void showdialog2() {
        myDialog.setContentView(R.layout.custompopup_test);

        final TextView txtclose;
        txtclose = (TextView) myDialog.findViewById(R.id.txtclose);


        final TextView inituser = (TextView) myDialog.findViewById(androidx.media.R.id.title);
        final String initial = PersianDigitConverter.PerisanNumber(
                "تست 24 ساعته AccessMedicine"
        );
        inituser.setText(initial);
        txtclose.setText("X");
        final TextView verusr = (TextView) myDialog.findViewById(R.id.subtitle);

        final String ver = PersianDigitConverter.PerisanNumber(
                "دسترسی آزمایشی به AccessMedicine برای شما همچنان برقرار است."
        );
        verusr.setText(ver);

        final TextView passusr = (TextView) myDialog.findViewById(R.id.subtitle2);


        final String pass = PersianDigitConverter.PerisanNumber(
                "در صورت تمایل به استفاده از دسترسی آزمایشی  دکمه ورود را بزنید و در صورت تمایل به فعالسازی دائمی AccessMedicine برای حساب کاربری خود روی دکمه فعالسازی کلیک نمایید."
        );

        passusr.setText(pass);


        Button btn2;
        Button btn1;
        btn1 = (Button) myDialog.findViewById(R.id.btn1);
        btn2 = (Button) myDialog.findViewById(R.id.btn2);
        btn1.setText("ورود");
        btn2.setText("فعالسازی");
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectivityManager cm =
                        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnectedOrConnecting();


                // Login changes no preferences; being online is the only condition for closing the
                // popup with a toast.
                if (isConnected) {

                    Toast.makeText(AccessMedicine_quick.this, PersianDigitConverter.PerisanNumber("شما در حال استفاده از تست 24 ساعته AccessMedicine هستید!"),
                            Toast.LENGTH_LONG).show();
                    myDialog.dismiss();

                } else {

                    final Dialog dialognoInternet = new Dialog(AccessMedicine_quick.this, R.style.df_dialog);
                    dialognoInternet.setContentView(R.layout.dialog_no_internet);
                    dialognoInternet.setCancelable(false);
                    dialognoInternet.setCanceledOnTouchOutside(false);
                    TextView msg = (TextView) dialognoInternet.findViewById(R.id.spinAndWinReward);

                    msg.setText(

                            "برای استفاده از AccessMedicine باید ابتدا اینترنت خود را متصل کنید."
                    );

                    dialognoInternet.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialognoInternet.dismiss();
                        }
                    });

                    dialognoInternet.show();
                }


            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loginintent = new Intent(AccessMedicine_quick.this, BuyLexi.class);
                // Neither the popup is dismissed nor the activity finished, so coming back from
                // BuyLexi shows this popup again.
                startActivity(loginintent);

            }
        });

        LinearLayout gplay = (LinearLayout) myDialog.findViewById(R.id.gplay);
        // The extra store button row is made visible only in this popup; showdialog1 re-inflates
        // the layout and does not touch it.
        gplay.setVisibility(View.VISIBLE);

        Button getgplay;
        getgplay = (Button) myDialog.findViewById(R.id.btn3);

        getgplay.setText("مشاهده در Google Play");
        // Same market-then-https fallback as in showdialog1.
        getgplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=com.lexi.android"));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {

                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.lexi.android")));
                }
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



    /**
     * Back starts AccessMedicine and finishes this screen instead of popping the back stack, so
     * this screen does not stay underneath.
     */
    @Override
    public void onBackPressed() {


        Intent intent = new Intent(AccessMedicine_quick.this, AccessMedicine.class);
        startActivity(intent);
        finish();


    }


}
