/*
 * Runs a video search for the "search" extra and shows the results in a two-column grid, and adds
 * a toolbar search box for new queries. onCreate sets up the views and, when the network check
 * passes, starts getSearch; that task fetches the JSON off the UI thread, fills mListItem from the
 * "ALL_IN_ONE_VIDEO" array and calls displayData to attach the adapter. Submitting a query in the
 * menu starts a new instance of this same activity with that text, so each search is stacked on
 * top of the previous one. There is no Back override, so the home button finishes the current
 * instance and returns to the one beneath it.
 */
package com.lorderel.lecturioo.step2.internal;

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
import com.lorderel.lecturioo.step2.internal.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step2.internal.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.internal.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.internal.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearchMain_lecturio extends AppCompatActivity {

    JsonUtils_lecturio jsonUtilsLecturio;
    /**
     * Filled only by the task's onPostExecute and read by displayData; it is never cleared,
     * because each instance runs its search at most once.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    String search;
    /**
     * Static, shared by all instances of this activity, and reassigned from the bold font asset on
     * every onCreate.
     */
    public static Typeface sansb;
    private ProgressBar progressBar;
    TextView txt_no;
    public RecyclerView recyclerView;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    Toolbar toolbar;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to views inflated through this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf");

        setContentView(R.layout.activity_search_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar, so this order is
        // required.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());

        // For instances started from the menu, this is the submitted query from onQueryTextSubmit.
        search = getIntent().getStringExtra("search");

        mListItem = new ArrayList<>();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Lays the results out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        txt_no = (TextView) findViewById(R.id.txt_no);
        // The request starts only with a network; otherwise nothing is loaded and no message is
        // shown.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivitySearchMain_lecturio.this)) {
            // Uri.encode escapes the query, so "a b" is sent as "a%20b".
            new getSearch().execute("http://lectures.example/videos/internal/api.php?search_text=" + Uri.encode(search));
        }
    }

    /**
     * Suppresses the lint warning that this inner AsyncTask holds a reference to the activity
     * while it runs.
     */
    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            // Hides the grid on the UI thread until onPostExecute shows it again.
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a background thread; its return value becomes the result argument of
            // onPostExecute.
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            JSONObject mainJson;
            JSONArray mainJsonArray;

            // A null or empty response only shows the no-data snackbar and skips displayData,
            // leaving the grid without an adapter.
            if (result == null || result.length() == 0) {
                showToast(getString(R.string.no_data));
            } else {
                // The first JSONException, from bad JSON or a missing key, stops parsing. Items
                // parsed before it are kept; for example, three good objects followed by one
                // without "video_id" still shows three results.
                try {
                    mainJson = new JSONObject(result);
                    mainJsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson ;
                    for (int i = 0; i < mainJsonArray.length(); i++) {
                        objJson = mainJsonArray.getJSONObject(i);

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
                // Runs whether or not parsing failed, so any partial list is displayed.
                displayData();
            }
        }
    }
    /**
     * Shows the empty-results text only when the list has zero items, then attaches a fresh
     * adapter over the list.
     */
    private void displayData() {
        if (mListItem.size() == 0){
            txt_no.setVisibility(View.VISIBLE);
        }

        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(this, mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the search action; the cast below requires its action view
        // to be an AppCompat SearchView.
        getMenuInflater().inflate(R.menu.menu_search2, menu);
        final MenuItem searchMenuItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the search box loses focus, the action view is collapsed and its text
                // cleared, so the next open starts empty.
                if (!hasFocus){
                    searchMenuItem.collapseActionView();
                    searchView.setQuery("", false);
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Opens a new instance of this same activity for the query instead of reusing this
                // one, so Back steps through earlier searches.
                Intent intent = new Intent(ActivitySearchMain_lecturio.this,ActivitySearchMain_lecturio.class);
                intent.putExtra("search",query);
                startActivity(intent);
                // Clearing focus triggers the focus listener above, which collapses the search box
                // and empties it after a submit.
                searchView.clearFocus();
                // Returning false tells SearchView that the submit was not fully handled, so its
                // default submit handling may also run.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing does not filter anything; only submit starts a search.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // With no onBackPressed override here, this uses the default Back behaviour and
                // finishes this instance.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows a red, multi-line snackbar with the given text on this activity, creating the bold
     * typeface from assets on each call.
     */
    public void showToast(String msg){

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE)
                .text(msg).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf")), this);
    }
    /**
     * Uses the same red style as showToast, with fixed text.
     */
    private void snack2(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text("زمان شما به پایان رسید").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf")), this);
    }
    /**
     * Uses the same red style, with a fixed multi-line message.
     */
    private void snack3(){
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE)
                .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf")), this);
    }
    /**
     * Uses the same red style, with fixed text.
     */
    private void snack4(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf")), this);
    }
    /**
     * Uses a gray background instead of red; otherwise the same style.
     */
    private void snack5(){

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.GRAY).type(SnackbarType.MULTI_LINE)
                        .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf")), this);
    }
    /**
     * Uses the same red style, with fixed text.
     */
    private void snack6(){

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf")), this);
    }
    /**
     * Uses the same red style, with fixed text.
     */
    private void snack7(){

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf")), this);
    }
}
