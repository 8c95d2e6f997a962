/*
 * Shows video search results and lets the user search again from the toolbar. onCreate reads the
 * "search" extra, and when the network check passes a getSearch task fetches the URL-encoded query
 * off the main thread. On the main thread it parses the "ALL_IN_ONE_VIDEO" array into mListItem
 * and hands it to displayData for a two-column grid. Submitting a new query from the toolbar's
 * SearchView starts another instance of this same activity with the new text and leaves the
 * current one underneath, so back steps through earlier searches.
 */
package com.lorderel.lecturioo.step1.patho;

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
import com.lorderel.lecturioo.step1.patho.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.patho.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.patho.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.patho.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearchMain_lecturio extends AppCompatActivity {
    private ProgressBar progressBar;
    String search;
    public RecyclerView recyclerView;
    JsonUtils_lecturio jsonUtilsLecturio;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    /**
     * Filled only by getSearch.onPostExecute, then bound by displayData; each instance fetches
     * once, so the list is never cleared.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    TextView txt_no;
    Toolbar toolbar;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy take part in view inflation; it must be done
        // here because attachBaseContext runs before onCreate.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }




    /**
     * Static, so every instance shares it; each onCreate reloads it from assets and overwrites it.
     */
    public static Typeface sansb;
    @Override
    protected void onCreate( final Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);




        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");

        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");


        setContentView(R.layout.activity_search_main);



        // toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // Usable only after setSupportActionBar above; the up arrow it enables reaches
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());

        // When this screen relaunches itself, the value comes from onQueryTextSubmit below;
        // otherwise it comes from the caller that first opened it.
        search = getIntent().getStringExtra("search");

        mListItem = new ArrayList<>();


        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two columns per row; setHasFixedSize lets RecyclerView skip resizing itself when its
        // adapter changes.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));


        ItemOffsetDecoration2_lecturio itemOffsetDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration);

        txt_no = findViewById(R.id.txt_no);

        // Without network nothing is fetched and no message appears; the views keep their layout
        // defaults.
        if (jsonUtilsLecturio.isNetworkAvailable(this)) {

            // Uri.encode escapes the query for the URL, e.g. "renal cyst" becomes "renal%20cyst".
            new getSearch().execute("http://api.example/videos/patho/api.php?search_text=" + Uri.encode(search));
        }


    }

    /**
     * Non-static inner class so the callbacks can reach the activity's views and list; the
     * annotation silences the lint warning for that pattern.
     */
    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the fetch; the spinner replaces the grid until
            // onPostExecute swaps them back.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread; strings[0] is the URL given to execute, and the result is
            // passed unchanged to onPostExecute.
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


            progressBar.setVisibility(View.GONE);

            recyclerView.setVisibility(View.VISIBLE);
            // An empty or null body shows the snackbar and returns before displayData, so neither
            // the adapter nor the no-results text is set.
            if (s == null || s.length() == 0) {
                showToast(getString(R.string.no_data));
                return;
            }
            try {
                // getString throws when any listed key is missing from an element; the catch then
                // ends the loop with earlier items kept, e.g. a failure on element 3 of 5 leaves 2
                // items.
                JSONObject mainObject = new JSONObject(s);
                JSONArray videoArray = mainObject.getJSONArray("ALL_IN_ONE_VIDEO");
                for (int i = 0; i < videoArray.length(); i++) {
                    JSONObject objJson = videoArray.getJSONObject(i);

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
                // Only logged; displayData still runs, so an absent "ALL_IN_ONE_VIDEO" array shows
                // the no-results text.
                e.printStackTrace();
            }
            displayData();
        }
    }

    private void displayData() {
        // The no-results text is shown here and never hidden again; that is enough because each
        // instance loads only once.
        if (mListItem.size() == 0) {
            txt_no.setVisibility(View.VISIBLE);
        }
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(ActivitySearchMain_lecturio.this, mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_search2, menu);
        final MenuItem searchMenuItem =(MenuItem) menu.findItem(R.id.search);

        // The search item in menu_search2 must use an androidx SearchView as its action view, or
        // this cast throws ClassCastException.
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus collapses the action view and clears the text without submitting it
                // (the false argument), so an abandoned query leaves nothing behind.
                if(!hasFocus)
                {
                    searchMenuItem.collapseActionView();
                    searchView.setQuery("",false);
                }
            }
        });


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Opens a new instance of this same activity carrying the query; the current one
                // is not finished, so the back key returns to the previous results.
                Intent intent = new Intent(ActivitySearchMain_lecturio.this,ActivitySearchMain_lecturio.class);
                intent.putExtra("search",query);
                startActivity(intent);

                // Clearing focus fires the focus listener above, which collapses the search field
                // and empties it.
                searchView.clearFocus();
                // Returning false leaves the SearchView's own default submit handling in place
                // after the new screen is launched.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {






                // Typing triggers nothing; results change only on submit.
                return false;
            }
        });


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // onBackPressed is not overridden in this class, so the up arrow finishes this instance
        // and returns to the screen beneath it, such as an earlier search.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    // toast
    public void showToast(String message) {

        // Red multi-line snackbar with white text in the bold asset font, loaded fresh on each
        // call; shown when the response body is empty.
        SnackbarManager.show( Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(message)
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this );
    }

    private void snack2() {

        SnackbarManager.show( Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("زمان شما به پایان رسید")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this );
    }
    private void snack3() {

        SnackbarManager.show( Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this );
    }
    private void snack4() {

        SnackbarManager.show( Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در دریافت اطلاعات")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this );
    }
    private void snack5() {

        SnackbarManager.show( Snackbar.with(getApplicationContext())
                .color(Color.GRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this );
    }
    private void snack6() {

        SnackbarManager.show( Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در اتصال")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this );
    }
    private void snack7() {

        SnackbarManager.show( Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this );
    }

}
