/*
 * Shows the details screen for one video and lets the user play it, download it, share it or
 * bookmark it. On create it fetches a JSON record for the static Constant2_lecturio.LATEST_IDD and
 * fills the title, an HTML description, a thumbnail, related videos and up to three comments.
 * setResultSlider then picks the displayed entry into itemVideo and attaches every click handler,
 * so playing, downloading, favourites and purchase checks only work after that response arrives.
 * Playback needs a future expiry time in the default preferences; otherwise the server is asked
 * whether this single video was bought. Downloads need the storage permission and then either a
 * positive stored allowance or a confirmed purchase, and a finished download lowers the allowance
 * on the server and then locally.
 */
package com.lorderel.lecturioo.step1.allinonevideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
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
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.lorderel.lecturioo.step1.biochemistry.favorite_lecturio.DatabaseHelper2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.item_lecturio.ItemComment2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.JsonUtils_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.Utils2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.adapter_lecturio.CommentAdapter2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.adapter_lecturio.RelatedAdapter2_lecturio;
import com.lorderel.videoscommon.dailymotion.DailyMotionPlay;
import com.lorderel.videoscommon.dailymotion.DailyMotionPlayNoPip;
import com.lorderel.videoscommon.serverlocal.NoPipServerActivity2;
import com.lorderel.videoscommon.serverlocal.PipServerActivity2;
import com.lorderel.videoscommon.vimeo.Vimeo;
import com.lorderel.videoscommon.vimeo.VimeoNoPip;
import com.lorderel.videoscommon.youtube.YoutubePlay;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Ties together the detail request, the PRDownloader download state in downloadId and the static
 * bookcode, serial and id fields, which the purchase-check callbacks read after the request
 * returns.
 */
public class ActivityVideoDetails extends AppCompatActivity {
    /**
     * Set from the "isNotification" extra. When true, no personalized ad is shown and the back key
     * opens the main activity instead of simply closing this screen.
     */
    boolean isWhichScreenNotification;
    Toolbar toolbar;
    ScrollView scroll;
    LinearLayout linearLayoutMain;
    LinearLayout comment,share,fav,download,account;
    WebView webViewDesc,webView;
    TextView textViewTitle;
    ImageView imageViewVideo;
    ImageView imageViewPlay;
    ProgressBar progressBar;
    TextView text_time;

    JsonUtils_lecturio jsonUtils;
    TextView text_view_all, txt_comment_no;
    LinearLayout lay_detail;

    RecyclerView recyclerViewRelatedVideo;
    RelatedAdapter2_lecturio relatedAdapter2;
    /**
     * Filled with one item per element of the "ALL_IN_ONE_VIDEO" array. Only the first item is
     * ever shown.
     */
    ArrayList<ItemLatest2_lecturio> mVideoList;
    /**
     * Collects the "related" entries of every parsed element into one list. The related adapter is
     * created with this same list instance.
     */
    ArrayList<ItemLatest2_lecturio> mVideoListRelated;
    /**
     * The video on screen, taken from mVideoList.get(0) in setResultSlider. Every click handler,
     * download and purchase method reads it, so none of them may run before a successful detail
     * response.
     */
    ItemLatest2_lecturio itemVideo;

    RecyclerView recyclerViewCommentVideo;
    CommentAdapter2_lecturio commentAdapter2;

    LinearLayout adLayout;

    MyApplication2 myApplication2;
    /**
     * Holds at most three comments per parsed element and is handed to the comment adapter in
     * setResultSlider.
     */
    ArrayList<ItemComment2_lecturio> mCommentList;

    DatabaseHelper2_lecturio databaseHelper2;
    ImageView favimage;

    LinearLayout cardviewVideo;
    LinearLayout cardViewAccount;
    private FragmentManager fragmentManager;

    private SharedPreferences sp;
    /**
     * Name of a private preferences file that the download click handler reads.
     */
    public static final String MainPP_SP = "MainPP_data";
    /**
     * Permission request code kept alongside MainPP_SP. The storage request in this class uses
     * REQUEST instead.
     */
    public static final int R_PERM = 2822;


    SharedPreferences preferences;
    SharedPreferences prefusername;
    SharedPreferences.Editor editor;
    /**
     * Request code for the storage permission. onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private static final int REQUEST = 112;
    boolean season=false;
    Context mContext=this;
    /**
     * Id returned by PRDownloader for the running download. The pause/resume and cancel buttons
     * pass it to the library, and the cancel and error callbacks set it back to 0.
     */
    int downloadId;

    String Amount="";
    String Description="";
    String Email="";
    String Mobile="";
    String Mahsol="";

    /**
     * newdownload holds the lowered download allowance as text. preupdate computes it and
     * profileUpdate stores it locally once the server confirms.
     */
    String newdownload,phone,earn;
    String objectid;
    Context context;
    String Phone;
    /**
     * bookcode, serial and id are static so the purchase-check callbacks can rebuild the player
     * intent. loginAll and loginAll2 set them to the video title, the stored phone number and the
     * video URL before each request.
     */
    public static String bookcode;
    public static String serial;
    public static String serialcode;
    public static String videoname;
    public static String id;
    public static String password;
    public static String phoneNo;

    static String objectId;
    public static String res="";

    /**
     * Wraps the base context with the Calligraphy wrapper so the library can apply its font
     * handling to the views this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting up the configurations
        PRDownloader.initialize(getApplicationContext());
        // Read and connect timeouts are 30,000 ms each. The database option makes the library keep
        // its download records in a database.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);


        fragmentManager = getSupportFragmentManager();
        // The layout must be set before checkexpire, because checkexpire looks up a view by id.
        setContentView(R.layout.activity_video_detail);
        // Runs before the account field is assigned below, which is why checkexpire looks the view
        // up on its own.
        checkexpire();
        cardviewVideo=(LinearLayout)findViewById(R.id.cardviewVideo);
        account=(LinearLayout)findViewById(R.id.account);
        download=(LinearLayout)findViewById(R.id.download);

        preferences = PreferenceManager.getDefaultSharedPreferences(ActivityVideoDetails.this);
        jsonUtils = new JsonUtils_lecturio(this);
        jsonUtils.forceRTLIfSupported(getWindow());



        // The video that is loaded and bookmarked is chosen by the static
        // Constant2_lecturio.LATEST_IDD, not by this intent extra.
        Intent intent = getIntent();
        objectid = intent.getStringExtra("objectId");

        mVideoList = new ArrayList<>();
        mVideoListRelated = new ArrayList<>();
        mCommentList = new ArrayList<>();

        // The favourites database must exist before isFavourite runs a few lines below.
        databaseHelper2 = new DatabaseHelper2_lecturio(this);
        myApplication2 = MyApplication2.getInstance();

        comment = (LinearLayout) findViewById(R.id.comment);
        share = (LinearLayout) findViewById(R.id.share);
        fav = (LinearLayout) findViewById(R.id.fav);
        favimage = (ImageView) findViewById(R.id.favimage);
        // Needs both databaseHelper2 and favimage, so it has to come after both are assigned.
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
        // Nested scrolling is off so the outer ScrollView handles all scrolling. The related list
        // lays its items out horizontally.
        recyclerViewRelatedVideo.setHasFixedSize(false);
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // One decoration instance adds the R.dimen.item_offset spacing to both the related list
        // and the comment list.
        ItemOffsetDecoration2_lecturio itemDecoration2 = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
        recyclerViewRelatedVideo.addItemDecoration(itemDecoration2);

        text_view_all = (TextView) findViewById(R.id.txt_comment_all);
        txt_comment_no = (TextView) findViewById(R.id.txt_comment_no);
        lay_detail = (LinearLayout) findViewById(R.id.lay_detail);

        recyclerViewCommentVideo = (RecyclerView) findViewById(R.id.rv_comment_video);
        recyclerViewCommentVideo.setHasFixedSize(false);
        recyclerViewCommentVideo.setNestedScrollingEnabled(false);
        // Comments are listed vertically inside the same outer ScrollView.
        recyclerViewCommentVideo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerViewCommentVideo.addItemDecoration(itemDecoration2);

        // Both branches set the same background, so RTL and LTR builds look the same here.
        if (getResources().getString(R.string.isRTL).equals("true")) {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        } else {
            lay_detail.setBackgroundResource(R.drawable.rounded_corner2);
        }

        isWhichScreenNotification = getIntent().getBooleanExtra("isNotification", false);

        // Skips the personalized ad when the screen was opened from a notification or when
        // personalization is off.
        if (!isWhichScreenNotification && JsonUtils_lecturio.personalization_ad)
            JsonUtils_lecturio.showPersonalizedAds(adLayout, this);

        // The request runs only with a network. Because all handlers are attached in
        // setResultSlider, none of the buttons respond until a response has been parsed.
        if (JsonUtils_lecturio.isNetworkAvailable(this)) {
            new getVideoDetail().execute("http://videoportal.example/videos/api.php?video_id=" + Constant2_lecturio.LATEST_IDD);
        }
    }

    /**
     * Fetches the detail JSON off the main thread and parses it in onPostExecute, which runs on
     * the main thread and may therefore touch views and fields directly.
     */
    @SuppressLint("StaticFieldLeak")
    private class getVideoDetail extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shows the spinner and hides the content until the response arrives.
            progressBar.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {

            // Whatever comes back is passed to onPostExecute, which checks it for null or
            // emptiness before parsing.
            String response = JsonUtils_lecturio.getJSONString(strings[0]);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The spinner is hidden and the content shown even when the response is empty. In that
            // case the layout stays unfilled.
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);

            if (s != null && s.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(s);
                    // Expects an object whose "ALL_IN_ONE_VIDEO" array holds video objects, each
                    // with "related" and "user_comments" arrays. A missing key throws
                    // JSONException, which ends parsing at that point.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject objJson = jsonArray.getJSONObject(i);
                        ItemLatest2_lecturio obj = new ItemLatest2_lecturio();
                        obj.setLatestId(objJson.getString("id"));
                        obj.setLatestCategoryName(objJson.getString("category_name"));
                        obj.setLatestCategoryId(objJson.getString("cat_id"));
                        obj.setLatestVideoUrl(objJson.getString("video_url"));
                        obj.setLatestVideoPlayId(objJson.getString("video_id"));
                        obj.setLatestVideoName(objJson.getString("video_title"));
                        obj.setLatestDuration(objJson.getString("video_duration"));
                        obj.setLatestDescription(objJson.getString("video_description"));
                        obj.setLatestVideoImgBig(objJson.getString("video_thumbnail_b"));
                        obj.setLatestVideoType(objJson.getString("video_type"));
                        obj.setLatestVideoRate(objJson.getString("rate_avg"));
                        // The key "totel_viewer" is read exactly as written, so renaming it here
                        // without the same change on the server breaks parsing.
                        obj.setLatestVideoView(objJson.getString("totel_viewer"));

                        // The item is added before its related and comment arrays are read. A
                        // failure in those arrays therefore still leaves this video available for
                        // display.
                        mVideoList.add(obj);

                        // Related videos from every element are appended to one flat list in
                        // response order.
                        JSONArray jsonArrayVideo = objJson.getJSONArray("related");

                        for (int j = 0; j < jsonArrayVideo.length(); j++) {

                            JSONObject objJsonVideo = jsonArrayVideo.getJSONObject(j);
                            ItemLatest2_lecturio objVideo = new ItemLatest2_lecturio();
                            objVideo.setLatestId(objJsonVideo.getString("id"));
                            objVideo.setLatestCategoryName(objJsonVideo.getString("category_name"));
                            objVideo.setLatestCategoryId(objJsonVideo.getString("cat_id"));
                            objVideo.setLatestVideoUrl(objJsonVideo.getString("video_url"));
                            objVideo.setLatestVideoPlayId(objJsonVideo.getString("video_id"));
                            objVideo.setLatestVideoName(objJsonVideo.getString("video_title"));
                            objVideo.setLatestDuration(objJsonVideo.getString("video_duration"));
                            objVideo.setLatestDescription(objJsonVideo.getString("video_description"));
                            objVideo.setLatestVideoImgBig(objJsonVideo.getString("video_thumbnail_b"));
                            objVideo.setLatestVideoType(objJsonVideo.getString("video_type"));
                            objVideo.setLatestVideoRate(objJsonVideo.getString("rate_avg"));
                            objVideo.setLatestVideoView(objJsonVideo.getString("totel_viewer"));

                            mVideoListRelated.add(objVideo);
                        }

                        JSONArray jsonArrayComment = objJson.getJSONArray("user_comments");
                        // Caps the comments at three per element. For example, 7 comments give a
                        // length of 3, and 2 comments give 2.
                        int length = jsonArrayComment.length() < 3 ? jsonArrayComment.length() : 3;

                        for (int j = 0; j < length; j++) {

                            JSONObject objJsonVideo = jsonArrayComment.getJSONObject(j);
                            ItemComment2_lecturio objVideo = new ItemComment2_lecturio();
                            // The comment id is filled from the comment's "video_id" field.
                            objVideo.setCommentId(objJsonVideo.getString("video_id"));
                            objVideo.setCommentName(objJsonVideo.getString("user_name"));
                            objVideo.setCommentMsg(objJsonVideo.getString("comment_text"));

                            mCommentList.add(objVideo);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The screen is filled only when at least one video was parsed, so itemVideo is
                // never read from an empty list.
                if (!mVideoList.isEmpty()) {
                    setResultSlider();
                }
            }
        }
    }

    /**
     * Fills the views from the first parsed video and attaches every click handler and both
     * adapters. It runs once per successful detail response.
     */
    private void setResultSlider() {
        itemVideo = mVideoList.get(0);

        textViewTitle.setText(itemVideo.getLatestVideoName());
        // Transparent background and no focus, so the description web view blends into the card
        // and cannot take focus from the surrounding views.
        webViewDesc.setBackgroundColor(Color.TRANSPARENT);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        webViewDesc.getSettings().setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");
        String mimeType = "text/html;charset=UTF-8";
        String encoding = "utf-8";
        String htmlText = itemVideo.getLatestDescription();
        // Wraps the server's description in a page that loads the Poppins font from the app assets
        // and sets a grey colour and 1.4 line height. The description is inserted into the body as
        // it was received.
        String text = "<html><head>"
                + "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}body{font-family: MyFont;color: #666666;line-height:1.4}"
                + "</style></head>"
                + "<body>"
                + htmlText
                + "</body></html>";
        // With a null base URL the description is loaded as inline data using the UTF-8 mime type
        // built above.
        webViewDesc.loadDataWithBaseURL(null, text, mimeType, encoding, null);

        text_time.setText(itemVideo.getLatestDuration());
        // Chooses the thumbnail source by video type. local, server_url and vimeo use the server's
        // large image, while youtube and dailymotion build the image URL from the play id. Any
        // other type leaves the image unchanged.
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

        // On API 23 and later the download goes ahead only when the write-storage permission is
        // granted. Otherwise the permission is requested and onRequestPermissionsResult continues
        // the flow. Older versions start the download directly.
        download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {



                HashMap<String, ?> prefs = (HashMap<String, ?>) mContext.getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE).getAll();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
                    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (!hasPermissions(mContext, PERMISSIONS)) {
                        Log.d("TAG", "@@@ IN IF hasPermissions");
                        // The cast holds because mContext is this activity.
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
        // buttonOne toggles pause and resume, and cancelbuttonOne cancels. Both act on whatever
        // download downloadId currently names.
        final Button buttonOne = (Button) findViewById(R.id.buttonOne);
        Button cancelbuttonOne = (Button) findViewById(R.id.buttonCancelOne);



        cancelbuttonOne.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling re-enables the download entry. The library's cancel callback, set in
                // callNextActivity or loginAll2, resets the progress views.
                download.setEnabled(true);
                PRDownloader.cancel(downloadId);
            }
        });

        buttonOne.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disables the download entry on every press, then asks the library for the
                // current status: running pauses and paused resumes. Any other status does nothing
                // more.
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

        // Opens the account screen and finishes this one, so pressing back there does not return
        // here.
        account.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ActivityVideoDetails.this, Activity_Account.class);
                ActivityVideoDetails.this.startActivity(intent);
                ActivityVideoDetails.this.finish();
            }

        });


        comment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Jumps to the bottom of the scroll view, where the comment list sits.
                scroll.fullScroll(View.FOCUS_DOWN);
            }

        });

        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Builds the share text from fixed Persian phrases around the current video's
                // title.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "ویدئوی"+itemVideo.getLatestVideoName() + "رو با اینترنت"+" نیم بها"+" در اپلیکیشن"+" ValraDex "+"مشاهده ببین"+"\n"+ " دانلود اپلیکیشن "+"ValraDex "+"از سایت:"+"\n"+" www.videoportal.example");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }

        });

        // Toggles the bookmark. An existing row for LATEST_IDD is removed; otherwise a row is
        // inserted into "favourite". The icon and snackbar follow the chosen branch.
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
                    // The "rate" column is filled from getLatestVideoView().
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



        // Playback needs an unexpired subscription. Otherwise the server is asked whether this one
        // video was bought.
        cardviewVideo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Check whether the subscription has expired
                String youridvalue = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefexpire_lecturio1", "Some default value");
                long times=System.currentTimeMillis();
                Long exstime=Long.parseLong(youridvalue);
                // The <= comparison means an expiry equal to the current millisecond already
                // counts as expired. snack2 is shown and callNextActivity2 starts the purchase
                // check.
                if (exstime <= times) {

                    snack2();
                    ActivityVideoDetails.this.callNextActivity2();


                } else {
                    // Picks a player by video type. local and server_url pass the video URL and
                    // title, while the hosted services pass only the play id. An unknown type
                    // starts nothing.
                    switch (itemVideo.getLatestVideoType()) {
                        case "local":

                            // API 26 (O) and later get the picture-in-picture player. Earlier
                            // versions show the R.string.pip_not_support notice and open the
                            // player without picture-in-picture.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails.this, PipServerActivity2.class);
                                intent.putExtra("id", itemVideo.getLatestVideoUrl());
                                intent.putExtra("title", itemVideo.getLatestVideoName());
                                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the
                                // player if one is already on the back stack, clearing the
                                // activities above it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                            } else {
                                snack3();
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails.this, NoPipServerActivity2.class);
                                intent.putExtra("id", itemVideo.getLatestVideoUrl());
                                intent.putExtra("title", itemVideo.getLatestVideoName());
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            break;

                        case "server_url":

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails.this, PipServerActivity2.class);
                                intent.putExtra("id", itemVideo.getLatestVideoUrl());
                                intent.putExtra("title", itemVideo.getLatestVideoName());
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                            } else {
                                snack3();
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails.this, NoPipServerActivity2.class);
                                intent.putExtra("id", itemVideo.getLatestVideoUrl());
                                intent.putExtra("title", itemVideo.getLatestVideoName());
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            break;

                        case "youtube":
                            // The YouTube player is started on every API level with no version
                            // check.
                            Intent intent = new Intent(ActivityVideoDetails.this, YoutubePlay.class);
                            intent.putExtra("id", itemVideo.getLatestVideoPlayId());
                            startActivity(intent);
                            break;

                        case "dailymotion":

                            // Dailymotion and Vimeo follow the same API 26 split as the server
                            // types, but pass the play id instead of the URL.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent1 = new Intent(ActivityVideoDetails.this, DailyMotionPlay.class);
                                intent1.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent1);
                            } else {
                                snack3();
                                Intent intent1 = new Intent(ActivityVideoDetails.this, DailyMotionPlayNoPip.class);
                                intent1.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent1);
                            }
                            break;

                        case "vimeo":

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent2 = new Intent(ActivityVideoDetails.this, Vimeo.class);
                                intent2.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent2);
                            } else {
                                snack3();
                                Intent intent2 = new Intent(ActivityVideoDetails.this, VimeoNoPip.class);
                                intent2.putExtra("id", itemVideo.getLatestVideoPlayId());
                                startActivity(intent2);
                            }
                            break;
                    }

                }
            }

        });

        // The adapters wrap the same list instances the parser filled, so they show the parsed
        // data without any copying.
        relatedAdapter2 = new RelatedAdapter2_lecturio(this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter2);

        // With no comments, the "no comments" text is shown and the view-all label becomes the
        // send-comment string.
        if (mCommentList.size() == 0) {
            txt_comment_no.setVisibility(View.VISIBLE);
            text_view_all.setText(getResources().getString(R.string.comment_send));
        }

        commentAdapter2 = new CommentAdapter2_lecturio(this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2);

        text_view_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The comment screen gets its video id through the static
                // Constant2_lecturio.LATEST_CMT_IDD, because skipActivity passes no extras.
                Constant2_lecturio.LATEST_CMT_IDD = itemVideo.getLatestId();
                skipActivity(ActivityComment2.class);
            }
        });
    }

    /**
     * Resumes the download flow once the storage permission asked for in the download click
     * handler has been answered.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST) {
            // Only the first result is checked, because exactly one permission was requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG", "@@@ PERMISSIONS grant");
                callNextActivity();
            } else {
                snack7();
            }
        }
    }

    /**
     * Returns false as soon as one permission is missing. Below API 23, or with a null context or
     * array, the loop is skipped and the result is true.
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
     * Resolves both paths canonically, which removes ".." segments, and accepts the target only if
     * it lies strictly below the base. Example: a title of "/../../x" after the random prefix
     * resolves above the base and is rejected. A target equal to the base is rejected as well,
     * because the separator must follow the base path.
     */
    private static boolean isInsideDirectory(String dirPath, String fileName) {
        try {
            File base = new File(dirPath).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads the remaining download allowance. At zero or below, loginAll2 asks the server whether
     * this video was bought and downloads it only in that case. Above zero the download starts at
     * once, and preupdate lowers the allowance after it completes.
     */
    private void callNextActivity() {

        final String youridvalue2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_lecturio1", "Some default value");
        long In_value = Long.parseLong(youridvalue2);

        if (In_value <= 0) {

            // The request in loginAll2 is asynchronous, so snack6 appears while the purchase check
            // is still running.
            loginAll2(getIntent());
            snack6();

        } else {

            // Builds 40 random lowercase letters as a file name prefix, so repeated downloads of
            // the same title get different names. The StringBuilder capacity of 20 only sets the
            // starting size and grows as needed.
            char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            StringBuilder sb = new StringBuilder(20);
            Random random = new Random();
            for (int i = 0; i < 40; i++) {
                char c = chars[random.nextInt(chars.length)];
                sb.append(c);
            }
            String output = sb.toString();
            System.out.println(output);

            // Files go into a fixed folder under the external storage root whose name starts with
            // a dot.
            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/";
            // The title is appended to the prefix as it is. Since a title may contain path
            // separators, the check below keeps the file inside dirPath.
            String fileName = sb + itemVideo.getLatestVideoName();
            if (!isInsideDirectory(dirPath, fileName)) {
                // A rejected path shows the download-failure snackbar and starts nothing.
                snack9();
                return;
            }

            // Before the library reports a start, both buttons are shown, the toggle is disabled
            // and the bar spins indeterminately in blue.
            final Button buttonOne = (Button) findViewById(R.id.buttonOne);
            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);
            cancelButton.setVisibility(View.VISIBLE);
            buttonOne.setVisibility(View.VISIBLE);
            buttonOne.setEnabled(false);
            final ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.progressBarOne);
            mProgressBar.setIndeterminate(true);
            mProgressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

            // The library returns the id right away and reports later events through the listeners
            // below. Each listener looks its views up again by id.
            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, fileName)
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        // On start or resume the bar becomes determinate, the toggle is enabled
                        // with its running label, and cancel becomes usable.
                        @Override
                        public void onStartOrResume() {
                            download.setEnabled(false);
                            ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);
                            mProgressBar.setIndeterminate(false);
                            buttonOne.setEnabled(true);
                            buttonOne.setText("توقف");
                            cancelButton.setEnabled(true);
                            cancelButton.setVisibility(View.VISIBLE);
                            buttonOne.setVisibility(View.VISIBLE);
                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        // On pause the toggle switches to its resume label. The download entry
                        // stays disabled while a download is held.
                        @Override
                        public void onPause() {
                            download.setEnabled(false);
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);
                            cancelButton.setVisibility(View.VISIBLE);
                            buttonOne.setVisibility(View.VISIBLE);
                            buttonOne.setText("ادامه");
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        // After a cancel the progress, text and downloadId are reset and both
                        // buttons are hidden. The cancel click handler re-enables the download
                        // entry.
                        @Override
                        public void onCancel() {
                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);

                            buttonOne.setText(R.string.start);

                            cancelButton.setEnabled(false);

                            ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            mProgressBar.setProgress(0);
                            textViewProgress.setText("");
                            downloadId = 0;
                            mProgressBar.setIndeterminate(false);
                            cancelButton.setVisibility(View.GONE);
                            buttonOne.setVisibility(View.GONE);
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            download.setEnabled(false);
                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                            // Multiplies before dividing so integer division keeps the percentage.
                            // For example, 30,000,000 of 120,000,000 bytes gives 3,000,000,000 /
                            // 120,000,000 = 25, while dividing first would give 0.
                            final long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            mProgressBar.setProgress((int) progressPercent);
                            // The text line is built by Utils2_lecturio.getProgressDisplayLine
                            // from the same byte counts.
                            textViewProgress.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                            mProgressBar.setIndeterminate(false);
                        }
                    })


                    .start(new OnDownloadListener() {
                        // On completion the snackbar offers a link to Activity_dl, both buttons
                        // stay visible but disabled, and preupdate lowers the allowance.
                        @Override
                        public void onDownloadComplete() {
                            snack8();
                            download.setEnabled(false);
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);
                            buttonOne.setEnabled(false);
                            cancelButton.setEnabled(false);
                            final Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
                            buttonOne.setText("دانلود کامل شد");

                            buttonCancelOne.setVisibility(View.VISIBLE);
                            buttonOne.setVisibility(View.VISIBLE);
                            preupdate();

                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);

                            buttonOne.setText(R.string.start);
                            snack9();
                            textViewProgress.setText("");
                            ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            mProgressBar.setProgress(0);
                            downloadId = 0;

                            cancelButton.setEnabled(false);
                            mProgressBar.setIndeterminate(false);
                            buttonOne.setEnabled(true);
                        }
                    });

        }
    }


    /**
     * Hides the account entry when at least one whole day of subscription remains.
     */
    private void checkexpire() {

        String youridvalue1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefexpire_lecturio1", "Some default value");
        long times1=System.currentTimeMillis();
        // Calculate difference in milliseconds
        long diff1 = Long.parseLong(youridvalue1)-times1;

        // Remaining whole days of the subscription
        long diffDays = diff1 / (24 * 60 * 60 * 1000);

        long finaltimes=diffDays;
        Log.i("b", "times millis  " + finaltimes);
        if (finaltimes>0) {
            // Looks the view up here because onCreate calls this method before it assigns account.
            this.account = (LinearLayout) findViewById(R.id.account);
            account.setVisibility(View.GONE);
        }
    }


    /**
     * Starts cls with no extras. Data reaches the target through static fields such as
     * Constant2_lecturio.LATEST_CMT_IDD.
     */
    private void skipActivity(Class<?> cls) {
        startActivity(new Intent(getApplicationContext(), cls));
    }

    /**
     * Sets the bookmark icon from whether the database holds a favourite with id LATEST_IDD.
     */
    private void isFavourite() {
        if (databaseHelper2.getFavouriteById(Constant2_lecturio.LATEST_IDD)) {
            favimage.setImageResource(R.drawable.ic_bookmark_black_24dp);
        } else {
            favimage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }
    }

    /**
     * When opened from a notification there may be no screen underneath, so back opens
     * MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        if (!isWhichScreenNotification) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(ActivityVideoDetails.this, com.valradex.androidebook.MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            ActivityVideoDetails.this.finish();
        }
    }
    /**
     * Shows a red multi-line snackbar in the sans_bold asset font. The snack methods below share
     * this styling and use red for problems and dark grey for confirmations.
     */
    public void showToast(String text) {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(text)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivityVideoDetails.this);

    }
    /**
     * Shown when the stored expiry has passed, just before the purchase check starts.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivityVideoDetails.this);
    }
    /**
     * Shown before a player without picture-in-picture is opened on versions below API 26.
     */
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivityVideoDetails.this);
    }
    /**
     * Confirms that the bookmark was removed, using R.string.favourite_remove.
     */
    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivityVideoDetails.this);
    }
    /**
     * Confirms that the bookmark was added, using R.string.favourite_add.
     */
    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivityVideoDetails.this);
    }

    /**
     * Shown when the stored download allowance is zero or less, while the purchase check runs.
     */
    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("تعداد دانلود مجاز برای شما صفر است" +
                                "،" +
                                " اگر اعتبار زمانی دارید می توانید به صورت آنلاین فیلم را تماشا نمایید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivityVideoDetails.this);
    }
    /**
     * Shown when the storage permission request was denied.
     */
    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("برای دانلود فیلم و ذخیره سازی آن در حافظه نیاز به اجازه دسترسی درخواست شده می باشد.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivityVideoDetails.this);
    }
    /**
     * Shown after a download error or when the target path falls outside the download folder.
     */
    private void snack9() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دانلود با مشکل مواجه شده است")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivityVideoDetails.this);
    }
    /**
     * Shown when a download completes. Its action opens Activity_dl.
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
                                Intent i = new Intent(ActivityVideoDetails.this, Activity_dl.class);
                                startActivity(i);

                            }
                        })
                        .type(SnackbarType.MULTI_LINE)
                        .text("به گالری آفلاین اضافه شد.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivityVideoDetails.this);
    }




    public void loadFrag(Fragment f, String name, FragmentManager fm) {
        for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.commit();
    }



    /**
     * Lowers the stored allowance by one and sends it to the server. For example, a stored "5"
     * becomes "4". The local value changes only when profileUpdate gets a success reply.
     */
    private void preupdate() {
        final String youridvalue2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_lecturio1", "Some default value");
        long downnum=Long.parseLong(youridvalue2)-1;
        // The phone number saved under "PhoneNumber" identifies the user in the update request.
        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        newdownload=String.valueOf(downnum);
        profileUpdate(phone,newdownload);
    }

    /**
     * Sends the new allowance with a GET request built from Constant_Api.download_update_lecturio1
     * plus query parameters. The reply's "EBOOK_APP" array carries a "success" flag for each
     * entry.
     */
    public void profileUpdate(String phone,String newdownload) {

        String requestURL = Constant_Api.download_update_lecturio1 + "&Phone=" + phone + "&download_lecturio1=" + newdownload ;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(requestURL, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statuscode, Header[] headers, byte[] data) {
                String newData;
                Log.d("Response", new String(data));
                try {
                    newData = new String(data);
                    JSONObject responsObj = new JSONObject(newData);
                    JSONArray jsonArray = responsObj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobj = jsonArray.getJSONObject(i);
                        String msg = jsonobj.getString("msg");
                        String success = jsonobj.getString("success");
                        if (success.equals("1")) {
                            // Writes the newdownload field, not the method parameter. From
                            // preupdate both hold the same value.
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                                    .putString("downloadnumber_lecturio1",ActivityVideoDetails.this.newdownload)
                                    .apply();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the local allowance unchanged, so the next download reads
            // the same count.
            @Override
            public void onFailure(int statuscode, Header[] headers, byte[] data, Throwable error) {
            }

        });
    }

    /**
     * With a network it runs the purchase check and plays the video on success. Without one it
     * shows a cancelable no-internet dialog whose button only dismisses it.
     */
    public void callNextActivity2() {

        if (Method.isNetworkAvailable(this)) {

            loginAll(getIntent());

        } else {
            final Dialog dialog = new Dialog(this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);


            TextView btnSpinAndWinRedeem = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            // The reward text in the shared dialog layout is hidden on this screen.
            btnSpinAndWinRedeem.setVisibility(View.GONE);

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
     * Copies the title, phone number and video URL into the static fields that the callback in
     * loginAll(String, String) reads. A missing phone number becomes "0".
     */
    private void loginAll(Intent intent) {
        bookcode =itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(ActivityVideoDetails.this);
        context = getApplicationContext();

        serial = preferences.getString("PhoneNumber", "0");
        id = itemVideo.getLatestVideoUrl();
        loginAll(bookcode, serial);

    }

    /**
     * Shared by loginAll and loginAll2. Each call replaces it, and every reply or failure
     * dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Shows a non-cancelable progress dialog and asks Constant_Api.loginvideo whether the serial
     * owns the bookcode. success "1" plays the video in the server player whatever its type; any
     * other value opens choose(); a failed request only closes the dialog.
     */
    public void loginAll(String bookcode, String serial) {

        progressDialog = new ProgressDialog(ActivityVideoDetails.this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);


        String requestURL = Constant_Api.loginvideo + "&bookcode=" + bookcode + "&serial=" + serial;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(requestURL, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statuscode, Header[] headers, byte[] data) {
                String newData;
                Log.d("Response", new String(data));
                try {
                    newData = new String(data);
                    JSONObject responsObj = new JSONObject(newData);
                    JSONArray jsonArray = responsObj.getJSONArray("EBOOK_APP");
                    // Each element of the reply array is handled in turn, so a reply with several
                    // elements runs the success or choice branch once per element.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobj = jsonArray.getJSONObject(i);
                        String msg = jsonobj.getString("msg");
                        String success = jsonobj.getString("success");
                        if (success.equals("1")) {
                            ActivityVideoDetails.this.snack();

                            progressDialog.dismiss();

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails.this, PipServerActivity2.class);
                                // Uses the static id and bookcode set before the request, that is,
                                // the video URL and its title.
                                intent.putExtra("id", ActivityVideoDetails.id);
                                intent.putExtra("title", ActivityVideoDetails.bookcode);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                            } else {
                                snack3();
                                Intent intent = new Intent();
                                intent.setClass(ActivityVideoDetails.this, NoPipServerActivity2.class);
                                intent.putExtra("id", ActivityVideoDetails.id);
                                intent.putExtra("title", ActivityVideoDetails.bookcode);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }
                        else
                        {
                            progressDialog.dismiss();


                            choose();


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statuscode, Header[] headers, byte[] data, Throwable error) {
                progressDialog.dismiss();
            }

        });
    }

    /**
     * Shown when the server reports that this video was already bought.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("شما قبلا این ویدئو را خریده اید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivityVideoDetails.this);
    }


    /**
     * Saves the title under "prefvideo_title", then opens BuySingleVideo with the title and phone
     * number as extras and finishes this screen.
     */
    private void pay() {

        final Intent intent = new Intent();

        preferences = PreferenceManager.getDefaultSharedPreferences(ActivityVideoDetails.this);
        // context was set by loginAll or loginAll2, and one of them always runs before choose()
        // can call pay().
        context = context.getApplicationContext();


        serial = preferences.getString("PhoneNumber", "0");
        String value = itemVideo.getLatestVideoName();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                .putString("prefvideo_title",value)
                .apply();
        intent.putExtra("bookcode", itemVideo.getLatestVideoName());
        intent.putExtra("serial", serial);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, BuySingleVideo.class);
        startActivity(intent);
        ActivityVideoDetails.this.finish();
    }



    private void payment(String Phonee) {

        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        String url=null;

        url= "http://videoportal.example/videos/buy/send/single.php?Phone=" +Phone + "&Phonee=" + Phonee + "&bookcode=" + itemVideo.getLatestVideoName();
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

// modify toolbar color
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
// add menu item
        builder.addDefaultShareMenuItem();
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setData(Uri.parse(url));

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100 /* request code */,
                customTabsIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setShowTitle(true);

        CustomTabsIntent.Builder myBuilder = new CustomTabsIntent.Builder();
        myBuilder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));
        CustomTabsIntent cIntent = builder.build();
        cIntent.launchUrl(this, Uri.parse(url));

    }
    /**
     * Offers two routes: the positive button opens Activity_Account and finishes this screen, and
     * the negative button runs pay() for this single video.
     */
    public void choose() {


        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityVideoDetails.this);
        builder.setTitle("")
                .setMessage("تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟")
                .setCancelable(true)

                .setPositiveButton("خرید اشتراک تمامی ویدئوها", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        Intent intent = new Intent(ActivityVideoDetails.this, Activity_Account.class);
                        ActivityVideoDetails.this.startActivity(intent);
                        ActivityVideoDetails.this.finish();
                    }

                })
                .setNegativeButton("خرید تکی همین ویدئو", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        ActivityVideoDetails.this.pay();
                    }
                });

        // Create the AlertDialog object and show it
        final AlertDialog login = builder.create();

        login.show();

        // getButton returns null until the dialog is shown, so the buttons are coloured red only
        // after show().
        final Button negative = login.getButton(DialogInterface.BUTTON_NEGATIVE);
        negative.setTextColor(Color.RED);
        final Button positive = login.getButton(DialogInterface.BUTTON_POSITIVE);
        positive.setTextColor(Color.RED);





    }

    /**
     * Copies the title, phone number and video URL into the static fields and starts the purchase
     * check that leads to a download.
     */
    private void loginAll2(Intent intent) {
        bookcode =itemVideo.getLatestVideoName();
        preferences = PreferenceManager.getDefaultSharedPreferences(ActivityVideoDetails.this);
        context = getApplicationContext();

        serial = preferences.getString("PhoneNumber", "0");
        id = itemVideo.getLatestVideoUrl();
        loginAll2(bookcode, serial);

    }



    /**
     * Same purchase check as loginAll, but success "1" starts the download using the same folder,
     * random name, path check and listeners as callNextActivity instead of playing the video. Any
     * other value opens choose().
     */
    public void loginAll2(String bookcode, String serial) {

        progressDialog = new ProgressDialog(ActivityVideoDetails.this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);


        String requestURL = Constant_Api.loginvideo + "&bookcode=" + bookcode + "&serial=" + serial;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(requestURL, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statuscode, Header[] headers, byte[] data) {
                String newData;
                Log.d("Response", new String(data));
                try {
                    newData = new String(data);
                    JSONObject responsObj = new JSONObject(newData);
                    JSONArray jsonArray = responsObj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobj = jsonArray.getJSONObject(i);
                        String msg = jsonobj.getString("msg");
                        String success = jsonobj.getString("success");
                        if (success.equals("1")) {
                            ActivityVideoDetails.this.snack();
                            progressDialog.dismiss();
                            // Builds the same 40-letter random prefix as callNextActivity, so the
                            // file name differs on every download.
                            final char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                            final StringBuilder sb = new StringBuilder(20);
                            final Random random = new Random();
                            for (int i1 = 0; i1 < 40; i1++) {
                                final char c = chars[random.nextInt(chars.length)];
                                sb.append(c);
                            }
                            final String output = sb.toString();
                            System.out.println(output);
                            String dirPath = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/";
                            String fileName = sb + itemVideo.getLatestVideoName();
                            // A rejected path returns from onSuccess, which also skips any later
                            // elements of the reply array.
                            if (!isInsideDirectory(dirPath, fileName)) {
                                snack9();
                                return;
                            }

                            final Button buttonOne = (Button) findViewById(R.id.buttonOne);
                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);
                            cancelButton.setVisibility(View.VISIBLE);
                            buttonOne.setVisibility(View.VISIBLE);
                            buttonOne.setEnabled(false);
                            final ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                            mProgressBar.setIndeterminate(true);
                            mProgressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

                            // The new id replaces downloadId, so the pause, resume and cancel
                            // buttons now act on this download.
                            downloadId = PRDownloader.download(itemVideo.getLatestVideoUrl(), dirPath, fileName)
                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {
                                            download.setEnabled(false);
                                            ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);
                                            mProgressBar.setIndeterminate(false);
                                            buttonOne.setEnabled(true);
                                            buttonOne.setText("توقف");
                                            cancelButton.setEnabled(true);
                                            cancelButton.setVisibility(View.VISIBLE);
                                            buttonOne.setVisibility(View.VISIBLE);
                                        }
                                    })
                                    .setOnPauseListener(new OnPauseListener() {
                                        @Override
                                        public void onPause() {
                                            download.setEnabled(false);
                                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);
                                            cancelButton.setVisibility(View.VISIBLE);
                                            buttonOne.setVisibility(View.VISIBLE);
                                            buttonOne.setText("ادامه");
                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);

                                            buttonOne.setText(R.string.start);

                                            cancelButton.setEnabled(false);

                                            ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            mProgressBar.setProgress(0);
                                            textViewProgress.setText("");
                                            downloadId = 0;
                                            mProgressBar.setIndeterminate(false);
                                            cancelButton.setVisibility(View.GONE);
                                            buttonOne.setVisibility(View.GONE);
                                        }
                                    })
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {
                                            download.setEnabled(false);
                                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                                            // Same whole-number percentage as in callNextActivity.
                                            // For example, 60,000,000 of 240,000,000 bytes gives
                                            // 25.
                                            final long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                            ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            mProgressBar.setProgress((int) progressPercent);
                                            textViewProgress.setText(Utils2_lecturio.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                            mProgressBar.setIndeterminate(false);
                                        }
                                    })


                                    .start(new OnDownloadListener() {
                                        @Override
                                        public void onDownloadComplete() {
                                            snack8();
                                            download.setEnabled(false);
                                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);
                                            buttonOne.setEnabled(false);
                                            cancelButton.setEnabled(false);
                                            final Button buttonCancelOne = (Button) findViewById(R.id.buttonCancelOne);
                                            buttonOne.setText("دانلود کامل شد");

                                            buttonCancelOne.setVisibility(View.VISIBLE);
                                            buttonOne.setVisibility(View.VISIBLE);
                                            // As in callNextActivity, completion lowers the stored
                                            // allowance through preupdate.
                                            preupdate();

                                        }

                                        @Override
                                        public void onError(com.downloader.Error error) {
                                            TextView textViewProgress = (TextView) findViewById(R.id.textViewProgressOne);
                                            Button buttonOne = (Button) findViewById(R.id.buttonOne);
                                            Button cancelButton = (Button) findViewById(R.id.buttonCancelOne);

                                            buttonOne.setText(R.string.start);
                                            snack9();
                                            textViewProgress.setText("");
                                            ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.progressBarOne);
                                            mProgressBar.setProgress(0);
                                            downloadId = 0;
                                            cancelButton.setEnabled(false);
                                            mProgressBar.setIndeterminate(false);
                                            buttonOne.setEnabled(true);
                                        }
                                    });
                        }
                        else
                        {
                            progressDialog.dismiss();


                            choose();


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statuscode, Header[] headers, byte[] data, Throwable error) {
                // A failed request only closes the progress dialog. No download starts and no
                // choice dialog is shown.
                progressDialog.dismiss();
            }

        });
    }



}
