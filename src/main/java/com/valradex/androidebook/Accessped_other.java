package com.valradex.androidebook;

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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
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
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Activity that shows search results and articles in a WebView, hides page elements with injected
 * scripts, and keeps bookmarks in shared preferences.
 */
public class Accessped_other extends Activity {
    public static final String WEB_LINKS = "links";
    public static final String WEB_TITLE = "title";
    /**
     * Same key text as WEB_LINKS. The history lists stay apart from the bookmarks only because
     * history() writes to the PREFERENCES2 file instead of PREFERENCES.
     */
    public static final String WEB_LINKS2 = "links";
    public static final String WEB_TITLE2 = "title";
    public static final String PREFERENCES = "PREFERENCES_NAME";
    public static final String PREFERENCES2 = "PREFERENCES_NAME2";
    private static final int SEARCH_MENU_ID = Menu.FIRST;
    public static final String PERSIAN_STRING = "ا آ ب پ ت ث ج چ ح خ د ذ ر ز ژ س ش ص ض ط ظ ع غ ف ق ک گ ل م ن و ه ی";
    public static String TAG_ACTIVITY_NAME = "activity_name";
    public static String TAG_URL_PING = "url_ping";
    public static String TAG_INTERVAL = "interval";
    public static long currentttime;
    public static long time;

    public static String end;
    public String title2;
    /**
     * Defines highlightSelection(), which the long-press handler calls. Each selected range is
     * moved into a block span with an orange background.
     */
    public static String Highlightscript = " <script language=\"javascript\">" +
            "function highlightSelection()" +
            "{" +
            "var userSelection = window.getSelection();" +
            "for(var i = 0; i < userSelection.rangeCount; i++) " +
            " highlightRange(userSelection.getRangeAt(i));" +
            "}" +
            "function highlightRange(range){" +
            "span = document.createElement(\"span\");" +
            "span.appendChild(range.extractContents());" +
            "span.setAttribute(\"style\",\"display:block;background:#ffc570;\");" +
            "range.insertNode(span);" +
            "}" +
            "</script> ";

    WebView webView;
    ProgressBar prog;

    private ImageView refresh;
    private FloatingActionMenu fam;
    private FloatingActionButton fabSearch;
    private FloatingActionButton fabexit;
    private FloatingActionButton fabpdf;
    private FloatingActionButton fabbookmark;
    private FloatingActionButton fabSmall;
    private FloatingActionButton fabBig;
    private FloatingActionButton fabDelete;
    private SharedPreferences sp;

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    private int DEFAULT_POSITION = 2;
    String current_page_url;
    boolean intenthappen = false;

    private LinearLayout container;
    private Button nextButton;
    private Button closeButton;
    private EditText findBox;

    private TextViewPlus webtext;
    private boolean connectionAvailable = true;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web3);
        webView = (WebView) (findViewById(R.id.webview));
        // Hardware layers are used from API 19 on, software layers below that.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
        // Together with clearCache(true) below, LOAD_NO_CACHE makes every page come from the
        // network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        check_net2();
        CookieManager cookieManager = CookieManager.getInstance();
        // The page URL is built from the "pref_access_medicine_url" preference and the path in
        // AccessPed.end_ped. onPageStarted later overwrites it with each page URL, and bookmarks key
        // on whatever it holds at tap time.
        current_page_url = "http://eznl-https-pediatrics.mhmedical.com." + PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_access_medicine_url", "Some default value") + ".di-iranpaper.ir" + AccessPed.end_ped;
        Log.v("UA", (webView.getSettings().getUserAgentString()));
        if (current_page_url != null && !current_page_url.equals("")) {
            webView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress) {

                }
            });
            // This first load runs before cookies are cleared and before the WebViewClient below
            // is attached.
            webView.loadUrl(current_page_url);
        }
        // On API 21+ cookie removal is asynchronous and its result is ignored. Older releases use
        // the synchronous call.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {

                }
            });
        } else {
            cookieManager.removeAllCookie();
        }
        // With acceptance off, cookies set by pages are not kept during this session.
        cookieManager.setAcceptCookie(false);
        fabBig = (FloatingActionButton) findViewById(R.id.fab1);
        fam = (FloatingActionMenu) findViewById(R.id.fab_menu);
        fabSmall = (FloatingActionButton) findViewById(R.id.fab2);
        fabSearch = (FloatingActionButton) findViewById(R.id.fab4);
        fabbookmark = (FloatingActionButton) findViewById(R.id.fab6);
        fabpdf = (FloatingActionButton) findViewById(R.id.fab5);
        fabexit = (FloatingActionButton) findViewById(R.id.fab3);
        refresh = (ImageView) findViewById(R.id.refresh);
        prog = (ProgressBar) findViewById(R.id.progressbar);
        refresh.setVisibility(View.VISIBLE);

        final ImageView bookmark = (ImageView) findViewById(R.id.bookmark);
        // The toolbar bookmark icon is hidden, but both bookmark handlers still keep its image in
        // step with the stored list.
        bookmark.setVisibility(View.GONE);

        // Bookmarks are two JSON string arrays: links under WEB_LINKS and titles under WEB_TITLE.
        // Each new entry is appended to both at once.
        SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String CompleteList = sharedPreferences.getString(WEB_LINKS, null);
        String complete = sharedPreferences.getString(WEB_LINKS, null);
        String completetitle = sharedPreferences.getString(WEB_TITLE, null);
        if (complete != null && completetitle != null) {

            Gson gson = new Gson();
            ArrayList<String> arrPackage = gson.fromJson(complete, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> arrPackage2 = gson.fromJson(completetitle, new TypeToken<ArrayList<String>>() {
            }.getType());

            // The icon is filled only when the starting URL is already bookmarked. If either key
            // is missing, the page counts as not bookmarked.
            if (arrPackage.contains(current_page_url)) {

                bookmark.setImageResource(R.drawable.ic_bookmark_black_24dp);

            } else {
                bookmark.setImageResource(R.drawable.ic_bookmark_border_black_24dp);

            }
        } else {
            bookmark.setImageResource(R.drawable.ic_bookmark_border_black_24dp);

        }

        // Toggles the current page: removes it when its URL is in the list, otherwise appends the
        // URL and title. Both arrays are rewritten together before apply().
        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String snackmessage = null;
                final SharedPreferences sp = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
                String CompleteList = sp.getString(WEB_LINKS, null);
                String complete = sp.getString(WEB_TITLE, null);
                if (CompleteList != null && complete != null) {

                    Gson gson = new Gson();
                    ArrayList<String> arrPackage = gson.fromJson(CompleteList, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    ArrayList<String> arrPackage2 = gson.fromJson(complete, new TypeToken<ArrayList<String>>() {
                    }.getType());

                    // remove(Object) drops only the first equal entry. The title is removed by
                    // matching the trimmed page title, not by position in the array.
                    if (arrPackage.contains(current_page_url)) {

                        ((ArrayList<String>) arrPackage).remove(current_page_url);
                        ((ArrayList<String>) arrPackage2).remove(webView.getTitle().trim());
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(WEB_LINKS, new Gson().toJson(arrPackage));
                        editor.putString(WEB_TITLE, new Gson().toJson(arrPackage2));
                        snackmessage = "Bookmark Removed";
                        editor.apply();

                        bookmark.setImageResource(R.drawable.ic_bookmark_border_black_24dp);


                    } else {
                        ((ArrayList<String>) arrPackage).add(current_page_url);
                        ((ArrayList<String>) arrPackage2).add(webView.getTitle().trim());
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(WEB_LINKS, new Gson().toJson(arrPackage));
                        editor.putString(WEB_TITLE, new Gson().toJson(arrPackage2));

                        snackmessage = "Bookmarked";
                        editor.apply();
                        bookmark.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    }
                } else {
                    // First bookmark ever: both arrays start fresh with one entry each.
                    ArrayList<String> arrPackage = new ArrayList<>();
                    ArrayList<String> arrPackage2 = new ArrayList<>();

                    ((ArrayList<String>) arrPackage).add(current_page_url);
                    ((ArrayList<String>) arrPackage2).add(webView.getTitle());


                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(WEB_LINKS, new Gson().toJson(arrPackage));
                    editor.putString(WEB_TITLE, new Gson().toJson(arrPackage2));

                    snackmessage = "Bookmarked";
                    editor.apply();

                    bookmark.setImageResource(R.drawable.ic_bookmark_black_24dp);

                }
                snack5(snackmessage);
                // Rebuilds the options menu after the bookmark change.
                invalidateOptionsMenu();

            }
        });

        webtext = (TextViewPlus) findViewById(R.id.webtext);
        webtext.setTypeface(App.sansb);
        webtext.setEnabled(true);


        container = (LinearLayout) findViewById(R.id.layoutId);
        container.setVisibility(View.GONE);

        final ImageView searchIcon = (ImageView) findViewById(R.id.search);

        searchIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                search();
            }
        });

        final ImageView font = (ImageView) findViewById(R.id.biggerfont);
        font.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                WebSettings webSettings = webView.getSettings();
                // Each tap adds 10 percentage points, e.g. 100 → 110. No limit is applied here.
                int target = webSettings.getTextZoom() + 10;
                webSettings.setTextZoom(target);

            }
        });
        final ImageView smallerfont = (ImageView) findViewById(R.id.smallerfont);
        smallerfont.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                WebSettings webSettings = webView.getSettings();
                // Each tap removes 10 points, e.g. 100 → 90. No lower bound is applied here.
                int target = webSettings.getTextZoom() - 10;
                webSettings.setTextZoom(target);

            }
        });
        final ImageView pdf = (ImageView) findViewById(R.id.pdf);
        pdf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Printing runs only above API 19. Other versions get the red snackbar from
                // snack().
                if (Build.VERSION.SDK_INT > 19) {
                    createWebPrintJob(webView);

                } else {
                    snack();
                }
            }
        });
        final ImageView delete = (ImageView) findViewById(R.id.del);
        delete.setVisibility(View.GONE);



        webView.setWebViewClient(new WebViewClient() {


            // The hide scripts run here and again in onPageFinished. At this point the new
            // document may not contain the elements yet.
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);

                // Hide site elements that are not needed in the app
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId = document.getElementsById = function(id) { return [document.getElementById(id)]; }; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId('footer')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId('globalNav')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('navbar-toggler navbar-toggler-right')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId('panel-nhs')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId('feedBackBtn')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('modal-dialog modal-lg')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId('panel-video')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('embed-responsive embed-responsive-16by9 mb-3')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('card-block disclaimer')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('lang')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('mt-5')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('mobLogo')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('logo-img-mob navbar navbar-toggleable-md d-lg-none')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('pop-list')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('popover-content')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId('GDPRtoast')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('gdpr-cookie-body')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('footerWrap')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId('umbrella-inner')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('header-sign-in')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('searchResultsTag')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('umbrella-header-container')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId('microsite-header')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('favorite-container')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('favorite')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('widget-GdprCookieBanner widget-instance-MGH_CookieAcceptance')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('downloadSlide rs_skip_always')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('content-toolbar')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId('pageContent_divshare')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('dropdown toolbox-share clear-left')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('Toolbar')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('readingsTools')[0].style.display='none'; })()");

                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementById('tbSearch').placeholder='Search UpToDate'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsById('wk-utd-footer')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('utd-hamburger')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('wk-nav utd-right')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('tiers tier1')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('tiers tier2')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('tiers tier3')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('tiers tier4')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('copyright')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('wk-nav utd-left')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsById('footer')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsById('cookie-policy')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsById('utdMobileCme')[0].style.display='none'; })()");

                // Tracks the page being loaded so bookmark toggles apply to it.
                current_page_url = url;
                invalidateOptionsMenu();
                snack2();

                // Starts a 3000 ms linear half-turn of the refresh icon. onPageFinished replaces
                // it with a zero-length animation to stop it.
                RotateAnimation anim = new RotateAnimation(0f, 180f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(3000);
                anim.setInterpolator(new LinearInterpolator());
                refresh.startAnimation(anim);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (!isConnected) {
                    // Offline case: shows a non-cancelable dialog. Its button runs check_net(),
                    // which shows the same dialog again while still offline.
                    final Dialog dialog = new Dialog(Accessped_other.this, R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet_uptodate);
                    final TextView errorText = (TextView) dialog.findViewById(R.id.spinAndWinReward);
                    errorText.setText("برای استفاده از AccessPediatrics باید ابتدا اینترنت خود را متصل کنید.");
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            check_net();
                        }
                    });
                    dialog.show();
                } else {
                    prog.setVisibility(View.VISIBLE);
                    if (url != null && !url.equals("")) {
                        webView.loadUrl(url);
                    }

                    RotateAnimation anim = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    anim.setDuration(3000);
                    anim.setInterpolator(new LinearInterpolator());
                    refresh.startAnimation(anim);
                }
                return true;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView wv, WebResourceRequest wr) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (!isConnected) {
                    final Dialog dialog = new Dialog(Accessped_other.this, R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet_uptodate);
                    final TextView errorText = (TextView) dialog.findViewById(R.id.spinAndWinReward);
                    errorText.setText("برای استفاده از AccessPediatrics باید ابتدا اینترنت خود را متصل کنید.");
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            check_net();
                        }
                    });
                    dialog.show();
                } else {
                    // This overload is only called on API 21+, so this check is true whenever it
                    // runs.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        prog.setVisibility(View.VISIBLE);
                        String url = wr.getUrl().toString();
                        if (url != null && !url.equals("")) {
                            webView.loadUrl(wr.getUrl().toString());
                        }
                        RotateAnimation anim = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        anim.setDuration(3000);
                        anim.setInterpolator(new LinearInterpolator());
                        refresh.startAnimation(anim);
                    }
                }
                return true;
            }

            // Second pass of the hide scripts, now on the loaded document. Unlike the start pass,
            // it also hides scrollTop and utdDeskBanner and rewrites the show-more button.
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

                // Hide site elements that are not needed in the app
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId = document.getElementsById = function(id) { return [document.getElementById(id)]; }; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId('footer')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId('globalNav')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('navbar-toggler navbar-toggler-right')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId('panel-nhs')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId('feedBackBtn')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('modal-dialog modal-lg')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId('panel-video')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('embed-responsive embed-responsive-16by9 mb-3')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('card-block disclaimer')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('lang')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId('scrollTop')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('mt-5')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('mobLogo')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('logo-img-mob navbar navbar-toggleable-md d-lg-none')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('pop-list')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('popover-content')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId('GDPRtoast')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('gdpr-cookie-body')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('footerWrap')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId('umbrella-inner')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('header-sign-in')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('searchResultsTag')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('umbrella-header-container')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId('microsite-header')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('favorite-container')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('favorite')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('widget-GdprCookieBanner widget-instance-MGH_CookieAcceptance')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('downloadSlide rs_skip_always')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('content-toolbar')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId('pageContent_divshare')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('dropdown toolbox-share clear-left')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('Toolbar')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('readingsTools')[0].style.display='none'; })()");

                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementById('showmore-button').innerHTML='Show More Results'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementById('tbSearch').placeholder='Search UpToDate'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsById('utdDeskBanner')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('utd-hamburger')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('wk-nav utd-right')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('tiers tier1')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('tiers tier2')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('tiers tier3')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('tiers tier4')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('copyright')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsById('footer')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsById('cookie-policy')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('wk-nav utd-left')[0].style.display='none'; })()");
                Accessped_other.this.webView.loadUrl("javascript:(function() { " +
                        "document.getElementsById('utdMobileCme')[0].style.display='none'; })()");

                // Hides the progress bar that the navigation handlers and refresh made visible.
                prog.setVisibility(View.INVISIBLE);
                invalidateOptionsMenu();

                // A 0° to 0° animation lasting 0 ms replaces the running spin, so the icon stops
                // at its start angle.
                RotateAnimation anim = new RotateAnimation(0f, 0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(0);
                anim.setInterpolator(new LinearInterpolator());
                refresh.startAnimation(anim);

            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                if (request.isForMainFrame()) {
                    webView.loadUrl("file:///android_asset/404.html");
                }
            }

        });


        refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                prog.setVisibility(View.VISIBLE);
                // The compared string is a literal, so this branch always runs.
                if (!"javascript:window.location.reload( true )".equals("")) {
                    // Reloads through JavaScript in the page itself instead of calling
                    // webView.reload().
                    Accessped_other.this.webView.loadUrl("javascript:window.location.reload( true )");
                }
                snack4();

                RotateAnimation anim = new RotateAnimation(0f, 180f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(3000);
                anim.setInterpolator(new LinearInterpolator());
                refresh.startAnimation(anim);
            }
        });

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Cache and back history are wiped each time the activity is created, so back navigation
        // only covers pages seen since then.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);

        // If an "url" extra is present, it is loaded after the search URL and supersedes it.
        // Without extras, the search URL is loaded again, this time with the WebViewClient in
        // place.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            final String url = getIntent().getStringExtra("url");
            if (url != null && !url.equals("")) {
                webView.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progress) {

                    }
                });
                webView.loadUrl(url);
            }
        } else {
            if (current_page_url != null && !current_page_url.equals("")) {
                webView.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progress) {

                    }
                });
                webView.loadUrl(current_page_url);
            }

        }
        // This is installed last in onCreate, so it stays the active chrome client.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles of error or proxy pages mean the content could not be reached
                if ((!TextUtils.isEmpty(title) && PERSIAN_STRING.contains(title.toLowerCase())) || title.startsWith("Webpage not available") || title.startsWith("http") || title.startsWith("504") || title.startsWith("500") || title.startsWith("400") ||
                        title.startsWith("404") || title.startsWith("دسترسی") || title.startsWith("Error") || title.startsWith("اعتبار") || title.startsWith("Iran") || title.startsWith("iran") || title.startsWith("eznl") || title.startsWith("ایران")) {
                    setTitle(title);
                    webView.setVisibility(View.INVISIBLE);
                    CookieManager cookieManager = CookieManager.getInstance();

                    final Dialog dialog = new Dialog(Accessped_other.this, R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet_uptodate);
                    final TextView errorText = (TextView) dialog.findViewById(R.id.spinAndWinReward);
                    errorText.setText("برای استفاده از UpToDate آنلاین باید ابتدا اینترنت خود را متصل کنید.");
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if (!TextUtils.isEmpty(title)) {
                    webView.setVisibility(View.VISIBLE);
                    setTitle(title);
                    title2 = title;
                    webtext.setVisibility(View.VISIBLE);
                    webtext.setText(title2);
                }
            }

        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {


            @Override
            public boolean onLongClick(View v) {
                // Calls highlightSelection from Highlightscript. Returning false leaves the
                // default long-press handling in place.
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

                // Both buttons are recolored only after show(), since getButton needs the dialog
                // to be built first.
                AlertDialog.Builder builder = new AlertDialog.Builder(Accessped_other.this);
                builder.setTitle("")
                        .setMessage("Are you sure you want to exit AccessPediatrics?")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        finish();
                                    }
                                })
                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        fam.close(true);
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

            }
        });


        pdf.setVisibility(View.GONE);
        smallerfont.setVisibility(View.GONE);
        font.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);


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

        // The button is hidden, yet the handler below stays attached. It mirrors the toolbar
        // bookmark logic and updates the same icon.
        fabbookmark.setVisibility(View.GONE);

        fabbookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String snackmessage = null;
                final SharedPreferences sp = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
                String CompleteList = sp.getString(WEB_LINKS, null);
                String complete = sp.getString(WEB_TITLE, null);
                if (CompleteList != null && complete != null) {

                    Gson gson = new Gson();
                    ArrayList<String> arrPackage = gson.fromJson(CompleteList, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    ArrayList<String> arrPackage2 = gson.fromJson(complete, new TypeToken<ArrayList<String>>() {
                    }.getType());

                    if (arrPackage.contains(current_page_url)) {

                        ((ArrayList<String>) arrPackage).remove(current_page_url);
                        ((ArrayList<String>) arrPackage2).remove(webView.getTitle().trim());
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(WEB_LINKS, new Gson().toJson(arrPackage));
                        editor.putString(WEB_TITLE, new Gson().toJson(arrPackage2));
                        snackmessage = "Bookmark Removed";
                        editor.apply();

                        bookmark.setImageResource(R.drawable.ic_bookmark_border_black_24dp);


                    } else {
                        ((ArrayList<String>) arrPackage).add(current_page_url);
                        ((ArrayList<String>) arrPackage2).add(webView.getTitle().trim());
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(WEB_LINKS, new Gson().toJson(arrPackage));
                        editor.putString(WEB_TITLE, new Gson().toJson(arrPackage2));

                        snackmessage = "Bookmarked";
                        editor.apply();
                        bookmark.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    }
                } else {
                    ArrayList<String> arrPackage = new ArrayList<>();
                    ArrayList<String> arrPackage2 = new ArrayList<>();

                    ((ArrayList<String>) arrPackage).add(current_page_url);
                    ((ArrayList<String>) arrPackage2).add(webView.getTitle());


                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(WEB_LINKS, new Gson().toJson(arrPackage));
                    editor.putString(WEB_TITLE, new Gson().toJson(arrPackage2));

                    snackmessage = "Bookmarked";
                    editor.apply();

                    bookmark.setImageResource(R.drawable.ic_bookmark_black_24dp);

                }
                snack5(snackmessage);
                invalidateOptionsMenu();

            }
        });



        // Looks up the same views a second time; the fields already hold them from the start of
        // onCreate.
        fabBig = (FloatingActionButton) findViewById(R.id.fab1);
        fam = (FloatingActionMenu) findViewById(R.id.fab_menu);
        // Tapping the menu closes it when it is open.
        fam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fam.isOpened()) {
                    fam.close(true);
                }
            }
        });
        fabBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebSettings webSettings = webView.getSettings();
                int target = webSettings.getTextZoom() + 10;
                webSettings.setTextZoom(target);

            }
        });
        fabSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebSettings webSettings = webView.getSettings();
                int target = webSettings.getTextZoom() - 10;
                webSettings.setTextZoom(target);
            }
        });
    }

    /**
     * Toggles the current WebView URL in the history lists stored in PREFERENCES2. A URL already
     * present is removed along with its title; otherwise both are appended.
     */
    public void history() {
        final SharedPreferences sp = getSharedPreferences(PREFERENCES2, Context.MODE_PRIVATE);
        String CompleteList = sp.getString(WEB_LINKS2, null);
        String complete = sp.getString(WEB_TITLE2, null);
        if (CompleteList != null && complete != null) {

            Gson gson = new Gson();
            ArrayList<String> arrPackage = gson.fromJson(CompleteList, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> arrPackage2 = gson.fromJson(complete, new TypeToken<ArrayList<String>>() {
            }.getType());

            // Uses webView.getUrl() rather than current_page_url, so entries match the URL the
            // WebView reports.
            if (arrPackage.contains(webView.getUrl())) {

                ((ArrayList<String>) arrPackage).remove(webView.getUrl());
                ((ArrayList<String>) arrPackage2).remove(webView.getTitle().trim());
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(WEB_LINKS2, new Gson().toJson(arrPackage));
                editor.putString(WEB_TITLE2, new Gson().toJson(arrPackage2));
                editor.apply();


            } else {
                ((ArrayList<String>) arrPackage).add(webView.getUrl());
                ((ArrayList<String>) arrPackage2).add(webView.getTitle().trim());
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(WEB_LINKS2, new Gson().toJson(arrPackage));
                editor.putString(WEB_TITLE2, new Gson().toJson(arrPackage2));

                editor.apply();
            }
        } else {
            ArrayList<String> arrPackage = new ArrayList<>();
            ArrayList<String> arrPackage2 = new ArrayList<>();

            ((ArrayList<String>) arrPackage).add(webView.getUrl());
            ((ArrayList<String>) arrPackage2).add(webView.getTitle());


            SharedPreferences.Editor editor = sp.edit();
            editor.putString(WEB_LINKS2, new Gson().toJson(arrPackage));
            editor.putString(WEB_TITLE2, new Gson().toJson(arrPackage2));
            editor.apply();

        }

        invalidateOptionsMenu();

    }

    /**
     * When offline, shows a non-cancelable dialog whose button calls this method again, so the
     * dialog returns until a network is connected or connecting. Does nothing when online.
     */
    private void check_net() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

        if (!isConnected) {
            final Dialog dialog = new Dialog(this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet_uptodate);
            final TextView errorText = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            errorText.setText("برای استفاده از AccessPediatrics باید ابتدا اینترنت خود را متصل کنید.");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    check_net();
                }
            });
            dialog.show();


        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Adds a single "Search" item, which onOptionsItemSelected maps to search().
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
        }

        // Every item counts as handled, including ids other than SEARCH_MENU_ID.
        return true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void createWebPrintJob(WebView webView) {
        PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
        // title2 is set only by onReceivedTitle. Before the first normal title it is null, and the
        // job name then ends in "null".
        String jobName = "آپتودیت ValraDex" + title2;
        // If the print service is unavailable, getSystemService returns null and the job is
        // skipped.
        if (printManager != null) {
            printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
        }
    }

    public void snack() {


        // Builds the snackbar with the application context and passes this activity as the target.
        // Like the other snack methods, it loads the font from assets on every call.
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE)
                .text("امکان ایجاد خروجی PDF در گوشی های دارای اندروید کمتر از 4.4 وجود ندارد.")
                .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),
                        "fonts/sans_bold.ttf")), this);


    }

    private void snack2() {


        SnackbarManager.show(Snackbar.with(this).color(Color.DKGRAY).type(SnackbarType.MULTI_LINE)
                .text("در حال اتصال به سرور AccessPediatrics لطفا صبر کنید...")
                .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),
                        "fonts/sans_bold.ttf")));

    }

    private void snack3() {


        SnackbarManager.show(Snackbar.with(this).color(Color.RED).type(SnackbarType.MULTI_LINE)
                .text("اینترنت برقرار است")
                .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),
                        "fonts/sans_bold.ttf")));

    }

    private void snack4() {


        SnackbarManager.show(Snackbar.with(this).color(Color.DKGRAY).type(SnackbarType.MULTI_LINE)
                .text("لطفا چند لحظه صبر کنید، در حال بارگزاری مجدد این صفحه...")
                .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),
                        "fonts/sans_bold.ttf")));

    }

    /**
     * Shows the given message. The bookmark handlers pass "Bookmarked" or "Bookmark Removed".
     */
    private void snack5(String snackmessage) {


        SnackbarManager.show(Snackbar.with(this).color(Color.DKGRAY).type(SnackbarType.MULTI_LINE)
                .text(snackmessage)
                .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),
                        "fonts/sans_bold.ttf")));

    }

    private void snack8() {

        SnackbarManager.show(Snackbar.with(this).color(Color.DKGRAY).type(SnackbarType.MULTI_LINE)
                .text("اینترنت برقرار نیست")
                .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(),
                        "fonts/sans_bold.ttf")));

    }

    /**
     * Adds Next, Close and a query box to the container on every call. Only Close removes them, so
     * opening search twice without closing adds a second set.
     */
    public void search() {
        container = (LinearLayout) findViewById(R.id.layoutId);
        container.setVisibility(View.VISIBLE);
        // Build next button
        nextButton = new Button(this);
        nextButton.setText("Next");
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Passing true searches forward, moving to the next match found by the last find.
                webView.findNext(true);
            }
        });
        container.addView(nextButton);

        closeButton = new Button(this);
        closeButton.setText("Close");
        closeButton.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View view) {
                // Removes all three views so the next search() call starts with an empty
                // container.
                container.removeAllViews();
                container = (LinearLayout) findViewById(R.id.layoutId);
                container.setVisibility(View.GONE);
            }
        });
        container.addView(closeButton);

        // Build input box
        findBox = new EditText(this);
        findBox.setMinEms(30);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 12sp.
        findBox.setTextSize(2, 12);
        findBox.setSingleLine(true);
        findBox.setHint("search in current article");
        findBox.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Searching only on key down means a single Enter press, which also sends a key-up
                // event, searches once.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    // Uses findAllAsync from API 16; below that, the blocking findAll.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        webView.findAll(findBox.getText().toString());
                    } else {
                        webView.findAllAsync(findBox.getText().toString());
                    }

                    // setFindIsUp is looked up by reflection so match highlighting shows. If the
                    // method is absent, m stays null, invoke throws, and the second catch swallows
                    // it.
                    Method m = null;
                    try {
                        m = WebView.class.getMethod("setFindIsUp", Boolean.TYPE);
                    } catch (Exception ignored) {
                    }
                    try {
                        m.invoke(webView, true);
                    } catch (Exception ignored) {
                    }
                }
                // Returning false lets the key event reach the EditText as well.
                return false;
            }
        });
        container.addView(findBox);
    }

    /**
     * Passes the ping settings to startService as extras under the TAG_ keys: interval 1, the ping
     * URL, and this activity's class name.
     */
    public void check_net2() {

        Intent intent = new Intent(this, Accessped_other.class);
        intent.putExtra(TAG_INTERVAL, 1);
        intent.putExtra(TAG_URL_PING, "http://www.google.com");
        intent.putExtra(TAG_ACTIVITY_NAME, getClass().getName());
        startService(intent);

    }

    /**
     * Shows the connected snackbar and schedules the next check_net2() 10000 ms (10 s) later, so
     * checks repeat while online.
     */
    public void hasInternetConnection() {
        snack3();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                check_net2();
            }
        }, 10000);


    }

    /**
     * Only shows the offline snackbar; no further check is scheduled from here.
     */
    public void hasNoInternetConnection() {

        snack8();
    }





    @Override
    public void onBackPressed() {
        // Steps back in the WebView history first. Once that is empty, opens AccessPed and
        // finishes this activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            Intent intent = new Intent(Accessped_other.this, AccessPed.class);
            startActivity(intent);
            finish();
        }
    }
}
