/*
 * Fills a profile screen from the default shared preferences: phone number, username, download
 * count and the time left until a stored expiry timestamp, with the displayed strings passed
 * through PersianDigitConverter.PerisanNumber. The remaining time decides the credit text, the
 * viewing label and whether the upgrade button stays visible, and the day count is written back to
 * preferences. Buttons open a share sheet carrying the username, the edit profile screen, the
 * account screen, or a confirmation dialog whose positive answer clears the login preferences and
 * starts MainMenuNew.
 */
package com.lorderel.lecturioo.step1.behavioral.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.behavioral.Activity_Account_lecturio;

public class Fragment_Profile_lecturio extends Fragment

{

    SharedPreferences.Editor editor;
    Context context;
    SharedPreferences prefusername,preferences;
    TextView textaccount;
    TextView textphone;
    TextView profileFullName;
    LinearLayout edit,sharebanner;

    TextView dl,moshahede;
    TextView share;
    private Validator validator;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_fragment__profile, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        textaccount=v.findViewById(R.id.textAccount);
        edit=v.findViewById(R.id.edit);
        sharebanner=v.findViewById(R.id.sharebanner);
        dl=v.findViewById(R.id.dl);
        moshahede=v.findViewById(R.id.view);
        share=v.findViewById(R.id.share);
        share.setText(PersianDigitConverter.PerisanNumber("اشتراک گذاری نام کاربری و دریافت 24 ساعت اعتبار رایگان"));
        textphone=v.findViewById(R.id.textPhone);
        profileFullName=v.findViewById(R.id.profileFullName);
        preferences=  PreferenceManager.getDefaultSharedPreferences(getActivity());
        context =getActivity().getApplicationContext();
        // Falls back to "0" when no phone number is stored.
        textphone.setText(PersianDigitConverter.PerisanNumber(preferences.getString("PhoneNumber", "0")));
        String text = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("username", "Some default value");
        profileFullName.setText(text);
        String text1 = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("downloadnumber", "Some default value");
        dl.setText(PersianDigitConverter.PerisanNumber(text1));
        // Every read here uses getString, so each of these keys must be stored as a string.
        String expire1 = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("prefexpire", "Some default value");
        long currentTimeMillis = System.currentTimeMillis();
        // prefexpire holds an epoch time in milliseconds as a string, which is compared with the
        // current clock below.
        long expireTimeMillis = Long.parseLong(expire1);
        long c =expireTimeMillis- currentTimeMillis;
        // Whole hours left, truncated toward zero: 9,000,000 ms (2.5 hours) gives 2, and any past
        // expiry gives 0 or less.
        long t=c/3600000;
        Button upbtn                =(Button) v.findViewById(R.id.button2);
        // Whole days left, also truncated: 90,000,000 ms gives 1 day, while t for the same value
        // is 25.
        long  days            = c /1000 /60 /60 / 24;
        Log.i("b", "times millis  " + String.valueOf(days));
        editor = preferences.edit();
        // The day count is stored as a long under expire in the default preferences and committed
        // synchronously, so it is written before this method goes on.
        editor.putLong("expire", days);
        editor.commit();
        // Days take priority; hours are shown only when less than a day but at least one hour
        // remains. For example, 7,200,000 ms left gives days 0 and t 2, so the hours text and the
        // infinity label appear; under 3,600,000 ms both are 0, and the no-credit text with a zero
        // viewing count appears.
        if (days <= 0) {
            if (t <= 0){

                textaccount.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                moshahede.setText(PersianDigitConverter.PerisanNumber("0"));}
            else {
                textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(t) + " " + "ساعت"));
                moshahede.setText(context.getString(R.string.infinity));
            }
        } else {
            textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(days) + " " + "روز"));
            moshahede.setText(context.getString(R.string.infinity));
            // The upgrade button is hidden only when at least one full day remains; with only
            // hours or nothing left it stays visible.
            upbtn.setVisibility(View.GONE);

        }


        sharebanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                String string="سلام، من در حال استفاده از قسمت ویدئوهای اپلیکیشن ValraDex (جدیدترین ویدئوهای USMLE و معاینه فیزیکی و ...) هستم\n" +
                        "اپلیکیشن ValraDex رو از لینک زیر دانلود و نصب کن و در قسمت معرف نام کاربری من رو وارد کن.\n" +
                        " آدرس سایت دانلود: www.app-download.example\n" +
                        " نام کاربری من: ";
                // text is the username read when the view was created, so a later change is not
                // reflected until the view is rebuilt.
                intent.putExtra(Intent.EXTRA_TEXT,string+text);
                intent.setType("text/plain");
                startActivity(intent);



            }
        });


        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext().getApplicationContext(), Activity_EditprofileVideo.class);
                startActivity(intent);
            }
        });
        Button btn1                =(Button) v.findViewById(R.id.button);
        // This listener is set whatever the remaining time, so the upgrade button opens the
        // account screen whenever it is visible.
        upbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext().getApplicationContext(), Activity_Account_lecturio.class);
                startActivity(intent);
            }
        });



        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("")
                        .setMessage("مطمئن هستید که میخواهید خارج شوید؟")
                        .setCancelable(false)
                        .setPositiveButton("بله",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                logout();
                            }
                        })
                        .setNegativeButton("خیر",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                            }
                        });
                AlertDialog alert11 = builder.create();
                alert11.show();
                alert11.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert11.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);

            }
        });
    }

    public void onClick(View v) {

    }

    /**
     * Clears the stored login data first and then opens MainMenuNew; this fragment's activity is
     * not finished here.
     */
    private void logout() {
        loginpref();
        Intent intent = new Intent(getContext().getApplicationContext(), MainMenuNew.class);
        startActivity(intent);
    }


    /**
     * Each name here is a separate preferences file, and each is cleared whole with a synchronous
     * commit. The default preferences read in onViewCreated are a different file; their username
     * and phone number keys are removed here as well.
     */
    private void loginpref() {
        Context context = getContext().getApplicationContext();
        SharedPreferences preferences =context.getSharedPreferences("videoOK", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear().commit();

        SharedPreferences preferences2=context.getSharedPreferences("prefexpire", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit2= preferences2.edit();
        edit2.clear().commit();

        SharedPreferences preferences3=context.getSharedPreferences("username", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit3= preferences3.edit();
        edit3.clear().commit();

        SharedPreferences preferences4=context.getSharedPreferences("PhoneNumber", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit4= preferences4.edit();
        edit4.clear().commit();

        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("username").remove("PhoneNumber").commit();

    }

}
