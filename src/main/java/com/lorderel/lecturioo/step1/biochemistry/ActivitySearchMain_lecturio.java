/*
 * Runs a video search for the query in the launching intent, and lets the user start a new search
 * from a toolbar search view. onCreate reads the "search" extra and, if the network check passes,
 * starts getSearch. The task's onPostExecute parses the ALL_IN_ONE_VIDEO array into mListItem and
 * calls displayData to bind it to a two-column grid. Submitting a query does not refresh this
 * screen. It launches this same activity with the new text as its extra, so each search gets its
 * own list and task. The list and views are fields shared by the activity and its inner task.
 */
package com.lorderel.lecturioo.step1.biochemistry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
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
import com.lorderel.lecturioo.step1.biochemistry.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearchMain_lecturio extends AppCompatActivity {

    public RecyclerView recyclerView;
    /**
     * Created empty in onCreate before the task runs. Only getSearch adds to it, and displayData
     * gives this same list to the adapter.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    private ProgressBar progressBar;
    /**
     * The query from the launching intent. For searches made from the toolbar, it is the text
     * submitted in onQueryTextSubmit.
     */
    String search;
    JsonUtils_lecturio jsonUtilsLecturio;
    public static Typeface sansb;
    TextView txt_no;
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        setContentView(R.layout.activity_search_main);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // These calls rely on setSupportActionBar having already run; otherwise
        // getSupportActionBar has no bar to return.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());
        search = getIntent().getStringExtra("search");

        mListItem = new ArrayList<>();

        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        txt_no = findViewById(R.id.txt_no);

        // With no network the task never starts. No adapter is set and no message is shown.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivitySearchMain_lecturio.this)) {
            // the search text is encoded so that spaces and '&' do not break the query
            new getSearch().execute("http://videos-api.example/videos/biochemistry/api.php?search_text=" + Uri.encode(search));

        }


    }

    /**
     * Runs once, after the task finishes parsing. An empty mListItem shows txt_no, and the empty
     * adapter is still set on the grid.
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
        getMenuInflater().inflate(R.menu.menu_search2, menu);

        final MenuItem searchMenuItem = menu.findItem(R.id.search);
        // menu_search2 must give this item a SearchView action view. Otherwise the cast fails or
        // the result is null, and the listener calls below throw.
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();


        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus collapses the search field and clears its text without submitting
                // it. Submitting a query triggers this too, through clearFocus.
                if (!hasFocus) {
                    searchMenuItem.collapseActionView();
                    searchView.setQuery("", false);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query becomes the "search" extra of a new launch of this activity. The grid
                // on screen now is not reloaded.
                Intent intent = new Intent(ActivitySearchMain_lecturio.this, ActivitySearchMain_lecturio.class);
                intent.putExtra("search", query);
                startActivity(intent);
                // clearFocus fires the focus listener above with hasFocus false, which collapses
                // the item and empties the query text.
                searchView.clearFocus();
                // Returning false leaves the SearchView free to also run its own default submit
                // handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does nothing; a search only starts when the query is submitted.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This activity does not override onBackPressed, so the Up button gets the default
            // back behaviour.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void showToast(String msgs) {
        // Red multi-line snackbar with white text. The bold font is read from assets again on each
        // call.
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED).type(SnackbarType.MULTI_LINE)
                .text(msgs).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);

    }

    private void snack2() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED).type(SnackbarType.MULTI_LINE)
                .text("زمان شما به پایان رسید").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);

    }

    private void snack3() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED).type(SnackbarType.MULTI_LINE)
                .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);

    }

    private void snack4() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED).type(SnackbarType.MULTI_LINE)
                .text("خطا در دریافت اطلاعات").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);

    }

    private void snack5() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.GRAY).type(SnackbarType.MULTI_LINE)
                .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);

    }

    private void snack6() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED).type(SnackbarType.MULTI_LINE)
                .text("خطا در اتصال").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);
    }

    private void snack7() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED).type(SnackbarType.MULTI_LINE)
                .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);
    }


    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress bar shows while the search loads; the grid stays hidden until
            // onPostExecute.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }

        @Override
        protected String doInBackground(String... params) {

            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The spinner is hidden before the result is checked, so it disappears on every
            // outcome.
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // A null or empty body shows the no-data message and skips displayData, so no adapter
            // is set.
            if (result == null || result.length() == 0) {
                showToast(getString(R.string.no_data));
            } else {

                try {
                    JSONObject mainJson = new JSONObject(result);

                    // Each element of ALL_IN_ONE_VIDEO becomes one grid item, in the same order as
                    // the array.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject objJson = jsonArray.getJSONObject(i);

                        ItemLatest2_lecturio objItem = new ItemLatest2_lecturio();

                        // A missing key makes getString throw and stops the loop. For example, if
                        // the fourth of six objects lacks video_type, three items are shown.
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
                // Runs after both a full parse and a partial one. If nothing was parsed, the
                // empty-state text appears.
                displayData();
            }
        }
    }


}
