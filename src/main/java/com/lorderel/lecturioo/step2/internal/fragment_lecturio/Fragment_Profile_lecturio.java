/*
 * Shows the user's profile from default SharedPreferences: phone number, user name, download count
 * and remaining access time, passed through PersianDigitConverter. It wires buttons for sharing
 * the user name, editing the profile, opening the account screen and logging out. The remaining
 * time is derived from a stored expiry in epoch milliseconds and is also written back as whole
 * days under "expire". Logout asks for confirmation, clears the stored login data with synchronous
 * commits and then opens MainMenuNew.
 */
package com.lorderel.lecturioo.step2.internal.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.internal.Activity_Account_lecturio;

public class Fragment_Profile_lecturio extends Fragment {
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fragment__profile, container, false);
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        textaccount = (TextView) view.findViewById(R.id.textAccount);

        edit = (LinearLayout) view.findViewById(R.id.edit);
        sharebanner = (LinearLayout) view.findViewById(R.id.sharebanner);
        dl = (TextView)view.findViewById(R.id.dl);
        moshahede = (TextView)view.findViewById(R.id.view);
        share = (TextView)view.findViewById(R.id.share);
        share.setText(PersianDigitConverter.PerisanNumber("اشتراک گذاری نام کاربری و دریافت 24 ساعت اعتبار رایگان"));

        textphone = (TextView) view.findViewById(R.id.textPhone);
        profileFullName = (TextView) view.findViewById(R.id.profileFullName);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        context = getActivity().getApplicationContext();

        //set phone number from SP
        String phoneNumber = preferences.getString("PhoneNumber", "0");
        // A missing PhoneNumber key shows the default "0".
        textphone.setText(PersianDigitConverter.PerisanNumber(phoneNumber));

        // set user name from SP
        String fullName = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("username", "Some default value");
        // The same value is appended to the share message below, so sharing sends whatever this
        // key holds.
        profileFullName.setText(fullName);

        // download number
        String downloadnumber = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("downloadnumber", "Some default value");

        dl.setText(PersianDigitConverter.PerisanNumber(downloadnumber));

        // set Days Remaining
        String expiredata = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("prefexpire", "Some default value");
        long mCurrentTimeMillis = System.currentTimeMillis();
        // prefexpire must hold epoch milliseconds as decimal text; the fallback string is not a
        // number, so an absent key makes parseLong throw NumberFormatException.
        long TimeinLong = Long.parseLong(expiredata);
        long timesLong =TimeinLong-mCurrentTimeMillis;
        // Integer division truncates toward zero. An expiry 36 hours ahead gives 36 hours and 1
        // day, one 5 hours ahead gives 5 hours and 0 days, and any past expiry gives zero or less
        // for both.
        long timesLongHour = timesLong/ 3600000;
        Button Acount =(Button)view.findViewById(R.id.button2);
        long timesLongDay = timesLong/1000/60/60/24;
        Log.i("b", "times millis  " + String.valueOf(timesLongDay));
        editor = preferences.edit();
        // The signed day count, which can be negative, is stored each time the view is built;
        // commit writes it synchronously.
        editor.putLong("expire", timesLongDay);
        editor.commit();

        // Days are checked first, so 36 hours left shows "1 روز" and hides the account button.
        // Less than a day falls to the hour branch, and the account button stays visible there and
        // in the no-credit branch.
        if (timesLongDay > 0) {
            textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(timesLongDay) + " روز"));
            // While any time remains, the view counter shows R.string.infinity; with none it shows
            // 0.
            moshahede.setText(context.getString(R.string.infinity));
            Acount.setVisibility(View.GONE);

        } else if (timesLongHour > 0) {
            textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(timesLongHour) + " ساعت"));
            moshahede.setText(context.getString(R.string.infinity));

        } else {
            textaccount.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
            moshahede.setText(PersianDigitConverter.PerisanNumber("0"));

        }


        // Sends plain text through an implicit ACTION_SEND intent, so any app that accepts
        // text/plain can receive it; the message ends with the user name read above.
        sharebanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String textToSend = "سلام، من در حال استفاده از قسمت ویدئوهای اپلیکیشن ValraDex (جدیدترین ویدئوهای USMLE و معاینه فیزیکی و ...) هستم\n"+
                        "اپلیکیشن ValraDex رو از لینک زیر دانلود و نصب کن و در قسمت معرف نام کاربری من رو وارد کن.\n" +
                        " آدرس سایت دانلود: www.download-site.example\n" +
                        " نام کاربری من: "+fullName
                        ;
                sendIntent.putExtra(Intent.EXTRA_TEXT, textToSend);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);


            }
        });





        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started through the fragment, so the host activity launches it even though the
                // intent is built with the application context.
                Intent intent = new Intent(getContext().getApplicationContext(), Activity_EditprofileVideo.class);
                startActivity(intent);
            }
        });

Button logout =(Button) view.findViewById(R.id.button);

        Acount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext().getApplicationContext(), Activity_Account_lecturio.class);
                startActivity(intent);
            }
        });


        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                builder.setTitle("")
                        .setMessage("مطمئن هستید که میخواهید خارج شوید؟")
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                logout();
                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {

                            }
                        });

                //Creating dialog box
                AlertDialog dialog = builder.create();

                dialog.show();
                // The buttons exist only once show() has run, so the colouring has to come after
                // it.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);


            }
        });



    }



    /**
     * Clears the login data before starting MainMenuNew, so the next screen sees the cleared
     * values; this fragment's activity is not finished here.
     */
    private void logout(){
        loginpref();
        startActivity(new Intent(getContext().getApplicationContext(), MainMenuNew.class));
    }


    private void loginpref() {

        // Clears four named preference files whole: "videoOK", "prefexpire", "username" and
        // "PhoneNumber". Each is a separate private file (mode 0 is MODE_PRIVATE), distinct from
        // the default preferences. commit writes synchronously, so the cleared state is stored
        // before logout starts the next activity.
        SharedPreferences prefs = getContext().getApplicationContext().getSharedPreferences("videoOK", 0);
        prefs.edit().clear().commit();
        //datexpire
        SharedPreferences remove = getContext().getApplicationContext().getSharedPreferences("prefexpire", 0);
        remove.edit().clear().commit();
        SharedPreferences namesharepref = getContext().getApplicationContext().getSharedPreferences("username", 0);
        namesharepref.edit().clear().commit();
        //phone number
        SharedPreferences phonenumshare = getContext().getApplicationContext().getSharedPreferences("PhoneNumber", 0);
        phonenumshare.edit().clear().commit();
        // The login values themselves are keys in the default preferences.
        PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).edit()
                .remove("username").remove("PhoneNumber").commit();
    }



    public void onClick(View v) {

    }

    private Validator validator;
    /**
     * Set in onViewCreated to the default preferences, and editor is taken from it for the
     * "expire" write.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    TextView profileFullName, textphone, textaccount,share,dl,moshahede;
    LinearLayout edit,sharebanner;
    Context context;



    SharedPreferences prefusername;


}
