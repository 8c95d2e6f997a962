/*
 * Gates a menu screen behind a stored 24-hour trial and a status flag, then opens section or
 * search screens. onCreate writes the trial expiry on first launch, wires six image buttons that
 * each store a path in the static field end before starting Nejm_other, and wires a search bar
 * that stores the query in srch before starting Nejm_main. At the end of onCreate, preview reads
 * the "status" value and the default preferences and picks one of four outcomes: a no-internet
 * dialog, the BuyNejm screen, or one of two trial dialogs built by showdialog1 and showdialog2.
 * Both dialog builders reuse the single myDialog and can swap its content for an info view.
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

public class Nejm  extends Activity{
    /**
     * Last confirmed search query, written just before Nejm_main starts; being static, it holds
     * the latest query across instances of this screen.
     */
    public static String srch;
    /**
     * Path of the last chosen section, such as "/topics", written just before Nejm_other starts;
     * it is passed through this static field rather than an Intent extra, so the value seen is the
     * last one assigned.
     */
    public static String end;
    /**
     * One Dialog made in onCreate and reused by showdialog1 and showdialog2, which replace its
     * content view each time instead of building a new dialog.
     */
    Dialog myDialog;
    /**
     * Holds the "userpnejm" preferences; preview reassigns it each time it reads the status flag.
     */
    private SharedPreferences sp;
    boolean intenthappen=false;
    /**
     * Trial length in milliseconds, set only on first launch; static, so it keeps its value across
     * instances in the same process.
     */
    public static long time;
    public static long currentttime;
    /**
     * Kept as a field so onActivityResult can hand voice-recognition results back to this same
     * view.
     */
    public PersistentSearchView persistentSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nejm);
        // Created before preview runs at the end of onCreate, because the dialog builders preview
        // calls expect myDialog to exist already.
        myDialog = new Dialog(this);

        //first launch: store a 24-hour trial expiry
        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_nejm_first","Some default value").equals("1")) {
            // 86,400,000 ms is 24 × 60 × 60 × 1000, which is one day.
            time = 86400000;
            currentttime = System.currentTimeMillis();
            // Example: if currentttime is 1,000,000 the stored string is "87400000", and preview
            // parses it back with Long.parseLong.
            final String expire = String.valueOf(currentttime + time);
            // Each key gets its own edit().apply(); apply updates the in-memory preferences at
            // once, so preview, called later in this same onCreate, already sees these values even
            // if the disk write has not finished.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_nejm_expire", expire).apply();
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_nejm_first", "1").apply();
            // Writing pref_nejm_set here means the first run of preview takes the expiry branch,
            // and with an expiry 24 hours ahead it shows showdialog2.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_nejm_set", "1").apply();
        }
        TextView txt_footer=findViewById(R.id.copyright);
        // The footer shows whatever string pref_uptodate_sub holds, or stays blank when the key is
        // absent.
        txt_footer.setText(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_uptodate_sub", ""));

        // Each of the six section buttons follows one pattern: assign a site path to the static
        // end, then start Nejm_other. The assignment must come before startActivity so the new
        // screen sees the right path.
        ImageView btn_btn1=findViewById(R.id.books);
        btn_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end = "/medical-specialties";
                Intent intent = new Intent(Nejm.this, Nejm_other.class);
                startActivity(intent);
            }
        });
        ImageView btn_btn2=findViewById(R.id.quick);
        btn_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end = "/topics";
                Intent intent = new Intent(Nejm.this, Nejm_other.class);
                startActivity(intent);
            }
        });
        ImageView btn_btn3=findViewById(R.id.drugs);
        btn_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end = "/multimedia";
                Intent intent = new Intent(Nejm.this, Nejm_other.class);
                startActivity(intent);
            }
        });
        ImageView btn_btn4=findViewById(R.id.study);
        btn_btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end = "/toc/nejm/medical-journal";
                Intent intent = new Intent(Nejm.this, Nejm_other.class);
                startActivity(intent);
            }
        });
        ImageView btn_btn5=findViewById(R.id.education);
        btn_btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end = "/learning";
                Intent intent = new Intent(Nejm.this, Nejm_other.class);
                startActivity(intent);
            }
        });
        ImageView btn_btn6=findViewById(R.id.hospital);
        btn_btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end = "/coronavirus";
                Intent intent = new Intent(Nejm.this, Nejm_other.class);
                startActivity(intent);
            }
        });

        ImageView btn_exit=findViewById(R.id.exit);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a YES/NO confirmation with an empty title; setCancelable(true) lets back
                // or an outside touch close it without choosing either button.
                AlertDialog.Builder alert = new AlertDialog.Builder(Nejm.this);
                alert.setTitle("").setMessage("Are you sure you want to exit your account?").setCancelable(true)
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                            }
                        }).setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alertDialog = alert.create();
                // getButton returns the dialog's buttons only after show() has created them, so
                // the text colours below can only be set after this call.
                alertDialog.show();
                Button nbutton = alertDialog
                        .getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alertDialog
                        .getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);
            }
        });

        persistentSearchView = findViewById(R.id.persistentSearchView);
        // Hint text shown in the empty search field.
        persistentSearchView.setQueryInputHint("Enter keyword, author, title or citation");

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

        // The delegate starts voice input from this activity; its result comes back through
        // onActivityResult, which forwards it to persistentSearchView.
        persistentSearchView.setVoiceRecognitionDelegate(new VoiceRecognitionDelegate(this));

        persistentSearchView.setOnSearchConfirmedListener(new  OnSearchConfirmedListener(){
            @Override
            public void onSearchConfirmed(PersistentSearchView searchView, String query) {
                // The query is passed to Nejm_main through the static srch rather than the Intent,
                // so it must be stored before the screen starts.
                srch=query;
                Intent intent = new Intent(Nejm.this, Nejm_main.class);
                startActivity(intent);

            }
        });
        persistentSearchView.setSuggestionsDisabled(false);


        // Runs last, so any dialog or redirect it triggers appears over a fully wired screen and
        // reads the preferences written above.
        preview();
    }


    /**
     * Picks what the user sees from two sources: the int "status" in the "userpnejm" preferences,
     * and the pref_nejm_set and pref_nejm_expire strings in the default preferences. Status 1 only
     * checks the network. Otherwise, if the trial is set and expired it redirects to BuyNejm; if
     * set and not expired it shows showdialog2; if not set it shows showdialog1.
     */
    public void preview(){

            // Mode 0 is Context.MODE_PRIVATE, so only this app reads this file.
            sp = getApplicationContext().getSharedPreferences("userpnejm", 0);
            // A missing key reads as 0, which sends the user down the trial branch.
            int s = sp.getInt("status", 0);
            if(s==1)
            {
                ConnectivityManager cm =  (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // isConnectedOrConnecting counts a network that is still connecting as connected,
                // and a null active network means no connection at all.
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                if(!isConnected){
                    final Dialog dialog = new Dialog(Nejm.this, R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet);
                    // Non-cancelable and not closed by outside touches, so the user can only leave
                    // it through the dialog's own button.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    TextView text = dialog.findViewById(R.id.spinAndWinReward);
                    text.setText("برای استفاده از The New England Journal of Medicine باید ابتدا اینترنت خود را متصل کنید.");

                    dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                            // Dismissing and then starting Nejm again runs onCreate and preview in
                            // a new instance, which rechecks the connection; the current instance
                            // stays in the back stack.
                            Intent intent = new Intent(getApplicationContext(), Nejm.class);
                            startActivity(intent);
                        }
                    });

                    // With status 1 and a live connection nothing is shown and the menu is usable
                    // directly.
                    dialog.show();
                }

            }else
            {

                // Only the exact string "1" counts as set; any other stored value, or an absent
                // key, leads to showdialog1.
                if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_nejm_set","Some default value").equals("1")) {
                    String value1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_nejm_expire", "Some default value");
                    final long current = System.currentTimeMillis();

                    // Example: an expiry of 87,400,000 against a current time of 90,000,000 is
                    // expired; the comparison uses <=, so the exact expiry millisecond already
                    // counts as expired.
                    if (Long.parseLong(value1) <= current) {
                        sp = getApplicationContext().getSharedPreferences("userpnejm", 0);
                        int s2 = sp.getInt("status", 0);
                        if(s2==1)
                        {
                            ConnectivityManager cm =  (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                            if(!isConnected){
                                // Same no-internet dialog as in the first branch, but its button
                                // only dismisses and does not restart the screen.
                                final Dialog dialog = new Dialog(Nejm.this, R.style.df_dialog);
                                dialog.setContentView(R.layout.dialog_no_internet);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                TextView text = dialog.findViewById(R.id.spinAndWinReward);
                                text.setText("برای استفاده از The New England Journal of Medicine باید ابتدا اینترنت خود را متصل کنید.");

                                dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                dialog.show();
                            }


                        }else{
                            //navigate to buy nejm page
                            startActivity(new Intent(getApplicationContext(), BuyNejm.class));
                            // Finishing here removes this screen from the back stack, so back from
                            // BuyNejm does not return to the menu.
                            finish();
                        }

                    } else {
                        //trial still active, show popup dialog for that

                        showdialog2();
                    }

                } else {
                    //show popup dialog for user to activate item

                        showdialog1();

                }


            }


    }

    /**
     * Shows the trial-offer dialog. It is non-cancelable and its X is hidden, so the confirm
     * button (view btn1) is the way out. Confirming while online records pref_nejm_set as "1" and
     * dismisses. The info button replaces the dialog's content with a description view.
     */
    public void showdialog1(){
        // Setting the content view again rebuilds all child views, so every view below must be
        // looked up after this call.
        myDialog.setContentView(R.layout.custompopup_test);
        TextView txtclose=(TextView) myDialog.findViewById(R.id.txtclose);
        // With cancel disabled and the X invisible, back and outside touches cannot close this
        // dialog.
        myDialog.setCancelable(false);
        txtclose.setVisibility(View.INVISIBLE);

        // The title view is found using the id from the androidx.media R class, so
        // custompopup_test must hold a view with that id, or findViewById returns null and setText
        // throws.
        TextView txtma = (TextView) myDialog.findViewById(androidx.media.R.id.title);
        txtma.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته The New England Journal of Medicine"));

        txtclose.setText("X");

        Button btn_btn3=(Button) myDialog.findViewById(R.id.btn3);
        // btn3, the Play Store button, is hidden in this dialog.
        btn_btn3.setVisibility(View.GONE);

        TextView txtsub1 = (TextView)myDialog.findViewById(R.id.subtitle);
        txtsub1.setText(PersianDigitConverter.PerisanNumber("با زدن روی دکمه تایید می توانید جهت تست به مدت 24 ساعت به The New England Journal of Medicine دسترسی داشته باشید. "));

        TextView txtsub2 = (TextView)myDialog.findViewById(R.id.subtitle2);
        txtsub2.setText(PersianDigitConverter.PerisanNumber("این دسترسی همواره از طریق اتصال مستقیم به سرور های سایت The New England Journal of Medicine فراهم می گردد!"));



        Button btn_btn1=(Button) myDialog.findViewById(R.id.btn2);
        // The local names are crossed: btn_btn2 is view btn1, the confirm button, and btn_btn1 is
        // view btn2, which is hidden.
        Button btn_btn2=(Button) myDialog.findViewById(R.id.btn1);
        btn_btn2.setText("تایید");
        btn_btn1.setVisibility(View.GONE);



        // Text and a click listener are still set on this hidden button; they matter only if
        // something makes it visible.
        btn_btn1.setText("مشاهده در Google Play");
        btn_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager cm =
                        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                // When offline, the trial is not recorded; the no-internet dialog restarts this
                // screen so preview runs again.
                if(!isConnected){
                    final Dialog dialog = new Dialog(Nejm.this, R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    TextView text = dialog.findViewById(R.id.spinAndWinReward);
                    text.setText("برای استفاده از The New England Journal of Medicine باید ابتدا اینترنت خود را متصل کنید.");

                    dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                            Intent intent = new Intent(getApplicationContext(), Nejm.class);
                            startActivity(intent);
                        }
                    });

                    dialog.show();
                }else{
                    Toast.makeText(Nejm.this, PersianDigitConverter.PerisanNumber("تست 24 ساعته The New England Journal of Medicine برای شما فعال شد!"), Toast.LENGTH_LONG).show();

                    // Only pref_nejm_set is written here; the expiry that preview later compares
                    // against is the pref_nejm_expire value stored on first launch.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_nejm_set", "1").apply();
                    myDialog.dismiss();

                }



            }

        });
        LinearLayout lin9=myDialog.findViewById(R.id.gplay);
        lin9.setVisibility(View.VISIBLE);
        btn_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Opens the store page through the market scheme first; if no app handles that
                    // scheme, startActivity throws ActivityNotFoundException and the catch opens
                    // the same page over https in a browser.
                    intent.setData(Uri.parse("market://details?id=com.unbound.android.ubam"));
                    startActivity(intent);
                }catch (ActivityNotFoundException anfe){
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
                }
            }
        });
        LinearLayout lin10= myDialog.findViewById(R.id.about);
        lin10.setVisibility(View.VISIBLE);
        final Button btn_btn4=(Button) myDialog.findViewById(R.id.btn4);
        btn_btn4.setText("معرفی پایگاه The New England Journal of Medicine");
        btn_btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageView img=(ImageView) myDialog.findViewById(R.id.dialog_img);

                // Calling setContentView on myDialog below replaces this view, so these lookups
                // refer to the content being discarded.
                int id = img.getResources().getIdentifier("access", "mipmap", getPackageName());
                // Reloading the same layout resets every child view to its layout defaults, so the
                // X visibility set earlier does not carry over; cancel stays disabled because that
                // is a property of the dialog itself.
                myDialog.setContentView(R.layout.custompopup_test);
                TextView txtclose=(TextView) myDialog.findViewById(R.id.txtclose);
                TextView txtma = (TextView) myDialog.findViewById(androidx.media.R.id.title);
                txtma.setText(PersianDigitConverter.PerisanNumber("معرفی پایگاه The New England Journal of Medicine"));

                txtclose.setText("X");

                TextView txtsub1 = (TextView)myDialog.findViewById(R.id.subtitle);
                txtsub1.setText(PersianDigitConverter.PerisanNumber("جان کالینز وارن پزشک و محقق بوستون با همکاری جیمز جکسون در سال ۱۸۱۱ برای تأسیس اولین ژورنال پزشکی در نیوانگلند اقدام کردند و اولین نسخه سه ماهه ژورنال پزشکی و جراحی نیوانگلند و شعب دانشگاه علوم پزشکی (بوستون) را در ژانویه سال ۱۸۱۲ منتشر کردند. ماموریت این سایت ارائه بهترین تحقیقات پزشکان در حوزه پزشکی و اقدامات بالینی به مراجعان و کاربران بود.مجله پزشکی نیوانگلند یکی از بهترین مجموعه ویدئوهای آموزشی پزشکی را در زمینه آموزش تکنیک ها و مهارت های عملی دارد. در حال حاضر بیش از ششصد هزار پزشک متخصص در سراسر جهان از خوانندگان هفتگی این مجله هستند.\n" +
                        "\n" +
                        "پوشش موضوعی: کلیه، اعصاب، گوارش و کبد، خون شناسی، سرطان، بیماری های عفونی، ریه، حساسیت ها و ایمنی شناسی،اطفال، روماتولوژی، زنان و زایمان و بهداشت زنان، غدد، درون ریز، قلب و عروق، طب خانواده و اورژانس،مراقبت های اولیه بزرگسالان"));

                TextView txtsub2 = (TextView)myDialog.findViewById(R.id.subtitle2);
                txtsub2.setVisibility(View.GONE);
                txtsub2.setText(PersianDigitConverter.PerisanNumber("تعداد نصب در گوگل پلی: +۱۰٬۰۰۰\n امتیاز در گوگل پلی: 4.6 از 5"));



                Button btn_btn7=(Button) myDialog.findViewById(R.id.btn4);
                Button btn_btn6=(Button) myDialog.findViewById(R.id.btn3);
                Button btn_btn5=(Button) myDialog.findViewById(R.id.btn1);
                Button btn_btn4=(Button) myDialog.findViewById(R.id.btn2);
                // btn_btn5 and btn_btn3 both refer to view btn1, so hiding btn_btn3 hides that one
                // button.
                Button btn_btn3=(Button) myDialog.findViewById(R.id.btn1);
                btn_btn3.setText("ورود");
                btn_btn4.setText("فعالسازی");
                btn_btn3.setVisibility(View.GONE);
                btn_btn4.setVisibility(View.GONE);
                // After these calls btn1, btn2 and btn4 are hidden, and btn3 is hidden below, so
                // of these buttons none remain; the X is the way out of this view.
                btn_btn7.setVisibility(View.GONE);

                LinearLayout lin7=myDialog.findViewById(R.id.gplay);
                lin7.setVisibility(View.VISIBLE);

                btn_btn6.setText("مشاهده در Google Play");
                btn_btn6.setVisibility(View.GONE);
                btn_btn6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("market://details?id=com.unbound.android.ubam"));
                            startActivity(intent);
                        }catch (ActivityNotFoundException anfe){
                            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
                        }
                    }
                });



                // The X must be wired again because the reloaded layout made a new X view; the
                // listener set further down is attached to the view that was replaced.
                txtclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });



            }
        });



        // Wired even though the X is invisible in the offer view; it takes effect only in a layout
        // where the X is visible.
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
     * Shows the dialog for a trial that has not yet expired. Non-cancelable with the X hidden, it
     * offers view btn1, which closes it when online, and view btn2, which opens BuyNejm. It also
     * offers the info button, which swaps in the description view and makes the dialog cancelable.
     */
    public void showdialog2(){
        myDialog.setContentView(R.layout.custompopup_test);
        TextView txtclose=(TextView) myDialog.findViewById(R.id.txtclose);
        myDialog.setCancelable(false);
        txtclose.setVisibility(View.INVISIBLE);

        TextView txtma = (TextView) myDialog.findViewById(androidx.media.R.id.title);
        txtma.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته The New England Journal of Medicine"));

        txtclose.setText("X");

        TextView txtsub1 = (TextView)myDialog.findViewById(R.id.subtitle);
        txtsub1.setText(PersianDigitConverter.PerisanNumber("دسترسی آزمایشی به The New England Journal of Medicine برای شما همچنان برقرار است."));

        TextView txtsub2 = (TextView)myDialog.findViewById(R.id.subtitle2);
        txtsub2.setText(PersianDigitConverter.PerisanNumber("در صورت تمایل به استفاده از دسترسی آزمایشی  دکمه ورود را بزنید و در صورت تمایل به فعالسازی دائمی The New England Journal of Medicine برای حساب کاربری خود روی دکمه فعالسازی کلیک نمایید."));


        Button btn_btn1=(Button) myDialog.findViewById(R.id.btn2);
        // As in showdialog1 the names are crossed: btn_btn2 is view btn1 and btn_btn1 is view
        // btn2.
        Button btn_btn2=(Button) myDialog.findViewById(R.id.btn1);
        btn_btn2.setText("ورود");
        btn_btn1.setText("فعالسازی");
        btn_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager cm =
                        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                // Offline, the dialog stays up behind the no-internet dialog, whose button only
                // dismisses it without rechecking, so the user has to tap view btn1 again.
                if(!isConnected){
                    final Dialog dialog = new Dialog(Nejm.this, R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    TextView text = dialog.findViewById(R.id.spinAndWinReward);
                    text.setText("برای استفاده از The New England Journal of Medicine باید ابتدا اینترنت خود را متصل کنید.");

                    dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    });

                    dialog.show();
                }else{
                    // Online, the only effect is a toast and closing the dialog; no preferences
                    // change, because the expiry is already stored.
                    Toast.makeText(Nejm.this, PersianDigitConverter.PerisanNumber("شما در حال استفاده از تست 24 ساعته The New England Journal of Medicine هستید!"), Toast.LENGTH_LONG).show();

                    myDialog.dismiss();
                }



            }

        });
        btn_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BuyNejm starts without finishing this screen or dismissing myDialog, so back
                // from BuyNejm returns here with the dialog still showing.
                Intent buy_page = new Intent(Nejm.this, BuyNejm.class);
                startActivity(buy_page);
            }
        });
        LinearLayout lin5=myDialog.findViewById(R.id.gplay);
        lin5.setVisibility(View.VISIBLE);

        final Button btn_btn3=(Button) myDialog.findViewById(R.id.btn3);
        btn_btn3.setText("مشاهده در Google Play");
        // The Play Store button is wired but hidden in this dialog.
        btn_btn3.setVisibility(View.GONE);

        btn_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=com.unbound.android.ubam"));
                    startActivity(intent);
                }catch (ActivityNotFoundException anfe){
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
                }
            }
        });
        LinearLayout lin6= myDialog.findViewById(R.id.about);
        lin6.setVisibility(View.VISIBLE);

        final Button btn_btn4=(Button) myDialog.findViewById(R.id.btn4);
        btn_btn4.setText("معرفی پایگاه The New England Journal of Medicine");
        btn_btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageView img=(ImageView) myDialog.findViewById(R.id.dialog_img);

                // This image belongs to the content that setContentView replaces on the next line.
                img.setImageResource(R.mipmap.access);

                myDialog.setContentView(R.layout.custompopup_test);
                TextView txtclose=(TextView) myDialog.findViewById(R.id.txtclose);
                // Unlike the info view in showdialog1, this one turns cancel on, so back can also
                // close it.
                myDialog.setCancelable(true);

                TextView txtma = (TextView) myDialog.findViewById(androidx.media.R.id.title);
                txtma.setText(PersianDigitConverter.PerisanNumber("معرفی پایگاه The New England Journal of Medicine"));

                txtclose.setText("X");

                TextView txtsub1 = (TextView)myDialog.findViewById(R.id.subtitle);
                txtsub1.setText(PersianDigitConverter.PerisanNumber("جان کالینز وارن پزشک و محقق بوستون با همکاری جیمز جکسون در سال ۱۸۱۱ برای تأسیس اولین ژورنال پزشکی در نیوانگلند اقدام کردند و اولین نسخه سه ماهه ژورنال پزشکی و جراحی نیوانگلند و شعب دانشگاه علوم پزشکی (بوستون) را در ژانویه سال ۱۸۱۲ منتشر کردند. ماموریت این سایت ارائه بهترین تحقیقات پزشکان در حوزه پزشکی و اقدامات بالینی به مراجعان و کاربران بود.مجله پزشکی نیوانگلند یکی از بهترین مجموعه ویدئوهای آموزشی پزشکی را در زمینه آموزش تکنیک ها و مهارت های عملی دارد. در حال حاضر بیش از ششصد هزار پزشک متخصص در سراسر جهان از خوانندگان هفتگی این مجله هستند.\n" +
                        "\n" +
                        "پوشش موضوعی: کلیه، اعصاب، گوارش و کبد، خون شناسی، سرطان، بیماری های عفونی، ریه، حساسیت ها و ایمنی شناسی،اطفال، روماتولوژی، زنان و زایمان و بهداشت زنان، غدد، درون ریز، قلب و عروق، طب خانواده و اورژانس،مراقبت های اولیه بزرگسالان"));

                TextView txtsub2 = (TextView)myDialog.findViewById(R.id.subtitle2);
                // Hidden, so the text set on the next line stays invisible.
                txtsub2.setVisibility(View.GONE);
                txtsub2.setText(PersianDigitConverter.PerisanNumber("تعداد نصب در گوگل پلی: +۱۰٬۰۰۰"));



                Button btn_btn7=(Button) myDialog.findViewById(R.id.btn4);
                Button btn_btn6=(Button) myDialog.findViewById(R.id.btn3);
                Button btn_btn5=(Button) myDialog.findViewById(R.id.btn1);
                Button btn_btn4=(Button) myDialog.findViewById(R.id.btn2);
                Button btn_btn3=(Button) myDialog.findViewById(R.id.btn1);
                btn_btn3.setText("ورود");
                btn_btn4.setText("فعالسازی");
                // As in showdialog1, btn_btn3 and btn_btn5 are both view btn1, and with btn2, btn4
                // and btn3 hidden, the X is the way out.
                btn_btn3.setVisibility(View.GONE);
                btn_btn4.setVisibility(View.GONE);
                btn_btn7.setVisibility(View.GONE);

                LinearLayout lin7=myDialog.findViewById(R.id.gplay);
                lin7.setVisibility(View.VISIBLE);

                btn_btn6.setText("مشاهده در Google Play");
                btn_btn6.setVisibility(View.GONE);
                btn_btn6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("market://details?id=com.unbound.android.ubam"));
                            startActivity(intent);
                        }catch (ActivityNotFoundException anfe){
                            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
                        }
                    }
                });


                // The X is wired again on the newly built view, for the same reason as in
                // showdialog1.
                txtclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });



            }
        });



        // Attached to the X of the first layout, which the info button replaces, and which is
        // invisible until then.
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();

            }
        });


        // The background is set just before show so the dialog first appears without the default
        // frame.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();

    }
    /**
     * Forwarding lets VoiceRecognitionDelegate turn the speech result into a query in
     * persistentSearchView; without it, voice input started from the search view would have no
     * effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VoiceRecognitionDelegate.handleResult(persistentSearchView, requestCode, resultCode, data);
    }
    /**
     * Back ends this activity. While a non-cancelable myDialog has focus, the dialog takes the
     * back key and this method is not reached.
     */
    @Override
    public void onBackPressed(){

        finish();

    }
}
