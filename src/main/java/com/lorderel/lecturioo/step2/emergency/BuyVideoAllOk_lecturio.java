/*
 * Opens the emergency-video payment page in a Custom Tab instead of a WebView. onCreate calls
 * dialog, which adds Activity_Account_lecturio.dl to the stored downloadnumber_emergency count and
 * derives an expiry from Activity_Account_lecturio's time values. It then puts these, with phone
 * numbers, type, description and fixed column names, into the pay.php query. No layout is set, so
 * the activity stays blank behind the tab until back is pressed.
 */
package com.lorderel.lecturioo.step2.emergency;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.drfarhadi.tarh.R;

public class BuyVideoAllOk_lecturio extends AppCompatActivity {

	public static String res = "";

	private SharedPreferences sp;

	WebView webView;
	boolean season=false;
	String Amount="";
	String Description="";
	String Email="";
	String Mobile="";
	String Mahsol="";

	
    private EditText webAddressView;



	String dl;

	String Phone;
	@SuppressLint("JavascriptInterface")

	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog();
	}
	public void dialog()
	{
		// The stored count is a decimal string; for example "50" with Activity_Account_lecturio.dl
		// of 200 gives dl = "250".
		long dll =Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_emergency", "Some default value"));
		dl=String.valueOf(Activity_Account_lecturio.dl+dll);
		long t1 =  Activity_Account_lecturio.time;
		long t2 = Activity_Account_lecturio.currentttime;
		// The expiry is the sum of time and currentttime, in the same way as the lecturio purchase
		// flow.
		String expire=String.valueOf(t1 + t2);
		// All values are joined into the query as they are; Culomn_expire, Culomn_dl and myapp are
		// fixed to the emergency names.
		final String url="http://pay-host.example/videos/emergency/buy/pay.php?&Phone="+PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value")+"&type="+ Activity_Account_lecturio.type
				+"&Phonee="+Activity_Account_lecturio.phone+"&download="+dl+"&Expire="+expire+"&Description="+ Activity_Account_lecturio.account
				+"&Culomn_expire=Expire_emergency&Culomn_dl=dl_emergency&myapp=emergency";


		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
		builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));

		builder.addDefaultShareMenuItem();

		CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
		customTabsIntent.intent.setData(Uri.parse(url));
		PendingIntent pendingIntent = PendingIntent.getActivity(
				this, 100, customTabsIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);

		builder.setShowTitle(true);

		// Set close button
		CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder()
				.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));
		// The tab is built from the first builder, which carries the accent toolbar colour, the
		// share item and the title setting, and is then launched on the payment URL.
		CustomTabsIntent customTabsIntent0 = builder.build();
		customTabsIntent0.launchUrl(this, Uri.parse(url));

	}
	


	
	@Override
	public void onBackPressed()
	{
		// Back only closes this blank activity.
		finish();
		

		
	}
	
	
}
