/*
 * Renders one lesson, chosen by season and item numbers from the launching Intent, as a vertical
 * stack of views built from a database string split on the "!#" marker. Each chunk becomes an
 * image, GIF, zoomable bitmap, web page, PDF launcher, link button, video thumbnail, voice player
 * or styled text, according to the first tag test it passes. Text views and link buttons are kept
 * in lists so the quick-settings spinner and seek bar can restyle them live, saving each choice
 * through Settings_Activity. Scroll position is stored per lesson when a video is launched, on
 * restart and on destroy, and is read back in onCreate to jump or animate to it. Voice players sit
 * in a static list so onPause can pause them and save each one's position under a key built from
 * season, item and player index.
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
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
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.angmarch.views.NiceSpinner;

public class ShowContent46 extends Activity {
    LinearLayout contentlinear;
    public ImageView quicksettings;
    DiscreteSeekBar fontseek;
    NiceSpinner fontspin;
    Button done;
    LinearLayout quicksettslayout;
    /**
     * Typefaces loaded from assets in onCreate; MAINTF is the one picked by the saved font index
     * and is applied to every tracked text view and link button.
     */
    Typeface yekan, MAINTF, sans, roya, sansb, koodak, arabic;
    TextView title;
    ScrollView sc;
    public SharedPreferences shared;
    public SharedPreferences.Editor editor;
    LinearLayout sl;
    /**
     * Collects the trimmed text of every plain-text chunk, one per line, in the order the chunks
     * appear.
     */
    public String text_for_share = "";
    /**
     * Font size handed to setTextSize; loaded from settings, then replaced each time the seek bar
     * reports progress.
     */
    int size;
    int api;
    public ImageView iv_favorites;
    TextViewPlus textt;
    /**
     * Only plain-text chunks land here (link buttons go to btns), so these are the views the quick
     * settings restyle.
     */
    ArrayList<TextView> tvs;
    ArrayList<Button> btns;
    /**
     * params is shared by images, GIFs, web views, previews and text; paramsb gives link buttons
     * the height of the buttons_height dimension.
     */
    LinearLayout.LayoutParams params, paramsb, paramslink, paramsvideo;
    LinearLayout night;
    View nonVideoLayout;
    ViewGroup videoLayout;
    View loadingView;
    DataBase46 db46;
    int which_tuts, which_season;
    /**
     * Set true only by restart, so that onPause leaves the background music playing during the
     * self-relaunch.
     */
    boolean intenthappen = false;
    Intent intentsss;
    /**
     * Running count of pdf, offline video and online video chunks; video chunks capture the value
     * before it is incremented and pass it to PlayVideo as "whichvid".
     */
    public static int whichvideo;
    /**
     * Scroll offset read from the ScrollView just before it is saved.
     */
    int tt;
    /**
     * Static so the voice players can be reached from outside; onCreate replaces it with a fresh
     * list each time.
     */
    public static ArrayList<VoicePlayer> vps;
    /**
     * True between onStart and onStop of this activity.
     */
    static boolean showContentIsAlive;
    /**
     * True when the activity was relaunched by restart; it keeps quick settings open and jumps
     * straight to the saved scroll instead of animating.
     */
    boolean ress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the no-title feature only works before setContentView, so it has to stay
        // ahead of the layout calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // From API 21 the window draws the status bar itself, which lets setStatusBarColor tint it
        // with the darker theme color.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.mothercolor_darker));
        }
        if (Settings_Activity.loadKeepOn(this))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        nonVideoLayout = findViewById(R.id.contentlinear);
        videoLayout = (ViewGroup) findViewById(R.id.fullscreen);
        loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        if (!Settings_Activity.loadNightMode(this))
            setContentView(R.layout.show_content);
        else
            setContentView(R.layout.show_content);
        intenthappen = false;
        quicksettslayout = (LinearLayout) findViewById(R.id.quicklayout);
        sc = (ScrollView) findViewById(R.id.sc);
        night = (LinearLayout) findViewById(R.id.night);
        textt = (TextViewPlus) findViewById(R.id.textt);
        intentsss = getIntent();
        // Both numbers default to 1 when the extras are absent; they identify the lesson for the
        // database, scroll, bookmark and voice keys.
        which_tuts = intentsss.getIntExtra("w", 1);
        which_season = intentsss.getIntExtra("s", 1);
        ress = intentsss.getBooleanExtra("restart", false);
        // Must run after which_season and which_tuts are read, because the scroll key is built
        // from them; 0 is returned when nothing was saved.
        final int WhereWasScroll = loadScrollc();
        // The scroll is posted with a delay (200 ms above API 19, 300 ms otherwise) so the
        // dynamically added views have been laid out before scrolling.
        int smartdelay = (Build.VERSION.SDK_INT > 19) ? 200 : 300;
        Log.e("alex", "" + WhereWasScroll);
        // After a restart the quick settings stay visible and the position is restored instantly,
        // with no animation.
        if (ress) {
            quicksettslayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sc.scrollTo(0, WhereWasScroll);
                }
            }, smartdelay);
        } else {
            quicksettslayout.setVisibility(View.GONE);
            // On a normal open the saved offset is only applied when the app flag allows it, and
            // then as a 500 ms animation of scrollY.
            if (App.SaveReadingPosition33)
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final ObjectAnimator animation1 = ObjectAnimator.ofInt(sc, "scrollY", WhereWasScroll);
                        animation1.setDuration(500);
                        animation1.start();
                    }
                }, smartdelay);
        }
        title = (TextView) findViewById(R.id.title_bar);
        sl = (LinearLayout) findViewById(R.id.sl);
        // The share row is hidden when sharing is turned off app-wide.
        if (!App.Share)
            sl.setVisibility(View.GONE);
        api = Build.VERSION.SDK_INT;
        contentlinear = (LinearLayout) findViewById(R.id.contentlinear);
        params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp.
        params.setMargins(0, 12, 0, 12);
        // getDimension already returns pixels; the int cast drops the fraction.
        int onedip = (int) getResources().getDimension(R.dimen.buttons_height);
        paramsb = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, onedip);
        paramsb.setMargins(0, 12, 0, 12);
        paramslink = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, onedip);
        paramslink.setMargins(1, 0, 1, 0);
        paramsvideo = new LinearLayout.LayoutParams(100, 100);
        tvs = new ArrayList<TextView>();
        btns = new ArrayList<Button>();
        vps = new ArrayList<VoicePlayer>();
        //load the font size from the settings
        size = Settings_Activity.loadFontSize(this);
        //define typefaces
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        sans = Typeface.createFromAsset(getAssets(), "fonts/sans.ttf");
        roya = Typeface.createFromAsset(getAssets(), "fonts/roya.ttf");
        yekan = Typeface.createFromAsset(getAssets(), "fonts/yekan.ttf");
        arabic = Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf");
        koodak = Typeface.createFromAsset(getAssets(), "fonts/koodak.ttf");
        //help overlay shown on the first run
        final RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);
        final Button guidb = (Button) findViewById(R.id.guidb);
        guidb.setTypeface(sansb);
        // isFirstTime runs first and records the run as a side effect, so the first visit is used
        // up even when the help screen flag is off.
        if (isFirstTime() && App.User_Help_Screen)
            guid.setVisibility(View.VISIBLE);
        guid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guid.setVisibility(View.GONE);
            }
        });
        guidb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guid.setVisibility(View.GONE);
                guidb.setVisibility(View.GONE);
            }
        });
        db46 = new DataBase46(this);
        Log.e("s", " " + which_season + " " + which_tuts);
        // The regex escapes both characters, so a stored string "intro!#img==pic!#more" yields
        // three chunks: "intro", "img==pic" and "more".
        String[] text = db46.getContent(which_season, which_tuts).split("\\!\\#");
        //set the selected font!
        selectedFontIs:
        switch (Settings_Activity.loadFontType(this)) {
            case 0:
                MAINTF = sans;
                break selectedFontIs;
            case 1:
                MAINTF = roya;
                break selectedFontIs;
            case 2:
                MAINTF = yekan;
                break selectedFontIs;
            case 3:
                MAINTF = arabic;
                break selectedFontIs;
            case 4:
                MAINTF = koodak;
                break selectedFontIs;
            case 5:
                MAINTF = Typeface.DEFAULT;
                break selectedFontIs;
        }
        // whichvideo and vp restart at 0 on every build, so indexes follow chunk order within this
        // lesson.
        whichvideo = 0;
        int vp = 0;
        // Tags are found with contains, so a tag anywhere in a chunk selects its branch;
        // offlinevideo== and offlinevoice== are tested before video== and voice== because they
        // contain them.
        for (int i = 0; i < text.length; i++) {
            //load an image...
            if (text[i].contains("img==")) {
                // Line breaks and spaces are removed before splitting on "==", so "img== pic1"
                // becomes ["img", "pic1"]; the name is looked up as a mipmap, and getIdentifier
                // returns 0 when it does not exist.
                String[] tmp = text[i].replace("\r\n", "").replace("\n", "").replace(" ", "").split("==");
                int temp = this.getResources().getIdentifier(tmp[1], "mipmap", this.getPackageName());
                final ImageView iv_dynamic = new ImageView(this);
                iv_dynamic.setImageResource(temp);
                iv_dynamic.setVisibility(View.VISIBLE);
                iv_dynamic.setLayoutParams(params);
                contentlinear.addView(iv_dynamic);
            }
            //load a link if you confused by its name!
            else if (text[i].contains("link==")) {
                // Spaces are kept here so the label can contain them; the chunk format is
                // link==label==url, with code[1] as the button text and code[2] as the address.
                final String[] code = text[i].replace("\r\n", "").replace("\n", "").split("==");
                final Button b1 = new Button(this);
                b1.setBackgroundResource(R.drawable.themainbutton);
                b1.setVisibility(View.VISIBLE);
                b1.setLayoutParams(paramsb);
                b1.setText(code[1]);
                b1.setTextColor(getResources().getColor(R.color.text_light));
                b1.setTextSize(size);
                b1.setTypeface(MAINTF);
                b1.setPadding(20, 0, 20, 0);
                btns.add(b1);
                b1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = code[2];
                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                            url = "http://" + code[2];
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(browserIntent);
                    }
                });
                contentlinear.addView(b1);
            }
            //load a gif...
            else if (text[i].contains("gif==")) {
                // Same name-to-mipmap lookup as images, but rendered by GifView so it animates.
                String tmp2[] = text[i].replace("\r\n", "").replace("\n", "").replace(" ", "").split("==");
                int temp = this.getResources().getIdentifier(tmp2[1], "mipmap", this.getPackageName());
                GifView gf = new GifView(this);
                gf.setMovieResource(temp);
                gf.setVisibility(View.VISIBLE);
                gf.setLayoutParams(params);
                contentlinear.addView(gf);
            }
            //load a Bitmap which can be zoomable with fingers
            else if (text[i].contains("imgzoom==")) {
                String tmp2[] = text[i].replace("\r\n", "").replace("\n", "").replace(" ", "").split("==");
                // The bitmap file is read from a fixed folder on external storage; when the file
                // is missing, nothing is added for this chunk.
                File imgFile = new File(Environment.getExternalStorageDirectory() + "/.unzipFolder/files/san/cardiologist/", tmp2[1]);
                if (imgFile.exists()) {
                    TouchImageView timgview = new TouchImageView(this);
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    timgview.setImageBitmap(myBitmap);
                    timgview.setVisibility(View.VISIBLE);
                    timgview.setLayoutParams(params);
                    contentlinear.addView(timgview);
                }
            }
            //Load a html page
            else if (text[i].contains("html==")) {
                // The page is loaded from a file URL only while external storage is mounted;
                // otherwise the empty web view stays in the layout.
                String tmp2[] = text[i].replace("\r\n", "").replace("\n", "").replace(" ", "").split("==");
                final WebView wb = new WebView(this);
                wb.setVisibility(View.VISIBLE);
                wb.setLayoutParams(params);
                contentlinear.addView(wb);
                WebSettings ws = wb.getSettings();
                ws.setBuiltInZoomControls(true);
                ws.setJavaScriptEnabled(true);
                wb.setWebViewClient(new WebViewClient());
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    wb.loadUrl("file://" + Environment.getExternalStorageDirectory() + "/.unzipFolder/files/san/" + tmp2[1]);
                }
            } else if (text[i].contains("pdf==")) {
                // PDF chunks also advance whichvideo, so later video indexes count them as well.
                final String[] code = text[i].replace("\r\n", "").replace("\n", "").replace(" ", "").split("==");
                int whichvid = whichvideo;
                final ImageView pdf = new ImageView(this);
                pdf.setImageResource(R.mipmap.adobe);
                pdf.setVisibility(View.VISIBLE);
                pdf.setLayoutParams(params);
                pdf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The path is built at click time and handed to any app that handles
                        // application/pdf; NO_HISTORY keeps that viewer out of the back stack.
                        File file = new File(Environment.getExternalStorageDirectory() + "/.unzipFolder/files/san/pdf/" + code[1]);
                        Intent target = new Intent(Intent.ACTION_VIEW);
                        target.setDataAndType(Uri.fromFile(file), "application/pdf");
                        target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(target);
                    }
                });
                contentlinear.addView(pdf);
                whichvideo++;
            }
            //load an offline video on click...
            else if (text[i].contains("offlinevideo==")) {
                // Offline videos pass their name in "code2" with "code" empty; the online branch
                // below fills them the other way round.
                final String[] code = text[i].replace("\r\n", "").replace("\n", "").replace(" ", "").split("==");
                int whichvid = whichvideo;
                ImageView video_pre = new ImageView(this);
                video_pre.setImageResource(R.drawable.video_preview);
                video_pre.setVisibility(View.VISIBLE);
                video_pre.setLayoutParams(params);
                final int finalWhichvid = whichvid;
                video_pre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The scroll is saved before this activity finishes, so the lesson rebuilt
                        // later can return to the same spot.
                        tt = sc.getScrollY();
                        saveScrollc(tt);
                        Intent vid = new Intent(ShowContent46.this, PlayVideo.class);
                        vid.putExtra("s", which_season);
                        vid.putExtra("w", which_tuts);
                        vid.putExtra("whichvid", finalWhichvid);
                        vid.putExtra("code2", code[1]);
                        vid.putExtra("code", "");
                        // "from" is forwarded only when the launching Intent said Fav, compared
                        // case-insensitively.
                        if (intentsss.getStringExtra("from") != null) {
                            if (intentsss.getStringExtra("from").equalsIgnoreCase("Fav"))
                                vid.putExtra("from", "Fav");
                        }
                        startActivity(vid);
                        finish();
                    }
                });
                contentlinear.addView(video_pre);
                whichvideo++;
            }
            //load an online video on click...
            else if (text[i].contains("video==")) {
                // The index is captured before the increment, so the first video in a lesson is 0,
                // the next 1, and so on.
                final int finalWhichvid = whichvideo;
                final String[] code = text[i].replace("\r\n", "").replace("\n", "").replace(" ", "").split("==");
                ImageView video_pre = new ImageView(this);
                video_pre.setImageResource(R.drawable.video_preview);
                video_pre.setVisibility(View.VISIBLE);
                video_pre.setLayoutParams(params);
                // The scheme is added once at build time, so the click handler always sends a full
                // url.
                if (!code[1].startsWith("http://") && !code[1].startsWith("https://"))
                    code[1] = "http://" + code[1];
                video_pre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tt = sc.getScrollY();
                        saveScrollc(tt);
                        Intent video = new Intent(ShowContent46.this, PlayVideo.class);
                        video.putExtra("s", which_season);
                        video.putExtra("w", which_tuts);
                        video.putExtra("whichvid", finalWhichvid);
                        video.putExtra("code", code[1]);
                        video.putExtra("code2", "");
                        if (intentsss.getStringExtra("from") != null) {
                            if (intentsss.getStringExtra("from").equalsIgnoreCase("Fav"))
                                video.putExtra("from", "Fav");
                        }
                        startActivity(video);
                        finish();
                    }
                });
                contentlinear.addView(video_pre);
                whichvideo++;
            } else if (text[i].contains("offlinevoice==")) {
                Log.w("show", "offline voice section started");
                String[] split = text[i].replace("\r\n", "").replace("\n", "").replace(" ", "").split("==");
                // The name is resolved as a raw resource; the player gets false, no url, that
                // resource id and the running voice index vp.
                int tmp = getResources().getIdentifier(split[1], "raw", getPackageName());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                VoicePlayer npmp = new VoicePlayer(this);
                // vp equals this player's position in vps, which is the index onPause later saves
                // its position under.
                npmp.Initialize(false, null, tmp, which_season, which_tuts, vp);
                contentlinear.addView(npmp, lp);
                vps.add(npmp);
                vp++;
            } else if (text[i].contains("voice==")) {
                Log.w("show", "online voice section started");
                String[] split = text[i].replace("\r\n", "").replace("\n", "").replace(" ", "").split("==");
                // Online voices get the same http prefix rule as links; the resource id is passed
                // as 0 since a url is used.
                if (!split[1].startsWith("http://") && !split[1].startsWith("https://"))
                    split[1] = "http://" + split[1];
                Log.e("alex>>>>>", "Voice url is: " + split[1]);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                VoicePlayer npmp = new VoicePlayer(this);
                npmp.Initialize(true, split[1], 0, which_season, which_tuts, vp);
                contentlinear.addView(npmp, lp);
                vps.add(npmp);
                vp++;
            }
            //load a text
            else {
                TextView tv = new TextView(this);
                //enable the ability to copy text
                if (App.CopyText)
                    tv.setTextIsSelectable(true);
                else
                    tv.setTextIsSelectable(false);
                // Text chunks are trimmed first, so leading style markers are detected even after
                // a line break.
                String tmp2 = text[i].trim();
                if (!Settings_Activity.loadNightMode(this)) {
                    tv.setTextColor(getResources().getColor(R.color.text_dark));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.text_light));
                }
                // Up to two leading markers are handled; "[center][color:ff0000]Hi" becomes
                // centered red "Hi". A plain chunk matches nothing on pass 0, gets RIGHT gravity,
                // then breaks on pass 1. A color-only chunk breaks on pass 1 and keeps the default
                // gravity.
                for (int p = 0; p < 2; p++) {
                    if (tmp2.startsWith("[left]")) {
                        // replace removes every occurrence of the marker in the chunk, not only
                        // the leading one.
                        tmp2 = tmp2.replace("[left]", "");
                        tv.setGravity(Gravity.LEFT);
                    } else if (tmp2.startsWith("[center]")) {
                        tmp2 = tmp2.replace("[center]", "");
                        tv.setGravity(Gravity.CENTER);
                    } else if (tmp2.startsWith("[color:")) {
                        // Assumes a six-digit hex code, so the whole marker is exactly 14
                        // characters: "[color:ff0000]" gives "ff0000", and the text resumes at
                        // index 14.
                        String theColor = tmp2.substring(0, 14);
                        String[] sp = theColor.split(":");
                        theColor = sp[1].replace("]", "");
                        Log.e("alex", theColor);
                        tmp2 = tmp2.substring(14);
                        tv.setTextColor(Color.parseColor("#" + theColor.trim()));
                    } else {
                        if (p == 1) {
                            break;
                        }
                        tv.setGravity(Gravity.RIGHT);
                    }
                }
                tmp2 = tmp2.trim();
                tv.setText(tmp2);
                text_for_share = text_for_share + tmp2 + "\n";
                tv.setLayoutParams(params);
                tv.setTextSize(size);
                tv.setTypeface(MAINTF);
                // Fonts other than sans and roya get 15 px of extra line spacing, those two get 3
                // px; the multiplier stays 1. The spinner listener repeats this rule.
                if(MAINTF != sans&&MAINTF != roya)
                    tv.setLineSpacing(15, 1);
                else
                    tv.setLineSpacing(3, 1);
                contentlinear.addView(tv);
                tvs.add(tv);
            }
        }
        TextView title = (TextView) findViewById(R.id.title_bar);
        title.setText(db46.getTitle(which_season, which_tuts));
        // Bookmarks live in the shared "Prefs" file, separate from the per-lesson scroll files.
        shared = this.getSharedPreferences("Prefs", 0);
        editor = shared.edit();
        quicksettings = (ImageView) findViewById(R.id.quicksettings);
        fontspin = (NiceSpinner) findViewById(R.id.quickspinner);
        fontseek = (DiscreteSeekBar) findViewById(R.id.quickseek);
        done = (Button) findViewById(R.id.quickdone);
        // The seek bar range comes from app-wide limits, so saved sizes are confined to that range
        // once the user drags it.
        fontseek.setMin(App.Min_Font_Size);
        fontseek.setMax(App.Max_Font_Size);
        // Toggles the quick settings panel with a fade; any failure while loading the animation is
        // ignored and only the visibility change remains.
        quicksettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quicksettslayout.getVisibility() == View.VISIBLE) {
                    quicksettslayout.setVisibility(View.GONE);
                    try {
                        Animation a = AnimationUtils.loadAnimation(ShowContent46.this, android.R.anim.fade_out);
                        quicksettslayout.startAnimation(a);
                    } catch (Exception e) {
                    }
                } else {
                    quicksettslayout.setVisibility(View.VISIBLE);
                    try {
                        Animation a = AnimationUtils.loadAnimation(ShowContent46.this, android.R.anim.fade_in);
                        quicksettslayout.startAnimation(a);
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
                    Animation a = AnimationUtils.loadAnimation(ShowContent46.this, android.R.anim.fade_out);
                    quicksettslayout.startAnimation(a);
                } catch (Exception e) {
                }
            }
        });
        // The spinner position is saved and used as the font index, so the font_selector array
        // must list fonts in the order 0 to 5 used by the switch.
        List<String> dataset = new LinkedList<>(Arrays.asList(getResources().getStringArray(R.array.font_selector)));
        fontspin.attachDataSource(dataset);
        fontspin.setSelectedIndex(Settings_Activity.loadFontType(this));
        fontspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The choice is saved before MAINTF is swapped, then every tracked text view and
                // button is restyled with the same spacing rule used at build time.
                Settings_Activity.saveFontType(i, ShowContent46.this);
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
                for (int g = 0; g < tvs.size(); g++) {
                    tvs.get(g).setTypeface(MAINTF);
                    if(MAINTF != sans&&MAINTF != roya)
                        tvs.get(g).setLineSpacing(15, 1);
                    else
                        tvs.get(g).setLineSpacing(3, 1);
                }
                for (int g = 0; g < btns.size(); g++) {
                    btns.get(g).setTypeface(MAINTF);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Spinner text is dark in day mode and white in night mode, to match the background.
        if (!Settings_Activity.loadNightMode(this))
            fontspin.setTextColor(Color.parseColor("#202020"));
        else
            fontspin.setTextColor(Color.parseColor("#ffffff"));
        fontseek.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int progress, boolean fromuser) {
                // Every progress change is saved at once and applied to all tracked text views and
                // link buttons.
                size = progress;
                Settings_Activity.saveFontSize(size, ShowContent46.this);
                for (int g = 0; g < tvs.size(); g++) {
                    tvs.get(g).setTextSize(size);
                }
                for (int g = 0; g < btns.size(); g++) {
                    btns.get(g).setTextSize(size);
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }
        });
        // Starts the seek bar at the loaded size, after its listener is attached.
        fontseek.setProgress(size);
        iv_favorites = (ImageView) findViewById(R.id.bookmark_bar);
        // The bookmark key joins season and item with an underscore, so season 2 item 15 is stored
        // as "2_15" in "Prefs".
        String tag = which_season + "_" + which_tuts;
        Boolean storedBoolean = shared.getBoolean(tag, false);
        if (storedBoolean)
            iv_favorites.setImageDrawable(getResources().getDrawable(
                    R.drawable.bookmarked));
        else
            iv_favorites.setImageDrawable(getResources().getDrawable(
                    R.drawable.not_bookmard));
        // Each tap flips the stored boolean, swaps the icon and shows the matching snackbar; apply
        // writes the change in the background.
        iv_favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = which_season + "_" + which_tuts;
                Log.e("s", "our tag is" + tag);
                Boolean storedBoolean = shared.getBoolean(tag, false);
                if (storedBoolean == true) {
                    editor.putBoolean(tag, false);
                    editor.apply();
                    iv_favorites.setImageResource(R.drawable.not_bookmard);
                    snack();
                    String removed = getResources().getString(R.string.remove_fav);
                } else if (storedBoolean == false) {
                    editor.putBoolean(tag, true);
                    editor.apply();
                    iv_favorites.setImageResource(R.drawable.bookmarked);
                    String added = getResources().getString(R.string.addto_fav);
                    snack2();
                }
            }
        });
    }

    /**
     * Shows the removed-from-favorites message in a dark multi-line snackbar, creating the bold
     * typeface from assets on each call.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(R.string.remove_fav)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                ShowContent46.this // activity where it is displayed
        );
    }
    /**
     * Same snackbar as snack, but with the added-to-favorites message.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(R.string.addto_fav)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                ShowContent46.this // activity where it is displayed
        );
    }
    /**
     * Uses this activity's private preferences and returns true only on the very first call,
     * writing the flag synchronously with commit.
     */
    private boolean isFirstTime() {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        boolean ranBefore = preferences.getBoolean("RanBefore2", false);
        if (!ranBefore) {
            // first time
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("RanBefore2", true);
            editor.commit();
        }
        return !ranBefore;
    }


    /**
     * Back simply finishes this activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Sets intenthappen before finish so onPause keeps the music playing, saves the scroll, then
     * relaunches the same lesson with "restart" true and a fade transition.
     */
    public void restart(ScrollView sc) {
        tt = sc.getScrollY();
        intenthappen = true;
        saveScrollc(tt);
        Log.e("alex", "" + tt);
        Intent sub = new Intent(ShowContent46.this,
                ShowContent46.class);
        sub.putExtra("restart", true);
        sub.putExtra("s", which_season);
        sub.putExtra("w", which_tuts);
        sub.putExtra("from", "list");
        startActivity(sub);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }

    /**
     * Each lesson has its own preferences file, named like its key: "C" followed by season and
     * item, so season 2 item 5 uses "C25".
     */
    private int loadScrollc() {
        String tag = which_season + "" + which_tuts + "";
        tag = "C" + tag;
        SharedPreferences shared = getSharedPreferences(tag, MODE_PRIVATE);
        return (shared.getInt(tag, 0));
    }

    /**
     * commit writes synchronously, so the value is on disk before the caller goes on to finish or
     * relaunch.
     */
    private void saveScrollc(int c) {
        String tag = which_season + "" + which_tuts + "";
        tag = "C" + tag;
        SharedPreferences sharedd = getSharedPreferences(tag, MODE_PRIVATE);
        SharedPreferences.Editor edd = sharedd.edit();
        edd.putInt(tag, c);
        edd.commit();
    }

    /**
     * Runs after every finish, including after a video launch or restart, so the latest scroll
     * offset is stored again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        tt = sc.getScrollY();
        saveScrollc(tt);

    }

    /**
     * Background music pauses only if this is not a restart, the nav flag is clear, music is
     * enabled for the app and turned on in settings.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.e("alex", "hey alex onPause Happened -  Good For Voices!!!!");
        if (!intenthappen && !NavConstructor1.intenthappennav && App.Music) {
            if (Settings_Activity.loadMusic(this)) {
                BackgroundSoundService.player.pause();
            }
        }
        // Each playing voice is paused; when position saving is on, every player's position is
        // stored under its list index, matching the vp it was created with.
        for (int i = 0; i < vps.size(); i++) {
            if (vps.get(i).isPlaying()) {
                vps.get(i).pause();
            }
            if (App.SaveVoiceSeekPosition == true) {
                saveVoice(which_season, which_tuts, i, vps.get(i).getCurrentPosition(), ShowContent46.this);
            }
        }
    }

    /**
     * Restarts the shared background player if music is enabled and turned on in settings but not
     * currently playing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (App.Music) {
            if (Settings_Activity.loadMusic(this)) {
                if (!BackgroundSoundService.player.isPlaying())
                    BackgroundSoundService.player.start();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        showContentIsAlive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        showContentIsAlive = false;
    }

    /**
     * Installing a client makes links open inside the web view; returning the base result lets the
     * web view load every url itself.
     */
    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Handles nothing beyond the base class.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Each voice gets its own preferences file and key, "voice" plus season, item and index, so
     * season 1 item 4 player 0 is "voice140".
     */
    public static void saveVoice(int news, int tut, int idno, int c, Context context) {
        String tag = "voice" + news + "" + tut + "" + idno;
        Log.e("saved tag >>>>>>>>", tag + "" + "and pos:" + c);
        SharedPreferences shared = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(tag, c);
        editor.commit();
    }

    /**
     * Reads the position saved by saveVoice for the same numbers, or 0 if none was saved.
     */
    public static int loadVoice(int news, int tut, int vidno, Context context) {
        String tag = "voice" + news + "" + tut + "" + vidno;
        SharedPreferences shared = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
        return shared.getInt(tag, 0);
    }
}
