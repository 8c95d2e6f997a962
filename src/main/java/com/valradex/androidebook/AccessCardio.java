/*
 * Shows a cardiology home screen whose image tiles and search box open other activities, and gates
 * access through a trial or subscription check run at the end of onCreate. Each tile writes a
 * site-relative path into the static end_cardio before starting Accesscardio_other, and a
 * confirmed search writes the query into the static srch before starting Accesscardio_main.
 * preview() reads a status int and the trial preferences written on first launch, then shows a
 * no-internet dialog, one of two trial dialogs, or hands off to BuyAccessCardio. Both trial
 * dialogs reuse the single myDialog instance and swap its layout in place.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drfarhadi.tarh.R;
import com.paulrybitskyi.persistentsearchview.PersistentSearchView;
import com.paulrybitskyi.persistentsearchview.listeners.OnSearchConfirmedListener;
import com.paulrybitskyi.persistentsearchview.utils.VoiceRecognitionDelegate;

public class AccessCardio extends Activity {
	/**
	 * Kept in a field so onActivityResult can pass voice recognition results back to the same
	 * search view.
	 */
	public PersistentSearchView persistentSearchView;
	/**
	 * Holds the last confirmed search query; it is set just before Accesscardio_main starts and,
	 * being static, outlives this activity.
	 */
	public static String srch;
	/**
	 * One dialog instance shared by showdialog1 and showdialog2; each call replaces its content
	 * view, so their buttons and listeners never coexist.
	 */
	Dialog myDialog;
	/**
	 * Reassigned inside preview(), which reads a "status" int from two differently named
	 * preference files depending on the branch.
	 */
	private SharedPreferences sp;
	/**
	 * Site-relative path picked by the last tapped tile, stored before Accesscardio_other is
	 * started; it keeps its value until another tile is tapped.
	 */
	public static String end_cardio;
	/**
	 * Static trial length in milliseconds, written only in the first-launch block of onCreate.
	 */
	public static long time;
	/**
	 * Launch timestamp used to compute the trial expiry, in epoch milliseconds.
	 */
	public static long currentttime;
	boolean intenthappen = false;
	
	/**
	 * Builds the screen, records a trial expiry on first launch, wires the tiles, the exit prompt
	 * and the search view, and calls preview() last so the gating dialogs appear over a fully
	 * built layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accesscardio);
		// Must be created before preview() runs, because showdialog1 and showdialog2 call
		// setContentView on it without a null check.
		myDialog = new Dialog(this);
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// On first launch, start a one-day trial
		if(!sharedPref.getString("pref_aceescardio_first",  "Some default value").equals("1")){
			// 24 × 60 × 60 × 1000 = 86,400,000 ms; time is 1 × that, so the expiry lands one day
			// after the first launch.
			long Month = 24 * 60 * 60 * 1000;
			time = 1 * Month;
			currentttime = System.currentTimeMillis();
			// Stored as a decimal string, not a long, so preview() parses it back with
			// Long.parseLong. For example, a launch at 1,000,000 ms stores "87400000".
			String a = String.valueOf(currentttime + time );
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceescardio_expire", a).apply();
			// Marking the first launch prevents later launches from pushing the expiry forward.
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceescardio_first", "1").apply();
			// Sets the trial flag in the same block as the expiry, so whenever preview() sees "1"
			// here an expiry string was written too.
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceescardio_set", "1").apply();
		}
				
		TextView copytight = (TextView) findViewById(R.id.copyright);
		// Shows whatever text is stored under pref_uptodate_sub; the default is an empty string,
		// which leaves the view blank.
		String copysubuptodate = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_uptodate_sub", "");
		copytight.setText(copysubuptodate);
		
		// All seven tiles follow one pattern: store a path in end_cardio, then start
		// Accesscardio_other. The static must be written before startActivity so the new screen
		// reads the current choice.
		ImageView imageView1 = findViewById(R.id.books);
		imageView1.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
		end_cardio = "/books.aspx?view=library&list=true";
		Intent myIntent = new Intent(AccessCardio.this,Accesscardio_other.class);
		AccessCardio.this.startActivity(myIntent);}});
		
		ImageView imageView2 = findViewById(R.id.quick);
		imageView2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				end_cardio = "/books.aspx?view=2mm";
				Intent myIntent = new Intent(AccessCardio.this,Accesscardio_other.class);
				AccessCardio.this.startActivity(myIntent);}});
		
		ImageView imageView3 = findViewById(R.id.drugs);
		imageView3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				end_cardio = "/drugs.aspx";
				Intent myIntent = new Intent(AccessCardio.this,Accesscardio_other.class);
				AccessCardio.this.startActivity(myIntent);}});
		
		ImageView imageView4 = findViewById(R.id.multimedia);
		imageView4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				end_cardio = "/multimedia.aspx";
				Intent myIntent = new Intent(AccessCardio.this,Accesscardio_other.class);
				AccessCardio.this.startActivity(myIntent);}});
		
		ImageView imageView5 = findViewById(R.id.study);
		imageView5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				end_cardio = "/cases.aspx";
				Intent myIntent = new Intent(AccessCardio.this,Accesscardio_other.class);
				AccessCardio.this.startActivity(myIntent);}});
		
		ImageView imageView6 = findViewById(R.id.education);
		imageView6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				end_cardio = "/patientedHandouts.aspx";
				Intent myIntent = new Intent(AccessCardio.this,Accesscardio_other.class);
				AccessCardio.this.startActivity(myIntent);}});
		
		ImageView imageView7 = findViewById(R.id.hospital);
		imageView7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				end_cardio = "/qa.aspx";
				Intent myIntent = new Intent(AccessCardio.this,Accesscardio_other.class);
				AccessCardio.this.startActivity(myIntent);}});
		
		ImageView imageView8 = findViewById(R.id.exit);
		imageView8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for confirmation before exit; the NO button dismisses the dialog, and
				// setCancelable(true) also lets the user back out.
				AlertDialog.Builder builder = new AlertDialog.Builder(AccessCardio.this);
				builder.setTitle("")
				.setMessage("Are you sure you want to exit your account?")
				.setCancelable(true)
				.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				}).setNegativeButton("NO", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();

				// Buttons are looked up after show() because AlertDialog builds them when it is
				// shown. -2 is DialogInterface.BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE.
				alert.getButton(-2).setTextColor(Color.RED);
				alert.getButton(-1).setTextColor(Color.RED);}});
		
		persistentSearchView = findViewById(R.id.persistentSearchView);
		persistentSearchView.setQueryInputHint("Search AccessCardiology");
		persistentSearchView.setOnLeftBtnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {}});
		
		persistentSearchView.setOnClearInputBtnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {}});
		
		// The delegate starts speech recognition for a result; the result comes back through
		// onActivityResult, which forwards it to this view.
		persistentSearchView.setVoiceRecognitionDelegate(new VoiceRecognitionDelegate(this));
		persistentSearchView.setOnSearchConfirmedListener(new OnSearchConfirmedListener() {
			@Override
			public void onSearchConfirmed(PersistentSearchView searchView, String query) {
				// The query is written to the static before Accesscardio_main starts, so that
				// screen sees this search and not an earlier one.
				srch = query;
				Intent myIntent = new Intent(AccessCardio.this,Accesscardio_main.class);
				AccessCardio.this.startActivity(myIntent);
			}});
		persistentSearchView.setSuggestionsDisabled(false);

		// Runs after every listener is set, so the screen stays usable behind whichever dialog
		// preview() shows.
		preview();
	}

	// Checks subscription status and trial expiry, then shows the matching dialog
	public void preview(){
		// Mode 0 is Context.MODE_PRIVATE. A missing "status" key reads as 0, which sends control
		// to the trial branch below.
		sp = getApplicationContext().getSharedPreferences("userpaccesscardio", 0);
		int status = sp.getInt("status", 0);

		// Status 1 skips the trial check and only needs a network connection; nothing else happens
		// when the device is online.
		if(status == 1){
			ConnectivityManager cm = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			// Treats connecting as connected; a null active network, as with airplane mode, counts
			// as offline.
			boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
			if(isConnected){

			}else {
				final Dialog dialog = new Dialog(this, R.style.df_dialog);
				dialog.setContentView(R.layout.dialog_no_internet);

				// The dialog cannot be dismissed by back or outside taps, so its button is the
				// only way out.
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);

				TextView subtitle = dialog.findViewById(R.id.spinAndWinReward);
				subtitle.setText("برای استفاده از AccessPediatrics باید ابتدا اینترنت خود را متصل کنید.");

				// Dismisses and starts a new AccessCardio, which runs onCreate and preview() again
				// and so retries the connectivity check.
				dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent myIntent = new Intent(getApplicationContext(),AccessCardio.class);
						startActivity(myIntent);
					}
				});

				dialog.show();

			}
		}else {
			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

			// A missing flag reads as the default text, which is not "1", so control falls to
			// showdialog1.
			if (sharedPref.getString("pref_aceescardio_set", "Some default value").equals("1")) {
				String a = sharedPref.getString("pref_aceescardio_expire", "Some default value");
				long dif = System.currentTimeMillis();


				// The expiry string is parsed as epoch milliseconds; once the current time reaches
				// it (for example now = 87,400,000 against a stored "87400000"), the trial counts
				// as over.
				if (Long.parseLong(a) <= dif) {
					// This branch reads a preference file whose name differs from the one read at
					// the top of this method, so the two status values are independent.
					sp = getApplicationContext().getSharedPreferences("userpaceescardio", 0);
					status = sp.getInt("status", 0);

					if(status == 1){
						ConnectivityManager cm = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
						boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
						if(isConnected){

						}else {
							final Dialog dialog = new Dialog(this, R.style.df_dialog);
							dialog.setContentView(R.layout.dialog_no_internet);

							dialog.setCancelable(false);
							dialog.setCanceledOnTouchOutside(false);

							TextView subtitle = dialog.findViewById(R.id.spinAndWinReward);
							subtitle.setText("برای استفاده از AccessPediatrics باید ابتدا اینترنت خود را متصل کنید.");

							// Unlike the earlier no-internet dialog, this button only dismisses
							// and does not restart the activity.
							dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});

							dialog.show();

						}
					}else {
					// With no status and an expired trial, the user is sent to BuyAccessCardio and
					// this activity finishes, so back does not return here.
					Intent online = new Intent(this.getApplicationContext(),  BuyAccessCardio.class);
					startActivity(online);
					finish();}
				} else {
					// Trial still running: show the reminder dialog with enter, activate and store
					// options.
					showdialog2();
				}

			} else {
				// No trial flag yet: offer to start the trial.
				showdialog1();
			}
		}
	}

	/**
	 * Offers the one-day trial in myDialog as a non-cancelable prompt with its close control
	 * hidden. Confirming while online sets pref_aceescardio_set; an extra button rebuilds the same
	 * dialog into an info view with its own close handler.
	 */
	public void showdialog1(){
		myDialog.setContentView(R.layout.custompopup_test);
		TextView close = (TextView) myDialog.findViewById(R.id.txtclose);
		TextView title = (TextView) myDialog.findViewById(androidx.media.R.id.title);
		title.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته AccessMedicine"));
		myDialog.setCancelable(false);
		// INVISIBLE keeps the close control's space in the layout but stops taps, so with
		// setCancelable(false) the buttons are the only exits.
		close.setVisibility(View.INVISIBLE);
		close.setText("X");
		TextView subtitle = (TextView) myDialog.findViewById(R.id.subtitle);
		subtitle.setText(PersianDigitConverter.PerisanNumber("با زدن روی دکمه تایید می توانید جهت تست به مدت 24 ساعت به AccessMedicine دسترسی داشته باشید. "));
		TextView subtitle2 = (TextView) myDialog.findViewById(R.id.subtitle2);
		subtitle2.setText(PersianDigitConverter.PerisanNumber("این دسترسی همواره از طریق اتصال مستقیم به سرور های سایت AccessMedicine فراهم می گردد!"));
		Button btn3,btn4;
		// Variable names don't match ids: btn4 is R.id.btn2, the store link, and btn3 is
		// R.id.btn1, the confirm button.
		btn4 = (Button) myDialog.findViewById(R.id.btn2);
		btn3 = (Button) myDialog.findViewById(R.id.btn1);
		btn3.setText("تایید");
		Button btn5 = (Button) myDialog.findViewById(R.id.btn3);
		btn5.setVisibility(View.GONE);
		btn4.setText("مشاهده در Google Play");
		btn3.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// The trial is only granted while a network is available; offline, a no-internet
				// dialog opens instead and nothing is written.
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
				boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
				if(isConnected){

					Toast.makeText(AccessCardio.this,   PersianDigitConverter.PerisanNumber("تست 24 ساعته AccessMedicine برای شما فعال شد!" ), Toast.LENGTH_LONG).show();

					// Writes the flag but no new expiry; the next preview() compares against
					// whatever expiry onCreate stored.
					PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_aceescardio_set", "1").apply();

					myDialog.dismiss();

				}else {
					final Dialog dialog = new Dialog(AccessCardio.this, R.style.df_dialog);
					dialog.setContentView(R.layout.dialog_no_internet);

					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);

					TextView subtitle = dialog.findViewById(R.id.spinAndWinReward);
					subtitle.setText("برای استفاده از AccessMedicine باید ابتدا اینترنت خود را متصل کنید.");

					dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Restarting AccessCardio reruns onCreate and preview(), so
							// showdialog1 reappears if the flag is still unset.
							Intent myIntent = new Intent(getApplicationContext(),AccessCardio.class);
							startActivity(myIntent);
						}
					});

					dialog.show();

				}
			}
		});
		LinearLayout gplay = (LinearLayout) myDialog.findViewById(R.id.gplay);
		gplay.setVisibility(View.VISIBLE);
		btn4.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// The market: URI needs an installed store app; when no activity handles it,
				// ActivityNotFoundException triggers the browser URL fallback. NEW_TASK lets the
				// store open in its own task.
				try {
					Intent market = new Intent(Intent.ACTION_VIEW);
					market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					market.setData(Uri.parse("market://details?id=com.unbound.android.ubam"));
					startActivity(market);} catch (ActivityNotFoundException e){
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
				}
			}
		});
		LinearLayout about = (LinearLayout) myDialog.findViewById(R.id.about);
		about.setVisibility(View.VISIBLE);
		Button btnlogin = (Button) myDialog.findViewById(R.id.btn4);
		btnlogin.setText("معرفی پایگاه AccessPediatrics");
		// Turns the same myDialog into an info view instead of opening a second dialog, so the
		// trial prompt is replaced, not stacked.
		btnlogin.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				int resID = myDialog.findViewById(R.id.dialog_img).getResources().getIdentifier("access" , "mipmap",  getPackageName());

				// Reloading the layout discards every view and listener wired above, so each
				// control used in the info view is looked up and wired again.
				myDialog.setContentView(R.layout.custompopup_test);
				TextView close = (TextView) myDialog.findViewById(R.id.txtclose);
				TextView title = (TextView) myDialog.findViewById(androidx.media.R.id.title);
				title.setText(PersianDigitConverter.PerisanNumber("معرفی پایگاه AccessPediatrics"));
				close.setText("X");
				TextView subtitle = (TextView) myDialog.findViewById(R.id.subtitle);
				subtitle.setText(PersianDigitConverter.PerisanNumber("پایگاه اطلاعاتی اکسس مدیسن یک پایگاه پزشکی آنلاین است که دارای برجسته ترین تحقیقات علمی در زمینه علوم پزشکی است. این پایگاه پزشکی علاوه بر مقاله ها دارای کتب پزشکی، ویدئوها و تصاویر نیز بوده و به نوعی یک پایگاه چندرسانه ای است. " +
						"این پایگاه یکی از چندین پایگاه پزشکی زیرمجموعه مک گراهیل است که یک منبع معتبر در زمینه علوم پزشکی به شمار می آید. " +
						"این پایگاه شامل تعداد بسیار زیادی از تصاویر، فیلم های آموزشی، پرونده های پزشکی و پرونده های مراقبتی و همچنین کتب پزشکی بوده که یکی از اصلی ترین مرجع های آنلاین علوم پزشکی به شمار می آید."));
				TextView subtitle2 = (TextView) myDialog.findViewById(R.id.subtitle2);
				subtitle2.setText(PersianDigitConverter.PerisanNumber("تعداد نصب در گوگل پلی: "+"+\u06f1\u06f0\u066c\u06f0\u06f0\u06f0\n" + " امتیاز در گوگل پلی: "+"4.6 از 5"));
				Button btnlogin = (Button) myDialog.findViewById(R.id.btn4);
				Button btn1, btn2,btn3;
				btn3 = (Button) myDialog.findViewById(R.id.btn3);
				btn1 = (Button) myDialog.findViewById(R.id.btn2);
				btn2 = (Button) myDialog.findViewById(R.id.btn1);
				btn2.setText("ورود");
				btn1.setText("فعالسازی");
				// Hides enter, activate and info, leaving only the store link and the close
				// control in the info view.
				btn2.setVisibility(View.GONE);
				btn1.setVisibility(View.GONE);
				btnlogin.setVisibility(View.GONE);
				LinearLayout gplay = (LinearLayout) myDialog.findViewById(R.id.gplay);
				gplay.setVisibility(View.VISIBLE);
				btn3.setText("مشاهده در Google Play");
				btn3.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v) {
						try {
							Intent market = new Intent(Intent.ACTION_VIEW);
							market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							market.setData(Uri.parse("market://details?id=com.unbound.android.ubam"));
							startActivity(market);} catch (ActivityNotFoundException e){
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
						}
					}
				});
				// Needed because the close view from the first layout was replaced; without this
				// the new close control would do nothing. Closing here dismisses myDialog
				// entirely.
				close.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				});
			}
		});
		// Wires the first layout's close control; it stays invisible there, so dismissal happens
		// through the info view's own handler.
		close.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		// A transparent window background lets the layout's own shape show instead of the default
		// dialog frame.
		myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		myDialog.show();
	}

	/**
	 * Reminds a user whose trial is still running, in the non-cancelable myDialog. One button
	 * dismisses it when online; another opens BuyAccessCardio; a third opens the store listing; a
	 * fourth swaps in an info view that can be cancelled.
	 */
	public void showdialog2(){
		myDialog.setContentView(R.layout.custompopup_test);
		TextView close = (TextView) myDialog.findViewById(R.id.txtclose);
		myDialog.setCancelable(false);
		close.setVisibility(View.INVISIBLE);
		TextView title = (TextView) myDialog.findViewById(androidx.media.R.id.title);
		title.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته AccessMedicine"));
		close.setText("X");
		TextView subtitle = (TextView) myDialog.findViewById(R.id.subtitle);
		subtitle.setText(PersianDigitConverter.PerisanNumber("دسترسی آزمایشی به AccessMedicine برای شما همچنان برقرار است."));
		TextView subtitle2 = (TextView) myDialog.findViewById(R.id.subtitle2);
		subtitle2.setText(PersianDigitConverter.PerisanNumber("در صورت تمایل به استفاده از دسترسی آزمایشی  دکمه ورود را بزنید و در صورت تمایل به فعالسازی دائمی AccessMedicine برای حساب کاربری خود روی دکمه فعالسازی کلیک نمایید."));
		// Names are crossed: btnlogin is R.id.btn2, which opens BuyAccessCardio, and btnactiv is
		// R.id.btn1, which continues the trial.
		Button btnlogin = (Button) myDialog.findViewById(R.id.btn2);
		Button btnactiv = (Button) myDialog.findViewById(R.id.btn1);
		btnactiv.setText("ورود");
		btnlogin.setText("فعالسازی");
		btnactiv.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Continuing the trial needs a network; offline, a no-internet dialog opens while
				// myDialog stays up underneath.
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
				boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
				if(isConnected){
					Toast.makeText(AccessCardio.this,   PersianDigitConverter.PerisanNumber("شما در حال استفاده از تست 24 ساعته AccessMedicine هستید!" ), Toast.LENGTH_LONG).show();
					myDialog.dismiss();

				}else {
					final Dialog dialog = new Dialog(AccessCardio.this, R.style.df_dialog);
					dialog.setContentView(R.layout.dialog_no_internet);

					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);

					TextView subtitle = dialog.findViewById(R.id.spinAndWinReward);
					subtitle.setText("برای استفاده از AccessMedicine باید ابتدا اینترنت خود را متصل کنید.");

					// Dismisses only the no-internet dialog; myDialog remains because it is
					// non-cancelable, so the user can retry once connected.
					dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

					dialog.show();

				}
			}
		});
		// Starts the purchase screen without finishing this activity or dismissing myDialog, so
		// both are still there on return.
		btnlogin.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i = new Intent(AccessCardio.this, BuyAccessCardio.class);
				startActivity(i);

			}
		});
		LinearLayout gplay = (LinearLayout) myDialog.findViewById(R.id.gplay);
		gplay.setVisibility(View.VISIBLE);
		Button btnmarket = (Button) myDialog.findViewById(R.id.btn3);
		btnmarket.setText("مشاهده در Google Play");
		btnmarket.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				try {
					Intent market = new Intent(Intent.ACTION_VIEW);
					market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					market.setData(Uri.parse("market://details?id=com.unbound.android.ubam"));
					startActivity(market);} catch (ActivityNotFoundException e){
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
				}
			}
		});
		LinearLayout about = (LinearLayout) myDialog.findViewById(R.id.about);
		about.setVisibility(View.VISIBLE);
		Button btninfo = (Button) myDialog.findViewById(R.id.btn4);
		btninfo.setText("معرفی پایگاه AccessPediatrics");
		btninfo.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The image is set on the current layout's view, and setContentView then loads a
				// fresh copy of the layout.
				ImageView dialog_imgs = (ImageView) myDialog.findViewById(R.id.dialog_img);
				dialog_imgs.setImageResource(R.mipmap.access);
				myDialog.setContentView(R.layout.custompopup_test);
				TextView close = (TextView) myDialog.findViewById(R.id.txtclose);
				// Unlike showdialog1's info view, this one lets back or outside taps dismiss
				// myDialog.
				myDialog.setCancelable(true);
				TextView title = (TextView) myDialog.findViewById(androidx.media.R.id.title);
				title.setText(PersianDigitConverter.PerisanNumber("معرفی پایگاه AccessPediatrics"));
				close.setText("X");

				TextView subtitle = (TextView) myDialog.findViewById(R.id.subtitle);
				subtitle.setText(PersianDigitConverter.PerisanNumber("پایگاه اطلاعاتی اکسس مدیسن یک پایگاه پزشکی آنلاین است که دارای برجسته ترین تحقیقات علمی در زمینه علوم پزشکی است. این پایگاه پزشکی علاوه بر مقاله ها دارای کتب پزشکی، ویدئوها و تصاویر نیز بوده و به نوعی یک پایگاه چندرسانه ای است. " +
						"این پایگاه یکی از چندین پایگاه پزشکی زیرمجموعه مک گراهیل است که یک منبع معتبر در زمینه علوم پزشکی به شمار می آید. " +
						"این پایگاه شامل تعداد بسیار زیادی از تصاویر، فیلم های آموزشی، پرونده های پزشکی و پرونده های مراقبتی و همچنین کتب پزشکی بوده که یکی از اصلی ترین مرجع های آنلاین علوم پزشکی به شمار می آید."));
				TextView subtitle2 = (TextView) myDialog.findViewById(R.id.subtitle2);
				subtitle2.setText(PersianDigitConverter.PerisanNumber("تعداد نصب در گوگل پلی: "+"+\u06f1\u06f0\u066c\u06f0\u06f0\u06f0"));
				Button btnlogin = (Button) myDialog.findViewById(R.id.btn4);
				Button btn1, btn2,btn3;
				btn3 = (Button) myDialog.findViewById(R.id.btn3);
				btn1 = (Button) myDialog.findViewById(R.id.btn2);
				btn2 = (Button) myDialog.findViewById(R.id.btn1);
				btn2.setText("ورود");
				btn1.setText("فعالسازی");
				btn2.setVisibility(View.GONE);
				btn1.setVisibility(View.GONE);
				btnlogin.setVisibility(View.GONE);
				LinearLayout gplay = (LinearLayout) myDialog.findViewById(R.id.gplay);
				gplay.setVisibility(View.VISIBLE);
				btn3.setText("مشاهده در Google Play");
				btn3.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v) {
						try {
							Intent market = new Intent(Intent.ACTION_VIEW);
							market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							market.setData(Uri.parse("market://details?id=com.unbound.android.ubam"));
							startActivity(market);} catch (ActivityNotFoundException e){
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.unbound.android.ubam")));
						}
					}
				});
				// Rewires close for the fresh layout; the listener set below belongs to the
				// replaced view.
				close.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				});
			}
		});
		// Attached to the first layout's close control, which stays INVISIBLE, so it takes no taps
		// until the info view replaces it.
		close.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				myDialog.dismiss();

			}
		});
		// Applied on each call, since myDialog is shared with showdialog1, before show() renders
		// the window.
		myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		myDialog.show();
	}


	/**
	 * Forwards every result to the voice delegate, which turns recognized speech into a query in
	 * persistentSearchView; the delegate is passed the request code and result code along with the
	 * data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		VoiceRecognitionDelegate.handleResult(persistentSearchView, requestCode, resultCode, data);
}

	/**
	 * Back opens Activity_access and finishes this activity rather than returning to whatever
	 * screen started it.
	 */
	@Override
	public void onBackPressed() {
		Intent myIntent = new Intent(this, Activity_access.class);
		startActivity(myIntent);
		finish();
	}

}
