/*
 * Shows one video's detail screen and controls playing and downloading it. onCreate starts
 * getVideoDetail for the id in Constant2_lecturio.LATEST_IDD, and its onPostExecute fills
 * mVideoList, mVideoListRelated and mCommentList before calling setResultSlider, which binds the
 * first video and attaches every click handler. Tapping the preview plays the video only while the
 * stored expiry time is ahead of now; otherwise loginAll asks the server whether this single video
 * was bought and either plays it or opens choose. Downloads spend a stored count: with count left,
 * or after loginAll2 confirms a purchase, PRDownloader saves the file and preupdate then
 * profileUpdate store the reduced count once the server accepts it. itemVideo is set only in
 * setResultSlider, so every handler and the login and pay paths depend on the detail request
 * having succeeded first.
 */
package com.lorderel.lecturioo.step1.physio_lect;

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
import com.lorderel.lecturioo.step1.physio_lect.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.physio_lect.util_lecturio.JsonUtils_lecturio;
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
 * Activity for a single video; everything it shows comes from one detail response and from the
 * default preferences (expiry time, download count, PhoneNumber).
 */
public class ActivityVideoDetails_lecturio extends AppCompatActivity {

    /**
     * Assigned in onCreate; loadFrag receives its manager as a parameter rather than reading this
     * field.
     */
    private FragmentManager fragmentManager;

    CommentAdapter2 commentAdapter2;
    RelatedAdapter2 relatedAdapter2;

    /**
     * View references bound in onCreate; cardviewVideo, download, account, comment, share and fav
     * are the action rows whose listeners setResultSlider attaches after the data arrives.
     */
    LinearLayout adLayout, cardviewVideo, cardViewAccount, account, download, comment, lay_detail, share, fav;
    ImageView imageViewVideo, imageViewPlay, favimage;
    TextView textViewTitle, text_time, text_view_all, txt_comment_no;
    LinearLayout linearLayoutMain;
    WebView webViewDesc;
    ProgressBar progressBar;
    ScrollView scroll;

    RecyclerView recyclerViewRelatedVideo, recyclerViewCommentVideo;

    /**
     * Instance kept for the right-to-left window setting; the network and JSON helpers are called
     * statically on JsonUtils_lecturio.
     */
    JsonUtils_lecturio jsonUtils;

    /**
     * mVideoList receives every element of the response array but only index 0 is shown; the
     * related and comment lists are handed by reference to their adapters in setResultSlider, so
     * they must be filled before the adapters are built.
     */
    ArrayList<ItemLatest2> mVideoList, mVideoListRelated;
    ArrayList<ItemComment2> mCommentList;

    /**
     * True when the launching intent carried isNotification; it skips the personalized ad and
     * changes what the back key does.
     */
    boolean isWhichScreenNotification;

    /**
     * The displayed video, taken from mVideoList.get(0) in setResultSlider; it stays null until
     * the detail request returns at least one item.
     */
    ItemLatest2 itemVideo;

    /**
     * Static scratch values filled by loginAll(Intent) and loginAll2(Intent): bookcode gets the
     * video title, serial the stored PhoneNumber and id the video URL; the login success callback
     * reads id and bookcode back when it opens the player.
     */
    public static String id, bookcode, videoname, serial, password, phoneNo, serialcode;
    /**
     * Carry the phone number and the reduced download count from preupdate to the success callback
     * of profileUpdate, which stores newdownload.
     */
    String phone, newdownload;
    public static final String MainPP_SP = "MainPP_data";
    /**
     * Shared by loginAll and loginAll2; each call replaces it with a new dialog and the response
     * callbacks dismiss whichever one is current.
     */
    private ProgressDialog progressDialog;

    MyApplication2 myApplication2;
    DatabaseHelper2 databaseHelper2;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    public static final int R_PERM = 2822;

    Toolbar toolbar;

    /**
     * mContext is this activity and is cast to Activity for the permission request; context is set
     * to the application context by loginAll(Intent) and loginAll2(Intent) and later read by pay.
     */
    Context mContext = this, context;

    /**
     * Request code for the storage permission; onRequestPermissionsResult ignores results carrying
     * any other code.
     */
    private static final int REQUEST = 112;

    /**
     * Id returned by PRDownloader.download for the current download; the pause and cancel buttons
     * act on it, and the cancel and error callbacks reset it to 0.
     */
    int downloadId;
    SharedPreferences prefusername;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library applies its configured fonts to every
        // view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The downloader has to be initialized before callNextActivity or loginAll2 enqueue a
        // download; the configured call below sets the timeouts and resume database.
        PRDownloader.initialize(getApplicationContext());

// Setting timeout globally for the download network requests and enabling database for resume support:
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);

        fragmentManager = getSupportFragmentManager();
        // The layout must be set before checkexpire and the findViewById calls below, because
        // checkexpire looks up the account row.
        setContentView(R.layout.activity_video_detail);




        // Reads the stored expiry and hides the account row when at least one whole day remains;
        // see checkexpire for the rounding.
        checkexpire();



        cardviewVideo = (LinearLayout) findViewById(R.id.cardviewVideo);
        account = (LinearLayout) findViewById(R.id.account);
        download = (LinearLayout) findViewById(R.id.download);

        // Default preferences; loginAll(Intent), loginAll2(Intent) and pay reassign the same file
        // to this field.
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
        // isFavourite uses databaseHelper2 and favimage, so it can run only after both have been
        // assigned above.
        isFavourite();
        scroll = (ScrollView) findViewById(R.id.scroll);

        webViewDesc = (WebView) findViewById(R.id.web_desc);
        textViewTitle = (TextView) findViewById(R.id.text);
        imageViewVideo = (ImageView) findViewById(R.id.image);
        linearLayoutMain = (LinearLayout) findViewById(R.id.lay_main);
        text_time = (TextView) findViewById(R.id.text_time);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        adLayout = (LinearLayout) findViewById(R.id.ad_view);

        // Related videos scroll sideways inside the outer ScrollView; nested scrolling is off so
        // vertical drags go to the ScrollView.
        recyclerViewRelatedVideo = (RecyclerView) findViewById(R.id.rv_most_video);
        recyclerViewRelatedVideo.setHasFixedSize(false);
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // One offset decoration instance is added to both the related list and the comment list.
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

        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification", false);

        // The personalized ad loads only when the screen was not opened from a notification and
        // the static flag in JsonUtils_lecturio is set.
        if (!isWhichScreenNotification) {
            if (JsonUtils_lecturio.personalization_ad) {
                JsonUtils_lecturio.showPersonalizedAds(adLayout, this);
            }
        }

        // With no network the detail request is never made, so setResultSlider never runs and none
        // of the action rows get click listeners.
        if (JsonUtils_lecturio.isNetworkAvailable(this)) {

            new getVideoDetail().execute("http://lectora.example/videos/physio_lect/api.php?video_id=" + Constant2_lecturio.LATEST_IDD);
        }
    }


    /**
     * Binds the first fetched video to the views and installs all click handlers and adapters. It
     * is called only from getVideoDetail.onPostExecute after mVideoList holds at least one item,
     * so itemVideo is non-null in every handler set here.
     */
    private void setResultSlider() {

        itemVideo = mVideoList.get(0);

        textViewTitle.setText(itemVideo.getLatestVideoName());

        // The description view gets a transparent background so it sits on the card, and is made
        // non-focusable so it does not take focus from the surrounding ScrollView.
        webViewDesc.setBackgroundColor(Color.TRANSPARENT);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        webViewDesc.getSettings().setDefaultFontSize(14);

        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");
        String mimeType = "text/html;charset=UTF-8";
        String encoding = "utf-8";
        String htmlText = itemVideo.getLatestDescription();

        // Wraps the description HTML from the server in a page that declares a font from the app
        // assets and sets grey body text with 1.4 line height; the description is inserted
        // unchanged.
        String text = "<html><head>"
                + "<style type=\"text/css\">"
                + "@font-face {"
                + "font-family: MyFont;"
                + "src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")"
                + "}"
                + "body{"
                + "font-family: MyFont;"
                + "color: #666666;"
                + "line-height:1.4"
                + "}"
                + "</style></head>"
                + "<body>"
                + htmlText
                + "</body></html>";
        // Loads the string directly with a null base URL and a null history URL, using the UTF-8
        // MIME type and encoding prepared above.
        webViewDesc.loadDataWithBaseURL(null, text, mimeType, encoding, null);

        text_time.setText(itemVideo.getLatestDuration());

        // The preview source depends on video_type: local, server_url and vimeo use the big
        // thumbnail from the response, youtube and dailymotion build a thumbnail URL from the play
        // id, and any other type leaves the image empty.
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
        // Download row: on API 23 and later it first checks storage permission; when granted, or
        // on older versions, callNextActivity starts the download, otherwise the answer arrives
        // later in onRequestPermissionsResult.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                Map<String, ?> keys = getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE).getAll();


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
                //requesting permissions if not provided

                String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

                    if (!hasPermissions(mContext, PERMISSIONS)) {
                        Log.d("TAG", "@@@ IN IF hasPermissions");

                        // Asynchronous request; the user's choice comes back in
                        // onRequestPermissionsResult with code REQUEST, which calls
                        // callNextActivity on a grant.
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
        // buttonOne pauses and resumes and buttonCancelOne cancels; both act on the shared
        // downloadId and stay hidden until a download is started.
        Button button = findViewById(R.id.buttonOne);
        Button button2 = findViewById(R.id.buttonCancelOne);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enables the download row before cancelling; the cancel callback then hides
                // both buttons and resets downloadId.
                download.setEnabled(true);

                PRDownloader.cancel(downloadId);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables the download row so a new download cannot be started from it; a click
                // when the status is neither running nor paused does nothing more.
                download.setEnabled(false);

                // The status is read on every click, so one button pauses a running download and
                // resumes a paused one; the pause and start callbacks change its label to match.
                if (com.downloader.Status.RUNNING == PRDownloader.getStatus(downloadId)) {
                    PRDownloader.pause(downloadId);
                    return;
                }

                if (com.downloader.Status.PAUSED == PRDownloader.getStatus(downloadId)) {
                    PRDownloader.resume(downloadId);
                    return;
                }


            }
        });

        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                startActivity(i);
            }
        });
        // Jumps to the bottom of the ScrollView, where the comment list sits.
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        // Sends a plain text message built around the current title through any app that handles
        // ACTION_SEND; no chooser is forced.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "ویدئوی" + itemVideo.getLatestVideoName() + "رو با اینترنت نیم بها در اپلیکیشن Lectora مشاهده ببین" + '\n' + " دانلود اپلیکیشن Lectora از سایت:" + '\n' + " www.lectora.example");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);

            }
        });


        // Toggles the bookmark: an existing entry under LATEST_IDD is removed, otherwise a row
        // built from itemVideo is added to the favourite table; the icon and a grey snackbar
        // reflect the new state.
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();

                if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {
                    databaseHelper2.removeFavouriteById(Constant2_lecturio.LATEST_IDD);
                    favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    snack4();
                } else {
                    // The row is keyed by LATEST_IDD, the same id isFavourite looks up, so the
                    // icon matches on the next visit to this screen.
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

        // Plays only while the stored expiry, epoch milliseconds kept as a string, is later than
        // now. Example: expiry 1,000,000 against a current time of 999,000 plays; a current time
        // of exactly 1,000,000 already counts as expired.
        cardviewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String prefexpire_physio_lect = prefs.getString("prefexpire_physio_lect", "Some default value");
                long currentTimeMillis = System.currentTimeMillis();
                // Subscription expired: check for a single-video purchase instead
                if (Long.parseLong(prefexpire_physio_lect) <= currentTimeMillis) {
                    // snack2 tells the user the subscription has ended; callNextActivity2 then
                    // needs the network to ask about a single purchase.
                    snack2();
                    callNextActivity2();
                } else {

                    // local and server_url both play getLatestVideoUrl through the server player,
                    // while youtube, dailymotion and vimeo pass getLatestVideoPlayId to their own
                    // players; an unknown type does nothing.
                    switch (itemVideo.getLatestVideoType()) {

                        case "local":

                            // API 26 and later open PipServerActivity2; older versions first show
                            // snack3 with the pip_not_support string and open
                            // NoPipServerActivity2.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                Intent intent2 = new Intent();
                                intent2.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intent2.putExtra("id", itemVideo.getLatestVideoUrl());
                                intent2.putExtra("title", itemVideo.getLatestVideoName());
                                // CLEAR_TOP makes an existing instance of the player in this task
                                // come to the front, closing any activities above it.
                                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent2);

                            } else {
                                snack3();

                                Intent intent2 = new Intent();
                                intent2.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                intent2.putExtra("id", itemVideo.getLatestVideoUrl());
                                intent2.putExtra("title", itemVideo.getLatestVideoName());
                                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent2);
                            }


                            break;

                        case "server_url":

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                Intent intent2 = new Intent();
                                intent2.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intent2.putExtra("id", itemVideo.getLatestVideoUrl());
                                intent2.putExtra("title", itemVideo.getLatestVideoName());
                                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent2);

                            } else {
                                snack3();


                                Intent intent2 = new Intent();
                                intent2.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                intent2.putExtra("id", itemVideo.getLatestVideoUrl());
                                intent2.putExtra("title", itemVideo.getLatestVideoName());
                                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent2);
                            }

                            break;

                        case "youtube":

                            // YouTube has no version split; every API level opens YoutubePlay with
                            // the play id.
                            Intent intent_youtube = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                            // Pass value with intent
                            intent_youtube.putExtra("id", itemVideo.getLatestVideoPlayId());
                            startActivity(intent_youtube);
                            break;

                        case "dailymotion":

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                Intent intent_dailymotion = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlay.class);
                                intent_dailymotion.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent_dailymotion);

                            } else {
                                snack3();

                                Intent intent_dailymotion = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlayNoPip.class);
                                intent_dailymotion.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent_dailymotion);
                            }


                            break;

                        case "vimeo":

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                Intent intent_vimeo = new Intent(ActivityVideoDetails_lecturio.this, Vimeo.class);
                                intent_vimeo.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent_vimeo);

                            } else {
                                snack3();

                                Intent intent_vimeo = new Intent(ActivityVideoDetails_lecturio.this, VimeoNoPip.class);
                                intent_vimeo.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent_vimeo);
                            }

                            break;
                    }
                }
            }
        });


        // Adapters are built here, after onPostExecute filled the lists, so they start with the
        // fetched related videos and at most three comments.
        relatedAdapter2 = new RelatedAdapter2(this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);

        // With no comments the empty notice shows and the link is relabelled with comment_send; it
        // still opens the comment screen.
        if (mCommentList.size() == 0) {
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }

        commentAdapter2 = new CommentAdapter2(this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);

        text_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment screen gets the video id only through this static field, so it has
                // to be set before skipActivity starts it.
                Constant2_lecturio.LATEST_CMT_IDD = itemVideo.getLatestId();
                skipActivity(ActivityComment2_lecturio.class);
            }
        });
    }

    /**
     * Only the first result is checked because only one permission is requested; an empty result
     * array, which Android returns when the request is interrupted, counts as a denial and shows
     * snack7.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST) {
            //permissions granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG", "@@@ PERMISSIONS grant");
                callNextActivity();

            } else {
                //permissions not granted
                snack7();

            }
        }
    }

    /**
     * Returns false on the first permission not granted. Below API 23 there are no runtime grants,
     * so it returns true at once, and a null context or array also yields true.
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
     * Starts a download while the stored count is positive; at zero or below it hands over to
     * loginAll2, which downloads only if the server reports the video as bought. Each file gets a
     * random 40-letter prefix before the title, so downloads of the same video are very unlikely
     * to collide.
     */
    private void  callNextActivity() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String downloadnumber_physio_lect = prefs.getString("downloadnumber_physio_lect", "Some default value");

        // The count is stored as a decimal string, for example "3", and parsed back here.
        long downloadnumber = (Long.parseLong(downloadnumber_physio_lect));


        // No downloads left: check whether this single video was bought
        if (downloadnumber <= 0) {
            loginAll2(getIntent());
            snack6();
        } else {
            // Each of the 40 picks is uniform over the 26 lowercase letters.
            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            StringBuilder sb = new StringBuilder(20);
            Random random = new Random();
            for (int i = 0; i < 40; i++) {
                char c = chars[random.nextInt(chars.length)];
                sb.append(c);
            }
            String output = sb.toString();
            System.out.println(output);
            // Every download goes to this one fixed directory under the external storage root.
            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.physio_lect/";
            // for downloadIdOne
            Button button = findViewById(R.id.buttonOne);
            Button button2 = findViewById(R.id.buttonCancelOne);
            // The controls appear at once, but the pause button stays disabled and the bar
            // indeterminate until the start callback fires.
            button2.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            button.setEnabled(false);
            ProgressBar progressBar = findViewById(R.id.progressBarOne);
            progressBar.setIndeterminate(true);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);


            // downloadFileName joins prefix and title and swaps slashes and NUL for underscores,
            // so prefix "abc" with title "A/B" saves as "abcA_B" in dirPath with no extra
            // directory level.
            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, downloadFileName(output, itemVideo.getLatestVideoName()))
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {

                            // Runs on the first start and on every resume: the bar switches to
                            // determinate and buttonOne becomes the pause control.
                            download.setEnabled(false);
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            Button button = findViewById(R.id.buttonOne);
                            Button button2 = findViewById(R.id.buttonCancelOne);
                            progressBar.setIndeterminate(false);
                            button.setEnabled(true);
                            button.setText("توقف");
                            button2.setEnabled(true);
                            button2.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);
                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {

                            // After a pause the label changes to the resume text; the next click
                            // sees status PAUSED and resumes.
                            download.setEnabled(false);
                            Button button = findViewById(R.id.buttonOne);
                            Button button2 = findViewById(R.id.buttonCancelOne);
                            button2.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);
                            button.setText("ادامه");
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        // Returns to idle: progress and text cleared, both controls hidden and
                        // downloadId set to 0, so later status checks on that id no longer match a
                        // live download.
                        @Override
                        public void onCancel() {

                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            Button button = findViewById(R.id.buttonOne);
                            Button button2 = findViewById(R.id.buttonCancelOne);
                            button.setText(R.string.start);
                            button2.setEnabled(false);
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            textViewProgress.setText("");
                            downloadId = 0;
                            progressBar.setIndeterminate(false);
                            button2.setVisibility(View.GONE);
                            button.setVisibility(View.GONE);
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {

                            download.setEnabled(false);
                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            // The product is computed in long before the cast: 30,000,000 of
                            // 120,000,000 bytes gives 3,000,000,000 / 120,000,000 = 25, and that
                            // product would overflow an int.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress((int) progressPercent);
                            textViewProgress.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                            progressBar.setIndeterminate(false);
                        }
                    })
                    .start(new OnDownloadListener() {
                        // On success both controls are disabled and the download row stays
                        // disabled, then preupdate reports one fewer download to the server.
                        @Override
                        public void onDownloadComplete() {

                            snack8();
                            download.setEnabled(false);
                            Button button = findViewById(R.id.buttonOne);
                            Button button2 = findViewById(R.id.buttonCancelOne);
                            button.setEnabled(false);
                            button2.setEnabled(false);
                            button.setText("دانلود کامل شد");
                            button2.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);
                            preupdate();
                        }

                        // Clears the progress, label and downloadId, shows the failure snackbar
                        // and leaves buttonOne enabled.
                        @Override
                        public void onError(com.downloader.Error error) {

                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            Button button = findViewById(R.id.buttonOne);
                            Button button2 = findViewById(R.id.buttonCancelOne);
                            button.setText(R.string.start);
                            snack9();
                            textViewProgress.setText("");
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            downloadId = 0;
                            button2.setEnabled(false);
                            progressBar.setIndeterminate(false);
                            button.setEnabled(true);
                        }
                    });

        }
    }

    /**
     * A null title counts as empty. Example: prefix "qwe" with title "Cell/Tissue" gives
     * "qweCell_Tissue", and a null title gives just "qwe".
     */
    private static String downloadFileName(String prefix, String title) {
        String name = prefix + (title == null ? "" : title);
        return name.replace('/', '_').replace('\\', '_').replace('\0', '_');
    }

    /**
     * Converts the time left into whole days by integer division, which truncates toward zero. 36
     * hours left gives 1 and hides the account row; 23 hours gives 0 and an expiry already passed
     * gives 0 or less, so in both those cases the row stays visible.
     */
    private void checkexpire() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String prefexpire_physio_lect = prefs.getString("prefexpire_physio_lect", "Some default value");

        // getting current time in millis
        long currentTimeMillis = System.currentTimeMillis();
        Long timex = (Long.parseLong(prefexpire_physio_lect) - currentTimeMillis) / 1000 / 60 / 60 / 24;
        Log.i("b", "times millis  " + String.valueOf(timex));


        // Hide the account button while the subscription still has days left
        if (timex > 0) {

            account = (LinearLayout) findViewById(R.id.account);
            account.setVisibility(View.GONE);
        }
    }




    /**
     * Starts the given activity from the application context without extras; callers pass data
     * through static fields such as Constant2_lecturio.LATEST_CMT_IDD.
     */
    private void skipActivity(Class<?> cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        startActivity(intent);
    }

    /**
     * Shows the filled bookmark when the favourite table has LATEST_IDD and the outline otherwise;
     * the fav click handler keeps the icon in sync afterwards.
     */
    private void isFavourite() {

        if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {
            favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
        } else {
            favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }
    }

    /**
     * Opened from a notification, back opens MainActivityVideo_lecturio, clearing anything above
     * it in the task, and finishes this screen; otherwise back behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (isWhichScreenNotification) {
            Intent intent = new Intent(this, MainActivityVideo_lecturio.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Red multi-line snackbar in the bundled bold font; the snack helpers below follow the same
     * pattern with fixed texts, red for problems and dark grey for confirmations.
     */
    public void showToast(String msg) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(0xffff0000)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown by the playback gate when the stored expiry is not in the future.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(0xffff0000)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown just before opening a player variant on versions below API 26.
     */
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(0xffff0000)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Confirms that the bookmark was removed.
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
     * Confirms that the bookmark was added.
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
     * Shown when the stored download count is zero or less, while loginAll2 checks for a single
     * purchase.
     */
    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(0xffff0000)
                        .type(SnackbarType.MULTI_LINE)
                        .text("تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown when the storage permission is denied, so no download starts.
     */
    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(0xffff0000)
                        .type(SnackbarType.MULTI_LINE)
                        .text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown from the download error callback.
     */
    private void snack9() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(0xffff0000)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دانلود با مشکل مواجه شده است")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown when a download finishes; its action opens Activity_dl_lecturio, the offline list.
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

                                Intent i = new Intent(ActivityVideoDetails_lecturio.this, Activity_dl_lecturio.class);
                                    startActivity(i);
                            }
                        })
                        .type(SnackbarType.MULTI_LINE)
                        .text("به گالری آفلاین اضافه شد.")
                        .textColor(Color.WHITE)

                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }



    /**
     * popBackStack only queues a pop, so the count is read at the start and each pass queues one;
     * then an empty transaction is committed.
     */
    public void loadFrag(Fragment f, String name, FragmentManager fm) {
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.commit();
    }

    /**
     * Fetches the detail JSON in the background and parses it on the main thread in onPostExecute;
     * as an inner class it holds this activity, which is the lint warning suppressed here.
     */
    @SuppressLint("StaticFieldLeak")
    private class getVideoDetail extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner and hides the content until the response arrives.
            progressBar.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            String strJson = JsonUtils_lecturio.getJSONString(strings[0]);
            return strJson;
        }

        /**
         * The content is shown again before parsing; a null or empty response returns early and
         * setResultSlider is never called.
         */
        @Override
        protected void onPostExecute(String strJson) {
            super.onPostExecute(strJson);
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);
            if (strJson == null || strJson.length() == 0) {
                return;
            }
            try {
                JSONObject mainJson = new JSONObject(strJson);
                // Each element of ALL_IN_ONE_VIDEO becomes one ItemLatest2, with its related
                // videos and comments appended to the shared lists. getString throws when a key is
                // missing; the catch then stops parsing but keeps the items already added.
                JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objJson = jsonArray.getJSONObject(i);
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
                    mVideoList.add(objItem);

                    // Related entries use the same keys as the main entry and all go into one
                    // list, whichever main entry they came from.
                    JSONArray jsonArrayRelated = objJson.getJSONArray("related");
                    for (int j = 0; j < jsonArrayRelated.length(); j++) {
                        JSONObject objJsonRelated = jsonArrayRelated.getJSONObject(j);
                        ItemLatest2 objItemRelated = new ItemLatest2();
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

                    JSONArray jsonArrayComment = objJson.getJSONArray("user_comments");

                    // Show at most three comments here
                    int arraySize = 3;

                    // The limit is min(3, length): two comments give 2 and five give 3.
                    if (jsonArrayComment.length() < 3) {
                        arraySize = jsonArrayComment.length();
                    }

                    for (int j = 0; j < arraySize; j++) {
                        JSONObject objJsonComment = jsonArrayComment.getJSONObject(j);
                        ItemComment2 objItemComment = new ItemComment2();
                        // Each comment's id is taken from its video_id field.
                        objItemComment.setCommentId(objJsonComment.getString("video_id"));
                        objItemComment.setCommentName(objJsonComment.getString("user_name"));
                        objItemComment.setCommentMsg(objJsonComment.getString("comment_text"));
                        mCommentList.add(objItemComment);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // setResultSlider reads index 0, so it needs at least one item; this also covers a
            // JSON error thrown before the first item was added.
            if (mVideoList.isEmpty()) {
                return;
            }
            setResultSlider();
        }
    }

    /**
     * Sends the stored count minus one to the server; the local value changes only when
     * profileUpdate gets success "1". A stored "5" sends "4", and a stored "0" reached through the
     * purchase path sends "-1".
     */
    private void preupdate() {


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String downloadnumber_physio_lect = prefs.getString("downloadnumber_physio_lect", "Some default value");

        long downloadnumber = (Long.parseLong(downloadnumber_physio_lect)) - 1;

        // The phone number stored under PhoneNumber identifies the user in the update request.
        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        newdownload = String.valueOf(downloadnumber);


        profileUpdate(phone, newdownload);

    }

    /**
     * Appends the phone number, the new count and a fixed column name to
     * Constant_Api.download_update_lecturio2. An EBOOK_APP entry with success "1" saves the new
     * count under downloadnumber_physio_lect; any other value, or a network failure, leaves the
     * stored count unchanged.
     */
    public void profileUpdate(String params_number, String params_text) {
        String url = Constant_Api.download_update_lecturio2 + "&Phone=" + params_number + "&download_lecturio2=" + params_text + "&download_culmn=dl_physio_lect";
        AsyncHttpClient client_update_original = new AsyncHttpClient();
        client_update_original.get(url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);
                try {
                    JSONObject mainJson = new JSONObject(response);
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");
                    JSONObject objJson;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        String msg = objJson.getString("msg");
                        String string = objJson.getString("success");
                        if (string.equals("1")) {

                            // apply writes in the background; callNextActivity reads the new value
                            // on the next tap.
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                                    .putString("downloadnumber_physio_lect", newdownload)
                                    .apply();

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

    /**
     * Online, loginAll asks the server whether this video was bought; offline, a no-internet
     * dialog opens and nothing else happens.
     */
    public void callNextActivity2() {

        if (Method.isNetworkAvailable(this)) {
            loginAll(getIntent());

        } else {

            final Dialog dialog = new Dialog(this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            // The no-internet layout includes a subtitle view that this screen hides; the dialog's
            // only button closes it.
            TextView textViewSubTitle = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            textViewSubTitle.setVisibility(View.GONE);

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
     * Fills the static fields with the title as bookcode, the stored PhoneNumber (default "0") as
     * serial and the video URL as id, then runs the two-argument check.
     */
    private void loginAll(Intent intent) {


        bookcode = itemVideo.getLatestVideoName();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = this.getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        id = itemVideo.getLatestVideoUrl();

        loginAll(bookcode, serial);


    }


    /**
     * Asks Constant_Api.loginvideo whether the phone number in password bought the video titled
     * user. Success "1" plays the URL held in the static id through the server player; any other
     * value opens choose. The non-cancelable dialog is dismissed on success, on refusal and on a
     * network failure.
     */
    public void loginAll(String user, String password) {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        String url = Constant_Api.loginvideo + "&bookcode=" + user + "&serial=" + password;
        AsyncHttpClient client_password = new AsyncHttpClient();
        client_password.get(url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);
                try {
                    JSONObject mainJson = new JSONObject(response);
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");
                    JSONObject objJson;

                    // Every entry in EBOOK_APP is handled, so a response with several entries
                    // opens a player or the dialog once per entry.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        String msg = objJson.getString("msg");
                        String string = objJson.getString("success");
                        if (string.equals("1")) {
                            snack();
                            progressDialog.dismiss();

                            // Same API 26 split as the preview click: PipServerActivity2 on newer
                            // versions, snack3 then NoPipServerActivity2 on older ones.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent2 = new Intent();
                                intent2.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intent2.putExtra("id", id);
                                intent2.putExtra("title", bookcode);
                                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent2);

                            } else {
                                snack3();
                                Intent intent2 = new Intent();
                                intent2.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                intent2.putExtra("id", id);
                                intent2.putExtra("title", bookcode);
                                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent2);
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
                progressDialog.dismiss();
            }

        });
    }

    /**
     * Grey confirmation shown when the server reports the video as already bought.
     */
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
     * Saves the title under prefvideo_title, passes the title as bookcode and the phone number as
     * serial to BuySingleVideo, then finishes this screen. It reads context, so it depends on
     * loginAll(Intent) or loginAll2(Intent) having set it; choose, its only caller, is reached
     * only from their callbacks.
     */
    private void pay() {
        Intent intent = new Intent();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = context.getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");

        String prefvideo_title = itemVideo.getLatestVideoName();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                .putString("prefvideo_title", prefvideo_title)
                .apply();
        intent.putExtra("bookcode", itemVideo.getLatestVideoName());
        intent.putExtra("serial", serial);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, BuySingleVideo.class);
        startActivity(intent);
        ActivityVideoDetails_lecturio.this.finish();
    }

    /**
     * Offers two ways to unlock the video: the positive button opens the subscription screen and
     * the negative one calls pay for this video alone.
     */
    public void choose() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        adb.setTitle("").setMessage("تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟").setCancelable(true).setPositiveButton("خرید اشتراک تمامی ویدئوها", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent i = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                startActivity(i);
            }
        }).setNegativeButton("خرید تکی همین ویدئو", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pay();
            }
        });

        final AlertDialog alert = adb.create();

        alert.show();

        // getButton returns null until the dialog has been shown, so the colours are set only
        // after show.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

    }

    /**
     * Fills the same static fields as loginAll(Intent), but the check that follows leads to a
     * download rather than playback.
     */
    private void loginAll2(Intent intent) {


        bookcode = itemVideo.getLatestVideoName();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = this.getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        id = itemVideo.getLatestVideoUrl();

        loginAll2(bookcode, serial);


    }


    /**
     * Same server check as loginAll, but success downloads the file instead of playing it. The
     * download block repeats callNextActivity's random name, fixed directory and callbacks, so any
     * change to one copy has to be made in the other.
     */
    public void loginAll2(String user, String password) {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        String url = Constant_Api.loginvideo + "&bookcode=" + user + "&serial=" + password;
        AsyncHttpClient client_password = new AsyncHttpClient();
        client_password.get(url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);
                try {
                    JSONObject mainJson = new JSONObject(response);
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");
                    JSONObject objJson;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        String msg = objJson.getString("msg");
                        String string = objJson.getString("success");
                        // Video already bought: download it
                        if (string.equals("1")) {
                            snack();
                            progressDialog.dismiss();

                            // Same 40-letter random prefix as in callNextActivity.
                            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                            StringBuilder sb = new StringBuilder(20);
                            Random random = new Random();
                            for (int i2 = 0; i2 < 40; i2++) {
                                char c = chars[random.nextInt(chars.length)];
                                sb.append(c);
                            }
                            String output = sb.toString();
                            System.out.println(output);
                            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.physio_lect/";
                            // for downloadIdOne
                            Button button = findViewById(R.id.buttonOne);
                            Button button2 = findViewById(R.id.buttonCancelOne);
                            button2.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);
                            button.setEnabled(false);
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setIndeterminate(true);
                            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);


                            // Uses the shared downloadId, so the pause and cancel buttons control
                            // this download the same way.
                            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, downloadFileName(output, itemVideo.getLatestVideoName()))
                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {

                                            download.setEnabled(false);
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            Button button = findViewById(R.id.buttonOne);
                                            Button button2 = findViewById(R.id.buttonCancelOne);
                                            progressBar.setIndeterminate(false);
                                            button.setEnabled(true);
                                            button.setText("توقف");
                                            button2.setEnabled(true);
                                            button2.setVisibility(View.VISIBLE);
                                            button.setVisibility(View.VISIBLE);
                                        }
                                    })
                                    .setOnPauseListener(new OnPauseListener() {
                                        @Override
                                        public void onPause() {

                                            download.setEnabled(false);
                                            Button button = findViewById(R.id.buttonOne);
                                            Button button2 = findViewById(R.id.buttonCancelOne);
                                            button2.setVisibility(View.VISIBLE);
                                            button.setVisibility(View.VISIBLE);
                                            button.setText("ادامه");
                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {

                                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                                            Button button = findViewById(R.id.buttonOne);
                                            Button button2 = findViewById(R.id.buttonCancelOne);
                                            button.setText(R.string.start);
                                            button2.setEnabled(false);
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            textViewProgress.setText("");
                                            downloadId = 0;
                                            progressBar.setIndeterminate(false);
                                            button2.setVisibility(View.GONE);
                                            button.setVisibility(View.GONE);
                                        }
                                    })
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {

                                            download.setEnabled(false);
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
                                            download.setEnabled(false);
                                            Button button = findViewById(R.id.buttonOne);
                                            Button button2 = findViewById(R.id.buttonCancelOne);
                                            button.setEnabled(false);
                                            button2.setEnabled(false);
                                            button.setText("دانلود کامل شد");
                                            button2.setVisibility(View.VISIBLE);
                                            button.setVisibility(View.VISIBLE);
                                            // Completion also calls preupdate on this path, so a
                                            // bought download still lowers the stored count;
                                            // starting from 0 it reports -1.
                                            preupdate();
                                        }

                                        @Override
                                        public void onError(com.downloader.Error error) {

                                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                                            Button button = findViewById(R.id.buttonOne);
                                            Button button2 = findViewById(R.id.buttonCancelOne);
                                            button.setText(R.string.start);
                                            snack9();
                                            textViewProgress.setText("");
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            downloadId = 0;
                                            button2.setEnabled(false);
                                            progressBar.setIndeterminate(false);
                                            button.setEnabled(true);
                                        }
                                    });

                        } else {
                            // Not bought: choose offers a subscription or a single purchase.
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
                // A network failure only closes the dialog; no message is shown.
                progressDialog.dismiss();
            }

        });
    }
}
