/*
 * Builds the learn screen by inflating its layout and showing the problem tile only when a stored
 * status flag is 1. It hides the library and video tiles unless the mobile network country code is
 * "ir" in some letter case, and wires each tile to start an activity. The problem tile goes
 * through checkdb, which chooses what to open by whether a database file exists in the app's
 * private databases folder, and then an image file. Preferences are read again on each view
 * creation or click, so flags changed elsewhere apply on the next visit or tap.
 */
package com.valradex.androidebook.MainFragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drfarhadi.tarh.R;
import com.liberary.Activity.MainActivity;
import com.valradex.androidebook.ContentMenu33;
import com.valradex.androidebook.DownloadDbs;
import com.valradex.androidebook.DownloadProblems;
import com.valradex.androidebook.MainMenuVideos;
import com.valradex.androidebook.Sounds;
import com.valradex.androidebook.TextViewPlus;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.File;

public class Fragment_learn extends Fragment {

    /**
     * Points at the "userp33" preferences file once onViewCreated runs; its "status" int decides
     * whether the problem tile and its label become visible.
     */
    private SharedPreferences sp;

    /**
     * Set to true by the library and sounds click handlers just before they start their
     * activities.
     */
    boolean intenthappen = false ;

    Intent intent ;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_learn, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        ImageView problemImage = (ImageView) v.findViewById(R.id.problem);
        TextViewPlus text_problem = (TextViewPlus) v.findViewById(R.id.prob_text);
        // Read through the application context, so every component of the app sees the same file;
        // a missing "status" key reads as 0, which leaves the problem views as the layout declares
        // them.
        sp = getContext().getApplicationContext().getSharedPreferences("userp33", Context.MODE_PRIVATE);
        int check = sp.getInt("status", 0);
        if (check == 1){
            text_problem.setVisibility(View.VISIBLE);
            problemImage.setVisibility(View.VISIBLE);
        }
        // The four equals checks cover every letter case of "ir", so only that country code keeps
        // the library and video tiles; any other code hides both tiles and their labels.
        TelephonyManager tm = (TelephonyManager) this.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String networkcodes = tm.getNetworkCountryIso();
            if (!networkcodes.equals("ir")&&!networkcodes.equals("Ir")&&!networkcodes.equals("iR")&&!networkcodes.equals("IR")){
                ((ImageView)v.findViewById(R.id.lib)).setVisibility(View.GONE);
                ((TextViewPlus)v.findViewById(R.id.libtext)).setVisibility(View.GONE);
                ((ImageView)v.findViewById(R.id.film)).setVisibility(View.GONE);
                ((TextViewPlus)v.findViewById(R.id.videostext)).setVisibility(View.GONE);
            }

        ImageView lib=(ImageView) v.findViewById(R.id.lib);
        lib.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Marks that a launch is happening before the intent is built.
                intenthappen = true ;

                Intent intent = new Intent(getContext().getApplicationContext(), MainActivity.class);
                startActivity(intent);

            }
        });


        ImageView film = (ImageView) v.findViewById(R.id.film);
        film.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPrefvideos;
                sharedPrefvideos = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
                // "Some default value" only stands in for a missing key; anything other than the
                // exact string "1" takes the else branch and opens MainMenuVideos.
                String timeFromPreferencesNewvideo = sharedPrefvideos.getString("pref_video_new", "Some default value");

                // When pref_video_new is "1" the tile only shows a long success-styled toast and
                // starts nothing.
                if (timeFromPreferencesNewvideo.equals("1")) {
                    TastyToast.makeText(getContext().getApplicationContext().getApplicationContext(), "بخش ویدئوها بزودی پس از آپلود ویدئوها فعال می شود!" , TastyToast.LENGTH_LONG, TastyToast.SUCCESS);

                } else {
                    Intent intent = new Intent(getContext().getApplicationContext(), MainMenuVideos.class);
                    startActivity(intent);
                }
            }
        });

        ImageView sounds=(ImageView) v.findViewById(R.id.sounds);
        sounds.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same marker as the library handler, set before Sounds is launched.
                intenthappen = true ;

                Intent intent = new Intent(getContext().getApplicationContext(), Sounds.class);
                startActivity(intent);
            }
        });
        
        problemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The problem tile never opens an activity directly; checkdb decides what to open
                // from the files on disk.
                checkdb();
            }
        });

    }
    /**
     * Builds a dark-gray multi-line snackbar with white text on the application context and hands
     * it to SnackbarManager to show.
     */
    private void snack() {

        SnackbarManager.show(
                Snackbar.with(getContext().getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("این قسمت در آپدیت بعدی اضافه خواهد شد") // text to be displayed
                        .textColor(Color.WHITE) // change the text color

        );
    }

    public void onClick(View v) {

    }


    // problem database check
    private void checkdb()
    {
		
		
		// Paths are built by hand under /data/data/<package>/databases. Example: with
		// bookcontrol2.db present and a10.jpg absent, ContentMenu33 starts and then
		// DownloadProblems starts after it; with both files present only ContentMenu33 opens;
		// without the database only DownloadDbs opens, and the image is never checked.
		boolean dbs = new File("/data/data/" + this.getActivity().getPackageName() + "/databases/bookcontrol2.db").exists();
		if(dbs)
		{
           File  dbs2 = new File("/data/data/"+this.getActivity().getPackageName()+"/databases/a10.jpg");
			Intent intent = new Intent(getContext().getApplicationContext(), ContentMenu33.class);
             startActivity(intent);
			// The image check runs only after ContentMenu33 has already been started, so a missing
			// image adds DownloadProblems on top of it instead of replacing it.
			if(!dbs2.exists()){
			Intent i = new Intent(getContext().getApplicationContext(), DownloadProblems.class);
			startActivity(i);
            }

		}else {
            startActivity(new Intent(getContext().getApplicationContext(), DownloadDbs.class));

		}
        


    }


  

}
