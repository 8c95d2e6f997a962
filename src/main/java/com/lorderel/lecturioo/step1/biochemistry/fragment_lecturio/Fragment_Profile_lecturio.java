/*
 * Shows the signed-in user's profile from the default shared preferences: phone number, username,
 * download count and the time left until the stored expiry. Digits are converted to Persian with
 * PersianDigitConverter. onViewCreated reads the values, turns the expiry into days or hours, and
 * stores the day count back under "expire". It also wires the buttons that share the username,
 * open profile editing, open the account screen and log out. Logging out clears the stored login
 * data before MainMenuNew is started.
 */
package com.lorderel.lecturioo.step1.biochemistry.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.biochemistry.VideoSet_lecturio;

public class Fragment_Profile_lecturio extends Fragment {

    SharedPreferences.Editor editor;
    TextView profileFullName;
    TextView textphone;
    TextView moshahede;
    TextView dl;
    TextView share;
    LinearLayout sharebanner;
    SharedPreferences preferences;
    SharedPreferences prefusername;
    TextView textaccount;
    LinearLayout edit;
    Context context;
    private Validator validator;

    @Override
    @Nullable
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
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        context = getActivity().getApplicationContext();
        // Falls back to "0" when no phone number is stored.
        textphone.setText(PersianDigitConverter.PerisanNumber(preferences.getString("PhoneNumber", "0")));
        String name = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("username", "Some default value");
        profileFullName.setText(name);
        String d = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("downloadnumber", "Some default value");
        dl.setText(PersianDigitConverter.PerisanNumber(d));
        // prefexpire must hold a millisecond timestamp written as a decimal number; parseLong
        // throws NumberFormatException for the default text or any other non-numeric value.
        String strExpireDate = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("prefexpire", "Some default value");
        long currentTimeMillis = System.currentTimeMillis();
        long diff = Long.parseLong(strExpireDate) - currentTimeMillis;
        // Integer division truncates toward zero: 90,000,000 ms left gives hour 25 and day 1,
        // while 36,000,000 ms gives hour 10 and day 0.
        long hour = diff / (60 * 60 * 1000);
        final Button ac = view.findViewById(R.id.button2);
        long day = diff / 1000 / 60 / 60 / 24;

        Log.i("b", "times millis  " + String.valueOf(day));
        editor = preferences.edit();
        // The whole-day count is saved for other screens to read, and commit writes it
        // synchronously; a negative value is stored as it is.
        editor.putLong("expire", day);
        editor.commit();
        // At least one whole day shows days. Less than a day but at least an hour shows hours.
        // Anything else, including a passed expiry, shows no credit with a zero view count.
        if (day <= 0) {
            if (hour <= 0) {
                textaccount.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                moshahede.setText(PersianDigitConverter.PerisanNumber("0"));
            } else {
                textaccount.setText(PersianDigitConverter.PerisanNumber(hour + " ساعت"));
                moshahede.setText(context.getString(R.string.infinity));
            }
        } else {
            textaccount.setText(PersianDigitConverter.PerisanNumber(day + " روز"));
            moshahede.setText(context.getString(R.string.infinity));
            // The account button is hidden only when whole days remain; with only hours left or
            // none, it stays visible.
            ac.setVisibility(View.GONE);
        }


        sharebanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The message includes the username read when the view was created, not any value
                // stored later.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "سلام، من در حال استفاده از قسمت ویدئوهای اپلیکیشن ValraDex (جدیدترین ویدئوهای USMLE و معاینه فیزیکی و ...) هستم\n" + "اپلیکیشن ValraDex رو از لینک زیر دانلود و نصب کن و در قسمت معرف نام کاربری من رو وارد کن.\n" + " آدرس سایت دانلود: www.videoportal.example\n" + " نام کاربری من: " + name);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });


        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext().getApplicationContext(),
                        Activity_EditprofileVideo.class);
                startActivity(intent);
            }
        });

        Button l = (Button) view.findViewById(R.id.button);
        ac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext().getApplicationContext(),
                        VideoSet_lecturio.of(getActivity()).account);
                startActivity(intent);
            }
        });


        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(
                        getContext());
                alert.setTitle("")
                        .setMessage("مطمئن هستید که میخواهید خارج شوید؟")
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        logout();
                                    }
                                })
                        .setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                AlertDialog dialogz = alert.create();
                dialogz.show();
                // The colours are applied after show(), because before it getButton returns null.
                dialogz.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                dialogz.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
            }
        });
    }


    private void logout() {
        // The preferences are cleared before the menu is started, so the menu never sees the old
        // login data.
        loginpref();
        Intent i = new Intent(getContext().getApplicationContext(), MainMenuNew.class);
        startActivity(i);
    }

    /**
     * Clears four separate preference files by name, and the login keys in the default
     * preferences. Each change is committed synchronously, so the cleared state is on disk before
     * navigation.
     */
    private void loginpref() {
        getContext().getApplicationContext().getSharedPreferences("videoOK", 0).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("prefexpire", 0).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("username", 0).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("PhoneNumber", 0).edit().clear().commit();
        // Only these two keys are removed from the default preferences; others read above, such as
        // prefexpire and downloadnumber, stay there.
        PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).edit().remove("username").remove("PhoneNumber").commit();

    }


    public void onClick(View view) {
    }
}
