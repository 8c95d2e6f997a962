/*
 * Sells permanent access to the AccessGyn screen. It shows a price fetched from the server, lets
 * the user enter a discount code, and opens AccessGyn directly once a purchase is recorded. The
 * purchase record is the int "status" in the "userpaccessgyn" preferences, where 1 means bought;
 * sharedp writes it and checkp and the buy button read it. Tapping buy without a purchase runs
 * checkserver: it clears the static res field, starts a loginserver task and polls res every 500
 * ms on the UI thread. An "ok" reply records the purchase, and any other reply goes to
 * payup_online, which either records the purchase or opens a browser payment page. Discount state
 * is the default-preference string "pref_redem_percentage_on", which the code field sets and
 * leaving the screen resets to "off".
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
import android.provider.Settings;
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

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyAccessGyn extends Activity {
	WebView webView;
	private LinearLayout thisdevice, no, otherdevice, activation;
	private Button button;
	private TextViewPlus offer;
	public final static int R_PERM = 2822;
	private static final int REQUEST = 112;
	public static final String MainPP_SP = "MainPP_data";
	public static final String MainPP_SP2 = "MainPP_data";
	/**
	 * Static and shared by every poll: checkserver, its and the pre-M branch of insertToDatabase
	 * reset it to "" so a poll can tell a fresh reply from an old one.
	 */
	public static String res = "";
	private TextViewPlus ok, rececode;
	private TextViewPlus tochange;
	String earn;
	String Phone;
	boolean intenthappen = false;
	private SharedPreferences sp;
	private int code = 33904, nonfree = 1;
	private EditText editTextName;
	private TextView title;
	private Button buy, buyall;
	boolean season = false;
	int which_season;
	int which_tuts;
	/**
	 * Static so the redeem code stored at 190 stays reachable after BuyAccessGynOk_online starts.
	 */
	static String c;
	/**
	 * Used as the context for the runtime-permission check in insertToDatabase.
	 */
	Context mContext = this;
	Dialog myDialog;
	private TextViewPlus recc1;
	String Amount = "";
	String Description = "";
	String Email = "";
	String Mobile = "";
	String Mahsol = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// color the status bar
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
		}
		// activity_buy_app2 is used when night mode is off and activity_buy_app when it is on;
		// both must define every id looked up below.
		if (!Settings_Activity.loadNightMode(this)) {
			setContentView(R.layout.activity_buy_app2);
		} else
			setContentView(R.layout.activity_buy_app);
		// Looked up before get_price because that call's async callbacks write the price or an
		// error into this view.
		rececode = (TextViewPlus)findViewById(R.id.rececode);
		get_price();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String Check = prefs.getString("pref_redeem", "Some default value");
        // The activation row appears only when "pref_redeem" is exactly "on"; if the key is
        // missing, the fallback string never matches and the row stays hidden.
        if (Check.equals("on")) {
			(findViewById(R.id.activation2)).setVisibility(View.VISIBLE);
        }
		final EditText editTextName2 = (EditText) findViewById(R.id.editTextName2);
		myDialog = new Dialog(BuyAccessGyn.this);
		SubmitButton subBtn = findViewById(R.id.button2);
		subBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The input is trimmed and lower-cased but the stored code is not, so " ABC "
				// matches a stored "abc" but never a stored "ABC".
				String input_code = editTextName2.getText().toString().trim().toLowerCase();
				String Check_code = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value");
				// Either branch restarts this activity so that onCreate reads the new flag again;
				// a match waits 2 s before restarting and sets the flag to "on", which makes the
				// discount popup at 162 appear.
				if (input_code.equals(Check_code)){
					String p_check = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage", "Some default value");
					PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "on").apply();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
							// Zero-animation transitions around finish and startActivity make the
							// restart look like an in-place refresh.
							overridePendingTransition( 0, 0);
							startActivity(getIntent());
							overridePendingTransition( 0, 0);
						}
					}, 2000);
					Toast.makeText(BuyAccessGyn.this , "کد تخفیف درست می باشد!",Toast.LENGTH_SHORT).show();
				}
				else {
					PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
							overridePendingTransition( 0, 0);
							startActivity(getIntent());
							overridePendingTransition( 0, 0);
						}
					}, 0);
					Toast.makeText(BuyAccessGyn.this , "کد تخفیف نامعتبر است!",Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The same number feeds the guide sentence and the phone_number view; the fallback string
		// appears there if no phone number was saved.
		String number = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
		TextViewPlus gu = (TextViewPlus) findViewById(R.id.guide);
		String persianName = "با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی ";
		String persianName2 = " برای این خرید در سرور ما برای همیشه ثبت خواهد شد،";
		String persianName3 = " بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!";
		gu.setText(PersianDigitConverter.PerisanNumber(persianName+number+
				persianName2+
				persianName3));

		// The popup is shown only while the discount flag is "on", and 1 s after creation so that
		// the layout is already attached when the dialog opens.
		if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage_on", "Some default value").equals("on")){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					myDialog.setContentView(R.layout.custompopup_redeem);
					// Title, extra text and discounted price all come from default-preference
					// keys, so the popup shows whatever strings are stored under them.
					String get_percentage = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_title", "Some default value");
					String get_ezafe = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_time", "Some default value");
					TextView txtclose;
					txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
					TextView title = (TextView) myDialog.findViewById(R.id.redeem_title);
					title.setText(get_percentage);
					txtclose.setText("X");
					TextView redeem_text =  myDialog.findViewById(R.id.off_percentage);
					redeem_text.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!"));
					redeem_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					redeem_text.setTextColor(ContextCompat.getColor(BuyAccessGyn.this, R.color.red));
					TextView ezafe_percentage =  myDialog.findViewById(R.id.ezafe);
					ezafe_percentage.setText(PersianDigitConverter.PerisanNumber(get_ezafe));
					String get_price_str = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("access_price_off", "Some default value");
					TextView freebe =  myDialog.findViewById(R.id.editText);
					freebe.setText(PersianDigitConverter.PerisanNumber("قیمت: "+get_price_str));
					freebe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					TextView btnfollow =  myDialog.findViewById(R.id.editText2);
					btnfollow.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
					btnfollow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					btnfollow.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The stored redeem code is copied into the static field before
							// BuyAccessGynOk_online is opened, so that screen can read it.
							c = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value");
							Intent i = new Intent(BuyAccessGyn.this, BuyAccessGynOk_online.class);
							startActivity(i);
						}
					});
					txtclose.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
						}
					});
					// A transparent window background lets the popup layout's own shape and
					// margins show instead of the default dialog frame.
					myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					myDialog.show();
				}
			}, 1000);
		}
		Intent in = getIntent();
		// Missing extras default to false, 1 and 1.
		season = in.getBooleanExtra("season", false);
		which_tuts = in.getIntExtra("w", 1);
		which_season = in.getIntExtra("s", 1);
		editTextName = (EditText) findViewById(R.id.editTextName);
		buy = (Button) findViewById(R.id.buuy);
		title = (TextView) findViewById(R.id.pr);
		buyall = (Button) findViewById(R.id.buuyall);
		// The package button is hidden, so its label is set but not seen; pr3 below is hidden the
		// same way.
		buyall.setVisibility(View.GONE);
		buyall.setText("خرید پکیج شماره یک تشخیص");
		LinearLayout back = (LinearLayout) findViewById(R.id.backk);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Leaving by the back row clears the discount flag, so a discount does not carry
				// into the next visit.
				PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
				finish();
			}
		});
		final SharedPreferences defaultPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		((TextViewPlus)findViewById(R.id.username)).setText(defaultPrefs.getString("username", "Username"));
		((TextViewPlus) findViewById(R.id.phone_number)).setText(PersianDigitConverter.PerisanNumber(number));
		TextViewPlus pr2 = (TextViewPlus) findViewById(R.id.pr2);
		pr2.setGravity(Gravity.CENTER_HORIZONTAL);
		pr2.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش، دسترسی دائمی و مستقیم به سرور و سایت AccessObGyn برای شما فعال خواهد شد."));
		TextViewPlus pr3 = (TextViewPlus) findViewById(R.id.pr3);
		pr3.setVisibility(View.GONE);
		pr3.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));
		TextViewPlus onvan = (TextViewPlus) findViewById(R.id.onvan);
		onvan.setText(PersianDigitConverter.PerisanNumber("دسترسی دائمی به AccessObGyn"));
		// checkp must run after buy and title are assigned at 211–212, because it writes to both.
		checkp();
		buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The status is read again on every tap, so a purchase recorded since onCreate
				// opens AccessGyn straight away.
				sp = getApplicationContext().getSharedPreferences(("userpaccessgyn"), 0);
				if (sp.getInt("status", 0) == 1)// purchased
				{
					final Intent i = new Intent(BuyAccessGyn.this, AccessGyn.class);
					startActivity(i);
					BuyAccessGyn.this.finish();
				} else
					checkserver();
			}

		});

	}

	/**
	 * Sends a GET to Constant_Api.dbversion and expects an object with an "EBOOK_APP" array; each
	 * element with success "1" puts access_p into rececode. Any other element writes an error text
	 * and shows the red snackbar. When there are several elements, the last one decides the text;
	 * a JSON error is only printed and leaves the layout text in place.
	 */
	public void get_price()
	{
		String url_stat = Constant_Api.dbversion;
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url_stat, null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				Log.d("Response",(new String(response) ));
				String res = new String(response);
				try {
					JSONObject finaljobtooken = new JSONObject(res);
					JSONArray jsonArray = finaljobtooken.getJSONArray("EBOOK_APP");
					for (int i = 0; i < jsonArray.length(); i++)
					{
						JSONObject jobs = jsonArray.getJSONObject(i);
						String Status = jobs.getString("success");
						if (Status.equals("1"))
						{
							String access_p = jobs.getString("access_p");
							rececode.setText(PersianDigitConverter.PerisanNumber(access_p));
						}
						else
						{
							rececode.setText("قیمت دریافت نشد!");
							snack_price();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
				// A network failure is treated like a missing price: error text plus snackbar.
				rececode.setText("اتصال اینترنت برقرار نیست!");
				snack_price();
			}
		});
	}
	/**
	 * Red multi-line snackbar in the bundled bold font from assets, used whenever the price could
	 * not be shown.
	 */
	private void snack_price() {
		SnackbarManager.show(
				Snackbar.with(getApplicationContext()) // context
						.color(Color.RED)
						.type(SnackbarType.MULTI_LINE)
						.text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!") // text to display
						.textColor(Color.WHITE)
						.textTypeface(
								Typeface.createFromAsset(getAssets(),
										"fonts/sans_bold.ttf")),

				this);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only REQUEST is handled. An empty grantResults, which Android returns when the request
		// is interrupted, counts as a denial and opens PhoneWaitBuyApp.
		switch (requestCode) {
			case REQUEST:
				if (grantResults.length > 0 && grantResults[0]
						== PackageManager.PERMISSION_GRANTED) {
					Log.d("TAG", "@@@ PERMISSIONS grant");
				} else {
					Log.d("TAG", "@@@ PERMISSIONS Denied");
					Intent intent = new Intent(getApplicationContext() ,PhoneWaitBuyApp.class);
					startActivity(intent);
				}
				break;
		}
	}

	/**
	 * Returns false at the first permission not granted. Below API 23, or with a null context or
	 * array, it returns true because nothing can be checked at runtime; for example,
	 * READ_PHONE_STATE denied on API 23 gives false.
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


	// 396 marks a purchase, 752 its absence
	public static void savepup_online(boolean value, Context con) {
		int res;
		if (value)
			res = 396;

		else
			res = 752;

		// commit writes synchronously, so DoIsPurchased sees the value as soon as this returns.
		SharedPreferences.Editor editor = con.getSharedPreferences("psaveaccessgyn", 0).edit();
		editor.putInt(("psaveaccessgyn"), res);
		editor.commit();
	}

	public static boolean DoIsPurchased(Context con) {
		SharedPreferences prefs = con.getSharedPreferences("psaveaccessgyn", 0);
		// 752 is the fallback, so a device with no saved value reads as not purchased.
		int presult = prefs.getInt(("psaveaccessgyn"), 752);
		if (presult == 396)
			return true;
		else
			return false;

	}


	@Override
	protected void onPause() {
		super.onPause();
		// Music pauses only when neither this screen's nor NavConstructor13's navigation flag is
		// set, and only while App.Music and the music setting are both on.
		if (!intenthappen && !com.valradex.androidebook.NavConstructor13.intenthappennav)
			if (App.Music && Settings_Activity.loadMusic(this))
				BackgroundSoundService.player.pause(); // Pausing Music
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the shared player only if it is stopped, so returning while music plays does
		// not restart it.
		if (App.Music && Settings_Activity.loadMusic(this))
			if (!BackgroundSoundService.player.isPlaying())
				BackgroundSoundService.player.start(); // Resuming Music
	}

	private void payup_online() {
		// The saved earnings amount, default "", is only inserted into the dialog text below.
		earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getString("prefearn", "");
		Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getString("PhoneNumber", "Some default value");
		// Asks the server whether this phone number already bought the accessgyn item; success "1"
		// records the purchase through sharedp, which also opens AccessGyn.
		String url_stat = "http://backend.example/test/checkphone.php?" + "Phone="
				+ Phone + "&table=accessgyn";

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url_stat, null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] response) {
				Log.d("Response", (new String(response)));
				String res = new String(response);
				try {
					JSONObject finaljobtooken = new JSONObject(res);
					JSONArray jsonArray = finaljobtooken
							.getJSONArray("EBOOK_APP");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jobs = jsonArray.getJSONObject(i);
						String Status = jobs.getString("success");
						if (Status.equals("1")) {
							sharedp(1);
						} else {
							android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(BuyAccessGyn.this);
							// The dialog cannot be cancelled, so the user must choose. Yes passes
							// the saved phone number to payment as the second number, and No
							// passes "0".
							builder.setTitle("")
									.setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
									.setCancelable(false)
									.setPositiveButton("بله",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog, int id) {
													SharedPreferences defaultPrefs = PreferenceManager
															.getDefaultSharedPreferences(BuyAccessGyn.this);
													String number = defaultPrefs
															.getString("PhoneNumber", "Some default value");
													payment(number);
												}
											}
									)
									.setNegativeButton("خیر",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog, int id) {
													String number = "0";
													payment(number);
												}
											}
									);

							android.app.AlertDialog alert = builder.create();
							alert.show();
							// getButton returns the buttons only after show(), so recolouring has
							// to follow show.
							alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
							alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// A failed request does nothing: no dialog, no message, and the buy button can be
			// tapped again.
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] errorResponse, Throwable e) {

			}
		});
	}

	/**
	 * Stores status 1, opens AccessGyn and finishes this screen. commit runs before startActivity
	 * so AccessGyn starts with the purchase already written.
	 */
	private void sharedp(int value) {
		sp = getApplicationContext().getSharedPreferences(("userpaccessgyn"), 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("status", value);
		editor.commit();

		final Intent i = new Intent(this, AccessGyn.class);
		startActivity(i);
		finish();
	}

	private void payment(String number) {
		Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getString("PhoneNumber", "Some default value");
		// The URL carries both the saved phone number and the number chosen in the dialog, either
		// that phone or "0".
		String url_stat = "http://backend.example/accessgyn/pay.php?" + "Phone=" + Phone + "&Phonee=" + number;
		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
		builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
		builder.addDefaultShareMenuItem();
		CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
				.build();
		customTabsIntent.intent.setData(Uri.parse(url_stat));
		PendingIntent pendingIntent2 = PendingIntent.getActivity(this, 100, customTabsIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setShowTitle(true);
		CustomTabsIntent.Builder builder2 = new CustomTabsIntent.Builder()
				.setCloseButtonIcon(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.close)

				);
		// The launched tab uses builder's settings: accent toolbar colour, default share item and
		// page title shown.
		CustomTabsIntent customTabsIntent2 = builder.build();
		customTabsIntent2.launchUrl(this, Uri.parse(url_stat));
	}

	/**
	 * Sets the buy label and header from the saved status: 1 shows the no-purchase-needed texts,
	 * anything else, including the 0 fallback, shows the buy texts.
	 */
	private void checkp() {
		sp = getApplicationContext().getSharedPreferences(("userpaccessgyn"), 0);
		if (sp.getInt("status", 0) == 1)// purchased
		{
			buy.setText(getResources().getString(R.string.buy_not_needed));
			title.setText("خرید موفق بود");
		} else
		// purchase
		{
			buy.setText("خرید اشتراک دائمی AccessObGyn");
			title.setText(getResources().getString(R.string.buynote3));
		}

	}

	public void checkserver() {
		// Cleared before the task starts, so an answer left from an earlier call cannot end the
		// new poll early.
		res = "";
		// The device's ANDROID_ID is passed to loginserver with the login endpoint.
		String uniqueID = Settings.Secure.getString(
				getApplicationContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);

		new loginserver("http://backend.example/accessgyn/login.php",
				uniqueID).execute();
		final ProgressDialog pd = new ProgressDialog(BuyAccessGyn.this);
		pd.setMessage("در حال ارتباط با سرور");
		pd.show();
		final Timer tm = new Timer();
		// poll until the server reply has been stored in res
		tm.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {

				BuyAccessGyn.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!res.equals("")) {
							pd.cancel();
							// The raw reply text is shown to the user before it is interpreted.
							Toast.makeText(BuyAccessGyn.this, res,
									Toast.LENGTH_LONG).show();
							if (res.equals("ok")) {
								// An "ok" reply records status 1, which also opens AccessGyn. The
								// labels are then refreshed, season is set and the 396 record is
								// saved.
								sharedp(1);
								checkp();
								season = true;
								savepup_online(true, BuyAccessGyn.this);
								tm.cancel();
							} else {
								// Any other non-empty reply falls through to the phone-number
								// check and payment offer; cancelling the timer in both branches
								// keeps one reply from being handled twice.
								payup_online();
								tm.cancel();

							}
						}
					}
				});

			}

		}, 1, 500);

	}

	/**
	 * Same polling pattern as checkserver but against the insert endpoint. Once any reply arrives
	 * it calls checkserver, which resets res and starts its own login poll, so the two calls run
	 * as insert and then check.
	 */
	public void its() {
		res = "";
		String uniqueID = Settings.Secure.getString(
				getApplicationContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);

		new loginserver("http://backend.example/accessgyn/insert.php",
				uniqueID).execute();
		final ProgressDialog pd = new ProgressDialog(BuyAccessGyn.this);
		pd.setMessage("در حال ارتباط با سرور");
		pd.show();
		final Timer tm = new Timer();
		tm.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {

				BuyAccessGyn.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!res.equals("")) {
							checkserver();
							pd.cancel();
							tm.cancel();

						}
					}
				});

			}

		}, 1, 500);

	}


	public String convertToEnglish(int value) {
		// Turns the int into text and maps Arabic-Indic digits ٠–٩ to ASCII; for example, 1234
		// gives "1234".
		String newValue = (value + "").replaceAll("١", "1").replaceAll("٢", "2")
				.replaceAll("٣", "3").replaceAll("٤", "4")
				.replaceAll("٥", "5").replaceAll("٦", "6")
				.replaceAll("٧", "7").replaceAll("٨", "8")
				.replaceAll("٩", "9").replaceAll("٠", "0");
		return newValue;
	}

	public void insert(View v) {
		String name = editTextName.getText().toString();
		// A non-numeric or empty field throws NumberFormatException here. Leading zeros are lost
		// in the round trip, so "0123" is sent as "123".
		int u = Integer.parseInt(name);
		String code = convertToEnglish(u);
		name = code;
		insertToDatabase(name);
	}

	private void insertToDatabase(final String code) {
		SharedPreferences mainPPsp;
		mainPPsp = getSharedPreferences(MainPP_SP2, 0);
		HashMap<String, ?> prefsMap = (HashMap<String, ?>) mainPPsp.getAll();

		// From API 23 the code is sent only while READ_PHONE_STATE is granted; otherwise
		// PhoneWaitBuyApp opens and no request is made.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
			String[] PERMISSIONS = {android.Manifest.permission.READ_PHONE_STATE};
			if (!hasPermissions(mContext, PERMISSIONS)) {
				Log.d("TAG", "@@@ IN IF hasPermissions");
				Intent intent = new Intent(getApplicationContext() ,PhoneWaitBuyApp.class);
				startActivity(intent);
			}
			else {
				Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
				// The phone number, the fixed table name and the code go in the query string; the
				// server's success "1" means the code was accepted.
				String url_stat = "http://backend.example/insertphone/code_use.php?"
						+ "Phone="
						+ PreferenceManager.getDefaultSharedPreferences(
						getApplicationContext()).getString("PhoneNumber",
						"Some default value") + "&table="
						+ "accessgyn" +"&code=" + code;
				AsyncHttpClient client = new AsyncHttpClient();
				client.get(url_stat, null, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] response) {
						Log.d("Response", (new String(response)));
						String res = new String(response);
						try {
							JSONObject finaljobtooken = new JSONObject(res);
							JSONArray jsonArray = finaljobtooken
									.getJSONArray("EBOOK_APP");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jobs = jsonArray.getJSONObject(i);
								String Status = jobs.getString("success");
								if (Status.equals("1")) {
									// Acceptance records the purchase, which opens AccessGyn and
									// finishes this screen, and then shows the success snackbar;
									// any other status shows the invalid-code snackbar.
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

					// A failed request is silent on both branches.
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] errorResponse, Throwable e) {

					}
				});
			}
		}

		else {

			// Below API 23 there is no runtime permission, so the same request is sent directly.
			Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
			res = "";
			String url_stat = "http://backend.example/insertphone/code_use.php?"
					+ "Phone="
					+ PreferenceManager.getDefaultSharedPreferences(
					getApplicationContext()).getString("PhoneNumber",
					"Some default value") + "&table="
					+ "accessgyn" +"&code=" + code;
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url_stat, null, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
									  byte[] response) {
					Log.d("Response", (new String(response)));
					String res = new String(response);
					try {
						JSONObject finaljobtooken = new JSONObject(res);
						JSONArray jsonArray = finaljobtooken
								.getJSONArray("EBOOK_APP");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jobs = jsonArray.getJSONObject(i);
							String Status = jobs.getString("success");
							if (Status.equals("1")) {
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
				public void onFailure(int statusCode, Header[] headers,
									  byte[] errorResponse, Throwable e) {

				}
			});
		}
	}

	/**
	 * Dark grey snackbar shown after the server accepts an activation code.
	 */
	private void snack() {
		SnackbarManager.show(
				Snackbar.with(getApplicationContext()) // context
						.color(Color.DKGRAY)
						.type(SnackbarType.MULTI_LINE)
						.text("کد فعالسازی اعمال شد") // text to display
						.textColor(Color.WHITE)
						.textTypeface(
								Typeface.createFromAsset(getAssets(),
										"fonts/sans_bold.ttf")),

				this);
	}

	/**
	 * Red snackbar shown when the server rejects the activation code.
	 */
	private void snack2() {
		SnackbarManager.show(
				Snackbar.with(getApplicationContext()) // context
						.color(Color.RED)
						.type(SnackbarType.MULTI_LINE)
						.text("کد فعالسازی معتبر نیست") // text to display
						.textColor(Color.WHITE)
						.textTypeface(
								Typeface.createFromAsset(getAssets(),
										"fonts/sans_bold.ttf")),

				this);
	}

	@Override
	public void onBackPressed() {
		// Back clears the discount flag like the back row does, then opens Packages instead of
		// returning to the previous screen, and finishes this one.
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
		Intent intent = new Intent(this, Packages.class);
		startActivity(intent);
		finish();
	}
}
