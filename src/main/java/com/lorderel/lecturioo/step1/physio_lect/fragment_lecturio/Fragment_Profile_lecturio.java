/*
 * Shows the signed-in user's stored details from the default SharedPreferences and works out the
 * remaining account time from the "prefexpire" timestamp. It also wires the share, edit-profile,
 * account and exit controls. The remaining time is shown in whole days, in whole hours when less
 * than a day is left, or as no credit. The result in days is written back under "expire". Exit
 * asks for confirmation, then logout clears the stored account data and starts MainMenuNew.
 */
package com.lorderel.lecturioo.step1.physio_lect.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.physio_lect.Activity_Account_lecturio;

public class Fragment_Profile_lecturio extends Fragment {
    TextView profileFullName, dl, textaccount, textphone, moshahede;
    TextView share;
    LinearLayout edit, sharebanner;
    Context context;
    SharedPreferences.Editor editor;
    private Validator validator;
    SharedPreferences prefusername;

    SharedPreferences preferences;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View itemView = inflater.inflate(R.layout.fragment_fragment__profile, container, false);
        return itemView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {


        textaccount = (TextView) view.findViewById(R.id.textAccount);
        edit = (LinearLayout) view.findViewById(R.id.edit);

        sharebanner = (LinearLayout) view.findViewById(R.id.sharebanner);

        dl = (TextView) view.findViewById(R.id.dl);
        moshahede = (TextView) view.findViewById(R.id.view);


        share=(TextView) view.findViewById(R.id.share);
        share.setText(PersianDigitConverter.PerisanNumber("اشتراک گذاری نام کاربری و دریافت 24 ساعت اعتبار رایگان"));
        textphone = (TextView) view.findViewById(R.id.textPhone);

        profileFullName = (TextView) view.findViewById(R.id.profileFullName);


        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        context = getActivity().getApplicationContext();

        // "0" is shown when no phone number is stored.
        textphone.setText(PersianDigitConverter.PerisanNumber(preferences.getString("PhoneNumber", "0")));


        // When the key is missing, the literal default string is shown as the name and also put
        // into the share message below.
        String text = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("username", "Some default value");
        profileFullName.setText(text);

        String textpref = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("downloadnumber", "Some default value");
        dl.setText(PersianDigitConverter.PerisanNumber(textpref));

        // This must hold an epoch-millisecond timestamp as a decimal string. The non-numeric
        // default makes Long.parseLong below throw NumberFormatException.
        String textprefexpire = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("prefexpire", "Some default value");


        long now = System.currentTimeMillis();

        // A positive result is time still left, and a negative one means the expiry has passed.
        long diff = Long.parseLong(textprefexpire) - now;

        // Integer division rounds toward zero. For example, diff = 18,000,000 ms (5 hours) gives
        // hours = 5, and any diff under one hour gives 0.
        long hours = (diff / ((1000 * 60 * 60)));

        Button button2 = (Button) view.findViewById(R.id.button2);


        // This gives whole days. With diff = 108,000,000 ms (30 hours), times = 1 and hours = 30.
        // With the 5-hour example, times = 0, so the hours branch is used.
        long times = (diff / 1000) / 60 / 60 / 24;

        Log.i("b", "times millis  " + String.valueOf(times));
        editor = preferences.edit();
        // Overwritten every time this view is created, so "expire" always holds the day count
        // computed just above.
        editor.putLong("expire", times);
        editor.commit();
        // Three outcomes follow. Under one hour left (or already past) shows no credit and "0".
        // One to 23 hours shows the hour count. One day or more shows the day count and hides
        // button2.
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
            button2.setVisibility(View.GONE);
        }


        // The message includes the username read above, so a missing name shares the default text
        // instead.
        sharebanner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "سلام، من در حال استفاده از قسمت ویدئوهای اپلیکیشن ValraDex (جدیدترین ویدئوهای USMLE و معاینه فیزیکی و ...) هستم\n" +
                        "اپلیکیشن ValraDex رو از لینک زیر دانلود و نصب کن و در قسمت معرف نام کاربری من رو وارد کن.\n" +
                        " آدرس سایت دانلود: www.downloads.example\n" +

                        " نام کاربری من: " + text);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });


        edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getContext().getApplicationContext(), Activity_EditprofileVideo.class);
                startActivity(intent);
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getContext().getApplicationContext(), Activity_Account_lecturio.class);
                startActivity(intent);
            }
        });

        Button buttonExit = (Button) view.findViewById(R.id.button);
        buttonExit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                final AlertDialog.Builder b = new AlertDialog.Builder(getContext());
                b.setTitle("")
                        .setMessage("مطمئن هستید که میخواهید خارج شوید؟")
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }

                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }

                        });

                final AlertDialog alert = b.create();
                alert.show();
                // The dialog must already be shown for getButton to return its buttons.
                Button buttonbackground = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                buttonbackground.setTextColor(Color.RED);
                Button buttonbackground1 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonbackground1.setTextColor(Color.RED);


            }
        });

    }


    public void onClick(View v) {

    }

    /**
     * The stored data is cleared before MainMenuNew starts, so that screen already sees the user
     * signed out. The current activity is not finished here.
     */
    private void logout() {


        loginpref();
        Intent intent = new Intent(getContext().getApplicationContext(), MainMenuNew.class);
        startActivity(intent);


    }

    /**
     * Each call clears a separately named preferences file ("videoOK", "prefexpire", "username",
     * "PhoneNumber"). Of the default preferences that onViewCreated reads, only the username and
     * PhoneNumber keys are removed.
     */
    private void loginpref() {

        SharedPreferences settings = getContext().getApplicationContext().getSharedPreferences("videoOK", Context.MODE_PRIVATE);
        settings.edit().clear().commit();

        SharedPreferences settings1 = getContext().getApplicationContext().getSharedPreferences("prefexpire", Context.MODE_PRIVATE);
        settings1.edit().clear().commit();

        SharedPreferences settings2 = getContext().getApplicationContext().getSharedPreferences("username", Context.MODE_PRIVATE);
        settings2.edit().clear().commit();

        SharedPreferences settings3 = getContext().getApplicationContext().getSharedPreferences("PhoneNumber", Context.MODE_PRIVATE);
        settings3.edit().clear().commit();

        PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).edit().remove("username").remove("PhoneNumber").commit();

    }


}
