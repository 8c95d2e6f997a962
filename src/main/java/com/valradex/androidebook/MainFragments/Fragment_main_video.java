/*
 * Presents two lecture tiles and gates each tap on an int stored under "status" in the "videoOK"
 * preferences file. When that value is 1, the tap opens the matching lecture activity. Otherwise
 * it shows a fixed toast and opens Activity_GetNumber instead. During attach the host activity is
 * stored as four click callback types, so only an activity that implements all of them can host
 * this fragment. The layout is inflated in onCreateView, and the tiles are wired in onViewCreated,
 * which runs after it on that same view.
 */
package com.valradex.androidebook.MainFragments;

import android.app.Activity;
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
import com.valradex.androidebook.Lecturio1;
import com.valradex.androidebook.Lecturio2;
import com.mobsandgeeks.saripaar.Validator;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.sdsmdg.tastytoast.TastyToast;
import com.lorderel.lecturioo.step1.allinonevideo.Activity_GetNumber;

public class Fragment_main_video extends Fragment {

    /**
     * This is reassigned on every tap instead of being cached, so a status written elsewhere after
     * the view was built still counts on the next tap.
     */
    private SharedPreferences sp;
    Context context;
    /**
     * Set to true only on the path that opens a lecture activity.
     */
    boolean intenthappen = false;
    LinearLayout sharebanner, edit;
    TextView textphone, textaccount, profileFullName, moshahede, share, dl;

    SharedPreferences preferences, prefusername;
    SharedPreferences.Editor editor;

    imageClick click;
    imageClick2 click2;
    imageClick3 click3;
    imageClick4 click4;

    Intent intent;

    private Validator validator;

    public Fragment_main_video() {
    }

    /**
     * These are callback contracts for the host activity; onAttach stores the same activity object
     * under each of the four types.
     */
    public interface imageClick {
        void imageClicked(View view);
    }

    public interface imageClick2 {
        void imageClicked2(View view);
    }

    public interface imageClick3 {
        void imageClicked3(View view);
    }
    public interface imageClick4 {
        void imageClicked4(View view);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast throws ClassCastException if the activity lacks that interface, so attaching
        // fails unless all four are implemented.
        click = (Fragment_main_video.imageClick) activity;
        click2 = (Fragment_main_video.imageClick2) activity;
        click3 = (Fragment_main_video.imageClick3) activity;
        click4 = (Fragment_main_video.imageClick4) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container is passed only so the root gets its layout parameters.
        return inflater.inflate(R.layout.fragment_main_video, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        LinearLayout l1, l2;

        // Both ids must exist in fragment_main_video; if one is missing, findViewById returns null
        // and the setOnClickListener call below throws NullPointerException.
        l1 = (LinearLayout) view.findViewById(R.id.lecturio1);
        l2 = (LinearLayout) view.findViewById(R.id.lecturio2);

        l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sp = getContext().getApplicationContext().getSharedPreferences("videoOK", Context.MODE_PRIVATE);
                // A missing key reads as 0, so on a fresh install the tap takes the else branch.
                // Only the exact value 1 unlocks the lecture; any other stored number, such as 2,
                // is treated like 0.
                int status = sp.getInt("status",0);
                if (status==1)
                {
                    intenthappen=true;
                    // The intent's context only resolves the target class; Fragment.startActivity
                    // launches it through the host activity.
                    Intent intent = new Intent(getContext().getApplicationContext(), Lecturio1.class);
                    startActivity(intent);
                }

                else{

                    // Both tiles use this same message and the same Activity_GetNumber target
                    // whenever the status is not 1.
                    TastyToast.makeText(getContext().getApplicationContext(),"لطفا صبر کنید...",TastyToast.LENGTH_LONG,1);
                    Intent intent = new Intent(getContext().getApplicationContext(), Activity_GetNumber.class);
                    startActivity(intent);

                }


            }
        });

        l2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This is the same gate as the first tile, read fresh from "videoOK"; the only
                // difference is that status 1 opens Lecturio2.
                sp = getContext().getApplicationContext().getSharedPreferences("videoOK", Context.MODE_PRIVATE);
                int status = sp.getInt("status",0);

                if (status==1)
                {
                    intenthappen=true;
                    Intent intent = new Intent(getContext().getApplicationContext(), Lecturio2.class);
                    startActivity(intent);
                }

                else{

                    TastyToast.makeText(getContext().getApplicationContext(),"لطفا صبر کنید...",TastyToast.LENGTH_LONG,1);
                    Intent intent = new Intent(getContext().getApplicationContext(), Activity_GetNumber.class);
                    startActivity(intent);

                }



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
