/*
 * Fills the profile screen from the default shared preferences: phone number, username, download
 * count, and the subscription time left, worked out from the stored "prefexpire" timestamp. Digits
 * are passed through PersianDigitConverter. It writes the days left back as "expire" and wires
 * buttons to share the username, edit the profile, open the account screen, and sign out after a
 * confirmation. Signing out goes through loginpref and then opens MainMenuNew.
 */
package com.lorderel.lecturioo.step1.biology.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.biology.Activity_Account_lecturio;

public class Fragment_Profile_lecturio extends Fragment {

    Context context;
    private Validator validator;
    LinearLayout sharebanner, edit;
    TextView profileFullName, share, dl, moshahede;
    TextView textaccount, textphone;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    SharedPreferences prefusername;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_fragment__profile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        textaccount = (TextView) view.findViewById(R.id.textAccount);
        edit = (LinearLayout) view.findViewById(R.id.edit);
        sharebanner = (LinearLayout) view.findViewById(R.id.sharebanner);
        dl = (TextView) view.findViewById(R.id.dl);
        moshahede = (TextView) view.findViewById(R.id.view);
        share = (TextView) view.findViewById(R.id.share);
        share.setText(PersianDigitConverter.PerisanNumber("اشتراک گذاری نام کاربری و دریافت 24 ساعت اعتبار رایگان"));
        textphone = (TextView) view.findViewById(R.id.textPhone);
        profileFullName = (TextView) view.findViewById(R.id.profileFullName);
        // Every value read below comes from this same default file; prefusername, preftaedad and
        // preftaed are further handles to it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        context = getActivity().getApplicationContext();
        // A missing phone number is shown as "0".
        textphone.setText(PersianDigitConverter.PerisanNumber(preferences.getString("PhoneNumber", "0")));

        SharedPreferences prefusername = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String value = prefusername.getString("username", "Some default value");
        profileFullName.setText(value);

        SharedPreferences preftaedad = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String value2 = preftaedad.getString("downloadnumber", "Some default value");
        dl.setText(PersianDigitConverter.PerisanNumber(value2));

        SharedPreferences preftaed = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        // The value must be an absolute time in epoch milliseconds written as decimal digits. If
        // the key is absent, Long.parseLong receives the default text and throws
        // NumberFormatException.
        String value3 = preftaed.getString("prefexpire", "Some default value");
        long now = System.currentTimeMillis();
        long end = Long.parseLong(value3);
        // Remaining subscription time, in whole hours and whole days
        long hours = (end - now) / 3600000;
        Button btnSignInBiology = (Button) view.findViewById(R.id.button2);

        Long timeDiff = end - now;
        // Integer division truncates toward zero. For example, 90,000,000 ms left gives d = 1 and
        // hours = 25, and 10,800,000 ms gives d = 0 and hours = 3. A small negative gap such as
        // -1,000,000 ms gives 0 for both.
        Long d = timeDiff / 1000 / 60 / 60 / 24;
        Log.i("b", "times millis  " + String.valueOf(d));
        editor = preferences.edit();
        // Stores the days left, which may be negative, under "expire" in the default preferences.
        // commit writes them before returning.
        editor.putLong("expire", d);
        editor.commit();

        // Under one whole day, the hours decide: no hours left shows the no-credit text and 0, and
        // otherwise the hour count and the infinity string. One day or more shows the day count
        // and the infinity string and hides the account button; only this branch hides it.
        if (d <= 0) {
            if (hours <= 0) {
                textaccount.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                moshahede.setText(PersianDigitConverter.PerisanNumber("0"));
            } else {
                textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(hours) + " ساعت"));
                moshahede.setText(context.getString(R.string.infinity));
            }
        } else {
            textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(d) + " روز"));
            moshahede.setText(context.getString(R.string.infinity));
            btnSignInBiology.setVisibility(View.GONE);
        }
        sharebanner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                // The shared text ends with the username read above, as it was when the view was
                // created.
                i.putExtra(Intent.EXTRA_TEXT, "سلام، من در حال استفاده از قسمت ویدئوهای اپلیکیشن ValraDex (جدیدترین ویدئوهای USMLE و معاینه فیزیکی و ...) هستم" + "\n" +
                        "اپلیکیشن ValraDex رو از لینک زیر دانلود و نصب کن و در قسمت معرف نام کاربری من رو وارد کن." + "\n" +
                        " آدرس سایت دانلود: www.videos-download.example" + "\n" +
                        " نام کاربری من: " + value
                );
                // ACTION_SEND with text/plain lets the system offer any app that accepts plain
                // text.
                i.setType("text/plain");
                startActivity(i);
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getContext().getApplicationContext(), Activity_EditprofileVideo.class);
                startActivity(i);
            }
        });

        Button btnSignOut = (Button) view.findViewById(R.id.button);

        btnSignInBiology.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getContext().getApplicationContext(), Activity_Account_lecturio.class);
                startActivity(i);
            }
        });

        btnSignOut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                alertDialogBuilder.setTitle("")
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

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
            }
        });
    }

    public void onClick(View v) {
    }


    private void logout() {
        // The preferences are cleared before MainMenuNew starts. The current activity is not
        // finished here.
        loginpref();
        Intent i = new Intent(getContext().getApplicationContext(), MainMenuNew.class);
        startActivity(i);

    }

    /**
     * These are four separately named preference files. The values of the same names read above
     * live in the default preferences, from which the username and phone number are removed as well.
     */
    private void loginpref() {
        SharedPreferences volprefsuser = getContext().getApplicationContext().getSharedPreferences("videoOK", Context.MODE_PRIVATE);
        // commit is synchronous, so each file is empty before the next line runs.
        volprefsuser.edit().clear().commit();

        SharedPreferences preftaed = getContext().getApplicationContext().getSharedPreferences("prefexpire", Context.MODE_PRIVATE);
        preftaed.edit().clear().commit();

        SharedPreferences prefspausername = getContext().getApplicationContext().getSharedPreferences("username", Context.MODE_PRIVATE);
        prefspausername.edit().clear().commit();

        SharedPreferences prefspaphone = getContext().getApplicationContext().getSharedPreferences("PhoneNumber", Context.MODE_PRIVATE);
        prefspaphone.edit().clear().commit();

        SharedPreferences defaultprefs = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        defaultprefs.edit().remove("username").remove("PhoneNumber").commit();
    }
}
