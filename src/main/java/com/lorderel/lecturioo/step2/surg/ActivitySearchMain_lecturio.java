/*
 * Search screen that shows results for the query in the launching Intent's "search" extra and also
 * offers a toolbar SearchView for a new query. onCreate URL-encodes the query and, if the network
 * check passes, runs getSearch. Its background step fetches the response, and its main-thread step
 * parses the ALL_IN_ONE_VIDEO array into mListItem before displayData binds the list to a
 * two-column grid. Submitting a new query starts another instance of this same activity with that
 * query and does not finish the current one.
 */
package com.lorderel.lecturioo.step2.surg;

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

public class ActivitySearchMain_lecturio extends AppCompatActivity {

    Toolbar toolbar;
    TextView txt_no;
    JsonUtils_lecturio jsonUtils_lecturio;
    public RecyclerView recyclerView;
    AllVideoAdapter_lecturio allVideoAdapter;
    ArrayList<ItemLatest2_lecturio> mListItem;
    private ProgressBar progressBar;

    /**
     * Query text from the Intent; null when the extra is absent, for example when the screen is
     * opened without a search.
     */
    String search;
    /**
     * Static, so every instance of this class shares it; each onCreate reloads it from
     * fonts/sans_bold.ttf.
     */
    public static Typeface sansb;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so Calligraphy's wrapped context is in place when the layout is
        // inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");

        // The layout must be set before the findViewById calls that follow.
        setContentView(R.layout.activity_search_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because the toolbar was installed just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtils_lecturio = new JsonUtils_lecturio(this);
        jsonUtils_lecturio.forceRTLIfSupported(getWindow());

        search = getIntent().getStringExtra("search");

        // Holds the parsed results for this screen only. A new search opens a new activity with
        // its own list instead of clearing this one.
        mListItem = new ArrayList<>();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two columns per row: 7 results give 4 rows, and the last row has a single card.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        txt_no = (TextView) findViewById(R.id.txt_no);


        // Without network, nothing is requested and nothing is reported; the views keep their
        // layout states.
        if (jsonUtils_lecturio.isNetworkAvailable(ActivitySearchMain_lecturio.this)) {
            // the search text goes into a query parameter, so it is URL-encoded
            String query = String.valueOf(search);
            try {
                // URL-encoding turns spaces into "+" and non-ASCII letters into %XX sequences, so
                // "bone graft" is sent as "bone+graft".
                query = URLEncoder.encode(query, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Not expected to run, since every Java platform supports UTF-8; if it did, the
                // unencoded text would be used.
                e.printStackTrace();
            }
            // Each request needs a new getSearch, since an AsyncTask runs only once.
            new ActivitySearchMain_lecturio.getSearch().execute("http://api.example/videos/surg/api.php?search_text="+query);

        }
    }

    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Main thread, before the fetch: shows the spinner and hides the grid.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Worker thread. Whatever getJSONString returns is passed unchanged to onPostExecute.
            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // The grid is shown again whether or not parsing later succeeds.
            recyclerView.setVisibility(View.VISIBLE);

            // A null or empty body shows the no-data snackbar and skips displayData, so no adapter
            // is attached and txt_no keeps its layout state.
            if (result == null || result.length() == 0) {
                showToast(getString(R.string.no_data));

            } else {

                try {
                    JSONObject mainJson = null;
                    mainJson = new JSONObject(result);
                    // A missing or non-array ALL_IN_ONE_VIDEO throws, so no items are added, and
                    // displayData below then shows txt_no.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");

                    JSONObject objJson = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ItemLatest2_lecturio objItem = new ItemLatest2_lecturio();
                        // Any absent key makes getString throw and ends the loop at that element;
                        // earlier elements are already in the list.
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

                        // Appended in response order, which is the order the grid shows.
                        mListItem.add(objItem);

                    }

                } catch (JSONException e) {
                    // After a parse failure, the items read so far are kept and still displayed.
                    e.printStackTrace();
                }
                // Reached after both a full and a partial parse, so the empty-list case is always
                // checked once a body arrived.
                displayData();
            }
        }
    }

    private void displayData() {

        if (mListItem.size()==0){
            // This class never hides txt_no once it is shown.
            txt_no.setVisibility(View.VISIBLE);
        }
        // A new adapter is created over mListItem on each call.
        allVideoAdapter = new AllVideoAdapter_lecturio(ActivitySearchMain_lecturio.this, mListItem);
        recyclerView.setAdapter(allVideoAdapter);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu must contain an item with id search whose action view is an androidx
        // SearchView, or the cast below fails.
        getMenuInflater().inflate(R.menu.menu_search2, menu);

        final MenuItem searchMenuItem = menu.findItem(R.id.search);

        final SearchView searchView = (SearchView) searchMenuItem.getActionView();



        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus collapses the search field and empties it, so the next time it
                // opens it starts blank.
                if (!hasFocus) {
                    searchMenuItem.collapseActionView();
                    // Passing false sets the text without submitting it, so clearing the field
                    // does not start a search.
                    searchView.setQuery("", false);
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Opens a new instance of this activity carrying the typed text in the "search"
                // extra, which that instance's onCreate then reads.
                Intent intent = new Intent(ActivitySearchMain_lecturio.this, ActivitySearchMain_lecturio.class);
                intent.putExtra("search", query);
                startActivity(intent);
                // Clearing focus fires the focus listener above, which collapses the field and
                // empties it after the new screen is started.
                searchView.clearFocus();

                // Returning false leaves the SearchView's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does nothing; only a submit starts a search.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // This class does not override onBackPressed, so the up arrow uses the default
                // back behaviour and returns to whatever screen is beneath, which may be an
                // earlier search instance.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void showToast(String msg) {

        // Shown over this activity with white text on red. The bold font is loaded from assets on
        // each call rather than taken from sansb.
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

}
