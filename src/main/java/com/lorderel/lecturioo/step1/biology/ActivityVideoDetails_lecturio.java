/*
 * Shows one biology video's detail screen and handles playing it, saving it as a favourite and
 * downloading it. An AsyncTask fetches the record for the id in Constant2_lecturio.LATEST_IDD and
 * fills mVideoList, mVideoListRelated and mCommentList. Only after that does setResultSlider bind
 * the views and attach every click handler, so no handler can run before itemVideo is set.
 * Playback is gated by an expiry timestamp in default shared preferences; once it has passed, a
 * server check decides whether to open a player or offer a purchase. Downloads are gated by the
 * storage permission and a remaining-download counter, and a finished download lowers that counter
 * through a server call whose success writes the new value back.
 */
package com.lorderel.lecturioo.step1.biology;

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
import com.lorderel.lecturioo.step1.biology.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.biology.util_lecturio.JsonUtils_lecturio;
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

    RelatedAdapter2 relatedAdapter2;
    JsonUtils_lecturio jsonUtils;
    RecyclerView recyclerViewRelatedVideo;
    /**
     * mVideoList holds the fetched video records, and only its first element is shown.
     * mVideoListRelated feeds the horizontal related-videos list.
     */
    ArrayList<ItemLatest2> mVideoList, mVideoListRelated;

    RecyclerView recyclerViewCommentVideo;
    /**
     * At most three comments are kept here, and they are filled in the same background pass as the
     * video list.
     */
    ArrayList<ItemComment2> mCommentList;
    CommentAdapter2 commentAdapter2;

    LinearLayout linearLayoutMain, lay_detail, adLayout;
    TextView textViewTitle, txt_comment_no, text_time, text_view_all;
    ImageView imageViewVideo, imageViewPlay, favimage;
    WebView webViewDesc;
    /**
     * Set from mVideoList.get(0) in setResultSlider and read by every click handler, the download
     * paths, loginAll, loginAll2 and pay. Every one of these runs only after setResultSlider.
     */
    ItemLatest2 itemVideo;
    LinearLayout cardviewVideo,comment,download,account,share,fav,cardViewAccount;
    ProgressBar progressBar;
    MyApplication2 myApplication2;
    /**
     * True when the screen was opened with the "isNotification" extra. When true, ads are skipped
     * and back navigation goes to the main video screen instead of the previous one.
     */
    boolean isWhichScreenNotification;
    DatabaseHelper2 databaseHelper2;
    public static final String MainPP_SP       = "MainPP_data";
    SharedPreferences preferences;
    ScrollView scroll;
    android.content.SharedPreferences.Editor editor;
    /**
     * loginAll and loginAll2 write bookcode (the video title), serial (the stored phone number)
     * and id (the video URL) here. The asynchronous server response reads them back when it opens
     * a player.
     */
    public static  String videoname, phoneNo, id, serialcode, password, bookcode, serial;
    Context context;
    public static final int R_PERM = 2822;
    /**
     * PRDownloader id of the current download, shared by the start/pause button, the cancel button
     * and all listeners. The cancel and error listeners reset it to 0.
     */
    int downloadId;
    String phone;
    /**
     * The decremented download count, kept between preupdate and the success callback of
     * profileUpdate. The callback persists it only if the server reports success.
     */
    String newdownload;
    SharedPreferences prefusername;
    Toolbar toolbar;
    private ProgressDialog progressDialog;
    private FragmentManager fragmentManager;
    /**
     * Request code for the storage permission prompt. onRequestPermissionsResult acts only on this
     * code.
     */
    private static final int REQUEST = 112;
    /**
     * The activity itself, cast to Activity when requesting permissions from inside the click
     * listener.
     */
    Context mContext=this ;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply custom fonts to the views
        // inflated later. The wrap has to happen here, before any layout is inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PRDownloader.initialize(getApplicationContext());

        // Both timeouts are 30,000 ms (30 seconds). Enabling the library's database lets it keep
        // download state so a paused download can be resumed.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
            .setReadTimeout(30_000)
            .setConnectTimeout(30_000)
            .setDatabaseEnabled(true)
            .build();
        PRDownloader.initialize(getApplicationContext(), config);
        fragmentManager = getSupportFragmentManager();
        setContentView(R.layout.activity_video_detail);
        // checkexpire looks up R.id.account, so it has to run after setContentView has inflated
        // the layout.
        checkexpire();
        cardviewVideo = (LinearLayout)findViewById(R.id.cardviewVideo);
        account = (LinearLayout)findViewById(R.id.account);
        download = (LinearLayout)findViewById(R.id.download);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        jsonUtils = new JsonUtils_lecturio(this);
        // Applies the right-to-left layout direction to the window when the platform supports it.
        jsonUtils.forceRTLIfSupported(getWindow());

        mVideoList = new ArrayList<>();
        mVideoListRelated = new ArrayList<>();
        mCommentList = new ArrayList<>();
        databaseHelper2 =new DatabaseHelper2(this);
        myApplication2 = MyApplication2.getInstance();
        comment = (LinearLayout)findViewById(R.id.comment);
        share = (LinearLayout)findViewById(R.id.share);
        fav = (LinearLayout)findViewById(R.id.fav);
        favimage =(ImageView)findViewById(R.id.favimage) ;

        // Sets the bookmark icon from the local favourites table at once, using only the static
        // id, so it does not wait for the network response.
        isFavourite();
        scroll = (ScrollView) findViewById(R.id.scroll);
        webViewDesc = (WebView) findViewById(R.id.web_desc);

        textViewTitle = (TextView) findViewById(R.id.text);
        imageViewVideo = (ImageView) findViewById(R.id.image);
        linearLayoutMain = findViewById(R.id.lay_main);
        text_time = (TextView) findViewById(R.id.text_time);
        progressBar = findViewById(R.id.progressBar);
        adLayout = findViewById(R.id.ad_view);

        recyclerViewRelatedVideo = findViewById(R.id.rv_most_video);
        recyclerViewRelatedVideo.setHasFixedSize(false);
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        // Related videos scroll horizontally, and nested scrolling is off so the outer ScrollView
        // handles vertical scrolling.
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ItemOffsetDecoration2 mItemOffsetDecoration = new ItemOffsetDecoration2(this, R.dimen.item_offset);
        recyclerViewRelatedVideo.addItemDecoration(mItemOffsetDecoration);

        text_view_all = findViewById(R.id.txt_comment_all);
        txt_comment_no = findViewById(R.id.txt_comment_no);
        lay_detail = findViewById(R.id.lay_detail);
        recyclerViewCommentVideo = findViewById(R.id.rv_comment_video);
        recyclerViewCommentVideo.setHasFixedSize(false);
        recyclerViewCommentVideo.setNestedScrollingEnabled(false);
        recyclerViewCommentVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The same offset decoration instance is reused for the comment list, giving both lists
        // the same item spacing.
        recyclerViewCommentVideo.addItemDecoration(mItemOffsetDecoration);

        if (getResources().getString(R.string.isRTL).equals("true")) {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        } else {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }

        // The extra defaults to false, so a normal launch that omits it counts as "not from a
        // notification".
        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification", false);

        // For ads..
        if (isWhichScreenNotification == false && JsonUtils_lecturio.personalization_ad == true)
            JsonUtils_lecturio.showPersonalizedAds(adLayout, this);

        // With no network the request is never sent. onPreExecute then never hides the main
        // layout, and setResultSlider never runs, so the page stays unbound and no click handler
        // is attached.
        if (JsonUtils_lecturio.isNetworkAvailable(this)) {
            // The video id comes from the static Constant2_lecturio.LATEST_IDD, which the calling
            // screen must set before starting this activity.
            new getVideoDetail().execute(("http://videoapp.example/videos/biology/api.php?video_id=" + Constant2_lecturio.LATEST_IDD));
        }


    }

    /**
     * Binds the first fetched record to the views and wires all click handlers. The caller runs it
     * only when mVideoList is non-empty, so get(0) cannot fail here.
     */
    private void setResultSlider() {
        itemVideo = mVideoList.get(0);

        textViewTitle.setText(itemVideo.getLatestVideoName());

        // A fully transparent background lets the card behind the WebView show through. Turning
        // focus off keeps the WebView from taking focus and jumping the ScrollView.
        webViewDesc.setBackgroundColor(0x00000000);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        WebSettings webSettings = webViewDesc.getSettings();
        webSettings.setDefaultFontSize(14);
        webSettings.setDefaultTextEncodingName("UTF-8");

        // Wraps the server description in a minimal HTML page that loads a bundled font from the
        // assets folder. The description is inserted as raw HTML, so any markup it holds is
        // rendered.
        String text = "<html><head>"
                + "<style type=\"text/css\">" +
                "@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}" +
                "body{font-family: MyFont;color: #666666;line-height:1.4}"
                + "</style></head>"
                + "<body>"
                + itemVideo.getLatestDescription()
                + "</body></html>";
        // No base URL is needed because the font is referenced by an absolute android_asset file
        // URL.
        webViewDesc.loadDataWithBaseURL(null, text, "text/html;charset=UTF-8", "utf-8", null);

        text_time.setText(itemVideo.getLatestDuration());

        // Picks the thumbnail source by video type. "local", "server_url" and "vimeo" use the
        // server's large thumbnail, while YouTube and Dailymotion build a thumbnail URL from the
        // play id. For example, play id "abc" gives .../vi/abc/hqdefault.jpg. An unrecognised type
        // loads no image.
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
                final String img_url = "http://img.youtube.com/vi/" + itemVideo.getLatestVideoPlayId() + "/hqdefault.jpg";
                Picasso.with(this)
                        .load(img_url)
                        .into(imageViewVideo);
                break;
            case "dailymotion":
                final String imgdm_url = "http://www.dailymotion.com/thumbnail/video/" + itemVideo.getLatestVideoPlayId();
                Picasso.with(this)
                        .load(imgdm_url)
                        .into(imageViewVideo);
                break;
            case "vimeo":
                Picasso.with(this)
                        .load(itemVideo.getLatestVideoImgBig())
                        .into(imageViewVideo);
                break;
        }





       // The download button checks the storage permission first; the rest of the download logic
       // lives in callNextActivity.
       download.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
                Map<String, ?> allEntries = getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE).getAll();

                // Runtime permissions exist only from API 23 on. Older devices grant the
                // permission at install time, so they go straight to the download step.
                if (Build.VERSION.SDK_INT >= 23) {
                    Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
                    String[] PERMISSIONS = {
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    };

                    if (!hasPermissions(mContext, PERMISSIONS)) {
                        Log.d("TAG", "@@@ IN IF hasPermissions");
                        // The prompt is asynchronous, and the download continues from
                        // onRequestPermissionsResult once the user answers.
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
        Button startButton = findViewById(R.id.buttonOne);
        Button cancelButton = findViewById(R.id.buttonCancelOne);

        // Re-enables the download button and cancels the current download. PRDownloader then calls
        // the onCancel listener, which resets the progress views and sets downloadId to 0.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download.setEnabled(true);
                PRDownloader.cancel(downloadId);




            }
        });

        // Acts as a pause/resume toggle for the running download: RUNNING pauses it and PAUSED
        // resumes it. In any other state it does nothing beyond disabling the download button.
        startButton.setOnClickListener(new View.OnClickListener() {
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
            public void onClick(View view) {
                Intent       intent =new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                startActivity(intent);
            }
        });
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment list sits at the bottom of the page, so this button simply scrolls
                // there.
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        // Sends a plain-text share intent with a Persian message that embeds the video title.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "ویدئوی"+itemVideo.getLatestVideoName()+"رو با اینترنت نیم بها در اپلیکیشن VideoApp مشاهده ببین\n" +
                        " دانلود اپلیکیشن VideoApp از سایت:\n" +
                        " www.videoapp.example");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);

            }
        });

        // Toggles the favourite state. If a row with LATEST_IDD exists it is removed; otherwise a
        // row built from the current itemVideo fields is inserted into the "favourite" table. Each
        // branch then updates the icon and shows a matching snackbar.
        fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ContentValues values = new ContentValues();
                        if(databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)){
                            databaseHelper2.removeFavouriteById(Constant2_lecturio.LATEST_IDD);
                            favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);

                            snack4();

                        }
                        else {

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
        // Tapping the video card plays it only while the stored expiry time is still in the
        // future. Otherwise the server is asked whether this single video was bought.
        cardviewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String expire = prefs.getString("prefexpire_biology", "Some default value");
                long currentDateTimeString = System.currentTimeMillis();
                long test = Long.parseLong(expire);
                // The expiry is compared in epoch milliseconds, and equality counts as expired.
                // For example, with the stored value 1000 and now 1000, the first branch runs.
                if (test <= currentDateTimeString) {
                    snack2();
                    // callNextActivity2 checks the network and then runs loginAll, which either
                    // opens the player or offers the purchase choice.
                    callNextActivity2();
                }

                else {

                    // Opens a player activity chosen by the video type. An unknown type does
                    // nothing.
                    switch (itemVideo.getLatestVideoType()) {
                        case "local":

                            // Picture-in-picture needs Android 8.0 (API 26). Older devices get a
                            // notice (snack3) and the player without picture-in-picture.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                // Server-hosted types pass the full video URL as "id". The
                                // YouTube, Dailymotion and Vimeo cases below pass the provider's
                                // play id instead.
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
                        // YouTube has only one player here, so this case has no API-level branch.
                        case "youtube":
                            Intent yintent = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                            yintent.putExtra("id", itemVideo.getLatestVideoPlayId());
                            startActivity(yintent);

                            break;
                        case "dailymotion":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            {
                                Intent dintent = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlay.class);
                                dintent.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(dintent);
                            }else

                            {
                                snack3();
                                Intent dintent = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlayNoPip.class);
                                dintent.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(dintent);
                            }
                            break;
                        case "vimeo":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent vintent = new Intent(ActivityVideoDetails_lecturio.this, Vimeo.class);
                                vintent.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(vintent);
                            }else {
                                snack3();
                                Intent vintent = new Intent(ActivityVideoDetails_lecturio.this, VimeoNoPip.class);
                                vintent.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(vintent);
                            }
                            break;

                    }

                }
            }
        });

        // The adapters are created here, after the background parse, so they start with the lists
        // already filled.
        relatedAdapter2 = new RelatedAdapter2(this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);

        // With no comments, the "no comments" text is shown and the link label switches to the
        // send-comment string, so the link opens the comment screen for writing instead.
        if (mCommentList.size() == 0) {
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }
        commentAdapter2 = new CommentAdapter2(this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);

        text_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment screen reads the target video id from this static, so it must be set
                // before the activity starts.
                Constant2_lecturio.LATEST_CMT_IDD = itemVideo.getLatestId();
                skipActivity(ActivityComment2_lecturio.class);
            }
        });
    }

    /**
     * Resumes the download when the storage permission is granted. A refusal shows snack7 and
     * downloads nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST) {
            // Only the first result is checked, because exactly one permission was requested. An
            // empty result array, as happens when the prompt is interrupted, counts as refused.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Log.d("TAG", "@@@ PERMISSIONS grant");
                callNextActivity();
            } else {
                snack7();

            }
        }
    }

    /**
     * Returns false at the first permission that is not granted. It returns true below API 23, or
     * when context or permissions is null, because the loop is then skipped.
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
     * Slashes and backslashes in the title become underscores, so the title cannot add path
     * segments. For example, prefix "xy" and title "a/b\c" give "xya_b_c".
     */
    private static String downloadFileName(String prefix, String title) {
        return prefix + title.replace('/', '_').replace('\\', '_');
    }
    /**
     * Starts a download when the stored remaining-download counter is above zero. Otherwise it
     * asks the server whether the video was bought; loginAll2 starts the download itself if so.
     */
    private void callNextActivity() {


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The counter is stored as a string in default preferences and parsed as a long.
        String expire = prefs.getString("downloadnumber_biology", "Some default value");       long test = Long.parseLong(expire);
        if  (test <= 0) {
            loginAll2(getIntent());
            // This notice is shown right away, while the server check in loginAll2 is still in
            // progress.
            snack6();
        } else {
            // Builds a 40-letter random lowercase prefix for the file name. This way, downloading
            // the same title twice creates two separate files instead of overwriting one.
            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            StringBuilder sb = new StringBuilder(20);
            Random random = new Random();
            for (int i = 0; i < 40; i++) {
                char c = chars[random.nextInt(chars.length)];
                sb.append(c);
            }
            String output = sb.toString();
            System.out.println(output);

            // Downloads are stored in a dot-prefixed folder under external storage, and this is
            // why the WRITE_EXTERNAL_STORAGE permission is required.
            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.biology/";




            Button startButton = findViewById(R.id.buttonOne);
            Button cancelButton = findViewById(R.id.buttonCancelOne);
            cancelButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
            // The start/pause button stays disabled and the bar stays indeterminate until the
            // library reports the first start, which enables the button.
            startButton.setEnabled(false);

            ProgressBar progressBar = findViewById(R.id.progressBarOne);
            progressBar.setIndeterminate(true);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);


            // Keeping the returned id lets the start/pause and cancel buttons act on this download
            // later.
            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, downloadFileName(output, itemVideo.getLatestVideoName()))
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {

                            download.setEnabled(false);
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            Button startButton = findViewById(R.id.buttonOne);
                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                            progressBar.setIndeterminate(false);
                            startButton.setEnabled(true);
                            startButton.setText("توقف");
                            cancelButton.setEnabled(true);
                            cancelButton.setVisibility(View.VISIBLE);
                            startButton.setVisibility(View.VISIBLE);

                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                            download.setEnabled(false);
                            Button startButton = findViewById(R.id.buttonOne);
                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                            cancelButton.setVisibility(View.VISIBLE);
                            startButton.setVisibility(View.VISIBLE);
                            startButton.setText("ادامه");

                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            Button startButton = findViewById(R.id.buttonOne);
                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                            startButton.setText(R.string.start);
                            cancelButton.setEnabled(false);
                            ProgressBar progressBar1 = findViewById(R.id.progressBarOne);
                            progressBar1.setProgress(0);
                            textViewProgress.setText("");
                            downloadId = 0;
                            progressBar1.setIndeterminate(false);


                            cancelButton.setVisibility(View.GONE);
                            startButton.setVisibility(View.GONE);
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            download.setEnabled(false);
                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);


                            // The percentage is computed in long arithmetic, with the multiply
                            // before the divide so integer division does not lose the value. For
                            // example, 5,242,880 of 20,971,520 bytes gives 524,288,000 /
                            // 20,971,520 = 25.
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
                            Button startButton = findViewById(R.id.buttonOne);
                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                            startButton.setEnabled(false);
                            cancelButton.setEnabled(false);
                            startButton.setText("دانلود کامل شد");
                            cancelButton.setVisibility(View.VISIBLE);
                            startButton.setVisibility(View.VISIBLE);
                            preupdate();
                        }

                        @Override
                        public void onError(Error error) {
                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            Button startButton = findViewById(R.id.buttonOne);
                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                            startButton.setText(R.string.start);
                            snack9();
                            textViewProgress.setText("");
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            downloadId = 0;
                            cancelButton.setEnabled(false);
                            progressBar.setIndeterminate(false);
                            startButton.setEnabled(true);
                        }
                    });
        }
    }
    /**
     * Hides the account entry while at least one whole day of subscription remains.
     */
    private void checkexpire() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String expire = prefs.getString("prefexpire_biology","Some default value");
        long currentDateTimeString = System.currentTimeMillis();
        long test = Long.parseLong(expire);
        // Converting the remaining time to whole days truncates at each step. For example,
        // 216,000,000 ms becomes 216,000 s, then 3,600 min, 60 h and finally 2 days. Anything
        // under 24 hours, or a time already past, gives 0 or less, so the account entry stays
        // visible.
        long difference = test - currentDateTimeString;
        long leftSeconds = difference / 1000;
        long leftMinutes= leftSeconds/60;
        long leftHours = leftMinutes/60;
        long leftDays = leftHours/24;
        Log.i("b","times millis  "+String.valueOf(leftDays));
        if (leftDays > 0) {
            // Subscription still valid: hide the account entry
            account = (LinearLayout) findViewById(R.id.account);
            account.setVisibility(View.GONE);
        }
    }
    private void skipActivity(Class<?> mClass) {
        Intent intent = new Intent(getApplicationContext(), mClass);
        startActivity(intent);
    }

    /**
     * Chooses the filled or outlined bookmark icon depending on whether LATEST_IDD is in the local
     * favourites table.
     */
    private void isFavourite(){
        if(databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD))
             favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
        else
            favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);

    }

    @Override
    public void onBackPressed() {

        // A screen opened from a notification may have no screen behind it, so back navigation
        // goes to the main video screen instead. CLEAR_TOP reuses an existing instance, and finish
        // removes this screen.
        if (isWhichScreenNotification == false)
            super.onBackPressed();
        else {
            Intent intent = new Intent(this, MainActivityVideo_lecturio.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish(); // to close this activity
        }
    }

    /**
     * Shows a red multi-line snackbar with the given text in the bundled bold font.
     */
    public void showToast(String msg) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)

                        .type(SnackbarType.MULTI_LINE) // set Snackbar to multi line
                        .text(msg)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
        , this);

    }

    /**
     * Red notice that the subscription has ended, shown before the purchase check runs.
     */
    private void snack2(){SnackbarManager.show(
            Snackbar.with(getApplicationContext()) // context
                    .color(Color.RED)

                    .type(SnackbarType.MULTI_LINE) // set Snackbar to multi line

                    .text("اشتراک شما به اتمام رسیده است.")
                    .textColor(Color.WHITE)
                    .textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf"))
            , this);

    }
    /**
     * Red notice, from a string resource, that picture-in-picture is not supported. It appears
     * just before a player without picture-in-picture opens.
     */
    private void snack3(){SnackbarManager.show(
            Snackbar.with(getApplicationContext()) // context
                    .color(Color.RED)

                    .type(SnackbarType.MULTI_LINE) // set Snackbar to multi line
                    .text(getString(R.string.pip_not_support))
                    .textColor(Color.WHITE)
                    .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
            , this);

    }
    /**
     * Grey notice shown after a favourite is removed.
     */
    private void snack4(){SnackbarManager.show(
            Snackbar.with(getApplicationContext()) // context
                    .color(Color.DKGRAY)

                    .type(SnackbarType.MULTI_LINE) // set Snackbar to multi line
                    .text(getString(R.string.favourite_remove))
                    .textColor(Color.WHITE)
                    .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
            , this);

    }
    /**
     * Grey notice shown after a favourite is added.
     */
    private void snack5(){SnackbarManager.show(
            Snackbar.with(getApplicationContext()) // context
                    .color(Color.DKGRAY)

                    .type(SnackbarType.MULTI_LINE) // set Snackbar to multi line
                    .text(getString(R.string.favourite_add))
                    .textColor(Color.WHITE)
                    .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
            , this);

    }
    /**
     * Red notice that the allowed download count is zero, suggesting the user watch online if
     * their subscription time is still valid.
     */
    private void snack6(){SnackbarManager.show(
            Snackbar.with(getApplicationContext()) // context
                    .color(Color.RED)

                    .type(SnackbarType.MULTI_LINE) // set Snackbar to multi line
                    .text( "تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید." )
                    .textColor(Color.WHITE)
                    .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
            , this);

    }
    /**
     * Red notice that the storage permission is needed to download and save the video.
     */
    private void snack7(){SnackbarManager.show(
            Snackbar.with(getApplicationContext()) // context
                    .color(Color.RED)

                    .type(SnackbarType.MULTI_LINE) // set Snackbar to multi line
                    .text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.")
                    .textColor(Color.WHITE)
                    .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
            , this);
    }
    /**
     * Red notice that the download failed. It is shown from both download paths' error listeners.
     */
    private void snack9(){SnackbarManager.show(
            Snackbar.with(getApplicationContext()) // context
                    .color(Color.RED)

                    .type(SnackbarType.MULTI_LINE) // set Snackbar to multi line
                    .text("دانلود با مشکل مواجه شده است")
                    .textColor(Color.WHITE)
                    .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
            , this);
    }

    /**
     * Grey notice that the video was added to the offline gallery. Its action opens
     * Activity_dl_lecturio, the download list screen.
     */
    private void snack8(){SnackbarManager.show(
            Snackbar.with(getApplicationContext()) // context
                    .color(Color.DKGRAY)
                    .actionLabel("مشاهده")
                    .actionColor(Color.RED)
                    .actionLabelTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf"))
                    .actionListener(new ActionClickListener() {
                        @Override
                        public void onActionClicked(Snackbar snackbar) {
                            Intent intent = new Intent( ActivityVideoDetails_lecturio.this, Activity_dl_lecturio.class);
                            startActivity(intent);
                        }
                    })
                    .type(SnackbarType.MULTI_LINE) // set Snackbar to multi line
                    .text("به گالری آفلاین اضافه شد.")
                    .textColor(Color.WHITE)
                    .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
            , this);
    }


    public void loadFrag(Fragment f1, String name, FragmentManager fm) {
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        fm.beginTransaction().commit();
    }
    /**
     * Prepares the decremented download counter and sends it to the server with the stored phone
     * number. For example, a stored "3" becomes "2". The local value changes only when
     * profileUpdate's response reports success.
     */
    private void preupdate() {
        SharedPreferences read = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String expire = read.getString("downloadnumber_biology", "Some default value");       long test = Long.parseLong(expire);

        long difference = test - 1;
        // The phone number identifies the user in the update request, and the default string is
        // used when none is stored.
        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        newdownload = String.valueOf(difference);
        profileUpdate(phone,newdownload);
    }

    /**
     * Sends a GET request with the phone number, the new count and the column name for the biology
     * downloads. The response is read as an "EBOOK_APP" array, and an entry with success "1"
     * stores newdownload locally.
     */
    public void profileUpdate(String param1, String param2) {
        String url = Constant_Api.download_update_lecturio2+"&Phone="+param1+"&download_lecturio2="+param2+"&download_culmn=dl_biology";

        AsyncHttpClient client = new AsyncHttpClient();

        // The AsyncHttpClient callbacks run on the main thread, so preferences and views can be
        // touched directly inside them.
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response",new String(responseBody));
                String response = new String(responseBody);

                try {
                    //Extract JSON array form response using suitable key
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    for(int i = 0;i<jsonArray.length();i++){
                        JSONObject object = jsonArray.getJSONObject(i);
                        String msg = object.getString("msg");
                        if(object.getString("success").equals("1")){
                            //Decide what happens on successful update
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_biology", newdownload).apply();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }


            // A failed request changes nothing, so the local counter keeps its old value.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }
    /**
     * Runs the server purchase check when a network is available. Otherwise it shows a no-internet
     * dialog whose reward text is hidden and whose button just dismisses it.
     */
    public void callNextActivity2() {

         if (Method.isNetworkAvailable(this)) {
             loginAll(getIntent());
        } else {
            final Dialog dialog = new Dialog(this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView tv_spinAndWinRewardTxt = dialog.findViewById(R.id.spinAndWinReward);
            tv_spinAndWinRewardTxt.setVisibility(View.GONE);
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
     * Stores the title, phone number and video URL in the statics, which the asynchronous response
     * reads when it opens the player, and then sends the check.
     */
    private void loginAll(Intent intent) {

        bookcode = itemVideo.getLatestVideoName();
        // The context assigned here is later used by pay, which can only be reached through this
        // method or loginAll2.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = this.getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        id = itemVideo.getLatestVideoUrl();

        loginAll(bookcode,serial);


    }


    /**
     * Asks the server whether this user already owns the video, identified by title and phone
     * number. The progress dialog cannot be cancelled, and it is dismissed in the success,
     * not-owned and failure branches.
     */
    public void loginAll(String bookcode,String serial) {

        progressDialog=new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading)); // Setting Message
        progressDialog.setCancelable(false);
        String url = Constant_Api.loginvideo+"&bookcode="+bookcode+"&serial="+serial;

        AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response",new String(responseBody));
                String response = new String(responseBody);

                try {
                    //Extract JSON array form response using suitable key
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    for(int i = 0;i<jsonArray.length();i++){
                        JSONObject object = jsonArray.getJSONObject(i);
                        String msg = object.getString("msg");
                        // Success "1" means the video was bought. The server player opens with the
                        // static id (the video URL) and bookcode (the title), with the same
                        // API-level split as the card click.
                        if(object.getString("success").equals("1")){
                            snack();
                            progressDialog.dismiss();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intent.putExtra("id", id);
                                intent.putExtra("title", ActivityVideoDetails_lecturio.bookcode);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }else {
                                snack3();
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                intent.putExtra("id", id);
                                intent.putExtra("title", ActivityVideoDetails_lecturio.bookcode);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                            }
                        }else{
                            progressDialog.dismiss();
                            choose();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }


            // A network failure only closes the progress dialog, and the user stays on this
            // screen.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                progressDialog.dismiss();
            }



        });
    }
    /**
     * Grey notice that the video was already bought, shown when the purchase check succeeds.
     */
    private void snack(){SnackbarManager.show(
            Snackbar.with(getApplicationContext()) // context
                    .color(Color.DKGRAY)
                    .type(SnackbarType.MULTI_LINE) // set Snackbar to multi line
                    .text("شما قبلا این ویدئو را خریده اید.")
                    .textColor(Color.WHITE)
                    .textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf"))
            , this);

    }


        /**
         * The task is an inner class so it can fill the activity's lists and views directly, which
         * is why the static-field leak warning is suppressed.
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
            protected String doInBackground(String... params) {
                // The HTTP fetch runs off the main thread, and its raw JSON string is passed to
                // onPostExecute.
                return JsonUtils_lecturio.getJSONString(params[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);
                linearLayoutMain.setVisibility(View.VISIBLE);

                if (result != null && result.length() != 0) {

                    try {

                        JSONObject mainJson = new JSONObject(result);
                        JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                        JSONObject objJson = null;
                        // Every entry of the "ALL_IN_ONE_VIDEO" array is added to mVideoList, but
                        // only the first one is displayed.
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
                            // The JSON keys must match the server's spelling exactly, including
                            // "totel_viewer". A missing key throws JSONException and stops the
                            // parse.
                            objItem.setLatestVideoView(objJson.getString("totel_viewer"));

                            mVideoList.add(objItem);

                            // The related videos nested in each record share the top-level
                            // record's fields and feed the horizontal list.
                            JSONArray jsonArray1 = objJson.getJSONArray("related");

                            for (int j = 0; j < jsonArray1.length(); j++) {

                                JSONObject jsonObject1 = jsonArray1.getJSONObject(j);

                                ItemLatest2 item2 = new ItemLatest2();
                                item2.setLatestId(jsonObject1.getString("id"));
                                item2.setLatestCategoryName(jsonObject1.getString("category_name"));
                                item2.setLatestCategoryId(jsonObject1.getString("cat_id"));
                                item2.setLatestVideoUrl(jsonObject1.getString("video_url"));
                                item2.setLatestVideoPlayId(jsonObject1.getString("video_id"));
                                item2.setLatestVideoName(jsonObject1.getString("video_title"));
                                item2.setLatestDuration(jsonObject1.getString("video_duration"));
                                item2.setLatestDescription(jsonObject1.getString("video_description"));
                                item2.setLatestVideoImgBig(jsonObject1.getString("video_thumbnail_b"));
                                item2.setLatestVideoType(jsonObject1.getString("video_type"));
                                item2.setLatestVideoRate(jsonObject1.getString("rate_avg"));
                                item2.setLatestVideoView(jsonObject1.getString("totel_viewer"));

                                mVideoListRelated.add(item2);
                            }

                            // Comments are capped at three for this preview. For example, five
                            // comments give length 3, while two give length 2. The full list is
                            // opened through text_view_all.
                            JSONArray jsonArray2 = objJson.getJSONArray("user_comments");

                            // Show at most three comments here
                            int length;
                            if (jsonArray2.length() < 3)
                                length = jsonArray2.length();
                            else
                                length = 3;


                            for (int k = 0; k < length; k++) {

                                JSONObject jsonObject2 = jsonArray2.getJSONObject(k);

                                ItemComment2 objItem2 = new ItemComment2();
                                objItem2.setCommentId(jsonObject2.getString("video_id"));
                                objItem2.setCommentName(jsonObject2.getString("user_name"));
                                objItem2.setCommentMsg(jsonObject2.getString("comment_text"));

                                mCommentList.add(objItem2);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (!mVideoList.isEmpty())
                        setResultSlider();
                }
            }
        }

    /**
     * Lets a user who does not own the video choose between buying a subscription to all videos
     * (the account screen) and buying this single video (pay).
     */
    public void choose() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");

        builder.setMessage("تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟")
                .setCancelable(true)
                .setPositiveButton("خرید اشتراک تمامی ویدئوها", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {

                        Intent intent =new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("خرید تکی همین ویدئو", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        pay();

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

        // getButton returns the dialog's buttons only once the dialog has been shown, so the
        // colours are set after show().
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(Color.RED);
        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(Color.RED);
    }
    /**
     * Opens the single-video purchase screen with the title as "bookcode" and the stored phone
     * number as "serial", and closes this screen.
     */
    private void pay() {

        Intent intent = new Intent();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // context was set by loginAll or loginAll2, the only routes that reach choose and so this
        // method.
        context = context.getApplicationContext();

        serial = preferences.getString("PhoneNumber", "0");
        // This local id holds the video title, not the URL in the static id, and it is saved under
        // "prefvideo_title" for later use.
        String id = itemVideo.getLatestVideoName();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefvideo_title", id).apply();

        intent.putExtra("bookcode", itemVideo.getLatestVideoName());
        intent.putExtra("serial", serial);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, BuySingleVideo.class);
        startActivity(intent);
        finish();


    }
    /**
     * Download-path version of loginAll: it fills the same statics and then sends the purchase
     * check, which starts a download if the video is owned.
     */
    private void loginAll2(Intent intent) {


        bookcode = itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = this.getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        id = itemVideo.getLatestVideoUrl();


        loginAll2(bookcode,serial);


    }


    /**
     * Same server check as loginAll, except that an owned video is downloaded instead of played.
     * The download is allowed even when the counter is zero or less, and a video that is not owned
     * leads to choose.
     */
    public void loginAll2(String bookcode,String serial) {

        progressDialog=new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading)); // Setting Message
        progressDialog.setCancelable(false);
        String url = Constant_Api.loginvideo+"&bookcode="+bookcode+"&serial="+serial;

        AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response",new String(responseBody));
                String response = new String(responseBody);

                try {
                    //Extract JSON array form response using suitable key
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    for(int i = 0;i<jsonArray.length();i++){
                        JSONObject object = jsonArray.getJSONObject(i);
                        String msg = object.getString("msg");
                        if(object.getString("success").equals("1")){
                            snack();
                            progressDialog.dismiss();
                            // The same random 40-letter prefix and hidden folder as in
                            // callNextActivity, so files from either path sit together.
                            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                            StringBuilder sb = new StringBuilder(20);
                            Random random = new Random();
                            for (int j = 0; j < 40; j++) {
                                char c = chars[random.nextInt(chars.length)];
                                sb.append(c);
                            }
                            String output = sb.toString();
                            System.out.println(output);

                            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.biology/";




                            Button startButton = findViewById(R.id.buttonOne);
                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                            cancelButton.setVisibility(View.VISIBLE);
                            startButton.setVisibility(View.VISIBLE);
                            startButton.setEnabled(false);

                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setIndeterminate(true);
                            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);


                            // The listeners below mirror callNextActivity, so the shared
                            // start/pause and cancel buttons work the same way for this download.
                            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, downloadFileName(output, itemVideo.getLatestVideoName()))
                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {

                                            download.setEnabled(false);
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            Button startButton = findViewById(R.id.buttonOne);
                                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                                            progressBar.setIndeterminate(false);
                                            startButton.setEnabled(true);
                                            startButton.setText("توقف");
                                            cancelButton.setEnabled(true);
                                            cancelButton.setVisibility(View.VISIBLE);
                                            startButton.setVisibility(View.VISIBLE);

                                        }
                                    })
                                    .setOnPauseListener(new OnPauseListener() {
                                        @Override
                                        public void onPause() {
                                            download.setEnabled(false);
                                            Button startButton = findViewById(R.id.buttonOne);
                                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                                            cancelButton.setVisibility(View.VISIBLE);
                                            startButton.setVisibility(View.VISIBLE);
                                            startButton.setText("ادامه");

                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                                            Button startButton = findViewById(R.id.buttonOne);
                                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                                            startButton.setText(R.string.start);
                                            cancelButton.setEnabled(false);
                                            ProgressBar progressBar1 = findViewById(R.id.progressBarOne);
                                            progressBar1.setProgress(0);
                                            textViewProgress.setText("");
                                            downloadId = 0;
                                            progressBar1.setIndeterminate(false);


                                            cancelButton.setVisibility(View.GONE);
                                            startButton.setVisibility(View.GONE);
                                        }
                                    })
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {
                                            download.setEnabled(false);
                                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);


                                            // The same integer percentage as in callNextActivity.
                                            // For example, 1,000 of 4,000 bytes gives 100,000 /
                                            // 4,000 = 25.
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
                                            Button startButton = findViewById(R.id.buttonOne);
                                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                                            startButton.setEnabled(false);
                                            cancelButton.setEnabled(false);
                                            startButton.setText("دانلود کامل شد");
                                            cancelButton.setVisibility(View.VISIBLE);
                                            startButton.setVisibility(View.VISIBLE);

                                            // The counter here was already at or below zero, so
                                            // the decrement takes it lower. For example, "0"
                                            // becomes "-1" once the server confirms, and later
                                            // downloads keep going through the purchase check.
                                            preupdate();
                                        }

                                        @Override
                                        public void onError(Error error) {
                                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                                            Button startButton = findViewById(R.id.buttonOne);
                                            Button cancelButton = findViewById(R.id.buttonCancelOne);
                                            startButton.setText(R.string.start);
                                            snack9();
                                            textViewProgress.setText("");
                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            downloadId = 0;
                                            cancelButton.setEnabled(false);
                                            progressBar.setIndeterminate(false);
                                            startButton.setEnabled(true);
                                        }
                                    });



                        }else{
                            // Not owned: the progress dialog is closed and the purchase choice is
                            // offered, and no download is started.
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

                // A network failure only closes the progress dialog, so no download starts and the
                // counter stays unchanged.
                progressDialog.dismiss();
            }



        });
    }
}
