/*
 * Shows video search results for the "search" intent extra and lets the user search again from a
 * toolbar SearchView. onCreate builds the grid and, when online, runs getSearch on the encoded
 * query. getSearch fetches JSON off the UI thread, parses the ALL_IN_ONE_VIDEO array into
 * mListItem, and calls displayData to attach the adapter. Submitting a new query starts another
 * instance of this same activity carrying that query. The focus listener then collapses and clears
 * the search box.
 */
package com.lorderel.lecturioo.step2.family;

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
import com.lorderel.lecturioo.step2.family.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step2.family.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.family.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.family.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearchMain_lecturio extends AppCompatActivity {

    public RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Created once per instance and only appended to by onPostExecute. The adapter built in
     * displayData reads this same list.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;

    public static Typeface sansb;

    JsonUtils_lecturio jsonUtilsLecturio;
    TextView txt_no;

    String search;
    Toolbar toolbar;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context before any view is inflated, so setContentView later
        // inflates through the wrapped context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb= Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        setContentView(R.layout.activity_search_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtilsLecturio =new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());

        // Set either by the outside caller or by onQueryTextSubmit below. Each new search gets its
        // own instance with its own value.
        search = getIntent().getStringExtra("search");

        mListItem = new ArrayList<>();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        recyclerView = (RecyclerView) findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two results per row, with spacing from the R.dimen.item_offset decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        txt_no = (TextView) findViewById(R.id.txt_no);

        // Offline, the task never starts, so no adapter, progress change or message appears. The
        // search box still works and opens a new instance that checks again.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivitySearchMain_lecturio.this)) {
            // Uri.encode escapes the query, so "a&b" is sent as "a%26b" instead of adding a second
            // URL parameter.
            new getSearch().execute("http://videos-api.example/videos/family/api.php?search_text="+Uri.encode(search));
        }
    }

    /**
     * Only doInBackground runs on a worker thread; the pre and post steps touch views on the main
     * thread. The inner class keeps a reference to the activity, which the lint suppression
     * covers.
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
            // Reads just params[0], the single URL passed by onCreate.
            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // A null or empty reply shows the no-data snackbar and skips displayData. The grid
            // stays without an adapter and txt_no is not shown.
            if (result == null || result.length() == 0) {
                showToast(getString(R.string.no_data));

            } else {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // A missing ALL_IN_ONE_VIDEO key, or text that is not a JSON object, throws
                    // straight to the catch.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ItemLatest2_lecturio objItem = new ItemLatest2_lecturio();
                        // getString throws on a missing key and returns text for other values; a
                        // numeric id 12 comes back as "12".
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
                        // If item 5 of 8 lacks a field, items 0 to 4 remain and the loop stops at
                        // the catch.
                        mListItem.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called after a success or a caught parse error alike, so whatever was parsed is
                // displayed.
                displayData();
            }
        }
    }

    /**
     * Attaches a new adapter over mListItem. An empty list reveals txt_no, and nothing here hides
     * it again.
     */
    private void displayData() {

        if (mListItem.size() == 0){
            txt_no.setVisibility(View.VISIBLE);
        }

        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(ActivitySearchMain_lecturio.this, mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
    }

    /**
     * Inflates menu_search2 and wires the SearchView in its search item. Submit starts the next
     * screen and clears focus; losing focus collapses the view and empties its text.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search2, menu);
        final MenuItem searchMenuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on focus loss, including the clearFocus call after a submit. It passes
                // false to setQuery, so clearing the text does not submit again.
                if (!hasFocus) {
                    searchMenuItem.collapseActionView();
                    searchView.setQuery("", false);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each submit stacks a new instance of this activity with the query. This instance
                // is not finished, so back returns to the earlier results.
                Intent intent = new Intent(ActivitySearchMain_lecturio.this, ActivitySearchMain_lecturio.class);
                intent.putExtra("search", query);
                startActivity(intent);
                // Triggers the focus listener above, which collapses the action view and clears
                // the typed query.
                searchView.clearFocus();
                // Returning false leaves the SearchView free to run its own default submit
                // handling too.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // No live filtering: results change only when a query is submitted.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With no onBackPressed override here, the up arrow acts like system back and finishes
        // this instance, showing the previous one.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a red multi-line Snackbar over this activity, built from the application context. The
     * bold font is loaded from assets again on every call.
     */
    public void showToast(String toast) {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(toast)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

    }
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
}
