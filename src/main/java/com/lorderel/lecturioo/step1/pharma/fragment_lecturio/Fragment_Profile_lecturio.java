/*
 * Shows the signed-in user's profile, including phone number, user name and download count, along
 * with how much subscription time remains, all read from the default shared preferences. The
 * remaining time is computed from a stored expiry timestamp and then shown as days, hours or no
 * credit. The days value is also written back under "expire". Buttons let the user share a
 * referral message with their user name, edit the profile, renew the subscription, or log out
 * after a confirmation dialog. Logging out clears the stored login data and opens the main menu.
 */
package com.lorderel.lecturioo.step1.pharma.fragment_lecturio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.lorderel.lecturioo.step1.pharma.Activity_Account_lecturio;

public class Fragment_Profile_lecturio extends Fragment {

    TextView profileFullName,textaccount,textphone,share,dl,moshahede;
    LinearLayout sharebanner, edit;
    private Validator validator;
    SharedPreferences.Editor editor;
    SharedPreferences preferences, prefusername;
    Context context;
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
        // preferences, prefs, prefs2 and prefs3 all point to the same default preference store,
        // reached through different contexts.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        context=getActivity().getApplicationContext();

        // If no phone number has been saved, "0" is shown.
        String phone = preferences.getString("PhoneNumber","0");

        textphone.setText(PersianDigitConverter.PerisanNumber(phone));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String name = prefs.getString("username","Some default value");
        profileFullName.setText(name);


        SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String dlnumber = prefs2.getString("downloadnumber","Some default value");
        dl.setText(PersianDigitConverter.PerisanNumber(dlnumber));


        SharedPreferences prefs3 = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        // The stored value must be a decimal millisecond timestamp for the parse below to succeed.
        String expire2 = prefs3.getString("prefexpire", "Some default value" );

        long today = System.currentTimeMillis();

        // expire time minus today is remaining time
        long remain = Long.parseLong(expire2) - today;
        // Whole hours left, truncated toward zero. For example, 90,000,000 ms gives 25 hours.
        long h= (remain/1000/60/60);


        Button txtb=(Button)view.findViewById(R.id.button2);

        // Whole days left. For example, 90,000,000 ms gives 1 day and 7,200,000 ms gives 0 days,
        // which falls through to the hours branch and shows 2 hours.
        long days = (remain / 1000 /60 /60 / 24);

        Log.i("b", "times millis  "+ String.valueOf(days));

        editor = preferences.edit();
        // commit writes the result synchronously, so the day count is on disk before this method
        // continues.
        editor.putLong("expire",days);
        editor.commit();
        // Any whole day left shows days. Less than a day but at least one hour shows hours.
        // Anything else, including an expiry already in the past, shows no credit and a zero.
        if(days > 0){

            textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(days) + " روز"));
            moshahede.setText(context.getString(R.string.infinity));
            // The renew button is hidden only when at least one full day remains, so it stays
            // visible in the hours-only case.
            txtb.setVisibility(View.GONE);
        }
        else{
            if(h>0){
                textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(h) + " ساعت"));
                moshahede.setText(context.getString(R.string.infinity));
            }
            else{
                textaccount.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                moshahede.setText(PersianDigitConverter.PerisanNumber("0"));
            }
        }






        sharebanner.setOnClickListener(new View.OnClickListener(){


            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The message embeds the user name read above and is handed to any app that
                // accepts plain text.
                sendIntent.putExtra(Intent.EXTRA_TEXT,"سلام، من در حال استفاده از قسمت ویدئوهای اپلیکیشن ValraDex (جدیدترین ویدئوهای USMLE و معاینه فیزیکی و ...) هستم\n" +
                        "اپلیکیشن ValraDex رو از لینک زیر دانلود و نصب کن و در قسمت معرف نام کاربری من رو وارد کن.\n" +
                        " آدرس سایت دانلود: www.videos-download.example\n" +
                        " نام کاربری من: "+ name);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        edit.setOnClickListener(new View.OnClickListener(){


            @Override
            public void onClick(View v) {

                Intent i = new Intent(getContext().getApplicationContext(), Activity_EditprofileVideo.class);
                startActivity(i);

            }
        });




        Button btn=(Button)view.findViewById(R.id.button);

        txtb.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                Intent i = new Intent(getContext().getApplicationContext(), Activity_Account_lecturio.class);
                startActivity(i);


            }
        });


        btn.setOnClickListener(new View.OnClickListener(){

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
                        }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

                // The buttons exist only after show(), so they are coloured afterwards.
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(0xFFFF0000);
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(0xFFFF0000);




            }
        });

    }

    public void onClick(View v) {

    }

    /**
     * Login data is cleared before the main menu opens, so the next screen sees the user as signed
     * out.
     */
    private void logout() {
        loginpref();
        Intent i = new Intent(getContext().getApplicationContext(),MainMenuNew.class);
        startActivity(i);
    }






    /**
     * Wipes four separately named preference files in full. In the default store, it removes only
     * the username and PhoneNumber keys, which this fragment reads for the name and phone shown.
     */
    private void loginpref() {

        SharedPreferences prefsvideoOK = getContext().getApplicationContext().getSharedPreferences("videoOK", Context.MODE_PRIVATE);
        prefsvideoOK.edit().clear().commit();

        SharedPreferences prefsprefexpire = getContext().getApplicationContext().getSharedPreferences("prefexpire",Context.MODE_PRIVATE);
        prefsprefexpire.edit().clear().commit();

        SharedPreferences prefsusername = getContext().getApplicationContext().getSharedPreferences("username",Context.MODE_PRIVATE);
        prefsusername.edit().clear().commit();

        SharedPreferences prefsPhoneNumber = getContext().getApplicationContext().getSharedPreferences("PhoneNumber",Context.MODE_PRIVATE);
        prefsPhoneNumber.edit().clear().commit();

        SharedPreferences prefsDefault = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        prefsDefault.edit().remove("username").remove("PhoneNumber").commit();
    }
}
