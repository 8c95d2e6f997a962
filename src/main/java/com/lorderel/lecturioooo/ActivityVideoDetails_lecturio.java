/*
 * Shows one video, whose id comes from Constant2_lecturio.LATEST_IDD, and lets the user play it,
 * bookmark it, share it or download it. onCreate wires the views and starts the getVideoDetail
 * task. Its onPostExecute fills mVideoList, mVideoListRelated and mCommentList from the JSON, then
 * calls setResultSlider, which binds the first video and attaches every click handler. Playing
 * checks the "prefexpire_lecturio2" timestamp. After it has passed, callNextActivity2 and loginAll
 * ask the server whether this single video was bought, then either play it or offer the choose()
 * dialog. Downloading goes through the storage-permission check to callNextActivity, which starts
 * a PRDownloader job, or routes through loginAll2 when the stored download count is zero or less.
 * A finished download calls preupdate, which sends the count minus one to the server and saves it
 * locally once the server confirms.
 */
package com.lorderel.lecturioooo;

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
import com.lorderel.lecturioooo.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioooo.util_lecturio.JsonUtils_lecturio;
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
 * Every handler reads itemVideo, which exists only after the detail request succeeds. Because the
 * handlers themselves are attached only in setResultSlider, a failed or skipped request leaves the
 * buttons inert rather than crashing.
 */
public class ActivityVideoDetails_lecturio extends AppCompatActivity {

    /**
     * Used both as the Context for the permission check and, cast to Activity, for
     * ActivityCompat.requestPermissions, so it must stay the activity itself rather than the
     * application context.
     */
    Context mContext = this;


    private FragmentManager fragmentManager;
    JsonUtils_lecturio jsonUtils;
    DatabaseHelper2 databaseHelper2;
    SharedPreferences preferences;
    MyApplication2 myApplication2;

    /**
     * Filled only by getVideoDetail.onPostExecute. Index 0 becomes itemVideo; any further entries
     * are parsed but never shown.
     */
    ArrayList<ItemLatest2> mVideoList;
    /**
     * Handed by reference to RelatedAdapter2 in setResultSlider, after parsing has finished, so
     * the adapter sees the complete list on first layout.
     */
    ArrayList<ItemLatest2> mVideoListRelated;
    /**
     * Holds at most three comments per parsed video, because onPostExecute caps the loop; the full
     * thread lives on ActivityComment2_lecturio.
     */
    ArrayList<ItemComment2> mCommentList;

    ItemLatest2 itemVideo;
    RelatedAdapter2 relatedAdapter2;
    CommentAdapter2 commentAdapter2;

    /**
     * Id returned by PRDownloader.download and used by the start/pause and cancel buttons to
     * address the job. It is 0 before any download starts and is reset to 0 by the cancel and
     * error listeners.
     */
    int downloadId;

    Toolbar toolbar;
    ProgressBar progressBar;
    LinearLayout linearLayoutMain;
    ScrollView scroll;
    TextView textViewTitle;
    WebView webViewDesc;
    TextView text_time;
    ImageView imageViewVideo, imageViewPlay;
    RecyclerView recyclerViewRelatedVideo, recyclerViewCommentVideo;
    TextView txt_comment_no;
    TextView text_view_all;
    LinearLayout lay_detail;
    LinearLayout account, fav, share, comment, download, cardViewAccount, cardviewVideo;
    ImageView favimage;
    LinearLayout adLayout;
    Context context;
    SharedPreferences prefusername;
    /**
     * Name of the private preferences file opened in the download click handler.
     */
    public static final String MainPP_SP = "MainPP_data";
    public static final int R_PERM = 2822;


    /**
     * Wraps the base context with Calligraphy so the custom fonts apply to every view inflated by
     * setContentView.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The downloader is initialized with defaults and then again with a config that sets
        // 30-second read and connect timeouts and enables its database, so the second call's
        // settings are the ones in effect when downloads start.
        PRDownloader.initialize(getApplicationContext());
// or with custom config
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);
        fragmentManager = getSupportFragmentManager();



        setContentView(R.layout.activity_video_detail);
        // Must follow setContentView because checkexpire looks up the account view with
        // findViewById.
        checkexpire();


        cardviewVideo = findViewById(R.id.cardviewVideo);
        account = findViewById(R.id.account);
        download = findViewById(R.id.download);




        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        jsonUtils = new JsonUtils_lecturio(this);
        // Lets the shared JSON utility switch the window layout direction to right-to-left where
        // the platform supports it.
        jsonUtils.forceRTLIfSupported(getWindow());
        mVideoList = new ArrayList<>();
        mVideoListRelated = new ArrayList<>();
        mCommentList = new ArrayList<>();
        databaseHelper2 = new DatabaseHelper2(this);
        // Field is stored here but not read anywhere below; the favourites table is reached
        // through databaseHelper2 instead.
        myApplication2 = MyApplication2.getInstance();


        comment = findViewById(R.id.comment);
        share = findViewById(R.id.share);
        fav = findViewById(R.id.fav);
        favimage = findViewById(R.id.favimage);
        // Runs only after databaseHelper2 (created above) and favimage exist, because it queries
        // the favourites table and sets the icon in one step.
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
        // Nested scrolling is turned off so the horizontal list does not fight the outer
        // ScrollView for vertical gestures; the same settings are repeated for the comment list
        // below.
        recyclerViewRelatedVideo.setHasFixedSize(false);
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(ActivityVideoDetails_lecturio.this, LinearLayoutManager.HORIZONTAL, false));
        // A single decoration instance is added to both the related and the comment lists, so both
        // get the same R.dimen.item_offset spacing.
        ItemOffsetDecoration2 itemDecoration = new ItemOffsetDecoration2(ActivityVideoDetails_lecturio.this, R.dimen.item_offset);
        recyclerViewRelatedVideo.addItemDecoration(itemDecoration);

        text_view_all = findViewById(R.id.txt_comment_all);
        txt_comment_no = findViewById(R.id.txt_comment_no);
        lay_detail = findViewById(R.id.lay_detail);
        recyclerViewCommentVideo = findViewById(R.id.rv_comment_video);
        recyclerViewCommentVideo.setHasFixedSize(false);
        recyclerViewCommentVideo.setNestedScrollingEnabled(false);
        recyclerViewCommentVideo.setLayoutManager(new LinearLayoutManager(ActivityVideoDetails_lecturio.this, LinearLayoutManager.VERTICAL, false));
        recyclerViewCommentVideo.addItemDecoration(itemDecoration);

        if (getResources().getString(R.string.isRTL).equals("true")) {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        } else {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }

        // The flag defaults to false when the extra is absent. When it is true, ads are skipped
        // here and onBackPressed returns to the main video screen instead of simply closing.
        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification", false);
        if (!isWhichScreenNotification) {
            // JsonUtils_lecturio.personalization_ad is a static switch read once here, so it picks
            // personalized or non-personalized ads only when the screen opens.
            if (JsonUtils_lecturio.personalization_ad) {
                JsonUtils_lecturio.showPersonalizedAds(adLayout, ActivityVideoDetails_lecturio.this);
            } else {
                JsonUtils_lecturio.showNonPersonalizedAds(adLayout, ActivityVideoDetails_lecturio.this);
            }
        }


        // Without a network no request is sent. The lists stay empty, setResultSlider never runs
        // and none of the click handlers below are attached.
        if (JsonUtils_lecturio.isNetworkAvailable(ActivityVideoDetails_lecturio.this)) {
            // The video id is appended as the video_id query parameter; the response is parsed in
            // getVideoDetail.onPostExecute.
            new getVideoDetail().execute("http://lecturehub.example/videos/lecturio/api.php?video_id=" + Constant2_lecturio.LATEST_IDD);
        }

    }

    /**
     * Set from the "isNotification" intent extra in onCreate and read in onBackPressed.
     */
    boolean isWhichScreenNotification;

    /**
     * Called only from onPostExecute when at least one video was parsed. It binds the first video
     * to the title, description, duration and thumbnail, attaches all click handlers, and creates
     * both adapters over the already-filled lists.
     */
    private void setResultSlider() {

        itemVideo = mVideoList.get(0);
        textViewTitle.setText(itemVideo.getLatestVideoName());

        // A colour of 0 is fully transparent ARGB, so the card background shows through. Making
        // the WebView non-focusable keeps it from taking focus from the surrounding scroll view.
        webViewDesc.setBackgroundColor(0);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        webViewDesc.getSettings().setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");
        // The server description is inserted as raw HTML into a page that declares an @font-face
        // from the app's asset fonts and sets grey text with 1.4 line height.
        String text = "<html><head>"
                + "<style type=\"text/css\">@font-face {font-family: MyFont;src: "
                + "url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}body{font-family: MyFont;color: #666666;line-height:1.4}"
                + "</style></head>"
                + "<body>"
                + itemVideo.getLatestDescription()
                + "</body></html>";
        // The MIME type and encoding are both given as UTF-8 so non-Latin description text is
        // decoded correctly.
        webViewDesc.loadDataWithBaseURL(null, text, "text/html;charset=UTF-8", "utf-8", null);


        text_time.setText(itemVideo.getLatestDuration());
        // YouTube and Dailymotion thumbnails are built from the play id. The other known types
        // load the server's big thumbnail URL, and an unknown type leaves the image view unset.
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

        // On API 23 and above, WRITE_EXTERNAL_STORAGE is checked at runtime. If it is missing, it
        // is requested with the REQUEST code and the answer arrives in onRequestPermissionsResult,
        // which calls callNextActivity on grant. Older versions go straight to callNextActivity.
        download.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                SharedPreferences sharedPreferences = getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE);
                Map<String, ?> allEntries = sharedPreferences.getAll();
                /**Check if its newer Android devices OS Marshmallow or above. */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");

                    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    };

                    if (!hasPermissions(mContext, PERMISSIONS)) {
                        Log.d("TAG", "@@@ IN IF hasPermissions");
                        /** if not permission granted then request user to grant.*/
                        ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS, REQUEST);
                    } else {
                        Log.d("TAG", "@@@ IN ELSE hasPermissions");
                        /**if user already granted then call next screen.*/
                        callNextActivity();
                    }
                } else {
                    Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
                    /**older version of android doesn't need permission to perform any task */
                    callNextActivity();
                }


            }
        });


        // These two buttons are the in-page download controls. They stay hidden until
        // callNextActivity or loginAll2 makes them visible.
        final
        Button cancelButton = findViewById(R.id.buttonCancelOne);
        Button btnStart = findViewById(R.id.buttonOne);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download button is re-enabled before the job is cancelled. The cancel
                // listener registered on the job then resets the progress UI and sets downloadId
                // back to 0.
                download.setEnabled(true);


                PRDownloader.cancel(downloadId);
            }
        });


        // Acts as a pause/resume toggle based on the job's current status: a running job is paused
        // and a paused job is resumed. Any other status only leaves the download button disabled.
        btnStart.setOnClickListener(new View.OnClickListener() {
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
                // The comment list sits at the bottom of the scroll view, so scrolling fully down
                // brings it into view.
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a plain-text ACTION_SEND containing the video title, started without a
                // chooser, so the system decides how the share targets are offered.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "ویدئوی" + itemVideo.getLatestVideoName() + "رو با اینترنت نیم بها در اپلیکیشن LectureHub مشاهده ببین\n دانلود اپلیکیشن LectureHub از سایت:\n www.lecturehub.example");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        // Toggles the bookmark keyed by Constant2_lecturio.LATEST_IDD. An existing row is removed;
        // otherwise a row is inserted into the "favourite" table, and the icon and snackbar are
        // updated to match the new state.
        fav.setOnClickListener(new View.OnClickListener() {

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
                    // The "rate" column receives the view count from getLatestVideoView, not the
                    // rating.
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


        // The expiry is stored as epoch milliseconds in preferences. If it is at or before now,
        // snack2 is shown and callNextActivity2 checks for a single-video purchase instead of
        // playing directly; otherwise playback starts according to the video type.
        cardviewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String prefexpire = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefexpire_lecturio2", "Some default value");

                long times = System.currentTimeMillis();
                long timee = Long.parseLong(prefexpire);
                if (timee <= times) {
                    snack2();
                    callNextActivity2();
                } else {
                    switch (itemVideo.getLatestVideoType()) {
                        case "local":

                            // Picture-in-picture exists from API 26. Older devices get the non-PiP
                            // player plus snack3. The same split is used for the Dailymotion and
                            // Vimeo cases below.
                            if (Build.VERSION.SDK_INT >= 26) {//pip server
                                Intent in = new Intent();
                                in.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                // The server players receive the full video URL under "id", while
                                // the YouTube, Dailymotion and Vimeo players below receive the
                                // play id instead.
                                in.putExtra("id", itemVideo.getLatestVideoUrl());
                                in.putExtra("title", itemVideo.getLatestVideoName());
                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(in);
                            } else {//nopip
                                snack3();
                                Intent in = new Intent();
                                in.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                in.putExtra("id", itemVideo.getLatestVideoUrl());
                                in.putExtra("title", itemVideo.getLatestVideoName());
                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(in);
                            }
                            break;
                        case "server_url":
                            if (Build.VERSION.SDK_INT >= 26) {//pip server
                                Intent in = new Intent();
                                in.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                in.putExtra("id", itemVideo.getLatestVideoUrl());
                                in.putExtra("title", itemVideo.getLatestVideoName());
                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(in);
                            } else {//nopip
                                snack3();
                                Intent in = new Intent();
                                in.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                in.putExtra("id", itemVideo.getLatestVideoUrl());
                                in.putExtra("title", itemVideo.getLatestVideoName());
                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(in);
                            }
                            break;
                        // YouTube has a single player class, so there is no API-level split or
                        // snack3 here.
                        case "youtube":

                            Intent intent = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                            intent.putExtra("id", itemVideo.getLatestVideoPlayId());
                            startActivity(intent);
                            break;
                        case "dailymotion":
                            if (Build.VERSION.SDK_INT >= 26) {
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
                        case "vimeo":
                            if (Build.VERSION.SDK_INT >= 26) {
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

        // Adapters are created only now, after onPostExecute has filled the lists, and they hold
        // the same list objects.
        relatedAdapter2 = new RelatedAdapter2(ActivityVideoDetails_lecturio.this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);

        // With no comments the empty-state text is shown and the link text switches to the
        // send-comment string; the link still opens the comment screen.
        if (mCommentList.size() == 0) {
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }
        commentAdapter2 = new CommentAdapter2(ActivityVideoDetails_lecturio.this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);

        text_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment screen is started through skipActivity with no extras, so the target
                // video is passed through this static field, which must be set before launching.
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
        switch (requestCode) {
            case REQUEST: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                    /**if permission is granted then call next screen*/
                    callNextActivity();
                } else {
                    snack7();

                }
            }
        }
    }

    /**
     * Returns true below API 23, or when context or permissions is null, because nothing is
     * checked in those cases. Otherwise it returns false at the first permission not granted.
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
     * to call next activity after permission check
     */


    private void callNextActivity() {
        String downloadnumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_lecturio2", "Some default value");
        long howmany = Long.parseLong(downloadnumber);
        if (howmany <= 0) {
            loginAll2(getIntent());

            snack6();
        } else {

            // Builds 40 random lowercase letters to prefix the file name, so downloading the same
            // title twice produces distinct files. The StringBuilder starts with capacity 20 and
            // grows as needed.
            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            StringBuilder sb = new StringBuilder(20);
            final Random randomm = new Random();
            for (int i = 0; i < 40; i++) {
                char c = chars[randomm.nextInt(chars.length)];
                sb.append(c);
            }
            String randomStr = sb.toString();
            System.out.println(randomStr);
            // The same target directory is used by the download started from loginAll2.
            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/";

            Button btnStart = findViewById(R.id.buttonOne);
            Button cancelButton = findViewById(R.id.buttonCancelOne);
            cancelButton.setVisibility(View.VISIBLE);

            btnStart.setVisibility(View.VISIBLE);
            // The start button stays disabled and the bar stays indeterminate in blue until
            // onStartOrResume fires, which prevents pause/resume before the job has an active
            // status.
            btnStart.setEnabled(false);
            final ProgressBar progressBar = findViewById(R.id.progressBarOne);

            progressBar.setIndeterminate(true);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, android.graphics.PorterDuff.Mode.SRC_IN);

            // The file name is the random prefix followed by the video title. The returned id is
            // stored so the cancel and start/pause buttons can address this job.
            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, sb + itemVideo.getLatestVideoName())
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            // Once the job runs, the start button turns into a pause control with
                            // its label changed, and cancel becomes usable.
                            download.setEnabled(false);

                            ProgressBar progressBarone = findViewById(R.id.progressBarOne);
                            Button btnStart = findViewById(R.id.buttonOne);
                            Button cancelButton = findViewById(R.id.buttonCancelOne);

                            progressBarone.setIndeterminate(false);

                            btnStart.setEnabled(true);
                            btnStart.setText("توقف");
                            cancelButton.setEnabled(true);
                            cancelButton.setVisibility(View.VISIBLE);
                            btnStart.setVisibility(View.VISIBLE);

                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                            // The label switches to the resume text; the next start-button click
                            // sees Status.PAUSED and resumes the job.
                            download.setEnabled(false);

                            Button btnStart = findViewById(R.id.buttonOne);
                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                            cancelButton.setVisibility(View.VISIBLE);

                            btnStart.setVisibility(View.VISIBLE);
                            btnStart.setText("ادامه");
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            Button btnStart = findViewById(R.id.buttonOne);
                            Button cancelButton = findViewById(R.id.buttonCancelOne);

                            btnStart.setText(R.string.start);
                            cancelButton.setEnabled(false);

                            android.widget.ProgressBar androidProgressBarOne = findViewById(R.id.progressBarOne);
                            androidProgressBarOne.setProgress(0);
                            textViewProgress.setText("");

                            downloadId = 0;
                            androidProgressBarOne.setIndeterminate(false);
                            cancelButton.setVisibility(View.GONE);
                            btnStart.setVisibility(View.GONE);

                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            download.setEnabled(false);

                            final TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            // Computed in long arithmetic with the multiplication first. For
                            // example, 2,500,000 of 10,000,000 bytes gives 250,000,000 /
                            // 10,000,000 = 25.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            ProgressBar progressBarone = findViewById(R.id.progressBarOne);
                            progressBarone.setProgress((int) progressPercent);
                            textViewProgress.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                            progressBarone.setIndeterminate(false);

                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {

                            snack8();

                            download.setEnabled(false);

                            final Button btnStart = findViewById(R.id.buttonOne);
                            Button cancelButton = findViewById(R.id.buttonCancelOne);


                            btnStart.setEnabled(false);

                            cancelButton.setEnabled(false);
                            btnStart.setText("دانلود کامل شد");
                            cancelButton.setVisibility(View.VISIBLE);

                            btnStart.setVisibility(View.VISIBLE);
                            preupdate();


                        }


                        @Override
                        public void onError(com.downloader.Error error) {
                            final TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            final Button btnStart = findViewById(R.id.buttonOne);
                            Button cancelButton = findViewById(R.id.buttonCancelOne);

                            btnStart.setText(R.string.start);
                            snack9();

                            textViewProgress.setText("");

                            android.widget.ProgressBar androidProgressBarOne = findViewById(R.id.progressBarOne);
                            androidProgressBarOne.setProgress(0);

                            downloadId = 0;
                            cancelButton.setEnabled(false);

                            androidProgressBarOne.setIndeterminate(false);

                            btnStart.setEnabled(true);
                        }
                    });

        }

    }


    /**
     * checks the subscription expiry date and hides the account button
     * while the subscription is still valid
     */

    private void checkexpire() {
        // Converts the remaining time to whole days by integer division, which truncates toward
        // zero. With 36 hours left it yields 1 and the account button is hidden; with 20 hours
        // left it yields 0 and the button stays visible, as it does once the expiry has passed.
        String prefexpire = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefexpire_lecturio2", "Some default value");
        long times = System.currentTimeMillis();
        long timee = Long.parseLong(prefexpire);
        long valueInMS = (timee - times);
        long valueInMin = valueInMS / 1000 / 60 / 60 / 24;
        Log.i("b", "times millis " + " " + String.valueOf(valueInMin));
        if (valueInMin > 0) {

            account = findViewById(R.id.account);
            account.setVisibility(View.GONE);
        }

    }

    /**
     * starts the given activity
     */
    private void skipActivity(Class<?> cls) {
        // Starts the target with a fresh Intent that has no extras, so callers pass data through
        // static fields such as Constant2_lecturio.LATEST_CMT_IDD.
        Context mContext = getApplicationContext();
        Intent mIntent = new Intent(mContext, cls);
        startActivity(mIntent);

    }

    /**
     * updates the bookmark icon from the favourite state of the video
     */
    private void isFavourite() {
        // The filled icon means a favourites row exists for LATEST_IDD. The fav click handler
        // keeps the icon in step after each toggle.
        if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {
            favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
        } else {
            favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }
    }

    @Override
    public void onBackPressed() {

        // When opened from a notification, back leads to the main video screen with CLEAR_TOP and
        // this activity is finished, instead of closing the whole task.
        if (isWhichScreenNotification) {
            Intent intent = new Intent(ActivityVideoDetails_lecturio.this, MainActivityVideo_lecturio.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * The main content is hidden while loading. doInBackground fetches the JSON string off the UI
     * thread, and onPostExecute parses it on the UI thread and fills the three lists.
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

            // A null or empty response leaves the content shown but empty, with no handlers
            // attached.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // Each element of "ALL_IN_ONE_VIDEO" becomes one ItemLatest2, and its nested
                    // "related" and "user_comments" arrays are appended to the shared lists. A
                    // JSONException stops parsing at that point, but the items already added are
                    // kept.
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
                        // The key is spelled "totel_viewer" exactly as the response uses it; the
                        // related items below read the same key.
                        objItem.setLatestVideoView(objJson.getString("totel_viewer"));
                        mVideoList.add(objItem);

                        /* related video object creator */
                        JSONArray jsonArrayRelatedVideo = objJson.getJSONArray("related");
                        JSONObject objJsonRelatedVideo;
                        for (int kk = 0; kk < jsonArrayRelatedVideo.length(); kk++) {
                            objJsonRelatedVideo = jsonArrayRelatedVideo.getJSONObject(kk);
                            ItemLatest2 objItemRelated = new ItemLatest2();
                            objItemRelated.setLatestId(objJsonRelatedVideo.getString("id"));
                            objItemRelated.setLatestCategoryName(objJsonRelatedVideo.getString("category_name"));
                            objItemRelated.setLatestCategoryId(objJsonRelatedVideo.getString("cat_id"));
                            objItemRelated.setLatestVideoUrl(objJsonRelatedVideo.getString("video_url"));
                            objItemRelated.setLatestVideoPlayId(objJsonRelatedVideo.getString("video_id"));
                            objItemRelated.setLatestVideoName(objJsonRelatedVideo.getString("video_title"));
                            objItemRelated.setLatestDuration(objJsonRelatedVideo.getString("video_duration"));
                            objItemRelated.setLatestDescription(objJsonRelatedVideo.getString("video_description"));
                            objItemRelated.setLatestVideoImgBig(objJsonRelatedVideo.getString("video_thumbnail_b"));
                            objItemRelated.setLatestVideoType(objJsonRelatedVideo.getString("video_type"));
                            objItemRelated.setLatestVideoRate(objJsonRelatedVideo.getString("rate_avg"));
                            objItemRelated.setLatestVideoView(objJsonRelatedVideo.getString("totel_viewer"));
                            mVideoListRelated.add(objItemRelated);
                        }

                        /* user comments */
                        int limit_num;
                        JSONArray jsonArrayUserComments = objJson.getJSONArray("user_comments");
                        // Caps the comments taken to three, the same as Math.min(length, 3): five
                        // comments give 3, two give 2.
                        if (jsonArrayUserComments.length() < 3) {
                            limit_num = jsonArrayUserComments.length();
                        } else {
                            limit_num = 3;
                        }
                        JSONObject objJsonUserComments;
                        for (int jj = 0; jj < limit_num; jj++) {
                            objJsonUserComments = jsonArrayUserComments.getJSONObject(jj);
                            ItemComment2 objItemUserComments = new ItemComment2();
                            // The comment id is taken from the comment's "video_id" field.
                            objItemUserComments.setCommentId(objJsonUserComments.getString("video_id"));
                            objItemUserComments.setCommentName(objJsonUserComments.getString("user_name"));
                            objItemUserComments.setCommentMsg(objJsonUserComments.getString("comment_text"));
                            mCommentList.add(objItemUserComments);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This guard keeps setResultSlider, which reads mVideoList.get(0), from running on
                // an empty list.
                if (!mVideoList.isEmpty()) {
                    setResultSlider();
                }
            }

        }
    }

    /**
     * Red multi-line snackbar with the message passed in. Like the snack methods below, it loads
     * the asset typeface anew on every call.
     */
    public void showToast(String msg) {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(msg)
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown from the play handler when the stored expiry has passed, just before
     * callNextActivity2.
     */
    private void snack2() {

        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("اشتراک شما به اتمام رسیده است.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown whenever a non-PiP player is launched because the device is below API 26.
     */
    private void snack3() {

        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.pip_not_support))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Dark grey means success-style feedback: removal from favourites here, and addition in
     * snack5.
     */
    private void snack4() {

        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_remove))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack5() {

        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_add))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown by callNextActivity when the stored download allowance is 0 or less.
     */
    private void snack6() {

        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown when the storage permission request is denied or returns no result.
     */
    private void snack7() {

        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown by both download error listeners.
     */
    private void snack9() {

        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("دانلود با مشکل مواجه شده است")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown when a download completes. Its action button opens Activity_dl_lecturio, giving a
     * direct way to the offline list.
     */
    private void snack8() {

        SnackbarManager.show(Snackbar.with(getApplicationContext())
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
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * popBackStack is asynchronous, so getBackStackEntryCount does not shrink during the loop and
     * one pop is queued per entry. The transaction committed afterwards has no operations, and f1
     * and name are not used.
     */
    public void loadFrag(Fragment f1, String name, FragmentManager fm) {

        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();

        }

        FragmentTransaction ft = fm.beginTransaction();

        ft.commit();
    }

    /**
     * Shared by loginAll and loginAll2. Each call replaces it with a new dialog, and the response
     * handlers dismiss whichever one is current.
     */
    private ProgressDialog progressDialog;

    String phone;
    /**
     * Kept as a field so profileUpdate's response handler saves exactly the value that was sent,
     * rather than re-reading preferences.
     */
    String newdownload;

    /**
     * Subtracts one from the stored allowance, for example "5" becomes "4", and sends it together
     * with the stored phone number. The local preference changes only when the server reports
     * success in profileUpdate.
     */
    private void preupdate() {
        String downloadnumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_lecturio2", "Some default value");

        long howmany = Long.parseLong(downloadnumber);

        long newdownloadnumber = (howmany - 1);

        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        newdownload = String.valueOf(newdownloadnumber);
        profileUpdate(phone, newdownload);
    }

    /**
     * Sends the phone number and the new count as query parameters. On a "success" value of "1" in
     * any "EBOOK_APP" entry, the newdownload field is written to "downloadnumber_lecturio2". A
     * failure or a non-"1" reply leaves the local count unchanged, so the next check reads the old
     * value.
     */
    public void profileUpdate(String phone, String downloadnumber) {
        String urlsignup = Constant_Api.download_update_lecturio2 + "&Phone=" + phone + "&download_lecturio2=" + downloadnumber;
        AsyncHttpClient client3 = new AsyncHttpClient();
        client3.get(urlsignup, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String register = new String(responseBody);

                try {
                    JSONObject mainJson = new JSONObject(register);
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        String msg = objJson.getString("msg");

                        String success = objJson.getString("success");

                        if (success.equals("1")) {

                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_lecturio2", newdownload).apply();

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
            }
        });

    }

    /**
     * Reached when the subscription has expired. With a network it asks the server whether this
     * single video was bought; without one it shows the no-internet dialog, hiding its message
     * view and using its button only to dismiss.
     */
    public void callNextActivity2() {


        if (Method.isNetworkAvailable(this)) {

            loginAll(getIntent());
        } else {

            final Dialog dialog = new Dialog(this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView textViewMessage = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            textViewMessage.setVisibility(View.GONE);
            View buttonRedeem = dialog.findViewById(R.id.btnSpinAndWinRedeem);

            buttonRedeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }


    }


    /**
     * These static fields carry request data into the asynchronous response handlers. bookcode
     * holds the video title, serial the stored phone number ("0" if none), and id the video URL
     * used to play it after a purchase is confirmed.
     */
    public static String bookcode;
    public static String serialcode;
    public static String videoname;
    public static String password;

    SharedPreferences.Editor editor;
    public static String phoneNo;
    public static String id;
    public static String serial;

    /**
     * Loads the title, phone number and video URL into the static fields, then delegates to
     * loginAll(String, String). The Intent parameter is not read.
     */
    private void loginAll(Intent it) {


        bookcode = itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");


        id = itemVideo.getLatestVideoUrl();
        String bo = bookcode;
        String se = serial;

        loginAll(bo, se);

    }

    /**
     * Shows a non-cancelable progress dialog and asks the server whether serial has bought
     * bookcode. A "success" of "1" confirms the purchase and plays the video through the PiP or
     * non-PiP server player; any other value opens the choose() dialog. An HTTP failure only
     * dismisses the dialog.
     */
    public void loginAll(String bo, String se) {

        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        // Title and phone number are appended to the query string as they are, without URL
        // encoding.
        final String urlsignup = Constant_Api.loginvideo + "&bookcode=" + bo + "&serial=" + se;
        AsyncHttpClient client3 = new AsyncHttpClient();
        client3.get(urlsignup, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String register = new String(responseBody);

                try {
                    JSONObject mainJson = new JSONObject(register);
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        String msg = objJson.getString("msg");

                        String success = objJson.getString("success");

                        if (success.equals("1")) {

                            snack();


                            progressDialog.dismiss();
                            if (Build.VERSION.SDK_INT >= 26) {//pip server
                                Intent in = new Intent();
                                in.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                // Uses the static id and bookcode set by loginAll(Intent) before
                                // the request, so those fields must not be changed while the
                                // request is in flight.
                                in.putExtra("id", id);
                                in.putExtra("title", bookcode);
                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(in);
                            } else {//nopip
                                snack3();
                                Intent in = new Intent();
                                in.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                in.putExtra("id", id);
                                in.putExtra("title", bookcode);
                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(in);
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


            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                progressDialog.dismiss();
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
            }
        });
    }

    /**
     * Shown when the server confirms a purchase of this single video, just before it plays or
     * downloads.
     */
    private void snack() {

        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("شما قبلا این ویدئو را خریده اید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Saves the title under "prefvideo_title" and opens BuySingleVideo with the title and phone
     * number, then finishes this screen. The context field it reads has been set by loginAll or
     * loginAll2, the only paths in this class that reach choose() and so pay().
     */
    private void pay() {

        Intent intent = new Intent();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = context.getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");

        String x = itemVideo.getLatestVideoName();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefvideo_title", x).apply();


        intent.putExtra("bookcode", itemVideo.getLatestVideoName());
        intent.putExtra("serial", serial);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, BuySingleVideo.class);
        startActivity(intent);
        finish();
    }

    /**
     * Offers two routes to unlock the video: the positive button opens the account screen for a
     * subscription covering all videos, and the negative button calls pay() for this video alone.
     */
    public void choose() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("")
                .setMessage("تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟")

                .setCancelable(true)
                .setPositiveButton("خرید اشتراک تمامی ویدئوها",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                                Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                                startActivity(intent);


                            }
                        })
                .setNegativeButton("خرید تکی همین ویدئو",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                pay();

                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
        // getButton returns the buttons only after show(), so the red colouring must follow
        // alert.show().
        Button bq = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        bq.setTextColor(Color.RED);
        Button bw = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        bw.setTextColor(Color.RED);

    }

    /**
     * Same setup as loginAll(Intent), but it leads to loginAll2, which downloads instead of
     * playing once the purchase is confirmed.
     */
    private void loginAll2(Intent it) {


        bookcode = itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");


        id = itemVideo.getLatestVideoUrl();
        String bo = bookcode;
        String se = serial;

        loginAll2(bo, se);

    }

    /**
     * Same purchase check as loginAll(String, String), reached from callNextActivity when the
     * allowance is 0 or less. On a confirmed purchase it starts the same PRDownloader job and
     * listener set as callNextActivity; otherwise it opens choose().
     */
    public void loginAll2(String bo, String se) {

        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        final String urlsignup = Constant_Api.loginvideo + "&bookcode=" + bo + "&serial=" + se;
        AsyncHttpClient client3 = new AsyncHttpClient();
        client3.get(urlsignup, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String register = new String(responseBody);

                try {
                    JSONObject mainJson = new JSONObject(register);
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        String msg = objJson.getString("msg");

                        String success = objJson.getString("success");

                        if (success.equals("1")) {

                            snack();


                            progressDialog.dismiss();


                            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                            StringBuilder sb = new StringBuilder(20);
                            final Random random = new Random();
                            // The loop uses i2 because the enclosing loop over the response array
                            // already uses i.
                            for (int i2 = 0; i2 < 40; i2++) {
                                char c = chars[random.nextInt(chars.length)];
                                sb.append(c);
                            }
                            String randomStr = sb.toString();
                            System.out.println(randomStr);
                            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/";

                            Button btnStart = findViewById(R.id.buttonOne);
                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                            cancelButton.setVisibility(View.VISIBLE);

                            btnStart.setVisibility(View.VISIBLE);
                            btnStart.setEnabled(false);
                            final ProgressBar progressBar = findViewById(R.id.progressBarOne);

                            progressBar.setIndeterminate(true);
                            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, android.graphics.PorterDuff.Mode.SRC_IN);


                            // Stores the new job id in the shared downloadId field, so the
                            // start/pause and cancel buttons attached in setResultSlider control
                            // this job too.
                            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, sb + itemVideo.getLatestVideoName())
                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {
                                            download.setEnabled(false);
                                            ProgressBar progressBarone = findViewById(R.id.progressBarOne);
                                            Button btnStart = findViewById(R.id.buttonOne);
                                            Button cancelButton = findViewById(R.id.buttonCancelOne);

                                            progressBarone.setIndeterminate(false);

                                            btnStart.setEnabled(true);
                                            btnStart.setText("توقف");
                                            cancelButton.setEnabled(true);
                                            cancelButton.setVisibility(View.VISIBLE);
                                            btnStart.setVisibility(View.VISIBLE);

                                        }
                                    })
                                    .setOnPauseListener(new OnPauseListener() {
                                        @Override
                                        public void onPause() {
                                            download.setEnabled(false);
                                            Button btnStart = findViewById(R.id.buttonOne);
                                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                                            cancelButton.setVisibility(View.VISIBLE);

                                            btnStart.setVisibility(View.VISIBLE);
                                            btnStart.setText("ادامه");
                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                                            Button btnStart = findViewById(R.id.buttonOne);
                                            Button cancelButton = findViewById(R.id.buttonCancelOne);

                                            btnStart.setText(R.string.start);
                                            cancelButton.setEnabled(false);

                                            android.widget.ProgressBar androidProgressBarOne = findViewById(R.id.progressBarOne);
                                            androidProgressBarOne.setProgress(0);
                                            textViewProgress.setText("");

                                            downloadId = 0;
                                            androidProgressBarOne.setIndeterminate(false);
                                            cancelButton.setVisibility(View.GONE);
                                            btnStart.setVisibility(View.GONE);

                                        }
                                    })
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {
                                            download.setEnabled(false);
                                            final TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                            ProgressBar progressBarone = findViewById(R.id.progressBarOne);
                                            progressBarone.setProgress((int) progressPercent);
                                            textViewProgress.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                            progressBarone.setIndeterminate(false);

                                        }
                                    })
                                    .start(new OnDownloadListener() {
                                        @Override
                                        public void onDownloadComplete() {

                                            snack8();

                                            download.setEnabled(false);
                                            final Button btnStart = findViewById(R.id.buttonOne);
                                            Button cancelButton = findViewById(R.id.buttonCancelOne);


                                            btnStart.setEnabled(false);

                                            cancelButton.setEnabled(false);
                                            btnStart.setText("دانلود کامل شد");
                                            cancelButton.setVisibility(View.VISIBLE);

                                            btnStart.setVisibility(View.VISIBLE);
                                            // As in callNextActivity, completion charges one
                                            // download against the stored allowance through
                                            // preupdate.
                                            preupdate();


                                        }


                                        @Override
                                        public void onError(com.downloader.Error error) {
                                            final TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                                            final Button btnStart = findViewById(R.id.buttonOne);
                                            Button cancelButton = findViewById(R.id.buttonCancelOne);

                                            btnStart.setText(R.string.start);
                                            snack9();

                                            textViewProgress.setText("");

                                            android.widget.ProgressBar androidProgressBarOne = findViewById(R.id.progressBarOne);
                                            androidProgressBarOne.setProgress(0);

                                            downloadId = 0;
                                            cancelButton.setEnabled(false);

                                            androidProgressBarOne.setIndeterminate(false);

                                            btnStart.setEnabled(true);
                                        }
                                    });


                        } else {


                            // A non-"1" reply means no purchase is on record, so the dialog is
                            // dismissed before offering the choose() options.
                            progressDialog.dismiss();
                            choose();

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Only the progress dialog is dismissed; nothing is shown to the user and no
                // download starts.
                progressDialog.dismiss();
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
            }
        });
    }


}
