/*
 * Purchase screen for permanent access to one paid section: it shows a price fetched from the
 * server, lets the user apply a redeem code, and unlocks the section once a purchase is confirmed.
 * The buy button first checks the local "status" flag in the "userpaccesscardio" preferences. If
 * that flag is unset, checkserver asks the server and polls the static field res until an answer
 * appears, then either records the purchase through sharedp and savepup_online or falls through to
 * payup_online, which may open a payment page in a Custom Tab. Redeem state survives between
 * launches in the default-preference key "pref_redem_percentage_on", which the redeem button sets
 * and every exit path resets to "off".
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings.Secure;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drfarhadi.tarh.R;
import com.liberary.Util.Constant_Api;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.spark.submitbutton.SubmitButton;

import cz.msebera.android.httpclient.Header;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every layout lookup below assumes that both activity_buy_app and activity_buy_app2 define the
 * same view ids, because onCreate picks one of them at run time and binds the same ids either way.
 */
public class BuyAccessCardio extends Activity {
	

	private Button buy,button; 
	public static final int R_PERM=2822;

	private Button buyall; 
	/**
	 * Static so it outlives this instance; holds the redeem code copied from "pref_redeem_code"
	 * when the discount button in the popup is tapped, just before BuyAccessCardioOk_online is
	 * started.
	 */
	static String c;
	/**
	 * Filled by payup_online from "prefearn" (empty when unset) and shown as the amount in the
	 * earnings question dialog.
	 */
	String earn ;
    String Phone ;
	private TextView title; 
	private LinearLayout thisdevice,otherdevice,no,activation;


	private TextViewPlus ok,offer,recc1,rececode; 
	private TextViewPlus tochange; 

	/**
	 * Read from the intent extras "w" and "s", each defaulting to 1 when the caller passes none.
	 */
	int which_season,which_tuts;

	private SharedPreferences sp;
	public static final String MainPP_SP = "MainPP_data";
	/**
	 * Holds the same preference file name as MainPP_SP; insertToDatabase opens the file under this
	 * constant.
	 */
	public static final String MainPP_SP2 = "MainPP_data";
	/**
	 * Shared reply slot for the polling loops in checkserver and its: an empty string means "no
	 * answer yet", so both methods reset it before sending a request, and any non-empty value ends
	 * the poll.
	 */
	public static String res = "";

	private EditText editTextName;

	/**
	 * Read only in onPause, where a false value lets the background music be paused when the
	 * screen leaves.
	 */
	boolean intenthappen = false;


	private int code = 33904;




	/**
	 * Starts from the "season" extra and is set to true once checkserver sees an "ok" reply.
	 */
	boolean season =false;

	private int nonfree = 1;
	/**
	 * Passed to hasPermissions in insertToDatabase.
	 */
	Context mContext = this;
	/**
	 * Created once in onCreate and reused for the redeem popup, which is filled and shown later
	 * from a delayed Runnable.
	 */
	Dialog myDialog;
	String Amount = "";
	String Description = "";
	String Email = "";
	String Mobile = "";
	String Mahsol = "";


	WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//---------------------------status bar color------------------------------------
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			// clear FLAG_TRANSLUCENT_STATUS flag:
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// finally change the color
			window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
		}
		//----------------------------status bar color-------------------------------------

		boolean isNight = Settings_Activity.loadNightMode(this);
		// The night-mode setting only chooses which layout to inflate; everything after this works
		// the same on either layout.
		if (isNight==false) {
			setContentView(R.layout.activity_buy_app2);

		}
		else {
			setContentView(R.layout.activity_buy_app);
		}

		// Bound before get_price runs, because the asynchronous price callback writes into this
		// view.
		rececode = (TextViewPlus) findViewById(R.id.rececode);
		get_price();

		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String activation_s = defaultSharedPreferences.getString("pref_redeem", "Some default value");
		// The stored default "Some default value" never equals "on", so a missing "pref_redeem"
		// keeps the activation row hidden.
		final Boolean flag_red = activation_s.equals("on");
		if (flag_red) {
			activation = (LinearLayout) findViewById(R.id.activation2);
			activation.setVisibility(View.VISIBLE);
		}


		final EditText editTextName2 = (EditText) findViewById(R.id.editTextName2);
		myDialog = new Dialog(this);
		SubmitButton TITO = (SubmitButton) findViewById(R.id.button2);
		TITO.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the typed text is trimmed and lowercased; the stored code is compared as
				// saved. For example, typed " AB12 " becomes "ab12" and matches a stored "ab12",
				// but it can never match a stored "AB12".
				String tt22 = editTextName2.getText().toString().trim().toLowerCase();
				SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				String activation_s = defaultSharedPreferences.getString("pref_redeem_code", "Some default value");
				final Boolean flag_red = tt22.equals(activation_s);
				if (flag_red) {
					SharedPreferences defaultSharedPreferences12 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					String activation_s12 = defaultSharedPreferences12.getString("pref_redem_percentage", "Some default value");
					//----------------------------save sp for on redeem code-----------------------------------------------
					SharedPreferences defaultSharedPreferences31 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor011;
					editor011 = defaultSharedPreferences31.edit();
					// apply() writes asynchronously, and the 2000 ms delay before the restart
					// gives the write time to land before onCreate reads the flag again.
					editor011.putString("pref_redem_percentage_on", "on");
					editor011.apply();
					//----------------------------save sp for on redeem code-----------------------------------------------
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
							overridePendingTransition( 0, 0);
							startActivity(getIntent());
							overridePendingTransition( 0, 0);
						}
					}, 2000);
					Toast.makeText(BuyAccessCardio.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();
				} else {
					//----------------------------save sp for on redeem code-----------------------------------------------
					SharedPreferences defaultSharedPreferences31 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor011;
					editor011 = defaultSharedPreferences31.edit();
					// A wrong code clears the flag and restarts at once (0 ms delay), so any popup
					// from an earlier valid code disappears.
					editor011.putString("pref_redem_percentage_on", "off");
					editor011.apply();
					//----------------------------save sp for on redeem code-----------------------------------------------

					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
							overridePendingTransition( 0, 0);
							startActivity(getIntent());
							overridePendingTransition( 0, 0);
						}
					}, 0);
					Toast.makeText(BuyAccessCardio.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();
				}
			}
		});


		TextViewPlus guide = (TextViewPlus) findViewById(R.id.guide);
		// Uses the "PhoneNumber" preference; if none is saved, the text shows the literal default
		// "Some default value".
		String tmp4 = defaultSharedPreferences.getString("PhoneNumber", "Some default value");
		String guide_s7="با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی "+tmp4+" برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!";
		guide.setText(PersianDigitConverter.PerisanNumber(guide_s7));

		SharedPreferences defaultSharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String activation_s2 = defaultSharedPreferences2.getString("pref_redem_percentage_on", "Some default value");
		// True only after a valid code was entered on the previous launch; the popup is then shown
		// 1000 ms after onCreate.
		final Boolean flag_red2 = activation_s2.equals("on");
		if (flag_red2) {
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					myDialog.setContentView(R.layout.custompopup_redeem);
					//----------------------------title-------------------------------------
					SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					String activation_s = defaultSharedPreferences.getString("pref_redeem_title", "Some default value");
					String activation_time = defaultSharedPreferences.getString("pref_redeem_time", "Some default value");
					TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
					TextView title = (TextView) myDialog.findViewById(R.id.redeem_title);
					title.setText(activation_s);
					txtclose.setText("X");

					//----------------------------title-------------------------------------

					//----------------------------base-------------------------------------
					TextView off_percentage = (TextView) myDialog.findViewById(R.id.off_percentage);
					String off_f = "کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!";
					off_percentage.setText(PersianDigitConverter.PerisanNumber(off_f));
					off_percentage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					off_percentage.setTextColor( ContextCompat.getColor(BuyAccessCardio.this, R.color.red));

					TextView ezafe = (TextView) myDialog.findViewById(R.id.ezafe);
					ezafe.setText(PersianDigitConverter.PerisanNumber(activation_time));

					SharedPreferences defaultSharedPreferences31 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					// The discounted price comes from the "access_price_off" preference, which is
					// not written anywhere in this class.
					String individual = defaultSharedPreferences31.getString("access_price_off", "Some default value");
					TextView editText = (TextView) myDialog.findViewById(R.id.editText);
					editText.setText(PersianDigitConverter.PerisanNumber("قیمت: " + individual));
					editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

					TextView editText2 = (TextView) myDialog.findViewById(R.id.editText2);
					editText2.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
					editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

					// Copies the current redeem code into the static field c and then opens the
					// discounted purchase screen; the popup stays open behind it.
					editText2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
							String activation_s31 = defaultSharedPreferences.getString("pref_redeem_code", "Some default value");
							c = activation_s31;
							Intent intent = new Intent(BuyAccessCardio.this, BuyAccessCardioOk_online.class);
							startActivity(intent);
						}
					});
					//----------------------------base-------------------------------------


					txtclose.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
						}
					});
					// A transparent window background lets the popup layout's own shape show,
					// instead of the default dialog frame.
					myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					myDialog.show();
				}
			}, 1000);
		}

		Intent i = getIntent();




		// With no extras, season is false and both which_tuts and which_season are 1.
		season = i.getBooleanExtra("season", false);
		which_tuts = i.getIntExtra("w", 1);
		which_season = i.getIntExtra("s", 1);


		editTextName = (EditText) findViewById(R.id.editTextName);

		buy = (Button) findViewById(R.id.buuy);

		title = (TextView) findViewById(R.id.pr);

		buyall = (Button) findViewById(R.id.buuyall);
		// The package button is hidden; its text is still set in case the view is shown.
		buyall.setVisibility(View.GONE);
		buyall.setText("خرید پکیج شماره یک تشخیص");




		LinearLayout backk = (LinearLayout) findViewById(R.id.backk);
		// Resets the redeem flag before finishing, so the next visit starts without the discount
		// popup.
		backk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences defaultSharedPreferences4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor011 = defaultSharedPreferences4.edit();
				editor011.putString("pref_redem_percentage_on", "off");
				editor011.apply();
				finish();
			}
		});



		SharedPreferences defaultSharedPreferences3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		TextViewPlus textViewPlus = (TextViewPlus) findViewById(R.id.username);

		String activation_s3 = defaultSharedPreferences3.getString("username", "Username");
		textViewPlus.setText(activation_s3);
		//----------------------------phone-number-----------------------------
		TextViewPlus phone_number = (TextViewPlus) findViewById(R.id.phone_number);

		String activation_phone = PersianDigitConverter.PerisanNumber(defaultSharedPreferences3.getString("PhoneNumber", "Some default value"));
		phone_number.setText(activation_phone);
		//----------------------------phone-number-----------------------------

		TextViewPlus pr2 = (TextViewPlus) findViewById(R.id.pr2);
		pr2.setGravity(Gravity.CENTER_HORIZONTAL);
		String a8 = "با خرید این بخش، دسترسی دائمی و مستقیم به سرور و سایت AccessCardiology برای شما فعال خواهد شد.";
		pr2.setText(PersianDigitConverter.PerisanNumber(a8));
		TextViewPlus pr3 = (TextViewPlus) findViewById(R.id.pr3);
		// The package-discount line gets its text but stays hidden.
		pr3.setVisibility(View.GONE);
		String a9 = "با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!";
		pr3.setText(PersianDigitConverter.PerisanNumber(a9));

		TextViewPlus onvan = (TextViewPlus) findViewById(R.id.onvan);
		String a10 = "دسترسی دائمی به AccessCardiology";
		onvan.setText(PersianDigitConverter.PerisanNumber(a10));

		


		// Runs after buy and title are bound, because checkp writes the labels of both.
		checkp();
		buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {



				// A local "status" of 1 means the purchase is already recorded, so the user goes
				// straight to AccessCardio; any other value, including a missing key (0), asks the
				// server.
				sp = getApplicationContext().getSharedPreferences("userpaccesscardio", 0);
				if (sp.getInt("status", 0) == 1) {
					startActivity(new Intent(BuyAccessCardio.this, AccessCardio.class));
					finish();
				} else {
					checkserver();
				}
			}
		});
	}

	/**
	 * Fetches the price from Constant_Api.dbversion. The reply must be a JSON object whose
	 * "EBOOK_APP" array holds elements with a "success" field; for "1" the element's "access_p" is
	 * shown, and otherwise an error text and snackbar appear. If the array has several elements,
	 * the last one decides the text. A JSON parse error is only logged and leaves the view
	 * unchanged.
	 */
	public void get_price(){

		AsyncHttpClient client = new AsyncHttpClient();
		String url2 = Constant_Api.dbversion ;
		client.get(url2, null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// new String(byte[]) decodes the body with the platform default charset.
				Log.d("Response", new String(response));
				String str = new String(response);
				try {
					JSONArray k = new JSONObject(str).getJSONArray("EBOOK_APP");
					for (int i = 0; i < k.length(); i++) {
						JSONObject c = k.getJSONObject(i);
						String success = c.getString("success");
						if (success.equals("1")) {



							String access_p = c.getString("access_p");



							rececode.setText(PersianDigitConverter.PerisanNumber(access_p));


						}
						else{

							rececode.setText("قیمت دریافت نشد!");
							snack_price();
						}
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				// Any HTTP failure is treated as a lost connection, whatever its status code.
				rececode.setText("اتصال اینترنت برقرار نیست!");
				snack_price();
			}
		});
	}

	/**
	 * Red multi-line snackbar using the bundled bold font asset; shared by both price failure
	 * paths.
	 */
	private void snack_price() {
		SnackbarManager.show(
				Snackbar.with(getApplicationContext())
						.color(Color.RED)
						.type(SnackbarType.MULTI_LINE)
						.text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!")
						.textColor(Color.WHITE)
						.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
				, BuyAccessCardio.this);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Handles only the REQUEST code; any other request code is ignored.
		switch (requestCode) {
			case REQUEST: {
				//  if the request is cancelled, the result arrays are empty
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.d("TAG", "@@@ PERMISSIONS grant");
				} else {
					Log.d("TAG", "@@@ PERMISSIONS Denied");
					Intent intent = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
					startActivity(intent);
				}
			}
		}
	}

	private static final int REQUEST = 112;
	/**
	 * Returns true below API 23, where runtime permissions do not exist, and also when context or
	 * permissions is null; otherwise it returns false at the first permission that is not granted.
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
	// 396 marks the purchase as done, 752 as not done
	public static void savepup_online(boolean flag,Context mContext) {
		int yes_tmp = 396;
		int no_tmp = 752;
		// The preference file and the key share the name "psaveaccesscardio"; DoIsPurchased reads
		// the same pair.
		SharedPreferences savee = mContext.getSharedPreferences("psaveaccesscardio", 0);
		SharedPreferences.Editor save22 = savee.edit();
		if(flag){

			save22.putInt("psaveaccesscardio", yes_tmp);

		}
		else{
			save22.putInt("psaveaccesscardio", no_tmp);
		}
		// commit() writes synchronously, so a DoIsPurchased call made right after this one sees
		// the new value.
		save22.commit();
	}





	public static boolean DoIsPurchased(Context mContext) {
		int tmp = 0;
		int tmp_true = 396;
		int tmp_false = 752;
		SharedPreferences app_prefs = mContext.getSharedPreferences("psaveaccesscardio", 0);
		// A missing key defaults to 752, so a device that never saved a purchase reads as not
		// purchased; only an exact 396 returns true.
		tmp = app_prefs.getInt("psaveaccesscardio", tmp_false);
		if(tmp==tmp_true){
			return true;
		}
		else{
			return false;
		}
	}





	@Override
	protected void onPause() {
		super.onPause();
		// Music is paused only when neither this screen nor NavConstructor13 flagged an intent,
		// music is enabled in App, and the loadMusic setting is on.
		if(!intenthappen) {

			boolean inta = NavConstructor13.intenthappennav;
			if (!inta) {
				if (App.Music) {
					boolean isNight2 = Settings_Activity.loadMusic(this);
					if (isNight2) {
						BackgroundSoundService.player.pause();
					}
				}

			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Mirrors onPause: the shared player is restarted only if the same two settings are on and
		// it is not already playing.
		if (App.Music)
		{
			boolean isNight2 = Settings_Activity.loadMusic(this);
			if (isNight2)
			{
				if (BackgroundSoundService.player.isPlaying()==false)
				{
					BackgroundSoundService.player.start();
				}
			}
		}


	}

	private void payup_online() {
		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// earn defaults to an empty string, so the dialog can show an empty amount.
		earn = defaultSharedPreferences.getString("prefearn", "");
		Phone = defaultSharedPreferences.getString("PhoneNumber", "Some default value");

		// Asks the server whether this phone number already has the purchase in the "accesscardio"
		// table. On "1" the purchase is recorded locally through sharedp. Otherwise the user
		// chooses whether to spend earnings: "yes" sends the saved phone number to payment and
		// "no" sends "0".
		String url2="http://ebook-host.example/test/checkphone.php?Phone="+Phone+ "&table=accesscardio";
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url2, null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				Log.d("Response", new String(response));
				String str = new String(response);
				try {
					JSONArray k = new JSONObject(str).getJSONArray("EBOOK_APP");
					for (int i = 0; i < k.length(); i++) {
						JSONObject c = k.getJSONObject(i);
						String success = c.getString("success");
						if (success.equals("1")) {
							sharedp(1);
						}
						else{


							final AlertDialog.Builder builder = new AlertDialog.Builder(BuyAccessCardio.this);
							builder.setTitle("")
									.setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " +earn+ " تومان استفاده نمایید؟"))
									.setCancelable(false)
									.setPositiveButton("بله",
											new DialogInterface.OnClickListener() {
												public void onClick(final DialogInterface dialog, final int id) {

													SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(BuyAccessCardio.this);
													String PhoneNumber = defaultSharedPreferences.getString("PhoneNumber", "Some default value");

													payment(PhoneNumber);

												}
											})

									.setNegativeButton("خیر",
											new DialogInterface.OnClickListener() {
												public void onClick(final DialogInterface dialog, final int id) {

													// "0" is passed as the second phone, in place of the
													// user's number used by the "yes" branch.
													payment("0");

												}
											});

							AlertDialog alert2 = builder.create();
							alert2.show();

							// The buttons are recolored after show(), because getButton can return
							// null before the dialog has been shown.
							Button nbutton = alert2.getButton(DialogInterface.BUTTON_NEGATIVE);
							nbutton.setTextColor(Color.RED);
							Button nbutton2 = alert2.getButton(DialogInterface.BUTTON_POSITIVE);
							nbutton2.setTextColor(Color.RED);

						}
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
			}

		});
	}

	/**
	 * Records the status with a synchronous commit before leaving, so checkp and the buy button
	 * read the new value at once; it then opens AccessCardio and finishes this screen.
	 */
	private void sharedp(int i) {
		sp = getApplicationContext().getSharedPreferences("userpaccesscardio", 0);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("status", i);
		ed.commit();

		Intent intent = new Intent(BuyAccessCardio.this, AccessCardio.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Opens the payment page in a Custom Tab. The URL carries the saved phone number and Phone22
	 * (the saved number again, or "0"). Only the settings made on builder (toolbar color, share
	 * item, title) reach the tab that is launched.
	 */
	private void payment(String Phone22) {
		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		Phone = defaultSharedPreferences.getString("PhoneNumber", "Some default value");

		String url2 = "http://ebook-host.example/accesscardio/pay.php?Phone=" + Phone + "&Phonee=" + Phone22;
		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

		builder.setToolbarColor(ContextCompat.getColor(BuyAccessCardio.this, R.color.colorAccent));
		builder.addDefaultShareMenuItem();

		CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
		Intent intent = customTabsIntent.intent;
		intent.setData(Uri.parse(url2));
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		builder.setShowTitle(true);

		CustomTabsIntent.Builder builderr = new CustomTabsIntent.Builder();
		builderr.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));
		CustomTabsIntent ff = builder.build();


		// and launch the desired Url with CustomTabsIntent
		ff.launchUrl(this, Uri.parse(url2));
	}

	/**
	 * Both branches read the same "status" flag that sharedp writes; 1 gives the "already bought"
	 * labels and any other value gives the purchase prompt.
	 */
	private void checkp() {
		sp = getApplicationContext().getSharedPreferences("userpaccesscardio", 0);


		if (sp.getInt("status", 0) == 1) {
			buy.setText(getResources().getString(R.string.buy_not_needed));
			title.setText("خرید موفق بود");
		} else {
			buy.setText("خرید اشتراک دائمی AccessCardiology");
			title.setText(getResources().getString(R.string.buynote3));
		}
	}

	public void checkserver() {
		// Cleared first so that the poll below cannot mistake an earlier reply for the answer to
		// this request.
		res = "";
		// The device's ANDROID_ID is what identifies the purchase on the server here, not the
		// phone number.
		String android_id = Secure.getString(getApplicationContext().getContentResolver(),
				Secure.ANDROID_ID);
		loginserver lg = new loginserver("http://ebook-host.example/accesscardio/login.php", android_id);
		lg.execute();

		final ProgressDialog progressDialog = new ProgressDialog(BuyAccessCardio.this);
		progressDialog.setMessage("در حال ارتباط با سرور");
		progressDialog.show();

		// poll every 500 ms until loginserver has stored its answer in res
		final Timer t = new Timer();
		// The first tick runs after 1 ms and then every 500 ms; if an answer lands at 700 ms, it
		// is handled on the tick at about 1001 ms. TimerTask runs on the timer's own thread, so
		// each tick hops to the UI thread before touching views.
		t.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (!res.equals("")) {
							progressDialog.cancel();
							Toast.makeText(BuyAccessCardio.this, res, Toast.LENGTH_LONG).show();
							// Only the exact reply "ok" unlocks the section; any other non-empty
							// reply, error text included, goes on to the phone-number check and
							// payment path. The raw reply is shown as a toast in both cases.
							if (res.equals("ok")){
								// sharedp finishes the activity, but the remaining lines still run
								// on this instance before it is destroyed.
								sharedp(1);
								checkp();
								season = true;
								savepup_online(true,BuyAccessCardio.this);
								// Cancelling stops the 500 ms ticks; without it, the same
								// non-empty res would be handled again on every tick.
								t.cancel();
							}
							else{

								payup_online();
								t.cancel();
							}


						}
					}
				});
			}
		}, 1, 500);
	}

	/**
	 * Same poll pattern as checkserver, but against the insert endpoint; any non-empty reply then
	 * triggers checkserver, which resets res and starts its own poll.
	 */
	public void its() {
		res = "";
		String android_id = Secure.getString(getApplicationContext().getContentResolver(),
				Secure.ANDROID_ID);
		loginserver lg = new loginserver("http://ebook-host.example/accesscardio/insert.php", android_id);
		lg.execute();

		final ProgressDialog progressDialog = new ProgressDialog(BuyAccessCardio.this);
		progressDialog.setMessage("در حال ارتباط با سرور");
		progressDialog.show();

		final Timer t = new Timer();
		t.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (!res.equals("")) {

							checkserver();
							progressDialog.cancel();
							t.cancel();
						}
					}
				});
			}
		}, 1, 500);
	}

	/**
	 * Maps the Arabic-Indic digits U+0660 to U+0669 to ASCII 0 to 9 in the decimal text of i.
	 */
	public String convertToEnglish(int i) {


		String E =  "" + i;
		String a =E.replaceAll( "\u0661", "1" );
		String a2 =a.replaceAll( "\u0662", "2" );
		String a3 =a2.replaceAll( "\u0663", "3" );
		String a4 =a3.replaceAll( "\u0664", "4" );
		String a5 =a4.replaceAll( "\u0665", "5" );
		String a6 =a5.replaceAll( "\u0666", "6" );
		String a7 =a6.replaceAll( "\u0667", "7" );
		String a8 =a7.replaceAll( "\u0668", "8" );
		String a9 =a8.replaceAll( "\u0669", "9" );

		String a10 =a9.replaceAll( "\u0660", "0" );
		return a10;
	}


	public void insert(View view) {
		// Empty or non-numeric input throws NumberFormatException here, and leading zeros are
		// lost: "0123" becomes 123, so the server receives "123".
		int codee = Integer.parseInt(editTextName.getText().toString());
		String code_s = convertToEnglish(codee);
		insertToDatabase(code_s);
	}



	private void insertToDatabase(final String codee) {


		SharedPreferences app_prefs = getSharedPreferences(MainPP_SP2, Context.MODE_PRIVATE);
		Map<String, ?> keys = app_prefs.getAll();
		// On API 23 and later, READ_PHONE_STATE must already be granted; if it is not, the user is
		// sent to PhoneWaitBuyApp and no request is made.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
			String[] PERMISSIONS = {android.Manifest.permission.READ_PHONE_STATE};
			if (!hasPermissions(mContext, PERMISSIONS)) {
				Log.d("TAG", "@@@ IN IF hasPermissions");
				Intent intent = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
				startActivity(intent);
			}
			else {
				Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

				SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				String tmp4 = defaultSharedPreferences.getString("PhoneNumber", "Some default value");



				// Sends the phone number, the table and the code. A "success" of "1" records the
				// purchase through sharedp and then shows the success snackbar; any other value
				// shows the invalid-code snackbar.
				String url2 = "http://ebook-host.example/insertphone/code_use.php?Phone=" + tmp4 + "&table=accesscardio&code=" + codee;
				AsyncHttpClient client = new AsyncHttpClient();
				client.get(url2, null, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response) {
						Log.d("Response", new String(response));
						String str = new String(response);
						try {
							JSONArray k = new JSONObject(str).getJSONArray("EBOOK_APP");
							for (int i = 0; i < k.length(); i++) {
								JSONObject c = k.getJSONObject(i);
								String success = c.getString("success");
								if (success.equals("1")) {
									sharedp(1);
									snack();


								} else {
									snack2();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
					}

				});





			}
		}else{
			// Below API 23 permissions are granted at install time, so the same request is sent
			// without a check.
			Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
			res = "";

			SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			String tmp4 = defaultSharedPreferences.getString("PhoneNumber", "Some default value");


			String url2 = "http://ebook-host.example/insertphone/code_use.php?Phone=" + tmp4 + "&table=accesscardio&code=" + codee;
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url2, null, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] response) {
					Log.d("Response", new String(response));
					String str = new String(response);
					try {
						JSONArray k = new JSONObject(str).getJSONArray("EBOOK_APP");
						for (int i = 0; i < k.length(); i++) {
							JSONObject c = k.getJSONObject(i);
							String success = c.getString("success");
							if (success.equals("1")) {
								sharedp(1);
								snack();


							} else {
								snack2();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				}

			});

		}
	}

	/**
	 * Dark-grey snackbar confirming that the activation code was applied.
	 */
	private void snack() {
		SnackbarManager.show(
				Snackbar.with(getApplicationContext())
						.color(Color.DKGRAY)
						.type(SnackbarType.MULTI_LINE)
						.text("کد فعالسازی اعمال شد")
						.textColor(Color.WHITE)
						.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
				, BuyAccessCardio.this);
	}
	/**
	 * Red snackbar saying that the activation code is not valid.
	 */
	private void snack2() {
		SnackbarManager.show(
				Snackbar.with(getApplicationContext())
						.color(Color.RED)
						.type(SnackbarType.MULTI_LINE)
						.text("کد فعالسازی معتبر نیست")
						.textColor(Color.WHITE)
						.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
				, BuyAccessCardio.this);
	}

	@Override
	public void onBackPressed() {
		// Back clears the redeem flag just as the on-screen back row does, but it then opens
		// Packages instead of returning to the previous screen.
		SharedPreferences defaultSharedPreferences4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor011 = defaultSharedPreferences4.edit();
		editor011.putString("pref_redem_percentage_on", "off");
		editor011.apply();

		Intent intent = new Intent(this, Packages.class);
		startActivity(intent);
		finish();

	}

}
