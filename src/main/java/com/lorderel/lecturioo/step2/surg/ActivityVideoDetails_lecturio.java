/*
 * Shows one video's detail screen. getVideoDetail fetches the video chosen by
 * Constant2_lecturio.LATEST_IDD and fills mVideoList, mVideoListRelated and mCommentList; only
 * after that does setResultSlider bind the title, description, thumbnail and most click listeners
 * to the first item. Playback depends on a subscription expiry time stored in default shared
 * preferences under prefexpire_surg. Once that time has passed, loginAll asks the server whether
 * this single video was bought, then either plays it or offers a purchase through choose.
 * Downloads depend on a remaining-download count under downloadnumber_surg and run through
 * PRDownloader, whose listeners drive the pause, resume and cancel buttons.
 */
package com.lorderel.lecturioo.step2.surg;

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
import com.lorderel.lecturioo.step2.surg.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.surg.util_lecturio.JsonUtils_lecturio;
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
 * Views, lists and preference handles are instance fields so the anonymous listeners and the
 * getVideoDetail inner class can reach them. itemVideo stays null until the detail response has
 * been parsed, so any code that reads it must run from setResultSlider or from a listener that
 * setResultSlider attaches.
 */
public class ActivityVideoDetails_lecturio extends AppCompatActivity {

    ScrollView scroll;
    ImageView imageViewVideo, imageViewPlay, favimage;
    TextView text_time, textViewTitle, txt_comment_no, text_view_all;
    WebView webViewDesc;
    LinearLayout download, cardviewVideo, comment, account, cardViewAccount;
    LinearLayout adLayout, linearLayoutMain, fav, share, lay_detail;
    RecyclerView recyclerViewRelatedVideo, recyclerViewCommentVideo;
    RelatedAdapter2 relatedAdapter2;
    CommentAdapter2 commentAdapter2;
    /**
     * mVideoList receives every object in the response's video array, but only index 0 is ever
     * displayed. mVideoListRelated collects the related entries of every parsed video and is
     * handed to RelatedAdapter2.
     */
    ArrayList<ItemLatest2> mVideoList, mVideoListRelated;
    /**
     * Filled with at most three comments per parsed video, so the detail page shows a short
     * preview rather than the full thread.
     */
    ArrayList<ItemComment2> mCommentList;
    ItemLatest2 itemVideo;
    JsonUtils_lecturio jsonUtils;
    DatabaseHelper2 databaseHelper2;
    /**
     * Taken from the isNotification intent extra. When true, no ad is requested and the back key
     * returns to the main video activity instead of the previous screen.
     */
    boolean isWhichScreenNotification;
    ProgressBar progressBar;
    MyApplication2 myApplication2;
    Toolbar toolbar;
    Context mContext = this;
    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult only acts on a result
     * carrying this same value.
     */
    private static final int REQUEST = 112;
    public static final int R_PERM = 2822;
    private ProgressDialog progressDialog;
    /**
     * Id returned by PRDownloader.download and used by the pause, resume and cancel buttons. It is
     * reset to 0 after a cancel or an error, and the next download overwrites it.
     */
    int downloadId;
    private FragmentManager fragmentManager;
    SharedPreferences prefusername;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * phone and newdownload are written by preupdate. newdownload is read again inside
     * profileUpdate's success handler, so it must still hold the decremented count when the server
     * replies.
     */
    String phone;
    String newdownload;
    /**
     * Name of a separate private preferences file, distinct from the default shared preferences
     * that hold the expiry and download count.
     */
    public static final String MainPP_SP = "MainPP_data";
    /**
     * Set to the application context by loginAll and loginAll2. pay calls getApplicationContext on
     * it, and pay is reached only through choose, which those two methods trigger.
     */
    Context context;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets the custom font configuration apply to
        // every view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second initialize call below runs with an explicit config. It sets 30-second read
        // and connect timeouts and enables the downloader's database, which keeps a record of each
        // download across pause and resume.
        PRDownloader.initialize(getApplicationContext());

        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);
        fragmentManager = getSupportFragmentManager();
        setContentView(R.layout.activity_video_detail);
        // Must run after setContentView, because checkexpire looks up the account view and hides
        // it while more than a full day of subscription remains.
        checkexpire();
        cardviewVideo = findViewById(R.id.cardviewVideo);
        account = findViewById(R.id.account);
        download = findViewById(R.id.download);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        jsonUtils = new JsonUtils_lecturio(this);
        // Applies right-to-left layout to the window when the helper decides it is supported.
        jsonUtils.forceRTLIfSupported(getWindow());

        mVideoList = new ArrayList<>();
        mVideoListRelated = new ArrayList<>();
        mCommentList = new ArrayList<>();

        databaseHelper2 = new DatabaseHelper2(this);
        myApplication2 = MyApplication2.getInstance();
        comment = findViewById(R.id.comment);
        share = findViewById(R.id.share);
        fav = findViewById(R.id.fav);
        favimage = findViewById(R.id.favimage);
        // Runs before the network response arrives. It keys on the static LATEST_IDD rather than
        // on itemVideo, so the bookmark icon is correct even while itemVideo is still null.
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
        recyclerViewRelatedVideo.setHasFixedSize(false);
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A single decoration instance supplies the item_offset spacing to both the horizontal
        // related list and the vertical comment list.
        ItemOffsetDecoration2 itemDecoration = new ItemOffsetDecoration2(this, R.dimen.item_offset);
        recyclerViewRelatedVideo.addItemDecoration(itemDecoration);

        text_view_all = findViewById(R.id.txt_comment_all);
        txt_comment_no = findViewById(R.id.txt_comment_no);
        lay_detail = findViewById(R.id.lay_detail);
        recyclerViewCommentVideo = findViewById(R.id.rv_comment_video);
        recyclerViewCommentVideo.setHasFixedSize(false);
        recyclerViewCommentVideo.setNestedScrollingEnabled(false);
        recyclerViewCommentVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewCommentVideo.addItemDecoration(itemDecoration);


        // change language style
        if (getResources().getString(R.string.isRTL).equals("true")) {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);

        } else {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }

        // Defaults to false when the extra is missing, so an ordinary launch behaves like a normal
        // in-app navigation.
        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification", false);
        if (isWhichScreenNotification) {

        } else {
            // Personalized ads are requested only for non-notification launches, and only when the
            // JsonUtils_lecturio flag is set.
            if (JsonUtils_lecturio.personalization_ad) {
                JsonUtils_lecturio.showPersonalizedAds(adLayout, this);
            }
        }

        // Without a network connection no request is made and setResultSlider never runs. The
        // play, download, share, bookmark and view-all listeners are then never attached.
        if (JsonUtils_lecturio.isNetworkAvailable(this)) {
            new getVideoDetail().execute("http://app-host.example/videos/surg/api.php?video_id=" + Constant2_lecturio.LATEST_IDD);
        }


    }

    /**
     * Binds the first parsed video to the screen. It is called only from onPostExecute and only
     * when mVideoList is non-empty, so itemVideo is non-null for everything it sets up.
     */
    private void setResultSlider() {

        // Only the first entry is shown. If the response held several videos, the rest stay in
        // mVideoList unused.
        itemVideo = mVideoList.get(0);
        textViewTitle.setText(itemVideo.getLatestVideoName());

        // A fully transparent background lets the card behind show through. Turning off focus
        // keeps the WebView from taking focus when the page is shown.
        webViewDesc.setBackgroundColor(0x00000000);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);

        webViewDesc.getSettings().setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");

        String mimeType = "text/html;charset=UTF-8";
        String encoding = "utf-8";
        String htmlText = itemVideo.getLatestDescription();

        // Wraps the server's description HTML in a page that declares a font face loaded from the
        // app's assets folder through the android_asset file URL. The body text is grey with a
        // line height of 1.4.
        String text = "<html><head>"
                + "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}"
                + "body{font-family: MyFont;color: #666666;line-height:1.4}"
                + "</style></head>"
                + "<body>"
                + htmlText
                + "</body></html>";

        // With a null base URL, only absolute links in the description resolve. The font still
        // loads because its URL is absolute.
        webViewDesc.loadDataWithBaseURL(null, text, mimeType, encoding, null);

        text_time.setText(itemVideo.getLatestDuration());

        // local, server_url and vimeo videos use the big thumbnail URL from the response. YouTube
        // and Dailymotion thumbnails are built from the play id instead. A type outside these five
        // loads no image.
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


// Download


        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Map<String, ?> keys = getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE).getAll();
                // Runtime permissions exist from API 23. Below that the storage permission was
                // granted at install, so the download starts directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
                    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (!hasPermissions(mContext, PERMISSIONS)) {
                        Log.d("TAG", "@@@ IN IF hasPermissions");
                        // Asks for the permission asynchronously. The download then starts from
                        // onRequestPermissionsResult if the user grants it.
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

        Button buttonOne = (Button) findViewById(R.id.buttonOne);
        Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);

        // Cancelling re-enables the main download button and tells PRDownloader to cancel. The
        // onCancel listener then hides the buttons and zeroes downloadId.
        buttonCancelOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download.setEnabled(true);
                PRDownloader.cancel(downloadId);
            }
        });

        // Acts as a pause/resume toggle based on PRDownloader's current status for downloadId. In
        // any other status (completed, or no download yet) it only leaves the main download button
        // disabled.
        buttonOne.setOnClickListener(new View.OnClickListener() {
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


// Account

        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the account screen, whose button checkexpire hides while more than a day
                // of subscription remains.
                Intent intent = new Intent(ActivityVideoDetails_lecturio.this, Activity_Account_lecturio.class);
                startActivity(intent);

            }
        });

// Comment
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment list sits at the bottom of the scroll view, so scrolling fully down
                // reveals it.
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        // Share
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Builds a plain-text ACTION_SEND intent whose message embeds the video title,
                // then hands it to whichever app the user picks.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
sendIntent.putExtra(Intent.EXTRA_TEXT, "ویدئوی" + itemVideo.getLatestVideoName()+ "رو با اینترنت نیم بها در اپلیکیشن DemoApp مشاهده ببین\n" +
        " دانلود اپلیکیشن DemoApp از سایت:\n www.app-host.example");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });


        // Toggles the bookmark. The database lookup decides the direction, and the icon and
        // snackbar are updated to match.
        fav.setOnClickListener(new View.OnClickListener() {


            public void onClick(View view) {
                ContentValues values = new ContentValues();

                // Both the lookup and the stored id use the static LATEST_IDD, the same key
                // isFavourite uses, so the icon and the database stay in agreement.
                if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {
                    databaseHelper2.removeFavouriteById(Constant2_lecturio.LATEST_IDD);
                    favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);

                    snack4();
                } else {
                    // Stores the fields a favourites list needs to show and play the video without
                    // refetching it. The view count is saved under the rate column.
                    values.put("id", Constant2_lecturio.LATEST_IDD);
                    values.put("title", itemVideo.getLatestVideoName());
                    values.put("image", itemVideo.getLatestVideoImgBig());
                    values.put("rate", itemVideo.getLatestVideoView());
                    values.put("type", itemVideo.getLatestVideoType());
                    values.put("playid", itemVideo.getLatestVideoPlayId());
                    values.put("time", itemVideo.getLatestDuration());
                    values.put("cname", itemVideo.getLatestCategoryName());

                    // The row goes into the favourite table, with null as the third argument.
                    databaseHelper2.addFavourite("favourite", values, null);

                    snack5();
                    favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);

                }
            }

        });

        cardviewVideo.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // Expiry is checked again at play time instead of relying on the onCreate check,
                // so a subscription that lapses while the screen is open is still caught.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String newuser = preferences.getString("prefexpire_surg", "Some default value");
                long current_time_1 = System.currentTimeMillis();
                long prefexpire = Long.parseLong(newuser);
                // The stored value is compared as epoch milliseconds. For example, with an expiry
                // of 5,000 and a current time of 6,000, 5,000 <= 6,000 holds, the expiry snackbar
                // shows and the single-purchase check begins.
                if (prefexpire <= current_time_1) {
                    snack2();
                    callNextActivity2();
                } else
                    switch (itemVideo.getLatestVideoType()) {


                        case "local":

                            // Picture-in-picture players need Android 8.0 (API 26). Older devices
                            // get the non-PiP player plus a snackbar saying PiP is unsupported.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intent.putExtra("id", itemVideo.getLatestVideoUrl());
                                intent.putExtra("title", itemVideo.getLatestVideoName());
                                // CLEAR_TOP removes any activities above an existing player
                                // instance, so repeated taps don't stack player screens.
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
                        case "youtube":


                            // YouTube uses one player on every API level, so this branch has no
                            // version check and no snackbar.
                            Intent intent = new Intent(ActivityVideoDetails_lecturio.this, YoutubePlay.class);
                            intent.putExtra("id", itemVideo.getLatestVideoPlayId());
                            startActivity(intent);


                            break;
                        case "dailymotion":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent3 = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlay.class);
                                intent3.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent3);
                            } else {
                                snack3();
                                Intent intent3 = new Intent(ActivityVideoDetails_lecturio.this, DailyMotionPlayNoPip.class);
                                intent3.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent3);
                            }
                            break;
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
        });

//----------related------------------//

        relatedAdapter2 = new RelatedAdapter2(this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);

        //====================comment==========//

        if (mCommentList.size() == 0) {
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }
        commentAdapter2 = new CommentAdapter2(this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);
        text_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment screen reads the video id from this static field, so it must be set
                // before the activity starts.
                Constant2_lecturio.LATEST_CMT_IDD = itemVideo.getLatestId();
                skipActivity(ActivityComment2_lecturio.class);
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST: {
                // if the user allowed the requested permission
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
     * Returns false as soon as one permission is missing. It returns true below API 23, or when
     * the context or array is null, because no check is made then.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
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
     * Starts a download when the stored count allows it. Otherwise it hands off to loginAll2,
     * which asks the server whether this single video was bought.
     */
    private void callNextActivity() {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String newnumber = preferences.getString("downloadnumber_surg", "Some default value");
        // The count is stored as a string under downloadnumber_surg in default shared preferences
        // and is written back by profileUpdate after each completed download.
        long before_number = Long.parseLong(newnumber);

        // At zero or below, the quota is spent. loginAll2 downloads anyway if the server reports
        // the video as bought, or shows choose otherwise.
        if (before_number <= 0) {
            loginAll2(getIntent());
            snack6();
        } else {


            // Builds a prefix of 40 random lowercase letters. The initial capacity of 20 only sets
            // the starting buffer, which grows as needed.
            char[] chars = ("abcdefghijklmnopqrstuvwxyz").toCharArray();
            StringBuilder sb = new StringBuilder(20);
            Random random = new Random();

            for (int i = 0; i < 40; i++) {
                char c = chars[random.nextInt(chars.length)];
                sb.append(c);
            }

            String randomString = sb.toString();

            System.out.println(randomString);

            
            // Files go to a dot-prefixed folder under the external storage root, the same folder
            // loginAll2 uses.
            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/"
                    + ".com.google.android/" + ".surg/";


            // The control buttons appear right away, but pause stays disabled and the bar spins
            // indeterminately until onStartOrResume reports that data is flowing.
            Button buttonOne = (Button) findViewById(R.id.buttonOne);
            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
            buttonCancelOne.setVisibility(View.VISIBLE);
            buttonOne.setVisibility(View.VISIBLE);
            buttonOne.setEnabled(false);
            ProgressBar progressBar = findViewById(R.id.progressBarOne);
            progressBar.setIndeterminate(true);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

            // The file name is the random prefix followed by the title, for example 40 letters
            // then Intro. Two downloads of the same video therefore get different names.
            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, sb + itemVideo.getLatestVideoName())
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            // Enables pause and labels the toggle button with its Persian stop
                            // text. The main download button stays disabled for as long as this
                            // download exists.
                            download.setEnabled(false);

                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);

                            progressBar.setIndeterminate(false);
                            buttonOne.setEnabled(true);

                            buttonOne.setText("توقف");

                            buttonCancelOne.setEnabled(true);
                            buttonCancelOne.setVisibility(View.VISIBLE);


                            buttonOne.setVisibility(View.VISIBLE);

                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        // Relabels the toggle with the Persian resume text. The next press of the
                        // toggle sees PAUSED and calls resume.
                        @Override
                        public void onPause() {
                            download.setEnabled(false);
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);

                            buttonCancelOne.setVisibility(View.VISIBLE);


                            buttonOne.setVisibility(View.VISIBLE);
                            buttonOne.setText("ادامه");

                            
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        // Restores the idle state: the start label, zero progress, empty text and
                        // hidden buttons. downloadId is reset so later status checks don't match
                        // the cancelled download.
                        @Override
                        public void onCancel() {
                            TextView textViewProgress =  findViewById(R.id.textViewProgressOne);
                            Button buttonOne =  findViewById(R.id.buttonOne);
                            Button buttonCancelOne =  findViewById(R.id.buttonCancelOne);
                            buttonOne.setText(R.string.start);
                            buttonCancelOne.setEnabled(false);
                            ProgressBar progressBar =  findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            textViewProgress.setText("");
                            downloadId = 0;
                            progressBar.setIndeterminate(false);
                            buttonCancelOne.setVisibility(View.GONE);


                            buttonOne.setVisibility(View.GONE);


                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(com.downloader.Progress progress) {
                            download.setEnabled(false);
                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                            // Integer percentage of bytes received. For example, 5,242,880 of
                            // 20,971,520 bytes gives 524,288,000 / 20,971,520 = 25.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setProgress((int) progressPercent);
                            // The text line is formatted from the raw byte counts, not from the
                            // rounded percentage.
                            textViewProgress.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                            progressBar.setIndeterminate(false);

                        }
                    })
                    .start(new OnDownloadListener() {
                        // Shows the completion snackbar with its gallery action, locks every
                        // control with the Persian completed label, and then calls preupdate to
                        // spend one download from the quota.
                        @Override
                        public void onDownloadComplete() {
                            snack8();
                            download.setEnabled(false);
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
                            buttonOne.setEnabled(false);
                            buttonCancelOne.setEnabled(false);
                            buttonOne.setText("دانلود کامل شد");
                            buttonCancelOne.setVisibility(View.VISIBLE);
                            
                            buttonOne.setVisibility(View.VISIBLE);
                            preupdate();

                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
                            buttonOne.setText(R.string.start);
                            snack9();
                            textViewProgress.setText("");


                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            progressBar.setProgress(0);
                            downloadId = 0;
                            buttonCancelOne.setEnabled(false);
                            progressBar.setIndeterminate(false);
                            buttonOne.setEnabled(true);
                        }
                    });
        }

    }


    /**
     * Computes whole days left on the subscription and hides the account button when at least one
     * full day remains.
     */
    private void checkexpire() {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String expire = preferences.getString("prefexpire_surg", "Some default value");
        long current_time_1 = System.currentTimeMillis();
        long timerexpire = Long.parseLong(expire);
        long costtimes = timerexpire - current_time_1;
        // Integer division truncates. For example, 277,200,000 ms left (3 days 5 hours) gives 3
        // and hides the button, while 72,000,000 ms (20 hours) gives 0 and leaves it visible.
        long times = costtimes / 1000 / 60 / 60 / 24;
        Log.i("b", "times millis  " + String.valueOf(times));

        if (times > 0) {
            account = findViewById(R.id.account);
            account.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the given activity from the application context rather than from this activity.
     */
    private void skipActivity(Class<?> cls) {
        startActivity(new Intent(getApplicationContext(), cls));
    }

    /**
     * Sets the filled or outlined bookmark icon from the database state for LATEST_IDD.
     */
    private void isFavourite() {
        if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {
            favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
        } else {
            favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }

    }

    /**
     * After a notification launch there may be no app screen underneath. The main activity is
     * therefore started with CLEAR_TOP and this screen finishes, instead of simply popping.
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
     * Shows a red multi-line snackbar with the given text in the bundled bold font.
     */
    public void showToast(String message) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(message)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }


    /**
     * Red snackbar with a fixed Persian message, shown from the play button when the stored expiry
     * time has passed.
     */
    private void snack2() {


        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // change the background color
                        .type(SnackbarType.MULTI_LINE) // set message type
                        .text("اشتراک شما به اتمام رسیده است.") // text to display
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown whenever a non-PiP player is chosen because the device is below Android 8.0.
     */
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // change the background color
                        .type(SnackbarType.MULTI_LINE) // set message type
                        .text(getString(R.string.pip_not_support)) // text to display
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Grey snackbar confirming removal from favourites. Grey is used for informational messages
     * and red for problems.
     */
    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY) // change the background color
                        .type(SnackbarType.MULTI_LINE) // set message type
                        .text(getString(R.string.favourite_remove)) // text to display
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Grey snackbar confirming the video was added to favourites.
     */
    private void snack5() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY) // change the background color
                        .type(SnackbarType.MULTI_LINE) // set message type
                        .text(getString(R.string.favourite_add)) // text to display
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);


    }

    /**
     * Red snackbar shown when the download count is zero or less, alongside the loginAll2 purchase
     * check.
     */
    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // change the background color
                        .type(SnackbarType.MULTI_LINE) // set message type
                        .text("تعداد دانلود مجاز برای شما صفر است، اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.") // text to display
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

    }

    /**
     * Red snackbar shown when the storage permission request is denied.
     */
    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // change the background color
                        .type(SnackbarType.MULTI_LINE) // set message type
                        .text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.") // text to display
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

    }

    /**
     * Red snackbar shown from both download error listeners.
     */
    private void snack9() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // change the background color
                        .type(SnackbarType.MULTI_LINE) // set message type
                        .text("دانلود با مشکل مواجه شده است") // text to display
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

    }

    /**
     * Grey completion snackbar with an action button. Tapping the action opens
     * Activity_dl_lecturio, where downloaded files are listed.
     */
    private void snack8() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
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
     * Pops every back-stack entry of the given manager one by one and then commits an empty
     * transaction.
     */
    public void loadFrag(Fragment f1, String name, FragmentManager fm) {
        FragmentManager fragmentManager = fm;
        int count = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; ++i) {
            fragmentManager.popBackStack();
        }
        fm.beginTransaction().commit();
    }

    /**
     * Reads the current download count, subtracts one and sends it with the stored phone number.
     * For example, a stored 3 sends 2, and the local value becomes 2 only once the server
     * confirms.
     */
    private void preupdate() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String newnumber2 = preferences.getString("downloadnumber_surg", "Some default value");
        long msg = Long.parseLong(newnumber2) - 1;
        phone = preferences.getString("PhoneNumber", "Some default value");
        newdownload = String.valueOf(msg);
        // newdownload is a field because the asynchronous success handler in profileUpdate reads
        // it later to persist the same value it sent.
        profileUpdate(phone, newdownload);
    }

    public void profileUpdate(String oldmobile, String newmobile) {

        // The server is told which column to update through download_culmn, so the same endpoint
        // can serve download counts of other sections.
        String URL = Constant_Api.download_update_lecturio2 + "&Phone=" + oldmobile + "&download_lecturio2=" + newmobile + "&download_culmn=dl_surg";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(URL, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String str = new String(responseBody);
                try {
                    // JSON Object
                    JSONObject obj = new JSONObject(str);

                    JSONArray jsonArray = obj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        String msg = c.getString("msg");
                        String success = c.getString("success");

                        // The local count is written only for entries whose success field is 1.
                        // The local and server counts change together or not at all.
                        if (success.equals("1")) {
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            preferences.edit().putString("downloadnumber_surg", newdownload).apply();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            // On failure the stored count stays as it was, so the completed download is not
            // charged locally.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    /**
     * Runs the single-purchase check when a network is available. Otherwise it shows the
     * no-internet dialog, since the check needs the server.
     */
    public void callNextActivity2() {
        if (Method.isNetworkAvailable(this)) {

            loginAll(getIntent());
        } else {
            // Reuses a shared dialog layout, hiding its reward text. Its only button simply
            // dismisses, and tapping outside also cancels.
            final Dialog dialog = new Dialog(this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            ((TextView) dialog.findViewById(R.id.spinAndWinReward)).setVisibility(View.GONE);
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
     * Static so the asynchronous response handlers can read the current video's URL (id), title
     * (bookcode) and phone number (serial) after the setter methods have stored them.
     */
    public static String id, bookcode, serial, serialcode, phoneNo, password, videoname;

    /**
     * Copies the video's title, URL and stored phone number into the static fields before the
     * request, because the success handler plays from id and bookcode.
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
     * Asks the server whether the account identified by the phone number owns the video identified
     * by its title. A success of 1 plays the video, and any other value offers the purchase
     * choices.
     */
    public void loginAll(final String Email, final String localId) {
        progressDialog = new ProgressDialog(this);
        // The dialog is shown before its message is set. Making it non-cancelable keeps the user
        // on this screen until the response or failure callback dismisses it.
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        String URL = Constant_Api.loginvideo + "&bookcode=" + Email + "&serial=" + localId;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(URL, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String str = new String(responseBody);

                try {
                    // JSON Object
                    JSONObject obj = new JSONObject(str);

                    JSONArray jsonArray = obj.getJSONArray("EBOOK_APP");
                    // Each entry in the response array is handled on its own, so an array with
                    // several entries would repeat the play or choose action once per entry.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        String msg = c.getString("msg");
                        String success = c.getString("success");

                        // Success means the video was already bought. The already-bought snackbar
                        // shows and the same PiP or non-PiP choice as the local types starts the
                        // player with the URL saved in id.
                        if (success.equals("1")) {

                            snack();
                            progressDialog.dismiss();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails_lecturio.this, PipServerActivity2.class);
                                intent.putExtra("id", id);
                                intent.putExtra("title", bookcode);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                startActivity(intent);
                            } else {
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
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Only the dialog is closed on a network failure. Nothing is played and no
                // purchase choice is offered.
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Grey snackbar telling the user the video was already bought, shown before playback or
     * download starts.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY) // change the background color
                        .type(SnackbarType.MULTI_LINE) // set message type
                        .text("شما قبلا این ویدئو را خریده اید.") // text to display
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Starts the single-video purchase screen with the title and phone number, then finishes this
     * screen. The title is also saved under prefvideo_title in default preferences.
     */
    private void pay() {

        Intent intent = new Intent();

        String videoname = itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Relies on context having been set by loginAll or loginAll2, which are the only routes to
        // choose and therefore to pay.
        context = context.getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        preferences2.edit().putString("prefvideo_title", videoname).apply();


        intent.putExtra("bookcode", itemVideo.getLatestVideoName());
        intent.putExtra("serial", serial);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(ActivityVideoDetails_lecturio.this, BuySingleVideo.class);

        startActivity(intent);
        finish();
    }

    /**
     * Offers the two ways to unlock the video: the positive button opens the account screen for a
     * full subscription, and the negative button calls pay for this video alone.
     */
    public void choose() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set dialog message
        alertDialogBuilder
                .setTitle("")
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

        // AlertDialog creates its buttons during show, so getButton returns them only after the
        // show call above. Both buttons are coloured red.
        Button btn2 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btn2.setTextColor(Color.RED);
        Button btn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn.setTextColor(Color.RED);
    }


    /**
     * Same setup as loginAll(Intent), but it leads into the download variant of the ownership
     * check.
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
     * Same ownership request as loginAll. When the server reports the video as bought, it starts
     * the download instead of playback, even though the stored download count is already spent.
     */
    public void loginAll2(final String Email, final String localId) {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        String URL = Constant_Api.loginvideo + "&bookcode=" + Email + "&serial=" + localId;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(URL, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String str = new String(responseBody);

                try {
                    // JSON Object
                    JSONObject obj = new JSONObject(str);

                    JSONArray jsonArray = obj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        String msg = c.getString("msg");
                        String success = c.getString("success");

                        if (success.equals("1")) {

                            snack();
                            progressDialog.dismiss();


                            // Builds the same 40-letter random file prefix as callNextActivity, so
                            // files from this path never collide with each other either.
                            final char[] chars = ("abcdefghijklmnopqrstuvwxyz").toCharArray();
                            StringBuilder sb = new StringBuilder(20);
                            Random random = new Random();

                            for (int i1 = 0; i1 < 40; i1++) {
                                char c2 = chars[random.nextInt(chars.length)];
                                sb.append(c2);
                            }

                            String randomString2 = sb.toString();

                            System.out.println(randomString2);


                            // Same target folder as callNextActivity, so both download paths land
                            // in one place.
                            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/"
                                    + ".com.google.android/" + ".surg/";

                            // Same initial button state as callNextActivity. The controls show at
                            // once, but pause stays disabled until the start listener fires.
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
                            buttonCancelOne.setVisibility(View.VISIBLE);
                            buttonOne.setVisibility(View.VISIBLE);
                            buttonOne.setEnabled(false);
                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                            progressBar.setIndeterminate(true);
                            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

                            // The listener set below matches callNextActivity's. A completed
                            // download here also runs preupdate and sends the count minus one.
                            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, sb + itemVideo.getLatestVideoName())
                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {
                                            download.setEnabled(false);

                                            ProgressBar progressBar = findViewById(R.id.progressBarOne);
                                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);

                                            progressBar.setIndeterminate(false);
                                            buttonOne.setEnabled(true);

                                            buttonOne.setText("توقف");

                                            buttonCancelOne.setEnabled(true);
                                            buttonCancelOne.setVisibility(View.VISIBLE);


                                            buttonOne.setVisibility(View.VISIBLE);

                                        }
                                    })
                                    .setOnPauseListener(new OnPauseListener() {
                                        @Override
                                        public void onPause() {
                                            download.setEnabled(false);
                                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);

                                            buttonCancelOne.setVisibility(View.VISIBLE);


                                            buttonOne.setVisibility(View.VISIBLE);
                                            buttonOne.setText("ادامه");


                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            TextView textViewProgress =  findViewById(R.id.textViewProgressOne);
                                            Button buttonOne =  findViewById(R.id.buttonOne);
                                            Button buttonCancelOne =  findViewById(R.id.buttonCancelOne);
                                            buttonOne.setText(R.string.start);
                                            buttonCancelOne.setEnabled(false);
                                            ProgressBar progressBar =  findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            textViewProgress.setText("");
                                            downloadId = 0;
                                            progressBar.setIndeterminate(false);
                                            buttonCancelOne.setVisibility(View.GONE);


                                            buttonOne.setVisibility(View.GONE);


                                        }
                                    })
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(com.downloader.Progress progress) {
                                            download.setEnabled(false);
                                            TextView textViewProgress = findViewById(R.id.textViewProgressOne);
                                            // Integer percentage, for example 10,485,760 of
                                            // 41,943,040 bytes gives 1,048,576,000 / 41,943,040 =
                                            // 25.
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
                                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
                                            buttonOne.setEnabled(false);
                                            buttonCancelOne.setEnabled(false);
                                            buttonOne.setText("دانلود کامل شد");
                                            buttonCancelOne.setVisibility(View.VISIBLE);


                                            buttonOne.setVisibility(View.VISIBLE);
                                            // Sends the decremented download count to the server,
                                            // the same as a quota-funded download.
                                            preupdate();

                                        }

                                        @Override
                                        public void onError(com.downloader.Error error) {
                                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                                            Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
                                            buttonOne.setText(R.string.start);
                                            snack9();
                                            textViewProgress.setText("");


                                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            progressBar.setProgress(0);
                                            downloadId = 0;
                                            buttonCancelOne.setEnabled(false);
                                            progressBar.setIndeterminate(false);
                                            buttonOne.setEnabled(true);
                                        }
                                    });


                        } else {
                            // Not bought: the dialog closes and the unlock choices appear, exactly
                            // as in loginAll.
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
                // A network failure only closes the dialog. No download starts and no choice is
                // shown.
                progressDialog.dismiss();
            }
        });

    }


    // AsyncTask that loads the video details
    @SuppressLint("StaticFieldLeak")
    private class getVideoDetail extends AsyncTask<String, Void, String> {

        /**
         * Hides the main layout behind the progress bar until the response is parsed, so partially
         * bound views are never visible.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressBar.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs the blocking HTTP fetch off the main thread and returns the raw body, which
            // onPostExecute receives on the UI thread.
            String line = JsonUtils_lecturio.getJSONString(strings[0]);
            return line;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The layout becomes visible again even when the result is empty, which leaves the
            // views unbound and without click listeners.
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);
            if (result != null && result.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // Each object in the response's video array becomes one ItemLatest2. A missing
                    // key throws JSONException and stops parsing at that point.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject randomObject;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        randomObject = jsonArray.getJSONObject(i);

                        ItemLatest2 objItem = new ItemLatest2();
                        objItem.setLatestId(randomObject.getString("id"));
                        objItem.setLatestCategoryName(randomObject.getString("category_name"));
                        objItem.setLatestCategoryId(randomObject.getString("cat_id"));
                        objItem.setLatestVideoUrl(randomObject.getString("video_url"));
                        objItem.setLatestVideoPlayId(randomObject.getString("video_id"));
                        objItem.setLatestVideoName(randomObject.getString("video_title"));
                        objItem.setLatestDuration(randomObject.getString("video_duration"));
                        objItem.setLatestDescription(randomObject.getString("video_description"));
                        objItem.setLatestVideoImgBig(randomObject.getString("video_thumbnail_b"));
                        objItem.setLatestVideoType(randomObject.getString("video_type"));
                        objItem.setLatestVideoRate(randomObject.getString("rate_avg"));
                        objItem.setLatestVideoView(randomObject.getString("totel_viewer"));
                        mVideoList.add(objItem);

                        //related video
                        JSONArray jsonArray1 = randomObject.getJSONArray("related");

                        // Related videos are parsed with the same fields as the main video and
                        // appended in server order, so the adapter shows them as received.
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                            ItemLatest2 objItemRelated = new ItemLatest2();
                            objItemRelated.setLatestId(jsonObject2.getString("id"));
                            objItemRelated.setLatestCategoryName(jsonObject2.getString("category_name"));
                            objItemRelated.setLatestCategoryId(jsonObject2.getString("cat_id"));
                            objItemRelated.setLatestVideoUrl(jsonObject2.getString("video_url"));
                            objItemRelated.setLatestVideoPlayId(jsonObject2.getString("video_id"));
                            objItemRelated.setLatestVideoName(jsonObject2.getString("video_title"));
                            objItemRelated.setLatestDuration(jsonObject2.getString("video_duration"));
                            objItemRelated.setLatestDescription(jsonObject2.getString("video_description"));
                            objItemRelated.setLatestVideoImgBig(jsonObject2.getString("video_thumbnail_b"));
                            objItemRelated.setLatestVideoType(jsonObject2.getString("video_type"));
                            objItemRelated.setLatestVideoRate(jsonObject2.getString("rate_avg"));
                            objItemRelated.setLatestVideoView(jsonObject2.getString("totel_viewer"));
                            mVideoListRelated.add(objItemRelated);
                        }

                        //comment video
                        JSONArray jsonArray2 = randomObject.getJSONArray("user_comments");

                        // Caps the comment preview at three. For example, 5 comments keep j_size
                        // at 3, and 2 comments lower it to 2 so getJSONObject stays within the
                        // array.
                        int j_size = 3;
                        if (jsonArray2.length() < 3) {
                            j_size = jsonArray2.length();
                        }

                        for (int j = 0; j < j_size; j++) {
                            JSONObject c_obj = jsonArray2.getJSONObject(j);

                            ItemComment2 objItemComment = new ItemComment2();
                            objItemComment.setCommentId(c_obj.getString("video_id"));
                            objItemComment.setCommentName(c_obj.getString("user_name"));
                            objItemComment.setCommentMsg(c_obj.getString("comment_text"));
                            mCommentList.add(objItemComment);
                        }

                    }

                } catch (JSONException e) {
                    // Items added before the exception stay in their lists, so a partly parsed
                    // response can still be shown below.
                    e.printStackTrace();
                }

                // Binding needs at least one video, because setResultSlider reads index 0 and
                // attaches the listeners that use itemVideo.
                if (!mVideoList.isEmpty()) {
                    setResultSlider();
                }
            }

        }
    }

}
