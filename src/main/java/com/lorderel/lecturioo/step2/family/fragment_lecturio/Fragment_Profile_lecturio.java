/*
 * Fills a profile screen from default shared preferences: the phone number, username, download
 * count, and a remaining-credit value worked out from the stored expiry time. Digits in the shown
 * text pass through PersianDigitConverter. The remaining whole days are written back under
 * "expire". Listeners share the username as plain text, open profile editing, open the account
 * activity, and ask for confirmation before logout() clears the login preferences and opens
 * MainMenuNew.
 */
package com.lorderel.lecturioo.step2.family.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.family.Activity_Account_lecturio;

public class Fragment_Profile_lecturio extends Fragment {

    LinearLayout edit;
    LinearLayout sharebanner;
    Context context;
    TextView dl;
    TextView share;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;


    private Validator validator;
    SharedPreferences prefusername;


    TextView textphone;
    TextView profileFullName;
    TextView textaccount;


    TextView moshahede;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_fragment__profile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {



        textaccount=(TextView)view.findViewById(R.id.textAccount);
        edit=(LinearLayout)view.findViewById(R.id.edit);
        sharebanner=(LinearLayout)view.findViewById(R.id.sharebanner);
        dl=(TextView)view.findViewById(R.id.dl);
        moshahede=(TextView)view.findViewById(R.id.view);
        share=(TextView)view.findViewById(R.id.share);
        // Digits in the fixed share text are converted the same way as the stored values.
        share.setText(PersianDigitConverter.PerisanNumber("اشتراک گذاری نام کاربری و دریافت 24 ساعت اعتبار رایگان"));
        textphone=(TextView)view.findViewById(R.id.textPhone);
        profileFullName=(TextView) view.findViewById(R.id.profileFullName);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());


        context = getActivity().getApplicationContext();


        // Shows "0", converted, when no phone number is stored.
        textphone.setText(PersianDigitConverter.PerisanNumber(preferences.getString("PhoneNumber", "0")));


        // Kept in a final local, so the share listener uses the name as it was read when the view
        // was created.
        final String username = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext())
                .getString("username", "Some default value");
        profileFullName.setText(username);

        final String downloadnumber = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext())
                .getString("downloadnumber", "Some default value");
        dl.setText(PersianDigitConverter.PerisanNumber(downloadnumber));

        final String prefexpire = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext())
                .getString("prefexpire", "Some default value");

        long currentTime = System.currentTimeMillis() ;
        // prefexpire is parsed as a millisecond timestamp. calcTime is the time left in
        // milliseconds, and it is negative once that moment has passed.
        long calcTime = Long.parseLong(prefexpire)-currentTime;

        // Integer division truncates toward zero. For example, 90 minutes left gives 1 hour, and
        // 30 minutes or any negative amount gives 0 or less.
        final long calcTimeHour = calcTime / (60*60*1000);

        Button logout = (Button) view.findViewById(R.id.button2);
        long calcTime2 = (calcTime);
        // For example, 36 hours (129,600,000 ms) gives 1 day and 20 hours gives 0.
        long calcTimeDay = calcTime2 / 1000 / 60 / 60/24;
        Log.i("b", "times millis  " + String.valueOf(calcTimeDay) );

        editor=preferences.edit();
        // commit writes synchronously to the default preferences. After expiry the stored day
        // count is zero or negative, for example -2.
        editor.putLong("expire", calcTimeDay);
        editor.commit();

        // There are three cases. With a day or more left, the day count and the infinity string
        // are shown. With under a day but at least one hour left, for example 20 hours, the hour
        // count is shown. Otherwise the screen shows no credit and 0.
        if (calcTimeDay <= 0){

            if (calcTimeHour <= 0){
                textaccount.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                moshahede.setText(PersianDigitConverter.PerisanNumber("0"));
            } else {
                textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(calcTimeHour) + " ساعت"));
                moshahede.setText(context.getString(R.string.infinity));

            }
        } else{
            textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(calcTimeDay) + " روز"));
            moshahede.setText(context.getString(R.string.infinity));
            // button2 is hidden only when at least one full day remains.
            logout.setVisibility(View.GONE);
        }

        sharebanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String myusername =  username;

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "سلام، من در حال استفاده از قسمت ویدئوهای اپلیکیشن ValraDex (جدیدترین ویدئوهای USMLE و معاینه فیزیکی و ...) هستم\n" +
                                "اپلیکیشن ValraDex رو از لینک زیر دانلود و نصب کن و در قسمت معرف نام کاربری من رو وارد کن.\n" +
                                " آدرس سایت دانلود: www.videoapp.example\n" +
                                " نام کاربری من: " + myusername);
                // With ACTION_SEND and a plain-text type, the system chooses which app receives
                // the message.
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }

        });


        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent oda = new Intent(getContext().getApplicationContext(), Activity_EditprofileVideo.class);
                startActivity(oda);

            }
        });

        Button account = (Button) view.findViewById(R.id.button);
        // The button held in logout, button2, opens Activity_Account_lecturio. It is visible only
        // when less than a day of credit remains.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent oda = new Intent(getContext().getApplicationContext(), Activity_Account_lecturio.class);
                startActivity(oda);

            }
        });





        // The button held in account, R.id.button, leads to logout. The dialog is not cancelable,
        // so only its two buttons close it: the positive one runs logout() and the negative one
        // just dismisses it.
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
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

                final AlertDialog alert = builder.create();
                alert.show();
                // The buttons exist only after show(), so they are colored after that call.
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

            }
        });

    }

    public void onClick(View view) {

    }


    /**
     * The preferences are cleared, with synchronous commits, before MainMenuNew starts. This
     * fragment's activity is not finished here.
     */
    private void logout(){
        loginpref();

        Intent intent=new Intent(getContext().getApplicationContext(), MainMenuNew.class);
        startActivity(intent);

    }


    private void loginpref(){

        // Each call clears a whole preference file with that name. The default preferences read in
        // onViewCreated are a separate file; only the login keys are removed from them.
        getContext().getApplicationContext().getSharedPreferences("videoOK",0).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("prefexpire",0).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("username",0).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("PhoneNumber",0).edit().clear().commit();
        // In the default preferences only these two keys are removed. Values such as
        // downloadnumber, prefexpire and expire stay there.
        PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).edit().remove("username").remove("PhoneNumber").commit();
    }

}
