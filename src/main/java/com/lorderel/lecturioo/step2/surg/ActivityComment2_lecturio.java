/*
 * Shows the comments for one video in a vertical list and lets the user post a new one. onCreate
 * sets up fonts, the layout and the list, then starts getVideoDetail when a network is available.
 * getVideoDetail fetches JSON off the main thread, flattens every user_comments array into
 * mCommentList and hands that list to setResultSlider for display. Tapping the send icon compares
 * a stored expiry time with the clock and, if it is still in the future, starts MyTaskComment. The
 * server reply sets strMessage and the shared Constant2_lecturio.GET_SUCCESS_MSG, and setResult
 * then reads both.
 */
package com.lorderel.lecturioo.step2.surg;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.valradex.androidebook.FontsOverride;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.lorderel.lecturioo.step1.allinonevideo.MyApplication2;
import com.lorderel.lecturioo.step2.surg.adapter_lecturio.CommentAdapter2_lecturio;
import com.lorderel.lecturioo.step2.surg.item_lecturio.ItemComment2_lecturio;
import com.lorderel.lecturioo.step2.surg.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.surg.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.surg.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityComment2_lecturio extends AppCompatActivity {
    RecyclerView recyclerViewCommentVideo;
    CommentAdapter2_lecturio commentAdapter2Lecturio;
    /**
     * Created once in onCreate and filled only by getVideoDetail.onPostExecute, which appends to
     * it. The adapter is built over this same list.
     */
    ArrayList<ItemComment2_lecturio> mCommentList;
    MyApplication2 myApplication2Lecturio;
    JsonUtils_lecturio jsonUtilsLecturio;
    ProgressBar progressBar;
    TextView txt_comment_no;
    /**
     * Server message from the last post reply, written by MyTaskComment and shown by setResult
     * when the post failed.
     */
    String strMessage;
    EditText edt_comment;
    ImageView image_sent;
    /**
     * Static, so every instance shares it and each onCreate reassigns it. The snackbar methods
     * load their own bold face rather than reading this field.
     */
    public static Typeface sansb;
    /**
     * Created once in onCreate and reused by showProgressDialog and dismissProgressDialog for
     * every post.
     */
    ProgressDialog pDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply custom fonts to inflated views. This
        // must happen here, before onCreate inflates the layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment2);
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf");
        mCommentList = new ArrayList<>();
        myApplication2Lecturio = MyApplication2.getInstance();
        pDialog = new ProgressDialog(this);
        jsonUtilsLecturio = new JsonUtils_lecturio(this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        txt_comment_no = (TextView) findViewById(R.id.txt_comment_no);
        recyclerViewCommentVideo = (RecyclerView) findViewById(R.id.rv_comment_video);
        recyclerViewCommentVideo.setHasFixedSize(false);
        recyclerViewCommentVideo.setNestedScrollingEnabled(false);
        // Comments are laid out top to bottom. With nested scrolling off, the RecyclerView does
        // not hand its scroll events to a nested-scrolling parent.
        recyclerViewCommentVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ItemOffsetDecoration2_lecturio itemDecoration2 = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerViewCommentVideo.addItemDecoration(itemDecoration2);
        edt_comment = (EditText) findViewById(R.id.edt_comment);
        image_sent = (ImageView) findViewById(R.id.image_sent);
        // The isRTL resource is compared as text, so only the exact value "true" picks the
        // right-pointing send icon. Any other value uses the default icon.
        if (getResources().getString(R.string.isRTL).equals("true")) {
            image_sent.setImageResource(R.drawable.send_right);
        } else {
            image_sent.setImageResource(R.drawable.send);
        }

        // Comments load only when a network is available; otherwise the list stays empty and no
        // message appears, because setResultSlider never runs. The id comes from the static
        // Constant2_lecturio.LATEST_CMT_IDD, which must hold the current video before this
        // activity starts.
        if (JsonUtils_lecturio.isNetworkAvailable(this)) new ActivityComment2_lecturio.getVideoDetail().execute("http://comments.example/videos/surg/api.php?video_id=" + Constant2_lecturio.LATEST_CMT_IDD);

        image_sent.setOnClickListener(v -> {
            // The expiry is kept as a millisecond timestamp in string form and is compared with
            // System.currentTimeMillis below.
            String expiredString =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefexpire_lecturio2", "Some default value");
            long currentTime = System.currentTimeMillis();
            // get numeric value from the string
            long expired = Long.parseLong(expiredString);
            // Example: a stored value of 1000 with the clock at 2000 makes expired<=currentTime
            // true, so snack2 is shown and nothing is sent. An equal value also counts as expired.
            if (expired<=currentTime)  {
                snack2();
            } else {
                // With no network the tap does nothing and shows no message.
                if (JsonUtils_lecturio.isNetworkAvailable(ActivityComment2_lecturio.this)) {
                    String username = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("username", "Some default value");
                    // Comment text and user name pass through Uri.encode, so spaces, ampersands
                    // and non-ASCII letters survive as query values. The post id is appended as
                    // is, and an empty comment is still sent.
                    new MyTaskComment().execute("http://comments.example/videos/surg/api.php?video_comment&comment_text=" + Uri.encode(edt_comment.getText().toString()) + "&user_name=" + Uri.encode(username) + "&post_id=" + Constant2_lecturio.LATEST_CMT_IDD);
                }
            }
        });

    }
    /**
     * Builds a fresh adapter over mCommentList on each call instead of notifying an existing one.
     * The empty label is only ever made visible here and is never hidden again.
     */
    private void setResultSlider() {
        if (mCommentList.size() == 0) {
            txt_comment_no.setVisibility(View.VISIBLE);
        }
        commentAdapter2Lecturio = new CommentAdapter2_lecturio(ActivityComment2_lecturio.this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2Lecturio);
    }
    /**
     * Reads the static GET_SUCCESS_MSG written by MyTaskComment. A value of 0 shows the error
     * title plus strMessage, and any other value closes the screen through onBackPressed. If
     * parsing failed, the flag keeps whatever value it held from an earlier post.
     */
    public void setResult() {
        if (Constant2_lecturio.GET_SUCCESS_MSG == 0) {
            showToast(getString(R.string.error_title) + "\n" + strMessage);
        } else {
            onBackPressed();
        }
    }
    private void skipActivity(Class<?> mClass) {
        Intent sub = new Intent(getApplicationContext(), mClass);
        startActivity(sub);
    }
    /**
     * setCancelable(true) lets the user close the dialog with back. The task keeps running, and
     * its onPostExecute still calls dismiss.
     */
    public void showProgressDialog() {
        pDialog.setMessage("در حال ارسال دیدگاه شما، لطفا صبور باشید.");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
    }
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.comment_require))
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")),
                ActivityComment2_lecturio.this);
    }
    /**
     * Shows a red multi-line snackbar rather than a Toast. Both fetch paths route their no-data
     * and error messages here.
     */
    public void showToast(String msg) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")),
                ActivityComment2_lecturio.this);
    }
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")),
                ActivityComment2_lecturio.this);
    }
    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات")
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")),
                ActivityComment2_lecturio.this);
    }
    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.GRAY).type(SnackbarType.MULTI_LINE)
                        .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.")
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")),
                ActivityComment2_lecturio.this);
    }
    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")),
                ActivityComment2_lecturio.this);
    }
    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")),
                ActivityComment2_lecturio.this);
    }
    /**
     * Shown when the stored expiry time has passed, and the post is not sent.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text("فقط کاربرانی که این فیلم را دیده اند میتوانند دیدگاه خود را ارسال نمایند.")
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")),
                ActivityComment2_lecturio.this);
    }
    /**
     * Started once from onCreate. The lint suppression covers the inner class holding an implicit
     * reference to the activity while it runs.
     */
    @SuppressLint("StaticFieldLeak")
    private class getVideoDetail extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The list is hidden while loading so that an empty list does not show before data
            // arrives.
            progressBar.setVisibility(View.VISIBLE);
            recyclerViewCommentVideo.setVisibility(View.GONE);
        }
        @Override
        protected String doInBackground(String... strings) {
            // getJSONString runs on the background thread. A null or empty result is treated as no
            // data in onPostExecute.
            String result = JsonUtils_lecturio.getJSONString(strings[0]); //Call server
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            recyclerViewCommentVideo.setVisibility(View.VISIBLE);
            // Parsing walks each ALL_IN_ONE_VIDEO entry and then its user_comments array. For
            // example, two entries holding three comments each give six list items in server
            // order.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    JSONArray jsonArray = mainObject.getJSONArray("ALL_IN_ONE_VIDEO");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        JSONArray user_comments = objJson.getJSONArray("user_comments");
                        for (int i2 = 0; i2 < user_comments.length(); i2++) {
                            JSONObject objJson2 = user_comments.getJSONObject(i2);
                            ItemComment2_lecturio objItem = new ItemComment2_lecturio();
                            // The comment id is taken from the video_id field of each comment
                            // object, not from a separate comment key.
                            objItem.setCommentId(objJson2.getString("video_id"));
                            objItem.setCommentName(objJson2.getString("user_name"));
                            objItem.setCommentMsg(objJson2.getString("comment_text"));
                            mCommentList.add(objItem);
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException stops parsing at the bad element but keeps the comments
                    // already added. The list is still shown below with whatever was read.
                    e.printStackTrace();
                }
                // Runs after both a full and a partial parse, so the empty label appears whenever
                // no comment could be read.
                setResultSlider();
            } else {
                showToast(getString(R.string.no_data));
            }
        }
    }
    @SuppressLint("StaticFieldLeak")
    private class MyTaskComment extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            /** SHOW PROGRESS DIALOG ON PREEXECUTE METHOD **/
            showProgressDialog();
        }
        @Override
        protected String doInBackground(String... strings) {
            String result = JsonUtils_lecturio.getJSONString(strings[0]);
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing so that it closes even when the reply is
            // malformed.
            dismissProgressDialog();
            /** CHECK RESPONSE IS NOT NULL OR EMPTY **/
            if (result != null && result.length() != 0) {
                try {
                    /** CHECK JSON OBJECT ALL_IN_ONE_VIDEO TAG  **/
                    JSONObject mainObject = new JSONObject(result);
                    JSONArray jsonArray = mainObject.getJSONArray("ALL_IN_ONE_VIDEO");
                    // If the array holds several entries, the last entry's msg and success win. An
                    // empty array leaves both values unchanged.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        strMessage = objJson.getString("msg");
                        // Stored in a static field, so the value outlives this activity and is
                        // visible to any code reading Constant2_lecturio.
                        Constant2_lecturio.GET_SUCCESS_MSG = objJson.getInt("success");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called after both a full and a failed parse, so a bad reply falls back on the
                // previous flag value.
                setResult();
            } else {
                showToast(getString(R.string.no_data));
            }
        }
    }
    /**
     * Pairs with showProgressDialog. It is called only from MyTaskComment.onPostExecute, once per
     * post.
     */
    public void dismissProgressDialog() {
        pDialog.dismiss();
    }
    private void getusername() {
    }
}
