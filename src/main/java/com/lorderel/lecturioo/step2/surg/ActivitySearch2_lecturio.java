/*
 * Shows video search results in a two-column grid for the query passed in the launching Intent's
 * "search" extra. onCreate sets up the toolbar and list, URL-encodes the query and, only if the
 * network check passes, starts the getSearch task with the request address. The task shows the
 * progress bar while JsonUtils_lecturio.getJSONString fetches the response on a worker thread.
 * Back on the main thread, it parses the ALL_IN_ONE_VIDEO array into arrayList and hands it to
 * displayData, which binds an adapter. The back key and the toolbar home button both lead to
 * MainActivityVideo_lecturio.
 */
package com.lorderel.lecturioo.step2.surg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.lorderel.lecturioo.step2.surg.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step2.surg.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.surg.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.surg.util_lecturio.JsonUtils_lecturio;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearch2_lecturio extends AppCompatActivity {
    Toolbar toolbar;
    TextView txt_no;
    JsonUtils_lecturio util_lecturio;
    public RecyclerView recyclerView;
    AllVideoAdapter_lecturio adapter_lecturio;
    ArrayList<ItemLatest2_lecturio> arrayList;
    private ProgressBar progress_bar;
    /**
     * Public and static, so this bold typeface belongs to the class rather than to one screen;
     * each onCreate replaces it with a newly loaded copy of fonts/sans_bold.ttf.
     */
    public static Typeface sansb;

    /**
     * Raw query text from the Intent; it is null when the launcher put no "search" extra.
     */
    String search;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context here, before onCreate inflates any view, so its font
        // handling reaches the views inflated later.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_search2);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        util_lecturio = new JsonUtils_lecturio(this);
        // The same JsonUtils_lecturio instance also does the network check further down.
        util_lecturio.forceRTLIfSupported(getWindow());

        search = getIntent().getStringExtra("search");

        // The list is created empty once per screen and is only appended to by the task, so
        // displayData sees exactly the items parsed from this one response.
        arrayList = new ArrayList<>();
        progress_bar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two columns: for example, 5 results fill 3 rows, and the last row holds one card.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        txt_no = (TextView) findViewById(R.id.txt_no);

        // When the check fails, no request is sent and no message is shown; the progress bar, grid
        // and txt_no keep the states the layout gives them.
        if (util_lecturio.isNetworkAvailable(ActivitySearch2_lecturio.this)) {
            // the search text goes into a query parameter, so it is URL-encoded
            String query = String.valueOf(search);
            try {
                // URLEncoder writes a space as "+" and escapes non-ASCII characters as %XX bytes,
                // so "heart valve" becomes "heart+valve".
                query = URLEncoder.encode(query, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is supported by every Java platform, so this branch is not expected to
                // run; if it did, the query would be sent unencoded.
                e.printStackTrace();
            }
            // A new task object is needed for each request, because an AsyncTask instance can be
            // executed only once.
            new ActivitySearch2_lecturio.getSearch().execute("http://api.example/videos/surg/api.php?search_text=" + query);
        }

    }

    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground starts, so the grid stays hidden while
            // the request is in flight.
            progress_bar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread. A null or empty return is treated as "no data" in
            // onPostExecute.
            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread, so it can change views and the list without locking.
            progress_bar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // On a null or empty body only the snackbar appears. displayData is skipped, so the
            // grid gets no adapter and txt_no is not shown.
            if (result == null || result.length() == 0) {
                showToast(getString(R.string.no_data));

            } else {

                try {
                    JSONObject mainJson = null;
                    mainJson = new JSONObject(result);
                    // Throws JSONException when the key is missing or is not an array; nothing is
                    // then added to the list.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");

                    JSONObject objJson = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ItemLatest2_lecturio objItem = new ItemLatest2_lecturio();
                        // Each getString throws when its key is absent, which ends the loop at
                        // that element. With 3 objects where the second lacks "video_type", only
                        // the first is added, and the grid shows 1 card.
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

                        // Items keep the response order, and that order becomes the grid order.
                        arrayList.add(objItem);

                    }

                } catch (JSONException e) {
                    // Items parsed before the failure stay in the list, and display still goes
                    // ahead below.
                    e.printStackTrace();
                }
                // Placed after the try/catch so that a malformed response still ends with txt_no
                // shown when nothing was parsed.
                displayData();
            }
        }
    }

    private void displayData() {

        // txt_no is only ever made visible in this class and never hidden again.
        if (arrayList.size()==0){
            txt_no.setVisibility(View.VISIBLE);
        }
        // Builds a new adapter over the same list object each time it is called.
        adapter_lecturio = new AllVideoAdapter_lecturio(ActivitySearch2_lecturio.this, arrayList);
        recyclerView.setAdapter(adapter_lecturio);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow goes through onBackPressed, so it navigates exactly as
                // the back key does.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void showToast(String msg) {

        // The snackbar is built on the application context and shown over this activity. The bold
        // font is loaded from assets on every call instead of reusing sansb.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack2(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("زمان شما به پایان رسید")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(),"fonts/sans_bold.ttf")),this);
    }

    private void snack3(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(),"fonts/sans_bold.ttf")),this);
    }

    private void snack4(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(),"fonts/sans_bold.ttf")),this);
    }

    private void snack5(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.GRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(),"fonts/sans_bold.ttf")),this);
    }

    private void snack6(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(),"fonts/sans_bold.ttf")),this);
    }

    private void snack7(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(),"fonts/sans_bold.ttf")),this);
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivityVideo_lecturio and finishes this screen, whichever screen
        // launched it.
        startActivity(new Intent(ActivitySearch2_lecturio.this, MainActivityVideo_lecturio.class));
        finish();
    }
}
