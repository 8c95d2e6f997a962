package com.lorderel.lecturioo.step1.allinonevideo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drfarhadi.tarh.R;
import com.liberary.Util.Constant_Api;
import com.lorderel.videoscommon.Profile_videos;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.valradex.androidebook.PersianDigitConverter;

import cz.msebera.android.httpclient.Header;

/**
 * Edit profile (from the video profile): shows the signed-in phone and lets the user change the
 * username shown on the profile; saving sends it to the server, then returns to the profile.
 */
public class Activity_EditprofileVideo extends AppCompatActivity {

    EditText edUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editprofile_video);

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        ((TextView) findViewById(R.id.textPhone)).setText(
                PersianDigitConverter.PerisanNumber(preferences.getString("PhoneNumber", "0")));
        edUsername = findViewById(R.id.ed_username);
        edUsername.setText(preferences.getString("username", ""));

        findViewById(R.id.btn_username).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String username = edUsername.getText().toString().trim();
                if (username.length() == 0) {
                    SnackbarManager.show(Snackbar.with(getApplicationContext())
                            .type(SnackbarType.MULTI_LINE)
                            .color(Color.RED)
                            .text("نام کاربری را وارد کنید.")
                            .textColor(Color.WHITE)
                            .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                            Activity_EditprofileVideo.this);
                    return;
                }
                preferences.edit().putString("username", username).apply();
                String url = Constant_Api.profile_update + "&Phone=" + preferences.getString("PhoneNumber", "0") + "&username=" + username;
                new AsyncHttpClient().get(url, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        startActivity(new Intent(getApplicationContext(), Profile_videos.class));
                        finish();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    }
                });
            }
        });
    }

}
