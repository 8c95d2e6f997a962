/*
 * Runs a video search for the query passed in the launching Intent and shows the matches in a
 * two-column grid. onCreate sets up fonts, the toolbar and the list, then starts the getSearch
 * task with the URL-encoded query if a network is available. The task fetches JSON off the main
 * thread, turns each entry of the ALL_IN_ONE_VIDEO array into an ItemLatest2_lecturio in
 * mListItem, and hands the list to displayData, which attaches a new adapter. A null or empty
 * response shows a red snackbar instead. Both the back key and the toolbar home arrow open
 * MainActivityVideo_lecturio and close this screen.
 */
package com.lorderel.lecturioo.step1.physio_lect;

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
import com.lorderel.lecturioo.step1.physio_lect.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.physio_lect.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.physio_lect.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.physio_lect.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearch2_lecturio extends AppCompatActivity {

    public RecyclerView recyclerView;
    private ProgressBar progressBar;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    TextView txt_no;
    JsonUtils_lecturio jsonUtilsLecturio;
    ArrayList<ItemLatest2_lecturio> mListItem;
    String search;
    /**
     * Static, so every instance of this activity shares it; each onCreate reassigns it with a bold
     * typeface freshly loaded from assets.
     */
    public static Typeface sansb =null;
    Toolbar toolbar;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font settings to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the replaced default font is already in place when the
        // layout is inflated.
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");

        setContentView(R.layout.activity_search2);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above; called
        // earlier it would give null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtilsLecturio = new JsonUtils_lecturio(ActivitySearch2_lecturio.this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());

        // Null if the launcher added no "search" extra; String.valueOf below then turns it into
        // the text "null", which is sent as the query.
        search = getIntent().getStringExtra("search");

        mListItem = new ArrayList<>();

        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(ActivitySearch2_lecturio.this,2));

        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(ActivitySearch2_lecturio.this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        txt_no = findViewById(R.id.txt_no);

        if (JsonUtils_lecturio.isNetworkAvailable(this)) {
            // Uri.encode escapes the query for the query string, e.g. "knee pain" becomes
            // "knee%20pain". Without a network no task starts, so no request is made and no
            // snackbar is shown.
            new getSearch().execute("http://videos.example/videos/physio_lect/api.php?search_text=" + Uri.encode(String.valueOf(search)));
        }

    }

    /**
     * onPreExecute and onPostExecute run on the main thread and touch the views, while
     * doInBackground makes the network call. As an inner class the task keeps a reference to the
     * activity until it finishes; the annotation suppresses the lint warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Hides the grid while loading; onPostExecute reverses both visibility changes.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Whatever getJSONString returns, including null, goes unchanged to onPostExecute.
            String JSONString = JsonUtils_lecturio.getJSONString(params[0]);

            return JSONString;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Only a non-null, non-empty body is parsed; otherwise the no_data message is shown
            // and displayData is skipped, so no adapter is set and txt_no keeps its layout
            // visibility.
            if (s != null && s.length() != 0) {

                try {

                    JSONObject mainJson;
                    mainJson = new JSONObject(s);

                    JSONArray jsonArray;
                    jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");

                    for (int j = 0; j < jsonArray.length(); j++) {

                        JSONObject objJson = jsonArray.getJSONObject(j);
                        ItemLatest2_lecturio objItem = new ItemLatest2_lecturio();

                        objItem.setLatestId(objJson.getString("id"));
                        objItem.setLatestCategoryName(objJson.getString("category_name"));
                        objItem.setLatestCategoryId(objJson.getString("cat_id"));
                        objItem.setLatestVideoUrl(objJson.getString("video_url"));
                        // getString throws when a key is absent, so one incomplete entry ends the
                        // loop: with three entries where the second lacks "video_id", only the
                        // first reaches mListItem.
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
                    // The exception is only logged; control falls through to displayData with
                    // whatever items were added before the failure.
                    e.printStackTrace();
                }

                displayData();

            } else {
                showToast(getString(R.string.no_data));
            }

        }
    }

    /**
     * Attaches a new adapter over mListItem. An empty list still gets an adapter but also shows
     * txt_no, which nothing here hides again.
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
        // The toolbar's up arrow arrives as android.R.id.home and is routed to onBackPressed, so
        // it navigates like the back key; returning true marks the item handled.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Builds the snackbar from the application context but shows it over this activity; the bold
     * typeface is loaded from assets again on each call instead of reusing sansb.
     */
    public void showToast(String msg) {

                Snackbar bar = Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));

                SnackbarManager.show(

                        bar, ActivitySearch2_lecturio.this);

    }
    /**
     * Same red multi-line snackbar as showToast, with fixed Persian text in place of a parameter.
     */
    private void snack2 () {

        Snackbar bar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("زمان شما به پایان رسید")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(

                bar, ActivitySearch2_lecturio.this);

    }
    private void snack3 () {

        Snackbar bar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(

                bar, ActivitySearch2_lecturio.this);

    }
    private void snack4 () {

        Snackbar bar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در دریافت اطلاعات")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(

                bar, ActivitySearch2_lecturio.this);

    }

    /**
     * Differs from the other fixed-text snackbars only in its gray background.
     */
    private void snack5() {

                Snackbar bar = Snackbar.with(getApplicationContext())
                        .color(Color.GRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));

                SnackbarManager.show(

                        bar, ActivitySearch2_lecturio.this);

    }
    private void snack6 () {

        Snackbar bar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در اتصال")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(

                bar, ActivitySearch2_lecturio.this);

    }
    /**
     * Another fixed-text red snackbar built the same way as snack2.
     */
    private void snack7 () {

        Snackbar bar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(

                bar, ActivitySearch2_lecturio.this);

    }
    /**
     * Replaces the default back behavior without calling super: it starts
     * MainActivityVideo_lecturio as a new activity, then finishes this one so it leaves the back
     * stack instead of returning to whatever launched the search.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(ActivitySearch2_lecturio.this, MainActivityVideo_lecturio.class));
        finish();
    }
}
