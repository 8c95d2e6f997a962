/*
 * Runs a one-shot video search and shows the results. onCreate reads the "search" extra and builds
 * a two-column grid, then starts getSearch with the URL-encoded term if the network check passes.
 * getSearch fetches the response on a worker thread. Back on the main thread it turns each entry
 * of the ALL_IN_ONE_VIDEO array into an ItemLatest2_lecturio in mListItem, and displayData binds
 * that list to a new adapter. Messages appear as red snackbars, and leaving by Up or Back always
 * opens MainActivityVideo_lecturio.
 */
package com.lorderel.lecturioo.step1.pharma;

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
import com.lorderel.lecturioo.step1.pharma.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.pharma.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.pharma.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.pharma.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearch2_lecturio extends AppCompatActivity {

    JsonUtils_lecturio jsonUtilsLecturio;
    String search;
    Toolbar toolbar;

    /**
     * Filled only in onPostExecute, which runs on the main thread, and never cleared, so it holds
     * the results of the single request started in onCreate.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;

    public RecyclerView recyclerView;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    private ProgressBar progressBar;
    TextView txt_no;
    /**
     * Reassigned from the bold font asset on every onCreate; being static, it is one value shared
     * with any code reading ActivitySearch2_lecturio.sansb.
     */
    public static Typeface sansb;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context before the activity uses it, so its font handling is
        // in place when setContentView inflates the layout later.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        setContentView(R.layout.activity_search2);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // Both calls rely on setSupportActionBar having run on the line above; before that
        // getSupportActionBar would have no toolbar to return.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtilsLecturio = new JsonUtils_lecturio(this);

        jsonUtilsLecturio.forceRTLIfSupported(getWindow());
        // The term comes only from the launching intent's "search" extra; nothing here checks it
        // for null or empty before it is put into the request.
        search = getIntent().getStringExtra("search");

        mListItem = new ArrayList<>();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two cards per row; the spacing between them comes from the decoration below, sized by
        // R.dimen.item_offset.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));


        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        txt_no = (TextView) findViewById(R.id.txt_no);


        // When the check fails no task starts, so nothing is fetched, no snackbar appears and the
        // grid stays empty.
        if (JsonUtils_lecturio.isNetworkAvailable(this)) {
            // Uri.encode escapes the term for the query string, so a search for "heart rate" is
            // sent as search_text=heart%20rate.
            new getSearch().execute("http://videos.example/videos/pharma/api.php?search_text=" + Uri.encode(search));
        }


    }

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
            // Passes on whatever getJSONString yields for the one URL given to execute; a null or
            // empty value is handled in onPostExecute.
            String data = JsonUtils_lecturio.getJSONString(params[0]);
            return data;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // A null or empty body shows the no_data message and skips displayData, so no adapter
            // is attached and txt_no stays hidden.
            if (result == null || result.length() == 0) {

                showToast(getString(R.string.no_data));

            } else {

                try {

                    JSONObject mainJson = new JSONObject(result);
                    // getJSONArray throws if the key is absent, which lands in the catch with
                    // mListItem still empty, and displayData then shows txt_no.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    // Every listed key must be present: getString throws on the first missing one
                    // and ends the loop. With three entries where the second lacks rate_avg, only
                    // the first is added and the grid shows one card.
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
                    // The exception is only logged; control falls through to displayData with
                    // whatever entries were added before the failure.
                    e.printStackTrace();

                }

                displayData();

            }

        }

    }

    /**
     * Builds a fresh adapter over mListItem on each call; txt_no is only ever made visible here,
     * never hidden again.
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
        // Only the Up/Home item is handled here, routed through onBackPressed so both ways out
        // behave the same; any other item goes to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Despite its name, shows a red multi-line snackbar, loading the bold typeface from assets
     * again on each call.
     */
    public void showToast(String msg) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                        .textColor(Color.WHITE)

                , this);
    }

    /**
     * snack2 through snack7 repeat showToast's styling, each with its own fixed Persian text;
     * snack5 alone uses a gray background.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("زمان شما به پایان رسید").textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                        .textColor(Color.WHITE)

                , this);
    }

    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.").textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                        .textColor(Color.WHITE)

                , this);
    }

    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات").textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                        .textColor(Color.WHITE)

                , this);
    }

    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.GRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.").textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                        .textColor(Color.WHITE)

                , this);
    }

    private void snack6(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال").textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                        .textColor(Color.WHITE)

                , this);
    }

    private void snack7(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.").textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                        .textColor(Color.WHITE)

                , this);
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivityVideo_lecturio and finishes this screen, rather than
        // returning to the screen that launched the search.
        startActivity(new Intent(ActivitySearch2_lecturio.this, MainActivityVideo_lecturio.class));
        finish();
    }
}
