/*
 * Shows the state of two video subscriptions, read from default SharedPreferences: a download
 * count and the time left before a stored expiry. The second entry is handled before the first,
 * and both compare against one shared clock reading. Remaining time is shown in whole days when at
 * least one day is left, otherwise in whole hours, otherwise as a fixed no-credit label with a
 * zero. When more than a day remains, that entry's button is hidden. The button listeners are
 * attached afterwards in every case, and each button opens its own account activity.
 */
package com.valradex.androidebook.MainFragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drfarhadi.tarh.R;
import com.github.captain_miao.optroundcardview.OptRoundCardView;
import com.valradex.androidebook.PersianDigitConverter;
import com.mobsandgeeks.saripaar.Validator;
import com.lorderel.lecturioo.step1.allinonevideo.Activity_Account;
import com.lorderel.lecturioo.step1.biochemistry.Activity_Account_lecturio;

public class Fragment_profile_videos extends Fragment {
    TextView profileFullName, textEarn, share, textphone;
    TextView view_lecturio1, view_lecturio2;

    OptRoundCardView button2_lecturio1, button2_lecturio2;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    private SharedPreferences sp;
    private Validator validator;
    boolean intenthappen = false;
    Intent intent;
    TextView dl_lecturio1, dl_lecturio2;
    TextView textAccount_lecturio1, textAccount_lecturio2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; inflating into it here as well would attach it twice.
        View view = inflater.inflate        (R.layout.fragment_profile_videos, container, false);
        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        button2_lecturio1 = view.findViewById(R.id.button2_lecturio1);
        textAccount_lecturio1 = view.findViewById(R.id.textAccount_lecturio1);
        dl_lecturio1 = view.findViewById(R.id.dl_lecturio1);
        view_lecturio1 = view.findViewById(R.id.view_lecturio1);

        textAccount_lecturio2 = view.findViewById(R.id.textAccount_lecturio2);
        dl_lecturio2 = view.findViewById(R.id.dl_lecturio2);
        view_lecturio2 = view.findViewById(R.id.view_lecturio2);


        //// The second lecturio
        SharedPreferences prefdownload_lecturio2 = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        // The count is stored as a string, and the text goes through PersianDigitConverter
        // unparsed, so whatever is stored (including the fallback text) is what gets shown.
        String downloadlecturio2 = prefdownload_lecturio2.getString("downloadnumber_lecturio2", "Some default value");
        dl_lecturio2.setText(PersianDigitConverter.PerisanNumber(downloadlecturio2));


        // Read once and reused by the first entry, so both remaining times are measured from the
        // same instant.
        long today2 = System.currentTimeMillis();
        SharedPreferences prefexpire_lecturio2 = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String expire_time_lecturio2 = prefexpire_lecturio2.getString("prefexpire_lecturio2", "Some default value");
        // The stored value must be a decimal millisecond timestamp; the fallback string is not a
        // number and cannot be parsed.
        long timemillis_exp_lecturio2 = Long.parseLong(expire_time_lecturio2);
        long miliseconds_remain_lecturio2 = timemillis_exp_lecturio2 - today2;
        // Both divisions truncate toward zero. For example, 30 hours left is 108,000,000 ms,
        // giving hours 30 and days 1; 20 hours left gives hours 20 and days 0; 30 minutes past
        // expiry is -1,800,000 ms, giving hours 0.
        long hours_remain_lecturio2 = miliseconds_remain_lecturio2 / 3600000;
        long days_remain_lecturio2 = miliseconds_remain_lecturio2 / 1000 / 60 / 60 / 24;
        Log.i("b", "times millis  " + String.valueOf(days_remain_lecturio2));
        // Days is checked first, so any remaining time of a full day or more shows as days. Under
        // a day, a positive hour count shows as hours; zero or negative hours, which covers both
        // expired time and less than one hour left, shows the no-credit label and sets the view
        // count to zero.
        if ((days_remain_lecturio2) <= 0) {

            if ((hours_remain_lecturio2) <= 0) {
                textAccount_lecturio2.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                view_lecturio2.setText(PersianDigitConverter.PerisanNumber("0"));
            } else {
                textAccount_lecturio2.setText(PersianDigitConverter.PerisanNumber(String.valueOf(hours_remain_lecturio2) + " ساعت"));
                view_lecturio2.setText(getContext().getString(R.string.infinity));
            }

        } else {
            textAccount_lecturio2.setText(PersianDigitConverter.PerisanNumber(String.valueOf(days_remain_lecturio2) + " روز"));
            view_lecturio2.setText(getContext().getString(R.string.infinity));
            // The button is looked up only here, and hidden only when more than a day remains; the
            // lookup further down gives it a click listener in every case.
            button2_lecturio2 = view.findViewById(R.id.button2_lecturio2);
            button2_lecturio2.setVisibility(View.GONE);
        }

        /// The second lecturio


        //// The first lecturio
        SharedPreferences prefdownload_lecturio1 = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String downloadlecturio1 = prefdownload_lecturio1.getString("downloadnumber_lecturio1", "Some default value");
        dl_lecturio1.setText(PersianDigitConverter.PerisanNumber(downloadlecturio1));


        SharedPreferences prefexpire_lecturio1 = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String expire_time_lecturio1 = prefexpire_lecturio1.getString("prefexpire_lecturio1", "Some default value");
        long timemillis_exp_lecturio1 = Long.parseLong(expire_time_lecturio1);
        // Same day and hour rules as the second entry, using the same today2 reading.
        long miliseconds_remain_lecturio1 = timemillis_exp_lecturio1 - today2;
        long hours_remain_lecturio1 = miliseconds_remain_lecturio1 / 3600000;
        long days_remain_lecturio1 = miliseconds_remain_lecturio1 / 1000 / 60 / 60 / 24;
        Log.i("b", "times millis  " + String.valueOf(days_remain_lecturio1));
        if ((days_remain_lecturio1) <= 0) {

            if ((hours_remain_lecturio1) <= 0) {
                textAccount_lecturio1.setText(PersianDigitConverter.PerisanNumber("بدون اعتبار"));
                view_lecturio1.setText(PersianDigitConverter.PerisanNumber("0"));
            } else {
                textAccount_lecturio1.setText(PersianDigitConverter.PerisanNumber(String.valueOf(hours_remain_lecturio1) + " ساعت"));
                view_lecturio1.setText(getContext().getString(R.string.infinity));
            }

        } else {
            textAccount_lecturio1.setText(PersianDigitConverter.PerisanNumber(String.valueOf(days_remain_lecturio1) + " روز"));
            view_lecturio1.setText(getContext().getString(R.string.infinity));
            button2_lecturio1 = view.findViewById(R.id.button2_lecturio1);
            button2_lecturio1.setVisibility(View.GONE);
        }


        /// The first lecturio


        button2_lecturio1 = view.findViewById(R.id.button2_lecturio1);
        // A listener is attached even if the button was hidden above; a hidden button simply
        // receives no taps.
        button2_lecturio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext().getApplicationContext(), Activity_Account.class);
                startActivity(intent);
            }
        });


        button2_lecturio2 = view.findViewById(R.id.button2_lecturio2);
        button2_lecturio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext().getApplicationContext(), Activity_Account_lecturio.class);
                startActivity(intent);

            }
        });


    }


    public void onClick(View v) {
    }
}
