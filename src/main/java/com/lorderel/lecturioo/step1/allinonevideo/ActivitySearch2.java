/*
 * Shows video search results for the text passed in the launching Intent's "search" extra. When
 * the network is available, onCreate starts a background task that downloads a JSON listing for
 * that text. The task turns each element of the ALL_IN_ONE_VIDEO array into an item in mListItem,
 * then displayData hands the list to a two-column grid and shows the no-results text when it is
 * empty. Errors appear as snackbars, and leaving the screen by back or the toolbar home button
 * goes to MainActivity.
 */
package com.lorderel.lecturioo.step1.allinonevideo;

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

import com.valradex.androidebook.FontsOverride;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.lorderel.lecturioo.step1.biochemistry.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.JsonUtils_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.adapter_lecturio.AllVideoAdapter_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearch2 extends AppCompatActivity {

    /**
     * Read once in onCreate from the "search" extra and used only to build the request.
     */
    String search;
    private ProgressBar progressBar;
    public RecyclerView recyclerView;
    AllVideoAdapter_lecturio allVideoAdapter;
    /**
     * Created empty in onCreate and filled only by getSearch.onPostExecute, so displayData always
     * gets a list even when parsing fails.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    TextView txt_no;
    /**
     * Static, so every onCreate reassigns it and all instances share it; it is loaded from the
     * same bold asset that the snackbars use.
     */
    public static Typeface sansb;

    JsonUtils_lecturio jsonUtils;

    Toolbar toolbar;

    /**
     * Wrapping the base context lets the Calligraphy library apply fonts as views are inflated, so
     * it has to happen here, before onCreate inflates the layout.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb  = Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf");
        setContentView(R.layout.activity_search2);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // The action bar exists because setSupportActionBar ran just above; enabling the up button
        // makes the home item reach onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        jsonUtils = new JsonUtils_lecturio(this);
        jsonUtils.forceRTLIfSupported(getWindow());

        // This is null if the launching Intent carries no "search" extra.
        search = getIntent().getStringExtra("search");
        mListItem = new ArrayList<>();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two columns per row, with spacing from the item_offset dimension added by the decoration
        // below.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        txt_no = (TextView) findViewById(R.id.txt_no);

        // With no network connection, no request is sent: the progress bar is never toggled,
        // displayData never runs and no adapter is set.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivitySearch2.this)) {
            // the search text is encoded so it stays a single query value
            new ActivitySearch2.getSearch().execute("http://api.example/videos/api.php?search_text=" + Uri.encode(search));
        }
    }


    /**
     * An inner, non-static task, so its callbacks can reach the activity's views and mListItem
     * directly. onPreExecute and onPostExecute run on the main thread and doInBackground runs off
     * it.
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
            // Only the first URL is used, and the raw response text, which may be null or empty,
            // goes on to onPostExecute.
            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // On an empty or missing response the method returns before displayData, so no adapter
            // is set and txt_no stays hidden; only the snackbar reports it.
            if (result == null || result.length() == 0) {
                showToast(getString(R.string.no_data));
                return;
            }

            // getJSONArray and each getString throw JSONException when a key is missing, which
            // ends the loop, but items added before that stay in mListItem. For example, if the
            // third object lacks rate_avg, the grid shows two items.
            try {
                JSONObject mainJson = new JSONObject(result);
                JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                JSONObject objJson;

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
            // Reached after a full parse and also after a caught exception, so a partial list is
            // still displayed.
            displayData();
        }
    }


    /**
     * An empty list makes txt_no visible but still sets an adapter, which leaves an empty grid
     * under the message. Each call builds a new adapter from the list and the details activity
     * class.
     */
    private void displayData() {
        if (mListItem.size() == 0) {
            txt_no.setVisibility(View.VISIBLE);
        }
        allVideoAdapter = new AllVideoAdapter_lecturio(ActivitySearch2.this, mListItem, ActivityVideoDetails.class);
        recyclerView.setAdapter(allVideoAdapter);
    }

    /**
     * The toolbar up arrow goes through onBackPressed, so it behaves the same as the system back
     * key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Shows a red multi-line snackbar rather than a Toast, built with the application context and
     * shown on this activity. The bold font is loaded from assets again on every call.
     */
    public void showToast(String msg) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                ActivitySearch2.this);
    }

    /**
     * Uses the same red multi-line style as showToast but with a fixed message; snack3, snack4,
     * snack6 and snack7 follow the same pattern with their own texts.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("زمان شما به پایان رسید")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                ActivitySearch2.this);
    }

    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                ActivitySearch2.this);
    }

    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                ActivitySearch2.this);
    }

    /**
     * Differs from the other fixed-message snackbars only in its gray background and its text.
     */
    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.GRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                ActivitySearch2.this);
    }

    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                ActivitySearch2.this);
    }

    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                ActivitySearch2.this);
    }

    /**
     * Back, including the toolbar home button, always opens MainActivity and finishes this
     * screen instead of returning to the previous one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, com.valradex.androidebook.MainActivity.class));
        finish();
    }

}
