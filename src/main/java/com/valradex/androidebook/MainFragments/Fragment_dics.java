/*
 * Shows two dictionary image buttons, each gated by its own private preferences file ("userp17"
 * for abrr, "userp16" for dic) where an int "status" equal to 1 means unlocked. onViewCreated
 * first hides the overlay images vabrr and vdic when the matching status is not 1. It then wires
 * each button to read that status again at click time and open either the dictionary screen,
 * tagged with from=list, or the matching purchase screen. Those two preference files are the only
 * shared state, and nothing here writes them.
 */
package com.valradex.androidebook.MainFragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drfarhadi.tarh.R;
import com.valradex.androidebook.BuyApp16;
import com.valradex.androidebook.BuyApp17;
import com.valradex.androidebook.Dictionary;
import com.valradex.androidebook.Dictionary2;

public class Fragment_dics extends Fragment {

    Intent intent;
    /**
     * Reassigned by whichever click listener runs, so it always holds the file of the last clicked
     * button.
     */
    private SharedPreferences sp;
    boolean intenthappen = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dics, container, false);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // A missing key reads as 0, so a fresh install counts as locked; only the exact value 1
        // keeps the overlay visible.
        SharedPreferences p17 = getContext().getApplicationContext().getSharedPreferences("userp17",Context.MODE_PRIVATE);
        int status17 = p17.getInt("status",0);
        if(status17!=1){
            ImageView vabrr = view.findViewById(R.id.vabrr);
            vabrr.setVisibility(View.GONE);

        }

        SharedPreferences p16 = getContext().getApplicationContext().getSharedPreferences("userp16",Context.MODE_PRIVATE);
        int status16 = p16.getInt("status",0);
        if(status16!=1){
            ImageView vdic = view.findViewById(R.id.vdic);
            vdic.setVisibility(View.GONE);

        }


        ImageView abrr = view.findViewById(R.id.abrr);
        abrr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The status is read again on click instead of reusing status17, so an unlock made
                // on the purchase screen takes effect without rebuilding the view.
                sp=getContext().getApplicationContext().getSharedPreferences("userp17", Context.MODE_PRIVATE);
                int status = sp.getInt("status",0);

                if(status==1){
                    Intent intent = new Intent(getContext().getApplicationContext(), Dictionary.class);
                    // The extra from=list is the only thing passed to the dictionary screen.
                    intent.putExtra("from", "list");
                    startActivity(intent);

                } else {

                    Intent intent = new Intent(getContext().getApplicationContext(), BuyApp17.class);
                    startActivity(intent);
                }


            }
        });

        ImageView dic = view.findViewById(R.id.dic);
        dic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same gating as abrr, but against "userp16", choosing between Dictionary2 and
                // BuyApp16.
                sp=getContext().getApplicationContext().getSharedPreferences("userp16", Context.MODE_PRIVATE);
                int status = sp.getInt("status",0);
                if(status==1){
                    Intent intent = new Intent(getContext().getApplicationContext(), Dictionary2.class);
                    intent.putExtra("from", "list");
                    startActivity(intent);

                } else {

                    Intent intent = new Intent(getContext().getApplicationContext(), BuyApp16.class);
                    startActivity(intent);
                }


            }
        });


    }



    public void onClick(View v) {

    }
}
