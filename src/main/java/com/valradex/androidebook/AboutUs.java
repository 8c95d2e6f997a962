package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drfarhadi.tarh.R;

/** About the app: the developer's name, site and email (App), and a rate button if App.Rate_App. */
public class AboutUs extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        LinearLayout root = findViewById(R.id.about_root);
        TextViewPlus name = findViewById(R.id.developer_name);
        TextViewPlus site = findViewById(R.id.developer_site);
        TextViewPlus email = findViewById(R.id.developer_email);
        Button rate = findViewById(R.id.rate);

        name.setText(App.DeveloperName);
        site.setText(App.DeveloperSite);
        email.setText(App.DeveloperEmail);

        if (Settings_Activity.loadNightMode(this)) {
            root.setBackgroundColor(getResources().getColor(R.color.night_back_lighter));
            int text = getResources().getColor(R.color.text_light);
            ((TextViewPlus) findViewById(R.id.about_title)).setTextColor(text);
            name.setTextColor(text);
            site.setTextColor(text);
            email.setTextColor(text);
        }

        site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + App.DeveloperSite)));
            }
        });
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + App.DeveloperEmail)));
            }
        });

        if (!App.Rate_App) {
            rate.setVisibility(View.GONE);
        }
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                if (market.resolveActivity(getPackageManager()) != null) {
                    startActivity(market);
                }
            }
        });
    }
}
