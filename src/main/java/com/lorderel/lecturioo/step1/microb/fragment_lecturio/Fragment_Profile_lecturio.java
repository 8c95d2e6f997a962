/*
 * Fills a profile screen from the default shared preferences: phone number, username and download
 * count, with digits converted through PersianDigitConverter, plus the time left on the account,
 * worked out from a stored expiry timestamp. onViewCreated also saves the whole days left under
 * "expire", hides the buy button when at least one day remains, and wires the buttons for sharing
 * the username as plain text, editing the profile, buying credit and logging out. Logging out asks
 * for confirmation, then loginpref clears stored session data and MainMenuNew is started.
 */
package com.lorderel.lecturioo.step1.microb.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.microb.Activity_Account_lecturio;

public class Fragment_Profile_lecturio extends Fragment {

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    Context context;
    @Nullable
    private Validator validator;
    TextView textphone, textaccount, profileFullName, share,dl,moshahede;
    LinearLayout edit,sharebanner;
    SharedPreferences prefusername;

    public Fragment_Profile_lecturio() {
    }

    @Nullable
    @Override
     public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fragment__profile, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view1, @Nullable Bundle savedInstanceState) {
        textaccount = (TextView) view1.findViewById(R.id.textAccount);
        edit = (LinearLayout) view1.findViewById(R.id.edit);
        sharebanner = (LinearLayout) view1.findViewById(R.id.sharebanner);
        dl = (TextView) view1.findViewById(R.id.dl);
        moshahede = (TextView) view1.findViewById(R.id.view);
        share = (TextView) view1.findViewById(R.id.share);
        share.setText(PersianDigitConverter.PerisanNumber("اشتراک گذاری نام کاربری و دریافت 24 ساعت اعتبار رایگان"));
        textphone = (TextView) view1.findViewById(R.id.textPhone);
        profileFullName = (TextView) view1.findViewById(R.id.profileFullName);

        // Every read below uses this same default preferences file, whether through preferences or
        // through the three other local handles.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        context = getActivity().getApplicationContext();
        // Falls back to "0" when no phone number is stored.
        String defValue = preferences.getString("PhoneNumber","0");
        textphone.setText(PersianDigitConverter.PerisanNumber(defValue));

        SharedPreferences prefusername = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String defValue1 = prefusername.getString("username", "Some default value");
        profileFullName.setText(defValue1);

        SharedPreferences prefdownload = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String downloadnumber = prefdownload.getString("downloadnumber", "Some default value");
        dl.setText(PersianDigitConverter.PerisanNumber(downloadnumber));

        SharedPreferences prefaccount = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        // prefexpire must hold the expiry time as a decimal string of epoch milliseconds, because
        // Long.parseLong throws NumberFormatException on any other text.
        String account = prefaccount.getString("prefexpire", "Some default value");
        long mills = System.currentTimeMillis();//get the current timeStamp
        // mills becomes the time left and is negative once the account has expired. Example: an
        // expiry 36 hours ahead gives 129,600,000 ms, so hours is 36 and dys below is 1.
        mills = Long.parseLong(account) - mills;
         long hours = mills / (1000 * 60 * 60);
        Button buyButton = (Button) view1.findViewById(R.id.button2);

                // Integer division truncates toward zero, so 23 hours left gives 0 days, and 5
                // hours past expiry gives 0 days with hours at -5.
                long dys = mills / 1000 / 60 / 60 / 24;
                Log.i("b", "times millis  " + String.valueOf(dys));

                editor = preferences.edit();

                // Saved to the default preferences with a synchronous commit before the screen is
                // filled in.
                editor.putLong("expire", dys);
                editor.commit();

                // Three outcomes: under a day with no whole hour left shows no credit and 0; under
                // a day with hours left shows the hours and the infinity string; a day or more
                // shows the days and the infinity string and hides the buy button. Example: 5
                // hours left gives dys 0 and hours 5, so the hours text is shown.
                if (dys <= 0) {
                    if (hours <= 0) {
                        textaccount.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                        moshahede.setText(PersianDigitConverter.PerisanNumber("0"));
                    } else {
                        textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(hours) + " ساعت"));
                        moshahede.setText(getString(R.string.infinity));
                    }

                } else {

                    textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(dys) + " روز"));
                    moshahede.setText(getString(R.string.infinity));
                    buyButton.setVisibility(View.GONE);

                }

        // The share text ends with defValue1, the username read above, whose value is captured
        // when this listener is created.
        sharebanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "سلام، من در حال استفاده از قسمت ویدئوهای اپلیکیشن ValraDex (جدیدترین ویدئوهای USMLE و معاینه فیزیکی و ...) هستم\n"+
                                "اپلیکیشن ValraDex رو از لینک زیر دانلود و نصب کن و در قسمت معرف نام کاربری من رو وارد کن.\n" +
                                " آدرس سایت دانلود: www.app-download.example\n"+
                                " نام کاربری من: " + defValue1);
                // Any app that accepts ACTION_SEND with plain text can handle this; startActivity
                // throws ActivityNotFoundException if no app does.
                sendIntent.setType("text/plain");
                startActivity(sendIntent);


            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext().getApplicationContext(), Activity_EditprofileVideo.class);
                startActivity(intent);
            }
        });

        Button logoutButton = (Button) view1.findViewById(R.id.button);
        // buyButton was found earlier because the credit branch may hide it; the listener is
        // attached either way.
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext().getApplicationContext(), Activity_Account_lecturio.class);
                startActivity(intent);
            }
        });

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // Not cancelable, so only the two buttons close the dialog; the negative button
                // just dismisses it.
                builder.setTitle("")
                        .setMessage("مطمئن هستید که میخواهید خارج شوید؟")
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // if this button is clicked,you will call this statement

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
                //customizing buttons:
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);

            }
        });


    }


    /**
     * loginpref finishes clearing before MainMenuNew is started; the current activity is not
     * finished here.
     */
    private void logout() {
        loginpref();
        startActivity(new Intent(getContext().getApplicationContext(), MainMenuNew.class));
    }

    /**
     * Each call clears a whole preference file of that name, using mode 0, which is MODE_PRIVATE.
     * The default preferences read in onViewCreated are a different file; only their username and
     * PhoneNumber keys are removed here.
     * commit() writes synchronously, so the clear is finished before logout continues.
     */
    private void loginpref() {

        getContext().getApplicationContext().getSharedPreferences("videoOK", 0).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("prefexpire", 0).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("username", 0).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("PhoneNumber", 0).edit().clear().commit();
        PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).edit().remove("username").remove("PhoneNumber").commit();


    }


    public void onClick(View v) {

    }
}
