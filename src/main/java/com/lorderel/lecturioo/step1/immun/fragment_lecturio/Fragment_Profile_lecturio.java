/*
 * Fills a profile screen from the app's default shared preferences: phone number, user name, a
 * download count and remaining account time derived from a stored expiry timestamp. The remaining
 * time picks one of three displays, decides whether the upgrade button is shown, and is written
 * back as a whole-day count under "expire". Buttons share a referral text that includes the user
 * name, open the edit-profile and account screens, and log out after a confirmation dialog. Logout
 * empties several preference stores in loginpref and then starts MainMenuNew.
 */
package com.lorderel.lecturioo.step1.immun.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.immun.Activity_Account_lecturio;

public class Fragment_Profile_lecturio extends Fragment {


    Context context;

    TextView share;
    TextView dl;
    TextView moshahede;

    TextView profileFullName;
    TextView textphone;
    TextView textaccount;

    private Validator validator;
    SharedPreferences prefusername;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    LinearLayout sharebanner;
    LinearLayout edit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment__profile, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        textaccount = view.findViewById(R.id.textAccount);
        edit = view.findViewById(R.id.edit);
        sharebanner = view.findViewById(R.id.sharebanner);

        dl = view.findViewById(R.id.dl);
        moshahede = view.findViewById(R.id.view);
        share = view.findViewById(R.id.share);


        String sharetext="اشتراک گذاری نام کاربری و دریافت 24 ساعت اعتبار رایگان";
        // The text goes through PersianDigitConverter.PerisanNumber before display, as do the
        // numeric values set below.
        share.setText(PersianDigitConverter.PerisanNumber(sharetext));

        textphone = view.findViewById(R.id.textPhone);

        profileFullName = view.findViewById(R.id.profileFullName);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());


        // Application context kept for reading string resources in the branches below.
        context = getActivity().getApplicationContext();

        // Shows "0" when no phone number is stored.
        textphone.setText(PersianDigitConverter.PerisanNumber(preferences.getString("PhoneNumber", "0")));

        SharedPreferences prefusername = PreferenceManager.getDefaultSharedPreferences(this.getContext().getApplicationContext());

        String responryusername = prefusername.getString("username", "Some default value");
        profileFullName.setText(responryusername);

        SharedPreferences prefdl = PreferenceManager.getDefaultSharedPreferences(this.getContext().getApplicationContext());

        String responryresult = prefdl.getString("downloadnumber", "Some default value");
        dl.setText(PersianDigitConverter.PerisanNumber(responryresult));



        //call prefexpire
        SharedPreferences prefexpire = PreferenceManager.getDefaultSharedPreferences(this.getContext().getApplicationContext());
        // Expected to hold an expiry time in epoch milliseconds as a decimal string, since it is
        // compared with currentTimeMillis.
        String responryexpire = prefexpire.getString("prefexpire", "Some default value");

        Long mTimeSec = System.currentTimeMillis();

        // Despite its name, sec holds the milliseconds left until expiry, and it is negative once
        // that time has passed.
        long sec = Long.parseLong(responryexpire) - mTimeSec;
        // Whole hours left, truncated toward zero: 30 hours left gives 108,000,000 ms, so hour =
        // 30.
        long hour = sec / 3600000;

        Button upgrade = (Button) view.findViewById(R.id.button2);

        // Whole days, truncated the same way: the 30-hour case gives 1, 10 hours left gives 0, and
        // 5 hours past expiry gives 0 with hour = -5.
        long diffDays = sec / (24 * 60 * 60 * 1000);

        Log.i("b", "times millis  " + String.valueOf(diffDays));

        editor = preferences.edit();

        // commit writes synchronously, so "expire" is stored before the rest of the view is set
        // up.
        editor.putLong("expire", diffDays);
        editor.commit();

        // Three cases. No days and no hours shows the no-credit text and 0. Hours only shows an
        // hour count with the infinity string. One or more days shows a day count and the infinity
        // string and hides the upgrade button. For example, 10 hours left takes the middle branch
        // and displays 10 hours.
        if (diffDays <= 0) {
            if (hour <= 0) {
                textaccount.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                moshahede.setText(PersianDigitConverter.PerisanNumber("0"));
            } else {
                textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(hour) + " ساعت"));
                moshahede.setText(context.getString(R.string.infinity));
            }
        } else {
            textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(diffDays) + " روز"));
            moshahede.setText(context.getString(R.string.infinity));

            // The upgrade button stays visible in both other cases.
            upgrade.setVisibility(View.GONE);

        }

        sharebanner.setOnClickListener(new View.OnClickListener()


        {
            @Override
            public void onClick(View v) {

                // ACTION_SEND with plain text lets any app that accepts shared text receive the
                // referral message, which ends with the stored user name.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);


                sendIntent.putExtra(Intent.EXTRA_TEXT, "سلام، من در حال استفاده از قسمت ویدئوهای اپلیکیشن ValraDex (جدیدترین ویدئوهای USMLE و معاینه فیزیکی و ...) هستم\n" +
                        "اپلیکیشن ValraDex رو از لینک زیر دانلود و نصب کن و در قسمت معرف نام کاربری من رو وارد کن.\n" +
                        " آدرس سایت دانلود: www.lecture-videos.example\n"+" نام کاربری من: "+responryusername);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);

            }
        });


        edit.setOnClickListener(new View.OnClickListener()


        {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext().getApplicationContext(), Activity_EditprofileVideo.class);
                startActivity(i);


            }
        });

        final Button logout = view.findViewById(R.id.button);


        // Reachable only while the button is visible, which means less than one whole day is left.
        upgrade.setOnClickListener(new View.OnClickListener()


        {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext().getApplicationContext(), Activity_Account_lecturio.class);
                startActivity(i);
            }
        });


        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                // Not cancelable, so the dialog closes only through one of its two buttons; the
                // negative one does nothing beyond closing it.
                alertDialog.setTitle("")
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


                AlertDialog alert = alertDialog.create();
                alert.show();


                // Button colours are set after show(), because the buttons exist only once the
                // dialog is shown.
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);

            }
        });


    }

    public void onClick(View v) {

    }

    /**
     * Stored login data is cleared before MainMenuNew opens; this fragment's activity is not
     * finished here.
     */
    private void logout() {
        loginpref();
        Intent i = new Intent(getContext().getApplicationContext(), MainMenuNew.class);
        startActivity(i);
    }

    /**
     * Each of the four named files is a separate preferences store and is emptied completely. In
     * the default store only username and PhoneNumber are removed, so prefexpire, downloadnumber
     * and expire stay there.
     */
    private void loginpref() {
        SharedPreferences share = getContext().getApplicationContext().getSharedPreferences("videoOK", 0); // 0 - for private mode
        SharedPreferences.Editor editor;
        editor = share.edit();
        editor.clear().commit();

        SharedPreferences share2 = getContext().getApplicationContext().getSharedPreferences("prefexpire", 0);
        SharedPreferences.Editor editor2;
        editor2 = share2.edit();
        editor2.clear().commit();

        SharedPreferences share3 = getContext().getApplicationContext().getSharedPreferences("username", 0);
        SharedPreferences.Editor editor3;
        editor3 = share3.edit();
        editor3.clear().commit();

        SharedPreferences share4 = getContext().getApplicationContext().getSharedPreferences("PhoneNumber", 0);
        SharedPreferences.Editor editor4;
        editor4 = share4.edit();
        editor4.clear().commit();

        PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).edit()
                .remove("username").remove("PhoneNumber").commit();
    }

}
