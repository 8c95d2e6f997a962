/*
 * Shows results for the intent's "search" extra in a two-column grid and lets the user search
 * again from a toolbar SearchView. onCreate prepares the grid and, only when a network is
 * available, runs getSearch. That task downloads off the UI thread, parses the ALL_IN_ONE_VIDEO
 * array into mListItem and calls displayData to bind it. Submitting a new query does not refetch
 * in place: it starts this activity again with the query as its extra, and the fetch runs from the
 * started activity's onCreate. Unlike ActivitySearch2_lecturio, this class leaves the back key to
 * the default behaviour.
 */
package com.lorderel.lecturioo.step1.behavioral;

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
import com.lorderel.lecturioo.step1.behavioral.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.behavioral.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.behavioral.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.behavioral.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearchMain_lecturio extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Filled once by the task created in onCreate. A later query never reuses or clears it,
     * because that search is run by a newly started activity.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    /**
     * Null when the activity is started without the extra; set from the submitted query when it is
     * launched by this class's own SearchView.
     */
    String search;
    /**
     * Empty-state label, made visible only by displayData when the parsed list is empty.
     */
    TextView txt_no;
    private ProgressBar progressBar;
    public RecyclerView recyclerView;
    JsonUtils_lecturio jsonUtilsLecturio;
    /**
     * Static bold typeface, reassigned on every onCreate of any instance of this class.
     */
    public static Typeface sansb;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The Calligraphy wrapper must be attached here, before any layout is inflated, for its
        // font handling to reach this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs before setContentView so the default font is set by the time the layout inflates.
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        setContentView(R.layout.activity_search_main);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // Valid only after setSupportActionBar, which makes getSupportActionBar return the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());

        search = getIntent().getStringExtra("search");

        mListItem = new ArrayList<>();

        progressBar = findViewById(R.id.progressBar);

        recyclerView = findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // With two spans, 3 results fill one full row and one half row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        ItemOffsetDecoration2_lecturio itemDecoration2_lecturio = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration2_lecturio);

        txt_no = findViewById(R.id.txt_no);

        // Offline, nothing is fetched and nothing is shown: no spinner change, no snackbar and no
        // empty label.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivitySearchMain_lecturio.this)) {
            // Encoding keeps the term a single parameter; for example, "a&b" becomes "a%26b", so
            // the ampersand does not start a new parameter.
            new getSearch().execute("http://lectures.example/videos/behavioral/api.php?search_text=" + Uri.encode(search));
        }
    }

    /**
     * The inner, non-static task reads progressBar, recyclerView and mListItem straight from the
     * enclosing activity. The annotation suppresses the lint warning about that link.
     */
    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // UI thread, before the download: the spinner replaces the grid until onPostExecute
            // swaps them back.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            String stringUrl = strings[0];
            // Worker thread. The result string, possibly null or empty, is passed as is to
            // onPostExecute.
            String result = JsonUtils_lecturio.getJSONString(stringUrl);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            String json = s;

            // An empty or null response ends here with the no-data snackbar; displayData is not
            // called, so the grid has no adapter.
            if (json != null && json.length() != 0) {

                try {
                    JSONObject jsonRootObject = new JSONObject(json);
                    // A root without ALL_IN_ONE_VIDEO throws straight into the catch, leaving the
                    // list empty.
                    JSONArray jsonArray = jsonRootObject.getJSONArray("ALL_IN_ONE_VIDEO");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        ItemLatest2_lecturio objItem = new ItemLatest2_lecturio();

                        // All twelve keys are read with getString, which throws on a missing key.
                        // The first incomplete entry stops parsing and keeps only the entries
                        // before it.
                        objItem.setLatestId(jsonObject.getString("id"));
                        objItem.setLatestCategoryName(jsonObject.getString("category_name"));
                        objItem.setLatestCategoryId(jsonObject.getString("cat_id"));
                        objItem.setLatestVideoUrl(jsonObject.getString("video_url"));
                        objItem.setLatestVideoPlayId(jsonObject.getString("video_id"));
                        objItem.setLatestVideoName(jsonObject.getString("video_title"));
                        objItem.setLatestDuration(jsonObject.getString("video_duration"));
                        objItem.setLatestDescription(jsonObject.getString("video_description"));
                        objItem.setLatestVideoImgBig(jsonObject.getString("video_thumbnail_b"));
                        objItem.setLatestVideoType(jsonObject.getString("video_type"));
                        objItem.setLatestVideoRate(jsonObject.getString("rate_avg"));
                        objItem.setLatestVideoView(jsonObject.getString("totel_viewer"));

                        mListItem.add(objItem);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called even after a JSONException, so partially parsed results are still
                // displayed.
                displayData();
            } else {
                showToast(getString(R.string.no_data));
            }
        }
    }

    /**
     * Builds a fresh adapter over mListItem every time it runs, and reveals txt_no when nothing
     * was parsed.
     */
    private void displayData() {
        if (mListItem.size() == 0) {
            txt_no.setVisibility(View.VISIBLE);
        }
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(ActivitySearchMain_lecturio.this, mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu must contain an item with id search whose action view is an androidx
        // SearchView; otherwise the cast below fails.
        getMenuInflater().inflate(R.menu.menu_search2, menu);

        final MenuItem myActionMenuItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) myActionMenuItem.getActionView();

        // When the field loses focus it collapses back to its icon and its text is cleared, so the
        // next open starts blank.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    myActionMenuItem.collapseActionView();
                    searchView.setQuery("", false);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Starts this activity again with the query in the "search" extra; the new
                // instance's onCreate performs the fetch.
                Intent i = new Intent(ActivitySearchMain_lecturio.this, ActivitySearchMain_lecturio.class);
                i.putExtra("search", query);
                startActivity(i);
                // Clearing focus fires the focus listener above, which collapses the action view
                // and empties the field after submission.
                searchView.clearFocus();
                // Returning false reports that this listener did not consume the submit, leaving
                // SearchView to apply its own default.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone triggers nothing; a search starts only on submit.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // This class does not override onBackPressed, so the home arrow acts exactly like the
        // system back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Red multi-line snackbar with white text for msg. The bold font is loaded from assets on each
     * call.
     */
    public void showToast(String msg) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    /**
     * snack2 to snack7 each show one fixed message with showToast's styling. snack5 alone is gray
     * rather than red.
     */
    private void snack2() {
        SnackbarManager.show(
                com.nispok.snackbar.Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("زمان شما به پایان رسید")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }


    private void snack3() {
        SnackbarManager.show(
                com.nispok.snackbar.Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    private void snack4() {
        SnackbarManager.show(
                com.nispok.snackbar.Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    private void snack5() {
        SnackbarManager.show(
                com.nispok.snackbar.Snackbar.with(getApplicationContext())
                        .color(Color.GRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    private void snack6() {
        SnackbarManager.show(
                com.nispok.snackbar.Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    private void snack7() {
        SnackbarManager.show(
                com.nispok.snackbar.Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }
}
