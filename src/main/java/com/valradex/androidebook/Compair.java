/*
 * Shows a comparison table of the online and offline account types and lets the user continue to
 * either purchase screen. onCreate colours the status bar, wires the two buttons, fills
 * LegacyTableView's static title and content buffers, and then reads them back into the view
 * before build().
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.drfarhadi.tarh.R;
import com.levitnudi.legacytableview.LegacyTableView;

public class Compair extends Activity {
    public boolean timerStopped;
    private CountDownTimer countDownTimer;

    @Override
    public void onBackPressed() {

         // Back only closes this screen; nothing is saved.
         finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists from API 21. It takes effect only when the window draws system
        // bar backgrounds and the status bar is not translucent, hence the two flag changes first.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        setContentView(R.layout.compiar_uptodate);
        Button buy_offline = (Button) findViewById(R.id.buy_offline);
        Button buy_online = (Button) findViewById(R.id.buy_online);
        // Each button opens its purchase screen and finishes this one, so Back from that screen
        // skips the comparison.
        buy_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), BuyUp.class);
                startActivity(intent);
                finish();

            }

        });
        buy_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), BuyUp_online.class);
                startActivity(intent);
                finish();

            }

        });
        String price = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("uptodate_online_price", "Some default value");
        String price2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefuptodate_price", "Some default value");
        // Seven titles; the content that follows is 14 cells, read as two rows of seven, Online
        // first and then Offline, in the same column order.
        LegacyTableView.insertLegacyTitle("نوع اکانت UpToDate", "اعتبار همیشگی", "بروزرسانی", "میزان اشغال حافظه", "قابلیت تهیه pdf", "نیاز به اتصال به اینترنت", "قابلیت مطالعه آفلاین");
        LegacyTableView.insertLegacyContent("Online", "✓","لحظه ای","0 MB", "✓", "✓", "✘", "Offline", "✓","هر 3-6 ماه","2GB", "✓", "✘", "✓");
        LegacyTableView legacyTableView = (LegacyTableView) findViewById(R.id.legacy_table_view);
        // The static buffers filled above are read back here, so the insert calls must come first.
        legacyTableView.setTitle(LegacyTableView.readLegacyTitle());
        legacyTableView.setContent(LegacyTableView.readLegacyContent());
        legacyTableView.setTheme(LegacyTableView.ECOKENYA);
        legacyTableView.setTablePadding(7);

        legacyTableView.setFooterTextAlignment(LegacyTableView.CENTER);

        legacyTableView.setTitleTextAlignment(LegacyTableView.CENTER);

        legacyTableView.setContentTextAlignment(LegacyTableView.CENTER);

        // Zoom and its controls are turned off before build(), which applies all the settings made
        // above.
        legacyTableView.setZoomEnabled(false);
        legacyTableView.setShowZoomControls(false);
        legacyTableView.build();
    }
}
