/*
 * Shows one video's details and gates playing and downloading it behind two values in the default
 * shared preferences: a subscription end time and a download allowance. onCreate wires the views
 * and starts getVideoDetail. Its onPostExecute fills the video, related and comment lists, then
 * calls setResultSlider, which renders the first video and attaches every click handler. When the
 * subscription has ended (playback) or the allowance is used up (download), loginAll or loginAll2
 * first ask the server whether this single video was bought, and open the choose dialog if not. A
 * finished download reports the lowered allowance through preupdate and profileUpdate.
 */
package com.lorderel.lecturioo.step1.embryo;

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
import com.lorderel.lecturioo.step1.embryo.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.embryo.util_lecturio.JsonUtils_lecturio;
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
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * State lives in fields that the click handlers and the asynchronous callbacks share. itemVideo
 * stays null until setResultSlider runs, so every handler that reads it is attached only there.
 */
public class ActivityVideoDetails_lecturio extends AppCompatActivity {


    ImageView imageViewVideo, favimage, imageViewPlay;
    Toolbar toolbar;
    WebView webViewDesc;
    TextView textViewTitle, text_time;
    ScrollView scroll;
    LinearLayout download, comment, share, fav, adLayout, lay_detail, account, linearLayoutMain, cardviewVideo, cardViewAccount;
    RecyclerView recyclerViewRelatedVideo, recyclerViewCommentVideo;
    /**
     * mVideoList receives every entry of the detail response, but only index 0 is displayed.
     * mVideoListRelated and mCommentList are filled in place before their adapters are created in
     * setResultSlider.
     */
    ArrayList<ItemLatest2> mVideoList,mVideoListRelated;
    ArrayList<ItemComment2> mCommentList;
    TextView text_view_all, txt_comment_no;
    ProgressBar progressBar;

    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult acts only when it
     * sees this value.
     */
    private static final int REQUEST = 112;
    public static final int R_PERM = 2822;
    Context context;
    /**
     * Bound to the activity itself, so the cast to Activity in the download handler holds. The
     * separate context field is reassigned to the application context by loginAll, loginAll2 and
     * pay.
     */
    Context mContext = this;
    SharedPreferences preferences;
    SharedPreferences prefusername;
    /**
     * Name of the preferences file opened by the download click handler, which spells the same
     * name out literally instead of using this constant.
     */
    public static final String MainPP_SP = "MainPP_data";
    SharedPreferences.Editor editor;
    CommentAdapter2 commentAdapter2;
    RelatedAdapter2 relatedAdapter2;
    DatabaseHelper2 databaseHelper2;
    JsonUtils_lecturio jsonUtils;
    ItemLatest2 itemVideo;
    MyApplication2 myApplication2;
    /**
     * True when the launching intent carries isNotification set to true. It suppresses the ad
     * block and makes back navigation open MainActivityVideo_lecturio instead of simply popping
     * this screen.
     */
    boolean isWhichScreenNotification;

    /**
     * Id of the current PRDownloader task, read by the pause, resume and cancel buttons. The
     * cancel and error listeners reset it to 0.
     */
    int downloadId;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets the custom fonts reach the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PRDownloader.initialize(getApplicationContext());

        // The config sets 30-second connect and read timeouts and enables the downloader's
        // database, which keeps task state so a paused download can be resumed later.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);
        fragmentManager = getSupportFragmentManager();
        // The content view must be set before checkexpire, which looks up the account view and may
        // hide it.
        setContentView(R.layout.activity_video_detail);
        checkexpire();
        cardviewVideo = findViewById(R.id.cardviewVideo);
        account = (LinearLayout) findViewById(R.id.account);
        download = (LinearLayout) findViewById(R.id.download);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        jsonUtils = new JsonUtils_lecturio(this);
        jsonUtils.forceRTLIfSupported(getWindow());
        mVideoList = new ArrayList<>();
        mVideoListRelated = new ArrayList<>();
        mCommentList = new ArrayList<>();
        // The favourites helper has to exist before isFavourite below reads the bookmark state.
        databaseHelper2 = new DatabaseHelper2(this);
        myApplication2 = MyApplication2.getInstance();

        comment = (LinearLayout) findViewById(R.id.comment);
        share = (LinearLayout) findViewById(R.id.share);
        fav = (LinearLayout) findViewById(R.id.fav);
        favimage = (ImageView) findViewById(R.id.favimage);
        // Sets the bookmark icon before the details arrive, keyed by LATEST_IDD rather than by the
        // loaded item, so it is correct even while the request is pending.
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
        // The related list scrolls horizontally inside the enclosing ScrollView. Nested scrolling
        // is turned off so the list does not compete with the outer vertical scroll.
        recyclerViewRelatedVideo.setHasFixedSize(false);
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ItemOffsetDecoration2 itemDecoration = new ItemOffsetDecoration2(this, R.dimen.item_offset);
        recyclerViewRelatedVideo.addItemDecoration(itemDecoration);

        text_view_all = (TextView) findViewById(R.id.txt_comment_all);
        txt_comment_no = (TextView) findViewById(R.id.txt_comment_no);
        lay_detail = (LinearLayout) findViewById(R.id.lay_detail);

        recyclerViewCommentVideo = (RecyclerView) findViewById(R.id.rv_comment_video);
        recyclerViewCommentVideo.setHasFixedSize(false);
        recyclerViewCommentVideo.setNestedScrollingEnabled(false);
        recyclerViewCommentVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // One offset decoration instance is shared by the related list and the comment list.
        recyclerViewCommentVideo.addItemDecoration(itemDecoration);

        if (getResources().getString(R.string.isRTL).equals("true")) {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);

        } else {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }

        // Defaults to false, so an ordinary launch without the extra behaves as a non-notification
        // start.
        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification", false);

        // Ads appear only for normal launches, and only when personalization_ad is set.
        if (!isWhichScreenNotification) {
            if (JsonUtils_lecturio.personalization_ad) {
                JsonUtils_lecturio.showPersonalizedAds(adLayout, this);
            }
        }

        // The details are requested only when a network is available. Without one, setResultSlider
        // never runs, so no click handlers are attached and the layout stays as inflated.
        if (JsonUtils_lecturio.isNetworkAvailable(this)) {

            // LATEST_IDD is appended as the video_id query parameter. The same static also keys
            // the favourite lookups, so both refer to the same video.
            new getVideoDetail().execute("http://app-host.example/videos/embryo/api.php?video_id=" + Constant2_lecturio.LATEST_IDD);

        }

    }

    /**
     * Renders mVideoList.get(0) and attaches all click handlers and both adapters. getVideoDetail
     * calls it only when the list is non-empty, so index 0 always exists here. The handlers read
     * the itemVideo field when they fire, not a copy taken now.
     */
    private void setResultSlider() {
        itemVideo = mVideoList.get(0);
        textViewTitle.setText(itemVideo.getLatestVideoName());

        // A transparent background lets the HTML description blend with its card. Turning off
        // focus keeps the WebView from taking touch focus inside the ScrollView.
        webViewDesc.setBackgroundColor(Color.TRANSPARENT);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        webViewDesc.getSettings().setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");

        String mimeType = "text/html;charset=UTF-8";
        String encoding = "utf-8";

        // Wraps the server's description in a minimal page that loads the Medium font from the app
        // assets and sets grey text with a 1.4 line height.
        String text = "<html><head>"
                + "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}"
                + "body{font-family: MyFont;color: #666666;line-height:1.4}"
                + "</style></head>"
                + "<body>"
                + itemVideo.getLatestDescription()
                + "</body></html>";
        // Loading with an explicit UTF-8 type and encoding lets non-Latin description text render
        // correctly.
        webViewDesc.loadDataWithBaseURL(null, text, mimeType, encoding, null);
        text_time.setText(itemVideo.getLatestDuration());
        // The thumbnail source depends on video_type. youtube and dailymotion build the image URL
        // from the play id, while local, server_url and vimeo use video_thumbnail_b. Any other
        // type leaves the ImageView as inflated.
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
        // Entry point for a download. On API 23 and later it first checks WRITE_EXTERNAL_STORAGE.
        // If that is missing it asks for it, and callNextActivity then runs from
        // onRequestPermissionsResult once the permission is granted.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final SharedPreferences sharedPreferences = getSharedPreferences("MainPP_data",
                        MODE_PRIVATE);

                HashMap<String, ?> keys = (HashMap<String, ?>) sharedPreferences.getAll();

                // Runtime permission prompts exist only from API 23. Older versions go straight to
                // callNextActivity.
                if (Build.VERSION.SDK_INT >= 23) {
                    Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
                    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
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
        // buttonOne toggles pause and resume of the running task. It and buttonCancelOne are made
        // visible by callNextActivity or loginAll2 when a download starts.
        final Button button = findViewById(R.id.buttonOne);
        Button buttonCancel = findViewById(R.id.buttonCancelOne);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enables the download row before asking PRDownloader to cancel. The onCancel
                // listener then resets the progress widgets, clears downloadId and hides both
                // buttons.
                download.setEnabled(true);
                PRDownloader.cancel(downloadId);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download row is disabled first. A task that is neither running nor paused is
                // left alone. Pausing leads to onPause relabelling this button, and resuming leads
                // to onStartOrResume relabelling it back.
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

        // Opens the account screen; checkexpire hides this entry while at least a full day of
        // subscription remains.
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                startActivity(intent);

            }
        });
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comments sit at the bottom of the scroll content, so this jumps straight to
                // them.
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends a plain-text message with the video title inserted to any app that handles
                // ACTION_SEND.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "ویدئوی" + itemVideo.getLatestVideoName() + "رو با اینترنت نیم بها در اپلیکیشن DemoApp مشاهده ببین\n دانلود اپلیکیشن DemoApp از سایت:\n www.app-host.example");
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        });
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view    ) {

                // This ContentValues shadows the fav layout field inside the handler. An existing
                // favourite row for LATEST_IDD is removed. Otherwise a row is inserted under that
                // id with the title, thumbnail, view count, type, play id, duration and category
                // name, and the icon and snackbar follow the new state.
                ContentValues fav = new ContentValues();
                if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {
                    databaseHelper2.removeFavouriteById(Constant2_lecturio.LATEST_IDD);
                    favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    snack4();
                } else {
                    fav.put("id", Constant2_lecturio.LATEST_IDD);
                    fav.put("title", itemVideo.getLatestVideoName());
                    fav.put("image", itemVideo.getLatestVideoImgBig());
                    fav.put("rate", itemVideo.getLatestVideoView());
                    fav.put("type", itemVideo.getLatestVideoType());
                    fav.put("playid", itemVideo.getLatestVideoPlayId());
                    fav.put("time", itemVideo.getLatestDuration());
                    fav.put("cname", itemVideo.getLatestCategoryName());
                    databaseHelper2.addFavourite("favourite", fav, null);
                    snack5();
                    favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
                }


            }

        });

        cardviewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // prefexpire_embryo holds the subscription end as a millisecond timestamp in a
                // string and is compared with currentTimeMillis. An end time equal to the current
                // time already counts as expired.
                String pref_dateofexpire = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getString("prefexpire_embryo", "Some default value");

                long times = System.currentTimeMillis();

                // Expired subscription: check whether this single video was bought
                if (Long.parseLong(pref_dateofexpire) <= times) {
                    // snack2 appears immediately, while callNextActivity2 needs a network round
                    // trip before anything plays.
                    snack2();
                    callNextActivity2();
                } else {

                    // With an active subscription, the player is chosen by video_type. On Android
                    // O and later the picture-in-picture players are used; older versions show the
                    // pip_not_support notice and open the non-PiP variant. local and server_url
                    // pass the file URL, the others pass the play id, and youtube has a single
                    // player. An unmatched type does nothing.
                    switch (itemVideo.getLatestVideoType()) {
                        case "local":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intent.putExtra("id", itemVideo.getLatestVideoUrl());
                                intent.putExtra("title", itemVideo.getLatestVideoName());
                                // CLEAR_TOP makes an existing player instance in the task come
                                // forward with the activities above it closed, instead of stacking
                                // a second player.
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
                            Intent intent = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                            intent.putExtra("id", itemVideo.getLatestVideoPlayId());
                            startActivity(intent);
                            break;
                        case "dailymotion":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent1 = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlay.class);
                                intent1.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent1);
                            } else {
                                snack3();
                                Intent intent1 = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlayNoPip.class);

                                intent1.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent1);
                            }
                            break;
                        case "vimeo":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent2 = new Intent(ActivityVideoDetails_lecturio.this, Vimeo.class);
                                intent2.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent2);
                            } else {
                                snack3();
                                Intent intent2 = new Intent(ActivityVideoDetails_lecturio.this, VimeoNoPip.class);
                                intent2.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent2);
                            }
                            break;
                    }
                }
            }
        });


        // The adapters wrap lists that onPostExecute has already filled, so no change notification
        // is needed at this point.
        relatedAdapter2 = new RelatedAdapter2(ActivityVideoDetails_lecturio.this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);


        // With no comments, the empty message is shown and the link text switches to the
        // send-comment string. Otherwise the link keeps the text from the layout.
        if (mCommentList.size() == 0) {
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }

        commentAdapter2 = new CommentAdapter2(ActivityVideoDetails_lecturio.this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);

        // The item id reaches the comment screen through the LATEST_CMT_IDD static, because
        // skipActivity starts it without extras.
        text_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant2_lecturio.LATEST_CMT_IDD = itemVideo.getLatestId();
                skipActivity(ActivityComment2_lecturio.class);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage request is handled. A grant continues straight into callNextActivity. A
        // denial, or an empty result from an interrupted prompt, shows the permission notice.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG", "@@@ PERMISSIONS grant");
                callNextActivity();
            } else {
                snack7();
            }
        }
    }

    /**
     * Returns false at the first permission not granted. Below API 23, or with a null context or
     * array, it returns true without checking, because those versions grant permissions at install
     * time.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Starts a download when the stored allowance downloadnumber_embryo is above zero. At zero or
     * below, it runs loginAll2 and shows the no-downloads notice; loginAll2 still downloads if the
     * server confirms this video was bought singly, and opens choose otherwise. The allowance is
     * lowered only after a completed download, in preupdate.
     */
    private void callNextActivity() {
        String pref_download_number = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("downloadnumber_embryo", "Some default value");
        long downloadnum = Long.parseLong(pref_download_number);

        if (downloadnum <= 0) {
            loginAll2(getIntent());
            snack6();


        } else {

            // Random prefix for the stored file name
            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            // Forty letters are drawn uniformly from a to z; the builder grows past its initial
            // capacity of 20 as needed. The prefix makes a clash between two downloads of the same
            // title very unlikely.
            StringBuilder sb = new StringBuilder(20);
            Random random = new Random();
            for (int i = 0; i < 40; i++) {
                char c = chars[random.nextInt(chars.length)];
                sb.append(c);
            }
            String output = sb.toString();
            System.out.println(output);

            // Target directory under the external storage root. The stored name is the prefix
            // followed by fileNameOf(title); a title Week 3/Heart, for example, becomes forty
            // random letters followed by Week 3_Heart.
            String mypath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.embryo/";
            final Button button = (Button) findViewById(R.id.buttonOne);
            Button buttonCancel = findViewById(R.id.buttonCancelOne);
            buttonCancel.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);

            // Pause stays disabled until onStartOrResume reports the task running, and the bar
            // spins indeterminate in blue until the first progress update arrives.
            button.setEnabled(false);

            ProgressBar progressBar = findViewById(R.id.progressBarOne);

            progressBar.setIndeterminate(true);
            progressBar.getIndeterminateDrawable()
                    .setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
            // download returns the task id at once, so downloadId is set before any listener
            // fires. Each listener looks the widgets up again instead of keeping references from
            // this method.
            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), mypath, sb + fileNameOf(itemVideo.getLatestVideoName()))
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            // Once the task actually runs, the download row is locked and
                            // buttonOne becomes the pause control with both buttons shown.
                            download.setEnabled(false);
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            Button button = findViewById(R.id.buttonOne);
                            Button buttonCancel = findViewById(R.id.buttonCancelOne);

                            progressBar.setIndeterminate(false);
                            button.setEnabled(true);
                            button.setText("توقف");
                            buttonCancel.setEnabled(true);
                            buttonCancel.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);

                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                            // Keeps the download row locked while paused; the label change tells
                            // the user the same button now resumes.
                            download.setEnabled(false);
                            final Button button = findViewById(R.id.buttonOne);
                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                            buttonCancel.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);
                            button.setText("ادامه");

                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            // Returns the widgets to the idle state and hides both buttons. The
                            // download row was already re-enabled by the cancel button handler.
                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            Button button = findViewById(R.id.buttonOne);
                            Button buttoncancel = findViewById(R.id.buttonCancelOne);
                            button.setText(R.string.start);
                            buttoncancel.setEnabled(false);
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            textViewProgress.setText("");
                            downloadId = 0;
                            progressBar.setIndeterminate(false);
                            buttoncancel.setVisibility(View.GONE);
                            button.setVisibility(View.GONE);

                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            download.setEnabled(false);
                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            // Multiplying before dividing keeps whole-percent precision in long
                            // arithmetic: 3,500,000 of 10,000,000 bytes gives 350,000,000 divided
                            // by 10,000,000, which is 35.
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
                            // Shows the completion notice, locks both buttons under the finished
                            // label and keeps the download row disabled, so this screen does not
                            // start a second copy. It then reports one used download through
                            // preupdate.
                            snack8();
                            download.setEnabled(false);
                            Button button = findViewById(R.id.buttonOne);
                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                            button.setEnabled(false);
                            buttonCancel.setEnabled(false);
                            button.setText("دانلود کامل شد");
                            buttonCancel.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);
                            preupdate();
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // Shows the failure notice, clears the progress text, bar and
                            // downloadId, and re-enables buttonOne with the start label. Unlike
                            // cancel, both buttons stay visible, and the download row is not
                            // touched here.
                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            Button button = findViewById(R.id.buttonOne);
                            Button buttoncancel = findViewById(R.id.buttonCancelOne);
                            button.setText(R.string.start);
                            snack9();
                            textViewProgress.setText("");
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            downloadId = 0;
                            buttoncancel.setEnabled(false);
                            progressBar.setIndeterminate(false);
                            button.setEnabled(true);

                        }
                    });
        }
    }

    // Hides the account entry while the subscription still has days left
    private void checkexpire() {
        // Example: an end 53 hours ahead is a 190,800,000 ms difference, which becomes 190,800
        // seconds, 3,180 minutes, 53 hours and 2 days, so the entry is hidden.
        String pref_dateofexpire = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("prefexpire_embryo", "Some default value");
        long times = System.currentTimeMillis();
        long secondsuntilExpire = (Long.parseLong(pref_dateofexpire) - times) / 1000;
        long minuntilExpire = secondsuntilExpire / 60;
        long houruntilExpire = minuntilExpire / 60;
        long dayuntilExpire = houruntilExpire / 24;
        String daystonext = String.valueOf(dayuntilExpire);
        Log.i("b", "times millis  " + daystonext);

        // Only a whole day or more hides the entry. With less than 24 hours left, or after expiry,
        // integer division truncates toward zero or below, so the entry stays visible.
        if (dayuntilExpire > 0) {
            account = findViewById(R.id.account);
            account.setVisibility(View.GONE);
        }
    }

    /**
     * Starts activityClass with no extras, so any data for it has to travel through static fields
     * such as LATEST_CMT_IDD.
     */
    private void skipActivity(Class<?> activityClass) {
        startActivity(new Intent(getApplicationContext(), activityClass));
    }

    /**
     * Turns a title into a single path segment by replacing both slash kinds with underscores. A
     * null title becomes an empty string, leaving only the random prefix as the file name.
     */
    private static String fileNameOf(String name) {
        if (name == null) {
            return "";
        }
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * The icon is chosen from the favourites table alone, keyed by LATEST_IDD; the fav click
     * handler keeps it in step afterwards.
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
        // A notification launch may have no screen beneath it, so back opens the main video list
        // with CLEAR_TOP and finishes this activity instead of popping.
        if (!isWhichScreenNotification) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, MainActivityVideo_lecturio.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Red multi-line snackbar using the bold sans font from assets. The snack methods below repeat
     * this pattern with fixed texts, red for problems and dark grey for confirmations.
     */
    public void showToast(String msg) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(Color.WHITE)
                        .textTypeface(
                                Typeface.createFromAsset(
                                        getAssets(),
                                        "fonts/sans_bold.ttf")), this);
    }

    /**
     * Subscription-ended notice, shown before the separate-purchase check starts.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.")
                        .textColor(Color.WHITE)
                        .textTypeface(
                                Typeface.createFromAsset(
                                        getAssets(),
                                        "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown before falling back to a non-PiP player on versions below O.
     */
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support))
                        .textColor(Color.WHITE)
                        .textTypeface(
                                Typeface.createFromAsset(
                                        getAssets(),
                                        "fonts/sans_bold.ttf")), this);
    }

    /**
     * Confirms removal from the favourites table.
     */
    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove))
                        .textColor(Color.WHITE)
                        .textTypeface(
                                Typeface.createFromAsset(
                                        getAssets(),
                                        "fonts/sans_bold.ttf")), this);
    }

    /**
     * Confirms insertion into the favourites table.
     */
    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add))
                        .textColor(Color.WHITE)
                        .textTypeface(
                                Typeface.createFromAsset(
                                        getAssets(),
                                        "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown when the allowance is zero or less, while loginAll2 checks for a separate purchase.
     */
    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.")
                        .textColor(Color.WHITE)
                        .textTypeface(
                                Typeface.createFromAsset(
                                        getAssets(),
                                        "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown when the storage permission is denied, since nothing can be saved without it.
     */
    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.")
                        .textColor(Color.WHITE)
                        .textTypeface(
                                Typeface.createFromAsset(
                                        getAssets(),
                                        "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown from the downloader's onError listener.
     */
    private void snack9() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دانلود با مشکل مواجه شده است")
                        .textColor(Color.WHITE)
                        .textTypeface(
                                Typeface.createFromAsset(
                                        getAssets(),
                                        "fonts/sans_bold.ttf")), this);
    }

    /**
     * Completion notice whose action opens Activity_dl_lecturio, the screen listing downloaded
     * files.
     */
    private void snack8() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .actionLabel("مشاهده")
                        .actionColor(Color.RED)
                        .actionLabelTypeface(
                                Typeface.createFromAsset(
                                        getAssets(),
                                        "fonts/sans_bold.ttf")
                        )
                        .actionListener(new ActionClickListener() {
                            @Override
                            public void onActionClicked(Snackbar snackbar) {
                                Intent in = new Intent(ActivityVideoDetails_lecturio.this, Activity_dl_lecturio.class);
                                startActivity(in);

                            }
                        })
                        .type(SnackbarType.MULTI_LINE)
                        .text("به گالری آفلاین اضافه شد.")
                        .textColor(Color.WHITE)
                        .textTypeface(
                                Typeface.createFromAsset(
                                        getAssets(),
                                        "fonts/sans_bold.ttf")), this);

    }

    /**
     * Assigned in onCreate from the support fragment manager.
     */
    private FragmentManager fragmentManager;

    /**
     * popBackStack only queues a pop, so the entry count does not change inside the loop and
     * exactly one pop is queued for each current entry.
     */
    public void loadFrag(Fragment f1, String name, FragmentManager fm) {
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.commit();

    }

    /**
     * Set by preupdate and read by profileUpdate's success callback. Because newdownload is a
     * single field, a second preupdate before the first reply replaces the value that the callback
     * will store.
     */
    String newdownload, phone;

    // Reports one used download to the server
    private void preupdate() {
        // Example: an allowance of 5 sends 4 together with the stored PhoneNumber. The local value
        // changes only in profileUpdate's success callback, so a failed request leaves it at 5.
        String pref_download_number = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("downloadnumber_embryo", "Some default value");

        long downloadnum = Long.parseLong(pref_download_number);

        long numb = downloadnum - 1;


        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("PhoneNumber", "Some default value");


        newdownload = String.valueOf(numb);


        profileUpdate(phone, newdownload);


    }

    /**
     * Appends the phone number, the new count and the column name dl_embryo as query parameters to
     * the base URL from Constant_Api.
     */
    public void profileUpdate(String mobile, String download_lecturio2) {
        final String URL = Constant_Api.download_update_lecturio2 + "&Phone=" + mobile + "&download_lecturio2=" + download_lecturio2 + "&download_culmn=dl_embryo";

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(URL, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));
                String id1 = "", msg = "";
                // The reply is an EBOOK_APP array. Every entry whose success field is the string 1
                // writes newdownload into downloadnumber_embryo; a JSON error is only logged.
                try {
                    JSONObject mainobject = new JSONObject(response);
                    JSONArray jsonarray = mainobject.getJSONArray("EBOOK_APP");

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        msg = jsonobject.getString("msg");
                        id1 = jsonobject.getString("success");

                        if (id1.equals("1")) {
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_embryo", newdownload).apply();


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
     * Runs the purchase check only when a network is available. Without one it shows the
     * no-internet dialog with its reward text hidden; the dialog closes on its button, on an
     * outside touch or on back.
     */
    public void callNextActivity2() {

        if (Method.isNetworkAvailable(this)) {

            loginAll(getIntent());
        } else {

            Dialog dialog_noInternet = new Dialog(this, R.style.df_dialog);
            dialog_noInternet.setContentView(R.layout.dialog_no_internet);
            dialog_noInternet.setCancelable(true);
            dialog_noInternet.setCanceledOnTouchOutside(true);

            TextView spinAndWinReward = (TextView) dialog_noInternet.findViewById(R.id.spinAndWinReward);
            spinAndWinReward.setVisibility(View.GONE);

            dialog_noInternet.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_noInternet.dismiss();
                }
            });

            dialog_noInternet.show();

        }


    }

    /**
     * Static, so shared by every instance of this activity. loginAll and loginAll2 set bookcode,
     * serial and id before their request, and the success callbacks read bookcode and id back from
     * here.
     */
    public static String videoname;
    public static String password;
    public static String phoneNo;
    public static String bookcode;
    public static String serial;
    public static String serialcode;
    public static String id;

    /**
     * Uses the video title as bookcode and PhoneNumber (default 0) as serial, and keeps the file
     * URL in id for the player to open if the check succeeds.
     */
    private void loginAll(Intent intent) {


        bookcode = itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        id = itemVideo.getLatestVideoUrl();

        loginAll(bookcode, serial);
    }


    private ProgressDialog progressDialog;

    /**
     * Shows a non-cancellable progress dialog, then asks the loginvideo endpoint about this title
     * and serial. A success value of 1 plays the stored URL in the PiP or non-PiP server player;
     * any other value opens choose. A failed request only closes the dialog.
     */
    public void loginAll(String videoname, String serial) {
        progressDialog = new ProgressDialog(ActivityVideoDetails_lecturio.this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        final String URL = Constant_Api.loginvideo + "&bookcode=" + videoname + "&serial=" + serial;


        AsyncHttpClient client = new AsyncHttpClient();
        client.get(URL, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));
                // This local id shadows the static id, which is why the player intents below name
                // ActivityVideoDetails_lecturio.id explicitly.
                String id = "", msg = "";
                try {
                    JSONObject mainobject = new JSONObject(response);
                    JSONArray jsonarray = mainobject.getJSONArray("EBOOK_APP");

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        msg = jsonobject.getString("msg");
                        id = jsonobject.getString("success");

                        // Every array entry is acted on, so a reply with several entries would
                        // show several notices or dialogs.
                        if (id.equals("1")) {
                            snack();
                            progressDialog.dismiss();

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intent.putExtra("id", ActivityVideoDetails_lecturio.id);
                                intent.putExtra("title", bookcode);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {

                                snack3();
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                intent.putExtra("id", ActivityVideoDetails_lecturio.id);
                                intent.putExtra("title", bookcode);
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
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Confirms a separate purchase before playback or download continues.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("شما قبلا این ویدئو را خریده اید.")
                        .textColor(Color.WHITE)
                        .textTypeface(
                                Typeface.createFromAsset(
                                        getAssets(),
                                        "fonts/sans_bold.ttf")), this);
    }

    /**
     * Saves the title under prefvideo_title, then passes the title and PhoneNumber to
     * BuySingleVideo. This screen is finished, so going back from the purchase screen does not
     * land here.
     */
    private void pay() {

        Intent i = new Intent();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = this.getApplicationContext();

        serial = preferences.getString("PhoneNumber", "0");
        String name = itemVideo.getLatestVideoName();

        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefvideo_title", name).apply();
        i.putExtra("bookcode", itemVideo.getLatestVideoName());
        i.putExtra("serial", serial);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setClass(this, BuySingleVideo.class);
        startActivity(i);
        finish();
    }

    /**
     * Offers the two ways to unlock the video: the positive button opens the subscription screen,
     * the negative button buys only this video through pay. Dismissing the dialog does neither.
     */
    public void choose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("")
                .setMessage("تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟")
                .setCancelable(true)
                .setPositiveButton("خرید اشتراک تمامی ویدئوها",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                                startActivity(intent);
                            }
                        })
                .setNegativeButton("خرید تکی همین ویدئو",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                pay();
                            }
                        });
        AlertDialog dialog = builder.create();
        dialog.show();


        // getButton returns the views only once the dialog has been shown, so the colouring has to
        // come after show.
        Button negBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negBtn.setTextColor(Color.RED);
        Button pozBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        pozBtn.setTextColor(Color.RED);

    }

    /**
     * Fills the same static fields as loginAll(Intent) but continues into the download flow
     * instead of playback.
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
     * Same purchase check as loginAll. On success it starts the same download that
     * callNextActivity starts when allowance remains, including preupdate on completion; otherwise
     * it opens choose.
     */
    public void loginAll2(String videoname, String serial) {
        progressDialog = new ProgressDialog(ActivityVideoDetails_lecturio.this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        final String URL = Constant_Api.loginvideo + "&bookcode=" + videoname + "&serial=" + serial;


        AsyncHttpClient client = new AsyncHttpClient();
        client.get(URL, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));
                String id = "", msg = "";
                try {
                    JSONObject mainobject = new JSONObject(response);
                    JSONArray jsonarray = mainobject.getJSONArray("EBOOK_APP");

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        msg = jsonobject.getString("msg");
                        id = jsonobject.getString("success");

                        if (id.equals("1")) {
                            snack();
                            progressDialog.dismiss();
                            // Same forty-letter prefix and file name rule as callNextActivity, so
                            // files from both paths land in the same directory in the same form.
                            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                            StringBuilder sb = new StringBuilder(20);
                            Random random = new Random();
                            for (int i1 = 0; i1 < 40; i1++) {
                                char c = chars[random.nextInt(chars.length)];
                                sb.append(c);
                            }
                            String output = sb.toString();
                            System.out.println(output);
                            String mypath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.embryo/";

                            final Button button = (Button) findViewById(R.id.buttonOne);

                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                            buttonCancel.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);
                            button.setEnabled(false);

                            ProgressBar progressBar = findViewById(R.id.progressBarOne);

                            progressBar.setIndeterminate(true);
                            progressBar.getIndeterminateDrawable()
                                    .setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
                            // The listeners below mirror those in callNextActivity, so a change to
                            // the download UI has to be made in both places.
                            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), mypath, sb + fileNameOf(itemVideo.getLatestVideoName()))
                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {
                                            download.setEnabled(false);
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            Button button = findViewById(R.id.buttonOne);
                                            Button buttonCancel = findViewById(R.id.buttonCancelOne);

                                            progressBar.setIndeterminate(false);
                                            button.setEnabled(true);
                                            button.setText("توقف");
                                            buttonCancel.setEnabled(true);
                                            buttonCancel.setVisibility(View.VISIBLE);
                                            button.setVisibility(View.VISIBLE);

                                        }
                                    })
                                    .setOnPauseListener(new OnPauseListener() {
                                        @Override
                                        public void onPause() {
                                            download.setEnabled(false);
                                            final Button button = findViewById(R.id.buttonOne);
                                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                                            buttonCancel.setVisibility(View.VISIBLE);
                                            button.setVisibility(View.VISIBLE);
                                            button.setText("ادامه");

                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                                            Button button = findViewById(R.id.buttonOne);
                                            Button buttoncancel = findViewById(R.id.buttonCancelOne);
                                            button.setText(R.string.start);
                                            buttoncancel.setEnabled(false);
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            textViewProgress.setText("");
                                            downloadId = 0;
                                            progressBar.setIndeterminate(false);
                                            buttoncancel.setVisibility(View.GONE);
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
                                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                                            button.setEnabled(false);
                                            buttonCancel.setEnabled(false);
                                            button.setText("دانلود کامل شد");
                                            buttonCancel.setVisibility(View.VISIBLE);
                                            button.setVisibility(View.VISIBLE);
                                            preupdate();
                                        }

                                        @Override
                                        public void onError(com.downloader.Error error) {
                                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                                            Button button = findViewById(R.id.buttonOne);
                                            Button buttoncancel = findViewById(R.id.buttonCancelOne);
                                            button.setText(R.string.start);
                                            snack9();
                                            textViewProgress.setText("");
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            downloadId = 0;
                                            buttoncancel.setEnabled(false);
                                            progressBar.setIndeterminate(false);
                                            button.setEnabled(true);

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
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Fetches the detail JSON off the main thread and fills the three lists in onPostExecute. The
     * lint suppression covers the inner task holding a reference to the activity.
     */
    @SuppressLint("StaticFieldLeak")
    private class getVideoDetail extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner replaces the main layout while the request runs.
            progressBar.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the detail URL built in onCreate. onPostExecute treats a null or empty
            // result as no data.
            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The spinner is hidden and the layout shown whatever the outcome, including when
            // nothing can be parsed.
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);

            if (result != null && result.length() != 0) {
                try {

                    JSONObject mainJson = new JSONObject(result);
                    // Each entry of ALL_IN_ONE_VIDEO becomes an item, and the related videos and
                    // comments of every entry are appended to the same shared lists.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson = null;
                    ItemLatest2 objItem;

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

                        // The item is added before its related and comment arrays are read, so a
                        // JSONException there still leaves it for setResultSlider.
                        mVideoList.add(objItem);

                        //get related video
                        JSONArray jsonArrayRelated = objJson.getJSONArray("related");
                        JSONObject objJson2;
                        // Related entries carry the same field names as the main item and fill
                        // ItemLatest2 the same way.
                        for (int j = 0; j < jsonArrayRelated.length(); j++) {
                            objJson2 = jsonArrayRelated.getJSONObject(j);

                            ItemLatest2 objItem2 = new ItemLatest2();
                            objItem2.setLatestId(objJson2.getString("id"));
                            objItem2.setLatestCategoryName(objJson2.getString("category_name"));
                            objItem2.setLatestCategoryId(objJson2.getString("cat_id"));
                            objItem2.setLatestVideoUrl(objJson2.getString("video_url"));
                            objItem2.setLatestVideoPlayId(objJson2.getString("video_id"));
                            objItem2.setLatestVideoName(objJson2.getString("video_title"));
                            objItem2.setLatestDuration(objJson2.getString("video_duration"));
                            objItem2.setLatestDescription(objJson2.getString("video_description"));
                            objItem2.setLatestVideoImgBig(objJson2.getString("video_thumbnail_b"));
                            objItem2.setLatestVideoType(objJson2.getString("video_type"));
                            objItem2.setLatestVideoRate(objJson2.getString("rate_avg"));
                            objItem2.setLatestVideoView(objJson2.getString("totel_viewer"));

                            mVideoListRelated.add(objItem2);
                        }

                        //comment per video, at most three
                        JSONArray jsonArrayComment = objJson.getJSONArray("user_comments");
                        JSONObject objJson3;
                        // At most three comments are kept per video. With five comments, k takes
                        // the values 0, 1 and 2, and k equal to 3 breaks. With two or three
                        // comments, all of them are added.
                        for (int k = 0; k < jsonArrayComment.length(); k++) {
                            if (jsonArrayComment.length() < 3 && k == jsonArrayComment.length()) {
                                break;
                            } else if (jsonArrayComment.length() > 3 && k == 3) {
                                break;
                            } else {
                                objJson3 = jsonArrayComment.getJSONObject(k);
                                ItemComment2 objItem3 = new ItemComment2();
                                // A comment entry's video_id is stored as the comment id.
                                objItem3.setCommentId(objJson3.getString("video_id"));
                                objItem3.setCommentName(objJson3.getString("user_name"));
                                objItem3.setCommentMsg(objJson3.getString("comment_text"));
                                mCommentList.add(objItem3);
                            }
                        }

                    }

                } catch (JSONException e) {
                    // A parse error is only logged; whatever was added before it stays in the
                    // lists.
                    e.printStackTrace();
                }

                // setResultSlider reads index 0, so it runs only when at least one item was
                // parsed.
                if (!mVideoList.isEmpty()) {
                    setResultSlider();
                }
            }
        }
    }
}
