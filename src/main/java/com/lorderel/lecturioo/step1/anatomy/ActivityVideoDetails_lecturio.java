/*
 * Shows one video's details, fetched as JSON, and gates playback and offline download on values
 * kept in the default SharedPreferences. onCreate binds views and starts getVideoDetail, whose
 * onPostExecute fills the three lists and then calls setResultSlider; that method binds the first
 * video and installs every click listener, so none exist before a successful load. Playing checks
 * the "prefexpire_anatomy" timestamp, or else asks the server through loginAll whether this title
 * was bought. Downloading checks storage permission and the "downloadnumber_anatomy" count, and a
 * finished download lowers that count through preupdate and profileUpdate.
 */
package com.lorderel.lecturioo.step1.anatomy;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.lorderel.lecturioo.step1.anatomy.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.anatomy.util_lecturio.JsonUtils_lecturio;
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

public class ActivityVideoDetails_lecturio extends AppCompatActivity {


    /**
     * Shows the video's HTML description inside the styled wrapper page that setResultSlider
     * builds.
     */
    WebView webViewDesc;
    SharedPreferences prefusername;

    TextView textViewTitle, text_time;
    TextView txt_comment_no, text_view_all;
    /**
     * favimage shows a filled or an outlined bookmark, depending on whether DatabaseHelper2 holds
     * a favourite row for the current id.
     */
    ImageView imageViewVideo, imageViewPlay,favimage;
    /**
     * account is hidden by checkexpire when more than a whole day of subscription remains.
     * cardviewVideo is the tap target that starts playback, and download starts the offline
     * download flow.
     */
    LinearLayout account,cardviewVideo, linearLayoutMain, lay_detail, cardViewAccount,adLayout,comment,fav,share;


    ScrollView scroll;
    RecyclerView recyclerViewRelatedVideo;
    RecyclerView recyclerViewCommentVideo;
    ProgressBar progressBar;
    CommentAdapter2 commentAdapter2;
    RelatedAdapter2 relatedAdapter2;
    /**
     * The first parsed video. It is assigned only in setResultSlider, so every listener as well as
     * loginAll, loginAll2, pay and preupdate read it after a successful load.
     */
    ItemLatest2 itemVideo;
    JsonUtils_lecturio jsonUtils;
    Toolbar toolbar;

    /**
     * Name of the private preferences file that the download click handler opens.
     */
    public static final String MainPP_SP = "MainPP_data";
    Context context;
    DatabaseHelper2 databaseHelper2;
    MyApplication2 myApplication2;


    /**
     * True when the activity was started with the "isNotification" extra. It suppresses the ad and
     * makes back navigation open the main list instead of returning.
     */
    boolean isWhichScreenNotification;
    /**
     * Filled by getVideoDetail.onPostExecute. Only index 0 is ever displayed.
     */
    ArrayList<ItemLatest2> mVideoList;
    /**
     * Related videos from every parsed element's "related" array, handed to RelatedAdapter2.
     */
    ArrayList<ItemLatest2> mVideoListRelated;
    /**
     * At most three comments per parsed element, handed to CommentAdapter2.
     */
    ArrayList<ItemComment2> mCommentList;
    private FragmentManager fragmentManager;
    LinearLayout download;
    /**
     * Request code that onRequestPermissionsResult matches for the storage permission request.
     */
    private static final int REQUEST = 112;
    SharedPreferences preferences;
    /**
     * PRDownloader id of the current download. The pause/resume and cancel buttons act on it, and
     * the cancel and error callbacks reset it to 0.
     */
    int downloadId;
    private ProgressDialog progressDialog;
    /**
     * Title of the current video. It is sent to the server as the "bookcode" parameter and passed
     * to the player as its title.
     */
    public static String bookcode;
    /**
     * serial holds the phone number read from the "PhoneNumber" preference, or "0" when none is
     * stored.
     */
    public static String serial, phoneNo, password;
    public static final int R_PERM = 2822;

    /**
     * id holds the current video URL once loginAll or loginAll2 has run, and is passed to the
     * server player after a purchase is confirmed.
     */
    public static String videoname, id,serialcode;
    /**
     * The lowered download count as text. It is written to preferences only after profileUpdate
     * gets a success answer.
     */
    String newdownload;
    String phone;
    SharedPreferences.Editor editor;
    /**
     * The activity itself, cast back to Activity when requesting permissions.
     */
    Context mContext = this;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets inflated text views pick up the
        // configured font.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second initialize follows with an explicit config: 30 000 ms read and connect
        // timeouts, and the database enabled so PRDownloader can keep download records for
        // resuming.
        PRDownloader.initialize(getApplicationContext());
        //Configuring PRDownloader:

        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);


        // Kept for loadFrag callers.
        fragmentManager = getSupportFragmentManager();
        // The layout must be set before any findViewById below, including the one inside
        // checkexpire.
        setContentView(R.layout.activity_video_detail);


        // Hides the account entry when the subscription has more than a day left. See checkexpire
        // for the arithmetic.
        checkexpire();
        cardviewVideo = (LinearLayout) findViewById(R.id.cardviewVideo);


        account = (LinearLayout) findViewById(R.id.account);
        download = (LinearLayout) findViewById(R.id.download);
        // Default preferences hold "PhoneNumber", "prefexpire_anatomy" and
        // "downloadnumber_anatomy", which the flows below read.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        jsonUtils = new JsonUtils_lecturio(this);
        // Applies right-to-left layout to the window through JsonUtils_lecturio.
        jsonUtils.forceRTLIfSupported(getWindow());

        mVideoList = new ArrayList<>();
        mVideoListRelated = new ArrayList<>();
        mCommentList = new ArrayList<>();

        // The database helper must exist before isFavourite runs a few lines below.
        databaseHelper2 = new DatabaseHelper2(this);
        myApplication2 = MyApplication2.getInstance();

        comment = (LinearLayout) findViewById(R.id.comment);
        share = (LinearLayout) findViewById(R.id.share);
        fav = (LinearLayout) findViewById(R.id.fav);
        favimage = (ImageView) findViewById(R.id.favimage);
        // Runs after favimage is found, so the bookmark icon shows the stored state before the
        // network load completes.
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
        // Nested scrolling is off for both lists, so the enclosing ScrollView alone handles
        // scrolling.
        recyclerViewRelatedVideo.setHasFixedSize(false);
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(ActivityVideoDetails_lecturio.this, LinearLayoutManager.HORIZONTAL, false));
        // One offset decoration instance is shared by the related and comment lists.
        ItemOffsetDecoration2 itemOffsetDecoration = new ItemOffsetDecoration2(this, R.dimen.item_offset);
        recyclerViewRelatedVideo.addItemDecoration(itemOffsetDecoration);

        text_view_all = (TextView) findViewById(R.id.txt_comment_all);
        txt_comment_no = (TextView) findViewById(R.id.txt_comment_no);
        lay_detail = (LinearLayout) findViewById(R.id.lay_detail);

        recyclerViewCommentVideo = (RecyclerView) findViewById(R.id.rv_comment_video);
        recyclerViewCommentVideo.setHasFixedSize(false);
        recyclerViewCommentVideo.setNestedScrollingEnabled(false);
        recyclerViewCommentVideo.setLayoutManager(new LinearLayoutManager(ActivityVideoDetails_lecturio.this, LinearLayoutManager.VERTICAL, false));
        recyclerViewCommentVideo.addItemDecoration(itemOffsetDecoration);

        // Both branches set the same rounded background, so the RTL setting does not change
        // lay_detail.
        if (getResources().getString(R.string.isRTL).equals("true")) {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        } else {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }

        // An ad is shown only when the screen was not opened from a notification and the
        // personalization flag is set.
        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification", false);
        if (!isWhichScreenNotification) {
            if (JsonUtils_lecturio.personalization_ad) {
                JsonUtils_lecturio.showPersonalizedAds(adLayout, this);
            }
        }
        // Without network, no request is made: the lists stay empty, setResultSlider never runs,
        // and no click listener is installed.
        if (JsonUtils_lecturio.isNetworkAvailable(this)) {
            // The video id comes from Constant2_lecturio.LATEST_IDD. The same id keys the
            // favourites checks.
            new getVideoDetail().execute("http://videoapp.example/videos/anatomy/api.php?video_id=" + Constant2_lecturio.LATEST_IDD);
        }


    }


    /**
     * Precondition: mVideoList has at least one element, which onPostExecute checks before
     * calling. It binds the first video to the views and installs all click listeners.
     */
    private void setResultSlider() {

        itemVideo = mVideoList.get(0);

        textViewTitle.setText(itemVideo.getLatestVideoName());

        // The web view gets a transparent background and cannot take focus, so it blends into the
        // card and does not grab focus from the ScrollView.
        webViewDesc.setBackgroundColor(0);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        webViewDesc.getSettings().setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");
        String mimeType = "text/html;charset=UTF-8";
        String encoding = "utf-8";
        String htmlText = itemVideo.getLatestDescription();
        // Wraps the server's description in a page whose @font-face loads the bundled Poppins
        // asset, with grey text and a line height of 1.4.
        String text = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}body{font-family: MyFont;color: #666666;line-height:1.4}</style></head><body>" + htmlText + "</body></html>";
        webViewDesc.loadDataWithBaseURL(null, text, mimeType, encoding, null);

        text_time.setText(itemVideo.getLatestDuration());




        // YouTube and Dailymotion thumbnails are built from the play id. The other types load
        // video_thumbnail_b. An unrecognised type leaves the image empty.
        switch (itemVideo.getLatestVideoType()) {
            case "server_url":
                Picasso.with(this)
                        .load(itemVideo.getLatestVideoImgBig())
                        .into(imageViewVideo);
                break;
            case "local":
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


        // On API 23 and above, storage permission is checked first. If it is missing, a request is
        // made and the flow continues in onRequestPermissionsResult. Otherwise, and on older APIs,
        // callNextActivity starts right away.
        download.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {


                                            SharedPreferences sharedPreferences = getSharedPreferences(MainPP_SP
                                                    , Context.MODE_PRIVATE);
                                            HashMap<String, ?> allEntries = (HashMap<String, ?>) sharedPreferences.getAll();

                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
                                                String[] PERMISSIONS =
                                                        {Manifest.permission.WRITE_EXTERNAL_STORAGE};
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
                                    }

        );

        // buttonOne toggles pause and resume, and buttonCancelOne cancels. Both are shown only
        // once callNextActivity or loginAll2 starts a download.
        Button button = (Button) findViewById(R.id.buttonOne);
        Button btncancel = (Button) findViewById(R.id.buttonCancelOne);


        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enables the download entry so a new download can be started after cancelling.
                download.setEnabled(true);
                PRDownloader.cancel(downloadId);
            }
        });


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status decides the toggle: RUNNING pauses and PAUSED resumes. Any other status
                // changes nothing beyond disabling the download entry.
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


        // Opens Activity_Account_lecturio, the subscription screen that choose's positive button
        // also opens.
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                startActivity(intent);


            }
        });
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Jumps to the bottom of the page, where the comment list sits.
                scroll.fullScroll(ScrollView.FOCUS_DOWN);

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The shared text embeds the current title.
                intent.putExtra(Intent.EXTRA_TEXT, "ویدئوی" + itemVideo.getLatestVideoName() + "رو با اینترنت نیم بها در اپلیکیشن VideoApp مشاهده ببین\n دانلود اپلیکیشن VideoApp از سایت:\n www.videoapp.example");
                intent.setType("text/plain");
                startActivity(intent);

            }
        });
        // Toggles the favourite for LATEST_IDD. When a row exists it is removed and the icon is
        // outlined; otherwise a row is built from itemVideo (note "rate" receives the view count)
        // and inserted, and the icon is filled.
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
        // Playback gate. "prefexpire_anatomy" holds an epoch-millisecond expiry. When it is less
        // than or equal to now (stored 5000, now 6000), the expired snackbar shows and
        // callNextActivity2 checks for a single-video purchase; otherwise the player is chosen by
        // video type.
        cardviewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String strName = sharedPrefs.getString("prefexpire_anatomy", "Some default value");

                long date = System.currentTimeMillis();

                if (Long.parseLong(strName)<=date) {

                    snack2();
                    callNextActivity2();



                } else {
                    switch (itemVideo.getLatestVideoType()) {
                        // API 26 (O) and above opens the picture-in-picture server player. Lower
                        // versions first warn with snack3 and then open the non-PiP player with
                        // the same URL and title.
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



                        // "local" videos follow exactly the same path as "server_url".
                        case "local":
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
                        // YouTube has a single player class, so no version check is made.
                        case "youtube":

                            Intent intent = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                            intent.putExtra("id", itemVideo.getLatestVideoPlayId());
                            startActivity(intent);
                            break;
                        // Dailymotion and Vimeo pass the play id rather than the URL, and use the
                        // same API 26 split between PiP and non-PiP players.
                        case "dailymotion":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent2 = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlay.class);
                                intent2.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent2);
                            } else {
                                snack3();

                                Intent intent2 = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlayNoPip.class);
                                intent2.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent2);

                            }
                            break;
                        case "vimeo":

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent3 = new Intent(ActivityVideoDetails_lecturio.this, Vimeo.class);
                                intent3.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent3);
                            } else {
                                snack3();

                                Intent intent3 = new Intent(ActivityVideoDetails_lecturio.this, VimeoNoPip.class);
                                intent3.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent3);

                            }
                            break;
                    }

                }


            }
        });


        // The adapters are created after onPostExecute has filled both lists, so they start with
        // the full data.
        relatedAdapter2 = new RelatedAdapter2(this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);

        // With no comments, a placeholder is shown and the link label changes to the send-comment
        // text.
        if (mCommentList.size() == 0) {
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }

        commentAdapter2 = new CommentAdapter2(this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);

        // The video id is handed to the comment screen through Constant2_lecturio.LATEST_CMT_IDD
        // before it opens.
        text_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant2_lecturio.LATEST_CMT_IDD = itemVideo.getLatestId();
                skipActivity(ActivityComment2_lecturio.class);
            }
        });

    }

    /**
     * Only the storage request code is handled. An empty grantResults array, as when the request
     * is interrupted, counts as denial and shows snack7. grantResults[0] is checked because
     * exactly one permission was requested.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (
                requestCode) {
            case REQUEST:

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted --> go next
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                    callNextActivity();
                } else {
                    snack7();
                }
                return;
        }
    }

    /**
     * Returns true if every given permission is already granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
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
     * Reads the remaining download count. A positive count starts the download here. Otherwise
     * loginAll2 asks the server whether this title was bought: it downloads if so and offers
     * choose if not, and snack6 explains the zero count.
     */
    private void callNextActivity() {

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String strName = sharedPrefs.getString("downloadnumber_anatomy", "Some default value");
        if (Long.parseLong(strName)>0) {


            // Builds a prefix of 40 random lowercase letters that is put in front of the title, so
            // repeated downloads of one title get distinct file names.
            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();

            StringBuilder sb = new StringBuilder(20);
            Random random = new Random();
            for (int i = 0; i < 40; i++) {
                char c = chars[random.nextInt(chars.length)];
                sb.append(c);
            }

            String output = sb.toString();

            System.out.println(output);


            // The target folder under the external storage root. It starts with a dot, so the
            // folder is hidden.
            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.anatomy/";




            // Both buttons are shown. Pause stays disabled until the download actually starts, and
            // the bar spins indeterminately in blue until the first progress callback.
            Button button = (Button) findViewById(R.id.buttonOne);
            Button btncancel = (Button) findViewById(R.id.buttonCancelOne);

            btncancel.setVisibility(View.VISIBLE);

            button.setVisibility(View.VISIBLE);
            button.setEnabled(false);


            final ProgressBar br = (ProgressBar) findViewById(R.id.progressBarOne);
            br.setIndeterminate(true);
            br.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
            // The returned id is kept in downloadId so the pause/resume and cancel buttons can
            // address this download.
            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, sb+itemVideo.getLatestVideoName())
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            // On start or resume, the pause button is enabled with its running
                            // label, cancel is enabled, and the bar becomes determinate.
                            download.setEnabled(false);


                            final ProgressBar br = (ProgressBar) findViewById(R.id.progressBarOne);

                            Button button = (Button) findViewById(R.id.buttonOne);
                            Button btncancel = (Button) findViewById(R.id.buttonCancelOne);

                            br.setIndeterminate(false);

                            button.setEnabled(true);


                            button.setText("توقف");
                            btncancel.setEnabled(true);

                            btncancel.setVisibility(View.VISIBLE);

                            button.setVisibility(View.VISIBLE);


                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                            // On pause, the same button switches to its resume label. The
                            // pause/resume handler decides the action from PRDownloader's status,
                            // not from the label.
                            download.setEnabled(false);

                            Button button = (Button) findViewById(R.id.buttonOne);
                            Button btncancel = (Button) findViewById(R.id.buttonCancelOne);

                            btncancel.setVisibility(View.VISIBLE);

                            button.setVisibility(View.VISIBLE);


                            button.setText("ادامه");
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            // On cancel, the progress bar and text are cleared, downloadId returns
                            // to 0, and both buttons are hidden until the next download.
                            TextView text = (TextView) findViewById(R.id.textViewProgressOne);
                            Button button = (Button) findViewById(R.id.buttonOne);
                            Button btncancel = (Button) findViewById(R.id.buttonCancelOne);

                            button.setText(R.string.start);
                            btncancel.setEnabled(false);

                            final ProgressBar br = (ProgressBar) findViewById(R.id.progressBarOne);
                            br.setProgress(0);
                            text.setText("");
                            downloadId = 0;

                            br.setIndeterminate(false);
                            btncancel.setVisibility(View.GONE);

                            button.setVisibility(View.GONE);

                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            download.setEnabled(false);
                            TextView text = (TextView) findViewById(R.id.textViewProgressOne);

                            // Integer percent from long byte counts: 2 500 of 10 000 bytes gives
                            // 250 000 / 10 000 = 25. The long product keeps multi-gigabyte sizes
                            // from overflowing before the division.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;


                            final ProgressBar br = (ProgressBar) findViewById(R.id.progressBarOne);
                            br.setProgress((int) progressPercent);
                            // The human-readable "current / total" line comes from
                            // Utils2_lecturio.
                            text.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                            br.setIndeterminate(false);

                        }
                    })
                    .start(new OnDownloadListener() {
                        // On completion, snack8 offers to open the offline gallery, both buttons
                        // freeze with the finished label, and preupdate reports one fewer
                        // remaining download.
                        @Override
                        public void onDownloadComplete() {

                            snack8();
                            download.setEnabled(false);

                            Button button = (Button) findViewById(R.id.buttonOne);
                            Button btncancel = (Button) findViewById(R.id.buttonCancelOne);
                            button.setEnabled(false);
                            btncancel.setEnabled(false);
                            button.setText("دانلود کامل شد");
                            btncancel.setVisibility(View.VISIBLE);

                            button.setVisibility(View.VISIBLE);

                            preupdate();


                        }

                        @Override
                        public void onError(Error error) {
                            TextView text = (TextView) findViewById(R.id.textViewProgressOne);
                            Button button = (Button) findViewById(R.id.buttonOne);
                            Button btncancel = (Button) findViewById(R.id.buttonCancelOne);
                            button.setText(R.string.start);

                            snack9();
                            text.setText("");


                            final ProgressBar br = (ProgressBar) findViewById(R.id.progressBarOne);
                            br.setProgress(0);
                            downloadId = 0;


                            btncancel.setEnabled(false);

                            br.setIndeterminate(false);
                            button.setEnabled(true);


                        }
                    });


        }else{
            // Reached when the stored count is zero or less.
            loginAll2(getIntent());
            snack6();
        }
    }
    /**
     * Converts the time left until "prefexpire_anatomy" into whole days by truncating divisions.
     * For example, 90 000 000 ms gives 90 000 s, then 1 500 min, then 25 h, then 1 day, so the
     * account entry is hidden. 80 000 000 ms gives 0 days, and the entry stays visible.
     */
    private void checkexpire() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String strName = sharedPrefs.getString("prefexpire_anatomy", "Some default value");

        long date = System.currentTimeMillis();
        long diff = (long) (Long.parseLong(strName));
        long seconds = (long) ((diff - date) / 1000);
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        Log.i("b", "times millis  " + String.valueOf(days));
        if (days > 0) {
            account = (LinearLayout) findViewById(R.id.account);
            account.setVisibility(View.GONE);
        }


    }

    /**
     * Opens the given activity from the application context.
     */
    private void skipActivity(Class<?> className) {
        startActivity(new Intent(getApplicationContext(), className));
    }

    /**
     * Sets the bookmark icon from whether the database holds LATEST_IDD.
     */
    private void isFavourite() {
        if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {
            favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
        } else {
            favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }
    }

    /**
     * When opened from a notification, back opens MainActivityVideo_lecturio with CLEAR_TOP and
     * finishes this screen instead of simply popping it.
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
     * All snack methods share this shape: a multi-line snackbar with white text in the bundled
     * sans_bold font. Red marks problems, and dark grey marks confirmations.
     */
    public void showToast(String msg) {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE).text(msg)
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, ActivityVideoDetails_lecturio.this);
    }

    /**
     * Shown from the playback handler when the expiry timestamp has passed.
     */
    private void snack2() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE).text("اشتراک شما به اتمام رسیده است.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, ActivityVideoDetails_lecturio.this);
    }

    /**
     * Shown before any non-PiP player opens below API 26.
     */
    private void snack3() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE).text(getString(R.string.pip_not_support))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, ActivityVideoDetails_lecturio.this);
    }

    /**
     * Shown after a favourite is removed.
     */
    private void snack4() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE).text(getString(R.string.favourite_remove))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, ActivityVideoDetails_lecturio.this);
    }

    /**
     * Shown after a favourite is added.
     */
    private void snack5() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE).text(getString(R.string.favourite_add))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, ActivityVideoDetails_lecturio.this);
    }

    /**
     * Shown when the download count is not positive, alongside the purchase check in loginAll2.
     */
    private void snack6() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE).text("تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, ActivityVideoDetails_lecturio.this);
    }

    /**
     * Shown when the storage permission is denied.
     */
    private void snack7() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE).text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, ActivityVideoDetails_lecturio.this);
    }


    /**
     * Shown from the download error callbacks.
     */
    private void snack9() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE).text("دانلود با مشکل مواجه شده است")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, ActivityVideoDetails_lecturio.this);
    }

    /**
     * Shown after a completed download. Its action button opens Activity_dl_lecturio.
     */
    private void snack8() {


        Snackbar snackbar = Snackbar.with(getApplicationContext())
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
                }) // action button's ActionClickListener
                .type(SnackbarType.MULTI_LINE).text("به گالری آفلاین اضافه شد.")

                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, ActivityVideoDetails_lecturio.this);
    }


    /**
     * Calls popBackStack once for each entry counted. Because popBackStack is asynchronous, the
     * count does not shrink while the loop runs. It then commits a transaction with no operations.
     */
    public void loadFrag(Fragment f1, String name,
                         FragmentManager fm) {
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }

        fm.beginTransaction()
                .commit();
    }

    /**
     * Loads the details JSON off the main thread. onPreExecute shows the spinner and hides the
     * page, and onPostExecute reverses that before parsing.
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
            // The single argument is the full request URL built in onCreate.
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);

            // A null or empty response skips parsing. The page is shown, but no data is bound and
            // no listeners are installed.
            if (null != json && json.length() != 0) {
                try {
                    JSONObject jsonRootObject = new JSONObject(json);
                    // Each element of "ALL_IN_ONE_VIDEO" is one video with nested "related" and
                    // "user_comments" arrays. Every element's related items and comments are
                    // appended, though only the first video is displayed.
                    JSONArray jsonArray = jsonRootObject.getJSONArray("ALL_IN_ONE_VIDEO");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ItemLatest2 objItem = new ItemLatest2();
                        objItem.setLatestId(jsonObject.getString("id"));
                        objItem.setLatestCategoryName(jsonObject.getString("category_name"));
                        objItem.setLatestCategoryId(jsonObject.getString("cat_id"));
                        objItem.setLatestVideoUrl(jsonObject.getString("video_url"));
                        objItem.setLatestVideoPlayId(jsonObject.getString("video_id"));
                        objItem.setLatestVideoName(jsonObject.getString("video_title"));
                        objItem.setLatestDuration(jsonObject.getString("video_duration"));
                        objItem.setLatestDescription(jsonObject.getString("video_description"));
                        objItem.setLatestVideoImgBig(jsonObject.getString("video_thumbnail_b"));
                        objItem.setLatestVideoType(jsonObject.getString("video_type"));
                        objItem.setLatestVideoRate(jsonObject.getString("rate_avg"));
                        objItem.setLatestVideoView(jsonObject.getString("totel_viewer"));
                        // The video is added before its nested arrays are read, so a missing
                        // "related" or "user_comments" key still leaves it displayable.
                        mVideoList.add(objItem);

                        JSONArray jsonArrayRelated = jsonObject.getJSONArray("related");
                        for (int j = 0; j < jsonArrayRelated.length(); j++) {
                            JSONObject jsonObjectRelated = jsonArrayRelated.getJSONObject(j);

                            ItemLatest2 objItemRelated = new ItemLatest2();
                            objItemRelated.setLatestId(jsonObjectRelated.getString("id"));
                            objItemRelated.setLatestCategoryName(jsonObjectRelated.getString("category_name"));
                            objItemRelated.setLatestCategoryId(jsonObjectRelated.getString("cat_id"));
                            objItemRelated.setLatestVideoUrl(jsonObjectRelated.getString("video_url"));
                            objItemRelated.setLatestVideoPlayId(jsonObjectRelated.getString("video_id"));
                            objItemRelated.setLatestVideoName(jsonObjectRelated.getString("video_title"));
                            objItemRelated.setLatestDuration(jsonObjectRelated.getString("video_duration"));
                            objItemRelated.setLatestDescription(jsonObjectRelated.getString("video_description"));
                            objItemRelated.setLatestVideoImgBig(jsonObjectRelated.getString("video_thumbnail_b"));
                            objItemRelated.setLatestVideoType(jsonObjectRelated.getString("video_type"));
                            objItemRelated.setLatestVideoRate(jsonObjectRelated.getString("rate_avg"));
                            objItemRelated.setLatestVideoView(jsonObjectRelated.getString("totel_viewer"));
                            mVideoListRelated.add(objItemRelated);
                        }

                        JSONArray jsonArrayComment = jsonObject.getJSONArray("user_comments");
                        // show at most three comments here
                        int limit = 3;
                        // With 5 comments the limit stays 3; with 2 it drops to 2.
                        if (jsonArrayComment.length() < 3) {
                            limit = jsonArrayComment.length();
                        }
                        for (int j = 0; j < limit; j++) {
                            JSONObject jsonObjectComment = jsonArrayComment.getJSONObject(j);

                            ItemComment2 objItemComment = new ItemComment2();
                            // The comment's id is read from its "video_id" field.
                            objItemComment.setCommentId(jsonObjectComment.getString("video_id"));
                            objItemComment.setCommentName(jsonObjectComment.getString("user_name"));
                            objItemComment.setCommentMsg(jsonObjectComment.getString("comment_text"));
                            mCommentList.add(objItemComment);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Guards the index 0 access in setResultSlider.
                if (!mVideoList.isEmpty()) {
                    setResultSlider();
                }
            }
        }
    }

    /**
     * Sends the phone number and the new download count to the server for the "dl_anatomy" column.
     * Only a "success" value of "1" copies newdownload into "downloadnumber_anatomy". On any other
     * answer or on HTTP failure, the local count stays as it was.
     */
    public void profileUpdate(String id, String password) {
        String url = Constant_Api.download_update_lecturio2 + "&Phone=" + id + "&download_lecturio2=" + password+ "&download_culmn=dl_anatomy";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset before parsing.
                String response = new String(responseBody);
                Log.d("Response", response);

                try {

                    JSONObject jsonObject2 = new JSONObject(response);
                    JSONArray jsonArray = jsonObject2.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject mJsonObject = jsonArray.getJSONObject(i);
                        String msg = mJsonObject.getString("msg");
                        String success = mJsonObject.getString("success");

                        if (success.equals("1")) {
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_anatomy", newdownload
                            ).apply();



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
     * With network, the purchase check in loginAll runs. Without it, a cancellable no-internet
     * dialog opens with its reward text hidden and a single button that dismisses it.
     */
    public void callNextActivity2() {
       if(Method.isNetworkAvailable(this)){
           loginAll(getIntent());
       }else {

           final Dialog dialog = new Dialog(this, R.style.df_dialog);
           dialog.setContentView(R.layout.dialog_no_internet);
           dialog.setCancelable(true);
           dialog.setCanceledOnTouchOutside(true);

           TextView spinAndWinReward = dialog.findViewById(R.id.spinAndWinReward);
           spinAndWinReward.setVisibility(View.GONE);
           dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   dialog.dismiss();
               }
           });

           dialog.show();




       }
    }

    /**
     * Fills the static title, phone number (or "0") and video URL from itemVideo and preferences,
     * then runs the server purchase check.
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
     * A non-cancellable progress dialog blocks the screen until the server answers. A "success" of
     * "1" means this title is already owned and opens the server player. Any other value closes
     * the dialog and offers purchase options through choose.
     */
    public void loginAll(final String bookcode, String serial) {

        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        // bookcode and serial are appended as query parameters to Constant_Api.loginvideo.
        String url = Constant_Api.loginvideo + "&bookcode=" + bookcode + "&serial=" + serial ;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", response);

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject mJsonObject = jsonArray.getJSONObject(i);
                        String msg = mJsonObject.getString("msg");
                        String success = mJsonObject.getString("success");

                        if (success.equals("1")) {
                            snack();
                            progressDialog.dismiss();

                            // The same API 26 split as in the playback handler, but using the
                            // static id and bookcode set by loginAll.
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
                // An HTTP failure only closes the progress dialog. Nothing else happens.
                progressDialog.dismiss();

            }
        });
    }

    /**
     * Shown when the server confirms that the title was already bought.
     */
    private void snack() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE).text("شما قبلا این ویدئو را خریده اید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, ActivityVideoDetails_lecturio.this);
    }

    /**
     * Stores the title under "prefvideo_title", passes the title and phone number to
     * BuySingleVideo, and finishes this screen. It relies on context having been assigned: choose,
     * its only caller, is reached only from loginAll or loginAll2, which set it.
     */
    private void pay() {
        Intent intent = new Intent();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = context.getApplicationContext();

        serial = preferences.getString("PhoneNumber", "0");

        String videoname = itemVideo.getLatestVideoName();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        sharedPref.edit().putString("prefvideo_title",videoname).apply();
        intent.putExtra("bookcode", itemVideo.getLatestVideoName());
        intent.putExtra("serial", serial);



        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(ActivityVideoDetails_lecturio.this, BuySingleVideo.class);
        startActivity(intent);
        finish();
    }
    /**
     * Offers two ways to unlock the video. The positive button opens the subscription screen, and
     * the negative one starts a single purchase through pay.
     */
    public void choose(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivityVideoDetails_lecturio.this);

        // set title
        alertDialogBuilder.setTitle("");

        // set dialog message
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

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
        // The buttons are recoloured after show() because AlertDialog creates them only when it is
        // shown, so getButton returns null before then.
        Button button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setTextColor(Color.RED);
        Button button1 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button1.setTextColor(Color.RED);
    }
    /**
     * Same setup as loginAll(Intent), but it leads to the download check instead of playback.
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
     * Same request and dialog handling as loginAll, but an owned title starts the offline download
     * directly, whatever the stored count.
     */
    public void loginAll2(final String bookcode, String serial) {

        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        String url = Constant_Api.loginvideo + "&bookcode=" + bookcode + "&serial=" + serial ;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", response);

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject mJsonObject = jsonArray.getJSONObject(i);
                        String msg = mJsonObject.getString("msg");
                        String success = mJsonObject.getString("success");

                        if (success.equals("1")) {
                            snack();
                            progressDialog.dismiss();


                            // The same 40-letter random prefix as in callNextActivity, so each
                            // file name is distinct.
                            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();

                            StringBuilder sb = new StringBuilder(20);
                            Random random = new Random();
                            for (int i2 = 0; i2 < 40; i2++) {
                                char c = chars[random.nextInt(chars.length)];
                                sb.append(c);
                            }

                            String output = sb.toString();

                            System.out.println(output);


                            // The same hidden target folder that callNextActivity uses.
                            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.anatomy/";



                            Button button = (Button) findViewById(R.id.buttonOne);
                            Button btncancel = (Button) findViewById(R.id.buttonCancelOne);

                            btncancel.setVisibility(View.VISIBLE);

                            button.setVisibility(View.VISIBLE);
                            button.setEnabled(false);


                            final ProgressBar br = (ProgressBar) findViewById(R.id.progressBarOne);
                            br.setIndeterminate(true);
                            br.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
                            // The listener chain matches callNextActivity's, so UI changes to one
                            // should be mirrored in the other.
                            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, sb+itemVideo.getLatestVideoName())
                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {
                                            download.setEnabled(false);


                                            final ProgressBar br = (ProgressBar) findViewById(R.id.progressBarOne);

                                            Button button = (Button) findViewById(R.id.buttonOne);
                                            Button btncancel = (Button) findViewById(R.id.buttonCancelOne);

                                            br.setIndeterminate(false);

                                            button.setEnabled(true);


                                            button.setText("توقف");
                                            btncancel.setEnabled(true);

                                            btncancel.setVisibility(View.VISIBLE);

                                            button.setVisibility(View.VISIBLE);


                                        }
                                    })
                                    .setOnPauseListener(new OnPauseListener() {
                                        @Override
                                        public void onPause() {
                                            download.setEnabled(false);

                                            Button button = (Button) findViewById(R.id.buttonOne);
                                            Button btncancel = (Button) findViewById(R.id.buttonCancelOne);

                                            btncancel.setVisibility(View.VISIBLE);

                                            button.setVisibility(View.VISIBLE);


                                            button.setText("ادامه");
                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            TextView text = (TextView) findViewById(R.id.textViewProgressOne);
                                            Button button = (Button) findViewById(R.id.buttonOne);
                                            Button btncancel = (Button) findViewById(R.id.buttonCancelOne);

                                            button.setText(R.string.start);
                                            btncancel.setEnabled(false);

                                            final ProgressBar br = (ProgressBar) findViewById(R.id.progressBarOne);
                                            br.setProgress(0);
                                            text.setText("");
                                            downloadId = 0;

                                            br.setIndeterminate(false);
                                            btncancel.setVisibility(View.GONE);

                                            button.setVisibility(View.GONE);

                                        }
                                    })
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {
                                            download.setEnabled(false);
                                            TextView text = (TextView) findViewById(R.id.textViewProgressOne);

                                            // The same integer percent as in callNextActivity, for
                                            // example 2 500 of 10 000 bytes gives 25.
                                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;


                                            final ProgressBar br = (ProgressBar) findViewById(R.id.progressBarOne);
                                            br.setProgress((int) progressPercent);
                                            text.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                            br.setIndeterminate(false);

                                        }
                                    })
                                    .start(new OnDownloadListener() {
                                        @Override
                                        public void onDownloadComplete() {

                                            snack8();
                                            download.setEnabled(false);

                                            Button button = (Button) findViewById(R.id.buttonOne);
                                            Button btncancel = (Button) findViewById(R.id.buttonCancelOne);
                                            button.setEnabled(false);
                                            btncancel.setEnabled(false);
                                            button.setText("دانلود کامل شد");
                                            btncancel.setVisibility(View.VISIBLE);

                                            button.setVisibility(View.VISIBLE);

                                            // A completed download lowers the stored count here
                                            // too, through preupdate.
                                            preupdate();


                                        }

                                        @Override
                                        public void onError(Error error) {
                                            TextView text = (TextView) findViewById(R.id.textViewProgressOne);
                                            Button button = (Button) findViewById(R.id.buttonOne);
                                            Button btncancel = (Button) findViewById(R.id.buttonCancelOne);
                                            button.setText(R.string.start);

                                            snack9();
                                            text.setText("");


                                            final ProgressBar br = (ProgressBar) findViewById(R.id.progressBarOne);
                                            br.setProgress(0);
                                            // Resetting to 0 matches the cancel callback, so the
                                            // pause/resume toggle finds no running download.
                                            downloadId = 0;


                                            btncancel.setEnabled(false);

                                            br.setIndeterminate(false);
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
                // An HTTP failure closes the dialog and starts nothing.
                progressDialog.dismiss();

            }
        });
    }
    /**
     * Lowers the stored count by one, so "3" becomes 2 and is sent as "2". It sends the value with
     * the stored phone number through profileUpdate, which writes it locally only after the server
     * reports success.
     */
    private void preupdate() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String strName = sharedPrefs.getString("downloadnumber_anatomy", "Some default value");
        long diff = (long) (Long.parseLong(strName));

        long oo = (long) ((diff - 1));

        phone =PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
                getString("PhoneNumber","Some default value");
        newdownload = String.valueOf(oo);
        profileUpdate(phone, newdownload);

    }


}
