/*
 * Works like ActivitySearch2_lecturio: it reads the "search" extra and, when the network is up,
 * fetches matching videos with the getSearch task. The task parses ALL_IN_ONE_VIDEO into
 * mListItem, and displayData binds that list to a two-column grid. This screen also puts a
 * SearchView in the toolbar menu. Submitting a query there starts a new instance of this same
 * activity with the query as its extra, so each search becomes its own screen on the back stack.
 * onBackPressed is not overridden here, so back and the home button use the default behaviour and
 * simply finish this screen.
 */
package com.lorderel.lecturioo.step2.ped;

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

import com.drfarhadi.tarh.R;
import com.valradex.androidebook.FontsOverride;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.lorderel.lecturioo.step2.ped.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step2.ped.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.ped.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.ped.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * AsyncTask is deprecated on newer API levels, so that warning is suppressed for the whole class.
 */
@SuppressWarnings("deprecation")
public class ActivitySearchMain_lecturio extends AppCompatActivity {
    /**
     * Static bold typeface. Each instance reassigns it in onCreate and all instances share it.
     */
    public static Typeface sansb;
    /**
     * Filled by the task's onPostExecute and passed as the same object to the adapter in
     * displayData.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    JsonUtils_lecturio jsonUtilsLecturio;
    private ProgressBar progressBar;
    Toolbar toolbar;
    public RecyclerView recyclerView;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    TextView txt_no;
    /**
     * Query from the starting intent, which is null when the extra is missing. It is encoded only
     * when the request URL is built.
     */
    String search;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Lets Calligraphy apply its fonts to views inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Overrides the default SANS font before setContentView, so the layout is inflated with
        // it.
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        setContentView(R.layout.activity_search_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);

        // Works only because setSupportActionBar has just installed the toolbar. Home presses
        // arrive in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());
        search = getIntent().getStringExtra("search");
        mListItem = new ArrayList<>();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        recyclerView = (RecyclerView) findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two columns per row, with item_offset spacing added by the decoration below.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        ItemOffsetDecoration2_lecturio itemOffsetDecoration2Lecturio = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration2Lecturio);

        txt_no = (TextView) findViewById(R.id.txt_no);


        // With no network nothing is fetched, no message is shown, and the views keep their layout
        // visibility.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivitySearchMain_lecturio.this)) {
            // encode the query so spaces and '&' stay inside the parameter
            new getSearch().execute("http://lecture-server.example/videos/ped/api.php?search_text=" + Uri.encode(search));
        }
    }


    /**
     * Non-static inner task that reaches the activity's views and list directly. Only
     * doInBackground runs off the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides the grid while loading. onPostExecute shows it again before it checks the
            // response.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first URL passed to execute is fetched.
            String JsonOBJ = JsonUtils_lecturio.getJSONString(strings[0]);
            return JsonOBJ;
        }

        @Override
        protected void onPostExecute(String strJson) {
            super.onPostExecute(strJson);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // A null or empty response shows the no-data snackbar and returns, so displayData is
            // skipped and no adapter is attached.
            if ((strJson == null) || (strJson.length() == 0)) {
                showToast(getString(R.string.no_data));
                return;
            }

            // Any missing key makes getString throw, which stops the loop. Earlier entries stay in
            // the list and displayData still runs. For example, an error in entry three leaves two
            // items on screen.
            try {
                JSONObject mainJson = new JSONObject(strJson);
                JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                JSONObject objJson = null;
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
            displayData();
        }
    }

    /**
     * Shows txt_no when no items were parsed but still attaches a new adapter over mListItem.
     */
    private void displayData() {
        if (mListItem.size() == 0) {
            txt_no.setVisibility(View.VISIBLE);
        }
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(this, mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
    }

    /**
     * Inflates menu_search2 and wires up the SearchView in its search item. This can run after
     * onCreate has already started the fetch.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflate = getMenuInflater();
        inflate.inflate(R.menu.menu_search2, menu);
        final MenuItem searchMenuItem = menu.findItem(R.id.search);

        final SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus, collapses the search item and clears its text without
                // submitting (false), so the next search starts empty.
                if (!hasFocus) {
                    searchMenuItem.collapseActionView();
                    searchView.setQuery("", false);
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                // Opens a new copy of this activity for the query instead of refreshing the
                // current list. The current results stay beneath it on the back stack.
                Intent feedIntent=new Intent(ActivitySearchMain_lecturio.this,ActivitySearchMain_lecturio.class);
                feedIntent.putExtra("search",query);
                startActivity(feedIntent);
                // Dropping focus triggers the focus listener above, which collapses the item and
                // clears the field.
                searchView.clearFocus();
                // Returning false leaves the SearchView free to run its own default submit
                // handling as well.
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                // Typing does not filter anything; results change only when a query is submitted.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // onBackPressed is not overridden in this class, so the home arrow just finishes
                // this screen like the back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Shows the message as a red multi-line snackbar with white bold text. The bold typeface is
     * loaded from assets on each call instead of reusing sansb.
     */
    public void showToast(String msg) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg) // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }

    /**
     * snack2 through snack7 share showToast's styling but show fixed message text. Only snack5
     * uses a gray background.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("زمان شما به پایان رسید") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }

    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)

                        .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }

    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }

    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.GRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }

    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }

    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }

}
