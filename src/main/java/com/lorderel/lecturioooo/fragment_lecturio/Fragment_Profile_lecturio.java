/*
 * Shows the signed-in user's profile: phone, username, download count and remaining access time,
 * each read from default SharedPreferences and shown with Persian digits. Remaining time comes
 * from the stored expiry in milliseconds, and the whole days left are written back under "expire".
 * Buttons let the user share their username, edit the profile, open the account screen, or log
 * out. Logging out, after confirmation, clears stored login data in loginpref and starts
 * MainMenuNew.
 */
package com.lorderel.lecturioooo.fragment_lecturio;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drfarhadi.tarh.R;
import com.valradex.androidebook.MainMenuNew;
import com.valradex.androidebook.PersianDigitConverter;
import com.mobsandgeeks.saripaar.Validator;
import com.lorderel.lecturioo.step1.allinonevideo.Activity_EditprofileVideo;
import com.lorderel.lecturioooo.Activity_Account_lecturio;

public class Fragment_Profile_lecturio extends Fragment {

    TextView profileFullName, textaccount, textphone;

    LinearLayout edit;

    TextView dl, share, moshahede;
    Context context;

    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    SharedPreferences prefusername;

    LinearLayout sharebanner;

    private Validator validator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_fragment__profile, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {


        textaccount = (TextView) view.findViewById(R.id.textAccount);
        edit = view.findViewById(R.id.edit);
        sharebanner = view.findViewById(R.id.sharebanner);
        dl = view.findViewById(R.id.dl);
        moshahede = view.findViewById(R.id.view);
        share = view.findViewById(R.id.share);
        // The fixed label is passed through PerisanNumber so its digits show in Persian form.
        share.setText(PersianDigitConverter.PerisanNumber("اشتراک گذاری نام کاربری و دریافت 24 ساعت اعتبار رایگان"));


        textphone = (TextView) view.findViewById(R.id.textPhone);
        profileFullName = (TextView) view.findViewById(R.id.profileFullName);

        // The same default preferences are read for phone, username, download count and expiry,
        // and are also written through editor below.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        context = getActivity().getApplicationContext();
        // Shows "0" when no phone number has been stored.
        textphone.setText(PersianDigitConverter.PerisanNumber(preferences.getString("PhoneNumber", "0")));

        SharedPreferences prefusername = PreferenceManager.getDefaultSharedPreferences(
                getContext().getApplicationContext());
        String username = prefusername.getString("username" , "Some default value");
        profileFullName.setText(username);

        SharedPreferences prefdnumber = PreferenceManager.getDefaultSharedPreferences(
                getContext().getApplicationContext());
        String downloadNumber = prefdnumber.getString("downloadnumber" , "Some default value");
        dl.setText(PersianDigitConverter.PerisanNumber(downloadNumber));

        SharedPreferences prefExpire = PreferenceManager.getDefaultSharedPreferences(
                getContext().getApplicationContext());
        String sExpire = prefExpire.getString("prefexpire" , "Some default value");



        long currentTime = System.currentTimeMillis();
        // prefexpire must hold a decimal count of epoch milliseconds. parseLong throws
        // NumberFormatException for anything else, including the fallback text used when the key
        // is absent.
        long expire = Long.parseLong(sExpire);
        // Negative once the expiry time has passed.
        long times = expire - currentTime;
        // Integer division truncates toward zero. For example, 5,400,000 ms left gives 1 hour, and
        // -5,400,000 gives -1.
        long timeH = times/(60*60*1000);
        Button button2 = (Button) view.findViewById(R.id.button2);


        // Example: 90,000,000 ms is 90,000 s, which is 25 h, which is 1 day. Anything under
        // 86,400,000 ms gives 0 days.
        long days = (long) (times /1000) / 60 / 60 /24;
        Log.i("b","times millis  "+String.valueOf(days));
        editor = preferences.edit();
        // Stores the day count as a long under "expire". commit() writes it synchronously before
        // the UI is filled in.
        editor.putLong("expire", days);
        editor.commit();

        // Three cases. With one or more whole days left, the days are shown and button2 is hidden.
        // With 0 days but at least one hour, the hours are shown. Otherwise the account shows no
        // credit and the view count shows "0". For example, 3 hours left gives days 0 and timeH 3.
        if(days<=0){
            if(timeH<=0) {
                textaccount.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                moshahede.setText(PersianDigitConverter.PerisanNumber("0"));


            }
            else {
                textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(timeH) + " ساعت"));
                // While some credit remains, the view count shows the infinity string resource
                // instead of a number.
                moshahede.setText(context.getString(R.string.infinity));

            }
        }

        else {
            textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(days) + " روز"));
            moshahede.setText(context.getString(R.string.infinity));
            button2.setVisibility(View.GONE);


        }




        // Sends a plain-text ACTION_SEND with the username read above, so the user chooses the
        // receiving app.
        sharebanner.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "سلام، من در حال استفاده از قسمت ویدئوهای اپلیکیشن ValraDex (جدیدترین ویدئوهای USMLE و معاینه فیزیکی و ...) هستم\n" +
                        "اپلیکیشن ValraDex رو از لینک زیر دانلود و نصب کن و در قسمت معرف نام کاربری من رو وارد کن.\n" +
                        " آدرس سایت دانلود: www.videoshare.example\n" +
                        " نام کاربری من: "+username);
                share.setType("text/plain");
                startActivity(share);
            }
        });




        //ویرایش مشخصات کاربر
        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext().getApplicationContext(), Activity_EditprofileVideo.class);
                startActivity(i);


            }
        });

        Button button = (Button)view.findViewById(R.id.button);
        // button2 opens the account screen and is visible only when fewer than one whole day
        // remains.
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(getContext().getApplicationContext(), Activity_Account_lecturio.class);
                startActivity(i);


            }
        });

        //خروج از اکانت
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setCancelable(false) means the dialog can only be closed with a button. The
                // negative button does nothing beyond closing it.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("")
                        .setMessage("مطمئن هستید که میخواهید خارج شوید؟")
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                               logout();

                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {



                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                // Both button colours are set after show(), because the buttons do not exist
                // before then.
                Button aa = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                aa.setTextColor(Color.RED);
                Button bb = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                bb.setTextColor(Color.RED);

            }
        });

    }
    /**
     * Prefs are cleared before MainMenuNew starts, so the next screen sees no stored login. This
     * activity is not finished here.
     */
    private void logout() {
        loginpref();
        Intent i = new Intent(getContext().getApplicationContext(), MainMenuNew.class);
        startActivity(i);
    }
    /**
     * Empties four named preference files and removes the login keys from the default
     * preferences. commit() finishes writing before logout() goes on to start MainMenuNew.
     */
    private void loginpref(){
        // These are four separate named files, not the default preferences this screen reads its
        // values from.
        SharedPreferences  sharedPreferences = getContext().getApplicationContext().getSharedPreferences("videoOK", Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .clear()
                .commit();
        SharedPreferences  sharedPreferencesTIME = getContext().getApplicationContext().getSharedPreferences("prefexpire", Context.MODE_PRIVATE);
        sharedPreferencesTIME.edit()
                .clear()
                .commit();
        SharedPreferences  sharedPreferencesUSERNAME = getContext().getApplicationContext().getSharedPreferences("username", Context.MODE_PRIVATE);
        sharedPreferencesUSERNAME.edit()
                .clear()
                .commit();
        SharedPreferences  sharedPreferencesPHONE = getContext().getApplicationContext().getSharedPreferences("PhoneNumber", Context.MODE_PRIVATE);
        sharedPreferencesPHONE.edit()
                .clear()
                .commit();
        // Only username and PhoneNumber are removed from the default preferences; prefexpire,
        // downloadnumber and expire stay.
        PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).edit()
                .remove("username")
                .remove("PhoneNumber")
                .commit();
    }


    public void onClick(View v) {
    }

}
