/*
 * Shows the account screen: phone number, username and download count from the default shared
 * preferences, and the time left before the stored expiry timestamp. It also sets up share,
 * edit-profile, account and logout actions. onViewCreated does all the binding, turns the expiry
 * into whole days and hours, stores the day count under "expire", and picks which text to show and
 * whether to hide the account button. The logout button asks for confirmation, then clears several
 * preference files and keys before opening MainMenuNew.
 */
package com.lorderel.lecturioo.step1.genetic.fragment_lecturio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drfarhadi.tarh.R;
import com.valradex.androidebook.MainMenuNew;
import com.valradex.androidebook.PersianDigitConverter;
import com.mobsandgeeks.saripaar.Validator;
import com.lorderel.lecturioo.step1.allinonevideo.Activity_EditprofileVideo;
import com.lorderel.lecturioo.step1.genetic.Activity_Account_lecturio;

public class Fragment_Profile_lecturio extends Fragment {

    TextView textaccount;
    Context context;

    TextView dl,moshahede, share, profileFullName, textphone;
    LinearLayout edit,sharebanner;

    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    SharedPreferences prefusername;


    private Validator validator;


    public Fragment_Profile_lecturio() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_fragment__profile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {



        // Falls back to "0" below when no phone number is stored.
        String PhoneNumber="";

        textaccount=view.findViewById(R.id.textAccount);
        edit=view.findViewById(R.id.edit);
        sharebanner=view.findViewById(R.id.sharebanner);
        dl=view.findViewById(R.id.dl);
        moshahede=view.findViewById(R.id.view);
        share=view.findViewById(R.id.share);

        share.setText(PersianDigitConverter.PerisanNumber("اشتراک گذاری نام کاربری و دریافت 24 ساعت اعتبار رایگان"));

        textphone=view.findViewById(R.id.textPhone);
        profileFullName=view.findViewById(R.id.profileFullName);


        // Every read here goes to the default shared preferences; the prefusername,
        // prefdownloadnumber and prefexpire locals all return that same file.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        context = getActivity().getApplicationContext();

        PhoneNumber=preferences.getString("PhoneNumber","0");

        textphone.setText(PersianDigitConverter.PerisanNumber(PhoneNumber));



        SharedPreferences prefusername = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String username = prefusername.getString("username", "Some default value");

        profileFullName.setText(username);

        SharedPreferences prefdownloadnumber = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String downloadnumber = prefdownloadnumber.getString("downloadnumber", "Some default value");

        dl.setText(PersianDigitConverter.PerisanNumber(downloadnumber));


        SharedPreferences prefexpire = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String ExpireDateStr = prefexpire.getString("prefexpire", "Some default value");
        // The stored value is an epoch time in milliseconds, and it must be numeric for parseLong
        // to succeed.
        long ExpireDate = Long.parseLong(ExpireDateStr);

        long currDate = System.currentTimeMillis();

        long diff = ExpireDate - currDate;
        // Whole hours remaining; Java integer division truncates toward zero, so a past expiry
        // less than an hour ago still gives 0.
        long diffhour = diff / (60 * 60 * 1000);

        final Button bt=(Button)view.findViewById(R.id.button2);
        // Milliseconds are reduced to seconds, minutes, hours and then whole days, each step
        // truncating. For example, 90,000,000 ms becomes 90,000 s, 1,500 min, 25 h and 1 day.
        long times_left = diff / 1000;

        times_left = times_left / 60;
        times_left = times_left / 60;
        times_left = times_left / 24;

        String tl_str = String.valueOf(times_left);
        Log.i("b", "times millis  " + tl_str);

        // The whole-day count is saved under "expire" so that other screens can read it.
        editor=preferences.edit();
        editor.putLong("expire",times_left);
        editor.commit();

        // Under a full day left, the hour count decides the text. For example, 18,000,000 ms gives
        // 0 days and 5 hours, so the hours text is shown. An expiry already past gives 0 hours or
        // fewer and shows the no-credit text with a zero count.
        if (times_left<=0 ){

            if (diffhour<=0) {
                textaccount.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));

                moshahede.setText(PersianDigitConverter.PerisanNumber("0"));
            }else{

                textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(diffhour) + " ساعت"));


                moshahede.setText(context.getString(R.string.infinity));

            }

        }else {

            // At least one full day left: the day count is shown and the account button is hidden,
            // so it only appears when less than a day remains.
            textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(times_left) + " روز"));

            moshahede.setText(context.getString(R.string.infinity));

            bt.setVisibility(View.GONE);

        }


        // Shares a plain-text message that includes the current username through the system share
        // chooser.
        sharebanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "سلام، من در حال استفاده از قسمت ویدئوهای اپلیکیشن VideoLearn (جدیدترین ویدئوهای USMLE و معاینه فیزیکی و ...) هستم\n" +
                        "اپلیکیشن VideoLearn رو از لینک زیر دانلود و نصب کن و در قسمت معرف نام کاربری من رو وارد کن.\n" +
                        " آدرس سایت دانلود: www.download-site.example\n" +
                        " نام کاربری من: "+username);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);

            }
        });


        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext().getApplicationContext(), Activity_EditprofileVideo.class);
                startActivity( intent);


            }
        });


        final Button bt2=(Button)view.findViewById(R.id.button);




        // bt is the button hidden above when at least one day remains.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;
                intent = new Intent(getContext().getApplicationContext(), Activity_Account_lecturio.class);


                startActivity( intent);


            }
        });



        // Logout asks for confirmation first; the dialog cannot be cancelled by tapping outside,
        // so one of its two buttons must be chosen.
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("")
                        .setMessage("مطمئن هستید که میخواهید خارج شوید؟")
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                logout();

                            }
                        })

                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                            }
                        });
                final AlertDialog dialog = builder.create();

                dialog.show();

                // The buttons are looked up after show(), because the dialog builds its button
                // views only when it is shown.
                Button nbutton= dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton= dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);


            }
        });
    }

    public void onClick(View v) {

    }
    /**
     * The preferences are cleared before MainMenuNew starts, so the new screen never sees the old
     * login data.
     */
    private void logout() {
          loginpref();

        Intent activity = new Intent(getContext().getApplicationContext(), MainMenuNew.class);
        startActivity(activity);

    }
    /**
     * Empties four separate private preference files named videoOK, prefexpire, username and
     * PhoneNumber. It also removes the username and PhoneNumber keys from the default preferences,
     * which this screen reads on display. Each change is written with commit(), which blocks until
     * it is stored.
     */
    private  void loginpref(){

        SharedPreferences pref = getContext().getApplicationContext().getSharedPreferences("videoOK", Context.MODE_PRIVATE);
        pref.edit().clear().commit();

        SharedPreferences pref2 = getContext().getApplicationContext().getSharedPreferences("prefexpire", Context.MODE_PRIVATE);
        pref2.edit().clear().commit();

        SharedPreferences pref3 = getContext().getApplicationContext().getSharedPreferences("username", Context.MODE_PRIVATE);
        pref3.edit().clear().commit();

        SharedPreferences pref4 = getContext().getApplicationContext().getSharedPreferences("PhoneNumber", Context.MODE_PRIVATE);
        pref4.edit().clear().commit();

        PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).edit()
                .remove("username").remove("PhoneNumber").commit();

    }



}
