/*
 * Loads the details of one video from the server, using the id in Constant2_lecturio.LATEST_IDD,
 * and handles everything the user can do on this screen. onCreate binds the views and starts
 * getVideoDetail. Its onPostExecute fills mVideoList, mVideoListRelated and mCommentList, then
 * calls setResultSlider, which shows the first video and attaches every click listener; itemVideo
 * is only usable after that call. Playback depends on an expiry timestamp kept in the default
 * preferences, and downloads depend on storage permission and a remaining-download counter. When
 * the subscription has expired or the counter is used up, loginAll or loginAll2 asks the server
 * whether this single video was bought, and either proceeds or offers purchase through choose.
 */
package com.lorderel.lecturioo.step2.emergency;

import android.Manifest;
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
import com.lorderel.lecturioo.step2.emergency.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.emergency.util_lecturio.JsonUtils_lecturio;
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
 * State is shared between the listeners set up in setResultSlider, the PRDownloader callbacks and
 * the login callbacks. Everything here runs on the main thread, and downloadId and itemVideo are
 * the values they pass between them.
 */
public class ActivityVideoDetails_lecturio extends AppCompatActivity {

    Toolbar toolbar;
    TextView text_view_all, txt_comment_no, text_time, textViewTitle;
    ProgressBar progressBar;
    ScrollView scroll;
    ImageView imageViewVideo, imageViewPlay, favimage;
    WebView webViewDesc;
    RecyclerView recyclerViewRelatedVideo, recyclerViewCommentVideo;
    LinearLayout lay_detail, linearLayoutMain, adLayout, comment, download, share, fav, cardviewVideo;
    JsonUtils_lecturio jsonUtils;
    /**
     * Read from the "isNotification" intent extra and false when the extra is missing. When true,
     * ads are skipped and back navigation opens the main video screen instead of returning.
     */
    boolean isWhichScreenNotification;
    /**
     * Set to mVideoList.get(0) in setResultSlider and null before that. Every click listener, pay
     * and both loginAll variants read it, so none of them can run before the detail response has
     * been parsed.
     */
    ItemLatest2 itemVideo;
    /**
     * mVideoList gets every top-level entry of the response, but only index 0 is shown.
     * mVideoListRelated collects the related items of all top-level entries into one list.
     */
    ArrayList<ItemLatest2> mVideoList, mVideoListRelated;
    /**
     * Holds at most three comments per top-level entry, because of the cap applied in
     * onPostExecute.
     */
    ArrayList<ItemComment2> mCommentList;
    DatabaseHelper2 databaseHelper2;
    RelatedAdapter2 relatedAdapter2;
    CommentAdapter2 commentAdapter2;
    MyApplication2 myApplication2;
    private FragmentManager fragmentManager;

    /**
     * The id returned by PRDownloader.download. The pause/resume and cancel buttons act on it, and
     * the cancel and error callbacks reset it to 0.
     */
    int downloadId;
    /**
     * Refers to the activity itself, so it can be cast to Activity when requesting permissions
     * from inside an anonymous listener.
     */
    Context mContext = this;

    public static final int R_PERM = 2822;
    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult acts only when the
     * code matches this value.
     */
    private static final int REQUEST = 112;
    /**
     * Name of a private preference file that the download click handler reads. The download
     * counter and expiry are read from the default preferences instead.
     */
    public static final String MainPP_SP = "MainPP_data";
    /**
     * Static fields that loginAll and loginAll2 write before sending their request and that the
     * success handler reads back: bookcode holds the video name, serial the stored phone number,
     * and id the video URL. Because they are static, every instance of this activity shares them.
     */
    public static String videoname, phoneNo, serial, bookcode, password, serialcode, id;
    /**
     * Set by preupdate. newdownload is read again in profileUpdate's success callback and written
     * to preferences, so it must not change while the request is in flight.
     */
    String phone, newdownload;
    /**
     * A new dialog is created for each login request. The success, failure and not-purchased
     * branches each dismiss it.
     */
    private ProgressDialog progressDialog;
    Context context;
    LinearLayout account, cardViewAccount;
    /**
     * Points at the default shared preferences. loginAll, loginAll2 and pay assign it again before
     * reading "PhoneNumber".
     */
    SharedPreferences preferences, prefusername;
    SharedPreferences.Editor editor;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its custom font handling applies to the views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second initialize call below applies the configuration: 30-second read and connect
        // timeouts, with PRDownloader's database turned on so it can store download state for
        // pausing and resuming.
        PRDownloader.initialize(getApplicationContext());

        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);


        // Stored for fragment work. loadFrag takes its manager as a parameter rather than reading
        // this field.
        fragmentManager = getSupportFragmentManager();

        // The layout must be set before checkexpire and the findViewById calls below, because they
        // all look up views in it.
        setContentView(R.layout.activity_video_detail);

        // Parses the stored expiry and hides the account entry while at least one full day
        // remains.
        checkexpire();
        cardviewVideo = (LinearLayout) findViewById(R.id.cardviewVideo);

        account = (LinearLayout) findViewById(R.id.account);
        download = (LinearLayout) findViewById(R.id.download);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        jsonUtils = new JsonUtils_lecturio(this);
        jsonUtils.forceRTLIfSupported(getWindow());

        mVideoList = new ArrayList<>();
        mVideoListRelated = new ArrayList<>();
        mCommentList = new ArrayList<>();
        databaseHelper2 = new DatabaseHelper2(this);
        myApplication2 = MyApplication2.getInstance();

        comment = (LinearLayout) findViewById(R.id.comment);
        share = (LinearLayout) findViewById(R.id.share);
        fav = (LinearLayout) findViewById(R.id.fav);
        favimage = (ImageView) findViewById(R.id.favimage);
        // Must come after databaseHelper2 and favimage are assigned, because it queries the
        // database and sets that image.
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
        // The list sits inside the outer ScrollView. With nested scrolling turned off, the page
        // scrolls as one unit instead of the list scrolling on its own.
        recyclerViewRelatedVideo.setHasFixedSize(false);
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(ActivityVideoDetails_lecturio.this, LinearLayoutManager.HORIZONTAL, false));
        // One decoration instance adds R.dimen.item_offset spacing to both the related list and
        // the comment list.
        ItemOffsetDecoration2 itemDecoration = new ItemOffsetDecoration2(ActivityVideoDetails_lecturio.this, R.dimen.item_offset);
        recyclerViewRelatedVideo.addItemDecoration(itemDecoration);

        text_view_all = (TextView) findViewById(R.id.txt_comment_all);
        txt_comment_no = (TextView) findViewById(R.id.txt_comment_no);
        lay_detail = (LinearLayout) findViewById(R.id.lay_detail);
        recyclerViewCommentVideo = (RecyclerView) findViewById(R.id.rv_comment_video);
        recyclerViewCommentVideo.setHasFixedSize(false);
        recyclerViewCommentVideo.setNestedScrollingEnabled(false);
        recyclerViewCommentVideo.setLayoutManager(new LinearLayoutManager(ActivityVideoDetails_lecturio.this, LinearLayoutManager.VERTICAL, false));
        recyclerViewCommentVideo.addItemDecoration(itemDecoration);

        // Both branches apply rounded_corner2, so the isRTL string does not change the background
        // here.
        if (getResources().getString(R.string.isRTL).equals("true")) {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        } else {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }

        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification", false);

        // Personalised ads are shown only when the screen was not opened from a notification and
        // the static flag in JsonUtils_lecturio is set.
        if (!isWhichScreenNotification) {
            if (JsonUtils_lecturio.personalization_ad) {
                JsonUtils_lecturio.showPersonalizedAds(adLayout, ActivityVideoDetails_lecturio.this);
            }
        }

        // Without a network the request is never started, so setResultSlider never runs and none
        // of the buttons get listeners.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {
            // The request URL ends with the current video id. The JSON it returns is parsed in
            // getVideoDetail.onPostExecute.
            new getVideoDetail().execute("http://sample-host.example/videos/emergency/api.php?video_id=" + Constant2_lecturio.LATEST_IDD);
        }
    }

    /**
     * Fetches the response string in the background and parses it on the main thread. The
     * annotation silences the warning that this non-static inner task keeps a reference to the
     * activity.
     */
    @SuppressLint("StaticFieldLeak")
    private class getVideoDetail extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides the content and shows the spinner until onPostExecute reverses both.
            progressBar.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the full URL. A null or empty result is treated in onPostExecute as
            // "nothing to show".
            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Visibility is restored whatever the result, so a failed request leaves an empty but
            // visible layout.
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);

            // Parsing runs only when some text came back. On null or empty, the lists stay empty
            // and setResultSlider is not called.
            if (result != null && result.length() != 0) {

                try {
                    JSONObject mainJson = new JSONObject(result);
                    // The response must be an object with an ALL_IN_ONE_VIDEO array. Each entry is
                    // a video with nested "related" and "user_comments" arrays, and a missing key
                    // throws JSONException.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);

                        ItemLatest2 objItem = new ItemLatest2();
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

                        // Every top-level entry is added, but setResultSlider only uses the first
                        // one.
                        mVideoList.add(objItem);

                        // Related items from every top-level entry go into the same list, in
                        // response order.
                        JSONArray jsonArrayView = objJson.getJSONArray("related");
                        JSONObject objJsonView;
                        for (int j = 0; j < jsonArrayView.length(); j++) {
                            objJsonView = jsonArrayView.getJSONObject(j);

                            ItemLatest2 objItemView = new ItemLatest2();
                            objItemView.setLatestId(objJsonView.getString("id"));
                            objItemView.setLatestCategoryName(objJsonView.getString("category_name"));
                            objItemView.setLatestCategoryId(objJsonView.getString("cat_id"));
                            objItemView.setLatestVideoUrl(objJsonView.getString("video_url"));
                            objItemView.setLatestVideoPlayId(objJsonView.getString("video_id"));
                            objItemView.setLatestVideoName(objJsonView.getString("video_title"));
                            objItemView.setLatestDuration(objJsonView.getString("video_duration"));
                            objItemView.setLatestDescription(objJsonView.getString("video_description"));
                            objItemView.setLatestVideoImgBig(objJsonView.getString("video_thumbnail_b"));
                            objItemView.setLatestVideoType(objJsonView.getString("video_type"));
                            objItemView.setLatestVideoRate(objJsonView.getString("rate_avg"));
                            objItemView.setLatestVideoView(objJsonView.getString("totel_viewer"));
                            mVideoListRelated.add(objItemView);
                        }

                        // Only the first three comments are shown on this screen
                        JSONArray jsonArrayComment = objJson.getJSONArray("user_comments");
                        // Takes the smaller of 3 and the array length. With 5 comments max stays
                        // 3; with 2 it becomes 2; with 0 the loop below does not run.
                        int max = 3;
                        if (jsonArrayComment.length() < 3) {
                            max = jsonArrayComment.length();
                        }

                        JSONObject jsonObjComment;
                        for (int j = 0; j < max; j++) {
                            jsonObjComment = jsonArrayComment.getJSONObject(j);

                            ItemComment2 objComment = new ItemComment2();
                            // The comment's id comes from the comment's own "video_id" field.
                            objComment.setCommentId(jsonObjComment.getString("video_id"));
                            objComment.setCommentName(jsonObjComment.getString("user_name"));
                            objComment.setCommentMsg(jsonObjComment.getString("comment_text"));

                            mCommentList.add(objComment);
                        }
                    }

                } catch (JSONException e) {
                    // A JSONException stops parsing at the failing key. Items added before it stay
                    // in the lists, so a partial result can still be displayed below.
                    e.printStackTrace();
                }

                // setResultSlider needs at least one parsed video because it reads index 0.
                if (!mVideoList.isEmpty()) {
                    setResultSlider();
                }
            }


        }
    }

    /**
     * Fills the header from itemVideo and then attaches every click listener and adapter. It runs
     * once, after the lists are filled.
     */
    private void setResultSlider() {

        // Only the first parsed video is displayed; any further top-level entries are ignored
        // here.
        itemVideo = mVideoList.get(0);
        textViewTitle.setText(itemVideo.getLatestVideoName());
        // Makes the WebView background transparent and keeps the WebView from taking focus, so it
        // does not pull the ScrollView's focus or position.
        webViewDesc.setBackgroundColor(0x00000000);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        webViewDesc.getSettings().setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");

        String mimeType = "text/html;charset=UTF-8";
        String encoding = "utf-8";
        String htmlText = itemVideo.getLatestDescription();

        // Wraps the description in an HTML page whose @font-face rule loads Poppins-Medium_0.ttf
        // from the app's assets. The description is inserted unchanged, so any markup in it is
        // rendered as HTML.
        String text = "<html><head>"
                + "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}body{font-family: MyFont;color: #666666;line-height:1.4}"
                + "</style></head>"
                + "<body>"
                + htmlText
                + "</body></html>";

        webViewDesc.loadDataWithBaseURL(null, text, mimeType, encoding, null);

        text_time.setText(itemVideo.getLatestDuration());

        // Picks the thumbnail source by video type. For youtube and dailymotion the thumbnail URL
        // is built from the play id; local, server_url and vimeo use video_thumbnail_b. Any other
        // type leaves the image empty.
        switch (itemVideo.getLatestVideoType()) {
            case "local":
                Picasso.with(this).load(itemVideo.getLatestVideoImgBig()).into(imageViewVideo);
                break;
            case "server_url":
                Picasso.with(this).load(itemVideo.getLatestVideoImgBig()).into(imageViewVideo);
                break;
            case "youtube":
                Picasso.with(this).load("http://img.youtube.com/vi/" + itemVideo.getLatestVideoPlayId() + "/hqdefault.jpg").into(imageViewVideo);
                break;
            case "dailymotion":
                Picasso.with(this).load("http://www.dailymotion.com/thumbnail/video/" + itemVideo.getLatestVideoPlayId()).into(imageViewVideo);
                break;
            case "vimeo":
                Picasso.with(this).load(itemVideo.getLatestVideoImgBig()).into(imageViewVideo);
                break;
        }


        // On API 23 and above the WRITE_EXTERNAL_STORAGE permission is checked first. If it is
        // missing, the download continues from onRequestPermissionsResult once granted; below 23,
        // callNextActivity runs directly.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPreferences = getSharedPreferences(MainPP_SP, MODE_PRIVATE);
                Map<String, ?> allEntries = sharedPreferences.getAll();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
                    String[] PERMISSIONS;

                    PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

                    // hasPermissions returns false as soon as one listed permission is not
                    // granted.
                    if (!hasPermissions(mContext, PERMISSIONS)) {
                        Log.d("TAG", "@@@ IN IF hasPermissions");
                        // The request is asynchronous, so nothing more happens in this click; the
                        // outcome arrives in onRequestPermissionsResult with the REQUEST code.
                        ActivityCompat.requestPermissions(
                                (Activity) mContext, PERMISSIONS, REQUEST);

                    } else {

                        Log.d("TAG", "@@@ IN ELSE hasPermissions");

                        callNextActivity();

                    }
                } else {
                    Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
                    callNextActivity();
                }


            }
        });

        // These are the pause/resume and cancel controls that callNextActivity makes visible.
        // Their listeners act on whatever downloadId holds at click time.
        Button button = (Button) findViewById(R.id.buttonOne);
        Button cancelBtn = (Button) findViewById(R.id.buttonCancelOne);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enables the download entry and asks PRDownloader to cancel. The
                // OnCancelListener then clears the progress, hides these controls and sets
                // downloadId to 0.
                download.setEnabled(true);

                PRDownloader.cancel(downloadId);

            }
        });

        // Toggles between pausing and resuming the running download
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download.setEnabled(false);

                // The status is checked again before each branch, and pause returns at once, so
                // one click never pauses and resumes in the same pass. Any other status does
                // nothing.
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

        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the account screen, which checkexpire hides while the subscription has at
                // least a day left.
                Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                startActivity(intent);
            }
        });
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls to the bottom of the page, where the comment list is.
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text includes the current video's title between fixed phrases.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "ویدئوی" + itemVideo.getLatestVideoName() + "رو با اینترنت نیم بها در اپلیکیشن ValraDex مشاهده ببین\n دانلود اپلیکیشن ValraDex از سایت:\n www.sample-host.example");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();
                // The favourite is keyed by LATEST_IDD, the id used to fetch this screen, not by
                // itemVideo.getLatestId(). The same key drives the initial icon in isFavourite.
                boolean isExists = databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD);
                if (isExists) {
                    // Removing the row flips the icon to the outline bookmark and shows the
                    // removal message.
                    databaseHelper2.removeFavouriteById(Constant2_lecturio.LATEST_IDD);
                    favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    snack4();

                } else {
                    values.put("id", Constant2_lecturio.LATEST_IDD);
                    values.put("title", itemVideo.getLatestVideoName());
                    values.put("image", itemVideo.getLatestVideoImgBig());
                    values.put("rate", itemVideo.getLatestVideoView());
                    values.put("type", itemVideo.getLatestVideoType());
                    values.put("playid", itemVideo.getLatestVideoPlayId());
                    values.put("time", itemVideo.getLatestDuration());
                    values.put("cname", itemVideo.getLatestCategoryName());

                    // Inserts the values into the "favourite" table, then shows the added message
                    // and fills the bookmark icon.
                    databaseHelper2.addFavourite("favourite", values, null);
                    snack5();

                    favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
                }
            }
        });
        cardviewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expiry is a string of epoch milliseconds. If it is not later than now (for
                // example stored 5000 against current 6000), the subscription has lapsed: snack2
                // shows the expiry message and callNextActivity2 checks for a single-video
                // purchase.
                String value = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefexpire_emergency", "Some default value");
                long current = System.currentTimeMillis();
                if (Long.parseLong(value) <= current) {
                    snack2();
                    callNextActivity2();
                } else {
                    // While the subscription is valid, the player depends on the video type. On
                    // API 26 (O) and above the picture-in-picture players are used; below that
                    // snack3 is shown and the non-PiP variant starts.
                    switch (itemVideo.getLatestVideoType()) {
                        case "server_url":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                // The server and local players receive the full video URL under
                                // "id", plus the title.
                                intent.putExtra("id", itemVideo.getLatestVideoUrl());
                                intent.putExtra("title", itemVideo.getLatestVideoName());
                                // If this player activity is already in the task, CLEAR_TOP
                                // finishes the activities above it instead of stacking another
                                // copy.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);


                            } else {
                                snack3();
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                intent.putExtra("id", itemVideo.getLatestVideoUrl());
                                intent.putExtra("title", itemVideo.getLatestVideoName());
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }

                            break;
                        case "local":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intent.putExtra("id", itemVideo.getLatestVideoUrl());
                                intent.putExtra("title", itemVideo.getLatestVideoName());
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                            } else {
                                snack3();
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                intent.putExtra("id", itemVideo.getLatestVideoUrl());
                                intent.putExtra("title", itemVideo.getLatestVideoName());
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }

                            break;
                        case "youtube":
                            // The YouTube player gets only the play id and has no API-level
                            // branch.
                            Intent intent = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                            intent.putExtra("id", itemVideo.getLatestVideoPlayId());
                            startActivity(intent);
                            break;
                        case "dailymotion":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent2 = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlay.class);
                                intent2.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent2);
                            } else {
                                snack3();
                                Intent intent2 = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlayNoPip.class);
                                intent2.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent2);
                            }
                            break;
                        case "vimeo":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent3 = new Intent(ActivityVideoDetails_lecturio.this, Vimeo.class);
                                intent3.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent3);
                            } else {
                                snack3();
                                Intent intent3 = new Intent(ActivityVideoDetails_lecturio.this, VimeoNoPip.class);
                                intent3.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent3);
                            }

                            break;
                        // Unknown types do nothing when tapped.
                        default:
                            break;
                    }
                }


            }
        });

        // The adapters hold the same list objects that onPostExecute filled, so they show the
        // parsed related items and comments.
        relatedAdapter2 = new RelatedAdapter2(ActivityVideoDetails_lecturio.this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);


        // With no comments, the "no comments" label is shown and the view-all link's text changes
        // to the comment_send string; the link still opens the comment screen.
        if (mCommentList.size() == 0) {
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }
        commentAdapter2 = new CommentAdapter2(ActivityVideoDetails_lecturio.this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);


        text_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment screen finds its video through this static id, so it must be set
                // before skipActivity starts that screen.
                Constant2_lecturio.LATEST_CMT_IDD = itemVideo.getLatestId();
                skipActivity(ActivityComment2_lecturio.class);
            }
        });


    }

    /**
     * Resumes the download flow that the download click paused to ask for storage permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case REQUEST:
                // grantResults can be empty when the request is interrupted. Only the first entry
                // is checked, because a single permission was requested.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");


                    // Carries on exactly as if the permission had already been present when the
                    // download entry was tapped.
                    callNextActivity();


                } else {

                    // On denial only a message is shown; the user has to tap download again to be
                    // asked again.
                    snack7();


                }
                break;
        }
    }

    /**
     * Returns true below API 23, or when context or permissions is null, because the check is
     * skipped. Otherwise it returns false at the first permission that is not granted; for
     * example, with WRITE_EXTERNAL_STORAGE denied the result is false.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Reads the remaining download count from "downloadnumber_emergency". At zero or below, it
     * asks the server whether this video was bought on its own; otherwise it starts the download
     * and wires the progress controls.
     */
    private void callNextActivity() {
        String value = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_emergency", "Some default value");
        long numberdownload = Long.parseLong(value);
        if (numberdownload <= 0) {
            // loginAll2 downloads the video if the server confirms a purchase, or else opens the
            // purchase choice. snack6 is shown straight away, before the server replies.
            loginAll2(this.getIntent());
            snack6();
        } else {

            // Random prefix for the saved file name
            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            StringBuilder sb = new StringBuilder(20);
            Random random = new Random();
            // The loop runs 40 times, so the prefix is 40 lowercase letters; the StringBuilder
            // grows past its initial capacity of 20. The file name is this prefix followed
            // directly by the video title.
            for (int i = 0; i < 40; i++) {
                char c = chars[random.nextInt(chars.length)];
                sb.append(c);
            }
            String output = sb.toString();
            System.out.println(output);

            // The target folder is a nested path with dot-prefixed directories under the external
            // storage root. PRDownloader writes the file named below inside it.
            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/" + ".com.google.android/" + ".emergency/";


            Button button = (Button) findViewById(R.id.buttonOne);
            Button cancelBtn = (Button) findViewById(R.id.buttonCancelOne);

            // The controls are shown at once, but the pause button stays disabled until
            // onStartOrResume fires, so it cannot be tapped before the download has an active
            // status.
            cancelBtn.setVisibility(View.VISIBLE);

            button.setVisibility(View.VISIBLE);

            button.setEnabled(false);

            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
            // Shows an indeterminate blue bar until the first start or progress callback switches
            // it to determinate.
            progressBar.setIndeterminate(true);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
            // The returned id is stored right away, because the pause/resume and cancel listeners
            // read downloadId.
            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, sb + itemVideo.getLatestVideoName())
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            // Runs on first start and on every resume. It enables the controls and
                            // gives the toggle button the pause caption.
                            download.setEnabled(false);

                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            Button button = (Button) findViewById(R.id.buttonOne);
                            Button cancelBtn = (Button) findViewById(R.id.buttonCancelOne);

                            progressBar.setIndeterminate(false);

                            button.setEnabled(true);
                            button.setText("توقف");
                            cancelBtn.setEnabled(true);
                            cancelBtn.setVisibility(View.VISIBLE);

                            button.setVisibility(View.VISIBLE);

                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        // Gives the toggle button the resume caption. The download entry stays
                        // disabled, because a paused download still holds downloadId.
                        @Override
                        public void onPause() {
                            download.setEnabled(false);

                            Button button = (Button) findViewById(R.id.buttonOne);
                            Button cancelBtn = (Button) findViewById(R.id.buttonCancelOne);

                            cancelBtn.setVisibility(View.VISIBLE);

                            button.setVisibility(View.VISIBLE);
                            button.setText("ادامه");


                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        // Clears the progress text and bar, hides both controls and sets
                        // downloadId to 0. The cancel click itself has already re-enabled the
                        // download entry.
                        @Override
                        public void onCancel() {
                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                            Button button = (Button) findViewById(R.id.buttonOne);
                            Button cancelBtn = (Button) findViewById(R.id.buttonCancelOne);

                            button.setText(R.string.start);
                            cancelBtn.setEnabled(false);

                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);

                            textViewProgress.setText("");

                            downloadId = 0;
                            progressBar.setIndeterminate(false);

                            cancelBtn.setVisibility(View.GONE);
                            button.setVisibility(View.GONE);
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            download.setEnabled(false);

                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                            // Integer percentage of bytes received. For example, 2,500,000 of
                            // 10,000,000 bytes gives 2,500,000 × 100 / 10,000,000 = 25;
                            // multiplying before dividing keeps values below 1% from rounding away
                            // early.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;

                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBar.setProgress((int) progressPercent);
                            progressBar.setIndeterminate(false);

                            textViewProgress.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));


                        }
                    })


                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // Shows a message whose action opens the offline list. It leaves both
                            // controls visible but disabled and calls preupdate to use up one
                            // download.
                            snack8();

                            download.setEnabled(false);

                            Button button = (Button) findViewById(R.id.buttonOne);
                            Button cancelBtn = (Button) findViewById(R.id.buttonCancelOne);
                            button.setEnabled(false);

                            cancelBtn.setEnabled(false);

                            button.setText("دانلود کامل شد");

                            cancelBtn.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);


                            // The counter is decremented only after a complete download; cancelled
                            // or failed downloads leave it unchanged.
                            preupdate();

                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                            Button button = (Button) findViewById(R.id.buttonOne);
                            Button cancelBtn = (Button) findViewById(R.id.buttonCancelOne);

                            button.setText(R.string.start);
                            snack9();



                            textViewProgress.setText("");

                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);

                            downloadId = 0;

                            cancelBtn.setEnabled(false);
                            progressBar.setIndeterminate(false);

                            button.setEnabled(true);

                        }

                    });

        }


    }


    // Hides the account button while the subscription still has days left
    private void checkexpire() {
        String value = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefexpire_emergency", "Some default value");
        long current = System.currentTimeMillis();
        // The difference between the expiry and now, in milliseconds, is cut to whole days. For
        // example, 36 hours left gives 1 and hides the account entry; 20 hours gives 0 and an
        // expired value gives a negative number, and both leave it visible.
        long passed = Long.parseLong(value) - current;
        long passedi = ((((passed / 1000) / 60) / 60) / 24);
        Log.i("b", "times millis  " + String.valueOf(passedi));
        if (passedi > 0) {
            // Looks up the same view that onCreate looks up again after this call.
            account = (LinearLayout) findViewById(R.id.account);

            account.setVisibility(View.GONE);
        }
    }

    private void skipActivity(Class<?> c) {
        // Starts the given screen from the application context with a plain intent and no extras.
        Intent intent = new Intent(getApplicationContext(), c);
        startActivity(intent);
    }

    /**
     * Sets the filled or outline bookmark icon depending on whether the database already holds
     * LATEST_IDD.
     */
    private void isFavourite() {
        boolean isExists = databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD);
        if (isExists) {
            favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
        } else {
            favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }
    }

    @Override
    public void onBackPressed() {
        // Normal back behaviour applies unless the screen came from a notification. In that case
        // the main video screen is started with CLEAR_TOP and this activity finishes.
        if (!isWhichScreenNotification) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(ActivityVideoDetails_lecturio.this, MainActivityVideo_lecturio.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Shows msg in a red multi-line snackbar with white bold text loaded from the sans_bold.ttf
     * asset; the snackN methods below follow the same pattern.
     */
    public void showToast(String msg) {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(msg) // text to display
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(
                snackbar, this);
    }

    /**
     * Shown when the stored expiry has passed, just before callNextActivity2 checks for a
     * single-video purchase.
     */
    private void snack2() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("اشتراک شما به اتمام رسیده است.") // text to display
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(
                snackbar, this);
    }

    /**
     * Shown on devices below API 26, just before a player without picture-in-picture is started.
     */
    private void snack3() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.pip_not_support)) // text to display
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(
                snackbar, this);
    }

    /**
     * Dark grey confirmation shown after the favourite row has been deleted.
     */
    private void snack4() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_remove)) // text to display
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(
                snackbar, this);
    }

    /**
     * Dark grey confirmation shown after the favourite row has been inserted.
     */
    private void snack5() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_add)) // text to display
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(
                snackbar, this);
    }

    /**
     * Shown when the remaining download count is zero or below, while loginAll2 checks for a
     * single-video purchase.
     */
    private void snack6() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.") // text to display
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(
                snackbar, this);
    }

    /**
     * Shown when the storage permission request is denied.
     */
    private void snack7() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.") // text to display
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(
                snackbar, this);
    }

    /**
     * Shown from both download error callbacks.
     */
    private void snack9() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("دانلود با مشکل مواجه شده است") // text to display
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(
                snackbar, this);
    }

    /**
     * Shown when a download completes. Its action button opens Activity_dl_lecturio.
     */
    private void snack8() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context

                .color(Color.DKGRAY)
                .actionLabel("مشاهده")
                .actionColor(Color.RED)
                .actionLabelTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                .actionListener(new ActionClickListener() {

                    @Override
                    public void onActionClicked(Snackbar snackbar) {
                        Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Activity_dl_lecturio.class);
                        startActivity(intent);
                    }


                })

                .type(SnackbarType.MULTI_LINE)
                .text("به گالری آفلاین اضافه شد.") // text to display
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(
                snackbar, this);
    }



    public void loadFrag(Fragment f, String name, FragmentManager mFragmentManager) {
        // Calls popBackStack once per current back-stack entry. Each call queues one pop, so the
        // whole stack is cleared when the queued operations run; the transaction committed
        // afterwards contains no operations.
        for (int stackSize = mFragmentManager.getBackStackEntryCount(); stackSize > 0; stackSize--) {
            mFragmentManager.popBackStack();
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.commit();
    }

    // Decrements the remaining download count and reports it to the server
    private void preupdate() {

        String value = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_emergency", "Some default value");
        // Example: a stored "3" sends "2" to the server. The local value stays "3" until
        // profileUpdate's success handler stores newdownload.
        long numberdownload = Long.parseLong(value) - 1;
        // The phone number under "PhoneNumber" identifies the account in the update request.
        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        newdownload = String.valueOf(numberdownload);
        profileUpdate(phone, newdownload);
    }

    /**
     * Builds the update URL by appending the phone, the new count and a fixed dl_emergency column
     * name to Constant_Api.download_update_lecturio2, with the values concatenated as they are.
     * The GET runs asynchronously through AsyncHttpClient.
     */
    public void profileUpdate(String s, String s2) {
        String profilUpdate_Url = Constant_Api.download_update_lecturio2 +
                "&Phone=" +
                s +
                "&download_lecturio2=" +
                s2+
                "&download_culmn=dl_emergency";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(profilUpdate_Url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);
                try {
                    JSONObject jObj = new JSONObject(response);
                    // The reply must hold an EBOOK_APP array. For each entry whose "success" is
                    // "1", the new count is saved.
                    JSONArray Jarray = jObj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Jarray.length(); i++) {
                        JSONObject Jasonobject = Jarray.getJSONObject(i);
                        String msg = Jasonobject.getString("msg");
                        String s = Jasonobject.getString("success");
                        if (s.equals("1")) {

                            // The count is stored only after the server confirms it, so local and
                            // server values change together. On any other reply the next download
                            // reads the old count.
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_emergency", newdownload).apply();


                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();


                }

            }

            // A failed update is ignored and the local count stays as it was.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });


    }

    /**
     * Reached when the subscription has expired. Online, it checks for a single-video purchase;
     * offline, it shows the no-internet dialog.
     */
    public void callNextActivity2() {
        if (Method.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {
            loginAll(this.getIntent());

        } else {


            final Dialog dialog1 = new Dialog(this, R.style.df_dialog);
            dialog1.setContentView(R.layout.dialog_no_internet);
            dialog1.setCancelable(true);
            dialog1.setCanceledOnTouchOutside(true);
            TextView spinAndWinReward;
            spinAndWinReward = (TextView) dialog1.findViewById(R.id.spinAndWinReward);
            // The dialog layout's reward text is hidden; only the dismiss button remains in use.
            spinAndWinReward.setVisibility(View.GONE);

            dialog1.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog1.dismiss();
                }
            });
            dialog1.show();
        }
    }


    /**
     * Copies the video name, the stored phone number (default "0") and the video URL into the
     * static fields before the request, because the success handler reads id and bookcode back
     * from them.
     */
    private void loginAll(Intent intent) {

        bookcode = itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // context must be set before pay can run, because pay calls
        // context.getApplicationContext(). pay is only reachable through choose, after this method
        // or loginAll2 has set it.
        context = getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        id = itemVideo.getLatestVideoUrl();

        loginAll(bookcode, serial);
    }

    /**
     * Shows a non-cancellable progress dialog and sends bookcode and serial to
     * Constant_Api.loginvideo. A "success" of "1" plays the video the same way as the
     * valid-subscription path; any other value dismisses the dialog and opens the purchase choice.
     */
    public void loginAll(String bookcode, String serial) {

        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        final String url = Constant_Api.loginvideo + "&bookcode=" +
                bookcode +
                "&serial=" +
                serial;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);
                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONArray Jarray = jObj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Jarray.length(); i++) {
                        JSONObject Jasonobject = Jarray.getJSONObject(i);
                        String msg = Jasonobject.getString("msg");
                        String s = Jasonobject.getString("success");
                        // "1" means the server has a purchase of this video for this serial.
                        if (s.equals("1")) {

                            snack();
                            progressDialog.dismiss();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                // Uses the static id and bookcode set in loginAll(Intent), not
                                // itemVideo.
                                intent.putExtra("id", id);
                                intent.putExtra("title", ActivityVideoDetails_lecturio.bookcode);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                            } else {
                                snack3();
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                intent.putExtra("id", id);
                                intent.putExtra("title", ActivityVideoDetails_lecturio.bookcode);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        } else {
                            progressDialog.dismiss();
                            // Lets the user choose between buying a subscription and buying this
                            // video on its own.
                            choose();


                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // A failed request only closes the dialog; no message is shown.
                progressDialog.dismiss();

            }
        });


    }

    /**
     * Shown when the server confirms the video was already bought, before playback or download
     * begins.
     */
    private void snack() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("شما قبلا این ویدئو را خریده اید.") // text to display
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(
                snackbar, this);
    }


    /**
     * Saves the video title under "prefvideo_title" and starts BuySingleVideo with bookcode and
     * serial extras. This activity finishes, so the user does not come back to it.
     */
    private void pay() {
        Intent intent = new Intent();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = context.getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        String number = itemVideo.getLatestVideoName();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefvideo_title", number).apply();
        intent.putExtra("bookcode", itemVideo.getLatestVideoName());
        intent.putExtra("serial", serial);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, BuySingleVideo.class);
        startActivity(intent);
        finish();

    }

    /**
     * Positive button opens the subscription account screen; negative button calls pay for a
     * single purchase.
     */
    public void choose() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("")

                .setMessage("تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟")

                .setCancelable(true)

                .setPositiveButton("خرید اشتراک تمامی ویدئوها", new DialogInterface.OnClickListener() {

                    public void onClick(final DialogInterface dialog, final int id) {

                        Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                        startActivity(intent);

                    }

                })

                .setNegativeButton("خرید تکی همین ویدئو", new DialogInterface.OnClickListener() {

                    public void onClick(final DialogInterface dialog, final int id) {
                        pay();

                    }

                });


        // The dialog must be shown before getButton, because the buttons do not exist until then
        // and getButton would return null.
        AlertDialog d = builder.create();
        d.show();

        // Get the alert dialog buttons reference
        Button negativeButton = d.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button positiveButton = d.getButton(AlertDialog.BUTTON_POSITIVE);

        // Change the alert dialog buttons text color
        negativeButton.setTextColor(Color.RED);

        positiveButton.setTextColor(Color.RED);

    }

    /**
     * Does the same setup as loginAll(Intent) for the download path. It is called from
     * callNextActivity when no downloads remain.
     */
    private void loginAll2(Intent intent) {

        bookcode = itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        id = itemVideo.getLatestVideoUrl();

        loginAll2(bookcode, serial);
    }

    /**
     * Same request as loginAll. On a confirmed purchase it starts the download flow of
     * callNextActivity instead of playback; otherwise it opens choose.
     */
    public void loginAll2(String bookcode, String serial) {

        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        final String url = Constant_Api.loginvideo + "&bookcode=" +
                bookcode +
                "&serial=" +
                serial;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);
                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONArray Jarray = jObj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Jarray.length(); i++) {
                        JSONObject Jasonobject = Jarray.getJSONObject(i);
                        String msg = Jasonobject.getString("msg");
                        String s = Jasonobject.getString("success");
                        if (s.equals("1")) {

                            snack();
                            progressDialog.dismiss();

                            // Random prefix for the saved file name
                            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                            StringBuilder sb = new StringBuilder(20);
                            Random random = new Random();
                            // Builds the same 40-letter random prefix as callNextActivity.
                            for (int i2 = 0; i2 < 40; i2++) {
                                char c = chars[random.nextInt(chars.length)];
                                sb.append(c);
                            }
                            String output = sb.toString();
                            System.out.println(output);

                            // Uses the same folder as callNextActivity, so both download paths
                            // save to one place.
                            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/" + ".com.google.android/" + ".emergency/";

                            Button button = (Button) findViewById(R.id.buttonOne);
                            Button cancelBtn = (Button) findViewById(R.id.buttonCancelOne);

                            cancelBtn.setVisibility(View.VISIBLE);

                            button.setVisibility(View.VISIBLE);

                            button.setEnabled(false);

                            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBar.setIndeterminate(true);
                            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
                            // The new id replaces downloadId, so the shared pause/resume and
                            // cancel buttons now act on this download.
                            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, sb + itemVideo.getLatestVideoName())
                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {
                                            download.setEnabled(false);

                                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            Button button = (Button) findViewById(R.id.buttonOne);
                                            Button cancelBtn = (Button) findViewById(R.id.buttonCancelOne);

                                            progressBar.setIndeterminate(false);

                                            button.setEnabled(true);
                                            button.setText("توقف");
                                            cancelBtn.setEnabled(true);
                                            cancelBtn.setVisibility(View.VISIBLE);

                                            button.setVisibility(View.VISIBLE);

                                        }
                                    })
                                    .setOnPauseListener(new OnPauseListener() {
                                        @Override
                                        public void onPause() {
                                            download.setEnabled(false);

                                            Button button = (Button) findViewById(R.id.buttonOne);
                                            Button cancelBtn = (Button) findViewById(R.id.buttonCancelOne);

                                            cancelBtn.setVisibility(View.VISIBLE);

                                            button.setVisibility(View.VISIBLE);
                                            button.setText("ادامه");


                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                                            Button button = (Button) findViewById(R.id.buttonOne);
                                            Button cancelBtn = (Button) findViewById(R.id.buttonCancelOne);

                                            button.setText(R.string.start);
                                            cancelBtn.setEnabled(false);

                                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);

                                            textViewProgress.setText("");

                                            downloadId = 0;
                                            progressBar.setIndeterminate(false);

                                            cancelBtn.setVisibility(View.GONE);
                                            button.setVisibility(View.GONE);
                                        }
                                    })
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {
                                            download.setEnabled(false);

                                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                                            // Same integer percentage as in callNextActivity: for
                                            // example, 1,000 of 4,000 bytes gives 25.
                                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;

                                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            progressBar.setProgress((int) progressPercent);
                                            progressBar.setIndeterminate(false);

                                            textViewProgress.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));


                                        }
                                    })


                                    .start(new OnDownloadListener() {
                                        @Override
                                        public void onDownloadComplete() {
                                            snack8();

                                            download.setEnabled(false);

                                            Button button = (Button) findViewById(R.id.buttonOne);
                                            Button cancelBtn = (Button) findViewById(R.id.buttonCancelOne);
                                            button.setEnabled(false);

                                            cancelBtn.setEnabled(false);

                                            button.setText("دانلود کامل شد");

                                            cancelBtn.setVisibility(View.VISIBLE);
                                            button.setVisibility(View.VISIBLE);


                                            // As in callNextActivity, a completed download reports
                                            // the counter minus one to the server.
                                            preupdate();

                                        }

                                        @Override
                                        public void onError(com.downloader.Error error) {
                                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                                            Button button = (Button) findViewById(R.id.buttonOne);
                                            Button cancelBtn = (Button) findViewById(R.id.buttonCancelOne);

                                            button.setText(R.string.start);
                                            snack9();



                                            textViewProgress.setText("");

                                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);

                                            downloadId = 0;

                                            cancelBtn.setEnabled(false);
                                            progressBar.setIndeterminate(false);

                                            button.setEnabled(true);

                                        }

                                    });


                        } else {
                            progressDialog.dismiss();
                            // Not purchased: the dialog closes and the purchase choice opens.
                            choose();


                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // On failure the dialog closes and nothing else happens.
                progressDialog.dismiss();

            }
        });


    }


}
