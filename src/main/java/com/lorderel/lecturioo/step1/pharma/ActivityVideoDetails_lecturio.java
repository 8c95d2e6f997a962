/*
 * Shows one video's details fetched as JSON and lets the user play, bookmark, share, comment on or
 * download it, gated by values kept in default shared preferences. onCreate sets up PRDownloader
 * and the views, then runs the getVideoDetail task for the id in Constant2_lecturio.LATEST_IDD.
 * Its onPostExecute fills mVideoList, mVideoListRelated and mCommentList and calls
 * setResultSlider, which binds the first video and wires every click listener, so no button does
 * anything until that fetch succeeds. Playing checks the "prefexpire_pharma" timestamp and
 * otherwise asks the server through loginAll; downloading checks "downloadnumber_pharma" and
 * otherwise asks through loginAll2. A finished download lowers the allowance through preupdate and
 * profileUpdate, and the shared downloadId field links the pause, resume and cancel buttons to the
 * current transfer.
 */
package com.lorderel.lecturioo.step1.pharma;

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
import com.lorderel.lecturioo.step1.pharma.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.pharma.util_lecturio.JsonUtils_lecturio;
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

public class ActivityVideoDetails_lecturio extends AppCompatActivity{

    /**
     * Set to this activity in onCreate; the download click handler casts it to Activity to request
     * the storage permission.
     */
    Context mContext;

    MyApplication2 myApplication2;
    JsonUtils_lecturio jsonUtils;
    Toolbar toolbar;
    /**
     * mVideoList receives every top-level item parsed from the response, but only index 0 is ever
     * displayed; mVideoListRelated is handed to RelatedAdapter2 as the same list instance.
     */
    ArrayList<ItemLatest2> mVideoList, mVideoListRelated;
    /**
     * Holds at most three comments per parsed video, because the parser clamps the comment count
     * before its loop.
     */
    ArrayList<ItemComment2> mCommentList;
    /**
     * Assigned only in setResultSlider from mVideoList.get(0); every click handler, loginAll,
     * loginAll2 and pay read it, so they all depend on the detail fetch having produced at least
     * one item.
     */
    ItemLatest2 itemVideo;

    ImageView imageViewVideo,imageViewPlay, favimage;
    TextView textViewTitle, text_time, txt_comment_no, text_view_all;
    LinearLayout cardviewVideo, account,download, lay_detail, comment, fav, adLayout, linearLayoutMain, cardViewAccount,share;
    ScrollView scroll;
    WebView webViewDesc;


    RecyclerView recyclerViewRelatedVideo, recyclerViewCommentVideo;
    RelatedAdapter2 relatedAdapter2;
    CommentAdapter2 commentAdapter2;
    ProgressBar progressBar;
    DatabaseHelper2 databaseHelper2;

    /**
     * Read from the "isNotification" intent extra; when true, ads are not shown and the back
     * button opens the main screen instead of popping this one.
     */
    boolean isWhichScreenNotification;

    SharedPreferences.Editor editor;
    SharedPreferences preferences;



    public static String videoname;
    public static final int R_PERM = 2822;

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only reacts to results
     * carrying this code.
     */
    private static final int REQUEST = 112;
    /**
     * Static field: loginAll and loginAll2 store the video URL here, and their response handlers
     * read it back when building the player intent. Because it is static, every instance of this
     * activity shares the same value.
     */
    public static  String id;
    /**
     * Static field holding the "PhoneNumber" preference (default "0"), sent as the serial query
     * parameter and as the serial extra in pay.
     */
    public static  String serial;
    /**
     * Static field holding the current video's title, which the server requests send as the
     * bookcode parameter.
     */
    public static  String bookcode;
    public static  String serialcode;
    public static  String phoneNo;
    public static  String password;


    /**
     * Decremented download allowance as a string, computed by preupdate. It is kept in a field so
     * the profileUpdate success callback can write it into preferences later.
     */
    String newdownload;
    /**
     * Phone number read by preupdate and passed to profileUpdate.
     */
    String phone;

    /**
     * Name of a private preferences file; the download click handler opens the same file by its
     * literal name.
     */
    public static final String MainPP_SP = "MainPP_data";

    /**
     * Set by loginAll and loginAll2 to the application context. pay dereferences it, which works
     * because pay is only reached from the choose dialog shown by those handlers.
     */
    Context context;

    SharedPreferences prefusername;

    /**
     * Id returned by PRDownloader.download for the current transfer. The pause and cancel buttons
     * query and act on it, and the cancel and error callbacks reset it to 0.
     */
    int downloadId;

    private FragmentManager fragmentManager;
    /**
     * Shared by loginAll and loginAll2; each call replaces the reference with a new non-cancelable
     * dialog, and its response handler dismisses whichever dialog is current.
     */
    private ProgressDialog progressDialog;



    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the custom fonts apply to views inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        PRDownloader.initialize(getApplicationContext());
        // The first initialize uses defaults. This second one installs 30-second read and connect
        // timeouts and turns on the downloader's database, and all later PRDownloader calls run
        // with this configuration.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);




        fragmentManager = getSupportFragmentManager();
        setContentView(R.layout.activity_video_detail);
        // Must run after setContentView, because checkexpire looks up the account view with
        // findViewById and would get null before the layout is inflated.
        checkexpire();
        cardviewVideo = findViewById(R.id.cardviewVideo);
        account =  findViewById(R.id.account);
        download =  findViewById(R.id.download);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        jsonUtils = new JsonUtils_lecturio(this);
        jsonUtils.forceRTLIfSupported(getWindow());
        mVideoList = new ArrayList<>();
        mVideoListRelated = new ArrayList<>();
        mCommentList = new ArrayList<>();
        databaseHelper2 = new DatabaseHelper2(this);




        myApplication2 = MyApplication2.getInstance();
        mContext = this;
        comment = findViewById(R.id.comment);
        share = findViewById(R.id.share);
        fav =  findViewById(R.id.fav);
        favimage =  findViewById(R.id.favimage);
        // Depends on databaseHelper2 and favimage, both assigned just above, so it cannot move
        // earlier in onCreate.
        isFavourite();
        scroll = findViewById(R.id.scroll);
        webViewDesc = findViewById(R.id.web_desc);
        // Looked up with the id "text" from the androidx.media R class rather than the app's own
        // R, so the layout must contain a view carrying that id for setResultSlider to set the
        // title.
        textViewTitle = findViewById(androidx.media.R.id.text);
        imageViewVideo = findViewById(R.id.image);
        linearLayoutMain = findViewById(R.id.lay_main);
        text_time = findViewById(R.id.text_time);
        progressBar = findViewById(R.id.progressBar);
        adLayout =  findViewById(R.id.ad_view);



        recyclerViewRelatedVideo = findViewById(R.id.rv_most_video);
        // Nested scrolling is turned off on both lists so they scroll together with the
        // surrounding ScrollView instead of on their own.
        recyclerViewRelatedVideo.setHasFixedSize(false);
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(ActivityVideoDetails_lecturio.this, RecyclerView.HORIZONTAL, false));
        // One ItemOffsetDecoration2 instance is added to both the related and the comment list, so
        // both get the same R.dimen.item_offset spacing.
        ItemOffsetDecoration2 itemDecoration = new ItemOffsetDecoration2(this, R.dimen.item_offset);
        recyclerViewRelatedVideo.addItemDecoration(itemDecoration);

        text_view_all =  findViewById(R.id.txt_comment_all);
        txt_comment_no = findViewById(R.id.txt_comment_no);
        lay_detail = findViewById(R.id.lay_detail);
        recyclerViewCommentVideo = findViewById(R.id.rv_comment_video);
        recyclerViewCommentVideo.setHasFixedSize(false);
        recyclerViewCommentVideo.setNestedScrollingEnabled(false);
        recyclerViewCommentVideo.setLayoutManager(new LinearLayoutManager(ActivityVideoDetails_lecturio.this, RecyclerView.VERTICAL, false));
        recyclerViewCommentVideo.addItemDecoration(itemDecoration);
        if (getResources().getString(R.string.isRTL).equals("true"))
        {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);

        } else {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }

        // Defaults to false when the extra is missing, so a normal launch shows ads and uses the
        // standard back behaviour.
        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification", false);

        // Ads appear only for non-notification launches, and only when
        // JsonUtils_lecturio.personalization_ad is set.
        if (!isWhichScreenNotification)
        {

            if (JsonUtils_lecturio.personalization_ad) {
                JsonUtils_lecturio.showPersonalizedAds(adLayout, ActivityVideoDetails_lecturio.this);
            }

        }

        // Check internet connection and call getVideoDetail
        if (JsonUtils_lecturio.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {
            // The detail request is made only when a network is available. Without one, the
            // progress bar is never shown and no data or click listeners are bound. The caller
            // must set Constant2_lecturio.LATEST_IDD before starting this activity, because the
            // query uses it.
            new getVideoDetail().execute("http://api.sampleapp.example/videos/pharma/api.php?video_id=" + Constant2_lecturio.LATEST_IDD);

        }

    }



    //This method used to display video details
    private void setResultSlider() {





        // Only the first parsed video is shown; any further top-level items stay in mVideoList
        // unused.
        itemVideo = mVideoList.get(0);




        // Set title
        textViewTitle.setText(itemVideo.getLatestVideoName());

        // Set description in webview
        webViewDesc.setBackgroundColor(0x00000000);
        // The description WebView is made unfocusable so it cannot take focus away from the rest
        // of the scrolling screen.
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        webViewDesc.getSettings().setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");
        String mimeType = "text/html;charset=UTF-8";
        String encoding = "utf-8";
        // Wraps the server's description in an HTML page whose style loads a font from the app's
        // assets. The description is inserted as-is, so any HTML tags in it render as markup. For
        // example, "<b>Intro</b>" shows as bold text in the grey body colour.
        String htmlText = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}body{font-family: MyFont;color: #666666;line-height:1.4}</style></head><body>"+itemVideo.getLatestDescription()+"</body></html>";
        // A null base URL is passed; the font still loads because the style gives it an absolute
        // android_asset address.
        webViewDesc.loadDataWithBaseURL(null, htmlText, mimeType, encoding, null);

        // set video time
        text_time.setText(itemVideo.getLatestDuration());

        // Set video poster image
        switch (itemVideo.getLatestVideoType()) {
            // The "local", "server_url" and "vimeo" types use the large thumbnail URL from the
            // JSON. "youtube" and "dailymotion" build the image address from the play id. Any
            // other type leaves the image view empty.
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

        // Download flow: on API 23 and above, write-storage permission is checked first; when
        // granted, or on older versions where it comes with install, control goes straight to
        // callNextActivity.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = ActivityVideoDetails_lecturio.this.getSharedPreferences("MainPP_data", Context.MODE_PRIVATE);

                HashMap<String, ?> map = (HashMap<String, ?>) prefs.getAll();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
                    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (!hasPermissions(mContext, PERMISSIONS)) {
                        Log.d("TAG", "@@@ IN IF hasPermissions");

                        // Requesting permission does not wait for an answer. The decision arrives
                        // in onRequestPermissionsResult with REQUEST, which calls callNextActivity
                        // on a grant.
                        ActivityCompat.requestPermissions((Activity) mContext,
                                PERMISSIONS,
                                REQUEST
                        );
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

        // buttonOne toggles pause and resume of the current transfer, and buttonCancel cancels it.
        // Both stay hidden until a download starts.
        Button buttonOne = (Button) findViewById(R.id.buttonOne);
        final Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling re-enables the main download button here; PRDownloader then reports
                // through the OnCancelListener, which hides these buttons and zeroes downloadId.
                download.setEnabled(true);
                PRDownloader.cancel(downloadId);
            }
        });
        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A running transfer is paused and a paused one resumed; the OnPause and
                // OnStartOrResume listeners then switch the label. Any other status, such as after
                // downloadId was reset to 0, falls through and does nothing.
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


        // Opens Activity_Account_lecturio. checkexpire hides this entry when at least one full day
        // of access remains.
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
                // Jumps the ScrollView to its bottom, where the comment list is laid out.
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });

        // Sends a plain-text ACTION_SEND with the video title embedded, and lets the system offer
        // the target apps.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "ویدئوی"+ itemVideo.getLatestVideoName() + "رو با اینترنت نیم بها در اپلیکیشن SampleApp مشاهده ببین\n" +
                                " دانلود اپلیکیشن SampleApp از سایت:\n www.sampleapp.example");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);

            }
        });

        // Toggles the bookmark: getFavouriteById tells whether a row for LATEST_IDD exists. If it
        // does, the row is removed; otherwise a new row is built from the current itemVideo. The
        // icon and snackbar follow whichever branch runs.
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ContentValues are filled only in the add branch; removal needs just the id.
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
                    values.put("time",itemVideo.getLatestDuration());
                    values.put("cname",itemVideo.getLatestCategoryName());
                    // Inserts into the "favourite" table with the keys id, title, image, rate,
                    // type, playid, time and cname set above.
                    databaseHelper2.addFavourite("favourite", values, null);
                    snack5();
                    favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
                }

            }
        });

        // Set video click event
        cardviewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "prefexpire_pharma" must hold a decimal millisecond timestamp, since
                // Long.parseLong is applied to it directly. Access is valid while it is later than
                // now: a stored 5000 with a current time of 4000 plays the video, and a stored
                // 3000 takes the expired branch.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String platform = prefs.getString("prefexpire_pharma", "Some default value");
                long milliseconds = System.currentTimeMillis();


                if (Long.parseLong(platform) > milliseconds){

                    switch (itemVideo.getLatestVideoType()) {
                        // For "local" and "server_url", API 26 and above open the
                        // picture-in-picture player, and older versions show snack3 and open the
                        // non-PiP one. Both receive the full video URL as "id" and the title, with
                        // CLEAR_TOP set.
                        case "local":

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent iLocal = new Intent();
                                iLocal.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                iLocal.putExtra("id",itemVideo.getLatestVideoUrl());
                                iLocal.putExtra("title",itemVideo.getLatestVideoName());
                                iLocal.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(iLocal);
                            }else {
                                snack3();
                                Intent iLocal = new Intent();
                                iLocal.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                iLocal.putExtra("id",itemVideo.getLatestVideoUrl());
                                iLocal.putExtra("title",itemVideo.getLatestVideoName());
                                iLocal.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(iLocal);
                            }

                            break;
                        case "server_url":

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent iServerUrl = new Intent();
                                iServerUrl.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                iServerUrl.putExtra("id",itemVideo.getLatestVideoUrl());
                                iServerUrl.putExtra("title",itemVideo.getLatestVideoName());
                                iServerUrl.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(iServerUrl);
                            }else {
                                snack3();
                                Intent iServerUrl = new Intent();
                                iServerUrl.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                iServerUrl.putExtra("id",itemVideo.getLatestVideoUrl());
                                iServerUrl.putExtra("title",itemVideo.getLatestVideoName());
                                iServerUrl.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(iServerUrl);
                            }

                            break;
                        // YouTube always opens YoutubePlay with the play id, with no version split
                        // or picture-in-picture choice.
                        case "youtube":

                            Intent iYoutube = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                            iYoutube.putExtra("id", itemVideo.getLatestVideoPlayId());
                            startActivity(iYoutube);

                            break;
                        // Dailymotion and Vimeo follow the same version split as the server types,
                        // but pass the play id instead of the video URL and set no intent flags.
                        case "dailymotion":

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent iDailymotion = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlay.class);
                                iDailymotion.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(iDailymotion);
                            }else {
                                snack3();
                                Intent iDailymotion = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlayNoPip.class);
                                iDailymotion.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(iDailymotion);
                            }

                            break;
                        case "vimeo":

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent iVimeo = new Intent(ActivityVideoDetails_lecturio.this, Vimeo.class);
                                iVimeo.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(iVimeo);

                            }else {
                                snack3();
                                Intent iVimeo = new Intent(ActivityVideoDetails_lecturio.this, VimeoNoPip.class);
                                iVimeo.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(iVimeo);


                            }

                            break;
                    }


                }else{
                    // When the subscription has expired, snack2 informs the user and
                    // callNextActivity2 asks the server whether this single video was bought.
                    snack2();
                    callNextActivity2();

                }


            }
        });

        // Set related video adapter
        relatedAdapter2 = new RelatedAdapter2(ActivityVideoDetails_lecturio.this, mVideoListRelated);
        // The adapters are created only after parsing, with the already-filled lists, so no notify
        // call is needed for the first display.
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);

        // Set comment video adapter
        if (mCommentList.size() == 0) {
            // With no comments, the "no comments" text is shown and the view-all link is
            // relabelled to the send-comment string; it still opens the comment screen.
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }
        commentAdapter2 = new CommentAdapter2(ActivityVideoDetails_lecturio.this, mCommentList);

        recyclerViewCommentVideo.setAdapter(commentAdapter2);

        // Set view all comment click event
        text_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the static Constant2_lecturio.LATEST_CMT_IDD before starting
                // ActivityComment2_lecturio, so that screen sees this video's id.
                Constant2_lecturio.LATEST_CMT_IDD = itemVideo.getLatestId();
                skipActivity(ActivityComment2_lecturio.class);
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST ) {
            // Only the first result is checked, because only one permission is requested; an empty
            // result array, which arrives when the request is interrupted, counts as a denial and
            // shows snack7.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Log.d("TAG", "@@@ PERMISSIONS grant");
                callNextActivity();
            } else { snack7();
            }
        }
    }

    /**
     * Returns true below API 23, when context or the array is null, or when every listed
     * permission is granted; it returns false at the first permission not granted. For example,
     * with write storage denied it returns false without checking any later entry.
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
     * "downloadnumber_pharma" holds the remaining download allowance as a decimal string. At zero
     * or below, the server is asked through loginAll2 whether this video was bought, and snack6
     * shows at once without waiting for that answer. Otherwise the file is downloaded directly.
     */
    private void callNextActivity() {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String sevendownload = sharedPref.getString("downloadnumber_pharma", "Some default value");

        long nseven =Long.parseLong(sevendownload);

        if(nseven <= 0) {
            loginAll2(getIntent());
            snack6();

        }else {
            // Builds a 40-letter lowercase random prefix for the file name, so two saves of the
            // same title do not collide. For example, a prefix "kqz…" and a title "Lecture 1" give
            // the file "kqz…Lecture 1". The StringBuilder's capacity of 20 is only its starting
            // size; it grows as needed.
            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            StringBuilder sb = new StringBuilder(20);
            Random random = new Random();
            for (int i = 0; i < 40; i++) {
                char c = chars[random.nextInt(chars.length)];
                sb.append(c);
            }
            String output = sb.toString();
            System.out.println(output);
            // The target is a fixed directory under the external storage root, made of the pieces
            // joined here. Its folder names begin with dots, which hides them from ordinary file
            // listings.
            String dirPath = Environment.getExternalStorageDirectory()+"/data/data/."+"com"+".google.android"+"/."+"pharma"+"/";
            Button buttonOne = (Button) findViewById(R.id.buttonOne);
            final Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
            // The control buttons appear at once, but buttonOne stays disabled and the bar spins
            // indeterminately in blue until the start callback confirms that bytes are flowing.
            buttonCancel.setVisibility(View.VISIBLE);
            buttonOne.setVisibility(View.VISIBLE);
            buttonOne.setEnabled(false);
            ProgressBar progressBar = findViewById(R.id.progressBarOne);
            progressBar.setIndeterminate(true);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
            // The returned id is stored before any callback can fire, so the pause and cancel
            // buttons act on this transfer.
            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, sb+itemVideo.getLatestVideoName())

                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            // Once transfer starts or resumes, the pause button is enabled with
                            // its pause caption, the cancel button is enabled, and the bar
                            // switches to determinate progress.
                            download.setEnabled(false);
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            final Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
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
                            // On pause, buttonOne keeps its enabled state and takes the resume
                            // caption, so the next press resumes the transfer.
                            download.setEnabled(false);
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            final Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            buttonCancel.setVisibility(View.VISIBLE);
                            buttonOne.setVisibility(View.VISIBLE);

                            buttonOne.setText("ادامه");

                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            // Cancel restores the idle state: the start label, zero progress,
                            // empty text, downloadId 0 and both buttons hidden. The main download
                            // button was already re-enabled by the cancel click handler.
                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                            buttonOne.setText(R.string.start);
                            buttonCancel.setEnabled(false);
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);

                            textViewProgress.setText("");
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
                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            // Multiplying before dividing keeps precision in long arithmetic:
                            // 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
                            // Dividing first would give 0.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress((int) progressPercent);
                            // The text line comes from Utils2_lecturio.getProgressDisplayLine,
                            // given the current and total byte counts.
                            textViewProgress.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                            progressBar.setIndeterminate(false);

                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // On completion, snack8 offers to open Activity_dl_lecturio. Both
                            // control buttons and the main download button stay disabled, so only
                            // one download per visit is possible, and preupdate reports one used
                            // download to the server.
                            snack8();
                            download.setEnabled(false);
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            final Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            buttonOne.setEnabled(false);
                            buttonCancel.setEnabled(false);
                            buttonOne.setText("دانلود کامل شد");
                            buttonCancel.setVisibility(View.VISIBLE);
                            buttonOne.setVisibility(View.VISIBLE);

                            preupdate();

                        }


                        @Override
                        public void onError(Error error) {
                            // On error, snack9 shows, progress and text reset, downloadId returns
                            // to 0, and buttonOne is re-enabled with the start label while the
                            // main download button stays disabled.
                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                            buttonOne.setText(R.string.start);
                            snack9();
                            textViewProgress.setText("");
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
     * Computes whole days left on access with integer division by 86,400,000 ms. For example, 36
     * hours ahead gives 129,600,000 / 86,400,000 = 1, so the account entry is hidden. 20 hours
     * ahead gives 0 and an expired value gives a negative number; in both cases the entry stays
     * visible. The preference must parse as a long, as in the play handler.
     */
    private void checkexpire() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String platform = prefs.getString("prefexpire_pharma", "Some default value");
        long value = Long.parseLong(platform);
        final long milliseconds = System.currentTimeMillis();

        final long days;

        days = (value - milliseconds)/1000/60/ 60 / 24;
        Log.i("b", "times millis  "+String.valueOf(days));
        if (days > 0) {
            account =  findViewById(R.id.account);
            account.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the given activity from the application context with no extras; callers pass any data
     * through static fields instead.
     */
    private void skipActivity(Class<?> clss) {
        Intent i = new Intent(getApplicationContext(), clss);
        startActivity(i);
    }

    /**
     * Sets the bookmark icon from whether LATEST_IDD already has a favourite row; the click
     * handler in setResultSlider keeps it in step afterwards.
     */
    private void isFavourite() {
        if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {
            favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
        } else {
            favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }
    }
    /**
     * After a notification launch, back starts MainActivityVideo_lecturio with CLEAR_TOP and
     * finishes this screen; otherwise it behaves as usual.
     */
    @Override
    public void onBackPressed() {

        if (!isWhichScreenNotification) {

            super.onBackPressed();

        } else {
            Intent i = new Intent(ActivityVideoDetails_lecturio.this, MainActivityVideo_lecturio.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }


    // Get video details Asyntask
    @SuppressLint("StaticFieldLeak")
    private class getVideoDetail extends AsyncTask<String, Void, String> {
        /**
         * Inner AsyncTask that loads the detail JSON. As a non-static inner class it holds a
         * reference to the activity, which the lint suppression above silences. Before the request
         * starts, the main layout is hidden behind the progress bar.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.GONE);
        }
        @Override
        protected String doInBackground(String... jsonURL) {
            // Runs off the main thread; only the first URL argument is used.
            return JsonUtils_lecturio.getJSONString(jsonURL[0]);
        }
        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);
            // A null or empty response leaves the main layout visible but unbound, with no click
            // listeners wired.
            if (null == json || json.length() == 0) {

                // No data



            } else {
                try {
                    JSONObject mainJson = new JSONObject(json);
                    // Expects an "ALL_IN_ONE_VIDEO" array whose objects carry the video fields
                    // plus "related" and "user_comments" arrays. A missing key throws
                    // JSONException, which ends parsing, but items already added stay in the
                    // lists.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject jobj;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jobj = jsonArray.getJSONObject(i);
                        ItemLatest2 objItem = new ItemLatest2();
                        objItem.setLatestId(jobj.getString("id"));
                        objItem.setLatestCategoryName(jobj.getString("category_name"));
                        objItem.setLatestCategoryId(jobj.getString("cat_id"));
                        objItem.setLatestVideoUrl(jobj.getString("video_url"));
                        objItem.setLatestVideoPlayId(jobj.getString("video_id"));
                        objItem.setLatestVideoName(jobj.getString("video_title"));
                        objItem.setLatestDuration(jobj.getString("video_duration"));
                        objItem.setLatestDescription(jobj.getString("video_description"));
                        objItem.setLatestVideoImgBig(jobj.getString("video_thumbnail_b"));
                        objItem.setLatestVideoType(jobj.getString("video_type"));
                        objItem.setLatestVideoRate(jobj.getString("rate_avg"));
                        objItem.setLatestVideoView(jobj.getString("totel_viewer"));

                        // The main item is added before its related and comment arrays are read,
                        // so a failure in those still leaves a video for setResultSlider to show.
                        mVideoList.add(objItem);

                        JSONArray jsonArrayVideoRelated = jobj.getJSONArray("related");
                        for (int j = 0; j < jsonArrayVideoRelated.length(); j++) {
                            JSONObject jobjVideoRelated = jsonArrayVideoRelated.getJSONObject(j);
                            ItemLatest2 objItemVideoRelated = new ItemLatest2();
                            objItemVideoRelated.setLatestId(jobjVideoRelated.getString("id"));
                            objItemVideoRelated.setLatestCategoryName(jobjVideoRelated.getString("category_name"));
                            objItemVideoRelated.setLatestCategoryId(jobjVideoRelated.getString("cat_id"));
                            objItemVideoRelated.setLatestVideoUrl(jobjVideoRelated.getString("video_url"));
                            objItemVideoRelated.setLatestVideoPlayId(jobjVideoRelated.getString("video_id"));
                            objItemVideoRelated.setLatestVideoName(jobjVideoRelated.getString("video_title"));
                            objItemVideoRelated.setLatestDuration(jobjVideoRelated.getString("video_duration"));
                            objItemVideoRelated.setLatestDescription(jobjVideoRelated.getString("video_description"));
                            objItemVideoRelated.setLatestVideoImgBig(jobjVideoRelated.getString("video_thumbnail_b"));
                            objItemVideoRelated.setLatestVideoType(jobjVideoRelated.getString("video_type"));
                            objItemVideoRelated.setLatestVideoRate(jobjVideoRelated.getString("rate_avg"));
                            objItemVideoRelated.setLatestVideoView(jobjVideoRelated.getString("totel_viewer"));

                            mVideoListRelated.add(objItemVideoRelated);
                        }

                        JSONArray jsonArrayComment = jobj.getJSONArray("user_comments");

                        // Show at most three comments
                        int jsonArrayCommentLength = jsonArrayComment.length();
                        // Clamps the comment count to three: five comments give 3, and two give 2.
                        if (jsonArrayCommentLength < 3) {
                            jsonArrayCommentLength = jsonArrayComment.length();
                        } else {
                            jsonArrayCommentLength = 3;
                        }
                        for (int c = 0; c < jsonArrayCommentLength; c++) {
                            JSONObject jobjComment = jsonArrayComment.getJSONObject(c);
                            ItemComment2 objComment = new ItemComment2();
                            // The comment id is taken from the comment's "video_id" key.
                            objComment.setCommentId(jobjComment.getString("video_id"));
                            objComment.setCommentName(jobjComment.getString("user_name"));
                            objComment.setCommentMsg(jobjComment.getString("comment_text"));
                            mCommentList.add(objComment);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Binding runs whenever at least one main item was parsed, even after a
                // JSONException cut parsing short.
                if (!mVideoList.isEmpty()) {
                    setResultSlider();
                }
            }
        }
    }

    /**
     * Shows the given message in a red multi-line snackbar, loading the bold font from assets on
     * every call, as all the snack helpers here do.
     */
    public void showToast(String msg) {


        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg) // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    // Subscription has expired
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    // Pip not available
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    // Remove from favourite
    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove))// text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    // Add to favourite
    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add))// text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown by callNextActivity when the download allowance is at or below zero.
     */
    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown when the storage permission request is denied.
     */
    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown from both download error callbacks.
     */
    private void snack9() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دانلود با مشکل مواجه شده است")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }
    /**
     * Shown when a download completes; its action button opens Activity_dl_lecturio.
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
                                Intent i = new Intent(ActivityVideoDetails_lecturio.this, Activity_dl_lecturio.class);
                                startActivity(i);

                            }
                        })
                        .type(SnackbarType.MULTI_LINE)
                        .text("به گالری آفلاین اضافه شد.")// text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Queues one popBackStack per entry. popBackStack is asynchronous, so the count does not
     * shrink while the loop runs, and every entry present at the start gets a pop. An empty
     * transaction is then committed.
     */
    public void loadFrag(Fragment f1, String name, FragmentManager fm) {
        FragmentManager fm1 = fm;
        for (int i = 0; i < fm1.getBackStackEntryCount(); ++i) {
            fm1.popBackStack();
        }
        FragmentTransaction ft = fm1.beginTransaction();
        ft.commit();

    }

    /**
     * Reads the allowance and subtracts one, so "3" becomes "2" in newdownload, then sends it with
     * the stored phone number. The local preference changes only after the server confirms.
     */
    private void preupdate(){
        long seven =Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_pharma", "Some default value"));
        long calseven= seven-1;

        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

        newdownload = String.valueOf(calseven);

        profileUpdate(phone,newdownload);


    }


    public void profileUpdate(String phoneN, final String seveN){

        // Builds the update request from Constant_Api.download_update_lecturio2 plus the phone,
        // the new count, and the fixed column name "dl_pharma".
        String str_name = Constant_Api.download_update_lecturio2 + "&Phone=" + phoneN + "&download_lecturio2=" + seveN + "&download_culmn="+"dl_pharma";

        AsyncHttpClient client = new AsyncHttpClient();

        client.get(str_name, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String Response = new String(response);

                try {
                    JSONObject obj = new JSONObject(Response);
                    JSONArray ARRAY_EBOOK_APP = obj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < ARRAY_EBOOK_APP.length(); i++) {
                        JSONObject jObjectLog = ARRAY_EBOOK_APP.getJSONObject(i);
                        String msg = jObjectLog.getString("msg");
                        String success = jObjectLog.getString("success");

                        // Only a "success" of "1" writes the new count. Any other value, a parse
                        // error or a failed request leaves the preference unchanged, so the next
                        // download reads the old number again.
                        if (success.equals("1")) {
                            // Store the decremented download count
                            PreferenceManager.getDefaultSharedPreferences(ActivityVideoDetails_lecturio.this.getApplicationContext())
                                    .edit()
                                    .putString("downloadnumber_pharma", newdownload)
                                    .apply();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, so the allowance is not decremented locally.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            }
        });
    }

    /**
     * With a network available, loginAll checks the purchase. Without one, a cancelable
     * no-internet dialog appears with its reward text hidden and a button that only dismisses it.
     */
    public void callNextActivity2(){
        if (Method.isNetworkAvailable(this)) {
            loginAll(getIntent());


        } else {
            final Dialog dialog = new Dialog(this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            TextView tt = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            tt.setVisibility(View.GONE);


            ((View) dialog.findViewById(R.id.btnSpinAndWinRedeem)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();


                }
            });

            dialog.show();
        }


    }

    /**
     * Stores the title, the phone number (default "0") and the video URL in the static fields and
     * sets context, then calls the two-argument overload. The response handler reads id back from
     * the static field.
     */
    private void loginAll(Intent intent){

        context = ActivityVideoDetails_lecturio.this;
        bookcode = itemVideo.getLatestVideoName();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = context.getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        id = itemVideo.getLatestVideoUrl();

        loginAll(bookcode,serial);

    }

    /**
     * Asks the server at Constant_Api.loginvideo whether this title was bought for this phone.
     * "success" "1" means it was: snack appears and the video plays with or without
     * picture-in-picture by API level. Any other value opens the choose dialog. A network failure
     * only dismisses the progress dialog.
     */
    public void loginAll(final String bookcode, final String serial){

        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        String str_name = Constant_Api.loginvideo + "&bookcode=" + bookcode + "&serial=" + serial;

        AsyncHttpClient client = new AsyncHttpClient();

        client.get(str_name, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String Response = new String(response);

                try {
                    JSONObject obj = new JSONObject(Response);
                    JSONArray ARRAY_EBOOK_APP = obj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < ARRAY_EBOOK_APP.length(); i++) {
                        JSONObject jObjectLog = ARRAY_EBOOK_APP.getJSONObject(i);
                        String msg = jObjectLog.getString("msg");
                        String success = jObjectLog.getString("success");

                        // Each element of the "EBOOK_APP" array is handled in turn, so a response
                        // with several elements would run the chosen branch once per element.
                        if (success.equals("1")) {
                            snack();

                            progressDialog.dismiss();

                            //if sdk >= 26 pip else normal
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                Intent i2 = new Intent();
                                i2.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                // Passes the static id, the video URL set by the one-argument
                                // loginAll, and the bookcode parameter, which holds the same title
                                // as the static field of that name.
                                i2.putExtra("id", id);
                                i2.putExtra("title", bookcode);
                                i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i2);
                            }else {
                                snack3();
                                Intent i2 = new Intent();
                                i2.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                i2.putExtra("id", id);
                                i2.putExtra("title", bookcode);
                                i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i2);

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
                progressDialog.dismiss();;
            }
        });

    }

    /**
     * Shown when the server reports that this video was already bought.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("شما قبلا این ویدئو را خریده اید.")// text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Saves the title under "prefvideo_title", then opens BuySingleVideo with the title as
     * bookcode and the phone number as serial. Finishing here removes this screen from the back
     * stack. It relies on context already having been set by loginAll or loginAll2.
     */
    private void pay(){
        Intent i = new Intent();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = context.getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        String videoTitle = itemVideo.getLatestVideoName();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor2 = sharedPref.edit();
        editor2.putString("prefvideo_title", videoTitle);
        editor2.apply();


        i.putExtra("bookcode", itemVideo.getLatestVideoName());
        i.putExtra("serial", serial);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setClass(this, BuySingleVideo.class);
        startActivity(i);

        finish();

    }

    /**
     * Offers two paths: the positive button opens the account screen for a full subscription, and
     * the negative button starts a single-video purchase through pay. Button colours are set after
     * show, because getButton returns null until the dialog has been shown.
     */
    public void choose() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("")
                .setMessage("تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟")
                .setCancelable(true)
                .setPositiveButton("خرید اشتراک تمامی ویدئوها",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent i = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                                startActivity(i);



                            }
                        }).setNegativeButton("خرید تکی همین ویدئو",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        pay();

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
    }

    /**
     * Fills the same static fields as the one-argument loginAll, but continues into the overload
     * that downloads instead of plays.
     */
    private void loginAll2(Intent intent){

        context = ActivityVideoDetails_lecturio.this;
        bookcode = itemVideo.getLatestVideoName();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = context.getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        id = itemVideo.getLatestVideoUrl();

        loginAll2(bookcode,serial);

    }

    /**
     * Makes the same purchase check as loginAll. On a confirmed purchase it starts the same
     * download as callNextActivity, even though the allowance is used up. On completion, preupdate
     * still subtracts one, so 0 becomes -1 and later downloads keep taking this path.
     */
    public void loginAll2(final String bookcode, final String serial){

        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        String str_name = Constant_Api.loginvideo + "&bookcode=" + bookcode + "&serial=" + serial;

        AsyncHttpClient client = new AsyncHttpClient();

        client.get(str_name, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String Response = new String(response);

                try {
                    JSONObject obj = new JSONObject(Response);
                    JSONArray ARRAY_EBOOK_APP = obj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < ARRAY_EBOOK_APP.length(); i++) {
                        JSONObject jObjectLog = ARRAY_EBOOK_APP.getJSONObject(i);
                        String msg = jObjectLog.getString("msg");
                        String success = jObjectLog.getString("success");

                        if (success.equals("1")) {
                            snack();

                            progressDialog.dismiss();

                            // Builds the same 40-letter random name prefix and hidden target
                            // directory as callNextActivity.
                            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                            StringBuilder sb = new StringBuilder(20);
                            Random random = new Random();
                            for (int i2 = 0; i2 < 40; i2++) {
                                char c = chars[random.nextInt(chars.length)];
                                sb.append(c);
                            }
                            String output = sb.toString();
                            System.out.println(output);
                            String dirPath = Environment.getExternalStorageDirectory()+"/data/data/."+"com"+".google.android"+"/."+"pharma"+"/";
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            final Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            buttonCancel.setVisibility(View.VISIBLE);
                            buttonOne.setVisibility(View.VISIBLE);
                            buttonOne.setEnabled(false);
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setIndeterminate(true);
                            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
                            // Stores the id of this transfer so the shared pause and cancel
                            // handlers act on it; the listeners below repeat those of
                            // callNextActivity.
                            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, sb+itemVideo.getLatestVideoName())

                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {
                                            download.setEnabled(false);
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                                            final Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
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
                                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                                            final Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                                            buttonCancel.setVisibility(View.VISIBLE);
                                            buttonOne.setVisibility(View.VISIBLE);

                                            buttonOne.setText("ادامه");

                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                                            buttonOne.setText(R.string.start);
                                            buttonCancel.setEnabled(false);
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);

                                            textViewProgress.setText("");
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
                                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                                            // Same percentage computation as in callNextActivity:
                                            // 1,000 of 4,000 bytes gives 100,000 / 4,000 = 25.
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
                                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                                            final Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                                            buttonOne.setEnabled(false);
                                            buttonCancel.setEnabled(false);
                                            buttonOne.setText("دانلود کامل شد");
                                            buttonCancel.setVisibility(View.VISIBLE);
                                            buttonOne.setVisibility(View.VISIBLE);

                                            // Even a purchased video counts against the allowance
                                            // once it finishes downloading.
                                            preupdate();

                                        }


                                        @Override
                                        public void onError(Error error) {
                                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                                            buttonOne.setText(R.string.start);
                                            snack9();
                                            textViewProgress.setText("");
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            downloadId = 0;
                                            buttonCancel.setEnabled(false);
                                            progressBar.setIndeterminate(false);
                                            buttonOne.setEnabled(true);


                                        }
                                    });




                        } else {



                            // A purchase that is not confirmed dismisses the progress dialog and
                            // offers subscription or single purchase.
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
                // A request failure only dismisses the progress dialog; nothing is downloaded and
                // no message is shown.
                progressDialog.dismiss();;
            }
        });

    }

}
