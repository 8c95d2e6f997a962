/*
 * Shows video search results for the text passed in the launching Intent's "search" extra.
 * onCreate sets fonts, the toolbar and a two-column grid, then, if a network is available, starts
 * getSearch. getSearch fetches the response text off the UI thread, parses its "ALL_IN_ONE_VIDEO"
 * array into mListItem, and then calls displayData to bind that list to the RecyclerView.
 * mListItem, progressBar, recyclerView and txt_no are shared by onCreate, the task and
 * displayData, so onCreate must assign all of them before the task starts. Both back and the
 * toolbar home button open MainActivityVideo_lecturio and finish this screen.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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

public class ActivitySearch2_lecturio extends AppCompatActivity {
    Toolbar toolbar;
    private ProgressBar progressBar;
    /**
     * Bold typeface loaded in every onCreate. Because it is static, every instance shares it and
     * it holds whatever the most recent onCreate loaded.
     */
    public static Typeface sansb;
    public RecyclerView recyclerView;
    JsonUtils_lecturio jsonUtilsLecturio;
    /**
     * Starts empty in onCreate and is filled only by getSearch.onPostExecute. displayData hands it
     * to the adapter, so an empty list at that point is what turns on the no-results text.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    /**
     * Raw query read once from the Intent in onCreate and used only to build the request address.
     */
    String search;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    /**
     * No-results message. displayData can only make it visible and never hides it again.
     */
    TextView txt_no;

    /**
     * Wraps the base context with Calligraphy so every view inflated later goes through its font
     * handling. This has to happen here, before onCreate inflates the layout.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers sans.ttf as the default SANS face before setContentView, so the layout
        // inflated next already uses it.
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        setContentView(R.layout.activity_search2);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // Safe to dereference because setSupportActionBar installed the toolbar just above. The
        // home arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        // The helper switches the window layout to right-to-left where the platform supports it.
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());
        search = getIntent().getStringExtra("search");

        mListItem = new ArrayList<>();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_video);
        // Marks the grid size as fixed, so it does not depend on how many items the adapter holds.
        recyclerView.setHasFixedSize(true);

        // The second argument is the span count, so results are laid out two per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);

        // Adds spacing around each grid cell, sized by the item_offset dimension resource.
        ItemOffsetDecoration2_lecturio itemOffsetDecoration = new ItemOffsetDecoration2_lecturio(ActivitySearch2_lecturio.this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration);

        txt_no = (TextView) findViewById(R.id.txt_no);

        // If no network is available, no request is made, the progress bar never shows, no adapter
        // is set, and txt_no keeps whatever visibility the layout gives it.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivitySearch2_lecturio.this)) {
            // the search text is URL-encoded so it cannot alter the query
            new getSearch().execute("http://lectures.example/videos/psych/api.php?search_text=" + Uri.encode(search));
        }

    }

    /**
     * Creates a new adapter over mListItem and attaches it. It is called once, at the end of
     * onPostExecute, even after a parse error; the list then holds only the entries read before
     * the error. Example: a response with three entries whose second lacks "video_url" shows one
     * item.
     */
    private void displayData() {
        // The list is empty when the array is empty or when parsing fails on the top-level object
        // or the first entry. In that case the text is shown, but the adapter is still set.
        if (mListItem.size() == 0) {
            txt_no.setVisibility(View.VISIBLE);
        }

        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(ActivitySearch2_lecturio.this, mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
    }


    /**
     * The toolbar home arrow goes through onBackPressed, so both ways of leaving share the same
     * navigation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * A non-static inner task that reads and writes the activity's views and list directly; the
     * annotation silences the lint warning about that reference. onCreate starts one instance per
     * creation.
     */
    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before the fetch: the grid is hidden while the spinner shows.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {

            // Runs on a worker thread. It uses only the first argument, the URL built in onCreate,
            // and returns the raw response text for onPostExecute to check.
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // A null or empty response shows the no_data snackbar and returns before displayData.
            // No adapter is set, and txt_no is left as it was.
            if (s == null || s.length() == 0) {

                showToast(getString(R.string.no_data));

                return;
            }

            try {
                // The response must be an object holding an "ALL_IN_ONE_VIDEO" array. A missing
                // key or malformed text throws JSONException, which is caught below.
                JSONObject jsonObject = new JSONObject(s);
                JSONArray jsonArray = jsonObject.getJSONArray("ALL_IN_ONE_VIDEO");

                for (int i = 0; i < jsonArray.length(); i++) {
                    // The outer object variable is reused for each array element, because only the
                    // array is needed after this point.
                    jsonObject = jsonArray.getJSONObject(i);
                    ItemLatest2_lecturio objItem = new ItemLatest2_lecturio();

                    // Each getString throws if its key is absent. Every field, including numeric
                    // ones such as rate_avg and totel_viewer, is stored as a string.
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

                    // The item is added only after all twelve fields have been read, so an entry
                    // that fails partway is never added.
                    mListItem.add(objItem);
                }

            } catch (JSONException e) {
                // The error is only logged. The loop stops at the failing entry, and execution
                // continues to displayData with the items added so far.
                e.printStackTrace();
            }
            displayData();

        }
    }

    /**
     * Shows msg as a red multi-line snackbar with white bold text, attached to this activity. It
     * loads the typeface from assets on every call instead of reusing sansb.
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

    /**
     * Opens MainActivityVideo_lecturio and then finishes this activity, instead of returning to
     * whatever screen launched the search. Pressing the toolbar home arrow also ends here.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(ActivitySearch2_lecturio.this, MainActivityVideo_lecturio.class);
        startActivity(i);
        finish();
    }
}
