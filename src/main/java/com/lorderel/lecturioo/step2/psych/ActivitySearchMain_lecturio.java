/*
 * Runs a video search for the Intent's "search" extra and lets the user start a new search from a
 * toolbar SearchView. On a network, onCreate starts getSearch; its worker step fetches the
 * response, and onPostExecute parses the "ALL_IN_ONE_VIDEO" array into mListItem before
 * displayData binds it to a two-column grid. onCreate must set up the views and the list before
 * the task runs, because the task and displayData use them. Submitting a query in the menu
 * launches a new instance of this same activity with that query, which repeats the whole cycle.
 * Back and the home arrow use the inherited back handling.
 */
package com.lorderel.lecturioo.step2.psych;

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
import com.lorderel.lecturioo.step2.psych.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step2.psych.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.psych.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.psych.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearchMain_lecturio extends AppCompatActivity {
    Toolbar toolbar;
    private ProgressBar progressBar;
    /**
     * Bold face loaded in every onCreate. Because it is static, all instances share it and it
     * holds the most recently loaded copy.
     */
    public static Typeface sansb;
    public RecyclerView recyclerView;
    JsonUtils_lecturio jsonUtilsLecturio;

    /**
     * Filled only by getSearch.onPostExecute and then passed to the adapter in displayData. Since
     * it starts empty, no parsed entries means the no-results text is shown.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;

    /**
     * Query read once from the launching Intent. A query submitted from the menu reaches a new
     * instance through this same extra.
     */
    String search;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    /**
     * Message shown when no results were parsed. No code path hides it again.
     */
    TextView txt_no;

    /**
     * Calligraphy wraps the base context here, before onCreate inflates anything, so its font
     * handling covers every view in this screen.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, so the inflated layout picks up sans.ttf as the SANS
        // face.
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        setContentView(R.layout.activity_search_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is present. The up
        // arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        // Switches the window to right-to-left layout where the platform supports it.
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());
        search = getIntent().getStringExtra("search");

        mListItem = new ArrayList<>();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_video);
        // Marks the grid size as fixed, so it does not depend on the adapter's item count.
        recyclerView.setHasFixedSize(true);

        // A span count of 2 places two results on each row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);

        // Adds spacing around each cell, sized by the item_offset dimension.
        ItemOffsetDecoration2_lecturio itemOffsetDecoration = new ItemOffsetDecoration2_lecturio(ActivitySearchMain_lecturio.this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration);

        txt_no = (TextView) findViewById(R.id.txt_no);

        // Without a network, the task is never started: no spinner appears, no adapter is set, and
        // the screen stays as inflated.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivitySearchMain_lecturio.this)) {
            // the search text is URL-encoded so it cannot alter the query
            new getSearch().execute("http://lectures.example/videos/psych/api.php?search_text=" + Uri.encode(search));
        }

    }

    /**
     * Attaches a new adapter over mListItem. It runs once at the end of onPostExecute, including
     * after a parse error, so partial results are still shown. Example: with four entries where
     * the third lacks "video_id", two items appear.
     */
    private void displayData() {
        // The list is empty when the array is empty or when parsing fails at the top level or on
        // the first entry. The text is shown and the empty adapter is still attached.
        if (mListItem.size() == 0) {
            txt_no.setVisibility(View.VISIBLE);
        }

        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(ActivitySearchMain_lecturio.this, mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search2, menu);
        final MenuItem searchMenuItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // When the query field loses focus, the action view collapses and its text is cleared.
        // Passing false to setQuery keeps the clearing from counting as a submit.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    searchMenuItem.collapseActionView();
                    searchView.setQuery("", false);
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each submit starts a new instance of this activity with the query in the
                // "search" extra and does not finish the current one. Example: searching "a" and
                // then "b" leaves three instances, with "b" on top and the earlier ones reachable
                // with back.
                Intent intent = new Intent(ActivitySearchMain_lecturio.this, ActivitySearchMain_lecturio.class);
                intent.putExtra("search", query);
                startActivity(intent);
                // Dropping focus triggers the focus listener above, which collapses the search
                // view and empties it.
                searchView.clearFocus();
                // Returning false leaves the SearchView's own default submit handling in place as
                // well.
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

            // The home arrow is routed to onBackPressed, which this class does not override, so it
            // behaves like the system back button.
            case android.R.id.home:
                onBackPressed();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * A non-static inner task that updates the activity's views and list directly; the annotation
     * silences lint's warning about holding that reference. onCreate starts it at most once.
     */
    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread: the spinner shows and the grid is hidden until the response
            // arrives.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {

            // Worker-thread step. It reads only the first argument and returns the raw response
            // text, which onPostExecute checks for null or empty.
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // An empty or null response shows the no_data snackbar and skips displayData, so no
            // adapter is attached and txt_no stays unchanged.
            if (s == null || s.length() == 0) {

                showToast(getString(R.string.no_data));

                return;
            }

            try {
                // A missing "ALL_IN_ONE_VIDEO" key or malformed text throws JSONException here,
                // which the catch below handles.
                JSONObject jsonObject = new JSONObject(s);
                JSONArray jsonArray = jsonObject.getJSONArray("ALL_IN_ONE_VIDEO");

                for (int i = 0; i < jsonArray.length(); i++) {
                    // The outer object variable is reused for each element, because only the array
                    // is needed once it has been read.
                    jsonObject = jsonArray.getJSONObject(i);
                    ItemLatest2_lecturio objItem = new ItemLatest2_lecturio();

                    // Any absent key makes getString throw and ends the loop. Values are kept as
                    // strings, even counts and ratings.
                    objItem.setLatestId(jsonObject.getString("id"));
                    objItem.setLatestCategoryName(jsonObject.getString("category_name"));
                    objItem.setLatestCategoryId(jsonObject.getString("cat_id"));
                    objItem.setLatestVideoUrl(jsonObject.getString("video_url"));
                    objItem.setLatestVideoPlayId(jsonObject.getString("video_id"));
                    objItem.setLatestVideoName(jsonObject.getString("video_title"));
                    objItem.setLatestDuration(jsonObject.getString("video_duration"));
                    objItem.setLatestDescription(jsonObject.getString("video_description"));
                    objItem.setLatestVideoImgBig(jsonObject.getString("video_thumbnail_b"));
                    objItem.setLatestVideoType(jsonObject.getString("video_type"));
                    objItem.setLatestVideoRate(jsonObject.getString("rate_avg"));
                    objItem.setLatestVideoView(jsonObject.getString("totel_viewer"));

                    // The item is added only after all twelve fields have been read, so a
                    // half-read entry never reaches the list.
                    mListItem.add(objItem);
                }

            } catch (JSONException e) {
                // The error is only logged. Entries added before it stay in the list, and control
                // continues to displayData.
                e.printStackTrace();
            }
            displayData();

        }
    }

    /**
     * Shows msg in a red multi-line snackbar with white bold text, attached to this activity. It
     * loads the bold font from assets again on each call instead of using sansb.
     */
    public void showToast(String msg){

        SnackbarManager.show(
                (Snackbar) Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg) // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")) // change Snackbar's text typeface
                , this);

    }

    private void snack2() {
        SnackbarManager.show(
                (Snackbar) Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("زمان شما به پایان رسید") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")) // change Snackbar's text typeface
                , this);
    }

    private void snack3() {
        SnackbarManager.show(
                (Snackbar) Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")) // change Snackbar's text typeface
                , this);
    }

    private void snack4() {
        SnackbarManager.show(
                (Snackbar) Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")) // change Snackbar's text typeface
                , this);
    }

    private void snack5() {
        SnackbarManager.show(
                (Snackbar) Snackbar.with(getApplicationContext()) // context
                        .color(Color.GRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")) // change Snackbar's text typeface
                , this);
    }

    private void snack6() {
        SnackbarManager.show(
                (Snackbar) Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")) // change Snackbar's text typeface
                , this);
    }

    private void snack7() {
        SnackbarManager.show(
                (Snackbar) Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")) // change Snackbar's text typeface
                , this);
    }
}
