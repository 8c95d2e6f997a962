/*
 * Shows a two-column grid of videos that match a search term passed in the launching Intent under
 * the "search" extra. onCreate sets up fonts, the toolbar and the grid, then starts the getSearch
 * task with the URL-encoded term, but only when a network is available. The task hides the grid
 * behind a progress bar, fetches the response off the UI thread, parses each entry of the
 * "ALL_IN_ONE_VIDEO" array into mListItem, and hands the list to displayData, which binds the
 * adapter. Back, from the key or the toolbar's up arrow, opens the main video screen and finishes
 * this one instead of popping the stack.
 */
package com.lorderel.lecturioo.step1.aging;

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
import com.lorderel.lecturioo.step1.aging.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.aging.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.aging.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.aging.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@SuppressWarnings({"deprecation"})
public class ActivitySearch2_lecturio extends AppCompatActivity {

    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    public RecyclerView recyclerView;
    // Created once in onCreate and filled only by onPostExecute. The adapter receives this same
    // list, so it is never replaced, only appended to.
    ArrayList<ItemLatest2_lecturio> mListItem;
    Toolbar toolbar;
    private ProgressBar progressBar;
    TextView txt_no;
    JsonUtils_lecturio jsonUtilsLecturio;

    // Read once in onCreate. There is no default if the extra is absent.
    String search;

    // Reloaded from assets on every onCreate. Being static, it is shared by all instances of this
    // class and outlives any one of them.
    public static Typeface sansb;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any view is inflated, lets Calligraphy apply its
        // font handling to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Done before setContentView, so the layout is inflated after the default font has been
        // overridden.
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");


        setContentView(R.layout.activity_search2);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar. Enabling up makes the
        // arrow arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());

        Intent i = getIntent();
        search = i.getStringExtra("search");

        mListItem = new ArrayList<>();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);


        // initialize recyclerView
        recyclerView = (RecyclerView) findViewById(R.id.rv_video);
        // Tells the RecyclerView that adapter changes do not resize the view itself, so it can
        // skip a full relayout.
        recyclerView.setHasFixedSize(true);

        // Span count 2 gives two columns. For example, 5 results lay out as 3 rows, with one cell
        // in the last row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemDecoration itemDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        txt_no = (TextView) findViewById(R.id.txt_no);

        // When offline no request is made, the progress bar keeps its layout default, and no
        // message is shown.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivitySearch2_lecturio.this)) {
            // Uri.encode percent-escapes the term so spaces and non-ASCII letters survive in the
            // query string, e.g. "a b" becomes "a%20b".
            new getSearch().execute("http://api.example/videos/aging/api.php?" + "search_text=" + Uri.encode(search));
        }
    }

    // Non-static inner class, so it holds a reference to this activity and reaches its views
    // directly from the callbacks.
    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground, so the spinner shows while
            // the request is in flight.
            progressBar.setVisibility(View.VISIBLE);

            recyclerView.setVisibility(View.GONE);

        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a worker thread and must not touch views. A null or empty return is handled
            // in onPostExecute.
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The grid is made visible in both branches, even when nothing will be bound to it.
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // On a null or empty body only the snackbar appears. displayData is skipped, so no
            // adapter is set and txt_no is left unchanged.
            if (result == null || result.length() == 0) {

                showToast(getString(R.string.no_data));
            } else {
                try {
                    // Malformed JSON, a missing array or any missing key throws JSONException and
                    // ends the loop. Entries added before the failure stay in mListItem and are
                    // still shown, e.g. with 3 entries where the second lacks "rate_avg", only the
                    // first is displayed.
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    ItemLatest2_lecturio objItem;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        objItem = new ItemLatest2_lecturio();
                        // getString requires every key to be present and returns numbers as their
                        // string form.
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
                        // The key must match the response exactly as written here.
                        objItem.setLatestVideoView(objJson.getString("totel_viewer"));

                        mListItem.add(objItem);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Called after the catch, so a parse failure still binds whatever was collected.
                displayData();
            }
        }
    }

    private void displayData() {

        // An empty list shows txt_no but still installs an empty adapter. Nothing in this class
        // hides txt_no again.
        if (mListItem.size() == 0) {
            txt_no.setVisibility(View.VISIBLE);
        }
        // The adapter receives the list itself, not a copy made here.
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(this, mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This id is the toolbar's up arrow enabled in onCreate. It is routed to the same
            // custom back handling as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Shows the given text in a red multi-line snackbar attached to this activity. The bold
    // typeface is loaded from assets again on each call.
    public void showToast(String message) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(message)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivitySearch2_lecturio.this);
    }

    // Shows a fixed message in a red multi-line snackbar, styled the same as showToast.
    private void snack2() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("\u0632\u0645\u0627\u0646 \u0634\u0645\u0627 \u0628\u0647 \u067e\u0627\u06cc\u0627\u0646 \u0631\u0633\u06cc\u062f")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivitySearch2_lecturio.this);
    }

    // Shows a longer fixed message in the same red multi-line snackbar style.
    private void snack3() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("\u0628\u062f\u0644\u06cc\u0644 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0628\u06cc\u0634 \u0627\u0632 \u062d\u062f \u062f\u0631 \u062f\u0633\u062a\u06af\u0627\u0647 \u0647\u0627\u06cc \u0645\u062e\u062a\u0644\u0641 \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0634\u0645\u0627 \u063a\u06cc\u0631\u0641\u0639\u0627\u0644 \u0634\u062f. \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivitySearch2_lecturio.this);
    }

    // Shows a fixed message in the same red multi-line snackbar style.
    private void snack4() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivitySearch2_lecturio.this);
    }

    // The only variant with a gray background. It otherwise matches the other fixed-text
    // snackbars.
    private void snack5() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.GRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("\u0644\u0637\u0641\u0627 \u062a\u0627 \u062f\u0631\u06cc\u0627\u0641\u062a \u0645\u062c\u062f\u062f \u06a9\u062f \u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivitySearch2_lecturio.this);
    }

    // Shows a short fixed message in the red multi-line snackbar style.
    private void snack6() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivitySearch2_lecturio.this);
    }

    // Shows a fixed message in the red multi-line snackbar style, like snack3.
    private void snack7() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("\u062e\u0637\u0627\u06cc\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a\u060c \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivitySearch2_lecturio.this);
    }


    @Override
    public void onBackPressed() {
        // Back always opens a new MainActivityVideo_lecturio. finish then removes this screen, so
        // returning from the main screen does not come back to these results.
        Intent intent = new Intent(ActivitySearch2_lecturio.this, MainActivityVideo_lecturio.class);
        startActivity(intent);
        finish();

    }

}
