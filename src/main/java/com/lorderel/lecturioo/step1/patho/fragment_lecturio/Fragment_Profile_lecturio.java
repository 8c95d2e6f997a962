/*
 * Shows the signed-in user's phone number, username, download count and remaining credit, all read
 * from the default SharedPreferences. It also wires up the share, edit-profile, account and logout
 * controls. onViewCreated turns the stored expiry timestamp into whole days or hours, writes the
 * day count back under "expire", and picks the labels and the account button's visibility from
 * that count. Logout asks for confirmation, then clears several preference files and the username
 * and phone keys before starting MainMenuNew.
 */
package com.lorderel.lecturioo.step1.patho.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.patho.Activity_Account_lecturio;

public class Fragment_Profile_lecturio extends Fragment {

    Context context;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    SharedPreferences prefusername;


    private Validator validator;
    TextView textphone, profileFullName , dl , moshahede;
    LinearLayout edit;
    TextView textaccount;
    LinearLayout sharebanner;


    TextView share;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fragment__profile, container, false);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        textaccount = rootView.findViewById(R.id.textAccount);
        edit = rootView.findViewById(R.id.edit);
        sharebanner = rootView.findViewById(R.id.sharebanner);
        dl = rootView.findViewById(R.id.dl);

        moshahede = rootView.findViewById(R.id.view);

        share = rootView.findViewById(R.id.share);
        // Every string shown in this fragment is passed through
        // PersianDigitConverter.PerisanNumber before it is set on a view.
        share.setText(PersianDigitConverter.PerisanNumber("اشتراک گذاری نام کاربری و دریافت 24 ساعت اعتبار رایگان"));
        textphone = rootView.findViewById(R.id.textPhone);
        profileFullName = rootView.findViewById(R.id.profileFullName);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        context = getActivity().getApplicationContext();
        // Shows "0" when no phone number has been stored.
        textphone.setText(PersianDigitConverter.PerisanNumber(preferences.getString("PhoneNumber", "0")));
        String blankDefaultValue = "Some default value";
        // The username is also inserted into the text sent by the share banner below.
        String username = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("username", blankDefaultValue);
        profileFullName.setText(username);


        String downloadNumber = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("downloadnumber","Some default value");
        dl.setText(PersianDigitConverter.PerisanNumber(downloadNumber));


        final String expire = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("prefexpire", blankDefaultValue);
        // prefexpire must hold a decimal millisecond timestamp. If the key is missing, the default
        // string makes Long.parseLong throw NumberFormatException.
        long Expire = Long.parseLong(expire);
        long now = System.currentTimeMillis();
        long difference = Expire - now;
        // Integer division truncates toward zero. A difference of 36,000,000 ms gives 10 hours,
        // and one of 90,000,000 ms gives 25 hours.
        long hours = difference / (60 * 60 * 1000);
        final Button Button2 = rootView.findViewById(R.id.button2);
        // Whole days remaining, also truncated. 36,000,000 ms gives 0 days and 90,000,000 ms gives
        // 1 day, while an expiry one hour past gives -1 hours and 0 days.
        long times = difference / 1000 / 60 / 60 / 24;

        Log.i("b","times millis  " + String.valueOf(times));

        editor = preferences.edit();
        // commit writes synchronously, so the "expire" day count is stored before the labels below
        // are set.
        editor.putLong("expire", times);
        editor.commit();
         // Less than one full day is left. For example, 10 hours remaining shows an hours label,
         // while an expiry that has passed (hours of zero or less) shows the no-credit text and
         // "0".
         if (times <= 0){

        if (hours <= 0) {
            textaccount.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
            moshahede.setText(PersianDigitConverter.PerisanNumber("0"));

        } else {
            textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(hours) + " " + "ساعت"));
            moshahede.setText(context.getString(R.string.infinity));
        }}

        else {

         // With at least one full day left, the label counts days and the account button is
         // hidden, so Button2 is visible only when less than a day remains.
         textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(times) + " " + "روز"));
         moshahede.setText(context.getString(R.string.infinity));
         Button2.setVisibility(View.GONE);

         }


        sharebanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends plain text with ACTION_SEND. The system routes it to whichever app handles
                // it.
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                String text = "سلام، من در حال استفاده از قسمت ویدئوهای اپلیکیشن StudyHub (جدیدترین ویدئوهای USMLE و معاینه فیزیکی و ...) هستم\n" + "اپلیکیشن StudyHub رو از لینک زیر دانلود و نصب کن و در قسمت معرف نام کاربری من رو وارد کن.\n" + " آدرس سایت دانلود: www.studyhub.example\n" + " نام کاربری من: " + username;
                share.putExtra(Intent.EXTRA_TEXT, text);
                share.setType("text/plain");
                startActivity(share);

            }
        });


        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent k = new Intent(getContext().getApplicationContext(), Activity_EditprofileVideo.class);
                startActivity(k);
            }
        });

        Button button1 = rootView.findViewById(R.id.button);

        Button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext().getApplicationContext(), Activity_Account_lecturio.class);
                startActivity(i);

            }
        });

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog cannot be cancelled, so the user has to pick one of the two buttons.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("")
                        .setMessage("مطمئن هستید که میخواهید خارج شوید؟")
                        .setCancelable(false)
                        .setPositiveButton("بله", new
                                DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        logout();
                                    }
                                }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { // user doesn't want to logout

                    }
                });
                final AlertDialog alert = builder.create();
                alert.show();
                // The buttons exist only once the dialog is shown, so they are coloured after
                // show().
                Button Nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                Button Pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                Nbutton.setTextColor(Color.RED);
                Pbutton.setTextColor(Color.RED);
            }
        });
    }


    public void onClick(View v) {

    }


    private void logout() {

        // The preferences are cleared before MainMenuNew starts, so it never sees the old values.
        loginpref();

        Intent k = new Intent(getContext().getApplicationContext(), MainMenuNew.class);
        startActivity(k);

    }

    private void loginpref() {

        // Clears four whole preference files named videoOK, prefexpire, username and PhoneNumber.
        // These are separate from the default preferences that this fragment reads.
        SharedPreferences prefs100 = getContext().getApplicationContext().getSharedPreferences("videoOK", Context.MODE_PRIVATE);
        prefs100.edit().clear().commit();
        SharedPreferences prefs101 = getContext().getApplicationContext().getSharedPreferences("prefexpire", Context.MODE_PRIVATE);
        prefs101.edit().clear().commit();
        SharedPreferences prefs102 = getContext().getApplicationContext().getSharedPreferences("username", Context.MODE_PRIVATE);
        prefs102.edit().clear().commit();
        SharedPreferences prefs103 = getContext().getApplicationContext().getSharedPreferences("PhoneNumber", Context.MODE_PRIVATE);
        prefs103.edit().clear().commit();
        // Only the username and PhoneNumber keys are removed from the default file. Its
        // prefexpire, downloadnumber and expire keys are left as they are.
        PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).edit().remove("username").remove("PhoneNumber").commit();
    }
}
