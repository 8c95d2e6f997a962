package com.valradex.androidebook;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drfarhadi.tarh.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.irozon.sneaker.Sneaker;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Access_fizio extends Activity {


    private static final int SEARCH_MENU_ID = Menu.FIRST;
    private SharedPreferences sp;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private Button closeButton;
    private Button nextButton;
    private EditText findBox;
    private ActionBarDrawerToggle mDrawerToggle;
    String current_page_url;
    private ImageView refresh;
    ProgressBar prog;
    WebView webView;
    private LinearLayout container;
    public String title2;
    private TextViewPlus webtext ;
public static String Highlightscript = " <script language=\"javascript\">function highlightSelection(){var userSelection = window.getSelection();for(var i = 0; i < userSelection.rangeCount; i++)  highlightRange(userSelection.getRangeAt(i));}function highlightRange(range){span = document.createElement(\"span\");span.appendChild(range.extractContents());span.setAttribute(\"style\",\"display:block;background:#ffc570;\");range.insertNode(span);}</script> ";
    //custom fab button
private FloatingActionMenu fam;
    private FloatingActionButton fabBig;
    private FloatingActionButton fabSmall;
    private FloatingActionButton fabSearch;
    private FloatingActionButton fabpdf;
    private FloatingActionButton fabbookmark;
    private FloatingActionButton fabexit;
    public static final String PREFERENCES = "PREFERENCES_NAME";
    public static final String WEB_LINKS = "links";
    public static final String WEB_TITLE = "title";

    public static String TAG_URL_PING = "url_ping";
    public static String TAG_INTERVAL = "interval";
    public static String TAG_ACTIVITY_NAME = "activity_name";
    private int DEFAULT_POSITION = 2;
    boolean intenthappen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web3);

        check_net2();


        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String expire = sp.getString("Expire_fizio", "Some default value");



        Long millis = Long.parseLong(expire) - System.currentTimeMillis();
        final Long seconds = millis / 1000;
        final Long minutes = seconds / 60;
        Long hours = minutes / 60;
        Long days = hours / 24;


        Long addbetweentwodays = days;
        Log.i("b","times millis  " + String.valueOf(addbetweentwodays));

        Sneaker.with(this)
                .setTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                .setMessage(PersianDigitConverter.PerisanNumber(String.valueOf(addbetweentwodays) + " روز از اشتراک شما باقی مانده است."))
                .sneakWarning();
        current_page_url = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_access_fizio_url","Some default value");

        fabBig = (FloatingActionButton) findViewById( R.id.fab1 );
        fam = (FloatingActionMenu) findViewById( R.id.fab_menu );
        fabSmall = (FloatingActionButton) findViewById( R.id.fab2 );

        fabSearch = (FloatingActionButton) findViewById( R.id.fab4 );
        fabbookmark = (FloatingActionButton) findViewById( R.id.fab6 );
        fabpdf = (FloatingActionButton) findViewById( R.id.fab5 );
        fabexit = (FloatingActionButton) findViewById( R.id.fab3 );

        refresh = (ImageView) findViewById(R.id.refresh);
        prog = (ProgressBar) findViewById(R.id.progressbar);
        refresh.setVisibility(View.VISIBLE);
        final ImageView bookmarkicon = (ImageView) findViewById(R.id.bookmark);



        final SharedPreferences prefs = getSharedPreferences(PREFERENCES, 0);
        String restoredText = prefs.getString(WEB_LINKS, null);
        final String links = prefs.getString(WEB_LINKS, null);
        final String title = prefs.getString(WEB_TITLE, null);

        if (links == null || title ==null){
            bookmarkicon.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }else {
            Gson gson = new Gson();
            List<String> linklist = gson.fromJson(links, new TypeToken<ArrayList<String>>() {
            }.getType());
            List<String> titlelist = gson.fromJson(title, new TypeToken<ArrayList<String>>() {
            }.getType());
            if (linklist.contains(current_page_url)) {
                bookmarkicon.setImageResource(R.drawable.ic_bookmark_black_24dp);
            } else {
                bookmarkicon.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
            }
        }

        bookmarkicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String roos;
                final SharedPreferences prefs = getSharedPreferences(PREFERENCES, 0);
                final String snack_text;
                final String links = prefs.getString(WEB_LINKS, null);
                final String title = prefs.getString(WEB_TITLE, null);
                if (links !=null && title !=null){

                    Gson gson = new Gson();
                    List<String> linkKey = gson.fromJson(links, new TypeToken<ArrayList<String>>(){}.getType());
                    List<String> Key_title = gson.fromJson(title, new TypeToken<ArrayList<String>>(){}.getType());
                    if (linkKey.contains(current_page_url)){
                        linkKey.remove(current_page_url);
                        roos = webView.getTitle().trim();
                        Key_title.remove(roos);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(Access_fizio.WEB_LINKS, new Gson().toJson(linkKey));
                        editor.putString(Access_fizio.WEB_TITLE, new Gson().toJson(Key_title));
                        editor.apply();
                        snack_text = "Bookmark Removed";
                        ImageView bookmarkicon = (ImageView) findViewById(R.id.bookmark);
                        bookmarkicon.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    } else{

                        linkKey.add(current_page_url);
                        roos = webView.getTitle().trim();
                        Key_title.add(roos);
                        final SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(Access_fizio.WEB_LINKS, new Gson().toJson(linkKey));
                        editor.putString(Access_fizio.WEB_TITLE, new Gson().toJson(Key_title));
                        editor.apply();
                        snack_text = "Bookmarked";
                        ImageView bookmarkicon = (ImageView) findViewById(R.id.bookmark);
                        bookmarkicon.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    }
                }else {
                    final List<String> linkKey = new ArrayList<>();
                    final List<String> Key_title = new ArrayList<>();
                    linkKey.add(current_page_url);
                    roos = webView.getTitle();
                    Key_title.add(roos);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(Access_fizio.WEB_LINKS, new Gson().toJson(linkKey));
                    editor.putString(Access_fizio.WEB_TITLE, new Gson().toJson(Key_title));
                    editor.apply();
                    snack_text = "Bookmarked";
                    ImageView bookmarkicon = (ImageView) findViewById(R.id.bookmark);
                    bookmarkicon.setImageResource(R.drawable.ic_bookmark_black_24dp);

                }
                snack5(snack_text);
                invalidateOptionsMenu();
            }


        });



        webtext = (TextViewPlus) findViewById(R.id.webtext);
        webtext.setTypeface(App.sansb);
        webtext.setEnabled(true);


        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        container = (LinearLayout) findViewById(R.id.layoutId);
        container.setVisibility(View.GONE);


        ImageView search = (ImageView) findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                search();
            }
        });

        ImageView biggerfont = (ImageView) findViewById(R.id.biggerfont);
        biggerfont.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WebSettings webSettings = webView.getSettings();
                final int OldVal = webSettings.getTextZoom();
                webSettings.setTextZoom(OldVal + 10);

            }
        });

        ImageView smallerfont = (ImageView) findViewById(R.id.smallerfont);
        smallerfont.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WebSettings webSettings = webView.getSettings();
                final int OldVal = webSettings.getTextZoom();
                webSettings.setTextZoom(OldVal - 10);

            }
        });

        ImageView pdf = (ImageView) findViewById(R.id.pdf);
        pdf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT > 19) {
                    createWebPrintJob(webView);
                } else {
                    snack();
                }

            }
        });

        ImageView del = (ImageView) findViewById(R.id.del);
        del.setVisibility(View.GONE);



        webView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                view.loadUrl("javascript:(function() { document.getElementsId = document.getElementsById = function(id) { return [document.getElementById(id)]; }; })()");
                view.loadUrl("javascript:(function() { document.getElementById('tbSearch').placeholder='Search UpToDate'; })()");
                view.loadUrl("javascript:(function() { document.getElementsId('wk-utd-footer')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('utd-hamburger')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('wk-nav utd-right')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('tiers tier1')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('tiers tier2')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('tiers tier3')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('tiers tier4')[0].style.display='none'; })()");

                view.loadUrl("javascript:(function() { document.getElementsByClassName('copyright')[0].style.display='none'; })()");

                current_page_url = url;
                invalidateOptionsMenu();
                snack2();
                RotateAnimation rotate = new RotateAnimation(0, 180,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
                rotate.setDuration(3000);
                rotate.setInterpolator(new LinearInterpolator());
                refresh.startAnimation(rotate);


            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.loadUrl("javascript:(function() { document.getElementsId = document.getElementsById = function(id) { return [document.getElementById(id)]; }; })()");


                view.loadUrl("javascript:(function() { document.getElementsByClassName('dropdown visible-phone tools-button')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('annotator-toolbar')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('rsbtn_play')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('navbar__hamburger affix-top')[0].style.display='none'; })()");

                view.loadUrl("javascript:(function() { document.getElementsByClassName('author-byline__actions')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('article__actions')[0].style.display='none'; })()");


                view.loadUrl("javascript:(function() { document.getElementsByClassName('author__follow')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementById('showmore-button').innerHTML='Show More Results'; })()");
                view.loadUrl("javascript:(function() { document.getElementById('tbSearch').placeholder='Search UpToDate'; })()");
                view.loadUrl("javascript:(function() { document.getElementsById('GDPRtoast')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsById('umbrella-inner')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('article__actions__left')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('article__actions__right')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('footerWrap')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('footer')[0].style.display='none'; })()");

                view.loadUrl("javascript:(function() { document.getElementsByClassName('widget-GdprCookieBanner widget-instance-MGH_CookieAcceptance')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsById('pageContent_MostViewedMyAccessNewOnSiteContainer')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('annotator-adder annotator-adder--arrow-down is-active')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('myAccessWrap')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsById('pageContent_divMyAccessInstitutionAnonymous')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('mobile-nav-trigger-wrap visible-phone')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('cookie')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('card')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('annotator-adder annotator-adder--arrow-up is-active')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('annotator-adder-actions')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('annotator-adder-actions__button')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('box-bordered')[0].style.display='none'; })()");

                view.setVisibility(View.VISIBLE);
prog.setVisibility(View.INVISIBLE);


                invalidateOptionsMenu();
                RotateAnimation rotate = new RotateAnimation(0, 0,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
                rotate.setDuration(0);
                rotate.setInterpolator(new LinearInterpolator());
                refresh.startAnimation(rotate);





            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

                if (isConnected == false) {
                    final Dialog dialog3 = new Dialog(Access_fizio.this, R.style.df_dialog);
                    dialog3.setContentView(R.layout.dialog_no_internet_uptodate);
                    final TextView title = (TextView) dialog3.findViewById(R.id.spinAndWinReward);
                    title.setText("برای استفاده از AccessPhysiotherapy باید ابتدا اینترنت خود را متصل کنید.");
                    dialog3.setCancelable(false);
                    dialog3.setCanceledOnTouchOutside(false);
                    dialog3.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            dialog3.dismiss();
                            check_net();
                        }
                    });
                    dialog3.show();
                } else {
                    prog.setVisibility(View.VISIBLE);
                    webView.loadUrl(url);
                    RotateAnimation rotate = new RotateAnimation(0, 180,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                            0.5f);
                    rotate.setDuration(3000);
                    rotate.setInterpolator(new LinearInterpolator());
                    refresh.startAnimation(rotate);


                }
                return true;

            }

            @TargetApi(Build.VERSION_CODES.N)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {


                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

                if (isConnected == false) {
                    final Dialog dialog3 = new Dialog(Access_fizio.this, R.style.df_dialog);
                    dialog3.setContentView(R.layout.dialog_no_internet_uptodate);
                    final TextView title = (TextView) dialog3.findViewById(R.id.spinAndWinReward);
                    title.setText("برای استفاده از AccessPhysiotherapy آنلاین باید ابتدا اینترنت خود را متصل کنید.");
                    dialog3.setCancelable(false);
                    dialog3.setCanceledOnTouchOutside(false);
                    dialog3.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            dialog3.dismiss();
                            check_net();
                            webView.setVisibility(View.INVISIBLE);
                        }
                    });
                    dialog3.show();
                } else {


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        prog.setVisibility(View.VISIBLE);
                        view.loadUrl("javascript:(function() { document.getElementById('showmore-button').innerHTML='Show More Results'; })()");
                        view.loadUrl("javascript:(function() { document.getElementById('tbSearch').placeholder='Search UpToDate'; })()");
                        view.loadUrl("javascript:(function() { document.getElementsById('GDPRtoast')[0].style.display='none'; })()");
                        view.loadUrl("javascript:(function() { document.getElementsById('umbrella-inner')[0].style.display='none'; })()");
                        view.loadUrl("javascript:(function() { document.getElementsByClassName('footerWrap')[0].style.display='none'; })()");
                        view.loadUrl("javascript:(function() { document.getElementsByClassName('widget-GdprCookieBanner widget-instance-MGH_CookieAcceptance')[0].style.display='none'; })()");
                        view.loadUrl("javascript:(function() { document.getElementsById('pageContent_MostViewedMyAccessNewOnSiteContainer')[0].style.display='none'; })()");
                        view.loadUrl("javascript:(function() { document.getElementsByClassName('index-column')[0].style.display='none'; })()");
                        view.loadUrl("javascript:(function() { document.getElementsByClassName('annotator-adder annotator-adder--arrow-down is-active')[0].style.display='none'; })()");
                        view.loadUrl("javascript:(function() { document.getElementsByClassName('index-section-layout index-container')[0].style.display='none'; })()");
                        view.loadUrl("javascript:(function() { document.getElementsByClassName('myAccessWrap')[0].style.display='none'; })()");
                        view.loadUrl("javascript:(function() { document.getElementsById('pageContent_divMyAccessInstitutionAnonymous')[0].style.display='none'; })()");



                        String url2 = request.getUrl().toString();

                        if (url2.startsWith("https://accessphysiotherapy.mhmedical.com")) {
                            String main = "https://accessphysiotherapy.mhmedical.com";
                            String res = request.getUrl().toString();
                            String result = res.replaceFirst(main, "https://accessphysiotherapy.searchbox.science/");
                            webView.loadUrl(result);
                            RotateAnimation rotate = new RotateAnimation(0, 180,
                                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                    0.5f);
                            rotate.setDuration(3000);
                            rotate.setInterpolator(new LinearInterpolator());
                            refresh.startAnimation(rotate);



                        }
                        else if (url2.endsWith(".sciexplore.ir/") || url2.endsWith(".sciexplore.ir") || url2.endsWith(".ir/") || url2.endsWith(".searchbox.science/") || url2.endsWith(".searchbox.science") || url2.endsWith(".science/") || url2.endsWith(".science") || url2.endsWith(".ir")) {
                            prog.setVisibility(View.VISIBLE);
                            String urll = request.getUrl().toString() + "mh";
                            webView.loadUrl(urll);
                            RotateAnimation rotate = new RotateAnimation(0, 180,
                                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                    0.5f);
                            rotate.setDuration(3000);
                            rotate.setInterpolator(new LinearInterpolator());
                            refresh.startAnimation(rotate);




                        } else if (url2.startsWith("http://searchbox.science/")){
                            webtext.setVisibility(View.INVISIBLE);
                            final Dialog dialog3 = new Dialog(Access_fizio.this, R.style.df_dialog);
                            dialog3.setContentView(R.layout.dialog_no_internet_uptodate);
                            final TextView title = (TextView) dialog3.findViewById(R.id.spinAndWinReward);
                            title.setText("Internet connection is not available or your internet speed is low.");
                            dialog3.setCancelable(false);
                            dialog3.setCanceledOnTouchOutside(false);
                            final TextView nonet = (TextView) dialog3.findViewById(R.id.nonet);
                            nonet.setText("Internet connection Error! ");
                            final Button btn = (Button) dialog3.findViewById(R.id.btnSpinAndWinRedeem);
                            btn.setText("Reload");
                            webView.setVisibility(View.INVISIBLE);
                            webView.loadUrl(current_page_url);
                            dialog3.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {

                                    dialog3.dismiss();
                                    check_net();
                                    prog.setVisibility(View.VISIBLE);
                                    webView.loadUrl(current_page_url);
                                    snack4();
                                    RotateAnimation rotate = new RotateAnimation(0, 180,
                                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                            0.5f);
                                    rotate.setDuration(3000);
                                    rotate.setInterpolator(new LinearInterpolator());
                                    refresh.startAnimation(rotate);
                                }
                            });
                            dialog3.show();
                            }
                        else {

                            webView.loadUrl(url2);
                            RotateAnimation rotate = new RotateAnimation(0, 180,
                                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                    0.5f);
                            rotate.setDuration(3000);
                            rotate.setInterpolator(new LinearInterpolator());
                            refresh.startAnimation(rotate);
                        }



                    }
                }
                return true;
            }


            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    view.loadUrl("file:///android_asset/404.html");
                }
            }

        });



        refresh.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                prog.setVisibility(View.VISIBLE);
                webView.loadUrl( "javascript:window.location.reload( true )" );

                snack4();
                RotateAnimation rotate = new RotateAnimation(0, 180,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
                rotate.setDuration(3000);
                rotate.setInterpolator(new LinearInterpolator());
                refresh.startAnimation(rotate);

            }
        });


        WebSettings websettings = webView.getSettings();
        websettings.setLoadWithOverviewMode(true);
        websettings.setUseWideViewPort(true);


        webView.clearCache(true);
        webView.clearHistory();
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        if (getIntent().getExtras() != null) {
            String url = getIntent().getStringExtra("url");
            webView.loadUrl(url);
        } else {

            webView.loadUrl(current_page_url);
        }


        webView.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String tit) {
                super.onReceivedTitle(view, tit);


                if (tit.startsWith("Webpage not available") || tit.startsWith("http") || tit.startsWith("504") || tit.startsWith("500") || tit.startsWith("400") || tit.startsWith("404") || tit.startsWith("accessphysiotherapy.searchbox") ||tit.startsWith("searchbox.science") ||tit.startsWith("Error") ||tit.startsWith("accessphysiotherapy.sciexplore")){
                    setTitle(tit);
                    webtext.setVisibility(View.INVISIBLE);
                    final Dialog dialog3 = new Dialog(Access_fizio.this, R.style.df_dialog);
                    dialog3.setContentView(R.layout.dialog_no_internet_uptodate);
                    final TextView title = (TextView) dialog3.findViewById(R.id.spinAndWinReward);
                    title.setText("Internet connection is not available or your internet speed is low.");
                    dialog3.setCancelable(false);
                    dialog3.setCanceledOnTouchOutside(false);
                    final TextView nonet = (TextView) dialog3.findViewById(R.id.nonet);
                    nonet.setText("Internet connection Error! ");
                    final Button btn = (Button) dialog3.findViewById(R.id.btnSpinAndWinRedeem);
                    btn.setText("Reload");
                    webView.setVisibility(View.INVISIBLE);
                    dialog3.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            dialog3.dismiss();
                            check_net();
                            prog.setVisibility(View.VISIBLE);
                            webView.loadUrl( "javascript:window.location.reload( true )" );
                            snack4();
                            RotateAnimation rotate = new RotateAnimation(0, 180,
                                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                    0.5f);
                            rotate.setDuration(3000);
                            rotate.setInterpolator(new LinearInterpolator());
                            refresh.startAnimation(rotate);
                        }
                    });
                    dialog3.show();
                } else if (tit.startsWith("searchbox.science")){
                    webtext.setVisibility(View.INVISIBLE);
                    final Dialog dialog4 = new Dialog(Access_fizio.this, R.style.df_dialog);
                    dialog4.setContentView(R.layout.dialog_no_internet_uptodate);
                    final TextView title = (TextView) dialog4.findViewById(R.id.spinAndWinReward);
                    title.setText("Internet connection is not available or your internet speed is low.");
                    dialog4.setCancelable(false);
                    dialog4.setCanceledOnTouchOutside(false);
                    final TextView nonet = (TextView) dialog4.findViewById(R.id.nonet);
                    nonet.setText("Internet connection Error! ");
                    final Button btn = (Button) dialog4.findViewById(R.id.btnSpinAndWinRedeem);
                    btn.setText("Reload");
                    webView.setVisibility(View.INVISIBLE);
                    webView.loadUrl(current_page_url);
                    dialog4.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            dialog4.dismiss();
                            prog.setVisibility(View.VISIBLE);
                            webView.loadUrl(current_page_url);
                            snack4();
                            RotateAnimation rotate = new RotateAnimation(0, 180,
                                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                    0.5f);
                            rotate.setDuration(3000);
                            rotate.setInterpolator(new LinearInterpolator());
                            refresh.startAnimation(rotate);
                        }
                    });
                    dialog4.show();
                }
                else {
                    if (!TextUtils.isEmpty(tit)) {

                        setTitle(tit);
                        title2 = tit;
                        webtext.setVisibility(View.VISIBLE);
                        webtext.setText(title2);


                    }
                }
            }
        });


        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                webView.loadUrl("javascript:" + Highlightscript.replace("<script language=\"javascript\">", "").replace("</script>", ""));
                webView.loadUrl("javascript:highlightSelection()");
                return false;
            }
        });


        fabSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                fam.close(true);
                search();

            }
        });

        fabexit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Access_fizio.this);
                builder.setTitle("").setMessage("Are you sure you want to exit AccesseEergency?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finish();

                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    fam.close(true);
                    }
                });
                AlertDialog d = builder.create();
                d.show();
                Button b = d.getButton(DialogInterface.BUTTON_NEGATIVE);
                b.setTextColor(Color.RED);

                b = d.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setTextColor(Color.RED);
            }
        });



        pdf.setVisibility(View.GONE);
        smallerfont.setVisibility(View.GONE);
        biggerfont.setVisibility(View.GONE);
        search.setVisibility(View.GONE);


        fabpdf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT > 19) {
                    createWebPrintJob(webView);
                    fam.close(true);
                } else {
                    snack();
                }

            }
        });



        ImageView bookmark = (ImageView) findViewById(R.id.bookmark);
        bookmark.setVisibility(View.GONE);
        fabbookmark.setVisibility(View.GONE);
        fabbookmark.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final String roos;
                final SharedPreferences prefs = getSharedPreferences(PREFERENCES, 0);
                final String snack_text;
                final String links = prefs.getString(WEB_LINKS, null);
                final String title = prefs.getString(WEB_TITLE, null);
                if (links !=null && title !=null){

                    Gson gson = new Gson();
                    List<String> linkKey = gson.fromJson(links, new TypeToken<ArrayList<String>>(){}.getType());
                    List<String> Key_title = gson.fromJson(title, new TypeToken<ArrayList<String>>(){}.getType());
                    if (linkKey.contains(current_page_url)){
                        linkKey.remove(current_page_url);
                        roos = webView.getTitle().trim();
                        Key_title.remove(roos);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(Access_fizio.WEB_LINKS, new Gson().toJson(linkKey));
                        editor.putString(Access_fizio.WEB_TITLE, new Gson().toJson(Key_title));
                        editor.apply();
                        snack_text = "Bookmark Removed";
                        ImageView bookmarkicon = (ImageView) findViewById(R.id.bookmark);
                        bookmarkicon.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    } else{

                        linkKey.add(current_page_url);
                        roos = webView.getTitle().trim();
                        Key_title.add(roos);
                        final SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(Access_fizio.WEB_LINKS, new Gson().toJson(linkKey));
                        editor.putString(Access_fizio.WEB_TITLE, new Gson().toJson(Key_title));
                        editor.apply();
                        snack_text = "Bookmarked";
                        ImageView bookmarkicon = (ImageView) findViewById(R.id.bookmark);
                        bookmarkicon.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    }
                }else {
                    final List<String> linkKey = new ArrayList<>();
                    final List<String> Key_title = new ArrayList<>();
                    linkKey.add(current_page_url);
                    roos = webView.getTitle();
                    Key_title.add(roos);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(Access_fizio.WEB_LINKS, new Gson().toJson(linkKey));
                    editor.putString(Access_fizio.WEB_TITLE, new Gson().toJson(Key_title));
                    editor.apply();
                    snack_text = "Bookmarked";
                    ImageView bookmarkicon = (ImageView) findViewById(R.id.bookmark);
                    bookmarkicon.setImageResource(R.drawable.ic_bookmark_black_24dp);

                }
                snack5(snack_text);
                invalidateOptionsMenu();
            }


        });


        fabBig = (FloatingActionButton) findViewById( R.id.fab1 );
        fam = (FloatingActionMenu) findViewById( R.id.fab_menu );
        fam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if ( fam.isOpened() )
                {
                    fam.close( true );
                }
            }
        });


        fabBig.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WebSettings webSettings = webView.getSettings();
                final int OldVal = webSettings.getTextZoom();
                webSettings.setTextZoom(OldVal + 10);

            }
        });
        fabSmall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WebSettings webSettings = webView.getSettings();
                final int OldVal = webSettings.getTextZoom();
                webSettings.setTextZoom(OldVal - 10);

            }
        });
    }

    private void check_net(){
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        if (isConnected == false) {
            final Dialog dialog2 = new Dialog(Access_fizio.this, R.style.df_dialog);
            dialog2.setContentView(R.layout.dialog_no_internet_uptodate);
            final TextView title = (TextView) dialog2.findViewById(R.id.spinAndWinReward);
            title.setText("برای استفاده از AccessPhysiotherapy آنلاین باید ابتدا اینترنت خود را متصل کنید.");
            dialog2.setCancelable(false);
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    dialog2.dismiss();
                    check_net();

                }
            });
            dialog2.show();

        } else {

            webView.setVisibility(View.VISIBLE);

        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(0, SEARCH_MENU_ID, 0, "Search");
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case SEARCH_MENU_ID:
                search();
                return true;
            default:
                return true;
        }
    }




    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void createWebPrintJob(WebView webView) {

        //  Get  a  PrintManager  instance
        PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);

        //  Build  the  print  job  name
        String jobName = "آپتودیت ValraDex" + title2;

        //  Get  a  print  adapter  instance
        PrintDocumentAdapter printAdapter =webView.createPrintDocumentAdapter();
        //  Create  a  print  job  with  name  and  adapter  instance
        if (printManager != null) {
            printManager.print(jobName, printAdapter,
                    new PrintAttributes.Builder().build());
        }



    }


    public void snack(){


        SnackbarManager.show(Snackbar.with(getApplicationContext()) // context
                .color(Color.RED).type(SnackbarType.MULTI_LINE)
                .text("امکان ایجاد خروجی PDF در گوشی های دارای اندروید کمتر از 4.4 وجود ندارد.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))

                , this);

    }


    private void snack2(){
        prog.setVisibility(View.VISIBLE);
        SnackbarManager.show(Snackbar.with(this) // context
                .color(Color.DKGRAY).type(SnackbarType.MULTI_LINE)
                .text("در حال اتصال به سرور AccessPhysiotherapy لطفا صبر کنید...")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")));
    }

    private void snack3(){
        SnackbarManager.show(Snackbar.with(this) // context
                .color(Color.RED).type(SnackbarType.MULTI_LINE)
                .text("اینترنت برقرار است")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")));
    }

    private void snack4(){
        SnackbarManager.show(Snackbar.with(this) // context
                .color(Color.DKGRAY).type(SnackbarType.MULTI_LINE)
                .text("لطفا چند لحظه صبر کنید، در حال بارگزاری مجدد این صفحه...")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")));
    }
    private void snack5(String x){
        SnackbarManager.show(Snackbar.with(this) // context
                .color(Color.DKGRAY).type(SnackbarType.MULTI_LINE)
                .text(x)
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")));
    }
    private void snack8(){
        SnackbarManager.show(Snackbar.with(this) // context
                .color(Color.DKGRAY).type(SnackbarType.MULTI_LINE)
                .text("اینترنت برقرار نیست")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")));
    }


    @SuppressLint("NewApi")
    public void search() {






            container = (LinearLayout) findViewById(R.id.layoutId);
            container.setVisibility(View.VISIBLE);

            nextButton = new Button(this);
            nextButton.setText("Next");
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.findNext(true);
                }

            });
            container.addView(nextButton);


            closeButton = new Button(this);
            closeButton.setText("Close");
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    container.removeAllViews();


                    container = (LinearLayout) findViewById(R.id.layoutId);
                    container.setVisibility(View.GONE);

                }
            });

            container.addView(closeButton);

            findBox = new EditText(this);
            findBox.setMinEms(30);
            findBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            findBox.setSingleLine(true);
            findBox.setHint("search in current article");
            findBox.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (Build.VERSION.SDK_INT < 16) {
                            webView.findAll(findBox.getText().toString());
                        } else {
                            webView.findAllAsync(findBox.getText().toString());
                        }
                        try {
                            Method m = WebView.class.getMethod("setFindIsUp", Boolean.TYPE);
                            m.invoke(webView, true);
                        } catch (Exception ignored) {
                        }
                    }

                    return false;
                }
            });
            container.addView(findBox);

    }


    public void check_net2() {
        Intent service = new Intent(this, Access_fizio.class);
        service.putExtra(TAG_INTERVAL, 1);
        service.putExtra(TAG_URL_PING, "http://www.google.com");
        service.putExtra(TAG_ACTIVITY_NAME, getClass().getName());
        startService(service);
    }

    private boolean connectionAvailable = true;

    public void hasInternetConnection() {
        snack3();

        new Handler().postDelayed(new Runnable() {

            public void run() {
                check_net2();

            }
        }, 10000);
    }


    public void hasNoInternetConnection() {

        snack8();

    }



    @Override
    public void onBackPressed() {

        if (webView.canGoBack()){
            webView.goBack();
        }
        else finish();


    }


}
