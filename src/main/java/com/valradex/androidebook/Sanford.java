package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.drfarhadi.tarh.R;

/**
 * The Sanford guide: its six parts, each read by one of ContentMenu43..47 and 50, which share the
 * guide's purchase (userpSanford, BuySan). Laid out like Calc2, the menu of ContentMenu27..32.
 */
public class Sanford extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        setContentView(R.layout.sanford_menu);

        open(R.id.image2, ContentMenu43.class);
        open(R.id.image3, ContentMenu44.class);
        open(R.id.image4, ContentMenu45.class);
        open(R.id.image5, ContentMenu46.class);
        open(R.id.image6, ContentMenu47.class);
        open(R.id.image7, ContentMenu50.class);
    }

    private void open(int id, final Class<?> book) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(Sanford.this.getApplicationContext(), book);
                a.putExtra("from", "list");
                startActivity(a);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
