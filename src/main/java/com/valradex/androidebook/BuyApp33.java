/*
 * Runs the purchase and unlock screen for one paid section, whose unlocked state is an int
 * "status" in the "userp33" preferences file. The buy button goes straight to ContentMenu33 when
 * status is already 1. Otherwise checkserver sends the device ANDROID_ID through loginserver and
 * polls the static res field until a reply arrives. A reply of "ok" unlocks the section; any other
 * reply makes pay33 ask the server by phone number and, if that also fails, open the payment page
 * in a Custom Tab. As a separate path, insert and insertToDatabase redeem a typed activation code
 * against the server, and success sets the same status flag.
 */
package com.valradex.androidebook;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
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
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.liberary.Util.Constant_Api;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyApp33 extends Activity {
	
	private Button button;
	private TextViewPlus okOption;
	private TextViewPlus noOption;
	private  LinearLayout activation;
	private  LinearLayout thisdevice;
	private  LinearLayout otherdevice;
	 /**
	  * Read only by onPause: while this or NavConstructor13.intenthappennav is true, the
	  * background music keeps playing when the activity pauses.
	  */
	 boolean intenthappen = false;
	WebView webView;
	private TextViewPlus tochange;
	private TextViewPlus rececode;
	private TextViewPlus recc1;
	private TextViewPlus offer;
	private TextView title;
	private EditText editTextName;
	private Button buy, buyall;
	private SharedPreferences sp;
	private int code = 33904;
	String Phone, earn;
	/**
	 * Starts from the "season" intent extra and becomes true once checkserver gets an "ok" reply.
	 */
	boolean season = false;
	private int nonfree = 1;
	Context mContext = this;
	String Amount = "";
	String Description = "";
	String Email = "";
	String Mobile = "";
	String Mahsol = "";
	int which_season, which_tuts;
	/**
	 * Both constants name the same preferences file; insertToDatabase opens it through MainPP_SP.
	 */
	public static final String MainPP_SP2 = "MainPP_data";
	public static final String MainPP_SP = "MainPP_data";
	/**
	 * Request code matched in onRequestPermissionsResult; results for other codes are only passed
	 * to super.
	 */
	private static final int REQUEST = 112;
	public static final int R_PERM = 2822;
	/**
	 * requestWindowFeature must run before setContentView, because a window feature can't be
	 * requested once content is added; every findViewById below also depends on the layout already
	 * being set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setStatusBarColor exists only from API 21, so older devices keep their default status
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)  {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
		}
		// Night mode off selects activity_buy_app2 and on selects activity_buy_app; both layouts
		// must contain every id looked up below, or a later call on a null view throws.
		if (!Settings_Activity.loadNightMode(this))
			setContentView(R.layout.activity_buy_app2);
		else
			setContentView(R.layout.activity_buy_app);
		tochange = (TextViewPlus) findViewById(R.id.tochange);
		button = (Button) findViewById(R.id.button);
		button.setTypeface(App.sansb);
		// Opens Change and finishes this screen, so Back from Change doesn't return here.
		tochange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Change.class);
				startActivity(i);
				finish();
			}
		});
		thisdevice = (LinearLayout) findViewById(R.id.thisdevice);
		// Shows a one-time overlay hint pointing at the buy button; cancelable(false) means only
		// tapping the target closes it, and the listener keeps the library's default target-click
		// handling.
		thisdevice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TapTargetView.showFor(BuyApp33.this,                 // `this` is an Activity
						TapTarget.forView(findViewById(R.id.buuy), "", "در صورتی که قبلا خریده اید کافیست روی دکمه خرید بزنید تا پس از بررسی سوابق خرید شما بدون رفتن به سایت بانک و بدون نیاز به پرداخت مجدد این بخش از اپلیکیشن برای شما فعال شود.")
								.outerCircleColor(R.color.app_green)      // Specify a color for the outer circle
								.outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
								.targetCircleColor(R.color.white)   // Specify a color for the target circle
								.titleTextSize(30)                  // Specify the size of the title text
								.titleTextColor(R.color.white)      // Specify the color of the title text
								.descriptionTextSize(20)            // Specify the size of the description text
								.descriptionTextColor(R.color.white)  // Specify the color of the description text
								.textColor(R.color.white)            // Specify a color for both the title and description text
								.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans.ttf")) // Specify a typeface for the text
								.dimColor(R.color.black)            // Dim behind the view with the given color
								.drawShadow(true)                   // Whether to draw a drop shadow or not
								.cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
								.tintTarget(true)                   // Whether to tint the target view's color
								.transparentTarget(true)           // Specify whether the target is transparent (displays the content underneath)
								.targetRadius(60),                  // Specify the target radius
						new TapTargetView.Listener() {
							@Override
							public void onTargetClick(TapTargetView view) {
								super.onTargetClick(view);
							}
						});
			}
		});
		// Same kind of overlay, pointing at the activation panel instead of the buy button and
		// using the main theme color.
		otherdevice = (LinearLayout) findViewById(R.id.otherdevice);
		otherdevice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TapTargetView.showFor(BuyApp33.this,                 // `this` is an Activity
						TapTarget.forView(findViewById(R.id.activation), "", "برای انتقال خرید خود به این دستگاه باید ابتدا با دستگاه قبلی خود که قبلا این بخش از اپلیکیشن را با آن خریده بودید کد فعالسازی اختصاصی خود را برای این بخش از اپلیکیشن بسازید، پس از وارد کردن کد خود در قسمت کد فعالسازی بدون نیاز به پرداخت مجدد این بخش از اپلیکیشن برای شما فعال خواهد شد.")
								.outerCircleColor(R.color.mothercolor)      // Specify a color for the outer circle
								.outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
								.targetCircleColor(R.color.white)   // Specify a color for the target circle
								.titleTextSize(30)                  // Specify the size of the title text
								.titleTextColor(R.color.white)      // Specify the color of the title text
								.descriptionTextSize(20)            // Specify the size of the description text
								.descriptionTextColor(R.color.white)  // Specify the color of the description text
								.textColor(R.color.white)            // Specify a color for both the title and description text
								.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans.ttf")) // Specify a typeface for the text
								.dimColor(R.color.black)            // Dim behind the view with the given color
								.drawShadow(true)                   // Whether to draw a drop shadow or not
								.cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
								.tintTarget(true)                   // Whether to tint the target view's color
								.transparentTarget(true)           // Specify whether the target is transparent (displays the content underneath)
								.targetRadius(60),                  // Specify the target radius
						new TapTargetView.Listener() {
							@Override
							public void onTargetClick(TapTargetView view) {
								super.onTargetClick(view);
							}
						});
			}
		});
		// True only when the stored string is exactly "on"; a missing key yields the default text,
		// which never matches, so the panel keeps the visibility the layout gives it.
		boolean is_redem_on = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem", "Some default value").equals("on");
		if (is_redem_on == true) {
			final LinearLayout act2 = (LinearLayout) findViewById(R.id.activation2);
			act2.setVisibility(View.VISIBLE);
		}

		SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// This local shadows the Phone field, which stays null until pay33 or payment fills it;
		// with no saved number, the placeholder default text is what appears in the guide
		// sentence.
		String Phone = mySharedPreferences.getString("PhoneNumber", "Some default value");
		TextViewPlus guide = (TextViewPlus) findViewById(R.id.guide);
		guide.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی "+Phone+" برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));
		 rececode = (TextViewPlus) findViewById(R.id.rececode);
		 recc1 = (TextViewPlus) findViewById(R.id.recc1);
		 // Fetches the URL in Constant_Api.dbversion and shows its "problem" value in rececode.
		 // Every element of the EBOOK_APP array is handled in turn, so with several entries the
		 // last one wins. For example, [{"success":"1","problem":"50000"}] shows 50000 passed
		 // through PersianDigitConverter.
		 recc1.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				String url = Constant_Api.dbversion;
				AsyncHttpClient client = new AsyncHttpClient();
				client.get(url, null, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response) {
						Log.d("Response",new String(response));
						String res = new String(response);
						try {
							JSONObject jsonObject = new JSONObject(res);
							JSONArray dataArray = jsonObject.getJSONArray ("EBOOK_APP");

							for (int i = 0; i < dataArray.length(); i++) {
								JSONObject dataobj = dataArray.getJSONObject(i);
								String success = dataobj.getString("success");
								if(success.equals("1")) {
									String count = dataobj.getString("problem");
									rececode.setText(PersianDigitConverter.PerisanNumber(count));
								}else {
									// Any success value other than "1" replaces the text with a
									// fixed failure message.
									rececode.setText("قیمت دریافت نشد!");
								}
							}
						} catch (JSONException e) {
							// Malformed JSON or a missing key only logs the trace, and rececode
							// keeps its previous text.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
						// Called for network errors and non-2xx replies alike, and always shows
						// the same connection message.
						rececode.setText("اتصال اینترنت برقرار نیست!");
					}
				});
			 }
		 });
		// Missing extras fall back to season=false and w=s=1.
		final Intent i = getIntent();
		season = i.getBooleanExtra("season", false);
		which_tuts = i.getIntExtra("w", 1);
		which_season = i.getIntExtra("s", 1);
		editTextName = (EditText)findViewById(R.id.editTextName);
		buy  = (Button)findViewById(R.id.buuy);
		title = (TextView) findViewById(R.id.pr);
		buy.setTypeface(App.sansb);
		buy.setEnabled(true);
		buyall  = (Button)findViewById(R.id.buuyall);

		buyall.setTypeface(App.sansb);
		// Both views start hidden regardless of what the layout declares.
		buyall.setVisibility(View.GONE);
		offer = (TextViewPlus) findViewById(R.id.offer);
		offer.setVisibility(View.GONE);

		// Must run after buy and title are bound, because it sets their text.
		checkp();
		buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// sp is re-read on every click, so a status written by insertToDatabase after
				// onCreate is still seen here.
				sp = getApplicationContext().getSharedPreferences("userp33", 0);
				if (sp.getInt("status", 0) == 1) {
					BuyApp33 ser = BuyApp33.this;
					Intent i = new Intent(BuyApp33.this, ContentMenu33.class); startActivity(i); finish();
				} else {
					// With status 0 or absent, the buy button goes through the server check
					// instead of opening content.
					checkserver();
				}
			}
		});
		buyall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Switches to the all-sections purchase screen and closes this one.
				Intent i = new Intent(BuyApp33.this, BuyAppAll.class); startActivity(i); finish();
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty grantResults array, as on a cancelled request, takes the denied branch and
		// opens PhoneWaitBuyApp.
		if(requestCode==REQUEST) {
			if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
				Log.d("TAG", "@@@ PERMISSIONS grant");
			} else {
				Log.d("TAG", "@@@ PERMISSIONS Denied");
				Intent k = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
				startActivity(k);
			}
		}
	}

	/**
	 * Returns true below API 23, where permissions are granted at install, and also when context
	 * or permissions is null. Otherwise it returns false on the first permission not granted, so
	 * {A granted, B denied} yields false.
	 */
	private static boolean hasPermissions(Context context, String... permissions) {
		if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
			for (String permission : permissions) {
				if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Writes 396 when check is true and 752 otherwise, under key "psave33" in file "psave33".
	 * commit is synchronous, so DoIsPurchased sees the new value immediately.
	 */
	public static void savep33(boolean check,Context c){

		int temp = 752;
		if (check)
			temp = 396;
		SharedPreferences mSh = c.getSharedPreferences("psave33", 0);
		SharedPreferences.Editor editor33 = mSh.edit();
		editor33.putInt("psave33", temp);
		editor33.commit();
	}
	/**
	 * True only when the stored value is 396. A missing key reads as 752, so a device that never
	 * called savep33 reports false, as does one that called savep33(false).
	 */
	public static boolean DoIsPurchased(Context mContext){
		SharedPreferences pref = mContext.getSharedPreferences("psave33",  0);
		int isPurchased_value = pref.getInt("psave33", 752);

		if(isPurchased_value == 396)
			return true;
		else
			return false;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the shared player only when neither navigation flag is set and music is enabled
		// both in App.Music and in settings; BackgroundSoundService.player must be non-null
		// whenever those music flags are on.
		if(!intenthappen && !NavConstructor13.intenthappennav && App.Music == true && Settings_Activity.loadMusic(this))
			BackgroundSoundService.player.pause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Resumes playback under the same music conditions but without checking the navigation
		// flags, and only if the player has stopped.
		if(App.Music == true && Settings_Activity.loadMusic(this)) {
			if (!BackgroundSoundService.player.isPlaying()) {
				BackgroundSoundService.player.start();
			}
		}
	}
	/**
	 * Second stage after a failed device check: asks the server whether the saved phone number
	 * already owns this section. A "1" reply unlocks through sharedp; any other reply offers
	 * earnings credit before payment. Network failures do nothing, so the user stays on this
	 * screen with no message.
	 */
	private void pay33() {
		SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// prefearn defaults to an empty string, and that value is what the dialog text shows.
		earn = mySharedPreferences.getString("prefearn", "");
		Phone = mySharedPreferences.getString("PhoneNumber", "Some default value");
		String url = "http://shop.example/test/checkphone.php?Phone=" + Phone + "&table=problem";
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				Log.d("Response", new String(response));
				String res = new String(response);
				try {
					JSONObject jsonObject = new JSONObject(res);
					JSONArray dataArray = jsonObject.getJSONArray("EBOOK_APP");

					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject dataobj = dataArray.getJSONObject(i);
						String success = dataobj.getString("success");
						// Each array entry is judged separately, so several non-success entries
						// would each open their own dialog.
						if (success.equals("1")) {
							sharedp(1);
						} else {
							// The dialog can't be dismissed with Back or an outside tap, so the
							// user must choose. "Yes" passes the saved phone number as payment's
							// second parameter, and "No" passes "0".
							AlertDialog.Builder builder = new AlertDialog.Builder(BuyApp33.this);
							builder.setTitle("")
									.setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
									.setCancelable(false)
									.setPositiveButton("بله", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(BuyApp33.this);
											String code =mySharedPreferences.getString("PhoneNumber", "Some default value");
											payment(code);
										}
									})
									.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											payment("0");
										}
									});
							final AlertDialog alert = builder.create();
							alert.show();
							// getButton returns null until the dialog is shown, so these lookups
							// must stay after alert.show().
							final Button negButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
							final Button posButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
							negButton.setTextColor(Color.RED);
							posButton.setTextColor(Color.RED);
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
	/**
	 * Persists the unlock flag with a synchronous commit, then opens ContentMenu33 and finishes.
	 * Code running after this call, such as checkp in checkserver, still executes but acts on a
	 * finishing activity.
	 */
	private void sharedp(int status) {
		sp = getApplicationContext().getSharedPreferences("userp33", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("status", status);
		editor.commit();
		startActivity(new Intent(BuyApp33.this, ContentMenu33.class));
		finish();
	}
	/**
	 * Builds the payment URL from the saved phone number and p, then launches it in a Custom Tab.
	 * Only the first builder, with its accent toolbar color, default share item and shown title,
	 * is used for the launch.
	 */
	private void payment(String p) {
		SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		Phone = mySharedPreferences.getString("PhoneNumber", "Some default value");
		String url = "http://shop.example/problem/pay.php?Phone="+Phone+"&Phonee="+p;
		final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
		builder.setToolbarColor(ContextCompat.getColor(BuyApp33.this, R.color.colorAccent));
		builder.addDefaultShareMenuItem();
		CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
		final Intent intent = customTabsIntent.intent;
		intent.setData(Uri.parse(url));
		final PendingIntent pendingIntent = PendingIntent.getActivity(BuyApp33.this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setShowTitle(true);
		final CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder()
				.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));
		final CustomTabsIntent customTabsIntent2 = builder.build();

		customTabsIntent2.launchUrl(BuyApp33.this, Uri.parse(url));
	}
	/**
	 * Status 1 sets the buy button to the not-needed text and the title to a success message; any
	 * other value, including an absent key, shows the buy33 and buynote3 strings.
	 */
	private void checkp() {
		sp = getApplicationContext().getSharedPreferences("userp33", 0);
		if (sp.getInt("status", 0) == 1) {
			buy.setText(getResources().getString(R.string.buy_not_needed));
			title.setText("خرید موفق بود");
		} else {
			buy.setText(getResources().getString(R.string.buy33));
			title.setText(getResources().getString(R.string.buynote3));
		}
	}
	/**
	 * Shared mailbox between loginserver and the polling timers: each request clears it to "", and
	 * an empty value means no reply has arrived yet. Being static, it is one value shared by every
	 * caller.
	 */
	public static String res = "";
	/**
	 * Starts loginserver with the device ANDROID_ID and shows a progress dialog. A Timer then
	 * checks res every 500 ms, starting after 1 ms. The timer thread can't touch views, so each
	 * check is posted with runOnUiThread.
	 */
	public void checkserver() {
		res = "";
		final String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		loginserver ser = new loginserver("http://shop.example/problem/login.php", android_id);
		ser.execute();
		final ProgressDialog pd = new ProgressDialog(BuyApp33.this);
		pd.setMessage("در حال ارتباط با سرور");
		pd.show();
		final Timer tm = new Timer();
		tm.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// use runOnUiThread(Runnable action)
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The first non-empty reply closes the dialog and is shown as a Toast. For
						// example, "ok" sets status 1, refreshes the labels and stores 396 through
						// savep33; anything else falls through to pay33. Both paths cancel the
						// timer, so only one reply is acted on.
						if(!res.equals("")) {
							pd.cancel();

							CharSequence text = res;
							int duration = Toast.LENGTH_LONG;

							Toast.makeText(BuyApp33.this, text, duration).show();
							if(res.equals("ok")) {
								sharedp(1);
								checkp();
								season = true;
								BuyApp33.savep33(true, BuyApp33.this);
								tm.cancel();
							}else{
								pay33();
								tm.cancel();
							}

						}
					}
				});
			}
		}, 1, 500);
	}
	/**
	 * Same polling pattern against the insert script. Once any reply arrives it calls checkserver,
	 * which clears res again and starts its own poll, so the insert always runs before the device
	 * check.
	 */
	public void its() {
		res = "";
		final String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		loginserver ser = new loginserver("http://shop.example/problem/insert.php", android_id);
		ser.execute();
		final ProgressDialog pd = new ProgressDialog(BuyApp33.this);
		pd.setMessage("در حال ارتباط با سرور");
		pd.show();
		final Timer tm = new Timer();
		tm.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// use runOnUiThread(Runnable action)
				runOnUiThread(new Runnable() {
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

	/**
	 * Fetches a value through loginserver with a fixed id of "1" and writes the raw reply into
	 * rececode. Every branch cancels the timer, so the first non-empty reply ends the polling.
	 */
	private void checkprice() {
		res = "";
		rececode = (TextViewPlus) findViewById(R.id.rececode);
		final String android_id = "1";
		loginserver ser = new loginserver("http://shop.example/prices/problem.php", android_id);
		ser.execute();
		final ProgressDialog pd = new ProgressDialog(BuyApp33.this);
		pd.setMessage("در حال دریافت قیمت ها");
		pd.show();
		final Timer tm = new Timer();
		tm.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// use runOnUiThread(Runnable action)
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(!res.equals("")) {
							pd.cancel();
							rececode.setText(res);
							if(res.equals("$code")) {
								rececode.setText(res);
								tm.cancel();
							}
							else if(res.equals("no")) {
								rececode.setText(res);
								tm.cancel();
							}
							else{
								tm.cancel();
							}

						}
					}
				});
			}
		}, 1, 500);
	}
	/**
	 * Turns the int into text with number+"" and then maps each Arabic-Indic digit, U+0660 to
	 * U+0669, to its ASCII digit.
	 */
	public String convertToEnglish(int number){
		return (number+"")
				.replaceAll("\u0661", "1")
				.replaceAll("\u0662", "2")
				.replaceAll("\u0663", "3")
				.replaceAll("\u0664", "4")
				.replaceAll("\u0665", "5")
				.replaceAll("\u0666", "6")
				.replaceAll("\u0667", "7")
				.replaceAll("\u0668", "8")
				.replaceAll("\u0669", "9")
				.replaceAll("\u0660", "0");
	}
	/**
	 * Takes a View, so it fits a click-handler signature. parseInt fails on empty text, non-digits
	 * or values beyond int range, and those cases show the invalid-code snackbar and stop. Leading
	 * zeros are lost: "00123" is sent as "123". parseInt also accepts other Unicode decimal
	 * digits, so "١٢٣" parses to 123.
	 */
	public void insert(View view) {
		int temp;
		try {
			temp = Integer.parseInt(editTextName.getText().toString());
		} catch (NumberFormatException e) {
			// empty or non-numeric activation code
			snack2();
			return;
		}
		String englishCode = convertToEnglish(temp);
		insertToDatabase(englishCode);
	}

	/**
	 * From API 23, READ_PHONE_STATE must be granted first; without it the method opens
	 * PhoneWaitBuyApp and sends nothing. When allowed, it sends the saved phone, the table name
	 * and the code to the server. A "1" reply sets status 1 in "userp33" and shows the success
	 * snackbar, but doesn't navigate, so a later buy tap opens the content.
	 */
	private void insertToDatabase(String code) {

		SharedPreferences sh = getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE);
		HashMap<String, ?> all = (HashMap<String, ?>) sh.getAll();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
			String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
			if (!hasPermissions(mContext, PERMISSIONS)) {
				Log.d("TAG", "@@@ IN IF hasPermissions");
				Intent k = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
				startActivity(k);
			} else {
				Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

				String PhoneNo = "";
				SharedPreferences mySharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				PhoneNo = mySharedPreferences2.getString("PhoneNumber", "Some default value");
				String url = "http://shop.example/insertphone/code_use.php?Phone=" + PhoneNo + "&table=problem" + "&code=" + code;

				AsyncHttpClient client = new AsyncHttpClient();
				client.get(url, null, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response) {
						Log.d("Response", new String(response));
						String res = new String(response);
						try {
							JSONObject jsonObject = new JSONObject(res);
							JSONArray dataArray = jsonObject.getJSONArray("EBOOK_APP");

							for (int i = 0; i < dataArray.length(); i++) {
								JSONObject dataobj = dataArray.getJSONObject(i);
								String success = dataobj.getString("success");
								if (success.equals("1")) {
									sp = getApplicationContext().getSharedPreferences("userp33", 0);
									SharedPreferences.Editor editor = sp.edit();
									editor.putInt("status", 1);
									editor.commit();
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

				// Single permission is granted

			}
		}
		else{
			// Below API 23 the same request goes out without any permission check, and it also
			// clears the shared res field.
			Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
			res = "";
			String PhoneNo = "";
			SharedPreferences mySharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			PhoneNo = mySharedPreferences2.getString("PhoneNumber", "Some default value");
			String url = "http://shop.example/insertphone/code_use.php?Phone=" + PhoneNo + "&table=problem" + "&code=" + code;

			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, null, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] response) {
					Log.d("Response", new String(response));
					String res = new String(response);
					try {
						JSONObject jsonObject = new JSONObject(res);
						JSONArray dataArray = jsonObject.getJSONArray("EBOOK_APP");

						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject dataobj = dataArray.getJSONObject(i);
							String success = dataobj.getString("success");
							if (success.equals("1")) {
								sp = getApplicationContext().getSharedPreferences("userp33", 0);
								SharedPreferences.Editor editor = sp.edit();
								editor.putInt("status", 1);
								editor.commit();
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
	 * Success message in dark gray; snack2 uses the same style in red for an invalid code. Both
	 * are attached to this activity.
	 */
	private void snack() {
		//create an instance of SnackBar
		SnackbarManager.show(
				Snackbar.with(getApplicationContext()) // context
						.color(Color.DKGRAY)
						.type(SnackbarType.MULTI_LINE)
						.text("کد فعالسازی اعمال شد")
						.textColor(Color.WHITE)
						.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),this);

	}

	private void snack2() {
		//create an instance of SnackBar
		SnackbarManager.show(
				Snackbar.with(getApplicationContext()) // context
						.color(Color.RED)
						.type(SnackbarType.MULTI_LINE)
						.text("کد فعالسازی معتبر نیست")
						.textColor(Color.WHITE)
						.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),this);

	}

	@Override
	public void onBackPressed() {
		// apply writes asynchronously. finish replaces the default Back handling, so super isn't
		// called.
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on","off").apply();

		finish();
	}

}
