/*
 * Runs a video search for the query passed in the launching Intent and shows the matching videos
 * in a two-column grid. onCreate builds the toolbar and the list. Only when a network is available
 * does it start getSearch, with the query URL-encoded into the request address. getSearch
 * downloads the response off the main thread, turns each entry of the ALL_IN_ONE_VIDEO array into
 * an ItemLatest2_lecturio in the shared mListItem, and hands that list to displayData, which binds
 * it to a new adapter. Back and the toolbar home button both lead to MainActivityVideo_lecturio.
 */
package com.lorderel.lecturioo.step1.epidemi;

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
import com.lorderel.lecturioo.step1.epidemi.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.epidemi.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.epidemi.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.epidemi.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearch2_lecturio extends AppCompatActivity {

    /**
     * Bold typeface loaded in every onCreate and kept in a static field, so all instances share it
     * and each new instance replaces it.
     */
    public static Typeface sansb;
    public RecyclerView recyclerView;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    /**
     * Results of this instance's single search request; filled in onPostExecute and given to the
     * adapter in displayData.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    JsonUtils_lecturio jsonUtilsLecturio;
    Toolbar toolbar;
    private ProgressBar progressBar;
    /**
     * Query text from the "search" Intent extra; it is URL-encoded before being appended to the
     * request address.
     */
    String search;
    /**
     * Empty-results label; displayData only ever makes it visible and never hides it again.
     */
    TextView txt_no;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_search2);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        // The toolbar has to be installed as the action bar first, because the
        // getSupportActionBar() calls below depend on it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());

        search = getIntent().getStringExtra("search");

        mListItem = new ArrayList<>();
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two equal columns; setHasFixedSize tells RecyclerView that its own size does not depend
        // on the adapter contents.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(this,
                R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        txt_no = findViewById(R.id.txt_no);

        // With no network no request is sent: the progress bar and empty label keep their layout
        // defaults and the grid never gets an adapter.
        if (JsonUtils_lecturio.isNetworkAvailable(this)) {
            new getSearch().execute("http://lectures.example/videos/epidemi/api.php?search_text=" + Uri.encode(search));
        }
    }

    /**
     * Called only after a non-empty response. It creates a fresh adapter over mListItem, so items
     * parsed before a JSON error are still shown. A response whose array has zero entries reveals
     * txt_no and still attaches an empty adapter.
     */
    private void displayData() {
        if (mListItem.size() == 0) {
            txt_no.setVisibility(View.VISIBLE);
        }
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(this, mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
    }

    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar shows and the grid hides until the response arrives.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first URL argument is used, and whatever getJSONString returns, null
            // included, goes unchanged to onPostExecute.
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // A null or zero-length response skips parsing and displayData and only shows the
            // no_data snackbar, so txt_no stays in its layout state.
            if (json != null && json.length() != 0) {
                try {
                    JSONArray Jsonarray = null;
                    JSONObject jsonObj = new JSONObject(json);
                    // The response must be a JSON object holding the array under this key; if the
                    // key is missing, getJSONArray throws and nothing is added.
                    Jsonarray = jsonObj.getJSONArray("ALL_IN_ONE_VIDEO");

                    // Each entry needs all twelve keys: getString throws JSONException on the
                    // first missing one and ends the loop. With three entries where the third
                    // lacks rate_avg, the first two are kept and two cells appear.
                    for (int i = 0; i < Jsonarray.length(); i++) {
                        JSONObject object = Jsonarray.getJSONObject(i);
                        ItemLatest2_lecturio objItem = new ItemLatest2_lecturio();

                        objItem.setLatestId(object.getString("id"));
                        objItem.setLatestCategoryName(object.getString("category_name"));
                        objItem.setLatestCategoryId(object.getString("cat_id"));
                        objItem.setLatestVideoUrl(object.getString("video_url"));
                        objItem.setLatestVideoPlayId(object.getString("video_id"));
                        objItem.setLatestVideoName(object.getString("video_title"));
                        objItem.setLatestDuration(object.getString("video_duration"));
                        objItem.setLatestDescription(object.getString("video_description"));
                        objItem.setLatestVideoImgBig(object.getString("video_thumbnail_b"));
                        objItem.setLatestVideoType(object.getString("video_type"));
                        objItem.setLatestVideoRate(object.getString("rate_avg"));
                        objItem.setLatestVideoView(object.getString("totel_viewer"));

                        mListItem.add(objItem);
                    }
                } catch (JSONException e) {
                    // The exception is only printed; execution continues to displayData with
                    // whatever was parsed so far.
                    e.printStackTrace();
                }
                displayData();
            } else {
                showToast(getString(R.string.no_data));
            }
        }
    }

    /**
     * The toolbar home button is routed through onBackPressed, so both paths open the main video
     * screen instead of simply finishing.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new Snackbar on each call with the application context, loads the bold typeface
     * from assets again, and shows it over this activity through SnackbarManager.
     */
    public void showToast(String msg) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivitySearch2_lecturio.this);
    }

    /**
     * snack2 to snack7 follow the same pattern as showToast, each with its own fixed literal text;
     * snack5 alone uses gray instead of red.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("زمان شما به پایان رسید")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivitySearch2_lecturio.this);
    }

    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivitySearch2_lecturio.this);
    }

    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivitySearch2_lecturio.this);
    }

    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.GRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivitySearch2_lecturio.this);
    }

    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivitySearch2_lecturio.this);
    }

    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivitySearch2_lecturio.this);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(ActivitySearch2_lecturio.this, MainActivityVideo_lecturio.class);
        startActivity(i);
        finish();
    }

}
