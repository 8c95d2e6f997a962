/*
 * Shows one video's details fetched by id from a JSON API and lets the user play, download,
 * favourite, share and comment on it. onCreate binds the views and starts getVideoDetail, whose
 * onPostExecute fills the video, related and comment lists and then calls setResultSlider, which
 * renders the first video and attaches every click handler, so the screen's buttons do nothing
 * until a fetch succeeds. Playback is gated by an expiry timestamp in the default shared
 * preferences; once it has passed, callNextActivity2 and loginAll ask the server about this single
 * video and either play it or offer the two purchase routes in choose(). Downloads need the
 * storage permission and a positive download counter, run through PRDownloader with the id kept in
 * downloadId, and on completion preupdate and profileUpdate lower the counter on the server and
 * then locally. The static bookcode, serial and id fields carry request data from the login
 * helpers into their asynchronous callbacks.
 */
package com.lorderel.lecturioo.step1.patho;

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
import com.lorderel.lecturioo.step1.patho.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.patho.util_lecturio.JsonUtils_lecturio;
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
 * A single activity holds the whole screen; the itemVideo and downloadId fields are written by
 * asynchronous callbacks and read later by click handlers, so both must be set before those
 * handlers run.
 */
public class ActivityVideoDetails_lecturio extends AppCompatActivity {
    public static String videoname;
    /**
     * Name of a private preferences file that the download click handler opens.
     */
    public static final String MainPP_SP ="MainPP_data";

    Toolbar toolbar;
    LinearLayout adLayout;
    ItemLatest2 itemVideo;
    TextView textViewTitle, text_time, txt_comment_no, text_view_all;
    ImageView imageViewVideo, imageViewPlay, favimage;
    ScrollView scroll;
    WebView webViewDesc;
    LinearLayout linearLayoutMain,cardviewVideo,account,lay_detail,comment,share,fav, cardViewAccount,download;
    ProgressBar progressBar;

    RecyclerView recyclerViewRelatedVideo, recyclerViewCommentVideo;
    RelatedAdapter2 relatedAdapter2;
    CommentAdapter2 commentAdapter2;

    ArrayList<ItemLatest2> mVideoList;
    ArrayList<ItemLatest2> mVideoListRelated;
    ArrayList<ItemComment2> mCommentList;

    JsonUtils_lecturio jsonUtils;

    DatabaseHelper2 databaseHelper2;
    SharedPreferences preferences;
    MyApplication2 myApplication2;
    String newdownload,phone;
    /**
     * Read from the "isNotification" intent extra in onCreate; when true, ads are skipped and back
     * navigation goes to the main video list.
     */
    boolean isWhichScreenNotification=false;

    SharedPreferences.Editor editor;
    SharedPreferences prefusername;

    /**
     * Captured as this activity so the permission check can use it as a Context and the permission
     * request can cast it to Activity.
     */
    Context mContext = this;


    /**
     * Wraps the base context with Calligraphy so fonts it injects apply to every view inflated by
     * this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PRDownloader.initialize(getApplicationContext());

        // Enabling database for resume support even after the application is killed:
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30000)
                .setConnectTimeout(30000)
                .setDatabaseEnabled(true)
                .build();

        // Builds the downloader with 30-second read and connect timeouts and its database enabled;
        // every later download, pause, resume and cancel call goes through this shared
        // PRDownloader.
        PRDownloader.initialize(getApplicationContext(), config);
        fragmentManager = getSupportFragmentManager();

        setContentView(R.layout.activity_video_detail);

        // Must come after setContentView because checkexpire looks up the account view itself.
        checkexpire();
        cardviewVideo=(LinearLayout) findViewById(R.id.cardviewVideo);
        account=(LinearLayout) findViewById(R.id.account);
        download=(LinearLayout) findViewById(R.id.download);



        // The default preferences hold the expiry time, the download counter and the phone number
        // used throughout this screen.
        preferences=PreferenceManager.getDefaultSharedPreferences(this);

        jsonUtils = new JsonUtils_lecturio(this);
        // forceRTLIfSupported is given the window so layout direction is set before the views are
        // laid out.
        jsonUtils.forceRTLIfSupported(getWindow());


        mVideoList = new ArrayList<>();
        mVideoListRelated = new ArrayList<>();
        mCommentList = new ArrayList<>();


        databaseHelper2 = new DatabaseHelper2(this);
        myApplication2 = MyApplication2.getInstance();
        comment=(LinearLayout)findViewById(R.id.comment);
        share=(LinearLayout)findViewById(R.id.share);
        fav=(LinearLayout)findViewById(R.id.fav);

        favimage= (ImageView)findViewById(R.id.favimage);

        // Runs only after favimage is bound and databaseHelper2 is created, since it reads the
        // favourite state and sets the icon from it.
        isFavourite();

        scroll = (ScrollView)findViewById(R.id.scroll);

        webViewDesc = (WebView) findViewById(R.id.web_desc);
        textViewTitle = (TextView) findViewById(R.id.text);
        imageViewVideo = (ImageView) findViewById(R.id.image);


        linearLayoutMain = (LinearLayout) findViewById(R.id.lay_main);
        text_time = (TextView) findViewById(R.id.text_time);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        adLayout = (LinearLayout) findViewById(R.id.ad_view);

        recyclerViewRelatedVideo = (RecyclerView) findViewById(R.id.rv_most_video);
        // Nested scrolling is turned off on both lists so they scroll with the enclosing
        // ScrollView rather than on their own.
        recyclerViewRelatedVideo.setHasFixedSize(false);
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // One decoration instance supplies item spacing from R.dimen.item_offset and is added to
        // both the related and the comment lists.
        ItemOffsetDecoration2 itemOffsetDecoration = new ItemOffsetDecoration2(this, R.dimen.item_offset);
        recyclerViewRelatedVideo.addItemDecoration(itemOffsetDecoration);

        text_view_all = (TextView) findViewById(R.id.txt_comment_all);
        txt_comment_no = (TextView) findViewById(R.id.txt_comment_no);
        lay_detail = (LinearLayout) findViewById(R.id.lay_detail);
        recyclerViewCommentVideo = (RecyclerView) findViewById(R.id.rv_comment_video);
        recyclerViewCommentVideo.setHasFixedSize(false);
        recyclerViewCommentVideo.setNestedScrollingEnabled(false);
        recyclerViewCommentVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewCommentVideo.addItemDecoration(itemOffsetDecoration);

        if (getResources().getString(R.string.isRTL).equals("true")) {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        } else {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }

        // Defaults to false when the extra is absent, which gives normal back behaviour and allows
        // ads.
        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification",false);

        if(!isWhichScreenNotification){
            // Ads are shown only for a normal launch and only when the personalization flag is
            // set.
            if (JsonUtils_lecturio.personalization_ad) {
                JsonUtils_lecturio.showPersonalizedAds(adLayout, this);
            }
        }
        // Without a network nothing is fetched, so setResultSlider never runs and no click
        // handlers are attached on this screen.
        if (JsonUtils_lecturio.isNetworkAvailable(this)) {
            // The request is keyed by the shared static video id in Constant2_lecturio.LATEST_IDD,
            // so that id must be set before this activity starts.
            new getVideoDetail().execute("http://lecturehub.example/videos/patho/api.php?video_id=" + Constant2_lecturio.LATEST_IDD);
        }
    }


    /**
     * An inner AsyncTask that keeps a reference to the activity in order to toggle its views; the
     * lint warning about that is suppressed here.
     */
    @SuppressLint("StaticFieldLeak")
    private class getVideoDetail extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner replaces the whole main layout until the response arrives.
            progressBar.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread; the raw response string, or null, is handed to
            // onPostExecute.
            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The main layout becomes visible again even when the result is empty or fails to
            // parse, in which case it stays unpopulated.
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);

            if (result != null && result.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // A missing "ALL_IN_ONE_VIDEO" key or any missing field below throws
                    // JSONException, which stops parsing and keeps whatever items were already
                    // added.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    ItemLatest2 objItem;

                    // Every entry appends to the same three lists, so the related and comment
                    // lists gather items from all returned videos, while only the first video is
                    // displayed.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        objItem = new ItemLatest2();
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

                        // Related items use the same field set as the main video and feed the
                        // horizontal related list.
                        JSONArray jsonArrayRelated = objJson.getJSONArray("related");
                        JSONObject objJsonRelated;
                        ItemLatest2 objItemRelated;
                        for (int k = 0; k < jsonArrayRelated.length(); k++) {
                            objJsonRelated = jsonArrayRelated.getJSONObject(k);
                            objItemRelated = new ItemLatest2();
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

                        JSONArray jsonArrayComments = objJson.getJSONArray("user_comments");
                        JSONObject objJsonComments;
                        ItemComment2 objItemComment;
                        // At most three comments per video are kept: with 5 comments limit stays
                        // 3, and with 2 comments it drops to 2, so getJSONObject never goes past
                        // the end of the array.
                        int limit = 3;
                        if (jsonArrayComments.length() < 3) {
                            limit = jsonArrayComments.length();
                        }

                        for (int j = 0; j < limit; j++) {
                            objJsonComments = jsonArrayComments.getJSONObject(j);
                            objItemComment = new ItemComment2();
                            // The comment id is filled from the "video_id" field of each comment
                            // object.
                            objItemComment.setCommentId(objJsonComments.getString("video_id"));
                            objItemComment.setCommentName(objJsonComments.getString("user_name"));
                            objItemComment.setCommentMsg(objJsonComments.getString("comment_text"));
                            mCommentList.add(objItemComment);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The view is rendered only when at least one video was parsed before any
                // exception.
                if (!mVideoList.isEmpty()) {
                    setResultSlider();
                }
            }
        }
    }

    /**
     * Renders the first parsed video and attaches all click handlers; everything below reads
     * itemVideo, so this must run after mVideoList has been filled.
     */
    private void setResultSlider() {

        itemVideo = mVideoList.get(0);


        textViewTitle.setText(itemVideo.getLatestVideoName());

        // A transparent, non-focusable WebView lets the card background show through and keeps the
        // description from taking focus inside the ScrollView.
        webViewDesc.setBackgroundColor(Color.TRANSPARENT);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);

        webViewDesc.getSettings().setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");

        String mimeType = "text/html;charset=UTF-8";
        String encoding = "utf-8";
        // The description from the API is placed unescaped into the HTML body, with a font-face
        // that points at a font bundled in the app's assets.
        String text = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}"
                + "body{font-family: MyFont;color: #666666;line-height:1.4}"
                + "</style></head>"
                + "<body>"
                + itemVideo.getLatestDescription()
                + "</body></html>";
        webViewDesc.loadDataWithBaseURL(null, text, mimeType, encoding, null);



        // The duration string from the API is shown as is.
        text_time.setText(itemVideo.getLatestDuration());



        // YouTube and Dailymotion thumbnails are built from the play id; the other known types
        // load the big thumbnail URL, and an unknown type leaves the image view unchanged.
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
        // Downloading requires WRITE_EXTERNAL_STORAGE at runtime from API 23; below that the
        // permission is granted at install and the download starts at once.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final SharedPreferences Data = getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE);
                Map<String, ?> allEntries = Data.getAll();
                if (Build.VERSION.SDK_INT >= 23) {
                    Log.d("TAG","@@@ IN IF Build.VERSION.SDK_INT >= 23");
                    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if(!hasPermissions(mContext, PERMISSIONS)){
                        Log.d("TAG","@@@ IN IF hasPermissions");
                        // The answer arrives in onRequestPermissionsResult under the REQUEST code,
                        // which continues to callNextActivity when granted.
                        ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS, REQUEST );
                    }else {
                        Log.d("TAG","@@@ IN ELSE hasPermissions");
                        callNextActivity();
                    }
                } else {
                    Log.d("TAG","@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
                    callNextActivity();
                }


            }
        });
        Button buttonOne = (Button) findViewById(R.id.buttonOne);

        Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);

        // Cancelling re-enables the download entry; PRDownloader then calls the onCancel listener,
        // which hides these buttons and resets downloadId to 0.
        buttonCancelOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download.setEnabled(true);
                PRDownloader. cancel(downloadId);

            }


        });
        // One button toggles the current download: RUNNING becomes paused and PAUSED becomes
        // resumed, and for any other status nothing happens beyond disabling the download entry.
        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download.setEnabled(false);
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

        // The account entry may already be hidden by checkexpire when at least one full day of
        // access remains.
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                startActivity(in);

            }
        });
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the bottom of the page, where the comment list sits.
                scroll.fullScroll(ScrollView.FOCUS_DOWN);

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The shared text embeds the video title between fixed strings and goes to any app
                // that handles ACTION_SEND with plain text.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "ویدئوی"+itemVideo.getLatestVideoName()+"رو با اینترنت نیم بها در اپلیکیشن LectureHub مشاهده ببین\n دانلود اپلیکیشن LectureHub از سایت:\n www.lecturehub.example");
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        });
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();
                // Toggles the favourite: if the id is already stored it is removed and the outline
                // icon returns; otherwise a row is built from itemVideo and inserted under the
                // shared video id.
                if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {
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
                    databaseHelper2.addFavourite("favourite", values, null);
                    snack5();

                    favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
                }
            }
        });
        // Playback first compares the stored expiry time with the current time; an expired or
        // equal time goes to the server purchase check instead of the player.
        cardviewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // The preference is parsed as a millisecond timestamp, so it must hold a decimal
                // long for this click to proceed.
                String prefexpire = prefs.getString("prefexpire_patho", "Some default value");

                long milliseconds = System.currentTimeMillis();
                // For example, with a stored expiry of 1,000 and a current time of 2,000 the
                // expired branch runs; with a stored value greater than now the video plays
                // directly.
                if (Long.parseLong(prefexpire) <= milliseconds) {
                    snack2();
                    callNextActivity2();
                } else {


                    switch (itemVideo.getLatestVideoType()) {
                        case "local":
                            // Picture-in-picture players need Android 8.0 (API 26) or later; older
                            // devices show the not-supported snackbar and open the variant without
                            // PiP.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                // Local and server_url players receive the full video URL as "id",
                                // while the YouTube, Dailymotion and Vimeo players receive the
                                // play id.
                                intent.putExtra("id", itemVideo.getLatestVideoUrl());
                                intent.putExtra("title", itemVideo.getLatestVideoName());
                                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing player instance in
                                // the task and removes any activities above it.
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
                        // YouTube has a single player with no API-level branch.
                        case "youtube":

                            Intent intent5 = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                            intent5.putExtra("id",itemVideo.getLatestVideoPlayId());

                            startActivity(intent5);

                            break;
                        case "dailymotion":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                Intent intent2 = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlay.class);
                                intent2.putExtra("id",itemVideo.getLatestVideoPlayId());

                                startActivity(intent2);
                            } else {
                                snack3();

                                Intent intent3 = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlayNoPip.class);
                                intent3.putExtra("id",itemVideo.getLatestVideoPlayId());

                                startActivity(intent3);}

                            break;
                        case "vimeo":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                Intent intent4= new Intent(ActivityVideoDetails_lecturio.this,Vimeo.class);
                                intent4.putExtra("id",itemVideo.getLatestVideoPlayId());

                                startActivity(intent4);
                            } else {
                                snack3();

                                Intent intent3 = new Intent(ActivityVideoDetails_lecturio.this,VimeoNoPip.class);
                                intent3.putExtra("id",itemVideo.getLatestVideoPlayId());

                                startActivity(intent3);
                            }break;
                    }}}
        });

        // Adapters are created here rather than in onCreate because the lists are filled only once
        // parsing is done.
        relatedAdapter2 = new RelatedAdapter2(ActivityVideoDetails_lecturio.this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);

        // With no comments, an empty-state text appears and the link label changes to the
        // send-comment string.
        if (mCommentList.size() == 0) {
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }

        commentAdapter2 = new CommentAdapter2(ActivityVideoDetails_lecturio.this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);

        text_view_all.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The comment screen reads this static id, so it has to be set before skipActivity
                // starts that screen.
                Constant2_lecturio.LATEST_CMT_IDD = itemVideo.getLatestId();
                skipActivity(ActivityComment2_lecturio.class);
            }
        });
    }
    public static final int R_PERM=2822;
    /**
     * Request code for the storage permission, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST = 112;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        if(requestCode == REQUEST){
            // grantResults is empty when the permission request is interrupted, which is treated
            // the same as a denial and shows the permission-needed snackbar.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Log.d("TAG","@@@ PERMISSIONS grant");
                callNextActivity();

            } else {
                snack7();
            }
            return;
        }
    }
    /**
     * Returns false as soon as one permission is not granted; below API 23, or when context or the
     * permission array is null, it returns true without checking.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Id of the current PRDownloader request, used by the pause/resume and cancel buttons and
     * reset to 0 by the cancel and error callbacks.
     */
    int downloadId;
    /**
     * Starts a download when the stored download counter is positive; otherwise it asks the server
     * through loginAll2, which can still start the download when the server reports success.
     */
    private void callNextActivity() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String prefdl = prefs.getString("downloadnumber_patho", "Some default value");
        // The counter is a decimal string in preferences; for example "2" starts a download here,
        // while "0" goes to loginAll2 and shows the zero-downloads snackbar.
        if (Long.parseLong(prefdl) <= 0) {
            loginAll2(getIntent());
            snack6();
        } else {

            // random 40-letter prefix for the stored file name
            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            // The builder starts with capacity 20 and grows to hold the 40 appended letters.
            StringBuilder sb = new StringBuilder(20);
            Random random = new Random();
            for (int i = 0; i < 40; i++) {
                char c = chars[random.nextInt(chars.length)];
                sb.append(c);
            }
            String output = sb.toString();
            System.out.println(output);

            // The target directory lies under the external storage root, which is why the
            // WRITE_EXTERNAL_STORAGE check comes before this method.
            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.patho/";
            Button buttonOne = (Button) findViewById(R.id.buttonOne);
            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
            buttonCancelOne.setVisibility(View.VISIBLE);

            buttonOne.setVisibility(View.VISIBLE);
            // The action button is shown but disabled, and the bar is indeterminate, until the
            // start callback reports that bytes are flowing.
            buttonOne.setEnabled(false);

            ProgressBar progressBarOne = (ProgressBar) findViewById(R.id.progressBarOne);
            progressBarOne.setIndeterminate(true);
            progressBarOne.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

            // The file name is the random letters followed by the video title; the returned id is
            // kept so the pause/resume and cancel buttons can act on this request.
            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, (sb + itemVideo.getLatestVideoName())
            ).build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            download.setEnabled(false);

                            ProgressBar progressBarOne = (ProgressBar) findViewById(R.id.progressBarOne);
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
                            // Once the download starts or resumes, the bar switches to determinate
                            // and the action button is enabled with its label for the running
                            // state.
                            progressBarOne.setIndeterminate(false);
                            buttonOne.setEnabled(true);
                            buttonOne.setText("توقف");
                            buttonCancelOne.setEnabled(true);
                            buttonCancelOne.setVisibility(View.VISIBLE);
                            buttonOne.setVisibility(View.VISIBLE);
                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                            download.setEnabled(false);

                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
                            buttonCancelOne.setVisibility(View.VISIBLE);
                            buttonOne.setVisibility(View.VISIBLE);
                            // In the paused state the action button gets the label for resuming,
                            // matching the toggle in its click handler.
                            buttonOne.setText("ادامه");
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            TextView textViewProgressOne = (TextView) findViewById(R.id.textViewProgressOne);
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
                            buttonOne.setText(R.string.start);
                            buttonCancelOne.setEnabled(false);
                            ProgressBar progressBarOne = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBarOne.setProgress(0);
                            textViewProgressOne.setText("");
                            // Resetting the id to 0 after a cancel leaves the pause/resume button
                            // without a live request.
                            downloadId = 0;
                            progressBarOne.setIndeterminate(false);
                            buttonCancelOne.setVisibility(View.GONE);
                            buttonOne.setVisibility(View.GONE);
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            download.setEnabled(false);

                            TextView textViewProgressOne = (TextView) findViewById(R.id.textViewProgressOne);
                            // Percent uses integer arithmetic: 2,500,000 of 10,000,000 bytes gives
                            // 250,000,000 / 10,000,000 = 25.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            ProgressBar progressBarOne = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBarOne.setProgress((int) progressPercent);
                            // The text line is formatted by Utils2_lecturio from the current and
                            // total byte counts.
                            textViewProgressOne.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                            progressBarOne.setIndeterminate(false);
                        }
                    })
                    .start(new OnDownloadListener() {
                        // On completion both buttons are disabled and left visible with the
                        // finished label, then preupdate lowers the download counter.
                        @Override
                        public void onDownloadComplete() {
                            snack8();
                            download.setEnabled(false);

                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
                            buttonOne.setEnabled(false);
                            buttonCancelOne.setEnabled(false);
                            buttonOne.setText("دانلود کامل شد");
                            buttonCancelOne.setVisibility(View.VISIBLE);
                            buttonOne.setVisibility(View.VISIBLE);
                            preupdate();

                        }

                        // On error the progress is cleared and downloadId reset, while the action
                        // button stays visible and enabled with the start label.
                        @Override
                        public void onError(Error error) {
                            TextView textViewProgressOne = (TextView) findViewById(R.id.textViewProgressOne);
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
                            buttonOne.setText(R.string.start);
                            snack9();

                            textViewProgressOne.setText("");
                            ProgressBar progressBarOne = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBarOne.setProgress(0);
                            downloadId = 0;
                            buttonCancelOne.setEnabled(false);
                            progressBarOne.setIndeterminate(false);
                            buttonOne.setEnabled(true);
                        }
                    });
        }
    }
    /**
     * Hides the account entry while at least one whole day of access remains.
     */
    private void checkexpire(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String prefexpire = prefs.getString("prefexpire_patho", "Some default value");

        long milliseconds = System.currentTimeMillis();
        // Integer division truncates toward zero: an expiry 1.5 days ahead gives 1 and hides the
        // account entry, while one 20 hours ahead gives 0 and keeps it visible.
        long days_left = (Long.parseLong(prefexpire)-milliseconds )/ 1000/60/60/24;

        Log.i("b","times millis  "+String.valueOf(days_left));


        if (days_left>0){
            account = (LinearLayout)findViewById(R.id.account);
            account.setVisibility(View.GONE);
        }}
    /**
     * Starts the given activity from the application context with no extras; the callers pass data
     * through static fields instead.
     */
    private void skipActivity(Class<?> cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        startActivity(intent);
    }

    /**
     * Picks the filled or outline bookmark icon from whether the shared video id is stored as a
     * favourite.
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

        // A screen opened from a notification may have nothing beneath it, so back opens the main
        // video list, clears activities above it and finishes this one.
        if(!isWhichScreenNotification) {
            super.onBackPressed();
        }else{
            Intent intent = new Intent(this,MainActivityVideo_lecturio.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

    }


    /**
     * Generic red multi-line snackbar with the caller's message in the bundled bold font.
     */
    public void showToast(String msg) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    /**
     * Red snackbar shown by the playback click when the stored expiry time has passed.
     */
    private void snack2() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }
    /**
     * Red snackbar shown before opening a player without picture-in-picture on devices below API
     * 26.
     */
    private void snack3() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }
    /**
     * Grey snackbar confirming that the favourite was removed.
     */
    private void snack4() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    /**
     * Grey snackbar confirming that the favourite was added.
     */
    private void snack5() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }
    /**
     * Red snackbar shown by callNextActivity when the download counter is zero or below.
     */
    private void snack6() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    /**
     * Red snackbar shown when the storage permission is denied or the request is interrupted.
     */
    private void snack7() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }


    /**
     * Red snackbar shown by the download error callback.
     */
    private void snack9() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دانلود با مشکل مواجه شده است")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    /**
     * Grey snackbar after a finished download whose action opens the offline downloads screen.
     */
    private void snack8() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .actionLabel("مشاهده")
                        .actionColor(Color.RED)
                        .actionLabelTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                        .actionListener(new ActionClickListener() {
                            @Override
                            public void onActionClicked(Snackbar snackbar) {

                                Intent toH = new Intent(ActivityVideoDetails_lecturio.this, Activity_dl_lecturio.class);
                                startActivity(toH);
                            }
                        })
                        .type(SnackbarType.MULTI_LINE)
                        .text("به گالری آفلاین اضافه شد.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }
    private FragmentManager fragmentManager;
    public void loadFrag(Fragment f1, String name, FragmentManager fm) {
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();

        ft.commit();
    }
    Context context;

    /**
     * Computes the counter after one download and sends it to the server; for example a stored "3"
     * sends "2", and the local value is updated only in profileUpdate's success callback.
     */
    private void preupdate() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String prefdl = prefs.getString("downloadnumber_patho", "Some default value");
        long number = Long.parseLong(prefdl);
        number = number-1;
        // The phone number identifies the user to the update endpoint.
        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        newdownload = String.valueOf(number);
        profileUpdate(phone,newdownload);
    }


    /**
     * Asks the server to store the new download count in the dl_patho column for this phone
     * number.
     */
    public void profileUpdate (String phone,String newdl) {
        String url = Constant_Api.download_update_lecturio2+"&Phone="+ phone+"&download_lecturio2="+newdl+"&download_culmn=dl_patho";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                Log.d("Response", new String(bytes));
                String Response = new String(bytes);
                try {
                    JSONObject mainJson = new JSONObject(Response);
                    // The response must carry an "EBOOK_APP" array; a missing key or field throws
                    // JSONException, which is only logged and leaves the local counter as it was.
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");
                    JSONObject objJson = null;

                    for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                        objJson = jsonArray.getJSONObject(i1);
                        String msg = objJson.getString("msg");
                        String success = objJson.getString("success");
                        if (success.equals("1")) {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            // Writes the newdownload field computed in preupdate, so the local
                            // counter changes only after the server reports success "1"; a network
                            // failure leaves it unchanged.
                            prefs.edit().putString("downloadnumber_patho",newdownload).apply();


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }
    /**
     * Runs the server purchase check when a network is available; otherwise it shows the
     * no-internet dialog, which closes through its button, a back press or an outside touch.
     */
    public void callNextActivity2() {

        if (Method.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {

            loginAll(getIntent());
        } else {
            final Dialog spinAndWinDialog = new Dialog(ActivityVideoDetails_lecturio.this, R.style.df_dialog);
            spinAndWinDialog.setContentView(R.layout.dialog_no_internet);
            spinAndWinDialog.setCancelable(true);
            spinAndWinDialog.setCanceledOnTouchOutside(true);

            TextView spinAndWinReward = (TextView) spinAndWinDialog.findViewById(R.id.spinAndWinReward);
            // The dialog layout includes a reward text that this screen hides.
            spinAndWinReward.setVisibility(View.GONE);
            View btnspinAndWinRedeem = spinAndWinDialog.findViewById(R.id.btnSpinAndWinRedeem);

            btnspinAndWinRedeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    spinAndWinDialog.dismiss();
                }
            });
            spinAndWinDialog.show();

        }

    }

    /**
     * Written by loginAll, loginAll2 and pay just before their requests, and read inside the
     * asynchronous callbacks, so a later call replaces the values an earlier one is still waiting
     * on.
     */
    public static String bookcode, serial,id,password,phoneNo,serialcode;
    /**
     * Each login request creates and shows a new dialog in this field, and the response handlers
     * dismiss whichever one is current.
     */
    private ProgressDialog progressDialog;

    /**
     * Copies the video title, the stored phone number (default "0") and the video URL into the
     * static fields, then asks the server whether this video can be played.
     */
    private void loginAll(Intent intent) {


        bookcode = itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        id=itemVideo.getLatestVideoUrl();

        loginAll(bookcode, serial);

    }

    /**
     * Sends the title as bookcode and the phone number as serial; success "1" opens the player,
     * and any other value dismisses the progress and shows choose().
     */
    public void loginAll(final String bookcode, final String serial) {

        // The progress dialog cannot be cancelled, so the user waits until one of the response
        // handlers dismisses it.
        progressDialog = new ProgressDialog(ActivityVideoDetails_lecturio.this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        String url = Constant_Api.loginvideo + "&bookcode=" + bookcode + "&serial=" + serial;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                Log.d("Response", new String(bytes));
                String Response = new String(bytes);
                try {
                    JSONObject mainJson = new JSONObject(Response);
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");
                    JSONObject objJson = null;

                    for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                        objJson = jsonArray.getJSONObject(i1);
                        String msg = objJson.getString("msg");
                        String success = objJson.getString("success");
                        if (success.equals("1")) {
                            snack();
                            progressDialog.dismiss();
                            // The player is chosen by API level as in the direct playback path,
                            // but always as a server stream using the static id and title.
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
                            // A non-success reply leads to the purchase choice instead of the
                            // player.
                            progressDialog.dismiss();
                            choose();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On a network or HTTP failure only the progress dialog is closed and nothing else
                // is shown.
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Grey snackbar shown when the server check returns success "1".
     */
    private void snack() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("شما قبلا این ویدئو را خریده اید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }
    /**
     * Opens the single-video purchase screen with the title and phone number, stores the title
     * under prefvideo_title, and finishes this screen.
     */
    private void pay() {

        Intent intent = new Intent();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Relies on context having been set by loginAll or loginAll2, which in this class are the
        // only paths to choose() and so to pay().
        context = context.getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        String bcode=itemVideo.getLatestVideoName();
        preferences.edit().putString("prefvideo_title",bcode).apply();

        intent.putExtra("bookcode", itemVideo.getLatestVideoName());
        intent.putExtra("serial", serial);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(ActivityVideoDetails_lecturio.this, BuySingleVideo.class);
        startActivity(intent);
        finish();
    }
    /**
     * Two-button dialog: the positive button opens the account screen and the negative button
     * calls pay() for this video alone.
     */
    public void choose() {

        AlertDialog.Builder choose = new AlertDialog.Builder(ActivityVideoDetails_lecturio.this);
        choose.setTitle("")
                .setMessage("تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟")
                .setCancelable(true)
                .setPositiveButton("خرید اشتراک تمامی ویدئوها", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent in = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                        startActivity(in);

                    }
                })
                .setNegativeButton("خرید تکی همین ویدئو", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                        pay();
                    }
                });

        AlertDialog alert = choose.create();
        alert.show();
        // The dialog buttons exist only after show(), which is why both are coloured after the
        // dialog is displayed.
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(Color.RED);
        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(Color.RED);
    }

    /**
     * Same setup as loginAll(Intent), but the server check that follows leads to a download rather
     * than playback.
     */
    private void loginAll2(Intent intent) {

        bookcode = itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        id=itemVideo.getLatestVideoUrl();
        loginAll2(bookcode, serial);

    }
    /**
     * Used when the download counter is zero or below: success "1" starts the same download
     * sequence as callNextActivity without checking the counter, and any other value shows
     * choose().
     */
    public void loginAll2(final String bookcode, final String serial) {

        progressDialog = new ProgressDialog(ActivityVideoDetails_lecturio.this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        String url = Constant_Api.loginvideo + "&bookcode=" + bookcode + "&serial=" + serial;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                Log.d("Response", new String(bytes));
                String Response = new String(bytes);
                try {
                    JSONObject mainJson = new JSONObject(Response);
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");
                    JSONObject objJson = null;

                    for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                        objJson = jsonArray.getJSONObject(i1);
                        String msg = objJson.getString("msg");
                        String success = objJson.getString("success");
                        // The download below mirrors callNextActivity, including the random
                        // file-name prefix, the hidden directory, the button states and the
                        // counter update through preupdate on completion.
                        if (success.equals("1")) {
                            snack();
                            progressDialog.dismiss();

                            // random 40-letter prefix for the stored file name
                            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                            StringBuilder sb = new StringBuilder(20);
                            Random random = new Random();
                            for (int i2 = 0; i2 < 40; i2++) {
                                char c = chars[random.nextInt(chars.length)];
                                sb.append(c);
                            }
                            String output = sb.toString();
                            System.out.println(output);

                            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.patho/";
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
                            buttonCancelOne.setVisibility(View.VISIBLE);

                            buttonOne.setVisibility(View.VISIBLE);
                            buttonOne.setEnabled(false);

                            ProgressBar progressBarOne = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBarOne.setIndeterminate(true);
                            progressBarOne.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

                            // downloadId is replaced by this new request, so the pause/resume and
                            // cancel buttons control it from this point on.
                            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, (sb + itemVideo.getLatestVideoName())
                            ).build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {
                                            download.setEnabled(false);

                                            ProgressBar progressBarOne = (ProgressBar) findViewById(R.id.progressBarOne);
                                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
                                            progressBarOne.setIndeterminate(false);
                                            buttonOne.setEnabled(true);
                                            buttonOne.setText("توقف");
                                            buttonCancelOne.setEnabled(true);
                                            buttonCancelOne.setVisibility(View.VISIBLE);
                                            buttonOne.setVisibility(View.VISIBLE);
                                        }
                                    })
                                    .setOnPauseListener(new OnPauseListener() {
                                        @Override
                                        public void onPause() {
                                            download.setEnabled(false);

                                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
                                            buttonCancelOne.setVisibility(View.VISIBLE);
                                            buttonOne.setVisibility(View.VISIBLE);
                                            buttonOne.setText("ادامه");
                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            TextView textViewProgressOne = (TextView) findViewById(R.id.textViewProgressOne);
                                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
                                            buttonOne.setText(R.string.start);
                                            buttonCancelOne.setEnabled(false);
                                            ProgressBar progressBarOne = (ProgressBar) findViewById(R.id.progressBarOne);
                                            progressBarOne.setProgress(0);
                                            textViewProgressOne.setText("");
                                            downloadId = 0;
                                            progressBarOne.setIndeterminate(false);
                                            buttonCancelOne.setVisibility(View.GONE);
                                            buttonOne.setVisibility(View.GONE);
                                        }
                                    })
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {
                                            download.setEnabled(false);

                                            TextView textViewProgressOne = (TextView) findViewById(R.id.textViewProgressOne);
                                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                            ProgressBar progressBarOne = (ProgressBar) findViewById(R.id.progressBarOne);
                                            progressBarOne.setProgress((int) progressPercent);
                                            textViewProgressOne.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                            progressBarOne.setIndeterminate(false);
                                        }
                                    })
                                    .start(new OnDownloadListener() {
                                        @Override
                                        public void onDownloadComplete() {
                                            snack8();
                                            download.setEnabled(false);

                                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
                                            buttonOne.setEnabled(false);
                                            buttonCancelOne.setEnabled(false);
                                            buttonOne.setText("دانلود کامل شد");
                                            buttonCancelOne.setVisibility(View.VISIBLE);
                                            buttonOne.setVisibility(View.VISIBLE);
                                            preupdate();

                                        }

                                        @Override
                                        public void onError(Error error) {
                                            TextView textViewProgressOne = (TextView) findViewById(R.id.textViewProgressOne);
                                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
                                            buttonOne.setText(R.string.start);
                                            snack9();

                                            textViewProgressOne.setText("");
                                            ProgressBar progressBarOne = (ProgressBar) findViewById(R.id.progressBarOne);
                                            progressBarOne.setProgress(0);
                                            downloadId = 0;
                                            buttonCancelOne.setEnabled(false);
                                            progressBarOne.setIndeterminate(false);
                                            buttonOne.setEnabled(true);
                                        }
                                    });
                        } else {

                            // The progress dialog is dismissed before the purchase choice appears.
                            progressDialog.dismiss();
                            choose();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // As in loginAll, a failed request only closes the progress dialog.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                progressDialog.dismiss();
            }
        });
    }


}
