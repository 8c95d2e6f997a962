/*
 * Acts as a menu screen that turns tile taps and search queries into work for other screens, and
 * gates that use behind a local 24-hour trial. Each tile writes a relative path into the static
 * end_neuro and starts Accessneuro_other. A confirmed search writes the static srch and starts
 * Accessneuro_main. The intents carry no extras, so both values travel only through those static
 * fields. onCreate records a trial expiry on first run and then calls preview(). preview() reads a
 * status flag and the stored expiry, then picks a connectivity check, a redirect to
 * BuyAccessNeuro, or one of two popups built on the shared myDialog.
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

/**
 * Keeps no trial state of its own: the trial flags live in SharedPreferences and survive restarts,
 * while the static fields below outlive any single instance of the screen.
 */
public class AccessNeuro extends Activity {
    /**
     * Scratch values for the first-run expiry. time is one day in milliseconds (1000*60*60*24 =
     * 86,400,000, small enough for int arithmetic before widening to long), and currentttime is
     * the clock reading it is added to. Being static, they keep the last values any instance
     * wrote.
     */
    public static long currentttime,time;
    /**
     * end_neuro holds the path chosen by the last tile tap and srch the last confirmed query. Each
     * is written just before the matching activity starts, so a reader sees whatever was set most
     * recently, or null if nothing has been chosen since the process started.
     */
    public static String end_neuro, srch;
    /**
     * One Dialog shared by showdialog1 and showdialog2. Each call, and each about-button tap,
     * replaces its content view, so any view reference taken before a setContentView points at a
     * discarded layout.
     */
    Dialog myDialog;
    boolean intenthappen = false;
    /**
     * Assigned in preview() to whichever named preferences file is being checked, so it holds the
     * last one opened.
     */
    private SharedPreferences sp;
    /**
     * Kept as a field so onActivityResult can hand voice results back to the same view the
     * delegate was attached to.
     */
    public PersistentSearchView persistentSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accessneuro);
        // Created before preview() runs at the end of onCreate, because showdialog1 and
        // showdialog2 call setContentView on it and need it non-null.
        myDialog = new Dialog(this);

        //-------------------------------Firsttime Shared Preferences Start------------------------------
        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_aceesneuro_first", "Some default value").equals("1")) {
            // First-run block: it runs while pref_aceesneuro_first is anything but "1", including
            // when the key is absent and the default text comes back. It stamps the trial end one
            // day ahead. Example: with the clock at 5,000 ms, the stored expiry is the string
            // "86405000".
            time = 1000 * 60 * 60 * 24;
            currentttime = System.currentTimeMillis();
            // The expiry is kept as a decimal string, not a long, so preview() must parse it back
            // with Long.parseLong.
            String temp1 = String.valueOf(currentttime + time);

            // Each apply() writes one key asynchronously in its own edit. Setting
            // pref_aceesneuro_set here sends a fresh install to the expiry check in preview()
            // rather than to the trial offer in showdialog1.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceesneuro_expire", temp1).apply();
            // Marking first run as done stops later launches from pushing the expiry forward
            // again.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceesneuro_first", "1").apply();
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceesneuro_set", "1").apply();
        }
        //-------------------------------Firsttime Shared Preferences End------------------------------

        //-------------------------------Subscription Text Start------------------------------
        TextView copyright = (TextView) findViewById(R.id.copyright);
        // Shows the text stored under pref_uptodate_sub, or an empty line when the key is absent.
        copyright.setText(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_uptodate_sub", ""));
        //-------------------------------Subscription Text End------------------------------


        //-------------------------------Intent to Accessneuro_other: books Start------------------------------
        ImageView mFerdows1 = (ImageView) findViewById(R.id.books);
        // Every tile listener below follows one pattern: write the path into end_neuro, then start
        // Accessneuro_other. The write has to come first, because the intent carries no extras and
        // the static field is the only carrier of the path.
        mFerdows1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path starts with a slash and has no host, so it is relative; the query
                // string selects the library list view of the books page.
                end_neuro = "/books.aspx?view=library&list=true";
                Intent intent = new Intent(AccessNeuro.this, Accessneuro_other.class);
                startActivity(intent);

            }
        });
        //-------------------------------Intent to Accessneuro_other: books End------------------------------

        //-------------------------------Intent to Accessneuro_other: 2mm Start------------------------------
        ImageView mFerdows2 = (ImageView) findViewById(R.id.quick);
        mFerdows2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view id quick opens the 2mm view of the same books page that the books tile
                // uses.
                end_neuro = "/books.aspx?view=2mm";
                Intent intent = new Intent(AccessNeuro.this, Accessneuro_other.class);
                startActivity(intent);
            }
        });
        //-------------------------------Intent to Accessneuro_other: 2mm End------------------------------

        //-------------------------------Intent to Accessneuro_other: clerkship Start------------------------------
        ImageView mFerdows3 = (ImageView) findViewById(R.id.infograph);
        // The view id infograph is paired with the clerkship path; ids and paths are matched only
        // by this code, not by their names.
        mFerdows3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_neuro = "/clerkship.aspx";
                Intent intent = new Intent(AccessNeuro.this, Accessneuro_other.class);
                startActivity(intent);
            }
        });
        //-------------------------------Intent to Accessneuro_other: clerkship End------------------------------

        //-------------------------------Intent to Accessneuro_other: drugs Start------------------------------
        ImageView mFerdows4 = (ImageView) findViewById(R.id.drugs);
        // The drugs tile and the path share a name; the later tiles do not.
        mFerdows4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_neuro = "/drugs.aspx";
                Intent intent = new Intent(AccessNeuro.this, Accessneuro_other.class);
                startActivity(intent);
            }
        });
        //-------------------------------Intent to Accessneuro_other: drugs End------------------------------

        //-------------------------------Intent to Accessneuro_other: multimedia Start------------------------------
        ImageView mFerdows5 = (ImageView) findViewById(R.id.multimedia);
        // The multimedia tile opens the multimedia page.
        mFerdows5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_neuro = "/multimedia.aspx";
                Intent intent = new Intent(AccessNeuro.this, Accessneuro_other.class);
                startActivity(intent);
            }
        });
        //-------------------------------Intent to Accessneuro_other: multimedia End------------------------------

        //-------------------------------Intent to Accessneuro_other: cases Start------------------------------
        ImageView mFerdows6 = (ImageView) findViewById(R.id.study);
        // The view id study opens the cases path.
        mFerdows6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_neuro = "/cases.aspx";
                Intent intent = new Intent(AccessNeuro.this, Accessneuro_other.class);
                startActivity(intent);
            }
        });
        //-------------------------------Intent to Accessneuro_other: cases End------------------------------

        //-------------------------------Intent to Accessneuro_other: patient handouts Start------------------------------
        ImageView mFerdows7 = (ImageView) findViewById(R.id.education);
        // The view id education opens the patient handout path.
        mFerdows7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_neuro = "/patientEdHandouts.aspx";
                Intent intent = new Intent(AccessNeuro.this, Accessneuro_other.class);
                startActivity(intent);
            }
        });
        //-------------------------------Intent to Accessneuro_other: patient handouts End------------------------------

        //-------------------------------Intent to Accessneuro_other: Q&A Start------------------------------
        ImageView mFerdows8 = (ImageView) findViewById(R.id.hospital);
        // The view id hospital opens the Q&A path.
        mFerdows8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_neuro = "/qa.aspx";
                Intent intent = new Intent(AccessNeuro.this, Accessneuro_other.class);
                startActivity(intent);
            }
        });
        //-------------------------------Intent to Accessneuro_other: Q&A End------------------------------

        //-------------------------------Exit Button Start------------------------------
        ImageView mFerdows9 = (ImageView) findViewById(R.id.exit);
        // Asks for confirmation before leaving the account. The dialog is cancelable, so back or a
        // tap outside closes it just as NO does.
        mFerdows9.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             AlertDialog.Builder builder = new AlertDialog.Builder(AccessNeuro.this);
                                             builder.setTitle("");
                                             builder.setMessage("Are you sure you want to exit your account?").setCancelable(true).setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                                 @Override
                                                 public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                                 }
                                             }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                                 @Override
                                                 public void onClick(DialogInterface dialogInterface, int i) {
                                                     // NO only dismisses the dialog and leaves the screen
                                                     // as it was.
                                                     dialogInterface.dismiss();
                                                 }
                                             });
                                             // The dialog is built and shown before its buttons
                                             // are styled.
                                             AlertDialog alertDialog = builder.create();
                                             alertDialog.show();

                                             // getButton returns the buttons only after the dialog
                                             // has been shown, so the colouring must follow
                                             // show(); called earlier, it would return null.
                                             alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                                             alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
                                         }
                                     }
        );
        //-------------------------------Exit Button End------------------------------

        //-------------------------------Search View Start------------------------------
        persistentSearchView = (PersistentSearchView) findViewById(R.id.persistentSearchView);
        // Placeholder shown in the empty search box.
        persistentSearchView.setQueryInputHint("Search AccessNeurology");


        persistentSearchView.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        persistentSearchView.setOnClearInputBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });



        // The delegate starts speech recognition from this activity. Its result comes back through
        // onActivityResult, which forwards it to persistentSearchView.
        persistentSearchView.setVoiceRecognitionDelegate(new VoiceRecognitionDelegate(this));



        persistentSearchView.setOnSearchConfirmedListener(new OnSearchConfirmedListener() {
            @Override
            public void onSearchConfirmed(PersistentSearchView searchView, String query) {
                // A confirmed query, typed or spoken, is parked in srch before Accessneuro_main
                // starts. As with the tiles, the intent itself carries nothing.
                srch = query;
                Intent intent = new Intent(AccessNeuro.this, Accessneuro_main.class);
                startActivity(intent);
            }
        });

        // Passing false keeps the suggestion list enabled; no suggestion items are set on the view
        // here.
        persistentSearchView.setSuggestionsDisabled(false);
        //-------------------------------Search View End------------------------------

        //-------------------------------Main Shared Preferences Start------------------------------
        preview();
        //-------------------------------Main Shared Preferences End------------------------------
    }

    //TrialOnStudy------------------------------------------

    public void preview() {
        // Decides what the user may do on entry; mode 0 opens the file privately. A status of 1 in
        // this file skips the trial entirely and only requires a network. Otherwise the default
        // preferences decide. If the trial is set and unexpired, showdialog2 is shown. If it is
        // set and expired, a status is read again and the user either needs a network or is sent
        // to BuyAccessNeuro. If it is not set, showdialog1 is shown.
        sp = getApplicationContext().getSharedPreferences("userpaccessneuro", 0);
        // An absent key reads as 0, so a user with no stored status takes the trial branch.
        int status = sp.getInt("status", 0);
        if (status == 1) {
            // A null active network means no connection. isConnectedOrConnecting also accepts a
            // network that is still connecting, so a link in the middle of setup passes the check.
            ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNet = conMgr.getActiveNetworkInfo();
            boolean isConnected = activeNet != null
                    && activeNet.isConnectedOrConnecting();
            if (!isConnected) {

                // Offline, a blocking dialog covers the screen. Its only button dismisses it and
                // starts AccessNeuro again, whose onCreate runs the checks once more.
                final Dialog dialog = new Dialog((AccessNeuro.this), R.style.df_dialog);
                dialog.setContentView(R.layout.dialog_no_internet);
                // Both calls are needed: setCancelable(false) blocks the back key, and
                // setCanceledOnTouchOutside(false) blocks taps outside the dialog.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                final TextView spinAndWinReward = (TextView) dialog.findViewById(R.id.spinAndWinReward);
                // A Persian prompt asking the user to connect to the internet.
                spinAndWinReward.setText("برای استفاده از AccessPediatrics باید ابتدا اینترنت خود را متصل کنید.");

                dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(getApplicationContext(), AccessNeuro.class);
                        startActivity(intent);

                    }
                });

                dialog.show();
            }
        } else {

            // Trial path. pref_aceesneuro_set is "1" once a trial has been granted, either by the
            // first-run block or by confirming in showdialog1.
            if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_aceesneuro_set", "Some default value").equals("1")) {
                // Precondition: while the set flag is "1", the expiry key must hold digits, since
                // Long.parseLong below cannot parse the default text. The first-run block writes
                // both keys together.
                String temp02 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_aceesneuro_expire", "Some default value");
                long temp1 = System.currentTimeMillis();
                // The trial counts as expired once the stored time is at or before now. Example:
                // stored 86405000 with the clock at 86405000 is expired; at 86404999 the trial
                // still runs and showdialog2 is shown.
                if (Long.parseLong(temp02) <= temp1) {
                    // After expiry the status is read again, from the file named on this line,
                    // again with 0 when the key is absent.
                    sp = getApplicationContext().getSharedPreferences("userpaceesneuro", 0);
                    int status1 = sp.getInt("status", 0);
                    if (status1 == 1) {
                        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNet = conMgr.getActiveNetworkInfo();
                        boolean isConnected = activeNet != null
                                && activeNet.isConnectedOrConnecting();
                        if (!isConnected) {

                            // The same blocking offline dialog as above, except that its button
                            // only dismisses it and does not start the screen again.
                            final Dialog dialog = new Dialog((AccessNeuro.this), R.style.df_dialog);
                            dialog.setContentView(R.layout.dialog_no_internet);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);

                            final TextView spinAndWinReward = (TextView) dialog.findViewById(R.id.spinAndWinReward);
                            spinAndWinReward.setText("برای استفاده از AccessPediatrics باید ابتدا اینترنت خود را متصل کنید.");

                            dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        }
                    } else {
                        // Without a status of 1, the user goes to BuyAccessNeuro and this screen
                        // finishes, so back from the purchase screen does not land here.
                        Intent intentmore = new Intent(getApplicationContext(), BuyAccessNeuro.class);
                        startActivity(intentmore);
                        finish();
                    }
                } else {
                    // Trial still running: remind the user and offer entry or activation.
                    showdialog2();
                }
            }else{
                // No trial granted yet, so offer one.
                showdialog1();
            }
        }
    }
    //TrialOnStudy End------------------------------------------

    public void showdialog1(){
        // Offers the one-day trial. Inflating the layout afresh discards views and listeners left
        // on myDialog by an earlier popup. The close label is hidden and the dialog is
        // non-cancelable, so the user leaves only through a button.
        myDialog.setContentView(R.layout.custompopup_test);
        final TextView mTextClose = (TextView)  myDialog.findViewById(R.id.txtclose);
        myDialog.setCancelable(false);
        // INVISIBLE hides the close label but keeps its space in the layout, unlike GONE. A hidden
        // view also takes no taps, so its listener further down cannot fire on this page.
        mTextClose.setVisibility(View.INVISIBLE);

        final TextView mTextTile = (TextView)  myDialog.findViewById(R.id.title);
        // Every user-facing string in these popups passes through
        // PersianDigitConverter.PerisanNumber before it is shown.
        mTextTile.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته AccessMedicine"));
        mTextClose.setText("X");

        final TextView mTextTile1 = (TextView)  myDialog.findViewById(R.id.subtitle);
        mTextTile1.setText(PersianDigitConverter.PerisanNumber("با زدن روی دکمه تایید می توانید جهت تست به مدت 24 ساعت به AccessMedicine دسترسی داشته باشید. "));

        final TextView mTextTile2 = (TextView)  myDialog.findViewById(R.id.subtitle2);
        mTextTile2.setText(PersianDigitConverter.PerisanNumber("این دسترسی همواره از طریق اتصال مستقیم به سرور های سایت AccessMedicine فراهم می گردد!"));

        // On this page btn2 becomes the store link and btn1 the confirm button; btn3 is removed
        // with GONE so it takes no space.
        Button myButton2 = (Button)  myDialog.findViewById(R.id.btn2);

        Button myButton1 = (Button)  myDialog.findViewById(R.id.btn1);
        myButton1.setText("تایید");

        Button myButton3 = (Button)  myDialog.findViewById(R.id.btn3);
        myButton3.setVisibility(View.GONE);

        myButton2.setText("مشاهده در Google Play");
        //AccessMedicine txt End-------------------------------------------------------------------------

        //AccessMedicine button Start----------------------------------------------------------------------
        myButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming grants the trial only when online. Offline, it shows the blocking
                // dialog whose button starts AccessNeuro again. Online, it shows a toast, sets the
                // trial flag and closes the popup.
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNet = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNet != null
                        && activeNet.isConnectedOrConnecting();
                if (!isConnected) {

                    final Dialog dialog = new Dialog(
                            (AccessNeuro.this), R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    final TextView spinAndWinReward = (TextView) dialog.findViewById(R.id.spinAndWinReward);
                    spinAndWinReward.setText("برای استفاده از AccessMedicine باید ابتدا اینترنت خود را متصل کنید.");

                    dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(AccessNeuro.this.getApplicationContext(), AccessNeuro.class);
                            startActivity(intent);

                        }
                    });

                    dialog.show();
                } else {
                    Toast.makeText(AccessNeuro.this, PersianDigitConverter.PerisanNumber("تست 24 ساعته AccessMedicine برای شما فعال شد!"), Toast.LENGTH_LONG).show();
                    // Only the set flag is written here. The expiry that preview() compares stays
                    // whatever the first-run block stored, so confirming does not open a new
                    // 24-hour window.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceesneuro_set", "1").apply();
                    myDialog.dismiss();
                }
            }
        });
        //AccessMedicine button End------------------------------------------------------------------------

        //Google Play Start-------------------------------------------------------------------------
        LinearLayout layout1=(LinearLayout)  myDialog.findViewById(R.id.gplay);
        // Shows the container that holds the store button.
        layout1.setVisibility(View.VISIBLE);
        myButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tries a store app first through a market: URI, started in its own task by
                // FLAG_ACTIVITY_NEW_TASK. If no app handles that scheme, startActivity throws
                // ActivityNotFoundException and the catch opens the same listing through the https
                // URL.
                try {
                    Intent intentlogin = new Intent(Intent.ACTION_VIEW);
                    intentlogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentlogin.setData(Uri.parse("market://details?id=" + "com.unbound.android.ubam"));
                    startActivity(intentlogin);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.unbound.android.ubam")));
                }
            }
        });
        //Google Play End-------------------------------------------------------------------------

        //AccessPediatrics txt Start-------------------------------------------------------------------------
        LinearLayout layout2=(LinearLayout)  myDialog.findViewById(R.id.about);
        // Shows the about section, whose btn4 swaps the popup to a description page.
        layout2.setVisibility(View.VISIBLE);
        final Button myButton4 = (Button)  myDialog.findViewById(R.id.btn4);
        myButton4.setText("معرفی پایگاه AccessPediatrics");

        myButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImageView) myDialog.findViewById(R.id.dialog_img)).getResources().getIdentifier("access", "mipmap" , getPackageName());
                // Re-inflating the same layout replaces the whole content, so every view used
                // afterwards is looked up again. The outer mTextClose and buttons now refer to
                // detached views.
                myDialog.setContentView(R.layout.custompopup_test);

                // A new local that shadows the outer mTextClose. This handler does not hide it, so
                // it shows as the layout defines it.
                final TextView mTextClose = (TextView)  myDialog.findViewById(R.id.txtclose);
                final TextView mTextTile = (TextView)  myDialog.findViewById(R.id.title);
                mTextTile.setText(PersianDigitConverter.PerisanNumber("معرفی پایگاه AccessPediatrics"));

                mTextClose.setText("X");

                final TextView mTextTile1 = (TextView)  myDialog.findViewById(R.id.subtitle);
                // Long Persian description of the database, shown in the subtitle.
                mTextTile1.setText(PersianDigitConverter.PerisanNumber("پایگاه اطلاعاتی اکسس مدیسن یک پایگاه پزشکی آنلاین است که دارای برجسته ترین تحقیقات علمی در زمینه علوم پزشکی است. این پایگاه پزشکی علاوه بر مقاله ها دارای کتب پزشکی، ویدئوها و تصاویر نیز بوده و به نوعی یک پایگاه چندرسانه ای است. این پایگاه یکی از چندین پایگاه پزشکی زیرمجموعه مک گراهیل است که یک منبع معتبر در زمینه علوم پزشکی به شمار می آید. این پایگاه شامل تعداد بسیار زیادی از تصاویر، فیلم های آموزشی، پرونده های پزشکی و پرونده های مراقبتی و همچنین کتب پزشکی بوده که یکی از اصلی ترین مرجع های آنلاین علوم پزشکی به شمار می آید."));
                final TextView mTextTile2 = (TextView)  myDialog.findViewById(R.id.subtitle2);
                mTextTile2.setText(PersianDigitConverter.PerisanNumber("تعداد نصب در گوگل پلی: +۱۰٬۰۰۰\n امتیاز در گوگل پلی: 4.6 از 5"));

                // The local names do not match the ids: myButton2 and myButton5 both refer to
                // btn1, and myButton1 refers to btn2. Hiding btn1, btn2 and btn4 leaves btn3 as
                // the only button on the about page.
                Button myButton4 = (Button)  myDialog.findViewById(R.id.btn4);
                Button myButton3 = (Button)  myDialog.findViewById(R.id.btn3);
                Button myButton2 = (Button)  myDialog.findViewById(R.id.btn1);

                Button myButton1 = (Button)  myDialog.findViewById(R.id.btn2);

                Button myButton5 = (Button)  myDialog.findViewById(R.id.btn1);
                myButton2.setText("ورود");
                myButton1.setText("فعالسازی");
                myButton2.setVisibility(View.GONE);
                myButton1.setVisibility(View.GONE);
                myButton4.setVisibility(View.GONE);


                //Google Play Start-------------------------------------------------------------------------
                LinearLayout layout1=(LinearLayout)  myDialog.findViewById(R.id.gplay);
                layout1.setVisibility(View.VISIBLE);
                myButton3.setText("مشاهده در Google Play");
                // btn3 repeats the store link, with the same market-then-https fallback, so the
                // about page keeps a way to the listing.
                myButton3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            Intent intentlogin = new Intent(Intent.ACTION_VIEW);
                            intentlogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intentlogin.setData(Uri.parse("market://details?id=" + "com.unbound.android.ubam"));
                            startActivity(intentlogin);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.unbound.android.ubam")));
                        }
                    }
                });
                //Google Play End-------------------------------------------------------------------------

                mTextClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
            }
        });
        //AccessPediatrics txt End---------------------------------------------------------------------------

        mTextClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        // A transparent window background lets the layout's own background show without the
        // default dialog frame.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }

    /**
     * Tells the user the trial is still running. It uses the same layout and non-cancelable setup
     * as showdialog1. btn1 enters after an online check, btn2 opens BuyAccessNeuro, btn3 opens the
     * store listing and btn4 swaps to the about page.
     */
    public void showdialog2(){

        myDialog.setContentView(R.layout.custompopup_test);
        final TextView mTextClose = (TextView)  myDialog.findViewById(R.id.txtclose);
        myDialog.setCancelable(false);
        mTextClose.setVisibility(View.INVISIBLE);

        final TextView mTextTile = (TextView)  myDialog.findViewById(R.id.title);
        // The title matches the offer page; only the subtitles and buttons differ.
        mTextTile.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته AccessMedicine"));
        mTextClose.setText("X");

        final TextView mTextTile1 = (TextView)  myDialog.findViewById(R.id.subtitle);
        mTextTile1.setText(PersianDigitConverter.PerisanNumber("دسترسی آزمایشی به AccessMedicine برای شما همچنان برقرار است."));
        final TextView mTextTile2 = (TextView)  myDialog.findViewById(R.id.subtitle2);
        mTextTile2.setText(PersianDigitConverter.PerisanNumber("در صورت تمایل به استفاده از دسترسی آزمایشی  دکمه ورود را بزنید و در صورت تمایل به فعالسازی دائمی AccessMedicine برای حساب کاربری خود روی دکمه فعالسازی کلیک نمایید."));

        Button myButton2 = (Button)  myDialog.findViewById(R.id.btn2);
        Button myButton1 = (Button)  myDialog.findViewById(R.id.btn1);
        myButton1.setText("ورود");
        myButton2.setText("فعالسازی");

        myButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering needs a network, judged by the same isConnectedOrConnecting test as
                // preview().
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNet = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNet != null
                        && activeNet.isConnectedOrConnecting();
                if (!isConnected) {

                    // Offline, this dialog only dismisses itself. The popup underneath stays open,
                    // so the user can tap btn1 again once connected.
                    final Dialog dialog = new Dialog(
                            (AccessNeuro.this), R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    final TextView spinAndWinReward = (TextView) dialog.findViewById(R.id.spinAndWinReward);
                    spinAndWinReward.setText("برای استفاده از AccessMedicine باید ابتدا اینترنت خود را متصل کنید.");

                    dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                } else {
                    // Online, entering only shows a toast and closes the popup; the screen beneath
                    // it is already built, and no preference changes.
                    Toast.makeText(AccessNeuro.this, PersianDigitConverter.PerisanNumber("شما در حال استفاده از تست 24 ساعته AccessMedicine هستید!"), Toast.LENGTH_LONG).show();
                    myDialog.dismiss();
                }
            }
        });
        //AccessMedicine button End------------------------------------------------------------------------

        //Activation Start
        myButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so back from the purchase screen returns here with
                // the popup still showing.
                Intent intentmore = new Intent(AccessNeuro.this, BuyAccessNeuro.class);
                startActivity(intentmore);
            }
        });
        //Activation End------------------------------------------------------------------------

        //Google Play Start-------------------------------------------------------------------------
        LinearLayout layout1=(LinearLayout)  myDialog.findViewById(R.id.gplay);
        // Shows the store section. Here btn3 carries the store link, because btn2 is taken by
        // activation.
        layout1.setVisibility(View.VISIBLE);
        Button myButton3 = (Button)  myDialog.findViewById(R.id.btn3);
        myButton3.setText("مشاهده در Google Play");
        myButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent intentlogin = new Intent(Intent.ACTION_VIEW);
                    intentlogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentlogin.setData(Uri.parse("market://details?id=" + "com.unbound.android.ubam"));
                    startActivity(intentlogin);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.unbound.android.ubam")));
                }
            }
        });
        //Google Play End-------------------------------------------------------------------------

        //AccessPediatrics txt Start-------------------------------------------------------------------------
        LinearLayout layout2=(LinearLayout)  myDialog.findViewById(R.id.about);
        layout2.setVisibility(View.VISIBLE);
        final Button myButton4 = (Button)  myDialog.findViewById(R.id.btn4);
        myButton4.setText("معرفی پایگاه AccessPediatrics");

        myButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageView firstSerImg = (ImageView) myDialog.findViewById(R.id.dialog_img);
                firstSerImg.setImageResource(R.mipmap.access);
                myDialog.setContentView(R.layout.custompopup_test);
                final TextView mTextClose = (TextView) myDialog.findViewById(R.id.txtclose);
                // Unlike the page it replaces, the about page reached from here is cancelable, so
                // back also closes it.
                myDialog.setCancelable(true);


                final TextView mTextTile = (TextView) myDialog.findViewById(R.id.title);
                mTextTile.setText(PersianDigitConverter.PerisanNumber("معرفی پایگاه AccessPediatrics"));

                mTextClose.setText("X");

                final TextView mTextTile1 = (TextView) myDialog.findViewById(R.id.subtitle);
                mTextTile1.setText(PersianDigitConverter.PerisanNumber("پایگاه اطلاعاتی اکسس مدیسن یک پایگاه پزشکی آنلاین است که دارای برجسته ترین تحقیقات علمی در زمینه علوم پزشکی است. این پایگاه پزشکی علاوه بر مقاله ها دارای کتب پزشکی، ویدئوها و تصاویر نیز بوده و به نوعی یک پایگاه چندرسانه ای است. این پایگاه یکی از چندین پایگاه پزشکی زیرمجموعه مک گراهیل است که یک منبع معتبر در زمینه علوم پزشکی به شمار می آید. این پایگاه شامل تعداد بسیار زیادی از تصاویر، فیلم های آموزشی، پرونده های پزشکی و پرونده های مراقبتی و همچنین کتب پزشکی بوده که یکی از اصلی ترین مرجع های آنلاین علوم پزشکی به شمار می آید."));
                final TextView mTextTile2 = (TextView) myDialog.findViewById(R.id.subtitle2);
                // Only the install-count line is shown, while the about page opened from
                // showdialog1 adds a rating line.
                mTextTile2.setText(PersianDigitConverter.PerisanNumber("تعداد نصب در گوگل پلی: +۱۰٬۰۰۰"));

                Button myButton4 = (Button) myDialog.findViewById(R.id.btn4);
                Button myButton3 = (Button) myDialog.findViewById(R.id.btn3);
                // As in showdialog1, myButton2 and myButton5 refer to btn1 and myButton1 refers to
                // btn2; hiding btn1, btn2 and btn4 leaves only btn3.
                Button myButton2 = (Button) myDialog.findViewById(R.id.btn1);

                Button myButton1 = (Button) myDialog.findViewById(R.id.btn2);

                Button myButton5 = (Button) myDialog.findViewById(R.id.btn1);
                myButton2.setText("ورود");
                myButton1.setText("فعالسازی");
                myButton2.setVisibility(View.GONE);
                myButton1.setVisibility(View.GONE);
                myButton4.setVisibility(View.GONE);


                //Google Play Start-------------------------------------------------------------------------
                LinearLayout layout1 = (LinearLayout) myDialog.findViewById(R.id.gplay);
                layout1.setVisibility(View.VISIBLE);
                myButton3.setText("مشاهده در Google Play");
                // The store link on the about page uses the same market-then-https fallback as the
                // other store buttons.
                myButton3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            Intent intentlogin = new Intent(Intent.ACTION_VIEW);
                            intentlogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intentlogin.setData(Uri.parse("market://details?id=" + "com.unbound.android.ubam"));
                            startActivity(intentlogin);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.unbound.android.ubam")));
                        }
                    }
                });
                //Google Play End-------------------------------------------------------------------------

                mTextClose.setOnClickListener(new View.OnClickListener() {
                    // Closing from the about page dismisses myDialog itself; the next popup
                    // inflates a fresh layout anyway.
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
            }
        });
        //AccessPediatrics txt End---------------------------------------------------------------------------

        mTextClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tied to the invisible close label of this page, so it only matters if the label
                // is made visible.
                myDialog.dismiss();
            }
        });

        // The same transparent background as showdialog1, so both popups look alike.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes every result, whatever its request code, to
        // VoiceRecognitionDelegate.handleResult, the counterpart of the delegate set in onCreate.
        VoiceRecognitionDelegate.handleResult(persistentSearchView, requestCode, resultCode, data);
    }
    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen. It starts Activity_access and finishes this
        // one, so AccessNeuro leaves the back stack.
        Intent intent = new Intent(AccessNeuro.this, Activity_access.class);
        startActivity(intent);
        finish();
    }
}
