/*
 * Search screen that lists matching videos in a two-column grid and offers a toolbar search box
 * for new queries. onCreate reads the "search" extra and, if a network is available, starts
 * getSearch. getSearch downloads JSON in the background, fills mListItem from the
 * "ALL_IN_ONE_VIDEO" array and calls displayData to attach a new adapter. Submitting a query in
 * the toolbar's SearchView does not reload this screen; it launches a fresh instance of this
 * activity with the new text as its extra. That way each query runs through the same
 * onCreate-to-task path.
 */
package com.lorderel.lecturioo.step1.immun;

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
import com.lorderel.lecturioo.step1.immun.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.immun.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.immun.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.immun.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySearchMain_lecturio extends AppCompatActivity  {
    /**
     * Bold typeface from assets, reassigned on every onCreate of this activity; static, so it
     * keeps the most recent load.
     */
    public static Typeface sansb;
    /**
     * Starts empty per instance; only onPostExecute adds to it, and displayData hands the same
     * list to the adapter.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    /**
     * Query from the "search" extra, set either by another screen or by onQueryTextSubmit below;
     * it is null when the extra is missing.
     */
    String search;
    TextView txt_no;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    Toolbar toolbar;
    public RecyclerView recyclerView;
    private ProgressBar progressBar;
    JsonUtils_lecturio jsonUtilsLecturio;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy must wrap the context before any view is inflated for its font substitution
        // to reach this layout.
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        setContentView(R.layout.activity_search_main);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // Works only because setSupportActionBar was called first; before that getSupportActionBar
        // returns no bar to configure.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());

        search = getIntent().getStringExtra("search");

        mListItem = new ArrayList<>();

        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);

        // Span count 2 puts two results side by side per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(this,
                R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        txt_no = findViewById(R.id.txt_no);
        // Without a network the task is skipped, so the screen shows neither results nor the
        // empty-state text nor a snackbar.
        if (JsonUtils_lecturio.isNetworkAvailable(this)) {
            // Percent-encoding keeps spaces, ampersands and non-ASCII query text from breaking the
            // query string; for example "x&y" becomes "x%26y".
            new getSearch().execute("http://videos-api.example/videos/immun/api.php?search_text=" + Uri.encode(search));
        }


    }

    // Loads the search results and fills the grid.
    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar replaces the grid until the response is handled.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... param) {

            // Executes off the main thread; the result string is passed to onPostExecute.
            return JsonUtils_lecturio.getJSONString(param[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // An empty or null body ends here with the no_data snackbar; displayData is not
            // called, so no adapter is set.
            if ((null == response || response.length() == 0)) {
                showToast(getString(R.string.no_data));

            } else {
                // A single try around the loop means a missing array or a bad entry aborts the
                // remaining entries but keeps earlier ones; displayData then shows what was
                // parsed, e.g. two of five if the third entry is malformed.
                try {
                    JSONObject mainJson = new JSONObject(response);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ItemLatest2_lecturio objItem = new ItemLatest2_lecturio();
                        // Every key read here must be present in each entry, or getString throws
                        // and ends the loop; numeric values come back as their string form.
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
                displayData();
            }
        }
    }


    private void displayData() {
        // txt_no is made visible when nothing was parsed and is never hidden afterwards in this
        // instance.
        if (mListItem.size() == 0) {
            txt_no.setVisibility(View.VISIBLE);
        }
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(this, mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item with id search must carry a SearchView as its action view, since the next lines
        // cast it directly.
        getMenuInflater().inflate(R.menu.menu_search2, menu);
        final MenuItem searchMenuItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus collapses the box and clears its text, so the next time it opens it
                // starts empty.
                if (!hasFocus) {
                    searchMenuItem.collapseActionView();
                    searchView.setQuery("", false);
                }
            }
        });


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Each submit opens a new instance of this same activity with the typed text as
                // the "search" extra; this instance is not finished.
                Intent i = new Intent(ActivitySearchMain_lecturio.this, ActivitySearchMain_lecturio.class);
                i.putExtra("search", s);
                startActivity(i);
                // Clearing focus triggers the focus listener above, which collapses and empties
                // the search box after launching.
                searchView.clearFocus();
                // Returning false leaves SearchView free to run its default submit handling as
                // well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing alone does nothing; results load only on submit.
                return false;
            }
        });
        // The default return value comes from the superclass, while the menu has already been
        // inflated above.
        return super.onCreateOptionsMenu(menu);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // This class does not override onBackPressed, so the up arrow closes this screen
                // the same way the back key does.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    /**
     * Shows msg on a red multi-line snackbar rather than a toast, reading the bold font from
     * assets on every call.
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
     * Fixed-message variant of showToast with the same red style.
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

    /**
     * Fixed-message variant that differs from the others only in its gray background.
     */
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
