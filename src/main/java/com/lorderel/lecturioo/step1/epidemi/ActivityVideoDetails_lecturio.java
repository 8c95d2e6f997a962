/*
 * Shows one video's detail screen and gates playback and offline download behind a locally stored
 * expiry time and a download quota. onCreate builds the views, configures the downloader and
 * starts an AsyncTask that fetches the video JSON; once at least one item is parsed,
 * setResultSlider fills the UI and attaches every click handler. Playing after expiry, or
 * downloading with a quota of zero or less, first asks the server whether this single video was
 * bought (loginAll or loginAll2), and a negative answer leads to a purchase choice dialog. A
 * finished download runs preupdate and profileUpdate, which send the decremented quota to the
 * server and then store it in preferences. The current item, the download id and several static
 * strings are shared between these callbacks.
 */
package com.lorderel.lecturioo.step1.epidemi;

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
import com.lorderel.lecturioo.step1.epidemi.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.epidemi.util_lecturio.JsonUtils_lecturio;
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
 * Activity behind the activity_video_detail layout; its fields hold the view references looked up
 * in onCreate, the three lists the AsyncTask fills, and the state the download and server-check
 * callbacks share.
 */
public class ActivityVideoDetails_lecturio extends AppCompatActivity {
    WebView webViewDesc;
    TextView textViewTitle, text_view_all, text_time, txt_comment_no;
    ImageView imageViewVideo, imageViewPlay;
    ArrayList<ItemLatest2> mVideoList;
    ArrayList<ItemLatest2> mVideoListRelated;
    ArrayList<ItemComment2> mCommentList;
    ItemLatest2 itemVideo;
    LinearLayout linearLayoutMain, adLayout,cardViewAccount, lay_detail;
    RecyclerView recyclerViewRelatedVideo, recyclerViewCommentVideo;
    ProgressBar progressBar;
    RelatedAdapter2 relatedAdapter2;
    CommentAdapter2 commentAdapter2;
    DatabaseHelper2 databaseHelper2;
    MyApplication2 myApplication2;
    Toolbar toolbar;
    Context context;
    SharedPreferences.Editor editor;
    /**
     * True when the launching intent carries "isNotification" as true; it skips the personalized
     * ad in onCreate and makes onBackPressed open the main video list instead of just popping this
     * screen.
     */
    boolean isWhichScreenNotification;
    LinearLayout comment,share,fav,download,cardviewVideo,account;
    ImageView favimage;
    ScrollView scroll;
    /**
     * PRDownloader id of the download started by callNextActivity or loginAll2; the pause/resume
     * and cancel buttons act on it, and the cancel and error callbacks reset it to 0 so later
     * clicks no longer address the ended download.
     */
    int downloadId;

    SharedPreferences preferences;
    SharedPreferences prefusername;
    /**
     * Name of a private preferences file that the download click handler reads before deciding
     * whether to ask for the storage permission.
     */
    public static final String MainPP_SP = "MainPP_data";

    /**
     * Request code passed with the storage permission request; onRequestPermissionsResult reacts
     * only to this code.
     */
    private static final int REQUEST = 112;

    Context mContext = this;

    /**
     * Static fields shared across instances; loginAll and loginAll2 set id to the video URL,
     * bookcode to the video title and serial to the stored phone number before their request, and
     * the success callbacks read id and bookcode back when they start the player.
     */
    public static String id;
    public static String bookcode;
    public static String serial;
    public static String phoneNo;
    public static String password;
    public static String serialcode;
    public static String videoname;



    JsonUtils_lecturio jsonUtils;
    public static final int R_PERM = 2822;
    private ProgressDialog progressDialog;

    private FragmentManager fragmentManager;


    /**
     * Both are set by preupdate; newdownload is the decremented quota that profileUpdate's success
     * callback writes into preferences, so it must still hold the value that was sent to the
     * server when the response arrives.
     */
    String phone, newdownload;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the custom fonts are applied to the views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The downloader is initialized once with defaults and then again with a config that sets
        // 30-second read and connect timeouts and enables its database, which keeps download
        // records so a download can resume after the process dies.
        PRDownloader.initialize(getApplicationContext());

// Enabling database for resume support even after the application is killed:
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);


        fragmentManager = getSupportFragmentManager();
        // The layout has to be set before checkexpire and the findViewById calls below, since all
        // of them look up views from it.
        setContentView(R.layout.activity_video_detail);

        // checkexpire looks up the account view itself and may hide it, so it depends only on the
        // layout set just above.
        checkexpire();
        cardviewVideo = (LinearLayout) findViewById(R.id.cardviewVideo);
        account = (LinearLayout) findViewById(R.id.account);


        download = (LinearLayout) findViewById(R.id.download);

        // The default preferences hold the expiry time, download quota and phone number that the
        // play, download and server-check paths read later.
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

        // isFavourite uses databaseHelper2 and favimage, so this call must stay after both are
        // assigned.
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
        // Both lists sit inside the outer ScrollView, so nested scrolling is turned off and the
        // scroll view handles dragging; related videos run horizontally, comments vertically, and
        // both share one offset decoration.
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
        recyclerViewCommentVideo.addItemDecoration(itemDecoration);

        // Both branches set the same background, so the isRTL string resource does not change how
        // the detail card looks.
        if (getResources().getString(R.string.isRTL).equals("true")) {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        } else {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }
        // The extra defaults to false, so a normal launch shows ads (when enabled) and uses the
        // default back behaviour.
        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification", false);

        if (!isWhichScreenNotification) {
            if (JsonUtils_lecturio.personalization_ad) {
                JsonUtils_lecturio.showPersonalizedAds(adLayout, this);
            }
        }



        // Details are fetched only when a network is available; otherwise the lists stay empty,
        // setResultSlider never runs and none of the click handlers are attached. The requested id
        // comes from the static Constant2_lecturio.LATEST_IDD, which must be set before this
        // activity starts.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {
            new getVideoDetail().execute("http://videos.example/videos/epidemi/api.php?video_id=" + Constant2_lecturio.LATEST_IDD);
        }
    }

    /**
     * Binds the first parsed item to the screen and attaches all click listeners; it is called
     * only from getVideoDetail.onPostExecute after mVideoList is non-empty, so itemVideo is
     * non-null inside every handler set here.
     */
    private void setResultSlider() {
        itemVideo = mVideoList.get(0);

        textViewTitle.setText(itemVideo.getLatestVideoName());
        // The WebView is made transparent and non-focusable so it reads as static text inside the
        // scroll view instead of taking focus or drawing its own background.
        webViewDesc.setBackgroundColor(Color.TRANSPARENT);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        webViewDesc.getSettings().setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");
        String mimeType = "text/html;charset=UTF-8";
        String encoding = "utf-8";

        // The server's description HTML is wrapped in a minimal page that declares a font from the
        // app's assets and grey body text with 1.4 line height, then loaded with an explicit UTF-8
        // mime type so non-Latin text renders correctly.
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
                + itemVideo.getLatestDescription()
                + "</body></html>";
        webViewDesc.loadDataWithBaseURL(null, text, mimeType, encoding, null);
        text_time.setText(itemVideo.getLatestDuration());


        // The thumbnail source depends on video_type: local, server_url and vimeo use the big
        // thumbnail URL from the JSON, while youtube and dailymotion build a thumbnail URL from
        // the play id; any other type leaves the image view empty.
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

        // Download click: on API 23 (M) and later the storage permission is checked first, and
        // callNextActivity runs either right away when it is already granted or later from
        // onRequestPermissionsResult; older versions have no runtime permissions and go straight
        // to callNextActivity.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPreferences = getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE);
                HashMap map = (HashMap) sharedPreferences.getAll();
                int currentapiVersion = Build.VERSION.SDK_INT;

                if (currentapiVersion >= Build.VERSION_CODES.M) {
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


        final Button button = findViewById(R.id.buttonOne);
        final Button cancelButton = findViewById(R.id.buttonCancelOne);



        // Cancel re-enables the download entry and cancels by the stored id; the downloader's
        // cancel listener then clears the progress widgets, sets downloadId to 0 and hides both
        // buttons.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download.setEnabled(true);
                PRDownloader.cancel(downloadId);


            }
        });


        // buttonOne toggles the active download: it pauses when the status is RUNNING and resumes
        // when it is PAUSED; in any other state it only disables the download entry. The listeners
        // registered in callNextActivity and loginAll2 change its label to match.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download.setEnabled(false);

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





        // Opens the account screen, the same target as the subscription choice in choose().
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i2 = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);

                startActivity(i2);


            }
        });


        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Jumps to the bottom of the scroll view, where the comment list and its link sit.
                scroll.fullScroll(ScrollView.FOCUS_DOWN);

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends a fixed text containing the video name through ACTION_SEND as plain text,
                // started directly without a chooser.
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "ویدئوی"+itemVideo.getLatestVideoName()+"رو با اینترنت نیم بها در اپلیکیشن DemoApp مشاهده ببین\n"+" دانلود اپلیکیشن DemoApp از سایت:\n www.app.example");
                intent.setType("text/plain");
                startActivity(intent);


            }
        });

        // Favourite toggle keyed by LATEST_IDD: if a row exists it is removed and the outline icon
        // shown; otherwise a row with the item's id, title, image, type, play id, duration,
        // category and view count is inserted into the "favourite" table and the filled icon
        // shown.
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ContentValues values = new ContentValues();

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



        // Play click compares the stored "prefexpire_epidemi" value, read as epoch milliseconds,
        // with the current time; when the expiry is at or before now (for example expiry 1,000 and
        // now 2,000) it shows snack2 and calls callNextActivity2 to check a single purchase,
        // otherwise it opens a player by video type.
        cardviewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences mypref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String expire = mypref.getString("prefexpire_epidemi", "Some default value");

                long times = System.currentTimeMillis();
                long serverTime = Long.parseLong(expire);
                if (serverTime <= times) {

                    snack2();
                    callNextActivity2();



                } else {


        // On API 26 (O) and later the picture-in-picture player is used; older versions show
        // snack3 and open the non-PiP variant, and youtube always uses its one player. local and
        // server_url pass the full video URL as "id", while youtube, dailymotion and vimeo pass
        // the play id.
        switch (itemVideo.getLatestVideoType()) {

            case "local":

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent();
                    intent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                    intent.putExtra("id", itemVideo.getLatestVideoUrl());
                    intent.putExtra("title", itemVideo.getLatestVideoName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }else {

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

                }else {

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

                Intent intentYouTube = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                intentYouTube.putExtra("id", itemVideo.getLatestVideoPlayId());
                startActivity(intentYouTube);



                break;

            case "dailymotion":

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

            case "vimeo":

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


        }


                }

            }


        });




        // The adapters wrap the lists the AsyncTask already filled, so they show the parsed data
        // without a separate notify call.
        relatedAdapter2 = new RelatedAdapter2(this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);

        // With no comments the empty-state text is shown and the link text becomes the
        // send-comment label; the link still opens the comment screen either way.
        if (mCommentList.size() == 0) {
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }

        commentAdapter2 = new CommentAdapter2(this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);

        text_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static comment id is set before launching ActivityComment2_lecturio, since
                // that screen is started with no extras.
                Constant2_lecturio.LATEST_CMT_IDD = itemVideo.getLatestId();
                skipActivity(ActivityComment2_lecturio.class);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int RC, @NonNull String[] per, @NonNull int[] PResult) {
        super.onRequestPermissionsResult(RC, per, PResult);
        if (RC == REQUEST) {
            if (PResult.length > 0 && PResult[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG", "@@@ PERMISSIONS grant");


                callNextActivity();
            } else {

                snack7();
            }
        }
    }

    /**
     * Returns false at the first permission not granted; below API 23, or with a null context or
     * array, it returns true because runtime permissions do not exist there.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }

        }

        return true;
    }



    /**
     * Starts an offline download when the stored quota "downloadnumber_epidemi", parsed as a long,
     * is above 0; at 0 or below it hands off to loginAll2, which asks the server whether this
     * video was bought and downloads only then. The quota itself is decremented only after a
     * download completes, in preupdate.
     */
    private void callNextActivity() {
        SharedPreferences mypref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String downloadnumber = mypref.getString("downloadnumber_epidemi", "Some default value");
        long downloadNumberVar = Long.parseLong(downloadnumber);
        if (downloadNumberVar <= 0) {
            loginAll2(getIntent());
            snack6();
        } else {
            // The stored file name gets a prefix of 40 letters, each picked from a to z with
            // java.util.Random, so a title of 10 characters yields a 50-character name and
            // repeated downloads of one video get distinct files.
            final String LK = "abcdefghijklmnopqrstuvwxyz";
            final char[] cLK = LK.toCharArray();
            // random 40-letter prefix for the stored file name
            StringBuilder sb = new StringBuilder(20);
            Random rd = new Random();
            for (int i = 0; i < 40; i++) {
                char rcKey = cLK[rd.nextInt(cLK.length)];
                sb.append(rcKey);
            }
            final String key = sb.toString();

            System.out.println(key);
            // Target folder under the external storage root; each dot-prefixed directory name is
            // hidden from listings that skip hidden entries.
            String parentPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.epidemi/";


            // Before the first callback both buttons are shown, the pause button is disabled, and
            // the bar spins indeterminate in blue until onStartOrResume makes it determinate.
            final Button button = findViewById(R.id.buttonOne);
            final Button cancelButton = findViewById(R.id.buttonCancelOne);
            cancelButton.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            button.setEnabled(false);

            ProgressBar progressBar = findViewById(R.id.progressBarOne);
            progressBar.setIndeterminate(true);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

            // Listener chain: onStartOrResume enables both buttons with the pause label, onPause
            // switches to the resume label, onCancel and onError reset the widgets and downloadId,
            // onProgress updates the percentage, and onDownloadComplete locks the buttons and
            // updates the quota. Each callback looks its views up again rather than capturing the
            // locals.
            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), parentPath, storedFileName(key, itemVideo.getLatestVideoName()))
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            download.setEnabled(false);
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            Button button = findViewById(R.id.buttonOne);
                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                            progressBar.setIndeterminate(false);
                            button.setEnabled(true);
                            button.setText("توقف");
                            cancelButton.setEnabled(true);
                            cancelButton.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);
                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                            download.setEnabled(false);
                            Button button = findViewById(R.id.buttonOne);
                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                            cancelButton.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);
                            button.setText("ادامه");

                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            Button button = findViewById(R.id.buttonOne);
                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                            button.setText(R.string.start);
                            cancelButton.setEnabled(false);
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            textViewProgress.setText("");
                            // Zeroing the id means a later pause or cancel click no longer refers
                            // to the cancelled download.
                            downloadId = 0;
                            progressBar.setIndeterminate(false);
                            cancelButton.setVisibility(View.GONE);
                            button.setVisibility(View.GONE);

                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            download.setEnabled(false);
                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            // The percentage is computed in long arithmetic with the
                            // multiplication first: 2,500,000 of 10,000,000 bytes gives
                            // 250,000,000 / 10,000,000 = 25, which is then cast to int for the
                            // bar.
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
                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                            button.setEnabled(false);
                            cancelButton.setEnabled(false);
                            button.setText("دانلود کامل شد");
                            cancelButton.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);

                            // A completed download costs one unit of quota; preupdate sends the
                            // decremented value to the server.
                            preupdate();


                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // On error the label returns to start and the pause button is
                            // re-enabled, but the buttons stay visible, unlike the cancel path
                            // which hides them.
                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            Button button = findViewById(R.id.buttonOne);
                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                            button.setText(R.string.start);
                            snack9();
                            textViewProgress.setText("");
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            downloadId = 0;
                            cancelButton.setEnabled(false);
                            progressBar.setIndeterminate(false);
                            button.setEnabled(true);

                        }


                    });
        }
    }


    /**
     * Replaces '/' and '\' in the title with '_' so the title cannot add path segments, and treats
     * a null title as empty; for example prefix "abc" and title "A/B" give "abcA_B".
     */
    private static String storedFileName(String prefix, String title) {
        String name = title == null ? "" : title.replace('/', '_').replace('\\', '_');
        return prefix + name;
    }

    /**
     * Converts the time left until "prefexpire_epidemi" into whole days by integer division,
     * truncating toward zero; for example 180,000,000 ms left gives 2 days, while 86,399,999 ms
     * gives 0.
     */
    private void checkexpire() {

        SharedPreferences mypref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String expire = mypref.getString("prefexpire_epidemi", "Some default value");

        long times = System.currentTimeMillis();
        long serverTime = Long.parseLong(expire);
        long timeDiffMillis = serverTime - times;

        long timeDiffDays = timeDiffMillis / 1000 / 60 / 60 / 24;
        Log.i("b", "times millis  " + String.valueOf(timeDiffDays));
        // The account entry is hidden only when at least one full day remains; with less than 24
        // hours left or an expired subscription it stays visible so the user can renew.
        if (timeDiffDays > 0) {

            account = (LinearLayout) findViewById(R.id.account);

            account.setVisibility(View.GONE);

        }
    }



    /**
     * Starts the given activity from the application context without extras, so the target must
     * read its input from static state such as LATEST_CMT_IDD.
     */
    private void skipActivity(Class<?> clsClass) {
        startActivity(new Intent(getApplicationContext(), clsClass));
    }

    /**
     * Sets the bookmark icon to filled or outline depending on whether the favourites table
     * already holds LATEST_IDD.
     */
    private void isFavourite() {
        if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {
            favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);

        } else {
            favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }
    }




    /**
     * When opened from a notification there may be nothing below this screen, so back opens the
     * main video list with CLEAR_TOP and finishes this activity instead of a plain pop.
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
     * Shows the message in a red multi-line snackbar with the bundled bold font; the snack helpers
     * below follow the same pattern, red for errors and dark grey for confirmations.
     */
    public void showToast(String message) {
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(0xffff0000).type(SnackbarType.MULTI_LINE).text(message).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }










    /**
     * Loads the video detail JSON off the main thread: onPreExecute hides the main layout behind
     * the progress bar, doInBackground returns the raw response for the URL given to execute, and
     * onPostExecute parses it into the three lists and calls setResultSlider.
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
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);
            // A null or empty response still restores the main layout, but nothing is bound and no
            // click handlers are attached.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // Each element of "ALL_IN_ONE_VIDEO" becomes one entry of mVideoList, its
                    // "related" array fills mVideoListRelated, and its "user_comments" array adds
                    // comments. A JSONException stops parsing at that point but keeps the items
                    // added so far, so setResultSlider still runs when at least one main item was
                    // added.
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
                        int commentLen;
                        // At most three comments are taken per item: 5 comments give 3, 2 give 2,
                        // and 0 leave the list empty so the empty-state text appears.
                        if (jsonArrayComment.length() < 3) {
                            commentLen = jsonArrayComment.length();
                        } else {
                            commentLen = 3;
                        }
                        for (int k = 0; k < commentLen; k++) {
                            JSONObject objJsonComment = jsonArrayComment.getJSONObject(k);
                            ItemComment2 objItemComment = new ItemComment2();
                            // The comment id is filled from the comment's "video_id" field.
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
     * Shown by the play handler when the stored expiry has passed, just before the single-purchase
     * check.
     */
    private void snack2() {
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(0xffff0000).type(SnackbarType.MULTI_LINE).text("اشتراک شما به اتمام رسیده است.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }
    /**
     * Shown on versions below API 26 before the non-PiP player opens.
     */
    private void snack3() {
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(0xffff0000).type(SnackbarType.MULTI_LINE).text(getString(R.string.pip_not_support)).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }
    private void snack4() {
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.DKGRAY).type(SnackbarType.MULTI_LINE).text(getString(R.string.favourite_remove)).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack5() {
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.DKGRAY).type(SnackbarType.MULTI_LINE).text(getString(R.string.favourite_add)).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }
    /**
     * Shown by callNextActivity when the quota is zero or less, alongside the server purchase
     * check in loginAll2.
     */
    private void snack6() {
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(0xffff0000).type(SnackbarType.MULTI_LINE).text("تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }
    private void snack7() {
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(0xffff0000).type(SnackbarType.MULTI_LINE).text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }



    private void snack9() {
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(0xffff0000).type(SnackbarType.MULTI_LINE).text("دانلود با مشکل مواجه شده است").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Confirms a finished download and offers an action that opens Activity_dl_lecturio to view
     * downloaded videos.
     */
    private void snack8() {
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.DKGRAY).actionLabel("مشاهده").actionColor(0xffff0000).actionLabelTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")).actionListener(new ActionClickListener() {
            @Override
            public void onActionClicked(Snackbar snackbar) {

                Intent i2 = new Intent(ActivityVideoDetails_lecturio.this, Activity_dl_lecturio.class);
                startActivity(i2);
            }
        }).type(SnackbarType.MULTI_LINE).text("به گالری آفلاین اضافه شد.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }




    /**
     * Pops every current back stack entry and then commits a transaction with no operations.
     */
    public void loadFrag(Fragment f, String name, FragmentManager
            fm) {
        FragmentManager fragmentManager = fm;
        // popBackStack only enqueues the pop, so getBackStackEntryCount stays the same during the
        // loop and each existing entry gets exactly one pop request.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fragmentManager.popBackStack();
        }

        FragmentTransaction ft = fm.beginTransaction();

        ft.commit();
    }


    /**
     * Reads the stored quota, subtracts one and sends it with the stored phone number; for example
     * a stored 5 sends 4, and a stored 0 (the loginAll2 path) sends -1.
     */
    private void preupdate() {
        SharedPreferences mypref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String downloadnumber = mypref.getString("downloadnumber_epidemi", "Some default value");
        long downloadNumberVar = Long.parseLong(downloadnumber);

        // one download used up
        long newdownloadVar = downloadNumberVar - 1;

        phone = mypref.getString("PhoneNumber", "Some default value");
        newdownload = String.valueOf(newdownloadVar);



        profileUpdate(phone, newdownload);


    }

    /**
     * Sends the new quota to the server as a GET with the phone, the new value and the column name
     * "dl_epidemi". Only when an "EBOOK_APP" entry reports success "1" is the newdownload field
     * written into preferences; on failure the local quota stays unchanged.
     */
    public void profileUpdate(String parameter, String pfne) {


        String cartUrl = Constant_Api.download_update_lecturio2 + "&Phone=" + parameter + "&download_lecturio2="
                + pfne+ "&download_culmn="+"dl_epidemi";

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(cartUrl, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode,
                                  Header[] headers, byte[] responseBody) {

                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);

                JSONObject mainJson = null;
                try {
                    mainJson = new JSONObject(response);


                    JSONArray jsonArray = mainJson
                            .getJSONArray("EBOOK_APP");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        String msg = objJson.getString("msg");
                        String success = objJson.getString("success");
                        if (success.equals("1")) {
                            SharedPreferences mypref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                            // The value stored is the newdownload field, not the pfne argument, so
                            // both must match when this method is called from preupdate.
                            mypref.edit().putString("downloadnumber_epidemi", newdownload).apply();


                        }

                    }

                } catch (JSONException e) {

                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {


            }

        });

    }


    /**
     * Online, the purchase check starts through loginAll; offline, a dialog with its reward text
     * hidden is shown, and its button only dismisses it.
     */
    public void callNextActivity2() {

        if (Method.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {


                loginAll(getIntent());


        } else {

            final Dialog dialog = new Dialog(ActivityVideoDetails_lecturio.this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView dialogbookPass = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            dialogbookPass.setVisibility(View.GONE);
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
     * Fills the static title, phone and URL from itemVideo and the default preferences, then calls
     * the two-string overload; the intent argument is not read.
     */
    private void loginAll(Intent data) {
        bookcode = itemVideo.getLatestVideoName();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");


        id = itemVideo.getLatestVideoUrl();

        loginAll(bookcode, serial);

    }



    /**
     * Shows a non-cancelable progress dialog and asks the server whether this title was bought by
     * this phone number. When an "EBOOK_APP" entry reports success "1" it confirms and opens the
     * server player with the static id and bookcode, PiP from API 26; any other value closes the
     * dialog and opens choose(). A network failure only closes the dialog.
     */
    public void loginAll(String parameter, String pfne) {
        progressDialog = new ProgressDialog(ActivityVideoDetails_lecturio.this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        String cartUrl = Constant_Api.loginvideo + "&bookcode=" + parameter + "&serial="
                + pfne;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(cartUrl, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode,
                                  Header[] headers, byte[] responseBody) {

                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);

                JSONObject mainJson = null;
                try {
                    mainJson = new JSONObject(response);


                    JSONArray jsonArray = mainJson
                            .getJSONArray("EBOOK_APP");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        String msg = objJson.getString("msg");
                        String success = objJson.getString("success");
                        if (success.equals("1")) {

                            snack();
                            progressDialog.dismiss();

                            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){

                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this,PipServerActivity2.class);
                                intent.putExtra("id",id);
                                intent.putExtra("title", bookcode);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }else {
                                snack3();
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                intent.putExtra("id", id);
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
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {

                progressDialog.dismiss();
            }

        });

    }

    /**
     * Tells the user the video was already bought; shown before playback or download continues
     * after the server check.
     */
    private void snack() {
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.DKGRAY).type(SnackbarType.MULTI_LINE).text("شما قبلا این ویدئو را خریده اید.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }



    /**
     * Stores the video title under "prefvideo_title", opens BuySingleVideo with the title and
     * phone number, and finishes this screen. context must already be assigned, which holds
     * because loginAll and loginAll2 set it before their request and choose() is only reached from
     * their callbacks.
     */
    private void pay() {


        Intent i2 = new Intent();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = context.getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        String latestVideoName = itemVideo.getLatestVideoName();


        SharedPreferences mypref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = mypref.edit();
        editor.putString("prefvideo_title", latestVideoName);
        editor.apply();
        i2.putExtra("bookcode", itemVideo.getLatestVideoName());
        i2.putExtra("serial", serial);
        i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i2.setClass(ActivityVideoDetails_lecturio.this, BuySingleVideo.class);
        ActivityVideoDetails_lecturio.this.startActivity(i2);
        ActivityVideoDetails_lecturio.this.finish();

    }



    /**
     * Offers two ways to unlock the video: the positive button opens the account screen for a full
     * subscription, the negative button calls pay() for a single purchase.
     */
    public void choose() {

        AlertDialog.Builder alert = new AlertDialog.Builder(ActivityVideoDetails_lecturio.this);
        alert.setTitle("");
        alert.setMessage("تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟");
        alert.setCancelable(true);
        alert.setPositiveButton("خرید اشتراک تمامی ویدئوها", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent2 = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                startActivity(intent2);
            }
        });

        alert.setNegativeButton("خرید تکی همین ویدئو", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                pay();


            }
        });
        AlertDialog helpDialog = alert.create();
        helpDialog.show();
        // getButton returns the buttons only after the dialog is shown, so the red text colour is
        // applied after show().
        helpDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
        helpDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
    }




    /**
     * Same setup as loginAll(Intent), but the follow-up request downloads the video instead of
     * playing it.
     */
    private void loginAll2(Intent data) {
        bookcode = itemVideo.getLatestVideoName();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");


        id = itemVideo.getLatestVideoUrl();

        loginAll2(bookcode, serial);

    }



    /**
     * Performs the same purchase check as loginAll; on success "1" it starts the offline download
     * with the same folder, name prefix and listener chain as callNextActivity, and otherwise it
     * opens choose().
     */
    public void loginAll2(String parameter, String pfne) {
        progressDialog = new ProgressDialog(ActivityVideoDetails_lecturio.this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        String cartUrl = Constant_Api.loginvideo + "&bookcode=" + parameter + "&serial="
                + pfne;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(cartUrl, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode,
                                  Header[] headers, byte[] responseBody) {

                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);

                JSONObject mainJson = null;
                try {
                    mainJson = new JSONObject(response);


                    JSONArray jsonArray = mainJson
                            .getJSONArray("EBOOK_APP");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        String msg = objJson.getString("msg");
                        String success = objJson.getString("success");
                        if (success.equals("1")) {

                            snack();
                            progressDialog.dismiss();


                            // Same 40-letter random prefix as in callNextActivity, so the file
                            // name format is identical on both download paths.
                            final String LK = "abcdefghijklmnopqrstuvwxyz";
                            final char[] cLK = LK.toCharArray();
                            // random 40-letter prefix for the stored file name
                            StringBuilder sb = new StringBuilder(20);
                            Random rd = new Random();
                            for (int i2 = 0; i2 < 40; i2++) {
                                char rcKey = cLK[rd.nextInt(cLK.length)];
                                sb.append(rcKey);
                            }
                            final String key = sb.toString();

                            System.out.println(key);
                            String parentPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.epidemi/";


                            final Button button2 = findViewById(R.id.buttonOne);
                            final Button cancelButton2 = findViewById(R.id.buttonCancelOne);
                            cancelButton2.setVisibility(View.VISIBLE);
                            button2.setVisibility(View.VISIBLE);
                            button2.setEnabled(false);

                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setIndeterminate(true);
                            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

                            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), parentPath, storedFileName(key, itemVideo.getLatestVideoName()))
                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {
                                            download.setEnabled(false);
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            Button button = findViewById(R.id.buttonOne);
                                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                                            progressBar.setIndeterminate(false);
                                            button.setEnabled(true);
                                            button.setText("توقف");
                                            cancelButton.setEnabled(true);
                                            cancelButton.setVisibility(View.VISIBLE);
                                            button.setVisibility(View.VISIBLE);
                                        }
                                    })
                                    .setOnPauseListener(new OnPauseListener() {
                                        @Override
                                        public void onPause() {
                                            download.setEnabled(false);
                                            Button button = findViewById(R.id.buttonOne);
                                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                                            cancelButton.setVisibility(View.VISIBLE);
                                            button.setVisibility(View.VISIBLE);
                                            button.setText("ادامه");

                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                                            Button button = findViewById(R.id.buttonOne);
                                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                                            button.setText(R.string.start);
                                            cancelButton.setEnabled(false);
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            textViewProgress.setText("");
                                            downloadId = 0;
                                            progressBar.setIndeterminate(false);
                                            cancelButton.setVisibility(View.GONE);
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
                                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                                            button.setEnabled(false);
                                            cancelButton.setEnabled(false);
                                            button.setText("دانلود کامل شد");
                                            cancelButton.setVisibility(View.VISIBLE);
                                            button.setVisibility(View.VISIBLE);

                                            // This path also runs preupdate, so a download
                                            // unlocked by purchase still decrements the stored
                                            // quota.
                                            preupdate();


                                        }

                                        @Override
                                        public void onError(com.downloader.Error error) {
                                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                                            Button button = findViewById(R.id.buttonOne);
                                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                                            button.setText(R.string.start);
                                            snack9();
                                            textViewProgress.setText("");
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            downloadId = 0;
                                            cancelButton.setEnabled(false);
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
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {

                progressDialog.dismiss();
            }

        });

    }



}
