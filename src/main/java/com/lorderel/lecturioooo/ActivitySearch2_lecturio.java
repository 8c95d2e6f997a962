/*
 * Shows the results of a text search, passed in the "search" intent extra, as a two-column grid of
 * video items. onCreate sets up fonts, the toolbar, right-to-left layout and the RecyclerView. If
 * the network is available, it URL-encodes the term and starts the getSearch task. That task
 * downloads the JSON off the UI thread, parses the ALL_IN_ONE_VIDEO array into mListItem on the UI
 * thread, and then calls displayData to bind a new adapter. The toolbar home button and system
 * back both open MainActivityVideo_lecturio and finish this screen.
 */
package com.lorderel.lecturioooo;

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
import com.lorderel.lecturioooo.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioooo.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioooo.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioooo.util_lecturio.JsonUtils_lecturio;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearch2_lecturio extends AppCompatActivity {

    /**
     * Created in onCreate and used in this class only to force right-to-left layout on the window.
     */
    JsonUtils_lecturio jsonUtilsLecturio;
    public RecyclerView recyclerView;
    TextView txt_no;
    /**
     * Created once per activity instance in onCreate and filled only by getSearch.onPostExecute,
     * so it starts empty and holds the results of one search.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    String search;
    private ProgressBar progressBar;
    Toolbar toolbar;

    /**
     * Static, so it is shared by every instance and replaced each time onCreate runs.
     */
    public static Typeface sansb;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets that library apply its font settings to
        // the views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so it takes effect before any view in the layout is
        // inflated.
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");

        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        setContentView(R.layout.activity_search2);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here only because setSupportActionBar ran just above;
        // reversing the two calls would throw a NullPointerException.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());

        // This is null if the caller put no extra. String.valueOf below then turns null into the
        // literal text "null", which is sent as the query.
        search = getIntent().getStringExtra("search");

        mListItem = new ArrayList<>();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_video);

        recyclerView.setHasFixedSize(true);
        // Two columns, so for example 5 results fill rows of 2, 2 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        txt_no = (TextView) findViewById(R.id.txt_no);

        // Without a network, no request is made, the list stays empty and no message is shown.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivitySearch2_lecturio.this)) {
            String query;
            try {
                // Encodes spaces and non-ASCII letters so they survive as a query parameter. For
                // example, "a b" becomes "a+b".
                query = URLEncoder.encode(String.valueOf(search), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this fallback to the raw
                // term is not expected to run.
                query = search;
            }
            new getSearch().execute(
                    "http://lectures.example/videos/lecturio/api.php?search_text=" + query
            );
        }


    }

    /**
     * As a non-static inner class, the task keeps a reference to the activity and writes straight
     * to its fields; the annotation silences the lint warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner and hides the grid until onPostExecute reverses both.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first URL passed to execute is used.
            String url = params[0];
            // Runs on a background thread. The result may be null or empty, and onPostExecute
            // checks for both.
            String id = JsonUtils_lecturio.getJSONString(url);
            return id;
        }

        @Override
        protected void onPostExecute(String getData) {
            super.onPostExecute(getData);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // For a null or empty response, only the no_data snackbar is shown: no adapter is set
            // and txt_no stays hidden.
            if (getData != null && getData.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(getData);
                    // Throws JSONException if the key is missing or is not an array, which jumps
                    // to the catch with the list still empty.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ItemLatest2_lecturio objItem = new ItemLatest2_lecturio();
                        // Each getString throws if its key is absent. Items parsed before the
                        // failing one stay in the list and the rest are skipped. For example, if
                        // the second of 3 entries lacks "video_type", the list holds 1 item.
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
                    // A parse failure is only logged. displayData still runs with whatever items
                    // were added before the failure.
                    e.printStackTrace();
                }
                displayData();
            } else {
                showToast(getString(R.string.no_data));
            }
        }
    }

    /**
     * With an empty list, the "no results" text is shown, but an empty adapter is still attached.
     * Each call builds a new adapter over the same list.
     */
    private void displayData() {
        if (mListItem.size() == 0) {
            txt_no.setVisibility(View.VISIBLE);
        }
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(this, mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Routes the toolbar up arrow through onBackPressed, so both paths open the main video
        // screen.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Despite its name, this shows a red multi-line snackbar with white text over this activity,
     * reloading the bold font from assets on every call.
     */
    public void showToast(String text) {
        SnackbarManager.show(

                Snackbar
                        .with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(text)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shows the fixed literal message below in the same red snackbar style as showToast.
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

    /**
     * Shows the fixed literal message below in a red multi-line snackbar.
     */
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

    }

    /**
     * Shows the fixed literal message below in a red multi-line snackbar.
     */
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
     * Shows the fixed literal message below in the same style, except with a gray background.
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

    /**
     * Shows the fixed literal message below in a red multi-line snackbar.
     */
    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

    }


    /**
     * Shows the fixed literal message below in a red multi-line snackbar.
     */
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
     * Does not call super. It starts MainActivityVideo_lecturio with a plain intent and finishes
     * this screen, so back leads there rather than to whichever screen opened the search.
     */
    @Override
    public void onBackPressed() {

            Intent intent = new Intent(this, MainActivityVideo_lecturio.class);
            startActivity(intent);
            finish();

    }
}
