/*
 * Runs a video search, shows the hits in a two-column grid, and offers a toolbar SearchView for
 * starting another search. onCreate reads the "search" extra and URL-encodes it, and it starts
 * getSearch only when a network is available. That task downloads JSON off the UI thread, parses
 * the ALL_IN_ONE_VIDEO array into mListItem, and calls displayData to attach a new
 * AllVideoAdapter_lecturio. Submitting a query in the toolbar launches another instance of this
 * same activity with the new text as its "search" extra, so each search gets its own screen. Back
 * navigation keeps the platform default.
 */
package com.lorderel.lecturioo.step2.obs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class ActivitySearchMain_lecturio extends AppCompatActivity {

    public RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * The only list shared between getSearch and displayData. It is created empty in onCreate
     * before the task starts, so onPostExecute can append to it without a null check.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    /**
     * Static, so it holds the typeface loaded by the most recently created instance, including one
     * opened by a toolbar search.
     */
    public static Typeface sansb;
    Toolbar toolbar;
    JsonUtils_lecturio jsonUtilsLecturio;
    TextView txt_no;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The Calligraphy wrapper must be in place before setContentView inflates the layout,
        // which is why it is applied in attachBaseContext rather than in onCreate.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    String search;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        setContentView(R.layout.activity_search_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // Safe to dereference only because setSupportActionBar ran on the line above. The up arrow
        // it shows is routed through onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());
        Intent iin = getIntent();
        // Set by onQueryTextSubmit when this screen launches itself. It is null if the starting
        // intent omitted the extra, and encoding then sends the text "null".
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

        // With no network nothing is requested, the grid gets no adapter, and txt_no keeps its
        // layout visibility.
        if (jsonUtilsLecturio.isNetworkAvailable(ActivitySearchMain_lecturio.this)) {
            // encode the query so special characters can't alter the request
            String query;
            try {
                // URLEncoder turns spaces into '+' and reserved characters into %XX. For example,
                // "x & y" becomes "x+%26+y". The UnsupportedEncodingException branch cannot
                // trigger for UTF-8, which every Java runtime supports.
                query = URLEncoder.encode(String.valueOf(search), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                query = search;
            }
            new getSearch().execute("http://video-api.example/videos/obs/api.php?search_text=" + query);
        }
    }

    /**
     * Inner task so its callbacks can touch the activity's views. Only onPreExecute and
     * onPostExecute run on the UI thread, which is why view changes stay out of doInBackground.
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
            // Runs on a worker thread and passes the downloaded text to onPostExecute; params
            // holds the single URL built in onCreate.
            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The progress bar is hidden and the grid shown before the result is checked, so an
            // empty body leaves a visible grid with no adapter and only the snackbar as feedback.
            if (result == null || result.length() == 0) {
                showToast(getString(R.string.no_data));

            } else {

                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson = null;
                    // A missing key in any entry makes getString throw, which leaves the loop.
                    // Entries already added remain, so a response of five entries that fails on
                    // the fourth displays three.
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
                // Called after both a full parse and a parse error, so partial results are still
                // shown. A response without ALL_IN_ONE_VIDEO displays the empty-list message.
                displayData();
            }
        }
    }

    /**
     * Builds a new adapter over mListItem each time it is called. txt_no is shown for an empty
     * list but never hidden for a non-empty one.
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


        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_search2, menu);
        final MenuItem searchMenuItem = menu.findItem(R.id.search);
        // Works only while the search item in menu_search2 is backed by an androidx SearchView
        // action view.
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus collapses the field and clears its text without submitting, so the
                // next expansion starts empty.
                if (!hasFocus){
                    searchMenuItem.collapseActionView();
                    searchView.setQuery("",false);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Starts a new copy of this activity instead of reloading results in place. This
                // instance is not finished, so back returns to the previous results.
                Intent intent = new Intent(ActivitySearchMain_lecturio.this,ActivitySearchMain_lecturio.class);
                intent.putExtra("search",query);
                startActivity(intent);

                // Clearing focus triggers the focus listener above, which collapses the search
                // field and empties it after a submit.
                searchView.clearFocus();

                // Returning false tells SearchView the listener did not fully handle the submit,
                // so its default submit action also runs.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This class does not override onBackPressed, so the up arrow behaves like the device back
        // key and returns to the previous screen in the task.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Despite its name, shows a red multi-line snackbar with white bold text. The bold typeface is
     * read from assets again on each call.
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
     * snack2 through snack7 reuse showToast's look but each shows a fixed built-in message.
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
     * Differs from the other snack methods only in its gray background and its message.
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

}
