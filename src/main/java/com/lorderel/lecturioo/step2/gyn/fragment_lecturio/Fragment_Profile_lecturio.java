/*
 * Fills a profile screen from the default shared preferences: phone number, user name, download
 * count, and the remaining credit time derived from a stored expiry timestamp. Displayed numbers
 * go through PersianDigitConverter.PerisanNumber. The remaining time is shown in days if at least
 * one whole day remains, otherwise in hours, otherwise as no credit; the day count is also written
 * back under "expire". The click handlers share the user name as plain text, open the edit-profile
 * and account screens, and on confirmed exit clear the login data and open MainMenuNew.
 */
package com.lorderel.lecturioo.step2.gyn.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.gyn.Activity_Account_lecturio;

public class Fragment_Profile_lecturio extends Fragment {
    Context context;
    TextView dl;
    TextView share;
    LinearLayout sharebanner;
    TextView textaccount;
    TextView textphone;
    TextView profileFullName;
    TextView moshahede;
    SharedPreferences prefusername;
    LinearLayout edit;
    SharedPreferences preferences;
    private Validator validator;
    SharedPreferences.Editor editor;

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fragment__profile, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        textaccount = (TextView) view.findViewById(R.id.textAccount);
        edit = view.findViewById(R.id.edit);
        sharebanner = (LinearLayout) view.findViewById(R.id.sharebanner);
        dl = (TextView) view.findViewById(R.id.dl);
        moshahede = (TextView) view.findViewById(R.id.view);
        share = (TextView) view.findViewById(R.id.share);
        share.setText(PersianDigitConverter.PerisanNumber("اشتراک گذاری نام کاربری و دریافت 24 ساعت اعتبار رایگان"));
        textphone = (TextView) view.findViewById(R.id.textPhone);
        profileFullName = view.findViewById(R.id.profileFullName);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        context = getActivity().getApplicationContext();
        // When no number is stored, "0" is shown.
        String phonenumber =preferences.getString("PhoneNumber", "0");
        textphone.setText(PersianDigitConverter.PerisanNumber(phonenumber));

        String strUserName = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("username", "Some default value");
        profileFullName.setText(strUserName);

        String strDownloadNumber = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("downloadnumber", "Some default value");
        dl.setText(PersianDigitConverter.PerisanNumber(strDownloadNumber));

        // The stored value must be a decimal epoch time in milliseconds, because Long.parseLong
        // accepts only digits with an optional sign.
        String prefexpire = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("prefexpire", "Some default value");
        long millis = System.currentTimeMillis();
        // This becomes negative once the expiry time has passed.
        long timesMillis = Long.parseLong(prefexpire) -millis;
        // This is the total of whole hours left. The chain below reaches days through the same
        // truncation, which equals timesMillis / 86,400,000.
        long hours = timesMillis /3600000;
        Button button = (Button) view.findViewById(R.id.button2);

        long seconds = timesMillis /1000;
        long minutes = seconds / 60;
        long hour = minutes / 60;
        // For example, 90,000,000 ms gives 90,000 s, then 1,500 min, then 25 h, then 1 day.
        // Integer division truncates toward zero, so anything from -3,599,999 to 3,599,999 ms
        // yields 0 hours.
        long days = hour /24;
        Log.i("b", "times millis  "+String.valueOf(days));
        editor = preferences.edit();
        // commit() writes synchronously, so "expire" is stored before this method continues.
        editor.putLong("expire",days);
        editor.commit();
        // For example, 18,000,000 ms left gives days 0 and hours 5, so the text shows 5 hours. An
        // expired timestamp reaches the no-credit text with a view count of 0.
        if(days <=0){
            if (hours <=0 ){
                textaccount.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                moshahede.setText(PersianDigitConverter.PerisanNumber("0"));
            }
            else {
                textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(hours)+" ساعت"));
                moshahede.setText(context.getString(R.string.infinity));
            }

        }
        else {
            textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(days)+" روز"));
            moshahede.setText(context.getString(R.string.infinity));
            // button2 is hidden only when at least one whole day remains; in both other cases it
            // stays visible.
            button.setVisibility(View.GONE);
        }



        sharebanner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // strUserName was read when the view was created, so the share text uses that
                // value even if the name changes later.
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "سلام، من در حال استفاده از قسمت ویدئوهای اپلیکیشن ValraDex (جدیدترین ویدئوهای USMLE و معاینه فیزیکی و ...) هستم\n" +
                        "اپلیکیشن ValraDex رو از لینک زیر دانلود و نصب کن و در قسمت معرف نام کاربری من رو وارد کن." +
                        "\n"+" آدرس سایت دانلود: www.download.example"+"\n"+" نام کاربری من: " +
                        strUserName+"");
                intent.setType("text/plain");
                startActivity(intent);
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent edit = new Intent(getContext().getApplicationContext(), Activity_EditprofileVideo.class);
                startActivity(edit);
            }
        });
        // button1 is the exit button, and it asks for confirmation before logging out.
        Button button1 = (Button) view.findViewById(R.id.button);
        // This button opens the account screen. It can be tapped only when the day branch above
        // left it visible.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent logout = new Intent(getContext().getApplicationContext(), Activity_Account_lecturio.class);
                startActivity(logout);


            }
        });

        button1.setOnClickListener(new View.OnClickListener() {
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
                // The buttons exist only after show(), so they are coloured after that call.
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);
            }
        });

    }

    public void onClick(View v) {


    }
    /**
     * The preferences are cleared before the main menu starts, so that screen sees the user as
     * logged out.
     */
    private void logout() {
        loginpref();
        startActivity(new Intent(getContext().getApplicationContext(), MainMenuNew.class));
    }
    /**
     * These are four separately named preference files. The values shown on this screen are read
     * from the default shared preferences, from which only the login keys are removed.
     */
    private void loginpref() {

        getContext().getApplicationContext().getSharedPreferences("videoOK", 0).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("prefexpire", 0).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("username", 0).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("PhoneNumber", 0).edit().clear().commit();
        PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).edit().remove("username").remove("PhoneNumber").commit();

    }
}
