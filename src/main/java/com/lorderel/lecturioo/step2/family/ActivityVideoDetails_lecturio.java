/*
 * Shows one video's detail screen and manages its playback, favourite, share and offline-download
 * actions. onCreate sets up the downloader and views, then an AsyncTask fetches the video whose id
 * is in Constant2_lecturio.LATEST_IDD. When parsing yields an item, setResultSlider binds the
 * first item to itemVideo and only then installs every click handler. Playing is gated by the
 * expiry timestamp "prefexpire_family" in the default SharedPreferences; once it has passed,
 * loginAll asks the server whether this single video was bought and otherwise offers a
 * subscription or a single purchase. Downloading is gated by the storage permission and the
 * "downloadnumber_family" counter, and each completed PRDownloader transfer decrements that
 * counter through profileUpdate.
 */
package com.lorderel.lecturioo.step2.family;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.downloader.Status;
import com.drfarhadi.tarh.R;
import com.liberary.Util.Constant_Api;
import com.liberary.Util.Method;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valradex.androidebook.BuySingleVideo;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.squareup.picasso.Picasso;
import com.lorderel.lecturioo.step1.allinonevideo.MyApplication2;
import com.lorderel.lecturioo.step1.allinonevideo.favorite.DatabaseHelper2;
import com.lorderel.lecturioo.step1.allinonevideo.item.ItemComment2;
import com.lorderel.lecturioo.step1.allinonevideo.item.ItemLatest2;
import com.lorderel.lecturioo.step1.allinonevideo.util.ItemOffsetDecoration2;
import com.lorderel.lecturioo.step2.family.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.family.util_lecturio.JsonUtils_lecturio;
import com.lorderel.videoscommon.adapter.CommentAdapter2;
import com.lorderel.videoscommon.adapter.RelatedAdapter2;
import com.lorderel.videoscommon.dailymotion.DailyMotionPlay;
import com.lorderel.videoscommon.dailymotion.DailyMotionPlayNoPip;
import com.lorderel.videoscommon.serverlocal.NoPipServerActivity2;
import com.lorderel.videoscommon.serverlocal.PipServerActivity2;
import com.lorderel.videoscommon.vimeo.Vimeo;
import com.lorderel.videoscommon.vimeo.VimeoNoPip;
import com.lorderel.videoscommon.youtube.YoutubePlay;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Holds the views and state that the async callbacks share. itemVideo stays null until
 * setResultSlider runs, so no handler that reads it is installed before that point.
 */
public class ActivityVideoDetails_lecturio extends AppCompatActivity {

    JsonUtils_lecturio jsonUtils;
    DatabaseHelper2 databaseHelper2;
    LinearLayout linearLayoutMain;
    TextView text_time, txt_comment_no,text_view_all;
    /**
     * Read from the "isNotification" intent extra. When true, the personalised ad is skipped and
     * the back button reopens the main video screen instead of popping this activity.
     */
    boolean isWhichScreenNotification;
    LinearLayout lay_detail;

    Toolbar toolbar;
    WebView webViewDesc;
    TextView textViewTitle;
    ImageView imageViewVideo,imageViewPlay;
    RecyclerView recyclerViewRelatedVideo,recyclerViewCommentVideo;
    RelatedAdapter2 relatedAdapter2;
    CommentAdapter2 commentAdapter2;

    private FragmentManager fragmentManager;
    /**
     * mVideoList receives one item per element of the response array, but only index 0 is
     * displayed. mVideoListRelated collects the related entries of every element into one list.
     */
    ArrayList<ItemLatest2> mVideoList,mVideoListRelated;
    /**
     * Receives at most three comments per response element, because of the clamp in onPostExecute.
     */
    ArrayList<ItemComment2> mCommentList;
    /**
     * The displayed video, assigned in setResultSlider. The favourite, share, play, download,
     * login and pay paths all read it.
     */
    ItemLatest2 itemVideo;
    ScrollView scroll;
    LinearLayout cardviewVideo,cardViewAccount,comment,share,fav,adLayout,download;
    MyApplication2 myApplication2;
    SharedPreferences preferences;
    /**
     * newdownload is written by preupdate and read later by profileUpdate's success callback. The
     * value saved to preferences is therefore the one from the most recent preupdate call, not the
     * callback's parameter.
     */
    String newdownload,phone;
    SharedPreferences prefusername;

    LinearLayout account;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult. Both
     * sites must use the same value or the grant result is ignored.
     */
    private static final int REQUEST=112;
    ProgressBar progressBar;

    ImageView favimage;
    Context context;
    /**
     * Initialised when the activity object is constructed, so it is already set when the download
     * handler passes it to hasPermissions and casts it to Activity for requestPermissions.
     */
    Context mContext = this;
    private ProgressDialog progressDialog;
    /**
     * Static, so these values outlive this activity and are shared by every instance.
     * loginAll(Intent) and loginAll2(Intent) set bookcode, serial and id before their server
     * calls, and the success callbacks and pay() read them.
     */
    public static String bookcode,password,serialcode ,phoneNo,id,serial,videoname;
    SharedPreferences.Editor editor;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply custom fonts to every view this activity
        // inflates. The wrapping has to happen here, before any layout is inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PRDownloader.initialize(getApplicationContext());
        // Enabling database for resume support even after the application is killed:
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .setDatabaseEnabled(true)
                .build();
        // Timeouts are in milliseconds, so 30_000 gives 30 seconds for both connecting and
        // reading.
        PRDownloader .initialize(getApplicationContext(), config);

        fragmentManager = getSupportFragmentManager();
        setContentView(R.layout.activity_video_detail);
        // Must follow setContentView, because checkexpire looks up R.id.account in the inflated
        // layout and may hide it.
        checkexpire();


        cardviewVideo = (LinearLayout) findViewById(R.id.cardviewVideo);

        account =  findViewById(R.id.account);
        download  = findViewById(R.id.download);

        // Default preferences, which also hold "PhoneNumber", "prefexpire_family" and
        // "downloadnumber_family". loginAll, loginAll2 and pay reassign this field to the same
        // object.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        jsonUtils = new JsonUtils_lecturio(this);
        // May switch the window's layout direction. This must run before the views are laid out
        // for the change to show.
        jsonUtils.forceRTLIfSupported(getWindow());

        mVideoList = new ArrayList<>();
        mVideoListRelated = new ArrayList<>();
        mCommentList = new ArrayList<>();
        databaseHelper2 = new DatabaseHelper2(this);
        // Get Global Variable
        myApplication2 = MyApplication2.getInstance();
        comment  = (LinearLayout) findViewById(R.id.comment);
        share  = (LinearLayout) findViewById(R.id.share);
        fav  = (LinearLayout) findViewById(R.id.fav);
        favimage = findViewById(R.id.favimage);
        // Needs databaseHelper2 and favimage, both assigned just above. Moving this call earlier
        // would dereference null.
        isFavourite();



        scroll = (ScrollView) findViewById(R.id.scroll);

        webViewDesc = (WebView) findViewById(R.id.web_desc);
        textViewTitle = (TextView) findViewById(R.id.text);
        imageViewVideo = (ImageView) findViewById(R.id.image);
        linearLayoutMain = (LinearLayout) findViewById(R.id.lay_main);
        text_time = (TextView) findViewById(R.id.text_time);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        adLayout = (LinearLayout) findViewById(R.id.ad_view);
        recyclerViewRelatedVideo = (RecyclerView) findViewById(R.id.rv_most_video);
        recyclerViewRelatedVideo.setHasFixedSize(false);
        // Nested scrolling is turned off so the enclosing ScrollView scrolls the whole page. Both
        // lists then grow to their full height inside it.
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        // Related videos scroll sideways, while comments further down use a vertical manager.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewRelatedVideo.setLayoutManager(layoutManager);
        ItemOffsetDecoration2 itemDecoration = new ItemOffsetDecoration2(this, R.dimen.item_offset);
        recyclerViewRelatedVideo.addItemDecoration(itemDecoration);

        text_view_all = (TextView)findViewById(R.id.txt_comment_all);
        txt_comment_no = (TextView) findViewById(R.id.txt_comment_no);
        lay_detail = (LinearLayout) findViewById(R.id.lay_detail);

        recyclerViewCommentVideo = (RecyclerView) findViewById(R.id.rv_comment_video);
        recyclerViewCommentVideo.setHasFixedSize(false);
        recyclerViewCommentVideo.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManagerComment = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewCommentVideo.setLayoutManager(layoutManagerComment);
        // The same decoration instance as the related list, so both lists get the same item
        // offset.
        recyclerViewCommentVideo.addItemDecoration(itemDecoration);

        if (getResources().getString(R.string.isRTL).equals("true")) {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }else{
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }

        // if intent from notification
        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification",false);
        // Ads are shown only when the screen was not opened from a notification and the
        // JsonUtils_lecturio.personalization_ad flag is set.
        if (!isWhichScreenNotification) {
            if(JsonUtils_lecturio.personalization_ad) {
                JsonUtils_lecturio.showPersonalizedAds(adLayout, this);
            }

        }

        // When offline no request is made, so setResultSlider never runs. itemVideo then stays
        // null and no play, download, favourite or share listener is ever attached.
        if (JsonUtils_lecturio.isNetworkAvailable(this)) {
            // The video id comes from the static Constant2_lecturio.LATEST_IDD, which the caller
            // must set before starting this activity. The same id keys the favourite lookups.
            new getVideoDetail().execute("http://videohub.example/videos/family/api.php?video_id=" + Constant2_lecturio.LATEST_IDD);
        }

    }

    @SuppressLint("StaticFieldLeak")
    private class getVideoDetail extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the network read runs off the UI thread. The raw body, possibly null or empty,
            // is handed to onPostExecute.
            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);

            // A null or empty body skips parsing, leaving the main layout visible but unfilled and
            // no listeners attached.
            if (response != null && response.length() != 0) {

                try {
                    JSONObject mainJson = new JSONObject(response);
                    // The response must carry an "ALL_IN_ONE_VIDEO" array. A missing key here or
                    // below throws JSONException, which ends parsing, while the items already
                    // added stay in the lists.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject jObt;


                    // Each array element becomes one ItemLatest2 together with its related videos
                    // and comments. Only the first element ends up on screen.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jObt = jsonArray.getJSONObject(i);
                        ItemLatest2 objItem = new ItemLatest2();

                        // Every field is read with getString, so numeric JSON values arrive as
                        // text. Any absent key aborts the loop through the catch below.
                        objItem.setLatestId(jObt.getString("id"));
                        objItem.setLatestCategoryName(jObt.getString("category_name"));
                        objItem.setLatestCategoryId(jObt.getString("cat_id"));
                        objItem.setLatestVideoUrl(jObt.getString("video_url"));
                        objItem.setLatestVideoPlayId(jObt.getString("video_id"));
                        objItem.setLatestVideoName(jObt.getString("video_title"));
                        objItem.setLatestDuration(jObt.getString("video_duration"));
                        objItem.setLatestDescription(jObt.getString("video_description"));
                        objItem.setLatestVideoImgBig(jObt.getString("video_thumbnail_b"));
                        objItem.setLatestVideoType(jObt.getString("video_type"));
                        objItem.setLatestVideoRate(jObt.getString("rate_avg"));
                        objItem.setLatestVideoView(jObt.getString("totel_viewer"));
                        mVideoList.add(objItem);

                        // Related entries are parsed with the same twelve keys as the main item
                        // and appended to one shared list across all elements.
                        JSONArray jsonArrayRelated = jObt.getJSONArray("related");
                        JSONObject jObtRel;
                        for (int v = 0; v < jsonArrayRelated.length(); v++) {
                            jObtRel = jsonArrayRelated.getJSONObject(v);
                            ItemLatest2 objItemRel = new ItemLatest2();
                            objItemRel.setLatestId(jObtRel.getString("id"));
                            objItemRel.setLatestCategoryName(jObtRel.getString("category_name"));
                            objItemRel.setLatestCategoryId(jObtRel.getString("cat_id"));
                            objItemRel.setLatestVideoUrl(jObtRel.getString("video_url"));
                            objItemRel.setLatestVideoPlayId(jObtRel.getString("video_id"));
                            objItemRel.setLatestVideoName(jObtRel.getString("video_title"));
                            objItemRel.setLatestDuration(jObtRel.getString("video_duration"));
                            objItemRel.setLatestDescription(jObtRel.getString("video_description"));
                            objItemRel.setLatestVideoImgBig(jObtRel.getString("video_thumbnail_b"));
                            objItemRel.setLatestVideoType(jObtRel.getString("video_type"));
                            objItemRel.setLatestVideoRate(jObtRel.getString("rate_avg"));
                            objItemRel.setLatestVideoView(jObtRel.getString("totel_viewer"));
                            mVideoListRelated.add(objItemRel);
                        }

                        JSONArray jsonArrayComment = jObt.getJSONArray("user_comments");
                        JSONObject jObtCom;

                        // show at most three comments here
                        int count = 3;

                        // Clamps the number of parsed comments to three. For example, 5 comments
                        // give count 3, 2 give 2, and 0 gives 0 so the loop does nothing.
                        if(jsonArrayComment.length() < 3){
                            count = jsonArrayComment.length();
                        }

                        for (int v = 0; v < count ; v++) {

                            jObtCom = jsonArrayComment.getJSONObject(v);
                            ItemComment2 objItemCom = new ItemComment2();
                            // The comment's id is filled from the comment's "video_id" field, not
                            // from a separate comment key.
                            objItemCom.setCommentId(jObtCom.getString("video_id"));
                            objItemCom.setCommentName(jObtCom.getString("user_name"));
                            objItemCom.setCommentMsg(jObtCom.getString("comment_text"));
                            mCommentList.add(objItemCom);
                        }

                    }

                } catch (JSONException e) {
                    // Parsing stops at the first bad element. If the main item was added before
                    // the failure, the screen is still shown with whatever lists were filled.
                    e.printStackTrace();
                }
                // Guards setResultSlider, which reads mVideoList.get(0). An empty array or an
                // early parse failure leaves the screen without data or handlers.
                if (!mVideoList.isEmpty()) {
                    setResultSlider();
                }

            }
        }
    }

    /**
     * Binds the first parsed item to the views and installs every click handler and both list
     * adapters. It relies on onPostExecute having filled all three lists first, since the adapters
     * receive the lists as they stand.
     */
    private void setResultSlider() {

        // From here on, every listener installed below reads this item.
        itemVideo = mVideoList.get(0);
        textViewTitle.setText(itemVideo.getLatestVideoName());

        webViewDesc.setBackgroundColor(Color.TRANSPARENT);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        webViewDesc.getSettings().setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");
        // HTML wrapper for the description: it declares a font loaded from the app assets and sets
        // grey body text with 1.4 line height.
        String webViewContent = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}body{font-family: MyFont;color: #666666;line-height:1.4}</style></head><body>";
        String webViewEnd ="</body></html>";
        // The server's description is inserted between the wrapper strings without changes, so any
        // markup it contains is rendered as HTML.
        String videoDescription = webViewContent + itemVideo.getLatestDescription() + webViewEnd;
        // UTF-8 is given both in the MIME type and as the encoding, so non-Latin description text
        // decodes correctly.
        webViewDesc.loadDataWithBaseURL(null, videoDescription, "text/html;charset=UTF-8", "utf-8", null);

        text_time.setText(itemVideo.getLatestDuration());

        // Selects the thumbnail source by video type. local, server_url and vimeo load the stored
        // big-thumbnail URL, while youtube and dailymotion build an image URL from the play id.
        // Any other type leaves the image empty.
        switch (itemVideo.getLatestVideoType()) {
            case "local":
                Picasso.with(ActivityVideoDetails_lecturio.this).load(itemVideo.getLatestVideoImgBig()).into(imageViewVideo);
                break;
            case "server_url":
                Picasso.with(ActivityVideoDetails_lecturio.this).load(itemVideo.getLatestVideoImgBig()).into(imageViewVideo);
                break;
            case "youtube":
                Picasso.with(ActivityVideoDetails_lecturio.this).load("http://img.youtube.com/vi/" + itemVideo.getLatestVideoPlayId() + "/hqdefault.jpg").into(imageViewVideo);
                break;
            case "dailymotion":
                Picasso.with(ActivityVideoDetails_lecturio.this).load("http://www.dailymotion.com/thumbnail/video/" + itemVideo.getLatestVideoPlayId()).into(imageViewVideo);
                break;
            case "vimeo":
                Picasso.with(ActivityVideoDetails_lecturio.this).load(itemVideo.getLatestVideoImgBig()).into(imageViewVideo);
                break;


        }

       //////////////// download////////////////////


        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences prefs = getSharedPreferences(MainPP_SP, MODE_PRIVATE);
                Map<String, ?> allEntries = prefs.getAll();


                // From API 23 on, storage access is a runtime permission. If it is already granted
                // the download starts at once, otherwise the flow continues in
                // onRequestPermissionsResult. Older versions grant it at install and go straight
                // to callNextActivity.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
                    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (!hasPermissions(mContext, PERMISSIONS)) {
                        Log.d("TAG", "@@@ IN IF hasPermissions");
                        ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS, REQUEST );
                    } else {
                        Log.d("TAG", "@@@ IN ELSE hasPermissions");
                        callNextActivity();
                    }
                }else {
                    Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
                    callNextActivity();
                }




            }
        });


        ////////////////////download end////////////////////


        Button buttonDownload = findViewById(R.id.buttonOne);
        Button buttonCancel = findViewById(R.id.buttonCancelOne);

        // Re-enables the main download entry and cancels the transfer. PRDownloader then fires
        // onCancel, which hides these buttons and resets downloadId to 0.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download.setEnabled(true);
                PRDownloader.cancel(downloadId);
            }
        });

        // The same button both pauses and resumes, depending on the downloader's status for
        // downloadId. If the status is neither RUNNING nor PAUSED, the press only disables the
        // download entry.
        buttonDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download .setEnabled(false);
                if (Status.RUNNING == PRDownloader.getStatus(downloadId)) {
                    PRDownloader.pause(downloadId);
                    return;
                }

                if (Status.PAUSED == PRDownloader.getStatus(downloadId)) {
                    PRDownloader.resume(downloadId);
                    return;
                }



            }
        });



        // Opens the account screen. checkexpire may already have hidden this entry when at least
        // one full day of subscription remains.
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myintent = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                startActivity(myintent);

            }
        });

        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Scrolls the page to its bottom, where the comment list and its link sit.
                scroll.fullScroll(View.FOCUS_DOWN);

            }
        });

        share.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // Sends a plain-text message containing the video title. The intent is started
                // directly, so the system decides whether to show its own app chooser.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "ویدئوی"+itemVideo.getLatestVideoName()+"رو با اینترنت نیم بها در اپلیکیشن VideoHub مشاهده ببین\n دانلود اپلیکیشن VideoHub از سایت:\n www.videohub.example");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        // Toggles the favourite state. Both the lookup and the stored "id" use
        // Constant2_lecturio.LATEST_IDD rather than itemVideo's own id, so they stay consistent
        // with isFavourite.
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentValues values = new ContentValues();
                // The stored state decides the branch: an existing favourite is removed and the
                // icon becomes the outline, otherwise a row is inserted and the icon becomes the
                // filled one.
                if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {
                    databaseHelper2.removeFavouriteById(Constant2_lecturio.LATEST_IDD);
                    favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    snack4();
                } else {
                    // These column names must match the "favourite" table that DatabaseHelper2
                    // reads back.
                    values.put("id", Constant2_lecturio.LATEST_IDD);
                    values.put("title", itemVideo.getLatestVideoName());
                    values.put("image", itemVideo.getLatestVideoImgBig());
                    values.put("rate", itemVideo.getLatestVideoView());
                    values.put("type", itemVideo.getLatestVideoType());
                    values.put("playid", itemVideo.getLatestVideoPlayId());
                    values.put("time", itemVideo.getLatestDuration());
                    values.put("cname", itemVideo.getLatestCategoryName());
                    databaseHelper2.addFavourite("favourite", values, null);
                    snack5();
                    favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
                }



            }
        });

        // Play handler. It compares the saved expiry time with the current time, then either
        // starts the purchase check or opens the player that fits the video type.
        cardviewVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // The expiry is stored as a string of epoch milliseconds under "prefexpire_family"
                // and parsed with Long.parseLong below.
                String time_expire= preferences.getString("prefexpire_family", "Some default value");

                // Expiry equal to now counts as expired. For example, an expiry of 1,000,000 ms
                // with now at 999,000 plays, but with now at 1,000,000 it goes to snack2 and
                // callNextActivity2.
                long times = System.currentTimeMillis();

                // subscription expired: ask to buy this video or a subscription
                if (Long.parseLong(time_expire) <= times) {
                    snack2();
                    callNextActivity2();
                }
                else {


            // Routes to a player by type. local, server_url, dailymotion and vimeo use
            // picture-in-picture players from API 26 (O) upward, and older devices get the snack3
            // notice and a no-PiP player. youtube has one player for all versions.
            switch (itemVideo.getLatestVideoType()) {
                case "local":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent myIntent = new Intent();

                        myIntent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                        // The server players receive the full video URL under "id", while the
                        // dailymotion, vimeo and youtube players receive the play id under the
                        // same key.
                        myIntent.putExtra("id", itemVideo.getLatestVideoUrl());
                        myIntent.putExtra("title", itemVideo.getLatestVideoName());

                        // CLEAR_TOP reuses an existing instance of the player activity in the task
                        // and closes anything above it.
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ActivityVideoDetails_lecturio.this.startActivity(myIntent);
                    }
                    else{

                        snack3();
                        Intent myIntent = new Intent();

                        myIntent.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                        myIntent.putExtra("id", itemVideo.getLatestVideoUrl());
                        myIntent.putExtra("title", itemVideo.getLatestVideoName());

                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ActivityVideoDetails_lecturio.this.startActivity(myIntent);
                    }
                    break;
                case "server_url":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                         Intent myIntent = new Intent();

                        myIntent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                        myIntent.putExtra("id", itemVideo.getLatestVideoUrl());
                        myIntent.putExtra("title", itemVideo.getLatestVideoName());
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ActivityVideoDetails_lecturio.this.startActivity(myIntent);
                    }
                    else {


                        snack3();
                        Intent myIntent = new Intent();

                        myIntent.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                        myIntent.putExtra("id", itemVideo.getLatestVideoUrl());
                        myIntent.putExtra("title", itemVideo.getLatestVideoName());
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ActivityVideoDetails_lecturio.this.startActivity(myIntent);
                    }
                    break;
                case "youtube":
                    Intent youtube = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                    youtube.putExtra("id", itemVideo.getLatestVideoPlayId());
                    ActivityVideoDetails_lecturio.this.startActivity(youtube);
                    break;

                case "dailymotion":

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent dailymotion = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlay.class);
                        dailymotion.putExtra("id", itemVideo.getLatestVideoPlayId());
                        ActivityVideoDetails_lecturio.this.startActivity(dailymotion);
                    }
                    else{

                        snack3();
                        Intent dailymotion = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlayNoPip.class);
                        dailymotion.putExtra("id", itemVideo.getLatestVideoPlayId());
                        ActivityVideoDetails_lecturio.this.startActivity(dailymotion);
                    }
                    break;
                case "vimeo":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent vimeo = new Intent(ActivityVideoDetails_lecturio.this, Vimeo.class);
                        vimeo.putExtra("id", itemVideo.getLatestVideoPlayId());
                        ActivityVideoDetails_lecturio.this.startActivity(vimeo);
                    }
                    else{

                        snack3();
                        Intent vimeo = new Intent(ActivityVideoDetails_lecturio.this, VimeoNoPip.class);
                        vimeo.putExtra("id", itemVideo.getLatestVideoPlayId());
                        ActivityVideoDetails_lecturio.this.startActivity(vimeo);
                    }
                    break;
            }
                }

        }


        });

        // Adapters are created only now, after parsing, so they start with the filled lists and no
        // later notify call is needed.
        relatedAdapter2 = new RelatedAdapter2(this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);

        // With no comments, the empty-state label is shown and the link text switches to the
        // send-a-comment string. The same link then opens the comment screen in both cases.
        if (mCommentList.size()==0){
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }
        commentAdapter2 = new CommentAdapter2(this,mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);

        text_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the shown video's id in the shared static LATEST_CMT_IDD before starting
                // ActivityComment2_lecturio.
                Constant2_lecturio.LATEST_CMT_IDD =  itemVideo.getLatestId();
                skipActivity(ActivityComment2_lecturio.class);
            }
        });

    }






    /**
     * Completes the permission request made by the download handler. Only REQUEST is handled: a
     * grant starts the download through callNextActivity, and a denial or a cancelled request
     * shows snack7.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        switch (requestCode) {
            case REQUEST: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                    callNextActivity();

                } else {

                    snack7();

                }
                return;
            }
        }
    }

    /**
     * Name of the private preferences file read by the download handler.
     */
    public static final String MainPP_SP = "MainPP_data";
    public static final int R_PERM = 2822;
    /**
     * Returns false as soon as one permission is not granted. It returns true below API 23 and
     * when context or permissions is null, because the loop is skipped in those cases.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Id of the current PRDownloader task, shared by both download paths and by the pause/resume
     * and cancel buttons. It is reset to 0 on cancel or error, and each new download overwrites
     * it.
     */
    int downloadId;

    /**
     * Starts a download when the "downloadnumber_family" allowance is positive. Otherwise it hands
     * over to loginAll2, which downloads only if the server confirms this video was bought.
     */
    private void callNextActivity(){

        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String downloadnumber= preferences.getString("downloadnumber_family", "Some default value");

        // A stored value of 0 or less takes the purchase path. For example, "0" calls loginAll2,
        // while "3" goes on to the download below.
        if (Long.parseLong(downloadnumber)<= 0){

            loginAll2(getIntent());

            // Shown right after loginAll2 sends its request, so this message appears while the
            // server answer is still pending.
            snack6();

            return;
        }


            // Builds 40 random lowercase letters as a file-name prefix; the StringBuilder grows
            // past its initial capacity of 20. The file name is this prefix followed by the video
            // title, so repeated downloads of one video get distinct names.
            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            StringBuilder sb = new StringBuilder(20);
            Random random = new Random();
            for (int i = 0; i < 40; i++) {
                char c = chars[random.nextInt(chars.length)];
                sb.append(c);
            }
            String random_name = sb.toString();
            System.out.println( random_name );

            String url = itemVideo.getLatestVideoUrl();
            // path for directory
            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.family/";

            // Shows the control buttons with the pause button disabled and the bar indeterminate
            // until onStartOrResume reports that the transfer is running.
            Button buttonDownload = findViewById(R.id.buttonOne);
            Button buttonCancel = findViewById(R.id.buttonCancelOne);
            buttonCancel.setVisibility(View.VISIBLE);
            buttonDownload.setVisibility(View.VISIBLE);
            buttonDownload.setEnabled(false);
            // Final local so the cancel and error listeners below can capture it. It is the same
            // view that the other listeners look up by id.
            final ProgressBar progressBar = findViewById(R.id.progressBarOne);
            progressBar.setIndeterminate(true);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

            // start() returns the task id stored in the field, which the pause/resume and cancel
            // buttons use afterwards.
            downloadId = PRDownloader.download(url, dirPath, sb + itemVideo.getLatestVideoName()  )
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        // Runs on start and on every resume. It enables the pause button with its
                        // running-state label and keeps the main download entry disabled.
                        @Override
                        public void onStartOrResume() {
                            download .setEnabled(false);
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            Button buttonDownload = findViewById(R.id.buttonOne);
                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                            progressBar.setIndeterminate(false);
                            buttonDownload.setEnabled(true);
                            buttonDownload.setText("توقف");
                            buttonCancel.setEnabled(true);
                            buttonCancel.setVisibility(View.VISIBLE);
                            buttonDownload.setVisibility(View.VISIBLE);

                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                            download .setEnabled(false);
                            Button buttonDownload = findViewById(R.id.buttonOne);
                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                            buttonCancel.setVisibility(View.VISIBLE);
                            buttonDownload.setVisibility(View.VISIBLE);
                            buttonDownload.setText("ادامه");

                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            // Returns the controls to their initial state and hides them.
                            // downloadId 0 means later pause or resume presses no longer refer to
                            // this task.
                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            Button buttonDownload = findViewById(R.id.buttonOne);
                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                            buttonDownload.setText(R.string.start);
                            buttonCancel.setEnabled(false);
                            progressBar.setProgress(0);
                            textViewProgress.setText("");
                            downloadId = 0;
                            progressBar.setIndeterminate(false);
                            buttonCancel.setVisibility(View.GONE);
                            buttonDownload.setVisibility(View.GONE);


                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            download .setEnabled(false);
                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            // Multiplying before dividing keeps integer precision. For example,
                            // 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25
                            // percent.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress((int) progressPercent);
                            // The text line comes from Utils2_lecturio using both byte counts, so
                            // it is updated on every progress callback.
                            textViewProgress.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                            progressBar.setIndeterminate(false);
                        }
                    })
                    .start(new OnDownloadListener() {
                        // On completion the controls are left visible but disabled with the
                        // finished label, snack8 offers a link to the offline list, and preupdate
                        // spends one download from the allowance.
                        @Override
                        public void onDownloadComplete() {

                            snack8();



                            download .setEnabled(false);
                            Button buttonDownload = findViewById(R.id.buttonOne);
                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                            buttonDownload.setEnabled(false);
                            buttonCancel.setEnabled(false);
                            buttonDownload.setText("دانلود کامل شد");
                            buttonCancel.setVisibility(View.VISIBLE);
                            buttonDownload.setVisibility(View.VISIBLE);
                            // The allowance is decremented only here, so a cancelled or failed
                            // transfer does not use one up.
                            preupdate();
                        }


                        @Override
                        public void onError(Error error) {

                            // Resets progress and downloadId but keeps the buttons visible, with
                            // the start button enabled so the user can retry.
                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            Button buttonDownload = findViewById(R.id.buttonOne);
                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                            buttonDownload.setText(R.string.start);
                            snack9();
                            textViewProgress.setText("");
                            progressBar.setProgress(0);
                            downloadId = 0;
                            buttonCancel.setEnabled(false);
                            progressBar.setIndeterminate(false);
                            buttonDownload.setEnabled(true);

                        }

                    });


    }



    /**
     * Computes the whole days left until expiry and hides the account entry while at least one
     * full day remains.
     */
    private void checkexpire(){

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String time_expire= preferences.getString("prefexpire_family", "Some default value");

        long times = System.currentTimeMillis();
        // Remaining milliseconds. The integer divisions below turn them into whole days, truncated
        // toward zero.
        long timexpire = Long.parseLong(time_expire)- times;

        Log.i("b","times millis  "  + String.valueOf(timexpire / 1000 / 60 / 60 / 24));
// For example, 36 hours left gives 129,600,000 ms, which is 1 day, so the entry is hidden. 20
// hours gives 0 and a past expiry gives 0 or less, so the entry stays visible.
if(timexpire/1000/60/60/24 >0) {
    account = (LinearLayout) findViewById(R.id.account);
    account.setVisibility(View.GONE);


}
    }



    /**
     * Starts the given activity from the application context with no extras.
     */
    private void skipActivity(Class<?> classs) {
        Intent a = new Intent(getApplicationContext(), classs);
        startActivity(a);
    }




    /**
     * Sets the bookmark icon from the stored favourite state, using the same LATEST_IDD key as the
     * toggle handler.
     */
    private void isFavourite() {
        if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {
            favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
        } else {
            favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification, back starts the main video screen with CLEAR_TOP and
        // finishes this one, instead of leaving the app.
        if (!isWhichScreenNotification) {
            super.onBackPressed();
        } else {
            Intent a = new Intent(ActivityVideoDetails_lecturio.this, MainActivityVideo_lecturio.class);
            a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(a);
            finish();
        }
    }

    /**
     * Shows the given message as a red multi-line snackbar in the bold asset font.
     */
    public void showToast(String msg) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg) // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")) // change the font type
                , this);
    }

    /**
     * Shown when the play handler finds the expiry time already reached.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // set the background color of Snackbar
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")) // change the font type
                , this);
    }

    /**
     * Shown before a no-PiP player starts on devices below API 26.
     */
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // set the background color of Snackbar
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support)) // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")) // change the font type
                , this);
    }

    /**
     * Confirms removal of a favourite, in grey to set it apart from the red error messages.
     */
    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY) // set the background color of Snackbar
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove)) // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")) // change the font type
                , this);
    }

    /**
     * Confirms that a favourite was added.
     */
    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY) // set the background color of Snackbar
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add)) // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")) // change the font type
                , this);
    }

    /**
     * Shown when the download allowance is zero or less, while loginAll2 checks the purchase.
     */
    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // set the background color of Snackbar
                        .type(SnackbarType.MULTI_LINE)
                        .text("تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")) // change the font type
                , this);
    }

    /**
     * Shown when the storage permission is denied or the request is cancelled.
     */
    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // set the background color of Snackbar
                        .type(SnackbarType.MULTI_LINE)
                        .text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")) // change the font type
                , this);
    }

    /**
     * Shown from the download error listeners.
     */
    private void snack9() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // set the background color of Snackbar
                        .type(SnackbarType.MULTI_LINE)
                        .text("دانلود با مشکل مواجه شده است") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")) // change the font type
                , this);
    }

    /**
     * Shown when a download completes. Its action button opens Activity_dl_lecturio.
     */
    private void snack8() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY) // set the background color of Snackbar
                        .actionLabel("مشاهده")
                        .actionColor(Color.RED)
                        .actionLabelTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf"))
                        .actionListener(new ActionClickListener() {
                            @Override
                            public void onActionClicked(Snackbar snackbar) {
                                Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Activity_dl_lecturio.class);
                                startActivity(intent);
                            }
                        })

                        .type(SnackbarType.MULTI_LINE)
                        .text("به گالری آفلاین اضافه شد.") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")) // change the font type
                , this);
    }

    /**
     * Pops the back stack once for each entry counted at the start, then commits an empty
     * transaction.
     */
    public void loadFrag(Fragment f, String name, FragmentManager fm) {
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.commit();

    }
    //////////////////////update nume downlaod/////////////////////////////////////



    private void preupdate() {

        // Re-reads the current allowance instead of relying on a cached value, so a value saved by
        // an earlier profileUpdate success is taken into account.
        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String downloadnumber= preferences.getString("downloadnumber_family", "Some default value");
        // Computes the allowance after this download. For example, "5" becomes 4 and is sent as
        // "4".
        long newdownloadnumber = Long.parseLong(downloadnumber)- 1;

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        phone= preferences.getString("PhoneNumber", "Some default value");

        newdownload = String.valueOf(newdownloadnumber);

        // Sends the new count to the server. The local preference is left unchanged here and
        // updated only by the success callback.
        profileUpdate(phone,newdownload);





    }

    /**
     * Reports the new download count for the "dl_family" column to the server. The local counter
     * is updated only if the reply contains success "1".
     */
    public void profileUpdate(String Phone, final String downloadnumber) {

        String downloadUrl = Constant_Api.download_update_lecturio2 ;
        String Url = downloadUrl+"&Phone=" + Phone+"&download_lecturio2=" + downloadnumber + "&download_culmn=" + "dl_family";
        AsyncHttpClient client = new AsyncHttpClient();
        // The request and its callbacks run asynchronously, so preupdate returns before the server
        // answers.
        client.get(Url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                Log.d("Response",new String(response));

                String respon = new String(response);
                try {
                    JSONObject mainObj = new JSONObject(respon);

                    JSONArray jsonArray = mainObj.getJSONArray("EBOOK_APP");
                    JSONObject jObj;
                    for (int i = 0; i < jsonArray.length(); i++) {

                        jObj = jsonArray.getJSONObject(i);

                        String msg = jObj.getString("msg");
                        String suc = jObj.getString("success");


                        // Only success "1" saves the count locally, and it saves the newdownload
                        // field rather than the downloadnumber parameter. Any other value leaves
                        // the local allowance unchanged.
                        if (suc.equals("1")) {
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                    .edit()
                                    .putString("downloadnumber_family", newdownload)

                                    .apply();
                        }

                    }

                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure nothing changes, so the local allowance keeps its old value.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {

            }
        });

    }

    /////////////////////////pay after no cridet//////////////////////
public void callNextActivity2(){

    // Checks the purchase online when a network is available. Otherwise it shows the no-internet
    // dialog, which the user can dismiss with its button, by back or by touching outside.
    if (Method.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {

        loginAll(getIntent());

    } else {

        final Dialog dialog = new Dialog(ActivityVideoDetails_lecturio.this, R.style.df_dialog);
        dialog.setContentView(R.layout.dialog_no_internet);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView textView_message = (TextView) dialog.findViewById(R.id.spinAndWinReward);

        // The message view of the shared dialog layout is hidden, so only the layout's remaining
        // content is shown.
        textView_message.setVisibility(View.GONE);
        dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }



}



    /**
     * Fills the static bookcode, serial and id from itemVideo and the stored phone number, which
     * falls back to "0", then calls the server check. It also sets context, which pay() needs
     * later.
     */
    private void loginAll(Intent intent) {
        bookcode = itemVideo.getLatestVideoName();
        preferences= PreferenceManager.getDefaultSharedPreferences(this);
        context=getApplicationContext();
        serial = preferences.getString("PhoneNumber","0");
        id= itemVideo.getLatestVideoUrl();

        loginAll(bookcode,serial);

    }


    /**
     * Asks the server whether this video was bought. On success "1" it plays the video with the
     * static id and bookcode in a PiP or no-PiP server player; any other value opens choose().
     */
    public void loginAll(final String bookCode, final String Serial) {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        String login = Constant_Api.loginvideo;
        // Both query values go through Uri.encode, so titles with spaces or non-Latin characters
        // form a valid URL.
        String Url = login + "&bookcode=" + Uri.encode(bookCode) + "&serial=" + Uri.encode(Serial);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                Log.d("Response", new String(response));

                String respon = new String(response);
                try {
                    JSONObject mainObj = new JSONObject(respon);

                    JSONArray jsonArray = mainObj.getJSONArray("EBOOK_APP");
                    JSONObject jObj;
                    for (int i = 0; i < jsonArray.length(); i++) {

                        jObj = jsonArray.getJSONObject(i);

                        String msg = jObj.getString("msg");
                        String suc = jObj.getString("success");

                        // Each element of the reply array is handled separately, so a reply with
                        // several elements can trigger several actions.
                        if (suc.equals("1")) {

                            snack();
                            progressDialog.dismiss();
                            // Picture-in-picture needs API 26 (O) or higher. Older devices get
                            // snack3 and the no-PiP player.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent myIntent = new Intent();

                                myIntent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                myIntent.putExtra("id", id);
                                myIntent.putExtra("title", bookcode);
                                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ActivityVideoDetails_lecturio.this.startActivity(myIntent);

                            }
                            else {

                                snack3();
                                Intent myIntent = new Intent();

                                myIntent.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                myIntent.putExtra("id", id);
                                myIntent.putExtra("title", bookcode);
                                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ActivityVideoDetails_lecturio.this.startActivity(myIntent);

                            }
                        } else {
                            // The progress dialog is dismissed before choose opens the
                            // purchase-option dialog.
                            progressDialog.dismiss();
                            choose();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure closes the progress dialog and shows nothing further.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                progressDialog.dismiss();
            }

        });
    }
    /**
     * Shown when the server confirms that this video was already bought.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY) // set the background color of Snackbar
                        .type(SnackbarType.MULTI_LINE)
                        .text("شما قبلا این ویدئو را خریده اید.") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")) // change the font type
                , this);
    }

    /**
     * Starts the single-video purchase with the title and stored phone number, saves the title
     * under "prefvideo_title", and finishes this activity.
     */
    private void pay(){


        Intent intent = new Intent();
        preferences= PreferenceManager.getDefaultSharedPreferences(this);
        // Relies on context already being set. loginAll(Intent) and loginAll2(Intent) set it
        // before any path reaches choose() and pay().
        context=context.getApplicationContext();

        serial = preferences.getString("PhoneNumber","0");

        String title = itemVideo.getLatestVideoName();

        // apply() writes asynchronously, but the in-memory preferences already hold the title when
        // BuySingleVideo starts.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .edit()
                .putString("prefvideo_title", title)

                .apply();

        intent.putExtra("bookcode", itemVideo.getLatestVideoName());
        intent.putExtra("serial", serial);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(ActivityVideoDetails_lecturio.this,BuySingleVideo.class);
        startActivity(intent);
        // Finishing here means that returning from the purchase screen does not come back to this
        // detail page.
        finish();
    }



/**
 * Lets the user pick how to unlock the video: the positive button opens the account screen for a
 * full subscription, and the negative button calls pay() for this video only.
 */
public void choose(){

    final AlertDialog.Builder builder = new AlertDialog.Builder(this);

    builder.setTitle("")
            .setMessage("تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟")
            .setCancelable(true)
            .setPositiveButton("خرید اشتراک تمامی ویدئوها",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int whichButton) {


                           Intent intent = new Intent(ActivityVideoDetails_lecturio.this,Activity_Account_lecturio.class);
                           startActivity(intent);


                        }
                    })
            .setNegativeButton("خرید تکی همین ویدئو",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                pay();


                }
            });
    AlertDialog alertDialog = builder.create();
    alertDialog.show();

    //set color for buttons in alert dialog
    Button btnNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
    // Button colours are set after show(), because getButton returns null until the dialog has
    // been created.
    btnNegative.setTextColor(Color.RED);
    Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
    btnPositive.setTextColor(Color.RED);
}


    /**
     * Same preparation as loginAll(Intent), but it leads to loginAll2, which downloads instead of
     * playing.
     */
    private void loginAll2(Intent intent) {
        bookcode = itemVideo.getLatestVideoName();
        preferences= PreferenceManager.getDefaultSharedPreferences(this);
        context=getApplicationContext();
        serial = preferences.getString("PhoneNumber","0");
        id= itemVideo.getLatestVideoUrl();

        loginAll2(bookcode,serial);

    }


    /**
     * Runs the same server purchase check as loginAll. On success it starts the download directly,
     * without checking the allowance, using the same listeners as callNextActivity.
     */
    public void loginAll2(final String bookCode, final String Serial) {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        String login = Constant_Api.loginvideo;
        String Url = login + "&bookcode=" + Uri.encode(bookCode) + "&serial=" + Uri.encode(Serial);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                Log.d("Response", new String(response));

                String respon = new String(response);
                try {
                    JSONObject mainObj = new JSONObject(respon);

                    JSONArray jsonArray = mainObj.getJSONArray("EBOOK_APP");
                    JSONObject jObj;
                    for (int i = 0; i < jsonArray.length(); i++) {

                        jObj = jsonArray.getJSONObject(i);

                        String msg = jObj.getString("msg");
                        String suc = jObj.getString("success");

                        // Success "1" shows snack and starts the download; any other value opens
                        // choose().
                        if (suc.equals("1")) {

                            snack();
                            progressDialog.dismiss();

                            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                            StringBuilder sb = new StringBuilder(20);
                            Random random = new Random();
                            // Named i2 because i is already the loop variable of the reply loop
                            // around this block.
                            for (int i2 = 0; i2 < 40; i2++) {
                                char c = chars[random.nextInt(chars.length)];
                                sb.append(c);
                            }
                            String random_name = sb.toString();
                            System.out.println( random_name );

                            // path for directory
                            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.family/";

                            Button buttonDownload = findViewById(R.id.buttonOne);
                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                            buttonCancel.setVisibility(View.VISIBLE);
                            buttonDownload.setVisibility(View.VISIBLE);
                            buttonDownload.setEnabled(false);
                            final ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setIndeterminate(true);
                            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

                            // Overwrites downloadId, so the pause/resume and cancel buttons act on
                            // this new task.
                            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, sb + itemVideo.getLatestVideoName() )
                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {
                                            download .setEnabled(false);
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            Button buttonDownload = findViewById(R.id.buttonOne);
                                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                                            progressBar.setIndeterminate(false);
                                            buttonDownload.setEnabled(true);
                                            buttonDownload.setText("توقف");
                                            buttonCancel.setEnabled(true);
                                            buttonCancel.setVisibility(View.VISIBLE);
                                            buttonDownload.setVisibility(View.VISIBLE);

                                        }
                                    })
                                    .setOnPauseListener(new OnPauseListener() {
                                        @Override
                                        public void onPause() {
                                            download .setEnabled(false);
                                            Button buttonDownload = findViewById(R.id.buttonOne);
                                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                                            buttonCancel.setVisibility(View.VISIBLE);
                                            buttonDownload.setVisibility(View.VISIBLE);
                                            buttonDownload.setText("ادامه");

                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                                            Button buttonDownload = findViewById(R.id.buttonOne);
                                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                                            buttonDownload.setText(R.string.start);
                                            buttonCancel.setEnabled(false);
                                            // progressBar is the final local declared just before
                                            // the download starts, the same view the other
                                            // listeners find by id.
                                            progressBar.setProgress(0);
                                            textViewProgress.setText("");
                                            downloadId = 0;
                                            progressBar.setIndeterminate(false);
                                            buttonCancel.setVisibility(View.GONE);
                                            buttonDownload.setVisibility(View.GONE);


                                        }
                                    })
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {
                                            download .setEnabled(false);
                                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            progressBar.setProgress((int) progressPercent);
                                            textViewProgress.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                            progressBar.setIndeterminate(false);
                                        }
                                    })
                                    .start(new OnDownloadListener() {
                                        @Override
                                        public void onDownloadComplete() {

                                            snack8();



                                            download .setEnabled(false);
                                            Button buttonDownload = findViewById(R.id.buttonOne);
                                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                                            buttonDownload.setEnabled(false);
                                            buttonCancel.setEnabled(false);
                                            buttonDownload.setText("دانلود کامل شد");
                                            buttonCancel.setVisibility(View.VISIBLE);
                                            buttonDownload.setVisibility(View.VISIBLE);
                                            // As in callNextActivity, one download is spent from
                                            // the allowance only after a completed transfer.
                                            preupdate();
                                        }


                                        @Override
                                        public void onError(Error error) {

                                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                                            Button buttonDownload = findViewById(R.id.buttonOne);
                                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                                            buttonDownload.setText(R.string.start);
                                            snack9();
                                            textViewProgress.setText("");
                                            progressBar.setProgress(0);
                                            downloadId = 0;
                                            buttonCancel.setEnabled(false);
                                            progressBar.setIndeterminate(false);
                                            buttonDownload.setEnabled(true);

                                        }

                                    });
                        } else {
                            // A negative reply closes the progress dialog and offers the purchase
                            // options.
                            progressDialog.dismiss();
                            choose();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure only closes the progress dialog; no download starts.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                progressDialog.dismiss();
            }

        });
    }





}
