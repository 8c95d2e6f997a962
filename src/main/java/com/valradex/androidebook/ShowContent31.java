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

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.angmarch.views.NiceSpinner;

public class ShowContent31 extends Activity
{
    public static int whichvideo;
    public SharedPreferences shared;
    public SharedPreferences.Editor editor;
    public ImageView iv_favorites;
    public String text_for_share = "";
    public ImageView quicksettings;
    NiceSpinner fontspin;
    DiscreteSeekBar fontseek;
    Button done;
    LinearLayout quicksettslayout;
    Typeface roya, yekan, sans;
    Typeface arabic, koodak;
    int size;
    LinearLayout.LayoutParams params, paramsb, paramslink, paramsvideo;
    ArrayList<TextView> tvs;
    ArrayList<Button> btns;
    TextView title;
    int tt;
    ScrollView sc;
    LinearLayout night;
    TextViewPlus textt;
    LinearLayout sl;
    int api;
    LinearLayout contentlinear;
    Typeface MAINTF;
    Typeface sansb;
    View nonVideoLayout;
    View loadingView;
    ViewGroup videoLayout;
    boolean intenthappen = false;
    boolean ress = false;
    Intent intentsss;
    int which_tuts, which_season;
    DataBase31 db31;
    static boolean showContentIsAlive;
    public static ArrayList<VoicePlayer> vps;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        if (Settings_Activity.loadKeepOn(ShowContent31.this))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        nonVideoLayout = findViewById(R.id.contentlinear);
        videoLayout = (ViewGroup) findViewById(R.id.fullscreen);
        loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        boolean night_mode = Settings_Activity.loadNightMode(ShowContent31.this);
        if(!night_mode)
        {
            setContentView(R.layout.show_content);
        }
        else
        {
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
        int delay = 300;
        if (android.os.Build.VERSION.SDK_INT > 19) {
            delay = 200;
        }
        Log.e("tester", "" + WhereWasScroll);
        if (ress) {
            quicksettslayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sc.scrollTo(0,WhereWasScroll);//from lower end(beginning) to final desired pos
                }
            }, delay);
        }
        else {
            quicksettslayout.setVisibility(View.GONE);
            if (App.SaveReadingPosition31) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(sc, "scrollY", WhereWasScroll).setDuration(500);
                        objectAnimator.start();
                    }
                }, delay);
            }
        }
        title = (TextView) findViewById(R.id.title_bar);
        sl = (LinearLayout) findViewById(R.id.sl);
        if (!App.Share) {
            sl.setVisibility(View.GONE);
        }
        api = android.os.Build.VERSION.SDK_INT;
        contentlinear = (LinearLayout) findViewById(R.id.contentlinear);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 12, 0, 12);
        int b = (int)getResources().getDimension(R.dimen.buttons_height);
        paramsb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, b);
        paramsb.setMargins(0, 12, 0, 12);

        paramslink = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, b);
        paramslink.setMargins(1, 0, 1, 0);

        paramsvideo = new LinearLayout.LayoutParams(100, 100);


        tvs = new ArrayList<TextView>();
        btns = new ArrayList<Button>();
        vps = new ArrayList<VoicePlayer>();
        size = Settings_Activity.loadFontSize(ShowContent31.this);
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        sans = Typeface.createFromAsset(getAssets(), "fonts/sans.ttf");
        roya = Typeface.createFromAsset(getAssets(), "fonts/roya.ttf");
        yekan = Typeface.createFromAsset(getAssets(), "fonts/yekan.ttf");
        arabic = Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf");
        koodak = Typeface.createFromAsset(getAssets(), "fonts/koodak.ttf");

        final RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);

        //layout setups
        final Button guidb=(Button)findViewById(R.id.guidb);
        guidb.setTypeface(sansb);
        if (isFirstTime() && App.User_Help_Screen) {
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

        db31 = new DataBase31(ShowContent31.this);
        Log.e("s", " " + which_season + " " + which_tuts);
        String st = db31.getContent(which_season, which_tuts);
        String[] lst = st.split("\\!\\#");


        switch (Settings_Activity.loadFontType(ShowContent31.this)) {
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
            default:
                break;
        }


        whichvideo = 0;//for each course tuts we have 0 to n videos
        int voiceWhich = 0;
        for (String aLst : lst) {

            if (aLst.contains("img==")) {

                String loc1 = aLst.replace("\r\n", "");
                String loc2 = "";
                loc2 = loc1.replace("\n", "");
                loc2 = loc2.replace(" ", "");
                String[] s = loc2.split("==");

                int p = getResources().getIdentifier(s[1], "mipmap", getPackageName());
                ImageView imv = new ImageView(ShowContent31.this);
                imv.setImageResource(p);
                imv.setVisibility(View.VISIBLE);
                imv.setLayoutParams(params);
                contentlinear.addView(imv);

            }
            else if (aLst.contains("link==")) {

                String loc1 = aLst.replace("\r\n", "");
                String loc2 = "";
                loc2 = loc1.replace("\n", "");
                final String[] s = loc2.split("==");
                final Button btn = new Button(ShowContent31.this);
                btn.setBackgroundResource(R.drawable.themainbutton);
                btn.setVisibility(View.VISIBLE);
                btn.setLayoutParams(paramsb);
                btn.setText(s[1]);
                btn.setTextColor(getResources().getColor(R.color.text_light));
                btn.setTextSize(size);
                btn.setTypeface(MAINTF);
                btn.setPadding(20,0,20,0);
                btns.add(btn);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String website = "";
                        website = s[2];
                        if (!(website.startsWith("http://") || website.startsWith("https://")))
                            website = "http://" + s[2];
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
                        startActivity(intent);

                    }
                });
                contentlinear.addView(btn);
            }
            else if (aLst.contains("gif==")) {

                String loc1 = aLst.replace("\r\n", "");
                String loc2 = "";
                loc2 = loc1.replace("\n", "");
                loc2 = loc2.replace(" ", "");
                String[] s = loc2.split("==");

                int g = getResources().getIdentifier(s[1], "mipmap", getPackageName());
                GifView v = new GifView(ShowContent31.this);
                v.setMovieResource(g);
                v.setVisibility(View.VISIBLE);
                v.setLayoutParams(params);
                contentlinear.addView(v);

            } else if (aLst.contains("imgzoom==")) {

                String loc1 = aLst.replace("\r\n", "");
                String loc2 = "";
                loc2 = loc1.replace("\n", "");
                loc2 = loc2.replace(" ", "");
                String[] s = loc2.split("==");

                File img = new File(Environment.getExternalStorageDirectory() + "/.unzipFolder/files/algorithm/", s[1]);
                if (img.exists()) {
                    TouchImageView imv = new TouchImageView(ShowContent31.this);
                    Bitmap bmp = BitmapFactory.decodeFile(img.getAbsolutePath());
                    imv.setImageBitmap(bmp);

                    imv.setVisibility(View.VISIBLE);
                    imv.setLayoutParams(params);
                    contentlinear.addView(imv);
                }
            } else if (aLst.contains("html==")) {

                String loc1 = aLst.replace("\r\n", "");
                String loc2 = "";
                loc2 = loc1.replace("\n", "");
                loc2 = loc2.replace(" ", "");
                String[] s = loc2.split("==");


                WebView wv = new WebView(ShowContent31.this);
                wv.setVisibility(View.VISIBLE);
                wv.setLayoutParams(params);
                contentlinear.addView(wv);

                WebSettings settings = wv.getSettings();
                settings.setBuiltInZoomControls(true);
                settings.setJavaScriptEnabled(true);
                wv.setWebViewClient(new WebViewClient());

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                    String path = "file://" + Environment.getExternalStorageDirectory() + "/.unzipFolder/files/" + s[1];
                    wv.loadUrl(path);

                }
            } else if (aLst.contains("pdf==")) {

                String loc1 = aLst.replace("\r\n", "");
                String loc2 = "";
                loc2 = loc1.replace("\n", "");
                loc2 = loc2.replace(" ", "");
                final String[] s = loc2.split("==");
                final int vv = whichvideo;
                ImageView vim = new ImageView(this);
                vim.setImageResource(R.mipmap.adobe);
                vim.setVisibility(View.VISIBLE);
                vim.setLayoutParams(params);
                vim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File file = new File(Environment.getExternalStorageDirectory()
                                + "/.unzipFolder/files/pdf/", s[1]);
                        Uri path = Uri.fromFile(file);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(path, "application/pdf");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);

                    }
                });

                contentlinear.addView(vim);
                whichvideo++;

            } else if (aLst.contains("offlinevideo==")) {

                String loc1 = aLst.replace("\r\n", "");
                String loc2 = "";
                loc2 = loc1.replace("\n", "");
                loc2 = loc2.replace(" ", "");
                final String[] s = loc2.split("==");
                final int vv = whichvideo;
                ImageView vim = new ImageView(this);
                vim.setImageResource(R.drawable.video_preview);
                vim.setVisibility(View.VISIBLE);
                vim.setLayoutParams(params);
                vim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tt = sc.getScrollY();
                        saveScrollc(tt);
                        Intent vd = new Intent(ShowContent31.this, PlayVideo.class);
                        vd.putExtra("s", which_season);
                        vd.putExtra("w", which_tuts);
                        vd.putExtra("whichvid", vv);
                        vd.putExtra("code2", s[1]);
                        vd.putExtra("code", "");
                        if (intentsss.getStringExtra("from") != null) {
                            if (intentsss.getStringExtra("from").equalsIgnoreCase("Fav"))
                                vd.putExtra("from", "Fav");
                        }
                        startActivity(vd);
                        finish();
                    }
                });
                contentlinear.addView(vim);
                whichvideo++;

            } else if (aLst.contains("video==")) {

                final int vv = whichvideo;
                String loc1 = aLst.replace("\r\n", "");
                String loc2 = "";
                loc2 = loc1.replace("\n", "");
                loc2 = loc2.replace(" ", "");
                final String[] s = loc2.split("==");

                ImageView vim = new ImageView(this);
                vim.setImageResource(R.drawable.video_preview);
                vim.setVisibility(View.VISIBLE);
                vim.setLayoutParams(params);
                if (!(s[1].startsWith("http://") || s[1].startsWith("https://")))
                    s[1] = "http://" + s[1];
                vim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tt = sc.getScrollY();
                        saveScrollc(tt);
                        Intent vd = new Intent(ShowContent31.this, PlayVideo.class);
                        vd.putExtra("s", which_season);
                        vd.putExtra("w", which_tuts);
                        vd.putExtra("whichvid", vv);
                        vd.putExtra("code", s[1]);
                        vd.putExtra("code2", "");
                        if (intentsss.getStringExtra("from") != null) {
                            if (intentsss.getStringExtra("from").equalsIgnoreCase("Fav"))
                                vd.putExtra("from", "Fav");
                        }
                        startActivity(vd);
                        finish();
                    }
                });

                contentlinear.addView(vim);
                whichvideo++;

            } else if (aLst.contains("offlinevoice==")) {

                Log.w("show", "offline voice section started");
                String loc1 = aLst.replace("\r\n", "");
                String loc2 = "";
                loc2 = loc1.replace("\n", "");
                loc2 = loc2.replace(" ", "");
                String[] s = loc2.split("==");

                int p = getResources().getIdentifier(s[1], "raw", getPackageName());

                final LinearLayout.LayoutParams params_voice = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                final VoicePlayer vz = new VoicePlayer(ShowContent31.this);
                vz.Initialize(false, null, p, which_season, which_tuts, voiceWhich);
                contentlinear.addView(vz, params_voice);
                vps.add(vz);
                voiceWhich++;
            }
            else if (aLst.contains("voice==")) {

                Log.w("show", "online voice section started");
                String loc1 = aLst.replace("\r\n", "");
                String loc2 = "";
                loc2 = loc1.replace("\n", "");
                loc2 = loc2.replace(" ", "");
                String[] s = loc2.split("==");

                if (!(s[1].startsWith("http://") || s[1].startsWith("https://")))
                    s[1] = "http://" + s[1];
                Log.e("TTTTester>>>>>", "Voice url is: " + s[1]);
                final LinearLayout.LayoutParams params_voice = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                final VoicePlayer vzi = new VoicePlayer(ShowContent31.this);
                vzi.Initialize(true, s[1], 0, which_season, which_tuts, voiceWhich);
                contentlinear.addView(vzi, params_voice);
                vps.add(vzi);
                voiceWhich++;

            }
            else
            {
                TextView text = new TextView(ShowContent31.this);
                if (App.CopyText)
                    text.setTextIsSelectable(true);
                else
                    text.setTextIsSelectable(false);
                String newtx = aLst.trim();
                if (!Settings_Activity.loadNightMode(ShowContent31.this))
                    text.setTextColor(getResources().getColor(R.color.text_dark));
                else
                    text.setTextColor(getResources().getColor(R.color.text_light));
                for (int mm = 0; mm < 2; mm++) {
                    if (newtx.startsWith("[left]")) {
                        newtx = newtx.replace("[left]", "");
                        text.setGravity(Gravity.LEFT);
                    } else if (newtx.startsWith("[center]")) {
                        newtx = newtx.replace("[center]", "");
                        text.setGravity(Gravity.CENTER);
                    } else if (newtx.startsWith("[color:")) {
                        String s = newtx.substring(0, 14);
                        s = s.split(":")[1];
                        s = s.replace("]", "");
                        Log.e("tester", s);
                        newtx = newtx.substring(14);
                        text.setTextColor(Color.parseColor("#" + s.trim()));
                    } else {
                        if (mm != 1)//before last element
                            text.setGravity(Gravity.RIGHT);
                    }
                }
                newtx=newtx.trim();
                text.setText(newtx);
                text_for_share += newtx + "\n";
                text.setLayoutParams(params);
                text.setTextSize(size);
                text.setTypeface(MAINTF);
                if (MAINTF == sans || MAINTF == roya)
                    text.setLineSpacing(3, 1);
                else
                    text.setLineSpacing(15, 1);
                contentlinear.addView(text);
                tvs.add(text);
            }

        }
        TextView tlt = (TextView) findViewById(R.id.title_bar);
        tlt.setText(db31.getTitle(which_season, which_tuts));
        shared = getSharedPreferences("Prefs", 0);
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
                    quicksettslayout.setVisibility(View.GONE);
                     try
                    {
                        quicksettslayout.startAnimation(AnimationUtils.loadAnimation(ShowContent31.this, android.R.anim.fade_out));
                    }catch (Exception ex){}
                } else {
                    quicksettslayout.setVisibility(View.VISIBLE);
                     try
                    {
                        quicksettslayout.startAnimation(AnimationUtils.loadAnimation(ShowContent31.this, android.R.anim.fade_in));
                    }catch (Exception ex){}
                }
            }
        });
        done.setTypeface(sansb);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quicksettslayout.setVisibility(View.GONE);
                 try
                {

                    quicksettslayout.startAnimation(AnimationUtils.loadAnimation(ShowContent31.this, android.R.anim.fade_out));
                }catch (Exception ex){}
            }
        });
        LinkedList<String> dataset = new LinkedList<String>(Arrays.asList(getResources().getStringArray(R.array.font_selector)));
        fontspin.attachDataSource(dataset);
        fontspin.setSelectedIndex(Settings_Activity.loadFontType(ShowContent31.this));
        fontspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Settings_Activity.saveFontType(i, ShowContent31.this);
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
                    default:
                        break;
                }
                for (int k = 0; k < tvs.size(); k++) {
                    tvs.get(k).setTypeface(MAINTF);

                    if (MAINTF == sans || MAINTF == roya)
                        tvs.get(k).setLineSpacing(3, 1);
                    else
                        tvs.get(k).setLineSpacing(15, 1);
                }
                for (int k = 0; k < btns.size(); k++)
                    btns.get(k).setTypeface(MAINTF);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        if (!Settings_Activity.loadNightMode(ShowContent31.this))
            fontspin.setTextColor(Color.parseColor("#202020"));
        else
            fontspin.setTextColor(Color.parseColor("#ffffff"));
        fontseek.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int i, boolean b) {
                size = i;
                Settings_Activity.saveFontSize(size, ShowContent31.this);
                for (int k = 0; k < tvs.size(); k++) {
                    tvs.get(k).setTextSize(size);
                }
                for (int k = 0; k < btns.size(); k++)
                    btns.get(k).setTextSize(size);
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
        String TAG = "" + which_season + "_" + which_tuts;
        Boolean set_fav = shared.getBoolean(TAG, false);
        if (set_fav)
            iv_favorites.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked));
        else
            iv_favorites.setImageDrawable(getResources().getDrawable(R.drawable.not_bookmard));

        iv_favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String TAG = "" + which_season + "_" + which_tuts;
                Log.e("s", "our tag is" + TAG);

                Boolean set_fav = shared.getBoolean(TAG, false);

                if (set_fav)
                {
                    editor.putBoolean(TAG, false);
                    editor.apply();
                    iv_favorites.setImageResource(R.drawable.not_bookmard);
                    snack();
                    String st = getResources().getString(R.string.remove_fav);

                } else {
                    editor.putBoolean(TAG, true);
                    editor.apply();
                    iv_favorites.setImageResource(R.drawable.bookmarked);

                    String st = getResources().getString(R.string.addto_fav);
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
                        .text(R.string.remove_fav) // text to display
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this); // activity where it is displayed

    }

    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(R.string.addto_fav) // text to display
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this); // activity where it is displayed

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

    @Override
    public void onBackPressed() {

        finish();

    }

    public void restart(ScrollView sc) {

        tt = sc.getScrollY();
        intenthappen = true;

        saveScrollc(tt);
        Log.e("tester", tt + "");


        Intent intent = new Intent(ShowContent31.this, ShowContent31.class);
        intent.putExtra("restart", true);
        intent.putExtra("s", which_season);
        intent.putExtra("w", which_tuts);
        intent.putExtra("from", "list");
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }
    private int loadScrollc() {
        String TAG = "" + which_season + which_tuts;
        SharedPreferences sharedPref;
        sharedPref = getSharedPreferences("C" + TAG, 0);
        return sharedPref.getInt("C" + TAG, 0);
    }

    private void saveScrollc(int lll) {
        String TAG = "" + which_season + which_tuts;
        SharedPreferences sharedPref;
        SharedPreferences.Editor editor;
        sharedPref = getSharedPreferences("C" + TAG, 0);
        editor = sharedPref.edit();
        editor.putInt("C" + TAG, lll);
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        //Do not forget to call the super method
        super.onDestroy();
        tt = sc.getScrollY();
        saveScrollc(tt);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //This method is called also when you've changed the screen orientation
        Log.e("tester","hey tester onPause Happened -  Good For Voices!!!!");
        if(!intenthappen&&!NavConstructor26.intenthappennav)
        if (App.Music&&Settings_Activity.loadMusic(ShowContent31.this))
            BackgroundSoundService.player.pause();
        for (int i = 0; i < vps.size(); i++) {

            if (vps.get(i).isPlaying()) {
                vps.get(i).pause();
            }
            if (App.SaveVoiceSeekPosition)
            saveVoice(which_season,which_tuts,i,vps.get(i).getCurrentPosition(),ShowContent31.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (App.Music&&Settings_Activity.loadMusic(ShowContent31.this))
            if(!BackgroundSoundService.player.isPlaying())
                BackgroundSoundService.player.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        showContentIsAlive=true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        showContentIsAlive=false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public static void saveVoice(int which_season,int which_tuts, int whichvoice,int time,Context context) {
        String TAG = "voice" + which_season + which_tuts + whichvoice;
        Log.e("saved tag >>>>>>>>",TAG+"and pos:"+time);
        SharedPreferences sharedPref;
        SharedPreferences.Editor editor;
        sharedPref = context.getSharedPreferences(TAG, 0);
        editor = sharedPref.edit();
        editor.putInt(TAG, time);
        editor.commit();
    }
    public static int loadVoice(int which_season,int which_tuts, int whichvoice,Context context) {
        String TAG = "voice" + which_season + which_tuts + whichvoice;
        SharedPreferences sharedPref;
        sharedPref = context.getSharedPreferences(TAG, 0);
        return sharedPref.getInt(TAG, 0);
    }
    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}
