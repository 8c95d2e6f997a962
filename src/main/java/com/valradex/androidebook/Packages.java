package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drfarhadi.tarh.R;

/**
 * The store page: one button for each package and subscription, opening its Buy screen. Those
 * Buy screens come back here on Back.
 */
public class Packages extends Activity {

    static final String[] TITLES = {
            "پکیچ شماره یک درمان",
            "پکیچ شماره یک تشخیص",
            "پکیچ شماره یک دیکشنری",
            "دسترسی دائمی به Offline UpToDate",
            "دسترسی دائمی به Online UpToDate",
            "دسترسی دائمی به AccessMedicine",
            "دسترسی دائمی به AccessCardiology",
            "دسترسی دائمی به AccessObGyn",
            "دسترسی دائمی به AccessNeurology",
            "دسترسی دائمی به Accesspediatrics",
            "دسترسی دائمی به Accesspharmacology",
            "دسترسی دائمی به Lexicomp",
            "دسترسی دائمی به BMJ",
            "دسترسی دائمی به The New England Journal of Medicine"};

    static final Class<?>[] SCREENS = {BuyAppAll.class, BuyDx.class, BuyDics.class, BuyUp.class, BuyUp_online.class,
            BuyAccess.class, BuyAccessCardio.class, BuyAccessGyn.class, BuyAccessNeuro.class, BuyAccessPed.class,
            BuyAccessPharm.class, BuyLexi.class, BuyBmj.class, BuyNejm.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_packages);

        LinearLayout list = findViewById(R.id.packages_list);
        for (int i = 0; i < SCREENS.length; i++) {
            final Class<?> screen = SCREENS[i];
            Button button = new Button(this);
            button.setText(TITLES[i]);
            button.setTypeface(App.sansb);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Packages.this, screen));
                    finish();
                }
            });
            list.addView(button);
        }

        findViewById(R.id.backk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
