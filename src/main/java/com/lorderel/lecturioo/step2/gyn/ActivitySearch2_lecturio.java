/*
 * Shows a two-column grid of videos that match a search term, which arrives as the "search" intent
 * extra. onCreate sets up the toolbar and the grid. It then starts the inner getSearch task with
 * the encoded term, but only when JsonUtils_lecturio.isNetworkAvailable reports a connection. The
 * task hides the grid behind a progress bar and fetches the response text off the main thread. It
 * then fills the shared mListItem list from the ALL_IN_ONE_VIDEO array and calls displayData to
 * bind it. Leaving the screen, by the device back button or the toolbar home arrow, opens
 * MainActivityVideo_lecturio and finishes this activity.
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
import com.lorderel.lecturioo.step2.gyn.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step2.gyn.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.gyn.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.gyn.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearch2_lecturio extends AppCompatActivity {
    private  ProgressBar progressBar;
    /**
     * Bold asset typeface, reassigned on every onCreate; being static, one value is shared by all
     * instances and outlives any single activity.
     */
    public static Typeface sansb=null;

    public RecyclerView recyclerView;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    JsonUtils_lecturio jsonUtilsLecturio;

    /**
     * Created empty in onCreate and filled only by getSearch.onPostExecute; displayData hands this
     * same list object to the adapter.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    TextView txt_no;
    /**
     * Raw term from the launching intent; it is URL-encoded before being appended to the request.
     */
    String search;


    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any view is inflated, is what lets the
        // Calligraphy font settings reach this activity's layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever font change it makes is already in place when
        // the layout is inflated.
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb=Typeface.createFromAsset(getAssets(),   "fonts/sans_bold.ttf");
        setContentView(R.layout.activity_search2);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        // setSupportActionBar must come before getSupportActionBar, otherwise the two calls below
        // would act on a null action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtilsLecturio = new JsonUtils_lecturio(ActivitySearch2_lecturio.this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());
        search=getIntent().getStringExtra("search");
        mListItem =new ArrayList<>();

        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two columns with the default span of one per item: item i lands in column i % 2, so the
        // fifth result (index 4) starts the third row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        txt_no = findViewById(R.id.txt_no);
        // With no connection no request is made, so the progress bar is never shown and
        // displayData is never reached; the grid keeps no adapter.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivitySearch2_lecturio.this)) {
            // execute runs doInBackground on a worker thread. The term is encoded so that spaces
            // and reserved characters survive inside the query string.
            new getSearch().execute("http://api.example/videos/gyn/api.php?search_text="+Uri.encode(search));
        }

    }


    /**
     * Always sets a fresh adapter, even for an empty list; in that case the no-results text is
     * shown next to the empty grid. Nothing in this class hides txt_no again.
     */
    private void displayData() {
        if (mListItem.size()==0){
            txt_no.setVisibility(View.VISIBLE);
        }
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(ActivitySearch2_lecturio.this, mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar home arrow is handled here, and it reuses onBackPressed so both exits
        // behave identically.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Red multi-line snackbar with the bold font; the typeface is read from assets again on each
     * call instead of reusing sansb.
     */
    public void showToast(String msg){
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE).text(msg).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),   "fonts/sans_bold.ttf")), ActivitySearch2_lecturio.this);


    }

    private void snack2(){

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE).text("زمان شما به پایان رسید").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),   "fonts/sans_bold.ttf")), ActivitySearch2_lecturio.this);


    }
    private void snack3(){

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE).text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),   "fonts/sans_bold.ttf")), ActivitySearch2_lecturio.this);


    }
    private void snack4(){

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE).text("خطا در دریافت اطلاعات").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),   "fonts/sans_bold.ttf")), ActivitySearch2_lecturio.this);


    }
    private void snack5(){

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.GRAY).type(SnackbarType.MULTI_LINE).text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),   "fonts/sans_bold.ttf")), ActivitySearch2_lecturio.this);


    }
    private void snack6(){

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE).text("خطا در اتصال").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),   "fonts/sans_bold.ttf")), ActivitySearch2_lecturio.this);


    }
    private void snack7(){

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE).text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),   "fonts/sans_bold.ttf")), ActivitySearch2_lecturio.this);


    }

    @Override
    public void onBackPressed() {

        Intent intent2=new Intent(this, MainActivityVideo_lecturio.class);
        startActivity(intent2);
        finish();

    }

    /**
     * Inner class that reads and writes the activity's views and mListItem directly, hence the
     * lint suppression. onPreExecute and onPostExecute run on the main thread, with doInBackground
     * between them on a worker thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner replaces the grid until onPostExecute swaps them back.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }

        @Override
        protected String doInBackground(String... params) {

                // params[0] is the single URL given to execute; onPostExecute treats a null or
                // empty result as no data.
                return JsonUtils_lecturio.getJSONString(params[0]);


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressBar.setVisibility(View.GONE);

            recyclerView.setVisibility(View.VISIBLE);

            // A null or empty response shows the no_data message and skips displayData, so the
            // grid becomes visible but has no adapter and the no-results text stays as the layout
            // left it.
            if (result == null || result.length() == 0) {

                showToast(getString(R.string.no_data));

            } else {
                try {
                    JSONObject mainJson = new JSONObject(result);

                        // If the key is absent, getJSONArray throws, which skips the loop;
                        // displayData is still called, with an empty list.
                        JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                        JSONObject objJson;
                        ItemLatest2_lecturio objItem;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            objJson = jsonArray.getJSONObject(i);
                            objItem = new ItemLatest2_lecturio();

                            // Each getString throws when its key is missing, which ends the loop
                            // early while items added before it remain. For example, five entries
                            // where the third lacks rate_avg leave two items.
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
                    // Parse errors are only logged; control falls through to displayData with
                    // whatever was added so far.
                    e.printStackTrace();
                }

                displayData();

            }
        }

    }
}
