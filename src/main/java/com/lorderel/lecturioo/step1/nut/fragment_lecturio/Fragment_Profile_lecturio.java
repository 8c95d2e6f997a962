/*
 * Shows the logged-in user's profile from the default shared preferences: phone number, username,
 * download count and the time left on their subscription, with digits passed through
 * PersianDigitConverter. onViewCreated works out the remaining days and hours from the stored
 * expiry timestamp and writes the day count back under "expire". That count decides the account
 * text and whether the renew button is shown. The buttons share the username as text, open the
 * profile editor or the account screen, and a confirmed logout clears the stored login data before
 * opening MainMenuNew.
 */
package com.lorderel.lecturioo.step1.nut.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.nut.Activity_Account_lecturio;

public class Fragment_Profile_lecturio extends Fragment {



    SharedPreferences.Editor editor;
    TextView moshahede, share;
    TextView textaccount;
    LinearLayout sharebanner;
    Context context;
    SharedPreferences preferences;
    private Validator validator;
    TextView textphone;
    TextView profileFullName;
    LinearLayout edit;
    TextView dl;
    SharedPreferences prefusername;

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
        share.setText(PersianDigitConverter.PerisanNumber("اشتراک گذاری نام کاربری و دریافت 24 ساعت اعتبار رایگان"));
        textphone = view.findViewById(R.id.textPhone);
        profileFullName = view.findViewById(R.id.profileFullName);
        // preferences is the default preference file, used by the phone read and the "expire"
        // write. context is the application context and is used only for string resources.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        context = getActivity().getApplicationContext();


        textphone.setText(PersianDigitConverter.PerisanNumber(preferences.getString("PhoneNumber", "0")));
        // When a key is absent, the literal fallback text is what the view shows.
        String someVarB = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("username", "Some default value");

        profileFullName.setText(someVarB);

        String someVarc = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("downloadnumber", "Some default value");
        dl.setText(PersianDigitConverter.PerisanNumber(someVarc));
        String expire = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("prefexpire", "Some default value");
        long diff = System.currentTimeMillis();
        // prefexpire must hold an epoch time in milliseconds stored as a string. The fallback text
        // is not a number, so Long.parseLong throws when the key is missing.
        long diff2 = Long.parseLong(expire);
        // diff3 is the time left in milliseconds and is negative once expired. diff4 and diff5
        // truncate toward zero to whole hours and whole days. For example, 2 days 5 hours left
        // (190,800,000 ms) gives diff4 = 53 and diff5 = 2, while 30 minutes past expiry
        // (-1,800,000 ms) gives 0 for both.
        long diff3 = diff2 - diff;
        long diff4 = (diff3 / (60 * 60 * 1000));
        long diff5 = diff3 / 1000 / 60 / 60 / 24;
        Button bt = view.findViewById(R.id.button2);
        Log.i("b", "times millis  " + String.valueOf(diff5));
        editor = preferences.edit();
        // The whole-day count is stored as a long under "expire" each time the view is created.
        // commit() writes it synchronously.
        editor.putLong("expire", diff5);
        editor.commit();
        // There are three cases. At least one full day left shows the days and hides the renew
        // button. Less than a day but at least one full hour shows the hours. Anything else,
        // including less than an hour left, shows no credit and a view count of 0. The first two
        // cases show the infinity string as the view count.
        if (diff5 <= 0) {
            if (diff4 <= 0) {
                textaccount.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                moshahede.setText(PersianDigitConverter.PerisanNumber("0"));
            } else {
                textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(diff4) + " ساعت"));
                moshahede.setText(context.getString(R.string.infinity));
            }
        } else {
            textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(diff5) + " روز"));
            moshahede.setText(context.getString(R.string.infinity));
            bt.setVisibility(View.GONE);
        }

        sharebanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a plain-text invitation ending with the username read above to any app
                // that handles ACTION_SEND text.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "سلام، من در حال استفاده از قسمت ویدئوهای اپلیکیشن Lumora (جدیدترین ویدئوهای USMLE و معاینه فیزیکی و ...) هستم\n" +
                                "اپلیکیشن Lumora رو از لینک زیر دانلود و نصب کن و در قسمت معرفی نام کاربری من رو وارد کن.\n" +
                                " آدرس سایت دانلود: www.lumora.example\n" +
                                " نام کاربری من: " + someVarB);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);

            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getContext().getApplicationContext(), Activity_EditprofileVideo.class);
                startActivity(intent1);
            }
        });

        Button logout = (Button) view.findViewById(R.id.button);

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent account = new Intent(getContext().getApplicationContext(),
                        Activity_Account_lecturio.class);
                startActivity(account);
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not cancelable, so it closes only through its buttons: Yes logs
                // out and No does nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("")
                        .setMessage("مطمئن هستید که میخواهید خارج شوید؟")
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {


                                logout();
                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);


            }
        });
    }

    public void onClick(View v) {


    }

    /**
     * Stored login data is cleared before MainMenuNew is started, so that screen already sees it
     * removed.
     */
    private void logout() {
        loginpref();

        Intent intent2 = new Intent(getContext().getApplicationContext(), MainMenuNew.class);
        startActivity(intent2);
    }

    private void loginpref() {
        // The first line removes the login keys from the default shared preferences that
        // onViewCreated reads. Each following line clears a whole preference file with that name.
        // commit() is synchronous, so the changes are written before MainMenuNew starts.
        PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).edit().remove("username").remove("PhoneNumber").commit();
        getContext().getApplicationContext().getSharedPreferences("videoOK", 0).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("prefexpire", 0).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("username", 0).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("PhoneNumber", 0).edit().clear().commit();

    }
}
