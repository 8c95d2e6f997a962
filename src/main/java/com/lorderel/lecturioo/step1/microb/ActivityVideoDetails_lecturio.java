/*
 * Shows one video's details and lets the user watch, bookmark, share or download it. onCreate
 * binds the views, configures PRDownloader and starts getVideoDetail for the id in
 * Constant2_lecturio.LATEST_IDD. onPostExecute fills the three lists and calls setResultSlider,
 * which takes mVideoList.get(0) as itemVideo and only then installs the click listeners. Watching
 * and downloading depend on two default-preference values, prefexpire_microb (an expiry in epoch
 * milliseconds) and downloadnumber_microb (downloads left); when either has run out, a loginvideo
 * server check plays or downloads on success and otherwise offers a purchase choice. Download
 * progress is shared through downloadId and the buttonOne, buttonCancel and progressBarOne views,
 * so the pause and cancel buttons always act on the most recent download.
 */
package com.lorderel.lecturioo.step1.microb;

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
import com.lorderel.lecturioo.step1.microb.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.microb.util_lecturio.JsonUtils_lecturio;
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
 * Activity whose state is built in two stages: the views in onCreate, then the data and click
 * listeners after the background fetch. Code that runs before getVideoDetail finishes must not
 * read itemVideo.
 */
public class ActivityVideoDetails_lecturio extends AppCompatActivity {

    /**
     * Helper used here only to force right-to-left layout on the window; its static members also
     * supply the network check, the ad call and the JSON fetch.
     */
    JsonUtils_lecturio jsonUtils;
    /**
     * Parsed main video entries. setResultSlider reads only element 0, and entries are appended on
     * each fetch and never cleared.
     */
    ArrayList<ItemLatest2> mVideoList;
    /**
     * Holds at most three comments per video, as capped in onPostExecute. An empty list switches
     * the comment section to its no-comments state.
     */
    ArrayList<ItemComment2> mCommentList;
    /**
     * Related videos from each entry's related array. It backs relatedAdapter2, which is created
     * after parsing, so the adapter sees the full list from the start.
     */
    ArrayList<ItemLatest2> mVideoListRelated;
    RelatedAdapter2 relatedAdapter2;
    CommentAdapter2 commentAdapter2;
    /**
     * Local favourites store, keyed by the id in Constant2_lecturio.LATEST_IDD. Both isFavourite
     * and the bookmark toggle read it.
     */
    DatabaseHelper2 databaseHelper2;
    MyApplication2 myApplication2;

    LinearLayout account;
    LinearLayout download;
    LinearLayout comment;
    LinearLayout share;
    LinearLayout fav;
    ImageView favimage;
    Toolbar toolbar;
    WebView webViewDesc;
    TextView textViewTitle;
    ImageView imageViewVideo;
    TextView text_time;
    ImageView imageViewPlay;
    TextView text_view_all;
    TextView txt_comment_no;
    ProgressBar progressBar;
    ScrollView scroll;
    LinearLayout linearLayoutMain;
    LinearLayout lay_detail;
    RecyclerView recyclerViewRelatedVideo;
    RecyclerView recyclerViewCommentVideo;
    LinearLayout adLayout;
    LinearLayout cardviewVideo;
    LinearLayout cardViewAccount;
    /**
     * Assigned in setResultSlider from the first parsed video. Every click handler, the login
     * requests and both download paths read it, so it stays null until a fetch succeeds, and none
     * of those listeners exist before that.
     */
    ItemLatest2 itemVideo;

    /**
     * Name of a private SharedPreferences file that the download click handler reads as a map.
     */
    public static final String MainPP_SP = "MainPP_data";
    SharedPreferences.Editor editor;

    private FragmentManager fragmentManager;
    /**
     * True when the activity was started with the isNotification extra. It suppresses the
     * personalized ad and makes Back open MainActivityVideo_lecturio instead of simply returning.
     */
    boolean isWhichScreenNotification;
    public static String phoneNo;
    SharedPreferences prefusername;
    SharedPreferences preferences;
    Context context;
    /**
     * Video URL captured by loginAll and loginAll2 before their request. The success handler reads
     * it back through the class name to build the player intent, and being static it is shared by
     * every instance of this activity.
     */
    public static String id;
    public static String password;
    public static String videoname;
    /**
     * Video title sent as the bookcode query value. It is kept static so the asynchronous response
     * can reuse it as the player title.
     */
    public static String bookcode;
    public static String serialcode;
    /**
     * PhoneNumber preference, defaulting to "0", sent as the serial query value in the login
     * requests and passed to BuySingleVideo by pay.
     */
    public static String serial;

    /**
     * Request code for the storage permission prompt. onRequestPermissionsResult matches on it
     * before starting a download.
     */
    private static final int REQUEST = 112;
    /**
     * Id returned by PRDownloader for the latest download. The pause/resume and cancel buttons act
     * on it, and cancel or error set it back to 0.
     */
    int downloadId;
    /**
     * This activity under a Context type, used inside anonymous listeners where a Context or an
     * Activity cast is needed.
     */
    Context mContext = this;
    /**
     * Decremented download count as text. preupdate sets it before the request, and the success
     * handler stores this field rather than the request parameter, so the value written is the one
     * computed before the call.
     */
    String newdownload;
    String phone;
    public static final int R_PERM = 2822;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured fonts to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PRDownloader.initialize(getApplicationContext());

        // The later initialize call carries this config: 30,000 ms read and connect timeouts, and
        // the database enabled so PRDownloader keeps download state for pause and resume.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .setDatabaseEnabled(true)
                .build();

        PRDownloader.initialize(getApplicationContext(), config);


        fragmentManager = getSupportFragmentManager();

        // The layout must be set before checkexpire runs, because checkexpire looks up the account
        // view.
        setContentView(R.layout.activity_video_detail);
        // Hides the account entry when at least one whole day of access remains; see checkexpire
        // for the day arithmetic.
        checkexpire();
        cardviewVideo = (LinearLayout) findViewById(R.id.cardviewVideo);
        account = (LinearLayout) findViewById(R.id.account);
        download = (LinearLayout) findViewById(R.id.download);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        jsonUtils = new JsonUtils_lecturio(this);
        // Layout direction is forced on the window before the views are populated, so the lists
        // and text lay out right-to-left where the platform supports it.
        jsonUtils.forceRTLIfSupported(getWindow());

        mVideoList = new ArrayList<>();
        mVideoListRelated = new ArrayList<>();
        mCommentList = new ArrayList<>();

        // The database helper must exist before isFavourite runs below, because that call queries
        // it immediately.
        databaseHelper2 = new DatabaseHelper2(this);
        myApplication2 = MyApplication2.getInstance();
        comment = (LinearLayout) findViewById(R.id.comment);
        share = (LinearLayout) findViewById(R.id.share);
        fav = (LinearLayout) findViewById(R.id.fav);
        favimage = (ImageView) findViewById(R.id.favimage);
        // Sets the bookmark icon before the video has loaded, using only the id in LATEST_IDD and
        // no fetched data.
        isFavourite();

        scroll = (ScrollView) findViewById(R.id.scroll);
        webViewDesc = (WebView) findViewById(R.id.web_desc);
        textViewTitle = (TextView) findViewById(R.id.text);
        imageViewVideo = (ImageView) findViewById(R.id.image);
        linearLayoutMain = (LinearLayout) findViewById(R.id.lay_main);

        text_time = (TextView) findViewById(R.id.text_time);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        adLayout = findViewById(R.id.ad_view);

        recyclerViewRelatedVideo = (RecyclerView) findViewById(R.id.rv_most_video);
        recyclerViewRelatedVideo.setHasFixedSize(false);
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        // Related videos scroll horizontally inside the outer ScrollView. Nested scrolling is
        // turned off so the ScrollView handles vertical gestures.
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(ActivityVideoDetails_lecturio.this, LinearLayoutManager.HORIZONTAL, false));
        final ItemOffsetDecoration2 itemDecoration = new ItemOffsetDecoration2(this, R.dimen.item_offset);
        // One offset decoration instance is shared by both lists, giving related items and
        // comments the same item_offset spacing.
        recyclerViewRelatedVideo.addItemDecoration(itemDecoration);

        text_view_all = (TextView) findViewById(R.id.txt_comment_all);
        txt_comment_no = (TextView) findViewById(R.id.txt_comment_no);
        lay_detail = (LinearLayout) findViewById(R.id.lay_detail);

        recyclerViewCommentVideo = (RecyclerView) findViewById(R.id.rv_comment_video);
        recyclerViewCommentVideo.setHasFixedSize(false);
        recyclerViewCommentVideo.setNestedScrollingEnabled(false);
        recyclerViewCommentVideo.setLayoutManager(new LinearLayoutManager(ActivityVideoDetails_lecturio.this, LinearLayoutManager.VERTICAL, false));
        recyclerViewCommentVideo.addItemDecoration(itemDecoration);

        // Picks the detail panel background from the isRTL string resource; both branches
        // currently apply rounded_corner2.
        if (getResources().getString(R.string.isRTL).equals("true")) {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        } else {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }

        // A missing extra defaults to false, which means normal in-app navigation.
        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification", false);


        // The ad is shown only for in-app launches, and only when
        // JsonUtils_lecturio.personalization_ad is set.
        if (!isWhichScreenNotification && JsonUtils_lecturio.personalization_ad) {
            JsonUtils_lecturio.showPersonalizedAds(adLayout, this);
        }


        // The fetch runs only with a network. Without one, setResultSlider never runs, so the
        // screen shows no data and none of its action buttons respond.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {
            // The video id from LATEST_IDD is appended as the video_id query value of the detail
            // request.
            new getVideoDetail().execute("http://videoportal.example/videos/microb/api.php?video_id=" + Constant2_lecturio.LATEST_IDD);

        }
    }
    /**
     * Runs once after parsing. It fills the header from the first video and then installs every
     * click listener, all of which read itemVideo.
     */
    private void setResultSlider() {

        itemVideo = mVideoList.get(0);

        textViewTitle.setText(itemVideo.getLatestVideoName());

        // A fully transparent background lets the detail panel behind the WebView show through.
        // Turning off focus keeps the WebView from taking focus and scroll position inside the
        // ScrollView.
        webViewDesc.setBackgroundColor(0x00000000);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        webViewDesc.getSettings().setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");
        // The description is inserted unescaped into the body of an HTML page. The page style
        // loads the bundled Poppins font from assets and sets grey text, so any markup in the
        // description is rendered as HTML.
        String tempTxt = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}body{font-family: MyFont;color: #666666;line-height:1.4}</style></head><body>" + itemVideo.getLatestDescription() + "</body></html>";

        // Loads the assembled page as UTF-8 HTML, matching the default text encoding set above, so
        // non-Latin descriptions display correctly.
        webViewDesc.loadDataWithBaseURL(null, tempTxt, "text/html;charset=UTF-8", "utf-8", null);
        text_time.setText(itemVideo.getLatestDuration());

        // local, server_url and vimeo use the server's big thumbnail; youtube and dailymotion
        // build the image address from the play id. A type not listed here leaves the image empty.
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


        // On API 23 and above, the storage permission must be granted first. When it is not, the
        // download starts later from onRequestPermissionsResult. Older versions grant permissions
        // at install time and go straight to callNextActivity.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Map<String, ?> prefsMap = getSharedPreferences(MainPP_SP,
                        MODE_PRIVATE).getAll();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){



                    Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
                    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (!hasPermissions(mContext, PERMISSIONS)) {
                        Log.d("TAG", "@@@ IN IF hasPermissions");
                        // Casts mContext back to Activity because requestPermissions needs one.
                        // The result is delivered to onRequestPermissionsResult with code REQUEST.
                        ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS, REQUEST );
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


        Button buttonOne = findViewById(R.id.buttonOne);
        final Button buttonCancel =  findViewById(R.id.buttonCancelOne);

        // Cancelling re-enables the main download entry here. PRDownloader then calls the
        // download's onCancel listener, which resets the progress views and clears downloadId.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download.setEnabled(true);
                PRDownloader.cancel(downloadId);
            }
        });


        // Toggles the current download: it pauses when running and resumes when paused. In any
        // other status it returns without starting anything, so this button never begins a new
        // download.
        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The main download entry is disabled first, so it stays disabled even when the
                // status matches neither branch below.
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





        // Opens the account screen. checkexpire hides this entry when at least a day of access
        // remains.
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                startActivity(i);

            }
        });

        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the outer ScrollView to its end, where the comment section sits.
                scroll.fullScroll(ScrollView.FOCUS_DOWN);

            }
        });

        // Shares plain text built from the video name through the system chooser for ACTION_SEND.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, "ویدئوی"+ itemVideo.getLatestVideoName() +"رو با اینترنت نیم بها در اپلیکیشن ValraDex مشاهده ببین\n" +
                        " دانلود اپلیکیشن ValraDex از سایت:\n www.videoportal.example");
                i.setType("text/plain");
                startActivity(i);

            }
        });

        // Toggles the bookmark. An existing row is removed; otherwise a row built from itemVideo
        // is added. The row key comes from LATEST_IDD rather than itemVideo, so both must refer to
        // the same video.
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues favorites = new ContentValues();
                if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) { // is favourite
                    databaseHelper2.removeFavouriteById(Constant2_lecturio.LATEST_IDD);
                    favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    snack4();


                } else {
                    favorites.put("id", Constant2_lecturio.LATEST_IDD);
                    favorites.put("title", itemVideo.getLatestVideoName());
                    favorites.put("image", itemVideo.getLatestVideoImgBig());
                    // The rate column receives the view count from getLatestVideoView, not the
                    // average rating.
                    favorites.put("rate", itemVideo.getLatestVideoView());
                    favorites.put("type", itemVideo.getLatestVideoType());
                    favorites.put("playid", itemVideo.getLatestVideoPlayId());
                    favorites.put("time", itemVideo.getLatestDuration());
                    favorites.put("cname", itemVideo.getLatestCategoryName());

                    // The table name favourite is passed with the values; the third argument is
                    // null.
                    databaseHelper2.addFavourite("favourite", favorites, null);
                    snack5();
                    favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
                }
            }
        });

        // Playback depends on prefexpire_microb, an expiry in epoch milliseconds. Because the test
        // is <=, a stored 5000 checked at a current time of 5000 counts as expired, and only a
        // stored value after the current time plays directly.
        cardviewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String restoredText = prefs.getString("prefexpire_microb", "Some default value");
                Long time1 = Long.parseLong(restoredText);
                Long currentTime = System.currentTimeMillis();

                if (time1 <= currentTime) {
                    // When expired, the message is shown and callNextActivity2 asks the server
                    // whether this single video was bought, so access can still be granted per
                    // video.
                    snack2();
                    callNextActivity2();
                } else {

                    // local and server_url pass the stream URL as id; the other types pass the
                    // play id. On API 26 and above (Oreo), the picture-in-picture player is
                    // chosen; older versions show snack3 and open the non-PiP variant. youtube
                    // always opens YoutubePlay.
                    switch (itemVideo.getLatestVideoType()) {
                        case "local":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent in2 = new Intent();
                                in2.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                in2.putExtra("id", itemVideo.getLatestVideoUrl());
                                in2.putExtra("title", itemVideo.getLatestVideoName());
                                // CLEAR_TOP reuses an existing player activity in the task instead
                                // of stacking a second one on top of it.
                                in2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(in2);
                            } else {
                                snack3();
                                Intent in2 = new Intent();
                                in2.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                in2.putExtra("id", itemVideo.getLatestVideoUrl());
                                in2.putExtra("title", itemVideo.getLatestVideoName());
                                in2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(in2);
                            }
                            break;

                        case "server_url":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent in2 = new Intent();
                                in2.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                in2.putExtra("id", itemVideo.getLatestVideoUrl());
                                in2.putExtra("title", itemVideo.getLatestVideoName());
                                in2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(in2);
                            } else {
                                snack3();
                                Intent in2 = new Intent();
                                in2.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                in2.putExtra("id", itemVideo.getLatestVideoUrl());
                                in2.putExtra("title", itemVideo.getLatestVideoName());
                                in2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(in2);
                            }
                            break;

                        case "youtube":
                            Intent intent = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                            intent.putExtra("id", itemVideo.getLatestVideoPlayId());
                            startActivity(intent);
                            break;

                        case "dailymotion":

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent in2 = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlay.class);
                                in2.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(in2);
                            } else {
                                snack3();
                                Intent in2 = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlayNoPip.class);
                                in2.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(in2);
                            }
                            break;

                        case "vimeo":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent in2 = new Intent(ActivityVideoDetails_lecturio.this, Vimeo.class);
                                in2.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(in2);
                            } else {
                                snack3();
                                Intent in2 = new Intent(ActivityVideoDetails_lecturio.this, VimeoNoPip.class);
                                in2.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(in2);

                            }
                            break;
                    }
                }
            }
        });

        // The adapters are created after parsing, so they receive lists that are already filled
        // and need no change notification.
        relatedAdapter2 = new RelatedAdapter2(ActivityVideoDetails_lecturio.this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);
        // With no comments, the empty-state text is shown and the link text changes to the
        // send-comment label. The link still opens the comment screen.
        if (mCommentList.size() == 0) {
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }
        commentAdapter2 = new CommentAdapter2(ActivityVideoDetails_lecturio.this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);

        text_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment screen reads the video id from LATEST_CMT_IDD, so it must be set
                // before that screen starts.
                Constant2_lecturio.LATEST_CMT_IDD = itemVideo.getLatestId();
                skipActivity(ActivityComment2_lecturio.class);
            }
        });


    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults can be empty when the prompt is interrupted. Since only one permission is
        // requested, only the first result is checked.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case REQUEST :

                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d("TAG","@@@ PERMISSIONS grant");
                    // On a grant, the download starts here rather than from the click handler,
                    // which returned after asking for the permission.
                    callNextActivity();
                }else {

                    snack7();

                }

        }
    }
    /**
     * Prepares a title for use inside a file name. null becomes empty, and both slash kinds become
     * underscores so the title cannot add directory levels; for example, "Part 1/2" becomes "Part
     * 1_2".
     */
    private static String fileNamePart(String name) {
        if (name == null) {
            return "";
        }
        return name.replace('/', '_').replace('\\', '_');
    }
    /**
     * Returns false at the first permission that is not granted. It returns true when all are
     * granted, and unconditionally below API 23 or when context or permissions is null.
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
     * Starts a download when the stored downloads-left count is positive. At zero or below it runs
     * loginAll2 instead, which asks the server whether this video was bought and downloads it if
     * so.
     */
    private void callNextActivity() {


        SharedPreferences prefs3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String restoredText3 = prefs3.getString("downloadnumber_microb", "Some default value");
        // The count is stored as a string preference and parsed here.
        Long availabledownlaod = Long.parseLong(restoredText3);



        if (availabledownlaod<=0) {
            // loginAll2 and snack6 both run: the request is sent while the zero-downloads message
            // is shown.
            loginAll2(getIntent());
            snack6();
        }
        else{

            // random prefix for the stored file name
            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            // Builds 40 lowercase letters, each chosen uniformly from 26, so repeated downloads of
            // the same title get different file names. The initial capacity of 20 only sizes the
            // buffer, which grows as needed.
            StringBuilder sb = new StringBuilder(20);
            Random random = new Random();
            for (int i = 0; i < 40 ; i++) {
                char c = chars[random.nextInt(chars.length)];
                sb.append(c);
            }
            String output = sb.toString();
            System.out.println(output);



            // All downloads go under this fixed directory on the external storage root; the
            // PRDownloader call below receives it as the target folder.
            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.microb/";
            Button buttonOne = findViewById(R.id.buttonOne);
            Button buttonCancel =  findViewById(R.id.buttonCancelOne);
            // Shows the control buttons right away but keeps buttonOne disabled until
            // onStartOrResume, so pause cannot be pressed before the download has an active
            // status.
            buttonCancel.setVisibility(View.VISIBLE);
            buttonOne.setVisibility(View.VISIBLE);
            buttonOne.setEnabled(false);


            ProgressBar progressBar = findViewById(R.id.progressBarOne);
            // The bar stays indeterminate in blue until the first progress or start callback
            // switches it to determinate.
            progressBar.setIndeterminate(true);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE,
                    android.graphics.PorterDuff.Mode.SRC_IN);


            // The file name is the 40-letter prefix followed directly by the sanitized title; a
            // prefix of xyz… and a title of "Intro/1" give xyz…Intro_1. The returned id is kept so
            // the pause and cancel buttons can address this download.
            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl() ,dirPath, sb + fileNamePart(itemVideo.getLatestVideoName()) )
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            // Each callback looks up its views again by id instead of holding
                            // references, and keeps the main download entry disabled while this
                            // download exists.
                            download.setEnabled(false);
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);

                            Button buttonOne = findViewById(R.id.buttonOne);
                            Button buttonCancel =  findViewById(R.id.buttonCancelOne);

                            progressBar.setIndeterminate(false);
                            // buttonOne becomes the pause control once the download is running;
                            // its click handler checks the status to decide between pause and
                            // resume.
                            buttonOne.setEnabled(true);
                            buttonOne.setText("توقف");
                            buttonCancel.setEnabled(true);
                            buttonCancel.setVisibility(View.VISIBLE);
                            buttonOne.setVisibility(View.VISIBLE);

                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                            // When paused, the same buttonOne is relabelled for resuming. Its
                            // click handler sees Status.PAUSED and calls resume.
                            download.setEnabled(false);
                            Button buttonOne = findViewById(R.id.buttonOne);
                            Button buttonCancel =  findViewById(R.id.buttonCancelOne);
                            buttonCancel.setVisibility(View.VISIBLE);
                            buttonOne.setVisibility(View.VISIBLE);
                            buttonOne.setText("ادامه");

                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            // On cancel, the progress views are reset and both buttons hidden.
                            // downloadId drops to 0 so later pause clicks do not reach the
                            // cancelled download.
                            TextView textView = (TextView) findViewById(R.id.textViewProgressOne);
                            Button buttonOne = findViewById(R.id.buttonOne);
                            Button buttonCancel =  findViewById(R.id.buttonCancelOne);

                            buttonOne.setText(R.string.start);
                            buttonCancel.setEnabled(false);

                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            textView.setText("");
                            downloadId = 0;
                            progressBar.setIndeterminate(false);
                            buttonCancel.setVisibility(View.GONE);
                            buttonOne.setVisibility(View.GONE);

                        }

                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            download.setEnabled(false);
                            TextView textView = (TextView) findViewById(R.id.textViewProgressOne);
                            // The percent is computed in long arithmetic with the multiply first,
                            // so 25,000,000 of 100,000,000 bytes gives 25. Dividing first would
                            // floor the fraction to 0.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress((int) progressPercent);
                            textView.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                            progressBar.setIndeterminate(false);

                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // After completion, both buttons stay visible but disabled with the
                            // finished label, and the main entry stays disabled. preupdate then
                            // reports one download used.
                            snack8();
                            download.setEnabled(false);
                            Button buttonOne = findViewById(R.id.buttonOne);
                            Button buttonCancel =  findViewById(R.id.buttonCancelOne);
                            buttonOne.setEnabled(false);
                            buttonCancel.setEnabled(false);

                            buttonOne.setText("دانلود کامل شد");
                            buttonCancel.setVisibility(View.VISIBLE);
                            buttonOne.setVisibility(View.VISIBLE);
                            // The downloads-left count is lowered only here, after a completed
                            // download. Cancelled or failed downloads leave it unchanged.
                            preupdate();
                        }

                        @Override
                        public void onError(Error error) {
                            // On error, the progress is cleared and downloadId reset. buttonOne is
                            // re-enabled but its handler only pauses or resumes, so the main
                            // download entry stays disabled.
                            TextView textView = (TextView) findViewById(R.id.textViewProgressOne);
                            Button buttonOne = findViewById(R.id.buttonOne);
                            Button buttonCancel =  findViewById(R.id.buttonCancelOne);

                            buttonOne.setText(R.string.start);
                            snack9();
                            textView.setText("");
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            downloadId = 0;
                            buttonCancel.setEnabled(false);

                            progressBar.setIndeterminate(false);
                            buttonOne.setEnabled(true);

                        }
                    });

        }




    }



    /**
     * Turns the time left into whole days by integer division. With 36 hours left, nDays is 1 and
     * the account entry is hidden; with 23 hours left, or any past expiry (for example -23 hours,
     * which truncates to 0), it stays visible.
     */
    private void checkexpire() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String restoredText = prefs.getString("prefexpire_microb", "Some default value");
        Long time1 = Long.parseLong(restoredText);
        Long currentTime = System.currentTimeMillis();
        Long times = (time1 - currentTime);
        Long nDays = times / 1000 / 60 / 60 / 24;
        Log.i("b","times millis  "+ String.valueOf(nDays));
        if (nDays>0){

            // The view is looked up again here because checkexpire runs before onCreate assigns
            // the account field.
            account = (LinearLayout) findViewById(R.id.account);
            account.setVisibility(View.GONE);

        }

    }

    private void skipActivity(Class<?> class1) {
        // Starts the target activity from the application context with no extra flags or data.
        startActivity(new Intent(getApplicationContext(), class1));
    }

    /**
     * Chooses the filled or outline bookmark icon from whether the id in LATEST_IDD is stored in
     * the favourites table.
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
        // A notification launch may have no screen beneath this one, so Back opens the main list
        // with CLEAR_TOP and then finishes this activity.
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
     * Inner AsyncTask that holds a reference to the activity; the lint suppression covers that.
     * doInBackground runs on a worker thread, and the other callbacks run on the UI thread where
     * views can be changed.
     */
    @SuppressLint("StaticFieldLeak")
    private class getVideoDetail extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The main layout is hidden while loading and shown again in onPostExecute whatever
            // the result.
            progressBar.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {

            // params[0] is the full detail request address built in onCreate.
            String data = JsonUtils_lecturio.getJSONString(params[0]);
            return data;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);

            // A null or empty reply leaves the main layout visible but unfilled, and no listeners
            // are installed.
            if (s != null && s.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(s);
                    // Each entry under ALL_IN_ONE_VIDEO adds one main item, all of its related
                    // items and up to three comments. Any missing key throws and stops parsing at
                    // that point.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson = null;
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
                        mVideoList.add(objItem);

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
                        int c;
                        // c is the smaller of the comment count and 3; five comments give 3, and
                        // two give 2.
                        if (jsonArrayComment.length() < 3) {
                            c = jsonArrayComment.length();
                        } else {
                            c = 3;
                        }
                        for (int j = 0; j < c; j++) {
                            JSONObject objJsonComment = jsonArrayComment.getJSONObject(j);
                            ItemComment2 itemComment = new ItemComment2();
                            // The comment id field is filled from the comment's video_id key.
                            itemComment.setCommentId(objJsonComment.getString("video_id"));
                            itemComment.setCommentName(objJsonComment.getString("user_name"));
                            itemComment.setCommentMsg(objJsonComment.getString("comment_text"));
                            mCommentList.add(itemComment);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!mVideoList.isEmpty()) {
                    setResultSlider();
                }
            }
        }
    }


    /**
     * Shows a red, multi-line Snackbar with the given text in the bundled bold font, attached to
     * this activity.
     */
    public void showToast(String errorMg) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(errorMg)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);

    }



    /**
     * Red message shown when the stored expiry has passed, just before the server purchase check.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);

    }

    /**
     * Warns that picture-in-picture is unavailable below API 26, shown before each non-PiP player
     * starts.
     */
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);

    }

    /**
     * Dark-grey confirmation after a bookmark is removed.
     */
    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);

    }

    /**
     * Dark-grey confirmation after a bookmark is added.
     */
    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);

    }
    /**
     * Red notice shown when the downloads-left count is zero or less, alongside the loginAll2
     * check.
     */
    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);

    }
    /**
     * Red notice shown when the storage permission is denied, so no download starts.
     */
    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);

    }

    /**
     * Red notice from the download error callbacks.
     */
    private void snack9() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دانلود با مشکل مواجه شده است")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);

    }


    /**
     * Completion notice whose action opens Activity_dl_lecturio, the screen this code links to for
     * downloaded items.
     */
    private void snack8() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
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
                        .text("به گالری آفلاین اضافه شد.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);

    }
    /**
     * Requests one back-stack pop per entry counted at each step, then commits a transaction with
     * no operations. The pops are queued, so the count does not drop within the loop.
     */
    public void loadFrag(Fragment f, String name, FragmentManager fm) {

        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.commit();
    }

    /**
     * Computes the count minus one from the local preference and sends it with the PhoneNumber
     * preference; a stored 5 becomes 4. The local value changes only when the server replies with
     * success, so a failed request leaves it at 5.
     */
    private void preupdate() {

        SharedPreferences prefs3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String restoredText3 = prefs3.getString("downloadnumber_microb", "Some default value");
        Long availabledownlaod = Long.parseLong(restoredText3) - 1;

        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        newdownload = String.valueOf(availabledownlaod);

        profileUpdate(phone,newdownload);

    }

    /**
     * Sends a GET with the phone, the new count and the column name dl_microb appended unencoded
     * to download_update_lecturio2.
     */
    public void profileUpdate(final String phone, final String download)
    {


        String url =  Constant_Api.download_update_lecturio2 + "&Phone=" + phone + "&download_lecturio2=" + download + "&download_culmn=" + "dl_microb";

        // Make RESTful webservice call using AsyncHttpClient object
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null,new AsyncHttpResponseHandler() {

            // When the response returned by REST has Http response code '200'

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response",new String(response));
                String s = new String(response);
                try {

                    JSONObject mainJson = new JSONObject(s);
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");
                    JSONObject objJson = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);

                        String msg = objJson.getString("msg");
                        String success = objJson.getString("success");

                        // Each EBOOK_APP entry whose success field is "1" writes newdownload into
                        // the preference, which lowers the local count to match the server.
                        if (success.equals("1")){

                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_microb", newdownload).apply();

                        }

                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, so the local count keeps its old value.
                    e.printStackTrace();
                }

            }
            // When the response returned by REST has Http response code other than '200'

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });

    }

    /**
     * Shared by loginAll and loginAll2. Each call replaces it with a new dialog, and the response
     * handlers dismiss whichever one is current.
     */
    private ProgressDialog progressDialog;
    /**
     * Runs the purchase check when a network is available. Otherwise it shows the no-internet
     * dialog with its title view hidden; its button only dismisses it.
     */
    public void callNextActivity2(){
        if (Method.isNetworkAvailable(this)){
            loginAll(getIntent());

        } else {

            final Dialog dialog = new Dialog(this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            TextView txtTitle = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            txtTitle.setVisibility(View.GONE);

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
     * Stores the title, PhoneNumber (default "0") and video URL in the static fields before the
     * request, because the success handler reads id and bookcode back from them.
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
     * Shows a non-cancellable progress dialog and asks loginvideo whether this serial owns this
     * bookcode. "1" plays the video, any other value opens the purchase choice, and an HTTP
     * failure only closes the dialog.
     */
    public void loginAll(String bookcode , String serial)
    {
        progressDialog = new ProgressDialog(this);
        // The message is set after show(); ProgressDialog updates its visible text when setMessage
        // is called.
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        String url = Constant_Api.loginvideo + "&bookcode=" + bookcode + "&serial=" + serial;

        // Make RESTful webservice call using AsyncHttpClient object
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null,new AsyncHttpResponseHandler() {

            // When the response returned by REST has Http response code '200'

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response",new String(response));
                String s = new String(response);
                try {

                    JSONObject mainJson = new JSONObject(s);
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");
                    JSONObject objJson = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);

                        String msg = objJson.getString("msg");
                        String success = objJson.getString("success");

                        // Success means the server records this video as bought, so playback goes
                        // ahead even though the stored expiry has passed. The player is picked by
                        // API level, as in the card click.
                        if (success.equals("1")){
                            snack();
                            progressDialog.dismiss();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent in2 = new Intent();
                                in2.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                in2.putExtra("id", ActivityVideoDetails_lecturio.id);
                                in2.putExtra("title", ActivityVideoDetails_lecturio.bookcode);
                                in2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(in2);
                            } else {

                                snack3();
                                Intent in2 = new Intent();
                                in2.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                in2.putExtra("id", ActivityVideoDetails_lecturio.id);
                                in2.putExtra("title", ActivityVideoDetails_lecturio.bookcode);
                                in2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(in2);
                            }
                        }else {
                            progressDialog.dismiss();
                            // Any value other than "1" closes the dialog and lets the user choose
                            // between a full subscription and buying this single video.
                            choose();

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // When the response returned by REST has Http response code other than '200'

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Hide Progress Dialog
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
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);

    }


    /**
     * Saves the title under prefvideo_title, then opens BuySingleVideo with the title as bookcode
     * and the PhoneNumber preference as serial. This screen then finishes, so returning from the
     * purchase does not come back here.
     */
    private void pay() {
        Intent intent = new Intent();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // context was set to the application context by loginAll or loginAll2 before their
        // request, and pay is reached only from a choose dialog opened by one of their responses.
        context = context.getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        String bookcode = itemVideo.getLatestVideoName();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefvideo_title", bookcode).apply();
        intent.putExtra("bookcode", itemVideo.getLatestVideoName());
        intent.putExtra("serial", serial);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, BuySingleVideo.class);
        startActivity(intent);
        finish();
    }

    /**
     * The positive button opens the account screen for a subscription; the negative one calls pay
     * for this video alone. Cancelling or touching outside closes the dialog with no action.
     */
    public void choose(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("")
                .setMessage("تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟")
                .setCancelable(true)
                .setPositiveButton("خرید اشتراک تمامی ویدئوها", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                        startActivity(i);
                    }
                })
                .setNegativeButton("خرید تکی همین ویدئو", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pay();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the buttons only once show() has built the dialog, so the colour
        // changes must come after it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
    }

    /**
     * Same preparation as loginAll(Intent), but the follow-up request downloads the video instead
     * of playing it.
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
     * Same request as loginAll. On success it starts the same download as callNextActivity,
     * skipping the local downloads-left check, so a video recorded as bought downloads even when
     * the count is zero.
     */
    public void loginAll2(String bookcode , String serial)
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        String url = Constant_Api.loginvideo + "&bookcode=" + bookcode + "&serial=" + serial;

        // Make RESTful webservice call using AsyncHttpClient object
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null,new AsyncHttpResponseHandler() {

            // When the response returned by REST has Http response code '200'

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response",new String(response));
                String s = new String(response);
                try {

                    JSONObject mainJson = new JSONObject(s);
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");
                    JSONObject objJson = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);

                        String msg = objJson.getString("msg");
                        String success = objJson.getString("success");

                        if (success.equals("1")){
                            snack();
                            progressDialog.dismiss();

                            // random prefix for the stored file name
                            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                            StringBuilder sb = new StringBuilder(20);
                            Random random = new Random();
                            // The loop variable is named i1 because the enclosing onSuccess loop
                            // already declares i in this scope, and Java does not allow a nested
                            // local to reuse that name.
                            for (int i1 = 0; i1 < 40 ; i1++) {
                                char c = chars[random.nextInt(chars.length)];
                                sb.append(c);
                            }
                            String output = sb.toString();
                            System.out.println(output);

                            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.microb/";
                            Button buttonOne = findViewById(R.id.buttonOne);
                            Button buttonCancel =  findViewById(R.id.buttonCancelOne);
                            buttonCancel.setVisibility(View.VISIBLE);
                            buttonOne.setVisibility(View.VISIBLE);
                            buttonOne.setEnabled(false);


                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setIndeterminate(true);
                            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE,
                                    android.graphics.PorterDuff.Mode.SRC_IN);


                            // Same naming and callbacks as in callNextActivity: a random 40-letter
                            // prefix plus the sanitized title, and downloadId kept so pause and
                            // cancel reach this download.
                            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl() ,dirPath, sb + fileNamePart(itemVideo.getLatestVideoName()) )
                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {
                                            download.setEnabled(false);
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);


                                            Button buttonOne = findViewById(R.id.buttonOne);
                                            Button buttonCancel =  findViewById(R.id.buttonCancelOne);

                                            progressBar.setIndeterminate(false);
                                            buttonOne.setEnabled(true);
                                            buttonOne.setText("توقف");
                                            buttonCancel.setEnabled(true);
                                            buttonCancel.setVisibility(View.VISIBLE);
                                            buttonOne.setVisibility(View.VISIBLE);

                                        }
                                    })
                                    .setOnPauseListener(new OnPauseListener() {
                                        @Override
                                        public void onPause() {
                                            download.setEnabled(false);
                                            Button buttonOne = findViewById(R.id.buttonOne);
                                            Button buttonCancel =  findViewById(R.id.buttonCancelOne);
                                            buttonCancel.setVisibility(View.VISIBLE);
                                            buttonOne.setVisibility(View.VISIBLE);
                                            buttonOne.setText("ادامه");

                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            TextView textView = (TextView) findViewById(R.id.textViewProgressOne);
                                            Button buttonOne = findViewById(R.id.buttonOne);
                                            Button buttonCancel =  findViewById(R.id.buttonCancelOne);

                                            buttonOne.setText(R.string.start);
                                            buttonCancel.setEnabled(false);

                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            textView.setText("");
                                            downloadId = 0;
                                            progressBar.setIndeterminate(false);
                                            buttonCancel.setVisibility(View.GONE);
                                            buttonOne.setVisibility(View.GONE);
                                        }

                                    })
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {
                                            download.setEnabled(false);
                                            TextView textView = (TextView) findViewById(R.id.textViewProgressOne);
                                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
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
                                            Button buttonOne = findViewById(R.id.buttonOne);
                                            Button buttonCancel =  findViewById(R.id.buttonCancelOne);
                                            buttonOne.setEnabled(false);
                                            buttonCancel.setEnabled(false);

                                            buttonOne.setText("دانلود کامل شد");
                                            buttonCancel.setVisibility(View.VISIBLE);
                                            buttonOne.setVisibility(View.VISIBLE);
                                            // A completed download lowers the count here too,
                                            // through preupdate.
                                            preupdate();
                                        }

                                        @Override
                                        public void onError(Error error) {
                                            TextView textView = (TextView) findViewById(R.id.textViewProgressOne);
                                            Button buttonOne = findViewById(R.id.buttonOne);
                                            Button buttonCancel =  findViewById(R.id.buttonCancelOne);

                                            buttonOne.setText(R.string.start);
                                            snack9();
                                            textView.setText("");
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            downloadId = 0;
                                            buttonCancel.setEnabled(false);

                                            progressBar.setIndeterminate(false);
                                            buttonOne.setEnabled(true);

                                        }
                                    });



                        }else {
                            // As in loginAll, a value other than "1" closes the dialog and offers
                            // the purchase choice.
                            progressDialog.dismiss();
                            choose();

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // When the response returned by REST has Http response code other than '200'

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Hide Progress Dialog
                progressDialog.dismiss();
            }
        });

    }
}
