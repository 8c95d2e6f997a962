/*
 * Fills a profile screen from the default shared preferences: phone number, username, download
 * count and time left on the account, all with Persian digits. onViewCreated works out remaining
 * hours and days from the "prefexpire" timestamp, saves the day count under "expire", and uses
 * both counts to choose the account text and the watch text. Buttons share the username as plain
 * text, open profile editing, open account recharge, and log out after a confirmation. Logout
 * clears several named preference files and two default keys, then opens MainMenuNew.
 */
package com.lorderel.lecturioo.step2.ped.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.ped.Activity_Account_lecturio;

@SuppressWarnings("All")
public class Fragment_Profile_lecturio extends Fragment{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fragment__profile, container, false);

        return rootView;
    }
    Context context;
    LinearLayout edit;
    LinearLayout sharebanner;
    TextView share;
    TextView dl;
    TextView textaccount;
    TextView moshahede;
    TextView textphone;
    TextView profileFullName;
    SharedPreferences.Editor editor;
    SharedPreferences prefusername,preferences;
    private Validator validator;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState ) {
        textaccount = (TextView) view.findViewById(R.id.textAccount);
        edit = (LinearLayout) view.findViewById(R.id.edit);
        sharebanner = (LinearLayout) view.findViewById(R.id.sharebanner);
        dl = (TextView) view.findViewById(R.id.dl);
        moshahede = (TextView) view.findViewById(R.id.view);
        share = (TextView) view.findViewById(R.id.share);
        share.setText(PersianDigitConverter.PerisanNumber("اشتراک گذاری نام کاربری و دریافت 24 ساعت اعتبار رایگان"));
        textphone = (TextView) view.findViewById(R.id.textPhone);
        profileFullName = (TextView) view.findViewById(R.id.profileFullName);

        preferences = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        context = getActivity().getApplicationContext();

        // Shows "0" when no phone number is stored.
        textphone.setText(PersianDigitConverter.PerisanNumber(preferences.getString("PhoneNumber", "0")));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        // The placeholder default is shown as the name when the key is absent; the same value goes
        // into the share text.
        String restoredText = prefs.getString("username", "Some default value");
        profileFullName.setText(restoredText);

        SharedPreferences prefs4 = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String cool4 = prefs4.getString("downloadnumber", "Some default value");

        dl.setText(PersianDigitConverter.PerisanNumber( cool4));
        SharedPreferences prefsy = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        // The stored value must be a decimal millisecond time, since Long.parseLong throws
        // NumberFormatException on anything else, including the default used when the key is
        // absent.
        String restoredTexty= prefsy.getString("prefexpire", "Some default value");
        long milliSeconds = System.currentTimeMillis();

        // remaining validity in hours, then in days
        long times= Long.parseLong(restoredTexty)-milliSeconds;
        // Integer division truncates, so an expiry 90,000,000 ms ahead gives 90,000 s, 1,500 min,
        // 25 hours and then 1 day; an expiry in the past gives zero or a negative count.
        times= times/1000/60/60;
        Button accountbtn = (Button) view.findViewById(R.id.button2);
        long time= times/24;
        Log.i("b","times millis  "+String.valueOf(time));


              // commit() writes synchronously, saving the whole-day count under "expire" each time
              // the view is built.
              editor = preferences.edit();

              editor.putLong("expire",
                           time);

              editor.commit();



        // At least one whole day left shows days, the infinity text and hides the recharge button.
        // Fewer than 24 hours shows hours, so 5 hours gives time 0 and times 5. Zero or negative
        // hours shows no credit and a watch count of 0.
        if (time<=0)
        {
            if (times<=0){

                textaccount.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                moshahede.setText(PersianDigitConverter.PerisanNumber("0"));

            }else {
                textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(times)+" ساعت"));
                moshahede.setText(context.getString(R.string.infinity));


            }
        }else {
            textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(time)+" روز"));
            moshahede.setText(context.getString(R.string.infinity));
            accountbtn.setVisibility(View.GONE);
        }
        sharebanner.setOnClickListener(new View.OnClickListener() {

                                           @Override
                                           public void onClick(View v) {
                                               // ACTION_SEND with type text/plain and no chooser
                                               // hands the message, ending with the stored
                                               // username, to a sharing app.
                                               Intent textIntent = new Intent();
                                               textIntent.setAction(Intent.ACTION_SEND);
                                               textIntent.putExtra(Intent.EXTRA_TEXT, "سلام، من در حال استفاده از قسمت ویدئوهای اپلیکیشن Lumora (جدیدترین ویدئوهای USMLE و معاینه فیزیکی و ...) هستم\nاپلیکیشن Lumora رو از لینک زیر دانلود و نصب کن و در قسمت معرف نام کاربری من رو وارد کن.\n آدرس سایت دانلود: www.lumora-download.example\n نام کاربری من: "+restoredText);
                                               textIntent.setType("text/plain");
                                               startActivity(textIntent);
                                           }

        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext().getApplicationContext(), Activity_EditprofileVideo.class);
                startActivity(intent);
            }
        });
        //logout
        Button logout = (Button) view.findViewById(R.id.button);

        // recharge account
        accountbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext().getApplicationContext(), Activity_Account_lecturio.class);
                startActivity(i);
            }
        });



        logout.setOnClickListener(new View.OnClickListener() {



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
                AlertDialog alert = builder.create();
                alert.show();

                (alert.getButton(DialogInterface.BUTTON_NEGATIVE)).setTextColor(Color.RED);
                (alert.getButton(DialogInterface.BUTTON_POSITIVE)).setTextColor(Color.RED);
            }
        });


    }

    private void logout() {
        // Preferences are cleared before the menu starts, so the next screen no longer sees the
        // user's data.
        loginpref();
        Intent intent = new Intent (getContext().getApplicationContext(),MainMenuNew.class);
        startActivity(intent);   }
    private void loginpref() {

        // Each name opens its own private file, separate from the default preferences this screen
        // reads; commit() makes each clear finish before the next line.
        SharedPreferences pfvideo = getContext().getApplicationContext().getSharedPreferences("videoOK", 0); // 0 - for private mode
        pfvideo.edit().clear().commit();

        SharedPreferences prefexpire = getContext().getApplicationContext().getSharedPreferences("prefexpire", 0); // 0 - for private mode
        prefexpire.edit().clear().commit();

        SharedPreferences username = getContext().getApplicationContext().getSharedPreferences("username", 0); // 0 - for private mode
        username.edit().clear().commit();

        SharedPreferences PhoneNumber = getContext().getApplicationContext().getSharedPreferences("PhoneNumber", 0); // 0 - for private mode
        PhoneNumber.edit().clear().commit();

        // The username and PhoneNumber keys live in the default file read by onViewCreated, so
        // they are removed there as well.
        PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).edit().remove("username").remove("PhoneNumber").commit();
    }


    public void onClick(View v) {

    }
}
