/*
 * Shows one video's details screen, gates playback and download behind the locally stored
 * subscription expiry and download allowance, and runs downloads through PRDownloader. onCreate
 * builds the views and starts the getVideoDetail task, whose onPostExecute fills the video,
 * related and comment lists and then calls setResultSlider, which binds the data and attaches
 * every click listener. Playing an expired video goes through callNextActivity2 and loginAll,
 * which ask the server whether this single video was bought. Downloading goes through the
 * permission check, callNextActivity or loginAll2, then PRDownloader, and finally preupdate and
 * profileUpdate, which lower the remaining download count on the server and in preferences. State
 * is shared through instance fields, static fields (id, bookcode, serial) and the default
 * SharedPreferences keys "prefexpire_genetic", "downloadnumber_genetic" and "PhoneNumber".
 */
package com.lorderel.lecturioo.step1.genetic;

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
import com.lorderel.lecturioo.step1.allinonevideo.favorite.DatabaseHelper2;
import com.lorderel.lecturioo.step1.allinonevideo.item.ItemComment2;
import com.lorderel.lecturioo.step1.allinonevideo.item.ItemLatest2;
import com.lorderel.lecturioo.step1.allinonevideo.util.ItemOffsetDecoration2;
import com.lorderel.lecturioo.step1.genetic.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.genetic.util_lecturio.JsonUtils_lecturio;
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
 * The activity reads the video id from Constant2_lecturio.LATEST_IDD rather than from its Intent,
 * so that static must be set before the activity starts. The only Intent extra it reads is
 * "isNotification".
 */
public class ActivityVideoDetails_lecturio extends AppCompatActivity {

    /**
     * Holds the activity itself; the download click handler uses it for the permission check and
     * casts it back to Activity to request permissions.
     */
    Context mContext = this;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to tell
     * the storage-permission answer from any other.
     */
    private static final int REQUEST = 112;
    public static final int R_PERM = 2822;
    /**
     * Name of a private SharedPreferences file; the download click handler reads all its entries
     * into a map.
     */
    public static final String MainPP_SP = "MainPP_data";
    Context context;
    MyApplication2 myApplication2;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    SharedPreferences prefusername;
    /**
     * These statics are shared by every instance of the activity. loginAll and loginAll2 write id
     * (the video URL), bookcode (the video title) and serial (the stored phone number) before the
     * server call, and the success handler of loginAll reads id and bookcode back when it builds
     * the player Intent.
     */
    public static String id;
    public static String videoname;
    public static String bookcode;
    public static String serialcode;
    public static String password;
    public static String serial;
    public static String phoneNo;
    String phone;
    /**
     * Decremented download count computed by preupdate and kept here until profileUpdate's success
     * handler writes it into preferences; it stays stale if the request fails.
     */
    String newdownload;
    DatabaseHelper2 databaseHelper2;
    private ProgressDialog progressDialog;
    /**
     * True when the activity was opened with the "isNotification" extra. That turns off the
     * personalised ad and makes back navigation open the main video list instead of popping the
     * stack.
     */
    boolean isWhichScreenNotification;
    /**
     * The first parsed video. It stays null until setResultSlider runs, and every click listener
     * dereferences it, which is why the listeners are only attached inside setResultSlider.
     */
    ItemLatest2 itemVideo;
    ArrayList<ItemLatest2> mVideoList;
    /**
     * Related videos parsed from each item's "related" array and shown in the horizontal list; the
     * adapter receives this same list instance.
     */
    ArrayList<ItemLatest2> mVideoListRelated;
    /**
     * At most three comments per video, filled by getVideoDetail and handed to CommentAdapter2 by
     * reference.
     */
    ArrayList<ItemComment2> mCommentList;
    WebView webViewDesc;
    ImageView imageViewVideo, imageViewPlay, favimage;
    RecyclerView recyclerViewRelatedVideo, recyclerViewCommentVideo;
    RelatedAdapter2 relatedAdapter2;
    CommentAdapter2 commentAdapter2;
    LinearLayout linearLayoutMain, fav, share, download, comment, account, cardviewVideo, cardViewAccount;
    TextView textViewTitle, txt_comment_no, text_view_all, text_time;
    ScrollView scroll;
    ProgressBar progressBar;
    LinearLayout adLayout, lay_detail;
    Toolbar toolbar;

    JsonUtils_lecturio jsonUtils;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its configured fonts to
        // every view inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The downloader is initialised first with default settings and then again with a config
        // of 30-second read and connect timeouts and its database enabled, so it keeps download
        // state there.
        PRDownloader.initialize(getApplicationContext());

        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);

        // Stored for loadFrag callers; nothing else in this activity reads it.
        fragmentManager = getSupportFragmentManager();

        // The layout has to be set before checkexpire, because checkexpire looks up the account
        // view by id.
        setContentView(R.layout.activity_video_detail);
        checkexpire();
        cardviewVideo = (LinearLayout) findViewById(R.id.cardviewVideo);
        account = (LinearLayout) findViewById(R.id.account);
        download = (LinearLayout) findViewById(R.id.download);

        // Default preferences hold the expiry timestamp, the download allowance and the phone
        // number that the gating logic reads later.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        jsonUtils = new JsonUtils_lecturio(this);
        // Forces right-to-left layout on the window where the platform supports it, matching the
        // right-to-left text used in the snackbars and dialogs.
        jsonUtils.forceRTLIfSupported(getWindow());

        mVideoList = new ArrayList<>();
        mVideoListRelated = new ArrayList<>();
        mCommentList = new ArrayList<>();
        // The favourites database has to exist before isFavourite runs a few lines below.
        databaseHelper2 = new DatabaseHelper2(this);
        myApplication2 = MyApplication2.getInstance();

        comment = (LinearLayout) findViewById(R.id.comment);
        share = (LinearLayout) findViewById(R.id.share);
        fav = (LinearLayout) findViewById(R.id.fav);

        favimage = (ImageView) findViewById(R.id.favimage);
        // Sets the bookmark icon from the favourites table; it needs both favimage and
        // databaseHelper2, so it cannot move above their assignments.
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
        // Nested scrolling is off so the list scrolls together with the surrounding ScrollView
        // instead of capturing the gesture.
        recyclerViewRelatedVideo.setHasFixedSize(false);
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        // Related videos scroll horizontally; comments below use a vertical layout.
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // One decoration instance supplies the spacing for both the related list and the comment
        // list.
        ItemOffsetDecoration2 itemDecoration = new ItemOffsetDecoration2(this, R.dimen.item_offset);
        recyclerViewRelatedVideo.addItemDecoration(itemDecoration);

        text_view_all = (TextView) findViewById(R.id.txt_comment_all);
        txt_comment_no = (TextView) findViewById(R.id.txt_comment_no);
        lay_detail = (LinearLayout) findViewById(R.id.lay_detail);

        recyclerViewCommentVideo = (RecyclerView) findViewById(R.id.rv_comment_video);
        recyclerViewCommentVideo.setHasFixedSize(false);
        recyclerViewCommentVideo.setNestedScrollingEnabled(false);
        recyclerViewCommentVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewCommentVideo.addItemDecoration(itemDecoration);

        // Both branches apply the same rounded background, so the detail card looks the same
        // whatever the isRTL resource says.
        if (getResources().getString(R.string.isRTL).equals("true")) {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        } else {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }

        // Defaults to false, so a normal launch without the extra is treated as opened from inside
        // the app.
        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification", false);

        // The personalised ad is shown only for in-app launches and only when the
        // JsonUtils_lecturio flag allows it.
        if (!isWhichScreenNotification) {
            if (JsonUtils_lecturio.personalization_ad) {
                JsonUtils_lecturio.showPersonalizedAds(adLayout, this);
            }
        }

        // The detail request runs only when a network is available. Without one, the progress bar
        // and main layout keep their inflated state and no click listeners are attached, because
        // setResultSlider never runs.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {
            new getVideoDetail().execute("http://videoapp.example/videos/genetic/api.php?video_id=" + Constant2_lecturio.LATEST_IDD);
        }

    }


    /**
     * Binds mVideoList's first item to the title, description web view, duration and thumbnail,
     * then attaches all click listeners and the list adapters. getVideoDetail calls it only when
     * the list is non-empty.
     */
    private void setResultSlider() {

        // Only the first item is displayed even if the server returned several; related and
        // comment lists still hold entries gathered from every item.
        itemVideo = mVideoList.get(0);

        textViewTitle.setText(itemVideo.getLatestVideoName());

        webViewDesc.setBackgroundColor(Color.TRANSPARENT);
        // The description web view is kept non-focusable so touching it does not pull focus or
        // scroll away from the surrounding layout.
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        webViewDesc.getSettings().setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");

        String mimeType = "text/html;charset=UTF-8";
        String encoding = "utf-8";
        // The server's HTML description is wrapped in a page that loads a bundled asset font and
        // sets grey text with 1.4 line height; it is inserted without escaping, so it renders as
        // markup.
        String htmlText = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}body{font-family: MyFont;color: #666666;line-height:1.4}</style></head><body>" + itemVideo.getLatestDescription() + "</body></html>";
        webViewDesc.loadDataWithBaseURL(null, htmlText, mimeType, encoding, null);
        text_time.setText(itemVideo.getLatestDuration());

        // The thumbnail source depends on the video type: "youtube" and "dailymotion" build an
        // image URL from the play id, and the other known types use the big-thumbnail field. An
        // unknown type leaves the ImageView empty.
        switch (itemVideo.getLatestVideoType()) {
            case "local":
                Picasso.with(this)
                        .load(itemVideo.getLatestVideoImgBig())
                        .into(imageViewVideo);
                break;
            case "server_url":
                Picasso.with(this)
                        .load(itemVideo.getLatestVideoImgBig())
                        .into(imageViewVideo);
                break;
            case "youtube":
                Picasso.with(this)
                        .load("http://img.youtube.com/vi/" + itemVideo.getLatestVideoPlayId() + "/hqdefault.jpg")
                        .into(imageViewVideo);
                break;
            case "dailymotion":
                Picasso.with(this)
                        .load("http://www.dailymotion.com/thumbnail/video/" + itemVideo.getLatestVideoPlayId())
                        .into(imageViewVideo);
                break;
            case "vimeo":
                Picasso.with(this)
                        .load(itemVideo.getLatestVideoImgBig())
                        .into(imageViewVideo);
                break;


        }


        // Download entry point. On API 23 and up it asks for write-storage permission when that is
        // missing, and the answer continues in onRequestPermissionsResult; otherwise it goes
        // straight to callNextActivity.
        download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                HashMap<String, ?> keys = (HashMap<String, ?>) getSharedPreferences(MainPP_SP, MODE_PRIVATE).getAll();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
                    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // hasPermissions returns false as soon as one permission is not granted; only
                    // then is the system dialog shown.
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

        Button startButton = (Button) findViewById(R.id.buttonOne);
        Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);

        // Cancel re-enables the download entry and cancels the current id. The library's cancel
        // callback then resets the buttons, progress bar and downloadId to 0.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download.setEnabled(true);
                PRDownloader.cancel(downloadId);
            }
        });

        // The start button acts as a pause/resume toggle. A running download is paused and a
        // paused one resumed, and the main download entry is disabled first in every case. Any
        // other status leaves the button with no effect beyond that disabling.
        startButton.setOnClickListener(new View.OnClickListener() {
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
        // Opens the account screen. checkexpire hides this entry while the subscription still has
        // whole days left.
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mydb = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                startActivity(mydb);
            }
        });

        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment entry only scrolls the page to the bottom, where the comment list
                // sits.
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares a plain-text message containing the video title through whatever apps
                // handle ACTION_SEND.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "ویدئوی" + itemVideo.getLatestVideoName() + "رو با اینترنت نیم بها در اپلیکیشن VideoApp مشاهده ببین\n دانلود اپلیکیشن VideoApp از سایت:\n www.videoapp.example");
                intent.setType("text/plain");
                startActivity(intent);
            }
        });

        // Toggles the favourite state of the current video id. Removing deletes the row and shows
        // the outline icon; adding stores a row in the "favourite" table with the fields below and
        // shows the filled icon.
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentValues values = new ContentValues();
                if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {

                    databaseHelper2.removeFavouriteById(Constant2_lecturio.LATEST_IDD);
                    favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);

                    snack4();
                } else {
                    // The row is keyed by Constant2_lecturio.LATEST_IDD, the same id used for
                    // lookups, so toggling twice returns to the original state.
                    values.put("id", Constant2_lecturio.LATEST_IDD);
                    values.put("title", itemVideo.getLatestVideoName());
                    values.put("image", itemVideo.getLatestVideoImgBig());
                    // The "rate" column receives the view count, not the rating average.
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

        // Playback gate. The stored expiry is epoch milliseconds and must parse as a long. If it
        // is at or before now, the subscription message is shown and callNextActivity2 checks
        // whether this single video was bought. Otherwise the player is chosen by video type.
        cardviewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String expire = sharedPreferences.getString("prefexpire_genetic", "Some default value");
                long now = System.currentTimeMillis();
                long exp = Long.parseLong(expire);
                // Example: with an expiry of 1,000 ms and now at 2,000 ms, exp <= now, so playback
                // goes through the purchase check; an expiry of 5,000 ms plays directly.
                if (exp <= now) {
                    snack2();
                    callNextActivity2();
                } else {
                    switch (itemVideo.getLatestVideoType()) {

                        case "local":
                            // API 26 is the level where picture-in-picture became available. Older
                            // devices get the pip_not_support message and the NoPip variant of the
                            // same player.
                            if (Build.VERSION.SDK_INT >= 26) {
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                // Local and server-hosted videos pass the full video URL as "id";
                                // the other players receive the play id instead.
                                intent.putExtra("id", itemVideo.getLatestVideoUrl());
                                intent.putExtra("title", itemVideo.getLatestVideoName());
                                // CLEAR_TOP reuses an existing player instance in the task instead
                                // of stacking a second one.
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
                            if (Build.VERSION.SDK_INT >= 26) {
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
                            // YouTube videos always open the same player, whatever the API level.
                            Intent intent = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                            intent.putExtra("id", itemVideo.getLatestVideoPlayId());
                            startActivity(intent);
                            break;
                        case "dailymotion":
                            if (Build.VERSION.SDK_INT >= 26) {
                                Intent intent_daily_motion = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlay.class);
                                intent_daily_motion.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent_daily_motion);
                            } else {
                                snack3();
                                Intent intent_daily_motion = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlayNoPip.class);
                                intent_daily_motion.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent_daily_motion);
                            }
                            break;
                        case "vimeo":
                            if (Build.VERSION.SDK_INT >= 26) {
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

        // The related adapter is created only after parsing, so it sees the list already filled by
        // getVideoDetail.
        relatedAdapter2 = new RelatedAdapter2(this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);

        // With no comments, the empty-state text is shown and the "view all" label becomes the
        // send-comment prompt; that label still opens the comment screen.
        if (mCommentList.size() == 0) {
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }

        commentAdapter2 = new CommentAdapter2(this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);

        text_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment screen reads the video id from this static, so it must be set before
                // the activity starts.
                Constant2_lecturio.LATEST_CMT_IDD = itemVideo.getLatestId();
                skipActivity(ActivityComment2_lecturio.class);
            }
        });


    }

    /**
     * Continues the download flow once the user answers the storage-permission dialog for REQUEST;
     * a denial shows the permission-needed message and stops there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST) {
            // grantResults can be empty when the permission request is interrupted, so the length
            // is checked before index 0 is read.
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
     * Returns true when every listed permission is granted. It also returns true below API 23
     * (where install-time grants apply) or when the context or array is null, so callers treat
     * those cases as allowed.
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
     * Starts a download when the stored allowance is positive. With zero or less it asks the
     * server whether this video was bought (loginAll2, which downloads on success) and shows the
     * zero-allowance message. The stored value must parse as a long.
     */
    private void callNextActivity() {
        SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String downloadnumber = sharedPreferences1.getString("downloadnumber_genetic", "Some default value");
        long dl = Long.parseLong(downloadnumber);

        if (dl <= 0) {
            loginAll2(getIntent());
            snack6();
        } else {
            // Builds 40 random lowercase letters to prefix the file name, so repeated downloads of
            // the same title get distinct files; the builder grows past its initial capacity of
            // 20.
            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            StringBuilder sb = new StringBuilder(20);
            Random random = new Random();
            for (int i = 0; i < 40; i++) {
                char c = chars[random.nextInt(chars.length)];
                sb.append(c);
            }
            String output = sb.toString();
            System.out.println(output);

            // Files are written under a dot-prefixed directory on external storage, which relies
            // on the write permission checked before this method is reached.
            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.genetic/";

            Button startButton = (Button) findViewById(R.id.buttonOne);
            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);
            // Before the first callback both buttons are shown but start stays disabled, and the
            // bar spins indeterminate in blue until real progress arrives.
            cancelButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
            startButton.setEnabled(false);
            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
            progressBar.setIndeterminate(true);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);


            // The download id returned by the library is kept in downloadId so the start and
            // cancel buttons can control this download.
            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, sb + itemVideo.getLatestVideoName())
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            // Every callback disables the main download entry; only the cancel
                            // button's click handler enables it again.
                            download.setEnabled(false);
                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            Button startButton = (Button) findViewById(R.id.buttonOne);
                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);
                            // Once the transfer starts or resumes, the bar switches to determinate
                            // mode and the start button becomes the pause control.
                            progressBar.setIndeterminate(false);
                            startButton.setEnabled(true);
                            startButton.setText("توقف");
                            cancelButton.setEnabled(true);
                            cancelButton.setVisibility(View.VISIBLE);
                            startButton.setVisibility(View.VISIBLE);
                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                            // After a pause, the start button is relabelled as a resume control;
                            // its click handler resumes because the status is now PAUSED.
                            download.setEnabled(false);
                            Button startButton = (Button) findViewById(R.id.buttonOne);
                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);
                            cancelButton.setVisibility(View.VISIBLE);
                            startButton.setVisibility(View.VISIBLE);
                            startButton.setText("ادامه");
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            TextView progressTextView = (TextView) findViewById(R.id.textViewProgressOne);
                            Button startButton = (Button) findViewById(R.id.buttonOne);
                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);
                            startButton.setText(R.string.start);
                            cancelButton.setEnabled(false);
                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            progressTextView.setText("");
                            downloadId = 0;
                            progressBar.setIndeterminate(false);
                            cancelButton.setVisibility(View.GONE);
                            startButton.setVisibility(View.GONE);
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            download.setEnabled(false);
                            TextView progressTextView = (TextView) findViewById(R.id.textViewProgressOne);
                            // Multiplying before dividing keeps integer precision: 25,000,000 of
                            // 100,000,000 bytes gives 2,500,000,000 / 100,000,000 = 25, whereas
                            // dividing first would give 0.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBar.setProgress((int) progressPercent);
                            // The text shows the byte counts in the format produced by
                            // Utils2_lecturio.getProgressDisplayLine.
                            progressTextView.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                            progressBar.setIndeterminate(false);
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // Completion shows a snackbar whose action opens the offline gallery,
                            // disables both buttons and then calls preupdate to use up one
                            // download from the allowance.
                            snack8();
                            download.setEnabled(false);
                            Button startButton = (Button) findViewById(R.id.buttonOne);
                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);
                            startButton.setEnabled(false);
                            cancelButton.setEnabled(false);
                            startButton.setText("دانلود کامل شد");
                            cancelButton.setVisibility(View.VISIBLE);
                            startButton.setVisibility(View.VISIBLE);
                            preupdate();
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            TextView progressTextView = (TextView) findViewById(R.id.textViewProgressOne);
                            Button startButton = (Button) findViewById(R.id.buttonOne);
                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);
                            startButton.setText(R.string.start);
                            snack9();
                            progressTextView.setText("");
                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            downloadId = 0;
                            cancelButton.setEnabled(false);
                            progressBar.setIndeterminate(false);
                            startButton.setEnabled(true);
                        }
                    });
        }

    }

    /**
     * Computes the whole days left until the stored expiry and hides the account entry when at
     * least one day remains. The stored value must parse as a long.
     */
    private void checkexpire() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        String expire = sharedPreferences.getString("prefexpire_genetic", "Some default value");

        long now = System.currentTimeMillis();
        long exp = Long.parseLong(expire);

        long t = exp - now;

        // Example: 277,200,000 ms left gives 277,200 s, then 4,620 min, then 77 hours, then 3 days
        // after integer division. Anything under 24 hours, or a past expiry, gives 0 or less and
        // leaves the entry visible.
        long hours = ((t / 1000) / 60) / 60;
        long dayss = hours / 24;

        String days_s = String.valueOf(dayss);


        Log.i("b", "times millis  " + days_s);

        // hide the account entry while the subscription still has days left
        if (dayss > 0) {
            account = (LinearLayout) findViewById(R.id.account);
            account.setVisibility(View.GONE);
        }


    }


    /**
     * Launches the given activity from the application context with no extras.
     */
    private void skipActivity(Class<?> activity) {
        startActivity(new Intent(getApplicationContext(), activity));
    }

    /**
     * Chooses the filled or outline bookmark icon depending on whether LATEST_IDD is already
     * stored as a favourite.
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
     * Shows msg in a red multi-line snackbar with the bundled bold font; the snack helpers below
     * use the same style with fixed texts.
     */
    public void showToast(String msg) {


        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg) // text to be displayed
                        .textColor(Color.WHITE)// change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);

    }

    /**
     * Shown when the playback gate finds the stored expiry has passed.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.") // text to be displayed
                        .textColor(Color.WHITE)// change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    /**
     * Shown on devices below API 26 just before the non-picture-in-picture player opens.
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
     * Grey snackbar confirming that the video was removed from favourites.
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
     * Grey snackbar confirming that the video was added to favourites.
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
     * Shown by callNextActivity when the stored download allowance is zero or less, while the
     * purchase check runs.
     */
    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.") // text to be displayed
                        .textColor(Color.WHITE)// change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    /**
     * Shown when the storage permission is denied or the grant array is empty.
     */
    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.") // text to be displayed
                        .textColor(Color.WHITE)// change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    /**
     * Shown from the download error callback.
     */
    private void snack9() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دانلود با مشکل مواجه شده است") // text to be displayed
                        .textColor(Color.WHITE)// change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    /**
     * Shown when a download completes; its action button opens Activity_dl_lecturio, the offline
     * list.
     */
    private void snack8() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .actionLabel("مشاهده")
                        .actionColor(Color.RED)
                        .actionLabelTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                        .actionListener(new ActionClickListener() {
                            @Override
                            public void onActionClicked(Snackbar snackbar) {
                                Intent mydb = new Intent(ActivityVideoDetails_lecturio.this, Activity_dl_lecturio.class);
                                startActivity(mydb);
                            }
                        })
                        .type(SnackbarType.MULTI_LINE)
                        .text("به گالری آفلاین اضافه شد.") // text to be displayed
                        .textColor(Color.WHITE)// change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    /**
     * Id of the current PRDownloader request, or 0 after a cancel or error; the start and cancel
     * buttons act on whatever value it holds.
     */
    int downloadId;
    private FragmentManager fragmentManager;

    /**
     * Pops every back-stack entry of fm, then commits an empty transaction.
     */
    public void loadFrag(Fragment f1, String name, FragmentManager fm) {
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        fm.beginTransaction().commit();

    }

    /**
     * Computes the allowance minus one, reads the stored phone number and sends both to the
     * server. The local value is changed only when the server confirms. Example: a stored "5"
     * sends "4".
     */
    private void preupdate() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        String downloadnumber = sharedPreferences.getString("downloadnumber_genetic", "Some default value");

        long dl = Long.parseLong(downloadnumber) - 1;


        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        newdownload = String.valueOf(dl);
        // newdownload is assigned before the request because profileUpdate's success handler saves
        // that field rather than its own download parameter.
        profileUpdate(phone, newdownload);
    }

    /**
     * Sends the phone number, the new count and the column name dl_genetic to the download-update
     * endpoint as query parameters, without URL encoding.
     */
    public void profileUpdate(String phone, String download) {
        String url = Constant_Api.download_update_lecturio2 + "&Phone=" + phone + "&download_lecturio2=" + download + "&download_culmn=dl_genetic";

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
                Log.d("Response", new String(response));
                String str = new String(response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(str);
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jOAttr = jsonArray.getJSONObject(i);
                        String msg = jOAttr.getString("msg");
                        String success = jOAttr.getString("success");
                        // Every entry in the "EBOOK_APP" array whose success is "1" stores
                        // newdownload under "downloadnumber_genetic"; other entries leave the
                        // allowance unchanged.
                        if (success.equals("1")) {
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            sharedPreferences.edit().putString("downloadnumber_genetic", newdownload).apply();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the local allowance as it was.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });
    }


    /**
     * Runs the single-video purchase check when a network is available; otherwise it shows the
     * no-internet dialog, whose single button only dismisses it.
     */
    public void callNextActivity2() {
        if (Method.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {
            loginAll(getIntent());
        } else {
            final Dialog dialog = new Dialog(ActivityVideoDetails_lecturio.this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            TextView textDialog = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            // The reward text view in the shared no-internet layout is hidden, since this dialog
            // only reports the missing connection.
            textDialog.setVisibility(View.GONE);
            (dialog.findViewById(R.id.btnSpinAndWinRedeem)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Copies the video title, the stored phone number (or "0") and the video URL into the static
     * fields, then starts the server check. The success handler later reads these values, so they
     * must be set first.
     */
    private void loginAll(Intent intent) {
        this.bookcode = itemVideo.getLatestVideoName();


        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.context = getApplicationContext();
        this.serial = preferences.getString("PhoneNumber", "0");
        this.id = itemVideo.getLatestVideoUrl();

        loginAll(this.bookcode, this.serial);
    }

    /**
     * Asks the server whether the given phone number owns the video titled bookcode. On success
     * "1" it shows the snackbar and opens the server player with the static id and bookcode;
     * otherwise it opens the choose dialog. The non-cancelable progress dialog is dismissed on a
     * success response and on network failure.
     */
    public void loginAll(String bookcode, String serial) {

        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        String url = Constant_Api.loginvideo + "&bookcode=" + bookcode + "&serial=" + serial;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
                Log.d("Response", new String(response));
                String str = new String(response);

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(str);
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jOAttr = jsonArray.getJSONObject(i);
                        String msg = jOAttr.getString("msg");
                        String success = jOAttr.getString("success");
                        if (success.equals("1")) {
                            snack();
                            progressDialog.dismiss();
                            // As in the direct playback path, API 26 and above gets the
                            // picture-in-picture player and older devices get the pip_not_support
                            // message and the plain one.
                            if (Build.VERSION.SDK_INT >= 26) {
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
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                progressDialog.dismiss();


            }
        });
    }

    /**
     * Grey snackbar shown whenever the server reports success in loginAll or loginAll2.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("شما قبلا این ویدئو را خریده اید.") // text to be displayed
                        .textColor(Color.WHITE)// change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    /**
     * Saves the title under "prefvideo_title", opens BuySingleVideo with the title and phone
     * number and finishes this screen. It dereferences this.context, which loginAll or loginAll2
     * set before choose could lead here.
     */
    private void pay() {
        Intent intent = new Intent();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.context = this.context.getApplicationContext();
        this.serial = preferences.getString("PhoneNumber", "0");
        String titlevideo = itemVideo.getLatestVideoName();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        sharedPreferences.edit().putString("prefvideo_title", titlevideo).apply();
        intent.putExtra("bookcode", itemVideo.getLatestVideoName());
        intent.putExtra("serial", this.serial);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(ActivityVideoDetails_lecturio.this, BuySingleVideo.class);
        startActivity(intent);
        finish();
    }

    /**
     * Offers two ways to unlock the video: the positive button opens the account screen and the
     * negative button starts the single-video purchase in pay.
     */
    public void choose() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);

        alertDialogBuilder
                .setTitle("")
                .setMessage("تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟")
                .setCancelable(true)
                .setPositiveButton("خرید اشتراک تمامی ویدئوها",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Intent intent_vname2 = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                                startActivity(intent_vname2);

                            }
                        })
                .setNegativeButton("خرید تکی همین ویدئو",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pay();

                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // Buttons exist only once the dialog has been shown, so the colours are set after show().
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
        Button mbutton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        mbutton.setTextColor(Color.RED);

    }

    /**
     * Same field setup as loginAll(Intent), but continues into the download variant of the server
     * check.
     */
    private void loginAll2(Intent intent) {
        this.bookcode = itemVideo.getLatestVideoName();


        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.context = getApplicationContext();
        this.serial = preferences.getString("PhoneNumber", "0");
        this.id = itemVideo.getLatestVideoUrl();

        loginAll2(this.bookcode, this.serial);
    }


    /**
     * Sends the same ownership request as loginAll. On success it downloads the video with exactly
     * the same file naming, UI steps and callbacks as callNextActivity, including the allowance
     * decrement on completion. Otherwise it opens the choose dialog.
     */
    public void loginAll2(String bookcode, String serial) {

        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        String url = Constant_Api.loginvideo + "&bookcode=" + bookcode + "&serial=" + serial;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
                Log.d("Response", new String(response));
                String str = new String(response);

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(str);
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jOAttr = jsonArray.getJSONObject(i);
                        String msg = jOAttr.getString("msg");
                        String success = jOAttr.getString("success");
                        if (success.equals("1")) {
                            snack();
                            progressDialog.dismiss();


                            // The same 40-letter random prefix as in callNextActivity, built with
                            // a separate loop variable because i is already used by the enclosing
                            // loop.
                            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                            StringBuilder sb = new StringBuilder(20);
                            Random random = new Random();
                            for (int i2 = 0; i2 < 40; i2++) {
                                char c = chars[random.nextInt(chars.length)];
                                sb.append(c);
                            }
                            String output = sb.toString();
                            System.out.println(output);

                            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.genetic/";

                            Button startButton = (Button) findViewById(R.id.buttonOne);
                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);
                            cancelButton.setVisibility(View.VISIBLE);
                            startButton.setVisibility(View.VISIBLE);
                            startButton.setEnabled(false);
                            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBar.setIndeterminate(true);
                            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);


                            // Replaces downloadId with the new request; if the response array held
                            // several success entries, each would start its own download and only
                            // the last id would be kept.
                            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, sb + itemVideo.getLatestVideoName())
                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {
                                            download.setEnabled(false);
                                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            Button startButton = (Button) findViewById(R.id.buttonOne);
                                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);
                                            progressBar.setIndeterminate(false);
                                            startButton.setEnabled(true);
                                            startButton.setText("توقف");
                                            cancelButton.setEnabled(true);
                                            cancelButton.setVisibility(View.VISIBLE);
                                            startButton.setVisibility(View.VISIBLE);
                                        }
                                    })
                                    .setOnPauseListener(new OnPauseListener() {
                                        @Override
                                        public void onPause() {
                                            download.setEnabled(false);
                                            Button startButton = (Button) findViewById(R.id.buttonOne);
                                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);
                                            cancelButton.setVisibility(View.VISIBLE);
                                            startButton.setVisibility(View.VISIBLE);
                                            startButton.setText("ادامه");
                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            TextView progressTextView = (TextView) findViewById(R.id.textViewProgressOne);
                                            Button startButton = (Button) findViewById(R.id.buttonOne);
                                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);
                                            startButton.setText(R.string.start);
                                            cancelButton.setEnabled(false);
                                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            progressTextView.setText("");
                                            downloadId = 0;
                                            progressBar.setIndeterminate(false);
                                            cancelButton.setVisibility(View.GONE);
                                            startButton.setVisibility(View.GONE);

                                        }
                                    })
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {
                                            download.setEnabled(false);
                                            TextView progressTextView = (TextView) findViewById(R.id.textViewProgressOne);
                                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            progressBar.setProgress((int) progressPercent);
                                            progressTextView.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                            progressBar.setIndeterminate(false);
                                        }
                                    })
                                    .start(new OnDownloadListener() {
                                        @Override
                                        public void onDownloadComplete() {
                                            snack8();
                                            download.setEnabled(false);
                                            Button startButton = (Button) findViewById(R.id.buttonOne);
                                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);
                                            startButton.setEnabled(false);
                                            cancelButton.setEnabled(false);
                                            startButton.setText("دانلود کامل شد");
                                            cancelButton.setVisibility(View.VISIBLE);
                                            startButton.setVisibility(View.VISIBLE);
                                            // A download started through the purchase check also
                                            // lowers the allowance, which can take the stored
                                            // count below zero.
                                            preupdate();
                                        }

                                        @Override
                                        public void onError(com.downloader.Error error) {
                                            TextView progressTextView = (TextView) findViewById(R.id.textViewProgressOne);
                                            Button startButton = (Button) findViewById(R.id.buttonOne);
                                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);
                                            startButton.setText(R.string.start);
                                            snack9();
                                            progressTextView.setText("");
                                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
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
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                progressDialog.dismiss();


            }
        });
    }

    /**
     * Downloads the detail JSON on a background thread and parses it on the UI thread. A main
     * item, its related items and up to three comments are added for each entry, and the screen is
     * bound once at least one item exists.
     */
    @SuppressLint("StaticFieldLeak")
    private class getVideoDetail extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The main layout stays hidden while loading, so none of its controls can be pressed
            // before setResultSlider attaches their listeners.
            progressBar.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Returns the raw response body for the URL; onPostExecute treats a null or empty
            // result as nothing to show.
            String id = JsonUtils_lecturio.getJSONString(params[0]);
            return id;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);
            if (result != null && result.length() != 0) {
                JSONObject mainJson;
                try {
                    mainJson = new JSONObject(result);
                    // The top-level array is "ALL_IN_ONE_VIDEO"; each element's fields map
                    // one-to-one onto an ItemLatest2.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");

                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {

                        objJson = jsonArray.getJSONObject(i);

                        // getString throws on a missing key, which ends parsing at that point but
                        // keeps any items already added.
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

                        // Related videos of every returned item are added to the same list, so the
                        // horizontal list can mix several items' related entries.
                        JSONArray jsonArrayRelated = objJson.getJSONArray("related");
                        for (int j = 0; j < jsonArrayRelated.length(); j++) {
                            JSONObject jsonObjRelated = jsonArrayRelated.getJSONObject(j);

                            ItemLatest2 objItemMost = new ItemLatest2();
                            objItemMost.setLatestId(jsonObjRelated.getString("id"));
                            objItemMost.setLatestCategoryName(jsonObjRelated.getString("category_name"));
                            objItemMost.setLatestCategoryId(jsonObjRelated.getString("cat_id"));
                            objItemMost.setLatestVideoUrl(jsonObjRelated.getString("video_url"));
                            objItemMost.setLatestVideoPlayId(jsonObjRelated.getString("video_id"));
                            objItemMost.setLatestVideoName(jsonObjRelated.getString("video_title"));
                            objItemMost.setLatestDuration(jsonObjRelated.getString("video_duration"));
                            objItemMost.setLatestDescription(jsonObjRelated.getString("video_description"));
                            objItemMost.setLatestVideoImgBig(jsonObjRelated.getString("video_thumbnail_b"));
                            objItemMost.setLatestVideoType(jsonObjRelated.getString("video_type"));
                            objItemMost.setLatestVideoRate(jsonObjRelated.getString("rate_avg"));
                            objItemMost.setLatestVideoView(jsonObjRelated.getString("totel_viewer"));
                            mVideoListRelated.add(objItemMost);
                        }


                        // only the first three comments are shown here
                        JSONArray jsonArrayComment = objJson.getJSONArray("user_comments");
                        int lenght = 3;
                        // Example: an array of 2 comments sets the loop bound to 2; an array of 7
                        // keeps it at 3.
                        if (jsonArrayComment.length() < 3) {
                            lenght = jsonArrayComment.length();
                        }
                        for (int j = 0; j < lenght; j++) {
                            JSONObject jsonObjComment = jsonArrayComment.getJSONObject(j);

                            ItemComment2 objItemPopular = new ItemComment2();
                            // The comment id is taken from the comment's "video_id" field.
                            objItemPopular.setCommentId(jsonObjComment.getString("video_id"));
                            objItemPopular.setCommentName(jsonObjComment.getString("user_name"));
                            objItemPopular.setCommentMsg(jsonObjComment.getString("comment_text"));
                            mCommentList.add(objItemPopular);
                        }

                    }

                } catch (JSONException e) {
                    // A malformed response is only logged; whatever was parsed before the error is
                    // still shown below.
                    e.printStackTrace();
                }
                // Binding happens only when at least one main item was parsed, because
                // setResultSlider reads index 0 without a check.
                if (!mVideoList.isEmpty()) {
                    setResultSlider();
                }
            }
        }
    }


}
