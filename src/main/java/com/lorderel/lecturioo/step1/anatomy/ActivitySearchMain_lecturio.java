/*
 * Shows video search results for the term in the launching Intent's "search" extra and lets the
 * user search again from the toolbar. onCreate sets the fonts, the toolbar and a two-column grid,
 * then, if a network is available, starts getSearch with the URL-encoded term. The task downloads
 * on a worker thread, parses the "ALL_IN_ONE_VIDEO" array into mListItem on the UI thread, and
 * binds the list through displayData. onCreateOptionsMenu wires a SearchView whose submitted query
 * launches this activity again with the new term, leaving the current results screen below it. The
 * up arrow calls the inherited onBackPressed.
 */
package com.lorderel.lecturioo.step1.anatomy;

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
import com.lorderel.lecturioo.step1.anatomy.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.anatomy.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.anatomy.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.anatomy.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearchMain_lecturio extends AppCompatActivity {

    public RecyclerView recyclerView;
    JsonUtils_lecturio jsonUtilsLecturio;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    /**
     * Starts empty in onCreate, is filled only by the task's onPostExecute, and is then handed to
     * the adapter in displayData.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    private ProgressBar progressBar;
    /**
     * Static and public, so it is shared by every instance; each search screen reloads it in
     * onCreate.
     */
    public static Typeface sansb;
    Toolbar toolbar;
    /**
     * Term taken from the "search" extra, which onQueryTextSubmit sets when this activity
     * relaunches itself; it is null if the extra is absent.
     */
    String search;
    /**
     * Label that displayData makes visible for an empty result list; nothing in this class hides
     * it again.
     */
    TextView txt_no;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, ahead of any view inflation for this screen.
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");

        setContentView(R.layout.activity_search_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // Enabling the home button makes taps on it reach onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());

        Intent intent = getIntent();
        search = intent.getStringExtra("search");
        mListItem = new ArrayList<>();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two columns, so seven results fill four rows with the last row holding one cell.
        final RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // #### Set the space between columns
        final ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        txt_no = findViewById(R.id.txt_no);
        //check connection and run getSearch AsyncTask
        if (JsonUtils_lecturio.isNetworkAvailable(ActivitySearchMain_lecturio.this)) {
            // Uri.encode percent-escapes the term, so "optic nerve" becomes optic%20nerve. With no
            // network the task is skipped, the grid stays empty and no message appears.
            new getSearch().execute("http://videos-api.example/videos/anatomy/api.php?search_text=" + Uri.encode(search));
        }
    }

    /**
     * Non-static inner AsyncTask that uses the activity's views and mListItem directly; the
     * annotation silences the lint warning about the activity reference it keeps.
     */
    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, hiding the grid behind the progress
            // bar.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread with params[0] as the request URL; the raw text returned
            // goes to onPostExecute on the UI thread.
            return JsonUtils_lecturio.getJSONString(params[0]);
        }


        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // The progress bar is hidden and the grid shown on every outcome, before the response
            // is checked.
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // On a null or empty response neither parsing nor displayData runs: no adapter is set
            // and only the no_data snackbar shows.
            if (json != null && json.length() != 0) {
                try {
                    JSONObject mainObject = new JSONObject(json);
                    // Throws JSONException when the array key is absent, leaving mListItem empty.
                    JSONArray jsonArray = mainObject.getJSONArray("ALL_IN_ONE_VIDEO");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject product = jsonArray.getJSONObject(i);
                        ItemLatest2_lecturio objectItem = new ItemLatest2_lecturio();
                        // getString throws JSONException when a key is missing, ending the loop
                        // for this and every later entry.
                        objectItem.setLatestId(product.getString("id"));
                        objectItem.setLatestCategoryName(product.getString("category_name"));
                        objectItem.setLatestCategoryId(product.getString("cat_id"));
                        objectItem.setLatestVideoUrl(product.getString("video_url"));
                        objectItem.setLatestVideoPlayId(product.getString("video_id"));
                        objectItem.setLatestVideoName(product.getString("video_title"));
                        objectItem.setLatestDuration(product.getString("video_duration"));
                        objectItem.setLatestDescription(product.getString("video_description"));
                        objectItem.setLatestVideoImgBig(product.getString("video_thumbnail_b"));
                        objectItem.setLatestVideoType(product.getString("video_type"));
                        objectItem.setLatestVideoRate(product.getString("rate_avg"));
                        objectItem.setLatestVideoView(product.getString("totel_viewer"));
                        //adding the product to product list
                        mListItem.add(objectItem);
                    }
                } catch (JSONException e) {
                    // Entries parsed before the failure are kept; if entry five of eight lacks
                    // "rate_avg", four results are shown.
                    e.printStackTrace();
                }
                // Runs after a parse failure too, so bad JSON leads to the empty label or a
                // partial list rather than a snackbar.
                displayData();
            } else {
                showToast(getString(R.string.no_data));
            }
        }
    }

    private void displayData() {
        // An empty list shows txt_no but still gets an adapter, so the grid is set even with
        // nothing to show.
        if (mListItem.size() == 0) {
            txt_no.setVisibility(View.VISIBLE);
        }
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(this, mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // menu_search2 must hold an item with id search whose action view is a SearchView, or the
        // lookup and cast below fail.
        getMenuInflater().inflate(R.menu.menu_search2, menu);


        final MenuItem searchMenuItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // Losing focus closes the search field, whether the user tapped elsewhere or a submit
        // cleared the focus.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    searchMenuItem.collapseActionView();
                    // Empties the field without submitting (false), so the next expansion starts
                    // blank.
                    searchView.setQuery("", false);
                }
            }
        });

        // Only submit leads to a new search; text changes are ignored.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Relaunches this same activity class with the query as its "search" extra and
                // does not finish the current one, so back returns to the earlier results.
                Intent intent = new Intent(ActivitySearchMain_lecturio.this, ActivitySearchMain_lecturio.class);
                intent.putExtra("search", query);
                startActivity(intent);
                // Clearing focus triggers the focus listener above, which collapses the field and
                // clears its text.
                searchView.clearFocus();
                // Returning false lets the SearchView also run its own default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Typing alone never starts a search.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // This class does not override onBackPressed, so the up arrow acts like the back key
            // and leaves through the inherited handling.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showToast(String msg) {
        // Shows msg in a red multi-line snackbar with white bold text, loading the typeface from
        // assets again on each call instead of reusing sansb.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED) // change the background color
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Fixed-text variant of showToast's snackbar; the snack methods below follow the same pattern,
     * and only snack5 uses a gray background.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED) // change the background color
                        .type(SnackbarType.MULTI_LINE)
                        .text("زمان شما به پایان رسید")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED) // change the background color
                        .type(SnackbarType.MULTI_LINE)
                        .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED) // change the background color
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.GRAY) // change the background color
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED) // change the background color
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED) // change the background color
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

}
