/*
 * Searches the video list for the query in the launching Intent's "search" extra, shows the
 * results in a two-column grid and offers a toolbar search box for the next query. onCreate builds
 * the views and starts getSearch only when a network is available. getSearch downloads the
 * response in the background, parses the "ALL_IN_ONE_VIDEO" array into mListItem and calls
 * displayData to attach the adapter. A query submitted in the toolbar starts a fresh instance of
 * this same activity with the new query, so each search runs its own request. Its back-key
 * handling comes from AppCompatActivity, while the home arrow calls onBackPressed.
 */
package com.lorderel.lecturioo.step1.microb;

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
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.lorderel.lecturioo.step1.microb.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.microb.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.microb.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.microb.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearchMain_lecturio extends AppCompatActivity {

    /**
     * Static and overwritten by each instance's onCreate, so every open search screen shares the
     * typeface most recently loaded.
     */
    public static Typeface sansb;
    public RecyclerView recyclerView;
    Toolbar toolbar;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    JsonUtils_lecturio jsonUtilsLecturio;
    String search;
    /**
     * Result list owned by this instance; filled only in getSearch.onPostExecute and passed by
     * reference to the adapter.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    private ProgressBar progressBar;
    /**
     * Empty-state label, shown only when a parsed response held no items.
     */
    TextView txt_no;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy must wrap the context here, before onCreate inflates anything, for its font
        // handling to reach the views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView so the inflated views pick up the replaced default font.
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        setContentView(R.layout.activity_search_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // Valid only because setSupportActionBar was called just above; calling
        // getSupportActionBar earlier would return no action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());
        // Null when the Intent has no "search" extra, for example if this screen is opened without
        // one.
        search = getIntent().getStringExtra("search");

        mListItem = new ArrayList<ItemLatest2_lecturio>();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two-column grid: 7 results occupy 4 rows, with one cell in the last row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        ItemOffsetDecoration2_lecturio itemDecoration2 = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration2);

        txt_no = (TextView) findViewById(R.id.txt_no);

        // Offline, the task is never started, so no request is sent, no snackbar appears and the
        // grid stays empty.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivitySearchMain_lecturio.this)) {
            // The query is percent-encoded before being appended, so "a&b" is sent as "a%26b" and
            // cannot add a parameter.
            new getSearch().execute("http://media.example/videos/microb/api.php?search_text=" + Uri.encode(search));
        }
    }

    private void displayData() {
        // Reached only after a successful parse; a parse that adds nothing leaves the list empty
        // and reveals the label.
        if (mListItem.size() == 0) {
            txt_no.setVisibility(View.VISIBLE);
        }
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(ActivitySearchMain_lecturio.this,
                mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu must contain an item with id search whose action view is an androidx
        // SearchView, or the cast below fails.
        getMenuInflater().inflate(R.menu.menu_search2, menu);

        final MenuItem searchMenuItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                // b is false when the search field loses focus, including when onQueryTextSubmit
                // calls clearFocus after launching the next search.
                if (!b) {
                    // Collapse and clear the search view when it loses focus
                    searchMenuItem.collapseActionView();
                    // The second argument is false, so clearing the text does not submit an empty
                    // query.
                    searchView.setQuery("", false);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {

                // Launches another instance of this activity without finishing the current one, so
                // earlier result screens stay on the back stack.
                Intent in = new Intent(ActivitySearchMain_lecturio.this, ActivitySearchMain_lecturio.class);
                in.putExtra("search", query);
                startActivity(in);
                // Dropping focus here triggers the focus listener above, which collapses the
                // search item and empties its text.
                searchView.clearFocus();
                // Returning false leaves the SearchView's own submit handling in place after the
                // new screen is started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing does nothing; a search starts only when the query is submitted.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Red multi-line snackbar attached to this activity. The bold font is re-created from assets
     * on each call instead of reusing sansb.
     */
    public void showToast(String msg) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * This and the following snack methods show one hard-coded message each with showToast's
     * styling; snack5 alone is grey.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("زمان شما به پایان رسید")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.GRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }


    /**
     * The spinner covers the grid from onPreExecute to onPostExecute, both on the UI thread, while
     * doInBackground runs on a worker thread. The inner class holds a reference to the activity
     * until the request completes.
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
        protected String doInBackground(String... strings) {
            // Downloads the full URL passed to execute and returns its body as a string, which may
            // be null or empty.
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // A null or empty body shows the no-data snackbar and skips displayData, so no adapter
            // is set and the empty-state label is not shown.
            if (result == null || result.length() == 0) {
                showToast(getString(R.string.no_data));

            } else {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // Throws when the body is not a JSON object or lacks this array, skipping the
                    // loop and leaving the list empty.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson = null;

                    // Every element must supply all twelve keys as strings; the first missing key
                    // throws and stops parsing at that element.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);

                        ItemLatest2_lecturio objItem = new ItemLatest2_lecturio();
                        objItem.setLatestId(objJson.getString("id"));
                        objItem.setLatestCategoryName(objJson.getString("category_name"));
                        objItem.setLatestCategoryId(objJson.getString("cat_id"));
                        objItem.setLatestVideoUrl(objJson.getString("video_url"));
                        objItem.setLatestVideoPlayId(objJson.getString("video_id"));
                        objItem.setLatestVideoName(objJson.getString("video_title"));
                        objItem.setLatestDuration(objJson.getString("video_duration"));
                        objItem.setLatestDescription(objJson.getString("video_description"));
                        objItem.setLatestVideoImgBig(objJson.getString("video_thumbnail_b"));
                        objItem.setLatestVideoType(objJson.getString("video_type"));
                        objItem.setLatestVideoRate(objJson.getString("rate_avg"));
                        objItem.setLatestVideoView(objJson.getString("totel_viewer"));

                        mListItem.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs whether or not parsing failed, so a partial list is shown, and an empty one
                // reveals the empty-state label.
                displayData();
            }
        }
    }
}
