/*
 * Builds the account screen from default SharedPreferences: phone number, username, download count
 * and the time left until the "prefexpire" timestamp. The remaining whole days are written back
 * under "expire" and decide which credit text is shown and whether the buy button stays visible.
 * The buttons share a text that includes the username, open the profile editor, open the account
 * screen, or log out after a confirmation dialog. Logging out removes stored login values and then
 * starts MainMenuNew.
 */
package com.lorderel.lecturioo.step1.epidemi.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.epidemi.Activity_Account_lecturio;

public class Fragment_Profile_lecturio extends Fragment {
    Context context;

    private Validator validator;
    TextView textaccount;
    TextView moshahede;
    TextView textphone;
    TextView profileFullName;
    TextView dl;
    TextView share;
    LinearLayout edit;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    SharedPreferences prefusername;
    LinearLayout sharebanner;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fragment__profile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        textaccount = view.findViewById(R.id.textAccount);


        edit = view.findViewById(R.id.edit);
        sharebanner = view.findViewById(R.id.sharebanner);
        dl = view.findViewById(R.id.dl);
        moshahede = view.findViewById(R.id.view);
        share = view.findViewById(R.id.share);
        // Display strings with digits go through PerisanNumber before being set, here and below.
        share.setText(PersianDigitConverter.PerisanNumber("اشتراک گذاری نام کاربری و دریافت 24 ساعت اعتبار رایگان"));
        textphone = view.findViewById(R.id.textPhone);
        profileFullName = view.findViewById(R.id.profileFullName);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Application context, used later for the infinity string resource.
        context = getActivity().getApplicationContext();


        textphone.setText(PersianDigitConverter.PerisanNumber(preferences.getString("PhoneNumber", "0")));
        // The same username is embedded in the share text built below.
        String username = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("username", "Some default value");
        profileFullName.setText(username);
        String downloadnumber = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("downloadnumber", "Some default value");
        dl.setText(PersianDigitConverter.PerisanNumber(downloadnumber));
        String prefexpire = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("prefexpire", "Some default value");
        long dateTimeinMillies = System.currentTimeMillis();


        // prefexpire must hold a millisecond timestamp as decimal text, or Long.parseLong throws
        // NumberFormatException. Every division truncates toward zero, so 36 hours left
        // (129,600,000 ms) gives seconds 129,600, minutes 2,160, hours 36 and whole days (times)
        // 1.
        long plice = (Long.parseLong(prefexpire) - dateTimeinMillies);
        long seconds = (plice / 1000);
        long minuts = (seconds / 60);
        long hours = (minuts / 60);
        //minute * 60 = hour ; hour * 24 = day
        long times = plice / 1000 / 60 / 60 / 24;
        Button buy = view.findViewById(R.id.button2);

        Log.i("b", "times millis  " + String.valueOf(times));
        editor = preferences.edit();
        // Stores whole days left as a long, which is zero or negative once less than a day
        // remains; commit writes it synchronously.
        editor.putLong("expire", times);
        editor.commit();
        // More than zero whole days shows days and hides the buy button. Zero or fewer days with
        // positive hours shows hours, so 5 hours left gives times 0 and hours 5. When both are
        // zero or below, the screen shows the no-credit text and a count of 0.
        if (times <= 0) {
            if (hours <= 0) {
                textaccount.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                moshahede.setText(PersianDigitConverter.PerisanNumber("0"));
            } else {
                textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(hours) + " ساعت"));
                moshahede.setText(context.getString(R.string.infinity));
            }

        } else {
            textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(times) + " روز"));
            moshahede.setText(context.getString(R.string.infinity));
            buy.setVisibility(View.GONE);
        }

        sharebanner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A plain-text ACTION_SEND is started directly, without a chooser wrapped around
                // it.
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "سلام، من در حال استفاده از قسمت ویدئوهای اپلیکیشن ValraDex (جدیدترین ویدئوهای USMLE و معاینه فیزیکی و ...) هستم\n" +
                        "اپلیکیشن ValraDex رو از لینک زیر دانلود و نصب کن و در قسمت معرف نام کاربری من رو وارد کن.\n" +
                        " آدرس سایت دانلود: www.download.example\n" +
                        " نام کاربری من: " + username);
                share.setType("text/plain");
                startActivity(share);
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext().getApplicationContext(), Activity_EditprofileVideo.class);
                startActivity(intent);
            }
        });

        // This button only opens the logout confirmation; buy opens the account screen.
        Button button = view.findViewById(R.id.button);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext().getApplicationContext(), Activity_Account_lecturio.class);
                startActivity(intent);

            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                // Cancelable is false, so the dialog closes only through its buttons, and the
                // negative button just dismisses it.
                builder.setTitle("")
                        .setMessage("مطمئن هستید که میخواهید خارج شوید؟")
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // Buttons exist only after show(), so they are fetched afterwards to be coloured.
                Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);


            }
        });


    }

    /**
     * Preferences are cleared before the next screen starts, so it never sees the old login; this
     * fragment's activity is not finished.
     */
    private void logout() {
        loginpref();
        Intent intent = new Intent(getContext().getApplicationContext(), MainMenuNew.class);
        startActivity(intent);
    }

    private void loginpref() {
        // Removes two keys from the default preferences and clears four separately named
        // preference files. commit is synchronous, so the removal is done before logout continues.
        PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).edit().remove("username").remove("PhoneNumber").commit();
        getContext().getApplicationContext().getSharedPreferences("videoOK", Context.MODE_PRIVATE).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("prefexpire", Context.MODE_PRIVATE).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("username", Context.MODE_PRIVATE).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("PhoneNumber", Context.MODE_PRIVATE).edit().clear().commit();
    }

    public void onClick(View view) {


    }
}
