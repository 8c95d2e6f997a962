/*
 * Shows the signed-in user's profile and remaining viewing credit, and offers share, edit, buy and
 * logout actions. onViewCreated reads the phone number, username, download count and expiry
 * timestamp from the default SharedPreferences. It works out the time left until the expiry, saves
 * the whole days under "expire", and fills the views from that. Logout passes through a
 * confirmation dialog to logout, where loginpref clears several preference stores before
 * MainMenuNew opens.
 */
package com.lorderel.lecturioo.step1.histology.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.histology.Activity_Account_lecturio;

public class Fragment_Profile_lecturio extends Fragment {

    TextView textaccount;
    TextView profileFullName;
    TextView textphone;
    LinearLayout edit;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private Validator validator;
    TextView dl;
    TextView moshahede;
    TextView share;
    Context context;
    SharedPreferences prefusername;
    LinearLayout sharebanner;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fragment__profile, container, false);
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {

        textaccount = (TextView) root.findViewById(R.id.textAccount);
        edit = (LinearLayout) root.findViewById(R.id.edit);
        sharebanner = (LinearLayout) root.findViewById(R.id.sharebanner);
        dl = (TextView) root.findViewById(R.id.dl);
        moshahede = (TextView) root.findViewById(R.id.view);
        share = (TextView) root.findViewById(R.id.share);
        share.setText(PersianDigitConverter.PerisanNumber("اشتراک گذاری نام کاربری و دریافت 24 ساعت اعتبار رایگان"));
        textphone = (TextView) root.findViewById(R.id.textPhone);
        profileFullName = (TextView) root.findViewById(R.id.profileFullName);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        context = getActivity().getApplicationContext();
        // A missing phone number shows as "0".
        textphone.setText(PersianDigitConverter.PerisanNumber(preferences.getString("PhoneNumber", "0")));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String loadedusername = prefs.getString("username", "Some default value");
        profileFullName.setText(loadedusername);

        SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String loadeddownloadnumber = prefs1.getString("downloadnumber", "Some default value");
        dl.setText((PersianDigitConverter.PerisanNumber(loadeddownloadnumber)));


        SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        // The expiry is kept as a string holding an epoch time in milliseconds and is parsed just
        // below.
        String Load_expire = prefs2.getString("prefexpire", "Some default value");


        long currenttime = System.currentTimeMillis();
        // Positive while credit remains, and negative once the expiry has passed.
        long differents = Long.parseLong(Load_expire)-currenttime ;

        // remaining hours
        long x = differents / 3600000;

        final Button buy = (Button) root.findViewById(R.id.button2);

        // Each division truncates toward zero. With 90,000,000 ms left this gives 90,000 s, 1,500
        // min, 25 h and 1 day. With 7,200,000 ms left, days is 0 and the hour count above is 2.
        long seconds = differents / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;

        Log.i("b", "times millis  " + String.valueOf(days));
        // The whole-day count is written back under "expire" each time the view is built. commit
        // writes synchronously.
        editor = preferences.edit();
        editor.putLong("expire", days);
        editor.commit();

        // With one or more whole days left, the day count is shown, the watch field gets the
        // infinity string, and the buy button is hidden. In every other case the buy button stays
        // visible.
        if (days > 0) {
            textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(days) + " روز"));
            moshahede.setText(context.getString(R.string.infinity));
            buy.setVisibility(View.GONE);

        } else if (days <= 0) {
            // With less than a day left, a positive hour count is shown as hours. Zero or negative
            // hours show the no-credit text and a watch value of "0". Because of truncation, under
            // one hour left, for example 3,000,000 ms, gives 0 hours and also counts as no credit.
            if (x <= 0) {
                textaccount.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                moshahede.setText(PersianDigitConverter.PerisanNumber("0"));

            } else {
                textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(x) + " ساعت"));


                moshahede.setText(context.getString(R.string.infinity));

            }
        }
        sharebanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared plain-text message ends with the username loaded above.
                String message = "سلام، من در حال استفاده از قسمت ویدئوهای اپلیکیشن ValraDex (جدیدترین ویدئوهای USMLE و معاینه فیزیکی و ...) هستم\n" +
                        "اپلیکیشن ValraDex رو از لینک زیر دانلود و نصب کن و در قسمت معرف نام کاربری من رو وارد کن.\n"
                        + " آدرس سایت دانلود: www.download-site.example\n"
                        + " نام کاربری من: " + loadedusername;


                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                sendIntent.setType("text/plain");
                // ACTION_SEND with type text/plain lets the system offer any app that accepts
                // shared text.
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


        final Button btnRed = (Button) root.findViewById(R.id.button);


        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buy button is hidden when days > 0, so this handler is reachable only with
                // less than one whole day of credit.
                Intent intent = new Intent(getContext().getApplicationContext(), Activity_Account_lecturio.class);
                startActivity(intent);
            }
        });


        btnRed.setOnClickListener((View.OnClickListener) v -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // The dialog cannot be closed by Back or an outside touch, so the user must pick a
            // button. The negative button only closes it.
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

            // The buttons exist only after show(), so the recolouring must follow it.
            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

        });
    }

    public void onClick(View v) {

    }


    private void logout() {
        loginpref();
        // The clearing uses commit(), which writes synchronously, so the next screen never reads
        // the old values.
        startActivity(new Intent(getContext().getApplicationContext(), MainMenuNew.class));
    }

    /**
     * Each getSharedPreferences call names its own preference file, and clear() empties that whole
     * file.
     */
    private void loginpref() {

        SharedPreferences sp = getContext().getApplicationContext().getSharedPreferences("videoOK", Context.MODE_PRIVATE);
        sp.edit().clear().commit();

        SharedPreferences sp0 = getContext().getApplicationContext().getSharedPreferences("prefexpire", Context.MODE_PRIVATE);
        sp0.edit().clear().commit();

        SharedPreferences sp1 = getContext().getApplicationContext().getSharedPreferences("username", Context.MODE_PRIVATE);
        sp1.edit().clear().commit();


        SharedPreferences sp2 = getContext().getApplicationContext().getSharedPreferences("PhoneNumber", Context.MODE_PRIVATE);
        sp2.edit().clear().commit();

        // The username and phone read in onViewCreated live in the default preferences, not in
        // files named after them, so they are removed here as well.
        PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).edit()
                .remove("username").remove("PhoneNumber").commit();
    }
}
