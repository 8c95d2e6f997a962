/*
 * Shows one video's detail screen: it fetches the video, its related videos and up to three
 * comments as JSON, fills the views, and wires the play, download, favourite, share and comment
 * actions. onCreate binds the views and starts getVideoDetail, whose onPostExecute fills
 * mVideoList, mVideoListRelated and mCommentList and then calls setResultSlider. setResultSlider
 * reads the first video into itemVideo and attaches every click handler, so no action works until
 * that fetch has parsed at least one video. Playing checks a stored expiry time and otherwise asks
 * the server whether this single video was bought. Downloading checks a stored quota, runs a
 * PRDownloader job whose listeners drive the progress row, and on completion reports the reduced
 * quota to the server.
 */
package com.lorderel.lecturioo.step1.behavioral;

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
import com.lorderel.lecturioo.step1.behavioral.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.behavioral.util_lecturio.JsonUtils_lecturio;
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

public class ActivityVideoDetails_lecturio extends AppCompatActivity {

    JsonUtils_lecturio jsonUtils;

    /**
     * The video on display, taken from mVideoList.get(0) in setResultSlider; every click handler
     * reads it, so it stays null until a detail response with at least one entry has been parsed.
     */
    ItemLatest2 itemVideo;
    /**
     * Holds at most three comments from the detail response; filled by getVideoDetail before
     * setResultSlider hands the list to commentAdapter2.
     */
    ArrayList<ItemComment2> mCommentList;
    /**
     * Gets one item per top-level entry of the detail response, but only the first entry is ever
     * displayed.
     */
    ArrayList<ItemLatest2> mVideoList;
    /**
     * Gathers the related arrays of every entry in the response, in order, for the horizontal
     * related list.
     */
    ArrayList<ItemLatest2> mVideoListRelated;

    RelatedAdapter2 relatedAdapter2;
    CommentAdapter2 commentAdapter2;
    /**
     * Set to the application context in loginAll and loginAll2; pay calls getApplicationContext on
     * it and is only reached after one of those has run.
     */
    Context context;
    LinearLayout cardViewAccount, adLayout;
    TextView textViewTitle, text_time,txt_comment_no;
    ImageView imageViewVideo, favimage, imageViewPlay;
    LinearLayout linearLayoutMain, lay_detail, account, fav,cardviewVideo,download,comment,share;
    ProgressBar progressBar;
    Toolbar toolbar;
    RecyclerView recyclerViewRelatedVideo, recyclerViewCommentVideo;
    TextView text_view_all;
    WebView webViewDesc;
    private ProgressDialog progressDialog;
    DatabaseHelper2 databaseHelper2;
    /**
     * True when the starting intent carries the isNotification extra; it turns off the banner ads
     * and makes Back open MainActivityVideo_lecturio instead of simply closing.
     */
    boolean isWhichScreenNotification;
    MyApplication2 myApplication2;
    ScrollView scroll;

    /**
     * Lets the anonymous click listeners reach this activity for the permission check and for the
     * cast to Activity that requestPermissions needs.
     */
    Context mContext = this;

    /**
     * Id of the current PRDownloader job, shared by the pause/resume and cancel buttons and by the
     * download listeners; the cancel and error listeners set it back to 0.
     */
    int downloadId;



    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its font settings reach the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }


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
        // PRDownloader has to be initialised here, before callNextActivity or loginAll2 build a
        // download request through its static API.
        PRDownloader.initialize(getApplicationContext(), config);



        fragmentManager = getSupportFragmentManager();

        // The layout must be set before checkexpire and the findViewById calls below, because they
        // all look up views in it.
        setContentView(R.layout.activity_video_detail);

        // Hides the account button when the stored subscription still has at least one whole day
        // left.
        checkexpire();



        cardviewVideo = (LinearLayout) findViewById(R.id.cardviewVideo);
        account = (LinearLayout) findViewById(R.id.account);
        download = (LinearLayout) findViewById(R.id.download);

        // Default shared preferences also hold the expiry time, download quota and phone number
        // that later methods read.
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
        // Runs only after databaseHelper2 and favimage exist; it picks the filled or empty
        // bookmark icon depending on whether Constant2_lecturio.LATEST_IDD is already stored as a
        // favourite.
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
        recyclerViewRelatedVideo.setHasFixedSize(false);
        // Nested scrolling is switched off so that the surrounding ScrollView does the scrolling
        // for the list.
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // One decoration instance supplies the item spacing for both the related list and the
        // comment list.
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

        if (getResources().getString(R.string.isRTL).equals("true")) {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        } else {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }


        // Defaults to false when the extra is absent, which is the normal path from inside the
        // app.
        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification", false);

        // Banner ads are loaded only for normal launches and only when the personalised-ad flag in
        // JsonUtils_lecturio is set.
        if (isWhichScreenNotification == false && JsonUtils_lecturio.personalization_ad) {
            JsonUtils_lecturio.showPersonalizedAds(adLayout, ActivityVideoDetails_lecturio.this);
        }

        // Without a connection no request is sent, so setResultSlider never runs and none of its
        // click handlers are attached.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {
            // Requests the detail of the video whose id is in Constant2_lecturio.LATEST_IDD, the
            // same id the favourite lookups use.
            new getVideoDetail().execute("http://lectures.example/videos/behavioral/api.php?video_id=" + Constant2_lecturio.LATEST_IDD);
        }


    }

    /**
     * Fills the screen from the first parsed video and attaches all click handlers. Its
     * precondition is a non-empty mVideoList, which onPostExecute checks before calling it. It
     * runs once per fetch, after the three lists are complete, so the adapters created at its end
     * see the full data.
     */
    private void setResultSlider() {

        itemVideo = mVideoList.get(0);
        textViewTitle.setText(itemVideo.getLatestVideoName());


        // A transparent, non-focusable WebView keeps the description blended into the card and
        // stops it taking focus inside the scroll view.
        webViewDesc.setBackgroundColor(Color.TRANSPARENT);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        WebSettings webSettings = webViewDesc.getSettings();
        webSettings.setDefaultFontSize(14);
        webSettings.setDefaultTextEncodingName("UTF-8");

        String mimeType = "text/html;charset=UTF-8";
        String encoding = "utf-8";
        String htmlText = itemVideo.getLatestDescription();

        // The description from the server is inserted as raw HTML into a page that loads a font
        // from the app assets and sets grey text with a 1.4 line height.
        String text = "<html><head>"
                + "<style type=\"text/css\">@font-face {font-family: MyFont;"
                + "src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}"
                + "body{font-family: MyFont;color: #666666;line-height:1.4}"
                + "</style></head>"
                + "<body>"
                + htmlText
                + "</body></html>";

        // Declaring UTF-8 in both the mime type and the encoding keeps non-Latin characters in the
        // description readable.
        webViewDesc.loadDataWithBaseURL(null, text, mimeType, encoding, null);

        text_time.setText(itemVideo.getLatestDuration());

        // local, server_url and vimeo items use the big thumbnail URL from the response, while
        // youtube and dailymotion build the thumbnail address from the play id; any other type
        // leaves the image empty.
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
        // Download starts through callNextActivity, either directly or after the storage
        // permission has been granted.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPref4 = getSharedPreferences("MainPP_data", Context.MODE_PRIVATE);
                Map<String, ?> allEntries4 = sharedPref4.getAll();


                // Runtime permissions exist from API 23; older versions granted storage access at
                // install, so the download starts immediately.
                if (Build.VERSION.SDK_INT >= 23) {
                    Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
                    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (!hasPermissions(mContext, PERMISSIONS)) {
                        Log.d("TAG", "@@@ IN IF hasPermissions");
                        // The result comes back in onRequestPermissionsResult with the REQUEST
                        // code, which starts callNextActivity when the user grants access.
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
        Button button = (Button) findViewById(R.id.buttonOne);
        Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);


        // Cancelling re-enables the download row; the job's cancel listener then resets the
        // progress row and clears downloadId.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download.setEnabled(true);
                PRDownloader.cancel(downloadId);
            }
        });


        // The same button pauses a running job and resumes a paused one, using the job's current
        // status; in any other status the click only disables the download row.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the status checks, so while a job is paused or running the download
                // row cannot start a second job.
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





        // Opens the account screen; checkexpire has already hidden this button when the
        // subscription has at least a day left.
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                startActivity(i);

            }
        });




        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to the bottom of the scroll view, where the comment list sits.
                scroll.fullScroll(View.FOCUS_DOWN);

            }
        });
        // Shares plain text that embeds the video title, using whichever app the user picks for
        // ACTION_SEND.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "ویدئوی" + itemVideo.getLatestVideoName() + "رو با اینترنت نیم بها در اپلیکیشن ValraDex مشاهده ببین\n دانلود اپلیکیشن ValraDex از سایت:\n www.lectures.example");
                shareIntent.setType("text/plain");
                startActivity(shareIntent);

            }
        });
        // Toggles the favourite: an existing row is removed, otherwise a row built from itemVideo
        // is added, and the icon and a snackbar follow the new state.
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ContentValues favValues = new ContentValues();
                if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {

                    databaseHelper2.removeFavouriteById(Constant2_lecturio.LATEST_IDD);
                    favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);

                    snack4();
                } else {

                    // The row is keyed by Constant2_lecturio.LATEST_IDD rather than by itemVideo's
                    // own id, matching the key the lookups use.
                    favValues.put("id", Constant2_lecturio.LATEST_IDD);
                    favValues.put("title", itemVideo.getLatestVideoName());
                    favValues.put("image", itemVideo.getLatestVideoImgBig());
                    favValues.put("rate", itemVideo.getLatestVideoView());
                    favValues.put("type", itemVideo.getLatestVideoType());
                    favValues.put("playid", itemVideo.getLatestVideoPlayId());
                    favValues.put("time", itemVideo.getLatestDuration());
                    favValues.put("cname", itemVideo.getLatestCategoryName());

                    databaseHelper2.addFavourite("favourite", favValues, null);

                    snack5();

                    favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
                }
            }
        });
        // Playback first checks the subscription expiry. If it has passed, the per-video purchase
        // check in callNextActivity2 decides; otherwise the video plays directly in a player
        // chosen by its type.
        cardviewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The expiry is stored as a string of epoch milliseconds under this key and is
                // compared with the current time.
                String Pref_name_expire = "prefexpire_behavioral";

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String expire = prefs.getString(Pref_name_expire, "Some default value");
                Long expirelong = Long.parseLong(expire);

                long time = System.currentTimeMillis();
                // An expiry equal to or earlier than now counts as expired, for example a stored
                // value 1,000 ms below the current time.
                if (expirelong <= time) {

                    snack2();
                    callNextActivity2();
                } else {

                    // Server-hosted types pass the full video URL to the server players, while
                    // youtube, dailymotion and vimeo pass only the play id.
                    switch (itemVideo.getLatestVideoType()) {
                        case "local":

                            // Picture-in-picture players are used from Android 8.0 (API 26,
                            // VERSION_CODES.O), where that mode became available; older devices
                            // show the snack3 notice and get the non-PiP player.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                               Intent PP_ser_App = new Intent();
                                PP_ser_App.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                PP_ser_App.putExtra("id", itemVideo.getLatestVideoUrl());
                                PP_ser_App.putExtra("title", itemVideo.getLatestVideoName());
                                // CLEAR_TOP reuses an instance of the player activity that is
                                // already in the task instead of stacking a second one.
                                PP_ser_App.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(PP_ser_App);

                            } else {
                                snack3();

                                Intent PP_NO_ser_App = new Intent();
                                PP_NO_ser_App.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                PP_NO_ser_App.putExtra("id", itemVideo.getLatestVideoUrl());
                                PP_NO_ser_App.putExtra("title", itemVideo.getLatestVideoName());
                                PP_NO_ser_App.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(PP_NO_ser_App);
                            }

                            break;
                        case "server_url":

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                Intent PP_ser_App = new Intent();
                                PP_ser_App.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                PP_ser_App.putExtra("id", itemVideo.getLatestVideoUrl());
                                PP_ser_App.putExtra("title", itemVideo.getLatestVideoName());
                                PP_ser_App.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(PP_ser_App);
                            } else {
                                snack3();

                                Intent PP_NO_ser_App = new Intent();
                                PP_NO_ser_App.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                PP_NO_ser_App.putExtra("id", itemVideo.getLatestVideoUrl());
                                PP_NO_ser_App.putExtra("title", itemVideo.getLatestVideoName());
                                PP_NO_ser_App.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(PP_NO_ser_App);
                            }

                            break;
                        case "youtube":
                            // YouTube has a single player activity, so there is no version check
                            // on this branch.
                            Intent intent = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                            intent.putExtra("id", itemVideo.getLatestVideoPlayId());
                            startActivity(intent);
                            break;
                        case "dailymotion":

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                Intent intentD = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlay.class);
                                intentD.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intentD);

                            } else {
                                snack3();

                                Intent intentDajernu = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlayNoPip.class);
                                intentDajernu.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intentDajernu);

                            }
                            break;
                        case "vimeo":

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                Intent intentV = new Intent(ActivityVideoDetails_lecturio.this, Vimeo.class);
                                intentV.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intentV);

                            } else {
                                snack3();

                                Intent intentVim = new Intent(ActivityVideoDetails_lecturio.this, VimeoNoPip.class);
                                intentVim.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intentVim);

                            }
                            break;
                    }
                }
            }
        });

        // The adapters are created here, after getVideoDetail has filled the lists, so they show
        // the complete data.
        relatedAdapter2 = new RelatedAdapter2(ActivityVideoDetails_lecturio.this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);


        // With no comments, the empty-state text is shown and the link's label changes to the
        // send-comment text.
        if (mCommentList.size()==0){
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));

        }


        commentAdapter2 = new CommentAdapter2(ActivityVideoDetails_lecturio.this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);


        // The comment screen reads the video id from Constant2_lecturio.LATEST_CMT_IDD, so that id
        // is stored before the screen is opened.
        text_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constant2_lecturio.LATEST_CMT_IDD = itemVideo.getLatestId();
                skipActivity(ActivityComment2_lecturio.class);

            }
        });
    }

    /**
     * Handles only the storage request made with REQUEST; a grant of the first (and only)
     * permission starts the download, and anything else shows the snack7 explanation.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

            if (requestCode == REQUEST)
            {
                // An empty result array, which occurs when the request is interrupted, is treated
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Log.d("TAG", "@@@ PERMISSIONS grant");

                    callNextActivity();

                }
                else
                {
                    snack7();

                }
            }
    }

    /**
     * Returns false as soon as one permission is missing. It returns true below API 23, where
     * runtime checks do not apply, and also when context or permissions is null.
     */
    private static boolean hasPermissions(Context context, String... permissions)
    {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null)
        {
            for (String permission : permissions)
            {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST = 112;
    public static final int R_PERM = 2822;



    /**
     * Starts a download if the stored quota allows it. With a quota of zero or less it instead
     * asks the server, through loginAll2, whether this video was bought on its own. The download
     * code here is repeated in loginAll2's success handler, so a change to one has to be made in
     * both.
     */
    private void callNextActivity() {

            String Pref_name_download = "downloadnumber_behavioral";

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The quota is stored as a string under downloadnumber_behavioral; preupdate and
            // profileUpdate keep it up to date.
            String downloadCount = prefs.getString(Pref_name_download, "Some default value");
            Long download_str = Long.parseLong(downloadCount);

            // At zero the user may still own this single video, so loginAll2 is asked while snack6
            // explains that the quota is used up.
            if (download_str <= 0) {

                loginAll2(getIntent());
                snack6();
            } else {

                // Random prefix for the saved file name
                char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                StringBuilder sb = new StringBuilder(20);
                Random random = new Random();
                for (int i = 0; i < 40; i++) {
                    char c = chars[random.nextInt(chars.length)];
                    sb.append(c);
                }
                String output = sb.toString();
                System.out.println(output);

                // Saved files go into one fixed folder under external storage, and the 40-letter
                // random prefix makes two downloads of the same title unlikely to share a name.
                String dirPath = Environment.getExternalStorageDirectory()+"/data/data/.com.google.android/.behavioral/";


                // Until the job reports a start, the progress bar stays indeterminate in blue and
                // the pause button stays disabled.
                Button button = (Button) findViewById(R.id.buttonOne);
                Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                buttonCancel.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                button.setEnabled(false);
                ProgressBar pr = (ProgressBar) findViewById(R.id.progressBarOne);
                pr.setIndeterminate(true);
                pr.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
                // The file name is the random prefix followed by the title with slashes replaced;
                // for example the title Intro/Part 1 gives the prefix plus Intro_Part 1.
                downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, sb+fileNameOf(itemVideo.getLatestVideoName()))
                        .build()
                        .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                            @Override
                            public void onStartOrResume() {
                                download.setEnabled(false);
                                ProgressBar pr = (ProgressBar) findViewById(R.id.progressBarOne);
                                Button button = (Button) findViewById(R.id.buttonOne);
                                Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);

                                pr.setIndeterminate(false);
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
                                TextView textView2 = (TextView) findViewById(R.id.textViewProgressOne);
                                Button button = (Button) findViewById(R.id.buttonOne);
                                Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                                button.setText(R.string.start);
                                buttonCancel.setEnabled(false);
                                ProgressBar pr = (ProgressBar) findViewById(R.id.progressBarOne);
                                pr.setProgress(0);
                                textView2.setText("");
                                downloadId = 0;
                                pr.setIndeterminate(false);
                                buttonCancel.setVisibility(View.GONE);
                                button.setVisibility(View.GONE);
                            }
                        })
                        .setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(com.downloader.Progress progress) {
                                download.setEnabled(false);
                                TextView textView2 = (TextView) findViewById(R.id.textViewProgressOne);
                                // Multiplying by 100 before dividing keeps whole-percent precision
                                // in long arithmetic; dividing first would give 0 until the
                                // download finished.
                                long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                ProgressBar pr = (ProgressBar) findViewById(R.id.progressBarOne);
                                pr.setProgress((int) progressPercent);
                                textView2.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                pr.setIndeterminate(false);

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

                                // Reduces the quota only after a complete download; cancelled or
                                // failed jobs leave it unchanged.
                                preupdate();


                            }

                            @Override
                            public void onError(com.downloader.Error error) {
                                TextView textView2 = (TextView) findViewById(R.id.textViewProgressOne);
                                Button button = (Button) findViewById(R.id.buttonOne);
                                Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                                button.setText(R.string.start);

                                snack9();
                                textView2.setText("");
                                ProgressBar pr = (ProgressBar) findViewById(R.id.progressBarOne);
                                pr.setProgress(0);
                                downloadId = 0;
                                buttonCancel.setEnabled(false);
                                pr.setIndeterminate(false);
                                button.setEnabled(true);

                            }
                        });
            }

    }



    /**
     * Computes how many whole days remain before the stored expiry time and hides the account
     * button when at least one remains.
     */
    private void checkexpire(){

        String Pref_name_expire = "prefexpire_behavioral";

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String expire = prefs.getString(Pref_name_expire,"Some default value");
        Long expire_long = Long.parseLong(expire);



        long time = System.currentTimeMillis() ;

        // Remaining subscription days
        long u = (expire_long - time) / (24*60*60*1000);

        long times = u;
        Log.i("b", "times millis  " + String.valueOf(times));

        // Integer division truncates, so 3.5 days left gives 3 and hides the button, while 23
        // hours left gives 0 and leaves it visible; a past expiry gives a negative value.
        if (times > 0) {

            account = (LinearLayout) findViewById(R.id.account);
            account.setVisibility(View.GONE);

        }

    }


    /**
     * Starts the given activity with no extras; the target has to read any data it needs from
     * shared constants.
     */
    private void skipActivity(Class<?> cls) {
        Intent myIntent = new Intent(getApplicationContext(), cls);
        startActivity(myIntent);
    }

    /**
     * Replaces both kinds of slash so the title cannot add folders to the download path; for
     * example a\b/c becomes a_b_c, and a null title adds nothing to the name.
     */
    private static String fileNameOf(String title) {
        if (title == null) {
            return "";
        }
        return title.replace('/', '_').replace('\\', '_');
    }

    /**
     * Sets the bookmark icon from the favourites table; the favourite click handler updates the
     * icon itself after each toggle.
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
        if (isWhichScreenNotification == false) {
            super.onBackPressed();
        } else {
            Intent i = new Intent(ActivityVideoDetails_lecturio.this, MainActivityVideo_lecturio.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    /**
     * Loads the video detail in the background and parses it on the main thread. Each entry of
     * ALL_IN_ONE_VIDEO adds one video, all of its related videos and up to three of its comments,
     * and setResultSlider runs once the parsing ends.
     */
    @SuppressLint("StaticFieldLeak")
    private class getVideoDetail extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner and hides the content until the response has been handled.
            progressBar.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread and returns the response body as text; a null or empty
            // result skips parsing in onPostExecute.
            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // The content is shown again even when parsing fails, so the layout is visible
            // whatever the outcome.
            linearLayoutMain.setVisibility(View.VISIBLE);
            if (result != null && result.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");


                    for (int i = 0; i < jsonArray.length(); i++) {

                        // Each getString call throws when its key is missing, which stops the
                        // parsing of all remaining entries.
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

                        // Only the first three comments are shown here
                        JSONArray jsonArrayCmt = objJson.getJSONArray("user_comments");
                        // For example, five comments give cmtLoop = 3 and two comments give
                        // cmtLoop = 2.
                        int cmtLoop = jsonArrayCmt.length() < 3 ? jsonArrayCmt.length() : 3;
                        for (int j = 0; j < cmtLoop; j++) {
                            JSONObject objJsonCmt = jsonArrayCmt.getJSONObject(j);
                            ItemComment2 objItemCmt = new ItemComment2();
                            // The comment id field is filled from the comment's video_id value.
                            objItemCmt.setCommentId(objJsonCmt.getString("video_id"));
                            objItemCmt.setCommentName(objJsonCmt.getString("user_name"));
                            objItemCmt.setCommentMsg(objJsonCmt.getString("comment_text"));

                            mCommentList.add(objItemCmt);
                        }

                    }

                } catch (JSONException e) {
                    // Items added before the failing field stay in the lists, so a partly parsed
                    // response can still be displayed.
                    e.printStackTrace();
                }
                // setResultSlider runs only when at least one video was parsed, since it reads
                // element 0.
                if (!mVideoList.isEmpty()) {
                    setResultSlider();
                }
            }
        }
    }

    /**
     * Shows the given message as a red multi-line snackbar in the app's bold asset font.
     */
    public void showToast(final String msg) {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(msg).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);
    }
    /**
     * Shown when playback finds the subscription expiry already passed, just before the per-video
     * purchase check.
     */
    private void snack2() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("اشتراک شما به اتمام رسیده است.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);
    }

    /**
     * Shown before falling back to a non-picture-in-picture player on devices below Android 8.0.
     */
    private void snack3() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.pip_not_support)).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);
    }
    /**
     * Confirms that the favourite row was removed.
     */
    private void snack4() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_remove)).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);
    }
    /**
     * Confirms that the favourite row was added.
     */
    private void snack5() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_add)).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);
    }
    /**
     * Shown when the download quota is zero or less, alongside the purchase check in loginAll2.
     */
    private void snack6() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);
    }

    /**
     * Shown when the storage permission request is denied.
     */
    private void snack7() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);
    }

    /**
     * Shown from the download error listeners.
     */
    private void snack9() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("دانلود با مشکل مواجه شده است").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);
    }


    /**
     * Shown when a download completes; its action opens Activity_dl_lecturio, the offline list.
     */
    private void snack8() {
        Snackbar snackbar_download = Snackbar.with(getApplicationContext())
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
                .text("به گالری آفلاین اضافه شد.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));


        SnackbarManager.show(snackbar_download, this);
    }

    SharedPreferences prefusername;
    SharedPreferences.Editor editor;
    /**
     * Set by preupdate; profileUpdate's success handler stores newdownload as the new local quota.
     */
    String phone, newdownload;
    private FragmentManager fragmentManager;
    /**
     * Name of the preferences file read in the download click handler.
     */
    public static final String MainPP_SP = "MainPP_data";


    /**
     * Asks the fragment manager for one back-stack pop per counted entry and then commits a
     * transaction with no operations.
     */
    public void loadFrag(Fragment f, String name, FragmentManager fm) {


        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();

        ft.commit();

    }




    /**
     * Computes the quota after one download and sends it to the server together with the stored
     * phone number; the local value changes only after the server confirms.
     */
    private void preupdate() {

        String Pref_name_download = "downloadnumber_behavioral";

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String download = prefs.getString(Pref_name_download, "Some default value");

        long download_str = Long.parseLong(download);
        // For example, a stored quota of "4" produces 3, which is sent as "3".
        long download_integer = download_str - 1;


        String Pref_name = "PhoneNumber";

        String phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(Pref_name, "Some default value");


        String tonew =  String.valueOf (download_integer);

        this.phone = phone;


        this.newdownload = tonew;
        // phone and newdownload are kept in fields as well because the asynchronous success
        // handler reads newdownload after this method has returned.
        profileUpdate(phone, tonew);
    }


    /**
     * Sends the new download count for the dl_behavioral column keyed by phone, passed in
     * course_id. On a success value of 1 the local quota is replaced with the newdownload field,
     * which preupdate set to the same value.
     */
    public void profileUpdate(String phone, String course_id) {


        String updateurl = Constant_Api.download_update_lecturio2 + "&Phone="+phone+"&download_lecturio2=" + course_id + "&download_culmn=dl_behavioral";

        AsyncHttpClient clientlogin = new AsyncHttpClient();
        clientlogin.get(updateurl, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                Log.d("Response", new String(response));
                String str = new String(response);

                try {
                    JSONObject mainJson = new JSONObject(str);
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        objJson.getString("msg");
                        String success = objJson.getString("success");


                        // Any success value other than "1" leaves the stored quota unchanged.
                        if (success.equals("1")) {

                            String Pref_name_download = "downloadnumber_behavioral";
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                                    .putString(Pref_name_download, String.valueOf(newdownload)).apply();


                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            }
        });

    }



    /**
     * Fills the static bookcode, serial and id fields from itemVideo and the stored phone number,
     * which defaults to "0", then starts the purchase check used by the download path.
     */
    private void loginAll2(android.content.Intent i) {

        bookcode = itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = getApplicationContext();

        String Pref_name = "PhoneNumber";
        serial = preferences.getString(Pref_name, "0");


        id = itemVideo.getLatestVideoUrl();



        loginAll2(bookcode,serial);

    }

    /**
     * Asks the server whether this title was bought for the given serial while a non-cancellable
     * progress dialog blocks the screen. On a success value of "1" the download starts without
     * consulting the quota; otherwise the choose dialog offers a purchase. The dialog is dismissed
     * on every outcome except a JSON parse error.
     */
    public void loginAll2(String bookcode, String serial) {

        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        String log = Constant_Api.loginvideo+"&bookcode="+bookcode+"&serial="+serial;
        AsyncHttpClient clientlogin = new AsyncHttpClient();
        clientlogin.get(log, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                Log.d("Response", new String(response));
                String str = new String(response);
                try {
                    JSONObject mainJson = new JSONObject(str);
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        objJson.getString("msg");
                        String success = objJson.getString("success");

                        if (success.equals("1")) {

                            // Tells the user the video was already bought before the download
                            // begins.
                            snack();
                            progressDialog.dismiss();

                            // Random prefix for the saved file name
                            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                            StringBuilder sb = new StringBuilder(20);
                            Random random = new Random();
                            for (int i2 = 0; i2 < 40; i2++) {
                                char c = chars[random.nextInt(chars.length)];
                                sb.append(c);
                            }
                            String output = sb.toString();
                            System.out.println(output);

                            String dirPath = Environment.getExternalStorageDirectory()+"/data/data/.com.google.android/.behavioral/";


                            Button button = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            buttonCancel.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);
                            button.setEnabled(false);
                            ProgressBar pr = (ProgressBar) findViewById(R.id.progressBarOne);
                            pr.setIndeterminate(true);
                            pr.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
                            // Same download setup and listeners as in callNextActivity, so both
                            // run the same UI states and quota update.
                            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, sb+fileNameOf(itemVideo.getLatestVideoName()))
                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {
                                            download.setEnabled(false);
                                            ProgressBar pr = (ProgressBar) findViewById(R.id.progressBarOne);
                                            Button button = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);

                                            pr.setIndeterminate(false);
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
                                            TextView textView2 = (TextView) findViewById(R.id.textViewProgressOne);
                                            Button button = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                                            button.setText(R.string.start);
                                            buttonCancel.setEnabled(false);
                                            ProgressBar pr = (ProgressBar) findViewById(R.id.progressBarOne);
                                            pr.setProgress(0);
                                            textView2.setText("");
                                            downloadId = 0;
                                            pr.setIndeterminate(false);
                                            buttonCancel.setVisibility(View.GONE);
                                            button.setVisibility(View.GONE);
                                        }
                                    })
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(com.downloader.Progress progress) {
                                            download.setEnabled(false);
                                            TextView textView2 = (TextView) findViewById(R.id.textViewProgressOne);
                                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                            ProgressBar pr = (ProgressBar) findViewById(R.id.progressBarOne);
                                            pr.setProgress((int) progressPercent);
                                            textView2.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                            pr.setIndeterminate(false);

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

                                            preupdate();


                                        }

                                        @Override
                                        public void onError(com.downloader.Error error) {
                                            TextView textView2 = (TextView) findViewById(R.id.textViewProgressOne);
                                            Button button = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                                            button.setText(R.string.start);

                                            snack9();
                                            textView2.setText("");
                                            ProgressBar pr = (ProgressBar) findViewById(R.id.progressBarOne);
                                            pr.setProgress(0);
                                            downloadId = 0;
                                            buttonCancel.setEnabled(false);
                                            pr.setIndeterminate(false);
                                            button.setEnabled(true);

                                        }
                                    });

                        } else {
                            progressDialog.dismiss();
                            // The video is neither covered by the quota nor bought, so the user is
                            // offered the subscription or a single purchase.
                            choose();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // A network failure only closes the dialog and shows no message.
                progressDialog.dismiss();
            }
        });
    }
    /**
     * Offers two ways to unlock the video: the positive button opens the account screen for a
     * subscription, and the negative button goes through pay for this video alone.
     */
    public void choose() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);


        builder.setTitle("")
                .setMessage("تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟")
                .setCancelable(true)
                .setPositiveButton("خرید اشتراک تمامی ویدئوها",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                                Intent i = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                                startActivity(i);

                            }
                        }
                )
                .setNegativeButton("خرید تکی همین ویدئو",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {



                                pay();
                            }


                        }
                );





        AlertDialog alert = builder.create();

        alert.show();

        // The buttons are looked up after show(), because AlertDialog creates them only when the
        // dialog is shown.
        Button btnNegative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button btnPositive = alert.getButton(DialogInterface.BUTTON_POSITIVE);

        btnNegative.setTextColor(Color.RED);
        btnPositive.setTextColor(Color.RED);

    }

    /**
     * Saves the video title under prefvideo_title, opens BuySingleVideo with the title and the
     * stored phone number, and closes this screen.
     */
    private void pay() {

        android.content.Intent i = new android.content.Intent();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // context was set in loginAll or loginAll2 before choose could lead here, so it is not
        // null at this point.
        context = context.getApplicationContext();

        String Pref_name = "PhoneNumber";

        serial = preferences.getString(Pref_name, "0");
        String app_title = itemVideo.getLatestVideoName();
        String Pref_app = "prefvideo_title";
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                .putString(Pref_app,app_title).apply();

        i.putExtra("bookcode", itemVideo.getLatestVideoName());
        i.putExtra("serial", serial);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        i.setClass(this, BuySingleVideo.class);
        startActivity(i);
        // This screen is closed, so after the purchase the user comes back through a new launch
        // and the detail is fetched again.
        finish();



    }


    /**
     * Shown when the server reports that this video was already bought.
     */
    private void snack() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("شما قبلا این ویدئو را خریده اید.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);
    }


    /**
     * Static fields filled by loginAll and loginAll2; loginAll's response handler reads id and
     * bookcode from here to start the player.
     */
    public static String bookcode;
    public static String serial;
    public static String id;
    public static String password;
    public static String phoneNo;
    public static String serialcode;
    public static String videoname;
    SharedPreferences preferences;




    /**
     * Runs the per-video purchase check for playback when the subscription has expired, or shows a
     * dismissible no-internet dialog when there is no connection.
     */
    public void callNextActivity2() {

        boolean isInternetPresent = Method.isNetworkAvailable(this);
        if (isInternetPresent) {

            loginAll(getIntent());

        } else {




            final Dialog dialog = new Dialog(this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView title = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            // The reward title that is part of the shared dialog layout is hidden on this screen.
            title.setVisibility(View.GONE);
            View btnSpinAndWinRedeem = dialog.findViewById(R.id.btnSpinAndWinRedeem);
            btnSpinAndWinRedeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    }


    /**
     * Fills the static bookcode, serial and id fields from itemVideo and the stored phone number,
     * then runs the playback purchase check.
     */
    private void loginAll(android.content.Intent i) {

        bookcode = itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = getApplicationContext();

        String Pref_name = "PhoneNumber";
        serial = preferences.getString(Pref_name, "0");


        id = itemVideo.getLatestVideoUrl();
        loginAll(bookcode,serial);

    }

    /**
     * Sends the same purchase check as loginAll2. On a success value of "1" it plays the video in
     * the server player for its Android version; otherwise it opens the choose dialog, just as the
     * download path does.
     */
    public void loginAll(String bookcode, String serial) {

        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        String log = Constant_Api.loginvideo+"&bookcode="+bookcode+"&serial="+serial;
        AsyncHttpClient clientlogin = new AsyncHttpClient();
        clientlogin.get(log, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                Log.d("Response", new String(response));
                String str = new String(response);
                try {
                    JSONObject mainJson = new JSONObject(str);
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        objJson.getString("msg");
                        String success = objJson.getString("success");

                        if (success.equals("1")) {

                            snack();
                            progressDialog.dismiss();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                android.content.Intent PP_ser_App = new android.content.Intent();
                                PP_ser_App.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                // The player gets the full video URL and the title through the
                                // static fields that loginAll set before this request.
                                PP_ser_App.putExtra("id", ActivityVideoDetails_lecturio.id);
                                PP_ser_App.putExtra("title", ActivityVideoDetails_lecturio.bookcode);

                                PP_ser_App.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(PP_ser_App);

                            } else {
                                snack3();
                                android.content.Intent PP_NO_ser_App = new android.content.Intent();
                                PP_NO_ser_App.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                PP_NO_ser_App.putExtra("id", ActivityVideoDetails_lecturio.id);
                                PP_NO_ser_App.putExtra("title", ActivityVideoDetails_lecturio.bookcode);

                                PP_NO_ser_App.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(PP_NO_ser_App);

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
                // A failed request closes the dialog without a message, so the video does not
                // play.
                progressDialog.dismiss();
            }
        });
    }

}
