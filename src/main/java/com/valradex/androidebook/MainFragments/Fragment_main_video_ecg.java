/*
 * Shows two tiles from fragment_main_video_ecg, and both answer a tap with the same red multi-line
 * snackbar drawn in a bundled bold font. No preference is read and no activity is started, so a
 * tap only displays a message. The layout is inflated in onCreateView, and the listeners are
 * attached in onViewCreated, which runs after it on that view.
 */
package com.valradex.androidebook.MainFragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class Fragment_main_video_ecg extends Fragment {

    private SharedPreferences sp;
    Context context;
    boolean intenthappen = false;
    LinearLayout sharebanner, edit;
    TextView textphone, textaccount, profileFullName, moshahede, share, dl;

    SharedPreferences preferences, prefusername;
    SharedPreferences.Editor editor;

    Intent intent;

    private Validator validator;

    public Fragment_main_video_ecg() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager inserts the returned view into the
        // container itself; the container only supplies layout parameters for the root.
        return inflater.inflate(R.layout.fragment_main_video_ecg, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        LinearLayout l1, l2;

        // The ids lecturio1 and lecturio2 must exist in this layout; if either is absent,
        // findViewById returns null and attaching its listener throws NullPointerException.
        l1 = (LinearLayout) view.findViewById(R.id.lecturio1);
        l2 = (LinearLayout) view.findViewById(R.id.lecturio2);

        // The tiles keep no state between taps; each tap builds a new Snackbar and loads a new
        // Typeface.
        l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typeface.createFromAsset reads fonts/sans_bold.ttf from the app's assets on
                // every tap and throws RuntimeException if the file is missing, so the font must
                // ship under assets/fonts.
                SnackbarManager.show(
                        Snackbar.with(getActivity())
                                .color(Color.RED)
                                .type(SnackbarType.MULTI_LINE)
                                .text("ویدئوهای این بخش بزودی آپلود خواهد شد، چند روز دیگر سر بزنید!") // text to be displayed
                                .textColor(Color.WHITE) // change the text color
                                .textTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/sans_bold.ttf"))
                );


            }
        });

        // Uses the same text, color and font as the first tile, so the two tiles behave
        // identically.
        l2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SnackbarManager.show(
                        Snackbar.with(getActivity())
                                .color(Color.RED)
                                .type(SnackbarType.MULTI_LINE)
                                .text("ویدئوهای این بخش بزودی آپلود خواهد شد، چند روز دیگر سر بزنید!") // text to be displayed
                                .textColor(Color.WHITE) // change the text color
                                .textTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/sans_bold.ttf"))
                );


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
