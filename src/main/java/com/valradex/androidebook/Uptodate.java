/*
 * Shows a screen with an online and an offline entry image plus a comparison link, and sends each
 * tap to another activity based on flags kept in shared preferences. A tap on the online image
 * reads an integer status from the "userpup_online" preferences file. When that status is not 1, a
 * trial flow driven by the default-preferences keys pref_up_set and pref_uptodate_expire takes
 * over: showdialog1 offers a trial, showdialog2 appears while a trial's expiry time is still
 * ahead, and BuyUp_online opens once it has passed. Every path that opens Search first checks for
 * an active network and shows a no-internet dialog instead when there is none. The offline tap
 * reads status from the separate "userpup" file, and both dialog methods reuse the single myDialog
 * built in onCreate.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drfarhadi.tarh.R;

/**
 * Holds no state between launches besides what it reads from shared preferences, so every routing
 * decision is recomputed on each tap.
 */
public class Uptodate extends Activity {
    /**
     * One dialog instance shared by showdialog1 and showdialog2; each call replaces its content
     * with setContentView, so views found in an earlier call are not reused afterwards.
     */
    Dialog myDialog;

    /**
     * Reassigned inside each click handler to whichever preferences file that handler needs,
     * "userpup_online" for the online image and "userpup" for the offline one, so its value
     * depends on the last tap.
     */
    private SharedPreferences userPrefs;
    /**
     * Set to true only in the offline handler just before IranWait is started.
     */
    boolean intenthappen=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView and any findViewById call, as the Activity lifecycle
        // requires.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.uptodate);

        // Built with the activity as its context so the dialog attaches to this window;
        // showdialog1 and showdialog2 depend on this having run first.
        myDialog = new Dialog(this);

        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The fallback text is returned only when the key is absent, and it never equals "1", so a
        // missing key leaves both online views visible.
        String syncConnPref = SP.getString("pref_uptodate_online", "Some default value");
        // Hides the online image and its label when the flag is "1"; the click listener further
        // down is still attached, but a GONE view cannot be tapped.
        if(syncConnPref.equals("1")){
            ImageView images1=(ImageView) findViewById(R.id.online);

            TextViewPlus txt1=(TextViewPlus) findViewById(R.id.online_up);

            images1.setVisibility(View.GONE);
            txt1.setVisibility(View.GONE);
        }

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The bar colour is drawn only when the window draws system bar backgrounds and the
            // translucent-status flag is cleared, hence both flag calls before the colour is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        // Looks up the same view as images1; this lookup runs whether or not the view was hidden
        // above.
        ImageView images=(ImageView) findViewById(R.id.online);
        images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mode 0 is Context.MODE_PRIVATE; a file that does not exist yet reads as empty,
                // so status defaults to 0.
                userPrefs=getApplicationContext().getSharedPreferences("userpup_online", 0);
                int status=userPrefs.getInt("status",0);

                // Status 1 means direct access to Search, gated only by connectivity; any other
                // value, including the default 0, goes through the trial and purchase logic below.
                if(status==1){

                    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
                    // getActiveNetworkInfo returns null when no network is active, so the null
                    // test must come first; "connecting" counts as connected, so a link that never
                    // finishes connecting still lets Search open.
                    boolean isConnected = (networkInfo != null && networkInfo.isConnectedOrConnecting());

                    if(!isConnected){

                        // The df_dialog style is applied here rather than to myDialog, so this
                        // no-internet popup is a separate window that does not replace a dialog
                        // already showing.
                        final Dialog dialog_job = new Dialog(Uptodate.this,R.style.df_dialog);

                        dialog_job.setContentView(R.layout.dialog_no_internet);
                        // With cancel and outside-touch dismissal both off, the button wired below
                        // is the only way to close this dialog.
                        dialog_job.setCancelable(false);
                        dialog_job.setCanceledOnTouchOutside(false);


                        // The dialog_no_internet layout's text and button ids are reused here to
                        // carry the connection message and the close action.
                        TextView des=(TextView) dialog_job.findViewById(R.id.spinAndWinReward);

                        des.setText("برای استفاده از UpToDate آنلاین باید ابتدا اینترنت خود را متصل کنید.");
                        // Only dismisses; nothing is retried, so the user must tap the online
                        // image again after connecting.
                        View imgJobCancel=dialog_job.findViewById(R.id.btnSpinAndWinRedeem);
                        imgJobCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog_job.dismiss();

                            }
                        });

                        dialog_job.show();
                    } else {

                        // The application context is used to build the Intent; startActivity is
                        // called on the activity, so no new-task flag is needed.
                        Intent intent = new Intent(getApplicationContext(), Search.class);
                        startActivity(intent);

                    }

                } else {

                    SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                    // pref_up_set becomes "1" in showdialog1 once a trial is accepted with a
                    // network present; any other value, or a missing key, leads to showdialog1.
                    String  syncConnPref1 = SP.getString("pref_up_set", "Some default value");

                    if(syncConnPref1.equals("1")){

                        SharedPreferences SP1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                        // Read from the same default preferences as pref_up_set; this key is
                        // expected to hold an epoch time in milliseconds.
                        String  syncConnPref = SP1.getString("pref_uptodate_expire", "Some default value");

                        long  time = System.currentTimeMillis();

                        // Long.parseLong accepts only decimal digits with an optional sign, so
                        // this branch expects pref_uptodate_expire to contain a number written as
                        // text.
                        long expire=Long.parseLong(syncConnPref);

                        // Compares two epoch-millisecond values, e.g. expire 1,700,000,100,000
                        // against time 1,700,000,000,000 gives true and shows showdialog2; once
                        // the clock passes expire, control falls to the else branch.
                        if(expire>time) {
                            showdialog2();


                        }
                        else {
                            // Re-reads the status from the file rather than reusing the earlier
                            // local value, so the check below sees whatever is stored at this
                            // moment.
                            userPrefs = getApplicationContext().getSharedPreferences("userpup_online", 0);
                            int status1 = userPrefs.getInt("status", 0);


                            // Repeats the status-1 path from the top of the handler: connectivity
                            // check, then either the no-internet dialog or Search.
                            if (status1 == 1) {


                                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
                                boolean isConnected = (networkInfo != null && networkInfo.isConnectedOrConnecting());

                                if (!isConnected) {

                                    final Dialog dialog_job = new Dialog(Uptodate.this, R.style.df_dialog);

                                    dialog_job.setContentView(R.layout.dialog_no_internet);
                                    dialog_job.setCancelable(false);
                                    dialog_job.setCanceledOnTouchOutside(false);


                                    TextView des = (TextView) dialog_job.findViewById(R.id.spinAndWinReward);

                                    des.setText("برای استفاده از UpToDate آنلاین باید ابتدا اینترنت خود را متصل کنید.");
                                    View imgJobCancel = dialog_job.findViewById(R.id.btnSpinAndWinRedeem);
                                    imgJobCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            dialog_job.dismiss();

                                        }
                                    });

                                    dialog_job.show();
                                } else {
                                    Intent intent = new Intent(getApplicationContext(), Search.class);
                                    startActivity(intent);

                                }


                            } else {

                                // Reached when the trial time has passed and status is not 1; the
                                // purchase screen opens.
                                Intent intent = new Intent(getApplicationContext(), BuyUp_online.class);
                                startActivity(intent);
                                // Closes this screen after starting BuyUp_online, so pressing back
                                // from there does not return here; the other branches leave this
                                // activity in the back stack.
                                finish();
                            }
                        }


                    } else {

                        // No trial has been accepted yet, so the trial offer dialog is shown.
                        showdialog1();
                    }




                }


            }
        });

        ImageView images2=(ImageView) findViewById(R.id.offline);
        images2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A different preferences file from the online handler's, so the two entry points
                // track their status independently.
                userPrefs=getApplicationContext().getSharedPreferences("userpup", 0);
                int status=userPrefs.getInt("status",0);

                // Status 1 opens IranWait; any other value, including the default 0 for a missing
                // file or key, opens Up.
                if(status==1){

                intenthappen =true;

                    Intent intent=new Intent(getApplicationContext(),IranWait.class);
                    startActivity(intent);


                }else {

                    Intent intent = new Intent(getApplicationContext(), Up.class);
                    startActivity(intent);
                }
            }
        });


        TextViewPlus compair=(TextViewPlus) findViewById(R.id.compair);

        // Opens Compair with no preference check and no connectivity check.
        compair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(getApplicationContext(),Compair.class);
                startActivity(intent);

            }
        });

    }
    /**
     * Fills myDialog with the trial offer: a confirm button that starts the trial, a store button,
     * and an intro button that swaps the dialog content in place.
     */
    public void showdialog1(){


        // Replaces any earlier content of the shared dialog, so every view below must be looked up
        // again from this fresh layout.
        myDialog.setContentView(R.layout.custompopup_test);

        TextView anchor=(TextView) myDialog. findViewById(R.id.txtclose);
        // Back press and outside touches do not close the dialog; the exits are the buttons and
        // the close label.
        myDialog.setCancelable(false);

// The close label is hidden yet still receives its text and click listener below; as an INVISIBLE
// view it cannot be tapped.
anchor.setVisibility(View.INVISIBLE);
        TextView ttitle=(TextView) myDialog. findViewById(R.id.title);
        // Each visible string is passed through PersianDigitConverter.PerisanNumber before it is
        // displayed.
        ttitle.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته Online UpToDate"));

        anchor.setText("X");

        TextView description=(TextView) myDialog. findViewById(R.id.subtitle);

        description.setText(PersianDigitConverter.PerisanNumber("با زدن روی دکمه تایید می توانید جهت تست به مدت 24 ساعت به Online UpToDate دسترسی داشته باشید. "));

        TextView describe1=(TextView) myDialog. findViewById(R.id.subtitle2);


        describe1.setText(PersianDigitConverter.PerisanNumber("این دسترسی همواره از طریق اتصال مستقیم به سرور های سایت UpToDate.com فراهم می گردد!"));

        // Layout ids btn1 to btn4 map to the confirm, store, hidden third and intro buttons of
        // this layout, matching the setText calls that follow.
        Button anchor2= (Button) myDialog.findViewById(R.id.btn2);

        Button anchor3= (Button) myDialog.findViewById(R.id.btn1);
        anchor3.setText("تایید");

        Button anchor4= (Button) myDialog.findViewById(R.id.btn3);
        anchor4.setVisibility(View.GONE);

        anchor2.setText("مشاهده در Google Play");

        anchor3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Same connectivity test as in onCreate; without a network the trial is not
                // started and pref_up_set stays unchanged.
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = (networkInfo != null && networkInfo.isConnectedOrConnecting());

                if(!isConnected){

                    final Dialog dialog_job = new Dialog(Uptodate.this,R.style.df_dialog);

                    dialog_job.setContentView(R.layout.dialog_no_internet);
                    dialog_job.setCancelable(false);
                    dialog_job.setCanceledOnTouchOutside(false);


                    TextView des=(TextView) dialog_job.findViewById(R.id.spinAndWinReward);

                    des.setText("برای استفاده از UpToDate آنلاین باید ابتدا اینترنت خود را متصل کنید.");
                    View imgJobCancel=dialog_job.findViewById(R.id.btnSpinAndWinRedeem);
                    imgJobCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog_job.dismiss();

                        }
                    });

                    dialog_job.show();
                }
                else {
                    // Toast, start Search, then record the trial flag; apply updates the in-memory
                    // preferences at once and writes to disk in the background.
                    Toast.makeText(Uptodate.this, PersianDigitConverter.PerisanNumber("تست 24 ساعته Online UpToDate برای شما فعال شد!"), Toast.LENGTH_LONG).show();


                    Intent intent = new Intent(getApplicationContext(), Search.class);
                    startActivity(intent);

                    // Writes pref_up_set as "1", so the next tap on the online image takes the
                    // trial branch in onCreate's handler and parses pref_uptodate_expire.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_up_set", "1").apply();
                }

            }
        });




        // Tries the store app through the market scheme first; if no activity handles it,
        // ActivityNotFoundException is thrown and the https store page opens in a browser instead.
        anchor2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {

                    Intent intent3 = new Intent(Intent.ACTION_VIEW);
                    // FLAG_ACTIVITY_NEW_TASK starts the store in its own task rather than on top
                    // of this app's stack.
                    intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent3.setData(Uri.parse("market://details?id=com.lexi.android"));
                    startActivity(intent3);
                }
                catch (android.content.ActivityNotFoundException anfe)
                {
                    // This fallback call is not wrapped in a try, so it still throws if no app can
                    // view https links.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lexi.android")));
                }


            }
        });

        // Makes the about container visible so the intro button inside it can be reached.
        LinearLayout about=(LinearLayout) myDialog. findViewById(R.id.about);
        about.setVisibility(View.VISIBLE);




        Button anchor7=(Button) myDialog.findViewById(R.id.btn4);
        anchor7.setText("معرفی پایگاه UpToDate");

        // Switches the same dialog to an intro page by loading the layout again, setting the intro
        // texts, and hiding every button except the store button.
        anchor7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                ImageView i= (ImageView) myDialog.findViewById(R.id.dialog_img);

                i.getResources().getIdentifier("access", "mipmap", getPackageName());


                // Loading the layout again discards the views and listeners set up in showdialog1,
                // so each button and label needed on the intro page is found again below.
                myDialog.setContentView(R.layout.custompopup_test);

                TextView anchor1=(TextView) myDialog. findViewById(R.id.txtclose);


                TextView ttitle1=(TextView) myDialog. findViewById(R.id.title);
                ttitle1.setText(PersianDigitConverter.PerisanNumber("معرفی پایگاه UpToDate"));

                anchor1.setText("X");

                TextView description1=(TextView) myDialog. findViewById(R.id.subtitle);
                description1.setText(PersianDigitConverter.PerisanNumber("Up To Date یک منبع اطلاعاتی الکترونیکی است که بر روی وب و در قالب لوح فشرده منتشر می شود و اطلاعات تفصیلی را درباره ی مراقبت از بیمار و موارد بالینی (علائم بالینی، روش های آزمایشگاهی و تشخیص و درمان بیماری ها) ارائه می دهد و برای پزشکان و بیماران کاربرد بسیاری دارد. هر ساله بیش از ۸۰ میلیون مورد مربوط به بیماران توسط گروه های تحقیقاتی Up To Date مورد پژوهش و بررسی قرار می گیرد و اطلاعات آن روزآمد می گردد.  این منبع یک مرجع مبتنی بر شواهد (evidence-based) است که هنگام درمان بیمار، در تصمیم گیری درست به پزشکان کمک می کند. این مرجع ارزشمند که کار نگارش آن را پزشکان برعهده دارند دربردارنده آخرین اطلاعات پزشکی و دارویی است. این اطلاعات طی یک فرآیند بسیار دقیق با همکاری بیش از ۶۵۰۰ پزشک مشهور بین المللی جمع آوری و پس از بازبینی توسط پزشکان و ویراستاران مطرح عرضه می شود.\n" +
                        "\n" +
                        "هدف از عرضه این مرجع دسترسی پزشکان و داروسازان به جدیدترین و معتبرترین اطلاعات پزشکی و دارویی است. با تهیه آپتودیت، این اطلاعات در قالب توصیه هایی مبتنی بر تجربه و مشاهدات، در دسترس پزشکان و داروسازان قرار گیرد. امروزه آپتودیت توسط بیش از ۳٫۵ میلیون پزشک در ۱۸۷ کشور و حدود ۹۰ درصد از مراکز آموزشی پزشکی در آمریکا برای عرضه بهترین خدمات درمانی استفاده می شود. این مرجع پزشکی بیش از ۲۵ سال اعتماد پزشکان و مسئولان بخش سلامت و درمان را به خود جلب کرده است و تاثیر بسیار زیادی در کیفیت درمان بیماران داشته است.\n" +
                        "\n" +
                        "براساس نتایج به دست آمده از بیش از ۸۰ پژوهش استفاده از آپتودیت باعث کاهش زمان بستری بیمار، کم شدن شکایات بیماران و همچنین کاهش مرگ و میر شده است. همچنیناین نتایج  نشان می دهد استفاده از آپتودیت سهم بسزایی در افزایش بهره وری فعالیت های مراکز درمانی از جمله بیمارستان ها و بهبود روند مراقبت از بیمار داشته است. نظرسنجی های انجام شده از کاربران این مرجع پزشکی در سال ۲۰۱۶ نشان می دهد پزشکان در بیش از ۹۴ درصد موارد، پاسخ سوالات خود را در این مجموعه یافته اند. با توجه به این نتایج می توان گفت آپتودیت با بیش از ۳۲ میلیون بازدید در هر ماه، معتبرترین مرجع کمک در تصمیم گیری پزشکی به شمار می آید."));

                TextView description2=(TextView) myDialog. findViewById(R.id.subtitle2);
                description2.setText(PersianDigitConverter.PerisanNumber("تعداد نصب در گوگل پلی: 1,000,000+\n امتیاز در گوگل پلی: 4.5 از 5"));

                // These ids refer to views from the reloaded layout, not to anchor2, anchor3 or
                // anchor7 of the outer method.
                Button anchor8 = (Button) myDialog.findViewById(R.id.btn4);
                Button anchor9 = (Button) myDialog.findViewById(R.id.btn3);
                Button anchor10 = (Button) myDialog.findViewById(R.id.btn1);
                Button anchor11 = (Button) myDialog.findViewById(R.id.btn2);

                anchor10.setText("ورود");
                anchor11.setText("فعالسازی");

                // Hides confirm, activate and intro, so only the store button and the close label
                // remain as actions on the intro page.
                anchor10.setVisibility(View.GONE);
                anchor11.setVisibility(View.GONE);
                anchor8.setVisibility(View.GONE);


                LinearLayout gplay=(LinearLayout) myDialog. findViewById(R.id.gplay);
                gplay.setVisibility(View.VISIBLE);



                anchor9.setText("مشاهده در Google Play");

                // Opens the store page through the same market-then-https fallback used by the
                // outer store button.
                anchor9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        try
                        {

                            Intent intent3 = new Intent(Intent.ACTION_VIEW);
                            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent3.setData(Uri.parse("market://details?id=com.uptodate.android"));
                            startActivity(intent3);
                        }
                        catch (android.content.ActivityNotFoundException anfe)
                        {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.uptodate.android")));
                        }

                    }
                });

                // The close label comes from the reloaded layout; this listener dismisses the
                // shared dialog.
                anchor1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {


                        myDialog.dismiss();
                    }
                });

            }
        });


        // Attached to the label that was made invisible above, so on the first page it cannot be
        // triggered by a tap.
        anchor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                myDialog.dismiss();
            }
        });


        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        myDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        // Shows the dialog after all listeners are in place; if myDialog is already showing, the
        // new content replaces the old in the same window.
        myDialog.show();

    }


    /**
     * Shown while a trial's expiry time is still ahead: the login button opens Search, the
     * activate button opens BuyUp_online, and the store and intro buttons work as in showdialog1.
     */
    public void showdialog2(){


        // Replaces whatever showdialog1 or an earlier call put in the shared dialog, so all views
        // are looked up again.
        myDialog.setContentView(R.layout.custompopup_test);

        TextView anchor=(TextView) myDialog. findViewById(R.id.txtclose);
        // Not cancelable at first; the intro page below switches this to true.
        myDialog.setCancelable(false);

anchor.setVisibility(View.INVISIBLE);
        TextView ttitle=(TextView) myDialog. findViewById(R.id.title);
        ttitle.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته UpToDate"));

        anchor.setText("X");

        TextView description=(TextView) myDialog. findViewById(R.id.subtitle);

        description.setText(PersianDigitConverter.PerisanNumber("دسترسی آزمایشی به UpToDate برای شما همچنان برقرار است."));

        TextView describe1=(TextView) myDialog. findViewById(R.id.subtitle2);


        describe1.setText(PersianDigitConverter.PerisanNumber("در صورت تمایل به استفاده از دسترسی آزمایشی  دکمه ورود را بزنید و در صورت تمایل به فعالسازی دائمی UpToDate برای حساب کاربری خود روی دکمه فعالسازی کلیک نمایید."));

        Button anchor2= (Button) myDialog.findViewById(R.id.btn2);

        // Unlike showdialog1, btn2 here leads to the purchase screen, not to the store.
        Button anchor3= (Button) myDialog.findViewById(R.id.btn1);
        anchor3.setText("ورود");
        anchor2.setText("فعالسازی");


        // Opens Search after the same connectivity check; no preference is written, since the
        // trial flag and expiry already exist when this dialog appears.
        anchor3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = (networkInfo != null && networkInfo.isConnectedOrConnecting());

                if(!isConnected){

                    final Dialog dialog_job = new Dialog(Uptodate.this,R.style.df_dialog);

                    dialog_job.setContentView(R.layout.dialog_no_internet);
                    dialog_job.setCancelable(false);
                    dialog_job.setCanceledOnTouchOutside(false);


                    TextView des=(TextView) dialog_job.findViewById(R.id.spinAndWinReward);

                    des.setText("برای استفاده از UpToDate آنلاین باید ابتدا اینترنت خود را متصل کنید.");
                    View imgJobCancel=dialog_job.findViewById(R.id.btnSpinAndWinRedeem);
                    imgJobCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog_job.dismiss();

                        }
                    });

                    dialog_job.show();
                }
                else {


                    // The Intent uses the activity as its context, while the onCreate handlers use
                    // the application context; both open Search the same way.
                    Toast.makeText(Uptodate.this, PersianDigitConverter.PerisanNumber("شما در حال استفاده از تست 24 ساعته UpToDate هستید!"), Toast.LENGTH_LONG).show();

                    Intent intent = new Intent(Uptodate.this, Search.class);
                    startActivity(intent);

                }

            }
        });




        // Starts BuyUp_online but leaves this activity and the dialog open, unlike onCreate's
        // expired-trial path, which calls finish.
        anchor2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Uptodate.this,BuyUp_online.class);
                startActivity(intent);
            }
        });

        // The store container is made visible here on the first page, while showdialog1 shows it
        // only on the intro page.
        LinearLayout gplay=(LinearLayout) myDialog. findViewById(R.id.gplay);
        gplay.setVisibility(View.VISIBLE);



        // btn3 is the store button in this dialog; showdialog1 hides it on the first page.
        Button anchor4= (Button) myDialog.findViewById(R.id.btn3);

        anchor4.setText("مشاهده در Google Play");

        anchor4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {

                    Intent intent3 = new Intent(Intent.ACTION_VIEW);
                    intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent3.setData(Uri.parse("market://details?id=com.uptodate.android"));
                    startActivity(intent3);
                }
                catch (android.content.ActivityNotFoundException anfe)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.uptodate.android")));
                }


            }
        });

        LinearLayout about=(LinearLayout) myDialog. findViewById(R.id.about);
        about.setVisibility(View.VISIBLE);




        Button anchor7=(Button) myDialog.findViewById(R.id.btn4);
        anchor7.setText("معرفی پایگاه UpToDate");

        // Same in-place intro page as in showdialog1, with the difference that the dialog becomes
        // cancelable.
        anchor7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                ImageView i= (ImageView) myDialog.findViewById(R.id.dialog_img);

                int id=i.getResources().getIdentifier("access", "mipmap", getPackageName());


                // Reloading the layout drops the login and activate listeners, so those buttons
                // are hidden below rather than left without an action.
                myDialog.setContentView(R.layout.custompopup_test);

                TextView anchor1=(TextView) myDialog. findViewById(R.id.txtclose);

                // From here on, back press and outside touches close the dialog as well as the
                // close label.
                myDialog.setCancelable(true);



                TextView ttitle1=(TextView) myDialog. findViewById(R.id.title);
                ttitle1.setText(PersianDigitConverter.PerisanNumber("معرفی پایگاه UpToDate"));

                anchor1.setText("X");

                TextView description1=(TextView) myDialog. findViewById(R.id.subtitle);
                description1.setText(PersianDigitConverter.PerisanNumber("Up To Date یک منبع اطلاعاتی الکترونیکی است که بر روی وب و در قالب لوح فشرده منتشر می شود و اطلاعات تفصیلی را درباره ی مراقبت از بیمار و موارد بالینی (علائم بالینی، روش های آزمایشگاهی و تشخیص و درمان بیماری ها) ارائه می دهد و برای پزشکان و بیماران کاربرد بسیاری دارد. هر ساله بیش از ۸۰ میلیون مورد مربوط به بیماران توسط گروه های تحقیقاتی Up To Date مورد پژوهش و بررسی قرار می گیرد و اطلاعات آن روزآمد می گردد.  این منبع یک مرجع مبتنی بر شواهد (evidence-based) است که هنگام درمان بیمار، در تصمیم گیری درست به پزشکان کمک می کند. این مرجع ارزشمند که کار نگارش آن را پزشکان برعهده دارند دربردارنده آخرین اطلاعات پزشکی و دارویی است. این اطلاعات طی یک فرآیند بسیار دقیق با همکاری بیش از ۶۵۰۰ پزشک مشهور بین المللی جمع آوری و پس از بازبینی توسط پزشکان و ویراستاران مطرح عرضه می شود.\n" +
                        "\n" +
                        "هدف از عرضه این مرجع دسترسی پزشکان و داروسازان به جدیدترین و معتبرترین اطلاعات پزشکی و دارویی است. با تهیه آپتودیت، این اطلاعات در قالب توصیه هایی مبتنی بر تجربه و مشاهدات، در دسترس پزشکان و داروسازان قرار گیرد. امروزه آپتودیت توسط بیش از ۳٫۵ میلیون پزشک در ۱۸۷ کشور و حدود ۹۰ درصد از مراکز آموزشی پزشکی در آمریکا برای عرضه بهترین خدمات درمانی استفاده می شود. این مرجع پزشکی بیش از ۲۵ سال اعتماد پزشکان و مسئولان بخش سلامت و درمان را به خود جلب کرده است و تاثیر بسیار زیادی در کیفیت درمان بیماران داشته است.\n" +
                        "\n" +
                        "براساس نتایج به دست آمده از بیش از ۸۰ پژوهش استفاده از آپتودیت باعث کاهش زمان بستری بیمار، کم شدن شکایات بیماران و همچنین کاهش مرگ و میر شده است. همچنیناین نتایج  نشان می دهد استفاده از آپتودیت سهم بسزایی در افزایش بهره وری فعالیت های مراکز درمانی از جمله بیمارستان ها و بهبود روند مراقبت از بیمار داشته است. نظرسنجی های انجام شده از کاربران این مرجع پزشکی در سال ۲۰۱۶ نشان می دهد پزشکان در بیش از ۹۴ درصد موارد، پاسخ سوالات خود را در این مجموعه یافته اند. با توجه به این نتایج می توان گفت آپتودیت با بیش از ۳۲ میلیون بازدید در هر ماه، معتبرترین مرجع کمک در تصمیم گیری پزشکی به شمار می آید."));

                TextView description2=(TextView) myDialog. findViewById(R.id.subtitle2);
                description2.setText(PersianDigitConverter.PerisanNumber("تعداد نصب در گوگل پلی: 1,000,000+\n امتیاز در گوگل پلی: 4.5 از 5"));

                // Looked up from the reloaded layout; only anchor9, the store button, stays
                // visible.
                Button anchor8 = (Button) myDialog.findViewById(R.id.btn4);
                Button anchor9 = (Button) myDialog.findViewById(R.id.btn3);
                Button anchor10 = (Button) myDialog.findViewById(R.id.btn1);
                Button anchor11 = (Button) myDialog.findViewById(R.id.btn2);

                anchor10.setText("ورود");
                anchor11.setText("فعالسازی");

                anchor10.setVisibility(View.GONE);
                anchor11.setVisibility(View.GONE);
                anchor8.setVisibility(View.GONE);


                LinearLayout gplay=(LinearLayout) myDialog. findViewById(R.id.gplay);
                gplay.setVisibility(View.VISIBLE);



                anchor9.setText("مشاهده در Google Play");

                anchor9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        try
                        {

                            Intent intent3 = new Intent(Intent.ACTION_VIEW);
                            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent3.setData(Uri.parse("market://details?id=com.uptodate.android"));
                            startActivity(intent3);
                        }
                        catch (android.content.ActivityNotFoundException anfe)
                        {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.uptodate.android")));
                        }

                    }
                });

                // Dismisses the shared dialog; a later call to either dialog method rebuilds its
                // content.
                anchor1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {


                        myDialog.dismiss();
                    }
                });

            }
        });


        // Belongs to the first-page label, which is invisible, so tapping cannot fire it until the
        // intro page replaces the content.
        anchor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                myDialog.dismiss();
            }
        });


        // Same transparent background as in showdialog1, needed again because each show call sets
        // up the window without reusing earlier styling.
        myDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        myDialog.show();

    }

    // If system back button clicked
    @Override
    public void onBackPressed() {

        // finish closes this activity without calling super, so the result matches the default
        // back behaviour: the previous screen in the stack is shown.
        finish();

    }

    /**
     * Static, so a single value is shared by every instance and can be read from other classes as
     * Uptodate.currentttime or Uptodate.time.
     */
    public static  long currentttime ;
    public static long time ;


}
