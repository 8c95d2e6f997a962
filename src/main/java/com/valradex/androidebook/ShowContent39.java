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
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.angmarch.views.NiceSpinner;

public class ShowContent39 extends Activity {

    TextView title;
    DataBase39 db39;
    int which_season, which_tuts;
    public static int whichvideo;
    int size, tt;
    public ImageView quicksettings;
    public SharedPreferences shared;
    public SharedPreferences.Editor editor;
    NiceSpinner fontspin;
    DiscreteSeekBar fontseek;
    Button done;
    LinearLayout quicksettslayout;
    public static ArrayList<VoicePlayer> vps;

    LinearLayout.LayoutParams params, paramsb, paramslink, paramsvideo;
    ArrayList<TextView> tvs;
    ArrayList<Button> btns;

    Typeface sansb;
    Typeface MAINTF;

    LinearLayout contentlinear, sl;
    public ImageView iv_favorites;

    Typeface sans, roya, yekan, arabic, koodak;
    public String text_for_share = "";
    int api;
    LinearLayout night;
    TextViewPlus textt;
    ScrollView sc;
    Intent intentsss;
    boolean intenthappen = false;
    View loadingView;
    ViewGroup videoLayout;
    View nonVideoLayout;
    boolean ress = false;


    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        final boolean objectif = Settings_Activity.loadKeepOn(this);
        if (objectif == true) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        nonVideoLayout = findViewById(R.id.contentlinear);
        videoLayout = (ViewGroup) findViewById(R.id.fullscreen);
        loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        final boolean book = Settings_Activity.loadNightMode(this);
        if (book == false) {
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
        ress = intentsss.getBooleanExtra("restart", false);

        final int WhereWasScroll = loadScrollc();
        int delay;
        if (Build.VERSION.SDK_INT > 19) {
            delay = 200;
        } else {
            delay = 300;
        }
        Log.e("robiiin", "" + WhereWasScroll);
        if (ress == true) {
            // now visible
            quicksettslayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sc.scrollTo(0, WhereWasScroll);
                }
            }, delay);

        } else {
            quicksettslayout.setVisibility(View.GONE);
            if (App.SaveReadingPosition33 == true) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator anim = ObjectAnimator.ofInt(sc, "scrollY", WhereWasScroll);
                        anim.setDuration(500).start();
                    }
                }, delay);
            }
        }
        title = (TextView) findViewById(R.id.title_bar);
        sl = (LinearLayout) findViewById(R.id.sl);
        if (App.Share == false) {
            sl.setVisibility(View.GONE);
        }
        api = android.os.Build.VERSION.SDK_INT;
        contentlinear = (LinearLayout) findViewById(R.id.contentlinear);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 12, 0, 12);
        int height = (int) getResources().getDimension(R.dimen.buttons_height);
        paramsb = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                height);
        paramsb.setMargins(0, 12, 0, 12);

        paramslink = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                height);
        paramslink.setMargins(1, 0, 1, 0);
        paramsvideo = new LinearLayout.LayoutParams(100, 100);
        tvs = new ArrayList<>();
        btns = new ArrayList<>();
        vps = new ArrayList<>();
        size = Settings_Activity.loadFontSize(this);

        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        sans = Typeface.createFromAsset(getAssets(), "fonts/sans.ttf");
        roya = Typeface.createFromAsset(getAssets(), "fonts/roya.ttf");
        yekan = Typeface.createFromAsset(getAssets(), "fonts/yekan.ttf");
        arabic = Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf");
        koodak = Typeface.createFromAsset(getAssets(), "fonts/koodak.ttf");

        final RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);

        final Button guidb = (Button) findViewById(R.id.guidb);
        guidb.setTypeface(sansb);

        if (isFirstTime() == true && App.User_Help_Screen == true) {
            guid.setVisibility(View.VISIBLE);
        }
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

        db39 = new DataBase39(this);
        Log.e("s", " " + which_season + " " + which_tuts);
        String[] ss = db39.getContent(which_season, which_tuts).split("\\!\\#");

        int CurrentFontType = Settings_Activity.loadFontType(this);
        switch (CurrentFontType) {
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
        int voiceicon = 0;
        for (String sss : ss) {

            if (sss.contains("img==")) {

                sss = sss.replace("\r\n", "");
                sss = sss.replace("\n", "");
                sss = sss.replace(" ", "");
                String[] s = sss.split("==");
                ImageView iv = new ImageView(this);

                int resId = getResources().getIdentifier(s[1], "mipmap",
                        getPackageName());
                iv.setImageResource(resId);
                iv.setVisibility(View.VISIBLE);
                iv.setLayoutParams(params);
                contentlinear.addView(iv);

            } else if (sss.contains("link==")) {

                sss = sss.replace("\r\n", "");
                sss = sss.replace("\n", "");
                final String[] s = sss.split("==");
                Button b = new Button(this);
                b.setBackgroundResource(R.drawable.themainbutton);
                b.setVisibility(View.VISIBLE);
                b.setLayoutParams(paramsb);
                b.setText(s[1]);
                b.setTextColor(getResources().getColor(R.color.text_light));
                b.setTextSize(size);
                b.setTypeface(MAINTF);
                b.setPadding(20, 0, 20, 0);
                btns.add(b);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = s[2];
                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                            url = "http://" + url;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });

                contentlinear.addView(b);
            } else if (sss.contains("gif==")) {
                sss = sss.replace("\r\n", "");
                sss = sss.replace("\n", "");
                sss = sss.replace(" ", "");
                String[] s = sss.split("==");
                GifView gif = new GifView(this);
                int resId = getResources().getIdentifier(s[1], "mipmap",
                        getPackageName());
                gif.setMovieResource(resId);
                gif.setVisibility(View.VISIBLE);
                gif.setLayoutParams(params);
                contentlinear.addView(gif);
            } else if (sss.contains("imgzoom==")) {
                sss = sss.replace("\r\n", "");
                sss = sss.replace("\n", "");
                sss = sss.replace(" ", "");
                String[] s = sss.split("==");
                File imgFile = new File(Environment.getExternalStorageDirectory() + "/.unzipFolder/files/cardiologist/", s[1]);
                if (imgFile.exists()) {
                    TouchImageView iv = new TouchImageView(this);
                    Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    iv.setImageBitmap(bitmap);
                    iv.setVisibility(View.VISIBLE);
                    iv.setLayoutParams(params);
                    contentlinear.addView(iv);
                }
            } else if (sss.contains("html==")) {
                sss = sss.replace("\r\n", "");
                sss = sss.replace("\n", "");
                sss = sss.replace(" ", "");
                String[] s = sss.split("==");
                WebView htmlweb = new WebView(this);
                htmlweb.setVisibility(View.VISIBLE);
                htmlweb.setLayoutParams(params);
                contentlinear.addView(htmlweb);
                WebSettings webSettings = htmlweb.getSettings();
                webSettings.setBuiltInZoomControls(true);
                webSettings.setJavaScriptEnabled(true);
                htmlweb.setWebViewClient(new WebViewClient());
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    htmlweb.loadUrl("file://" + Environment.getExternalStorageDirectory() + "/.unzipFolder/files/" + s[1]);
                }
            } else if (sss.contains("pdf==")) {
                sss = sss.replace("\r\n", "");
                sss = sss.replace("\n", "");
                sss = sss.replace(" ", "");
                final String[] s = sss.split("==");
                final int vv = whichvideo;
                ImageView iv = new ImageView(this);
                iv.setImageResource(R.mipmap.adobe);
                iv.setVisibility(View.VISIBLE);
                iv.setLayoutParams(params);
                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        File file = new File(Environment.getExternalStorageDirectory() + "/.unzipFolder/files/pdf/" + s[1]);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);

                    }

                });
                contentlinear.addView(iv);
                whichvideo++;
            } else if (sss.contains("offlinevideo==")) {
                sss = sss.replace("\r\n", "");
                sss = sss.replace("\n", "");
                sss = sss.replace(" ", "");
                final String[] s = sss.split("==");
                final int vv = whichvideo;
                ImageView iv = new ImageView(this);
                iv.setImageResource(R.drawable.video_preview);
                iv.setVisibility(View.VISIBLE);
                iv.setLayoutParams(params);
                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        tt = sc.getScrollY();
                        ShowContent39.this.saveScrollc(tt);
                        Intent intent = new Intent(ShowContent39.this, PlayVideo.class);
                        intent.putExtra("s", which_season);
                        intent.putExtra("w", which_tuts);
                        intent.putExtra("whichvid", vv);
                        intent.putExtra("code2", s[1]);
                        intent.putExtra("code", "");
                        if (intentsss.getStringExtra("from") != null) {
                            if (intentsss.getStringExtra("from").equalsIgnoreCase("Fav")) {
                                intent.putExtra("from", "Fav");
                            }
                        }
                        startActivity(intent);
                        finish();
                    }

                });
                contentlinear.addView(iv);
                whichvideo++;
            } else if (sss.contains("video==")) {
                final int vv = whichvideo;
                sss = sss.replace("\r\n", "");
                sss = sss.replace("\n", "");
                sss = sss.replace(" ", "");
                final String[] s = sss.split("==");

                ImageView iv = new ImageView(this);
                iv.setImageResource(R.drawable.video_preview);
                iv.setVisibility(View.VISIBLE);
                iv.setLayoutParams(params);
                if (!s[1].startsWith("http://") && !s[1].startsWith("https://"))
                    s[1] = "http://" + s[1];
                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        tt = sc.getScrollY();
                        ShowContent39.this.saveScrollc(tt);
                        Intent intent = new Intent(ShowContent39.this, PlayVideo.class);
                        intent.putExtra("s", which_season);
                        intent.putExtra("w", which_tuts);
                        intent.putExtra("whichvid", vv);
                        intent.putExtra("code", s[1]);
                        intent.putExtra("code2", "");
                        if (intentsss.getStringExtra("from") != null) {
                            if (intentsss.getStringExtra("from").equalsIgnoreCase("Fav")) {
                                intent.putExtra("from", "Fav");
                            }
                        }
                        startActivity(intent);
                        finish();
                    }

                });
                contentlinear.addView(iv);
                whichvideo++;
            } else if (sss.contains("offlinevoice==")) {
                Log.w("show", "offline voice section started");
                sss = sss.replace("\r\n", "");
                sss = sss.replace("\n", "");
                sss = sss.replace(" ", "");
                final String[] s = sss.split("==");

                int resId = getResources().getIdentifier(s[1], "raw",
                        getPackageName());
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                VoicePlayer vp = new VoicePlayer(this);
                vp.Initialize(false, null, resId, which_season, which_tuts, voiceicon);
                contentlinear.addView(vp, params);
                vps.add(vp);
                voiceicon += 1;
            } else if (sss.contains("voice==")) {
                Log.w("show", "online voice section started");
                sss = sss.replace("\r\n", "");
                sss = sss.replace("\n", "");
                sss = sss.replace(" ", "");
                final String[] s = sss.split("==");
                if (!s[1].startsWith("http://") && !s[1].startsWith("https://"))
                    s[1] = "http://" + s[1];
                Log.e("RRRRobin>>>>>", "Voice url is: " + s[1]);
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                VoicePlayer vp = new VoicePlayer(this);
                vp.Initialize(true, s[1], 0, which_season, which_tuts, voiceicon);
                contentlinear.addView(vp, params);
                vps.add(vp);
                voiceicon += 1;
            } else {
                TextView tv = new TextView(this);
                if (App.CopyText == true) {
                    tv.setTextIsSelectable(true);
                } else {
                    tv.setTextIsSelectable(false);
                }
                sss = sss.trim();
                if (book == false) {
                    tv.setTextColor(getResources().getColor(R.color.text_dark));
                } else {

                    tv.setTextColor(getResources().getColor(R.color.text_light));
                }
                for (int i = 0; i < 2; i++) {
                    if (sss.startsWith("[left]")) {
                        sss = sss.replace("[left]", "");
                        tv.setGravity(Gravity.LEFT);
                    } else if (sss.startsWith("[center]")) {
                        sss = sss.replace("[center]", "");
                        tv.setGravity(Gravity.CENTER);
                    } else if (sss.startsWith("[color:")) {
                        String[] c = sss.substring(0, 14).split(":");
                        String color = c[1].replace("]", "");
                        Log.e("robin", color);
                        sss = sss.substring(14);
                        tv.setTextColor(android.graphics.Color.parseColor("#" + color.trim()));
                    } else {
                        if (i != 1) {
                            tv.setGravity(Gravity.RIGHT);
                        }
                    }
                }
                sss = sss.trim();
                tv.setText(sss);
                text_for_share = text_for_share + sss + "\n";
                tv.setLayoutParams(params);
                tv.setTextSize(size);
                tv.setTypeface(MAINTF);
                if (MAINTF == sans || MAINTF == roya) {
                    tv.setLineSpacing(3, 1);
                } else {
                    tv.setLineSpacing(15, 1);
                }
                contentlinear.addView(tv);
                tvs.add(tv);

            }
        }
        TextView title = (TextView) findViewById(R.id.title_bar);
        title.setText(db39.getTitle(which_season, which_tuts));
        shared = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        editor = shared.edit();
        quicksettings = (ImageView) findViewById(R.id.quicksettings);
        fontspin = (NiceSpinner) findViewById(R.id.quickspinner);
        fontseek = (DiscreteSeekBar) findViewById(R.id.quickseek);
        done = (Button) findViewById(R.id.quickdone);
        fontseek.setMin(App.Min_Font_Size);
        fontseek.setMax(App.Max_Font_Size);
        quicksettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quicksettslayout.getVisibility() == View.VISIBLE) {
                    // Its visible
                    quicksettslayout.setVisibility(View.GONE);
                    try {
                        quicksettslayout.startAnimation(AnimationUtils.loadAnimation(ShowContent39.this,
                                android.R.anim.fade_out));
                    } catch (Exception e) {

                    }

                } else {
                    // Either gone or invisible
                    quicksettslayout.setVisibility(View.VISIBLE);
                    try {
                        quicksettslayout.startAnimation(AnimationUtils.loadAnimation(ShowContent39.this,
                                android.R.anim.fade_in));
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
                    quicksettslayout.startAnimation(AnimationUtils.loadAnimation(ShowContent39.this,
                            android.R.anim.fade_out));
                } catch (Exception e) {

                }

            }
        });
        List<String> dataset = new LinkedList<>(Arrays.asList(getResources().getStringArray(R.array.font_selector)));
        fontspin.attachDataSource(dataset);
        fontspin.setSelectedIndex(Settings_Activity.loadFontType(this));
        fontspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Settings_Activity.saveFontType(position, ShowContent39.this);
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
                    TextView t = tvs.get(i);
                    t.setTypeface(MAINTF);
                    if (MAINTF == sans || MAINTF == roya) {
                        tvs.get(i).setLineSpacing(3, 1);
                    } else {
                        tvs.get(i).setLineSpacing(15, 1);
                    }
                }
                for (int i = 0; i < btns.size(); i++) {
                    Button b = btns.get(i);
                    b.setTypeface(MAINTF);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        if (book == false) {
            fontspin.setTextColor(Color.parseColor("#202020"));
        } else {
            fontspin.setTextColor(Color.parseColor("#ffffff"));
        }
        fontseek.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int i, boolean b) {
                size = i;
                Settings_Activity.saveFontSize(size, ShowContent39.this);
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
        fontseek.setProgress(size);
        iv_favorites = (ImageView) findViewById(R.id.bookmark_bar);
        int t = which_season;
        int m = which_tuts;
        String s = t + "_" + m;
        if (Boolean.valueOf(shared.getBoolean(s, false))) {
            iv_favorites.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked));
        } else {
            iv_favorites.setImageDrawable(getResources().getDrawable(R.drawable.not_bookmard));

        }

        iv_favorites.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                int t = which_season;
                int m = which_tuts;
                String s = t + "_" + m;
                Log.e("s", "our tag is" + s);
                if (Boolean.valueOf(shared.getBoolean(s, false))) {
                    editor.putBoolean(s, false);
                    editor.apply();
                    iv_favorites.setImageResource(R.drawable.not_bookmard);
                    snack();
                    getResources().getString(R.string.remove_fav);
                } else {
                    editor.putBoolean(s, true);
                    editor.apply();
                    iv_favorites.setImageResource(R.drawable.bookmarked);
                    getResources().getString(R.string.addto_fav);
                    snack2();
                }
            }
        });


    }

    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                                .text(R.string.remove_fav).textColor(Color.WHITE)
                                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this
        );

    }

    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                                .text(R.string.addto_fav).textColor(Color.WHITE)
                                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this
        );

    }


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

    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void restart(ScrollView view) {
        tt = view.getScrollY();
        intenthappen = true;
        ShowContent39.this.saveScrollc(tt);
        Log.e("robin", "" + tt);
        Intent intent = new Intent(this, ShowContent39.class);
        intent.putExtra("restart", true);
        intent.putExtra("s", which_season);
        intent.putExtra("w", which_tuts);
        intent.putExtra("from", "list");
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }

    private int loadScrollc() {
        int savedscroll = 0;
        String tag = "" + which_season + which_tuts;
        SharedPreferences load = getSharedPreferences(("C" + tag), MODE_PRIVATE);
        savedscroll = load.getInt(("C" + tag), 0);
        return savedscroll;
    }

    private void saveScrollc(int lastScroll) {
        String tag = "" + which_season + which_tuts;
        SharedPreferences save = getSharedPreferences(("C" + tag), MODE_PRIVATE);
        SharedPreferences.Editor editor = save.edit();
        editor.putInt(("C" + tag), lastScroll);
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tt = sc.getScrollY();
        ShowContent39.this.saveScrollc(tt);

    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.e("robin", "hey robin onPause Happened -  Good For Voices!!!!");
        if (intenthappen == false && NavConstructor1.intenthappennav == false) {
            if (App.Music == true) {
                final boolean objectif = Settings_Activity.loadMusic(this);
                if (objectif == true) {
                    BackgroundSoundService.player.pause();
                }
            }
        }
        for (int i = 0; i < vps.size(); i++) {
            if (vps.get(i).isPlaying()) {
                vps.get(i).pause();
            }

            if (App.SaveVoiceSeekPosition) {
                saveVoice(which_season, which_tuts, i, vps.get(i).getCurrentPosition(), this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (App.Music == true) {
            final boolean objectif = Settings_Activity.loadMusic(this);
            if (objectif == true) {
                if (BackgroundSoundService.player.isPlaying() == false) {
                    BackgroundSoundService.player.start();
                }
            }
        }
    }


    static boolean showContentIsAlive;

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

    public static void saveVoice(int seasonNumber, int lessonNumber, int voiceNumber, int seek, Context context) {
        String tag = "voice" + seasonNumber + lessonNumber + voiceNumber;
        Log.e("saved tag >>>>>>>>", tag + "and pos:" + seek);
        SharedPreferences save = context.getSharedPreferences((tag + ""), MODE_PRIVATE);
        SharedPreferences.Editor editor = save.edit();
        editor.putInt((tag + ""), seek);
        editor.commit();
    }

    public static int loadVoice(int seasonNumber, int lessonNumber, int voiceNumber, Context context) {
        int saveedSeek = 0;
        String tag = "voice" + seasonNumber + lessonNumber + voiceNumber;
        SharedPreferences load = context.getSharedPreferences(tag, MODE_PRIVATE);
        saveedSeek = load.getInt(tag, 0);
        return saveedSeek;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
