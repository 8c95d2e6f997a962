/*
 * Home screen for a gated reference section, with a 24-hour trial and paid access stored in shared
 * preferences. onCreate records the trial expiry on first launch, wires each tile to set the
 * static end_gyn path before starting Accessgyn_other, and sends a confirmed search query through
 * the static srch to Accessgyn_main. It then calls preview(), which reads the status flags and the
 * expiry and picks one outcome: a blocking no-internet dialog, the purchase screen, the
 * continuing-trial dialog (showdialog2) or the trial-offer dialog (showdialog1). Both dialog
 * methods rebuild the shared myDialog, so its views and listeners are replaced each time one of
 * them runs.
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
 * The activity holds no per-visit state beyond its dialog and search view; navigation data goes
 * out through the two public static strings.
 */
public class AccessGyn extends Activity {
    /**
     * Created once in onCreate and reused by showdialog1 and showdialog2, which each call
     * setContentView on it, so the layout's views exist only from that call onward.
     */
    Dialog myDialog;
    /**
     * Reassigned inside preview, first to the file named userpaccessgyn and, on the expired path,
     * to the file named userpaceesgyn.
     */
    private SharedPreferences sp;
    boolean intenthappen=false;
    /**
     * Static trial length and launch timestamp; only the first-launch block in onCreate sets them.
     */
    public static long time,currentttime;
    /**
     * Static hand-off values: end_gyn holds the site path for Accessgyn_other and srch holds the
     * confirmed query for Accessgyn_main; the Intents themselves carry no extras.
     */
    public static String end_gyn,srch;
    /**
     * Public so other classes can reach the search view; onActivityResult also uses it to deliver
     * voice results.
     */
    public PersistentSearchView persistentSearchView;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accessped);
        // Must exist before preview runs at the end of onCreate, because showdialog1 and
        // showdialog2 both fill this dialog.
        myDialog = new Dialog(this);

        // On first launch, start a 24-hour trial period
        String apply_key = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_aceesgyn_first", "Some default value");
        // Any value other than "1", including the fallback returned when the key is absent, counts
        // as a first launch.
        if(!apply_key.equals("1"))
        {
            // 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms.
            time = 86400000;
            currentttime = System.currentTimeMillis();
            // Absolute expiry in epoch milliseconds stored as text; e.g. a launch at 1,000,000 ms
            // gives "87400000", which preview later parses back with Long.parseLong.
            String expire_ticks = String.valueOf(currentttime + time);
        // Three separate asynchronous apply calls; they write the expiry, the first-launch marker
        // and the trial-set marker, so a later preview sees pref_aceesgyn_set as "1".
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                .putString("pref_aceesgyn_expire",expire_ticks).apply();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                .putString("pref_aceesgyn_first","1").apply();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                .putString("pref_aceesgyn_set","1").apply();
        }

        TextView dr1 = (TextView)findViewById(R.id.copyright);
        // Shows whatever text is stored under pref_uptodate_sub, or nothing when the key is
        // absent.
        dr1.setText(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_uptodate_sub",""));

        ImageView books=(ImageView)findViewById(R.id.books);
        books.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tile writes its own path into the static end_gyn just before starting
                // Accessgyn_other, so the most recently tapped tile decides which path that
                // activity sees.
                end_gyn="/books.aspx?view=library&list=true";
                Intent myIntent = new Intent(AccessGyn.this, Accessgyn_other.class);
                startActivity(myIntent);

            }
        });
        ImageView quick= (ImageView)findViewById(R.id.quick);
        quick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_gyn="/book.aspx?bookid=1657";
                Intent myIntent = new Intent(AccessGyn.this, Accessgyn_other.class);
                startActivity(myIntent);
            }
        });
        // The last-text label and the infograph tile are hidden at startup, though the infograph
        // tile still gets a listener with the same path as the education tile.
        TextViewPlus lasttext=findViewById(R.id.lasttext);
        lasttext.setVisibility(View.INVISIBLE);
        ImageView infograph=(ImageView)findViewById(R.id.infograph);
        infograph.setVisibility(View.INVISIBLE);
        infograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_gyn="/clerkship.aspx";
                Intent myIntent = new Intent(AccessGyn.this, Accessgyn_other.class);
                startActivity(myIntent);
            }
        });

        ImageView drugs=(ImageView)findViewById(R.id.drugs);
        drugs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_gyn="/drugs.aspx";
                Intent myIntent = new Intent(AccessGyn.this, Accessgyn_other.class);
                startActivity(myIntent);
            }
        });
        ImageView multimedia=(ImageView)findViewById(R.id.multimedia);
        multimedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_gyn="/multimedia.aspx";
                Intent myIntent = new Intent(AccessGyn.this, Accessgyn_other.class);
                startActivity(myIntent);
            }
        });
        ImageView study=(ImageView)findViewById(R.id.study);
        study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_gyn="/cases.aspx";
                Intent myIntent = new Intent(AccessGyn.this, Accessgyn_other.class);
                startActivity(myIntent);
            }
        });
        ImageView education=(ImageView)findViewById(R.id.education);
        education.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_gyn="/clerkship.aspx";
                Intent myIntent = new Intent(AccessGyn.this, Accessgyn_other.class);
                startActivity(myIntent);
            }
        });
        ImageView hospital=(ImageView)findViewById(R.id.hospital);
        hospital.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                end_gyn="/qa.aspx";
                Intent myIntent = new Intent(AccessGyn.this, Accessgyn_other.class);
                startActivity(myIntent);
            }
        });
        final ImageView Exit=(ImageView)findViewById(R.id.exit);

        Exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Confirmation dialog for leaving the account; it can be cancelled with back or an
                // outside tap because setCancelable is true.
                AlertDialog.Builder dialog = new AlertDialog.Builder(AccessGyn.this);
                dialog.setTitle("")
                        .setMessage("Are you sure you want to exit your account?")

                        .setCancelable(true)
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        })
                        .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            // NO only closes the dialog; nothing else changes.
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                            }
                        });

                // The buttons are colored only after show(), because AlertDialog.getButton returns
                // null until the dialog has been created and shown.
                AlertDialog alert = dialog.create();
                alert.show();
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

            }

        });
        // Search bar setup: the hint, two click listeners that do nothing, voice input, and a
        // confirm listener that opens the results screen.
        persistentSearchView = (PersistentSearchView) findViewById(R.id.persistentSearchView);
        persistentSearchView.setQueryInputHint("Search AccessObGyn");
        persistentSearchView.setOnLeftBtnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
            }
        });
        persistentSearchView.setOnClearInputBtnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
            }
        });

        // The delegate starts speech recognition from this activity; its result returns through
        // onActivityResult below.
        persistentSearchView.setVoiceRecognitionDelegate(new VoiceRecognitionDelegate(AccessGyn.this));
        persistentSearchView.setOnSearchConfirmedListener(new OnSearchConfirmedListener(){
            @Override
            public void onSearchConfirmed(PersistentSearchView searchView, String query){
                // The query is stored statically before the results activity starts, so
                // Accessgyn_main can find it without an Intent extra.
                srch=query;
                Intent myIntent0 = new Intent(AccessGyn.this, Accessgyn_main.class);
                startActivity(myIntent0);
            }
        });
        persistentSearchView.setSuggestionsDisabled(false);
        // Runs last, after the first-launch block above has written the expiry preference that
        // preview may parse.
        preview();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the search view's voice delegate, which fills the
        // query from the recognition result; without it voice input would not reach the search
        // bar.
        VoiceRecognitionDelegate.handleResult(persistentSearchView, requestCode, resultCode, data);
    }
    /**
     * Decides what the user sees on entry. A status of 1 in userpaccessgyn leads only to a
     * connectivity check. Otherwise, with the trial set, an expired trial leads to either a
     * connectivity check or the purchase screen, depending on status in userpaceesgyn, and a
     * running trial leads to showdialog2. Without the trial set it shows showdialog1.
     */
    public void preview()
    {
        // Mode 0 is Context.MODE_PRIVATE; a missing status key reads as 0 and takes the trial
        // branch below.
        sp = getApplicationContext().getSharedPreferences("userpaccessgyn", 0);
        int status = sp.getInt("status", 0);
        if(status==1) {
            ConnectivityManager connMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no active network, so the null check
            // must come first; a connection still being set up counts as connected.
            boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
            if (!isConnected) {
                // Blocking dialog: with both cancel options off, the button is the only way out.
                final Dialog dialog = new Dialog(AccessGyn.this, R.style.df_dialog);
                dialog.setContentView(R.layout.dialog_no_internet);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                TextView reward = dialog.findViewById(R.id.spinAndWinReward);
                reward.setText("برای استفاده از AccessObGyn باید ابتدا اینترنت خود را متصل کنید.");
                dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Dismisses the dialog and starts a fresh AccessGyn without finishing this
                        // one, so preview runs again in the new instance and each retry adds
                        // another instance to the back stack.
                        Intent myIntent0 = new Intent(AccessGyn.this.getApplicationContext(), AccessGyn.class);
                        startActivity(myIntent0);

                    }
                });
                dialog.show();

            }
        }
        else {
            // Only the exact value "1" counts as set; the fallback text fails the check and leads
            // to showdialog1.
            String apply_key = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_aceesgyn_set", "Some default value");
            if (apply_key.equals("1")) {

                String stringlong = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_aceesgyn_expire", "Some default value");
                long now = System.currentTimeMillis();

                // Parses the epoch-millisecond string written in onCreate; the text has to be a
                // plain decimal number or parseLong throws NumberFormatException.
                long corrent = Long.parseLong(stringlong);     //to long

                // The trial ends exactly at the stored instant: with an expiry of 87,400,000 and a
                // current time of 87,400,000, this branch is taken.
                if (corrent <= now) {

                    // The expired path reads status from the file named userpaceesgyn, which is a
                    // different name from the one read at the start of preview.
                    sp = getApplicationContext().getSharedPreferences("userpaceesgyn", 0);
                    int status2 = sp.getInt("status", 0);
                    if (status2 == 1) {
                        ConnectivityManager connMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
                        // Same blocking no-internet dialog as above, except that its button only
                        // dismisses and does not restart the activity.
                        if (!isConnected) {
                            final Dialog dialog = new Dialog(AccessGyn.this, R.style.df_dialog);
                            dialog.setContentView(R.layout.dialog_no_internet);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            TextView reward = dialog.findViewById(R.id.spinAndWinReward);
                            reward.setText("برای استفاده از AccessObGyn باید ابتدا اینترنت خود را متصل کنید.");
                            dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();

                                }
                            });
                            dialog.show();

                        }


                    } else {
                        // Without a status of 1, an expired trial leads straight to the purchase
                        // screen; finish() takes this screen off the back stack, and return ends
                        // preview at once.
                        startActivity(new Intent(getApplicationContext(), BuyAccessGyn.class));
                        finish();
                        return;
                    }
                } else {
                    // The trial is still running, so the continue-or-buy dialog is shown.
                    showdialog2();
                }


            } else {
                showdialog1();
            }
        }
    }
    /**
     * Offers the trial. The close label is hidden and cancelling is off, so confirming is the only
     * way out of the first view. Confirming records pref_aceesgyn_set only while a network is
     * available. The other buttons open the store listing or switch the same dialog to an info
     * view.
     */
    public void showdialog1() {
        // Setting the layout again discards any views from a previous call, so every lookup and
        // listener below applies to this fresh layout.
        myDialog.setContentView(R.layout.custompopup_test);
        TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
        myDialog.setCancelable(false);
        txtclose.setVisibility(View.INVISIBLE);


        TextView title = myDialog.findViewById(R.id.title);
        title.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته AccessObGyn"));
        txtclose.setText("X");

        TextView textmsg = (TextView) myDialog.findViewById(R.id.subtitle);
        textmsg.setText(PersianDigitConverter.PerisanNumber("با زدن روی دکمه تایید می توانید جهت تست به مدت 24 ساعت به AccessObGyn دسترسی داشته باشید. "));
        TextView textmsg2 = (TextView) myDialog.findViewById(R.id.subtitle2);
        textmsg2.setText(PersianDigitConverter.PerisanNumber("این دسترسی همواره از طریق اتصال مستقیم به سرور های سایت AccessObGyn فراهم می گردد!"));

        final Button gpbtn1x2 = (Button) myDialog.findViewById(R.id.btn2);
        final Button gpbtn1x1 = (Button) myDialog.findViewById(R.id.btn1);
        gpbtn1x1.setText("تایید");
        // On confirm: with no network it shows the restarting no-internet dialog and leaves the
        // trial flag as it is; with a network it writes pref_aceesgyn_set = "1" and closes the
        // offer.
        gpbtn1x1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
                if (!isConnected) {
                    final Dialog dialog = new Dialog(AccessGyn.this, R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    TextView reward = dialog.findViewById(R.id.spinAndWinReward);
                    reward.setText("برای استفاده از AccessObGyn باید ابتدا اینترنت خود را متصل کنید.");
                    dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            Intent myIntent0 = new Intent(AccessGyn.this.getApplicationContext(), AccessGyn.class);
                            startActivity(myIntent0);

                        }
                    });
                    dialog.show();

                } else {
                    Toast.makeText(AccessGyn.this, PersianDigitConverter.PerisanNumber("تست 24 ساعته AccessObGyn برای شما فعال شد!"), Toast.LENGTH_LONG).show();
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                            .putString("pref_aceesgyn_set","1").apply();
                    myDialog.dismiss();
                }


            }
        });
        // The third button is removed from this view, leaving the store link on the second button
        // inside the gplay row.
        final Button gpbtn1x3 = (Button) myDialog.findViewById(R.id.btn3);
        gpbtn1x3.setVisibility(View.GONE);
        LinearLayout mainlayouting2 = (LinearLayout) myDialog.findViewById(R.id.gplay);
        mainlayouting2.setVisibility(View.VISIBLE);
        // Opens the store listing through the market scheme in a new task; if no app handles that
        // scheme, ActivityNotFoundException is caught and the https page opens in a browser
        // instead.
        gpbtn1x2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=" + "com.unbound.android.ubam"));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
                }

            }
        });
        gpbtn1x2.setText("مشاهده در Google Play");


        LinearLayout mainlayouting3 = (LinearLayout) myDialog.findViewById(R.id.about);
        mainlayouting3.setVisibility(View.VISIBLE);
        Button gpbtn1x4 = (Button) myDialog.findViewById(R.id.btn4);
        gpbtn1x4.setText("معرفی پایگاه AccessObGyn");
        // Switches the dialog to an info view: it calls setContentView again, fills the title and
        // texts, hides btn1, btn2 and btn4, and wires btn3 to the store and the close label to
        // dismiss.
        gpbtn1x4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = (ImageView) myDialog.findViewById(R.id.dialog_img);
                String Name = "access";
                // The looked-up resource id is not assigned, so the image is left unchanged.
                imageView.getResources().getIdentifier(Name,
                        "mipmap",
                        getPackageName()
                );
                // After this call, the views found before it belong to the old layout; every
                // lookup below reads the new one.
                myDialog.setContentView(R.layout.custompopup_test);
                TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
                TextView title = myDialog.findViewById(R.id.title);
                title.setText(PersianDigitConverter.PerisanNumber("معرفی پایگاه AccessObGyn"));
                txtclose.setText("X");

                TextView textmsg = (TextView) myDialog.findViewById(R.id.subtitle);
                textmsg.setText(PersianDigitConverter.PerisanNumber("پایگاه اطلاعاتی اکسس مدیسن یک پایگاه پزشکی آنلاین است که دارای برجسته ترین تحقیقات علمی در زمینه علوم پزشکی است. این پایگاه پزشکی علاوه بر مقاله ها دارای کتب پزشکی، ویدئوها و تصاویر نیز بوده و به نوعی یک پایگاه چندرسانه ای است. این پایگاه یکی از چندین پایگاه پزشکی زیرمجموعه مک گراهیل است که یک منبع معتبر در زمینه علوم پزشکی به شمار می آید. این پایگاه شامل تعداد بسیار زیادی از تصاویر، فیلم های آموزشی، پرونده های پزشکی و پرونده های مراقبتی و همچنین کتب پزشکی بوده که یکی از اصلی ترین مرجع های آنلاین علوم پزشکی به شمار می آید."));
                TextView textmsg2 = (TextView) myDialog.findViewById(R.id.subtitle2);
                textmsg2.setText(PersianDigitConverter.PerisanNumber("تعداد نصب در گوگل پلی: +۱۰٬۰۰۰\n" + " امتیاز در گوگل پلی: 4.6 از 5"));
                final Button gpbtn1x2 = (Button) myDialog.findViewById(R.id.btn4);

                final Button gpbtn1x3 = (Button) myDialog.findViewById(R.id.btn3);
                final Button gpbtn1x1 = (Button) myDialog.findViewById(R.id.btn1);
                final Button gpbtn12 = (Button) myDialog.findViewById(R.id.btn2);
                gpbtn1x1.setText("ورود");
                gpbtn12.setText("فعالسازی");
                gpbtn1x1.setVisibility(View.GONE);
                gpbtn12.setVisibility(View.GONE);
                gpbtn1x2.setVisibility(View.GONE);
                LinearLayout mainlayouting22 = (LinearLayout) myDialog.findViewById(R.id.gplay);
                mainlayouting22.setVisibility(View.VISIBLE);


                gpbtn1x3.setText("مشاهده در Google Play");
                gpbtn1x3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("market://details?id=" + "com.unbound.android.ubam"));
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {

                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
                        }

                    }
                });

                // The info view's close label dismisses the whole dialog; the cancel setting made
                // at the start of showdialog1 (false) still applies.
                txtclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();


                    }
                });


            }
        });

        // This listener belongs to the first view's close label, which was made invisible above.
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();

            }
        });

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame; both dialog methods do this just before show().
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }
    /**
     * Shown while the trial is still running. One button continues the trial after a connectivity
     * check, another opens the purchase screen, and the others open the store listing or an info
     * view, all on the shared myDialog.
     */
    public void showdialog2(){

        myDialog.setContentView(R.layout.custompopup_test);
        TextView txtclose =(TextView) myDialog.findViewById(R.id.txtclose);
        // Not cancellable and the close label is hidden, so the user must choose one of the
        // buttons.
        myDialog.setCancelable(false);
        txtclose.setVisibility(View.INVISIBLE);



        TextView title = myDialog.findViewById(R.id.title);
        title.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته AccessObGyn"));
        txtclose.setText("X");

        TextView textmsg = (TextView) myDialog.findViewById(R.id.subtitle);
        textmsg.setText(PersianDigitConverter.PerisanNumber("دسترسی آزمایشی به AccessObGyn برای شما همچنان برقرار است."));
        TextView textmsg2 = (TextView) myDialog.findViewById(R.id.subtitle2);
        textmsg2.setText(PersianDigitConverter.PerisanNumber("در صورت تمایل به استفاده از دسترسی آزمایشی  دکمه ورود را بزنید و در صورت تمایل به فعالسازی دائمی AccessObGyn برای حساب کاربری خود روی دکمه فعالسازی کلیک نمایید."));



        final Button gpbtn1x2=(Button) myDialog.findViewById(R.id.btn2);
        final Button gpbtn1x1=(Button) myDialog.findViewById(R.id.btn1);
        gpbtn1x1.setText("ورود");

        gpbtn1x2.setText("فعالسازی");
        // Continue: with no network it shows the no-internet dialog, whose button only dismisses
        // it, and leaves this dialog open behind it; with a network it shows a toast and closes
        // the dialog.
        gpbtn1x1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
                if (!isConnected) {
                    final Dialog dialog = new Dialog(AccessGyn.this, R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    TextView reward = dialog.findViewById(R.id.spinAndWinReward);
                    reward.setText("برای استفاده از AccessObGyn باید ابتدا اینترنت خود را متصل کنید.");
                    dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    });
                    dialog.show();
                }
                else
                {
                    Toast.makeText(AccessGyn.this,PersianDigitConverter.PerisanNumber("شما در حال استفاده از تست 24 ساعته AccessObGyn هستید!"),Toast.LENGTH_LONG).show();
                    myDialog.dismiss();
                }


            }
        });
        // Starts the purchase screen while this dialog stays showing and this activity stays
        // running.
        gpbtn1x2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent0 = new Intent(AccessGyn.this, BuyAccessGyn.class);
                startActivity(myIntent0);

            }
        });
        final Button gpbtn1x3=(Button) myDialog.findViewById(R.id.btn3);
        LinearLayout mainlayouting2 =(LinearLayout) myDialog.findViewById(R.id.gplay);
        mainlayouting2.setVisibility(View.VISIBLE);
        gpbtn1x3.setText("مشاهده در Google Play");
        // Same store-then-browser fallback as in showdialog1, here on the third button.
        gpbtn1x3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Intent intent=new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=" + "com.unbound.android.ubam"));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
                }

            }
        });
        LinearLayout mainlayouting3 =(LinearLayout) myDialog.findViewById(R.id.about);
        mainlayouting3.setVisibility(View.VISIBLE);
        Button gpbtn1x4=(Button) myDialog.findViewById(R.id.btn4);
        gpbtn1x4.setText("معرفی پایگاه AccessObGyn");
        // Info view for the running-trial case; unlike showdialog1's version it makes the dialog
        // cancellable, so back or an outside tap also closes it.
        gpbtn1x4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView =(ImageView) myDialog.findViewById(R.id.dialog_img);
                // The image is set on the current layout, which the following setContentView
                // replaces.
                imageView.setImageResource(R.mipmap.access);
                myDialog.setContentView(R.layout.custompopup_test);
                TextView txtclose =(TextView) myDialog.findViewById(R.id.txtclose);
                myDialog.setCancelable(true);
                TextView title = myDialog.findViewById(R.id.title);
                title.setText(PersianDigitConverter.PerisanNumber("معرفی پایگاه AccessObGyn"));
                txtclose.setText("X");

                TextView textmsg = (TextView) myDialog.findViewById(R.id.subtitle);
                textmsg.setText(PersianDigitConverter.PerisanNumber("پایگاه اطلاعاتی اکسس مدیسن یک پایگاه پزشکی آنلاین است که دارای برجسته ترین تحقیقات علمی در زمینه علوم پزشکی است. این پایگاه پزشکی علاوه بر مقاله ها دارای کتب پزشکی، ویدئوها و تصاویر نیز بوده و به نوعی یک پایگاه چندرسانه ای است. این پایگاه یکی از چندین پایگاه پزشکی زیرمجموعه مک گراهیل است که یک منبع معتبر در زمینه علوم پزشکی به شمار می آید. این پایگاه شامل تعداد بسیار زیادی از تصاویر، فیلم های آموزشی، پرونده های پزشکی و پرونده های مراقبتی و همچنین کتب پزشکی بوده که یکی از اصلی ترین مرجع های آنلاین علوم پزشکی به شمار می آید."));
                TextView textmsg2 = (TextView) myDialog.findViewById(R.id.subtitle2);
                textmsg2.setText(PersianDigitConverter.PerisanNumber("تعداد نصب در گوگل پلی: +۱۰٬۰۰۰"));
                final Button gpbtn1x2=(Button) myDialog.findViewById(R.id.btn4);

                final Button gpbtn1x3=(Button) myDialog.findViewById(R.id.btn3);
                final Button gpbtn1x1=(Button) myDialog.findViewById(R.id.btn1);
                final Button gpbtn12=(Button) myDialog.findViewById(R.id.btn2);
                gpbtn1x1.setText("ورود");
                gpbtn12.setText("فعالسازی");
                gpbtn1x1.setVisibility(View.GONE);
                gpbtn12.setVisibility(View.GONE);
                gpbtn1x2.setVisibility(View.GONE);
                LinearLayout mainlayouting22 =(LinearLayout) myDialog.findViewById(R.id.gplay);
                mainlayouting22.setVisibility(View.VISIBLE);


                gpbtn1x3.setText("مشاهده در Google Play");
                gpbtn1x3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            Intent intent=new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("market://details?id=" + "com.unbound.android.ubam"));
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {

                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
                        }

                    }
                });

                // The close label in the info view dismisses the whole dialog.
                txtclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();


                    }
                });







            }
        });

        // This listener belongs to the first view's close label, which was made invisible above.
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
     * Back leads to Activity_access and finishes this screen, so returning from there does not
     * land here again.
     */
    public void onBackPressed() {

        Intent myIntent = new Intent(this, Activity_access.class);
        startActivity(myIntent);
        finish();
    }
}
