/*
 * Shows the details of one biochemistry video and handles watching, bookmarking, sharing and
 * downloading it. onCreate binds the views and starts getVideoDetail with the id in
 * Constant2_lecturio.LATEST_IDD. That background fetch parses the JSON into the main, related and
 * comment lists, and setResultSlider then fills the screen and attaches every click handler, so
 * nothing can react before data arrives. Watching and downloading are gated by an expiry timestamp
 * and a remaining-download count kept in the default SharedPreferences; when either is used up,
 * loginAll or loginAll2 asks the server whether this single video was bought, then either proceeds
 * or offers a purchase through choose. A finished download calls preupdate, and the decremented
 * count is stored only after the server confirms it.
 */
package com.lorderel.lecturioo.step1.biochemistry;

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
import com.lorderel.lecturioo.step1.biochemistry.favorite_lecturio.DatabaseHelper2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.item_lecturio.ItemComment2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.JsonUtils_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.adapter_lecturio.CommentAdapter2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.adapter_lecturio.RelatedAdapter2_lecturio;
import com.lorderel.videoscommon.dailymotion.DailyMotionPlay;
import com.lorderel.videoscommon.dailymotion.DailyMotionPlayNoPip;
import com.lorderel.videoscommon.serverlocal.NoPipServerActivity2;
import com.lorderel.videoscommon.serverlocal.PipServerActivity2;
import com.lorderel.videoscommon.vimeo.Vimeo;
import com.lorderel.videoscommon.vimeo.VimeoNoPip;
import com.lorderel.videoscommon.youtube.YoutubePlay;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Deprecation warnings are silenced for the whole class because it relies on AsyncTask,
 * ProgressDialog and android.preference.PreferenceManager, which are all deprecated framework
 * APIs.
 */
@SuppressWarnings("deprecation")
public class ActivityVideoDetails_lecturio extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions in the download handler and matched again in
     * onRequestPermissionsResult; results arriving with any other code are ignored there.
     */
    private static final int REQUEST = 112;
    public static final int R_PERM = 2822;
    /**
     * Name of the preferences file that the download click reads; the click passes the same text
     * as a literal rather than this constant, so a rename has to change both places.
     */
    public static final String MainPP_SP = "MainPP_data";
    /**
     * Holds the activity itself so the anonymous download listener can cast it to Activity when it
     * requests the storage permission.
     */
    Context mContext = this;
    private FragmentManager fragmentManager;

    ImageView imageViewVideo, imageViewPlay, favimage;
    TextView textViewTitle, txt_comment_no, text_view_all, text_time;
    ProgressBar progressBar;
    Toolbar toolbar;
    ScrollView scroll;
    WebView webViewDesc;
    LinearLayout linearLayoutMain, fav, comment, share;
    LinearLayout lay_detail, adLayout;
    /**
     * Set to the application context by loginAll and loginAll2. pay dereferences it, which works
     * because pay is only reached through choose, and choose is opened only by those methods'
     * server callbacks.
     */
    Context context;

    /**
     * The first parsed video, assigned in setResultSlider. Every click handler reads it, and all
     * of them are attached in that same method after the assignment, so none can see it null.
     */
    ItemLatest2_lecturio itemVideo;

    JsonUtils_lecturio jsonUtils;
    /**
     * All three lists are filled by getVideoDetail; the related and comment lists are later handed
     * to their adapters in setResultSlider.
     */
    ArrayList<ItemLatest2_lecturio> mVideoList;
    DatabaseHelper2_lecturio databaseHelper2;
    MyApplication2 myApplication2;
    SharedPreferences preferences;
    RecyclerView recyclerViewRelatedVideo, recyclerViewCommentVideo;
    RelatedAdapter2_lecturio relatedAdapter2;
    ArrayList<ItemLatest2_lecturio> mVideoListRelated;
    ArrayList<ItemComment2_lecturio> mCommentList;
    CommentAdapter2_lecturio commentAdapter2;
    LinearLayout download;
    /**
     * Id of the current PRDownloader request. The pause, resume and cancel buttons act on it, and
     * it is reset to 0 after a cancel or an error.
     */
    int downloadId;

    SharedPreferences prefusername;
    SharedPreferences.Editor editor;
    String phone;
    /**
     * Decremented download count as a string, written by preupdate and saved by the profileUpdate
     * callback once the server reports success, so that callback depends on preupdate having run
     * first.
     */
    String newdownload;
    private ProgressDialog progressDialog;

    public static String phoneNo;
    LinearLayout account;
    /**
     * These statics are shared between loginAll or loginAll2 and their response callbacks:
     * bookcode holds the video title, serial the stored phone number and id the video URL, and the
     * callbacks read them back when building the next intent or download.
     */
    public static String bookcode;
    public static String serial;
    public static String password;
    public static String id;
    public static String videoname;
    public static String serialcode;

    LinearLayout cardViewAccount;
    LinearLayout cardviewVideo;
    /**
     * True when the screen was launched with the isNotification extra; it suppresses ads and makes
     * back navigation reopen the main video list.
     */
    boolean isWhichScreenNotification;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy replace the fonts of every view this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PRDownloader.initialize(getApplicationContext());

        // Both timeouts are 30000 ms, so a stalled connection or read fails after 30 seconds;
        // enabling the database lets PRDownloader keep its download records across restarts for
        // resuming.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30000)
                .setConnectTimeout(30000)
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);
        fragmentManager = getSupportFragmentManager();

        setContentView(R.layout.activity_video_detail);
        // checkexpire looks up the account view by id, so it has to run after setContentView;
        // before it there would be no view to hide.
        checkexpire();

        cardviewVideo = findViewById(R.id.cardviewVideo);
        account = findViewById(R.id.account);
        download = findViewById(R.id.download);



        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        jsonUtils = new JsonUtils_lecturio(this);
        jsonUtils.forceRTLIfSupported(getWindow());

        mVideoList = new ArrayList<>();
        mVideoListRelated = new ArrayList<>();
        mCommentList = new ArrayList<>();
        databaseHelper2 = new DatabaseHelper2_lecturio(this);
        myApplication2 = MyApplication2.getInstance();

        comment = findViewById(R.id.comment);
        share = findViewById(R.id.share);
        fav = findViewById(R.id.fav);
        favimage = findViewById(R.id.favimage);
        // isFavourite needs both databaseHelper2 and favimage, which is why it is called only
        // after both are assigned above.
        isFavourite();

        scroll = findViewById(R.id.scroll);
        webViewDesc = findViewById(R.id.web_desc);
        textViewTitle = findViewById(R.id.text);
        imageViewVideo = findViewById(R.id.image);
        linearLayoutMain = findViewById(R.id.lay_main);
        text_time = findViewById(R.id.text_time);
        progressBar = findViewById(R.id.progressBar);
        adLayout = findViewById(R.id.ad_view);
        recyclerViewRelatedVideo = findViewById(R.id.rv_most_video);
        // Nested scrolling is off because both lists sit inside the outer ScrollView, and the
        // horizontal layout shows related videos as a single swipeable row.
        recyclerViewRelatedVideo.setHasFixedSize(false);
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A single decoration instance supplies the item offset from R.dimen.item_offset and is
        // added to both the related list and the comment list.
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerViewRelatedVideo.addItemDecoration(itemDecoration);

        text_view_all = findViewById(R.id.txt_comment_all);
        txt_comment_no = findViewById(R.id.txt_comment_no);
        lay_detail = findViewById(R.id.lay_detail);
        recyclerViewCommentVideo = findViewById(R.id.rv_comment_video);
        recyclerViewCommentVideo.setHasFixedSize(false);
        recyclerViewCommentVideo.setNestedScrollingEnabled(false);
        recyclerViewCommentVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recyclerViewCommentVideo.addItemDecoration(itemDecoration);

        if (getResources().getString(R.string.isRTL).equals("true")) {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        } else {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }
        // Defaults to false, so a normal launch from inside the app shows ads and uses standard
        // back behaviour.
        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification", false);

        // Ads appear only when the screen was not launched from a notification and the
        // personalization flag in JsonUtils_lecturio is set.
        if (!isWhichScreenNotification) {
            if (JsonUtils_lecturio.personalization_ad) {
                JsonUtils_lecturio.showPersonalizedAds(adLayout, ActivityVideoDetails_lecturio.this);
            }
        }
        // Without a network the request is never sent, so setResultSlider never runs and the
        // screen stays as inflated, with no click handlers attached.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {
            new getVideoDetail().execute("http://learnhub.example/videos/biochemistry/api.php?video_id=" + Constant2_lecturio.LATEST_IDD);
        }
    }

    /**
     * Fetches the video JSON off the main thread; the lint suppression covers the implicit
     * reference this inner class keeps to the activity.
     */
    @SuppressLint("StaticFieldLeak")
    private class getVideoDetail extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is shown and the content hidden until onPostExecute swaps them back,
            // whatever the result turns out to be.
            progressBar.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.GONE);

        }

        @Override
        protected String doInBackground(String... strings) {
            // strings[0] is the single URL passed to execute; the returned body goes straight to
            // onPostExecute.
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);


            // A null or empty body skips parsing entirely, leaving the content visible but
            // unfilled and without handlers.
            if (s != null && s.length() != 0) {
                try {

                    JSONObject mainJson = new JSONObject(s);
                    // The response must hold an ALL_IN_ONE_VIDEO array, and each element carries
                    // its own related and user_comments arrays. A missing key makes getString
                    // throw, which jumps to the catch and stops parsing; items already added stay
                    // in the lists.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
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
                        mVideoList.add(objItem);

                        // Related Video List
                        JSONArray jsonArrayRelated = objJson.getJSONArray("related");
                        JSONObject objJsonRelated;
                        // Related entries from every element of the outer array are appended to
                        // one list, so a response with two videos would show both sets of related
                        // videos together.
                        for (int j = 0; j < jsonArrayRelated.length(); j++) {
                            objJsonRelated = jsonArrayRelated.getJSONObject(j);
                            ItemLatest2_lecturio objItemRelated = new ItemLatest2_lecturio();
                            objItemRelated.setLatestId(objJsonRelated.getString("id"));
                            objItemRelated.setLatestCategoryName(objJsonRelated.getString("category_name"));
                            objItemRelated.setLatestCategoryId(objJsonRelated.getString("cat_id"));
                            objItemRelated.setLatestVideoUrl(objJsonRelated.getString("video_url"));
                            objItemRelated.setLatestVideoPlayId(objJsonRelated.getString("video_id"));
                            objItemRelated.setLatestVideoName(objJsonRelated.getString("video_title"));
                            objItemRelated.setLatestDuration(objJsonRelated.getString("video_duration"));
                            objItemRelated.setLatestDescription(objJsonRelated.getString("video_description"));
                            objItemRelated.setLatestVideoImgBig(objJsonRelated.getString("video_thumbnail_b"));
                            objItemRelated.setLatestVideoType(objJsonRelated.getString("video_type"));
                            objItemRelated.setLatestVideoRate(objJsonRelated.getString("rate_avg"));
                            objItemRelated.setLatestVideoView(objJsonRelated.getString("totel_viewer"));
                            mVideoListRelated.add(objItemRelated);
                        }

                        // Comments List (at most the first three)
                        JSONArray jsonArrayComment = objJson.getJSONArray("user_comments");
                        JSONObject objJsonComment;
                        // Caps the comments at three. With five in the array k runs 0 to 2, and
                        // with two it runs 0 to 1. With none the loop body never executes, and
                        // setResultSlider later shows the no-comment label.
                        int loopNumber = 3;
                        if (jsonArrayComment.length() < 3) {
                            loopNumber = jsonArrayComment.length();
                        }
                        for (int k = 0; k < loopNumber; k++) {
                            objJsonComment = jsonArrayComment.getJSONObject(k);
                            ItemComment2_lecturio objItemComment = new ItemComment2_lecturio();
                            // The comment id is taken from the comment object's video_id key, not
                            // from a comment-specific key.
                            objItemComment.setCommentId(objJsonComment.getString("video_id"));
                            objItemComment.setCommentName(objJsonComment.getString("user_name"));
                            objItemComment.setCommentMsg(objJsonComment.getString("comment_text"));
                            mCommentList.add(objItemComment);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the first parsed video is displayed, so this guard keeps setResultSlider
                // from indexing an empty list after a failed parse.
                if (!mVideoList.isEmpty()) {
                    setResultSlider();
                }
            }
        }
    }

    private void setResultSlider() {

        // The caller guarantees mVideoList is non-empty, and every click handler attached below
        // reads this item.
        itemVideo = mVideoList.get(0);

        textViewTitle.setText(itemVideo.getLatestVideoName());
        // The transparent background lets the card colour show through, and removing focusability
        // keeps the WebView from taking focus inside the scrolling layout.
        webViewDesc.setBackgroundColor(0x00000000);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        webViewDesc.getSettings().setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");
        String mimeType = "text/html;charset=UTF-8";
        String encoding = "utf-8";
        // The description is inserted into the body as is, so any HTML it contains is rendered;
        // the style block loads a font from the app assets and sets grey text with a 1.4 line
        // height.
        String htmlText = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}body{font-family: MyFont;color: #666666;line-height:1.4}</style></head><body>" + itemVideo.getLatestDescription() + "</body></html>";
        webViewDesc.loadDataWithBaseURL(null, htmlText, mimeType, encoding, null);
        text_time.setText(itemVideo.getLatestDuration());

        // The thumbnail source depends on the video type: YouTube and Dailymotion images are built
        // from the play id, while the other three types load the big thumbnail URL. A type not
        // listed leaves the image view unchanged.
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


        // On API 23 and later, write access to external storage must be granted at runtime. If it
        // already is, the download starts at once; otherwise the answer arrives in
        // onRequestPermissionsResult. Older versions grant it at install time and go straight to
        // callNextActivity.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences prefs = getSharedPreferences("MainPP_data", MODE_PRIVATE);
                HashMap<String, ?> dataFromMainPP = (HashMap<String, ?>) prefs.getAll();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
                    String[] PERMISSIONS = {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };


                    if (!hasPermissions(mContext, PERMISSIONS)) {
                        Log.d("TAG", "@@@ IN IF hasPermissions");
                        ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS, REQUEST);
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

        // Pause/resume and cancel buttons of the running download
        Button downloadButton=(Button) findViewById(R.id.buttonOne );
        Button cancel=(Button) findViewById(R.id.buttonCancelOne );
        // Cancelling re-enables the main download entry; PRDownloader then calls the onCancel
        // listener, which resets the progress widgets and downloadId.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download.setEnabled(true);
                PRDownloader.cancel(downloadId);
            }
        });

        // Toggles the running request: RUNNING pauses it and PAUSED resumes it, and the listeners
        // relabel the button. In any other state, including after a cancel or error has set
        // downloadId to 0, the tap only disables the main download entry.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download.setEnabled(false);
                if ( Status.RUNNING == PRDownloader.getStatus(downloadId)) {
                    PRDownloader.pause(downloadId);
                    return;
                }
                else if (Status.PAUSED == PRDownloader.getStatus(downloadId))
                {
                    PRDownloader.resume(downloadId);
                    return;
                }
            }
        });

        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                startActivity(intent);
            }
        });

        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment list sits at the bottom of the scroll view, so scrolling fully down
                // brings it into view.
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text wraps the video title in fixed promotional sentences; nothing
                // else about the video is sent.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "ویدئویی" + itemVideo.getLatestVideoName() + "رو با اینترنت نیم بها در اپلیکیشن LearnHub مشاهده ببین\n دانلود اپلیکیشن LearnHub از سایت:\n www.learnhub.example");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ContentValues values = new ContentValues();
                // The bookmark state is looked up by the id in Constant2_lecturio.LATEST_IDD, the
                // same id used to fetch this video, so tapping twice adds and then removes the
                // same row.
                if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {
                    databaseHelper2.removeFavouriteById(Constant2_lecturio.LATEST_IDD);
                    favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    snack4();
                } else {
                    // Each column is copied from itemVideo under the fetched id; the rate column
                    // receives the value returned by getLatestVideoView.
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


        cardviewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // The expiry is stored as epoch milliseconds in a string. Playback is refused when
                // expireTime <= now, so an expiry equal to the current millisecond already counts
                // as expired, and the server check in callNextActivity2 decides instead.
                String nn = prefs.getString("prefexpire_biochemistry", "Some default value");
                long expireTime = Long.parseLong(nn);
                long now = System.currentTimeMillis();
                if (expireTime <= now) {
                    snack2();
                    callNextActivity2();
                } else {
                    // Local and server_url videos pass the stream URL as the id extra, while
                    // YouTube, Dailymotion and Vimeo pass the play id. FLAG_ACTIVITY_CLEAR_TOP
                    // closes activities above an existing player in the task instead of stacking a
                    // second one.
                    switch (itemVideo.getLatestVideoType()) {
                        case "local":
                            // Picture-in-picture players need API 26 (O); below that, snack3 warns
                            // the user and the non-PiP player is opened with the same extras.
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
                        case "server_url":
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
                            // YouTube has one player for every API level, so this branch never
                            // shows the snack3 warning.
                            Intent youtubeIntent = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                            youtubeIntent.putExtra("id", itemVideo.getLatestVideoPlayId());
                            startActivity(youtubeIntent);
                            break;
                        case "dailymotion":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent dailymotionIntent = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlay.class);
                                dailymotionIntent.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(dailymotionIntent);
                            } else {
                                snack3();
                                Intent dailymotionIntent = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlayNoPip.class);
                                dailymotionIntent.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(dailymotionIntent);
                            }
                            break;
                        case "vimeo":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent vimeoIntent = new Intent(ActivityVideoDetails_lecturio.this, Vimeo.class);
                                vimeoIntent.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(vimeoIntent);
                            } else {
                                snack3();
                                Intent vimeoIntent = new Intent(ActivityVideoDetails_lecturio.this, VimeoNoPip.class);
                                vimeoIntent.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(vimeoIntent);
                            }
                            break;
                    }
                }
            }
        });


        // The adapters are created after parsing has finished, and the lists are not modified
        // afterwards, so no change notification is needed.
        relatedAdapter2 = new RelatedAdapter2_lecturio(ActivityVideoDetails_lecturio.this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);

        // With no comments, the empty label appears and the link text switches to the send-comment
        // string; the same link still opens the comment screen.
        if (mCommentList.size() == 0) {
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }

        commentAdapter2 = new CommentAdapter2_lecturio(ActivityVideoDetails_lecturio.this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);

        text_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // skipActivity adds no extras, so the video id reaches the comment screen only
                // through this shared constant, set before the screen starts.
                Constant2_lecturio.LATEST_CMT_IDD = itemVideo.getLatestId();
                skipActivity(ActivityComment2_lecturio.class);
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request is handled. With a single permission requested, grantResults[0]
        // is its answer, and an empty array from an interrupted request counts as a denial.
        if (requestCode == REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG", "@@@ PERMISSIONS grant");
                callNextActivity();
            } else {
                snack7();
            }
        }
    }

    /**
     * Returns false at the first permission that is not granted. Below API 23, or with a null
     * context or array, the loop is skipped and true is returned, which matches install-time
     * grants on those versions.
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

    private void skipActivity(Class<?> cls) {
        // Built on the application context with no extras, so callers must pass any data through
        // shared state.
        Intent in = new Intent(getApplicationContext(), cls);
        startActivity(in);
    }

    /**
     * Resolves both paths canonically, which collapses "." and ".." and follows symlinks, then
     * requires the target to start with the directory plus a separator. With dir /s/v and name
     * "abc.mp4", the target /s/v/abc.mp4 passes; the name "../x" resolves to /s/x and fails, and a
     * name resolving to the directory itself also fails. An IOException returns false, so callers
     * treat it as a rejected name.
     */
    private static boolean isInsideDir(String dirPath, String fileName) {
        try {
            File dir = new File(dirPath).getCanonicalFile();
            File target = new File(dir, fileName).getCanonicalFile();
            return target.getPath().startsWith(dir.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void isFavourite() {
        // Sets the bookmark icon from the database once at start; the fav click handler keeps it
        // in step afterwards.
        if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {
            favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
        } else {
            favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }
    }

    @Override
    public void onBackPressed() {
        // When launched from a notification, back opens the main video list with CLEAR_TOP,
        // closing anything above it in the task, and finishes this screen; otherwise the default
        // back handling applies.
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
     * Every snack helper builds a multi-line Snackbar on the application context and loads the
     * bold font from assets again on each call; red is used for errors and warnings, dark grey for
     * confirmations.
     */
    public void showToast(String toastText) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(toastText)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown when the stored expiry has passed, just before the server purchase check runs.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Warns that picture-in-picture is unsupported; it appears each time a player is opened below
     * API 26.
     */
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Confirms that the bookmark row was removed.
     */
    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Confirms that the bookmark row was added.
     */
    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown when the remaining download count is zero or less, alongside the server purchase check
     * in loginAll2.
     */
    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown when the storage permission is refused.
     */
    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown on a download error and when isInsideDir rejects the generated file path.
     */
    private void snack9() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دانلود با مشکل مواجه شده است")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Confirms a finished download; its action button opens Activity_dl_lecturio.
     */
    private void snack8() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .actionLabel("مشاهده")
                        .actionColor(Color.RED)
                        .actionLabelTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                        .actionListener(
                                new ActionClickListener() {
                                    @Override
                                    public void onActionClicked(Snackbar snackbar) {
                                        Intent intent = new Intent(ActivityVideoDetails_lecturio.this,
                                                Activity_dl_lecturio.class);
                                        startActivity(intent);

                                    }
                                })
                        .type(SnackbarType.MULTI_LINE)
                        .text("به گالری آفلاین اضافه شد.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    public void loadFrag(Fragment f, String name, FragmentManager fm) {
        // getBackStackEntryCount is read again on each pass, but popBackStack only queues the pop,
        // so the count stays the same and one pop is queued per entry; the final commit has no
        // operations added to it.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        fm.beginTransaction().commit();
    }

    // Decrements the remaining download count and reports it to the server
    private void preupdate() {
        // The count is kept as a string: "3" becomes 2 and is sent as "2". The local preference is
        // left unchanged here and is updated only after the server confirms.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String count = prefs.getString("downloadnumber_biochemistry", "Some default value");
        long current = Long.parseLong(count);
        long remaining = current - 1;
        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        newdownload = String.valueOf(remaining);

        // phone is the stored PhoneNumber preference, which identifies the user to the server.
        profileUpdate(phone, newdownload);
    }

    /**
     * Reports the new download count to the server with a GET request; it runs only from
     * preupdate, which has already set newdownload for the callback to save.
     */
    public void profileUpdate(String phone, String newsubscribe) {

        String url;
        // The query carries the phone number, the new count and a fixed dl_biochemistry value for
        // download_culmn.
        url = Constant_Api.download_update_lecturio2 + "&Phone=" + phone + "&download_lecturio2=" + newsubscribe+"&download_culmn=dl_biochemistry";

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);

                try {
                    // The reply must contain an EBOOK_APP array. For each entry whose success
                    // field is "1" the new count is saved locally; without that confirmation the
                    // old count remains.
                    JSONObject obj = new JSONObject(response);
                    JSONArray jsonArray = obj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);

                        String msg = json_data.getString("msg");
                        if (json_data.getString("success").equals("1")) {
                            SharedPreferences preh;
                            preh = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            preh.edit().putString("downloadnumber_biochemistry", newdownload).apply();


                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }


    //app expiry date
    private void checkexpire() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String nn = prefs.getString("prefexpire_biochemistry", "Some default value");

        long expireTime = Long.parseLong(nn);
        long now = System.currentTimeMillis();

        // Integer division truncates toward zero. With 2.5 days left the result is 2 and the
        // account entry is hidden; with half a day left it is 0, and a past expiry gives a
        // negative value, both of which leave the entry visible.
        Long times = (expireTime - now) / 1000 / 60 / 60 / 24; // remaining days
        Log.i("b", "times millis  " + String.valueOf(times));
        if (times > 0) {
            account = findViewById(R.id.account);
            account.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a download when the stored count is positive. With zero or less it shows snack6 and
     * asks the server, through loginAll2, whether this video was bought. It reads itemVideo, so it
     * is only reachable after setResultSlider has run.
     */
    private void callNextActivity() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String nn = prefs.getString("downloadnumber_biochemistry", "Some default value");
        long downloadCount = Long.parseLong(nn);
        if (downloadCount <= 0) {
            loginAll2(getIntent());
            snack6();
        } else {
            // random prefix for the saved file name
            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            // Forty random lowercase letters are drawn, and the builder's initial capacity of 20
            // simply grows to fit them. The prefix gives each download of the same title its own
            // file: a new prefix plus "Glycolysis" names a new file every time.
            StringBuilder sb = new StringBuilder(20);
            Random random = new Random();
            for (int i = 0; i < 40; i++) {
                char c = chars[random.nextInt(chars.length)];
                sb.append(c);
            }
            String Myrandom = sb.toString();
            System.out.println(Myrandom);
            // The directory lies under the external storage root, and its dotted folder names keep
            // it out of file listings that skip dot-files.
            final String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.biochemistry/";
            // The title comes from the server and forms part of the file name, so the combined
            // name is checked to stay inside dirPath before anything is written.
            if (!isInsideDir(dirPath, Myrandom + itemVideo.getLatestVideoName())) {
                snack9();
                return;
            }

            Button downloadButton;
            downloadButton = (Button) findViewById(R.id.buttonOne);

            Button cancel;
            cancel = (Button) findViewById(R.id.buttonCancelOne);
            cancel.setVisibility(View.VISIBLE);
            // The buttons appear before the download starts. The toggle stays disabled until
            // onStartOrResume enables it, and the bar spins indeterminately until real progress
            // arrives.
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setEnabled(false);


            ProgressBar progressBar=findViewById(R.id.progressBarOne);
            progressBar.setIndeterminate(true);
            progressBar.getIndeterminateDrawable().setColorFilter(0xFF0000FF, PorterDuff.Mode.SRC_IN);

            // The returned id is saved so that the pause, resume and cancel buttons can address
            // this request.
            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(),dirPath,  Myrandom+itemVideo.getLatestVideoName()).build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            // Each of these callbacks disables the main download entry again, so a
                            // second download cannot be started while this one runs.
                            download.setEnabled(false);
                            ProgressBar progressBar=findViewById(R.id.progressBarOne);
                            Button downloadButton=findViewById(R.id.buttonOne);
                            Button cancel=findViewById(R.id.buttonCancelOne);
                            progressBar.setIndeterminate(false);
                            downloadButton.setEnabled(true);
                            // Labels the toggle with the pause text while running; onPause
                            // switches it to the resume text.
                            downloadButton.setText("توقف");
                            cancel.setEnabled(true);
                            cancel.setVisibility(View.VISIBLE);
                            downloadButton.setVisibility(View.VISIBLE);

                        }
                    }).setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                            download.setEnabled(false);
                            Button downloadButton=findViewById(R.id.buttonOne);
                            Button cancel=findViewById(R.id.buttonCancelOne);
                            cancel.setVisibility(View.VISIBLE);
                            downloadButton.setVisibility(View.VISIBLE);
                            downloadButton.setText("ادامه");
                        }
                    }).setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            TextView textView=findViewById(R.id.textViewProgressOne);
                            Button startButton=findViewById(R.id.buttonOne);
                            Button cancelButton=findViewById(R.id.buttonCancelOne);
                            startButton.setText(R.string.start);
                            cancelButton.setEnabled(false);
                            ProgressBar progressBar=findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            textView.setText("");
                            // Resetting downloadId to 0 makes the toggle button's status checks
                            // fall through, so it no longer pauses or resumes the cancelled
                            // request.
                            downloadId = 0;
                            progressBar.setIndeterminate(false);
                            cancelButton.setVisibility(View.GONE);
                            startButton.setVisibility(View.GONE);

                        }
                    }).setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            download.setEnabled(false);
                            TextView textView=findViewById(R.id.textViewProgressOne);
                            // The percentage is integer arithmetic on bytes: 2,500,000 of
                            // 10,000,000 gives 25. Multiplying before dividing keeps the precision
                            // that dividing first would lose to truncation.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            ProgressBar progressBar=findViewById(R.id.progressBarOne);
                            progressBar.setProgress((int) progressPercent);
                            textView.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                            progressBar.setIndeterminate(false);
                        }
                    }).start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            snack8();
                            download.setEnabled(false);
                            Button startButton=findViewById(R.id.buttonOne);
                            Button cancelButton=findViewById(R.id.buttonCancelOne);
                            startButton.setEnabled(false);
                            cancelButton.setEnabled(false);
                            startButton.setText("دانلود کامل شد");
                            cancelButton.setVisibility(View.VISIBLE);
                            startButton.setVisibility(View.VISIBLE);
                            // Only a completed download uses up one from the count; cancelled and
                            // failed downloads leave it untouched.
                            preupdate();

                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            TextView textView=findViewById(R.id.textViewProgressOne);
                            Button startButton=findViewById(R.id.buttonOne);
                            Button cancelButton=findViewById(R.id.buttonCancelOne);
                            startButton.setText(R.string.start);
                            snack9();
                            textView.setText("");
                            ProgressBar progressBar=findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            // After an error the toggle stays enabled with the start label, but
                            // downloadId is 0, so its status checks no longer match this request.
                            downloadId = 0;
                            cancelButton.setEnabled(false);
                            progressBar.setIndeterminate(false);
                            startButton.setEnabled(true);

                        }


                    });


        }
    }

    public void callNextActivity2() {
        // When online, the purchase check runs. When offline, a dialog from dialog_no_internet is
        // shown with its extra text hidden and a button that only dismisses it.
        if (Method.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {

            loginAll(getIntent());
        } else {
            final Dialog dialog = new Dialog(ActivityVideoDetails_lecturio.this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView dialogText = dialog.findViewById(R.id.spinAndWinReward);
            dialogText.setVisibility(View.GONE);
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
     * Loads the title, the stored phone number (defaulting to "0") and the video URL into the
     * static fields that the response callback reads back.
     */
    private void loginAll(Intent intent) {
        bookcode = itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ActivityVideoDetails_lecturio.this.context = getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        id = itemVideo.getLatestVideoUrl();
        loginAll(bookcode, serial);
    }

    public void loginAll(String bookcode, String sn) {
        // The dialog is not cancelable, so it blocks the screen until onSuccess or onFailure
        // dismisses it.
        progressDialog = new ProgressDialog(ActivityVideoDetails_lecturio.this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        String url;
        // The server identifies the purchase by video title and phone number, not by video id.
        url = Constant_Api.loginvideo + "&bookcode=" + bookcode + "&serial=" + sn;
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);

                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray jsonArray = obj.getJSONArray("EBOOK_APP");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);

                        String msg = json_data.getString("msg");

                        // A success value of "1" means the video was bought. The stream URL in id
                        // and the title in bookcode then go to the PiP player on API 26 and later,
                        // or otherwise to the non-PiP player with snack3. Any other value
                        // dismisses the dialog and offers a purchase through choose.
                        if (json_data.getString("success").equals("1")) {
                            snack();
                            progressDialog.dismiss();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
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

                            choose();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure only closes the dialog, with no message and no playback.
                progressDialog.dismiss();
            }
        });
    }


    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("شما قبلا این ویدئو را خریده اید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Saves the title under prefvideo_title before BuySingleVideo opens, then finishes this
     * screen, so going back from the purchase screen does not return here.
     */
    private void pay() {
        Intent intent = new Intent();
        preferences = PreferenceManager.getDefaultSharedPreferences(ActivityVideoDetails_lecturio.this);
        // context was set to the application context by loginAll or loginAll2, the only paths into
        // choose in this class, so it is non-null here.
        context = context.getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        String title = itemVideo.getLatestVideoName();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefvideo_title", title).apply();

        intent.putExtra("bookcode", itemVideo.getLatestVideoName());
        intent.putExtra("serial", serial);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.setClass(ActivityVideoDetails_lecturio.this, BuySingleVideo.class);
        startActivity(intent);
        finish();
    }

    public void choose() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // The title is empty. The positive button opens the account screen to buy a subscription
        // for all videos, and the negative one calls pay to buy this video alone; being
        // cancelable, a tap outside dismisses the dialog without either.
        alertDialog.setTitle("")
                .setMessage("تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟")
                .setCancelable(true)
                .setPositiveButton("خرید اشتراک تمامی ویدئوها", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                        startActivity(intent);

                    }
                })
                .setNegativeButton("خرید تکی همین ویدئو", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pay();
                    }
                });

        AlertDialog alert = alertDialog.create();
        alert.show();

        // getButton returns null before show, which is why the red colours are applied only after
        // alert.show().
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
    }

    /**
     * Same setup as loginAll, but its response starts a download instead of playback; it runs when
     * the download count is exhausted, so a bought video can still be saved.
     */
    private void loginAll2(Intent intent) {
        bookcode = itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ActivityVideoDetails_lecturio.this.context = getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        id = itemVideo.getLatestVideoUrl();
        loginAll2(bookcode, serial);
    }

    /**
     * Shares the endpoint, query and dialog handling of the two-argument loginAll; only the
     * success branch differs.
     */
    public void loginAll2(String bookcode, String sn) {
        progressDialog = new ProgressDialog(ActivityVideoDetails_lecturio.this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        String url;
        url = Constant_Api.loginvideo + "&bookcode=" + bookcode + "&serial=" + sn;
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);

                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray jsonArray = obj.getJSONArray("EBOOK_APP");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);

                        String msg = json_data.getString("msg");

                        if (json_data.getString("success").equals("1")) {
                            snack();
                            progressDialog.dismiss();

                            // On confirmation the download proceeds exactly as in
                            // callNextActivity, with the same random prefix, path check, directory
                            // and listeners.
                            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                            StringBuilder sb = new StringBuilder(20);
                            Random random = new Random();
                            for (int i2 = 0; i2 < 40; i2++) {
                                char c = chars[random.nextInt(chars.length)];
                                sb.append(c);
                            }
                            String Myrandom = sb.toString();
                            System.out.println(Myrandom);
                            final String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.biochemistry/";
                            if (!isInsideDir(dirPath, Myrandom + itemVideo.getLatestVideoName())) {
                                snack9();
                                // continue moves to the next array entry instead of leaving the
                                // callback, so with several entries a later one could still start
                                // a download.
                                continue;
                            }

                            Button downloadButton;
                            downloadButton = (Button) findViewById(R.id.buttonOne);

                            Button cancel;
                            cancel = (Button) findViewById(R.id.buttonCancelOne);
                            cancel.setVisibility(View.VISIBLE);
                            downloadButton.setVisibility(View.VISIBLE);
                            downloadButton.setEnabled(false);


                            ProgressBar progressBar=findViewById(R.id.progressBarOne);
                            progressBar.setIndeterminate(true);
                            progressBar.getIndeterminateDrawable().setColorFilter(0xFF0000FF, PorterDuff.Mode.SRC_IN);

                            // The id is stored in the same field that callNextActivity uses, so
                            // the pause, resume and cancel buttons control whichever download was
                            // started last.
                            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(),dirPath,  Myrandom+itemVideo.getLatestVideoName()).build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {
                                            download.setEnabled(false);
                                            ProgressBar progressBar=findViewById(R.id.progressBarOne);
                                            Button downloadButton=findViewById(R.id.buttonOne);
                                            Button cancel=findViewById(R.id.buttonCancelOne);
                                            progressBar.setIndeterminate(false);
                                            downloadButton.setEnabled(true);
                                            downloadButton.setText("توقف");
                                            cancel.setEnabled(true);
                                            cancel.setVisibility(View.VISIBLE);
                                            downloadButton.setVisibility(View.VISIBLE);

                                        }
                                    }).setOnPauseListener(new OnPauseListener() {
                                        @Override
                                        public void onPause() {
                                            download.setEnabled(false);
                                            Button downloadButton=findViewById(R.id.buttonOne);
                                            Button cancel=findViewById(R.id.buttonCancelOne);
                                            cancel.setVisibility(View.VISIBLE);
                                            downloadButton.setVisibility(View.VISIBLE);
                                            downloadButton.setText("ادامه");
                                        }
                                    }).setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            TextView textView=findViewById(R.id.textViewProgressOne);
                                            Button startButton=findViewById(R.id.buttonOne);
                                            Button cancelButton=findViewById(R.id.buttonCancelOne);
                                            startButton.setText(R.string.start);
                                            cancelButton.setEnabled(false);
                                            ProgressBar progressBar=findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            textView.setText("");
                                            downloadId = 0;
                                            progressBar.setIndeterminate(false);
                                            cancelButton.setVisibility(View.GONE);
                                            startButton.setVisibility(View.GONE);

                                        }
                                    }).setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {
                                            download.setEnabled(false);
                                            TextView textView=findViewById(R.id.textViewProgressOne);
                                            // Same byte arithmetic as in callNextActivity:
                                            // 5,000,000 of 20,000,000 gives 25.
                                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                            ProgressBar progressBar=findViewById(R.id.progressBarOne);
                                            progressBar.setProgress((int) progressPercent);
                                            textView.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                            progressBar.setIndeterminate(false);
                                        }
                                    }).start(new OnDownloadListener() {
                                        @Override
                                        public void onDownloadComplete() {
                                            snack8();
                                            download.setEnabled(false);
                                            Button startButton=findViewById(R.id.buttonOne);
                                            Button cancelButton=findViewById(R.id.buttonCancelOne);
                                            startButton.setEnabled(false);
                                            cancelButton.setEnabled(false);
                                            startButton.setText("دانلود کامل شد");
                                            cancelButton.setVisibility(View.VISIBLE);
                                            startButton.setVisibility(View.VISIBLE);
                                            // As in callNextActivity, the count is reported to the
                                            // server only after the file has been fully written.
                                            preupdate();

                                        }

                                        @Override
                                        public void onError(com.downloader.Error error) {
                                            TextView textView=findViewById(R.id.textViewProgressOne);
                                            Button startButton=findViewById(R.id.buttonOne);
                                            Button cancelButton=findViewById(R.id.buttonCancelOne);
                                            startButton.setText(R.string.start);
                                            snack9();
                                            textView.setText("");
                                            ProgressBar progressBar=findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            downloadId = 0;
                                            cancelButton.setEnabled(false);
                                            progressBar.setIndeterminate(false);
                                            startButton.setEnabled(true);

                                        }


                                    });
                        } else {
                            progressDialog.dismiss();

                            choose();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure only closes the dialog; no download starts and no message is
                // shown.
                progressDialog.dismiss();
            }
        });
    }



}
