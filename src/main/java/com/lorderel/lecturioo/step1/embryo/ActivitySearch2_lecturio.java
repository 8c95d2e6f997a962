/*
 * Shows a two-column grid of videos that match the text passed in the launching Intent's "search"
 * extra. onCreate sets up the fonts, the toolbar and the RecyclerView. If a network is available,
 * it then starts the getSearch AsyncTask with the URL-encoded query. That task fetches the
 * response on a worker thread, then on the UI thread turns each entry of its ALL_IN_ONE_VIDEO
 * array into an ItemLatest2_lecturio in mListItem and calls displayData to attach an
 * AllVideoAdapter_lecturio. A null or empty response shows a red Snackbar through showToast
 * instead of the grid.
 */
package com.lorderel.lecturioo.step1.embryo;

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
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.lorderel.lecturioo.step1.embryo.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.embryo.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.embryo.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.embryo.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearch2_lecturio extends AppCompatActivity {
    public RecyclerView recyclerView;
    JsonUtils_lecturio jsonUtilsLecturio;
    Toolbar toolbar;
    String search;
    /**
     * Filled only by getSearch.onPostExecute, then passed to the adapter by displayData; it starts
     * empty in onCreate, so each instance parses one response into a fresh list.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    TextView txt_no;
    private ProgressBar progressBar;
    /**
     * Static, so every instance of this activity shares it, and each onCreate reassigns it;
     * showToast loads its own Typeface instead of reading this field.
     */
    public static Typeface sansb;

    /**
     * Calligraphy has to wrap the base context here, before any layout is inflated, so the views
     * that setContentView creates are built through the wrapped context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        // Loaded from assets on every onCreate; if fonts/sans_bold.ttf is missing, createFromAsset
        // throws and the screen fails to open.
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");

        setContentView(R.layout.activity_search2);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before; the up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());

        Intent i = getIntent();

        // Null when the caller put no "search" extra; the value is used only to build the request
        // URL below.
        search = i.getStringExtra("search");

        mListItem = new ArrayList<>();

        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two columns, so results fill rows left to right; the third result starts the second row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        ItemOffsetDecoration2_lecturio itemDecoration2 = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration2);

        // Made visible by displayData when no result was parsed; nothing in this class hides it
        // again.
        txt_no = (TextView) findViewById(R.id.txt_no);

        // With no connection, no request is sent: the progress bar is never shown and displayData
        // never runs, so the grid has no adapter.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivitySearch2_lecturio.this)) {
            // Uri.encode percent-escapes the query so that spaces and non-ASCII letters survive in
            // the query string; for example "cell division" is sent as cell%20division. An
            // AsyncTask instance can be executed only once, so a new one is created here.
            new getSearch().execute("http://api.example/videos/embryo/api.php?search_text=" + Uri.encode(search));
        }
    }

    /**
     * Runs at most once per instance, from the single getSearch task. An empty list still gets an
     * adapter, so the grid shows nothing while txt_no explains why.
     */
    private void displayData() {
        if (mListItem.size() == 0) {
            txt_no.setVisibility(View.VISIBLE);
        }
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(ActivitySearch2_lecturio.this, mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is handled, and it goes through onBackPressed, so it also
        // opens the main video screen and finishes this one.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A non-static inner class, so its callbacks can reach the activity's views and mListItem
     * directly; the annotation only silences lint about the activity reference it holds.
     */
    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground; the grid is hidden while the progress
            // bar shows.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... Url) {
            // Runs on a worker thread and only fetches the raw text, leaving all parsing and view
            // work to onPostExecute on the UI thread; Url[0] is the one URL given to execute.
            return JsonUtils_lecturio.getJSONString(Url[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Back on the UI thread, the progress bar and grid visibility are restored whatever
            // the outcome.
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // A null or empty body shows the no_data message and skips displayData, so no adapter
            // is set and txt_no is not shown.
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.no_data));
            } else {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // If the ALL_IN_ONE_VIDEO key is missing, a JSONException is thrown before any
                    // item is added, so displayData then finds an empty list and shows txt_no.
                    JSONArray mJsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject jSimpleObj = mJsonArray.getJSONObject(i);
                        ItemLatest2_lecturio objItem = new ItemLatest2_lecturio();
                        // getString throws on any absent key and returns numbers in their string
                        // form. A throw ends the loop, so with five entries where the third lacks
                        // rate_avg, only the first two are added before displayData runs.
                        objItem.setLatestId(jSimpleObj.getString("id"));
                        objItem.setLatestCategoryName(jSimpleObj.getString("category_name"));
                        objItem.setLatestCategoryId(jSimpleObj.getString("cat_id"));
                        objItem.setLatestVideoUrl(jSimpleObj.getString("video_url"));
                        objItem.setLatestVideoPlayId(jSimpleObj.getString("video_id"));
                        objItem.setLatestVideoName(jSimpleObj.getString("video_title"));
                        objItem.setLatestDuration(jSimpleObj.getString("video_duration"));
                        objItem.setLatestDescription(jSimpleObj.getString("video_description"));
                        objItem.setLatestVideoImgBig(jSimpleObj.getString("video_thumbnail_b"));
                        objItem.setLatestVideoType(jSimpleObj.getString("video_type"));
                        objItem.setLatestVideoRate(jSimpleObj.getString("rate_avg"));
                        objItem.setLatestVideoView(jSimpleObj.getString("totel_viewer"));
                        mListItem.add(objItem);
                    }
                } catch (JSONException e) {
                    // The exception is only logged; the items parsed before it stay in mListItem,
                    // and the next step still displays them.
                    e.printStackTrace();
                }
                displayData();
            }
        }
    }

    /**
     * Shows a red multi-line Snackbar attached to this activity rather than a Toast, using the
     * bold asset font, which is loaded again on each call.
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

    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("زمان شما به پایان رسید")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.GRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    // Back always returns to the main video screen.
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivityVideo_lecturio.class));
        finish();
    }
}
