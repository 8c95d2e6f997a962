/*
 * Shows the results of one video search. onCreate reads the query from the launching intent's
 * "search" extra and sets up a two-column grid. When the network check passes, it starts a
 * getSearch task with the URL-encoded query. The task fetches the response body off the main
 * thread, then on the main thread parses its "ALL_IN_ONE_VIDEO" array into mListItem, and
 * displayData binds that list to a new AllVideoAdapter_lecturio. Leaving the screen always opens
 * MainActivityVideo_lecturio and finishes this activity.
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
import com.lorderel.lecturioo.step1.patho.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.patho.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.patho.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.patho.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySearch2_lecturio extends AppCompatActivity {
    private ProgressBar progressBar;
    String search;
    public RecyclerView recyclerView;
    JsonUtils_lecturio jsonUtilsLecturio;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    /**
     * Filled in place by getSearch.onPostExecute and then handed to the adapter in displayData;
     * each instance fetches once, so it is never cleared.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    TextView txt_no;
    Toolbar toolbar;




    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy take part in inflating this activity's views;
        // it has to happen here because attachBaseContext runs before onCreate inflates any
        // layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }




    /**
     * Bold typeface held in a static field, so it is shared by every instance; each onCreate loads
     * it again from assets and overwrites it.
     */
    public static Typeface sansb;
    @Override
    protected void onCreate( final Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);




        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");

        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");


        setContentView(R.layout.activity_search2);



        // toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        // getSupportActionBar() is usable here only because setSupportActionBar was called just
        // above; the up arrow it enables arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());

        search=getIntent().getStringExtra("search");

        mListItem = new ArrayList<>();


        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two items per row; setHasFixedSize lets RecyclerView skip resizing its own bounds when
        // adapter contents change.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));



        ItemOffsetDecoration2_lecturio itemOffsetDecoration = new ItemOffsetDecoration2_lecturio(this,R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration);

        txt_no = findViewById(R.id.txt_no);

        // With no network no task is started, so the progress bar, grid and no-results text keep
        // their layout state and no message is shown.
        if(jsonUtilsLecturio.isNetworkAvailable(this)) {

            // Uri.encode percent-escapes the query so spaces and non-ASCII letters survive in the
            // query string, e.g. "heart failure" becomes "heart%20failure".
            new getSearch().execute("http://api.example/videos/patho/api.php?search_text="+Uri.encode(search));
        }



    }

    /**
     * Non-static inner class so its callbacks can reach the activity's views and mListItem
     * directly; the annotation silences the lint warning this pattern raises.
     */
    @SuppressLint("StaticFieldLeak")
    private class getSearch extends AsyncTask<String,Void,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread; strings[0] is the single URL given to execute, and the
            // returned body goes unchanged to onPostExecute.
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


            progressBar.setVisibility(View.GONE);

            recyclerView.setVisibility(View.VISIBLE);
            // A null or empty body shows the snackbar and returns before displayData, so no
            // adapter is set and the no-results text stays hidden.
            if(s==null || s.length()== 0) {
                showToast(getString(R.string.no_data));
                return;
            }
            // getString throws when any listed key is missing from an element; the catch then ends
            // the loop, and items added before the failing one are kept. With three elements where
            // the second lacks "rate_avg", mListItem ends up holding only the first.
            try {
                JSONObject mainObject = new JSONObject(s);
                JSONArray videoArray = mainObject.getJSONArray("ALL_IN_ONE_VIDEO");
                for(int i =0; i < videoArray.length(); i++) {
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
                // Parse errors are only logged; displayData still runs, so a missing
                // "ALL_IN_ONE_VIDEO" key yields an empty list and the no-results text.
                e.printStackTrace();
            }
            displayData();
        }
    }

    private void displayData() {
        // The no-results text is only ever made visible, never hidden again; that holds because
        // each instance loads its results once.
        if (mListItem.size() == 0) {
            txt_no.setVisibility(View.VISIBLE);
        }
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(ActivitySearch2_lecturio.this, mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The toolbar's up arrow goes through onBackPressed so it behaves the same as the system
        // back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    // toast
    public void showToast(String message) {

        // Red multi-line snackbar with white text attached to this activity; the bold typeface is
        // loaded from assets again on each call rather than reusing sansb.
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


    /**
     * super is not called: instead of popping the back stack, MainActivityVideo_lecturio is
     * started fresh and this activity finishes, so both the back key and the up arrow land there.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ActivitySearch2_lecturio.this,MainActivityVideo_lecturio.class);
        startActivity(intent);
        finish();
    }


}
