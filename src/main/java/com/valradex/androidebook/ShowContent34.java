/*
 * Builds a reading screen for one lesson, picked by the season and tutorial numbers in the
 * launching intent, from content text fetched through DataBase34. onCreate splits that text on the
 * "!#" marker and turns each segment into a view in order: images, link buttons, GIFs, zoomable
 * images, web views, PDF and video launchers, voice players, or styled text. The quick-settings
 * panel changes font and size live on the text views and buttons it keeps in lists, and saves both
 * choices. Scroll position, bookmark state and voice positions go to SharedPreferences, keyed by
 * season and tutorial, so they survive leaving the screen or restarting it.
 */
package com.valradex.androidebook;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drfarhadi.tarh.R;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.angmarch.views.NiceSpinner;

public class ShowContent34 extends Activity {
    Typeface roya, arabic, yekan, koodak;
    Typeface MAINTF, sansb;
    /**
     * intenthappen is set only by restart(); onPause reads it so that restarting this screen does
     * not pause background music.
     */
    boolean intenthappen = false, ress = false;
    /**
     * Running index over PDF and video entries, reset to 0 before each parse; each launcher
     * captures its value at creation, so the first video after one PDF gets index 1.
     */
    public static int whichvideo;
    DataBase34 db34;
    int api;
    int which_tuts, which_season;
    LinearLayout contentlinear;
    LinearLayout night;
    LinearLayout quicksettslayout;
    LinearLayout.LayoutParams params, paramsb, paramslink, paramsvideo;
    /**
     * Only views built from plain text segments and link buttons go in these lists; the font
     * spinner and size bar restyle just these, so HTML text views, images and web views keep their
     * look.
     */
    ArrayList<TextView> tvs;
    ArrayList<Button> btns;
    /**
     * Static, and replaced with a fresh list on each onCreate; the position of a player in this
     * list matches the voice index given to it at creation, which onPause relies on when saving
     * positions.
     */
    public static ArrayList<VoicePlayer> vps;
    Intent intentsss;
    TextViewPlus textt;

    View loadingView;
    ViewGroup videoLayout;
    View nonVideoLayout;

    Button done;
    public ImageView iv_favorites, quicksettings;
    public SharedPreferences shared;
    public SharedPreferences.Editor editor;
    /**
     * Collects every plain text segment after its formatting tags are removed, one per line, in
     * content order; media and HTML segments are not added.
     */
    public String text_for_share = "";
    DiscreteSeekBar fontseek;
    NiceSpinner fontspin;

    Typeface sans;
    int size, tt;
    ScrollView sc;
    LinearLayout sl;
    TextView title;
    /**
     * True only between onStart and onStop of any instance, since the field is static.
     */
    static boolean showContentIsAlive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, which is why it comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        // The keep-on flag lasts only for this window and is dropped when the activity finishes.
        if (Settings_Activity.loadKeepOn(ShowContent34.this)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }


        nonVideoLayout = findViewById(R.id.contentlinear);
        videoLayout = (ViewGroup) findViewById(R.id.fullscreen);
        loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        if (Settings_Activity.loadNightMode(ShowContent34.this)) {
            setContentView(R.layout.show_content);
        } else {
            setContentView(R.layout.show_content);
        }

        intenthappen = false;
        quicksettslayout = (LinearLayout) findViewById(R.id.quicklayout);
        sc = (ScrollView) findViewById(R.id.sc);
        night = (LinearLayout) findViewById(R.id.night);
        textt = (TextViewPlus) findViewById(R.id.textt);

        intentsss = getIntent();

        // Both default to 1 when the extras are missing; they must be read before loadScrollc,
        // which builds its key from them.
        which_tuts = intentsss.getIntExtra("w", 1);
        which_season = intentsss.getIntExtra("s", 1);
        ress = intentsss.getBooleanExtra("restart", false);

        // Read once and captured by the delayed runnables below, so a scroll saved later in this
        // session does not change where this launch lands.
        final int WhereWasScroll = loadScrollc();
        final int delay;
        // Scrolling is posted with a delay so the content views added further down in onCreate are
        // laid out first; a ScrollView clamps scrollTo to its current content height, so scrolling
        // at once would stop at the top.
        if (android.os.Build.VERSION.SDK_INT > 19) {
            delay = 200;
        } else {
            delay = 300;
        }
        Log.e("omiiid", "" + WhereWasScroll);

        // A restart (see restart()) jumps straight back to the old spot and leaves the
        // quick-settings panel open; a normal launch hides the panel and, only if
        // App.SaveReadingPosition33 is set, animates to the saved position over 500 ms.
        if (ress) {

            quicksettslayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                public void run() {


                    sc.scrollTo(0, WhereWasScroll);


                }
            }, delay);
        } else {
            quicksettslayout.setVisibility(View.GONE);
            if (App.SaveReadingPosition33) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {


                        ObjectAnimator animation = ObjectAnimator.ofInt(sc, "scrollY", WhereWasScroll);
                        animation.setDuration(500);
                        animation.start();
                    }
                }, delay);
            }
        }
        title = (TextView) findViewById(R.id.title_bar);
        sl = (LinearLayout) findViewById(R.id.sl);
        // The share bar stays visible unless App.Share is false.
        if (!App.Share)
            sl.setVisibility(View.GONE);

        api = Build.VERSION.SDK_INT;
        contentlinear = (LinearLayout) findViewById(R.id.contentlinear);
        // Shared by most content views: full width, content height, 12 px above and below.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 12, 0, 12);
        int height = (int) getResources().getDimension(R.dimen.buttons_height);
        paramsb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
        paramsb.setMargins(0, 12, 0, 12);
        paramslink = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
        paramslink.setMargins(1, 0, 1, 0);
        paramsvideo = new LinearLayout.LayoutParams(100, 100);
        tvs = new ArrayList<TextView>();
        btns = new ArrayList<Button>();
        vps = new ArrayList<VoicePlayer>();

        // Size comes from settings here and is later applied to text views and buttons as
        // setTextSize units, which Android reads as scaled pixels.
        size = Settings_Activity.loadFontSize(ShowContent34.this);
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        sans = Typeface.createFromAsset(getAssets(), "fonts/sans.ttf");
        roya = Typeface.createFromAsset(getAssets(), "fonts/roya.ttf");
        yekan = Typeface.createFromAsset(getAssets(), "fonts/yekan.ttf");
        arabic = Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf");
        koodak = Typeface.createFromAsset(getAssets(), "fonts/koodak.ttf");
        final RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);
        final Button guidb = (Button) findViewById(R.id.guidb);
        guidb.setTypeface(sansb);
        // The single & evaluates isFirstTime() even when App.User_Help_Screen is false, so the
        // first visit marks the guide as seen whether or not it is shown.
        if (isFirstTime() & App.User_Help_Screen)
            guid.setVisibility(View.VISIBLE);

        guid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guid.setVisibility(View.GONE);
            }
        });
        guidb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guid.setVisibility(View.GONE);
                guidb.setVisibility(View.GONE);
            }
        });


        String content;
        db34 = new DataBase34(ShowContent34.this);

        Log.e("s", " " + which_season + " " + which_tuts);
        // Each segment of this text is handled by the loop below; a null result would fail at the
        // split.
        content = db34.getContent(which_season, which_tuts);


        // The regex matches the two-character marker "!#"; text "a!#img==pic!#b" yields three
        // segments: "a", "img==pic" and "b".
        String separate[] = content.split("\\!\\#");
        // Index matches the order of the font_selector array used by the spinner below; any other
        // stored value leaves MAINTF null, which setTypeface treats as the default face.
        switch (Settings_Activity.loadFontType(ShowContent34.this)) {
            case 0:
                MAINTF = sans;
                break;
            case 1:
                MAINTF = roya;
                break;
            case 2:
                MAINTF = yekan;
                break;
            case 3:
                MAINTF = arabic;
                break;
            case 4:
                MAINTF = koodak;
                break;
            case 5:
                MAINTF = Typeface.DEFAULT;
                break;
        }
        whichvideo = 0;
        int countvoices = 0;
        for (String i : separate) {
            // Tags are matched with contains(), so a tag anywhere in a segment selects that
            // branch; the order of checks matters, since "offlinevideo==" also contains "video=="
            // and "offlinevoice==" contains "voice==", so the longer tags are tested first.
            if (i.contains("img==")) {
                // Line breaks and every space are removed before splitting, so "img== pic1 "
                // becomes "img==pic1" and code[1] is "pic1", looked up by name as a mipmap
                // resource.
                String reg = i.replace("\r\n", "").replace("\n", "").replace(" ", "");

                final String[] code = reg.split("==");

                ImageView iv = new ImageView(ShowContent34.this);
                // getIdentifier returns 0 when no mipmap has that name, and the image view then
                // shows nothing.
                int id = getResources().getIdentifier(code[1], "mipmap", getPackageName());

                iv.setImageResource(id);
                iv.setVisibility(View.VISIBLE);
                iv.setLayoutParams(params);
                contentlinear.addView(iv);

            } else {
                if (i.contains("link==")) {

                    // Only line breaks are removed here, keeping spaces in the button label; the
                    // segment has the form "link==label==target", so code[1] is the text and
                    // code[2] the address.
                    String reg = i.replace("\r\n", "").replace("\n", "");

                    final String[] code = reg.split("==");
                    final Button b = new Button(ShowContent34.this);
                    b.setBackgroundResource(R.drawable.themainbutton);

                    b.setVisibility(View.VISIBLE);
                    b.setLayoutParams(paramsb);
                    // Label, size and typeface are set here and tracked in btns so the quick
                    // settings can restyle the button later.
                    b.setText("" + code[1]);

                    b.setTextColor(getResources().getColor(R.color.text_light));
                    b.setTextSize(size);
                    b.setTypeface(MAINTF);

                    b.setPadding(20, 0, 20, 0);
                    btns.add(b);

                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            String linkkk = code[2];
                            if (linkkk.startsWith("http://") || linkkk.startsWith("https://")) {

                            } else {
                                linkkk = "http://" + linkkk;
                            }


                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(linkkk));
                            startActivity(i);


                        }
                    });
                    contentlinear.addView(b);
                } else {
                    // GifView receives the id of the mipmap resource named by code[1], resolved
                    // the same way as for plain images.
                    if (i.contains("gif==")) {

                        String reg = i.replace("\r\n", "").replace("\n", "").replace(" ", "");

                        final String[] code = reg.split("==");


                        int id = getResources().getIdentifier(code[1], "mipmap", getPackageName());
                        GifView gackur = new GifView(ShowContent34.this);
                        gackur.setMovieResource(id);
                        gackur.setVisibility(View.VISIBLE);
                        gackur.setLayoutParams(params);
                        contentlinear.addView(gackur);

                    } else {
                        if (i.contains("imgzoom==")) {
                            String reg = i.replace("\r\n", "").replace("\n", "").replace(" ", "");

                            final String[] code = reg.split("==");
                            // code[1] is a file name under .unzipFolder/files/cardiologist/ in
                            // external storage; if the file is not there the segment adds no view
                            // at all.
                            File imgFile = new File(Environment.getExternalStorageDirectory() + "/.unzipFolder/files/" + "cardiologist/", code[1]);


                            if (imgFile.exists()) {

                                TouchImageView myImage = new TouchImageView(ShowContent34.this);
                                // The whole file is decoded at full size into memory before being
                                // shown in the TouchImageView.
                                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                                myImage.setImageBitmap(myBitmap);
                                myImage.setVisibility(View.VISIBLE);
                                myImage.setLayoutParams(params);
                                contentlinear.addView(myImage);

                            }
                        } else {


                            // Loads a local page from .unzipFolder/files/ in external storage,
                            // with JavaScript and built-in zoom on; if storage is not mounted the
                            // web view is still added but stays blank.
                            if (i.contains("html==")) {

                                String reg = i.replace("\r\n", "").replace("\n", "").replace(" ", "");

                                final String[] code = reg.split("==");
                                WebView webv = new WebView(ShowContent34.this);

                                webv.setVisibility(View.VISIBLE);
                                webv.setLayoutParams(params);
                                contentlinear.addView(webv);
                                WebSettings webSettings = webv.getSettings();
                                webSettings.setBuiltInZoomControls(true);
                                webSettings.setJavaScriptEnabled(true);

                                // Setting a client keeps link clicks inside this web view rather
                                // than opening a browser, since the inner WebViewClient defers to
                                // the default handling.
                                webv.setWebViewClient(new WebViewClient());
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                                    webv.loadUrl("file://" + Environment.getExternalStorageDirectory() + "/.unzipFolder/files/" + code[1]);

                                }


                            } else {
                                // The "tag==" form puts inline markup straight into a web view;
                                // because all whitespace was removed from the segment first,
                                // code[1] is used with no spaces in it.
                                if (i.contains("tag==")) {

                                    String reg = i.replace("\r\n", "").replace("\n", "").replace(" ", "");

                                    final String[] code = reg.split("==");
                                    WebView webv = new WebView(ShowContent34.this);

                                    webv.setVisibility(View.VISIBLE);
                                    webv.setLayoutParams(params);
                                    contentlinear.addView(webv);
                                    WebSettings webSettings = webv.getSettings();
                                    webSettings.setBuiltInZoomControls(true);
                                    webSettings.setJavaScriptEnabled(true);

                                    webv.setWebViewClient(new WebViewClient());

                                    // The body style justifies the text; a null base URL means
                                    // relative links in the markup have no base to resolve
                                    // against.
                                    webv.loadDataWithBaseURL(null, "<body style='text-align: justify;'>" + code[1], "text/html", "utf-8", null);

                                } else {

                                    // Unlike plain text, this TextView renders basic HTML through
                                    // Html.fromHtml and is not added to tvs, so font and size
                                    // changes do not reach it.
                                    if (i.contains("tags==")) {

                                        String reg = i.replace("\r\n", "").replace("\n", "").replace(" ", "");

                                        final String[] code = reg.split("==");
                                        TextView tv=new TextView(ShowContent34.this);
                                        tv.setVisibility(View.VISIBLE);

                                        tv.setLayoutParams(params);
                                        contentlinear.addView(tv);

                                        tv.setText(Html.fromHtml(code[1]));


                                    } else {

                                        // Shows a fixed PDF icon; tapping it opens
                                        // .unzipFolder/files/pdf/<code[1]> in a PDF viewer chosen
                                        // by the system.
                                        if (i.contains("pdf==")) {
                                            String reg = i.replace("\r\n", "").replace("\n", "").replace(" ", "");

                                            final String[] code = reg.split("==");


                                            // Captured here but not used by this branch's click
                                            // handler; the counter still advances below, so PDFs
                                            // shift the index given to later videos.
                                            final int vv = whichvideo;
                                            ImageView iv = new ImageView(ShowContent34.this);
                                            iv.setImageResource(R.mipmap.adobe);
                                            iv.setVisibility(View.VISIBLE);
                                            iv.setLayoutParams(params);


                                            iv.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    File pdfFile;
                                                    pdfFile = new File(Environment.getExternalStorageDirectory() + "/.unzipFolder/files/pdf/" + code[1]);
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
                                                    // NO_HISTORY keeps the viewer activity out of the
                                                    // back stack once the user leaves it.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                    startActivity(intent);

                                                }
                                            });
                                            contentlinear.addView(iv);
                                            whichvideo++;
                                        } else {
                                            // Offline video: code[1] is passed as "code2" with an
                                            // empty "code", while the online branch below fills
                                            // them the other way round, letting PlayVideo tell the
                                            // two apart.
                                            if (i.contains("offlinevideo==")) {
                                                String reg = i.replace("\r\n", "").replace("\n", "").replace(" ", "");

                                                final String[] code = reg.split("==");


                                                final int vv = whichvideo;
                                                ImageView iv = new ImageView(ShowContent34.this);
                                                iv.setImageResource(R.drawable.video_preview);
                                                iv.setVisibility(View.VISIBLE);
                                                iv.setLayoutParams(params);


                                                iv.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        // The scroll position is saved before leaving
                                                        // because this screen finishes itself right after
                                                        // starting the player.
                                                        tt = sc.getScrollY();
                                                        saveScrollc(tt);
                                                        // Season, tutorial and the captured video index go
                                                        // along, and "from" is forwarded only when this
                                                        // screen was opened with "Fav".
                                                        Intent i = new Intent(ShowContent34.this, PlayVideo.class);
                                                        i.putExtra("s", which_season);

                                                        i.putExtra("w", which_tuts);
                                                        i.putExtra("whichvid", vv);
                                                        i.putExtra("code2", code[1]);
                                                        i.putExtra("code", "");

                                                        //If it is from favorites
                                                        if (intentsss.getStringExtra("from") != null && intentsss.getStringExtra("from").equalsIgnoreCase("Fav")) {
                                                            i.putExtra("from", "Fav");
                                                        }

                                                        startActivity(i);
                                                        // This screen is closed, so returning from the video
                                                        // means a new launch that restores the saved scroll
                                                        // position.
                                                        finish();
                                                    }
                                                });
                                                contentlinear.addView(iv);
                                                whichvideo++;
                                            } else {

                                                if (i.contains("video==")) {
                                                    final int vv = whichvideo;
                                                    String reg = i.replace("\r\n", "").replace("\n", "").replace(" ", "");
                                                    final String[] code = reg.split("==");

                                                    ImageView iv = new ImageView(ShowContent34.this);
                                                    iv.setImageResource(R.drawable.video_preview);
                                                    iv.setVisibility(View.VISIBLE);
                                                    iv.setLayoutParams(params);

                                                    if (code[1].startsWith("http://") || code[1].startsWith("https://")) {

                                                    } else {
                                                        code[1] = "http://" + code[1];
                                                    }

                                                    iv.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            tt = sc.getScrollY();
                                                            saveScrollc(tt);
                                                            Intent i = new Intent(ShowContent34.this, PlayVideo.class);


                                                            i.putExtra("s", which_season);

                                                            i.putExtra("w", which_tuts);
                                                            i.putExtra("whichvid", vv);
                                                            i.putExtra("code", code[1]);
                                                            i.putExtra("code2", "");

                                                            //If it is from favorites
                                                            if (intentsss.getStringExtra("from") != null && intentsss.getStringExtra("from").equalsIgnoreCase("Fav")) {
                                                                i.putExtra("from", "Fav");
                                                            }

                                                            startActivity(i);
                                                            finish();
                                                        }
                                                    });
                                                    contentlinear.addView(iv);
                                                    whichvideo++;
                                                } else {

                                                    // Offline voice: code[1] names a raw resource, and
                                                    // the player gets its id with the online flag false
                                                    // and no URL.
                                                    if (i.contains("offlinevoice==")) {
                                                        Log.w("show", "offline voice section started");
                                                        String reg = i.replace("\r\n", "").replace("\n", "").replace(" ", "");

                                                        final String[] code = reg.split("==");

                                                        int id = getResources().getIdentifier(code[1], "raw", getPackageName());
                                                        LinearLayout.LayoutParams params1s = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                        VoicePlayer vp = new VoicePlayer(ShowContent34.this);
                                                        // countvoices is this player's index within the
                                                        // page; onPause later saves its position under the
                                                        // same index.
                                                        vp.Initialize(false, null, id, which_season, which_tuts, countvoices);
                                                        contentlinear.addView(vp, params1s);
                                                        vps.add(vp);
                                                        countvoices++;
                                                    } else {

                                                        // Online voice: the URL is made absolute the same
                                                        // way as for videos and given to the player with a
                                                        // resource id of 0.
                                                        if (i.contains("voice==")) {
                                                            Log.w("show", "online voice section started");

                                                            String reg = i.replace("\r\n", "").replace("\n", "").replace(" ", "");

                                                            final String[] code = reg.split("==");

                                                            if (code[1].startsWith("http://") || code[1].startsWith("https://")) {

                                                            } else {
                                                                code[1] = "http://" + code[1];
                                                            }

                                                            Log.e("OOOOmid>>>>>", "Voice url is: " + code[1] + "");
                                                            LinearLayout.LayoutParams params1s = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                            VoicePlayer vp = new VoicePlayer(ShowContent34.this);
                                                            // Shares the countvoices sequence with the offline
                                                            // branch, so offline and online players on one page
                                                            // are numbered together in content order.
                                                            vp.Initialize(true, code[1], 0, which_season, which_tuts, countvoices);
                                                            contentlinear.addView(vp, params1s);
                                                            vps.add(vp);
                                                            countvoices++;

                                                        } else {

                                                            // Any segment with no tag is plain text; selection
                                                            // is allowed only when App.CopyText is set.
                                                            TextView tv = new TextView(ShowContent34.this);
                                                            if (App.CopyText)
                                                                tv.setTextIsSelectable(true);
                                                            else
                                                                tv.setTextIsSelectable(false);
                                                            // Colour is set first from the night-mode setting; a
                                                            // [color:] tag below overrides it.
                                                            String newstring = i.trim();
                                                            if (!Settings_Activity.loadNightMode(ShowContent34.this)) {
                                                                tv.setTextColor(getResources().getColor(R.color.text_dark));
                                                            } else {
                                                                tv.setTextColor(getResources().getColor(R.color.text_light));
                                                            }


                                                            // Two passes allow up to two leading tags, such as
                                                            // "[center][color:00AA00]Hi", in either order; the
                                                            // second tag must follow the first directly, because
                                                            // the string is not trimmed between passes.
                                                            for (int j = 0; j < 2; j++) {
                                                                if (newstring.startsWith("[left]")) {
                                                                    newstring = newstring.replace("[left]", "");
                                                                    tv.setGravity(Gravity.LEFT);
                                                                } else {
                                                                    if (newstring.startsWith("[center]")) {
                                                                        newstring = newstring.replace("[center]", "");
                                                                        tv.setGravity(Gravity.CENTER);
                                                                    } else {
                                                                        if (newstring.startsWith("[color:")) {

                                                                            // A colour tag must be exactly 14 characters,
                                                                            // "[color:" plus six hex digits plus "]"; for
                                                                            // "[color:00AA00]Hi" the value "00AA00" becomes
                                                                            // "#00AA00" and "Hi" remains.
                                                                            String cc = newstring.substring(0, 14);
                                                                            String[] ccode = (cc.split(":"));
                                                                            ccode[1] = ccode[1].replace("]", "");
                                                                            Log.e("omid", ccode[1]);
                                                                            newstring = newstring.substring(14);
                                                                            tv.setTextColor(Color.parseColor("#" + ccode[1].trim()));
                                                                        } else {
                                                                            // With no tag on the first pass the text is
                                                                            // right-aligned; a segment whose only tag is a
                                                                            // colour gets no gravity call at all, so it keeps
                                                                            // the TextView's default.
                                                                            if (j != 1) {
                                                                                tv.setGravity(Gravity.RIGHT);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // Trimmed again so spaces left between a tag and the
                                                            // text do not show.
                                                            newstring = newstring.trim();
                                                            tv.setText("" + newstring);
                                                            text_for_share += newstring + "\n";

                                                            tv.setLayoutParams(params);
                                                            tv.setTextSize(size);

                                                            tv.setTypeface(MAINTF);
                                                            // Sans and roya get 3 extra pixels between lines and
                                                            // every other font gets 15; the font spinner repeats
                                                            // this rule when the font changes.
                                                            if (MAINTF == sans || MAINTF == roya) {
                                                                tv.setLineSpacing((float) 3, (float) 1);
                                                            } else {
                                                                tv.setLineSpacing((float) 15, (float) 1);
                                                            }
                                                            contentlinear.addView(tv);
                                                            tvs.add(tv);

                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        final TextView title = (TextView) findViewById(R.id.title_bar);
        // Title and content come from the same database, looked up by the same season and tutorial
        // pair.
        title.setText(db34.getTitle(which_season, which_tuts));


        // "Prefs" holds the bookmark flags; scroll and voice positions use their own preference
        // files.
        shared = getSharedPreferences("Prefs", 0);
        editor = shared.edit();
        quicksettings = (ImageView) findViewById(R.id.quicksettings);
        fontspin = (NiceSpinner) findViewById(R.id.quickspinner);
        fontseek = (DiscreteSeekBar) findViewById(R.id.quickseek);
        done = (Button) findViewById(R.id.quickdone);
        fontseek.setMin(App.Min_Font_Size);
        fontseek.setMax(App.Max_Font_Size);
        // Toggles the panel; the fade animation is wrapped in try so a failure there leaves the
        // visibility change in place.
        quicksettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quicksettslayout.getVisibility() == View.VISIBLE) {
                    quicksettslayout.setVisibility(View.GONE);
                    try {
                        quicksettslayout.startAnimation(AnimationUtils.loadAnimation(ShowContent34.this, android.R.anim.fade_out));
                    } catch (Exception e) {

                    }
                } else {
                    quicksettslayout.setVisibility(View.VISIBLE);

                    try {
                        quicksettslayout.startAnimation(AnimationUtils.loadAnimation(ShowContent34.this, android.R.anim.fade_in));
                    } catch (Exception e) {

                    }
                }
            }
        });

        done.setTypeface(sansb);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quicksettslayout.setVisibility(View.GONE);
                try {
                    quicksettslayout.startAnimation(AnimationUtils.loadAnimation(ShowContent34.this, android.R.anim.fade_out));
                } catch (Exception e) {

                }
            }
        });

        // The spinner's entries come from font_selector, so their order must match the switch
        // cases below.
        LinkedList<String> mDataset = new LinkedList<>(Arrays.asList(getResources().getStringArray(R.array.font_selector)));
        fontspin.attachDataSource(mDataset);
        fontspin.setSelectedIndex(Settings_Activity.loadFontType(ShowContent34.this));

        // Saves the chosen index, then restyles every tracked text view and button with the same
        // line-spacing rule used when they were built.
        fontspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Settings_Activity.saveFontType(i, ShowContent34.this);
                switch (i) {
                    case 0:

                        MAINTF = sans;
                        break;
                    case 1:


                        MAINTF = roya;
                        break;
                    case 2:

                        MAINTF = yekan;
                        break;
                    case 3:


                        MAINTF = arabic;
                        break;
                    case 4:


                        MAINTF = koodak;
                        break;
                    case 5:


                        MAINTF = Typeface.DEFAULT;
                        break;
                }
                for (int j = 0; j < tvs.size(); j++) {
                    tvs.get(j).setTypeface(MAINTF);
                    if (MAINTF == sans || MAINTF == roya) {
                        tvs.get(j).setLineSpacing((float) 3, (float) 1);
                    } else {
                        tvs.get(j).setLineSpacing((float) 15, (float) 1);
                    }

                }
                for (int j = 0; j < btns.size(); j++) {
                    btns.get(j).setTypeface(MAINTF);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Spinner text is dark on the normal theme and white in night mode.
        if (Settings_Activity.loadNightMode(ShowContent34.this) == false) {
            fontspin.setTextColor(Color.parseColor("#202020"));
        } else {
            fontspin.setTextColor(Color.parseColor("#ffffff"));
        }

        // Each change saves the size and applies it at once to all tracked text views and buttons;
        // the two tracking callbacks do nothing.
        fontseek.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int i, boolean b) {
                size = i;
                Settings_Activity.saveFontSize(size, ShowContent34.this);
                for (int j = 0; j < tvs.size(); j++) {
                    tvs.get(j).setTextSize(size);
                }
                for (int j = 0; j < btns.size(); j++) {
                    btns.get(j).setTextSize(size);
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }
        });


        // Runs after the range is set from App.Min_Font_Size and App.Max_Font_Size, so the bar
        // shows the stored size on that scale.
        fontseek.setProgress(size);

        iv_favorites = (ImageView) findViewById(R.id.bookmark_bar);

        // Bookmark key is season, underscore, tutorial, so season 3 tutorial 7 is stored as "3_7";
        // the click handler below builds the same key.
        String bookmarkTAG = which_season + "_" + which_tuts;


        if (Boolean.valueOf(shared.getBoolean(bookmarkTAG, false)))
            iv_favorites.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked));
        else
            iv_favorites.setImageDrawable(getResources().getDrawable(R.drawable.not_bookmard));
        iv_favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                String keyTag = which_season + "_" + which_tuts;

                Log.e("s", "our tag is" + keyTag);
                // Flips the stored flag, updates the icon and shows the matching snackbar; apply()
                // writes in the background, so the icon changes before the write is done.
                if (Boolean.valueOf(shared.getBoolean(keyTag, false) == true)) {

                    editor.putBoolean(keyTag, false);
                    editor.apply();
                    iv_favorites.setImageResource(R.drawable.not_bookmard);
                    ShowContent34.this.snack();
                    String dddd = getResources().getString(R.string.remove_fav);
                } else {
                    editor.putBoolean(keyTag, true);
                    editor.apply();
                    iv_favorites.setImageResource(R.drawable.bookmarked);
                    String dddd = getResources().getString(R.string.addto_fav);
                    ShowContent34.this.snack2();
                }

            }
        });


    }


    /**
     * Shows the "removed from favourites" message in a dark multi-line snackbar using the bold
     * sans font, loaded from assets on each call.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(R.string.remove_fav)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

    }

    /**
     * Same look as snack(), with the "added to favourites" text.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(R.string.addto_fav)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

    }


    //for first time use guide
    private boolean isFirstTime() {

        // getPreferences uses a file private to this activity, so "RanBefore2" is separate from
        // the "Prefs" file.
        SharedPreferences mPreferences = getPreferences(MODE_PRIVATE);
        boolean ranBefore = mPreferences.getBoolean("RanBefore2", false);
        if (!ranBefore) {
            // first time
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean("RanBefore2", true);
            editor.commit();
        }
        // True only on the first call ever; that call stores the flag with commit(), so every
        // later call returns false.
        return !ranBefore;
    }


    @Override
    public void onBackPressed() {


        // Only finishes; scroll is saved in onDestroy, and nothing here starts another screen.
        ShowContent34.this.finish();


    }

    /**
     * Recreates this screen for the same lesson: it saves the current scroll, sets intenthappen so
     * onPause leaves background music playing, and launches a new instance with "restart" true so
     * onCreate jumps back to the saved spot.
     */
    public void restart(ScrollView sc) {
        tt = sc.getScrollY();

        intenthappen = true;
        saveScrollc(tt);
        Log.e("omid", tt + "");
        Intent i = new Intent(ShowContent34.this, ShowContent34.class);
        i.putExtra("restart", true);

        i.putExtra("s", which_season);

        i.putExtra("w", which_tuts);
        i.putExtra("from", "list");
        startActivity(i);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        // Finishing after the new instance starts replaces this screen with a fade transition.
        finish();


    }

    /**
     * File name and key are both "C" followed by season then tutorial, so season 3 tutorial 7
     * reads "C37"; it returns 0, the top, when nothing was saved.
     */
    private int loadScrollc() {
        String itemname = "" + which_season + which_tuts;
        SharedPreferences pre = getSharedPreferences("C" + itemname,
                MODE_PRIVATE);
        return pre.getInt("C" + itemname, 0);
    }

    /**
     * Writes under the same name that loadScrollc reads; commit() is synchronous, so the value is
     * on disk before the caller starts another activity or finishes.
     */
    private void saveScrollc(int savethis) {
        String itemname = "" + which_season + which_tuts;
        SharedPreferences pre = getSharedPreferences("C" + itemname,
                MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt("C" + itemname, savethis);
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the reading position on every destroy, including after restart() or a video launch
        // has already saved it.
        tt = sc.getScrollY();

        saveScrollc(tt);

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("omid", "hey omid onPause Happened -  Good For Voices!!!!");

        // Background music is paused only when neither this screen's restart nor the navigation
        // flag from NavConstructor1 shows the move is within the app.
        if (!intenthappen && !NavConstructor1.intenthappennav) {
            if (App.Music) {
                if (Settings_Activity.loadMusic(ShowContent34.this)) {
                    BackgroundSoundService.player.pause();
                }
            }
        }
        // Pauses every playing voice player and, when App.SaveVoiceSeekPosition is set, saves each
        // one's position under its list index, which matches the index given at creation.
        for (int i = 0; i < vps.size(); i++) {
            if (vps.get(i).isPlaying()) {
                vps.get(i).pause();
            }

            if (App.SaveVoiceSeekPosition) {
                saveVoice(which_season, which_tuts, i, vps.get(i).getCurrentPosition(), ShowContent34.this);
            }
        }
    }

    /**
     * Resumes background music only if both App.Music and the user's music setting are on, and
     * only when it is not already playing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (App.Music) {
            if (Settings_Activity.loadMusic(ShowContent34.this)) {
                if (!BackgroundSoundService.player.isPlaying()) BackgroundSoundService.player.start();
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on start and cleared on stop, so other code can check whether this screen is in the
        // foreground.
        showContentIsAlive = true;

    }

    @Override
    protected void onStop() {
        super.onStop();
        showContentIsAlive = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Handing every URL to the default implementation keeps navigation inside the web view rather
     * than opening a browser app.
     */
    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }


    //****************************************custom voice player section started here*********************************//


    public static void saveVoice(int s, int w, int vp, int savethis, Context mContext) {
        // Name and key are "voice" plus season, tutorial and player index joined, so season 2,
        // tutorial 5, player 0 gives "voice250"; each position gets its own preference file.
        String itemname = "voice" + s + w + vp;
        Log.e("saved tag >>>>>>>>", itemname + "and pos:" + savethis);

        SharedPreferences pre = mContext.getSharedPreferences(itemname,
                MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt(itemname, savethis);
        editor.commit();
    }

    /**
     * Reads the value saveVoice stored for the same season, tutorial and index, or 0 if none, so
     * playback starts from the beginning.
     */
    public static int loadVoice(int s, int w, int vp, Context mContext) {
        String itemname = "voice" + s + w + vp;


        SharedPreferences pre = mContext.getSharedPreferences(itemname,
                MODE_PRIVATE);
        return pre.getInt(itemname, 0);
    }
}
