/*
 * Fills the profile screen from the default shared preferences and handles its buttons.
 * onViewCreated shows the phone number, user name and download count, and turns the stored
 * prefexpire timestamp into remaining days or hours. It also saves the whole days under expire and
 * wires the share, edit, account and logout buttons. Logout asks for confirmation, clears stored
 * login data and then opens MainMenuNew.
 */
package com.lorderel.lecturioo.step1.aging.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.aging.Activity_Account_lecturio;
import com.lorderel.lecturioo.step1.allinonevideo.Activity_EditprofileVideo;

public class Fragment_Profile_lecturio extends Fragment {
    SharedPreferences prefusername;
    private Validator validator;
    SharedPreferences preferences;

    TextView dl;
    Context context;

    TextView share;
    LinearLayout edit;
    LinearLayout sharebanner;
    SharedPreferences.Editor editor;
    TextView moshahede;
    TextView profileFullName;
    TextView textphone;
    TextView textaccount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fragment__profile, container, false);
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        textaccount = view.findViewById(R.id.textAccount);
        edit = (LinearLayout) view.findViewById(R.id.edit);
        sharebanner = view.findViewById(R.id.sharebanner);
        dl = (TextView) view.findViewById(R.id.dl);
        moshahede = (TextView) view.findViewById(R.id.view);
        share = (TextView) view.findViewById(R.id.share);
        share.setText(PersianDigitConverter.PerisanNumber("اشتراک گذاری نام کاربری و دریافت 24 ساعت اعتبار رایگان"));

        textphone = (TextView) view.findViewById(R.id.textPhone);
        profileFullName = (TextView) view.findViewById(R.id.profileFullName);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        context = getActivity().getApplicationContext();

        // The phone number falls back to 0 when none is stored.
        textphone.setText(PersianDigitConverter.PerisanNumber(preferences.getString("PhoneNumber", "0")));

        //Username set here
        String userName = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("username", "Some default value");
        profileFullName.setText(userName);

        //download number
        String getdlNO = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("downloadnumber", "Some default value");
        dl.setText(PersianDigitConverter.PerisanNumber(getdlNO));

        String prefDt = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("prefexpire", "Some default value");

        // Remaining time until the stored expiry timestamp
        long nowDt = System.currentTimeMillis();
        // prefexpire is read as a millisecond timestamp in the same scale as currentTimeMillis, so
        // diff turns negative once that time has passed.
        long diff = Long.parseLong(prefDt) - nowDt;

        // HOURS and DAY both come from the same diff by integer division, which truncates toward
        // zero. For diff = 90,000,000 ms, HOURS is 25 and DAY is 1; for 18,000,000 ms, HOURS is 5
        // and DAY is 0.
        long HOURS = diff / (60 * 60 * 1000);

        Button accountbtn = view.findViewById(R.id.button2);

        long SECONDS = diff / 1000;
        long MINUTES = SECONDS / 60;
        long HOURSA = MINUTES / 60;
        long DAY = HOURSA / 24;
        Log.i("b", "times millis  " + String.valueOf(DAY));

        editor = preferences.edit();
        // Each time this screen is shown, the whole days left are saved under expire in the
        // default preferences, and commit writes them synchronously.
        editor.putLong("expire", DAY);
        editor.commit();

        // There are three cases. At least one whole day shows the day count and the infinity
        // string and hides the account button. Less than a day but at least an hour shows the hour
        // count, so diff = 18,000,000 ms shows 5. Anything under an hour, including any time past
        // expiry, shows a fixed text and 0.
        if (DAY <= 0) {

            if (HOURS <= 0) {
                textaccount.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                moshahede.setText(PersianDigitConverter.PerisanNumber("0"));
            } else {
                textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(HOURS) + " ساعت"));
                moshahede.setText(context.getString(R.string.infinity));
            }


        } else {
            textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(DAY) + " روز"));
            moshahede.setText(context.getString(R.string.infinity));
            accountbtn.setVisibility(View.GONE);

        }

        // set on-click listener
        sharebanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text ends with the userName read above, so the message carries
                // whatever name is stored in the preferences.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "سلام، من در حال استفاده از قسمت ویدئوهای اپلیکیشن Videora (جدیدترین ویدئوهای USMLE و معاینه فیزیکی و ...) هستم\n" +
                        "اپلیکیشن Videora رو از لینک زیر دانلود و نصب کن و در قسمت معرف نام کاربری من رو وارد کن.\n" +
                        " آدرس سایت دانلود: www.videora.example\n" +
                        " نام کاربری من: " + userName
                );
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext().getApplicationContext(), Activity_EditprofileVideo.class);
                startActivity(intent);
            }
        });
        Button button = view.findViewById(R.id.button);

        accountbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext().getApplicationContext(), Activity_Account_lecturio.class);
                startActivity(intent);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("")
                        .setMessage("مطمئن هستید که میخواهید خارج شوید؟")
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        logout();
                                    }
                                })
                        .setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
                // AlertDialog returns its buttons only after show(), so both colours are set after
                // the dialog is displayed.
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);

                // Get the button from the alert dialog
                Button nbutton1 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                nbutton1.setTextColor(Color.RED);
            }
        });
    }

    /**
     * Login data is cleared before MainMenuNew starts. This fragment's activity is not finished
     * here.
     */
    private void logout() {
        loginpref();
        startActivity(new Intent(getContext().getApplicationContext(), MainMenuNew.class));
    }

    private void loginpref() {
        // Each of these four lines clears a whole named preference file, separate from the default
        // preferences read in onViewCreated. Only the username and PhoneNumber keys are removed
        // from the defaults on the last line, so prefexpire and downloadnumber stay there.
        getContext().getApplicationContext().getSharedPreferences("videoOK", 0).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("prefexpire", 0).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("username", 0).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("PhoneNumber", 0).edit().clear().commit();
        PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).edit().remove("username").remove("PhoneNumber").commit();
    }

    public void onClick(View view) {
    }

}
