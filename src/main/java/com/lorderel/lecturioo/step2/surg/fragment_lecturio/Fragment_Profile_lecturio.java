/*
 * Fills a profile screen from the default SharedPreferences: phone number, username, download
 * count, and the account time left, worked out from a stored expiry timestamp. onViewCreated
 * computes the days and hours left, writes the day count back under "expire", and chooses the
 * account text and the watch counter from those two values. Its listeners share the username, open
 * the edit-profile and account screens, and confirm logout. On logout, loginpref clears stored
 * login data before MainMenuNew starts.
 */
package com.lorderel.lecturioo.step2.surg.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.surg.Activity_Account_lecturio;

public class Fragment_Profile_lecturio extends Fragment  {
    Context context;
    SharedPreferences.Editor editor ;

    private Validator validator;
    SharedPreferences preferences;
    SharedPreferences prefusername;
    TextView profileFullName , textaccount , share ,textphone,dl;
    LinearLayout edit,sharebanner;
    TextView moshahede;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_fragment__profile, container, false);
        return root;

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        textaccount = (TextView) view.findViewById(R.id.textAccount);
        edit = (LinearLayout) view.findViewById(R.id.edit);
        sharebanner = (LinearLayout) view.findViewById(R.id.sharebanner);
        dl = (TextView) view.findViewById(R.id.dl);
        moshahede = (TextView) view.findViewById(R.id.view);
        share = (TextView) view.findViewById(R.id.share);
        share.setText(PersianDigitConverter.PerisanNumber("اشتراک گذاری نام کاربری و دریافت 24 ساعت اعتبار رایگان"));
        textphone = (TextView) view.findViewById(R.id.textPhone);
        profileFullName = (TextView) view.findViewById(R.id.profileFullName);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        context =  getActivity().getApplicationContext();

        // Falls back to "0" when no phone number is stored.
        textphone.setText(PersianDigitConverter.PerisanNumber(preferences.getString("PhoneNumber", "0")));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String username = prefs.getString("username", "Some default value");
        profileFullName.setText(username);

        SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String downloadnumber = prefs2.getString("downloadnumber", "Some default value");


        dl.setText(PersianDigitConverter.PerisanNumber(downloadnumber));


        SharedPreferences prefs3 = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String prefexpire = prefs3.getString("prefexpire", "Some default value");


        long now = System.currentTimeMillis();
        // prefexpire must hold an epoch time in milliseconds as a decimal string, since
        // Long.parseLong throws NumberFormatException for anything else. Subtracting now gives the
        // milliseconds left, which are negative once the expiry has passed.
        long time = Long.parseLong(prefexpire);
        time -= now; // You want time left

        // Both divisions truncate toward zero. With 50 hours left, time is 180,000,000 ms, hours
        // is 50 and secondss is 2. With 30 minutes left, both are 0. Once the expiry has passed by
        // an hour or more, hours is negative.
        long hours = time / (3600000); // Simplistic
        // secondss holds the whole days left: milliseconds are divided down to hours, then by 24.
        long secondss = (time / 1000/60/60)/24;
        Button button = (Button) view.findViewById(R.id.button2);
        Button button2 = (Button) view.findViewById(R.id.button);
        Log.i("b", "times millis  " + String.valueOf(secondss ));
        long data=(secondss);
        // The day count, not the timestamp, is stored under "expire" each time the view is
        // created. commit writes it synchronously.
        this.editor = preferences.edit();
        this.editor.putLong("expire",data);
        this.editor.commit();


        // A full day or more shows the day count. Under a day but at least a full hour shows the
        // hours. Otherwise the account reads no credit and the counter shows 0. In both credited
        // cases the counter shows the infinity string.
        if(secondss <= 0 ){
            if(hours <= 0){

                textaccount.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                moshahede.setText(PersianDigitConverter.PerisanNumber("0"));


            }
            else{
                moshahede.setText(context.getString(R.string.infinity));
                textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(hours) + " ساعت"));
            }
        }

        else{
            moshahede.setText(context.getString(R.string.infinity));
            textaccount.setText(PersianDigitConverter.PerisanNumber(String.valueOf(secondss) + " روز"));

            // Hidden only when a day or more remains, so the account screen stays reachable in the
            // other cases.
            button.setVisibility(View.GONE);



        }


        sharebanner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Plain-text ACTION_SEND with no chooser wrapper. The message includes the
                // username read above, so the default text is shared when no username is stored.
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "سلام، من در حال استفاده از قسمت ویدئوهای اپلیکیشن Lectora (جدیدترین ویدئوهای USMLE و معاینه فیزیکی و ...) هستم\n" +
                        "اپلیکیشن Lectora رو از لینک زیر دانلود و نصب کن و در قسمت معرف نام کاربری من رو وارد کن.\n" +
                        " آدرس سایت دانلود: www.app-download.example\n" +
                        " نام کاربری من: " + username);
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);


            }});


        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent ii = new Intent(getContext().getApplicationContext(), Activity_EditprofileVideo.class);
                startActivity(ii);
            }});



        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent ii = new Intent(getContext().getApplicationContext(), Activity_Account_lecturio.class);
                startActivity(ii);
            }
        });





        // Logout is confirmed in a dialog that can't be cancelled. Only the positive button acts;
        // the negative one just closes the dialog.
        button2.setOnClickListener(new View.OnClickListener() {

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
                // The buttons exist only after show(), so their color is set afterwards.
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);
            }});
    }



    public void onClick(View v) {

    }


    /**
     * Clearing runs first, so the stored login data is gone before the next screen starts.
     */
    private void logout() {

        loginpref();

        Intent mainIntent = new Intent(getContext().getApplicationContext(), MainMenuNew.class);
        startActivity(mainIntent);
    }

    /**
     * Empties four named preference files that share their names with the keys used above. It then
     * removes the username and PhoneNumber keys from the default preferences, the store this
     * fragment reads. Each commit writes synchronously. prefexpire, downloadnumber and expire in
     * the default preferences are not touched.
     */
    private void loginpref() {
        getContext().getApplicationContext().getSharedPreferences("videoOK", 0).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("prefexpire", 0).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("username", 0).edit().clear().commit();
        getContext().getApplicationContext().getSharedPreferences("PhoneNumber", 0).edit().clear().commit();
        PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).edit()
                .remove("username").remove("PhoneNumber").commit();

    }



}
