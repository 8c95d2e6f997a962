/*
 * Shows a menu of image tiles and manages a 24 hour trial kept in the default shared preferences.
 * Each tile stores a site path in the static end_quick field and then starts Accessmedicine_other.
 * On first creation, onCreate writes the expiry time and the first and set flags. preview later
 * reads those flags, the expiry, and a status integer from two private preference files, then
 * shows a no-connection dialog, the BuyLexi screen, or one of two popups built by showdialog1 and
 * showdialog2. Both popups share the single myDialog instance and rebuild its layout and listeners
 * on every call.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drfarhadi.tarh.R;

public class Accesscardio_quick extends Activity {
	/**
	 * One popup shared by showdialog1 and showdialog2. Each call replaces its content view and
	 * listeners, so whichever method ran last sets what it shows.
	 */
	Dialog myDialog;
	/**
	 * preview reassigns this to whichever private preference file it is reading. It first reads
	 * userpaccessmedicine, and on the expired-trial path it reads userpaceescardio.
	 */
	private SharedPreferences sp;
	boolean intenthappen=false;
	/**
	 * Set only on the first-start path of onCreate. time holds the trial length in milliseconds,
	 * and currentttime holds the moment the trial began.
	 */
	public static long currentttime;
	public static long time;
	/**
	 * Holds the path chosen by the last tapped tile. Because the field is public static, it is
	 * reachable from other classes and keeps that value until another tile overwrites it.
	 */
	public static String end_quick;
	public static String srch;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accesscardioquick);
		
		myDialog = new Dialog(this);
		// The default value is not "1", so a missing key counts as a first start and enters the
		// trial block below.
		String statusop2=PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getString("pref_aceescardio_first", "Some default value");
		// first start: open a 24 hour trial
		if(!statusop2.equals("1"))
		{
			// 86,400,000 ms equals 24 h × 60 min × 60 s × 1000 ms.
			time= (long) 86400000.0;
			currentttime=System.currentTimeMillis();
			// The expiry is stored as a decimal string. For example, a start at 1,700,000,000,000
			// ms gives "1700086400000", which preview parses back with Long.parseLong.
			String currentt=String.valueOf(currentttime+time);
			// There are three separate edits, each applied asynchronously. Once the first flag is
			// "1", later launches skip this block, so the expiry is not pushed forward again.
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
					.putString("pref_aceescardio_expire", currentt).apply();
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
					.putString("pref_aceescardio_first", "1").apply();
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
					.putString("pref_aceescardio_set", "1").apply();
		}
		
		TextView copyright=(TextView)findViewById(R.id.copyright);
		String uptodate_sub=PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getString("pref_uptodate_sub","");
		copyright.setText(uptodate_sub);

		ImageView qmdt=(ImageView)findViewById(R.id.qmdt);
		qmdt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every tile handler follows the same order: overwrite end_quick with its path,
				// then start Accessmedicine_other.
				end_quick="/imagegallery.aspx";
				Intent i=new Intent(Accesscardio_quick.this,Accessmedicine_other.class);
				startActivity(i);

			}
		});
		ImageView mm2=(ImageView)findViewById(R.id.mm2);
		mm2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				end_quick="/books.aspx?view=2mm";
				Intent i=new Intent(Accesscardio_quick.this,Accessmedicine_other.class);
				startActivity(i);

			}
		});
		ImageView diagnosaurus=(ImageView)findViewById(R.id.diagnosaurus);
		diagnosaurus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                end_quick="/book.aspx?bookID=1966&TopLevelContentDisplayName=Books";
                Intent i=new Intent(Accesscardio_quick.this,Accessmedicine_other.class);
                startActivity(i);

            }
        });
		ImageView diagtest=(ImageView)findViewById(R.id.diagtest);
		diagtest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                end_quick="/rssfeed.aspx?id=1";
                Intent i=new Intent(Accesscardio_quick.this,Accessmedicine_other.class);
                startActivity(i);

            }
        });
		ImageView goodman=(ImageView)findViewById(R.id.goodman);
		goodman.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                end_quick="/book.aspx?bookid=2470";
                Intent i=new Intent(Accesscardio_quick.this,Accessmedicine_other.class);
                startActivity(i);

            }
        });
		ImageView current=(ImageView)findViewById(R.id.current);
		current.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                end_quick="/book.aspx?bookid=3094";
                Intent i=new Intent(Accesscardio_quick.this,Accessmedicine_other.class);
                startActivity(i);

            }
        });
		ImageView exit=(ImageView)findViewById(R.id.exit);
		exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds an exit confirmation that back or an outside touch can also cancel. NO
                // dismisses it explicitly.
                AlertDialog.Builder builder = new AlertDialog.Builder(Accesscardio_quick.this);
                Button yesBtn;
                builder.setTitle("")
                        .setMessage("Are you sure you want to exit your account?")
                        .setCancelable(true)
                        .setPositiveButton("YES", new
                                DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                })
                        .setNegativeButton("NO",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                // getButton returns the buttons only once show() has created the dialog's views.
                // That is why the colouring comes after alert.show().
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                yesBtn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                yesBtn.setTextColor(Color.RED);
            }
        });

	}
	/**
	 * Chooses what to show from stored state. If status in userpaccessmedicine is 1, only a
	 * connection check runs. Otherwise the default preferences decide. For example, if set is "1"
	 * and expire is 1000 ms in the future, showdialog2 reports the trial as still running. Once
	 * the current time reaches expire, the userpaceescardio status decides between a connection
	 * check and BuyLexi.
	 */
	public void preview() {
		sp = getApplicationContext().getSharedPreferences("userpaccessmedicine", getApplicationContext().MODE_PRIVATE);
		int status=sp.getInt("status",0);
				if(status==1){

					ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
					// A null NetworkInfo means there is no active network, so it counts as
					// disconnected. A network that is still connecting counts as connected.
					boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
					if (!isConnected) {
						final Dialog dialog = new Dialog(Accesscardio_quick.this, R.style.df_dialog);
						dialog.setContentView(R.layout.dialog_no_internet);
						// Neither back nor an outside touch closes this dialog, so its button is
						// the only way out.
						dialog.setCancelable(false);
						dialog.setCanceledOnTouchOutside(false);
						TextView textView = dialog.findViewById(R.id.spinAndWinReward);
						String informationstr="برای استفاده از AceesCardiology باید ابتدا اینترنت خود را متصل کنید.";
						textView.setText(informationstr);
						// Dismisses the dialog and starts a new instance of this activity. No
						// intent flags are set, so the new instance is stacked on top of the
						// current one.
						dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								Intent i = new Intent(getApplicationContext(), Accesscardio_quick.class);
								startActivity(i);
							}
						});
						dialog.show();
					}
				}else {
					String statusop2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
							.getString("pref_aceescardio_set", "Some default value");
					if (statusop2.equals("1")) {
						String statusop = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
								.getString("pref_aceescardio_expire", "Some default value");
						long current = System.currentTimeMillis();
						// trial has expired
						if (Long.parseLong(statusop) <= current) {
							sp = getApplicationContext().getSharedPreferences("userpaceescardio", getApplicationContext().MODE_PRIVATE);
							int status22 = sp.getInt("status", 0);
							if (status22 == 1) {

								ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
								NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
								boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
								if (!isConnected) {
									final Dialog dialog = new Dialog(Accesscardio_quick.this, R.style.df_dialog);
									dialog.setContentView(R.layout.dialog_no_internet);
									dialog.setCancelable(false);
									dialog.setCanceledOnTouchOutside(false);
									TextView textView = dialog.findViewById(R.id.spinAndWinReward);
									String informationstr="برای استفاده از AccessMedicine باید ابتدا اینترنت خود را متصل کنید.";
									textView.setText(informationstr);
									// Unlike the dialog in the first branch, this button only
									// dismisses and does not relaunch the activity.
									dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									});
									dialog.show();
								}
							} else {
								// finish() after starting BuyLexi removes this screen, so backing
								// out of the purchase screen does not return here.
								Intent i = new Intent(getApplicationContext(), BuyLexi.class);
								startActivity(i);
								finish();
							}
						} else {
							showdialog2();

						}
					} else {
						showdialog1();
					}
				}

	}
	/**
	 * Offers the trial. btn1 checks connectivity; when connected it shows a toast, writes set as
	 * "1" and closes myDialog, so a later preview call takes the expiry branch. btn2 opens the
	 * store listing, and the X label only closes the popup.
	 */
	public void showdialog1() {
		myDialog.setContentView(R.layout.custompopup_test);
		TextView txtclose =(TextView) myDialog.findViewById(R.id.txtclose);
		TextView title=(TextView) myDialog.findViewById(androidx.media.R.id.title);
		String titlestr=PersianDigitConverter.PerisanNumber("تست 24 ساعته AceesCardiology");
		title.setText(titlestr);
		txtclose.setText("X");
		TextView sub=(TextView) myDialog.findViewById(R.id.subtitle);
		String substr=PersianDigitConverter.PerisanNumber("با زدن روی دکمه تایید می توانید جهت تست به مدت 24 ساعت به AceesCardiology دسترسی داشته باشید. ");
		sub.setText(substr);

		TextView sub2=(TextView) myDialog.findViewById(R.id.subtitle2);
		String sub2str=PersianDigitConverter.PerisanNumber("این دسترسی همواره از طریق اتصال مستقیم به سرور های سایت AceesCardiology فراهم می گردد!");
		sub2.setText(sub2str);

		Button btn2 =(Button) myDialog.findViewById(R.id.btn2);
		Button btn1=(Button) myDialog.findViewById(R.id.btn1);
		btn1.setText("تایید");
		btn2.setText("مشاهده در Google Play");

		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();

				// Without a connection, the same non-cancelable dialog as in preview appears, and
				// its button relaunches this activity.
				if(!isConnected){
					final Dialog dialog = new Dialog(Accesscardio_quick.this,R.style.df_dialog);
					dialog.setContentView(R.layout.dialog_no_internet);
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					TextView textView = dialog.findViewById(R.id.spinAndWinReward);
					String informationstr="برای استفاده از AceesCardiology باید ابتدا اینترنت خود را متصل کنید.";
					textView.setText(informationstr);
					dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							Intent i = new Intent(getApplicationContext(), Accesscardio_quick.class);
							startActivity(i);
						}
					});
					dialog.show();
				}else{
					String substr2=PersianDigitConverter.PerisanNumber("تست 24 ساعته AceesCardiology برای شما فعال شد!");
					Toast.makeText(Accesscardio_quick.this, substr2, Toast.LENGTH_LONG).show();
					PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
							.putString("pref_aceescardio_set", "1").apply();
					myDialog.dismiss();
				}

			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The market URI opens the store app. If nothing handles that scheme,
				// startActivity throws ActivityNotFoundException and the https store page is
				// opened instead.
				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setData(Uri.parse("market://details?id="+"com.lexi.android"));
					startActivity(i);
				} catch (ActivityNotFoundException anfe) {
					Intent i = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id="+"com.lexi.android"));
					startActivity(i);
				}
			}
		});
		txtclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();

			}
		});
		// The transparent window background removes the default dialog frame behind the custom
		// layout.
		myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		myDialog.show();
	}
	/**
	 * Shown while the trial is still running. btn1 checks connectivity and, when connected, only
	 * shows a toast and dismisses. btn2 opens BuyLexi. btn3 sits in the gplay row, which is made
	 * visible here, and opens the store listing with the same fallback as showdialog1.
	 */
	public void showdialog2() {
		myDialog.setContentView(R.layout.custompopup_test);
		TextView txtclose =(TextView) myDialog.findViewById(R.id.txtclose);
		TextView title=(TextView) myDialog.findViewById(androidx.media.R.id.title);
		String titlestr=PersianDigitConverter.PerisanNumber("تست 24 ساعته AceesCardiology");
		title.setText(titlestr);
		txtclose.setText("X");
		TextView sub=(TextView) myDialog.findViewById(R.id.subtitle);
		String substr=PersianDigitConverter.PerisanNumber("دسترسی آزمایشی به AceesCardiology برای شما همچنان برقرار است.");
		sub.setText(substr);

		TextView sub2=(TextView) myDialog.findViewById(R.id.subtitle2);
		String sub2str=PersianDigitConverter.PerisanNumber("در صورت تمایل به استفاده از دسترسی آزمایشی  دکمه ورود را بزنید و در صورت تمایل به فعالسازی دائمی AceesCardiology برای حساب کاربری خود روی دکمه فعالسازی کلیک نمایید.");
		sub2.setText(sub2str);

		Button btn2 =(Button) myDialog.findViewById(R.id.btn2);
		Button btn1=(Button) myDialog.findViewById(R.id.btn1);
		btn1.setText("ورود");
		btn2.setText("فعالسازی");

		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();

				if(!isConnected){
					final Dialog dialog = new Dialog(Accesscardio_quick.this,R.style.df_dialog);
					dialog.setContentView(R.layout.dialog_no_internet);
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					TextView textView = dialog.findViewById(R.id.spinAndWinReward);
					String informationstr="برای استفاده از AceesCardiology باید ابتدا اینترنت خود را متصل کنید.";
					textView.setText(informationstr);
					// Here the button only dismisses, leaving the user on this screen.
					dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}else{
					String substr=PersianDigitConverter.PerisanNumber("شما در حال استفاده از تست 24 ساعته AceesCardiology هستید!");
					Toast.makeText(Accesscardio_quick.this, substr, Toast.LENGTH_LONG).show();
					myDialog.dismiss();
				}

			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Neither dismisses myDialog nor finishes this activity, so the popup is still
				// open on return from BuyLexi.
				Intent i = new Intent(Accesscardio_quick.this, BuyLexi.class);
				startActivity(i);
			}
		});
		LinearLayout gplay=(LinearLayout)myDialog.findViewById(R.id.gplay);
		gplay.setVisibility(View.VISIBLE);
		Button btn3 =(Button) myDialog.findViewById(R.id.btn3);
		btn3.setText("مشاهده در Google Play");
		btn3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setData(Uri.parse("market://details?id="+"com.lexi.android"));
					startActivity(i);
				} catch (ActivityNotFoundException anfe) {
					Intent i = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id="+"com.lexi.android"));
					startActivity(i);
				}
			}
		});
		txtclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();

			}
		});
		myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		myDialog.show();
	}
	@Override
	public void onBackPressed(){
		// Back always leads to AccessMedicine, and finish() removes this screen instead of
		// returning to whatever started it.
		startActivity(new Intent(Accesscardio_quick.this, AccessMedicine.class));
		finish();
	}

}
