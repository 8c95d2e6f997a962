/*
 * Shows video search results for the term in the "search" intent extra as a two-column grid, and
 * offers a search box in the toolbar for new queries. onCreate sets up fonts, the toolbar,
 * right-to-left layout and the RecyclerView. If the network is available, it URL-encodes the term
 * and runs the getSearch task. That task downloads the JSON in the background, parses the
 * ALL_IN_ONE_VIDEO array into mListItem, and calls displayData to bind an adapter. Submitting a
 * new query starts another instance of this activity with that query, so the searches stack and
 * back returns to the previous results.
 */
package com.lorderel.lecturioooo;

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

public class ActivitySearchMain_lecturio extends AppCompatActivity {

    /**
     * Created in onCreate and used here only to force right-to-left layout on the window.
     */
    JsonUtils_lecturio jsonUtilsLecturio;
    public RecyclerView recyclerView;
    TextView txt_no;
    /**
     * Created empty in onCreate and filled only by getSearch.onPostExecute, so each instance holds
     * the results of exactly one query.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    String search;
    private ProgressBar progressBar;
    Toolbar toolbar;

    /**
     * Static, so it is shared by all instances and reloaded, replacing the old value, each time
     * onCreate runs.
     */
    public static Typeface sansb;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets that library apply its fonts to views
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so it runs before the layout's views are inflated.
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");

        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        setContentView(R.layout.activity_search_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);

        // getSupportActionBar only returns the toolbar because setSupportActionBar ran just above;
        // swapping the order would throw a NullPointerException.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());

        // This is null when no extra was passed, for example if the activity is launched without
        // one. String.valueOf then sends the text "null" as the query.
        search = getIntent().getStringExtra("search");

        mListItem = new ArrayList<>();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_video);

        recyclerView.setHasFixedSize(true);
        // Two columns: for example, 7 results fill 4 rows, the last holding one item.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        txt_no = (TextView) findViewById(R.id.txt_no);

        // With no network, nothing is fetched, the list stays empty and the user gets no message.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivitySearchMain_lecturio.this)) {
            String query;
            try {
                // Encodes the term for use in a query string. For example, "a b" becomes "a+b" and
                // Persian letters become percent-escaped UTF-8 bytes.
                query = URLEncoder.encode(String.valueOf(search), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is required on every Java platform, so this fallback to the
                // unencoded term is not expected to be reached.
                query = search;
            }
            new getSearch().execute(
                    "http://lectures.example/videos/lecturio/api.php?search_text=" + query
            );
        }


    }

    /**
     * The non-static inner task keeps a reference to the activity and updates its views directly;
     * the annotation suppresses the lint warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner and hides the grid while the request runs; onPostExecute restores
            // both.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first argument given to execute is read.
            String url = params[0];
            // Runs off the UI thread. A null or empty result is handled in onPostExecute.
            String id = JsonUtils_lecturio.getJSONString(url);
            return id;
        }

        @Override
        protected void onPostExecute(String getData) {
            super.onPostExecute(getData);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // A null or empty body shows the no_data snackbar and leaves the grid without an
            // adapter and txt_no hidden.
            if (getData != null && getData.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(getData);
                    // A missing or non-array ALL_IN_ONE_VIDEO value throws here, so no items are
                    // added.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ItemLatest2_lecturio objItem = new ItemLatest2_lecturio();
                        // Every key below is required. A missing key throws and stops the loop,
                        // keeping only the items already added: with 4 entries where the third
                        // lacks "rate_avg", the grid shows 2.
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
                    // Parse errors are only logged; displayData runs afterwards with the partial
                    // list.
                    e.printStackTrace();
                }
                displayData();
            } else {
                showToast(getString(R.string.no_data));
            }
        }
    }

    /**
     * An empty list makes the "no results" text visible, yet an empty adapter is still attached. A
     * fresh adapter is built over mListItem on every call.
     */
    private void displayData() {
        if (mListItem.size() == 0) {
            txt_no.setVisibility(View.VISIBLE);
        }
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(this, mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The R.id.search item in this menu must carry an androidx SearchView as its action view,
        // or the cast or the listener calls below fail.
        getMenuInflater().inflate(R.menu.menu_search2, menu);

        // Get the SearchView from the menu
        final MenuItem searchMenuItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();

        // When the search field loses focus, the item collapses and the text is cleared, so the
        // box reopens empty.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    searchMenuItem.collapseActionView();
                    searchView.setQuery("", false);
                }

            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Opens a new instance of this same activity for the submitted query instead of
                // reloading this one, so each search adds a screen to the back stack.
                Intent intent = new Intent(ActivitySearchMain_lecturio.this, ActivitySearchMain_lecturio.class);
                intent.putExtra("search", query);
                startActivity(intent);
                // Dropping focus fires the focus listener above, which collapses the search item
                // and clears its text.
                searchView.clearFocus();
                // Returning false leaves SearchView free to also run its own default submit
                // handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false means typing triggers nothing; a search starts only on submit.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // No onBackPressed override exists here, so the up arrow performs the default back action,
        // finishing this screen and returning to the previous search or the screen that opened it.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Despite its name, this shows a red multi-line snackbar with white text, and loads the bold
     * font from assets again on each call.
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
     * Shows the fixed literal message below in the red snackbar style shared with showToast.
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
     * Shows the fixed literal message below in the same style but with a gray background.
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


}
