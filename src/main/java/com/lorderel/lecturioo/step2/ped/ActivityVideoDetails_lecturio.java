/*
 * Shows one video's detail screen: it fetches the video record for the id held in
 * Constant2_lecturio.LATEST_IDD and fills in the title, HTML description, duration, thumbnail, a
 * related-video strip and up to three comments. Only then does it wire the play, download,
 * favourite, share and comment actions. Playing compares a stored expiry timestamp with the clock;
 * once it has passed, a server purchase check either opens the player or offers a subscription or
 * a single purchase. Downloading needs storage permission and a stored download allowance, saves
 * through PRDownloader, and then reports the lowered allowance to the server, storing it locally
 * only when the server confirms. Static fields carry the video title, phone number and URL from
 * the purchase-check setup into its response callbacks.
 */
package com.lorderel.lecturioo.step2.ped;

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
import android.graphics.drawable.Drawable;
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
import com.lorderel.lecturioo.step2.ped.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.ped.util_lecturio.JsonUtils_lecturio;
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
 * Every click handler is attached inside setResultSlider, so no action is live until the detail
 * response has produced at least one video.
 */
public class ActivityVideoDetails_lecturio extends AppCompatActivity {
    /**
     * Kept so that code inside anonymous listeners, where "this" is the listener, can still reach
     * the activity for the permission check and the cast to Activity in requestPermissions.
     */
    Context mContext = this;

    private FragmentManager fragmentManager;
    ItemLatest2 itemVideo;
    ArrayList<ItemLatest2> mVideoList, mVideoListRelated;
    ArrayList<ItemComment2> mCommentList;
    ImageView imageViewVideo;
    ImageView imageViewPlay;
    JsonUtils_lecturio jsonUtils;
    /**
     * Id returned by PRDownloader.download; the pause, resume and cancel buttons all act on it,
     * and the cancel and error callbacks reset it to 0.
     */
    int downloadId;
    LinearLayout adLayout;
    DatabaseHelper2 databaseHelper2;
    RelatedAdapter2 relatedAdapter2;
    LinearLayout lay_detail;
    TextView textViewTitle, text_time, text_view_all, txt_comment_no;
    Toolbar toolbar;
    WebView webViewDesc;
    LinearLayout linearLayoutMain, download, fav, comment,cardViewAccount,cardviewVideo,account;
    ImageView favimage;
    ScrollView scroll;
    ProgressBar progressBar;
    LinearLayout share;
    RecyclerView recyclerViewRelatedVideo, recyclerViewCommentVideo;
    CommentAdapter2 commentAdapter2;
    MyApplication2 myApplication2;
    /**
     * preferences is first set in onCreate and reassigned by loginAll, loginAll2 and pay before
     * they read the stored phone number.
     */
    SharedPreferences preferences,prefusername;
    SharedPreferences.Editor editor;
    Context context;
    String phone;
    /**
     * Name of a private preferences file that the download click handler opens before it checks
     * permissions.
     */
    public static final String MainPP_SP = "MainPP_data";

    public static String videoname;
    /**
     * Shared by loginAll and loginAll2; each call replaces it with a new dialog, and that
     * request's callbacks dismiss whichever dialog is current.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that its font injection applies to every view
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PRDownloader.initialize(getApplicationContext());
        // PRDownloader is configured with 30-second read and connect timeouts, and its database is
        // enabled so it keeps download state that pause and resume rely on.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);
        fragmentManager = getSupportFragmentManager();
        setContentView(R.layout.activity_video_detail);
        // Runs straight after setContentView, because checkexpire looks up the account view itself
        // and may hide it before the other views are bound.
        checkexpire();

        cardviewVideo=(LinearLayout)findViewById(R.id.cardviewVideo);
        account=(LinearLayout)findViewById(R.id.account);
        download=(LinearLayout) findViewById(R.id.download);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        jsonUtils = new JsonUtils_lecturio(this);
        // Delegates to JsonUtils_lecturio to switch the window to right-to-left layout where the
        // platform supports it.
        jsonUtils.forceRTLIfSupported(getWindow());

        mVideoList = new ArrayList<>();
        mVideoListRelated = new ArrayList<>();
        mCommentList = new ArrayList<>();
        // for add favourite video
        databaseHelper2 = new DatabaseHelper2(this);
        // Application singleton; it is stored here but not read elsewhere in this activity.
        myApplication2 = MyApplication2.getInstance();

         comment=(LinearLayout) findViewById(R.id.comment) ;
         share=(LinearLayout)findViewById(R.id.share);
        fav = (LinearLayout) findViewById(R.id.fav);
        favimage = (ImageView) findViewById(R.id.favimage);
        // Must come after databaseHelper2 is created and favimage is bound, because isFavourite
        // reads both to pick the initial bookmark icon.
        isFavourite();
        scroll = (ScrollView)findViewById(R.id.scroll);
        webViewDesc = (WebView) findViewById(R.id.web_desc);
        textViewTitle = (TextView) findViewById(androidx.media.R.id.text);
        imageViewVideo = (ImageView) findViewById(R.id.image);
        linearLayoutMain = (LinearLayout) findViewById(R.id.lay_main);
        text_time = (TextView) findViewById(R.id.text_time);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        adLayout = (LinearLayout) findViewById(R.id.ad_view);

        // for related video
        recyclerViewRelatedVideo = (RecyclerView) findViewById(R.id.rv_most_video);
        recyclerViewRelatedVideo.setHasFixedSize(false);
        // Nested scrolling is turned off so the outer ScrollView handles all vertical scrolling
        // and the lists do not capture the gesture.
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        // Related videos scroll sideways in a single row, while the comment list below uses a
        // vertical layout.
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // One decoration instance sets the item spacing from R.dimen.item_offset and is added to
        // both the related and the comment lists.
        ItemOffsetDecoration2 itemDecoration = new ItemOffsetDecoration2(this, R.dimen.item_offset);
        recyclerViewRelatedVideo.addItemDecoration(itemDecoration);

        // for video comment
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

        // show ads unless opened from a notification, then load the video details
        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification", false);
        // Ads are requested only when the screen was not opened from a notification and the
        // personalization_ad flag is set.
        if(!isWhichScreenNotification) {
            if (JsonUtils_lecturio.personalization_ad) {
                JsonUtils_lecturio.showPersonalizedAds(adLayout, this);
            }
        }

        // Without a network the detail task never starts, so setResultSlider never runs and none
        // of the buttons get listeners.
        if (JsonUtils_lecturio.isNetworkAvailable(this)) {
            // The request URL ends with the static video id; the AsyncTask parses the reply and
            // calls setResultSlider.
            new getVideoDetail().execute("http://learnhub.example/videos/ped/api.php?video_id="+Constant2_lecturio.LATEST_IDD);
        }
    }

    /**
     * Fills the views from the first parsed video and attaches every click handler. The caller
     * runs it only when mVideoList is non-empty, because it reads index 0 without a check.
     */
    private void setResultSlider() {

        // Only the first entry is displayed, but related videos and comments from every entry were
        // appended to the shared lists.
        itemVideo = mVideoList.get(0);

        textViewTitle.setText(itemVideo.getLatestVideoName());
        webViewDesc.setBackgroundColor(Color.TRANSPARENT);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        // The WebView is made non-focusable so it does not take focus from the ScrollView; text
        // defaults to 14 and UTF-8.
        webViewDesc.getSettings().setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");

        String mimeType = "text/html;charset=UTF-8";
        String encoding = "utf-8";
        String htmlText = itemVideo.getLatestDescription();

        String text;

        // The description HTML is placed inside a page whose @font-face points at a font bundled
        // in assets, with a gray text colour and 1.4 line height. The description is inserted
        // as-is, so any markup in it renders.
        text = "<html><head>"
                + "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}body{font-family: MyFont;color: #666666;line-height:1.4}"
                + "</style></head>"
                + "<body>"
                + htmlText
                + "</body></html>";
        webViewDesc.loadDataWithBaseURL(null, text, mimeType, encoding, null);
        text_time.setText(itemVideo.getLatestDuration());



        // Picks the thumbnail source from the video type. local, server_url and vimeo use the
        // stored large thumbnail, while youtube and dailymotion build an image URL from the play
        // id. Any other type loads nothing, so the image view keeps whatever the layout set.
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


        // The download button checks storage permission before callNextActivity starts the
        // allowance check and the download itself.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences mainpp = getSharedPreferences(MainPP_SP, MODE_PRIVATE);
                Map<String, ?> alles = mainpp.getAll();
                // From API 23 (Marshmallow) external-storage writes need a runtime grant; on older
                // versions the grant comes at install time, so the code goes straight on.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// this is for 23 marshmallow
                    android.util.Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
                    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (!hasPermissions(mContext, PERMISSIONS)) {
                        android.util.Log.d("TAG", "@@@ IN IF hasPermissions");
                        // The user's answer arrives in onRequestPermissionsResult under the
                        // REQUEST code, which then calls callNextActivity if the permission was
                        // granted.
                        ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS, REQUEST);
                    } else {
                        android.util.Log.d("TAG", "@@@ IN ELSE hasPermissions");
                        // do task
                       callNextActivity();
                    }
                } else {
                    android.util.Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
                // do task
                    callNextActivity();
                }

            }
        });

        // The same two views are looked up again by id in callNextActivity and in every download
        // callback; they toggle between pause and resume and cancel the current downloadId.
        Button mButton = (Button) findViewById(R.id.buttonOne);
        Button mButtonCancel = (Button) findViewById(R.id.buttonCancelOne);
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enables the main download button here, because the library's onCancel
                // callback resets the progress views but does not touch that button.
                download.setEnabled(true);
                PRDownloader.cancel(downloadId);
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main download button is disabled whatever the status. A running download is
                // paused and a paused one is resumed; for any other status nothing further
                // happens.
                download.setEnabled(false);
                // Pausing fires onPause, which relabels the button as a resume action; resuming
                // fires onStartOrResume, which relabels it back.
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
            public void onClick(View v) {
                    Intent k = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                    startActivity(k);
            }
        });
            comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The comment button only scrolls the page to the bottom, where the comment
                    // list and its "view all" link sit.
                    scroll.fullScroll(View.FOCUS_DOWN);
                }
            });


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A bare ACTION_SEND intent with plain text is used, so the system picks the
                // receiving app and no chooser is built here.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                // The shared message places the video title between fixed Persian phrases and a
                // line inviting the reader to download the app.
                i.putExtra(Intent.EXTRA_TEXT, "ویدئوی"+itemVideo.getLatestVideoName()+ "رو با اینترنت نیم بها در اپلیکیشن LearnHub مشاهده ببین\n دانلود اپلیکیشن LearnHub از سایت:\n www.learnhub.example");
                i.setType("text/plain");
                startActivity(i);

            }
        });
        // The favourites database decides the action: an existing row for LATEST_IDD is removed
        // and the outline icon is shown, otherwise a new row is inserted and the filled icon is
        // shown.
        fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentValues values = new ContentValues();
                    if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) // already favourite
                    {
                        databaseHelper2.removeFavouriteById(Constant2_lecturio.LATEST_IDD);
                        favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                        snack4();
                    } else {
                        // The row's id comes from the static LATEST_IDD, not from itemVideo, so it
                        // matches the lookup that isFavourite and this handler perform.
                        values.put("id", Constant2_lecturio.LATEST_IDD);
                        values.put("title", itemVideo.getLatestVideoName());
                        values.put("image", itemVideo.getLatestVideoImgBig());
                        // The rate column is filled from getLatestVideoView, the view count parsed
                        // from totel_viewer.
                        values.put("rate", itemVideo.getLatestVideoView());
                        values.put("type", itemVideo.getLatestVideoType());
                        values.put("playid", itemVideo.getLatestVideoPlayId());
                        values.put("time", itemVideo.getLatestDuration());
                        values.put("cname", itemVideo.getLatestCategoryName());
                        // The row goes into the table named "favourite"; the null third argument
                        // is passed straight to addFavourite.
                        databaseHelper2.addFavourite("favourite", values, null);
                        snack5();
                        favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    }

                }
            });


        // play video click
        cardviewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subscription expiry is stored as a string of epoch milliseconds under
                // prefexpire_ped.
                SharedPreferences prefexp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String namePreferencesexpire = "prefexpire_ped";
                String defaultValueexpire = "Some default value";
                String expiredate = prefexp.getString(namePreferencesexpire, defaultValueexpire);
                //current time
                Long nowtime = System.currentTimeMillis();

                // Expiry equal to the current time already counts as expired. For example, an
                // expiry of 1,000 ms checked at 1,000 ms shows the expired snackbar and starts the
                // purchase check instead of playing.
                if (Long.parseLong(expiredate)<=nowtime) {
                    snack2();
                    callNextActivity2();

                } else {
                    // With an active subscription the player is chosen from the video type, and no
                    // server call is made.
                    switch (itemVideo.getLatestVideoType()) {

                        case "local":
                            // Picture-in-picture players are used from API 26 (Oreo). Older
                            // devices see the PiP-unsupported notice and get the no-PiP variant.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent i = new Intent();
                                i.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                // For local and server_url videos the "id" extra carries the full
                                // video URL; the other types pass the play id instead.
                                i.putExtra("id", itemVideo.getLatestVideoUrl());
                                i.putExtra("title", itemVideo.getLatestVideoName());
                                // CLEAR_TOP reuses an existing player instance in the task instead
                                // of stacking another one on top.
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                            } else {
                                snack3();
                                Intent oo = new Intent();
                                oo.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                oo.putExtra("id", itemVideo.getLatestVideoUrl());
                                oo.putExtra("title", itemVideo.getLatestVideoName());
                                oo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(oo);
                            }
                            break;

                        case "server_url":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent i = new Intent();
                                i.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                i.putExtra("id", itemVideo.getLatestVideoUrl());
                                i.putExtra("title", itemVideo.getLatestVideoName());
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                            } else {
                                snack3();
                                Intent oo = new Intent();
                                oo.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                oo.putExtra("id", itemVideo.getLatestVideoUrl());
                                oo.putExtra("title", itemVideo.getLatestVideoName());
                                oo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(oo);
                            }
                            break;

                        case "youtube":
                            // YouTube playback starts the same activity on every API level, with
                            // no PiP branch.
                            Intent intent = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                            intent.putExtra("id", itemVideo.getLatestVideoPlayId());
                            startActivity(intent);
                            break;


                        case "dailymotion":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent k = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlay.class);
                                k.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(k);
                            } else {
                                snack3();
                                Intent u = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlayNoPip.class);
                                u.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(u);
                            }
                            break;

                        case "vimeo":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent vimeoIntent = new Intent(ActivityVideoDetails_lecturio.this, Vimeo.class);
                                vimeoIntent.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(vimeoIntent);
                            } else {
                                snack3();
                                Intent vm = new Intent(ActivityVideoDetails_lecturio.this, VimeoNoPip.class);
                                vm.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(vm);
                            }
                            break;
                    }
                }
            }
        });


        // The adapters are created here, after the detail task has filled the lists, so they show
        // the parsed data when first attached.
        relatedAdapter2 = new RelatedAdapter2(ActivityVideoDetails_lecturio.this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);


        // With no comments, the "no comments" text is shown and the view-all label becomes the
        // send-comment string.
        if (mCommentList.size() == 0) {
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }

        commentAdapter2 = new CommentAdapter2(ActivityVideoDetails_lecturio.this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);
        text_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment screen receives the video id through this static field, which must
                // be set before the activity starts.
                Constant2_lecturio.LATEST_CMT_IDD = itemVideo.getLatestId();
                skipActivity(ActivityComment2_lecturio.class);

            }
        });
    }
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST = 112;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// if permission granted
                Log.d("TAG", "@@@ PERMISSIONS grant");
                // do task
                callNextActivity();
            } else {// if permission not granted
                snack7();
            }
        }
    }


    public static final int R_PERM = 2822;

    /**
     * Returns true below API 23 or when context or permissions is null. Otherwise it returns false
     * at the first permission that is not granted, so all of them must be granted for true.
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
     * Set from the video title by loginAll and loginAll2. It is sent to the server as the bookcode
     * parameter and later read back as the player title.
     */
    public static String bookcode;

    /**
     * The lowered allowance computed by preupdate. The profileUpdate callback reads this field
     * when the server replies, not the value passed in the URL.
     */
    String newdownload;

    /**
     * serial holds the stored PhoneNumber preference (default "0"), and id holds the video URL
     * handed to the player after a successful purchase check.
     */
    public static String serial, id;
    public static String serialcode, phoneNo;
    public static String password;
    /**
     * Download path after permission: if the stored allowance is used up, it falls back to the
     * purchase check; otherwise it starts the PRDownloader transfer and wires the progress UI.
     */
    private void callNextActivity() {

        //get download number
        SharedPreferences prefdown = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String namePreferencesdown = "downloadnumber_ped";
        String defaultValuedown = "Some default value";
        // The allowance is stored as a decimal string under downloadnumber_ped in the default
        // preferences.
        String downloadnumber = prefdown.getString(namePreferencesdown, defaultValuedown);
        long down = Long.parseLong(downloadnumber);

        // An allowance of zero or less starts the purchase check, which downloads only if the
        // server confirms a purchase; snack6 is shown at once, without waiting for that reply.
        if (down <= 0) {
              loginAll2(getIntent());
            snack6();
        } else {

            // random file name prefix for the downloaded video
            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            StringBuilder sb = new StringBuilder(20);
            Random random = new Random();
            for (int i = 0; i < 40; i++) {
                char c = chars[random.nextInt(chars.length)];
                sb.append(c);
            }
            String output = sb.toString();
            System.out.println(output);
            // Files go into a hidden folder under the external storage root; loginAll2 uses the
            // same path.
            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.ped/";
            Button mButton = (Button) findViewById(R.id.buttonOne);
            Button mButtonCancel = (Button) findViewById(R.id.buttonCancelOne);
            mButtonCancel.setVisibility(View.VISIBLE);
            mButton.setVisibility(View.VISIBLE);
            // The pause button stays disabled until the start callback fires and enables it.
            mButton.setEnabled(false);
            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
            // The bar is indeterminate and tinted blue until the first start or progress callback
            // switches it to determinate.
            progressBar.setIndeterminate(true);
            Drawable drawable = progressBar.getIndeterminateDrawable();
            drawable.setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

            // The file name is the random prefix plus the title with path separators replaced. For
            // example, the title "A/B" becomes forty letters followed by "A_B". The returned id is
            // kept for pause, resume and cancel.
            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, sb + toFileName(itemVideo.getLatestVideoName()))
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            download.setEnabled(false);
                            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            Button mButton = (Button) findViewById(R.id.buttonOne);
                            Button mButtonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            progressBar.setIndeterminate(false);
                            mButton.setEnabled(true);
                            mButton.setText("توقف");
                            mButtonCancel.setEnabled(true);
                            mButtonCancel.setVisibility(View.VISIBLE);
                            mButton.setVisibility(View.VISIBLE);
                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                            download.setEnabled(false);
                            Button mButton = (Button) findViewById(R.id.buttonOne);
                            Button mButtonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            mButtonCancel.setVisibility(View.VISIBLE);
                            mButton.setVisibility(View.VISIBLE);
                            mButton.setText("ادامه");
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            TextView progressBar2 = (TextView) findViewById(R.id.textViewProgressOne);
                            Button mButton = (Button) findViewById(R.id.buttonOne);
                            Button mButtonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            mButton.setText(R.string.start);
                            mButtonCancel.setEnabled(false);
                            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            progressBar2.setText("");
                            downloadId = 0;
                            progressBar.setIndeterminate(false);
                            mButtonCancel.setVisibility(View.GONE);
                            mButton.setVisibility(View.GONE);
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            download.setEnabled(false);
                            TextView progressBar2 = (TextView) findViewById(R.id.textViewProgressOne);
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBar.setProgress((int) progressPercent);
                            progressBar2.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                            progressBar.setIndeterminate(false);
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            snack8();
                            download.setEnabled(false);
                            Button mButton = (Button) findViewById(R.id.buttonOne);
                            Button mButtonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            mButton.setEnabled(false);
                            mButtonCancel.setEnabled(false);
                            mButton.setText("دانلود کامل شد");
                            mButtonCancel.setVisibility(View.VISIBLE);
                            mButton.setVisibility(View.VISIBLE);
                            preupdate();
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            TextView progressBar2 = (TextView) findViewById(R.id.textViewProgressOne);
                            Button mButton = (Button) findViewById(R.id.buttonOne);
                            Button mButtonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            mButton.setText(R.string.start);
                            snack9();
                            progressBar2.setText("");
                            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            downloadId = 0;
                            mButtonCancel.setEnabled(false);
                            progressBar.setIndeterminate(false);
                            mButton.setEnabled(true);

                        }
                    });
        }
    }
    /**
     * Hides the account entry when at least one whole day of subscription remains.
     */
    private void checkexpire() {
        SharedPreferences prefexp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String namePreferencesexpire = "prefexpire_ped";
        String defaultValueexpire = "Some default value";
        String expiredate = prefexp.getString(namePreferencesexpire, defaultValueexpire);
        //current time
        Long nowtime = System.currentTimeMillis();


        // Integer division truncates. An expiry 3.5 days ahead (302,400,000 ms) gives 3, while one
        // 20 hours ahead gives 0, so the account entry stays visible; a past expiry gives a
        // negative number.
        long Days = (Long.parseLong(expiredate) - nowtime) / 1000 / 60 / 60 / 24;

        Log.i("b", "times millis  " + Days);
        // hide the account button while the subscription is still valid
        if (Days > 0) {
            account=(LinearLayout)findViewById(R.id.account);
            account.setVisibility(View.GONE);
        }

    }

    /**
     * Starts the target activity from the application context, with no extras.
     */
    private void skipActivity(Class<?> cls) {
        startActivity(new Intent(getApplicationContext(), cls));
    }

    /**
     * Replaces both slash kinds so the title cannot add directory levels to the file path. For
     * example, "a/b\c" becomes "a_b_c".
     */
    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Sets the bookmark icon from the database at startup; the favourite click handler keeps it in
     * sync afterwards.
     */
    private void isFavourite() {
        if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) // already favourite
        {
            favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
        } else {
            favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }
    }

    /**
     * Read from the "isNotification" extra in onCreate (default false); it decides both ad display
     * and back-button behaviour.
     */
    boolean isWhichScreenNotification;

    @Override
    public void onBackPressed() {

        if(!isWhichScreenNotification) {
            super.onBackPressed();
        }else {
            Intent i = new Intent(this, MainActivityVideo_lecturio.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    // snack bar for display message
    public void showToast(String msg) {
        // Generic red multi-line snackbar with white bold text from the bundled asset font; the
        // other snack methods follow the same pattern with fixed messages.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")),
                this);
    }
    private void snack2() {


        // Shown when playback finds that the subscription has expired.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.")
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")),
                this);

    }
    private void snack3() {


        // Shown on devices below API 26 just before the no-PiP player starts.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support)).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")),
                this);
    }
    private void snack4() {
        // Dark gray confirmation shown after the favourite row is removed.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove))
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    private void snack5() {
        // Dark gray confirmation shown after the favourite row is inserted.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add)).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    private void snack6() {

        // Tells the user their download allowance is zero and that they can still stream online if
        // subscription time remains.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.")
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")),
                this);
    }
    private void snack7() {

        // Shown when the storage permission request is denied.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.")
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    private void snack9() {

        // Shown from the download error callback.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دانلود با مشکل مواجه شده است")
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")),
                this);
    }
private void snack8() {
        // Completion notice saying the file was added to the offline gallery; its action button
        // opens Activity_dl_lecturio.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .actionLabel("مشاهده")
                        .actionColor(Color.RED)
                        .actionLabelTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf"))
                        .actionListener(new ActionClickListener() {
                            @Override
                            public void onActionClicked(Snackbar snackbar) {
                                Intent k = new Intent(ActivityVideoDetails_lecturio.this, Activity_dl_lecturio.class);
                                startActivity(k);
                            }
                        })
                        .type(SnackbarType.MULTI_LINE)
                        .text("به گالری آفلاین اضافه شد.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")),
                this);
                }

    /**
     * popBackStack is asynchronous, so the entry count read in the loop condition does not drop
     * during the loop, and one pop is queued per existing entry. An empty transaction is committed
     * afterwards.
     */
    public void loadFrag(Fragment f, String name, FragmentManager fm) {
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        fm.beginTransaction()
                .commit();
    }
    /**
     * Reads the allowance, subtracts one (for example 5 becomes 4, and 0 becomes -1) and reads the
     * stored phone number. It then sends both to the server; the local preference is not changed
     * here.
     */
    private void preupdate() {
        SharedPreferences prefusername = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String namePreferencesuname = "downloadnumber_ped";
        String defaultValueu = "Some default value";
        String downloadnumber = prefusername.getString(namePreferencesuname, defaultValueu);
        long down = Long.parseLong(downloadnumber);
        long newDown = down - 1;
        SharedPreferences prefusername2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String namePreferencesuname2 = "PhoneNumber";
        String defaultValueu2 = "Some default value";
        phone = prefusername2.getString(namePreferencesuname2, defaultValueu2);
        newdownload = String.valueOf(newDown);

        profileUpdate(phone, newdownload);
    }

    // update download number

    public void profileUpdate(String phone, String dl_lecturio2) {
        // dl_ped names the server column to update, and the phone number and new count are
        // appended as query parameters.
        String url = Constant_Api.download_update_lecturio2 + "&Phone=" + phone + "&download_lecturio2=" + dl_lecturio2+ "&download_culmn=dl_ped";

        AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override

            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                // called when response HTTP status is "200 OK"
                Log.d("Response", new String(response));
                String res = new String(response);
                try {
                    // JSON Object
                    JSONObject obj = new JSONObject(res);
                    JSONArray contacts = null;
                    // The reply must hold an EBOOK_APP array. Any entry whose success is "1"
                    // writes newdownload into downloadnumber_ped; any other value leaves the local
                    // allowance unchanged.
                    contacts = obj.getJSONArray("EBOOK_APP");
                    String msg = "";
                    String suc = "";
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject objJson = contacts.getJSONObject(i);

                        msg = objJson.getString("msg");
                        suc = objJson.getString("success");
                        // evaluate JSON string
                        if (suc.equals("1")) {

                            SharedPreferences pref = PreferenceManager
                                    .getDefaultSharedPreferences(getApplicationContext());
                            pref.edit().putString("downloadnumber_ped", newdownload)
                                    .apply();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
            }

        });


    }



    /**
     * Reached when playback finds an expired subscription. With a network it runs the purchase
     * check; without one it shows a dismissable no-internet dialog.
     */
    public void callNextActivity2() {
        if (Method.isNetworkAvailable(this)) {

                loginAll(getIntent());

        } else {
            final Dialog dialog = new Dialog(this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView textView = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            View button = dialog.findViewById(R.id.btnSpinAndWinRedeem);
            // The dialog layout is shared with another screen, so its reward text is hidden, and
            // the button only closes the dialog.
            textView.setVisibility(View.GONE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
    /**
     * Fills the static bookcode, serial and id that the response callback reads, then sends the
     * purchase check. The intent argument is not read.
     */
    private void loginAll(Intent intent) {
        bookcode = itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        id=itemVideo.getLatestVideoUrl();
        loginAll(bookcode, serial);

    }

    public void loginAll(String bookcode, String serial) {

        // The progress dialog cannot be cancelled; only the success or failure callbacks dismiss
        // it.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        final AsyncHttpClient client = new AsyncHttpClient();
        // Asks the server whether this phone number already owns the video, using its title as the
        // bookcode.
        String url = Constant_Api.loginvideo + "&bookcode=" + bookcode + "&serial=" + serial;
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                // called when response HTTP status is "200 OK"
                Log.d("Response", new String(response));
                String res = new String(response);
                try {
                    // JSON Object
                    JSONObject obj = new JSONObject(res);
                    JSONArray contacts = null;
                    contacts = obj.getJSONArray("EBOOK_APP");
                    String msg = "";
                    String suc = "";

                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject objJson = contacts.getJSONObject(i);

                        msg = objJson.getString("msg");
                        suc = objJson.getString("success");

                        // evaluate JSON string
                        if (suc.equals("1")) {

                            snack();
                            progressDialog.dismiss();

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent i2 = new Intent();
                                i2.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                i2.putExtra("id", id);
                                i2.putExtra("title", ActivityVideoDetails_lecturio.bookcode);
                                i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i2);
                            } else {
                                snack3();
                                Intent oo = new Intent();
                                oo.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                oo.putExtra("id", id);
                                oo.putExtra("title", ActivityVideoDetails_lecturio.bookcode);
                                oo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(oo);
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
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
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
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    /**
     * Stores the title under prefvideo_title, then opens the single-video purchase screen with
     * bookcode and serial. The activity finishes so back does not return to this screen.
     */
    private void pay() {
        Intent i = new Intent();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = this.getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        String videoTitle = itemVideo.getLatestVideoName();
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        pref.edit().putString("prefvideo_title", videoTitle)
                .apply();
        i.putExtra("bookcode",itemVideo.getLatestVideoName());
        i.putExtra("serial", serial);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setClass(this,BuySingleVideo.class);
        startActivity(i);
        finish();
    }

    /**
     * Offers two routes: the positive button opens the subscription account screen, and the
     * negative button starts the single-video purchase in pay.
     */
    public void choose() {
        AlertDialog.Builder ob = new AlertDialog.Builder(this);
        ob.setTitle("")
                .setMessage("تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟")
                .setCancelable(true)
                .setPositiveButton("خرید اشتراک تمامی ویدئوها", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent k = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                        startActivity(k);

                    }
                })
                .setNegativeButton("خرید تکی همین ویدئو", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        pay();
                    }
                });

        AlertDialog  dialog = ob.create();
        dialog.show();


        // getButton returns buttons only after the dialog is shown, so the red text colour is
        // applied after show.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(Color.RED);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(Color.RED);
    }


    /**
     * Same setup as loginAll(Intent), but the request it sends ends in a download instead of
     * playback.
     */
    private void loginAll2(Intent intent) {

        bookcode = itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        id=itemVideo.getLatestVideoUrl();
        loginAll2(bookcode, serial);
    }

    /**
     * Sends the same purchase check as loginAll. A confirmed purchase starts the download even
     * though the stored allowance was zero or less; any other reply opens the purchase choice.
     */
    public void loginAll2(String bookcode, String serial) {

        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        final AsyncHttpClient client = new AsyncHttpClient();
        String url = Constant_Api.loginvideo + "&bookcode=" + bookcode + "&serial=" + serial;
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                // called when response HTTP status is "200 OK"
                Log.d("Response", new String(response));
                String res = new String(response);
                try {
                    // JSON Object
                    JSONObject obj = new JSONObject(res);
                    JSONArray contacts = null;
                    contacts = obj.getJSONArray("EBOOK_APP");
                    String msg = "";
                    String suc = "";

                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject objJson = contacts.getJSONObject(i);

                        msg = objJson.getString("msg");
                        suc = objJson.getString("success");

                        // evaluate JSON string
                        if (suc.equals("1")) {
                            snack();
                            progressDialog.dismiss();

                            // Repeats the download setup from callNextActivity: random prefix,
                            // hidden folder, indeterminate bar and the same callbacks. Completion
                            // also calls preupdate, so the allowance is reduced from its current
                            // value.
                            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                            StringBuilder sb = new StringBuilder(20);
                            Random random = new Random();
                            for (int i1 = 0; i1 < 40; i1++) {
                                char c = chars[random.nextInt(chars.length)];
                                sb.append(c);
                            }
                            String output = sb.toString();
                            System.out.println(output);
                            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.ped/";
                            Button mButton = (Button) findViewById(R.id.buttonOne);
                            Button mButtonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            mButtonCancel.setVisibility(View.VISIBLE);
                            mButton.setVisibility(View.VISIBLE);
                            mButton.setEnabled(false);
                            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBar.setIndeterminate(true);
                            Drawable drawable = progressBar.getIndeterminateDrawable();
                            drawable.setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

                            // The download id is kept in the same field, so the pause, resume and
                            // cancel buttons in setResultSlider control this transfer too.
                            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, sb + toFileName(itemVideo.getLatestVideoName()))
                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {
                                            download.setEnabled(false);
                                            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            Button mButton = (Button) findViewById(R.id.buttonOne);
                                            Button mButtonCancel = (Button) findViewById(R.id.buttonCancelOne);
                                            progressBar.setIndeterminate(false);
                                            mButton.setEnabled(true);
                                            mButton.setText("توقف");
                                            mButtonCancel.setEnabled(true);
                                            mButtonCancel.setVisibility(View.VISIBLE);
                                            mButton.setVisibility(View.VISIBLE);
                                        }
                                    })
                                    .setOnPauseListener(new OnPauseListener() {
                                        @Override
                                        public void onPause() {
                                            download.setEnabled(false);
                                            Button mButton = (Button) findViewById(R.id.buttonOne);
                                            Button mButtonCancel = (Button) findViewById(R.id.buttonCancelOne);
                                            mButtonCancel.setVisibility(View.VISIBLE);
                                            mButton.setVisibility(View.VISIBLE);
                                            mButton.setText("ادامه");
                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            TextView progressBar2 = (TextView) findViewById(R.id.textViewProgressOne);
                                            Button mButton = (Button) findViewById(R.id.buttonOne);
                                            Button mButtonCancel = (Button) findViewById(R.id.buttonCancelOne);
                                            mButton.setText(R.string.start);
                                            mButtonCancel.setEnabled(false);
                                            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            progressBar2.setText("");
                                            downloadId = 0;
                                            progressBar.setIndeterminate(false);
                                            mButtonCancel.setVisibility(View.GONE);
                                            mButton.setVisibility(View.GONE);
                                        }
                                    })
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {
                                            download.setEnabled(false);
                                            TextView progressBar2 = (TextView) findViewById(R.id.textViewProgressOne);
                                            // Same integer math as in callNextActivity: 300 of
                                            // 1,200 bytes gives 30,000 / 1,200 = 25 percent.
                                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            progressBar.setProgress((int) progressPercent);
                                            progressBar2.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                            progressBar.setIndeterminate(false);
                                        }
                                    })
                                    .start(new OnDownloadListener() {
                                        @Override
                                        public void onDownloadComplete() {
                                            snack8();
                                            download.setEnabled(false);
                                            Button mButton = (Button) findViewById(R.id.buttonOne);
                                            Button mButtonCancel = (Button) findViewById(R.id.buttonCancelOne);
                                            mButton.setEnabled(false);
                                            mButtonCancel.setEnabled(false);
                                            mButton.setText("دانلود کامل شد");
                                            mButtonCancel.setVisibility(View.VISIBLE);
                                            mButton.setVisibility(View.VISIBLE);
                                            preupdate();
                                        }

                                        @Override
                                        public void onError(com.downloader.Error error) {
                                            TextView progressBar2 = (TextView) findViewById(R.id.textViewProgressOne);
                                            Button mButton = (Button) findViewById(R.id.buttonOne);
                                            Button mButtonCancel = (Button) findViewById(R.id.buttonCancelOne);
                                            mButton.setText(R.string.start);
                                            snack9();
                                            progressBar2.setText("");
                                            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            downloadId = 0;
                                            mButtonCancel.setEnabled(false);
                                            progressBar.setIndeterminate(false);
                                            mButton.setEnabled(true);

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
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                progressDialog.dismiss();
            }

        });


    }

    /**
     * Inner class that fetches the detail JSON off the main thread and builds the video, related
     * and comment lists on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class getVideoDetail extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The main layout is hidden while loading, so the unfilled views are never visible;
            // onPostExecute shows it again on every outcome.
            progressBar.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first URL argument is fetched; the raw response string or null is passed to
            // onPostExecute.
            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);

            // A null or empty response leaves the lists empty and the layout visible but
            // unpopulated and without listeners.
            if (result != null && result.length() != 0) {

                try {
                    JSONObject mainJson = new JSONObject(result);
                    // Each element of ALL_IN_ONE_VIDEO becomes a video item, and its nested
                    // related and user_comments arrays are added to the shared lists.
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
                        // The view count is read from the server field spelled totel_viewer, the
                        // same key used for the related items.
                        objItem.setLatestVideoView(objJson.getString("totel_viewer"));
                        mVideoList.add(objItem);

                        // The related list gets every related entry of every parsed video, in the
                        // order received.
                        JSONArray jsonArrayRelated = objJson.getJSONArray("related");
                        JSONObject objJsonRelated;
                        for (int j = 0; j < jsonArrayRelated.length(); j++) {
                            objJsonRelated = jsonArrayRelated.getJSONObject(j);
                            ItemLatest2 objItemLatest2 = new ItemLatest2();
                            objItemLatest2.setLatestId(objJsonRelated.getString("id"));
                            objItemLatest2.setLatestCategoryName(objJsonRelated.getString("category_name"));
                            objItemLatest2.setLatestCategoryId(objJsonRelated.getString("cat_id"));
                            objItemLatest2.setLatestVideoUrl(objJsonRelated.getString("video_url"));
                            objItemLatest2.setLatestVideoPlayId(objJsonRelated.getString("video_id"));
                            objItemLatest2.setLatestVideoName(objJsonRelated.getString("video_title"));
                            objItemLatest2.setLatestDuration(objJsonRelated.getString("video_duration"));
                            objItemLatest2.setLatestDescription(objJsonRelated.getString("video_description"));
                            objItemLatest2.setLatestVideoImgBig(objJsonRelated.getString("video_thumbnail_b"));
                            objItemLatest2.setLatestVideoType(objJsonRelated.getString("video_type"));
                            objItemLatest2.setLatestVideoRate(objJsonRelated.getString("rate_avg"));
                            objItemLatest2.setLatestVideoView(objJsonRelated.getString("totel_viewer"));
                            mVideoListRelated.add(objItemLatest2);
                        }

                        // show at most three comments
                        JSONArray jsonArrayComment = objJson.getJSONArray("user_comments");
                        // Caps the comments at three per video. For example, 5 comments give 3 and
                        // 2 give 2.
                        int count = jsonArrayComment.length() < 3 ? jsonArrayComment.length() : 3;
                        JSONObject objJsonComment;
                        for (int k = 0; k < count; k++) {
                            objJsonComment = jsonArrayComment.getJSONObject(k);
                            ItemComment2 objItemComment2 = new ItemComment2();
                            // The comment id is taken from the video_id field of the comment
                            // object.
                            objItemComment2.setCommentId(objJsonComment.getString("video_id"));
                            objItemComment2.setCommentName(objJsonComment.getString("user_name"));
                            objItemComment2.setCommentMsg(objJsonComment.getString("comment_text"));
                            mCommentList.add(objItemComment2);
                        }
                    }
                } catch (JSONException e) {
                    // A missing field stops parsing at that point; items already added stay in the
                    // lists and are still shown.
                    e.printStackTrace();
                }

                // setResultSlider runs only when at least one video was parsed, which meets its
                // precondition of reading index 0.
                if (!mVideoList.isEmpty()) {
                    setResultSlider();
                }
            }
        }
    }
}
