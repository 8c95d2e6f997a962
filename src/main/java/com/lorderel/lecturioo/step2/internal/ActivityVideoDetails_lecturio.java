/*
 * Shows one video's details, plays or downloads it, and gates both on locally stored subscription
 * and download-quota values. onCreate fetches the video's JSON in the background with
 * getVideoDetail, and onPostExecute fills the shared lists and calls setResultSlider, which binds
 * the views and attaches every click handler. Playing checks the stored expiry time; once it has
 * passed, loginAll asks the server whether this single video was bought, and otherwise choose
 * offers a subscription or pay. Downloading checks storage permission and the stored download
 * count, runs PRDownloader with button callbacks that share downloadId, and preupdate and
 * profileUpdate then lower the count on the server and locally.
 */
package com.lorderel.lecturioo.step2.internal;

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
import com.loopj.android.http.RequestParams;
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
import com.lorderel.lecturioo.step2.internal.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.internal.util_lecturio.JsonUtils_lecturio;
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
 * Screen for one video, identified by the static Constant2_lecturio.LATEST_IDD that is read in
 * onCreate, in the favourite handlers and in isFavourite. Nearly all behaviour is wired in
 * setResultSlider, so no button responds until the detail request succeeds and yields at least one
 * video.
 */
public class ActivityVideoDetails_lecturio extends AppCompatActivity {

    /**
     * Captured at construction so the anonymous click listeners can pass the activity to the
     * permission calls, which cast it back to Activity.
     */
    Context mContext = this;

    /**
     * Name of a private preferences file that the download click handler opens with
     * getSharedPreferences.
     */
    public static final String MainPP_SP = "MainPP_data";
    public static final int R_PERM = 2822;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only when it
     * receives this same value back.
     */
    private static final int REQUEST = 112;

    /**
     * Decremented download count as a string. preupdate sets it before calling profileUpdate,
     * whose success callback later writes this field to preferences, so the two must run in that
     * order.
     */
    String newdownload;
    String phone;
    /**
     * PRDownloader id of the current download; the pause, resume and cancel buttons act on it, and
     * the cancel and error callbacks reset it to 0.
     */
    int downloadId;
    Context context;


    RecyclerView recyclerViewRelatedVideo, recyclerViewCommentVideo;
    Toolbar toolbar;
    WebView webViewDesc;
    ImageView imageViewVideo, imageViewPlay;
    LinearLayout cardViewAccount, comment, account, download;
    LinearLayout linearLayoutMain, fav, share;
    ImageView favimage;
    TextView textViewTitle, text_time, text_view_all, txt_comment_no;
    /**
     * First entry of mVideoList, set at the top of setResultSlider; every click handler reads it,
     * so none can run before that method.
     */
    ItemLatest2 itemVideo;
    /**
     * Static fields that carry the video title, the phone-number serial and the video URL from
     * loginAll or loginAll2 into their asynchronous response handlers and into pay.
     */
    public static String bookcode;
    LinearLayout adLayout, lay_detail;
    ProgressBar progressBar;
    JsonUtils_lecturio jsonUtils;
    public static String serial;
    public static String id;
    public static String password;
    public static String videoname;
    public static String serialcode;
    public static String phoneNo;
    LinearLayout cardviewVideo;
    ScrollView scroll;
    /**
     * True when the launching intent carries isNotification; it suppresses the personalized ad and
     * changes what back does.
     */
    boolean isWhichScreenNotification;
    private ProgressDialog progressDialog;
    CommentAdapter2 commentAdapter2;
    SharedPreferences preferences;
    RelatedAdapter2 relatedAdapter2;
    DatabaseHelper2 databaseHelper2;
    /**
     * Filled only by getVideoDetail.onPostExecute: the main video, its related videos, and at most
     * three comments.
     */
    ArrayList<ItemLatest2> mVideoList;
    ArrayList<ItemLatest2> mVideoListRelated;
    ArrayList<ItemComment2> mCommentList;
    SharedPreferences.Editor editor;
    MyApplication2 myApplication2;
    SharedPreferences prefusername;

    private FragmentManager fragmentManager;


    /**
     * Wraps the base context with Calligraphy so the custom fonts it provides apply to views
     * inflated by this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Configures the downloader, inflates the layout, binds views and lists, and starts the detail
     * request. Click listeners are not set here but in setResultSlider once data arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second initialize call supplies the builder's config: 30-second read and connect
        // timeouts with the download database enabled.
        PRDownloader.initialize(getApplicationContext());

        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .setDatabaseEnabled(true)
                .build();


        PRDownloader.initialize(getApplicationContext(), config);
        fragmentManager = getSupportFragmentManager();

        setContentView(R.layout.activity_video_detail);
        // Must follow setContentView because checkexpire looks up the account view to hide it.
        checkexpire();
        cardviewVideo = findViewById(R.id.cardviewVideo);
        account = findViewById(R.id.account);
        download =  findViewById(R.id.download);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // JsonUtils_lecturio supplies RTL forcing on the window here, plus the ad, network and
        // fetch helpers used further down.
        jsonUtils = new JsonUtils_lecturio(ActivityVideoDetails_lecturio.this);
        jsonUtils.forceRTLIfSupported(getWindow());
        mVideoList = new ArrayList<>();
        mVideoListRelated = new ArrayList<>();
        mCommentList = new ArrayList<>();

        // Favourites store that isFavourite and the bookmark toggle both query by
        // Constant2_lecturio.LATEST_IDD.
        databaseHelper2 = new DatabaseHelper2(this);
        myApplication2 = MyApplication2.getInstance();

        comment = findViewById(R.id.comment);
        share = findViewById(R.id.share);
        fav = findViewById(R.id.fav);
        favimage = findViewById(R.id.favimage);
        // Called after favimage and databaseHelper2 are assigned, because it reads the database
        // and sets that image.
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
        // Nested scrolling is off because both lists sit inside the outer ScrollView, which does
        // the scrolling.
        recyclerViewRelatedVideo.setHasFixedSize(false);
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(ActivityVideoDetails_lecturio.this, LinearLayoutManager.HORIZONTAL, false));
        // The same offset decoration instance is added to both the related list and the comment
        // list.
        ItemOffsetDecoration2 itemDecoration = new ItemOffsetDecoration2(ActivityVideoDetails_lecturio.this, R.dimen.item_offset);
        recyclerViewRelatedVideo.addItemDecoration(itemDecoration);

        text_view_all = findViewById(R.id.txt_comment_all);
        txt_comment_no = findViewById(R.id.txt_comment_no);
        lay_detail = findViewById(R.id.lay_detail);

        recyclerViewCommentVideo = findViewById(R.id.rv_comment_video);
        recyclerViewCommentVideo.setHasFixedSize(false);
        recyclerViewCommentVideo.setNestedScrollingEnabled(false);
        // Comments stack vertically, while the related videos above use a horizontal strip.
        recyclerViewCommentVideo.setLayoutManager(new LinearLayoutManager(ActivityVideoDetails_lecturio.this, LinearLayoutManager.VERTICAL, false));
        recyclerViewCommentVideo.addItemDecoration(itemDecoration);

        if (getResources().getString(R.string.isRTL).equals("true")) {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        } else {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }

        // Defaults to false when the extra is absent, which is the normal in-app launch.
        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification", false);

        // Personalized ads load only when not launched from a notification and the static
        // personalization_ad flag is set.
        if (!isWhichScreenNotification) {
            if (JsonUtils_lecturio.personalization_ad) {
                JsonUtils_lecturio.showPersonalizedAds(adLayout, ActivityVideoDetails_lecturio.this);
            }
        }

        // With no network no request starts, so setResultSlider never runs and the screen's
        // buttons stay without listeners.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {
            new getVideoDetail().execute("http://videos-host.example/videos/internal/api.php?video_id=" + Constant2_lecturio.LATEST_IDD);
        }
    }


    /**
     * Binds the first parsed video to the views and attaches every click handler on the screen.
     * Its only caller checks that mVideoList is non-empty, which get(0) requires.
     */
    private void setResultSlider() {

        itemVideo = mVideoList.get(0);

        textViewTitle.setText(itemVideo.getLatestVideoName());
        // Transparent background and no focus let the description blend into the card and keep it
        // from taking scroll focus.
        webViewDesc.setBackgroundColor(0x00000000);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        webViewDesc.getSettings().setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");
        // Wraps the server's HTML description in a page that loads Poppins from the app assets and
        // sets grey text with 1.4 line height. The description is inserted as is, so any markup in
        // it renders.
        String source_desc = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}" +
                "body{font-family: MyFont;color: #666666;line-height:1.4}" +
                "</style></head>" +
                "<body>"
                + itemVideo.getLatestDescription() +
                "</body></html>";
        // A null base URL with UTF-8 declared in both the MIME type and the encoding argument
        // keeps non-Latin text intact.
        webViewDesc.loadDataWithBaseURL(null, source_desc, "text/html;charset=UTF-8", "utf-8", null);

        text_time.setText(itemVideo.getLatestDuration());

        // The thumbnail source depends on the type. youtube and dailymotion build a URL from the
        // play id, and the others load the big image URL. An unknown type loads no image.
        switch (itemVideo.getLatestVideoType()) {
            case "local":
                Picasso.with(ActivityVideoDetails_lecturio.this)
                        .load(itemVideo.getLatestVideoImgBig())
                        .into(imageViewVideo);
                break;
            case "server_url":
                Picasso.with(ActivityVideoDetails_lecturio.this)
                        .load(itemVideo.getLatestVideoImgBig())
                        .into(imageViewVideo);
                break;
            // For play id abc the request goes to the YouTube image host for vi/abc/hqdefault.jpg.
            case "youtube":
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

        // Download entry point. On API 23 and up it first needs WRITE_EXTERNAL_STORAGE. If the
        // permission is missing it requests it, and the download then continues from
        // onRequestPermissionsResult.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences preferences = getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE);
                HashMap<String, ?> keyss = (HashMap<String, ?>) preferences.getAll();


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
                    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // hasPermissions returns false as soon as any listed permission is not
                    // granted.
                    if (!hasPermissions(mContext, PERMISSIONS)) {
                        Log.d("TAG", "@@@ IN IF hasPermissions");

                        // Asynchronous; the result comes back through onRequestPermissionsResult
                        // with code REQUEST (112).
                        ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS, REQUEST);
                    } else {
                        Log.d("TAG", "@@@ IN ELSE hasPermissions");

                        callNextActivity();
                    }
                } else {
                    // Below API 23 storage permission comes from install time, so the download
                    // proceeds directly.
                    Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

                    callNextActivity();
                }
            }
        });

        // These buttons and the progress views are looked up by id in each callback rather than
        // held in fields.
        Button buttonDownload = (Button) findViewById(R.id.buttonOne);

        Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);

        // Re-enables the download entry before cancelling; the onCancel callback then resets the
        // buttons and progress and sets downloadId to 0.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download.setEnabled(true);
                PRDownloader.cancel(downloadId);
            }
        });

        // One button toggles state by asking PRDownloader for the status of downloadId: RUNNING
        // pauses and PAUSED resumes. In any other status it only disables the download entry.
        buttonDownload.setOnClickListener(new View.OnClickListener() {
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
        // Opens the account screen; checkexpire hides this entry when at least one full day of
        // subscription remains.
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                startActivity(intent);
            }
        });

        // Jumps the outer ScrollView to its bottom, where the comment list sits.
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scroll.fullScroll(ScrollView.FOCUS_DOWN);

            }
        });

        // Sends a plain-text ACTION_SEND intent whose text embeds the video title; startActivity
        // is called on it directly, without a chooser.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, "ویدئوی"+itemVideo.getLatestVideoName()+"رو با اینترنت نیم بها در اپلیکیشن ClipStore مشاهده ببین\n" +
                        " دانلود اپلیکیشن ClipStore از سایت:\n www.clipstore.example");
                i.setType("text/plain");
                startActivity(i);
            }
        });

        // Toggles the bookmark. If the id is stored it is removed and the outline icon shown;
        // otherwise a row built from itemVideo is added and the filled icon shown.
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                ContentValues values = new ContentValues();
                if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {

                    databaseHelper2.removeFavouriteById(Constant2_lecturio.LATEST_IDD);
                    favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    snack4();

                } else {

                    // Keyed by LATEST_IDD, the same id isFavourite and the removal branch look up,
                    // so all three must agree.
                    values.put("id", Constant2_lecturio.LATEST_IDD);
                    values.put("title", itemVideo.getLatestVideoName());
                    values.put("image", itemVideo.getLatestVideoImgBig());
                    values.put("rate", itemVideo.getLatestVideoView());
                    values.put("type", itemVideo.getLatestVideoType());
                    values.put("playid", itemVideo.getLatestVideoPlayId());
                    values.put("time", itemVideo.getLatestDuration());
                    values.put("cname", itemVideo.getLatestCategoryName());

                    // Inserts into the favourite table with a null third argument.
                    databaseHelper2.addFavourite("favourite", values, null);

                    snack5();
                    favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
                }


            }
        });


        // Play entry point. The stored expiry, epoch milliseconds kept as a string, decides
        // between the per-video purchase check and direct playback.
        cardviewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // The string is fed to Long.parseLong below, so the preference must hold a number
                // when this runs.
                String text = preferences.getString("prefexpire_internal", "Some default value");
                long currentDate = System.currentTimeMillis();


                long lon = Long.parseLong(text);
                // Expiry at or before now counts as expired; e.g. an expiry equal to the current
                // millisecond already takes this branch.
                if (lon <= currentDate) {

                    snack2();
                    // Expired users are not blocked outright: callNextActivity2 asks the server
                    // whether this single video was bought.
                    callNextActivity2();

                } else {


                    // Each type passes a different value as the id extra: local and server_url
                    // pass the full video URL, while youtube, dailymotion and vimeo pass the play
                    // id.
                    switch (itemVideo.getLatestVideoType()) {

                        case "local":
                            // API 26 (O) and up opens the picture-in-picture player; older
                            // versions show the snack3 notice and open the non-PiP player.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                //use of picture in picture here is premised on the supposition you are using API level 26 or above.

                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intent.putExtra("id", itemVideo.getLatestVideoUrl());
                                intent.putExtra("title", itemVideo.getLatestVideoName());
                                // CLEAR_TOP finishes activities above an existing player instance
                                // in the task instead of stacking another one.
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

                        // play from server url
                        case "server_url":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                //use of picture in picture here is premised on the supposition you are using API level 26 or above.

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

                        // play from youtube id
                        case "youtube":

                            // YouTube has only one player screen, with no API-level split.
                            Intent intent = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                            intent.putExtra("id", itemVideo.getLatestVideoPlayId());
                            startActivity(intent);

                            break;

                        // play from dailymotion id
                        case "dailymotion":
                            // Dailymotion and Vimeo follow the same O split as the server types,
                            // with their own PiP and non-PiP players.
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

                        // play from vimeo id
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
        // adapter set for related video
        relatedAdapter2 = new RelatedAdapter2(ActivityVideoDetails_lecturio.this, mVideoListRelated);
        // mVideoListRelated is already filled by onPostExecute, so the adapter shows the related
        // items as soon as it is set.
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);

        // Empty comments show the no-comment label and turn the view-all link into the
        // send-comment label. The list is already final at this point, so this check runs once.
        if (mCommentList.size() == 0) {
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }
        commentAdapter2 = new CommentAdapter2(ActivityVideoDetails_lecturio.this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);

        // Passes the video id to the comments screen through the static
        // Constant2_lecturio.LATEST_CMT_IDD and not through an intent extra.
        text_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant2_lecturio.LATEST_CMT_IDD = itemVideo.getLatestId();
                skipActivity(ActivityComment2_lecturio.class);
            }
        });
    }


    /**
     * Completes the download flow started by the download click. If the first result is granted it
     * downloads; if it is denied, or the result array is empty, it shows the snack7 message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG", "@@@ PERMISSIONS grant");

                callNextActivity();
                // The request was granted
            } else {
               snack7();
            }
        }
    }

    /**
     * Returns true when every permission is granted. It also returns true below API 23 or when
     * context or permissions is null, since the loop is skipped.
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
     * Starts a download if the stored quota allows one. When the quota is 0 or less it runs the
     * purchase check instead, and loginAll2 downloads if the video was bought.
     */
    private void callNextActivity() {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Download quota stored as a string. parseLong requires it to be numeric; e.g. "3" allows
        // the download and "0" goes to the purchase check.
        String sd = preferences.getString("downloadnumber_internal", "Some default value");
        long lon = Long.parseLong(sd);
        if (lon <= 0) {
            // loginAll2 is asynchronous, so snack6 below appears before its server response
            // arrives.
            loginAll2(getIntent());
            snack6();
        } else {
            // Builds a 40-letter random lowercase prefix so repeat downloads of the same title get
            // distinct file names. The StringBuilder's initial capacity of 20 grows as needed.
            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            StringBuilder sb = new StringBuilder(20);
            Random random = new Random();
            for (int i = 0; i < 40; i++) {
                char c = chars[random.nextInt(chars.length)];
                sb.append(c);
            }
            String output = sb.toString();
            System.out.println(output);

            //download start
            String dir = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.internal/";


            // Shows the pause and cancel buttons at once, keeping pause disabled until
            // onStartOrResume enables it.
            Button buttonDownload = (Button) findViewById(R.id.buttonOne);
            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
            buttonCancel.setVisibility(View.VISIBLE);
            buttonDownload.setVisibility(View.VISIBLE);
            buttonDownload.setEnabled(false);

            // Indeterminate blue bar until the first progress or start callback switches it to
            // determinate.
            ProgressBar lineProgress = (ProgressBar) findViewById(R.id.progressBarOne);
            lineProgress.setIndeterminate(true);
            lineProgress.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

            // File name is the random prefix followed by the video title, in the external-storage
            // directory built above. The returned id is kept in downloadId for the toggle and
            // cancel buttons.
            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dir, output + itemVideo.getLatestVideoName())
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {

                            // Keeps the download entry disabled while a download is active, so it
                            // cannot start a second one.
                            download.setEnabled(false);
                            ProgressBar lineProgress = (ProgressBar) findViewById(R.id.progressBarOne);
                            Button buttonDownload = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            lineProgress.setIndeterminate(false);
                            buttonDownload.setEnabled(true);
                            // Relabels the toggle as the pause action now that the download runs.
                            buttonDownload.setText("توقف");

                            buttonCancel.setEnabled(true);
                            buttonCancel.setVisibility(View.VISIBLE);
                            buttonDownload.setVisibility(View.VISIBLE);


                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                            download.setEnabled(false);
                            Button buttonDownload = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            buttonCancel.setVisibility(View.VISIBLE);
                            buttonDownload.setVisibility(View.VISIBLE);
                            // Relabels the toggle as the resume action while paused.
                            buttonDownload.setText("ادامه");
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        // Runs after PRDownloader.cancel from the cancel button: it resets the
                        // progress views and hides both buttons. Setting downloadId to 0 ends the
                        // link to the cancelled task.
                        @Override
                        public void onCancel() {

                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                            Button buttonDownload = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            buttonDownload.setText(R.string.start);
                            buttonCancel.setEnabled(false);

                            ProgressBar lineProgress = (ProgressBar) findViewById(R.id.progressBarOne);
                            lineProgress.setProgress(0);
                            textViewProgress.setText("");
                            downloadId = 0;


                            lineProgress.setIndeterminate(false);

                            buttonCancel.setVisibility(View.GONE);
                            buttonDownload.setVisibility(View.GONE);


                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            download.setEnabled(false);
                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);

                            // Percent uses integer math, multiplying before dividing to keep
                            // precision; e.g. 1,500 of 4,000 bytes gives 150,000 / 4,000 = 37.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            ProgressBar lineProgress = (ProgressBar) findViewById(R.id.progressBarOne);
                            lineProgress.setProgress((int) progressPercent);

                            // The text line comes from Utils2_lecturio.getProgressDisplayLine,
                            // given the same byte counts.
                            textViewProgress.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                            lineProgress.setIndeterminate(false);
                        }
                    })
                    .start(new OnDownloadListener() {
                        // On success it disables both buttons and labels the toggle as finished.
                        // preupdate then spends one unit of the download quota.
                        @Override
                        public void onDownloadComplete() {
                            snack8();
                            download.setEnabled(false);
                            Button buttonDownload = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);

                            buttonDownload.setEnabled(false);
                            buttonCancel.setEnabled(false);

                            buttonDownload.setText("دانلود کامل شد");


                            buttonCancel.setVisibility(View.VISIBLE);
                            buttonDownload.setVisibility(View.VISIBLE);

                            preupdate();
                        }

                        // On failure it shows snack9 and resets progress and downloadId. It leaves
                        // the toggle enabled with the start label.
                        @Override
                        public void onError(Error error) {

                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                            Button buttonDownload = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            buttonDownload.setText(R.string.start);
                            snack9();
                            textViewProgress.setText("");

                            ProgressBar lineProgress = (ProgressBar) findViewById(R.id.progressBarOne);
                            lineProgress.setProgress(0);
                            downloadId = 0;
                            buttonCancel.setEnabled(false);

                            lineProgress.setIndeterminate(false);
                            buttonDownload.setEnabled(true);
                        }

                    });
            //download end

        }
    }


    /**
     * Hides the account entry when at least one whole day of subscription remains. It runs during
     * onCreate, so parseLong needs a numeric stored expiry.
     */
    private void checkexpire() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String text = preferences.getString("prefexpire_internal", "Some default value");
        long currentDate = System.currentTimeMillis();
        long timesInmilli = Long.parseLong(text) - currentDate;
        // Integer division drops partial days; e.g. 183,600,000 ms left gives 183,600 s, then
        // 3,060 min, then 51 h, then 2 days, so the entry is hidden. Under 24 hours left gives 0
        // and it stays visible.
        long days1 = timesInmilli / 1000 / 60 / 60 / 24;
        Log.i("b", "times millis  " + String.valueOf(days1));
        if (days1 > 0) {
            account = findViewById(R.id.account);
            account.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the given activity from the application context, with no extras.
     */
    private void skipActivity(Class<?> activityClass) {
        startActivity(new Intent(getApplicationContext(), activityClass));
    }

    /**
     * Picks the filled or outline bookmark icon from whether the favourites store holds
     * LATEST_IDD.
     */
    private void isFavourite() {
        if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {
            favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
        } else {
            favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }
    }

    /**
     * After a notification launch there may be nothing behind this screen, so back opens the main
     * video list with CLEAR_TOP and finishes; otherwise normal back applies.
     */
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
     * Red multi-line snackbar with the given message in the bundled bold font; the numbered snack
     * methods below follow the same pattern with fixed texts.
     */
    public void showToast(String msg) {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg) // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);


    }

    /**
     * Red message shown when the stored expiry has passed, just before the purchase check.
     */
    private void snack2() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }
    /**
     * Red notice used whenever a non-picture-in-picture player is opened on versions below O.
     */
    private void snack3() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support)) // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }
    /**
     * Dark grey confirmation after a favourite is removed.
     */
    private void snack4() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove)) // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);


    }
    /**
     * Dark grey confirmation after a favourite is added.
     */
    private void snack5() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add)) // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }
    /**
     * Red message shown when the download quota is zero or less; its text points the user to
     * online viewing if time credit remains.
     */
    private void snack6() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }




    /**
     * Red message shown when storage permission is denied.
     */
    private void snack7() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

    /**
     * Red message shown from the download error callback.
     */
    private void snack9() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دانلود با مشکل مواجه شده است") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }
    /**
     * Dark grey completion message whose action opens Activity_dl_lecturio, the screen the action
     * links to for viewing the downloaded file.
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




                                Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Activity_dl_lecturio.class);
                                startActivity(intent);

                            }
                        })
                        .type(SnackbarType.MULTI_LINE)
                        .text("به گالری آفلاین اضافه شد.") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }
    /**
     * Pops the manager's back stack and then commits an empty transaction.
     */
    public void loadFrag(Fragment f, String name, FragmentManager fm){

        // popBackStack is asynchronous, so the count stays the same during the loop and one pop is
        // queued per entry.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();

        }

        FragmentTransaction ft = fm.beginTransaction();
        ft.commit();

    }
    /**
     * Computes the quota after one completed download and sends it to the server. The local value
     * changes only when profileUpdate's response reports success.
     */
    private void preupdate() {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String sd = preferences.getString("downloadnumber_internal", "Some default value");
        long lon = Long.parseLong(sd);

         // e.g. stored "3" becomes 2 here and "2" in newdownload.
         long a = lon - 1;


        SharedPreferences phoneprefe = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The phone number stored under PhoneNumber is the user key sent with the update.
        phone = phoneprefe.getString("PhoneNumber", "Some default value");

        // Stored in the field because profileUpdate's success callback writes newdownload, not its
        // own parameter, back to preferences.
        newdownload = String.valueOf(a);


        profileUpdate(phone, newdownload);



    }

    /**
     * Sends the new download count for the phone number as a GET query. The download_culmn value
     * dl_internal is sent with it. Preferences are updated only when an EBOOK_APP entry has
     * success "1".
     */
    public void profileUpdate(String phone, String downloadnumber) {


        // Values are concatenated onto Constant_Api.download_update_lecturio2 as given, without
        // encoding.
        String URL = Constant_Api.download_update_lecturio2 +
                "&Phone=" + phone + "&download_lecturio2=" + downloadnumber + "&download_culmn=dl_internal";

        // Create AsyncHttpClient object
        AsyncHttpClient client = new AsyncHttpClient();
        // Http Request Params Object
        RequestParams params = null;

        // Passing null params sends only the query already in the URL.
        client.get(URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String data = new String(response);

                try {
                    // JSON Object
                    JSONObject obj = new JSONObject(data);
                    JSONArray dataArray = obj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < dataArray.length(); i++) {
                        // Get JSON object
                        JSONObject obj2 = dataArray.getJSONObject(i);

                        String accbalance = obj2.getString("msg");
                        String Amount = obj2.getString("success");

                        // Any entry with success "1" commits the new count; other values, a JSON
                        // error or a network failure leave the local count unchanged.
                        if (Amount.equals("1")) {
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            preferences.edit().putString("downloadnumber_internal", newdownload).apply();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // When error occured
            @Override
            public void onFailure(int StatusCode, Header[] headers, byte[] bytes, Throwable error) {
            }
        });


    }



    /**
     * Purchase check for playback after expiry. With a network it goes to loginAll; otherwise it
     * shows the no-internet dialog.
     */
    public void callNextActivity2() {
        if (Method.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {
            loginAll(getIntent());
        } else {
            final Dialog dialog = new Dialog(ActivityVideoDetails_lecturio.this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // The dialog layout's reward text is hidden and its button only dismisses the dialog.
            TextView textView = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            textView.setVisibility(View.GONE);

            View btnSpinRedeem = dialog.findViewById(R.id.btnSpinAndWinRedeem);
            btnSpinRedeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Loads the static bookcode, serial and id fields from itemVideo and preferences before the
     * request. The response handler and pay read these fields later, so they must be set first.
     */
    private void loginAll(Intent intent) {
        bookcode = itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = getApplicationContext();
        // Serial is the stored PhoneNumber, or "0" when none is stored.
        serial = preferences.getString("PhoneNumber", "0");

        id = itemVideo.getLatestVideoUrl();
        // Hands the just-set values to the overload below.
        loginAll(bookcode, serial);

    }

    /**
     * Asks Constant_Api.loginvideo whether this title is bought for this serial. Success "1" plays
     * the video from the static id; any other value closes the progress dialog and opens choose.
     */
    public void loginAll(String bookcode, String serial) {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Set non-cancelable so the user waits for the response; only the handler's success and
        // failure paths dismiss it.
        progressDialog.setCancelable(false);
        // The title and serial are appended to the URL as they are, without encoding.
        String URL = Constant_Api.loginvideo +
                "&bookcode=" + bookcode + "&serial=" + serial;

        // Create AsyncHttpClient object
        AsyncHttpClient client = new AsyncHttpClient();
        // Http Request Params Object
        RequestParams params = null;

        client.get(URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String data = new String(response);


                try {
                    // JSON Object
                    JSONObject obj = new JSONObject(data);
                    JSONArray dataArray = obj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < dataArray.length(); i++) {
                        // Get JSON object
                        JSONObject obj2 = dataArray.getJSONObject(i);

                        String Id = obj2.getString("msg");
                        String EMAIL = obj2.getString("success");

                        // Each EBOOK_APP entry is handled on its own, so an array with several
                        // entries would act several times.
                        if (EMAIL.equals("1")) {

                            snack();
                            progressDialog.dismiss();

                            // Same player split as the card click: PiP player on O and up,
                            // otherwise the snack3 notice and the non-PiP player. The id extra is
                            // the video URL saved in the static id field.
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

            // When error occured
            @Override
            public void onFailure(int StatusCode, Header[] headers, byte[] bytes, Throwable error) {
                // Network failure only closes the dialog, leaving the user on this screen with no
                // message.
                progressDialog.dismiss();
            }
        });

    }


    /**
     * Dark grey message, shown when the server reports the video as already purchased.
     */
    private void snack() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("شما قبلا این ویدئو را خریده اید.") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

    /**
     * Opens single-video purchase and finishes this screen. It saves the title under
     * prefvideo_title and passes the title and serial as extras.
     */
    private void pay() {

        Intent intent = new Intent();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // context is the field set by loginAll or loginAll2; pay is reached only through choose
        // after one of them, so it is non-null there.
        context = context.getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");

        String videoname = itemVideo.getLatestVideoName();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefvideo_title", videoname).apply();
        intent.putExtra("bookcode", itemVideo.getLatestVideoName());
        intent.putExtra("serial", serial);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(ActivityVideoDetails_lecturio.this, BuySingleVideo.class);

        startActivity(intent);
        // finish removes this screen, so returning from the purchase screen does not come back
        // here.
        finish();


    }

    /**
     * Shown when the server says the video is not bought. The positive button opens the account
     * screen to buy a subscription for all videos; the negative button calls pay for this video
     * alone.
     */
    public void choose() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("");
        alertDialogBuilder
                .setMessage("تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟")
                .setCancelable(true)
                .setPositiveButton("خرید اشتراک تمامی ویدئوها", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("خرید تکی همین ویدئو", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        pay();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // getButton returns the buttons only after show, so the colouring must follow it.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

    }
    /**
     * Download-side twin of loginAll: it sets the same static fields and then calls the overload
     * below, which starts a download instead of playback when the video was bought.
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
     * Reached when the download quota is zero or less. Success "1" starts the same download as
     * callNextActivity, and completion still calls preupdate. Any other value opens choose.
     */
    public void loginAll2(String bookcode, String serial) {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        String URL = Constant_Api.loginvideo +
                "&bookcode=" + bookcode + "&serial=" + serial;

        // Create AsyncHttpClient object
        AsyncHttpClient client = new AsyncHttpClient();
        // Http Request Params Object
        RequestParams params = null;

        client.get(URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String data = new String(response);


                try {
                    // JSON Object
                    JSONObject obj = new JSONObject(data);
                    JSONArray dataArray = obj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < dataArray.length(); i++) {
                        // Get JSON object
                        JSONObject obj2 = dataArray.getJSONObject(i);

                        String Id = obj2.getString("msg");
                        String EMAIL = obj2.getString("success");

                        if (EMAIL.equals("1")) {

                            snack();
                            progressDialog.dismiss();

                            // Same 40-letter random prefix and hidden external directory as in
                            // callNextActivity, so files from both paths share one folder.
                            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                            StringBuilder sb = new StringBuilder(20);
                            Random random = new Random();
                            for (int i1 = 0; i1 < 40; i1++) {
                                char c = chars[random.nextInt(chars.length)];
                                sb.append(c);
                            }
                            String output = sb.toString();
                            System.out.println(output);

                            //download start
                            String dir = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.internal/";



                            Button buttonDownload = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            buttonCancel.setVisibility(View.VISIBLE);
                            buttonDownload.setVisibility(View.VISIBLE);
                            buttonDownload.setEnabled(false);

                            ProgressBar lineProgress = (ProgressBar) findViewById(R.id.progressBarOne);
                            lineProgress.setIndeterminate(true);
                            lineProgress.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

                            // These listeners repeat callNextActivity's and share downloadId, so
                            // the pause, resume and cancel buttons work on a download started from
                            // either path.
                            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dir, output + itemVideo.getLatestVideoName())
                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {

                                            download.setEnabled(false);
                                            ProgressBar lineProgress = (ProgressBar) findViewById(R.id.progressBarOne);
                                            Button buttonDownload = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                                            lineProgress.setIndeterminate(false);
                                            buttonDownload.setEnabled(true);
                                            buttonDownload.setText("توقف");

                                            buttonCancel.setEnabled(true);
                                            buttonCancel.setVisibility(View.VISIBLE);
                                            buttonDownload.setVisibility(View.VISIBLE);


                                        }
                                    })
                                    .setOnPauseListener(new OnPauseListener() {
                                        @Override
                                        public void onPause() {
                                            download.setEnabled(false);
                                            Button buttonDownload = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                                            buttonCancel.setVisibility(View.VISIBLE);
                                            buttonDownload.setVisibility(View.VISIBLE);
                                            buttonDownload.setText("ادامه");
                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {

                                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                                            Button buttonDownload = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                                            buttonDownload.setText(R.string.start);
                                            buttonCancel.setEnabled(false);

                                            ProgressBar lineProgress = (ProgressBar) findViewById(R.id.progressBarOne);
                                            lineProgress.setProgress(0);
                                            textViewProgress.setText("");
                                            downloadId = 0;


                                            lineProgress.setIndeterminate(false);

                                            buttonCancel.setVisibility(View.GONE);
                                            buttonDownload.setVisibility(View.GONE);


                                        }
                                    })
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {
                                            download.setEnabled(false);
                                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);

                                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                            ProgressBar lineProgress = (ProgressBar) findViewById(R.id.progressBarOne);
                                            lineProgress.setProgress((int) progressPercent);

                                            textViewProgress.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                            lineProgress.setIndeterminate(false);
                                        }
                                    })
                                    .start(new OnDownloadListener() {
                                        @Override
                                        public void onDownloadComplete() {
                                            snack8();
                                            download.setEnabled(false);
                                            Button buttonDownload = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);

                                            buttonDownload.setEnabled(false);
                                            buttonCancel.setEnabled(false);

                                            buttonDownload.setText("دانلود کامل شد");


                                            buttonCancel.setVisibility(View.VISIBLE);
                                            buttonDownload.setVisibility(View.VISIBLE);

                                            // preupdate subtracts one from the stored quota even
                                            // here, where it started at zero or less; e.g. 0 is
                                            // sent as -1.
                                            preupdate();
                                        }

                                        @Override
                                        public void onError(Error error) {

                                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                                            Button buttonDownload = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                                            buttonDownload.setText(R.string.start);
                                            snack9();
                                            textViewProgress.setText("");

                                            ProgressBar lineProgress = (ProgressBar) findViewById(R.id.progressBarOne);
                                            lineProgress.setProgress(0);
                                            downloadId = 0;
                                            buttonCancel.setEnabled(false);

                                            lineProgress.setIndeterminate(false);
                                            buttonDownload.setEnabled(true);
                                        }

                                    });
                            //download end



                        } else {
                            progressDialog.dismiss();


                            choose();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // When error occured
            @Override
            public void onFailure(int StatusCode, Header[] headers, byte[] bytes, Throwable error) {
                // As in loginAll, a failure only closes the dialog.
                progressDialog.dismiss();
            }
        });

    }




    /**
     * Loads the detail JSON for one video id. The UI steps run on the main thread and the fetch
     * runs in the background. It uses the outer activity's fields and lists directly.
     */
    @SuppressLint("StaticFieldLeak")
    private class getVideoDetail extends AsyncTask<String, Void, String> {

        /**
         * Shows the spinner and hides the main content until the response is handled.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.GONE);
        }

        /**
         * strings[0] is the full request URL, passed unchanged to
         * JsonUtils_lecturio.getJSONString.
         */
        @Override
        protected String doInBackground(String... strings) {
            String strJson = strings[0];
            return JsonUtils_lecturio.getJSONString(strJson);
        }

        /**
         * Restores the content view, then parses only a non-null, non-empty response.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);

            if (s != null && s.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(s);
                    // Each ALL_IN_ONE_VIDEO entry is added to mVideoList, but setResultSlider
                    // reads only the first.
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
                        // Added before the related and comment arrays are read, so a JSON error in
                        // them leaves this video in the list and the slider still binds.
                        mVideoList.add(objItem);

                        // Related entries use the same field names as the main video and fill the
                        // horizontal list.
                        JSONArray jsonArrayRelated = objJson.getJSONArray("related");
                        for (int j = 0; j < jsonArrayRelated.length(); j++) {
                            JSONObject objJRel = jsonArrayRelated.getJSONObject(j);

                            ItemLatest2 objItemRelated = new ItemLatest2();
                            objItemRelated.setLatestId(objJRel.getString("id"));
                            objItemRelated.setLatestCategoryName(objJRel.getString("category_name"));
                            objItemRelated.setLatestCategoryId(objJRel.getString("cat_id"));
                            objItemRelated.setLatestVideoUrl(objJRel.getString("video_url"));
                            objItemRelated.setLatestVideoPlayId(objJRel.getString("video_id"));
                            objItemRelated.setLatestVideoName(objJRel.getString("video_title"));
                            objItemRelated.setLatestDuration(objJRel.getString("video_duration"));
                            objItemRelated.setLatestDescription(objJRel.getString("video_description"));
                            objItemRelated.setLatestVideoImgBig(objJRel.getString("video_thumbnail_b"));
                            objItemRelated.setLatestVideoType(objJRel.getString("video_type"));
                            objItemRelated.setLatestVideoRate(objJRel.getString("rate_avg"));
                            objItemRelated.setLatestVideoView(objJRel.getString("totel_viewer"));
                            mVideoListRelated.add(objItemRelated);

                        }

                        JSONArray jsonArrayComment = objJson.getJSONArray("user_comments");
                        // Comments are capped at three; e.g. five comments give 3 items and two
                        // comments give 2.
                        int max = 3;
                        if (jsonArrayComment.length() < 3) {
                            max = jsonArrayComment.length();
                        }
                        for (int k = 0; k < max; k++) {
                            JSONObject objComment = jsonArrayComment.getJSONObject(k);

                            ItemComment2 itemComment = new ItemComment2();
                            itemComment.setCommentId(objComment.getString("video_id"));
                            itemComment.setCommentName(objComment.getString("user_name"));
                            itemComment.setCommentMsg(objComment.getString("comment_text"));
                            mCommentList.add(itemComment);

                        }
                    }
                } catch (JSONException e) {
                    // A parse error stops at the failing entry; items already added stay in their
                    // lists.
                    e.printStackTrace();
                }
                // Binds the screen only if at least one video was parsed, which is the
                // precondition setResultSlider needs for get(0).
                if (mVideoList.size() != 0) {
                    setResultSlider();
                }
            }
        }
    }


}
