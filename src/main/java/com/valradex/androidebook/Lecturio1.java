/*
 * Shows a grid of lecture-section tiles, each labelled with a video count read from the default
 * SharedPreferences, and decides what tapping each tile does. On creation it tints the status bar,
 * starts the Finish activity, fills in the count labels, and then fetches a JSON document from
 * Constant_Api.dbversion with AsyncHttpClient. The anatomy and histology tiles open the video
 * screen at once. The other thirteen tiles get click listeners only after the response arrives.
 * For each of them, a per-section flag equal to "1" opens the same video activity, and any other
 * value shows a red snackbar.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.drfarhadi.tarh.R;
import com.liberary.Util.Constant_Api;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lecturio1 extends Activity {

	/**
	 * Holder for a SharedPreferences instance; onCreate reads preferences through
	 * PreferenceManager directly instead of through this field.
	 */
	private SharedPreferences sp;

	/**
	 * Starts false for each new activity instance and is set to true just before any tile launches
	 * the video screen; nothing in this class reads it back.
	 */
	boolean intenthappen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	
		
		// super.onCreate must run before setContentView, and the layout must be set before any
		// findViewById below, or those lookups return null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lecturio1);
		// The status-bar color API exists only from API 21 (Lollipop). The translucent flag is
		// cleared and the draw-system-bar-backgrounds flag added so setStatusBarColor takes
		// effect.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
		}
		// Finish copies this account's course expiries and download counts from the server.
		startActivity(new Intent(this, Finish.class));
		
		
		// Each label text comes from one preference key per section. If a key was never stored,
		// the fallback string is used as is, so the label would read "Some default value Videos"
		// rather than a number. A stored "12" becomes "12 Videos".
		String  lec = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_anatomy_lecturio", "Some default value");
		String  histology = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_histology_lecturio", "Some default value");
		String  aging = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_aging_lecturio", "Some default value");
		String  behavioral = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_behavioral_lecturio", "Some default value");
		String  biochemistry = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_biochemistry_lecturio", "Some default value");
		String  biology = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_biology_lecturio", "Some default value");
		String  embryo = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_embryo_lecturio", "Some default value");
		String  epidemi = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_epidemi_lecturio", "Some default value");
		String  genetic = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_genetic_lecturio", "Some default value");
		String  immun = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_immun_lecturio", "Some default value");
		String  microb = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_microb_lecturio", "Some default value");
		String  nut = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_nut_lecturio", "Some default value");
		String  patho = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_patho_lecturio", "Some default value");
		String  pharma = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_pharma_lecturio", "Some default value");
		String  physio_lect = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_physio_lect_lecturio", "Some default value");
		
		
		// The same fifteen sections are read again under keys prefixed with "active_". These
		// lookups mix the application context and the activity context, but both resolve to the
		// same default preferences file.
		String  active_lec = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_anatomy_lecturio", "Some default value");
		String  active_histology = PreferenceManager.getDefaultSharedPreferences(this).getString("active_pref_histology_lecturio", "Some default value");
		
		String  active_aging = PreferenceManager.getDefaultSharedPreferences(this).getString("active_pref_aging_lecturio", "Some default value");
		String  active_behavioral = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_behavioral_lecturio", "Some default value");
		
		
		String  active_biochemistry = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_biochemistry_lecturio", "Some default value");
		String  active_biology = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_biology_lecturio", "Some default value");
		String  active_embryo = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_embryo_lecturio", "Some default value");
		String  active_epidemi = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_epidemi_lecturio", "Some default value");
		String  active_genetic = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_genetic_lecturio", "Some default value");
		String  active_immun = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_immun_lecturio", "Some default value");
		String  active_microb = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_microb_lecturio", "Some default value");
		String  active_nut = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_nut_lecturio", "Some default value");
		String  active_patho = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_patho_lecturio", "Some default value");
		String  active_pharma = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_pharma_lecturio", "Some default value");
		String  active_physio_lect = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_physio_lect_lecturio", "Some default value");
		
		
		
		
		
		// Label ids must exist in R.layout.lecturio1; a missing id makes findViewById return null
		// and the following setText throw, ending onCreate.
		TextView lec_video_num = (TextView) findViewById(R.id.lec_video_num); 
		TextView histology_video_num = (TextView) findViewById(R.id.histology_video_num); 
	
		lec_video_num.setText(lec + " Videos");
		
		histology_video_num.setText(histology + " Videos");
		
		
		TextView physio_lect_video_num = (TextView) findViewById(R.id.physio_lect_video_num); 
		physio_lect_video_num.setText(physio_lect + " Videos");
		
		TextView aging_video_num = (TextView) findViewById(R.id.aging_video_num); 
		aging_video_num.setText(aging + " Videos");
	
		
		TextView behavioral_video_num = (TextView) findViewById(R.id.behavioral_video_num); 
		behavioral_video_num.setText(behavioral + " Videos");
	
		TextView biochemistry_video_num = (TextView) findViewById(R.id.biochemistry_video_num); 
		biochemistry_video_num.setText(biochemistry + " Videos");
		
	
		TextView biology_video_num = (TextView) findViewById(R.id.biology_video_num); 
		biology_video_num.setText(biology + " Videos");
	
		TextView embryo_video_num = (TextView) findViewById(R.id.embryo_video_num); 
		embryo_video_num.setText(embryo + " Videos");
	
		TextView epidemi_video_num = (TextView) findViewById(R.id.epidemi_video_num); 
		epidemi_video_num.setText(epidemi + " Videos");
	
		TextView genetic_video_num = (TextView) findViewById(R.id.genetic_video_num); 
		genetic_video_num.setText(genetic + " Videos");
	
		TextView immun_video_num = (TextView) findViewById(R.id.immun_video_num); 
		immun_video_num.setText(immun + " Videos");
	
		TextView microb_video_num = (TextView) findViewById(R.id.microb_video_num); 
		microb_video_num.setText(microb + " Videos");
	
		TextView nut_video_num = (TextView) findViewById(R.id.nut_video_num); 
		nut_video_num.setText(nut + " Videos");
	
		TextView patho_video_num = (TextView) findViewById(R.id.patho_video_num); 
		patho_video_num.setText(patho + " Videos");
	
		TextView pharma_video_num = (TextView) findViewById(R.id.pharma_video_num); 
		pharma_video_num.setText(pharma + " Videos");
	
		
	
	    
		// Endpoint whose response decides which of the thirteen remaining tiles can open videos;
		// it is fetched with a plain GET and no request parameters.
		String DBVERSION_URL = Constant_Api.dbversion;

		// AsyncHttpClient runs the request off the main thread and, when created on the UI thread
		// as here, delivers onSuccess and onFailure back on it, which is why the handler can call
		// findViewById and set listeners directly.
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(DBVERSION_URL, null, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int i, Header[] headers, byte[] response) {
				// The body is decoded with the platform default charset; the same bytes are
				// decoded a second time for parsing.
				Log.d("Response", new String(response));
				String str = new String(response);
				try {

					/*** Read which lecture sections are active from the API response *****/
					final JSONObject json = new JSONObject(str);
					// Expects a top-level object whose "EBOOK_APP" key holds an array of row
					// objects. If the key is missing or not an array, this throws, control jumps
					// to the catch, and no gated tile gets a listener.
					final JSONArray product = json.getJSONArray("EBOOK_APP");
				
					// Every row whose "success" is "1" re-attaches all thirteen listeners. Since
					// setOnClickListener replaces the previous listener, the last such row in the
					// array decides each tile's behaviour. With rows [{success:"1",
					// active_aging_lecturio:"0"}, {success:"1", active_aging_lecturio:"1"}],
					// tapping aging opens the video screen.
					for (int j = 0; j < product.length(); j++) {

						JSONObject row = product.getJSONObject(j);
						// org.json's getString converts a numeric value to its text, so both
						// "success": 1 and "success": "1" pass this check. A row lacking "success"
						// throws and stops the whole loop.
						final String temp =  row.getString("success");
						if(temp.equals("1"))
						{
							
							// Each flag is read into a final local so the anonymous listener can
							// capture it. Its value is fixed when the listener is attached, not
							// looked up again at click time.
							final String active_aging_lecturio = row.getString("active_aging_lecturio");
							ImageView aging = (ImageView) findViewById(R.id.aging);
							aging.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									
									
									// Only the exact string "1" enables the tile; "0", "true" or "
									// 1" all fall through to the snackbar.
									if (active_aging_lecturio.equals("1")) {
									//lecture
									intenthappen = true;
									// Every tile in this activity targets the same video activity
									// class with no extras, so the intent carries nothing about
									// which section was tapped.
									Intent i = new Intent(getApplicationContext(),
											com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
									startActivity(i);
									
								
								
								} else {
									snack4();
								}
								}
							});
							// Keys are read and listeners attached in a fixed order. If a key such
							// as this one is absent, getString throws and the tiles from here to
							// the end of the block keep whatever listener they had before, which
							// is none on the first row.
							final String active_behavioral_lecturio = row.getString("active_behavioral_lecturio");
							ImageView behavioral = (ImageView) findViewById(R.id.behavioral);
							behavioral.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// With active_behavioral_lecturio equal to "1" the video
									// screen opens; otherwise the "coming soon" snackbar from
									// snack4 appears.
									if (active_behavioral_lecturio.equals("1")) {
									//lecture
									intenthappen = true;
									Intent i = new Intent(getApplicationContext(),
											 com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
									startActivity(i);
								        } else {
									snack4();
										}
								}
							});
							// The key name for each tile is its view id prefixed with "active_"
							// and suffixed with "_lecturio". Adding a section means adding a
							// matching key to the response, an id to the layout and a block here.
							final String active_biochemistry_lecturio = row.getString("active_biochemistry_lecturio");
							ImageView biochemistry = (ImageView) findViewById(R.id.biochemistry);
							biochemistry.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if (active_biochemistry_lecturio.equals("1")) {
										//lecture
										intenthappen = true;
										Intent i = new Intent(getApplicationContext(),
												 com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
										startActivity(i);
									        } else {
										snack4();
								        }
								}
							});
							final String active_biology_lecturio = row.getString("active_biology_lecturio");
							ImageView biology = (ImageView) findViewById(R.id.biology);
							biology.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if (active_biology_lecturio.equals("1")) {
										//lecture
										intenthappen = true;
										Intent i = new Intent(getApplicationContext(),
												 com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
										startActivity(i);
									        } else {
										snack4();
												}
								}
							});
							// A null view, if the id is absent from the layout, would throw
							// NullPointerException here. That is not a JSONException, so the catch
							// below would not handle it.
							final String active_embryo_lecturio = row.getString("active_embryo_lecturio");
							ImageView embryo = (ImageView) findViewById(R.id.embryo);
							embryo.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if (active_embryo_lecturio.equals("1")) {
										//lecture
										intenthappen = true;
										Intent i = new Intent(getApplicationContext(),
												 com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
										startActivity(i);
									        } else {
										snack4();
										}
								}
							});
							final String active_epidemi_lecturio = row.getString("active_epidemi_lecturio");
							ImageView epidemi = (ImageView) findViewById(R.id.epidemi);
							epidemi.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if (active_epidemi_lecturio.equals("1")) {
										//lecture
										intenthappen = true;
										Intent i = new Intent(getApplicationContext(),
												 com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
										startActivity(i);
									        } else {
										snack4();
										}
								}
							});
							final String active_genetic_lecturio = row.getString("active_genetic_lecturio");
							ImageView genetic = (ImageView) findViewById(R.id.genetic);
							genetic.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if (active_genetic_lecturio.equals("1")) {
										//lecture
										intenthappen = true;
										Intent i = new Intent(getApplicationContext(),
												 com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
										startActivity(i);
										} else {
										snack4();
										}
									}
									
							});
							// Listeners are attached only for views found in the current content
							// view; they capture the activity through the anonymous class, so each
							// one keeps the activity reachable while the view lives.
							final String active_immun_lecturio = row.getString("active_immun_lecturio");
							ImageView immun = (ImageView) findViewById(R.id.immun);
							immun.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if (active_immun_lecturio.equals("1")) {
										//lecture
										intenthappen = true;
										Intent i = new Intent(getApplicationContext(),
												 com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
										startActivity(i);
									        } else {
										snack4();
											}
								}
							});
							final String active_microb_lecturio = row.getString("active_microb_lecturio");
							ImageView microb = (ImageView) findViewById(R.id.microb);
							microb.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if (active_microb_lecturio.equals("1")) {
										//lecture
										intenthappen = true;
										Intent i = new Intent(getApplicationContext(),
												 com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
										startActivity(i);
							        	} else {
										snack4();
									}
								}
							});
						
							
							// The flag is read before findViewById, so a missing key leaves this
							// tile without a listener even if the view exists.
							final String active_nut_lecturio = row.getString("active_nut_lecturio");
							ImageView nut= (ImageView) findViewById(R.id.nut);
							nut.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if (active_nut_lecturio.equals("1")) {
										//lecture
										intenthappen = true;
										Intent i = new Intent(getApplicationContext(),
												 com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
										startActivity(i);
										} else {
										snack4();
									}
								}
							});
							final String active_patho_lecturio = row.getString("active_patho_lecturio");
							ImageView patho= (ImageView) findViewById(R.id.patho);
							patho.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if (active_patho_lecturio.equals("1")) {
										//lecture
										intenthappen = true;
										Intent i = new Intent(getApplicationContext(),
												 com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
										startActivity(i);
										
									
									
									} else {
										snack4();
									}
								}
							});
							// Same gating as the tiles above: "1" launches the video activity,
							// anything else calls snack4.
							final String active_pharma_lecturio = row.getString("active_pharma_lecturio");
							ImageView pharma= (ImageView) findViewById(R.id.pharma);
							pharma.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if (active_pharma_lecturio.equals("1")) {
										//lecture
										intenthappen = true;
										Intent i = new Intent(getApplicationContext(),
												 com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
										startActivity(i);
									
									
									} else {
										snack4();
									}
								}
							});
							// Last listener in the block; reaching it means every earlier key in
							// this row was present and parsed.
							final String active_physio_lect_lecturio = row.getString("active_physio_lect_lecturio");
							ImageView physio_lect= (ImageView) findViewById(R.id.physio_lect);
							physio_lect.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if (active_physio_lect_lecturio.equals("1")) {
										//lecture
										intenthappen = true;
										Intent i = new Intent(getApplicationContext(),
												 com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
										startActivity(i);
									
										} else {
										snack4();
											}
								}
							});	
						
						
						
						}
				        }
					} catch (JSONException e) {
					// The stack trace is only printed. Listeners attached before the failing
					// lookup stay in place, and rows after the failing one are not processed.
					e.printStackTrace();
				}

                             }

			// On a network error or a non-2xx status nothing happens, so the thirteen gated tiles
			// keep no click listener set by this code and tapping them does nothing, while the
			// count labels still show.
			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes,
					Throwable throwable) {

			}
		});
		
		
		
		
		// Anatomy and histology are wired right away, outside the network callback, so they open
		// the video screen even when the request fails or is still in flight.
		ImageView anatomy = (ImageView) findViewById(R.id.anatomy);
		anatomy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//lecture
				intenthappen = true;
				Intent i = new Intent(getApplicationContext(),
						com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
				startActivity(i);
			
			
			}
		});
		
		// The local is named histology_image because histology already names the preference string
		// read above.
		ImageView histology_image = (ImageView) findViewById(R.id.histology);
		histology_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//lecture
				intenthappen = true;
				Intent i = new Intent(getApplicationContext(),
						com.lorderel.lecturioo.step1.biochemistry.MainActivityVideo_lecturio.class);
				startActivity(i);
			
			
			}
		});
	
		
	}
	

	
	
	/**
	 * Shown when a tapped tile's flag is anything other than "1". It displays a multi-line,
	 * opaque-red snackbar with white text in a bold font loaded from the app's assets. The
	 * typeface is created again on each call, and a missing font file makes createFromAsset throw.
	 */
	private void snack4() {
		SnackbarManager.show(
				Snackbar.with(this).color(0xFFFF0000).type(SnackbarType.MULTI_LINE)
						.text("ویدئوهای این بخش بزودی آپلود خواهد شد، چند روز دیگر سر بزنید!")
						.textColor(Color.WHITE)
						.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")));
	}
	

	/**
	 * Back closes only this activity with finish(). Any activity started from here is already
	 * finished or backgrounded by the time this screen is shown again.
	 */
	@Override
	public void onBackPressed() {

		finish();
	}


	
	
}
