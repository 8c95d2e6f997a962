package com.valradex.androidebook;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

public class ShowContent43 extends Activity {

    public String text_for_share = "";

    public SharedPreferences shared;
    DiscreteSeekBar fontseek;
    NiceSpinner fontspin;
    public SharedPreferences.Editor editor;
    Button done;
    LinearLayout quicksettslayout;
    public ImageView quicksettings;
    public ImageView iv_favorites;
    TextView title;
    LinearLayout sl;
    int api;
    DataBase43 db43;
    LinearLayout contentlinear;
    LinearLayout.LayoutParams params, paramsb, paramslink, paramsvideo;
    ArrayList<TextView> tvs;
    ArrayList<Button> btns;
    public static ArrayList<VoicePlayer> vps;
    int which_season, which_tuts;
    Typeface arabic, yekan, roya, sans, koodak, MAINTF;
    int size;
    Typeface sansb;
    ScrollView sc;
    //Night mode
    LinearLayout night;
    TextViewPlus textt;
    static boolean showContentIsAlive;
    Intent intentsss;
    int tt;
    boolean intenthappen = false;
    boolean ress = false;

    //Video
    View nonVideoLayout, loadingView;
    ViewGroup videoLayout;
    public static int whichvideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ///// Hide The Action Bar ////
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //status Bar color
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        // Keeps the screen on while reading when that setting is enabled.
        if(Settings_Activity.loadKeepOn(ShowContent43.this))
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        nonVideoLayout = findViewById(R.id.contentlinear);
        videoLayout = (ViewGroup)findViewById(R.id.fullscreen);
        loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        if (Settings_Activity.loadNightMode(ShowContent43.this) == false) {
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
        which_tuts = intentsss.getIntExtra("w", 1);
        which_season = intentsss.getIntExtra("s", 1);
        ress = intentsss.getBooleanExtra("restart",false);

        // This is the offset saved for this season and tutorial, or 0 if none was saved.
        final int WhereWasScroll = loadScrollc();
        // The scroll is posted with a delay so it runs after the content below has been added and
        // laid out. Devices on SDK 19 and below wait 300 ms, newer ones 200 ms.
        int delay=300;
        if(android.os.Build.VERSION.SDK_INT>19){
            delay =200;
        }

        Log.e("kaveeeh",""+WhereWasScroll);
        // After a restart, the quick settings panel reopens and the page jumps straight back to
        // its offset. On a normal open, it slides to the saved spot only when
        // App.SaveReadingPosition33 is set.
        if(ress) {
            quicksettslayout.setVisibility(View.VISIBLE);
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            sc.scrollTo(0, WhereWasScroll);
                        }
                    }, delay);
        }else {
            quicksettslayout.setVisibility(View.GONE);
            if(App.SaveReadingPosition33){
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                ObjectAnimator.ofInt(sc, "scrollY",   WhereWasScroll).setDuration(500).start();
                            }
                        }, delay);
            }
        }


        title = (TextView) findViewById(R.id.title_bar);

        sl = (LinearLayout) findViewById(R.id.sl);
        if (!App.Share) {sl.setVisibility(View.GONE);}

        api = Build.VERSION.SDK_INT;
        contentlinear = (LinearLayout) findViewById(R.id.contentlinear);
        params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 12, 0, 12);

        int buttons_height = (int) getResources().getDimension(R.dimen.buttons_height);

        paramsb = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                buttons_height
        );
        paramsb.setMargins(0, 12, 0, 12);

        paramslink = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                buttons_height
        );
        paramslink.setMargins(1, 0, 1, 0);

        paramsvideo = new LinearLayout.LayoutParams(100, 100);

        tvs = new ArrayList<TextView>();
        btns = new ArrayList<Button>();
        // vps is static and replaced for each page, so it holds only this page's players.
        vps = new ArrayList<VoicePlayer>();
        size = Settings_Activity.loadFontSize(ShowContent43.this);
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        sans = Typeface.createFromAsset(getAssets(), "fonts/sans.ttf");
        roya = Typeface.createFromAsset(getAssets(), "fonts/roya.ttf");
        yekan = Typeface.createFromAsset(getAssets(), "fonts/yekan.ttf");
        arabic = Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf");
        koodak = Typeface.createFromAsset(getAssets(), "fonts/koodak.ttf");


        //HELP--------------------
        final RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);

        final Button guidb = (Button) findViewById(R.id.guidb);
        guidb.setTypeface(sansb);

        // isFirstTime runs before the App flag is checked, so the first visit is recorded even
        // when the help screen is turned off.
        if (isFirstTime() && App.User_Help_Screen) {
            guid.setVisibility(View.VISIBLE);
        }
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


        db43 = new DataBase43(this);

        Log.e("s", " " + which_season + " " + which_tuts);
        String content = db43.getContent(which_season, which_tuts);
        // The stored text is a series of blocks separated by "!#". Each block becomes one view
        // below, in the same order. A block is handled by the first marker test it passes, and a
        // block with no marker is shown as plain text.
        String[] parts = content.split("\\!\\#");

        // The cases follow the order of R.array.font_selector, because the spinner index is what
        // saveFontType stores. A value outside 0 to 5 leaves MAINTF as it was.
        switch (Settings_Activity.loadFontType(ShowContent43.this)) {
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


        // whichvideo numbers pdf, offline video and online video blocks together in page order.
        // For example, pdf, video and offlinevideo get 0, 1 and 2. The field is static and is
        // reset here for each page.
        whichvideo=0;
        // pppp numbers the voice blocks in page order and always equals that player's index in
        // vps. onPause relies on this when it saves positions by index.
        int pppp = 0;
        // The order of the tests matters where one marker contains another. "offlinevideo==" also
        // contains "video==", and "offlinevoice==" also contains "voice==", so the offline tests
        // must stay ahead of the online ones.
        for (String e : parts) {
            if (e.contains("img==")) {
                e = e.replace("\r\n", "");
                e = e.replace("\n", "");
                e = e.replace(" ", "");
                // Line breaks and all spaces are removed first, so "img == name" still leaves the
                // name in code[1]. getIdentifier gives 0 when no mipmap has that name.
                String[] code = e.split("==");
                int a = getResources().getIdentifier(code[1], "mipmap", getPackageName());
                ImageView x = new ImageView(ShowContent43.this);
                x.setImageResource(a);
                x.setVisibility(View.VISIBLE);
                x.setLayoutParams(params);

                contentlinear.addView(x);
            } else if (e.contains("link==")) {
                // Spaces are kept here because the label may contain them. The block reads
                // "link==label==address": code[1] is the button text and code[2] the address. A
                // block with fewer fields fails only when the button is tapped.
                e = e.replace("\r\n", "");
                e = e.replace("\n", "");
                final String[] code = e.split("==");
                Button button = new Button(this);
                button.setBackgroundResource(R.drawable.themainbutton);
                button.setVisibility(View.VISIBLE);
                button.setLayoutParams(paramsb);
                button.setText(code[1]);
                button.setTextColor(getResources().getColor(R.color.text_light));
                button.setTextSize(size);
                button.setTypeface(MAINTF);
                button.setPadding(20, 0, 20, 0);

                btns.add(button);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = code[2];
                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                            url = "http://" + url;
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(browserIntent);
                    }
                });
                contentlinear.addView(button);
            } else if (e.contains("gif==")) {
                e = e.replace("\r\n", "");
                e = e.replace("\n", "");
                e = e.replace(" ", "");
                String[] code = e.split("==");
                int gifid = getResources().getIdentifier(code[1], "mipmap", getPackageName());
                GifView gf = new GifView(ShowContent43.this);
                gf.setMovieResource(gifid);
                gf.setVisibility(View.VISIBLE);
                gf.setLayoutParams(params);
                contentlinear.addView(gf);
            } else if (e.contains("imgzoom==")) {
                e = e.replace("\r\n", "");
                e = e.replace("\n", "");
                e = e.replace(" ", "");
                String[] code = e.split("==");

                File image = new File(Environment.getExternalStorageDirectory()+"/.unzipFolder/files/san/cardiologist/", code[1]);
                // A file missing from the unzipped folder adds no view at all.
                if (image.exists()) {
                    TouchImageView x = new TouchImageView(ShowContent43.this);
                    x.setImageBitmap(BitmapFactory.decodeFile(image.getAbsolutePath()));
                    x.setVisibility(View.VISIBLE);
                    x.setLayoutParams(params);
                    contentlinear.addView(x);

                }


            } else if (e.contains("html==")) {
                e = e.replace("\r\n", "");
                e = e.replace("\n", "");
                e = e.replace(" ", "");
                String[] code = e.split("==");

                WebView web = new WebView(this);
                web.setVisibility(View.VISIBLE);
                web.setLayoutParams(params);
                contentlinear.addView(web);

                final WebSettings webSettings = web.getSettings();
                webSettings.setBuiltInZoomControls(true);
                webSettings.setJavaScriptEnabled(true);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    webSettings.setAllowFileAccessFromFileURLs(false);
                    webSettings.setAllowUniversalAccessFromFileURLs(false);
                }



                // With a client set, links tapped in the page open inside this WebView rather than
                // in an outside browser.
                web.setWebViewClient(new WebViewClient());

                // The page loads only when external storage is mounted. Otherwise the empty
                // WebView stays in the layout.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    web.loadUrl("file://" + Environment.getExternalStorageDirectory() + "/.unzipFolder/files/san/" + code[1]);
                }




            } else if (e.contains("pdf==")) {
                e = e.replace("\r\n", "");
                e = e.replace("\n", "");
                e = e.replace(" ", "");
                final String[] code = e.split("==");


                final int g = whichvideo;
                ImageView x = new ImageView(ShowContent43.this);
                x.setImageResource(R.mipmap.adobe);
                x.setVisibility(View.VISIBLE);
                x.setLayoutParams(params);
                x.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        final File savePath = new File(Environment.getExternalStorageDirectory()
                                + "/.unzipFolder/files/san/pdf/"
                                , code[1]);

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setDataAndType(Uri.fromFile(savePath), "application/pdf");
                        // NO_HISTORY keeps the viewer out of the back stack once the user leaves
                        // it.
                        i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(i);

                    }
                });

                contentlinear.addView(x);
                // Pdf blocks share the video counter, so each one shifts the index of every video
                // after it.
                whichvideo++;
            } else if (e.contains("offlinevideo==")) {
                e = e.replace("\r\n", "");
                e = e.replace("\n", "");
                e = e.replace(" ", "");
                final String[] code = e.split("==");

                final int whichvideo2 = whichvideo;

                ImageView x = new ImageView(ShowContent43.this);
                x.setImageResource(R.drawable.video_preview);
                x.setVisibility(View.VISIBLE);
                x.setLayoutParams(params);
                x.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Save Scroll View's Position
                        tt = sc.getScrollY();
                        // The offset is saved before leaving because this activity finishes below.
                        // loadScrollc reads it back when the page is opened again.
                        saveScrollc(tt);

                        Intent ii = new Intent(ShowContent43.this,PlayVideo.class);
                        ii.putExtra("s", which_season);
                        ii.putExtra("w", which_tuts);
                        ii.putExtra("whichvid", whichvideo2);
                        // Offline clips pass their name in "code2" with "code" empty, and online
                        // clips do the reverse, so the two are never both set.
                        ii.putExtra("code2", code[1]);
                        ii.putExtra("code", "");
                        // "from" is passed on only when it is "Fav", in any letter case.
                        if(intentsss.getStringExtra("from")!=null)
                            if(intentsss.getStringExtra("from").equalsIgnoreCase("Fav"))ii.putExtra("from","Fav");
                        startActivity(ii);
                        finish();
                    }
                });
                contentlinear.addView(x);
                whichvideo++;
            } else if (e.contains("video==")) {
                final int whichvideo3 = whichvideo;
                e = e.replace("\r\n", "");
                e = e.replace("\n", "");
                e = e.replace(" ", "");
                final String[] code = e.split("==");
                ImageView x = new ImageView(ShowContent43.this);
                x.setImageResource(R.drawable.video_preview);
                x.setVisibility(View.VISIBLE);
                x.setLayoutParams(params);
                if (!code[1].startsWith("http://") && !code[1].startsWith("https://"))
                    code[1] = "http://" + code[1];

                x.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Save Scroll View's Position
                        tt = sc.getScrollY();
                        saveScrollc(tt);
                        Intent ii = new Intent(ShowContent43.this,PlayVideo.class);
                        ii.putExtra("s", which_season);
                        ii.putExtra("w", which_tuts);
                        ii.putExtra("whichvid", whichvideo3);
                        ii.putExtra("code", code[1]);
                        ii.putExtra("code2", "");
                        if(intentsss.getStringExtra("from")!=null)
                            if(intentsss.getStringExtra("from").equalsIgnoreCase("Fav"))ii.putExtra("from","Fav");
                        startActivity(ii);
                        finish();
                    }
                });

                contentlinear.addView(x);
                whichvideo++;
            } else if (e.contains("offlinevoice==")) {
                Log.w("show", "offline voice section started");
                e = e.replace("\r\n", "");
                e = e.replace("\n", "");
                e = e.replace(" ", "");
                String[] code = e.split("==");
                int ii = getResources().getIdentifier(code[1], "raw", getPackageName());

                LinearLayout.LayoutParams voiceplayerparam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                );
                VoicePlayer vcp = new VoicePlayer(ShowContent43.this);
                // Offline players get a raw resource id and no URL; online players below get a URL
                // and id 0.
                vcp.Initialize(false, null, ii, which_season, which_tuts, pppp);
                contentlinear.addView(vcp, voiceplayerparam);
                vps.add(vcp);

                pppp++;
            } else if (e.contains("voice==")) {
                Log.w("show", "online voice section started");

                e = e.replace("\r\n", "");
                e = e.replace("\n", "");
                e = e.replace(" ", "");
                String[] code = e.split("==");
                if (!code[1].startsWith("http://") && !code[1].startsWith("https://")) {
                    code[1] = "http://" + code[1];
                }
                Log.e("KKKKaveh>>>>>", "Voice url is: " + code[1]);
                LinearLayout.LayoutParams voiceplayerparam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                );
                VoicePlayer vcp = new VoicePlayer(ShowContent43.this); //custom voice player
                vcp.Initialize(true, code[1], 0, which_season, which_tuts, pppp); //initialize player

                contentlinear.addView(vcp, voiceplayerparam);
                vps.add(vcp);

                pppp++;
            } else {
                TextView textview = new TextView(this);
                if (App.CopyText) {
                    textview.setTextIsSelectable(true);
                } else {
                    textview.setTextIsSelectable(false);
                }

                // The block is trimmed first so that tags are found even after leading line
                // breaks.
                e = e.trim();
                if (!Settings_Activity.loadNightMode(ShowContent43.this))
                    textview.setTextColor(getResources().getColor(R.color.text_dark));
                else textview.setTextColor(getResources().getColor(R.color.text_light));

                // up to two leading tags ([left], [center], [color:xxxxxx]) are applied
                for (int qw = 0; qw < 2; qw++) {
                    // replace removes every occurrence of the tag in the block, not only the
                    // leading one.
                    if (e.startsWith("[left]")) {
                        e = e.replace("[left]", "");
                        textview.setGravity(Gravity.LEFT);
                    } else if (e.startsWith("[center]")) {
                        e = e.replace("[center]", "");
                        textview.setGravity(Gravity.CENTER);

                    } else if (e.startsWith("[color:")) {
                        // The color tag has a fixed width of 14 characters: "[color:", six hex
                        // digits and "]". For "[color:ff8800]Note" the cut gives "[color:ff8800]",
                        // and the part after ":" without "]" is "ff8800". The text then continues
                        // at "Note". A value of any other length shifts the cut, and parseColor
                        // throws on anything that is not a color.
                        int qq = 14;


                        String color = e.substring(0, qq);
                        String[] clr = color.split(":");
                        color = clr[1];


                        color = color.replace("]", "");
                        Log.e("kaveh", "" + color);
                        e = e.substring(qq);
                        textview.setTextColor(Color.parseColor("#" + color.trim()));
                    } else if (qw != 1) {
                        textview.setGravity(Gravity.RIGHT);
                    }
                }

                e = e.trim();
                textview.setText(e);
                // Only text blocks go into the share text, one per line. Media blocks add nothing.
                text_for_share = text_for_share + e + "\n";
                textview.setLayoutParams(params);

                textview.setTextSize(size);
                textview.setTypeface(MAINTF);

                // sans and roya get 3 extra pixels of line spacing and every other face gets 15.
                // The spinner handler below repeats this rule, and the two must stay the same.
                if (MAINTF == sans || MAINTF == roya)
                    textview.setLineSpacing(3f, 1f);
                else
                    textview.setLineSpacing(15f, 1f);


                contentlinear.addView(textview);
                // Text views and link buttons are kept in tvs and btns so that font changes below
                // can restyle them without rebuilding the page.
                tvs.add(textview);
            }
        }

        TextView tvlb2 = (TextView) findViewById(R.id.title_bar);
        tvlb2.setText(db43.getTitle(which_season, which_tuts));

        shared = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        editor = shared.edit();
        quicksettings = (ImageView) findViewById(R.id.quicksettings);
        fontspin = (NiceSpinner) findViewById(R.id.quickspinner);
        fontseek = (DiscreteSeekBar) findViewById(R.id.quickseek);
        done = (Button) findViewById(R.id.quickdone);
        fontseek.setMin(App.Min_Font_Size); // start the seekbar from the minimum
        fontseek.setMax(App.Max_Font_Size);

        quicksettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quicksettslayout.getVisibility() == View.VISIBLE) {
                    quicksettslayout.setVisibility(View.GONE);
                    try {
                        Animation a = AnimationUtils.loadAnimation(ShowContent43.this, android.R.anim.fade_out);
                        quicksettslayout.startAnimation(a);
                    } catch (Exception e) {
                    }

                } else {
                    quicksettslayout.setVisibility(View.VISIBLE);
                    try {
                        Animation a = AnimationUtils.loadAnimation(ShowContent43.this, android.R.anim.fade_in);
                        quicksettslayout.startAnimation(a);
                    } catch (Exception e) {
                    }

                }

            }
        });

        done.setTypeface(sansb);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quicksettslayout.setVisibility(View.GONE);
                try {
                    Animation a = AnimationUtils.loadAnimation(ShowContent43.this, android.R.anim.fade_out);
                    quicksettslayout.startAnimation(a);
                } catch (Exception e) {
                }
            }
        });


        String[] sampleDataSource = getResources().getStringArray(R.array.font_selector);
        List dataset = new LinkedList<>(Arrays.asList(sampleDataSource));
        fontspin.attachDataSource(dataset);
        fontspin.setSelectedIndex(Settings_Activity.loadFontType(ShowContent43.this));
        fontspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The choice is saved at once, so every page opened later uses it.
                Settings_Activity.saveFontType(position, ShowContent43.this);
                switch (position) {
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
                for (int i = 0; i < tvs.size(); i++) {
                    tvs.get(i).setTypeface(MAINTF);
                    if (MAINTF == sans || MAINTF == roya)
                        tvs.get(i).setLineSpacing(3f, 1f);
                    else tvs.get(i).setLineSpacing(15f, 1f);
                }

                for (int j = 0; j < btns.size(); j++) {
                    btns.get(j).setTypeface(MAINTF);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        if (Settings_Activity.loadNightMode(ShowContent43.this) == false)
            fontspin.setTextColor(Color.parseColor("#202020"));
        else
            fontspin.setTextColor(Color.parseColor("#ffffff"));

        // Every change is stored and applied, including changes not made by the user, since
        // fromUser is not checked.
        fontseek.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                size = value;
                Settings_Activity.saveFontSize(size,ShowContent43.this);

                for (int i = 0; i < tvs.size(); i++) {
                    tvs.get(i).setTextSize(size);
                }

                for (int j = 0; j < btns.size(); j++) {
                    btns.get(j).setTextSize(size);
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });
        fontseek.setProgress(size);


        iv_favorites = (ImageView) findViewById(R.id.bookmark_bar);

        // Bookmark state lives in "Prefs" under "season_tutorial", e.g. "2_5" for season 2,
        // tutorial 5.
        String s = which_season+"_"+which_tuts;
        if (shared.getBoolean(s, false)) {
            iv_favorites.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked));
        } else {
            iv_favorites.setImageDrawable(getResources().getDrawable(R.drawable.not_bookmard));
        }
        iv_favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String tag =  which_season+"_"+which_tuts;
                Log.e("s", "our tag is" + tag);

                if (shared.getBoolean(tag, false)) {
                    editor.putBoolean(tag, false);
                    editor.apply();
                    iv_favorites.setImageResource(R.drawable.not_bookmard);
                    snack();
                    getResources().getString(R.string.remove_fav);
                } else {
                    editor.putBoolean(tag, true);
                    editor.apply();
                    iv_favorites.setImageResource(R.drawable.bookmarked);
                    getResources().getString(R.string.addto_fav);
                    snack2();
                }
            }
        });


    }
    private void snack() {

        SnackbarManager.show(Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(R.string.remove_fav)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(R.string.addto_fav)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                ,this);
    }

    /**
     * Returns true only on the very first call. The flag is written in that same call, in this
     * activity's own preference file, so any later call returns false.
     */
    private boolean isFirstTime() {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        boolean ranBefore = preferences.getBoolean("RanBefore2", false);
        if (!ranBefore) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("RanBefore2", true);
            editor.commit();
        }
        return !ranBefore;
    }

    @Override
    public void onBackPressed() {
        // Back always opens Sanford and finishes this page, instead of returning to whatever was
        // below it.
        Intent intent = new Intent(getApplicationContext(), Sanford.class);
        startActivity(intent);
        finish();
    }

    /**
     * Recreates this page with the same season and tutorial. intenthappen keeps onPause from
     * pausing the background music during the switch. The scroll offset is saved first so the new
     * instance can restore it.
     */
    public void restart(ScrollView s){
        tt = s.getScrollY();
        intenthappen =true;
        saveScrollc(tt);
        Log.e("kaveh",""+tt);
        Intent i = new Intent(ShowContent43.this, ShowContent43.class);
        i.putExtra("restart", true);
        i.putExtra("s", which_season);
        i.putExtra("w", which_tuts);
        i.putExtra("from","list");
        startActivity(i);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }


    private int loadScrollc(){
        // The file name and the key are both "C" followed by season and tutorial, e.g. "C25" for
        // season 2, tutorial 5.
        String b = ""+which_season+""+which_tuts;
        SharedPreferences vsm = getSharedPreferences("C"+b,MODE_PRIVATE);
        int x = vsm.getInt("C"+b, 0);
        return x;
    }
    private void saveScrollc(int a){
        String b = ""+which_season+""+which_tuts;
        SharedPreferences vsm = getSharedPreferences("C"+b,MODE_PRIVATE);
        SharedPreferences.Editor edit = vsm.edit();
        edit.putInt("C"+b,a);
        // commit writes synchronously, so the value is stored before the next instance reads it.
        edit.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        tt = sc.getScrollY();
        saveScrollc(tt);

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("kaveh","hey kaveh onPause Happened -  Good For Voices!!!!");
        //SOUND
        if(!intenthappen && !NavConstructor1.intenthappennav) {
            if (App.Music && (Settings_Activity.loadMusic(ShowContent43.this) == true)) {
                BackgroundSoundService.player.pause();
            }
        }


        // Every voice player is paused. Its position is saved under its index, which matches the
        // pppp it was created with.
        for(int i=0;i<vps.size();i++){
            if(vps.get(i).isPlaying()){vps.get(i).pause();}
            if(App.SaveVoiceSeekPosition){saveVoice(which_season,which_tuts,i,vps.get(i).getCurrentPosition(),ShowContent43.this);}
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every return, music restarts if it is enabled and not already playing.
        if (App.Music && (Settings_Activity.loadMusic(this) == true)) {
            if(!BackgroundSoundService.player.isPlaying()){BackgroundSoundService.player.start();}
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // showContentIsAlive is true only between onStart and onStop.
        showContentIsAlive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        showContentIsAlive = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    public static void saveVoice(int chapter, int tuts,int m, int progress, Context c) {

        // The key is "voice" followed by chapter, tutorial and player index run together, e.g.
        // chapter 2, tutorial 5, player 0 gives "voice250". The same string names both the file
        // and the key.
        String b = "voice" + "" + chapter + "" + tuts + m;
        Log.e("saved tag >>>>>>>>", b + "and pos:" + progress);
        SharedPreferences vsm = c.getSharedPreferences(b, MODE_PRIVATE);
        SharedPreferences.Editor edit = vsm.edit();
        edit.putInt(b, progress);
        edit.commit();

    }

    /**
     * Returns 0 when nothing was saved under this key.
     */
    public static int loadVoice(int chapter, int tuts,int m, Context c) {

        String b = "voice" + "" + chapter + "" + tuts + m;
        SharedPreferences vsm = c.getSharedPreferences(b, MODE_PRIVATE);
        int x = vsm.getInt(b, 0);
        return x;

    }


    private class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
