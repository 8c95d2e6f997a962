/*
 * Shows one video's detail screen, lets the user play it, bookmark it, share it, read its comments
 * and download it to external storage. onCreate builds the views and starts getVideoDetail, whose
 * onPostExecute fills the video, related and comment lists and then calls setResultSlider, which
 * wires every click handler to the loaded itemVideo. Playback and download are gated by two
 * numbers kept in default SharedPreferences: an expiry time ("prefexpire_nut") and a remaining
 * download count ("downloadnumber_nut"). When either runs out, loginAll or loginAll2 asks the
 * server whether this single video was bought. On success they play or download it; otherwise
 * choose() offers the purchase screens.
 */
package com.lorderel.lecturioo.step1.nut;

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
import com.lorderel.lecturioo.step1.nut.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.nut.util_lecturio.JsonUtils_lecturio;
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
 * Most fields are filled either in onCreate or after the detail JSON arrives. Code that runs from
 * click handlers assumes the second step has already happened.
 */
public class ActivityVideoDetails_lecturio extends AppCompatActivity {
    CommentAdapter2 commentAdapter2;
    Context context;
    Context mContext = this;
    JsonUtils_lecturio jsonUtils;
    /**
     * mVideoList receives every top-level entry of the detail response, but only element 0 is ever
     * shown. mVideoListRelated backs the horizontal RecyclerView through relatedAdapter2.
     */
    ArrayList<ItemLatest2> mVideoListRelated, mVideoList;
    ArrayList<ItemComment2> mCommentList;
    ImageView imageViewPlay, imageViewVideo, favimage;
    TextView textViewTitle, text_time, text_view_all, txt_comment_no;
    LinearLayout linearLayoutMain, adLayout, lay_detail, cardviewVideo, cardViewAccount, download;
    Toolbar toolbar;
    ProgressBar progressBar;
    RecyclerView recyclerViewRelatedVideo, recyclerViewCommentVideo;
    WebView webViewDesc;
    RelatedAdapter2 relatedAdapter2;
    DatabaseHelper2 databaseHelper2;
    MyApplication2 myApplication2;
    ScrollView scroll;
    /**
     * Set only by setResultSlider from mVideoList.get(0). The favourite, share, play, download and
     * purchase paths all read titles, URLs and play ids from here.
     */
    ItemLatest2 itemVideo;
    LinearLayout fav;
    /**
     * True when the launching intent carried "isNotification". It suppresses ads and changes what
     * the back button does.
     */
    boolean isWhichScreenNotification;
    public static final int R_PERM = 2822;
    LinearLayout comment, share, account;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    SharedPreferences prefusername;
    public static final String MainPP_SP = "MainPP_data";
    private ProgressDialog progressDialog;
    /**
     * Static holders that loginAll and loginAll2 fill before their HTTP request. The response
     * callbacks then read id and ActivityVideoDetails_lecturio.bookcode to build the player
     * intent. These values survive past this activity instance and are overwritten by the next
     * lookup.
     */
    public static String bookcode, id, serial, phoneNo, password, serialcode, videoname;
    String phone;
    /**
     * PRDownloader id of the download started by callNextActivity or loginAll2. The pause/resume
     * and cancel buttons act on it, and it is reset to 0 after a cancel or an error.
     */
    int downloadId;
    /**
     * Decremented download count computed by preupdate. It is kept in a field so the profileUpdate
     * success callback can store the same value locally once the server confirms it.
     */
    String newdownload;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with CalligraphyContextWrapper lets the Calligraphy library
        // apply its font to views inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private FragmentManager fragmentManager;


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
        // The builder's 30-second read and connect timeouts, and the persisted download database,
        // are handed to PRDownloader before any download on this screen can start.
        PRDownloader.initialize(getApplicationContext(), config);
        fragmentManager = getSupportFragmentManager();
        // The layout must be set before checkexpire, because checkexpire looks up the account view
        // with findViewById.
        setContentView(R.layout.activity_video_detail);

        // May hide the account button, based on how many whole days remain before the stored
        // expiry time.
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


        // connect to the database
        databaseHelper2 = new DatabaseHelper2(this);
        myApplication2 = MyApplication2.getInstance();
        comment = findViewById(R.id.comment);
        share = findViewById(R.id.share);
        fav = findViewById(R.id.fav);

        favimage = findViewById(R.id.favimage);
        // Sets the bookmark icon from the database as soon as favimage exists. It keys on
        // Constant2_lecturio.LATEST_IDD, so it does not depend on the network response.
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
        recyclerViewRelatedVideo.setHasFixedSize(false);
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        // Related videos scroll horizontally. Nested scrolling is disabled so the outer ScrollView
        // handles vertical movement.
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ItemOffsetDecoration2 itemDecoration2 = new ItemOffsetDecoration2(this, R.dimen.item_offset);
        recyclerViewRelatedVideo.addItemDecoration(itemDecoration2);

        text_view_all = findViewById(R.id.txt_comment_all);
        txt_comment_no = findViewById(R.id.txt_comment_no);
        lay_detail = findViewById(R.id.lay_detail);

        recyclerViewCommentVideo = findViewById(R.id.rv_comment_video);
        recyclerViewCommentVideo.setHasFixedSize(false);
        recyclerViewCommentVideo.setNestedScrollingEnabled(false);
        recyclerViewCommentVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The same ItemOffsetDecoration2 instance spaces both the related list and the comment
        // list.
        recyclerViewCommentVideo.addItemDecoration(itemDecoration2);

        if (getResources().getString(R.string.isRTL).equals("true")) {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        } else {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }

        // Defaults to false when the extra is missing, so a normal in-app launch behaves as
        // non-notification.
        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification", false);

        // Personalized ads are shown only for in-app launches, and only when the
        // JsonUtils_lecturio.personalization_ad flag is set.
        if (!isWhichScreenNotification) {
            if (JsonUtils_lecturio.personalization_ad) {
                JsonUtils_lecturio.showPersonalizedAds(adLayout, ActivityVideoDetails_lecturio.this);
            }
        }
        // Without a network nothing is fetched, so setResultSlider never runs. The screen then
        // stays with no data and no click handlers on its buttons.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {
            new getVideoDetail().execute("http://sample-host.example/videos/nut/api.php?video_id=" + Constant2_lecturio.LATEST_IDD);
        }


    }

    /**
     * Binds the first fetched video to the views and registers all click handlers and both
     * adapters. Its only caller invokes it after checking that mVideoList is non-empty, because
     * element 0 is read unguarded.
     */
    private void setResultSlider() {

        itemVideo = mVideoList.get(0);
        textViewTitle.setText(itemVideo.getLatestVideoName());
        webViewDesc.setBackgroundColor(Color.TRANSPARENT);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        webViewDesc.getSettings().setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");
        String mimeType = "text/html;charset=UTF-8";
        String encoding = "utf-8";

        // The description is HTML from the server. It is wrapped in a page that loads a bundled
        // asset font and sets grey text with 1.4 line height, then loaded with a null base URL.
        String htmlText = "<html><head>"
                + "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}body{font-family: MyFont;color: #666666;line-height:1.4}"
                + "</style></head>"
                + "<body>"
                + itemVideo.getLatestDescription()
                + "</body></html>";

        // Load the data into the WebView
        webViewDesc.loadDataWithBaseURL(null, htmlText, mimeType, encoding, null);
        text_time.setText(itemVideo.getLatestDuration());

        // Picks the thumbnail source by video type. youtube and dailymotion build an image URL
        // from the play id, while local, server_url and vimeo use the big thumbnail field. Any
        // other type leaves imageViewVideo without an image.
        switch (itemVideo.getLatestVideoType()) {

            case "local":// local
                Picasso.with(ActivityVideoDetails_lecturio.this)
                        .load(itemVideo.getLatestVideoImgBig())
                        .into(imageViewVideo);

                break;
            case "server_url":// server url
                Picasso.with(ActivityVideoDetails_lecturio.this)
                        .load(itemVideo.getLatestVideoImgBig())
                        .into(imageViewVideo);
                break;
            case "youtube": // youtube
                Picasso.with(ActivityVideoDetails_lecturio.this)
                        .load("http://img.youtube.com/vi/" + itemVideo.getLatestVideoPlayId() + "/hqdefault.jpg")
                        .into(imageViewVideo);
                break;
            case "dailymotion":
                Picasso.with(ActivityVideoDetails_lecturio.this)
                        .load("http://www.dailymotion.com/thumbnail/video/" + itemVideo.getLatestVideoPlayId())
                        .into(imageViewVideo);
                break;
            case "vimeo":
                Picasso.with(ActivityVideoDetails_lecturio.this)
                        .load(itemVideo.getLatestVideoImgBig())
                        .into(imageViewVideo);
                break;

        }
        // The download button needs WRITE_EXTERNAL_STORAGE on API 23 and above. If it is already
        // granted, or on older versions, callNextActivity starts immediately; otherwise the
        // download waits for onRequestPermissionsResult.
        download.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                SharedPreferences prefs = getSharedPreferences(MainPP_SP, MODE_PRIVATE);
                Map<String, ?> keys = prefs.getAll();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
                    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (!hasPermissions(mContext, PERMISSIONS)) {
                        Log.d("TAG", "@@@ IN IF hasPermissions");
                        // The request uses REQUEST, which is the only code
                        // onRequestPermissionsResult reacts to.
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


        Button btn = findViewById(R.id.buttonOne);
        Button btnCancel = findViewById(R.id.buttonCancelOne);
        // Cancel re-enables the main download button and cancels downloadId. PRDownloader then
        // calls the onCancel listener, which resets the progress views.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                download.setEnabled(true);
                PRDownloader.cancel(downloadId);

            }
        });

        // One button both pauses and resumes. It pauses a RUNNING download and resumes a PAUSED
        // one, and for any other status it only leaves the download button disabled.
        btn.setOnClickListener(new View.OnClickListener() {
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


        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                startActivity(i);
            }
        });

        // The comment action does not open an editor; it scrolls the detail ScrollView to the
        // bottom, where the comment list is.
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });

        // Shares plain text built from the current video's title through an ACTION_SEND intent
        // with no fixed target app.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "ویدئوی" + itemVideo.getLatestVideoName() + "رو با اینترنت نیم بها در اپلیکیشن ValraDex مشاهده ببین\n" + " " + "دانلود اپلیکیشن ValraDex از سایت:\n www.sample-host.example");
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
            }
        });

        // Toggles the bookmark. An existing entry for LATEST_IDD is removed; otherwise a row is
        // inserted. The icon and snackbar are updated to match, so the icon keeps agreeing with
        // isFavourite.
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();

                // get value of favourite from db for checks duplicate entry in db
                Boolean check = databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD);

                if (check) {
                    databaseHelper2.removeFavouriteById(Constant2_lecturio.LATEST_IDD);
                    favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    snack4();
                } else {
                    // The stored row copies the fields a favourites list needs to show and replay
                    // the video without another fetch. Note that "rate" holds the view count from
                    // getLatestVideoView.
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


        // Playback gate. The stored expiry time in milliseconds is compared with the current time.
        // If it is at or before now, the single-purchase check runs; otherwise the player matching
        // the video type opens directly.
        cardviewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences prefexpire_nut = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String getbuycode = prefexpire_nut.getString("prefexpire_nut", "Some default value");
                long date = System.currentTimeMillis();
                long getbuy = Long.parseLong(getbuycode);
                // subscription expired: check whether this single video was bought
                if (getbuy <= date) {
                    // snack2 tells the user the subscription has ended. callNextActivity2 then
                    // asks the server whether this one video was bought.
                    snack2();
                    callNextActivity2();
                } else {
                    // video type youtube
                    switch (itemVideo.getLatestVideoType()) {
                        // YouTube has one player with no API-level branch. It receives the play
                        // id, not the URL.
                        case "youtube":

                            Intent intentYoutube = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                            intentYoutube.putExtra("id", itemVideo.getLatestVideoPlayId());
                            startActivity(intentYoutube);

                            break;
                        case "vimeo": // video type vimeo
                            // On API 26 (O) and above the Pip variant opens. Below that, snack3
                            // shows the R.string.pip_not_support message and the NoPip variant
                            // plays instead. The same split repeats for dailymotion, local and
                            // server_url.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intentVimeo = new Intent(ActivityVideoDetails_lecturio.this, Vimeo.class);
                                intentVimeo.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intentVimeo);
                            } else {
                                snack3();
                                Intent intentVimeo = new Intent(ActivityVideoDetails_lecturio.this, VimeoNoPip.class);
                                intentVimeo.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intentVimeo);
                            }
                            break;
                        case "dailymotion": // video type dailymotion
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intentDailymotion = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlay.class);
                                intentDailymotion.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intentDailymotion);
                            } else {
                                snack3();
                                Intent intentDailymotion = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlayNoPip.class);
                                intentDailymotion.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intentDailymotion);
                            }
                            break;
                        // local and server_url pass the full video URL under the "id" extra plus
                        // the title, with FLAG_ACTIVITY_CLEAR_TOP, unlike the hosted types, which
                        // pass the play id.
                        case "local":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intentMain = new Intent();
                                intentMain.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intentMain.putExtra("id", itemVideo.getLatestVideoUrl());
                                intentMain.putExtra("title", itemVideo.getLatestVideoName());
                                intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intentMain);
                            } else {
                                snack3();
                                Intent intentMain = new Intent();
                                intentMain.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                intentMain.putExtra("id", itemVideo.getLatestVideoUrl());
                                intentMain.putExtra("title", itemVideo.getLatestVideoName());
                                intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intentMain);
                            }
                            break;
                        case "server_url": // local and server path
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intentMain = new Intent();
                                intentMain.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intentMain.putExtra("id", itemVideo.getLatestVideoUrl());
                                intentMain.putExtra("title", itemVideo.getLatestVideoName());
                                intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intentMain);
                            } else {
                                snack3();
                                Intent intentMain = new Intent();
                                intentMain.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                intentMain.putExtra("id", itemVideo.getLatestVideoUrl());
                                intentMain.putExtra("title", itemVideo.getLatestVideoName());
                                intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intentMain);
                            }
                            break;
                    }
                }


            }
        });

        // The adapters are created here, after getVideoDetail has filled the lists, so no
        // notifyDataSetChanged call is needed.
        relatedAdapter2 = new RelatedAdapter2(ActivityVideoDetails_lecturio.this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);


        // With no comments, the "no comment" label is shown and the view-all link is relabelled
        // with the send-comment string, so it becomes the way to write the first comment.
        if (mCommentList.size() == 0) {
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }

        commentAdapter2 = new CommentAdapter2(ActivityVideoDetails_lecturio.this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);

        // The comment screen reads its video id from the shared Constant2_lecturio.LATEST_CMT_IDD,
        // so this must be set before skipActivity starts it.
        text_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant2_lecturio.LATEST_CMT_IDD = itemVideo.getLatestId();
                skipActivity(ActivityComment2_lecturio.class);
            }
        });
    }

    /**
     * Request code shared by requestPermissions in the download handler and the check in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST = 112;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        if (requestCode == REQUEST) {

            // The result arrays are empty when the permission request is interrupted, so the
            // length check routes that case to snack7 instead of indexing.
            if (grantResults.length > 0
                    && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG", "@@@ PERMISSIONS grant");
                callNextActivity();
            } else {
                snack7();
            }

        }

    }

    /**
     * Returns true unless some listed permission is currently denied. Below API 23, with a null
     * context or with a null array, it returns true without checking.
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
     * Starts the download of itemVideo if the stored remaining-download count is positive. At zero
     * or below, it asks the server about a single purchase instead, and loginAll2 downloads on a
     * positive answer.
     */
    private void callNextActivity() {
        SharedPreferences prefexpire_nut = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String getbuycode = prefexpire_nut.getString("downloadnumber_nut", "Some default value");
        long getbuy = Long.parseLong(getbuycode);
        // no downloads left: check whether this single video was bought
        if (getbuy <= 0) {
            // loginAll2 runs asynchronously, so snack6 appears right away while the purchase
            // lookup is still pending.
            loginAll2(getIntent());
            snack6();
        } else {

            // random prefix for the saved file name
            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            StringBuilder sb = new StringBuilder(20);
            Random random = new Random();
            // Builds a 40-letter prefix from a to z. For example "qwhz…" plus the title "Intro"
            // gives a file name like "qwhz…Intro", so repeated downloads of the same title get
            // different names.
            for (int i = 0; i < 40; i++) {
                char c = chars[random.nextInt(chars.length)];
                sb.append(c);
            }
            String output = sb.toString();
            System.out.println(output);

            // Every download from this screen goes to the same folder under external storage; only
            // the file name differs.
            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.nut/";

            // Until PRDownloader reports a start, both control buttons are shown, pause is
            // disabled, and the bar spins indeterminate in blue.
            Button btn = findViewById(R.id.buttonOne);
            Button btnCancel = findViewById(R.id.buttonCancelOne);
            btnCancel.setVisibility(View.VISIBLE);
            btn.setVisibility(View.VISIBLE);
            btn.setEnabled(false);
            ProgressBar progressBar = findViewById(R.id.progressBarOne);
            progressBar.setIndeterminate(true);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

            String url = itemVideo.getLatestVideoUrl();
            // The returned id is kept so the pause/resume and cancel buttons and the listeners
            // below act on this download.
            downloadId = PRDownloader.download(url, dirPath, sb + fileNameOf(itemVideo.getLatestVideoName()))
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            // On start or resume the bar switches to determinate, pause becomes
                            // usable with its pause label, and the main download button stays
                            // disabled.
                            download.setEnabled(false);
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            Button btn = findViewById(R.id.buttonOne);
                            Button btnCancel = findViewById(R.id.buttonCancelOne);
                            progressBar.setIndeterminate(false);
                            btn.setEnabled(true);
                            btn.setText("توقف");
                            btnCancel.setEnabled(true);
                            btnCancel.setVisibility(View.VISIBLE);
                            btn.setVisibility(View.VISIBLE);
                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {

                            // While paused, the button label changes to the resume text, so the
                            // same button's next tap resumes.
                            download.setEnabled(false);
                            Button btn = findViewById(R.id.buttonOne);
                            Button btnCancel = findViewById(R.id.buttonCancelOne);
                            btnCancel.setVisibility(View.VISIBLE);
                            btn.setVisibility(View.VISIBLE);
                            btn.setText("ادامه");
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            // Cancelling resets the bar and text to zero, hides both controls and
                            // sets downloadId to 0. The download counter is not touched on this
                            // path.
                            TextView textView = findViewById(R.id.textViewProgressOne);
                            Button btn = findViewById(R.id.buttonOne);
                            Button btnCancel = findViewById(R.id.buttonCancelOne);
                            btn.setText(R.string.start);
                            btnCancel.setEnabled(false);

                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            textView.setText("");
                            downloadId = 0;
                            progressBar.setIndeterminate(false);
                            btnCancel.setVisibility(View.GONE);
                            btn.setVisibility(View.GONE);
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            download.setEnabled(false);
                            TextView textView = findViewById(R.id.textViewProgressOne);
                            // Multiplying before dividing keeps integer precision. For example,
                            // 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
                            // An unknown total of 0 shows 0 and avoids dividing by zero.
                            long progressPercent = progress.totalBytes > 0
                                    ? (progress.currentBytes * 100) / progress.totalBytes : 0;
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress((int) progressPercent);
                            textView.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                            progressBar.setIndeterminate(false);

                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // Completion shows snack8, whose action opens the offline list. Both
                            // buttons are disabled with a finished label, then preupdate reports
                            // one download used.
                            snack8();
                            download.setEnabled(false);
                            Button btn = findViewById(R.id.buttonOne);
                            Button btnCancel = findViewById(R.id.buttonCancelOne);
                            btn.setEnabled(false);
                            btnCancel.setEnabled(false);
                            btn.setText("دانلود کامل شد");
                            btnCancel.setVisibility(View.VISIBLE);
                            btn.setVisibility(View.VISIBLE);
                            preupdate();
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // On error the progress views reset and downloadId becomes 0. The
                            // pause button stays enabled, and the counter is not decremented.
                            TextView textView = findViewById(R.id.textViewProgressOne);
                            Button btn = findViewById(R.id.buttonOne);
                            Button btnCancel = findViewById(R.id.buttonCancelOne);
                            btn.setText(R.string.start);
                            snack9();
                            textView.setText("");
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            downloadId = 0;
                            btnCancel.setEnabled(false);
                            progressBar.setIndeterminate(false);
                            btn.setEnabled(true);
                        }
                    });

        }
    }

    /**
     * Replaces forward and back slashes so a title such as "Part 1/2" becomes "Part 1_2" and
     * cannot create subfolders under dirPath.
     */
    private static String fileNameOf(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Converts the stored expiry time into whole days left and hides the account button when at
     * least one full day remains.
     */
    private void checkexpire() {
        SharedPreferences prefexpire_nut = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String getbuycode = prefexpire_nut.getString("prefexpire_nut", "Some default value");
        long date = System.currentTimeMillis();
        long getbuy = Long.parseLong(getbuycode);

        // Integer division truncates. 2 days 3 hours ahead is 183,600,000 ms, which gives 51 hours
        // and then 2 days, hiding the button. 20 hours ahead gives 0, so the button stays visible.
        // A past expiry gives zero or a negative value.
        long daysLeft = ((getbuy - date) / 1000L / 60L / 60L / 24L);
        Log.i("b", "times millis  " + String.valueOf(daysLeft));

        // hide the account button while the subscription is still valid
        if (daysLeft > 0) {
            account = findViewById(R.id.account);

            account.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the application context rather than the activity to build the intent.
     */
    private void skipActivity(Class<?> mClass) {
        Intent intent = new Intent(getApplicationContext(), mClass);
        startActivity(intent);
    }

    /**
     * Called once in onCreate. The fav click handler keeps the icon in step afterwards.
     */
    private void isFavourite() {
        Boolean isFav = databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD);
        if (isFav) {
            favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
        } else {
            favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);

        }
    }

    @Override
    public void onBackPressed() {

        // A notification launch goes back to MainActivityVideo_lecturio with
        // FLAG_ACTIVITY_CLEAR_TOP and finishes this screen. Normal launches just pop it.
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
     * Red multi-line snackbar in the bundled bold font. The snack methods below use the same
     * pattern with fixed messages: red for failures, dark grey for confirmations.
     */
    public void showToast(String msg) {

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE).text(msg).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails_lecturio.this);

    }

    private void snack2() {
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE).text("اشتراک شما به اتمام رسیده است.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails_lecturio.this);

    }

    private void snack3() {
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE).text(getString(R.string.pip_not_support)).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails_lecturio.this);

    }

    private void snack4() {
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.DKGRAY).type(SnackbarType.MULTI_LINE).text(getString(R.string.favourite_remove)).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails_lecturio.this);

    }

    private void snack5() {
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.DKGRAY).type(SnackbarType.MULTI_LINE).text(getString(R.string.favourite_add)).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails_lecturio.this);

    }

    private void snack6() {
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE).text("تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails_lecturio.this);

    }

    private void snack7() {
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE).text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails_lecturio.this);

    }

    private void snack9() {
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE).text("دانلود با مشکل مواجه شده است").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails_lecturio.this);

    }

    /**
     * Shown after a completed download. Its action label opens Activity_dl_lecturio, where offline
     * files are listed.
     */
    private void snack8() {
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.DKGRAY).actionLabel("مشاهده").actionColor(Color.RED).actionLabelTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")).actionListener(new ActionClickListener() {

            @Override
            public void onActionClicked(Snackbar snackbar) {
                Intent i = new Intent(ActivityVideoDetails_lecturio.this, Activity_dl_lecturio.class);
                startActivity(i);
            }
        }).type(SnackbarType.MULTI_LINE).text("به گالری آفلاین اضافه شد.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails_lecturio.this);

    }

    /**
     * Queues one popBackStack per current back-stack entry, then commits a transaction with no
     * operations. The fragment and name arguments are not used.
     */
    public void loadFrag(Fragment f, String name, FragmentManager fm) {
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.commit();
    }

    /**
     * Loads the detail JSON off the main thread and fills the three lists on the main thread. It
     * never clears them first, so each run appends.
     */
    @SuppressLint("StaticFieldLeak")
    private class getVideoDetail extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner replaces the main layout for the duration of the request. onPostExecute
            // reverses this whether or not the response parsed.
            progressBar.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... args) {
            // args[0] is the detail URL built in onCreate from Constant2_lecturio.LATEST_IDD.
            return JsonUtils_lecturio.getJSONString(args[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);

            // A null or empty body skips parsing entirely. The main layout is then visible but
            // unfilled, and no handlers get attached.
            if (null != json && json.length() != 0) {
                try {

                    JSONObject mainJson = new JSONObject(json);
                    // Every item requires all twelve string keys plus the "related" and
                    // "user_comments" arrays. A missing key throws JSONException and stops the
                    // loop, keeping items added before it.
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

                        // Related entries use the same twelve keys as the main item and are
                        // appended for every top-level item.
                        JSONArray jsonArrayRelatedVideo = objJson.getJSONArray("related");

                        for (int j = 0; j < jsonArrayRelatedVideo.length(); j++) {

                            JSONObject objJsonRelated = jsonArrayRelatedVideo.getJSONObject(j);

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


                        // show at most three comments
                        JSONArray jsonArrayComment = objJson.getJSONArray("user_comments");
                        // Caps displayed comments at three. For example, 5 comments give len 3 and
                        // 2 comments give len 2; the full list is on ActivityComment2_lecturio.
                        int len;
                        if (jsonArrayComment.length() < 3) {
                            len = jsonArrayComment.length();
                        } else {
                            len = 3;
                        }
                        for (int k = 0; k < len; k++) {

                            JSONObject objJsonComment = jsonArrayComment.getJSONObject(k);

                            ItemComment2 objItemComment = new ItemComment2();
                            objItemComment.setCommentId(objJsonComment.getString("video_id"));
                            objItemComment.setCommentName(objJsonComment.getString("user_name"));
                            objItemComment.setCommentMsg(objJsonComment.getString("comment_text"));

                            mCommentList.add(objItemComment);
                        }

                    }
                } catch (
                        JSONException e) {
                    // Parsing errors are only printed. The check below still shows whatever was
                    // parsed before the failure.
                    e.printStackTrace();
                }
                // Guards setResultSlider's unconditional read of element 0.
                if (!mVideoList.isEmpty()) {
                    setResultSlider();
                }
            }
        }
    }

    /**
     * Reads the stored remaining-download count, subtracts one and sends it with the stored phone
     * number to the server. For example, "5" becomes "4". The local value changes only when
     * profileUpdate hears success.
     */
    private void preupdate() {
        SharedPreferences prefexpire_nut = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String download = prefexpire_nut.getString("downloadnumber_nut", "Some default value");
        long getbuy = Long.parseLong(download);
        long down = getbuy - 1;

        SharedPreferences prefphone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String phoneget = prefphone.getString("PhoneNumber", "Some default value");
        phone = phoneget;
        newdownload = String.valueOf(down);
        profileUpdate(phone, newdownload);
    }


    /**
     * Sends the new download count for Phone to the download_update_lecturio2 endpoint, naming the
     * dl_nut column, over an async GET.
     */
    public void profileUpdate(String Phone, String down1) {

        StringBuilder url = new StringBuilder(Constant_Api.download_update_lecturio2);
        url.append("&Phone=").append(Phone);
        url.append("&download_lecturio2=").append(down1);
        url.append("&download_culmn=dl_nut");

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url.toString(), null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                Log.d("Response", new String(responseBody));
                String item = new String(responseBody);

                try {
                    // The server replies with an "EBOOK_APP" array. Each element's "success" field
                    // is checked, and "msg" is read but not used.
                    JSONArray jsonArray = new JSONObject(item).getJSONArray("EBOOK_APP");
                    for (int type = 0; type < jsonArray.length(); type++) {
                        JSONObject objfollowup = jsonArray.getJSONObject(type);
                        String msg = objfollowup.getString("msg");
                        String success = objfollowup.getString("success");
                        if (success.equals("1")) {

                            SharedPreferences prefphone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            // Writes the value held in newdownload, not down1, so the field must
                            // still hold the same count that was sent.
                            prefphone.edit().putString("downloadnumber_nut", newdownload).apply();

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // On an HTTP failure nothing is retried and the local count stays unchanged, so a
            // later download sees the old number.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
            }
        });

    }

    /**
     * Entry for the expired-subscription path. With a network, loginAll checks the single
     * purchase. Without one, a cancelable no-internet dialog opens, with its reward text hidden
     * and its button wired to dismiss.
     */
    public void callNextActivity2() {
        if (Method.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {
            loginAll(getIntent());
        } else {
            Dialog dialog = new Dialog(ActivityVideoDetails_lecturio.this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView materialLottieDialogL = dialog.findViewById(R.id.spinAndWinReward);
            materialLottieDialogL.setVisibility(View.GONE);

            dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(view -> dialog.dismiss());
            dialog.show();

        }
    }

    /**
     * Stages the video title as bookcode, the stored phone number as serial (default "0") and the
     * video URL as id in the static fields, then starts the lookup. The intent argument is not
     * read.
     */
    private void loginAll(Intent intent) {


        bookcode = itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        id = itemVideo.getLatestVideoUrl();

        loginAll(bookcode, serial);
    }

    /**
     * Asks the loginvideo endpoint whether serial owns bookcode, behind a non-cancelable progress
     * dialog. A positive answer opens the server player; a negative one offers purchase options.
     */
    public void loginAll(String bookcode, String serial) {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(this.getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        // Values are appended to the query without URL encoding, so titles containing characters
        // such as '&' or spaces are sent as they are.
        StringBuilder url = new StringBuilder(Constant_Api.loginvideo);
        url.append("&bookcode=").append(bookcode);
        url.append("&serial=").append(serial);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url.toString(), null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                Log.d("Response", new String(responseBody));
                String item = new String(responseBody);

                try {
                    JSONArray jsonArray = new JSONObject(item).getJSONArray("EBOOK_APP");
                    for (int type = 0; type < jsonArray.length(); type++) {
                        JSONObject objfollowup = jsonArray.getJSONObject(type);
                        String msg = objfollowup.getString("msg");
                        String success = objfollowup.getString("success");
                        // "1" means this video is already bought. The dialog closes and playback
                        // starts exactly as the server_url case in the card click, with the API 26
                        // Pip/NoPip split.
                        if (success.equals("1")) {
                            snack();
                            progressDialog.dismiss();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intentMain = new Intent();
                                intentMain.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intentMain.putExtra("id", id);
                                intentMain.putExtra("title", ActivityVideoDetails_lecturio.bookcode);
                                intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intentMain);

                            } else {
                                snack3();
                                Intent intentMain = new Intent();
                                intentMain.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                intentMain.putExtra("id", id);
                                intentMain.putExtra("title", ActivityVideoDetails_lecturio.bookcode);
                                intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intentMain);
                            }
                        } else {
                            // Any other success value closes the dialog and opens choose(). If the
                            // body fails to parse, the dialog is left open, since only onFailure
                            // and these branches dismiss it.
                            progressDialog.dismiss();
                            choose();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network or HTTP failure only dismisses the progress dialog; no message is shown.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                progressDialog.dismiss();
            }
        });

    }

    private void snack() {
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.DKGRAY).type(SnackbarType.MULTI_LINE).text("شما قبلا این ویدئو را خریده اید.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails_lecturio.this);

    }

    /**
     * Stores the title under "prefvideo_title", opens BuySingleVideo with the title as bookcode
     * and the phone number as serial, and finishes this screen.
     */
    private void pay() {
        Intent singleintent = new Intent();
// INITIALIZE AND ASSIGN
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = getApplicationContext();


        serial = preferences.getString("PhoneNumber", "0");


        String latestVideoName = itemVideo.getLatestVideoName();
        preferences.edit().putString("prefvideo_title", latestVideoName).apply();


        singleintent.putExtra("bookcode", itemVideo.getLatestVideoName());
        singleintent.putExtra("serial", serial);
        singleintent.setFlags(singleintent.FLAG_ACTIVITY_CLEAR_TOP);
        singleintent.setClass(this, BuySingleVideo.class);
        startActivity(singleintent);
        finish();
    }

    /**
     * Two-way purchase prompt with an empty title. Cancelling it by tapping outside does nothing
     * further.
     */
    public void choose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityVideoDetails_lecturio.this);

        builder.setTitle("");
        builder.setMessage("تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟");
        builder.setCancelable(true);

        // The positive button opens the subscription account screen for all videos.
        builder.setPositiveButton(
                "خرید اشتراک تمامی ویدئوها",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent i = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                        startActivity(i);


                    }
                });

        // The negative button buys just this video through pay().
        builder.setNegativeButton(
                "خرید تکی همین ویدئو",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        pay();

                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();

        // AlertDialog.getButton returns the buttons only after show(), which is why the red text
        // colours are applied after alert11.show().
        alert11.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(Color.RED);
        alert11.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(Color.RED);
    }

    /**
     * Same staging as loginAll(Intent), but it continues into loginAll2, which downloads rather
     * than plays on a positive answer.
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
     * Same purchase lookup as loginAll. When the video is already owned, it starts the same
     * PRDownloader flow as callNextActivity instead of opening a player.
     */
    public void loginAll2(String bookcode, String serial) {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(ActivityVideoDetails_lecturio.this.getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        StringBuilder url = new StringBuilder(Constant_Api.loginvideo);
        url.append("&bookcode=").append(bookcode);
        url.append("&serial=").append(serial);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url.toString(), null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                Log.d("Response", new String(responseBody));
                String item = new String(responseBody);

                try {
                    JSONArray jsonArray = new JSONObject(item).getJSONArray("EBOOK_APP");
                    for (int type = 0; type < jsonArray.length(); type++) {
                        JSONObject objfollowup = jsonArray.getJSONObject(type);
                        String msg = objfollowup.getString("msg");
                        String success = objfollowup.getString("success");
                        // Reached when the download count is exhausted but this video was bought
                        // individually. The download still finishes with preupdate, which
                        // decrements the stored count further.
                        if (success.equals("1")) {
                            snack();
                            progressDialog.dismiss();

                            // random prefix for the saved file name
                            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                            StringBuilder sb = new StringBuilder(20);
                            Random random = new Random();
                            for (int i = 0; i < 40; i++) {
                                char c = chars[random.nextInt(chars.length)];
                                sb.append(c);
                            }
                            String output = sb.toString();
                            System.out.println(output);

                            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.nut/";

                            Button btn = findViewById(R.id.buttonOne);
                            Button btnCancel = findViewById(R.id.buttonCancelOne);
                            btnCancel.setVisibility(View.VISIBLE);
                            btn.setVisibility(View.VISIBLE);
                            btn.setEnabled(false);
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setIndeterminate(true);
                            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

                            String url = itemVideo.getLatestVideoUrl();
                            // Identical download setup and listeners to callNextActivity,
                            // including the random 40-letter prefix and the shared dirPath, so the
                            // pause and cancel buttons work the same way.
                            downloadId = PRDownloader.download(url, dirPath, sb + fileNameOf(itemVideo.getLatestVideoName()))
                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {
                                            download.setEnabled(false);
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            Button btn = findViewById(R.id.buttonOne);
                                            Button btnCancel = findViewById(R.id.buttonCancelOne);
                                            progressBar.setIndeterminate(false);
                                            btn.setEnabled(true);
                                            btn.setText("توقف");
                                            btnCancel.setEnabled(true);
                                            btnCancel.setVisibility(View.VISIBLE);
                                            btn.setVisibility(View.VISIBLE);
                                        }
                                    })
                                    .setOnPauseListener(new OnPauseListener() {
                                        @Override
                                        public void onPause() {

                                            download.setEnabled(false);
                                            Button btn = findViewById(R.id.buttonOne);
                                            Button btnCancel = findViewById(R.id.buttonCancelOne);
                                            btnCancel.setVisibility(View.VISIBLE);
                                            btn.setVisibility(View.VISIBLE);
                                            btn.setText("ادامه");
                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            TextView textView = findViewById(R.id.textViewProgressOne);
                                            Button btn = findViewById(R.id.buttonOne);
                                            Button btnCancel = findViewById(R.id.buttonCancelOne);
                                            btn.setText(R.string.start);
                                            btnCancel.setEnabled(false);

                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            textView.setText("");
                                            downloadId = 0;
                                            progressBar.setIndeterminate(false);
                                            btnCancel.setVisibility(View.GONE);
                                            btn.setVisibility(View.GONE);
                                        }
                                    })
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {
                                            download.setEnabled(false);
                                            TextView textView = findViewById(R.id.textViewProgressOne);
                                            long progressPercent = progress.totalBytes > 0
                                                    ? (progress.currentBytes * 100) / progress.totalBytes : 0;
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            progressBar.setProgress((int) progressPercent);
                                            textView.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                            progressBar.setIndeterminate(false);

                                        }
                                    })
                                    .start(new OnDownloadListener() {
                                        @Override
                                        public void onDownloadComplete() {
                                            snack8();
                                            download.setEnabled(false);
                                            Button btn = findViewById(R.id.buttonOne);
                                            Button btnCancel = findViewById(R.id.buttonCancelOne);
                                            btn.setEnabled(false);
                                            btnCancel.setEnabled(false);
                                            btn.setText("دانلود کامل شد");
                                            btnCancel.setVisibility(View.VISIBLE);
                                            btn.setVisibility(View.VISIBLE);
                                            // Reports the used download through preupdate, as the
                                            // direct path does.
                                            preupdate();
                                        }

                                        @Override
                                        public void onError(com.downloader.Error error) {
                                            TextView textView = findViewById(R.id.textViewProgressOne);
                                            Button btn = findViewById(R.id.buttonOne);
                                            Button btnCancel = findViewById(R.id.buttonCancelOne);
                                            btn.setText(R.string.start);
                                            snack9();
                                            textView.setText("");
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            downloadId = 0;
                                            btnCancel.setEnabled(false);
                                            progressBar.setIndeterminate(false);
                                            btn.setEnabled(true);
                                        }
                                    });

                        } else {
                            // Not owned: the user is offered subscription or single purchase.
                            progressDialog.dismiss();
                            choose();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // As in loginAll, only the progress dialog is closed on failure.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                progressDialog.dismiss();
            }
        });
    }
}
