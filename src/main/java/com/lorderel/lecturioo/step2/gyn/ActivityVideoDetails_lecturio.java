/*
 * Shows one video's details and lets the user favourite, share, stream or download it, gated by a
 * subscription expiry time and a download allowance kept in default SharedPreferences. onCreate
 * builds the views and starts getVideoDetail, whose onPostExecute fills mVideoList,
 * mVideoListRelated and mCommentList and then calls setResultSlider, which wires every click
 * handler. Playing checks the stored expiry and, once it has passed, asks the server through
 * loginAll whether this single video was bought; failing that, choose offers a subscription or a
 * single purchase. Downloading goes through the permission check, callNextActivity or loginAll2,
 * and PRDownloader; on completion, preupdate and profileUpdate lower the allowance on the server
 * and locally.
 */
package com.lorderel.lecturioo.step2.gyn;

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
import com.lorderel.lecturioo.step2.gyn.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.gyn.util_lecturio.JsonUtils_lecturio;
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
 * Nothing here works before the detail request returns, because only setResultSlider attaches the
 * click handlers for play, download, favourite, share, comment and account.
 */
public class ActivityVideoDetails_lecturio extends AppCompatActivity {

    /**
     * Set only in setResultSlider from mVideoList.get(0); every click handler and the login
     * callbacks read it, so it is non-null whenever they can run.
     */
    ItemLatest2 itemVideo;
    TextView textViewTitle,text_time , text_view_all, txt_comment_no;
    WebView webViewDesc;
    ImageView imageViewPlay, imageViewVideo, favimage;
    RecyclerView recyclerViewRelatedVideo, recyclerViewCommentVideo;
    /**
     * mVideoList receives one item per entry of the detail response, and only the first is shown;
     * mVideoListRelated collects the related entries of every main entry for the horizontal list.
     */
    ArrayList<ItemLatest2> mVideoList, mVideoListRelated;
    /**
     * Holds at most three comments per main entry, because getVideoDetail caps how many it copies.
     */
    ArrayList<ItemComment2> mCommentList;
    RelatedAdapter2 relatedAdapter2;
    CommentAdapter2 commentAdapter2;
    JsonUtils_lecturio jsonUtils;
    ProgressBar progressBar;
    LinearLayout lay_detail,cardviewVideo, account ,adLayout ,download ,
            linearLayoutMain , fav , comment ,share;
    ScrollView scroll;
    DatabaseHelper2 databaseHelper2;
    MyApplication2 myApplication2;
    /**
     * Id returned by PRDownloader for the current download; the pause, resume and cancel buttons
     * act on it, and the cancel and error callbacks set it back to 0.
     */
    int downloadId;
    private ProgressDialog progressDialog;
    Context context;
    /**
     * Used where an Activity is needed: the permission request casts it back to Activity.
     */
    Context mContext = this;
    String phone;
    /**
     * Carries the lowered download count from preupdate to the profileUpdate response handler,
     * which stores it only when the server reports success.
     */
    String newdownload;
    /**
     * True when the intent carries the "isNotification" extra; it suppresses the personalized ad
     * and sends Back to the main list instead of the previous screen.
     */
    boolean isWhichScreenNotification;
    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets Calligraphy apply the custom fonts to every view inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }
    private FragmentManager fragmentManager;
    /**
     * Request code for the storage permission; onRequestPermissionsResult only reacts to this
     * value.
     */
    private static final int REQUEST = 112;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PRDownloader.initialize(getApplicationContext());

        // Sets 30-second read and connect timeouts and turns on the library's download database
        // before the second initialize call applies this config.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000).setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);

        fragmentManager = getSupportFragmentManager();
        setContentView(R.layout.activity_video_detail);
        // Runs before account is looked up at the next line, so checkexpire finds the view itself;
        // it throws if the "prefexpire_gyn" preference is not a number.
        checkexpire();
        cardviewVideo = (LinearLayout) findViewById(R.id.cardviewVideo);
        account = (LinearLayout) findViewById(R.id.account);
        download = (LinearLayout) findViewById(R.id.download);
        // Kept in a field because loginAll, loginAll2 and pay read the stored phone number from
        // the same default preferences.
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
        // Must follow the creation of databaseHelper2 and the lookup of favimage above, because it
        // queries the one and sets the icon on the other.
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
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        // The same decoration instance adds spacing to both the related and the comment lists.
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

        if(getResources().getString(R.string.isRTL).equals("true")){
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }else {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }

        // Defaults to false, so an ordinary launch without the extra shows ads and uses the normal
        // Back behaviour.
        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification", false);

        if(!isWhichScreenNotification) {
            if (JsonUtils_lecturio.personalization_ad) {
                JsonUtils_lecturio.showPersonalizedAds(adLayout, this);
            }
        }
        if (JsonUtils_lecturio.isNetworkAvailable(this)) {

            // When offline no request is made, setResultSlider never runs, and the screen keeps
            // its views without any click handlers.
            new getVideoDetail().execute("http://videoportal.example/videos/gyn/api.php?video_id=" + Constant2_lecturio.LATEST_IDD);
        }

    }


    /**
     * Copies the first loaded video into the views and installs all click handlers; it relies on
     * mVideoList being non-empty, which onPostExecute checks before calling it.
     */
    private void setResultSlider() {

        itemVideo = mVideoList.get(0);

        textViewTitle.setText(itemVideo.getLatestVideoName());

        // A background colour of 0 is fully transparent, so the page shows the card background
        // behind the HTML text.
        webViewDesc.setBackgroundColor(0);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        webViewDesc.getSettings().setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");
        // The server's description is inserted into the body unchanged, so any markup it holds is
        // rendered; the font is loaded from the app's assets.
        String text = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}body{font-family: MyFont;color: #666666;line-height:1.4}</style></head><body>" + itemVideo.getLatestDescription() + "</body></html>";
        // A null base URL is passed, with content type and encoding both UTF-8 so non-Latin
        // description text renders correctly.
        webViewDesc.loadDataWithBaseURL(null, text, "text/html;charset=UTF-8", "utf-8", null);

        text_time.setText(itemVideo.getLatestDuration());

        // Picks the thumbnail source by video type: local, server_url and vimeo use the big
        // thumbnail URL from the response, while youtube and dailymotion build one from the play
        // id; any other type leaves the image unchanged.
        switch (itemVideo.getLatestVideoType()) {
            case "local" :
                Picasso.with(this).load(itemVideo.getLatestVideoImgBig()).into(imageViewVideo);
                break;
            case "server_url" :
                Picasso.with(this).load(itemVideo.getLatestVideoImgBig()).into(imageViewVideo);
                break;
            case "youtube" :
                Picasso.with(this).load("http://img.youtube.com/vi/"+itemVideo.getLatestVideoPlayId()+"/hqdefault.jpg").into(imageViewVideo);
                break;
            case "dailymotion" :
                Picasso.with(this).load("http://www.dailymotion.com/thumbnail/video/"+itemVideo.getLatestVideoPlayId()).into(imageViewVideo);
                break;
            case "vimeo" :
                Picasso.with(this).load(itemVideo.getLatestVideoImgBig()).into(imageViewVideo);
                break;
        }

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, ?> allEntries = getSharedPreferences(MainPP_SP,
                        Context.MODE_PRIVATE).getAll();

                // Runtime permissions exist only from API 23 (M); older versions hold the storage
                // permission from install and go straight to callNextActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)

                {
                    Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
                    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // If the permission is missing, the download resumes from
                    // onRequestPermissionsResult after the user grants it, not here.
                    if (!hasPermissions(mContext, PERMISSIONS))
                    {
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



        // These two buttons are hidden until callNextActivity or loginAll2 starts a download and
        // makes them visible.
        final Button button = (Button) findViewById(R.id.buttonOne);
        final Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enables the download row so a new download can be started after cancelling;
                // the onCancel callback then resets the progress views.
                download.setEnabled(true);
                PRDownloader.cancel(downloadId);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disables the download row on every press, even when the download is neither
                // running nor paused and nothing else happens.
                download.setEnabled(false);

                // The button toggles: a running download is paused (onPause relabels the button),
                // and a paused one is resumed (onStartOrResume relabels it back).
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

                // Scrolls to the bottom of the page, where the comment list and its link are
                // placed.
                scroll.fullScroll(View.FOCUS_DOWN);

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shares a plain-text message with the video title through the system chooser flow
                // of ACTION_SEND.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "ویدئوی" +itemVideo.getLatestVideoName()+"رو با اینترنت نیم بها در اپلیکیشن ValraDex مشاهده ببین\n"
                        + " دانلود اپلیکیشن ValraDex از سایت:\n" + " www.videoportal.example");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);



            }
        });

        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Filled only on the add path; when removing, the empty values object is simply
                // dropped.
                ContentValues values = new ContentValues();

                // Toggles the favourite: an existing row for the current id is removed and the
                // icon turns to the outline bookmark; otherwise a row is built from the loaded
                // item and the icon turns filled.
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

                    // Keys of values must match the column names of the "favourite" table in
                    // DatabaseHelper2.
                    databaseHelper2.addFavourite("favourite", values, null);

                    snack5();
                    favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);

                }


            }
        });




        cardviewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The expiry is stored as epoch milliseconds in a string; a missing preference
                // yields a non-numeric default, which makes Long.parseLong throw.
                String videosposttime = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefexpire_gyn", "Some default value");
                long currentTimeMillis = System.currentTimeMillis();

                long dateposttime = Long.parseLong(videosposttime);
                long millis = (currentTimeMillis);

                // Expired when the stored time is not after now, e.g. an expiry of 1,000 with now
                // 2,000 takes this path; equality also counts as expired.
                if (dateposttime <= millis )
                {

                    // Expired users are not blocked outright: callNextActivity2 asks the server
                    // whether this single video was bought and plays it if so.
                    snack2();
                    callNextActivity2();

                }

                else {

                    // Within the subscription, the play route depends on the video type; any type
                    // not listed here does nothing on tap.
                    switch (itemVideo.getLatestVideoType()) {

                        case "local":

                            // Picture-in-picture players need API 26 (O); older devices get the
                            // no-PiP player and a notice from snack3 first.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                            {
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intent.putExtra("id", itemVideo.getLatestVideoUrl());
                                intent.putExtra("title", itemVideo.getLatestVideoName());
                                // CLEAR_TOP reuses an existing player activity in the task instead
                                // of stacking a second copy on top of it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }

                            else {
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



                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                            {
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intent.putExtra("id", itemVideo.getLatestVideoUrl());
                                intent.putExtra("title", itemVideo.getLatestVideoName());
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                            }

                            else {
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

                            // YouTube has a single player here, so there is no API-level check or
                            // notice for this type.
                            Intent intent2 = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                            intent2.putExtra("id", itemVideo.getLatestVideoPlayId());
                            startActivity(intent2);

                            break;

                        case "dailymotion":


                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                            {
                                Intent intent3 = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlay.class);
                                intent3.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent3);
                            }

                            else {
                                snack3();
                                Intent intent3 = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlayNoPip.class);
                                intent3.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent3);
                            }

                            break;

                        case "vimeo":


                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                            {
                                Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Vimeo.class);
                                intent.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent);
                            }


                            else {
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




        // The lists were filled by onPostExecute before this method ran, so the adapters are
        // created with their final data.
        relatedAdapter2 = new RelatedAdapter2(this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);

        // With no comments, shows the empty-state text and relabels the link to the send-comment
        // wording instead of view-all.
        if (mCommentList.size() == 0) {
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }
        commentAdapter2 = new CommentAdapter2(this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);

        text_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ActivityComment2_lecturio reads the video id from this shared static, so it must
                // be set before the activity is started.
                Constant2_lecturio.LATEST_CMT_IDD = itemVideo.getLatestId();
                skipActivity(ActivityComment2_lecturio.class);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST:
                // An empty result array, which happens when the request is interrupted, counts as
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                    callNextActivity();
                } else {
                    snack7();
                }
                break;
        }
    }

    /**
     * Returns true below API 23 or when context or permissions is null, and returns false at the
     * first permission that is not granted.
     */
    private static boolean hasPermissions(Context context, String... permissions)
    {
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Starts a download when the stored allowance is positive; otherwise it checks through
     * loginAll2 whether this video was bought singly, which may still start the same download.
     */
    private void callNextActivity() {

        String downloadnumber_XX = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_gyn", "Some default value");

        long downloadnumber2 = Long.parseLong(downloadnumber_XX);
        // Zero or a negative count means no downloads are left: with "0" stored, the server check
        // runs and the notice from snack6 is shown at once, before the server answers.
        if (downloadnumber2 <= 0) {


            loginAll2(getIntent());
            snack6();


        }

        else {

            int i;
            int n = 40;

            // random file name prefix for the downloaded video
            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            StringBuilder sb = new StringBuilder(20);
            Random random = new Random();
            // Builds a 40-letter prefix from a to z that is prepended to the video name, so
            // repeated downloads of one title get different file names.
            for (i = 0; i < n; i++)
            {
                char c = chars[random.nextInt( chars.length )];
                sb.append(c);
            }

            String randomString = sb.toString();
            System.out.println(randomString);



            // All downloads are written to one fixed folder under the external storage root;
            // onDownloadComplete's snackbar action opens Activity_dl_lecturio.
            String dirPath = (Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.gyn/");

            final Button button = (Button) findViewById(R.id.buttonOne);
            final Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);

            // Shows the pause and cancel buttons at once but keeps pause disabled, and the bar
            // indeterminate, until onStartOrResume reports that bytes are flowing.
            buttonCancel.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            button.setEnabled(false);
            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
            progressBar.setIndeterminate(true);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, android.graphics.PorterDuff.Mode.SRC_IN);

            // The returned id is stored so the pause, resume and cancel handlers in
            // setResultSlider can address this download.
            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, sb + itemVideo.getLatestVideoName())
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {

                            // Every callback disables the download row again so a second download
                            // cannot be started while this one is active or paused.
                            download.setEnabled(false);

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

                            button.setVisibility(View.VISIBLE);
                            buttonCancel.setVisibility(View.VISIBLE);
                            button.setText("ادامه");
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {

                            // Views are looked up again rather than captured, so this reset always
                            // targets the current layout's buttons and bar.
                            final TextView textView = (TextView) findViewById(R.id.textViewProgressOne);
                            final Button button = (Button) findViewById(R.id.buttonOne);
                            final Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);

                            button.setText(R.string.start);
                            buttonCancel.setEnabled(false);
                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            textView.setText("");
                            // Resetting the id to 0 means later status checks in the pause button
                            // find no running or paused download for this activity.
                            downloadId = 0;
                            progressBar.setIndeterminate(false);
                            buttonCancel.setVisibility(View.GONE);
                            button.setVisibility(View.GONE);
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {


                            download.setEnabled(false);
                            final TextView textView = (TextView) findViewById(R.id.textViewProgressOne);
                            // Integer percentage, truncated: 5,000,000 of 20,000,000 bytes gives
                            // 25, and 19,999,999 of 20,000,000 gives 99.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBar.setProgress((int) progressPercent);
                            textView.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                            progressBar.setIndeterminate(false);
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {

                            // On completion both buttons stay visible but disabled with a finished
                            // label, so the same download cannot be restarted from them.
                            snack8();
                            download.setEnabled(false);
                            final Button button = (Button) findViewById(R.id.buttonOne);
                            final Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            button.setEnabled(false);
                            buttonCancel.setEnabled(false);
                            button.setText("دانلود کامل شد");
                            buttonCancel.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);
                            // Lowers the download allowance only after the file is complete; a
                            // cancelled or failed download does not use up a download.
                            preupdate();

                        }

                        @Override
                        public void onError(com.downloader.Error error) {

                            // Restores the start label and re-enables the main button, but the
                            // download row stays disabled from the earlier callbacks.
                            final TextView textView = (TextView) findViewById(R.id.textViewProgressOne);
                            final Button button = (Button) findViewById(R.id.buttonOne);
                            final Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                            button.setText(R.string.start);
                            snack9();
                            textView.setText("");
                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            downloadId = 0;
                            buttonCancel.setEnabled(false);
                            progressBar.setIndeterminate(false);
                            button.setEnabled(true);

                        }
                    });

        }


    }

    SharedPreferences preferences;
    /**
     * Hides the subscription account entry while at least one whole day of the subscription
     * remains; a missing or non-numeric preference makes Long.parseLong throw.
     */
    private void checkexpire() {

        String expireTime = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefexpire_gyn", "Some default value");

        long currentTimeMillis = System.currentTimeMillis();

        long time = Long.parseLong(expireTime);

        // whole days left until the subscription expires
        long myTime = (time - currentTimeMillis) / 1000L / 60L / 60L / 24L;

        Log.i("b", "times millis  " + String.valueOf(myTime));

        // Integer division truncates: 3 days ahead gives 259,200,000 ms / 86,400,000 = 3, so the
        // entry is hidden, but 12 hours ahead gives 0 and the entry stays visible.
        if (myTime > 0) {

            account = (LinearLayout) findViewById(R.id.account);
            account.setVisibility(View.GONE);

        }

    }


    /**
     * Uses the application context, so the target starts in the current task as a normal activity
     * start from this app.
     */
    private void skipActivity(Class<?> targetClass) {
        startActivity(new Intent(getApplicationContext(), targetClass));
    }

    /**
     * Sets the bookmark icon from the database row for the current video id, so the icon is right
     * before the details finish loading.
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
        // When opened from a notification there may be nothing behind this screen, so Back opens
        // the main video list, with CLEAR_TOP, and finishes this one.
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
     * Shows any message in the same red multi-line style with the bundled bold font as the fixed
     * notices below.
     */
    public void showToast(String msg) {
        Snackbar snackbar;
        {
            snackbar = Snackbar.with(getApplicationContext())
                    .color(Color.RED)
                    .type(SnackbarType.MULTI_LINE)
                    .text(msg)
                    .textColor(Color.WHITE)
                    .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf"));

        }
        SnackbarManager.show(snackbar, this);
    }


    /**
     * Red notice shown when the stored expiry has passed, just before the single-purchase check
     * runs.
     */
    private void snack2() {

        Snackbar snackbar;
        snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("اشتراک شما به اتمام رسیده است.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(snackbar, this);

    }


    /**
     * Red notice shown before starting a no-PiP player on devices below API 26.
     */
    private void snack3() {

        Snackbar snackbar;
        snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.pip_not_support))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(snackbar, this);

    }

    /**
     * Grey confirmation after a favourite row is removed.
     */
    private void snack4() {

        Snackbar snackbar;
        snackbar = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_remove))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(snackbar, this);

    }

    /**
     * Grey confirmation after a favourite row is added.
     */
    private void snack5() {

        Snackbar snackbar;
        snackbar = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_add))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(snackbar, this);

    }

    /**
     * Red notice that the download allowance is zero and the video can still be watched online
     * while time remains.
     */
    private void snack6() {

        Snackbar snackbar;
        snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(snackbar, this);

    }


    /**
     * Red notice shown when the storage permission is denied.
     */
    private void snack7() {

        Snackbar snackbar;
        snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(snackbar, this);

    }

    /**
     * Red notice shown from onError when a download fails.
     */
    private void snack9() {

        Snackbar snackbar;
        snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("دانلود با مشکل مواجه شده است")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(snackbar, this);

    }


    /**
     * Grey notice after a finished download, with an action that opens Activity_dl_lecturio to
     * view saved videos.
     */
    private void snack8() {

        Snackbar snackbar;
        snackbar = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .actionLabel("مشاهده")
                .actionColor(Color.RED)
                .actionLabelTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf"))
                .actionListener(new ActionClickListener() {
                                    @Override
                                    public void onActionClicked(Snackbar snackbar) {
                                        Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Activity_dl_lecturio.class);
                                        startActivity(intent);
                                    }
                                }
                )
                .type(SnackbarType.MULTI_LINE)
                .text("به گالری آفلاین اضافه شد.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(snackbar, this);



    }

    public void loadFrag(Fragment f, String name, FragmentManager fm) {
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }

        fm.beginTransaction().commit();

    }


    /**
     * Reads the stored allowance, lowers it by one and sends it to the server; e.g. "5" becomes
     * "4", while "0" becomes "-1", and the local value changes only in profileUpdate's success
     * handler.
     */
    private void preupdate()
    {


        long number = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_gyn", "Some default value"));
        number = number-1;
        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        newdownload = String.valueOf(number);

        profileUpdate(phone,newdownload);



    }

    /**
     * Sends the new download count for the "dl_gyn" column through a GET request; parameters are
     * appended without URL encoding, so they must not contain reserved characters.
     */
    public void profileUpdate(String Phone,String download_lecturio2) {
        String updateUrl = Constant_Api.download_update_lecturio2 + "&Phone=" + Phone + "&download_lecturio2=" + download_lecturio2+ "&download_culmn=dl_gyn";


        AsyncHttpClient client = new AsyncHttpClient();
        // AsyncHttpClient delivers these callbacks on the main thread, which lets the handler
        // write preferences and, in the login variants, touch views directly.
        client.get(updateUrl, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] heads, byte[] res) {
                Log.d("Response", new String(res));
                String result = new String(res);
                try {

                    //parsing json
                    JSONObject obj = new JSONObject(result);
                    JSONArray jsonArray = obj.getJSONArray("EBOOK_APP");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);


                        jsonObject.getString("msg");

                        // Only entries with success "1" commit newdownload to preferences; any
                        // other answer, a parse error or onFailure leaves the local count
                        // unchanged.
                        if (jsonObject.getString("success").equals("1")) {

                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_gyn",newdownload).apply();

                        }

                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(int i, Header[] heads, byte[] res, Throwable t) {


            }


        });
    }


    /**
     * Runs the single-purchase check when a network is available; offline it shows the no-internet
     * dialog, whose button only dismisses it.
     */
    public void callNextActivity2() {
        if (Method.isNetworkAvailable(this)) {

            loginAll(getIntent());




        } else {

            final Dialog dialog = new Dialog(this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            final TextView rewardTxt = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            // The shared dialog layout has a reward line that is hidden for this use.
            rewardTxt.setVisibility(View.GONE);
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
     * Stores the title, phone number and video URL in the static fields before the request,
     * because the response handler reads id and bookcode from them.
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
     * Static fields are shared by every instance of this activity; the latest loginAll or
     * loginAll2 call decides which id and title a later response uses.
     */
    public static final String MainPP_SP = "MainPP_data";
    public static final int R_PERM = 2822;
    public static String bookcode;
    public static String serialcode;
    public static String serial;
    public static String id;
    public static String videoname;
    public static String password;
    public static String phoneNo;

    /**
     * Asks the server whether the phone number in serial has bought the video titled bookcode;
     * success plays the video, any other answer shows choose.
     */
    public void loginAll(String bookcode, String serial) {

        // The dialog cannot be cancelled, so the screen stays blocked until onSuccess or onFailure
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        // The title and phone number are appended without URL encoding, so a title with spaces or
        // reserved characters reaches the server unescaped.
        String regg5 = Constant_Api.loginvideo + "&bookcode=" + bookcode + "&serial=" + serial;


        AsyncHttpClient client2 = new AsyncHttpClient();
        client2.get(regg5, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] heads, byte[] res) {
                Log.d("Response", new String(res));
                String result = new String(res);
                try {

                    //parsing json
                    JSONObject obj = new JSONObject(result);
                    JSONArray jsonArray = obj.getJSONArray("EBOOK_APP");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);


                        jsonObject.getString("msg");

                        // Success means the video was bought singly, so it plays through the
                        // server player even though the subscription has expired.
                        if (jsonObject.getString("success").equals("1")) {
                            snack();
                            progressDialog.dismiss();


                            // Same player choice as the local and server_url cases: PiP from API
                            // 26 (O), otherwise the notice and the no-PiP player.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                            {
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intent.putExtra("id",id);
                                intent.putExtra("title", ActivityVideoDetails_lecturio.bookcode);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }


                            else {

                                snack3();
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, NoPipServerActivity2.class);
                                intent.putExtra("id", id);
                                intent.putExtra("title", ActivityVideoDetails_lecturio.bookcode);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);


                            }


                        } else {
                            // Any non-success entry shows the purchase choice; with several
                            // entries in the array, each one is handled in turn.
                            progressDialog.dismiss();
                            choose();
                        }

                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(int i, Header[] heads, byte[] res, Throwable t) {

                // A network failure only removes the loading dialog, with no message to the user.
                progressDialog.dismiss();
            }


        });
    }

    /**
     * Grey notice confirming that the video has already been bought, shown before playback or
     * download starts.
     */
    private void snack() {

        Snackbar snackbar;
        snackbar = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("شما قبلا این ویدئو را خریده اید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf"));

        SnackbarManager.show(snackbar, this);

    }

    /**
     * Opens BuySingleVideo with the title and phone number and finishes this screen; the title is
     * also saved in "prefvideo_title" for later reads.
     */
    private void pay() {
        Intent intent = new Intent();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // choose is reached here only from the login callbacks, which set context first, so this
        // call has a non-null receiver.
        context = context.getApplicationContext();

        serial = preferences.getString("PhoneNumber", "0");

        String latestVideoName = itemVideo.getLatestVideoName();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefvideo_title",latestVideoName).apply();

        intent.putExtra("bookcode", itemVideo.getLatestVideoName());
        intent.putExtra("serial", serial);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(ActivityVideoDetails_lecturio.this, BuySingleVideo.class);
        startActivity(intent);
        finish();


    }

    /**
     * Offers the two ways to unlock the video: the positive button opens the subscription screen,
     * the negative one starts the single purchase through pay.
     */
    public void choose() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("").setMessage("تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟")
                .setCancelable(true)
                .setPositiveButton("خرید اشتراک تمامی ویدئوها",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                                startActivity(intent);

                            }
                        })
                .setNegativeButton("خرید تکی همین ویدئو", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        pay();
                    }
                });

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        // Buttons exist only after show(), which is why their colours are changed after the dialog
        // is displayed.
        Button buttonbackground = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        buttonbackground.setTextColor(Color.RED);
        Button buttonbackground2 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonbackground2.setTextColor(Color.RED);

    }


    /**
     * Download counterpart of loginAll: fills the same static fields, then asks the server whether
     * this video was bought singly.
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
     * Same purchase query as loginAll, but success starts a download instead of playback; the
     * request and dialog handling match loginAll.
     */
    public void loginAll2(String bookcode, String serial) {

        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        String regg5 = Constant_Api.loginvideo + "&bookcode=" + bookcode + "&serial=" + serial;


        AsyncHttpClient client2 = new AsyncHttpClient();
        client2.get(regg5, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] heads, byte[] res) {
                Log.d("Response", new String(res));
                String result = new String(res);
                try {

                    //parsing json
                    JSONObject obj = new JSONObject(result);
                    JSONArray jsonArray = obj.getJSONArray("EBOOK_APP");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);


                        jsonObject.getString("msg");

                        // A bought video is downloaded even with a zero allowance; this download
                        // uses the same folder, name prefix and callbacks as callNextActivity.
                        if (jsonObject.getString("success").equals("1")) {

                            snack();
                            progressDialog.dismiss();

                            int n = 40;

                            // random file name prefix for the downloaded video
                            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                            StringBuilder sb = new StringBuilder(20);
                            Random random = new Random();
                            for (int k = 0; k < n; k++)
                            {
                                char c = chars[random.nextInt( chars.length )];
                                sb.append(c);
                            }

                            String randomString = sb.toString();
                            System.out.println(randomString);



                            String dirPath = (Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.gyn/");

                            final Button button = (Button) findViewById(R.id.buttonOne);
                            final Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);

                            buttonCancel.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);
                            button.setEnabled(false);
                            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBar.setIndeterminate(true);
                            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, android.graphics.PorterDuff.Mode.SRC_IN);

                            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, sb + itemVideo.getLatestVideoName())
                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {

                                            download.setEnabled(false);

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

                                            button.setVisibility(View.VISIBLE);
                                            buttonCancel.setVisibility(View.VISIBLE);
                                            button.setText("ادامه");
                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {

                                            final TextView textView = (TextView) findViewById(R.id.textViewProgressOne);
                                            final Button button = (Button) findViewById(R.id.buttonOne);
                                            final Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);

                                            button.setText(R.string.start);
                                            buttonCancel.setEnabled(false);
                                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            textView.setText("");
                                            downloadId = 0;
                                            progressBar.setIndeterminate(false);
                                            buttonCancel.setVisibility(View.GONE);
                                            button.setVisibility(View.GONE);
                                        }
                                    })
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {


                                            download.setEnabled(false);
                                            final TextView textView = (TextView) findViewById(R.id.textViewProgressOne);
                                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            progressBar.setProgress((int) progressPercent);
                                            textView.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                            progressBar.setIndeterminate(false);
                                        }
                                    })
                                    .start(new OnDownloadListener() {
                                        @Override
                                        public void onDownloadComplete() {

                                            snack8();
                                            download.setEnabled(false);
                                            final Button button = (Button) findViewById(R.id.buttonOne);
                                            final Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                                            button.setEnabled(false);
                                            buttonCancel.setEnabled(false);
                                            button.setText("دانلود کامل شد");
                                            buttonCancel.setVisibility(View.VISIBLE);
                                            button.setVisibility(View.VISIBLE);
                                            // Completion calls preupdate here too, so the stored
                                            // allowance is lowered by one after a purchased-video
                                            // download, e.g. "0" is sent as "-1".
                                            preupdate();

                                        }

                                        @Override
                                        public void onError(com.downloader.Error error) {

                                            final TextView textView = (TextView) findViewById(R.id.textViewProgressOne);
                                            final Button button = (Button) findViewById(R.id.buttonOne);
                                            final Button buttonCancel = (Button) findViewById(R.id.buttonCancelOne);
                                            button.setText(R.string.start);
                                            snack9();
                                            textView.setText("");
                                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            downloadId = 0;
                                            buttonCancel.setEnabled(false);
                                            progressBar.setIndeterminate(false);
                                            button.setEnabled(true);

                                        }
                                    });

                        } else {
                            // Not bought: the loading dialog closes and the subscription or
                            // single-purchase choice is offered.
                            progressDialog.dismiss();
                            choose();
                        }

                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(int i, Header[] heads, byte[] res, Throwable t) {

                progressDialog.dismiss();
            }


        });
    }





    /**
     * Inner non-static task that holds this activity while the request runs; onPostExecute writes
     * straight into the activity's lists and views.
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
            // Runs on a background thread and returns the raw response body, which onPostExecute
            // parses on the main thread.
            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);

            // A null or empty body skips parsing and setResultSlider, leaving the main layout
            // visible but empty.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // Each entry of "ALL_IN_ONE_VIDEO" adds its main item, its related items and
                    // up to three comments; a missing key throws and stops parsing, but items
                    // already added are kept.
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
                            JSONObject relatedObj = jsonArrayRelated.getJSONObject(j);

                            ItemLatest2 objItemRe = new ItemLatest2();
                            objItemRe.setLatestId(relatedObj.getString("id"));
                            objItemRe.setLatestCategoryName(relatedObj.getString("category_name"));
                            objItemRe.setLatestCategoryId(relatedObj.getString("cat_id"));
                            objItemRe.setLatestVideoUrl(relatedObj.getString("video_url"));
                            objItemRe.setLatestVideoPlayId(relatedObj.getString("video_id"));
                            objItemRe.setLatestVideoName(relatedObj.getString("video_title"));
                            objItemRe.setLatestDuration(relatedObj.getString("video_duration"));
                            objItemRe.setLatestDescription(relatedObj.getString("video_description"));
                            objItemRe.setLatestVideoImgBig(relatedObj.getString("video_thumbnail_b"));
                            objItemRe.setLatestVideoType(relatedObj.getString("video_type"));
                            objItemRe.setLatestVideoRate(relatedObj.getString("rate_avg"));
                            objItemRe.setLatestVideoView(relatedObj.getString("totel_viewer"));

                            mVideoListRelated.add(objItemRe);
                        }

                        JSONArray jsonArrayComment = objJson.getJSONArray("user_comments");
                        // Caps the comments shown here at three: 5 comments give numberTop 3, 2
                        // comments give 2, and an empty array gives 0.
                        int numberTop = 3;
                        if (jsonArrayComment.length() < 3) {
                            numberTop = jsonArrayComment.length();
                        }
                        for (int j = 0; j < numberTop; j++) {
                            JSONObject commentObj = jsonArrayComment.getJSONObject(j);

                            ItemComment2 objItemCmt = new ItemComment2();
                            objItemCmt.setCommentId(commentObj.getString("video_id"));
                            objItemCmt.setCommentName(commentObj.getString("user_name"));
                            objItemCmt.setCommentMsg(commentObj.getString("comment_text"));

                            mCommentList.add(objItemCmt);
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // setResultSlider runs when at least one main item was parsed, even if a later key
                // was missing.
                if (!mVideoList.isEmpty()) {
                    setResultSlider();
                }

            }


        }

    }
}
