/*
 * Shows one histology video's details and handles playing, bookmarking, sharing and downloading
 * it. onCreate sets up the views and starts getVideoDetail, which fetches the record for
 * Constant2_lecturio.LATEST_IDD, fills the video, related and comment lists, then calls
 * setResultSlider. setResultSlider fills the screen and attaches every click listener, so the
 * buttons do nothing until a response with at least one item has been parsed. Playback is gated by
 * an expiry timestamp in the default shared preferences, and downloads by a download-count
 * preference. When either gate fails, a server check (loginAll or loginAll2) decides whether to go
 * ahead or offer purchase options through choose().
 */
package com.lorderel.lecturioo.step1.histology;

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
import android.webkit.WebSettings;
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
import com.lorderel.lecturioo.step1.histology.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.histology.util_lecturio.JsonUtils_lecturio;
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
 * All work runs on the main thread except the JSON fetch in getVideoDetail, and the network
 * callbacks return to this activity. Much of the state lives in fields (itemVideo, downloadId,
 * newdownload and the static strings), which the various methods and listeners share.
 */
public class ActivityVideoDetails_lecturio extends AppCompatActivity {

    @Override
    protected void attachBaseContext(android.content.Context newBase) {
        // Wraps the base context with Calligraphy before anything is inflated, so the activity's
        // text views get its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    Context context;
    ImageView imageViewVideo, imageViewPlay;
    TextView textViewTitle;
    WebView webViewDesc;
    LinearLayout linearLayoutMain;
    ProgressBar progressBar;
    TextView text_time, text_view_all, txt_comment_no;
    RecyclerView recyclerViewRelatedVideo, recyclerViewCommentVideo;
    /**
     * Holds every video parsed from the detail response, but only index 0 is used, as itemVideo.
     */
    ArrayList<ItemLatest2> mVideoList;
    /**
     * Related videos from the nested "related" arrays; it is handed to RelatedAdapter2 only after
     * parsing has finished.
     */
    ArrayList<ItemLatest2> mVideoListRelated;
    /**
     * Holds at most three comments per parsed video entry; when it is empty, setResultSlider shows
     * the no-comments label.
     */
    ArrayList<ItemComment2> mCommentList;
    LinearLayout adLayout, fav, share, comment, download, account;
    SharedPreferences preferences;
    SharedPreferences prefusername;
    JsonUtils_lecturio jsonUtils;
    /**
     * True when the intent extra "isNotification" was set. In that case the ad is skipped and back
     * navigation reopens the main video list.
     */
    boolean isWhichScreenNotification;
    LinearLayout lay_detail;
    CommentAdapter2 commentAdapter2;
    RelatedAdapter2 relatedAdapter2;
    DatabaseHelper2 databaseHelper2;
    ImageView favimage;
    MyApplication2 myApplication2;
    ScrollView scroll;
    Toolbar toolbar;

    /**
     * Name of the private preferences file opened in the download click handler.
     */
    public static final String MainPP_SP = "MainPP_data";

    LinearLayout cardviewVideo, cardViewAccount;
    /**
     * The first parsed video. It stays null until setResultSlider runs, and every listener and
     * server request below reads its fields.
     */
    ItemLatest2 itemVideo;
    /**
     * Request code for the storage permission; onRequestPermissionsResult only acts on results
     * carrying this code.
     */
    private static final int REQUEST = 112;
    public static final int R_PERM = 2822;
    /**
     * Static fields, so every instance shares them and the most recent assignment wins. loginAll
     * and loginAll2 set bookcode, serial and id before their request, and the success callback
     * reads id and bookcode to build the player intent.
     */
    public static String phoneNo, password, videoname, serialcode, bookcode, serial, id;
    SharedPreferences.Editor editor;
    private ProgressDialog progressDialog;
    /**
     * newdownload is the decremented download count as text, computed in preupdate;
     * profileUpdate's success callback reads this field, not its own parameter.
     */
    String newdownload, phone;
    /**
     * Id of the current PRDownloader request; the cancel, pause and resume buttons act on it. The
     * cancel and error callbacks reset it to 0.
     */
    int downloadId;
    private FragmentManager fragmentManager;
    /**
     * The activity itself, used for the permission check and cast to Activity to request
     * permissions.
     */
    Context mContext = this;


    /**
     * The order of steps matters: the downloader is initialised before any download can start,
     * checkexpire needs the layout inflated, and isFavourite needs databaseHelper2 and favimage
     * assigned first.
     */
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




        // Re-initialises the downloader with 30-second read and connect timeouts and its resume
        // database turned on.
        PRDownloader.initialize(getApplicationContext(), config);

        fragmentManager = getSupportFragmentManager();

        setContentView(R.layout.activity_video_detail);
        // Must follow setContentView, because checkexpire looks up the account view.
        checkexpire();

        cardviewVideo = findViewById(R.id.cardviewVideo);
        account = findViewById(R.id.account);
        download = findViewById(R.id.download);

        // The default preferences hold the expiry time, the download count and the phone number
        // used throughout this class.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        jsonUtils = new JsonUtils_lecturio(this);
        // Passes the window to JsonUtils_lecturio.forceRTLIfSupported for layout direction
        // handling.
        jsonUtils.forceRTLIfSupported(getWindow());

        mVideoList = new ArrayList<>();
        mVideoListRelated = new ArrayList<>();
        mCommentList = new ArrayList<>();

        databaseHelper2 = new DatabaseHelper2(this);

        myApplication2 = MyApplication2.getInstance();


        comment = findViewById(R.id.comment);
        share = findViewById(R.id.share);
        fav = findViewById(R.id.fav);
        favimage = findViewById(R.id.favimage);
        // Sets the bookmark icon from the database state when the screen opens; the fav click
        // handler later keeps it in sync.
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
        // Nested scrolling is turned off so the list scrolls as part of the outer ScrollView
        // instead of on its own.
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The same offset decoration instance is added to both the related and the comment lists.
        ItemOffsetDecoration2 itemOffsetDecoration = new ItemOffsetDecoration2(this, R.dimen.item_offset);
        recyclerViewRelatedVideo.addItemDecoration(itemOffsetDecoration);

        text_view_all = findViewById(R.id.txt_comment_all);
        txt_comment_no = findViewById(R.id.txt_comment_no);
        lay_detail = findViewById(R.id.lay_detail);
        recyclerViewCommentVideo = findViewById(R.id.rv_comment_video);
        recyclerViewCommentVideo.setHasFixedSize(false);
        recyclerViewCommentVideo.setNestedScrollingEnabled(false);
        recyclerViewCommentVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewCommentVideo.addItemDecoration(itemOffsetDecoration);

        if (getResources().getString(R.string.isRTL).equals("true")) {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        } else {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }

        // Defaults to false when the extra is missing, which gives normal back behaviour and
        // allows the ad.
        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification", false);


        // The ad view is filled only for non-notification launches and only when the static
        // personalization_ad flag is set.
        if (!isWhichScreenNotification && JsonUtils_lecturio.personalization_ad) {
            JsonUtils_lecturio.showPersonalizedAds(adLayout, ActivityVideoDetails_lecturio.this);

        }

        // Without a network the task never runs, so no data is loaded and none of the listeners in
        // setResultSlider are attached.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {
            // The query string carries the static LATEST_IDD, and the same id is the key for the
            // favourites table.
            new getVideoDetail().execute("http://lessons.example/videos/histology/api.php?video_id=" + Constant2_lecturio.LATEST_IDD);
        }
    }

    // set data on each API response
    private void setResultSlider() {

        itemVideo = mVideoList.get(0);

        textViewTitle.setText(itemVideo.getLatestVideoName());
        webViewDesc.setBackgroundColor(Color.TRANSPARENT);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);

        WebSettings webSettings = webViewDesc.getSettings();
        webSettings.setDefaultFontSize(14);
        webSettings.setDefaultTextEncodingName("UTF-8");

        String mimeType = "text/html;charset=UTF-8";
        String encoding = "utf-8";
        String htmlText;

        // Wraps the server's description HTML in a page that loads a font from the app assets and
        // sets grey text with a 1.4 line height. The description is inserted as-is inside the
        // body.
        String text = "<html><head>"
                + "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}body{font-family: MyFont;color: #666666;line-height:1.4}"
                + "</style></head>"
                + "<body>"
                + itemVideo.getLatestDescription()
                + "</body></html>";

        htmlText = text;

        // Loads the page with a null base URL and the UTF-8 mime type and encoding set above,
        // which the WebView needs to render non-Latin text correctly.
        webViewDesc.loadDataWithBaseURL(null, htmlText, mimeType, encoding, null);

        text_time.setText(itemVideo.getLatestDuration());
        // Picks the thumbnail source by video type. local, server_url and vimeo use the big
        // thumbnail field. youtube builds YouTube's hqdefault image path from the play id, and
        // dailymotion builds Dailymotion's thumbnail path from the play id. Any other type leaves
        // the image empty.
        switch (itemVideo.getLatestVideoType()) {
            case "local":
                Picasso.with(this)
                        .load(itemVideo.getLatestVideoImgBig()).into(imageViewVideo);
                break;
            case "server_url":
                Picasso.with(this)
                        .load(itemVideo.getLatestVideoImgBig()).into(imageViewVideo);
                break;
            case "youtube":
                Picasso.with(this)
                        .load("http://img.youtube.com/vi/" + itemVideo.getLatestVideoPlayId() + "/hqdefault.jpg").into(imageViewVideo);
                break;
            case "dailymotion":
                Picasso.with(this)
                        .load("http://www.dailymotion.com/thumbnail/video/" + itemVideo.getLatestVideoPlayId()).into(imageViewVideo);
                break;
            case "vimeo":
                Picasso.with(this)
                        .load(itemVideo.getLatestVideoImgBig()).into(imageViewVideo);
                break;
        }
        // On API 23 and up, a missing WRITE_EXTERNAL_STORAGE permission is requested first, and
        // the flow then continues in onRequestPermissionsResult. Otherwise callNextActivity runs
        // at once.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final HashMap<String, ?> allPrefs = (HashMap<String, ?>) getSharedPreferences(MainPP_SP, Activity.MODE_PRIVATE).getAll();
                if (Build.VERSION.SDK_INT >= 23) {
                    Log.d("TAG","@@@ IN IF Build.VERSION.SDK_INT >= 23");
                    String[] PERMISSIONS = {
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,      // permissions array
                    };
                    if (!hasPermissions(mContext, PERMISSIONS)) {
                        Log.d("TAG","@@@ IN IF hasPermissions");
                        // The request is asynchronous, so the download does not start here;
                        // onRequestPermissionsResult calls callNextActivity when the permission is
                        // granted.
                        ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS, REQUEST );

                    } else {
                        Log.d("TAG","@@@ IN ELSE hasPermissions");
                        callNextActivity();

                    }
                } else {
                    Log.d("TAG","@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
                    callNextActivity();
                }


            }
        });

        Button onceBtn = findViewById(R.id.buttonOne);
        Button oneCancelBtn = findViewById(R.id.buttonCancelOne);
        // Cancelling re-enables the download button and cancels downloadId; PRDownloader then
        // calls the onCancel listener, which resets the progress UI and hides both buttons.
        oneCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download.setEnabled(true);
                PRDownloader.cancel(downloadId);
            }
        });



        // Toggles pause and resume by the current status of downloadId. For any other status, such
        // as a finished or unknown id, nothing happens except that the download button stays
        // disabled.
        onceBtn.setOnClickListener(new View.OnClickListener() { @Override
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
                Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                startActivity(intent);

            }
        });
        // Scrolls to the bottom of the ScrollView, where the comment list sits.
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scroll.fullScroll(ScrollView.FOCUS_DOWN);

            }
        });

        // Shares plain text built around the video title through the system chooser for
        // ACTION_SEND.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "ویدئوی"+itemVideo.getLatestVideoName() + "رو با اینترنت نیم بها در اپلیکیشن ValraDex مشاهده ببین\n " +
                        "دانلود اپلیکیشن ValraDex از سایت:\n www.lessons.example");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        // Toggles the bookmark for LATEST_IDD. Adding copies the current itemVideo fields into a
        // "favourite" row; removing deletes that row by id. The icon and snackbar change to match.
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();
                if (!databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {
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
                } else {
                    databaseHelper2.removeFavouriteById(Constant2_lecturio.LATEST_IDD);
                    favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    snack4();
                }
            }
        });


        // Gate for playback. The preference prefexpire_histology holds an epoch-millisecond
        // expiry. If it is at or before now (for example, stored 1000 and now 2000), the
        // subscription has ended and the server purchase check in callNextActivity2 runs.
        // Otherwise the video opens at once.
        cardviewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                SharedPreferences prefexpire = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String name = prefexpire.getString("prefexpire_histology", "Some default value");
                long nowtimemillis = System.currentTimeMillis();
                if (Long.parseLong(name) <= nowtimemillis) {
                    snack2();
                    callNextActivity2();
                } else {
                    // local and server_url pass the video URL and title. youtube, dailymotion and
                    // vimeo pass only the play id. On API 26 (O) and up the picture-in-picture
                    // players open; below that a snackbar is shown first and the no-PiP variant
                    // opens. YouTube has no such split.
                    switch (itemVideo.getLatestVideoType()) {
                        case "local":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intent.putExtra("id", itemVideo.getLatestVideoUrl());
                                intent.putExtra("title", itemVideo.getLatestVideoName());
                                // CLEAR_TOP clears the activities above an existing instance of
                                // the player if one is already in the task.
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
                            Intent intent2 = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                            intent2.putExtra("id", itemVideo.getLatestVideoPlayId());
                            startActivity(intent2);
                            break;
                        case "dailymotion":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent3 = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlay.class);
                                intent3.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent3);
                            } else {
                                snack3();
                                Intent intent4 = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlayNoPip.class);
                                intent4.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent4);
                            }

                            break;
                        case "vimeo":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent5 = new Intent(ActivityVideoDetails_lecturio.this, Vimeo.class);
                                intent5.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent5);
                            } else {
                                snack3();
                                Intent intent6 = new Intent(ActivityVideoDetails_lecturio.this, VimeoNoPip.class);
                                intent6.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent6);
                            }

                            break;
                    }
                }
            }
        });

        // The adapters are created only after parsing has filled both lists, so they are bound to
        // the complete data.
        relatedAdapter2 = new RelatedAdapter2(ActivityVideoDetails_lecturio.this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);

        // With no comments, the no-comments label appears and the "view all" link is relabelled
        // with the send-comment string.
        if (mCommentList.size() == 0) {
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }

        commentAdapter2 = new CommentAdapter2(ActivityVideoDetails_lecturio.this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);

        text_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the video id to the comment screen through the static LATEST_CMT_IDD
                // before opening it.
                Constant2_lecturio.LATEST_CMT_IDD = itemVideo.getLatestId();
                skipActivity(ActivityComment2_lecturio.class);
            }
        });
    }

    /**
     * Only one permission is ever requested, so checking grantResults[0] covers it. Granting
     * continues into callNextActivity; denying or an empty result shows the permission snackbar.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST) {          // check whether has request code.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //Granted
                Log.d("TAG","@@@ PERMISSIONS grant");
                callNextActivity();
            } else {
              snack7();

            }
        }
    }

    /**
     * Returns true below API 23 or when context or permissions is null, because the check is
     * skipped; otherwise it returns false at the first permission that is not granted.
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
     * Reads the remaining download count from downloadnumber_histology. A count of zero or less
     * sends the request through the server check in loginAll2 and shows the zero-downloads
     * snackbar. A positive count starts the download directly.
     */
    private void callNextActivity() {
        SharedPreferences prefsdownload = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String downloadnumber = prefsdownload.getString("downloadnumber_histology", "Some default value");
        long downloadCount = Long.parseLong(downloadnumber);

        if (downloadCount <= 0) {
            loginAll2(getIntent());
            snack6();
        } else {

            // Builds a 40-letter random lowercase prefix, so repeated downloads of the same title
            // get different file names. The StringBuilder's initial capacity of 20 simply grows as
            // needed.
            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            StringBuilder sb = new StringBuilder(20);
            Random random = new Random();
            for (int i = 0; i < 40; i++) {
                char c = chars[random.nextInt(chars.length)];
                sb.append(c);
            }
            String output = sb.toString();
            System.out.println(output);
            // The target folder sits under the external storage root, and its path components
            // begin with a dot, which hides them in listings that follow the Unix dotfile
            // convention.
            String dirPath = Environment.getExternalStorageDirectory()+"/data/data/.com.google.android/.histology/";

            Button onceBtn = findViewById(R.id.buttonOne);
            Button oneCancelBtn = findViewById(R.id.buttonCancelOne);

            // Until the first start callback, both buttons are shown, the pause button is disabled
            // and the bar spins in blue, indeterminate mode.
            oneCancelBtn.setVisibility(View.VISIBLE);
            onceBtn.setVisibility(View.VISIBLE);
            onceBtn.setEnabled(false);
            ProgressBar progressBar = findViewById(R.id.progressBarOne);
            progressBar.setIndeterminate(true);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, android.graphics.PorterDuff.Mode.SRC_IN);
            // The file name is the random prefix followed by the video title; for example, a title
            // "Epithelium" gives 40 random letters followed by "Epithelium". The returned id is
            // stored for the pause, resume and cancel buttons.
            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, sb + itemVideo.getLatestVideoName())
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            download.setEnabled(false);
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            Button btnStart = findViewById(R.id.buttonOne);
                            Button btnCancel = findViewById(R.id.buttonCancelOne);
                            progressBar.setIndeterminate(false);
                            btnStart.setEnabled(true);
                            btnStart.setText("توقف");
                            btnCancel.setEnabled(true);
                            btnCancel.setVisibility(View.VISIBLE);
                            btnStart.setVisibility(View.VISIBLE);
                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                            download.setEnabled(false);
                            Button btnStart = findViewById(R.id.buttonOne);
                            Button btnCancel = findViewById(R.id.buttonCancelOne);
                            btnCancel.setVisibility(View.VISIBLE);
                            btnStart.setVisibility(View.VISIBLE);
                            btnStart.setText("ادامه");
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            TextView textView = findViewById(R.id.textViewProgressOne);
                            Button btnStart = findViewById(R.id.buttonOne);
                            Button btnCancel = findViewById(R.id.buttonCancelOne);
                            btnStart.setText(R.string.start);
                            btnCancel.setEnabled(false);
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            textView.setText("");
                            downloadId = 0;
                            progressBar.setIndeterminate(false);
                            btnCancel.setVisibility(View.GONE);
                            btnStart.setVisibility(View.GONE);
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {

                            download.setEnabled(false);

                            TextView textView = findViewById(R.id.textViewProgressOne);
                            // Multiplies before dividing, in long arithmetic, so the integer
                            // percentage keeps precision and large byte counts do not overflow;
                            // for example, 25,000,000 of 100,000,000 bytes gives 25.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress((int) progressPercent);
                            // The text line is built from the raw byte counts by
                            // Utils2_lecturio.getProgressDisplayLine.
                            textView.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                            progressBar.setIndeterminate(false);

                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {

                            snack8();
                            download.setEnabled(false);
                            Button btnStart = findViewById(R.id.buttonOne);
                            Button btnCancel = findViewById(R.id.buttonCancelOne);
                            btnStart.setEnabled(false);
                            btnCancel.setEnabled(false);
                            btnStart.setText("دانلود کامل شد");
                            btnCancel.setVisibility(View.VISIBLE);
                            btnStart.setVisibility(View.VISIBLE);
                            preupdate();

                        }

                        @Override
                        public void onError(com.downloader.Error error) {

                            TextView textView = findViewById(R.id.textViewProgressOne);
                            Button btnStart = findViewById(R.id.buttonOne);
                            Button btnCancel = findViewById(R.id.buttonCancelOne);
                            btnStart.setText(R.string.start);
                            snack9();
                            textView.setText("");
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            downloadId = 0;
                            btnCancel.setEnabled(false);
                            progressBar.setIndeterminate(false);
                            btnStart.setEnabled(true);
                        }

                    });

        }
    }

    /**
     * Computes whole days left until the stored expiry. Integer division truncates, so 36 hours
     * left gives 1 and hides the account button, while 12 hours left gives 0 and leaves it
     * visible.
     */
    private void checkexpire() {
        SharedPreferences prefexpire = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String name = prefexpire.getString("prefexpire_histology", "Some default value");
        long nowtimemillis = System.currentTimeMillis();

        long times_millis = (Long.parseLong(name) - nowtimemillis) / 1000 / 60 / 60 / 24;
        Log.i("b", "times millis  " + String.valueOf(times_millis));
        if (times_millis > 0) {
            account = (LinearLayout) findViewById(R.id.account);
            account.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the target activity from the application context.
     */
    private void skipActivity(Class<?> activityToSheet) {
        Intent intent = new Intent(getApplicationContext(), activityToSheet);
        startActivity(intent);
    }

    /**
     * Sets the filled or outline bookmark icon depending on whether LATEST_IDD is in the
     * favourites table.
     */
    private void isFavourite() {
        if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {
            favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
        } else {
            favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }
    }

    /**
     * When opened from a notification, back navigation opens the main video list with CLEAR_TOP
     * and finishes this screen instead of popping it.
     */
    @Override
    public void onBackPressed() {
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
     * Red multi-line snackbar with the given text. Like the snack methods below, it loads the bold
     * font from assets on every call.
     */
    public void showToast(String message) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(message)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails_lecturio.this);
    }

    /**
     * Red snackbar shown on the playback path when the stored expiry has passed.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails_lecturio.this);
    }

    /**
     * Red snackbar shown before a non-picture-in-picture player is opened below API 26.
     */
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails_lecturio.this);
    }

    /**
     * Grey snackbar confirming that the bookmark was removed.
     */
    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails_lecturio.this);
    }

    /**
     * Grey snackbar confirming that the bookmark was added.
     */
    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails_lecturio.this);
    }

    /**
     * Red snackbar shown when the download count is zero or less.
     */
    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails_lecturio.this);
    }

    /**
     * Red snackbar shown when the storage permission is denied.
     */
    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails_lecturio.this);
    }

    /**
     * Red snackbar shown from the downloader's error callbacks.
     */
    private void snack9() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دانلود با مشکل مواجه شده است")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails_lecturio.this);
    }

    /**
     * Grey snackbar shown on download completion; its action button opens Activity_dl_lecturio.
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
                                Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Activity_dl_lecturio.class);
                                startActivity(intent);

                            }
                        })
                        .type(SnackbarType.MULTI_LINE)
                        .text("به گالری آفلاین اضافه شد.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails_lecturio.this);
    }

    public void loadFrag(Fragment f1, String name, FragmentManager fm) {
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.commit();


    }

    /**
     * Fetches the detail JSON off the main thread. The progress bar replaces the main layout while
     * it runs, and parsing and view setup happen in onPostExecute on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class getVideoDetail extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... urls) {
            // Fetches the response body as a string through JsonUtils_lecturio.getJSONString.
            return JsonUtils_lecturio.getJSONString(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);

            // A null or empty response leaves the layout visible but unfilled, and no listeners
            // are attached.
            if (null == result || result.length() == 0) {


            } else {

                try {
                    JSONObject mainJson = new JSONObject(result);
                    // Each element of ALL_IN_ONE_VIDEO becomes one ItemLatest2 and carries its own
                    // nested "related" and "user_comments" arrays.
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

                        // The item is added before its nested arrays are read. If a JSONException
                        // occurs in those arrays, the item stays in the list and setResultSlider
                        // still runs with partial related or comment data.
                        mVideoList.add(objItem);

                        JSONArray jsonArrayRelatedVideo = objJson.getJSONArray("related");

                        for (int j = 0; j < jsonArrayRelatedVideo.length(); j++) {
                            JSONObject objJsonSubCat = jsonArrayRelatedVideo.getJSONObject(j);
                            ItemLatest2 objItemRelated = new ItemLatest2();

                            objItemRelated.setLatestId(objJsonSubCat.getString("id"));
                            objItemRelated.setLatestCategoryName(objJsonSubCat.getString("category_name"));
                            objItemRelated.setLatestCategoryId(objJsonSubCat.getString("cat_id"));
                            objItemRelated.setLatestVideoUrl(objJsonSubCat.getString("video_url"));
                            objItemRelated.setLatestVideoPlayId(objJsonSubCat.getString("video_id"));
                            objItemRelated.setLatestVideoName(objJsonSubCat.getString("video_title"));
                            objItemRelated.setLatestDuration(objJsonSubCat.getString("video_duration"));
                            objItemRelated.setLatestDescription(objJsonSubCat.getString("video_description"));
                            objItemRelated.setLatestVideoImgBig(objJsonSubCat.getString("video_thumbnail_b"));
                            objItemRelated.setLatestVideoType(objJsonSubCat.getString("video_type"));
                            objItemRelated.setLatestVideoRate(objJsonSubCat.getString("rate_avg"));
                            objItemRelated.setLatestVideoView(objJsonSubCat.getString("totel_viewer"));

                            mVideoListRelated.add(objItemRelated);
                        }

                        // Caps the comments at three; for example, five comments give 3 and two
                        // comments give 2.
                        int limit_num_comment = 3;
                        JSONArray jsonArrayComment = objJson.getJSONArray("user_comments");

                        if (jsonArrayComment.length() < 3) {
                            limit_num_comment = jsonArrayComment.length();
                        }

                        for (int j = 0; j < limit_num_comment; j++) {
                            JSONObject objJsonComment = jsonArrayComment.getJSONObject(j);
                            ItemComment2 objItemComment = new ItemComment2();
                            // The comment id is read from the comment's "video_id" field.
                            objItemComment.setCommentId(objJsonComment.getString("video_id"));
                            objItemComment.setCommentName(objJsonComment.getString("user_name"));
                            objItemComment.setCommentMsg(objJsonComment.getString("comment_text"));

                            mCommentList.add(objItemComment);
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
     * Computes the count minus one (for example, "3" becomes "2") and sends it to the server with
     * the stored phone number. The local preference is not changed here; profileUpdate changes it
     * only when the server replies with success.
     */
    private void preupdate() {
        SharedPreferences prefsdownload = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        String downloadnumber = prefsdownload.getString("downloadnumber_histology", "Some default value");

        long download = Long.parseLong(downloadnumber);
        download = download - 1;
        phone = prefsdownload.getString("PhoneNumber", "Some default value");

        newdownload = String.valueOf(download);
        profileUpdate(phone, newdownload);
    }

    /**
     * Sends a GET carrying the phone number, the new count and the column name. Only an EBOOK_APP
     * entry whose success is "1" writes the new count locally. A failure response is ignored, so
     * the local count stays as it was.
     */
    public void profileUpdate(String phone, String newdownload) {
        String url = Constant_Api.download_update_lecturio2 + "&Phone=" + phone + "&download_lecturio2=" + newdownload+"&download_culmn=dl_histology";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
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
                        String success = objJson.getString("success");
                        if (success.equals("1")) {
                            // Writes the newdownload field, which preupdate set to the same value
                            // it passed as the parameter.
                            PreferenceManager.getDefaultSharedPreferences(ActivityVideoDetails_lecturio.this.getApplicationContext()).edit().putString("downloadnumber_histology", ActivityVideoDetails_lecturio.this.newdownload).apply();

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
     * With a network, the server purchase check in loginAll runs. Otherwise a cancelable
     * no-internet dialog opens with its reward text hidden, and its button only dismisses it.
     */
    public void callNextActivity2() {

        if (Method.isNetworkAvailable(this)) {
            loginAll(getIntent());
        } else {

            final Dialog dialog1 = new Dialog(this, R.style.df_dialog);
            dialog1.setContentView(R.layout.dialog_no_internet);
            dialog1.setCancelable(true);
            dialog1.setCanceledOnTouchOutside(true);

            TextView tvSpinReward = (TextView) dialog1.findViewById(R.id.spinAndWinReward);
            tvSpinReward.setVisibility(View.GONE);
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
     * The Intent argument is not read. The method fills the static bookcode (the video title),
     * serial (the stored phone number, default "0") and id (the video URL) before the request.
     */
    private void loginAll(Intent intent) {

        bookcode = itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = ActivityVideoDetails_lecturio.this.getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        id = itemVideo.getLatestVideoUrl();

        loginAll(bookcode, serial);
    }

    /**
     * Shows a non-cancelable progress dialog while the server checks this title against the phone
     * number. Success "1" opens the server player with the static id and title; any other value
     * opens the purchase choice. A network failure only closes the dialog.
     */
    public void loginAll(String bookcode, String serial) {
        progressDialog = new ProgressDialog(ActivityVideoDetails_lecturio.this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        String url = Constant_Api.loginvideo + "&bookcode=" + bookcode + "&serial=" + serial;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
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
                        String success = objJson.getString("success");
                        // Every entry in EBOOK_APP is acted on, so a reply with several entries
                        // would trigger the action once for each.
                        if (success.equals("1")) {
                            snack();
                            progressDialog.dismiss();
                            // Uses the same API 26 split as the playback click handler:
                            // picture-in-picture player on O and up, the no-PiP player with a
                            // snackbar below.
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
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails_lecturio.this);
    }

    /**
     * Saves the title under prefvideo_title, passes the title and phone number to BuySingleVideo
     * and finishes this screen, so returning from the purchase does not come back here.
     */
    private void pay() {
        Intent intent = new Intent();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = ActivityVideoDetails_lecturio.this.getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        String mTagged;
        mTagged = itemVideo.getLatestVideoName();
        SharedPreferences.Editor editort = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editort.putString("prefvideo_title", mTagged).apply();
        intent.putExtra("bookcode", itemVideo.getLatestVideoName());
        intent.putExtra("serial", serial);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, BuySingleVideo.class);
        startActivity(intent);
        finish();
    }

    /**
     * Offers two paths: the positive button opens the account screen to buy the full subscription,
     * and the negative button calls pay for this single video.
     */
    public void choose() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("")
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
        AlertDialog b = adb.create();
        b.show();
        // The button colours are set after show(), because getButton has no buttons to return
        // before the dialog is shown.
        b.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
        b.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);

    }

    /**
     * Same preparation as loginAll(Intent): fills the static title, phone number and URL; the
     * Intent argument is not read.
     */
    private void loginAll2(Intent intent) {

        bookcode = itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = ActivityVideoDetails_lecturio.this.getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        id = itemVideo.getLatestVideoUrl();

        loginAll2(bookcode, serial);
    }

    /**
     * Same server check as loginAll, but success starts the download instead of playback. It
     * repeats the listener set from callNextActivity, so completion also runs preupdate and a
     * count of 0 is sent as -1.
     */
    public void loginAll2(String bookcode, String serial) {
        progressDialog = new ProgressDialog(ActivityVideoDetails_lecturio.this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        String url = Constant_Api.loginvideo + "&bookcode=" + bookcode + "&serial=" + serial;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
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
                        String success = objJson.getString("success");
                        if (success.equals("1")) {
                            snack();
                            progressDialog.dismiss();
                            // Same random 40-letter file-name prefix and hidden target folder as
                            // in callNextActivity.
                            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                            StringBuilder sb = new StringBuilder(20);
                            Random random = new Random();
                            for (int i1 = 0; i1 < 40; i1++) {
                                char c = chars[random.nextInt(chars.length)];
                                sb.append(c);
                            }
                            String output = sb.toString();
                            System.out.println(output);
                            String dirPath = Environment.getExternalStorageDirectory()+"/data/data/.com.google.android/.histology/";

                            Button onceBtn = findViewById(R.id.buttonOne);
                            Button oneCancelBtn = findViewById(R.id.buttonCancelOne);

                            oneCancelBtn.setVisibility(View.VISIBLE);
                            onceBtn.setVisibility(View.VISIBLE);
                            onceBtn.setEnabled(false);
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setIndeterminate(true);
                            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, android.graphics.PorterDuff.Mode.SRC_IN);
                            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, sb + itemVideo.getLatestVideoName())
                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {
                                            download.setEnabled(false);
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            Button btnStart = findViewById(R.id.buttonOne);
                                            Button btnCancel = findViewById(R.id.buttonCancelOne);
                                            progressBar.setIndeterminate(false);
                                            btnStart.setEnabled(true);
                                            btnStart.setText("توقف");
                                            btnCancel.setEnabled(true);
                                            btnCancel.setVisibility(View.VISIBLE);
                                            btnStart.setVisibility(View.VISIBLE);
                                        }
                                    })
                                    .setOnPauseListener(new OnPauseListener() {
                                        @Override
                                        public void onPause() {
                                            download.setEnabled(false);
                                            Button btnStart = findViewById(R.id.buttonOne);
                                            Button btnCancel = findViewById(R.id.buttonCancelOne);
                                            btnCancel.setVisibility(View.VISIBLE);
                                            btnStart.setVisibility(View.VISIBLE);
                                            btnStart.setText("ادامه");
                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            TextView textView = findViewById(R.id.textViewProgressOne);
                                            Button btnStart = findViewById(R.id.buttonOne);
                                            Button btnCancel = findViewById(R.id.buttonCancelOne);
                                            btnStart.setText(R.string.start);
                                            btnCancel.setEnabled(false);
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            textView.setText("");
                                            downloadId = 0;
                                            progressBar.setIndeterminate(false);
                                            btnCancel.setVisibility(View.GONE);
                                            btnStart.setVisibility(View.GONE);
                                        }
                                    })
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {

                                            download.setEnabled(false);

                                            TextView textView = findViewById(R.id.textViewProgressOne);
                                            // Same long percentage as in callNextActivity; for
                                            // example, 50 of 200 bytes gives 25.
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
                                            Button btnStart = findViewById(R.id.buttonOne);
                                            Button btnCancel = findViewById(R.id.buttonCancelOne);
                                            btnStart.setEnabled(false);
                                            btnCancel.setEnabled(false);
                                            btnStart.setText("دانلود کامل شد");
                                            btnCancel.setVisibility(View.VISIBLE);
                                            btnStart.setVisibility(View.VISIBLE);
                                            preupdate();

                                        }

                                        @Override
                                        public void onError(com.downloader.Error error) {

                                            TextView textView = findViewById(R.id.textViewProgressOne);
                                            Button btnStart = findViewById(R.id.buttonOne);
                                            Button btnCancel = findViewById(R.id.buttonCancelOne);
                                            btnStart.setText(R.string.start);
                                            snack9();
                                            textView.setText("");
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            downloadId = 0;
                                            btnCancel.setEnabled(false);
                                            progressBar.setIndeterminate(false);
                                            btnStart.setEnabled(true);
                                        }

                                    });
                        } else {
                            // Any success value other than "1" closes the dialog and offers the
                            // purchase choices.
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



}
