/*
 * Inflates fragment_main_video_skills and attaches click listeners to its two tiles, lecturio1 and
 * lecturio2, whose bodies take no action, so a tap changes nothing on screen. The inflate step
 * runs in onCreateView, and the wiring runs in onViewCreated, which receives the view created
 * there.
 */
package com.valradex.androidebook.MainFragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drfarhadi.tarh.R;
import com.mobsandgeeks.saripaar.Validator;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

public class Fragment_main_video_skills extends Fragment {

    private SharedPreferences sp;
    Context context;
    boolean intenthappen = false;
    LinearLayout sharebanner, edit;
    TextView textphone, textaccount, profileFullName, moshahede, share, dl;

    SharedPreferences preferences, prefusername;
    SharedPreferences.Editor editor;

    Intent intent;

    private Validator validator;

    public Fragment_main_video_skills() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager inserts the returned view into the
        // container itself; passing the container still gives the root its layout parameters.
        return inflater.inflate(R.layout.fragment_main_video_skills, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        LinearLayout l1, l2;

        // Both ids must exist in fragment_main_video_skills; if either is absent, findViewById
        // returns null and the setOnClickListener call on it throws NullPointerException.
        l1 = (LinearLayout) view.findViewById(R.id.lecturio1);
        l2 = (LinearLayout) view.findViewById(R.id.lecturio2);

        // setOnClickListener also makes the tile clickable, so the tile shows its pressed state
        // and consumes the tap even though the handler body is empty.
        l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        // Same as the first tile: the tap is consumed by the listener but nothing else happens.
        l2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });




    }

    public void onClick(View view) {

    }

    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getContext().getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(R.string.exittoast) // text to be displayed
                        .textColor(Color.WHITE) // change the text color
        );
    }

    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getContext().getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دیتابیس آپتودیت از روی حافظه پاک شد.") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
        );
    }

    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getContext().getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دیتابیس آپتودیت روی حافظه گوشی شما ذخیره نشده است.") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
        );
    }

    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getContext().getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا چند لحظه صبر کنید، در حال پاک کردن دیتابیس آپتودیت ...") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
        );
    }


}
