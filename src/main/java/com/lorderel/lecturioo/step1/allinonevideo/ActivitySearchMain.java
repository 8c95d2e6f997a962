/*
 * Shows video search results in a two-column grid. onCreate reads the query from the "search"
 * intent extra and, when the network check passes, starts the getSearch task against the search
 * endpoint. The task parses the "ALL_IN_ONE_VIDEO" array of the JSON reply into mListItem on the
 * UI thread. displayData then binds that list to a new AllVideoAdapter_lecturio, passing
 * ActivityVideoDetails as the target class. Submitting a new query in the toolbar SearchView
 * starts a fresh instance of this same activity rather than reloading the current list.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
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

public class ActivitySearchMain extends AppCompatActivity {

    /**
     * Assigned in onCreate from the bundled bold font asset; being public static, it holds
     * whatever the most recently created instance loaded.
     */
    public static Typeface sansb;
    /**
     * Only getSearch.onPostExecute appends to this list and only displayData reads it, so it stays
     * empty until a reply has been parsed.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    JsonUtils_lecturio jsonUtils;
    Toolbar toolbar;
    TextView txt_no;
    String search;
    private ProgressBar progressBar;
    public RecyclerView recyclerView;
    AllVideoAdapter_lecturio allVideoAdapter;
    @Override
    protected void attachBaseContext(Context newBase) {
        // The Calligraphy wrapper must be installed here, before onCreate inflates any view, for
        // its font handling to reach the layout's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the default-font change is in place when the layout is
        // inflated.
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf");
        setContentView(R.layout.activity_search_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because the toolbar was installed on the line
        // before; the Up arrow it shows is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        jsonUtils = new JsonUtils_lecturio(this);
        jsonUtils.forceRTLIfSupported(getWindow());

        // Null when the launching intent has no "search" extra; String.valueOf at the request
        // turns that null into the literal text "null", which is then sent as the query.
        search = getIntent().getStringExtra("search");
        mListItem = new ArrayList<>();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two equal columns; setHasFixedSize tells the RecyclerView that adapter changes won't
        // resize it.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        txt_no = (TextView) findViewById(R.id.txt_no);

        // With no network nothing is requested and no message is shown: mListItem stays empty and
        // displayData never runs, so txt_no keeps its layout visibility.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivitySearchMain.this)) {

            // Uri.encode percent-escapes the query so spaces and non-ASCII text survive in the
            // URL, e.g. "cell biology" becomes "cell%20biology".
            new getSearch().execute("http://api.example/videos/api.php?search_text=" + Uri.encode(String.valueOf(search)));
        }
    }

    /**
     * Shows txt_no when the list is empty but never hides it again, and builds a new adapter on
     * each call instead of updating an existing one.
     */
    private void displayData() {
        if (mListItem.size() == 0) {
            txt_no.setVisibility(View.VISIBLE);
        }
        allVideoAdapter = new AllVideoAdapter_lecturio(this, mListItem, ActivityVideoDetails.class);
        recyclerView.setAdapter(allVideoAdapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search2, menu);
        final MenuItem searchMenuItem = menu.findItem(R.id.search);

        // The SearchView is the action view declared for the search item in menu_search2.
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();

        // Collapsing and clearing on focus loss resets the toolbar; submit calls clearFocus, so
        // this also runs right after each search is launched.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (!isFocus) {

                    searchMenuItem.collapseActionView();
                    searchView.setQuery("", false);


                }
            }
        });


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {

                // Each submit stacks another instance of this activity with the new query, so Back
                // returns to the earlier results.
                Intent intent = new Intent(ActivitySearchMain.this, ActivitySearchMain.class);
                intent.putExtra("search", s);
                startActivity(intent);

                searchView.clearFocus();

                // Returning false leaves the SearchView free to run its own default submit
                // handling after the new activity is started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                return false;
            }

        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's Up arrow is treated exactly like the Back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * A non-static inner AsyncTask keeps a reference to this activity and its views for its whole
     * run; the annotation only silences the lint warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // While the request runs, the spinner replaces the grid; onPostExecute swaps them back
            // whatever the outcome.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread and returns the raw response body; every view update waits
            // for onPostExecute.
            String JsonResponse = JsonUtils_lecturio.getJSONString(params[0]);
            return JsonResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A null or empty body shows the no_data snackbar and skips both parsing and
            // displayData, leaving the grid visible with no adapter set.
            if ((null == result || result.length() == 0)) {

                showToast(getString(R.string.no_data));


            } else {

                // Any JSONException, whether malformed text or a missing key, stops the loop, but
                // items already added stay and displayData still runs. For example, if the third
                // object lacks "rate_avg", the grid shows the first two.
                try {

                    JSONObject mainJson = new JSONObject(result);

                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");


                    JSONObject objJson;


                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);

                        ItemLatest2_lecturio objItem = new ItemLatest2_lecturio();

                        // getString throws when a key is absent, so every object must carry all
                        // twelve keys to be added.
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

                displayData();
            }
        }
    }


    /**
     * Shows a red multi-line snackbar with the given text in the bold font, creating a new
     * Typeface from the asset on each call instead of reusing sansb.
     */
    public void showToast(String name) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(name)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))

                , this);

    }


    /**
     * snack2 to snack7 use the same builder as showToast but with fixed text; all are red except
     * snack5, which is gray.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("زمان شما به پایان رسید")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.GRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

}
