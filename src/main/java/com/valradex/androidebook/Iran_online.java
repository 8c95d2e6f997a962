/*
 * Shows a remote medical-reference web page in a WebView, hides parts of that page with injected
 * scripts, and adds bookmarks, history, in-page search, text zoom and printing on top of it.
 * onCreate configures the WebView, clears cookies, builds the start URL from a stored preference
 * plus Search.srch, and wires every button and floating menu action. The WebViewClient routes each
 * navigation through a connectivity check and reloads it with loadUrl. On every finished page the
 * client records the URL in history and stops the refresh spinner. The WebChromeClient inspects
 * each page title and either shows it or switches to Iran_online_alternative. Bookmarks and
 * history are kept as parallel Gson-encoded string lists in two private SharedPreferences files.
 */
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
import android.util.TypedValue;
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
 * Most state lives in fields shared between onCreate's anonymous listeners and the helper methods:
 * webView, current_page_url, title2, prog, refresh and container.
 */
public class Iran_online extends Activity {
    /**
     * Menu.FIRST is 1; onCreateOptionsMenu adds the Search item under this id and
     * onOptionsItemSelected matches on it.
     */
    private static final int SEARCH_MENU_ID = Menu.FIRST;
    WebView webView;
    private int DEFAULT_POSITION = 2;
    private TextViewPlus webtext;
    private FloatingActionButton fabDelete, fabSearch, fabexit, fabpdf, fabbookmark, fabBig, fabSmall;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private FloatingActionMenu fam;
    private SharedPreferences sp;
    public static long time, currentttime;
    /**
     * Last page title that passed the filter in onReceivedTitle; it is shown in webtext and
     * appended to the print job name.
     */
    public String title2;
    private ImageView refresh;
    boolean intenthappen = false;
    ProgressBar prog;
    /**
     * Starts as the preference URL plus Search.srch and is overwritten in onPageStarted, so the
     * bookmark handlers always toggle the URL of the page being shown.
     */
    String current_page_url;
    private Button nextButton, closeButton;
    private LinearLayout container;
    private EditText findBox;
    /**
     * Keys of the extras that check_net2 puts on its Intent.
     */
    public static String
            TAG_URL_PING = "url_ping",
            TAG_ACTIVITY_NAME = "activity_name",
            TAG_INTERVAL = "interval";
    private boolean connectionAvailable = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.web3);

        webView = (WebView) findViewById(R.id.webview);


        // Hardware layers on API 19 and later, software rendering on older releases.
        if(Build.VERSION.SDK_INT >= 19){
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null); //Hardware Layer
        }
        else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); //Software Layer
        }

        // LOAD_NO_CACHE makes every load go to the network; the cache is also cleared further
        // down.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Set the web view settings
        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setBuiltInZoomControls(true);
        // Enable javascript support
        webViewSettings.setJavaScriptEnabled(true);



        check_net2();
        //we have to clear existing cookies here
        CookieManager cookieManager = CookieManager.getInstance();



        // If the preference is missing, the literal fallback is used as the URL prefix; the static
        // Search.srch is appended either way.
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this.getApplicationContext());
        current_page_url = prefs.getString("pref_uptodate_url_test", "Some default value") + Search.srch;


        Log.v("UA", webView.getSettings().getUserAgentString());


        // The empty chrome client set here is only a placeholder; the title-handling client set
        // near the end of onCreate replaces it, since a WebView holds a single chrome client.
        if (current_page_url != null && !current_page_url.equals("")) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {

                }

            });
            webView.loadUrl(current_page_url);
        }

        // removeAllCookies is asynchronous and exists from API 21; older releases use the
        // synchronous removeAllCookie.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {

                }
            });
        } else {
            cookieManager.removeAllCookie();
        }

        // With cookie acceptance turned off after clearing, pages loaded in this WebView cannot
        // store new cookies.
        cookieManager.setAcceptCookie(false);


        // The floating action buttons mirror the toolbar image buttons; the image buttons for
        // search, zoom and PDF are hidden further down, so these are the visible controls.
        fabBig = (FloatingActionButton) findViewById(R.id.fab1);
        fam = (FloatingActionMenu) findViewById(R.id.fab_menu);
        fabSmall = (FloatingActionButton) findViewById(R.id.fab2);
        fabSearch = (FloatingActionButton) findViewById(R.id.fab4);
        fabbookmark = (FloatingActionButton) findViewById(R.id.fab6);
        fabpdf = (FloatingActionButton) findViewById(R.id.fab5);




        fabexit = (FloatingActionButton) findViewById(R.id.fab3);


        // The refresh icon doubles as a loading indicator: it spins while a page loads and is
        // stopped in onPageFinished.
        refresh = (ImageView) findViewById(R.id.refresh);
        prog = (ProgressBar) findViewById(R.id.progressbar);
        refresh.setVisibility(View.VISIBLE);


        final ImageView bookmark = (ImageView) findViewById(R.id.bookmark);

        // Sets the bookmark icon's initial state: filled only when both stored lists exist and the
        // links list contains current_page_url. If either key is missing, the icon is the outlined
        // one.
        SharedPreferences sharedPreferences =
                getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String retrievelinks = sharedPreferences.getString(WEB_LINKS, null);

        String retrieve = sharedPreferences.getString(WEB_LINKS, null);
        String retrievetitle = sharedPreferences.getString(WEB_TITLE, null);
        if (retrieve == null || retrievetitle == null) {
            bookmark.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        } else {
            Gson gson = new Gson();
            ArrayList<String> links_list = gson.fromJson(retrievelinks,
                    new TypeToken<ArrayList<String>>() {
                    }.getType());
            ArrayList<String> retrieve_list = gson.fromJson(retrievetitle,
                    new TypeToken<ArrayList<String>>() {
                    }.getType());

            if (links_list.contains(current_page_url)) {
                bookmark.setImageResource(R.drawable.ic_bookmark_black_24dp);
            } else {
                bookmark.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
            }

        }


        // Toggles a bookmark for the current page. WEB_LINKS and WEB_TITLE hold two JSON string
        // arrays meant to stay index-aligned. With no stored data, a new one-entry pair is
        // written. If the URL is already present, the URL and the first title equal to the current
        // trimmed title are removed. Otherwise both are appended. Example: links ["a"] and titles
        // ["A"] with current page "b" titled "B" become ["a","b"] and ["A","B"].
        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences =
                        getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
                String retrievelinks = sharedPreferences.getString(WEB_LINKS, null);

                String retrieve = sharedPreferences.getString(WEB_LINKS, null);
                String retrievetitle = sharedPreferences.getString(WEB_TITLE, null);
                String snack_message = "";
                if (retrieve == null || retrievetitle == null) {
                    ArrayList<String> links_list = new ArrayList<String>();
                    ArrayList<String> retrieve_list = new ArrayList<String>();
                    links_list.add(current_page_url);
                    // This first entry stores the title as returned, while the other two branches
                    // store or remove the trimmed title.
                    retrieve_list.add(webView.getTitle());
                    SharedPreferences prefs = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();

                    editor.putString(WEB_LINKS, new Gson().toJson(links_list));
                    editor.putString(WEB_TITLE, new Gson().toJson(retrieve_list));
                    // apply writes both keys in one commit asynchronously, so the two lists are
                    // saved together.
                    editor.apply();
                    snack_message = "Bookmarked";
                    ImageView b = (ImageView) findViewById(R.id.bookmark);
                    b.setImageResource(R.drawable.ic_bookmark_black_24dp);
                } else {
                    Gson gson = new Gson();
                    ArrayList<String> links_list = gson.fromJson(retrievelinks,
                            new TypeToken<ArrayList<String>>() {
                            }.getType());
                    ArrayList<String> retrieve_list = gson.fromJson(retrievetitle,
                            new TypeToken<ArrayList<String>>() {
                            }.getType());

                    if (links_list.contains(current_page_url)) {
                        links_list.remove(current_page_url);
                        retrieve_list.remove(webView.getTitle().trim());
                        SharedPreferences prefs = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();

                        editor.putString(WEB_LINKS, new Gson().toJson(links_list));
                        editor.putString(WEB_TITLE, new Gson().toJson(retrieve_list));
                        editor.apply();
                        snack_message = "Bookmark Removed";
                        ImageView b = (ImageView) findViewById(R.id.bookmark);
                        b.setImageResource(R.drawable.ic_bookmark_border_black_24dp);

                    } else {
                        links_list.add(current_page_url);
                        retrieve_list.add(webView.getTitle().trim());
                        SharedPreferences prefs = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();

                        editor.putString(WEB_LINKS, new Gson().toJson(links_list));
                        editor.putString(WEB_TITLE, new Gson().toJson(retrieve_list));
                        editor.apply();

                        snack_message = "Bookmarked";
                        ImageView b = (ImageView) findViewById(R.id.bookmark);
                        b.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    }

                }
                // The message is set by whichever branch ran; invalidateOptionsMenu asks the
                // activity to rebuild its options menu.
                snack5(snack_message);
                invalidateOptionsMenu();


            }
        });

        // Title bar text view that onReceivedTitle fills with each accepted page title.
        webtext = (TextViewPlus) findViewById(R.id.webtext);
        webtext.setTypeface(App.sansb);
        webtext.setEnabled(true);

        // The find bar container stays hidden until search() fills and shows it.
        container = (LinearLayout) findViewById(R.id.layoutId);
        container.setVisibility(View.GONE);

        final ImageView search = (ImageView) findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                search();

            }
        });


        // Each tap raises text zoom by 10 percentage points, for example 100 to 110; WebView text
        // zoom is a percentage of normal size.
        final ImageView biggerfont = (ImageView) findViewById(R.id.biggerfont);
        biggerfont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebSettings ws;
                ws = webView.getSettings();
                ws.setTextZoom(ws.getTextZoom() + 10);

            }
        });

        // Each tap lowers text zoom by 10 points, for example 100 to 90; this code sets no lower
        // bound.
        final ImageView smallerfont = (ImageView) findViewById(R.id.smallerfont);
        smallerfont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebSettings ws;
                ws = webView.getSettings();
                ws.setTextZoom(ws.getTextZoom() - 10);

            }
        });

        final ImageView pdf = (ImageView) findViewById(R.id.pdf);
        pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printing runs only when SDK_INT is above 19, so API 20 and later; older releases
                // show a red snackbar instead.
                if(Build.VERSION.SDK_INT > 19){
                    createWebPrintJob(webView);
                } else {
                    snack();
                }
            }
        });




        final ImageView del = (ImageView) findViewById(R.id.del);
        del.setVisibility(View.GONE);

        // Every navigation and page lifecycle event for this WebView passes through this client.
        webView.setWebViewClient(new WebViewClient() {



            @Override
            @TargetApi(Build.VERSION_CODES.N)
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Defines document.getElementsId and getElementsById as helpers that return a
                // one-element array around getElementById. This lets the id-based scripts below
                // use the same [0] indexing as the class lookups. The helper is defined again in
                // onPageFinished because a new document does not keep it.
                webView.loadUrl("javascript:(function() { document.getElementsId = document.getElementsById = function(id) { return [document.getElementById(id)]; }; })()");

                // Each script runs as its own javascript: load. If one element is absent, only
                // that script fails and the rest still run.
                webView.loadUrl("javascript:(function() { document.getElementById('tbSearch').placeholder='Search UpToDate'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsId('wk-utd-footer')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('utd-hamburger')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('wk-nav utd-right')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('tiers tier1')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('tiers tier2')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('tiers tier3')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('tiers tier4')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('copyright')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('wk-nav utd-left')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsById('utdMobileCme')[0].style.display='none'; })()");


                // Recording the started URL here keeps current_page_url in step with redirects and
                // link clicks, which the bookmark toggle relies on.
                current_page_url = url;
                invalidateOptionsMenu();
                // A connecting notice is shown on each page start.
                snack2();
                // Spins the refresh icon 180 degrees about its centre over 3000 ms at constant
                // speed; onPageFinished replaces this with a still animation.
                RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(3000);
                rotate.setInterpolator(new LinearInterpolator());

                refresh.startAnimation(rotate);
            }

            // Handles link clicks on releases that call the String overload. It always returns
            // true, so the WebView never navigates by itself. When a network is active, the URL is
            // loaded explicitly with loadUrl; when none is active, the click is dropped and a
            // dialog is shown. isConnectedOrConnecting is true for any network type, not only
            // Wi-Fi.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                boolean isWifi = info != null && info.isConnectedOrConnecting();

                if (!isWifi) {

                    // The dialog cannot be cancelled by back or an outside touch; its button is
                    // the only way out, and it runs check_net, which shows the dialog again while
                    // the device is still offline.
                    final Dialog dialog = new Dialog(Iran_online.this, R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet_uptodate);

                    TextView textView = (TextView) dialog.findViewById(R.id.spinAndWinReward);
                    textView.setText("برای استفاده از UpToDate آنلاین باید ابتدا اینترنت خود را متصل کنید.");
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    View btnRedeem = dialog.findViewById(R.id.btnSpinAndWinRedeem);

                    btnRedeem.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                            check_net();
                        }
                    });
                    dialog.show();


                } else {
                    // The progress bar shown here is hidden again in onPageFinished.
                    prog.setVisibility(View.VISIBLE);
                    if (url != null && !url.equals("")) {
                        webView.loadUrl(url);
                    }
                    RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(3000);
                    rotate.setInterpolator(new LinearInterpolator());

                    refresh.startAnimation(rotate);
                }
                return true;
            }

            // Used on API 24 and later; its offline dialog matches the String overload. Because
            // this overload only runs from API 24, the SDK_INT >= 21 check inside it is always
            // true there.
            @Override
            @TargetApi(24)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                boolean isWifi = info != null && info.isConnectedOrConnecting();

                if (!isWifi) {

                    final Dialog dialog = new Dialog(Iran_online.this, R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet_uptodate);

                    TextView textView = (TextView) dialog.findViewById(R.id.spinAndWinReward);
                    textView.setText("برای استفاده از UpToDate آنلاین باید ابتدا اینترنت خود را متصل کنید.");
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    View btnRedeem = dialog.findViewById(R.id.btnSpinAndWinRedeem);

                    btnRedeem.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                            check_net();
                        }
                    });
                    dialog.show();
                } else {
                    if (Build.VERSION.SDK_INT >= 21) {

                        prog.setVisibility(View.VISIBLE);
                        // The request URL is converted to a string and loaded explicitly;
                        // returning true below stops the WebView from also loading it.
                        if (request.getUrl().toString() != null && !request.getUrl().toString().equals("")) {
                            webView.loadUrl(request.getUrl().toString());
                        }
                        RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotate.setDuration(3000);
                        rotate.setInterpolator(new LinearInterpolator());

                        refresh.startAnimation(rotate);
                    }
                }

                return true;
            }


            // Runs after each page completes. It re-adds the id helper, records the page in
            // history, hides more page elements than onPageStarted does, hides the progress bar
            // and stops the spinner.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.loadUrl("javascript:(function() { document.getElementsId = document.getElementsById = function(id) { return [document.getElementById(id)]; }; })()");
                // history reads webView.getUrl and getTitle, so it records the page as it stands
                // once loading has finished.
                history();



                // Changes the text of the page's show-more button element when one with that id
                // exists.
                webView.loadUrl("javascript:(function() { document.getElementById('showmore-button').innerHTML='Show More Results'; })()");
                webView.loadUrl("javascript:(function() { document.getElementById('tbSearch').placeholder='Search UpToDate'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsById('utdDeskBanner')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('utd-hamburger')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('wk-nav utd-right')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('tiers tier1')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('tiers tier2')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('tiers tier3')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('tiers tier4')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('copyright')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('card')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('wk-nav utd-left')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsById('utdMobileCme')[0].style.display='none'; })()");

                prog.setVisibility(ProgressBar.INVISIBLE);
                // Rebuilds the options menu after each finished page.
                invalidateOptionsMenu();

                // A zero-degree, zero-duration rotation replaces the running 180-degree one, which
                // resets the refresh icon to its normal angle.
                RotateAnimation rotate = new RotateAnimation(0, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(0);
                rotate.setInterpolator(new LinearInterpolator());

                refresh.startAnimation(rotate);

            }

            // This overload also fires for failed subresources such as images or scripts. Only a
            // main-frame failure replaces the whole page with the bundled 404 asset.
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    webView.loadUrl("file:///android_asset/404.html");
                }
            }


        });


        // Reloads the current document through a javascript: URL that calls location.reload inside
        // the page, shows the progress bar and a reload notice, and starts the spinner.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                prog.setVisibility(View.VISIBLE);


                String url = "javascript:window.location.reload( true )";
                if (url != null && !url.equals("")) {
                    webView.loadUrl(url);
                }
                snack4();
                RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(3000);
                rotate.setInterpolator(new LinearInterpolator());

                refresh.startAnimation(rotate);
            }
        });


        // Overview mode together with a wide viewport makes pages open zoomed out to fit their
        // width on screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // The cache and back history are cleared on every creation, so back navigation only covers
        // pages visited since this activity started.
        webView.clearCache(true);
        webView.clearHistory();


        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);
        // DOM storage is turned on in addition to JavaScript.
        webView.getSettings().setDomStorageEnabled(true);


        // A non-empty "url" extra wins over the stored URL. If there are extras but no usable
        // "url", nothing is loaded in this block. Without extras, current_page_url is loaded here.
        if (getIntent().getExtras() != null) {
            String uptodateurl = this.getIntent().getStringExtra("url");
            if (uptodateurl != null && !uptodateurl.equals("")) {
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int progress) {

                    }

                });
                webView.loadUrl(uptodateurl);
            }

        } else {
            if (current_page_url != null && !current_page_url.equals("")){
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int progress) {

                    }

                });
                webView.loadUrl(current_page_url);
            }

        }





        // Used to get the web view title after loading
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {

                super.onReceivedTitle(view, title);
                // A title starting with any listed prefix counts as an error or blocked page, for
                // example "404 Not Found" or "Error loading". Anything else counts as a normal
                // page. An empty title passes this filter but is then skipped by the isEmpty
                // check.
                if (!title.startsWith("Webpage not available") &&
                        !title.startsWith("http") &&
                        !title.startsWith("504") &&
                        !title.startsWith("500") &&
                        !title.startsWith("400") &&
                        !title.startsWith("404") &&
                        !title.startsWith("دسترسی") &&
                        !title.startsWith("Error") &&
                        !title.startsWith("اعتبار") &&
                        !title.startsWith("eznl") &&
                        !title.startsWith("Iran") &&
                        !title.startsWith("iran") &&
                        !title.startsWith("ایران")) {
                    // Only non-empty titles are shown and stored in title2, so an empty title
                    // leaves the previous one in place.
                    if (!TextUtils.isEmpty(title)) {
                        webView.setVisibility(View.VISIBLE);

                        setTitle(title);
                        title2 = title;
                        webtext.setVisibility(View.VISIBLE);
                        webtext.setText(title2);
                    }
                } else {
                    // An error or blocked page: switch to the alternative activity
                    setTitle(title);
                    // The WebView is hidden and the alternative activity is started. This activity
                    // is not finished, so it stays on the back stack beneath.
                    webView.setVisibility(View.INVISIBLE);
                    CookieManager.getInstance();

                    Intent intenthercules = new Intent(Iran_online.this, Iran_online_alternative.class);
                    startActivity(intenthercules);
                }

            }

        });


        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Injects Highlightscript, then calls its highlightSelection. Returning false lets
                // the WebView's own long-press handling run too.
                webView.loadUrl("javascript:" + Highlightscript.replace("<script language=\"javascript\">", "").replace("</script>", ""));
                webView.loadUrl("javascript:highlightSelection()");
                return false;
            }
        });

        // Closes the floating menu first so it does not cover the find bar that search() adds.
        fabSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fam.close(true);
                search();
            }
        });

        fabexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation dialog: Yes finishes this activity, No only closes the floating
                // menu. setCancelable(false) means a button must be chosen.
                AlertDialog.Builder builder = new AlertDialog.Builder(Iran_online.this);
                builder.setTitle("").setMessage("Are you sure you want to exit UpToDate?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Iran_online.this.finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                fam.close(true);
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                // The buttons exist only after show(), so they are fetched and recoloured after
                // the dialog is shown; both end up red.
                Button exit = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                Button cancel = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                exit.setTextColor(Color.RED);
                cancel.setTextColor(Color.RED);
            }
        });

        // These image buttons stay wired but hidden; the floating menu gives the same actions.
        pdf.setVisibility(View.GONE);
        smallerfont.setVisibility(View.GONE);
        biggerfont.setVisibility(View.GONE);
        search.setVisibility(View.GONE);

        // Same version rule as the PDF image button, and it closes the menu once the print job
        // starts.
        fabpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Build.VERSION.SDK_INT > 19){
                    createWebPrintJob(webView);
                    fam.close(true);
                } else {
                    snack();
                }
            }
        });

        // Hidden, but its handler repeats the bookmark toggle and updates the R.id.bookmark icon
        // as well.
        fabbookmark.setVisibility(View.GONE);
        fabbookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences =
                        getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
                String retrievelinks = sharedPreferences.getString(WEB_LINKS, null);

                String retrieve = sharedPreferences.getString(WEB_LINKS, null);
                String retrievetitle = sharedPreferences.getString(WEB_TITLE, null);
                String snack_message = "";
                if (retrieve == null || retrievetitle == null) {
                    ArrayList<String> links_list = new ArrayList<String>();
                    ArrayList<String> retrieve_list = new ArrayList<String>();
                    links_list.add(current_page_url);
                    retrieve_list.add(webView.getTitle());
                    SharedPreferences prefs = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();

                    editor.putString(WEB_LINKS, new Gson().toJson(links_list));
                    editor.putString(WEB_TITLE, new Gson().toJson(retrieve_list));
                    editor.apply();
                    snack_message = "Bookmarked";
                    ImageView b = (ImageView) findViewById(R.id.bookmark);
                    b.setImageResource(R.drawable.ic_bookmark_black_24dp);
                } else {
                    Gson gson = new Gson();
                    ArrayList<String> links_list = gson.fromJson(retrievelinks,
                            new TypeToken<ArrayList<String>>() {
                            }.getType());
                    ArrayList<String> retrieve_list = gson.fromJson(retrievetitle,
                            new TypeToken<ArrayList<String>>() {
                            }.getType());

                    if (links_list.contains(current_page_url)) {
                        links_list.remove(current_page_url);
                        retrieve_list.remove(webView.getTitle().trim());
                        SharedPreferences prefs = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();

                        editor.putString(WEB_LINKS, new Gson().toJson(links_list));
                        editor.putString(WEB_TITLE, new Gson().toJson(retrieve_list));
                        editor.apply();
                        snack_message = "Bookmark Removed";
                        ImageView b = (ImageView) findViewById(R.id.bookmark);
                        b.setImageResource(R.drawable.ic_bookmark_border_black_24dp);

                    } else {
                        links_list.add(current_page_url);
                        retrieve_list.add(webView.getTitle().trim());
                        SharedPreferences prefs = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();

                        editor.putString(WEB_LINKS, new Gson().toJson(links_list));
                        editor.putString(WEB_TITLE, new Gson().toJson(retrieve_list));
                        editor.apply();

                        snack_message = "Bookmarked";
                        ImageView b = (ImageView) findViewById(R.id.bookmark);
                        b.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    }

                }
                snack5(snack_message);
                invalidateOptionsMenu();

            }
        });


        // Finds the same two views again; findViewById returns the objects already held in these
        // fields.
        fabBig = (FloatingActionButton) findViewById(R.id.fab1);
        fam = (FloatingActionMenu) findViewById(R.id.fab_menu);

        // Tapping the menu itself closes it when it is open.
        fam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fam.isOpened())
                    fam.close(true);
            }
        });

        // Same 10-point zoom steps as the hidden image buttons, for example 110 back to 100 after
        // one small tap.
        fabBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebSettings ws;
                ws = webView.getSettings();
                ws.setTextZoom(ws.getTextZoom() + 10);

            }
        });


        fabSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebSettings ws;
                ws = webView.getSettings();
                ws.setTextZoom(ws.getTextZoom() - 10);

            }
        });
    }

    /**
     * Keeps a most-recent-last history in the PREFERENCES2 file as two parallel JSON lists. A new
     * URL is appended. A known URL is removed and appended again, along with the first title equal
     * to the current trimmed title. Example: links [a,b,c] and a visit to b give [a,c,b]. The
     * lists have no size limit here.
     */
    public void history() {
        SharedPreferences sharedPreferences =
                getSharedPreferences(PREFERENCES2, Context.MODE_PRIVATE);
        String retrievelinks = sharedPreferences.getString(WEB_LINKS2, null);

        String retrieve = sharedPreferences.getString(WEB_LINKS2, null);
        String retrievetitle = sharedPreferences.getString(WEB_TITLE2, null);
        if (retrieve == null || retrievetitle == null) {
            ArrayList<String> links_list = new ArrayList<String>();
            ArrayList<String> retrieve_list = new ArrayList<String>();
            // When nothing is stored yet, this branch stores the title as returned, without
            // trimming.
            links_list.add(webView.getUrl());
            retrieve_list.add(webView.getTitle());
            SharedPreferences prefs = getSharedPreferences(PREFERENCES2, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            editor.putString(WEB_LINKS2, new Gson().toJson(links_list));
            editor.putString(WEB_TITLE2, new Gson().toJson(retrieve_list));
            editor.apply();
        } else {
            Gson gson = new Gson();
            ArrayList<String> links_list = gson.fromJson(retrievelinks,
                    new TypeToken<ArrayList<String>>() {
                    }.getType());
            ArrayList<String> retrieve_list = gson.fromJson(retrievetitle,
                    new TypeToken<ArrayList<String>>() {
                    }.getType());

            // A URL already present is moved to the end of the list, so it stays in the history.
            if (links_list.contains(webView.getUrl())) {
                links_list.remove(webView.getUrl());
                retrieve_list.remove(webView.getTitle().trim());
                links_list.add(webView.getUrl());
                retrieve_list.add(webView.getTitle().trim());
                SharedPreferences prefs = getSharedPreferences(PREFERENCES2, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                editor.putString(WEB_LINKS2, new Gson().toJson(links_list));
                editor.putString(WEB_TITLE2, new Gson().toJson(retrieve_list));
                editor.apply();


            } else {
                links_list.add(webView.getUrl());
                retrieve_list.add(webView.getTitle().trim());
                SharedPreferences prefs = getSharedPreferences(PREFERENCES2, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                editor.putString(WEB_LINKS2, new Gson().toJson(links_list));
                editor.putString(WEB_TITLE2, new Gson().toJson(retrieve_list));
                editor.apply();


            }

        }
        // Rebuilds the options menu so any history-dependent state is refreshed.
        invalidateOptionsMenu();
    }


    /**
     * Shows the same non-cancelable offline dialog as the link handlers. Its button calls this
     * method again, so the dialog keeps coming back until a network is active; when one is active,
     * nothing is shown.
     */
    private void check_net() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean isWifi = info != null && info.isConnectedOrConnecting();

        if (!isWifi) {

            final Dialog dialog = new Dialog(Iran_online.this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet_uptodate);

            TextView textView = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            textView.setText("برای استفاده از UpToDate آنلاین باید ابتدا اینترنت خود را متصل کنید.");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            View btnRedeem = dialog.findViewById(R.id.btnSpinAndWinRedeem);

            btnRedeem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    check_net();
                }
            });
            dialog.show();

        }

    }

    /**
     * Adds a single "Search" item with id SEARCH_MENU_ID (1) to the superclass menu; returning
     * true displays it.
     */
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

    /**
     * Only the Search item has an action; every item, handled or not, is reported as consumed by
     * returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case SEARCH_MENU_ID:
                search();
                return true;


        }
        return true;
    }


    /**
     * Sends the WebView's content to the system print service using default print attributes. The
     * job name is a fixed prefix plus title2. Before any title is accepted, title2 is null, and
     * string concatenation then appends the text "null".
     */
    private void createWebPrintJob(WebView webView) {

        PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

        String jobName = "ValraDex UpToDate" + title2;
        // getSystemService may return null, in which case nothing is printed.
        if (printManager != null) {
            printManager.print(jobName, printAdapter,
                    new PrintAttributes.Builder().build());
        }
    }

    /**
     * Red multi-line snackbar shown when printing is unavailable. Unlike the other snack methods,
     * it builds with the application context and passes this activity to show.
     */
    public void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("امکان ایجاد خروجی PDF در گوشی های دارای اندروید کمتر از 4.4 وجود ندارد.") // text to display
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , Iran_online.this);
    }

    /**
     * Grey notice shown on every page start from onPageStarted.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(this) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("در حال اتصال به سرور UpToDate لطفا صبر کنید...") // text to display
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
        );
    }

    /**
     * Red snackbar shown by hasInternetConnection.
     */
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(this) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اینترنت برقرار است") // text to display
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
        );
    }

    /**
     * Grey notice shown when the refresh icon is tapped.
     */
    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(this) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا چند لحظه صبر کنید، در حال بارگزاری مجدد این صفحه...") // text to display
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
        );
    }

    /**
     * Grey snackbar with the given text, used for the bookmark results "Bookmarked" and "Bookmark
     * Removed".
     */
    private void snack5(String message) {
        SnackbarManager.show(
                Snackbar.with(this) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(message) // text to display
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
        );
    }


    /**
     * Grey snackbar shown by hasNoInternetConnection.
     */
    private void snack8() {
        SnackbarManager.show(
                Snackbar.with(this) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اینترنت برقرار نیست") // text to display
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
        );
    }


    /**
     * File name and keys for the bookmark lists; both keys hold Gson JSON arrays of strings.
     */
    public static final String PREFERENCES = "PREFERENCES_NAME";
    public static final String WEB_LINKS = "links";
    public static final String WEB_TITLE = "title";

    /**
     * History uses the same key names as bookmarks but a different preferences file, so the two
     * sets of lists are stored apart.
     */
    public static final String PREFERENCES2 = "PREFERENCES_NAME2";
    public static final String WEB_LINKS2 = "links";
    public static final String WEB_TITLE2 = "title";

    /**
     * JavaScript for the long-press highlight. highlightSelection walks every range of the current
     * selection. highlightRange moves each range's contents into a new span with display:block and
     * a light orange background, then inserts the span where the range was. The script tags are
     * removed before it is loaded as a javascript: URL.
     */
    public static String Highlightscript = " <script language=\"javascript\">function highlightSelection(){var userSelection = window.getSelection();for(var i = 0; i < userSelection.rangeCount; i++)  highlightRange(userSelection.getRangeAt(i));}function highlightRange(range){span = document.createElement(\"span\");span.appendChild(range.extractContents());span.setAttribute(\"style\",\"display:block;background:#ffc570;\");range.insertNode(span);}</script> ";


    /**
     * Fills the find bar with Next, Close and a text box and shows it. Close removes all three
     * views, so the next call starts with an empty container. Calling this twice without Close
     * adds a second set.
     */
    public void search() {

        container = (LinearLayout) findViewById(R.id.layoutId);
        container.setVisibility(View.VISIBLE);
        nextButton = new Button(this);
        nextButton.setText("Next");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // findNext(true) moves forward to the next match found by the last findAll or
                // findAllAsync.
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

                // Runs on Enter key-down only, so each press searches once. It uses findAll before
                // API 16 and findAllAsync from 16 on. It then reflectively calls setFindIsUp and
                // ignores any failure, since that method is not part of the public WebView API.
                // Returning false lets the text box handle the key as well.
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


    /**
     * Builds an Intent carrying interval 1, a fixed ping URL and this class name under the TAG_
     * keys, and passes it to startService.
     */
    public void check_net2() {
        Intent i = new Intent(Iran_online.this, Iran_online.class);
        i.putExtra(TAG_INTERVAL, 1);
        i.putExtra(TAG_URL_PING, "http://www.google.com");
        i.putExtra(TAG_ACTIVITY_NAME, getClass().getName());
        startService(i);
    }

    /**
     * Shows the connected snackbar and, through a Handler on the current thread's looper, calls
     * check_net2 again 10000 ms (10 seconds) later.
     */
    public void hasInternetConnection() {
        snack3();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                check_net2();

            }
        }, 10000);
    }

    public void hasNoInternetConnection() {
        snack8();
    }

    /**
     * Back goes through the WebView's own history first. When there is nothing to go back to, it
     * opens Search and finishes this activity instead of the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            startActivity(new Intent(this, Search.class));
            finish();
        }

    }


}
