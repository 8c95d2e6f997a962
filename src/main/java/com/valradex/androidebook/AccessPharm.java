/*
 * Shows a menu screen whose image buttons each open a section screen and whose search bar opens a
 * search screen, passing the chosen path or query through static fields, since the intents carry
 * no extras. On its first run, onCreate stores a trial flag and an expiry time 24 hours ahead in
 * default shared preferences, then calls preview. preview reads a status flag, the trial flag and
 * the expiry time, and then does one of four things: checks connectivity, sends the user to the
 * purchase screen, or opens one of the two trial dialogs built on the shared myDialog. Each trial
 * dialog rebuilds myDialog's content in place when its about button is tapped, so the controls are
 * looked up and bound again after each setContentView. Back navigation goes to Activity_access and
 * finishes this screen.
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

public class AccessPharm extends Activity {
    /**
     * Kept as a field so onActivityResult can hand voice recognition results back to the same
     * search view.
     */
    public PersistentSearchView persistentSearchView;
    /**
     * Written just before each startActivity call in this class and overwritten by the next tap or
     * search. The intents carry no extras, so these static values are the only place this class
     * leaves the section path and the confirmed query.
     */
    public static String srch,end_pharm;
    /**
     * Working values for the trial expiry: time holds the trial length in milliseconds and
     * currentttime the clock reading at storage. Both are assigned only inside the first-run block
     * of onCreate.
     */
    public static long time, currentttime;
    /**
     * Refers to whichever status preferences file preview read last; preview reassigns it on each
     * call.
     */
    private SharedPreferences sp;
    /**
     * One dialog shared by showdialog1 and showdialog2. Each setContentView replaces its views, so
     * a view found before a content change is not part of the dialog afterwards.
     */
    Dialog myDialog;
     boolean intenthappen=false;


/**
 * Order matters here: myDialog must exist before preview can fill it, and the first-run block must
 * write the trial keys before preview reads them at the end.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);

this.setContentView(R.layout.accesspharm);

myDialog = new Dialog(this);

// A missing first-run key returns the fallback text, which is not "1", so this block runs on the
// first launch and is skipped once the marker below is saved.
if (!(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_aceespharm_first", "Some default value").equals("1"))) {
    // Setting the trial flag here steers preview into the expiry branch instead of showdialog1.
    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceespharm_set", "1").apply();
    // 86,400,000 ms is 24 × 60 × 60 × 1000, one day.
    time = (long)86400000;
    currentttime = System.currentTimeMillis();
    // The expiry is stored as decimal text. For example, a clock reading of 1,000,000 ms gives
    // "87400000", which preview later parses back with Long.parseLong.
    String currentTime = String.valueOf(currentttime + time);
    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceespharm_expire", currentTime).apply();
    // apply writes to disk asynchronously, but later reads in this process already see the new
    // values, so preview at the end of onCreate finds all three keys.
    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceespharm_first","1").apply();

}


// An absent subscription key yields an empty string, which leaves the footer label blank.
String subscription=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_uptodate_sub","");
TextView sub=(TextView)this.findViewById(R.id.copyright);
sub.setText(subscription);


ImageView b1 = (ImageView) this.findViewById(R.id.books);
b1.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
 // Only a relative path is stored; the section screen is launched with a bare intent.
 end_pharm="/books.aspx?view=library&list=true";
    Intent intent=new Intent(AccessPharm.this,Accesspharm_other.class);
    startActivity(intent);

}
});

ImageView q = (ImageView) this.findViewById(R.id.quick);
q.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        end_pharm="/herbsandsupplements.aspx";
        Intent intent=new Intent(AccessPharm.this,Accesspharm_other.class);
        startActivity(intent);

    }
});

ImageView b2 = (ImageView) this.findViewById(R.id.infograph);
b2.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        end_pharm="/patientEdHandouts.aspx";
        Intent intent=new Intent(AccessPharm.this,Accesspharm_other.class);
        startActivity(intent);

    }
});


ImageView b3 = (ImageView) this.findViewById(R.id.drugs);
b3.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        end_pharm="/drugs.aspx";
        Intent intent=new Intent(AccessPharm.this,Accesspharm_other.class);
        startActivity(intent);


    }
});

ImageView b4 = (ImageView) this.findViewById(R.id.multimedia);
b4.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        end_pharm="/multimedia.aspx";
        Intent intent=new Intent(AccessPharm.this,Accesspharm_other.class);
        startActivity(intent);

    }
});

ImageView b5 = (ImageView) this.findViewById(R.id.study);
b5.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        end_pharm="/cases.aspx";
        Intent intent=new Intent(AccessPharm.this,Accesspharm_other.class);
        startActivity(intent);

    }
});

ImageView b6 = (ImageView) this.findViewById(R.id.education);
b6.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        end_pharm="/qa.aspx";
        Intent intent=new Intent(AccessPharm.this,Accesspharm_other.class);
        startActivity(intent);

    }
});

ImageView b7 = (ImageView) this.findViewById(R.id.hospital);
b7.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        end_pharm="/qa.aspx";
        Intent intent=new Intent(AccessPharm.this,Accesspharm_other.class);
        startActivity(intent);

    }
});


ImageView b8 = (ImageView) this.findViewById(R.id.exit);
b8.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // Asks for confirmation before leaving the account. NO dismisses the dialog explicitly,
        // and the YES handler has an empty body.
        AlertDialog.Builder alert = new AlertDialog.Builder(com.valradex.androidebook.AccessPharm.this);

        alert.setTitle("")
                .setMessage("Are you sure you want to exit your account?")
                .setCancelable(true)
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
        AlertDialog b = alert.create();
        b.show();
        // getButton returns the dialog's buttons only after the dialog has been created and shown,
        // so the colouring has to follow show().
        b.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
        b.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

    }
});





persistentSearchView = (PersistentSearchView) this.findViewById(R.id.persistentSearchView);
// Hint text shown while the search input is empty.
persistentSearchView.setQueryInputHint("Search AccessPharmacology");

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


// Lets the search bar start speech input. The recognised text comes back through onActivityResult.
persistentSearchView.setVoiceRecognitionDelegate(new VoiceRecognitionDelegate(this));

persistentSearchView.setOnSearchConfirmedListener(new OnSearchConfirmedListener() {
    @Override
    public void onSearchConfirmed(PersistentSearchView searchView, String query) {
        // The query is stored statically before the search screen is started, because the intent
        // carries no extras.
        srch = query;
        Intent intent=new Intent(AccessPharm.this, Accesspharm_main.class);
        startActivity(intent);
    }});

// Passing false keeps the suggestion list enabled.
persistentSearchView.setSuggestionsDisabled(false);


// Called last so that the first-run keys written above are already in place.
preview();

}

    /**
     * Decides what the user sees on entry. Status 1 in "userpaccesspharm" only requires a network
     * connection. Otherwise the trial flag and the expiry time choose among the purchase screen,
     * showdialog2 (trial still running) and showdialog1 (trial not started).
     */
    public void preview() {
        sp = getApplicationContext().getSharedPreferences("userpaccesspharm", MODE_PRIVATE);
        // A missing key reads as 0, which falls through to the trial checks.
        int status = sp.getInt("status", 0);
        if (status == 1) {
            boolean connected = false;
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, so the null test must
            // come before isConnectedOrConnecting.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                //we are connected to a network
                connected = true;
            }
            if (!connected) {
                final Dialog dialog = new Dialog(this, R.style.df_dialog);
                dialog.setContentView(R.layout.dialog_no_internet);
                // Not cancellable and ignores outside touches, so its button is the only way to
                // close it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                TextView message = (TextView) dialog.findViewById(R.id.spinAndWinReward);
                message.setText("برای استفاده از AccessPharmacology باید ابتدا اینترنت خود را متصل کنید.");

                dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Starts a fresh instance of this screen, which runs onCreate and this
                        // check again. If the network is still down, the same dialog appears.
                        Intent intent = new Intent(getApplicationContext(), AccessPharm.class);
                        startActivity(intent);

                    }
                });

                dialog.show();
            }

        }else  if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_aceespharm_set", "Some default value").equals("1")) {
            // Precondition: the expiry key holds decimal millisecond text. onCreate writes it in
            // the same block as the trial flag this branch tests.
            String set = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_aceespharm_expire", "Some default value");
            long now = System.currentTimeMillis();

            // The trial counts as expired when the stored time is at or before now. With an expiry
            // of 87,400,000, a clock of 87,400,000 counts as expired and 87,399,999 does not.
            if (Long.parseLong(set) <= now) {
                // After expiry, status is read from the "userpaceespharm" file, and sp is
                // repointed to that file.
                sp = getApplicationContext().getSharedPreferences("userpaceespharm", MODE_PRIVATE);
                int status2 = sp.getInt("status", 0);
                if (status2 == 1) {
                    boolean connected = false;
                    ConnectivityManager connectivityManager
                            = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                        //we are connected to a network
                        connected = true;
                    }
                    if (!connected) {
                        // Same offline dialog as above, except that its button here only dismisses
                        // it and leaves this screen showing.
                        final Dialog dialog = new Dialog(this, R.style.df_dialog);
                        dialog.setContentView(R.layout.dialog_no_internet);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);

                        TextView message = (TextView) dialog.findViewById(R.id.spinAndWinReward);
                        message.setText("برای استفاده از AccessPharmacology باید ابتدا اینترنت خود را متصل کنید.");

                        dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                            }
                        });

                        dialog.show();
                    }

                } else {
                    // With no active status after the trial expires, the user goes to the purchase
                    // screen. finish() removes this screen so back does not return to it.
                    Intent intent = new Intent(getApplicationContext(), BuyAccessPharm.class);
                    startActivity(intent);
                    finish();

                }
            } else {
                // Trial still within its 24 hours: offer to keep using it or to buy.
                showdialog2();

            }
        } else{
            // Trial flag not "1": offer to start the trial.
            showdialog1();

        }



    }

    /**
     * Fills myDialog with the trial-in-progress layout. It cannot be cancelled and its close label
     * starts hidden, so the buttons are the way forward. Tapping about swaps in an about view that
     * can be closed.
     */
    public void showdialog2() {
        myDialog.setContentView(R.layout.custompopup_test);
        TextView txtclose= (TextView) myDialog.findViewById(R.id.txtclose);
        myDialog.setCancelable(false);
        // INVISIBLE hides the close label but keeps its space in the layout.
        txtclose.setVisibility(View.INVISIBLE);
        TextView bi= (TextView)  myDialog.findViewById(androidx.media.R.id.title);
        String eng2="تست 24 ساعته AccessMedicine";
        // Each displayed text passes through PersianDigitConverter.PerisanNumber before it is set
        // on a view.
        String tic = PersianDigitConverter.PerisanNumber(eng2);
        bi.setText(tic);
        txtclose.setText("X");
        TextView des=(TextView)  myDialog.findViewById(R.id.subtitle);
        String eng="دسترسی آزمایشی به AccessMedicine برای شما همچنان برقرار است.";
        String tic3 = PersianDigitConverter.PerisanNumber(eng);
        des.setText(tic3);


        TextView des2=(TextView)  myDialog.findViewById(R.id.subtitle2);
        String eng15="در صورت تمایل به استفاده از دسترسی آزمایشی  دکمه ورود را بزنید و در صورت تمایل به فعالسازی دائمی AccessMedicine برای حساب کاربری خود روی دکمه فعالسازی کلیک نمایید.";
        String tic15 = PersianDigitConverter.PerisanNumber(eng15);
        des2.setText(tic15);

        Button activate=(Button)myDialog.findViewById(R.id.btn2);
        Button login=(Button)myDialog.findViewById(R.id.btn1);
        login.setText("ورود");
        activate.setText("فعالسازی");
        // Continuing the trial needs a connection. When online, a notice is shown and the dialog
        // closes. When offline, a separate dialog is stacked on top and myDialog stays open.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean connected = false;
                ConnectivityManager connectivityManager
                        = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    //we are connected to a network
                    connected = true;
                }
                if (!connected) {
                    final Dialog dialog = new Dialog(com.valradex.androidebook.AccessPharm.this, R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    TextView message = (TextView) dialog.findViewById(R.id.spinAndWinReward);
                    message.setText("برای استفاده از AccessMedicine باید ابتدا اینترنت خود را متصل کنید.");

                    dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
                else {
                    String eng2 = "شما در حال استفاده از تست 24 ساعته AccessMedicine هستید!";
                    String tic2 = PersianDigitConverter.PerisanNumber(eng2);
                    Toast.makeText(com.valradex.androidebook.AccessPharm.this, tic2, (Toast.LENGTH_LONG)).show();
                    myDialog.dismiss();
                }
            }
        });


        // Opens the purchase screen without dismissing myDialog or finishing this screen.
        activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(com.valradex.androidebook.AccessPharm.this, BuyAccessPharm.class);
                startActivity(intent);
            }
        });




        LinearLayout gplay_url=(LinearLayout)myDialog.findViewById(R.id.gplay);
        gplay_url.setVisibility(View.VISIBLE);
        Button google = (Button) myDialog.findViewById(R.id.btn3);
        google.setText("مشاهده در Google Play");

        google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's market: URI first. If no app handles it, startActivity
                // throws ActivityNotFoundException and the catch opens the same listing over
                // https.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK starts the store listing in its own task rather than on this
                    // screen's stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=com.unbound.android.ubam"));
                    startActivity(intent);  }
                catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
                }



            }
        });


        LinearLayout about=(LinearLayout)myDialog.findViewById(R.id.about);
        about.setVisibility(View.VISIBLE);
        Button about_but = (Button) myDialog.findViewById(R.id.btn4);
        about_but.setText("معرفی پایگاه AccessPharmacology");
        // Replaces myDialog's content with a fresh copy of the layout filled as an about page.
        // Views found before this call belong to the discarded layout, so every control used below
        // is looked up again.
        about_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView mImage = (ImageView) myDialog.findViewById(R.id.dialog_img);
                mImage.setImageResource(R.mipmap.access);







                myDialog.setContentView(R.layout.custompopup_test);
                TextView txtclose= (TextView) myDialog.findViewById(R.id.txtclose);
                // Unlike the trial view, the about view can be dismissed with back.
                myDialog.setCancelable(true);
                TextView bi= (TextView)  myDialog.findViewById(androidx.media.R.id.title);
                String eng2="معرفی پایگاه AccessPharmacology";
                String tic = PersianDigitConverter.PerisanNumber(eng2);
                bi.setText(tic);
                txtclose.setText("X");
                TextView des=(TextView)  myDialog.findViewById(R.id.subtitle);
                String eng="پایگاه اطلاعاتی اکسس مدیسن یک پایگاه پزشکی آنلاین است که دارای برجسته ترین تحقیقات علمی در زمینه علوم پزشکی است. این پایگاه پزشکی علاوه بر مقاله ها دارای کتب پزشکی، ویدئوها و تصاویر نیز بوده و به نوعی یک پایگاه چندرسانه ای است. این پایگاه یکی از چندین پایگاه پزشکی زیرمجموعه مک گراهیل است که یک منبع معتبر در زمینه علوم پزشکی به شمار می آید. این پایگاه شامل تعداد بسیار زیادی از تصاویر، فیلم های آموزشی، پرونده های پزشکی و پرونده های مراقبتی و همچنین کتب پزشکی بوده که یکی از اصلی ترین مرجع های آنلاین علوم پزشکی به شمار می آید.";
                String tic3 = PersianDigitConverter.PerisanNumber(eng);
                des.setText(tic3);
                TextView des2=(TextView)  myDialog.findViewById(R.id.subtitle2);
                String eng15="تعداد نصب در گوگل پلی: +۱۰٬۰۰۰";
                String tic15 = PersianDigitConverter.PerisanNumber(eng15);
                des2.setText(tic15);
                Button about_but = (Button) myDialog.findViewById(R.id.btn4);
                // In this layout btn3 becomes the store link. btn1 and btn2 are relabelled and
                // then hidden, along with the about button itself.
                Button trial=(Button)myDialog.findViewById(R.id.btn3);
                Button activate=(Button)myDialog.findViewById(R.id.btn1);
                Button login=(Button)myDialog.findViewById(R.id.btn2);
                Button login1=(Button)myDialog.findViewById(R.id.btn1);
                login1.setText("ورود");
                login.setText("فعالسازی");
                login1.setVisibility(View.GONE);
                login.setVisibility(View.GONE);
                about_but.setVisibility(View.GONE);
                LinearLayout gplay_url=(LinearLayout)myDialog.findViewById(R.id.gplay);
                // The store row is made visible again because the fresh layout is back at its
                // defaults.
                gplay_url.setVisibility(View.VISIBLE);
                trial.setText("مشاهده در Google Play");
                trial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("market://details?id=com.unbound.android.ubam"));
                            startActivity(intent);  }
                        catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
                        }



                    }
                });
                // Bound again on the new close label, because the listener set earlier belongs to
                // the discarded layout.
                txtclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        myDialog.dismiss();

                    }
                });

            }
        });
        // Close handler for the initial trial layout. It applies until about replaces the content.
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
     * Fills myDialog with the start-trial layout. Confirming needs a connection and sets the trial
     * flag; btn2 is the store link and btn3 is hidden.
     */
    public void showdialog1() {
        myDialog.setContentView(R.layout.custompopup_test);
        TextView txtclose= (TextView) myDialog.findViewById(R.id.txtclose);
        myDialog.setCancelable(false);
        txtclose.setVisibility(View.INVISIBLE);
        TextView bi= (TextView)  myDialog.findViewById(androidx.media.R.id.title);
        String eng2="تست 24 ساعته AccessMedicine";
        String tic = PersianDigitConverter.PerisanNumber(eng2);
        bi.setText(tic);
        txtclose.setText("X");
        TextView des=(TextView)  myDialog.findViewById(R.id.subtitle);
        String eng="با زدن روی دکمه تایید می توانید جهت تست به مدت 24 ساعت به AccessMedicine دسترسی داشته باشید. ";
        String tic3 = PersianDigitConverter.PerisanNumber(eng);
        des.setText(tic3);


        TextView des2=(TextView)  myDialog.findViewById(R.id.subtitle2);
        String eng15="این دسترسی همواره از طریق اتصال مستقیم به سرور های سایت AccessMedicine فراهم می گردد!";
        String tic15 = PersianDigitConverter.PerisanNumber(eng15);
        des2.setText(tic15);

        // In this variant btn2 carries the store label, btn1 confirms and btn3 is removed from the
        // layout.
        Button google_play=(Button)myDialog.findViewById(R.id.btn2);
        Button activate=(Button)myDialog.findViewById(R.id.btn1);
        activate.setText("تایید");
        Button trial=(Button)myDialog.findViewById(R.id.btn3);
        trial.setVisibility(View.GONE);
        google_play.setText("مشاهده در Google Play");
        activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same connectivity test as in preview. When offline, the dialog's button
                // restarts this screen so the whole check runs again.
                boolean connected = false;
                ConnectivityManager connectivityManager
                        = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    //we are connected to a network
                    connected = true;
                }
                if (!connected) {
                    final Dialog dialog = new Dialog(com.valradex.androidebook.AccessPharm.this, R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    TextView message = (TextView) dialog.findViewById(R.id.spinAndWinReward);
                    message.setText("برای استفاده از AccessMedicine باید ابتدا اینترنت خود را متصل کنید.");

                    dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();


                            // Starting a new instance reruns onCreate and preview with the current
                            // preferences.
                            Intent intent = new Intent(getApplicationContext(), com.valradex.androidebook.AccessPharm.class);
                            startActivity(intent);
                        }
                    });

                    dialog.show();
                }
                else {
                    String eng2 = "تست 24 ساعته AccessMedicine برای شما فعال شد!";
                    String tic2 = PersianDigitConverter.PerisanNumber(eng2);
                    Toast.makeText(com.valradex.androidebook.AccessPharm.this, tic2, (Toast.LENGTH_LONG)).show();
                    // Only the trial flag is written here. The expiry was stored in onCreate's
                    // first-run block, so the 24 hours are measured from that point, not from this
                    // tap.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceespharm_set", "1").apply();
                    myDialog.dismiss();

                }
            }
        });


        LinearLayout gplay_url=(LinearLayout)myDialog.findViewById(R.id.gplay);
        gplay_url.setVisibility(View.VISIBLE);
        // The same button as google_play above, so this listener handles its taps.
        Button google = (Button) myDialog.findViewById(R.id.btn2);

        // Same fallback as the other store buttons: the market: URI first, then the https listing
        // if no app can open it.
        google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=com.unbound.android.ubam"));
                    startActivity(intent);  }
                catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
                }



            }
        });


        LinearLayout about=(LinearLayout)myDialog.findViewById(R.id.about);
        about.setVisibility(View.VISIBLE);
        Button about_but = (Button) myDialog.findViewById(R.id.btn4);
        about_but.setText("معرفی پایگاه AccessPharmacology");
        about_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView mImage = (ImageView) myDialog.findViewById(R.id.dialog_img);
                int resID = mImage.getResources().getIdentifier("access" , "mipmap", getPackageName());







                // Rebuilds the content as the about page. Because the old views are gone after
                // this call, each control below is looked up in the new layout and bound again.
                myDialog.setContentView(R.layout.custompopup_test);
                TextView txtclose= (TextView) myDialog.findViewById(R.id.txtclose);
                TextView bi= (TextView)  myDialog.findViewById(androidx.media.R.id.title);
                String eng2="معرفی پایگاه AccessPharmacology";
                String tic = PersianDigitConverter.PerisanNumber(eng2);
                bi.setText(tic);
                txtclose.setText("X");
                TextView des=(TextView)  myDialog.findViewById(R.id.subtitle);
                String eng="پایگاه اطلاعاتی اکسس مدیسن یک پایگاه پزشکی آنلاین است که دارای برجسته ترین تحقیقات علمی در زمینه علوم پزشکی است. این پایگاه پزشکی علاوه بر مقاله ها دارای کتب پزشکی، ویدئوها و تصاویر نیز بوده و به نوعی یک پایگاه چندرسانه ای است. این پایگاه یکی از چندین پایگاه پزشکی زیرمجموعه مک گراهیل است که یک منبع معتبر در زمینه علوم پزشکی به شمار می آید. این پایگاه شامل تعداد بسیار زیادی از تصاویر، فیلم های آموزشی، پرونده های پزشکی و پرونده های مراقبتی و همچنین کتب پزشکی بوده که یکی از اصلی ترین مرجع های آنلاین علوم پزشکی به شمار می آید.";
                String tic3 = PersianDigitConverter.PerisanNumber(eng);
                des.setText(tic3);
                TextView des2=(TextView)  myDialog.findViewById(R.id.subtitle2);
                // The two facts are joined with a newline before digit conversion, so they appear
                // on separate lines.
                String eng15="تعداد نصب در گوگل پلی: +۱۰٬۰۰۰"+'\n'+" امتیاز در گوگل پلی: 4.6 از 5";
                String tic15 = PersianDigitConverter.PerisanNumber(eng15);
                des2.setText(tic15);
                Button about_but = (Button) myDialog.findViewById(R.id.btn4);
                Button trial=(Button)myDialog.findViewById(R.id.btn3);
                Button activate=(Button)myDialog.findViewById(R.id.btn1);
                Button login=(Button)myDialog.findViewById(R.id.btn2);
                Button login1=(Button)myDialog.findViewById(R.id.btn1);
                // btn1 and btn2 are relabelled and then hidden, and the about button is hidden
                // too, which leaves btn3 as the store link and the close label as the exits.
                login1.setText("ورود");
                login.setText("فعالسازی");
                login1.setVisibility(View.GONE);
                login.setVisibility(View.GONE);
                about_but.setVisibility(View.GONE);
                LinearLayout gplay_url=(LinearLayout)myDialog.findViewById(R.id.gplay);
                gplay_url.setVisibility(View.VISIBLE);
                trial.setText("مشاهده در Google Play");
                trial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("market://details?id=com.unbound.android.ubam"));
                            startActivity(intent);  }
                        catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
                        }



                    }
                });
                // The close label from the new layout needs its own listener, because the earlier
                // one was bound to the discarded view.
                txtclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        myDialog.dismiss();

                    }
                });

            }
        });
        // Close handler for the start-trial layout. Its label starts invisible, so this handler
        // matters only if that label is shown.
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.dismiss();

            }
        });

        // Transparent window background so only the layout's drawn area is visible.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();

    }



/**
 * Hands every result, with its request code, to the voice delegate so recognised speech can reach
 * the search view held in persistentSearchView.
 */
@Override
protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
super.onActivityResult(requestCode, resultCode, data);
VoiceRecognitionDelegate.handleResult(persistentSearchView, requestCode, resultCode, data);
}


/**
 * Replaces the default back behaviour: opens Activity_access and finishes this screen instead of
 * just popping it.
 */
@Override
public void onBackPressed() {
Intent intent = new Intent(this, Activity_access.class);
startActivity(intent);
finish();
}




}
