/*
 * Shows a two-column grid of video search results for the query in the launching Intent's "search"
 * extra, and puts a SearchView in the toolbar for new searches. onCreate sets up fonts, the
 * toolbar, the text direction and the grid, then starts getSearch with the encoded query when a
 * network is available. The task shows a progress bar during the download, parses the JSON array
 * into mListItem on the main thread, and calls displayData to bind it. Submitting a new query does
 * not refresh this screen: it opens another instance of this same activity carrying the new text.
 */
package com.lorderel.lecturioo.step1.biology;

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
import com.lorderel.lecturioo.step1.biology.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.biology.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.biology.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.biology.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearchMain_lecturio extends AppCompatActivity {

    /**
     * Bold face reloaded in each onCreate; as a static field it keeps the face from the most
     * recently created instance.
     */
    public static Typeface sansb;
    public RecyclerView recyclerView;
    /**
     * Query text from the Intent extra; getStringExtra returns null when the extra is missing.
     */
    String search;
    TextView txt_no;
    Toolbar toolbar;
    /**
     * Begins empty in each new instance, so results never mix between searches; only
     * getSearch.onPostExecute adds to it.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    private ProgressBar progressBar;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    JsonUtils_lecturio jsonUtilsLecturio;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context must be wrapped before onCreate inflates the layout, so the Calligraphy
        // wrapper can apply its fonts to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf");
        setContentView(R.layout.activity_search_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // These calls need the toolbar already installed by setSupportActionBar, or
        // getSupportActionBar would return null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());

        //Set Search Text
        search = getIntent().getStringExtra("search");


        //Init
        mListItem = new ArrayList<>();
        progressBar=  findViewById(R.id.progressBar);
        recyclerView =  findViewById(R.id.rv_video);
        // The item count never changes after binding, because each result set is bound through a
        // new adapter.
        recyclerView.setHasFixedSize(true);
        // Two columns: 7 results fill rows of 2, 2, 2 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(ActivitySearchMain_lecturio.this, 2));
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        txt_no =  findViewById(R.id.txt_no);

        // Offline, nothing is requested and no message is shown, so the screen keeps its layout
        // state.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivitySearchMain_lecturio.this)) {
            // Uri.encode escapes spaces and other reserved characters in the query, for example
            // "cell wall" becomes "cell%20wall".
            new getSearch().execute("http://api.example/videos/biology/api.php?search_text=" + Uri.encode(search));
        }

    }


    /**
     * Binds mListItem, even when empty, to a new adapter; txt_no is made visible when there are no
     * items and is never hidden afterwards.
     */
    private void displayData() {


        if (mListItem.size() == 0) {
            txt_no.setVisibility(View.VISIBLE);
        }

        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(ActivitySearchMain_lecturio.this, mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);

    }


    /**
     * Inflates the search menu and wires its SearchView; both listeners capture searchMenuItem and
     * searchView, which is why they are final.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search2, menu);
        final MenuItem searchMenuItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // When the field loses focus, the action view collapses and its text is cleared without a
        // submit, so the next expand starts empty.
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

                // Each submit pushes a new instance of this activity over the current one, so
                // after three searches Back returns through them in reverse order.
                Intent intent = new Intent(ActivitySearchMain_lecturio.this, ActivitySearchMain_lecturio.class);
                intent.putExtra("search", query);
                startActivity(intent);

                // Clearing focus also fires the focus listener above, which collapses the view and
                // empties the query.
                searchView.clearFocus();
                // Returning false leaves any further submit handling to the SearchView's default
                // behaviour.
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


    /**
     * The Up arrow calls onBackPressed, which is not overridden here, so it finishes this instance
     * and shows whatever lies below it, such as an earlier search.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Red multi-line snackbar with white text; the bold face is loaded from assets again on every
     * call.
     */
    public void showToast(String msg) {
        final Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(msg)
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);
    }

    /**
     * Fixed-text copy of showToast's style; snack3 to snack7 follow the same pattern.
     */
    private void snack2() {
        final Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("زمان شما به پایان رسید")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);
    }

    private void snack3() {
        final Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);
    }

    private void snack4() {
        final Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در دریافت اطلاعات")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);
    }

    /**
     * Same pattern, but with a gray background instead of red.
     */
    private void snack5() {
        final Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.GRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);
    }

    private void snack6() {
        final Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در اتصال")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);
    }


    private void snack7() {
        final Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);
    }


    /**
     * An inner class, so it can update the activity's progress bar and grid; the lint warning
     * about holding the activity is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The grid stays hidden during the download, and onPostExecute shows it again on every
            // outcome.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }

        @Override
        protected String doInBackground(String... params) {
            // Worker-thread fetch of the URL in params[0]; its result, which may be null or empty,
            // is handed to onPostExecute.
            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // On a null or empty response the no-data snackbar is shown and displayData is
            // skipped, so the grid gets no adapter and txt_no stays as laid out.
            if (result != null && result.length() != 0) {

                try {
                    JSONObject object = new JSONObject(result);

                    // Search result videos
                    JSONArray jsonArray = object.getJSONArray("ALL_IN_ONE_VIDEO");
                    // A missing key in any entry makes getString throw and ends the loop there;
                    // items already added are kept.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ItemLatest2_lecturio objItem = new ItemLatest2_lecturio();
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

                        // Appending in array order keeps the server's ordering in the grid.
                        mListItem.add(objItem);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Called after a parse failure as well, so whatever was parsed before the error is
                // shown, or txt_no when nothing was.
                displayData();

            } else {
                showToast(getString(R.string.no_data));

            }


        }
    }




}
