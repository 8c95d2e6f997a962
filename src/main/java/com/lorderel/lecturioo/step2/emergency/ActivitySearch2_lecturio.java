/*
 * Shows video search results in a two-column grid for the query in the launching Intent's "search"
 * extra. onCreate sets fonts and the toolbar, builds the empty list and grid, and starts the
 * getSearch task with the encoded query only when the network is available. That task fetches a
 * JSON string off the main thread. It parses each entry of the "ALL_IN_ONE_VIDEO" array into an
 * ItemLatest2_lecturio appended to mListItem, then calls displayData to bind the list to a fresh
 * adapter. Both the back button and the toolbar up arrow open MainActivityVideo_lecturio and
 * finish this screen.
 */
package com.lorderel.lecturioo.step2.emergency;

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
import com.lorderel.lecturioo.step2.emergency.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step2.emergency.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.emergency.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.emergency.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearch2_lecturio extends AppCompatActivity {
    /**
     * Created empty in onCreate before the task can start, filled only in getSearch.onPostExecute,
     * then handed to the adapter as it stands.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    Toolbar toolbar;
    public RecyclerView recyclerView;
    TextView txt_no;
    private ProgressBar progressBar;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    JsonUtils_lecturio jsonUtilsLecturio;
    /**
     * The raw query taken from the Intent; it is read only when building the request URL.
     */
    String search;
    /**
     * Loaded from assets on every onCreate; being static, it holds whatever the most recently
     * created instance of this class set.
     */
    public static Typeface sansb;

    /**
     * Wrapping the base context with Calligraphy lets fonts declared in layouts and styles reach
     * the views this activity inflates; it has to happen here, before any inflation.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf");

        setContentView(R.layout.activity_search2);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar; the up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());

        Intent i = getIntent();
        // getStringExtra returns null when the launcher put no "search" extra in the Intent.
        search = i.getStringExtra("search");

        mListItem = new ArrayList<>();

        progressBar = findViewById(R.id.progressBar);

        recyclerView = findViewById(R.id.rv_video);

        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself when items change.
        recyclerView.setHasFixedSize(true);

        // Two columns: for example, ten results lay out as five rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));

        ItemOffsetDecoration2_lecturio itemOffsetDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration);

        txt_no = findViewById(R.id.txt_no);

        // Without a network connection no request is made: the list stays empty, no adapter is set
        // and no message is shown.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivitySearch2_lecturio.this)) {
            // Uri.encode percent-escapes the query, for example "heart attack" becomes
            // "heart%20attack", so spaces and non-ASCII letters stay inside the search_text
            // parameter.
            new getSearch().execute("http://api.example/videos/emergency/api.php?search_text="+Uri.encode(search));
        }
    }

    /**
     * A non-static inner task, so it keeps a reference to this activity and uses its views and
     * list directly; the lint warning about that is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before the fetch; the grid stays hidden until a result
            // arrives.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... sUrl) {
            // Runs on a background thread and uses only sUrl[0], so execute must receive the URL
            // as its first argument.
            String data = JsonUtils_lecturio.getJSONString(sUrl[0]);
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Back on the main thread; the grid is shown again whatever the outcome.
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // A null or empty body skips parsing and displayData, so txt_no keeps its layout
            // visibility and no adapter is attached.
            if (result == null || result.length() == 0) {
                showToast(getString(R.string.no_data));
            } else {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // getJSONArray throws if the key is missing, which leaves mListItem empty, so
                    // displayData shows txt_no.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    ItemLatest2_lecturio objItem;

                    // Each getString throws if its key is absent, and the catch then ends the
                    // loop, keeping the entries already added; if the third of five objects lacks
                    // "video_type", two items are shown.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);

                        objItem = new ItemLatest2_lecturio();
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

                // Runs after the catch as well, so partial or empty parse results are still
                // displayed.
                displayData();
            }
        }
    }

    /**
     * Shows the empty-state text when nothing was parsed, then binds the list to a new adapter
     * even when it is empty; nothing here hides txt_no again.
     */
    private void displayData() {
        if(mListItem.size()==0){
            txt_no.setVisibility(View.VISIBLE);
        }

        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(ActivitySearch2_lecturio.this, mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow takes the same path as the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a red multi-line Snackbar, not a Toast, despite its name; the bold font is loaded from
     * assets again on each call.
     */
    public void showToast(String msg) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack2(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("زمان شما به پایان رسید")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack3(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack4(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack5(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.GRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack6(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack7(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Back always starts MainActivityVideo_lecturio and then finishes this screen, so the user
     * lands on the main video list and not on whichever screen opened the search.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(ActivitySearch2_lecturio.this, MainActivityVideo_lecturio.class));
        finish();
    }
}
