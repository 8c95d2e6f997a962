package com.lorderel.lecturioo.step1.allinonevideo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.drfarhadi.tarh.R;
import com.liberary.Util.Constant_Api;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.sdsmdg.tastytoast.TastyToast;
import com.valradex.androidebook.MainMenuNew;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Last step of a first sign-in (after Activity_Success has saved the new phone): the user picks a
 * username, then the profile is sent to the server like Activity_Success does for a returning user,
 * and on the server's success the video part is open to this phone.
 */
public class Activity_Username extends AppCompatActivity {

    EditText edUsername;
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_username);

        edUsername = findViewById(R.id.ed_username);
        btnSave = findViewById(R.id.btn_username);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String username = edUsername.getText().toString().trim();
                if (username.length() == 0) {
                    snack("نام کاربری را وارد کنید.");
                    return;
                }
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                        .putString("username", username).apply();
                profileUpdate();
            }
        });
    }

    private void profileUpdate() {
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String phone = Activity_GetNumber.getPhone;
        String frequency = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Frequency", "1");
        String url = Constant_Api.profile_update + "&Phone=" + phone + "&PhoneImei=" + phone + androidId + "&Frequency=" + frequency + "&username=" + edUsername.getText().toString().trim();
        btnSave.setEnabled(false);
        new AsyncHttpClient().get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                btnSave.setEnabled(true);
                try {
                    JSONArray jsonArray = new JSONObject(new String(response)).getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        if (objJson.getString("success").equals("1")) {
                            getSharedPreferences("getnumber", MODE_PRIVATE).edit().putInt("getnumber", 1).commit();
                            SharedPreferences sp = getApplicationContext().getSharedPreferences("videoOK", MODE_PRIVATE);
                            sp.edit().putInt("status", 1).commit();
                            startActivity(new Intent(getApplicationContext(), MainMenuNew.class));
                            finish();
                        } else {
                            TastyToast.makeText(Activity_Username.this, objJson.getString("msg"), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                btnSave.setEnabled(true);
                snack("خطا در اتصال");
            }
        });
    }

    private void snack(String text) {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .type(SnackbarType.MULTI_LINE)
                .color(Color.RED)
                .text(text)
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }
}
