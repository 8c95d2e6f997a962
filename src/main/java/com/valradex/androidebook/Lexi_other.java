/*
 * Hosts a WebView that opens a remote reference site through a proxy host built from a stored
 * preference, then hides parts of each page by injecting JavaScript when a page starts and again
 * when it finishes. onCreate wires all the views and listeners. The WebViewClient sends every
 * in-page navigation through a connectivity check that shows a blocking dialog when offline, and
 * the WebChromeClient hides the WebView when the page title looks like an error page. Bookmarks
 * are kept in a private SharedPreferences file as two Gson-serialised string lists, one of URLs
 * and one of titles. The listeners share current_page_url and title2, so each depends on the page
 * callbacks having set them.
 */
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
import android.net.Uri;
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
 * Holds view references and navigation state, all filled in by onCreate; every listener and helper
 * reads these fields, so none of them may run before onCreate has finished its lookups.
 */
public class Lexi_other extends Activity {
    /**
     * Name of the private preferences file that holds bookmarks; WEB_LINKS and WEB_TITLE are its
     * keys, each storing a JSON array of strings that is appended to in pairs.
     */
    public static final String PREFERENCES = "PREFERENCES_NAME";
    public static final String WEB_LINKS = "links";
    /**
     * Second preferences file, used only by history(); WEB_LINKS2 and WEB_TITLE2 hold the same key
     * strings as WEB_LINKS and WEB_TITLE, so the two lists are kept apart only because they live
     * in different files.
     */
    public static final String PREFERENCES2 = "PREFERENCES_NAME2";
    public static final String WEB_LINKS2 = "links";
    public static final String WEB_TITLE = "title";
    public static final String WEB_TITLE2 = "title";
    /**
     * Menu.FIRST is used as the id of the single Search item, which onOptionsItemSelected matches
     * to open the find bar.
     */
    private static final int SEARCH_MENU_ID = Menu.FIRST;
    /**
     * Both statics are set only on the first launch, where their sum becomes the stored expiry
     * timestamp.
     */
    public static long time;
    public static long currentttime;
    /**
     * Extra keys that check_net2 writes into the Intent it builds.
     */
    public static String TAG_INTERVAL = "interval";
    public static String TAG_URL_PING = "url_ping";
    public static String TAG_ACTIVITY_NAME = "activity_name";
    WebView webView;
    /**
     * Last title that passed the error-title filter; it feeds the webtext bar and is appended to
     * the print job name, and it stays null until such a title arrives.
     */
    public String title2;
    private SharedPreferences sp;
    ProgressBar prog;
    /**
     * Starts as the composed proxy URL and is replaced on every onPageStarted, so bookmark toggles
     * always act on the page that is loading or shown.
     */
    String current_page_url;
    private int DEFAULT_POSITION = 2;
    private LinearLayout container;
    private ImageView refresh;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    boolean intenthappen=false;
    private Button closeButton, nextButton;
    private EditText findBox;

    private TextViewPlus webtext;
    private FloatingActionMenu fam;

    private FloatingActionButton fabBig;
    private FloatingActionButton fabSmall;
    private FloatingActionButton fabSearch;
    private FloatingActionButton fabexit;
    private FloatingActionButton fabpdf;
    private FloatingActionButton fabbookmark;
    private FloatingActionButton fabDelete;
    private boolean connectionAvailable = true;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web3);

        webView = (WebView) findViewById(R.id.webview);
        // Uses a hardware layer on API 19 and later, and a software layer on older devices.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Together with clearCache(true) further down, this makes every page come from the network
        // instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSettings webSettings1 = webView.getSettings();
        webSettings1.setBuiltInZoomControls(true);
        webSettings1.setJavaScriptEnabled(true);
        // A missing key returns the default text, which never equals "1", so an absent flag counts
        // as a first run.
        String s=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_lexi_first", "Some default value");
        if (!s.equals("1")) {
            // One day in milliseconds: 1*24*60*60*1000 = 86,400,000. With a clock of 1,000,000 ms
            // the stored expiry is the string "86401000".
            time = 1 * 24 * 60 * 60 * 1000;
            currentttime = System.currentTimeMillis();


            String value = String.valueOf(currentttime + time);
            // The expiry is saved as a decimal string, and the first-run flag is set right after,
            // so this block runs once per install; both writes go through apply() and are
            // persisted asynchronously.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_lexi_expire", value).apply();
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_lexi_first", "1").apply();
        }
// Sends the connectivity Intent once before any page loads; hasInternetConnection later calls it
// again on a timer.
check_net2();
        CookieManager webCookieManager1 = CookieManager.getInstance();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String x1 = sp.getString("pref_lexi", "Some default value");
        // Builds the start URL from a fixed prefix, the pref_lexi value, a fixed proxy suffix and
        // Lexi.end. If pref_lexi is unset, the default text becomes part of the host name.
        current_page_url = "http://https-online.lexi.com." + sp.getString("pref_lexi", "Some default value") + ".di-iranpaper.ir/lco/action/"+Lexi.end;
        Log.v("UA", webView.getSettings().getUserAgentString());
        // The concatenation above can never be null or empty, so this branch always runs and the
        // first load always starts here.
        if (current_page_url != null && !current_page_url.equals("")) {
            // Placeholder client with an empty progress callback; the client set near the end of
            // onCreate replaces it, because a WebView keeps only one chrome client.
            webView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress) {
                }
            });
            // loadUrl only schedules the load, and its callbacks arrive later on the main thread,
            // so the WebViewClient set further down in onCreate is already installed when they
            // fire.
            webView.loadUrl(current_page_url);
        }
        // Removes every stored cookie and then refuses new ones, so no login or site session is
        // carried from one visit to the next; the API 21+ callback result is ignored.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webCookieManager1.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean aBoolean) {

                }
            });
        } else {
            webCookieManager1.removeAllCookie();
        }
        webCookieManager1.setAcceptCookie(false);
        fabBig = (FloatingActionButton) findViewById(R.id.fab1);
        fam = (FloatingActionMenu) findViewById(R.id.fab_menu);
        fabSmall = (FloatingActionButton) findViewById(R.id.fab2);
        fabSearch = (FloatingActionButton) findViewById(R.id.fab4);
        fabbookmark = (FloatingActionButton) findViewById(R.id.fab6);
        fabpdf = (FloatingActionButton) findViewById(R.id.fab5);
        fabexit = (FloatingActionButton) findViewById(R.id.fab3);
        refresh = (ImageView) findViewById(R.id.refresh);
        prog = (ProgressBar) findViewById(R.id.progressbar);
        // The refresh icon stays visible, while the top-bar bookmark icon is hidden, although its
        // click listener is still attached below.
        refresh.setVisibility(View.VISIBLE);
        ImageView bookmark = (ImageView) findViewById(R.id.bookmark);
        bookmark.setVisibility(View.GONE);
        // Picks the starting bookmark icon: filled when the saved URL list already contains the
        // start URL, outlined when it does not or when nothing has been saved.
        SharedPreferences sp2 = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String links = sp2.getString(WEB_LINKS, null);
        String string_title = sp2.getString(WEB_TITLE, null);
        if ((links != null) && (string_title != null)) {
            // Gson turns the stored JSON arrays back into lists; the title list is parsed but only
            // the URL list decides the icon.
            ArrayList<String> LINKS = (new Gson()).fromJson(links, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> TITLE = (new Gson()).fromJson(string_title, new TypeToken<ArrayList<String>>() {
            }.getType());
            if (LINKS.contains(current_page_url)) {
                    bookmark.setImageResource(R.drawable.ic_bookmark_black_24dp);

            } else {
                    bookmark.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
            }
        } else {
                bookmark.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }
        // Toggles the current page in the bookmark file and updates the icon to match.
        bookmark.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                SharedPreferences prefs = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);

                String links = prefs.getString(WEB_LINKS, null);
                String string_title = prefs.getString(WEB_TITLE, null);
                String snacktext;

                if ((links != null) && (string_title != null)) {
                            Gson gson = new Gson();
                            ArrayList<String> LINKS = gson.fromJson(links, new TypeToken<ArrayList<String>>(){}.getType());

                            ArrayList<String> TITLE = gson.fromJson(string_title, new TypeToken<ArrayList<String>>(){}.getType());

                            // The URL decides whether this is a removal; ArrayList.remove(Object)
                            // drops only the first equal entry, and URL and title are each removed
                            // by value from their own list.
                            if (LINKS.contains(current_page_url))
                            {
                                LINKS.remove(current_page_url);
                                TITLE.remove(webView.getTitle().trim());

                                // Both lists are re-serialised and written in one editor, so the
                                // URL and title arrays are saved together.
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString(WEB_LINKS, (new Gson()).toJson(LINKS));

                                editor.putString(WEB_TITLE, (new Gson()).toJson(TITLE));
                                editor.apply();
                                snacktext = "Bookmark Removed";
                                ImageView bookmark = (ImageView) findViewById(R.id.bookmark);
                                    bookmark.setImageResource(R.drawable.ic_bookmark_border_black_24dp);

                            }
                            else
                            {
                                LINKS.add(current_page_url);
                                TITLE.add(webView.getTitle().trim());
                                snacktext="Bookmarked";
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString(WEB_LINKS, (new Gson()).toJson(LINKS));
                                editor.putString(WEB_TITLE, (new Gson()).toJson(TITLE));
                                editor.apply();
                                ImageView bookmark = (ImageView) findViewById(R.id.bookmark);
                                    bookmark.setImageResource(R.drawable.ic_bookmark_black_24dp);
                            }
                } else  {


                    // First bookmark ever: two new single-element lists are created; on this path
                    // the title is stored untrimmed, unlike the other paths.
                    final ArrayList<String> LINKS = new ArrayList<>();
                    final ArrayList<String> TITLE = new ArrayList<>();
                    LINKS.add(current_page_url);
                    TITLE.add(webView.getTitle());
                    snacktext="Bookmarked";
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(WEB_LINKS, (new Gson()).toJson(LINKS));
                    editor.putString(WEB_TITLE, (new Gson()).toJson(TITLE));
                    editor.apply();
                    ImageView bookmark = (ImageView) findViewById(R.id.bookmark);
                        bookmark.setImageResource(R.drawable.ic_bookmark_black_24dp);
                }
// Shows the outcome text and asks the activity to rebuild its options menu.
snack5(snacktext);
                invalidateOptionsMenu();
            }
        });

        // Text bar that shows the current page title, in the app's bold font from App.sansb.
        webtext = (TextViewPlus) findViewById(R.id.webtext);
        webtext.setTypeface(App.sansb);
        webtext.setEnabled(true);

        // Row that search() fills with the find controls; it stays hidden until then.
        container = (LinearLayout) findViewById(R.id.layoutId);
        container.setVisibility(View.GONE);
        ImageView search = (ImageView) findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                search();

            }
        });
        // Each tap raises the text zoom by 10 percent, for example from 100 to 110; the
        // smaller-font button lowers it the same way, with no lower or upper limit in this code.
        ImageView biggerfont = (ImageView) findViewById(R.id.biggerfont);
        biggerfont.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WebSettings webSettings = webView.getSettings();
                webSettings.setTextZoom(webSettings.getTextZoom() + 10);
            }
        });
        ImageView smallerfont = (ImageView) findViewById(R.id.smallerfont);
        smallerfont.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WebSettings webSettings = webView.getSettings();
                webSettings.setTextZoom(webSettings.getTextZoom() - 10);
            }
        });
        ImageView pdf = (ImageView) findViewById(R.id.pdf);
        pdf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Printing is offered only above API 19, so an API 19 device gets the snack()
                // message even though createWebPrintJob is marked for API 19.
                if (Build.VERSION.SDK_INT > 19) {
                    createWebPrintJob(webView);

                } else {
                    snack();
                }
            }
        });
        // The delete icon is hidden and has no listener.
        ImageView del = (ImageView) findViewById(R.id.del);
        del.setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {


            // Runs at the start of every page. The first script adds getElementsId and
            // getElementsById, which wrap getElementById in a one-element array so the scripts
            // below can index [0] as they do with getElementsByClassName. Each javascript: load is
            // a separate script, so if one target element is missing only that script throws and
            // the rest still run.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webView.loadUrl("javascript:(function() { document.getElementsId = document.getElementsById = function(id) { return [document.getElementById(id)]; }; })()");

                // At page start the DOM may not contain these nodes yet, which is why
                // onPageFinished sends most of the same scripts again.
                webView.loadUrl("javascript:(function() { " +
                        "document.getElementById('tbSearch').placeholder='Search UpToDate'; " +
                        "})()");
                // Each of these scripts sets display none on the first element matching the id or
                // class name.
                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsId('wk-utd-footer')[0].style.display='none'; " +
                        "})()");
                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('utd-hamburger')[0].style.display='none'; " +
                        "})()");

                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('wk-nav utd-right')[0].style.display='none'; " +
                        "})()");

                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('tiers tier1')[0].style.display='none'; " +
                        "})()");

                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('tiers tier2')[0].style.display='none'; " +
                        "})()");

                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('tiers tier3')[0].style.display='none'; " +
                        "})()");

                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('tiers tier4')[0].style.display='none'; " +
                        "})()");

                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('copyright')[0].style.display='none'; " +
                        "})()");

                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('wk-nav utd-left')[0].style.display='none'; " +
                        "})()");
                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsById('footer')[0].style.display='none'; " +
                        "})()");

                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsById('cookie-policy')[0].style.display='none'; " +
                        "})()");
                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsById('utdMobileCme')[0].style.display='none'; " +
                        "})()");


                // Records the URL being loaded, so bookmarks and the options menu see the new page
                // before it finishes.
                current_page_url = url;

                invalidateOptionsMenu();
                // Shows the connecting message and starts turning the refresh icon half a turn
                // over 3000 ms at a linear rate, as a loading indicator that onPageFinished stops.
                snack2();
                RotateAnimation anim = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                anim.setDuration(3000);


                anim.setInterpolator(new LinearInterpolator());

                refresh.startAnimation(anim);


            }

            // Pre-API-24 form of the navigation hook. When offline, it shows a non-cancelable
            // dialog whose button calls check_net, which shows the dialog again while still
            // offline. When online, it shows the progress bar and loads the URL in this same
            // WebView. It returns true on both paths, so the WebView never handles the navigation
            // itself and an offline click is simply dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                ConnectivityManager connectivityManager = (ConnectivityManager) Lexi_other.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when there is no default network, and that
                // null case counts as offline.
                final boolean connectionAvailable = connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
                if (!connectionAvailable) {
                        final Dialog dialog = new Dialog(Lexi_other.this, R.style.df_dialog);
                        dialog.setContentView(R.layout.dialog_no_internet_uptodate);
                      // The dialog text is a fixed literal; the layout's ids are reused for a
                      // connectivity prompt.
                      TextView  spinAndWinReward = (TextView) dialog.findViewById(R.id.spinAndWinReward);

                        spinAndWinReward.setText("\u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 Lexicomp \u0628\u0627\u06cc\u062f \u0627\u0628\u062a\u062f\u0627 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0645\u062a\u0635\u0644 \u06a9\u0646\u06cc\u062f.");
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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


                    RotateAnimation anim = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                    anim.setDuration(3000);


                    anim.setInterpolator(new LinearInterpolator());

                    refresh.startAnimation(anim);
                }


                return true;
            }


            // Request-based form of the same hook, with the same offline dialog and online
            // loading, using the URL taken from the request.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                ConnectivityManager connectivityManager = (ConnectivityManager) Lexi_other.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                final boolean connectionAvailable = connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
                if (!connectionAvailable) {
                        final Dialog dialog = new Dialog(Lexi_other.this, R.style.df_dialog);
                        dialog.setContentView(R.layout.dialog_no_internet_uptodate);
                  TextView  spinAndWinReward = (TextView) dialog.findViewById(R.id.spinAndWinReward);

                        spinAndWinReward.setText("\u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 Lexicomp \u0628\u0627\u06cc\u062f \u0627\u0628\u062a\u062f\u0627 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0645\u062a\u0635\u0644 \u06a9\u0646\u06cc\u062f.");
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
                    // Inside this handler the version check repeats the method's own target level,
                    // so the online path always runs here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        prog.setVisibility(View.VISIBLE);
                        if (request.getUrl().toString() != null && !request.getUrl().toString().equals("")) {

                            webView.loadUrl(request.getUrl().toString());
                        }


                        RotateAnimation anim = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                        anim.setDuration(3000);


                        anim.setInterpolator(new LinearInterpolator());

                        refresh.startAnimation(anim);
                    }
                }

                return true;

            }

            // Runs after each page loads. It re-sends the hiding scripts, rewrites the show-more
            // button label and search placeholder, and also hides a banner and the first 'card'
            // element, which the page-start pass does not touch.
            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                webView.loadUrl("javascript:(function() { document.getElementsId = document.getElementsById = function(id) { return [document.getElementById(id)]; }; })()");

                webView.loadUrl("javascript:(function() { " +
                        "document.getElementById('showmore-button').innerHTML='Show More Results'; " +
                        "})()");
                webView.loadUrl("javascript:(function() { " +
                        "document.getElementById('tbSearch').placeholder='Search UpToDate'; " +
                        "})()");
                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsById('utdDeskBanner')[0].style.display='none'; " +
                        "})()");

                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('utd-hamburger')[0].style.display='none'; " +
                        "})()");

                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('wk-nav utd-right')[0].style.display='none'; " +
                        "})()");

                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('tiers tier1')[0].style.display='none'; " +
                        "})()");

                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('tiers tier2')[0].style.display='none'; " +
                        "})()");

                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('tiers tier3')[0].style.display='none'; " +
                        "})()");

                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('tiers tier4')[0].style.display='none'; " +
                        "})()");

                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('copyright')[0].style.display='none'; " +
                        "})()");

                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('card')[0].style.display='none'; " +
                        "})()");
                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsById('footer')[0].style.display='none'; " +
                        "})()");

                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsById('cookie-policy')[0].style.display='none'; " +
                        "})()");
                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('wk-nav utd-left')[0].style.display='none'; " +
                        "})()");
                webView.loadUrl("javascript:(function() { " +
                        "document.getElementsById('utdMobileCme')[0].style.display='none'; " +
                        "})()");

                // Hides the progress bar and stops the spinning icon by starting a zero-length
                // 0-to-0 rotation, which replaces the running 180-degree animation.
                prog.setVisibility(View.INVISIBLE);
                invalidateOptionsMenu();
                RotateAnimation anim = new RotateAnimation(0.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                anim.setDuration(0);


                anim.setInterpolator(new LinearInterpolator());

                refresh.startAnimation(anim);

            }

            // Only errors for the main document replace the page with the bundled 404.html asset;
            // failures of images, scripts and other subresources leave the page as it is.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    webView.loadUrl("file:///android_asset/404.html");
                }

            }
        });
        // Reloads through a javascript: URL that calls location.reload(true), so the reload runs
        // inside the page, then shows the reloading message and spins the icon like a normal
        // navigation.
        refresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                prog.setVisibility(View.VISIBLE);
                String reload = "javascript:window.location.reload( true )";
                if (reload != null && !reload.equals("")) {

                    webView.loadUrl(reload);
                }

                snack4();

                RotateAnimation anim = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                anim.setDuration(3000);
                anim.setInterpolator(new LinearInterpolator());
                refresh.startAnimation(anim);
            }
        });
        // Overview mode together with wide viewport lays the page out at the width it declares and
        // then zooms out to fit the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // clearCache(true) also deletes files on disk, and clearHistory empties the back stack, so
        // onBackPressed cannot return to pages from an earlier session.
        webView.clearCache(true);
        webView.clearHistory();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setDomStorageEnabled(true);


        // With any extras present, only an http or https "url" extra is loaded, and it replaces
        // the start page; an extra that is missing or fails isWebUrl leaves the load started
        // earlier. Without extras, the start URL is loaded a second time.
        if (getIntent().getExtras() != null) {
            String loadUrl = getIntent().getStringExtra("url");
            if (loadUrl != null && !loadUrl.equals("") && isWebUrl(loadUrl)) {

                webView.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progress) {
                    }
                });
                webView.loadUrl(loadUrl);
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
        // Final chrome client, which replaces both placeholders. A title starting with one of the
        // listed prefixes (load-failure text, a bare "http" URL, HTTP status codes, or the proxy's
        // own error words) hides the WebView and shows a non-cancelable dialog whose button only
        // dismisses it. Any other non-empty title is shown and kept in title2.
        webView.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                if (title.startsWith("Webpage not available") || title.startsWith("http") || title.startsWith("504") || title.startsWith("500") || title.startsWith("400") || title.startsWith("404") || title.startsWith("دسترسی") || title.startsWith("Error") || title.startsWith("اعتبار") || title.startsWith("eznl") || title.startsWith("Iran") || title.startsWith("iran") || title.startsWith("ایران")) {
                    setTitle(title);
                    webView.setVisibility(View.INVISIBLE);
                    CookieManager webCookieManager = CookieManager.getInstance();
                        final Dialog dialog = new Dialog(Lexi_other.this, R.style.df_dialog);
                        dialog.setContentView(R.layout.dialog_no_internet_uptodate);
                  TextView  spinAndWinReward = (TextView) dialog.findViewById(R.id.spinAndWinReward);

                        spinAndWinReward.setText("\u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 Lexicomp \u0628\u0627\u06cc\u062f \u0627\u0628\u062a\u062f\u0627 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0645\u062a\u0635\u0644 \u06a9\u0646\u06cc\u062f.");
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();

                            }
                        });
                        // On this path the WebView stays invisible until a later title passes the
                        // filter and the else branch makes it visible again.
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
        // Long press injects the highlight functions, with their script tags removed because a
        // javascript: URL takes bare code, and then calls highlightSelection on whatever selection
        // exists at that moment. Returning false lets the WebView's own long-press handling, such
        // as text selection, go ahead.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {

                webView.loadUrl("javascript:" + Highlightscript.replace("<script language=\"javascript\">", "").replace("</script>", ""));
                webView.loadUrl("javascript:highlightSelection()");


                return false;
            }
        });

        // Closes the floating menu first, then opens the find bar.
        fabSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fam.close(true);

                search();


            }
        });
        // Asks for confirmation before finish(); No only closes the floating menu. The buttons are
        // recoloured after show(), because AlertDialog.getButton returns null until the dialog has
        // been shown.
        fabexit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Lexi_other.this);

                    builder.setTitle("")

                            .setMessage("Are you sure you want to exit Lexicomp?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {


                                    finish();


                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    fam.close(true);

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);


            }
        });

        // The top-bar PDF, font and search icons are hidden, leaving the floating-menu buttons as
        // the way to reach these actions.
        pdf.setVisibility(View.GONE);
        smallerfont.setVisibility(View.GONE);
        biggerfont.setVisibility(View.GONE);
        search.setVisibility(View.GONE);
        // Same version gate as the top-bar PDF icon; on success it also closes the floating menu.
        fabpdf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT > 19) {
                    createWebPrintJob(webView);
                    fam.close(true);
                } else {
                    snack();
                }

            }
        });
        // This button is hidden, but it carries the same toggle logic as the top-bar bookmark
        // listener, keyed on current_page_url.
        fabbookmark.setVisibility(View.GONE);
        fabbookmark.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                SharedPreferences prefs = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);

                String links = prefs.getString(WEB_LINKS, null);
                String string_title = prefs.getString(WEB_TITLE, null);
                String snacktext;

                if ((links != null) && (string_title != null)) {
                    Gson gson = new Gson();
                    ArrayList<String> LINKS = gson.fromJson(links, new TypeToken<ArrayList<String>>(){}.getType());

                    ArrayList<String> TITLE = gson.fromJson(string_title, new TypeToken<ArrayList<String>>(){}.getType());

                    if (LINKS.contains(current_page_url))
                    {
                        LINKS.remove(current_page_url);
                        TITLE.remove(webView.getTitle().trim());

                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(WEB_LINKS, (new Gson()).toJson(LINKS));

                        editor.putString(WEB_TITLE, (new Gson()).toJson(TITLE));
                        editor.apply();
                        snacktext = "Bookmark Removed";
                        ImageView bookmark = (ImageView) findViewById(R.id.bookmark);
                            bookmark.setImageResource(R.drawable.ic_bookmark_border_black_24dp);

                    }
                    else
                    {
                        LINKS.add(current_page_url);
                        TITLE.add(webView.getTitle().trim());
                        snacktext="Bookmarked";
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(WEB_LINKS, (new Gson()).toJson(LINKS));
                        editor.putString(WEB_TITLE, (new Gson()).toJson(TITLE));
                        editor.apply();
                        ImageView bookmark = (ImageView) findViewById(R.id.bookmark);
                            bookmark.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    }
                } else  {


                    final ArrayList<String> LINKS = new ArrayList<>();
                    final ArrayList<String> TITLE = new ArrayList<>();
                    LINKS.add(current_page_url);
                    TITLE.add(webView.getTitle());
                    snacktext="Bookmarked";
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(WEB_LINKS, (new Gson()).toJson(LINKS));
                    editor.putString(WEB_TITLE, (new Gson()).toJson(TITLE));
                    editor.apply();
                    ImageView bookmark = (ImageView) findViewById(R.id.bookmark);
                        bookmark.setImageResource(R.drawable.ic_bookmark_black_24dp);
                }
                snack5(snacktext);
                invalidateOptionsMenu();
            }
        });


        // Looks up the same two views again, which gives the same objects as the earlier lookups.
        fabBig = (FloatingActionButton) findViewById(R.id.fab1);
        fam = (FloatingActionMenu) findViewById(R.id.fab_menu);


        // Tapping the menu container while it is open closes it.
        fam.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (fam.isOpened()) {
                    fam.close(true);



                }

            }
        });
        fabBig.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WebSettings webSettings = webView.getSettings();
                webSettings.setTextZoom(webSettings.getTextZoom() + 10);
            }
        });

        // Lowers the text zoom by 10 percent per tap, for example from 110 to 100.
        fabSmall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WebSettings webSettings = webView.getSettings();
                webSettings.setTextZoom(webSettings.getTextZoom() - 10);
            }
        });


    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Toggles the page currently shown in the second preferences file, using webView.getUrl()
     * rather than current_page_url, with the same add, remove and first-entry paths as the
     * bookmark toggle. Writes use WEB_LINKS and WEB_TITLE, which have the same strings as the keys
     * read here, so reads and writes meet.
     */
    public void history() {
        SharedPreferences sp2 = getSharedPreferences(PREFERENCES2, Context.MODE_PRIVATE);

        String links = sp2.getString(WEB_LINKS2, null);

        String string_title = sp2.getString(WEB_TITLE2, null);

        if ((links != null) && (string_title != null)) {
            Gson gson = new Gson();
            ArrayList<String> LINKS = gson.fromJson(links, new TypeToken<ArrayList<String>>(){}.getType());

            ArrayList<String> TITLE = gson.fromJson(string_title, new TypeToken<ArrayList<String>>(){}.getType());

            if (LINKS.contains(webView.getUrl()))
            {
                LINKS.remove(webView.getUrl());
                TITLE.remove(webView.getTitle().trim());


                SharedPreferences.Editor editor = sp2.edit();
                editor.putString(WEB_LINKS, (new Gson()).toJson(LINKS));
                editor.putString(WEB_TITLE, (new Gson()).toJson(TITLE));
                editor.apply();


            }
            else
            {
                LINKS.add(webView.getUrl());
                TITLE.add(webView.getTitle().trim());
                SharedPreferences.Editor editor = sp2.edit();
                editor.putString(WEB_LINKS, (new Gson()).toJson(LINKS));
                editor.putString(WEB_TITLE, (new Gson()).toJson(TITLE));
                editor.apply();

            }
        } else {
            final ArrayList<String> LINKS = new ArrayList<>();
            final ArrayList<String> TITLE = new ArrayList<>();
            LINKS.add(webView.getUrl());
            TITLE.add(webView.getTitle());
            SharedPreferences.Editor editor = sp2.edit();
            editor.putString(WEB_LINKS, (new Gson()).toJson(LINKS));
            editor.putString(WEB_TITLE, (new Gson()).toJson(TITLE));
            editor.apply();
        }
        invalidateOptionsMenu();
    }

    /**
     * Shows the offline dialog only when there is no connected or connecting network, and does
     * nothing when online. The dialog's button calls this method again, so a new dialog appears on
     * each retry until a network is present.
     */
    private void check_net() {
        ConnectivityManager connectivityManager = (ConnectivityManager) Lexi_other.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        final boolean connectionAvailable = connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
        if (!connectionAvailable) {
                final Dialog dialog = new Dialog(Lexi_other.this, R.style.df_dialog);
                dialog.setContentView(R.layout.dialog_no_internet_uptodate);
               TextView spinAndWinReward = (TextView) dialog.findViewById(R.id.spinAndWinReward);

                spinAndWinReward.setText("\u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 Lexicomp \u0628\u0627\u06cc\u062f \u0627\u0628\u062a\u062f\u0627 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0645\u062a\u0635\u0644 \u06a9\u0646\u06cc\u062f.");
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


    /**
     * Adds a single Search item, which onOptionsItemSelected handles.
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
     * Returns true for every item, so even unknown ids count as handled and are not passed on to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        switch (itemId) {
            case SEARCH_MENU_ID:
                search();
                return true;


            default:
                break;
        }

        return true;
    }


    /**
     * Gets a print adapter from the WebView and sends it to the system print service with default
     * attributes; the system print screen lets the user choose a printer or save a PDF. The job
     * name is a fixed prefix plus title2, and string concatenation adds the text "null" when no
     * title has been accepted yet.
     */
    @TargetApi(19)
    private void createWebPrintJob(WebView webView) {

        PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);

        // Get a print adapter instance
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

        // Create a print job with name and adapter instance
        String jobName = "آپتودیت ValraDex" + title2;
        if (printManager != null) {
            printManager.print(jobName, printAdapter,
                    new PrintAttributes.Builder().build());
        }

    }

    /**
     * Red multi-line snackbar shown when PDF export is not available; it is built with the
     * application context and shown in this activity. The typeface is loaded from assets on every
     * call.
     */
    public void snack() {
            SnackbarManager.show(
                    Snackbar.with(getApplicationContext()) // context
                            .color(Color.RED)
                            .type(SnackbarType.MULTI_LINE)
                            .text("امکان ایجاد خروجی PDF در گوشی های دارای اندروید کمتر از 4.4 وجود ندارد.") // text to display
                            .textColor(Color.WHITE)
                            .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))

                    , Lexi_other.this);
    }

    /**
     * Shown at the start of each page load from onPageStarted.
     */
    private void snack2() {
            SnackbarManager.show(
                    Snackbar.with(Lexi_other.this) // context
                            .color(Color.DKGRAY)
                            .type(SnackbarType.MULTI_LINE)

                            .text("در حال اتصال به سرور Lexicomp لطفا صبر کنید...") // text to display
                            .textColor(Color.WHITE)
                            .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))

            );
    }

    /**
     * Shown by hasInternetConnection.
     */
    private void snack3() {
            SnackbarManager.show(
                    Snackbar.with(Lexi_other.this) // context
                            .color(Color.RED)
                            .type(SnackbarType.MULTI_LINE)

                            .text("اینترنت برقرار است") // text to display
                            .textColor(Color.WHITE)
                            .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))

            );
    }


    /**
     * Shown by the refresh listener before the in-page reload.
     */
    private void snack4() {
            SnackbarManager.show(
                    Snackbar.with(Lexi_other.this) // context
                            .color(Color.DKGRAY)
                            .type(SnackbarType.MULTI_LINE)

                            .text("لطفا چند لحظه صبر کنید، در حال بارگزاری مجدد این صفحه...") // text to display
                            .textColor(Color.WHITE)
                            .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))

            );
    }

    /**
     * Shows the text the caller passes in; the bookmark listeners use it to report Bookmarked or
     * Bookmark Removed.
     */
    private void snack5(String snacktext) {
            SnackbarManager.show(
                    Snackbar.with(Lexi_other.this) // context
                            .color(Color.DKGRAY)
                            .type(SnackbarType.MULTI_LINE)

                            .text(snacktext) // text to display
                            .textColor(Color.WHITE)
                            .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))

            );
    }

    /**
     * Shown by hasNoInternetConnection.
     */
    private void snack8() {
            SnackbarManager.show(
                    Snackbar.with(Lexi_other.this) // context
                            .color(Color.DKGRAY)
                            .type(SnackbarType.MULTI_LINE)

                            .text("اینترنت برقرار نیست") // text to display
                            .textColor(Color.WHITE)
                            .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))

            );
    }

    /**
     * Makes the top row visible and adds a Next button, a Close button and a find box to it. Each
     * call adds a new set of all three, so calling it again before Close adds duplicate controls;
     * Close clears every child, so an open-and-close cycle leaves the row empty.
     */
    public void search() {
        container = (LinearLayout) findViewById(R.id.layoutId);//upper area

        //set visibility and add search items
        container.setVisibility(View.VISIBLE);

        // Next button
        nextButton = new Button(this);


        nextButton.setText("Next");


        nextButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Moves to the next match of the last findAll or findAllAsync search.
                webView.findNext(true);
            }
        });
        container.addView(nextButton);


        // Close button
        closeButton = new Button(this);


        closeButton.setText("Close");

        // set the listener.
        closeButton.setOnClickListener(new View.OnClickListener() {

            // Removes all children and then hides the row, so the next search() starts with an
            // empty container.
            public void onClick(View v) {

                // remove all Views
                container.removeAllViews();

                // set Visibility to GONE
                container = (LinearLayout) findViewById(R.id.layoutId);
                container.setVisibility(View.GONE);
            }
        });
        container.addView(closeButton);


        // Find Field
        findBox = new EditText(this);


        // Sets a minimum width of 30 ems, 12sp text and a single line, so pressing Enter runs the
        // search instead of adding a line break.
        findBox.setMinEms(30);
        findBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        findBox.setSingleLine(true);
        findBox.setHint("search in current article");

        // set the listener.
        findBox.setOnKeyListener(new View.OnKeyListener() {

            // Reacts only to the key-down of Enter, so one press starts only one search. Below API
            // 16 it uses the blocking findAll; from 16 on it uses findAllAsync.
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (Build.VERSION.SDK_INT < 16) {
                        webView.findAll(findBox.getText().toString());

                    } else {
                        webView.findAllAsync(findBox.getText().toString());
                    }

                    // Looks up the hidden setFindIsUp method by reflection and calls it with true
                    // to turn on match highlighting; any exception, including a missing method, is
                    // ignored, so the search itself still works without it.
                    try {
                        Method m = WebView.class.getMethod("setFindIsUp", Boolean.TYPE);
                        m.invoke(webView, true);
                    } catch (Exception ignored) {
                    }
                }

                // Returns false so the key event still reaches the EditText.
                return false;
            }
        });

        container.addView(findBox);
    }

    /**
     * Builds an Intent for this class with an interval of 1, a ping address and this activity's
     * class name as extras, and passes it to startService.
     */
    public void check_net2() {


        Intent checkInternetService = new Intent(this, Lexi_other.class);
        checkInternetService.putExtra(TAG_INTERVAL, 1);
        checkInternetService.putExtra(TAG_URL_PING, "http://www.google.com");
        checkInternetService.putExtra(TAG_ACTIVITY_NAME, getClass().getName());
        startService(checkInternetService);

    }

    /**
     * Shows the online message and schedules check_net2 again after 10,000 ms. The no-argument
     * Handler binds to the calling thread's looper, so the check runs back on that thread.
     */
    public void hasInternetConnection() {
        snack3();



        Handler mainHandler = new Handler();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                check_net2();
            }
        }, 10000); // delay in milliseconds
    }

    /**
     * Only shows the offline message and schedules nothing, so the repeating checks started by
     * hasInternetConnection stop here.
     */
    public void hasNoInternetConnection() {
        snack8();

    }

    /**
     * Goes back in WebView history while it can; otherwise opens the Lexi activity and finishes
     * this one, so Back never leaves this activity without that hand-off.
     */
    @Override
    public void onBackPressed() {


        if (webView.canGoBack()) {
            webView.goBack();
        } else {

            Intent myintent1 = new Intent(Lexi_other.this,Lexi.class);
            startActivity(myintent1);
            finish();

        }
    }


    /**
     * JavaScript source, kept inside script tags, that long-press injects after removing the tags.
     * highlightSelection walks every range of the current selection, and highlightRange moves each
     * range's contents into a new block span with a highlight background, then inserts it where
     * the contents were.
     */
    public static String Highlightscript = " <script language=\"javascript\">"
            + "function highlightSelection()"
            + "{"
            + "var userSelection = window.getSelection();"
            + "for(var i = 0; i < userSelection.rangeCount; i++) "
            + " highlightRange(userSelection.getRangeAt(i));"
            + "}"
            + "function highlightRange(range)"
            + "{"
            + "span = document.createElement(\"span\");"
            + "span.appendChild(range.extractContents());"
            + "span.setAttribute(\"style\",\"display:block;background:#ffc570;\");"
            + "range.insertNode(span);"
            + "}"
            + "</script> ";
}
