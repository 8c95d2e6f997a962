/*
 * Shows a menu screen of section tiles, a discount-code box and a bottom navigation bar, and
 * controls which screens may be opened based on timestamps kept in the default SharedPreferences.
 * onCreate starts two asynchronous GET requests: readphone1 stores per-section expiry times in
 * milliseconds, and check_rank updates the rank badge. Most click handlers reset the shared
 * "pref_redem_percentage_on" flag to "off". The Access_fizio tile compares a 24-hour trial
 * timestamp and the stored "Expire_fizio" value against the current time before it opens anything.
 * The purchase paths write the static fields desc, culomn and c just before they start a purchase
 * activity, and the single myDialog is reused for several popups by swapping its content view.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.drfarhadi.tarh.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nex3z.notificationbadge.NotificationBadge;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.spark.submitbutton.SubmitButton;
import com.lorderel.lecturioo.step1.allinonevideo.util.BottomNavigationViewHelper2;
import com.lorderel.videoscommon.Profile_videos;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity owns every tile, popup and network callback on this screen. Listeners are anonymous
 * inner classes, so they read and write this instance's fields and the class's static fields
 * directly.
 */
public class Activity_access extends Activity {
	NotificationBadge badge;
	LinearLayout earn_layout,profile,leader,search,support,eshterak;
	ProgressDialog progressDialog,progressDialog2,progressDialog3;
	String lastonline_time,download_lecturio1, expiredate_lecturio1,expiredate_lecturio2,download_lecturio2,enter,earn,Phone,PhoneNumber,lastonline,download;
	/**
	 * Holds this activity as a Context. It is never reassigned after construction.
	 */
	Context mContext=this;
	BottomNavigationView bottomNavigationView;
	/**
	 * This constant and MainPP_SP2 below hold the same string value under two different names.
	 */
	public final static String MainPP_SP = "MainPP_data";
	private SharedPreferences sp;
	public static final String MainPP_SP2 = "MainPP_data";
	TextViewPlus title;
	public static String url,PACKAGE_NAME;
	public static int tabnum=9,tabnum2=5,tabnum3=7, tabnum4=1,tabnum5=8,tabnum6=1,tabnum7=5,tabnum8=1,tabnum9=2,tabnum10=23,tabnum11 = 1,tabnum33 = 1,tabnum13 = 6,tabnum18=10,tabnum19=6;
	public static Typeface sansb;


	String expiredate;
	String exx;
	String serial;
	public static String desc;
	boolean intenthappen = false;
	public static String culomn;
	/**
	 * A single Dialog is shared by the discount popup, the trial popups and the earn/share popups.
	 * Each caller calls setContentView on it again before looking up views, so the views always
	 * come from the layout set most recently.
	 */
	Dialog myDialog;
	/**
	 * Static, so a value written here survives until another assignment in this process. It is set
	 * to "1" or to the stored redeem code just before a purchase activity is started.
	 */
	static String c;
	TextView textEarn;
	Typeface sans;
	ImageView header;
	private ProgressDialog mProgressDialog;
	private boolean networkOk;
	private static final String sourceFileName = "MainMenuNew.java";

	public static final int R_PERM = 2822;
	Intent intent;
	SharedPreferences preferences;
	SharedPreferences prefs2;
	public static int dbversion;
	private final String APP_ID = "YOUR_ADCOLONY_APP_ID";
	private final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
	private final String TAG = "AdColonyDemo";
	String username;

	private static final int REQUEST = 112;
	String insert_algorithm,insert_algorithm2,insert_noro, insert_calc, insert_ddx, insert_upddx, insert_dic, insert_up,insert_sam,insert_zanan,insert_noskhe,insert_dakheli,insert_atfal,insert_dx,insert_ecgt,insert_ofuni,insert_guide,insert_qalb,insert_abg,insert_tarh,insert_problem,insert_up_online,insert_abr,insert_buydics,insert_sanford,insert_azmayesh;
	/**
	 * Static and initialised to an empty string.
	 */
	public static String res = "";
	String insert_noro2, insert_calc2, insert_ddx2, insert_upddx2, insert_dic2, insert_up2,insert_sam2,insert_zanan2,insert_noskhe2,insert_dakheli2,insert_atfal2,insert_dx2,insert_ecgt2,insert_ofuni2,insert_guide2,insert_qalb2,insert_abg2,insert_tarh2,insert_problem2,insert_up_online2,insert_abr2,insert_buydics2,insert_sanford2,insert_azmayesh2;
	SharedPreferences.Editor editor,editor2;
	/**
	 * Static values used when the trial is started: time holds the trial length in milliseconds
	 * and currentttime holds the moment the trial was started.
	 */
	public static long time,currentttime;
	private FragmentManager fragmentManager;
	/**
	 * Android creates activities through this no-argument constructor. All view and preference
	 * setup therefore happens in onCreate, not here.
	 */
	public Activity_access() {

	}

	/**
	 * This method is called when the activity is first created. It is used to initialize the activity.
	 * This is also where we define the layout file we want to use for our activity.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_access);
		super.onCreate(savedInstanceState);
		// The "light" image gets the blink animation from R.anim.blink as soon as the layout is
		// inflated.
		ImageView light;
		light = (ImageView) findViewById(R.id.light);

		final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.blink);
		light.startAnimation(myAnim);
		// The expiry refresh is asynchronous. The Expire_* preferences are only overwritten when
		// the response arrives, so a tile tapped before then reads the values stored by an earlier
		// run.
		readphone1();
		LinearLayout pishfactor = (LinearLayout) findViewById(R.id.activation2);

		// The discount-code row (activation2) is visible only when "pref_redeem" is exactly "on".
		// With the key missing, getString returns its default, which never equals "on", so the row
		// keeps its layout visibility.
		SharedPreferences preferencesDebug = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String modeDebug = preferencesDebug.getString("pref_redeem", "Some default value");

		if (modeDebug.equals("on")) {
			pishfactor.setVisibility(View.VISIBLE);
		}
		final EditText editTextName2 = (EditText) findViewById(R.id.editTextName2);
		myDialog = new Dialog(Activity_access.this);
		SubmitButton btn_check = (SubmitButton) findViewById(R.id.button2);

		// Set on click listener
		btn_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				//retrieve the values
				String percentage_code = editTextName2.getText().toString().trim().toLowerCase();
				String percentage_ = prefs.getString("pref_redeem_code", "Some default value");
				// On a match the flag is stored as "on" and the activity restarts 2000 ms later.
				// On the new run, the check after this listener sees "on" and shows the discount
				// popup.
				if (percentage_code.equals(percentage_)) {
					String percentage_percentage = prefs.getString("pref_redem_percentage", "Some default value");
					SharedPreferences.Editor sharedPrefEditor = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext())
							.edit();
					sharedPrefEditor.putString("pref_redem_percentage_on", "on").apply();

					// Restart the activity without animation
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
							overridePendingTransition(0, 0);
							startActivity(getIntent());
							overridePendingTransition(0, 0);
						}
					}, 2000);


					Toast.makeText(Activity_access.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();
				} else {
					// A wrong code stores "off" and restarts right away; a delay of 0 still runs
					// after the current click handling returns. Because "off" is stored first, the
					// restarted screen does not show the discount popup.
					SharedPreferences.Editor sharedPrefEditor = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext())
							.edit();
					sharedPrefEditor.putString("pref_redem_percentage_on", "off").apply();

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
							overridePendingTransition(0, 0);
							startActivity(getIntent());
							overridePendingTransition(0, 0);
						}
					}, 0);

					Toast.makeText(Activity_access.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The discount popup is shown only while the flag is "on". Almost every navigation handler
		// and onBackPressed write "off", so the popup appears on returns to this screen only until
		// the user navigates away through one of them.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String percentage_yes = prefs.getString("pref_redem_percentage_on", "Some default value");
		if (percentage_yes.equals("on")) {
			// The popup is posted 1000 ms after onCreate rather than shown immediately, which
			// gives the activity time to finish its first layout pass before the dialog is
			// attached.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					myDialog.setContentView(R.layout.custompopup_redeem);

					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					// The popup's title and date come from "pref_redeem_title" and
					// "pref_redeem_time". The date is passed through
					// PersianDigitConverter.PerisanNumber before it is displayed, like the other
					// numeric texts.
					String the_title = prefs.getString("pref_redeem_title", "Some default value");
					String the_date = prefs.getString("pref_redeem_time", "Some default value");

					TextView txtclose =(TextView) myDialog.findViewById(R.id.txtclose);
					TextView title_offf = myDialog.findViewById(R.id.redeem_title);
					title_offf.setText(the_title);
					txtclose.setText("X");
					TextView title_off = myDialog.findViewById(R.id.off_percentage);
					String title_percentage = "کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!";
					title_off.setText(PersianDigitConverter.PerisanNumber(title_percentage));
					title_off.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					title_off.setTextColor(ContextCompat.getColor(Activity_access.this, R.color.red));


					TextView title_date = myDialog.findViewById(R.id.ezafe);
					title_date.setText(PersianDigitConverter.PerisanNumber(the_date));

					SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					// The discounted price shown in the popup comes from "prefaccess_price_off"
					// and is prefixed with a fixed label.
					String price_off = preferences2.getString("prefaccess_price_off", "Some default value");
					TextView titlemedstar = (TextView) myDialog.findViewById(R.id.editText);
					String title = "قیمت: " + price_off;
					titlemedstar.setText(PersianDigitConverter.PerisanNumber(title));
					titlemedstar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);


					TextView txtclose2 =(TextView) myDialog.findViewById(R.id.editText2);
					txtclose2.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
					txtclose2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

					txtclose2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The buy button copies the stored redeem code into c. It also sets
							// desc to the full-package name and culomn to the same seven Expire_*
							// keys that readphone1 stores, then starts Buy_Access_all.
							SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
							c = prefs.getString("pref_redeem_code", "Some default value");


							desc = "Complete_AccessMedicine_Package";
							culomn = "Expire_access,Expire_ped,Expire_emergency,Expire_noro,Expire_anes,Expire_fizio,Expire_surg";



							Intent intent = new Intent(Activity_access.this, Buy_Access_all.class);
							startActivity(intent);

						}
					});

					txtclose.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
						}
					});
					// A transparent window background lets the custom layout's own shape show,
					// instead of the default dialog frame.
					myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

					myDialog.show();
				}
			}, 1000);
		}
		// An active network only makes check_rank fetch the rank asynchronously. Without one, the
		// badge shows the rank string saved by the last successful check_rank.
		ConnectivityManager connMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null) {
			check_rank();
		}else {
			SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			String rank = preferences2.getString("rank", "Some default value");
			NotificationBadge badge = (NotificationBadge) findViewById(R.id.badge);
			if (rank != null) {
				badge.setText(PersianDigitConverter.PerisanNumber(rank));
			}else {
				badge.setText(PersianDigitConverter.PerisanNumber("99"));
			}
		}
		// Phone is read again here. readphone1 also assigns it from the same "PhoneNumber" key, so
		// both reads give the same value.
		Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");


		textEarn = (TextView) findViewById(R.id.textEarn);
		// The earnings text falls back to the given default string when "prefearn" was never
		// stored, and the currency suffix is appended either way.
		String earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "اتصال به اینترنت برقرار نیست");
		textEarn.setText(PersianDigitConverter.PerisanNumber(earn) + " تومان");

		// These tiles start their section activities directly, with no expiry or trial check in
		// this class.
		ImageView btn_anes = (ImageView) findViewById(R.id.accessmedicine);

		btn_anes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent = new Intent(Activity_access.this,AccessMedicine.class);

				startActivity(intent);
			}
		});


		ImageView btn_guide = (ImageView) findViewById(R.id.anes);
		btn_guide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Activity_access.this,AccessPharm.class);

				startActivity(intent);
			}
		});

		ImageView btn_ofuni = (ImageView) findViewById(R.id.emergency);
		btn_ofuni.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Activity_access.this,AccessCardio.class);

				startActivity(intent);
			}
		});


		// The fizio tile is the only gated tile. The flag "pref_access_test" equal to "1" means a
		// trial was started. An expired trial then defers to the stored "Expire_fizio" timestamp,
		// an unexpired trial shows the enter/activate popup, and no trial shows the start-trial
		// popup.
		ImageView btn_iran = (ImageView) findViewById(R.id.fizio);
		btn_iran.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The discount flag is cleared first, so any path taken below leaves the discount
				// popup off on the next onCreate.
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				preferences.edit().putString("pref_redem_percentage_on", "off").apply();
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				String test_code = prefs.getString("pref_access_test", "Some default value");
				if (test_code.equals("1")) {
					SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					exx = preferences2.getString("pref_access_test_expire", "Some default value");
					// The trial counts as expired when its stored end time is less than or equal
					// to now. For example, an end time of 87400000 and a current time of 87400000
					// both take the expired branch.
					long _currentDateTime = System.currentTimeMillis();

					if (Long.parseLong(exx) <= _currentDateTime) {
						SharedPreferences prefash = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						String expiredate_ = prefash.getString("Expire_fizio", "Some default value");

						// An empty "Expire_fizio" string leads to the non-cancelable connect-first
						// dialog rather than a purchase prompt. Only its own button can dismiss
						// that dialog.
						if (expiredate_ == null || expiredate_.equals("")) {
							final Dialog fbDialogue = new Dialog(Activity_access.this, R.style.df_dialog);
							fbDialogue.setContentView(R.layout.dialog_no_internet_uptodate);
							TextView txt2 = (TextView) fbDialogue.findViewById(R.id.spinAndWinReward);
							txt2.setText("برای استفاده از AccessPhysiotherapy باید ابتدا اینترنت خود را متصل کنید.");

							fbDialogue.setCancelable(false);
							fbDialogue.setCanceledOnTouchOutside(false);
							fbDialogue
									.findViewById(R.id.btnSpinAndWinRedeem)
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View arg0) {
											fbDialogue.dismiss();
										}
									});

							fbDialogue.show();

						}else {
							// The stored value is treated as epoch milliseconds. A subscription
							// counts as active only while its due time is strictly later than now;
							// readphone1's failure branch stores the current time, which then
							// already counts as expired.
							long _dueDateTime = Long.parseLong( expiredate_.toString() );
							if ( _dueDateTime <= System.currentTimeMillis() ) {
								AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activity_access.this);
								alertDialog.setTitle("خرید با تخفیف").setIcon(R.drawable.ic_shopping_cart_black_24dp)
										.setMessage(PersianDigitConverter.PerisanNumber(" آیا می خواهید اشتراک یک ساله کل پکیج AccessMedicine را با 40% تخفیف بخرید؟")).setCancelable(false)
										.setPositiveButton("بله (خرید کل پکیج AccessMedicine)",
												new DialogInterface.OnClickListener() {
													// The positive choice selects the whole package by
													// listing all seven expiry keys in culomn and opens
													// Buy_Access_all. The negative choice shows snack2,
													// sets culomn to "Expire_fizio" only and opens
													// Buy_Access_medicine.
													public void onClick(
															DialogInterface dialog, int id) {

														desc = "Complete AccessMedicine Package";
														c = "1";
														culomn = "Expire_access,Expire_ped,Expire_emergency,Expire_noro,Expire_anes,Expire_fizio,Expire_surg";




														Intent intent = new Intent(Activity_access.this, Buy_Access_all.class);
														startActivity(intent);

													}
												})
										.setNegativeButton("خیر (خرید فقط AccessPhysiotherapy)",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog, int id) {
														snack2();
														desc = "AccessPhysiotherapy";
														c = "1";
														culomn = "Expire_fizio";

														Intent intent = new Intent(Activity_access.this, Buy_Access_medicine.class);
														startActivity(intent);
													}
												});

								AlertDialog alert = alertDialog.create();
								alert.show();
								// getButton is called only after show(). AlertDialog creates its
								// buttons when the dialog is first shown, so an earlier call would
								// return null and the setTextColor calls would fail.
								Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
								nbutton.setTextColor(Color.RED);
								Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								pbutton.setTextColor(Color.RED);
							} else {

								// An unexpired subscription opens Access_fizio without any dialog.
								Intent intent = new Intent(Activity_access.this ,Access_fizio.class);

								startActivity(intent);

							}
						}
					} else {
						// While the trial is still running, this popup offers two paths. The enter
						// button opens Access_fizio when online, and the activate button leads to
						// the same purchase choice used after expiry.
						myDialog.setContentView(R.layout.custompopup_test);

						TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
						// The title TextView is found through the id defined in androidx.media.R,
						// the same id used for the title lookups elsewhere in this class.
						TextView title_red = (TextView) myDialog.findViewById(androidx.media.R.id.title);
						title_red.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته AccessMedicine"));
						txtclose.setText("X");
						TextView subtitle = (TextView) myDialog.findViewById(R.id.subtitle);
						subtitle.setText(PersianDigitConverter.PerisanNumber("دسترسی آزمایشی به AccessMedicine برای شما همچنان برقرار است."));
						TextView subtitle2 = (TextView) myDialog.findViewById(R.id.subtitle2);
						subtitle2.setText(PersianDigitConverter.PerisanNumber("در صورت تمایل به استفاده از دسترسی آزمایشی  دکمه ورود را بزنید و در صورت تمایل به خرید اشتراک AccessMedicine برای حساب کاربری خود روی دکمه فعالسازی کلیک نمایید."));

						Button btnFollow = (Button) myDialog.findViewById(R.id.btn2);
						Button btnFollow2 = (Button) myDialog.findViewById(R.id.btn1);
						btnFollow2.setText("ورود");
						btnFollow.setText("فعالسازی");

						btnFollow2.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {

								ConnectivityManager cm =
										(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

								NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
								// isConnectedOrConnecting also accepts a network that is still
								// connecting. The trial entry may therefore open Access_fizio
								// before the connection is fully up.
								boolean isConnected = activeNetwork != null &&
										activeNetwork.isConnectedOrConnecting();
								if (!isConnected) {
									final Dialog fbDialogue = new Dialog(Activity_access.this, R.style.df_dialog);
									fbDialogue.setContentView(R.layout.dialog_no_internet);
									fbDialogue.setCancelable(false);
									fbDialogue.setCanceledOnTouchOutside(false);
									TextView txt2 = (TextView) fbDialogue.findViewById(R.id.spinAndWinReward);
									txt2.setText("برای استفاده از AccessPhysiotherapy باید ابتدا اینترنت خود را متصل کنید.");

									fbDialogue
											.findViewById(R.id.btnSpinAndWinRedeem)
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View arg0) {
													fbDialogue.dismiss();
												}
											});

									fbDialogue.show();
								}else {
									Toast.makeText(Activity_access.this, PersianDigitConverter.PerisanNumber("شما در حال استفاده از تست 24 ساعته AccessMedicine هستید!"), Toast.LENGTH_LONG).show();
									Intent intent = new Intent(Activity_access.this, Access_fizio.class);
									startActivity(intent);
								}
							}
						});

						btnFollow.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {

								AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activity_access.this);
								alertDialog.setTitle("خرید با تخفیف").setIcon(R.drawable.ic_shopping_cart_black_24dp)
										.setMessage(PersianDigitConverter.PerisanNumber(" آیا می خواهید اشتراک یک ساله کل پکیج AccessMedicine را با 40% تخفیف بخرید؟")).setCancelable(false)
										.setPositiveButton("بله (خرید کل پکیج AccessMedicine)",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog, int id) {
														c = "1";
														desc = "Complete AccessMedicine Package";
														culomn = "Expire_access,Expire_ped,Expire_emergency,Expire_noro,Expire_anes,Expire_fizio,Expire_surg";




														Intent intent = new Intent(Activity_access.this, Buy_Access_all.class);
														startActivity(intent);
													}
												})
										.setNegativeButton("خیر (خرید فقط AccessPhysiotherapy)",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog, int id) {
														snack2();
														c = "1";
														desc = "AccessPhysiotherapy";
														culomn = "Expire_fizio";

														Intent intent = new Intent(Activity_access.this, Buy_Access_medicine.class);
														startActivity(intent);
													}
												});

								AlertDialog alert = alertDialog.create();
								alert.show();
								Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
								nbutton.setTextColor(Color.RED);
								Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								pbutton.setTextColor(Color.RED);
							}
						});

						txtclose.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								myDialog.dismiss();
							}
						});
						myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

						myDialog.show();

					}
				} else {

					// With no trial started, the popup hides its second button and offers only
					// confirmation. Confirming is the only place in onCreate that starts the
					// trial.
					myDialog.setContentView(R.layout.custompopup_test);

					TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
					TextView title_red = (TextView) myDialog.findViewById(androidx.media.R.id.title);
					title_red.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته تمامی بخش های AccessMedicine"));
					txtclose.setText("X");
					TextView subtitle = (TextView) myDialog.findViewById(R.id.subtitle);
					subtitle.setText(PersianDigitConverter.PerisanNumber("با زدن روی دکمه تایید می توانید جهت تست به مدت 24 ساعت به AccessMedicine دسترسی داشته باشید. "));
					TextView subtitle2 = (TextView) myDialog.findViewById(R.id.subtitle2);
					subtitle2.setText(PersianDigitConverter.PerisanNumber("این دسترسی همواره از طریق اتصال مستقیم به سرور های AccessMedicine فراهم می گردد!"));

					Button btn2 = (Button) myDialog.findViewById(R.id.btn2);
					btn2.setVisibility(View.GONE);
					Button btn1 = (Button) myDialog.findViewById(R.id.btn1);
					btn1.setText("تایید");
					btn1.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {


							ConnectivityManager cm =
									(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

							NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
							boolean isConnected = activeNetwork != null &&
									activeNetwork.isConnectedOrConnecting();
							if (!isConnected) {
								final Dialog fbDialogue = new Dialog(Activity_access.this, R.style.df_dialog);
								fbDialogue.setContentView(R.layout.dialog_no_internet);
								fbDialogue.setCancelable(false);
								fbDialogue.setCanceledOnTouchOutside(false);
								TextView txt2 = (TextView) fbDialogue.findViewById(R.id.spinAndWinReward);
								txt2.setText("برای استفاده از AccessPhysiotherapy آنلاین باید ابتدا اینترنت خود را متصل کنید.");

								fbDialogue
										.findViewById(R.id.btnSpinAndWinRedeem)
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View arg0) {
												fbDialogue.dismiss();
											}
										});

								fbDialogue.show();
							} else {


								// 86400000 ms is 24 × 60 × 60 × 1000, one day. Starting at now =
								// 1000000 stores an end time of "87400000".
								time = 86400000;

								currentttime = System.currentTimeMillis();

								String testExpire22 = String.valueOf(currentttime + time);
								// The end time is written before "pref_access_test" becomes "1".
								// The gate reads the flag first and parses the end time only when
								// the flag is set, so both keys must be written together.
								PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_access_test_expire", testExpire22).apply();
								Toast.makeText(Activity_access.this, PersianDigitConverter.PerisanNumber("تست 24 ساعته AccessMedicine برای شما فعال شد!"), Toast.LENGTH_LONG).show();
								PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_access_test", "1").apply();

								Intent intent = new Intent(Activity_access.this, Access_fizio.class);
								startActivity(intent);
							}
						}

					});


					txtclose.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
						}
					});
					myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

					myDialog.show();
				}
			}
		});

		ImageView btn_noro = (ImageView) findViewById(R.id.noro);
		btn_noro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Activity_access.this,AccessNeuro.class);

				startActivity(intent);
			}


		});

		ImageView btn_ped = (ImageView) findViewById(R.id.ped);
		btn_ped.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Activity_access.this,AccessPed.class);

				startActivity(intent);
			}


		});
		ImageView btn_surgery = (ImageView) findViewById(R.id.surgery);
		btn_surgery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Activity_access.this,AccessGyn.class);

				startActivity(intent);
			}


		});

		// This local variable shadows the field with the same name, so the field stays unassigned.
		// The layout is hidden right after lookup, yet its click listener is still attached below.
		LinearLayout earn_layout = (LinearLayout) findViewById(R.id.earn_layout);
		earn_layout.setVisibility(View.GONE);
		earn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				preferences.edit().putString("pref_redem_percentage_on", "off").apply();
				// The earn popup swaps myDialog's content to custompopup2. Its four rows show an
				// info alert, open Leaderboard, show snack5, or swap the content again to the
				// share popup.
				myDialog.setContentView(R.layout.custompopup2);

				TextView txtclose =(TextView) myDialog.findViewById(R.id.txtclose);
				LinearLayout shareee = myDialog.findViewById(R.id.share_user);
				LinearLayout gardune = myDialog.findViewById(R.id.gardune);
				LinearLayout buying = myDialog.findViewById(R.id.buying);
				LinearLayout leader = myDialog.findViewById(R.id.leader_);
				txtclose.setText("X");

				buying.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								Activity_access.this);
						alertDialog.setTitle("خرید از اپلیکیشن");
						alertDialog.setCancelable(true);
						alertDialog.setMessage(
								PersianDigitConverter.PerisanNumber(
										"به ازای هر 1000 تومان خرید از اپلیکیشن یک امتیاز به امتیازات شما اضافه می گردد که شانس شما برای رسیدن به عنوان کاربر برتر ماه بالا می برد!")
						);

						// Both buttons get empty labels and handlers that do nothing. AlertDialog
						// does not show buttons whose label is empty, so the alert is closed by
						// cancelling it, which setCancelable(true) allows.
						alertDialog.setNegativeButton("",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

									}
								});
						alertDialog.setPositiveButton("",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						alertDialog.show();

					}
				});
				leader.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Activity_access.this, Leaderboard.class);
						startActivity(intent);
					}
				});

				gardune.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						snack5();
					}
				});
				shareee.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						preferences.edit().putString("pref_redem_percentage_on", "off").apply();

						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						// username and pref_share are read into final locals, so the share
						// listener below sends the values as they were when the popup opened.
						final String username = prefs.getString("username", "Some default value");
						final String pref_share = prefs.getString("pref_share", "Some default value");
						myDialog.setContentView(R.layout.custompopup);
						ImageView dialog_img = (ImageView) myDialog.findViewById(R.id.dialog_img);
						dialog_img.setImageResource(R.drawable.ic_card_giftcard_black_24dp);
						TextView txtclose =(TextView) myDialog.findViewById(R.id.txtclose);
						TextView user = (TextView) myDialog.findViewById(R.id.username);
						user.setText("نام کاربری شما: " + username);
						txtclose.setText("X");
						TextView title_gift = (TextView) myDialog.findViewById(R.id.title_gift);
						title_gift.setText(PersianDigitConverter.PerisanNumber("50000 ریال هدیه معرفی کاربر جدید"));
						TextView title_gift2 = (TextView) myDialog.findViewById(R.id.content_gift);
						title_gift2.setText(PersianDigitConverter.PerisanNumber("می توانید نام کاربریتان را برای دوستانتان یا در شبکه های اجتماعی به اشتراک بگذارید و در صورتی که در زمان ثبت نام، آن ها نام کاربری شما را به عنوان معرف خود وارد کنند به ازای هر بار معرف بودن مبلغ 50000 ریال به کیف پول شما اضافه می شود که می توانید از موجودی کیف پولتان برای خرید استفاده نمایید و ارزان تر یا حتی رایگان خرید کنید! "));
						Button btnfollow2 = (Button) myDialog.findViewById(R.id.btnfollow2);
						btnfollow2.setVisibility(View.GONE);
						Button btnfollow = (Button) myDialog.findViewById(R.id.btnfollow);
						btnfollow.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// ACTION_SEND with type text/plain lets the system offer every app
								// that accepts shared text. The text is pref_share followed by a
								// line holding the username.
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_SEND);
								intent.putExtra(Intent.EXTRA_TEXT,
										pref_share + "\n نام کاربری من: " + username);
								intent.setType("text/plain");
								startActivity(intent);
							}

						});

						txtclose.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								myDialog.dismiss();
							}
						});
						myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

						myDialog.show();
					}
				});

				txtclose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				});
				myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

				myDialog.show();
			}
		});


		title = (TextViewPlus) findViewById(androidx.media.R.id.title);
		search = (LinearLayout) findViewById(R.id.search);
		profile = (LinearLayout) findViewById(R.id.profile);
		leader = (LinearLayout) findViewById(R.id.leader);
		support = (LinearLayout) findViewById(R.id.support);
		bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
		// bottomNavigationView is passed to BottomNavigationViewHelper2.disableShiftMode right
		// after lookup, before the null check further below, and is not null-checked at this call.
		BottomNavigationViewHelper2.disableShiftMode(bottomNavigationView);
		eshterak = (LinearLayout) findViewById(R.id.eshterak);

		support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_access.this, Goftino.class);
                startActivity(intent);
                // In these four handlers the flag is cleared after startActivity. The write is
                // still synchronous with the click, so it lands before this activity could be
                // recreated.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                preferences.edit().putString("pref_redem_percentage_on", "off").apply();
            }
        });

		leader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Activity_access.this, Leaderboard.class);
				startActivity(intent);
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				preferences.edit().putString("pref_redem_percentage_on", "off").apply();
			}
		});

		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Activity_access.this, Settings_Activity.class);
				startActivity(intent);
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				preferences.edit().putString("pref_redem_percentage_on", "off").apply();
			}
		});
		profile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(Activity_access.this, Profile_videos.class);

				startActivity(intent);

				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				preferences.edit().putString("pref_redem_percentage_on", "off").apply();
			}
		});


		// The first menu item is run through selectFragment once at startup, which checks it and
		// runs its case. If that item is not action_home, its action fires as soon as the screen
		// opens.
		if (bottomNavigationView != null) {
			// Select first menu item by default and show Fragment accordingly.
			Menu menu = bottomNavigationView.getMenu();
			selectFragment(menu.getItem(0));

			// Set action to perform when any menu-item is selected.
			bottomNavigationView.setOnNavigationItemSelectedListener(
					new BottomNavigationView.OnNavigationItemSelectedListener() {
						@Override
						public boolean onNavigationItemSelected(@NonNull MenuItem item) {
							// The listener returns false so the view does not apply the selection
							// itself. selectFragment marks the item checked on its own with
							// setChecked(true).
							selectFragment(item);
							return false;
						}
					});
		}
	}


	/**
	 * Shows the same start-trial popup as the fizio tile's no-trial branch. On confirm it stores
	 * the 24-hour end time and the trial flag with a toast, but opens no activity.
	 */
	public void showdialog1() {
		myDialog.setContentView(R.layout.custompopup_test);

		TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
		TextView title_red = (TextView) myDialog.findViewById(androidx.media.R.id.title);
		title_red.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته تمامی بخش های AccessMedicine"));
		txtclose.setText("X");
		TextView subtitle = (TextView) myDialog.findViewById(R.id.subtitle);
		subtitle.setText(PersianDigitConverter.PerisanNumber("با زدن روی دکمه تایید می توانید جهت تست به مدت 24 ساعت به AccessMedicine دسترسی داشته باشید. "));
		TextView subtitle2 = (TextView) myDialog.findViewById(R.id.subtitle2);
		subtitle2.setText(PersianDigitConverter.PerisanNumber("این دسترسی همواره از طریق اتصال مستقیم به سرور های AccessMedicine فراهم می گردد!"));

		Button btn2 = (Button) myDialog.findViewById(R.id.btn2);
		btn2.setVisibility(View.GONE);
		Button btn1 = (Button) myDialog.findViewById(R.id.btn1);
		btn1.setText("تایید");
		btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {


				ConnectivityManager cm =
						(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
				boolean isConnected = activeNetwork != null &&
						activeNetwork.isConnectedOrConnecting();
				if (!isConnected) {
					final Dialog fbDialogue = new Dialog(Activity_access.this, R.style.df_dialog);
					fbDialogue.setContentView(R.layout.dialog_no_internet);
					fbDialogue.setCancelable(false);
					fbDialogue.setCanceledOnTouchOutside(false);
					TextView txt2 = (TextView) fbDialogue.findViewById(R.id.spinAndWinReward);
					txt2.setText("برای استفاده از AccessMedicine آنلاین باید ابتدا اینترنت خود را متصل کنید.");

					fbDialogue
							.findViewById(R.id.btnSpinAndWinRedeem)
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									fbDialogue.dismiss();
								}
							});

					fbDialogue.show();
				} else {


					// Same arithmetic as in onCreate: the end time is now plus 86400000 ms, and it
					// is written before "pref_access_test" is set to "1".
					time = 86400000;

					currentttime = System.currentTimeMillis();

					String testExpire22 = String.valueOf(currentttime + time);
					PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_access_test_expire", testExpire22).apply();
					Toast.makeText(Activity_access.this, PersianDigitConverter.PerisanNumber("تست 24 ساعته AccessMedicine برای شما فعال شد!"), Toast.LENGTH_LONG).show();
					PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_access_test", "1").apply();

				}
			}

		});


		txtclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		myDialog.show();

	}
	/**
	 * Shows the trial-still-running popup. Here the enter button opens Iran_online when online,
	 * and the activate button goes straight to Buy_Access_all with the full-package statics
	 * instead of asking first.
	 */
	public void showdialog2() {
		myDialog.setContentView(R.layout.custompopup_test);

		TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
		TextView title_red = (TextView) myDialog.findViewById(androidx.media.R.id.title);
		title_red.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته AccessMedicine"));
		txtclose.setText("X");
		TextView subtitle = (TextView) myDialog.findViewById(R.id.subtitle);
		subtitle.setText(PersianDigitConverter.PerisanNumber("دسترسی آزمایشی به AccessMedicine برای شما همچنان برقرار است."));
		TextView subtitle2 = (TextView) myDialog.findViewById(R.id.subtitle2);
		subtitle2.setText(PersianDigitConverter.PerisanNumber("در صورت تمایل به استفاده از دسترسی آزمایشی  دکمه ورود را بزنید و در صورت تمایل به خرید اشتراکی AccessMedicine برای حساب کاربری خود روی دکمه فعالسازی کلیک نمایید."));

		Button btnFollow = (Button) myDialog.findViewById(R.id.btn2);
		Button btnFollow2 = (Button) myDialog.findViewById(R.id.btn1);
		btnFollow2.setText("ورود");
		btnFollow.setText("فعالسازی");

		btnFollow2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				ConnectivityManager cm =
						(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
				boolean isConnected = activeNetwork != null &&
						activeNetwork.isConnectedOrConnecting();
				if (!isConnected) {
					final Dialog fbDialogue = new Dialog(Activity_access.this, R.style.df_dialog);
					fbDialogue.setContentView(R.layout.dialog_no_internet);
					fbDialogue.setCancelable(false);
					fbDialogue.setCanceledOnTouchOutside(false);
					TextView txt2 = (TextView) fbDialogue.findViewById(R.id.spinAndWinReward);
					txt2.setText("برای استفاده از UpToDate آنلاین باید ابتدا اینترنت خود را متصل کنید.");

					fbDialogue
							.findViewById(R.id.btnSpinAndWinRedeem)
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									fbDialogue.dismiss();
								}
							});

					fbDialogue.show();
				} else {
					Toast.makeText(Activity_access.this, PersianDigitConverter.PerisanNumber("شما در حال استفاده از تست 24 ساعته Online UpToDate هستید!"), Toast.LENGTH_LONG).show();
					Intent intent = new Intent(getApplicationContext(), Iran_online.class);
					startActivity(intent);
				}
			}
		});

		btnFollow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// These writes repeat the full-package selection used in onCreate, with c set to
				// "1" rather than to the redeem code.
				c = "1";
				desc = "Complete AccessMedicine Package";
				culomn = "Expire_access,Expire_ped,Expire_emergency,Expire_noro,Expire_anes,Expire_fizio,Expire_surg";




				Intent intent = new Intent(Activity_access.this, Buy_Access_all.class);
				startActivity(intent);

			}
		});

		txtclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		myDialog.show();

	}






	/**
	 * Asks the server for this phone's expiry times and mirrors them into preferences. The
	 * response must be a JSON object whose "EBOOK_APP" array holds objects with a "success" field.
	 * AsyncHttpResponseHandler delivers its callbacks on the thread that created it, here the main
	 * thread, so the dialog in onFailure can be shown directly.
	 */
	public void readphone1() {
		Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
		// The phone number is concatenated into the query string as stored.
		String urlreadlikesx = "http://ebook-server.example/access/readexpire.php?&Phone=" + Phone;
		AsyncHttpClient clientphotox = new AsyncHttpClient();
		clientphotox.get(urlreadlikesx, null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {

				Log.d("Response", new String(bytes));
				String jsonpage1x = new String(bytes);
				try {
					JSONObject jsonRoot1x = new JSONObject(jsonpage1x);

					JSONArray jsonArray1x = null;
					jsonArray1x = jsonRoot1x.getJSONArray("EBOOK_APP");
					// Every array element is processed in order, so when several elements are
					// present, the last one's values are the ones left in preferences.
					for (int t = 0; t < jsonArray1x.length(); t++) {
						JSONObject jsonChildNode1x = jsonArray1x.getJSONObject(t);
						if (jsonChildNode1x.getString("success").equals("1")) {



							// On success "1" the seven section expiry strings are copied
							// unchanged. They must be millisecond numbers, because the fizio gate
							// passes them to Long.parseLong.
							String expireSurg = jsonChildNode1x.getString("Expire_surg");
							String expireEmergency = jsonChildNode1x.getString("Expire_emergency");
							String expirePed = jsonChildNode1x.getString("Expire_ped");
							String expireFizio = jsonChildNode1x.getString("Expire_fizio");
							String expireNoro = jsonChildNode1x.getString("Expire_noro");
							String expireAnes = jsonChildNode1x.getString("Expire_anes");
							String expireAccess = jsonChildNode1x.getString("Expire_access");

							PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("Expire_access", expireAccess).apply();
							PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("Expire_surg", expireSurg).apply();
							PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("Expire_emergency", expireEmergency).apply();
							PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("Expire_ped", expirePed).apply();
							PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("Expire_anes", expireAnes).apply();
							PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("Expire_noro", expireNoro).apply();
							PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("Expire_fizio", expireFizio).apply();


						} else {
							// Any other success value stores the current time for "Expire" and all
							// seven section keys. Since the gates test due time less than or equal
							// to now, every section then counts as expired: a value of "5000" read
							// at 5000 or later is already past.
							long currentDateTime = System.currentTimeMillis();
							String currentDate = String.valueOf(currentDateTime);
							String expiredate = String.valueOf(currentDateTime);
							PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("Expire", currentDate).apply();
							PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("Expire_access", expiredate).apply();
							PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("Expire_surg", expiredate).apply();
							PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("Expire_emergency", expiredate).apply();
							PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("Expire_ped", expiredate).apply();
							PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("Expire_anes", expiredate).apply();
							PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("Expire_noro", expiredate).apply();
							PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("Expire_fizio", expiredate).apply();
						}
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

				// On a failed request, the connect-first dialog appears only when "Expire_access"
				// holds an empty string. Any other stored value, including the default, leaves the
				// screen without a dialog.
				SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				String expireAccess = prefs2.getString("Expire_access", "Some default value");
				if (expireAccess == null || expireAccess.equals("")) {
					final Dialog fbDialogue = new Dialog(Activity_access.this, R.style.df_dialog);
					fbDialogue.setContentView(R.layout.dialog_no_internet_uptodate);
					TextView txt2 = (TextView) fbDialogue.findViewById(R.id.spinAndWinReward);
					txt2.setText("برای استفاده از AccessMedicine باید ابتدا اینترنت خود را متصل کنید.");

					fbDialogue.setCancelable(false);
					fbDialogue.setCanceledOnTouchOutside(false);
					fbDialogue
							.findViewById(R.id.btnSpinAndWinRedeem)
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									fbDialogue.dismiss();
								}
							});

					fbDialogue.show();


				}

			}
		});
	}


	/**
	 * Back navigation does not simply pop this screen. It clears the discount flag, starts
	 * MainMenuNew explicitly and finishes this activity.
	 */
	@Override
	public void onBackPressed() {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		preferences.edit().putString("pref_redem_percentage_on", "off").apply();

		startActivity(new Intent(getApplicationContext(), MainMenuNew.class));

		finish();

	}

	/**
	 * Runs the action for a bottom-bar item after marking it checked. The home case only breaks;
	 * every other case clears the discount flag and leaves for another screen or shows a snackbar.
	 */
	protected void selectFragment(MenuItem item) {
		item.setChecked(true);

		switch (item.getItemId()) {
			case R.id.action_home:

				break;
			case R.id.action_videos:
				SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				String video = preferences2.getString("pref_video", "Some default value");

				SharedPreferences preferences3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				preferences3.edit().putString("pref_redem_percentage_on", "off").apply();
				// finish only schedules this activity to close, so the startActivity and snackbar
				// calls after it still run. If the video flag is not "1" and the network country
				// is something else, the screen closes with no new screen opened.
				finish();
				if (video.equals("1")) {

					snack5();
				} else {
					TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
					String countryCodeValue = tm.getNetworkCountryIso();
					// The four comparisons together match "ir" in any letter case, the same result
					// as equalsIgnoreCase("ir").
					if (countryCodeValue.equals("ir") || countryCodeValue.equals("Ir") || countryCodeValue.equals("iR") || countryCodeValue.equals("IR")) {


						startActivity(new Intent(getApplicationContext(), MainMenuVideos.class));

					}
				}
				break;
			case R.id.action_noskhe:
				SharedPreferences preferences4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				preferences4.edit().putString("pref_redem_percentage_on", "off").apply();
				startActivity(new Intent(Activity_access.this, Noskhe.class));
				break;

			case R.id.action_orders:
				SharedPreferences preferences5 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				preferences5.edit().putString("pref_redem_percentage_on", "off").apply();
				// Orders replaces this screen with SeasonMenu13, while the Packages case below
				// keeps this activity on the back stack.
				finish();
				startActivity(new Intent(this, SeasonMenu13.class));

				break;

			case R.id.action_packages:
				startActivity(new Intent(getApplicationContext(), Packages.class));
				SharedPreferences preferences6 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				preferences6.edit().putString("pref_redem_percentage_on", "off").apply();

				break;
		}
	}


	/**
	 * Fetches the rank for the stored username. Each element of the "EBOOK_APP" array sets the
	 * badge text and saves "rank", so the last element decides both. The saved value is what the
	 * offline path in onCreate shows.
	 */
	public void check_rank() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		username = sp.getString("username", "Some default value");
		String urlread = "http://ebook-server.example/listview_test.php?username=" + username;

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(urlread, null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {

				Log.d("Response", new String(bytes));
				String jsonpage1 = new String(bytes);
				try {
					JSONObject jsonRoot1 = new JSONObject(jsonpage1);

					JSONArray jsonArray1 = null;
					jsonArray1 = jsonRoot1.getJSONArray("EBOOK_APP");

					for (int t = 0; t < jsonArray1.length(); t++) {
						JSONObject jsonChildNode1 = jsonArray1.getJSONObject(t);
						String rank = jsonChildNode1.getString("rank");

						NotificationBadge badge = (NotificationBadge) findViewById(R.id.badge);
						badge.setText(PersianDigitConverter.PerisanNumber(rank));
						PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("rank", rank).apply();

					}
				} catch (JSONException e) {

					e.printStackTrace();
				}

			}

			// Failure is ignored: the badge keeps whatever text it already had, and the saved rank
			// is unchanged.
			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

			}
		});
	}

	//////Toasts//////


	public void showToast(String text){
		SnackbarManager.show(
				Snackbar.with(getApplicationContext())
						.color(Color.RED)
						.type(SnackbarType.MULTI_LINE)
						.text(text)
						.textColor(Color.WHITE)
						.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
	}

	/**
	 * Shows the R.string.exittoast text in a dark-grey multi-line snackbar with the bold asset
	 * font.
	 */
	private void snack() {
		SnackbarManager.show(
				Snackbar.with(getApplicationContext())
				.color(Color.DKGRAY)
				.type(SnackbarType.MULTI_LINE)
				.text(R.string.exittoast)
						.textColor(Color.WHITE)
				.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
	}
	/**
	 * Same styling as snack, but takes its text from the argument.
	 */
	private void snack100(String text) {
		SnackbarManager.show(
				Snackbar.with(getApplicationContext())
				.color(Color.DKGRAY)
				.type(SnackbarType.MULTI_LINE)
				.text(text)
						.textColor(Color.WHITE)
				.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
	}
	/**
	 * Shown when the user picks the fizio-only purchase. Unlike the snackbars above, it keeps the
	 * default typeface.
	 */
	private void snack2() {
		SnackbarManager.show(
				Snackbar.with(getApplicationContext()) // context
				.color(Color.DKGRAY)
						.type(SnackbarType.MULTI_LINE)
				.text("اعتبار زمانی شما برای استفاده از این بخش از اپلیکیشن به اتمام رسیده است!").textColor(Color.WHITE), this);
	}
	/**
	 * Uses the single-argument SnackbarManager.show overload. The other helpers pass this activity
	 * as the second argument.
	 */
	private void snack3() {
		SnackbarManager.show(
				Snackbar.with(getApplicationContext())
				.color(Color.RED)
				.type(SnackbarType.MULTI_LINE)
				.text("دیتابیس آپتودیت روی حافظه گوشی شما ذخیره نشده است.")
						.textColor(Color.WHITE));
	}
	private void snack4() {
		SnackbarManager.show(
				Snackbar.with(getApplicationContext())
				.color(Color.RED)
				.type(SnackbarType.MULTI_LINE)
				.text("برای ادامه باید دسترسی مذکور را بدهید")
						.textColor(Color.WHITE));
	}
	/**
	 * Shown by the gardune row and by the videos tab when "pref_video" is "1".
	 */
	private void snack5() {
		SnackbarManager.show(
				Snackbar.with(getApplicationContext()) // context
				.color(Color.DKGRAY)
				.type(SnackbarType.MULTI_LINE)
				.text("بخش ویدئوها بزودی پس از آپلود ویدئوها فعال می شود!").textColor(Color.WHITE), this);
	}
	/**
	 * Resuming does no extra work. Expiry times and rank are refreshed only in onCreate, so
	 * returning from another screen shows the values from the last creation or restart.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

}
