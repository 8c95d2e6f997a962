/*
 * Lets the user pick one item from a radio group and registers the stored phone number, together
 * with the device's ANDROID_ID and a table name tied to that item, with a server through an HTTP
 * GET, then shows a snackbar with the outcome. onCreate reads the phone number and calls
 * addListenerOnButton, which sets each radio button's visibility from per-item "status" flags in
 * named preference files and installs the submit listener. The listener maps the checked button to
 * a table name and passes it to check, whose JSON reply picks snack or snack2. A separate view
 * saves a JPEG screenshot of the window to external storage.
 */
package com.valradex.androidebook;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.app.ActivityCompat;

import com.drfarhadi.tarh.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-screen activity; all state lives in view fields and a few strings filled during onCreate
 * and on each submit.
 */
public class InstertPhone extends Activity {

	private LinearLayout no;
	private Button btnDisplay;
	private RadioGroup group1;

	private RadioButton dx;
	private RadioButton tx;
	private RadioButton noskhe;
	private RadioButton dics;
	private RadioButton up;
	private RadioButton san;
	private RadioButton upddx;
	private RadioButton ecg;
	private RadioButton lab;
	private RadioButton abg;
	private RadioButton problem;
	private RadioButton dic;
	private RadioButton abr;
	private RadioButton algorithm;
	private RadioButton dakheli;
	private RadioButton atfal;
	private RadioButton zanan;
	private RadioButton qalb;
	private RadioButton ofuni;
	private RadioButton sam;
	private RadioButton noro;
	private RadioButton ddx;
	private RadioButton guide;
	private RadioButton calc;
	/**
	 * Reset by check on every submit to the device's Settings.Secure.ANDROID_ID and sent as the
	 * serial parameter.
	 */
	String serial;
	/**
	 * Reopened for one preference file after another in addListenerOnButton, so after setup it
	 * refers to the last file opened, userp14.
	 */
	private SharedPreferences sp2;
	/**
	 * Opened only for the second, covering check of a block (userpall, userpdx or userpdics), and
	 * only when that block's own flag is 1.
	 */
	private SharedPreferences sp;
	private TextViewPlus rececode;
	private TextViewPlus note;

	/**
	 * Name of the preference file the submit listener reads with MODE_PRIVATE; MainPP_SP2 names
	 * the same file.
	 */
	public static final String MainPP_SP = "MainPP_data";
	/**
	 * Set once in onCreate from the default preferences key PhoneNumber; when no number is stored
	 * it holds the literal fallback text, which check then sends as the Phone parameter.
	 */
	String Phone;
	/**
	 * Static, so it outlives the activity; onCreate clears it to empty each time the screen is
	 * created.
	 */
	public static String res = "";
	public static final int R_PERM = 2822;
	/**
	 * Request code passed with the READ_PHONE_STATE runtime permission request.
	 */
	private static final int REQUEST = 112;
	/**
	 * Same object as this, kept in a field so the anonymous click listener can reach the activity,
	 * because inside the listener this means the listener.
	 */
	Context mContext = this;
	public static final String MainPP_SP2 = "MainPP_data";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any findViewById call below, including those in addListenerOnButton, or
		// every lookup returns null.
		setContentView(R.layout.insert_number);

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Read before the listener is wired, so every later submit sends the number stored when
		// the screen opened, not one saved afterwards.
		Phone = sharedPreferences.getString("PhoneNumber", "Some default value");
		addListenerOnButton();

		// Cleared on every creation, so no earlier screen's value carries over into this one.
		res = "";
		rececode = (TextViewPlus) findViewById(R.id.rececode);
		note = (TextViewPlus) findViewById(R.id.note);
		no = (LinearLayout) findViewById(R.id.no);

		// Looked up with an androidx.appcompat resource id rather than one from the app's own R
		// class.
		TextViewPlus screen = (TextViewPlus) findViewById(androidx.appcompat.R.id.screen);

		// saves a screenshot of the activity to external storage
		screen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The file name comes from Date.toString(), so it includes spaces and colons; the
				// formatted string from the next call is not stored.
				Date now = new Date();
				DateFormat.format(
						"yyyy-MM-dd_hh:mm:ss", now);
				// Any failure, such as an unwritable storage path or a missing permission, is
				// caught as Throwable and only printed; the user sees nothing.
				try {
					String mPath = Environment.getExternalStorageDirectory()
							.toString() + "/" + now + ".jpg";
					View v1 = getWindow().getDecorView().getRootView();
					// The drawing cache exists only while enabled, so the bitmap is built from it
					// first and the cache is switched off afterwards.
					v1.setDrawingCacheEnabled(true);
					Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
					v1.setDrawingCacheEnabled(false);
					File imageFile = new File(mPath);
					FileOutputStream outputStream = new FileOutputStream(
							imageFile);
					// 100 is the top of the JPEG quality range 0–100, so the least compression is
					// used.
					int quality = 100;
					bitmap.compress(Bitmap.CompressFormat.JPEG, quality,
							outputStream);
					outputStream.flush();
					outputStream.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});

	}

	// set up the radio buttons and the submit button
	public void addListenerOnButton() {

		// Looks up every radio button and the submit button, applies fonts, sets visibility from
		// stored flags, then installs the click listener; it needs the layout already set.
		group1 = (RadioGroup) findViewById(R.id.group1);
		btnDisplay = (Button) findViewById(R.id.btnDisplay);

		dx = (RadioButton) findViewById(R.id.dx);
		tx = (RadioButton) findViewById(R.id.tx);
		dics = (RadioButton) findViewById(R.id.dics);
		// Looked up with an androidx.appcompat resource id, like the screenshot view.
		up = (RadioButton) findViewById(androidx.appcompat.R.id.up);
		san = (RadioButton) findViewById(R.id.san);
		upddx = (RadioButton) findViewById(R.id.upddx);
		ecg = (RadioButton) findViewById(R.id.ecg);
		algorithm = (RadioButton) findViewById(R.id.algorithm);
		lab = (RadioButton) findViewById(R.id.lab);
		abg = (RadioButton) findViewById(R.id.abg);
		problem = (RadioButton) findViewById(R.id.problem);
		dic = (RadioButton) findViewById(R.id.dic);
		abr = (RadioButton) findViewById(R.id.abr);
		dakheli = (RadioButton) findViewById(R.id.dakheli);
		atfal = (RadioButton) findViewById(R.id.atfal);
		zanan = (RadioButton) findViewById(R.id.zanan);
		qalb = (RadioButton) findViewById(R.id.qalb);
		ofuni = (RadioButton) findViewById(R.id.ofuni);
		sam = (RadioButton) findViewById(R.id.sam);
		noro = (RadioButton) findViewById(R.id.noro);
		ddx = (RadioButton) findViewById(R.id.ddx);
		guide = (RadioButton) findViewById(R.id.guide);
		calc = (RadioButton) findViewById(R.id.calc);
		noskhe = (RadioButton) findViewById(R.id.noskhe);
		// Same view as btnDisplay, held in a final local so the anonymous listener can use it.
		final Button button = (Button) findViewById(R.id.btnDisplay);
		// The submit button uses the bold shared typeface App.sansb; every radio button uses
		// App.sans.
		Typeface face = App.sansb;
		button.setTypeface(face);
		Typeface face0 = App.sans;
		dx.setTypeface(face0);
		Typeface face00 = App.sans;
		tx.setTypeface(face00);
		Typeface face1 = App.sans;
		dics.setTypeface(face1);
		Typeface face2 = App.sans;
		up.setTypeface(face2);
		Typeface face3 = App.sans;
		san.setTypeface(face3);
		Typeface face5 = App.sans;
		upddx.setTypeface(face5);
		Typeface face6 = App.sans;
		ecg.setTypeface(face6);
		Typeface face7 = App.sans;
		algorithm.setTypeface(face7);
		Typeface face8 = App.sans;
		lab.setTypeface(face8);
		Typeface face9 = App.sans;
		abg.setTypeface(face9);
		Typeface face10 = App.sans;
		problem.setTypeface(face10);
		Typeface face11 = App.sans;
		dic.setTypeface(face11);
		Typeface face12 = App.sans;
		abr.setTypeface(face12);
		Typeface face13 = App.sans;
		dakheli.setTypeface(face13);
		Typeface face14 = App.sans;
		atfal.setTypeface(face14);
		Typeface face15 = App.sans;
		zanan.setTypeface(face15);
		Typeface face16 = App.sans;
		qalb.setTypeface(face16);
		Typeface face17 = App.sans;
		ofuni.setTypeface(face17);
		Typeface face18 = App.sans;
		sam.setTypeface(face18);
		Typeface face19 = App.sans;
		noro.setTypeface(face19);
		Typeface face20 = App.sans;
		noskhe.setTypeface(face20);
		Typeface face21 = App.sans;
		ddx.setTypeface(face21);
		Typeface face22 = App.sans;
		guide.setTypeface(face22);
		Typeface face23 = App.sans;
		calc.setTypeface(face23);

		// Each block opens a private (mode 0) preference file and makes a button VISIBLE only when
		// its int "status" is 1; a missing key reads as 0, which leaves the layout's own
		// visibility in place.
		sp = getApplicationContext().getSharedPreferences("userp", 0);
		int status2 = sp.getInt("status", 0);
		if (status2 == 1) {
			noskhe.setVisibility(View.VISIBLE);
		}

		sp = getApplicationContext().getSharedPreferences("userpall", 0);
		int status = sp.getInt("status", 0);
		if (status == 1) {
			tx.setVisibility(View.VISIBLE);
		}

		// Pattern used from here on: a button shown by its own flag is hidden again when a
		// covering file also has status 1. For example, userp2 = 1 and userpall = 1 makes dakheli
		// VISIBLE and then GONE.
		sp = getApplicationContext().getSharedPreferences("userp2", 0);
		int status3 = sp.getInt("status", 0);
		if (status3 == 1) {
			dakheli.setVisibility(View.VISIBLE);
			// userpall is the covering file for dakheli, atfal, zanan, qalb, ofuni, sam and noro.
			sp2 = getApplicationContext().getSharedPreferences("userpall", 0);
			int statusa = sp2.getInt("status", 0);
			if (statusa == 1) {
				dakheli.setVisibility(View.GONE);
			}
		}

		sp = getApplicationContext().getSharedPreferences("userp3", 0);
		int status4 = sp.getInt("status", 0);
		if (status4 == 1) {
			atfal.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpall", 0);
			int status8 = sp2.getInt("status", 0);
			if (status8 == 1) {

				atfal.setVisibility(View.GONE);
			}
		}

		sp = getApplicationContext().getSharedPreferences("userp4", 0);
		int status5 = sp.getInt("status", 0);
		if (status5 == 1) {
			zanan.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpall", 0);
			int status12 = sp2.getInt("status", 0);
			if (status12 == 1) {

				zanan.setVisibility(View.GONE);
			}
		}

		sp = getApplicationContext().getSharedPreferences("userp5", 0);
		int status6 = sp.getInt("status", 0);
		if (status6 == 1) {
			qalb.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpall", 0);
			int statusa = sp2.getInt("status", 0);
			if (statusa == 1) {
				qalb.setVisibility(View.GONE);
			}
		}

		sp = getApplicationContext().getSharedPreferences("userp6", 0);
		int status7 = sp.getInt("status", 0);
		if (status7 == 1) {
			ofuni.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpall", 0);
			int statusa = sp2.getInt("status", 0);
			if (statusa == 1) {

				ofuni.setVisibility(View.GONE);
			}
		}

		sp = getApplicationContext().getSharedPreferences("userp7", 0);
		int status9 = sp.getInt("status", 0);
		if (status9 == 1) {
			sam.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpall", 0);
			int statusa = sp2.getInt("status", 0);
			if (statusa == 1) {
				sam.setVisibility(View.GONE);
			}
		}

		sp = getApplicationContext().getSharedPreferences("userp8", 0);
		int status10 = sp.getInt("status", 0);
		if (status10 == 1) {
			noro.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpall", 0);
			int statusa = sp2.getInt("status", 0);
			if (statusa == 1) {
				noro.setVisibility(View.GONE);
			}
		}

		sp = getApplicationContext().getSharedPreferences("userp10", 0);
		int status11 = sp.getInt("status", 0);
		if (status11 == 1) {
			ddx.setVisibility(View.VISIBLE);
			// From here, userpdx is the covering file for ddx, calc, lab, algorithm, abg and ecg.
			sp2 = getApplicationContext().getSharedPreferences("userpdx", 0);
			int statusa = sp2.getInt("status", 0);
			if (statusa == 1) {
				ddx.setVisibility(View.GONE);
			}
		}

		// guide has no covering check, so its own flag alone decides.
		sp = getApplicationContext().getSharedPreferences("userp11", 0);
		int status52 = sp.getInt("status", 0);
		if (status52 == 1) {
			guide.setVisibility(View.VISIBLE);

		}

		sp = getApplicationContext().getSharedPreferences("userp12", 0);
		int status50 = sp.getInt("status", 0);
		if (status50 == 1) {
			calc.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpdx", 0);
			int statusa = sp2.getInt("status", 0);
			if (statusa == 1) {

				calc.setVisibility(View.GONE);
			}
		}

		sp = getApplicationContext().getSharedPreferences("userp19", 0);
		int status51 = sp.getInt("status", 0);
		if (status51 == 1) {
			lab.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpdx", 0);
			int statusa = sp2.getInt("status", 0);
			if (statusa == 1) {
				lab.setVisibility(View.GONE);
			}
		}

		sp = getApplicationContext().getSharedPreferences("userp16", 0);
		int status49 = sp.getInt("status", 0);
		if (status49 == 1) {
			dic.setVisibility(View.VISIBLE);
			// userpdics is the covering file for dic and abr.
			sp2 = getApplicationContext().getSharedPreferences("userpdics", 0);
			int statusa = sp2.getInt("status", 0);
			if (statusa == 1) {
				dic.setVisibility(View.GONE);
			}
		}

		sp = getApplicationContext().getSharedPreferences("userp17", 0);
		int status48 = sp.getInt("status", 0);
		if (status48 == 1) {
			abr.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpdics", 0);
			int statusa = sp2.getInt("status", 0);
			if (statusa == 1) {
				abr.setVisibility(View.GONE);
			}
		}

		sp = getApplicationContext().getSharedPreferences("userp18", 0);
		int status47 = sp.getInt("status", 0);
		if (status47 == 1) {
			algorithm.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpdx", 0);
			int statusa = sp2.getInt("status", 0);
			if (statusa == 1) {
				algorithm.setVisibility(View.GONE);
			}
		}

		// problem, up, upddx, dx, san and dics, like noskhe and tx above, depend only on their own
		// flag.
		sp = getApplicationContext().getSharedPreferences("userp33", 0);
		int status46 = sp.getInt("status", 0);
		if (status46 == 1) {
			problem.setVisibility(View.VISIBLE);
		}

		sp = getApplicationContext().getSharedPreferences("userpabg", 0);
		int status45 = sp.getInt("status", 0);
		if (status45 == 1) {
			abg.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpdx", 0);
			int statusa = sp2.getInt("status", 0);
			if (statusa == 1) {

				abg.setVisibility(View.GONE);
			}
		}

		sp = getApplicationContext().getSharedPreferences("userpup", 0);
		int status44 = sp.getInt("status", 0);
		if (status44 == 1) {
			up.setVisibility(View.VISIBLE);
		}

		sp = getApplicationContext().getSharedPreferences("userpupddx", 0);
		int status43 = sp.getInt("status", 0);
		if (status43 == 1) {
			upddx.setVisibility(View.VISIBLE);

		}

		sp = getApplicationContext().getSharedPreferences("userpdx", 0);
		int status13 = sp.getInt("status", 0);
		if (status13 == 1) {
			dx.setVisibility(View.VISIBLE);
		}

		sp = getApplicationContext().getSharedPreferences("userpSanford", 0);
		int status14 = sp.getInt("status", 0);
		if (status14 == 1) {
			san.setVisibility(View.VISIBLE);
		}

		sp = getApplicationContext().getSharedPreferences("userpdics", 0);
		int status15 = sp.getInt("status", 0);
		if (status15 == 1) {
			dics.setVisibility(View.VISIBLE);

		}

		sp = getApplicationContext().getSharedPreferences("userp14", 0);
		int status42 = sp.getInt("status", 0);
		if (status42 == 1) {
			ecg.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpdx", 0);
			int statusa = sp2.getInt("status", 0);
			if (statusa == 1) {
				ecg.setVisibility(View.GONE);
			}
		}

		// button click event
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences sharedpreferences = getSharedPreferences(
						MainPP_SP, Context.MODE_PRIVATE);
				HashMap<String, ?> prefsMap = (HashMap) sharedpreferences.getAll();
				
				
				// From API 23, READ_PHONE_STATE has to be granted at runtime. If it is not yet
				// granted, this click only starts the permission request and sends nothing.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
					String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
					if(!hasPermissions(mContext, PERMISSIONS)){
						Log.d("TAG", "@@@ IN IF hasPermissions");
						ActivityCompat.requestPermissions((Activity)mContext, PERMISSIONS, REQUEST );
					} else {
						Log.d("TAG", "@@@ IN ELSE hasPermissions");
						// Buttons are tested in a fixed order and the first checked one picks the
						// table name, e.g. dx gives "buydx", lab gives "azmayesh", ecg gives
						// "ecgt". If none is checked, no request is made.
						if (dx.isChecked()) {
							check("buydx");
						} else if (tx.isChecked()) {
							check("tarh");

						} else if (noskhe.isChecked()) {
							check("noskhe");

						} else if (dics.isChecked()) {
							check("buydics");

						} else if (up.isChecked()) {
							check("up");

						} else if (san.isChecked()) {
							check("sanford");

						} else if (upddx.isChecked()) {
							check("upddx");

						} else if (ecg.isChecked()) {
							check("ecgt");

						} else if (algorithm.isChecked()) {
							check("algorithm");

						} else if (lab.isChecked()) {
							check("azmayesh");

						} else if (abg.isChecked()) {
							check("abg");

						} else if (problem.isChecked()) {
							check("problem");

						} else if (dic.isChecked()) {
							check("dic");
						} else if (abr.isChecked()) {
							check("abr");

						} else if (dakheli.isChecked()) {
							check("dakheli");

						} else if (atfal.isChecked()) {
							check("atfal");

						} else if (zanan.isChecked()) {
							check("zanan");

						} else if (qalb.isChecked()) {
							check("qalb");

						} else if (ofuni.isChecked()) {
							check("ofuni");

						} else if (sam.isChecked()) {
							check("sam");

						} else if (noro.isChecked()) {
							check("noro");

						} else if (ddx.isChecked()) {
							check("ddx");

						} else if (guide.isChecked()) {
							check("guide");

						} else if (calc.isChecked()) {
							check("calc");

						}
					}
					
				} else {
					// Below API 23 permissions are granted at install, so the same mapping runs
					// directly.
					Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
					if (dx.isChecked()) {
						check("buydx");
					} else if (tx.isChecked()) {
						check("tarh");

					} else if (noskhe.isChecked()) {
						check("noskhe");

					} else if (dics.isChecked()) {
						check("buydics");

					} else if (up.isChecked()) {
						check("up");

					} else if (san.isChecked()) {
						check("sanford");

					} else if (upddx.isChecked()) {
						check("upddx");

					} else if (ecg.isChecked()) {
						check("ecgt");

					} else if (algorithm.isChecked()) {
						check("algorithm");

					} else if (lab.isChecked()) {
						check("azmayesh");

					} else if (abg.isChecked()) {
						check("abg");

					} else if (problem.isChecked()) {
						check("problem");

					} else if (dic.isChecked()) {
						check("dic");
					} else if (abr.isChecked()) {
						check("abr");

					} else if (dakheli.isChecked()) {
						check("dakheli");

					} else if (atfal.isChecked()) {
						check("atfal");

					} else if (zanan.isChecked()) {
						check("zanan");

					} else if (qalb.isChecked()) {
						check("qalb");

					} else if (ofuni.isChecked()) {
						check("ofuni");

					} else if (sam.isChecked()) {
						check("sam");

					} else if (noro.isChecked()) {
						check("noro");

					} else if (ddx.isChecked()) {
						check("ddx");

					} else if (guide.isChecked()) {
						check("guide");

					} else if (calc.isChecked()) {
						check("calc");

					}
				}

			}
		});

	}

	/**
	 * Returns false at the first permission that is not granted. It returns true below API 23,
	 * when context or permissions is null, and for an empty list.
	 */
	private static boolean hasPermissions(Context context, String... permissions) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
			for (String permission : permissions) {
				if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Sends one registration request for the given table name; it returns at once and the handler
	 * decides the snackbar when the reply arrives.
	 */
	private void check(String field) {
		// Read fresh on each call, so the serial always matches the current device value.
		serial = android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

		String url = "http://phone-registry.example/insertphone/addphone.php";
				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				// With a GET these parameters go into the query string as Phone, serial and table.
				params.put("Phone", Phone);
				params.put("serial", serial);
				params.put("table", field);
				client.get(url, params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// called when response HTTP status is "200 OK"
						Log.d("Response", new String(responseBody));
						// The body is decoded with the platform default charset before JSON
						// parsing.
						String s = new String(responseBody);
						try {  
							JSONObject obj = new JSONObject(s);
							// Expects {"EBOOK_APP":[{"success":"1"}, ...]}. One snackbar is shown
							// per array element: "1" shows snack, any other value shows snack2. A
							// missing key or a body that is not JSON throws JSONException, which
							// is printed, and nothing is shown.
							JSONArray arrayObj = obj.getJSONArray("EBOOK_APP");
							for (int i = 0; i < arrayObj.length(); i++) {
								JSONObject explrObject = arrayObj.getJSONObject(i);

								String suc = explrObject.getString("success");
								if (suc.equals("1")) {
									snack();
								} else {
									snack2();
								}

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// Network errors and non-2xx replies end here and give the user no feedback.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// called when the request fails; the failure is ignored
					}

				});

	}

	/**
	 * Success snackbar, dark gray with white multi-line text; the bold font is loaded from assets
	 * again on each call.
	 */
	private void snack() {
		SnackbarManager.show(
				Snackbar
				.with(getApplicationContext())
				.color(Color.DKGRAY)
				.type(SnackbarType.MULTI_LINE)
				.text("شماره تلفن شما ثبت شد!")
				.textColor(Color.WHITE)
				.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
				this);
	}

	/**
	 * Failure snackbar, red background, shown for any success value other than "1"; the font is
	 * loaded the same way as in snack.
	 */
	private void snack2() {
		SnackbarManager.show(
				Snackbar
				.with(getApplicationContext())
				.color(Color.RED)
				.type(SnackbarType.MULTI_LINE)
				.text("شماره تلفن شما ثبت نشد یا قبلا برای شما با شماره تلفن دیگری ثبت شده است!")
				.textColor(Color.WHITE)
				.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
				this);
	}

	@Override
	public void onBackPressed() {
		// Ends the activity with finish() directly instead of calling super.onBackPressed().
		finish();

	}

}
