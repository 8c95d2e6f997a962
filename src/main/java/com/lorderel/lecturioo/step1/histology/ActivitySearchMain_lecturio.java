/*
 * Searches videos for the "search" intent extra, shows the matches in a two-column grid, and
 * offers a toolbar SearchView for further searches. onCreate prepares the views and, only when a
 * network is available, runs getSearch. That task downloads the JSON off the main thread, parses
 * the ALL_IN_ONE_VIDEO array into ItemLatest2_lecturio items in mListItem, and calls displayData
 * to bind them. Submitting a query in the SearchView starts a fresh instance of this same activity
 * with that query as its extra, so each search gets its own screen in the back stack. The up
 * button calls onBackPressed, which this class does not override.
 */
package com.lorderel.lecturioo.step1.histology;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.valradex.androidebook.FontsOverride;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.lorderel.lecturioo.step1.histology.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.histology.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.histology.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.histology.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearchMain_lecturio extends AppCompatActivity {

	/**
	 * Bold typeface reloaded on every onCreate. Being static, it is overwritten by each new
	 * instance for any code that reads it.
	 */
	public static Typeface sansb;
	public RecyclerView recyclerView;
	Toolbar toolbar;
	/**
	 * Filled by getSearch.onPostExecute and passed as-is to the adapter. A new search does not
	 * touch this list, because it opens a separate instance.
	 */
	ArrayList<ItemLatest2_lecturio> mListItem;
	JsonUtils_lecturio jsonUtilsLecturio;
	AllVideoAdapter_lecturio allVideoAdapterLecturio;
	/**
	 * A null extra becomes the literal text "null" through String.valueOf before it is encoded.
	 */
	String search;
	private ProgressBar progressBar;
	TextView txt_no;

	@Override
	protected void attachBaseContext(Context newBase) {
		// Calligraphy wrapping lets its font handling reach the views this activity inflates.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
		sansb = Typeface.createFromAsset(getAssets(),
				"fonts/sans_bold.ttf");

		setContentView(R.layout.activity_search_main);
		toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.search_title));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		jsonUtilsLecturio = new JsonUtils_lecturio(this);
		jsonUtilsLecturio.forceRTLIfSupported(getWindow());

		search = getIntent().getStringExtra("search");

		mListItem           = new ArrayList<>();

		progressBar     = findViewById(R.id.progressBar);
		recyclerView    = findViewById(R.id.rv_video);
		recyclerView.setHasFixedSize(true);
		// Two columns per row. Fixed size lets RecyclerView avoid remeasuring itself when items
		// change.
		recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		ItemOffsetDecoration2_lecturio itemDecoration2 = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
		recyclerView.addItemDecoration(itemDecoration2);
		txt_no = findViewById(R.id.txt_no);



		// With no network nothing is fetched or reported, and the grid stays without an adapter.
		if (JsonUtils_lecturio.isNetworkAvailable(this)) {
			// Uri.encode escapes the query, turning "blood vessel" into "blood%20vessel", so
			// reserved characters stay inside the search_text value.
			new getSearch().execute("http://videos-api.example/videos/histology/api.php?search_text="
					+ Uri.encode(String.valueOf(search)));
		}
	}

	/**
	 * Inner task bound to this activity's views. Only the download in doInBackground runs on a
	 * worker thread; the other steps update views on the main thread.
	 */
	@SuppressLint("StaticFieldLeak")
	private class getSearch extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);

		}

		@Override
		protected String doInBackground(String... params) {

			String streamLatest;
			String urlLatest = params[0];

			// A null or empty return value is passed through and handled in onPostExecute as no
			// data.
			streamLatest = JsonUtils_lecturio.getJSONString(urlLatest);
			return streamLatest;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The progress bar is hidden before the response is checked, so it disappears for
			// failures too.
			progressBar.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);

			String jsonStr = result;

			// An empty or null response shows the no_data snackbar instead of the empty-state
			// text, and no adapter is set.
			if (jsonStr != null && jsonStr.length() != 0) {

				try {

					JSONObject jsonObj = new JSONObject(jsonStr);
					// Expects an object with an ALL_IN_ONE_VIDEO array whose entries all carry the
					// twelve keys read below. The first missing key throws and ends the loop, so
					// if entry 4 of 6 lacks video_type, three items are shown.
					JSONArray latest_video = jsonObj.getJSONArray("ALL_IN_ONE_VIDEO");

					for (int i = 0; i < latest_video.length(); i++) {
						JSONObject c = latest_video.getJSONObject(i);

						ItemLatest2_lecturio itemList = new ItemLatest2_lecturio();

						itemList.setLatestId(c.getString("id"));
						itemList.setLatestCategoryName(c.getString("category_name"));
						itemList.setLatestCategoryId(c.getString("cat_id"));
						itemList.setLatestVideoUrl(c.getString("video_url"));
						itemList.setLatestVideoPlayId(c.getString("video_id"));
						itemList.setLatestVideoName(c.getString("video_title"));
						itemList.setLatestDuration(c.getString("video_duration"));
						itemList.setLatestDescription(c.getString("video_description"));
						itemList.setLatestVideoImgBig(c.getString("video_thumbnail_b"));
						itemList.setLatestVideoType(c.getString("video_type"));
						itemList.setLatestVideoRate(c.getString("rate_avg"));
						itemList.setLatestVideoView(c.getString("totel_viewer"));
						mListItem.add(itemList);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Runs after a parse failure as well, binding whatever was collected, even
				// nothing.
				displayData();

			} else {
				showToast(getString(R.string.no_data));
			}
		}
	}

	/**
	 * For an empty list, txt_no is shown and an empty adapter is still attached. txt_no is never
	 * hidden afterwards.
	 */
	private void displayData() {


		if (mListItem.size() == 0){
			txt_no.setVisibility(View.VISIBLE);
		}

		allVideoAdapterLecturio = new AllVideoAdapter_lecturio(
				ActivitySearchMain_lecturio.this, mListItem);
		recyclerView.setAdapter(allVideoAdapterLecturio);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_search2, menu);

		// The menu item's action view must be the androidx SearchView declared in menu_search2;
		// any other view makes this cast fail.
		final MenuItem searchMenuItem = menu.findItem(R.id.search);
		final SearchView searchView = (SearchView) searchMenuItem.getActionView();

		searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// Losing focus collapses the field and clears its text without submitting, so the
				// next expansion starts empty.
				if (!hasFocus){
					searchMenuItem.collapseActionView();
					searchView.setQuery("", false);
				}

			}
		});

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {

				// Opens a new copy of this activity, which does its own fetch, rather than
				// refreshing this grid in place.
				Intent intent = new Intent(ActivitySearchMain_lecturio.this,ActivitySearchMain_lecturio.class);
				intent.putExtra("search",query);
				startActivity(intent);
				// Dropping focus triggers the listener above, which collapses and empties the
				// search field.
				searchView.clearFocus();

				// False means the listener did not fully handle the submit, so the SearchView may
				// still run its default action.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Typing alone starts no search; only submitting does.
				return false;
			}

		});


		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}


	/**
	 * Red, multi-line snackbar with white text over this activity. The bold font is reloaded from
	 * assets on every call rather than reusing sansb.
	 */
	public void showToast(String message) {
		SnackbarManager.show(com.nispok.snackbar.Snackbar.with(getApplicationContext()).color(Color.RED)
				.type(SnackbarType.MULTI_LINE)
				.text(message)
				.textColor(Color.WHITE)
				.textTypeface(Typeface.createFromAsset(getAssets(),
						"fonts/sans_bold.ttf")), this);
	}

	/**
	 * Fixed-message red snackbar with the bold asset font; snack3 through snack7 repeat this
	 * pattern, and snack5 alone uses gray.
	 */
	private void snack2() {
		com.nispok.snackbar.Snackbar snack = com.nispok.snackbar.Snackbar
				.with(getApplicationContext())
				.color(Color.RED).type(SnackbarType.MULTI_LINE)
				.text("زمان شما به پایان رسید").textColor(Color.WHITE)
				.textTypeface(
						Typeface.createFromAsset(getAssets(),
								"fonts/sans_bold.ttf"));
		SnackbarManager.show(snack, this);
	}

	private void snack3() {
		com.nispok.snackbar.Snackbar snack = com.nispok.snackbar.Snackbar
				.with(getApplicationContext()).color(Color.RED)
				.type(SnackbarType.MULTI_LINE)
				.text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.")
				.textColor(Color.WHITE)
				.textTypeface(
						Typeface.createFromAsset(getAssets(),
								"fonts/sans_bold.ttf"));
		SnackbarManager.show(snack, this);
	}

	private void snack4() {
		com.nispok.snackbar.Snackbar snack = com.nispok.snackbar.Snackbar
				.with(getApplicationContext()).color(Color.RED)
				.type(SnackbarType.MULTI_LINE).text("خطا در دریافت اطلاعات")
				.textColor(Color.WHITE)
				.textTypeface(
						Typeface.createFromAsset(getAssets(),
								"fonts/sans_bold.ttf"));
		SnackbarManager.show(snack, this);
	}

	private void snack5() {
		com.nispok.snackbar.Snackbar snack = com.nispok.snackbar.Snackbar
				.with(getApplicationContext()).color(Color.GRAY)
				.type(SnackbarType.MULTI_LINE)
				.text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.")
				.textColor(Color.WHITE)
				.textTypeface(
						Typeface.createFromAsset(getAssets(),
								"fonts/sans_bold.ttf"));
		SnackbarManager.show(snack, this);
	}

	private void snack6() {
		com.nispok.snackbar.Snackbar snack = com.nispok.snackbar.Snackbar
				.with(getApplicationContext()).color(Color.RED)
				.type(SnackbarType.MULTI_LINE).text("خطا در اتصال")
				.textColor(Color.WHITE)
				.textTypeface(
						Typeface.createFromAsset(getAssets(),
								"fonts/sans_bold.ttf"));
		SnackbarManager.show(snack, this);
	}

	private void snack7() {
		com.nispok.snackbar.Snackbar snack = com.nispok.snackbar.Snackbar
				.with(getApplicationContext()).color(Color.RED)
				.type(SnackbarType.MULTI_LINE)
				.text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
				.textColor(Color.WHITE)
				.textTypeface(
						Typeface.createFromAsset(getAssets(),
								"fonts/sans_bold.ttf"));
		SnackbarManager.show(snack, this);
	}

}
