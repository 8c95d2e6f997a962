/*
 * Shows one video's details fetched from a JSON API and lets the user play, bookmark, share,
 * comment on and download it, gated by a stored expiry time and a stored download counter.
 * onCreate wires the views and starts getVideoDetail, whose onPostExecute fills the video, related
 * and comment lists and then calls setResultSlider, which attaches every click handler that reads
 * itemVideo. Playing after expiry goes through callNextActivity2 and loginAll to a server check,
 * then either plays or offers choose(). Downloading goes through the permission check to
 * callNextActivity, or to loginAll2 when the counter is used up. A finished download reports the
 * decremented counter through preupdate and profileUpdate. The handlers share itemVideo,
 * downloadId and the static bookcode, id and serial.
 */
package com.lorderel.lecturioo.step2.obs;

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
import com.lorderel.lecturioo.step2.obs.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.obs.util_lecturio.JsonUtils_lecturio;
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
    public static final int R_PERM = 2822;
    TextView textViewTitle,text_time, txt_comment_no, text_view_all;
    ImageView imageViewVideo, imageViewPlay,favimage;
    ProgressBar progressBar;
    LinearLayout linearLayoutMain, adLayout, account,download,fav,share,comment,cardViewAccount,cardviewVideo,lay_detail;
    Toolbar toolbar;

    /**
     * Used here only to force right-to-left layout on the window when the device supports it.
     */
    JsonUtils_lecturio jsonUtils;
    /**
     * First entry of mVideoList, assigned in setResultSlider. Every click handler reads it, and
     * those handlers are attached only in setResultSlider, so none of them can run before a
     * successful detail response.
     */
    ItemLatest2 itemVideo;

    /**
     * Filled by getVideoDetail.onPostExecute. The related and comment lists are handed to their
     * adapters in setResultSlider, after parsing has finished.
     */
    ArrayList<ItemLatest2> mVideoList;
    ArrayList<ItemLatest2> mVideoListRelated;
    ArrayList<ItemComment2> mCommentList;

    RecyclerView recyclerViewRelatedVideo, recyclerViewCommentVideo;
    RelatedAdapter2 relatedAdapter2;
    CommentAdapter2 commentAdapter2;
    /**
     * Kept as the activity itself so the permission check can cast it back to Activity for
     * requestPermissions.
     */
    Context mContext = this;
    WebView webViewDesc;

    DatabaseHelper2 databaseHelper2;
    MyApplication2 myApplication2;
    /**
     * Static so the asynchronous login callbacks can read values stored just before the request.
     * bookcode, id and serial are written by loginAll(Intent) and loginAll2(Intent), and the
     * success branches read id and bookcode back from here.
     */
    public static String phoneNo;
    public static String bookcode;
    public static String id;
    public static String password;
    public static String serial;
    public static String serialcode;
    public static String videoname;
    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Shared by loginAll and loginAll2. Each call creates a fresh dialog in this field, and the
     * response callbacks dismiss whichever dialog the field holds when they run.
     */
    private ProgressDialog progressDialog;
    /**
     * Request code for the storage permission; onRequestPermissionsResult matches it to continue
     * the download.
     */
    private static final int REQUEST = 112;

    /**
     * Name of the private preferences file that the download click reads into a map.
     */
    public static final String MainPP_SP = "MainPP_data";

    private FragmentManager fragmentManager;
    ScrollView scroll;
    /**
     * True when the intent carries "isNotification"; it suppresses ads and makes back navigation
     * open the main video screen.
     */
    boolean isWhichScreenNotification;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to every view
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The downloader is initialized twice: first with defaults, then with the configuration
        // below that sets 30-second read and connect timeouts.
        PRDownloader.initialize(getApplicationContext());

        // Enabling database for resume support even after the application is killed:
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .setDatabaseEnabled(true)
                .build();

        PRDownloader.initialize(getApplicationContext(), config);
        fragmentManager = getSupportFragmentManager();
        // The layout must be inflated before checkexpire, because checkexpire looks up the account
        // view itself.
        setContentView(R.layout.activity_video_detail);

        // Hides the account entry while at least one whole day of subscription remains.
        checkexpire();
        cardviewVideo = (LinearLayout) findViewById(R.id.cardviewVideo);
        account = (LinearLayout) findViewById(R.id.account);
        download = (LinearLayout) findViewById(R.id.download);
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
        // Needs favimage and databaseHelper2 to be assigned first, because it sets the bookmark
        // icon from the database state.
        isFavourite();

        scroll = (ScrollView) findViewById(R.id.scroll);
        webViewDesc = (WebView) findViewById(R.id.web_desc);
        textViewTitle = (TextView) findViewById(androidx.media.R.id.text);

        imageViewVideo = (ImageView) findViewById(R.id.image);
        linearLayoutMain = (LinearLayout) findViewById(R.id.lay_main);
        text_time = (TextView) findViewById(R.id.text_time);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        adLayout = (LinearLayout) findViewById(R.id.ad_view);

        recyclerViewRelatedVideo = (RecyclerView) findViewById(R.id.rv_most_video);
        recyclerViewRelatedVideo.setHasFixedSize(false);
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        // Related videos scroll horizontally. The same offset decoration object is added to both
        // lists below.
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        ItemOffsetDecoration2 itemDecoration = new ItemOffsetDecoration2(this, R.dimen.item_offset);
        recyclerViewRelatedVideo.addItemDecoration(itemDecoration);

        text_view_all = (TextView) findViewById(R.id.txt_comment_all);
        txt_comment_no = (TextView) findViewById(R.id.txt_comment_no);
        lay_detail = (LinearLayout) findViewById(R.id.lay_detail);
        recyclerViewCommentVideo = (RecyclerView) findViewById(R.id.rv_comment_video);
        recyclerViewCommentVideo.setHasFixedSize(false);
        recyclerViewCommentVideo.setNestedScrollingEnabled(false);
        // Comments stack vertically, and nested scrolling is off so the outer ScrollView handles
        // all scrolling.
        recyclerViewCommentVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        recyclerViewCommentVideo.addItemDecoration(itemDecoration);


        if (getResources().getString(R.string.isRTL).equals("true")) {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        } else {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }

        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification", false);

        // Ads are added only when the screen was not opened from a notification and the
        // personalization flag in JsonUtils_lecturio is set.
        if (!isWhichScreenNotification && JsonUtils_lecturio.personalization_ad) {
            JsonUtils_lecturio.showPersonalizedAds(adLayout, this);
        }

        // Without a network nothing is requested, so the lists stay empty, setResultSlider never
        // runs and no click handlers get attached. The video id is taken from the static
        // Constant2_lecturio.LATEST_IDD at this moment.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {
            new getVideoDetail().execute("http://lectures.example/videos/obs/api.php?video_id=" + Constant2_lecturio.LATEST_IDD);
        }

    }


    /**
     * Fills the header from mVideoList.get(0) and registers every click handler. It is called only
     * from onPostExecute, and only when at least one video was parsed.
     */
    private void setResultSlider() {
        itemVideo = mVideoList.get(0);

        textViewTitle.setText(itemVideo.getLatestVideoName());
        webViewDesc.setBackgroundColor(Color.TRANSPARENT);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        webViewDesc.getSettings().setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");
        String mimeType = "text/html;charset=UTF-8";
        String encoding = "utf-8";
        String htmlText = itemVideo.getLatestDescription();

        // Wraps the server's description HTML in a page that declares a font face loaded from the
        // app's assets and sets grey text with 1.4 line height, so the WebView matches the app's
        // typography.
        String text = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}body{font-family: MyFont;color: #666666;line-height:1.4}</style></head><body>" + htmlText + "</body></html>";

        webViewDesc.loadDataWithBaseURL(null, text, mimeType, encoding, null);
        text_time.setText(itemVideo.getLatestDuration());

        // YouTube and Dailymotion thumbnails are built from the play id, and the other known types
        // load video_thumbnail_b. A type outside these five leaves the image empty.
        switch (itemVideo.getLatestVideoType()) {
            case "youtube":
                Picasso.with(this)
                        .load("http://img.youtube.com/vi/" + itemVideo.getLatestVideoPlayId() + "/hqdefault.jpg")
                        .into(imageViewVideo);


                break;
            case "server_url":
                Picasso.with(this)
                        .load(itemVideo.getLatestVideoImgBig())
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
            case "local":
                Picasso.with(this)
                        .load(itemVideo.getLatestVideoImgBig())
                        .into(imageViewVideo);
                break;
        }



        // Download click: this handler never downloads directly. It passes through the permission
        // check, which leads to callNextActivity either right away or after the user grants
        // access.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                SharedPreferences mSharedPref;
                mSharedPref = getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE);
                HashMap<String, String> map = (HashMap<String, String>) mSharedPref.getAll();



                // Without the storage permission it is requested first; otherwise the download starts
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
                    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (!hasPermissions(mContext, PERMISSIONS)) {
                        Log.d("TAG", "@@@ IN IF hasPermissions");

                        // The answer arrives asynchronously in onRequestPermissionsResult with
                        // REQUEST, which calls callNextActivity only if access was granted.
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

        // buttonOne toggles pause and resume of the job held in downloadId, and buttonCancelOne
        // cancels that job. Both stay hidden until callNextActivity or loginAll2 shows them.
        final Button button = (Button) findViewById(R.id.buttonOne);
        final Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Re-enabling the download entry lets a fresh download start. The job's onCancel
                // listener then resets the progress views, zeroes downloadId and hides both
                // buttons.
                download.setEnabled(true);
                PRDownloader.cancel(downloadId);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts only on the downloader's status: RUNNING is paused and PAUSED is resumed.
                // Any other status leaves the job untouched, and the download entry stays disabled
                // either way.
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
            public void onClick(View v) {
                Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                startActivity(intent);
            }
        });

        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment list sits at the bottom of the scroll view, so jumping to the end
                // reveals it.
                scroll.fullScroll(ScrollView.FOCUS_DOWN);

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                // Sends plain text that puts the video name inside a fixed message; the user picks
                // the target app from the system chooser.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "ویدئوی" + itemVideo.getLatestVideoName() + "رو با اینترنت نیم بها در اپلیکیشن ValraDex مشاهده ببین\n" +
                        " دانلود اپلیکیشن ValraDex از سایت:\n www.lectures.example");
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
            }
        });

        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();

                // Toggles the bookmark. If a row with this id exists it is removed; otherwise a
                // row is inserted into "favourite". The rate column is filled from
                // getLatestVideoView. The icon and snackbar follow each branch.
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


        cardviewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "prefexpire_obs" holds an expiry timestamp in milliseconds, compared with the
                // current time. At or past expiry the video is not played directly;
                // callNextActivity2 asks the server whether this single video was bought.
                String prefexpire_obs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefexpire_obs", "Some default value");
                long currentTimeMillis = System.currentTimeMillis();

                if (Long.parseLong(prefexpire_obs) <= currentTimeMillis) {
                    snack2();
                    callNextActivity2();
                } else {

                    switch (itemVideo.getLatestVideoType()) {
                        case "local":
                            // On API 26 and above the picture-in-picture player opens. Older
                            // devices get the pip_not_support snackbar and the non-PiP player.
                            // Local and server videos pass the full URL as "id".
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                Intent intentStServer = new Intent();
                                intentStServer.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intentStServer.putExtra("id", itemVideo.getLatestVideoUrl());
                                intentStServer.putExtra("title", itemVideo.getLatestVideoName());
                                intentStServer.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intentStServer);

                            } else {

                                snack3();

                                Intent intentStServer = new Intent();
                                intentStServer.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                intentStServer.putExtra("id", itemVideo.getLatestVideoUrl());
                                intentStServer.putExtra("title", itemVideo.getLatestVideoName());
                                intentStServer.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intentStServer);

                            }
                            break;

                        case "server_url":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                Intent intentStServer = new Intent();
                                intentStServer.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intentStServer.putExtra("id", itemVideo.getLatestVideoUrl());
                                intentStServer.putExtra("title", itemVideo.getLatestVideoName());
                                intentStServer.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intentStServer);

                            } else {

                                snack3();

                                Intent intentStServer = new Intent();
                                intentStServer.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                intentStServer.putExtra("id", itemVideo.getLatestVideoUrl());
                                intentStServer.putExtra("title", itemVideo.getLatestVideoName());
                                intentStServer.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intentStServer);

                            }
                            break;
                        case "youtube":
                            // YouTube, Dailymotion and Vimeo players receive the play id rather
                            // than the URL, and only Dailymotion and Vimeo have a PiP or non-PiP
                            // split.
                            Intent intentYoutube = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                            intentYoutube.putExtra("id", itemVideo.getLatestVideoPlayId());
                            startActivity(intentYoutube);

                            break;
                        case "dailymotion":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                Intent intent = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlay.class);
                                intent.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent);

                            } else {

                                snack3();

                                Intent intent = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlayNoPip.class);
                                intent.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent);

                            }
                            break;

                        case "vimeo":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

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

        // Adapters are created here, after parsing has finished, so they receive the filled lists
        // and no change notification is needed.
        relatedAdapter2 = new RelatedAdapter2(ActivityVideoDetails_lecturio.this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);


        // With no comments the empty-state text is shown and the link label becomes the
        // comment_send string, turning "view all" into an invitation to comment.
        if (mCommentList.size() == 0) {
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }

        commentAdapter2 = new CommentAdapter2(ActivityVideoDetails_lecturio.this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);

        text_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment screen reads its video id from this static field, so it must be set
                // before the activity starts.
                Constant2_lecturio.LATEST_CMT_IDD = itemVideo.getLatestId();
                skipActivity(ActivityComment2_lecturio.class);
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");

                    callNextActivity();

                } else {

                    snack7();
                }
            }
        }
    }


    /**
     * Returns true below API 23, when the context or array is null, or when the array is empty.
     * Otherwise it returns false at the first permission that is not granted.
     */
    private static boolean hasPermissions(Context mContext, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mContext != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * "downloadnumber_obs" holds the remaining download allowance as a string. At zero or below,
     * loginAll2 asks the server whether this video was bought (and downloads it if so), and snack6
     * appears immediately without waiting for that answer. Otherwise the download starts here.
     */
    private void callNextActivity() {
        String downno = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_obs", "Some default value");
        long downnumber = Long.parseLong(downno);
        if (downnumber <= 0) {
            loginAll2(getIntent());
            snack6();
        } else {

            // Random 40-letter prefix for the stored file name
            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            // Prefixing the video name with 40 random letters gives each download its own file
            // name, so downloading the same title twice does not reuse one file. For example, a
            // 40-letter prefix followed by "Intro" becomes the file name.
            StringBuilder sb = new StringBuilder(20);
            Random random = new Random();
            for (int i = 0; i < 40; i++) {
                char c = chars[random.nextInt(chars.length)];
                sb.append(c);
            }
            String output = sb.toString();
            System.out.println(output);


            final Button button = (Button) findViewById(R.id.buttonOne);
            final Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
            buttonCancel.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);

            // The pause button stays disabled until onStartOrResume enables it, so it cannot act
            // on a job that has not begun.
            button.setEnabled(false);

            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
            // The bar spins indeterminately in blue until the downloader reports a start or
            // progress.
            progressBar.setIndeterminate(true);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.obs/";
            // PRDownloader returns an int id for the job. The pause, resume and cancel buttons act
            // on whatever value downloadId holds when they are clicked.
            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(),
                    dirPath,
                    sb + itemVideo.getLatestVideoName())
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            // On start or resume, the bar switches to determinate, both buttons
                            // are enabled and the main button's label changes to its stop text.
                            download.setEnabled(false);

                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            Button button = findViewById(R.id.buttonOne);
                            Button buttonCancel = findViewById(R.id.buttonCancelOne);

                            progressBar.setIndeterminate(false);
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
                            // After a pause the main button shows its resume label, and its click
                            // handler resumes because the status is now PAUSED.
                            download.setEnabled(false);

                            Button button = findViewById(R.id.buttonOne);
                            Button buttonCancel = findViewById(R.id.buttonCancelOne);

                            buttonCancel.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);
                            button.setText("ادامه");


                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            // Cancelling returns the controls to their initial state: empty
                            // progress text, a zero bar, downloadId set to 0 and both buttons
                            // hidden.
                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            Button button = findViewById(R.id.buttonOne);
                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                            button.setText(R.string.start);
                            buttonCancel.setEnabled(false);

                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            textViewProgress.setText("");
                            downloadId = 0;
                            progressBar.setIndeterminate(false);
                            buttonCancel.setVisibility(View.GONE);
                            button.setVisibility(View.GONE);

                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onProgress(Progress progress) {
                            download.setEnabled(false);

                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            // Integer percentage. For example, 3,500,000 of 10,000,000 bytes gives
                            // 350,000,000 / 10,000,000 = 35.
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
                            // Completion offers a snackbar action that opens the offline list. It
                            // leaves both buttons visible but disabled with a finished label, and
                            // then reports one fewer remaining download through preupdate.
                            snack8();
                            download.setEnabled(false);


                            Button button = findViewById(R.id.buttonOne);
                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                            button.setEnabled(false);
                            buttonCancel.setEnabled(false);
                            button.setText("دانلود کامل شد");
                            buttonCancel.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);

                            preupdate();

                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // On error the progress is cleared and downloadId is zeroed. The main
                            // button is re-enabled with the start label, while the cancel button
                            // is disabled.
                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            Button button = findViewById(R.id.buttonOne);
                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                            button.setText(R.string.start);
                            snack9();
                            textViewProgress.setText("");
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            downloadId = 0;
                            buttonCancel.setEnabled(false);
                            progressBar.setIndeterminate(false);
                            button.setEnabled(true);
                        }
                    });

        }


    }

    /**
     * Loads the detail JSON off the main thread. onPreExecute hides the content behind a spinner,
     * doInBackground fetches the string, and onPostExecute parses it and fills the screen.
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
            String res;
            res = JsonUtils_lecturio.getJSONString(strings[0]);
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);
            // A null or empty response only hides the spinner. The lists stay empty and
            // setResultSlider is not called.
            if (s != null && s.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(s);
                    // Each element of "ALL_IN_ONE_VIDEO" adds one video, its "related" entries and
                    // its comments. Only mVideoList.get(0) is displayed, but the related and
                    // comment entries of every element are appended to the shared lists.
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
                        // The key is spelled "totel_viewer" in the response and must match it
                        // exactly.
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


                        // At most three comments are shown here
                        JSONArray jsonArrayComment = objJson.getJSONArray("user_comments");
                        int commentCount;
                        // Caps the count at three. For example, 5 comments give 3 and 2 comments
                        // give 2.
                        if (jsonArrayComment.length() < 3) {
                            commentCount = jsonArrayComment.length();
                        } else {
                            commentCount = 3;
                        }

                        for (int k = 0; k < commentCount; k++) {
                            JSONObject objJsonComment = jsonArrayComment.getJSONObject(k);

                            ItemComment2 objItemComment = new ItemComment2();
                            // The comment's id is read from the "video_id" key.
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
     * Converts the remaining subscription time to whole days by integer division. For example,
     * 216,000,000 ms / 1000 / 60 / 60 / 24 = 2.5, which becomes 2, so the account entry is hidden.
     * Less than a full day or a past expiry gives 0 or less, and the entry stays visible.
     */
    private void checkexpire() {
        String prefexpire_obs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefexpire_obs", "Some default value");
        long currentTimeMillis = System.currentTimeMillis();

        long remainexpire = Long.parseLong(prefexpire_obs) - currentTimeMillis;
        long time2 = remainexpire / 1000 / 60 / 60 / 24;

        Log.i("b", "times millis  " + String.valueOf(time2));


        if (time2 > 0) {
            account = (LinearLayout) findViewById(R.id.account);
            account.setVisibility(View.GONE);
        }

    }


    /**
     * Starts the given activity with no extras. The caller sets any static state the target reads
     * before calling this.
     */
    private void skipActivity(Class<?> tClass) {
        Intent intent = new Intent(getApplicationContext(), tClass);
        startActivity(intent);
    }

    /**
     * Sets the filled or outline bookmark icon from whether the database has a row with the
     * current static video id.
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
            Intent intent = new Intent(ActivityVideoDetails_lecturio.this, MainActivityVideo_lecturio.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Shows the given message in a red multi-line snackbar using the bold font loaded from assets.
     * The private snackX helpers repeat this pattern with fixed texts and colours.
     */
    public void showToast(String message) {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE) // set whether this is a multiline Snackbar
                .text(message) // text to be displayed
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);

    }


    /**
     * Shown from the play handler when the stored expiry time has passed.
     */
    private void snack2() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE) // set whether this is a multiline Snackbar
                .text("اشتراک شما به اتمام رسیده است.") // text to be displayed
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);

    }

    /**
     * Shown just before a non-PiP player starts on devices below API 26.
     */
    private void snack3() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE) // set whether this is a multiline Snackbar
                .text(getString(R.string.pip_not_support)) // text to be displayed
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);

    }

    /**
     * Grey snackbars confirm a removed (snack4) or added (snack5) bookmark.
     */
    private void snack4() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE) // set whether this is a multiline Snackbar
                .text(getString(R.string.favourite_remove)) // text to be displayed
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);

    }

    private void snack5() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE) // set whether this is a multiline Snackbar
                .text(getString(R.string.favourite_add)) // text to be displayed
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);

    }

    /**
     * Shown when the stored download allowance is zero or below.
     */
    private void snack6() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE) // set whether this is a multiline Snackbar
                .text("تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.") // text to be displayed
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);

    }

    /**
     * Shown when the storage permission is denied.
     */
    private void snack7() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE) // set whether this is a multiline Snackbar
                .text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.") // text to be displayed
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);

    }

    /**
     * Shown from the downloader's error callback.
     */
    private void snack9() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE) // set whether this is a multiline Snackbar
                .text("دانلود با مشکل مواجه شده است") // text to be displayed
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);

    }

    /**
     * Shown on download completion. Its action opens Activity_dl_lecturio.
     */
    private void snack8() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.DKGRAY)
                .actionLabel("مشاهده") // action button label
                .actionColor(Color.RED)
                .actionLabelTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                .actionListener(new ActionClickListener() {
                    @Override
                    public void onActionClicked(Snackbar snackbar) {
                        Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Activity_dl_lecturio.class);
                        startActivity(intent);
                        return;
                    }
                })
                .type(SnackbarType.MULTI_LINE) // set whether this is a multiline Snackbar
                .text("به گالری آفلاین اضافه شد.") // text to be displayed
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);

    }

    /**
     * popBackStack is asynchronous, so the count does not shrink during the loop. The loop
     * therefore posts one pop per entry counted at the start, and then an empty transaction is
     * committed.
     */
    public void loadFrag(Fragment f, String name, FragmentManager fm) {

        // Pop everything off the back stack
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }


        fm.beginTransaction()
                .commit();
    }


    /**
     * 0 when no job is active. It is set from PRDownloader.download and reset to 0 by the cancel
     * and error listeners.
     */
    int downloadId;

    /**
     * Set by preupdate. The profileUpdate success callback reads newdownload through the activity,
     * not through its parameter.
     */
    String phone, newdownload;

    /**
     * Subtracts one from the stored allowance (for example "5" becomes "4") and sends it to the
     * server with the stored phone number. The local value changes only when profileUpdate gets a
     * success reply.
     */
    private void preupdate() {
        String downno = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_obs", "Some default value");
        long downnumber = Long.parseLong(downno);
        long newdown = downnumber - 1;


        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        newdownload = String.valueOf(newdown);


        profileUpdate(phone, newdownload);
    }


    /**
     * Reports the new download count for the "dl_obs" column. When an entry of "EBOOK_APP" has
     * success "1", the field newdownload is saved locally. On failure or bad JSON the stored count
     * is left unchanged.
     */
    public void profileUpdate(String phone, final String newdownload) {
        String Url = Constant_Api.download_update_lecturio2
                + "&Phone=" + phone
                + "&download_lecturio2=" + newdownload
                + "&download_culmn=" + "dl_obs";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray jarry = obj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jarry.length(); i++) {
                        JSONObject obj1 = jarry.getJSONObject(i);
                        String msg = obj1.getString("msg");
                        String success = obj1.getString("success");
                        if (success.equals("1")) {
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_obs", ActivityVideoDetails_lecturio.this.newdownload).apply();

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
     * Reached when the subscription has expired. With a network it asks the server whether this
     * single video was bought; otherwise it shows a cancelable no-internet dialog with its reward
     * text hidden and a button that closes it.
     */
    public void callNextActivity2() {

        if (Method.isNetworkAvailable(this)) {
            loginAll(getIntent());
        } else {


            final Dialog dialog = new Dialog(this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView snack = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            snack.setVisibility(View.GONE);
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
     * Stores the video name as bookcode, the stored phone number (default "0") as serial and the
     * video URL as id in the static fields, which the response callback of the overload below
     * reads.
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
     * Asks the loginvideo endpoint whether this phone has bought the video named bookcode. A
     * blocking progress dialog covers the wait, and a failed request only dismisses it.
     */
    public void loginAll(final String bookcode, final String serial) {

        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        String Url = Constant_Api.loginvideo
                + "&bookcode=" + bookcode
                + "&serial=" + serial;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);
                try {
                    JSONObject obj = new JSONObject(response);

                    JSONArray jarry = obj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jarry.length(); i++) {
                        JSONObject obj1 = jarry.getJSONObject(i);
                        String msg = obj1.getString("msg");
                        String success = obj1.getString("success");
                        // Success "1" means the server accepts this video for this phone: it is
                        // played right away using the static id and bookcode. Any other value
                        // offers the purchase choices.
                        if (success.equals("1")) {

                            snack();
                            progressDialog.dismiss();

                            // Same PiP or non-PiP split by API level as in the play handler of
                            // setResultSlider.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                Intent intentStServer = new Intent();
                                intentStServer.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intentStServer.putExtra("id", id);
                                intentStServer.putExtra("title", ActivityVideoDetails_lecturio.bookcode);
                                intentStServer.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intentStServer);

                            } else {

                                snack3();

                                Intent intentStServer = new Intent();
                                intentStServer.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                intentStServer.putExtra("id", id);
                                intentStServer.putExtra("title", ActivityVideoDetails_lecturio.bookcode);
                                intentStServer.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intentStServer);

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
     * Grey snackbar shown when the server reports success for the video.
     */
    private void snack() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE) // set whether this is a multiline Snackbar
                .text("شما قبلا این ویدئو را خریده اید.") // text to be displayed
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);

    }


    /**
     * Stores the video title under "prefvideo_title", opens BuySingleVideo with the name and phone
     * number, and finishes this screen. It needs the field context to be non-null, which
     * loginAll(Intent) or loginAll2(Intent) ensures before choose can lead here.
     */
    private void pay() {
        Intent intent = new Intent();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = context.getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");

        String videoname = itemVideo.getLatestVideoName();
        SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = preferences2.edit();
        editor.putString("prefvideo_title", videoname);
        editor.apply();

        intent.putExtra("bookcode", itemVideo.getLatestVideoName());
        intent.putExtra("serial", serial);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(ActivityVideoDetails_lecturio.this, BuySingleVideo.class);
        startActivity(intent);
        finish();
    }

    /**
     * Offers two ways to unlock the video: the positive button opens the account screen and the
     * negative button starts a single purchase through pay. getButton is used only after show,
     * because the buttons exist only once the dialog has been shown.
     */
    public void choose() {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("")
                .setMessage("تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟").setCancelable(true)
                .setPositiveButton("خرید اشتراک تمامی ویدئوها",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {


                                Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                                startActivity(intent);
                            }
                        })
                .setNegativeButton("خرید تکی همین ویدئو",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                pay();
                            }
                        });
        AlertDialog alert11 = builder.create();
        alert11.show();
        alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);

    }

    /**
     * Same preparation as loginAll(Intent), but the overload it calls leads to a download instead
     * of playback.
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
     * Sends the same purchase check as loginAll. On success it starts the download directly,
     * relying on the permission check already made by the download click.
     */
    public void loginAll2(final String bookcode, final String serial) {

        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        String Url = Constant_Api.loginvideo
                + "&bookcode=" + bookcode
                + "&serial=" + serial;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);
                try {
                    JSONObject obj = new JSONObject(response);

                    JSONArray jarry = obj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jarry.length(); i++) {
                        JSONObject obj1 = jarry.getJSONObject(i);
                        String msg = obj1.getString("msg");
                        String success = obj1.getString("success");
                        if (success.equals("1")) {

                            snack();
                            progressDialog.dismiss();

                            // Random 40-letter prefix for the stored file name
                            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                            StringBuilder sb = new StringBuilder(20);
                            Random random = new Random();
                            // Named i2 because i is already the loop variable over the response
                            // entries in this scope.
                            for (int i2 = 0; i2 < 40; i2++) {
                                char c = chars[random.nextInt(chars.length)];
                                sb.append(c);
                            }
                            String output = sb.toString();
                            System.out.println(output);


                            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.obs/";
                            final Button button = (Button) findViewById(R.id.buttonOne);
                            final Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            buttonCancel.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);



                            button.setEnabled(false);

                            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBar.setIndeterminate(true);
                            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
                            // Same download chain as in callNextActivity, with the same listeners.
                            // Completion again calls preupdate, which decrements the stored
                            // allowance.
                            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(),
                                    dirPath,
                                    sb + itemVideo.getLatestVideoName())
                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {
                                            download.setEnabled(false);

                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            Button button = findViewById(R.id.buttonOne);
                                            Button buttonCancel = findViewById(R.id.buttonCancelOne);

                                            progressBar.setIndeterminate(false);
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

                                            Button button = findViewById(R.id.buttonOne);
                                            Button buttonCancel = findViewById(R.id.buttonCancelOne);

                                            buttonCancel.setVisibility(View.VISIBLE);
                                            button.setVisibility(View.VISIBLE);
                                            button.setText("ادامه");


                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                                            Button button = findViewById(R.id.buttonOne);
                                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                                            button.setText(R.string.start);
                                            buttonCancel.setEnabled(false);

                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            textViewProgress.setText("");
                                            downloadId = 0;
                                            progressBar.setIndeterminate(false);
                                            buttonCancel.setVisibility(View.GONE);
                                            button.setVisibility(View.GONE);

                                        }
                                    })
                                    .setOnProgressListener(new OnProgressListener() {
                                        @SuppressLint("SetTextI18n")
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
                                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                                            button.setEnabled(false);
                                            buttonCancel.setEnabled(false);
                                            button.setText("دانلود کامل شد");
                                            buttonCancel.setVisibility(View.VISIBLE);
                                            button.setVisibility(View.VISIBLE);

                                            preupdate();

                                        }

                                        @Override
                                        public void onError(com.downloader.Error error) {
                                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                                            Button button = findViewById(R.id.buttonOne);
                                            Button buttonCancel = findViewById(R.id.buttonCancelOne);
                                            button.setText(R.string.start);
                                            snack9();

                                            textViewProgress.setText("");
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            downloadId = 0;
                                            buttonCancel.setEnabled(false);
                                            progressBar.setIndeterminate(false);
                                            button.setEnabled(true);
                                        }
                                    });






                        } else {
                            // A negative answer dismisses the dialog and offers the purchase
                            // choices, so no download starts.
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
