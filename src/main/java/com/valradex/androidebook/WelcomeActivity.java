package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.drfarhadi.tarh.R;

/**
 * The launcher. Shows the welcome screen for App.Welcome_Time seconds when App.Welcome_Screen is set
 * (full screen with App.FullScreenWelcome), starts the background music on the first run when
 * App.Music allows it, then opens the main menu.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (App.Welcome_Screen) {
            if (App.FullScreenWelcome) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            setContentView(R.layout.activity_welcome);
        }
        if (App.Music && App.FirstRunMusic && Settings_Activity.loadMusic(this)) {
            startService(new Intent(this, BackgroundSoundService.class));
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(WelcomeActivity.this, MainMenuNew.class));
                finish();
            }
        }, App.Welcome_Screen ? App.Welcome_Time * 1000L : 0);
    }
}
