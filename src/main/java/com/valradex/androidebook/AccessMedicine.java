/*
 * Shows a home screen whose image tiles and search bar lead to other activities, and decides on
 * each launch whether the user may stay: a logged-in user only needs a network, while anyone else
 * gets a 24-hour trial whose expiry is stored on first run. Tiles and search hand their target to
 * the next activity through public static fields (`end`, `srch`) rather than intent extras.
 * `onCreate` wires every view first and calls `preview()` last. `preview()` picks one of two trial
 * dialogs, a no-internet dialog, or a redirect to `BuyAccess`, and both trial dialogs reuse the
 * single `myDialog` instance.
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

public class AccessMedicine extends Activity {


    /**
     * Last confirmed search query. It is static so other classes can read it without an intent
     * extra, and it is written just before `Accessmedicine_main` starts.
     */
    public static String srch;
    /**
     * One Dialog shared by `showdialog1` and `showdialog2`. Each call replaces its content view,
     * so views looked up earlier stop belonging to it once the layout is set again.
     */
    Dialog myDialog;
    /**
     * The trial length in milliseconds and the first-run timestamp, used together only to compute
     * the stored expiry in `onCreate`.
     */
    public static long time, currentttime;
    public PersistentSearchView persistentSearchView;
    private SharedPreferences sp;
    boolean intenthappen = false;

    /**
     * Path suffix chosen by the last tapped tile. It is static and set right before
     * `Accessmedicine_other` starts, so that class can read which section was picked.
     */
    public static String end;

    /**
     * Order matters: the layout is set before any `findViewById`, `myDialog` exists before
     * `preview()` may call the dialog methods, and `preview()` runs last so its dialogs or
     * redirect appear over a fully wired screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accessmedicine);

        myDialog = new Dialog(this);

        // When the key is absent, the fallback string is not "1", so the else branch runs exactly
        // once per install and stores the trial data.
        String isset = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_aceesmedicine_first", "Some default value");
        if (isset.equals("1")) {
        } else {
            // 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms, one day.
            time = (long) (24 * 60 * 60 * 1000);
            currentttime = System.currentTimeMillis();
            // The expiry is kept as a decimal string of epoch milliseconds. For example, now =
            // 1,000 gives "86401000", which `preview()` later reads back with `Long.parseLong`.
            String expire = String.valueOf(currentttime + time);
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceesmedicine_expire", expire).apply();
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceesmedicine_first", "1").apply();
            // Marks the trial as started. `preview()` uses this flag to choose between the
            // running-trial and new-trial dialogs.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceesmedicine_set", "1").apply();
        }
        TextView copyright = findViewById(R.id.copyright);
        // An absent key yields an empty string, so the view just shows nothing.
        final String subuptodate = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_uptodate_sub", "");
        copyright.setText(subuptodate);

        ImageView books = (ImageView) findViewById(R.id.books);
        books.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each tile below follows the same pattern: set `end` to its section path, then
                // open `Accessmedicine_other`. The assignment must come before `startActivity` so
                // the new activity sees the new value.
                end = "/books.aspx?view=library&list=true";

                Intent i = new Intent(AccessMedicine.this, Accessmedicine_other.class);
                startActivity(i);
            }
        });


        ImageView quick = (ImageView) findViewById(R.id.quick);
        quick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The quick tile opens its own activity and leaves `end` unchanged.
                Intent i = new Intent(AccessMedicine.this, AccessMedicine_quick.class);
                startActivity(i);
            }
        });

        ImageView infograph = (ImageView) findViewById(R.id.infograph);
        infograph.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                end = "/infographics.aspx?gboscontainerID=268";

                Intent i = new Intent(AccessMedicine.this, Accessmedicine_other.class);
                startActivity(i);

            }
        });

        ImageView drugs = (ImageView) findViewById(R.id.drugs);
        drugs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                end = "/drugs.aspx";

                Intent i = new Intent(AccessMedicine.this, Accessmedicine_other.class);
                startActivity(i);
            }
        });


        ImageView multimedia = (ImageView) findViewById(R.id.multimedia);
        multimedia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                end = "/multimedia.aspx";

                Intent i = new Intent(AccessMedicine.this, Accessmedicine_other.class);
                startActivity(i);
            }
        });

        ImageView study = (ImageView) findViewById(R.id.study);
        study.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                end = "/qa.aspx";

                Intent i = new Intent(AccessMedicine.this, Accessmedicine_other.class);
                startActivity(i);
            }
        });


        ImageView education = (ImageView) findViewById(R.id.education);
        education.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                end = "/patientEdHandouts.aspx";

                Intent i = new Intent(AccessMedicine.this, Accessmedicine_other.class);
                startActivity(i);
            }
        });



        ImageView hospital = (ImageView) findViewById(R.id.hospital);

        hospital.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                end = "/HospitalCorner.aspx";

                Intent i = new Intent(AccessMedicine.this, Accessmedicine_other.class);
                startActivity(i);
            }
        });


        ImageView exit = (ImageView) findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds an exit-confirmation dialog, cancelable by back or an outside touch. Only
                // the NO button does work here, closing the dialog.
                AlertDialog.Builder dialog = new AlertDialog.Builder(AccessMedicine.this);
                dialog.setTitle("");
                dialog.setMessage("Are you sure you want to exit your account?").setCancelable(true);
                dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog1, int id) {

                    }

                });
                dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog1, int arg1) {
                        dialog1.dismiss();
                    }
                });
                AlertDialog exit = dialog.create();
                exit.show();

                // `getButton` returns the buttons only after `show()` has built the dialog, so the
                // red text colour is applied after `show()` and not on the builder.
                Button btn_ok = exit.getButton(DialogInterface.BUTTON_NEGATIVE);
                btn_ok.setTextColor(Color.RED);
                Button btn_cancel = exit.getButton(DialogInterface.BUTTON_POSITIVE);
                btn_cancel.setTextColor(Color.RED);
            }
        });

        //Search Handling

        persistentSearchView = findViewById(R.id.persistentSearchView);
        // The search bar takes typed or spoken queries. Confirming one sends it onward to
        // `Accessmedicine_main`.
        persistentSearchView.setQueryInputHint("Search AccessMedicine");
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

        // The delegate launches speech recognition for a result, so its answer comes back through
        // `onActivityResult` below.
        persistentSearchView.setVoiceRecognitionDelegate(new VoiceRecognitionDelegate(this));

        persistentSearchView.setOnSearchConfirmedListener(new OnSearchConfirmedListener() {
            @Override
            public void onSearchConfirmed(PersistentSearchView searchView, String query) {

                // The query is stored in the static field before the intent is sent, because the
                // intent itself carries no extras.
                srch = query;
                Intent i = new Intent(AccessMedicine.this, Accessmedicine_main.class);
                startActivity(i);
            }
        });


        persistentSearchView.setSuggestionsDisabled(false);

        // Runs the access check after all listeners exist, so anything it shows sits on a ready
        // screen.
        preview();

    }


    /**
     * Decision tree. Status 1 means only network connectivity is checked. Otherwise, if the trial
     * flag is "1", an expired trial sends the user to `BuyAccess` and closes this screen, and a
     * running trial shows `showdialog2`. With no flag, `showdialog1` offers the trial.
     */
    public void preview() {
        sp = getApplicationContext().getSharedPreferences("userpaccessmedicine", MODE_PRIVATE);
        // A missing "status" key reads as 0, which counts as not logged in.
        int isuserlogdin = sp.getInt("status", 0);

        if (isuserlogdin == 1) {


            //check internet access


            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A null network info means no active network. A network still connecting counts as
            // connected.
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();


            if (isConnected) {
            } else {

                // This dialog cannot be dismissed by back or an outside touch, so its button is
                // the only way out.
                final Dialog query = new Dialog(this, R.style.df_dialog);
                query.setContentView(R.layout.dialog_no_internet);
                query.setCancelable(false);
                query.setCanceledOnTouchOutside(false);
                TextView txt = query.findViewById(R.id.spinAndWinReward);
                String str = "برای استفاده از AccessMedicine باید ابتدا اینترنت خود را متصل کنید.";
                txt.setText(str);
                query.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        query.dismiss();
                        // Dismisses the dialog and starts a new `AccessMedicine`, whose `onCreate`
                        // calls `preview()` again and repeats the connectivity check.
                        Intent i = new Intent(getApplicationContext(), AccessMedicine.class);
                        startActivity(i);
                    }
                });
                query.show();
            }
        } else {
            // Same fallback trick as in `onCreate`: a missing flag never equals "1".
            String isset = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_aceesmedicine_set", "Some default value");
            if (isset.equals("1")) {

                String exp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_aceesmedicine_expire", "Some default value");

                long currenttime = System.currentTimeMillis();


                // The stored expiry is compared to the current clock, and equality counts as
                // expired. With expiry 86,401,000, a clock of 86,401,000 takes the expired branch,
                // while 86,400,999 shows `showdialog2`.
                if (Long.parseLong(exp) <= currenttime) {


                    sp = getApplicationContext().getSharedPreferences("userpaccessmedicine", MODE_PRIVATE);
                    int isuserlogdin1 = sp.getInt("status", 0);

                    if (isuserlogdin1 == 1) {


                        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                        boolean isConnected = activeNetwork != null &&
                                activeNetwork.isConnectedOrConnecting();


                        if (isConnected) {
                        } else {

                            final Dialog query = new Dialog(this, R.style.df_dialog);
                            query.setContentView(R.layout.dialog_no_internet);
                            query.setCancelable(false);
                            query.setCanceledOnTouchOutside(false);
                            TextView text = query.findViewById(R.id.spinAndWinReward);
                            String str = "برای استفاده از AccessMedicine باید ابتدا اینترنت خود را متصل کنید.";
                            text.setText(str);
                            query.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Unlike the logged-in case, this button only dismisses and
                                    // does not restart the activity.
                                    query.dismiss();

                                }
                            });
                            query.show();
                        }


                    } else {
                        // Calling `finish()` after starting `BuyAccess` removes this screen, so
                        // pressing back there does not return to an expired home screen.
                        Intent i = new Intent(getApplicationContext(), BuyAccess.class);
                        startActivity(i);
                        finish();


                    }
                } else {

                    // The trial is still running, so the dialog with login and activation choices
                    // is shown.
                    showdialog2();

                }
            } else {

                // No trial flag is stored, so the trial offer is shown.
                showdialog1();


            }


        }

    }


    /**
     * Fills `myDialog` with the trial offer. Back cannot cancel it and its close label is hidden,
     * so it leaves through confirm, the store button or the introduction button. The introduction
     * button swaps in a new layout on the same dialog.
     */
    public void showdialog1() {
        myDialog.setContentView(R.layout.custompopup_test);
        TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
        myDialog.setCancelable(false);
        // INVISIBLE keeps the close label's space in the layout but hides it, so the offer cannot
        // be closed by tapping there.
        txtclose.setVisibility(View.INVISIBLE);
        TextView title = (TextView) myDialog.findViewById(R.id.title);
        title.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته AccessMedicine"));
        txtclose.setText("X");
        Button dialogButton1 = (Button) myDialog.findViewById(R.id.btn3);
        // `btn3` is dropped from this layout. Here the store link uses `btn2` and the introduction
        // uses `btn4`.
        dialogButton1.setVisibility(View.GONE);
        TextView text1 = myDialog.findViewById(R.id.subtitle);
        String str = "با زدن روی دکمه تایید می توانید جهت تست به مدت 24 ساعت به AccessMedicine دسترسی داشته باشید. ";

        text1.setText(PersianDigitConverter.PerisanNumber(str));
        TextView text2 = myDialog.findViewById(R.id.subtitle2);
        String str2 = "این دسترسی همواره از طریق اتصال مستقیم به سرور های سایت AccessMedicine فراهم می گردد!";
        text2.setText(PersianDigitConverter.PerisanNumber(str2));
        Button dialogButton = (Button) myDialog.findViewById(R.id.btn2);
        Button dialogButton0 = (Button) myDialog.findViewById(R.id.btn1);
        dialogButton0.setText("تایید");
        dialogButton.setText("مشاهده در Google Play");
        // Confirm checks connectivity first. Online, it stores the trial flag and closes the
        // offer. Offline, it shows the no-internet dialog on top and leaves the offer open behind
        // it.
        dialogButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnectedOrConnecting();


                if (isConnected) {

                    Toast.makeText(AccessMedicine.this, PersianDigitConverter.PerisanNumber("تست 24 ساعته AccessMedicine برای شما فعال شد!"), Toast.LENGTH_LONG).show();
                    // Writes the same flag that `preview()` tests, so later launches show the
                    // running-trial dialog instead of the offer.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceesmedicine_set", "1").apply();
                    myDialog.dismiss();
                } else {

                    final Dialog query = new Dialog(AccessMedicine.this, R.style.df_dialog);
                    query.setContentView(R.layout.dialog_no_internet);
                    query.setCancelable(false);
                    query.setCanceledOnTouchOutside(false);
                    TextView text = query.findViewById(R.id.spinAndWinReward);
                    String str = "برای استفاده از AccessMedicine باید ابتدا اینترنت خود را متصل کنید.";
                    text.setText(str);
                    query.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            query.dismiss();
                            // Restarting the activity reruns `onCreate` and `preview()`, so the
                            // user sees the choice again once online.
                            Intent i = new Intent(getApplicationContext(), AccessMedicine.class);
                            startActivity(i);
                        }
                    });
                    query.show();

                }


            }
        });
        LinearLayout gplay = (LinearLayout) myDialog.findViewById(R.id.gplay);
        gplay.setVisibility(View.VISIBLE);

        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Tries the `market:` scheme first. If no installed app handles it,
                // `startActivity` throws `ActivityNotFoundException` and the catch opens the same
                // listing as an https URL in whatever handles web links.
                try {
                    Intent browse = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK starts the store listing in its own task rather than on this app's
                    // back stack.
                    browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    browse.setData(Uri.parse("market://details?id=com.unbound.android.ubam"));
                    startActivity(browse);

                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
                }

            }
        });
        LinearLayout about = (LinearLayout) myDialog.findViewById(R.id.about);
        about.setVisibility(View.VISIBLE);
        Button dialogButton3 = (Button) myDialog.findViewById(R.id.btn4);
        dialogButton3.setText("معرفی پایگاه AccessMedicine");
        // The introduction replaces the offer's content in place. After `setContentView` all views
        // are new, so the title, texts, buttons and the close listener are looked up and bound
        // again inside this handler.
        dialogButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //image
                ImageView img = (ImageView) myDialog.findViewById(R.id.dialog_img);
                int imgid = img.getResources().getIdentifier("access", "mipmap", getPackageName());
                // Reinflating the layout resets every earlier change, including the hidden close
                // label. The INVISIBLE set earlier applied only to the old view.
                myDialog.setContentView(R.layout.custompopup_test);
                TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);

                TextView title = (TextView) myDialog.findViewById(R.id.title);
                title.setText(PersianDigitConverter.PerisanNumber("معرفی پایگاه AccessMedicine"));
                txtclose.setText("X");
                TextView txtss = (TextView) myDialog.findViewById(R.id.subtitle);
                String sub = "پایگاه اطلاعاتی اکسس مدیسن یک پایگاه پزشکی آنلاین است که دارای برجسته ترین تحقیقات علمی در زمینه علوم پزشکی است. این پایگاه پزشکی علاوه بر مقاله ها دارای کتب پزشکی، ویدئوها و تصاویر نیز بوده و به نوعی یک پایگاه چندرسانه ای است. این پایگاه یکی از چندین پایگاه پزشکی زیرمجموعه مک گراهیل است که یک منبع معتبر در زمینه علوم پزشکی به شمار می آید. این پایگاه شامل تعداد بسیار زیادی از تصاویر، فیلم های آموزشی، پرونده های پزشکی و پرونده های مراقبتی و همچنین کتب پزشکی بوده که یکی از اصلی ترین مرجع های آنلاین علوم پزشکی به شمار می آید.";
                txtss.setText(PersianDigitConverter.PerisanNumber(sub));
                TextView txtss2 = (TextView) myDialog.findViewById(R.id.subtitle2);
                String sub2 = "تعداد نصب در گوگل پلی: +۱۰\u066c۰۰۰\n امتیاز در گوگل پلی: 4.6 از 5";

                txtss2.setText(PersianDigitConverter.PerisanNumber(sub2));

                Button dialogButton = (Button) myDialog.findViewById(R.id.btn4);
                Button dialogButton3 = (Button) myDialog.findViewById(R.id.btn3);
                Button dialogButton00 = (Button) myDialog.findViewById(R.id.btn1);
                Button dialogButton01 = (Button) myDialog.findViewById(R.id.btn2);
                Button dialogButton10 = (Button) myDialog.findViewById(R.id.btn1);
                // `btn1` and `btn2` get labels but are then set to GONE, and `btn4` is hidden too,
                // so `btn3` with the store link is the only action button shown.
                dialogButton10.setText("ورود");
                dialogButton01.setText("فعالسازی");
                dialogButton00.setVisibility(View.GONE);
                dialogButton01.setVisibility(View.GONE);
                dialogButton.setVisibility(View.GONE);
                LinearLayout gplay = (LinearLayout) myDialog.findViewById(R.id.gplay);
                gplay.setVisibility(View.VISIBLE);
                dialogButton3.setText("مشاهده در Google Play");
                dialogButton3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {
                            Intent browse = new Intent(Intent.ACTION_VIEW);
                            browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            browse.setData(Uri.parse("market://details?id=com.unbound.android.ubam"));
                            startActivity(browse);

                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
                        }

                    }
                });


                // This listener goes on the new close label. The listener bound at the end of
                // `showdialog1` belonged to the view this layout replaced.
                txtclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
            }
        });


        // Bound to the first layout's close label, which is INVISIBLE here, so it takes effect
        // only if that label is shown.
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });


        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame. This must be set before `show()` so the first draw already uses it.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        myDialog.show();


    }


    /**
     * Builds the running-trial dialog in `myDialog`, which back cannot cancel. `btn1` continues
     * with the trial if online, `btn2` opens `BuyAccess`, `btn3` opens the store listing, and
     * `btn4` swaps in an introduction page.
     */
    public void showdialog2() {
        myDialog.setContentView(R.layout.custompopup_test);
        TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
        myDialog.setCancelable(false);
        // The close label is hidden, so the user must pick one of the buttons.
        txtclose.setVisibility(View.INVISIBLE);
        TextView title = (TextView) myDialog.findViewById(R.id.title);
        title.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته AccessMedicine"));
        txtclose.setText("X");
        TextView txtss = (TextView) myDialog.findViewById(R.id.subtitle);
        String sub = "دسترسی آزمایشی به AccessMedicine برای شما همچنان برقرار است.";
        txtss.setText(PersianDigitConverter.PerisanNumber(sub));
        TextView txtss3 = (TextView) myDialog.findViewById(R.id.subtitle2);
        String sub3 = "در صورت تمایل به استفاده از دسترسی آزمایشی  دکمه ورود را بزنید و در صورت تمایل به فعالسازی دائمی AccessMedicine برای حساب کاربری خود روی دکمه فعالسازی کلیک نمایید.";
        txtss3.setText(PersianDigitConverter.PerisanNumber(sub3));
        Button dialogButton = (Button) myDialog.findViewById(R.id.btn2);
        Button dialogButton1 = (Button) myDialog.findViewById(R.id.btn1);
        dialogButton1.setText("ورود");
        dialogButton.setText("فعالسازی");

        // Online, this closes the dialog and leaves the user on the home screen for the rest of
        // the trial. Offline, it stacks the no-internet dialog, which only closes itself, so this
        // trial dialog stays up for another try.
        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnectedOrConnecting();


                if (isConnected) {
                    Toast.makeText(AccessMedicine.this, PersianDigitConverter.PerisanNumber("شما در حال استفاده از تست 24 ساعته AccessMedicine هستید!"), Toast.LENGTH_LONG).show();
                    myDialog.dismiss();
                } else {

                    final Dialog query = new Dialog(AccessMedicine.this, R.style.df_dialog);
                    query.setContentView(R.layout.dialog_no_internet);
                    query.setCancelable(false);
                    query.setCanceledOnTouchOutside(false);
                    TextView txt = query.findViewById(R.id.spinAndWinReward);
                    String str = "برای استفاده از AccessMedicine باید ابتدا اینترنت خود را متصل کنید.";
                    txt.setText(str);
                    query.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            query.dismiss();

                        }
                    });
                    query.show();

                }

            }
        });

        // Opens the purchase screen without dismissing `myDialog` or finishing this activity, so
        // going back returns to the same dialog.
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(AccessMedicine.this, BuyAccess.class);
                startActivity(i);
            }
        });
        LinearLayout gplay = (LinearLayout) myDialog.findViewById(R.id.gplay);
        gplay.setVisibility(View.VISIBLE);
        Button dialogButton3 = (Button) myDialog.findViewById(R.id.btn3);
        dialogButton3.setText("مشاهده در Google Play");
        dialogButton3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    Intent browse = new Intent(Intent.ACTION_VIEW);
                    browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    browse.setData(Uri.parse("market://details?id=com.unbound.android.ubam"));
                    startActivity(browse);

                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
                }

            }
        });
        LinearLayout about = (LinearLayout) myDialog.findViewById(R.id.about);
        about.setVisibility(View.VISIBLE);
        Button dialogButton4 = (Button) myDialog.findViewById(R.id.btn4);
        dialogButton4.setText("معرفی پایگاه AccessMedicine");
        // Same in-place page swap as in `showdialog1`, except this version sets the logo and makes
        // the dialog cancelable.
        dialogButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //image

                ImageView img = (ImageView) myDialog.findViewById(R.id.dialog_img);
                // The image is set on the current layout's view, which the next line's
                // `setContentView` replaces with a freshly inflated one.
                img.setImageResource(R.mipmap.access);

                myDialog.setContentView(R.layout.custompopup_test);
                TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
                // Unlike the trial page, the introduction can be closed by back or an outside
                // touch, as well as by its close label.
                myDialog.setCancelable(true);
                TextView title = (TextView) myDialog.findViewById(R.id.title);
                title.setText(PersianDigitConverter.PerisanNumber("معرفی پایگاه AccessMedicine"));
                txtclose.setText("X");
                TextView txtss4 = (TextView) myDialog.findViewById(R.id.subtitle);
                String sub4 = "پایگاه اطلاعاتی اکسس مدیسن یک پایگاه پزشکی آنلاین است که دارای برجسته ترین تحقیقات علمی در زمینه علوم پزشکی است. این پایگاه پزشکی علاوه بر مقاله ها دارای کتب پزشکی، ویدئوها و تصاویر نیز بوده و به نوعی یک پایگاه چندرسانه ای است. این پایگاه یکی از چندین پایگاه پزشکی زیرمجموعه مک گراهیل است که یک منبع معتبر در زمینه علوم پزشکی به شمار می آید. این پایگاه شامل تعداد بسیار زیادی از تصاویر، فیلم های آموزشی، پرونده های پزشکی و پرونده های مراقبتی و همچنین کتب پزشکی بوده که یکی از اصلی ترین مرجع های آنلاین علوم پزشکی به شمار می آید.";
                txtss4.setText(PersianDigitConverter.PerisanNumber(sub4));
                TextView txtss2 = (TextView) myDialog.findViewById(R.id.subtitle2);
                // This page shows only the install-count line in its second subtitle.
                String sub2 = "تعداد نصب در گوگل پلی: +۱۰\u066c۰۰۰";
                txtss2.setText(PersianDigitConverter.PerisanNumber(sub2));

                Button dialogButton = (Button) myDialog.findViewById(R.id.btn4);
                Button dialogButton3 = (Button) myDialog.findViewById(R.id.btn3);
                Button dialogButton00 = (Button) myDialog.findViewById(R.id.btn1);
                Button dialogButton01 = (Button) myDialog.findViewById(R.id.btn2);
                Button dialogButton10 = (Button) myDialog.findViewById(R.id.btn1);
                dialogButton10.setText("ورود");
                dialogButton01.setText("فعالسازی");
                dialogButton00.setVisibility(View.GONE);
                dialogButton01.setVisibility(View.GONE);
                dialogButton.setVisibility(View.GONE);
                LinearLayout gplay = (LinearLayout) myDialog.findViewById(R.id.gplay);
                gplay.setVisibility(View.VISIBLE);

                dialogButton3.setText("مشاهده در Google Play");
                dialogButton3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {
                            Intent browse = new Intent(Intent.ACTION_VIEW);
                            browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            browse.setData(Uri.parse("market://details?id=com.unbound.android.ubam"));
                            startActivity(browse);

                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
                        }

                    }
                });

                // Binds the close label of the new layout. Dismissing here closes `myDialog`,
                // which leaves the home screen visible.
                txtclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
            }
        });


        // Attaches to the first layout's close label, which this method keeps INVISIBLE.
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });


        // As in `showdialog1`, the background is cleared before `show()` so the layout's own shape
        // forms the visible frame.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        myDialog.show();

    }


    /**
     * Every activity result is passed to the voice delegate, which is the only thing this activity
     * starts for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hands the recognition result to the delegate so the recognized text can be put into the
        // search view.
        VoiceRecognitionDelegate.handleResult(
                persistentSearchView,
                requestCode,
                resultCode,
                data
        );
    }

    /**
     * Back always goes to `Activity_access` and closes this screen, instead of returning to
     * whatever was below it on the stack.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, Activity_access.class);
        startActivity(intent);
        // Finishing keeps this screen off the back stack, so `Activity_access` does not sit on top
        // of a stale copy of it.
        finish();
        return;

    }


}
