/*
 * Opens the smart-calculation menu after checking that its data is on the device. onCreate first
 * checks for bookcontrol2.db in the app's databases folder and starts DownloadDbs if it is
 * missing. If the database exists but a marker HTML file in the external unzip folder is absent,
 * it starts DownloadCalc right away when a Wi-Fi or mobile network is active, or otherwise shows a
 * dialog whose button starts it. Either way, onCreate then goes on to colour the status bar,
 * inflate the layout and wire its image buttons. Six of these open ContentMenu27–ContentMenu32
 * with "from" set to "list", and a search button opens Search_all26.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drfarhadi.tarh.R;

import java.io.File;

public class Calc2 extends Activity {
    private ListView mDrawerList;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private SharedPreferences sp;
    private int DEFAULT_POSITION = 2;
    boolean intenthappen=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The path is built by hand from the package name, and only the file's existence is
        // checked, not its contents.
        File database = new File("/data/data/" + getPackageName() + "/databases/" + "bookcontrol2.db");

        if (database.exists()) {

            // This one HTML file is taken as proof that the calculation files were unpacked; if it
            // alone is missing, the whole download is started again.
            File chekurlexi = new File(Environment.getExternalStorageDirectory() + "/.unzipFolder/files/ascites-albumin-gradient.html");

            if (!chekurlexi.exists()) {
                ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // A null network means no connection. A connection of any type other than Wi-Fi or
                // mobile starts nothing and shows no dialog.
                if (activeNetwork != null) { // connected to the internet

                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        Intent intent = new Intent(Calc2.this, DownloadCalc.class);
                        startActivity(intent);
                    }

                    // Mobile data leads to the same download as Wi-Fi, with no extra confirmation
                    // about data use.
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Intent intent = new Intent(Calc2.this, DownloadCalc.class);
                        startActivity(intent);
                    }

                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Calc2.this);


                    builder.setTitle("لطفا اینترنت خود را متصل کنید ...");
                    // Not cancellable, so the dialog stays until a button is pressed.
                    builder.setCancelable(false);
                    builder.setMessage("جهت دانلود دیتابیس محاسبات هوشمند بایستی اینترنت خود را متصل کنید.\n" +
                            "حجم دیتابیس معاینات تنها 2 MB است و برای استفاده از بخش محاسبات هوشمند تنها لازم است همین یک بار دانلود شود تا در ادامه بدون نیاز به اتصال به اینترنت از اپلیکیشن استفاده نمایید...");


                    builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

                    // The positive button starts DownloadCalc without checking the connection
                    // again.
                    builder.setPositiveButton("باشه", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {


                            Intent intent = new Intent(Calc2.this, DownloadCalc.class);
                            startActivity(intent);

                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();


                }
            }
        }
        else {

            // When the main database is missing, only DownloadDbs is started, and the
            // calculation-file check is skipped on this launch.
            Intent intent5 = new Intent(Calc2.this, DownloadDbs.class);
            startActivity(intent5);

        }


        // setStatusBarColor exists from API 21, and takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS cleared, hence the two
        // flag calls first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        if (!Settings_Activity.loadNightMode(this)) {
            setContentView(R.layout.calcc);
        } else {

            setContentView(R.layout.calcc);
        }

        ((ImageView) findViewById(R.id.image2)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Unlike the other five menu buttons, this one finishes Calc2 after starting its
                // target, so back from ContentMenu27 does not return here.
                Intent a = new Intent(Calc2.this.getApplicationContext(), ContentMenu27.class);
                a.putExtra("from", "list");
                startActivity(a);
                finish();

            }
        });
        ((ImageView) findViewById(R.id.image3)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Calc2 stays on the back stack here, so back from ContentMenu28 returns to this
                // menu.
                Intent a = new Intent(Calc2.this.getApplicationContext(), ContentMenu28.class);
                a.putExtra("from", "list");
                startActivity(a);

            }
        });
        ((ImageView) findViewById(R.id.image4)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent a = new Intent(Calc2.this.getApplicationContext(), ContentMenu29.class);
                a.putExtra("from", "list");
                startActivity(a);

            }
        });
        ((ImageView) findViewById(R.id.image5)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent a = new Intent(Calc2.this.getApplicationContext(), ContentMenu30.class);
                a.putExtra("from", "list");
                startActivity(a);

            }
        });
        ((ImageView) findViewById(R.id.image6)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent a = new Intent(Calc2.this.getApplicationContext(), ContentMenu31.class);
                a.putExtra("from", "list");
                startActivity(a);

            }
        });
        ((ImageView) findViewById(R.id.image7)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent a = new Intent(Calc2.this.getApplicationContext(), ContentMenu32.class);
                a.putExtra("from", "list");
                startActivity(a);

            }
        });

        ((ImageView)findViewById(R.id.sreachfor)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                intenthappen=true;
                // Search_all26 receives season=true and opens with a fade transition; Calc2 then
                // finishes, so back from search does not return here.
                Intent a = new Intent(Calc2.this, Search_all26.class);
                a.putExtra("season", true);
                startActivity(a);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();




            }

        });
    }






    @Override
    public void onBackPressed()
    {
        // Back only closes this screen. Any download activity started from onCreate is a separate
        // activity and is not closed by this.
        finish();


    }


}
