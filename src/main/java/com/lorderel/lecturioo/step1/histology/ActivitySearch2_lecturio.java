/*
 * Searches videos for the text passed in the "search" intent extra and shows the matches in a
 * two-column grid. onCreate sets up the toolbar and grid, and then starts the getSearch task with
 * the encoded query, but only if a network is available. That task hides the grid behind a
 * progress bar and downloads the JSON on a background thread. It then parses each entry of the
 * ALL_IN_ONE_VIDEO array into an ItemLatest2_lecturio in mListItem and calls displayData, which
 * binds that list to a new adapter. The toolbar's up button and back both go through
 * onBackPressed, which always opens MainActivityVideo_lecturio and finishes this screen.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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

public class ActivitySearch2_lecturio extends AppCompatActivity {

	/**
	 * Bold typeface loaded from assets on every onCreate. Because it is static, each new instance
	 * replaces the value seen by any code that reads it.
	 */
	public static Typeface sansb;
	public RecyclerView recyclerView;
	Toolbar toolbar;
	/**
	 * Results appended by getSearch.onPostExecute and handed as-is to the adapter in displayData.
	 * The list is created empty in onCreate.
	 */
	ArrayList<ItemLatest2_lecturio> mListItem;
	JsonUtils_lecturio jsonUtilsLecturio;
	AllVideoAdapter_lecturio allVideoAdapterLecturio;
	/**
	 * Query from the intent. If the extra is absent it is null, and String.valueOf then sends the
	 * literal text "null" as the search.
	 */
	String search;
	private ProgressBar progressBar;
	TextView txt_no;

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with Calligraphy so its font handling applies to views this
		// activity inflates.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
		sansb = Typeface.createFromAsset(getAssets(),
				"fonts/sans_bold.ttf");

		setContentView(R.layout.activity_search2);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.search_title));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		jsonUtilsLecturio = new JsonUtils_lecturio(this);
		jsonUtilsLecturio.forceRTLIfSupported(getWindow());

		search = getIntent().getStringExtra("search");

		mListItem           = new ArrayList<>();

		progressBar     = (ProgressBar) findViewById(R.id.progressBar);
		recyclerView    = (RecyclerView) findViewById(R.id.rv_video);
		recyclerView.setHasFixedSize(true);
		// Two cells per row. setHasFixedSize lets RecyclerView skip resizing itself when adapter
		// contents change.
		recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		ItemOffsetDecoration2_lecturio itemDecoration2 = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
		recyclerView.addItemDecoration(itemDecoration2);
		txt_no = (TextView) findViewById(R.id.txt_no);


		// Without a network no request is made and no message or empty-state text appears, so the
		// grid simply stays without an adapter.
		if (JsonUtils_lecturio.isNetworkAvailable(this)) {
			// Uri.encode percent-escapes the query, so "cell membrane" becomes "cell%20membrane"
			// and spaces or '&' cannot break the query string.
			new getSearch().execute("http://videos-api.example/videos/histology/api.php?search_text="
					+ Uri.encode(String.valueOf(search)));
		}
	}

	/**
	 * Inner task that keeps a reference to the activity's views. Only doInBackground runs off the
	 * main thread; the pre- and post-execute steps touch views on the main thread.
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

			// Whatever getJSONString returns, including null or an empty string, goes unchanged to
			// onPostExecute.
			streamLatest = JsonUtils_lecturio.getJSONString(urlLatest);
			return streamLatest;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Progress is hidden and the grid shown for every outcome, before the result is even
			// checked.
			progressBar.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);

			String jsonStr = result;

			// A null or empty response shows the no_data snackbar and skips displayData, so txt_no
			// stays hidden and no adapter is set.
			if (jsonStr != null && jsonStr.length() != 0) {

				try {

					JSONObject jsonObj = new JSONObject(jsonStr);
					// The response must be an object holding an ALL_IN_ONE_VIDEO array, and each
					// entry must have all twelve keys read below. A missing one throws
					// JSONException and stops the loop, keeping the items already added. For
					// example, if the third of five entries lacks rate_avg, only the first two are
					// shown.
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

				// Runs even after a JSONException, so a partial or empty list is still bound.
				displayData();

			} else {
				showToast(getString(R.string.no_data));
			}
		}
	}

	/**
	 * An empty list shows txt_no but still sets an adapter with no items. Nothing in this class
	 * hides txt_no again.
	 */
	private void displayData() {


		if (mListItem.size() == 0){
			txt_no.setVisibility(View.VISIBLE);
		}

		allVideoAdapterLecturio = new AllVideoAdapter_lecturio(
				ActivitySearch2_lecturio.this, mListItem);
		recyclerView.setAdapter(allVideoAdapterLecturio);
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
	 * Shows the message in a red, multi-line snackbar with white text over this activity. The bold
	 * font is loaded from assets again on each call instead of reusing sansb.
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
	 * Builds a red, multi-line snackbar with a fixed message and the bold asset font; snack3
	 * through snack7 follow the same pattern, and snack5 alone uses a gray background.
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

	/**
	 * Replaces default back handling: instead of returning to the screen that opened this one, it
	 * starts MainActivityVideo_lecturio and then finishes so this search is removed from the
	 * stack.
	 */
	@Override
	public void onBackPressed() {
		Intent mIntent = new Intent(ActivitySearch2_lecturio.this, MainActivityVideo_lecturio.class);
		startActivity(mIntent);
		finish();

	}
}
