/*
 * Searches videos for the text in the "search" intent extra, lists the results in a two-column
 * grid, and offers a toolbar SearchView for starting a new search. onCreate prepares fonts,
 * toolbar and grid and, when online, executes getSearch, whose callbacks toggle the spinner, fetch
 * and parse the ALL_IN_ONE_VIDEO JSON array into mListItem, and pass the list to displayData for
 * the adapter. Submitting a query in the menu's SearchView starts a fresh instance of this same
 * activity carrying the new text, so each instance shows the one search it was created with. The
 * toolbar home arrow and the back button both use the inherited back handling, because
 * onBackPressed is not overridden here.
 */
package com.lorderel.lecturioo.step1.nut;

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
import com.lorderel.lecturioo.step1.nut.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.nut.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.nut.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.nut.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearchMain_lecturio extends AppCompatActivity {

    public RecyclerView recyclerView;
    TextView txt_no;
    ArrayList<ItemLatest2_lecturio> mListItem;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    private ProgressBar progressBar;
    JsonUtils_lecturio jsonUtilsLecturio;
    String search;
    /**
     * Static, so each onCreate overwrites it with a freshly loaded bold typeface, and the value
     * outlives the instance that set it.
     */
    public static Typeface sansb;
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy must wrap the context before onCreate so that views inflated later pick up
        // its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Placed before setContentView so the layout's text views are created with the overridden
        // default font.
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");



        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");

        setContentView(R.layout.activity_search_main);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // Valid only after setSupportActionBar above; the up arrow then reaches
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());

        // Set either by whatever launched this screen or by onQueryTextSubmit below, which passes
        // the submitted text under the same key.
        search=getIntent().getStringExtra("search");

        mListItem = new ArrayList<>();

        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two spans give a grid of two columns; with five results the last row holds a single
        // item.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(ActivitySearchMain_lecturio.this, 2);
        recyclerView.setLayoutManager(layoutManager);
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        txt_no = findViewById(R.id.txt_no);


        // search only when a network connection is available
          if (JsonUtils_lecturio.isNetworkAvailable(ActivitySearchMain_lecturio.this))  {
              // Encoding keeps characters such as spaces or "&" from splitting the query string,
              // e.g. "x y" is sent as "x%20y". Without a network the task never starts, so nothing
              // is loaded or reported.
              new getSearch().execute("http://lessons.example/videos/nut/api.php?search_text="+Uri.encode(search));
          }

    }

    /**
     * Creates the adapter from the parsed list; an empty list makes txt_no visible, and nothing in
     * this class hides it again.
     */
    private void displayData() {
        if (mListItem.size() == 0) {
            txt_no.setVisibility(View.VISIBLE);
        }
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(this, mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
    }

    /**
     * The inner class reads the activity's fields from its main-thread callbacks, so those fields
     * must be assigned before execute is called in onCreate.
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
            // Runs off the main thread; params[0] is the URL given to execute, and the string
            // returned, possibly null or empty, is delivered to onPostExecute.
            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Only a non-empty body is parsed; otherwise the no_data snackbar appears and
            // displayData is skipped.
            if (json != null && json.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(json);

                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    // getString throws on any missing key, which jumps to the catch and stops the
                    // loop, so results parsed before the bad entry remain in mListItem.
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

                // Called after a parse failure too, so partial results are still shown.
                displayData();
            } else {
                showToast(getString(R.string.no_data));
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search2, menu);

        // The cast requires menu_search2's search item to use the appcompat SearchView as its
        // action view; another view type would throw ClassCastException here.
        final MenuItem searchMenuItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();


        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus, including via clearFocus after a submit, collapses the field back
                // to its icon and empties it; the false argument clears the text without
                // submitting it.
                if (!hasFocus) {
                    searchMenuItem.collapseActionView();
                    searchView.setQuery("", false);
                }
            }
        });


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Starts another instance of this activity instead of reloading this one, and this
                // instance is not finished, so back returns to the previous results; searching "x"
                // then "y" leaves two result screens stacked.
                Intent i = new Intent(ActivitySearchMain_lecturio.this, ActivitySearchMain_lecturio.class);
                i.putExtra("search", query);
                startActivity(i);
                // Dropping focus triggers the focus listener above, which collapses and clears the
                // search field.
                searchView.clearFocus();
                // Returning false tells SearchView the submit was not fully handled, so it may
                // still run its own default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // No live filtering; a search runs only when the query is submitted.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes to the inherited onBackPressed, which in this class simply leaves
        // this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    /**
     * Shows the given text in a red multi-line snackbar on this activity, loading the bold
     * typeface from assets on each call.
     */
    public void showToast(String message) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(message)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))

                , this);

    }

    /**
     * Displays a fixed message in the same red style as showToast; snack3 to snack7 repeat this
     * with other fixed texts, snack5 using gray.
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
