/*
 * Runs a video search and shows the results in a two-column grid, and lets the user start a new
 * search from a SearchView in the toolbar. onCreate takes the term from the "search" extra and,
 * when a network is available, starts getSearch, which downloads JSON, fills mListItem from the
 * "ALL_IN_ONE_VIDEO" array and calls displayData to bind an adapter. Submitting a query in the
 * menu's SearchView launches a fresh copy of this same activity with the new term, so each search
 * gets its own screen on the back stack.
 */
package com.lorderel.lecturioo.step1.genetic;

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
import com.lorderel.lecturioo.step1.genetic.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.genetic.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.genetic.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.genetic.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearchMain_lecturio extends AppCompatActivity {

    Toolbar toolbar;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    private ProgressBar progressBar;
    public RecyclerView recyclerView;
    ArrayList<ItemLatest2_lecturio> mListItem;
    String search;
    /**
     * Static, shared by all instances, and reassigned from the asset each time any instance is
     * created.
     */
    public static Typeface sansb;
    JsonUtils_lecturio jsonUtilsLecturio;
    TextView txt_no;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Applied before inflation so Calligraphy can set fonts on this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so the layout's views are built after the default font is
        // replaced.
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(getAssets(),
                "fonts/sans_bold.ttf");
        setContentView(R.layout.activity_search_main);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // Safe to call because the toolbar was installed as the support action bar on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());


        // May be null if the activity is started without the extra; it is only appended to the
        // request URL.
        search = getIntent().getStringExtra("search");


        mListItem = new ArrayList<>();
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.rv_video);


        recyclerView.setHasFixedSize(true);
        // Two columns per row, so seven results fill four rows with one cell left in the last.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));



        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        txt_no = findViewById(R.id.txt_no);

        // Without a network nothing is requested and no message appears; the list stays empty.
        if (JsonUtils_lecturio.isNetworkAvailable(this)) {
            // Uri.encode escapes reserved characters, so "a&b" is sent as "a%26b" and is not read
            // as a second query parameter.
            new getSearch().execute("http://videos-api.example/videos/genetic/api.php?search_text=" + Uri.encode(search));
        }
    }









    /**
     * Runs only on a non-empty response; an empty list makes txt_no visible, and an adapter is set
     * either way.
     */
    private void displayData() {
        if (mListItem.size()==0){
            txt_no.setVisibility(View.VISIBLE);
        }
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(this,mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu must contain an item with id search whose action view is an androidx
        // SearchView, or the cast below fails.
        getMenuInflater().inflate(R.menu.menu_search2, menu);
        final MenuItem searchMenuItem = menu.findItem(R.id.search);

        final SearchView searchView = (SearchView) searchMenuItem.getActionView();


        // When the SearchView loses focus the item collapses and the text is cleared, so reopening
        // it always starts empty.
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
                // Starts another instance of this same activity carrying the query; this one is
                // not finished, so Back returns to the previous results.
                Intent intent = new Intent(ActivitySearchMain_lecturio.this, ActivitySearchMain_lecturio.class);
                intent.putExtra("search", query);
                startActivity(intent);
                // Collapse the action view
                searchView.clearFocus();
                // Returning false leaves the SearchView's default submit handling in place after
                // the new activity is started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does nothing; a search starts only on submit.
                return false;
            }
        });


        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                // The up arrow behaves like Back; this class has no onBackPressed of its own, so
                // the default back handling applies.
                onBackPressed();
                return true;
        }


        return super.onOptionsItemSelected(item);

    }


    /**
     * Shows msg in a red multi-line snackbar, loading the bold font from assets on each call.
     */
    public void showToast(String msg) {

        SnackbarManager.show(Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(msg)
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(),
                        "fonts/sans_bold.ttf")), this);

    }


    /**
     * The lint check is silenced because this inner task keeps a reference to the activity in
     * order to update its views and list.
     */
    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Swaps the grid for the progress bar; onPostExecute swaps them back regardless of the
            // outcome.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }


        @Override
        protected String doInBackground(String... params) {

            // Executes on a background thread and fetches the body for the one URL passed in.
            return JsonUtils_lecturio.getJSONString(params[0]);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);


            // Only a non-null, non-empty body is parsed; otherwise the no_data message is shown
            // and displayData is not called.
            if (result != null && result.length() != 0) {

                try {


                    JSONObject mainJson = new JSONObject(result);
                    // A missing "ALL_IN_ONE_VIDEO" key throws and leaves mListItem empty, so
                    // displayData then shows txt_no.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson = null;
                    ItemLatest2_lecturio objItem;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        objItem = new ItemLatest2_lecturio();
                        // getString throws on any missing key, so the first incomplete entry stops
                        // the loop and later entries are not added.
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

                        // Appending on the main thread means the adapter, created afterwards in
                        // displayData, sees the finished list.
                        mListItem.add(objItem);
                    }


                } catch (JSONException e) {
                    // After a parse error the entries already added stay in the list and
                    // displayData below still shows them.
                    e.printStackTrace();
                }


                displayData();

            }

            else {

                showToast (getString(R.string.no_data));


            }

        }
    }

    /**
     * Each of these helpers shows one fixed message in a red multi-line snackbar with the bold
     * font.
     */
    private void snack2 () {
        SnackbarManager.show(Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("زمان شما به پایان رسید")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(),
                        "fonts/sans_bold.ttf")), this);

    }


    private void snack3 () {
        SnackbarManager.show(Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(),
                        "fonts/sans_bold.ttf")), this);

    }



    private void snack4 () {
        SnackbarManager.show(Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در دریافت اطلاعات")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(),
                        "fonts/sans_bold.ttf")), this);

    }

    /**
     * Uses a gray background, unlike the other fixed-message snackbars.
     */
    private void snack5 () {
        SnackbarManager.show(Snackbar.with(getApplicationContext()) // context
                .color(Color.GRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(),
                        "fonts/sans_bold.ttf")), this);

    }





    private void snack6 () {
        SnackbarManager.show(Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در اتصال")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(),
                        "fonts/sans_bold.ttf")), this);

    }


    private void snack7 () {
        SnackbarManager.show(Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(),
                        "fonts/sans_bold.ttf")), this);

    }




}
