/*
 * Search results screen that can also start a new search from its own toolbar. onCreate reads the
 * "search" intent extra and, when JsonUtils_lecturio.isNetworkAvailable allows, runs the inner
 * getSearch task. That task fetches the response off the main thread, fills mListItem from the
 * ALL_IN_ONE_VIDEO array and calls displayData to show a two-column grid. The toolbar SearchView
 * submits a query by launching this same activity again with the query as its "search" extra.
 * onBackPressed is not overridden, so back navigation keeps its default behavior.
 */
package com.lorderel.lecturioo.step2.gyn;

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
import com.lorderel.lecturioo.step2.gyn.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step2.gyn.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.gyn.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.gyn.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearchMain_lecturio extends AppCompatActivity {
    private  ProgressBar progressBar;
    /**
     * Static bold typeface, reassigned on each onCreate and shared by every instance of this
     * class.
     */
    public static Typeface sansb=null;

    public RecyclerView recyclerView;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    JsonUtils_lecturio jsonUtilsLecturio;
    /**
     * Filled only by getSearch.onPostExecute and passed by reference to the adapter in
     * displayData.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    TextView txt_no;
    /**
     * Term from the launching intent; each launch of this activity searches for exactly one term.
     */
    String search;


    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Context wrapping must happen here, before inflation, for the Calligraphy font settings
        // to reach this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Done before setContentView, so the layout inflated next already sees the font change.
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb=Typeface.createFromAsset(getAssets(),   "fonts/sans_bold.ttf");
        setContentView(R.layout.activity_search_main);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // Non-null only because setSupportActionBar ran on the line above; reordering these calls
        // would fail here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtilsLecturio = new JsonUtils_lecturio(ActivitySearchMain_lecturio.this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());
        search=getIntent().getStringExtra("search");
        mListItem =new ArrayList<>();

        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two columns: result index i goes to column i % 2, e.g. seven results fill three full
        // rows plus one cell in a fourth.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        txt_no = findViewById(R.id.txt_no);
        // Offline, no request is sent, the spinner never appears and the grid gets no adapter.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivitySearchMain_lecturio.this)) {
            // The term is encoded so that characters such as spaces or ampersands do not break the
            // query string.
            new getSearch().execute("http://api.example/videos/gyn/api.php?search_text="+Uri.encode(search));
        }

    }


    /**
     * An adapter is attached even when the list is empty; the no-results text is only ever
     * switched on here, never off.
     */
    private void displayData() {
        if (mListItem.size()==0){
            txt_no.setVisibility(View.VISIBLE);
        }
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(ActivitySearchMain_lecturio.this, mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search2, menu);

        // getActionView is cast to androidx SearchView, so the R.id.search item in menu_search2
        // must declare that class as its action view or this cast throws.
        final MenuItem searchMenuItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();


        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When focus is lost, the field collapses and its text is cleared without
                // submitting (the false flag), so a half-typed query is discarded.
                if (!b) {
                    searchMenuItem.collapseActionView();
                    searchView.setQuery("", false);
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {

                // Returning false means typing alone does nothing; results change only on submit.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // New results come from a separate launch of this activity, which reads s from the
                // "search" extra in onCreate; this instance is not finished.
                Intent intent1 = new Intent(ActivitySearchMain_lecturio.this, ActivitySearchMain_lecturio.class);
                intent1.putExtra("search", s);
                startActivity(intent1);
                // Dropping focus fires the focus listener above, which collapses the action view
                // and empties the query.
                searchView.clearFocus();


                // false leaves the SearchView's own submit handling in effect.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // With no onBackPressed override, the home arrow acts like the system back button and
            // finishes this screen.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showToast(String msg){
        // Red multi-line snackbar carrying msg, with the bold font loaded from assets anew on
        // every call.
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE).text(msg).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),   "fonts/sans_bold.ttf")), ActivitySearchMain_lecturio.this);


    }

    private void snack2(){

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE).text("زمان شما به پایان رسید").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),   "fonts/sans_bold.ttf")), ActivitySearchMain_lecturio.this);


    }
    private void snack3(){

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE).text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),   "fonts/sans_bold.ttf")), ActivitySearchMain_lecturio.this);


    }
    private void snack4(){

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE).text("خطا در دریافت اطلاعات").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),   "fonts/sans_bold.ttf")), ActivitySearchMain_lecturio.this);


    }
    private void snack5(){

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.GRAY).type(SnackbarType.MULTI_LINE).text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),   "fonts/sans_bold.ttf")), ActivitySearchMain_lecturio.this);


    }
    private void snack6(){

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE).text("خطا در اتصال").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),   "fonts/sans_bold.ttf")), ActivitySearchMain_lecturio.this);


    }
    private void snack7(){

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE).text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),   "fonts/sans_bold.ttf")), ActivitySearchMain_lecturio.this);


    }


    /**
     * Inner class bound to this activity's views and list, hence the lint suppression.
     * onPreExecute runs first on the main thread, then doInBackground on a worker, then
     * onPostExecute on the main thread again.
     */
    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            // The grid stays hidden behind the spinner until onPostExecute reverses both
            // visibilities.
            recyclerView.setVisibility(View.GONE);

        }

        @Override
        protected String doInBackground(String... params) {

                // Only the first parameter is used: the single URL passed to execute.
                return JsonUtils_lecturio.getJSONString(params[0]);


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressBar.setVisibility(View.GONE);

            recyclerView.setVisibility(View.VISIBLE);
            // For an empty or null response, the no_data message is shown and displayData is not
            // called, so the visible grid has no adapter and txt_no is left untouched.
            if (result == null || result.length() == 0) {

                showToast(getString(R.string.no_data));

            } else {

                try {
                    JSONObject mainJson = new JSONObject(result);

                    // A missing key throws here, which skips the loop; displayData still runs,
                    // with an empty list.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    ItemLatest2_lecturio objItem;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        objItem = new ItemLatest2_lecturio();

                        // getString throws on a missing key, which stops the loop while earlier
                        // items remain. For example, four entries where the second lacks video_url
                        // leave one item.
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
                    // Failures are only logged; execution continues to displayData with the items
                    // parsed so far.
                    e.printStackTrace();
                }

                displayData();
            }
        }

    }
}
