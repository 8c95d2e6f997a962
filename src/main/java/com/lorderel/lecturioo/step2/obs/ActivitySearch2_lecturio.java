/*
 * Shows video search results in a two-column grid. onCreate reads the "search" extra and
 * URL-encodes it, and it starts the getSearch task only when a network is available. getSearch
 * hides the grid behind the progress bar, downloads the JSON off the UI thread, then parses each
 * entry of the ALL_IN_ONE_VIDEO array into mListItem. displayData then wraps mListItem in a new
 * AllVideoAdapter_lecturio. The toolbar up arrow and the device back key both open
 * MainActivityVideo_lecturio and close this screen.
 */
package com.lorderel.lecturioo.step2.obs;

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
import com.lorderel.lecturioo.step2.obs.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step2.obs.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.obs.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.obs.util_lecturio.JsonUtils_lecturio;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearch2_lecturio extends AppCompatActivity {

    public RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Filled only by getSearch.onPostExecute and read by displayData. It is recreated empty in
     * each onCreate, so results never carry over between launches.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    /**
     * Bold typeface reloaded on every onCreate. Because it is static, it holds whatever the most
     * recently created instance loaded.
     */
    public static Typeface sansb;
    Toolbar toolbar;
    JsonUtils_lecturio jsonUtilsLecturio;
    TextView txt_no;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy has to wrap the base context here, before any layout is inflated, so the
        // views created by setContentView pick up its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    String search;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        setContentView(R.layout.activity_search2);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar ran just above.
        // The up arrow it enables reaches onBackPressed through onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());
        Intent iin = getIntent();
        // Null when the launching intent carries no "search" extra. The encoding step below turns
        // that case into the literal text "null".
        search = iin.getStringExtra("search");
        mListItem = new ArrayList<>();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        txt_no = (TextView) findViewById(R.id.txt_no);

        // Without a network the task never runs, so no adapter is attached and the grid stays
        // empty.
        if (jsonUtilsLecturio.isNetworkAvailable(ActivitySearch2_lecturio.this)) {
            // encode the query so special characters can't alter the request
            String query;
            try {
                // Example: a search of "a b&c" is sent as "a+b%26c". String.valueOf maps a null
                // search to "null" before encoding. Java always supports UTF-8, so the catch
                // branch is not expected to run.
                query = URLEncoder.encode(String.valueOf(search), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                query = search;
            }
            new getSearch().execute("http://video-api.example/videos/obs/api.php?search_text=" + query);
        }
    }

    /**
     * Non-static inner task so its callbacks can reach this activity's views and mListItem
     * directly. onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a
     * worker thread.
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
            // Only the first URL given to execute is used. The returned text goes unchanged to
            // onPostExecute, which treats null or empty as no data.
            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A null or empty body shows the no-data snackbar and skips displayData. In that case
            // txt_no is not switched on and no adapter is attached.
            if (result == null || result.length() == 0) {
                showToast(getString(R.string.no_data));

            } else {

                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson = null;
                    // getString throws JSONException when an entry lacks any of these keys. The
                    // catch below then ends the whole loop, so entries before the bad one stay in
                    // mListItem and later ones are lost. Example: with three entries where the
                    // second has no "rate_avg", only the first is shown.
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
                    e.printStackTrace();
                }
                // Runs even after a parse error and shows whatever was parsed so far. A body
                // without the ALL_IN_ONE_VIDEO array leaves the list empty, so txt_no appears.
                displayData();
            }
        }
    }

    /**
     * txt_no is only ever made visible here, never hidden again; that is consistent only because
     * this runs once per activity instance.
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
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a red multi-line snackbar with white bold text, not a Toast. The typeface is read from
     * assets again on every call rather than reusing sansb.
     */
    public void showToast(String msg) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

    /**
     * snack2 through snack7 copy showToast's styling but each shows its own fixed message instead
     * of a caller-supplied one.
     */
    private void snack2(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("زمان شما به پایان رسید")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }

    private void snack3(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }

    private void snack4(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }

    /**
     * The only variant with a gray background instead of red.
     */
    private void snack5(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.GRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }

    private void snack6(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }

    private void snack7(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }



    @Override
    public void onBackPressed() {
        // Opens a fresh MainActivityVideo_lecturio instead of returning to the screen that started
        // the search. finish then drops this screen from the back stack.
        startActivity(new Intent(this, MainActivityVideo_lecturio.class));
        finish();
    }
}
