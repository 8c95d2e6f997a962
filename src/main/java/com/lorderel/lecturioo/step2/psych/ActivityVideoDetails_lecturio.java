/*
 * Shows one video's details, plays it, and downloads it under a remaining-download count kept in
 * default preferences. onCreate sets up the downloader and views, then getVideoDetail fetches the
 * JSON for Constant2_lecturio.LATEST_IDD; its onPostExecute fills mVideoList, mVideoListRelated
 * and mCommentList and calls setResultSlider, which binds the first item and attaches every click
 * handler, so itemVideo is set before any handler can run. Playing after the stored expiry time,
 * or downloading with no downloads left, first asks the server through loginAll or loginAll2
 * whether this video was bought, and otherwise offers choose(). A finished download lowers the
 * count through preupdate and profileUpdate.
 */
package com.lorderel.lecturioo.step2.psych;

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
import com.lorderel.lecturioo.step2.psych.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.psych.util_lecturio.JsonUtils_lecturio;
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
 * All state lives in fields shared by the click handlers, the downloader listeners and the HTTP
 * callbacks, which all run on the main thread and read or replace the same values.
 */
public class ActivityVideoDetails_lecturio extends AppCompatActivity {

    ScrollView scroll;
    Context context;
    Toolbar toolbar;
    WebView webViewDesc;
    /**
     * Layout containers used as buttons: download starts the download flow, fav toggles the
     * favourite, share and comment act on the current video, and cardviewVideo starts playback.
     */
    LinearLayout cardViewAccount,account, fav, download, lay_detail, share, comment, adLayout, cardviewVideo;
    ImageView favimage;
    TextView textViewTitle, text_view_all, txt_comment_no, text_time;
    /**
     * mVideoList receives every entry of the detail response but only index 0 is shown;
     * mVideoListRelated and mCommentList are filled in the same pass before their adapters are
     * created.
     */
    ArrayList<ItemLatest2> mVideoList, mVideoListRelated;
    ArrayList<ItemComment2> mCommentList;
    ImageView imageViewVideo, imageViewPlay;
    /**
     * The video on screen, taken from mVideoList by setResultSlider; every click handler, the
     * download code and the purchase requests read it, which is why the handlers are attached only
     * after it is assigned.
     */
    ItemLatest2 itemVideo;
    RecyclerView recyclerViewCommentVideo, recyclerViewRelatedVideo;
    RelatedAdapter2 relatedAdapter2;
    CommentAdapter2 commentAdapter2;
    private FragmentManager fragmentManager;
    JsonUtils_lecturio jsonUtils;
    SharedPreferences preferences;
    SharedPreferences prefusername;
    ProgressBar progressBar;
    LinearLayout linearLayoutMain;
    DatabaseHelper2 databaseHelper2;
    MyApplication2 myApplication2;
    /**
     * True when the screen was opened with the isNotification extra; it suppresses the ad and
     * makes back open the main video list.
     */
    boolean isWhichScreenNotification;
    /**
     * newdownload holds the lowered download count between the profileUpdate request and its
     * callback, which stores it only when the server answers success.
     */
    String newdownload;
    String phone;
    /**
     * loginAll and loginAll2 assign bookcode, serial and id before their request, and the loginAll
     * success callback reads id and bookcode back to build the player intent.
     */
    public static String bookcode;
    public static String id;
    public static String password;
    public static String phoneNo;
    public static String serial;
    public static String serialcode;
    public static String videoname;
    public static final int R_PERM = 2822;
    /**
     * Name of the private preferences file that the download click reads.
     */
    public static final String MainPP_SP = "MainPP_data";
    SharedPreferences.Editor editor;
    /**
     * Wraps the base context with Calligraphy so its custom fonts are applied to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Id returned by PRDownloader for the current download; the pause and cancel buttons act on
     * it, and the cancel and error callbacks reset it to 0.
     */
    int downloadId;

    /**
     * Request code passed to requestPermissions for storage access; onRequestPermissionsResult
     * acts only on this code.
     */
    private static final int REQUEST = 112;
    /**
     * The activity itself as a Context, which the download handler casts back to Activity for
     * requestPermissions.
     */
    Context mContext = this;

    /**
     * Initialises the downloader, looks up views and starts the detail request. Click handlers are
     * not attached here but in setResultSlider after the response arrives, so without a response
     * the buttons do nothing.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PRDownloader.initialize(getApplicationContext());
        // Setting timeout globally for the download network requests:
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .setDatabaseEnabled(true)
                .build();
        fragmentManager = getSupportFragmentManager();
        // This initialisation passes the config built above: 30,000 ms connect and read timeouts
        // and the downloader's database enabled.
        PRDownloader.initialize(getApplicationContext(), config);
        setContentView(R.layout.activity_video_detail);
        // Runs before the other views are looked up, so checkexpire finds the account view itself;
        // with at least one whole day of subscription left the account button is hidden.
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
        databaseHelper2 = new DatabaseHelper2(this);
        myApplication2 = MyApplication2.getInstance();
        comment = findViewById(R.id.comment);
        share = findViewById(R.id.share);
        fav = findViewById(R.id.fav);
        favimage = findViewById(R.id.favimage);
        // The outline icon is only a default; isFavourite replaces it at once from the local
        // favourite table.
        favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        isFavourite();
        scroll = findViewById(R.id.scroll);
        webViewDesc = findViewById(R.id.web_desc);
        textViewTitle = findViewById(R.id.text);
        imageViewVideo = findViewById(R.id.image);
        linearLayoutMain = findViewById(R.id.lay_main);
        text_time = findViewById(R.id.text_time);
        progressBar = findViewById(R.id.progressBar);
        adLayout = findViewById(R.id.ad_view);

        /* Related Video Details */

        recyclerViewRelatedVideo = findViewById(R.id.rv_most_video);
        // Both lists sit inside the outer ScrollView; with nested scrolling off the ScrollView
        // handles vertical drags, and the related list scrolls horizontally.
        recyclerViewRelatedVideo.setHasFixedSize(false);
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // One offset decoration instance is added to both lists, so related videos and comments
        // get the same spacing from R.dimen.item_offset.
        ItemOffsetDecoration2 itemDecoration = new ItemOffsetDecoration2(this, R.dimen.item_offset);
        recyclerViewRelatedVideo.addItemDecoration(itemDecoration);

        /* Comment Details */

        text_view_all = findViewById(R.id.txt_comment_all);
        txt_comment_no = findViewById(R.id.txt_comment_no);
        lay_detail = findViewById(R.id.lay_detail);

        recyclerViewCommentVideo = findViewById(R.id.rv_comment_video);
        recyclerViewCommentVideo.setHasFixedSize(false);
        recyclerViewCommentVideo.setNestedScrollingEnabled(false);
        recyclerViewCommentVideo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerViewCommentVideo.addItemDecoration(itemDecoration);

        /* Other Details */

        if (getResources().getString(R.string.isRTL).equals("true")) {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        } else
        {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }

        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification", false);

        // The ad is shown only when the screen was not opened from a notification and the
        // personalization_ad flag of JsonUtils_lecturio is set.
        if (!isWhichScreenNotification) {
            if (JsonUtils_lecturio.personalization_ad) {
                JsonUtils_lecturio.showPersonalizedAds(adLayout, this);
            }
        }

        // The detail request is sent only when a network is available; otherwise nothing is
        // fetched, setResultSlider never runs and no click handler is attached.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {
            new getVideoDetail().execute("http://studyhub.example/videos/psych/api.php?video_id=" + Constant2_lecturio.LATEST_IDD);
        }
    }
    /**
     * Binds the first entry of mVideoList to the title, description, duration and thumbnail, then
     * attaches all click handlers and adapters. It is called only from onPostExecute when
     * mVideoList is non-empty, so get(0) always has an item.
     */
    private void setResultSlider() {
        itemVideo = mVideoList.get(0);
        textViewTitle.setText(itemVideo.getLatestVideoName());
        // Colour 0 is fully transparent, so the card background shows behind the description;
        // turning focus off keeps the WebView from taking focus.
        webViewDesc.setBackgroundColor(0);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        webViewDesc.getSettings().setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");
        String mimeType = "text/html;charset=UTF-8";
        String encoding = "utf-8";

        // The server's description HTML is inserted as is into a body whose font is loaded from
        // the app's assets folder, with fixed text colour and line height.
        String text = "<html><head>"
                + "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}body{font-family: MyFont;color: #666666;line-height:1.4}"
                + "</style></head>"
                + "<body>"
                + itemVideo.getLatestDescription()
                + "</body></html>";
        webViewDesc.loadDataWithBaseURL(null, text, mimeType, encoding, null);

        text_time.setText(itemVideo.getLatestDuration());

        // Thumbnail by type: local, server_url and vimeo load the big thumbnail from the response,
        // youtube and dailymotion build a thumbnail URL from the play id, and any other type
        // leaves the image empty.
        switch (itemVideo.getLatestVideoType()) {
            case "local":
                Picasso.with(this).load(itemVideo.getLatestVideoImgBig()).into(imageViewVideo);
                break;
            case "server_url":
                Picasso.with(this).load(itemVideo.getLatestVideoImgBig()).into(imageViewVideo);
                break;
            case "youtube":
                Picasso.with(this).load("http://img.youtube.com/vi/" + itemVideo.getLatestVideoPlayId() +
                        "/hqdefault.jpg").into(imageViewVideo);
                break;
            case "dailymotion":
                Picasso.with(this).load("http://www.dailymotion.com/thumbnail/video/" + itemVideo.getLatestVideoPlayId()).into(imageViewVideo);
                break;
            case "vimeo":
                Picasso.with(this).load(itemVideo.getLatestVideoImgBig()).into(imageViewVideo);
                break;
        }
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref = getSharedPreferences( MainPP_SP, MODE_PRIVATE);
                HashMap<String, ?> vals = (HashMap<String, ?>)pref.getAll();
                // From API 23 storage permission is granted at runtime: when missing it is
                // requested with REQUEST and the download continues in onRequestPermissionsResult;
                // when already granted, or on older versions, callNextActivity runs directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
                    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE };
                    if (!hasPermissions(mContext, PERMISSIONS)) {
                        Log.d("TAG", "@@@ IN IF hasPermissions");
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

        Button buttonOne = (Button) findViewById(R.id.buttonOne);
        Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);


        // Cancelling re-enables the main download button and cancels downloadId; the download's
        // onCancel listener then resets the progress views and hides both buttons.
        buttonCancelOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download.setEnabled(true);
                PRDownloader.cancel(downloadId);

            }
        });

        // buttonOne toggles the live download: RUNNING pauses and PAUSED resumes, each reported
        // back through the pause or start/resume listener that relabels the button. In any other
        // state, such as downloadId 0 after a cancel, the click only disables the main download
        // button.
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

        // Opens the account screen, where the subscription is handled; checkexpire hides this
        // button while at least a day of subscription remains.
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                startActivity(i);
            }
        });
        // Scrolls the page to its end, where the comment list sits.
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares a plain-text message containing the video name through any app that
                // handles ACTION_SEND.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "ویدئوی"+itemVideo.getLatestVideoName() +"رو با اینترنت نیم بها در اپلیکیشن StudyHub مشاهده ببین"+"\n دانلود اپلیکیشن StudyHub " + "از سایت:" +"\n"+ " www.studyhub.example");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A toggle keyed by Constant2_lecturio.LATEST_IDD: an existing row is removed,
                // otherwise a row with the current item's fields is added to the favourite table;
                // the icon and message follow the new state.
                ContentValues values = new ContentValues();
                if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {
                    databaseHelper2.removeFavouriteById(Constant2_lecturio.LATEST_IDD);
                    favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    snack4();
                } else {
                    values.put("id", Constant2_lecturio.LATEST_IDD);
                    values.put("title", itemVideo.getLatestVideoName());
                    values.put("image", itemVideo.getLatestVideoImgBig());
                    // The rate column receives the view count from getLatestVideoView.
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
            public void onClick(View v) {
                // prefexpire_psych holds the subscription end as epoch milliseconds in a string.
                // When it is not after the current time the subscription is over: expire 5000 with
                // now 6000 gives 5000 <= 6000, so the expiry message shows and callNextActivity2
                // checks for a single purchase instead of playing.
                SharedPreferences perf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String expire = perf.getString("prefexpire_psych","Some default value");
                final long startDate = System.currentTimeMillis();
                if(Long.parseLong(expire) <= startDate)
                {

                    snack2();
                    callNextActivity2();


                }
                else {
                    // Player by video type: local and server_url pass the video URL, youtube,
                    // dailymotion and vimeo pass the play id. From API 26 (O) the
                    // picture-in-picture player opens; below it snack3 is shown and the non-PiP
                    // player opens. youtube has one player for all versions.
                    switch (itemVideo.getLatestVideoType()) {
                        case "local":
                            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                            if (currentapiVersion >= android.os.Build.VERSION_CODES.O) {
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intent.putExtra("id", itemVideo.getLatestVideoUrl());
                                intent.putExtra("title", itemVideo.getLatestVideoName());
                                // CLEAR_TOP makes an existing player instance in the task come
                                // forward with the activities above it closed, instead of a second
                                // player being stacked.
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
                            int apiVersion = android.os.Build.VERSION.SDK_INT;
                            if (apiVersion >= android.os.Build.VERSION_CODES.O) {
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
                            Intent intentyoutube = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                            intentyoutube.putExtra("id", itemVideo.getLatestVideoPlayId());
                            startActivity(intentyoutube);
                            break;
                        case "dailymotion":
                            int apiVersion1 = android.os.Build.VERSION.SDK_INT;       //api lvl 26
                            if (apiVersion1 >= android.os.Build.VERSION_CODES.O) {
                                Intent intentdaily = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlay.class);
                                intentdaily.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intentdaily);
                            } else {
                                snack3();
                                Intent intentdailym = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlayNoPip.class);
                                intentdailym.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intentdailym);
                            }
                            break;
                        case "vimeo":
                            int apiVersion2 = android.os.Build.VERSION.SDK_INT;       //api lvl 26
                            if (apiVersion2 >= android.os.Build.VERSION_CODES.O) {
                                Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Vimeo.class);
                                intent.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent);
                            } else {
                                snack3();
                                Intent intent = new Intent(ActivityVideoDetails_lecturio.this, VimeoNoPip.class);
                                intent.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent);
                            }
                            break;
                    }
                }
            }
        });

        /* Related Video List Set */

        relatedAdapter2 = new RelatedAdapter2(this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);

        /* Comment Video List Set */

        if (mCommentList.size() == 0) {
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }
        commentAdapter2 = new CommentAdapter2(this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);

        /* Send Comment Button set */

        text_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment screen gets the video id through the static LATEST_CMT_IDD, which is
                // assigned before that activity starts.
                Constant2_lecturio.LATEST_CMT_IDD = itemVideo.getLatestId();
                skipActivity(ActivityComment2_lecturio.class);
            }
        });

    }
    /**
     * Continues the download once storage permission is granted. An empty grantResults, as when
     * the request is interrupted, counts as denied and shows the permission message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST : {
                boolean allowed = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
                if (allowed) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                    callNextActivity();
                } else {
                    snack7();
                }
                break;
            }
        }

    }
    /**
     * Returns false at the first permission not granted. Below API 23, or with a null context or
     * array, it returns true without checking anything.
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
     * Starts a download when the stored count of remaining downloads is above zero. At zero or
     * below it asks the server through loginAll2 whether the video was bought singly, and snack6
     * shows at once, before that answer arrives.
     */
    private void callNextActivity() {
        SharedPreferences perf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String downloadNumber = perf.getString("downloadnumber_psych","Some default value");
        if((Long.parseLong(downloadNumber)) <=0)
        {
            loginAll2(getIntent());
            snack6();
        }
        else
        {
            // The file name is 40 random lowercase letters followed by the video name, so repeated
            // downloads of one title get different file names; the builder's initial capacity of
            // 20 simply grows.
            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            StringBuilder sb = new StringBuilder(20);
            Random random = new Random();
            for (int i = 0; i < 40; i++)
            {
                char c = chars[random.nextInt(chars.length)];
                sb.append(c);
            }
            String output = sb.toString();
            System.out.println(output);
            // Files go to a dot-prefixed folder path under the external storage root.
            String dirPath = Environment.getExternalStorageDirectory()+"/data/data/.com.google.android/.psych/"  ;
            String url = itemVideo.getLatestVideoUrl();
            Button buttonOne = (Button) findViewById(R.id.buttonOne);
            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
            buttonCancelOne.setVisibility(View.VISIBLE);
            buttonOne.setVisibility(View.VISIBLE);
            // buttonOne stays disabled under an indeterminate blue bar until the start/resume
            // listener fires, so pause cannot be pressed before the download has started.
            buttonOne.setEnabled(false);
            final ProgressBar downloa = findViewById(R.id.progressBarOne);
            downloa.setIndeterminate(true);
            downloa.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
            // The returned id is stored in the field that the pause and cancel buttons read.
            downloadId =    PRDownloader.download(url, dirPath, output+ itemVideo.getLatestVideoName())
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            // On start or resume the bar turns determinate and buttonOne becomes
                            // an enabled pause button; the main download button stays disabled
                            // while the download lives.
                            download.setEnabled(false);
                            ProgressBar downloa = findViewById(R.id.progressBarOne);
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
                            downloa.setIndeterminate(false);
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
                            // On pause buttonOne is relabelled as resume; pressing it then finds
                            // PAUSED and resumes.
                            download.setEnabled(false);
                            Button button = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            buttonCancel.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);
                            button.setText("ادامه");
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {

                            // Resets the bar and text, sets downloadId to 0 and hides both
                            // buttons, so the next press of buttonOne finds no running or paused
                            // download.
                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                            Button button = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            button.setText(R.string.start);
                            buttonCancel.setEnabled(false);
                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            textViewProgress.setText("");
                            downloadId = 0;
                            downloa.setIndeterminate(false);
                            buttonCancel.setVisibility(View.GONE);
                            buttonOne.setVisibility(View.GONE);

                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            download.setEnabled(false);
                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                            // Percent from bytes: 512 of 2048 bytes gives 512*100/2048 = 25.
                            // Multiplying first, in long, keeps the precision that dividing first
                            // would lose.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBar.setProgress((int) progressPercent);
                            // Utils2_lecturio formats the byte counts into the text line beside
                            // the bar.
                            textViewProgress.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                            downloa.setIndeterminate(false);
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // Completion shows the gallery message with an action, freezes both
                            // buttons under a completed label, and calls preupdate to lower the
                            // remaining download count.
                            snack8();
                            download.setEnabled(false);
                            Button button = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            button.setEnabled(false);
                            buttonCancel.setEnabled(false);
                            button.setText("دانلود کامل شد");
                            buttonCancel.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);
                            preupdate();
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // An error shows snack9, resets the progress views and downloadId, and
                            // re-enables buttonOne; the main download button stays disabled.
                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                            Button button = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            button.setText(R.string.start);
                            snack9();
                            textViewProgress.setText("");
                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            downloadId = 0;
                            buttonCancel.setEnabled(false);
                            downloa.setIndeterminate(false);
                            button.setEnabled(true);
                        }

                    });
        }

    }


    /**
     * Whole days left until prefexpire_psych, by integer division of the millisecond difference.
     * With 3 days and 5 hours left it gives 3, so the account button is hidden; with under one day
     * left, or after expiry, it gives 0 or less and the button stays visible.
     */
    private void checkexpire() {

        SharedPreferences perf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String expire = perf.getString("prefexpire_psych","Some default value");
        final long startDate = System.currentTimeMillis();

        long elapsedDays = (Long.parseLong(expire) - startDate) / 1000 / 60 / 60 / 24;
        Log.i("b", "times millis  " + String.valueOf(elapsedDays));

        if (elapsedDays>0){
            account=findViewById(R.id.account);
            account.setVisibility(View.GONE);
        }

    }

    /**
     * Starts the given activity from the application context with no extras.
     */
    private void skipActivity(Class<?> toWhere) {
        Intent intent = new Intent(getApplicationContext(), toWhere);
        startActivity(intent);
    }

    /**
     * Sets the bookmark icon from whether the local favourite table has a row for LATEST_IDD.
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
        // Opened from a notification, back opens the main video list with CLEAR_TOP and finishes
        // this screen instead of returning to whatever was below.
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
     * Fetches and parses the detail JSON. The progress bar replaces the main layout during the
     * request; onPostExecute runs on the main thread, fills the three lists and calls
     * setResultSlider.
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
        protected String doInBackground(String... strings) {
            // Runs off the main thread; the URL is the single argument passed to execute.
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);

            // A null or empty body leaves the layout visible but unbound.
            if (s != null && s.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(s);

                    // Each entry of ALL_IN_ONE_VIDEO becomes an item; its nested related array
                    // fills mVideoListRelated and its user_comments array supplies the first
                    // comments.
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
                        int commentSize;
                        // At most three comments are kept: 5 comments give commentSize 3, 2 give
                        // 2, and an empty array gives none.
                        if (jsonArrayComment.length()<3) {
                            commentSize = jsonArrayComment.length();
                        } else {
                            commentSize =3;
                        }
                        for (int k = 0; k < commentSize; k++)
                        {
                            JSONObject objJsonComment = jsonArrayComment.getJSONObject(k);
                            ItemComment2 objItemComment = new ItemComment2();

                            // The comment id is taken from the video_id field of the comment
                            // object.
                            objItemComment.setCommentId(objJsonComment.getString("video_id"));
                            objItemComment.setCommentName(objJsonComment.getString("user_name"));
                            objItemComment.setCommentMsg(objJsonComment.getString("comment_text"));
                            mCommentList.add(objItemComment);
                        }
                    }

                } catch (JSONException e) {
                    // A JSONException stops parsing at the failing field; items added before it
                    // stay in the lists, and setResultSlider still runs if mVideoList got at least
                    // one.
                    e.printStackTrace();
                }
                if (!mVideoList.isEmpty()) {
                    setResultSlider();
                }
            }
        }
    }

    /**
     * Shows a red multi-line snackbar with the given text. Like the snack methods below, it loads
     * the bold font from assets on every call; red marks problems and dark grey marks
     * confirmations.
     */
    public void showToast(String str) {
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(str)
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown when playback finds the subscription expired, just before the single-purchase check.
     */
    private void snack2() {

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("اشتراک شما به اتمام رسیده است.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown before falling back to the player without picture-in-picture below API 26.
     */
    private void snack3() {

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.pip_not_support))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);
    }
    private void snack4() {

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_remove))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);
    }
    private void snack5() {

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_add))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);
    }
    /**
     * Shown when no downloads remain, alongside the purchase check started by callNextActivity.
     */
    private void snack6() {

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);
    }
    /**
     * Shown when storage permission is denied.
     */
    private void snack7() {

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);
    }
    private void snack9() {

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("دانلود با مشکل مواجه شده است")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);
    }
    /**
     * The action on this confirmation opens Activity_dl_lecturio.
     */
    private void snack8() {

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.DKGRAY)
                .actionLabel("مشاهده")
                .actionColor(Color.RED)
                .actionLabelTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf"))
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
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);
    }
    /**
     * Pops the back stack once for each entry counted at the start and commits a transaction with
     * no operations; popBackStack is queued rather than run at once, so the count does not shrink
     * during the loop.
     */
    public void loadFrag(Fragment f1, String name, FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();

for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
    fm.popBackStack();
}
        ft.commit();
    }
    /**
     * Computes the stored count minus one, e.g. "4" becomes 3 and newdownload "3", and sends it
     * with the stored PhoneNumber; the preference itself changes only in profileUpdate's success
     * callback.
     */
    private void preupdate()
    {
        SharedPreferences perf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String downloadNumber = perf.getString("downloadnumber_psych","Some default value");
        Long latestbookid = Long.parseLong(downloadNumber) - 1;
        phone=perf.getString("PhoneNumber","Some default value");
        newdownload = String.valueOf(latestbookid);
        profileUpdate(phone, newdownload);
    }
    /**
     * Sends the new count as a GET query to Constant_Api.download_update_lecturio2, naming the
     * dl_psych column. Only a response whose EBOOK_APP entry has success "1" writes newdownload to
     * downloadnumber_psych; on failure the stored count stays unchanged.
     */
    public void profileUpdate(String Phone, String Download) {

        String url = Constant_Api.download_update_lecturio2 + "&Phone=" + Phone + "&download_lecturio2=" + Download+"&download_culmn=dl_psych";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes)
            {
                String response;
                Log.d("Response", new String(bytes));
                response = new String(bytes);
                try {
                    JSONObject mainJson = new JSONObject(response);
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");

                    for (int i1 = 0; i1 < jsonArray.length(); i1++) {

                        JSONObject objJson = jsonArray.getJSONObject(i1);
                        String msg = objJson.getString("msg");

                        if (objJson.getString("success").equals("1")) {


                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_psych", newdownload).apply();

                        }
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable)
            {

            }
        });


    }

    /**
     * Without network shows the no-internet dialog and stops; with network starts the
     * single-purchase check in loginAll.
     */
    public void callNextActivity2()
    {
        if (Method.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {

            loginAll(getIntent());

        } else {

            final Dialog dialog = new Dialog(ActivityVideoDetails_lecturio.this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // The reward text in this layout is hidden and its button only dismisses the dialog.
            TextView textView = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            textView.setVisibility(View.GONE);
            View buttonRedeem = dialog.findViewById(R.id.btnSpinAndWinRedeem);
            buttonRedeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();


        }
    }
    /**
     * Fills the static bookcode, serial and id, and the context field, before the request; the
     * success callback reads id and bookcode, and pay later reads context. serial falls back to
     * "0" without a stored phone number.
     */
    private void loginAll(Intent intent) {
        bookcode = itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = getApplicationContext();
        serial =preferences.getString("PhoneNumber","0");
        id=itemVideo.getLatestVideoUrl();
        loginAll(bookcode, serial);
    }
    private ProgressDialog progressDialog;
    /**
     * Asks the loginvideo endpoint whether this phone number bought the video named bookName.
     * success "1" confirms the purchase and opens the server player as for server_url videos; any
     * other value opens choose(). The non-cancelable progress dialog blocks the screen until an
     * answer or a failure dismisses it.
     */
    public void loginAll(String bookName,String serial) {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        String url = Constant_Api.loginvideo + "&bookcode=" + bookName+ "&serial=" + serial;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String response;
                Log.d("Response", new String(bytes));
                response = new String(bytes);
                try {
                    JSONObject mainJson = new JSONObject(response);
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");
                    // Each entry of EBOOK_APP is handled separately, so a response with several
                    // entries acts once per entry.
                    for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                        JSONObject objJson = jsonArray.getJSONObject(i1);
                        String msg = objJson.getString("msg");
                        if (objJson.getString("success").equals("1")) {
                            snack();
                            progressDialog.dismiss();
                            int apiVersion = Build.VERSION.SDK_INT;
                            if (apiVersion >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intent.putExtra("id", ActivityVideoDetails_lecturio.id);
                                intent.putExtra("title", ActivityVideoDetails_lecturio.bookcode);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                snack3();
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                intent.putExtra("id", ActivityVideoDetails_lecturio.id);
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
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request only closes the dialog, with no message.
                progressDialog.dismiss();
            }
        });
    }
    /**
     * Confirms an existing purchase before the player or download starts.
     */
    private void snack() {

        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("شما قبلا این ویدئو را خریده اید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);
    }
    /**
     * Opens BuySingleVideo with the video name and phone number and finishes this screen, after
     * storing the title under prefvideo_title. It reads the context field, which in the shown flow
     * loginAll or loginAll2 set before choose could be reached.
     */
    private void pay() {
        Intent intent = new Intent();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = context.getApplicationContext();
        serial =preferences.getString("PhoneNumber","0");
        String latestVideoName = itemVideo.getLatestVideoName();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefvideo_title",latestVideoName).apply();
        intent.putExtra("bookcode",itemVideo.getLatestVideoName());
        intent.putExtra("serial",serial);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, BuySingleVideo.class);
        startActivity(intent);
        finish();
    }
    /**
     * Offers the subscription, which opens the account screen, or the single-video purchase
     * through pay.
     */
    public void choose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("")
                .setMessage("تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟")
                .setCancelable(true)
                .setPositiveButton("خرید اشتراک تمامی ویدئوها",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                                startActivity(i);
                            }
                        })
                .setNegativeButton("خرید تکی همین ویدئو",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pay();


                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
        // Dialog buttons exist only after show, so they are recoloured after it.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
    }


    /**
     * Same setup as loginAll(Intent), used by the download path.
     */
    private void loginAll2(Intent intent) {
        bookcode = itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = getApplicationContext();
        serial =preferences.getString("PhoneNumber","0");
        id=itemVideo.getLatestVideoUrl();
        loginAll2(bookcode, serial);
    }

    /**
     * Same check as loginAll, but a confirmed purchase starts the download as callNextActivity
     * does, without its remaining-count test. Completion still calls preupdate, so a stored count
     * of 0 is sent and saved as -1 on server success.
     */
    public void loginAll2(String bookName,String serial) {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        String url = Constant_Api.loginvideo + "&bookcode=" + bookName+ "&serial=" + serial;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String response;
                Log.d("Response", new String(bytes));
                response = new String(bytes);
                try {
                    JSONObject mainJson = new JSONObject(response);
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");
                    for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                        JSONObject objJson = jsonArray.getJSONObject(i1);
                        String msg = objJson.getString("msg");
                        if (objJson.getString("success").equals("1")) {
                            snack();
                            progressDialog.dismiss();


                            // Same 40-letter random file prefix and dot-prefixed folder as
                            // callNextActivity, and the listeners below drive the same buttons and
                            // bar.
                            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                            StringBuilder sb = new StringBuilder(20);
                            Random random = new Random();
                            for (int i2 = 0; i2 < 40; i2++) {
                                char c = chars[random.nextInt(chars.length)];
                                sb.append(c);
                            }
                            String output = sb.toString();
                            System.out.println(output);
                            String dirPath = Environment.getExternalStorageDirectory()+"/data/data/.com.google.android/.psych/"  ;
                            String url = itemVideo.getLatestVideoUrl();
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
                            buttonCancelOne.setVisibility(View.VISIBLE);
                            buttonOne.setVisibility(View.VISIBLE);
                            buttonOne.setEnabled(false);
                            final ProgressBar downloa = findViewById(R.id.progressBarOne);
                            downloa.setIndeterminate(true);
                            downloa.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
                            downloadId =    PRDownloader.download(url, dirPath, output+ itemVideo.getLatestVideoName())
                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {
                                            download.setEnabled(false);
                                            ProgressBar downloa = findViewById(R.id.progressBarOne);
                                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
                                            downloa.setIndeterminate(false);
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
                                            Button button = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                                            buttonCancel.setVisibility(View.VISIBLE);
                                            button.setVisibility(View.VISIBLE);
                                            button.setText("ادامه");
                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {

                                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                                            Button button = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                                            button.setText(R.string.start);
                                            buttonCancel.setEnabled(false);
                                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            textViewProgress.setText("");
                                            downloadId = 0;
                                            downloa.setIndeterminate(false);
                                            buttonCancel.setVisibility(View.GONE);
                                            buttonOne.setVisibility(View.GONE);

                                        }
                                    })
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {
                                            download.setEnabled(false);
                                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                                            // Same percentage as in callNextActivity: 1024 of 4096
                                            // bytes gives 25.
                                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            progressBar.setProgress((int) progressPercent);
                                            textViewProgress.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                            downloa.setIndeterminate(false);
                                        }
                                    })
                                    .start(new OnDownloadListener() {
                                        @Override
                                        public void onDownloadComplete() {
                                            snack8();
                                            download.setEnabled(false);
                                            Button button = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                                            button.setEnabled(false);
                                            buttonCancel.setEnabled(false);
                                            button.setText("دانلود کامل شد");
                                            buttonCancel.setVisibility(View.VISIBLE);
                                            button.setVisibility(View.VISIBLE);
                                            // Lowers the remaining download count exactly as after
                                            // a counted download.
                                            preupdate();
                                        }

                                        @Override
                                        public void onError(com.downloader.Error error) {
                                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                                            Button button = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                                            button.setText(R.string.start);
                                            snack9();
                                            textViewProgress.setText("");
                                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            downloadId = 0;
                                            buttonCancel.setEnabled(false);
                                            downloa.setIndeterminate(false);
                                            button.setEnabled(true);
                                        }

                                    });

                        } else {
                            // Not bought: the dialog closes and the purchase options appear.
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
                // A failed request only closes the dialog; no download starts and no message is
                // shown.
                progressDialog.dismiss();
            }
        });
    }

}
