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
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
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

public class Nejm_main extends Activity {

    private static final int SEARCH_MENU_ID = Menu.FIRST;

    ProgressBar prog;
    private int DEFAULT_POSITION = 2;
    private boolean connectionAvailable = true;
    private LinearLayout container;
    private FloatingActionMenu fam;
    private FloatingActionButton fabBig;
    private FloatingActionButton fabSmall;
    private FloatingActionButton fabSearch;
    private FloatingActionButton fabbookmark;
    private FloatingActionButton fabpdf;
    private FloatingActionButton fabexit;
    WebView webView;
    private ImageView refresh;
    String current_page_url;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    private TextViewPlus webtext;

    public static final String PREFERENCES = "PREFERENCES_NAME";
    private SharedPreferences sp;
    public static final String WEB_TITLE = "title";
    public static final String WEB_LINKS = "links";

    public static final String PREFERENCES2 = "PREFERENCES_NAME2";
    public static final String WEB_TITLE2 = "title";
    public static final String WEB_LINKS2 = "links";
    private Button nextButton;
    private Button closeButton;
    private EditText findBox;

    public static long currentttime;
    public static long time;
    public String title2;

    public static String TAG_ACTIVITY_NAME = "activity_name";
    public static String TAG_INTERVAL = "interval";
    public static String TAG_URL_PING = "url_ping";

    public static String Highlightscript = " <script language=\"javascript\">function highlightSelection(){var userSelection = window.getSelection();for(var i = 0; i < userSelection.rangeCount; i++)  highlightRange(userSelection.getRangeAt(i));}function highlightRange(range){span = document.createElement(\"span\");span.appendChild(range.extractContents());span.setAttribute(\"style\",\"display:block;background:#ffc570;\");range.insertNode(span);}</script> ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web3);
        webView = (WebView) findViewById(R.id.webview);

        if (Build.VERSION.SDK_INT >= 19)
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        else
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        WebSettings settings = webView.getSettings();

        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);

        // CHECK NETWORK
        check_net2();

        // cookies disabled
        CookieManager cookieManager = CookieManager.getInstance();
        Context context = getApplicationContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String drafts = sharedPreferences.getString("pref_lexi", "Some default value");

        // DEFINE URL
        current_page_url = "http://https-www.nejm.org." + drafts + ".di-iranpaper.ir/search?q=" + Nejm.srch;

        Log.v("UA", webView.getSettings().getUserAgentString());
        if (current_page_url != null && !current_page_url.equals("")) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {

                }
            });
            webView.loadUrl(current_page_url);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(
                    new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean value) {
                        }
                    });
        } else {
            cookieManager.removeAllCookie();
        }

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

        final ImageView bookmarkbutton = (ImageView) findViewById(R.id.bookmark);
        bookmarkbutton.setVisibility(View.GONE);

        // bookmark state of the current page
        SharedPreferences sharedPref = this.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);

        String title3 = sharedPref.getString(WEB_TITLE, null);
        String links3 = sharedPref.getString(WEB_LINKS, null);

        if (title3 != null && links3 != null) {

            Gson gson = new Gson();

            ArrayList<String> TITLE = gson.fromJson(title3, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> LINKS = gson.fromJson(links3, new TypeToken<ArrayList<String>>() {
            }.getType());

            if (LINKS.contains(current_page_url)) {

                bookmarkbutton.setImageResource(R.drawable.ic_bookmark_black_24dp);

            } else {
                bookmarkbutton.setImageResource(R.drawable.ic_bookmark_border_black_24dp);

            }
        } else {
            bookmarkbutton.setImageResource(R.drawable.ic_bookmark_border_black_24dp);

        }


        bookmarkbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sp = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);

                String title2 = sp.getString(WEB_TITLE, null);
                String links2 = sp.getString(WEB_LINKS, null);

                String snack2 = "";


                if (title2 != null && links2 != null) {
                    Gson gson = new Gson();

                    ArrayList<String> TITLE = gson.fromJson(title2, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    ArrayList<String> LINKS = gson.fromJson(links2, new TypeToken<ArrayList<String>>() {
                    }.getType());

                    if (LINKS.contains(current_page_url)) {

                        LINKS.remove(current_page_url);
                        TITLE.remove(webView.getTitle().trim());

                        SharedPreferences.Editor editor = sp.edit();

                        editor.putString(WEB_LINKS, new Gson().toJson(LINKS));
                        editor.putString(WEB_TITLE, new Gson().toJson(TITLE));
                        editor.apply();

                        snack2 = "Bookmark Removed";
                        final ImageView bookmarkbutton = (ImageView) findViewById(R.id.bookmark);

                        bookmarkbutton.setImageResource(R.drawable.ic_bookmark_border_black_24dp);


                    } else {


                        LINKS.add(current_page_url);
                        TITLE.add(webView.getTitle().trim());

                        SharedPreferences.Editor editor = sp.edit();

                        editor.putString(WEB_LINKS, new Gson().toJson(LINKS));
                        editor.putString(WEB_TITLE, new Gson().toJson(TITLE));
                        editor.apply();

                        snack2 = "Bookmarked";
                        final ImageView bookmarkbutton = (ImageView) findViewById(R.id.bookmark);

                        bookmarkbutton.setImageResource(R.drawable.ic_bookmark_black_24dp);

                    }
                } else {

                    ArrayList<String> TITLE = new ArrayList<String>();
                    ArrayList<String> LINKS = new ArrayList<String>();

                    LINKS.add(current_page_url);
                    TITLE.add(webView.getTitle());

                    SharedPreferences.Editor editor = sp.edit();

                    editor.putString(WEB_LINKS, new Gson().toJson(LINKS));
                    editor.putString(WEB_TITLE, new Gson().toJson(TITLE));
                    editor.apply();

                    snack2 = "Bookmarked";
                    final ImageView bookmarkbutton = (ImageView) findViewById(R.id.bookmark);

                    bookmarkbutton.setImageResource(R.drawable.ic_bookmark_black_24dp);


                }
                snack5(snack2);

                invalidateOptionsMenu();

            }
        });

        webtext = (TextViewPlus) findViewById(R.id.webtext);
        webtext.setTypeface(App.sansb);
        webtext.setEnabled(true);


        container = (LinearLayout) findViewById(R.id.layoutId);
        container.setVisibility(View.GONE);

        final ImageView searchButton = (ImageView) findViewById(R.id.search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                search();

            }
        });


        final ImageView biggerFontButton = (ImageView) findViewById(R.id.biggerfont);
        biggerFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                WebSettings s = webView.getSettings();
                int cs = s.getTextZoom();
                s.setTextZoom(cs += 10);

            }
        });


        final ImageView smallerFontButton = (ImageView) findViewById(R.id.smallerfont);
        smallerFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                WebSettings s = webView.getSettings();
                int cs = s.getTextZoom();
                s.setTextZoom(cs -= 10);

            }
        });


        ImageView pdfbutton = (ImageView) findViewById(R.id.pdf);
        pdfbutton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
                    createWebPrintJob(webView);

                } else {
                    snack();
                }
            }
        });


        final ImageView delbutton = (ImageView) findViewById(R.id.del);
        delbutton.setVisibility(View.GONE);


        webView.setWebViewClient(new WebViewClient() {

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webView.loadUrl("javascript:(function() { document.getElementsId = document.getElementsById = function(id) { return [document.getElementById(id)]; }; })()");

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
                webView.loadUrl("javascript:(function() { document.getElementsById('footer')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsById('cookie-policy')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsById('utdMobileCme')[0].style.display='none'; })()");


                current_page_url = url;

                invalidateOptionsMenu();
                snack2();

                RotateAnimation mRotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                mRotate.setDuration(3000);
                mRotate.setInterpolator(new LinearInterpolator());
                refresh.startAnimation(mRotate);


            }

            @SuppressWarnings("deprecation")

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String stringUrl) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                boolean isConnectionStablish = networkInfo != null && networkInfo.isConnectedOrConnecting();

                if (!isConnectionStablish) {

                    final Dialog dialog = new Dialog(Nejm_main.this, R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet_uptodate);
                    TextView tv3 = (TextView) dialog.findViewById(R.id.spinAndWinReward);
                    tv3.setText("برای استفاده از The New England Journal of Medicine باید ابتدا اینترنت خود را متصل کنید.");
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


                    if (stringUrl != null && !stringUrl.equals("")) {

                        webView.loadUrl(stringUrl);
                    }

                    RotateAnimation mRotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    mRotate.setDuration(3000);
                    mRotate.setInterpolator(new LinearInterpolator());
                    refresh.startAnimation(mRotate);

                }

                return true;

            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                boolean isConnectionStablish = networkInfo != null && networkInfo.isConnectedOrConnecting();


                if (!isConnectionStablish) {

                    final Dialog dialog = new Dialog(Nejm_main.this, R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet_uptodate);
                    TextView tv3 = (TextView) dialog.findViewById(R.id.spinAndWinReward);
                    tv3.setText("برای استفاده از The New England Journal of Medicine باید ابتدا اینترنت خود را متصل کنید.");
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
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        prog.setVisibility(View.VISIBLE);

                        if (request.getUrl().toString() != null && !request.getUrl().toString().equals("")) {
                            webView.loadUrl(request.getUrl().toString());
                        }

                        RotateAnimation mRotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        mRotate.setDuration(3000);
                        mRotate.setInterpolator(new LinearInterpolator());
                        refresh.startAnimation(mRotate);

                    }

                }
                return true;

            }


            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.loadUrl("javascript:(function() { document.getElementsId = document.getElementsById = function(id) { return [document.getElementById(id)]; }; })()");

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
                webView.loadUrl("javascript:(function() { document.getElementsById('footer')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsById('cookie-policy')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('wk-nav utd-left')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsById('utdMobileCme')[0].style.display='none'; })()");

                prog.setVisibility(View.INVISIBLE);

                invalidateOptionsMenu();

                RotateAnimation mRotate = new RotateAnimation(0, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                mRotate.setDuration(0);
                mRotate.setInterpolator(new LinearInterpolator());
                refresh.startAnimation(mRotate);

            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(view, req, rerr);
                if (req.isForMainFrame()) {
                    webView.loadUrl("file:///android_asset/404.html");
                }
            }


        });


        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prog.setVisibility(View.VISIBLE);

                if (!"javascript:window.location.reload( true )".equals("")) {
                    webView.loadUrl("javascript:window.location.reload( true )");
                }
                snack4();

                RotateAnimation mRotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                mRotate.setDuration(3000);
                mRotate.setInterpolator(new LinearInterpolator());
                refresh.startAnimation(mRotate);

            }
        });


        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.clearCache(true);
        webView.clearHistory();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);

        // load the URL passed in the intent, otherwise the search URL
        if (getIntent().getExtras() != null) {


            String stringUrl2 = getIntent().getStringExtra("url");

            if (stringUrl2 != null && !stringUrl2.equals("") && isLoadableUrl(stringUrl2)) {
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int progress) {

                    }
                });
                webView.loadUrl(stringUrl2);

            }

        } else {
            if (current_page_url != null && !current_page_url.equals("")) {
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int progress) {

                    }
                });
                webView.loadUrl(current_page_url);

            }
        }

        webView.setWebChromeClient(new WebChromeClient() {

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                if (title.startsWith("Webpage not available") || title.startsWith("http") || title.startsWith("504") || title.startsWith("500") || title.startsWith("400") || title.startsWith("404") || title.startsWith("دسترسی") || title.startsWith("Error") || title.startsWith("اعتبار") || title.startsWith("eznl") || title.startsWith("Iran") || title.startsWith("iran") || title.startsWith("ایران") ) {
                    setTitle(title);
                    webView.setVisibility(View.INVISIBLE);

                    CookieManager.getInstance();


                    final Dialog dialog = new Dialog(Nejm_main.this, R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet_uptodate);
                    TextView tv3 = (TextView) dialog.findViewById(R.id.spinAndWinReward);
                    tv3.setText("برای استفاده از The New England Journal of Medicine باید ابتدا اینترنت خود را متصل کنید.");
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });
                    dialog.show();


                } else {
                    webView.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(title)) {

                        setTitle(title);
                        title2 = title;
                        webtext.setVisibility(View.VISIBLE);
                        webtext.setText(title2);


                    }
                }
            }
        });


        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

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
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Nejm_main.this);
                String title = "";
                builder.setTitle(title).setMessage(
                        "Are you sure you want to exit The New England Journal of Medicine?")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        Nejm_main.this.finish();
                                    }
                                })
                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        fam.close(true);
                                    }
                                });
                AlertDialog a = builder.create();
                a.show();
                Button b = a.getButton(DialogInterface.BUTTON_NEGATIVE);
                b.setTextColor(Color.RED);
                Button c = a.getButton(DialogInterface.BUTTON_POSITIVE);
                c.setTextColor(Color.RED);
            }
        });


        pdfbutton.setVisibility(View.GONE);
        smallerFontButton.setVisibility(View.GONE);
        biggerFontButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);


        fabpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
                    createWebPrintJob(webView);
                    fam.close(true);
                } else {
                    snack();
                }
            }
        });


        fabbookmark.setVisibility(View.GONE);
        fabbookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences sp = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);

                String title2 = sp.getString(WEB_TITLE, null);
                String links2 = sp.getString(WEB_LINKS, null);

                String snack2 = "";


                if (title2 != null && links2 != null) {
                    Gson gson = new Gson();

                    ArrayList<String> TITLE = gson.fromJson(title2, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    ArrayList<String> LINKS = gson.fromJson(links2, new TypeToken<ArrayList<String>>() {
                    }.getType());

                    if (LINKS.contains(current_page_url)) {

                        LINKS.remove(current_page_url);
                        TITLE.remove(webView.getTitle().trim());

                        SharedPreferences.Editor editor = sp.edit();

                        editor.putString(WEB_LINKS, new Gson().toJson(LINKS));
                        editor.putString(WEB_TITLE, new Gson().toJson(TITLE));
                        editor.apply();

                        snack2 = "Bookmark Removed";
                        final ImageView bookmarkbutton = (ImageView) findViewById(R.id.bookmark);

                        bookmarkbutton.setImageResource(R.drawable.ic_bookmark_border_black_24dp);


                    } else {


                        LINKS.add(current_page_url);
                        TITLE.add(webView.getTitle().trim());

                        SharedPreferences.Editor editor = sp.edit();

                        editor.putString(WEB_LINKS, new Gson().toJson(LINKS));
                        editor.putString(WEB_TITLE, new Gson().toJson(TITLE));
                        editor.apply();

                        snack2 = "Bookmarked";
                        final ImageView bookmarkbutton = (ImageView) findViewById(R.id.bookmark);

                        bookmarkbutton.setImageResource(R.drawable.ic_bookmark_black_24dp);

                    }
                } else {

                    ArrayList<String> TITLE = new ArrayList<String>();
                    ArrayList<String> LINKS = new ArrayList<String>();

                    LINKS.add(current_page_url);
                    TITLE.add(webView.getTitle());

                    SharedPreferences.Editor editor = sp.edit();

                    editor.putString(WEB_LINKS, new Gson().toJson(LINKS));
                    editor.putString(WEB_TITLE, new Gson().toJson(TITLE));
                    editor.apply();

                    snack2 = "Bookmarked";
                    final ImageView bookmarkbutton = (ImageView) findViewById(R.id.bookmark);

                    bookmarkbutton.setImageResource(R.drawable.ic_bookmark_black_24dp);


                }
                snack5(snack2);

                invalidateOptionsMenu();

            }
        });

        fabBig = (FloatingActionButton) findViewById(R.id.fab1);
        fam = (FloatingActionMenu) findViewById(R.id.fab_menu);
        fam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (fam.isOpened()) {
                    fam.close(true);
                }
            }
        });

        fabBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebSettings s = webView.getSettings();
                int cs = s.getTextZoom();
                s.setTextZoom(cs += 10);
            }
        });


        fabSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebSettings s = webView.getSettings();
                int cs = s.getTextZoom();
                s.setTextZoom(cs -= 10);
            }
        });

    }

    private static boolean isLoadableUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme)
                || "https".equalsIgnoreCase(scheme)
                || "file:///android_asset/404.html".equals(url);
    }

    public void history(){

        SharedPreferences sp = getSharedPreferences(PREFERENCES2, Context.MODE_PRIVATE);

        String title2 = sp.getString(WEB_TITLE2, null);
        String links2 = sp.getString(WEB_LINKS2, null);


        if (title2 != null && links2 != null) {
            Gson gson = new Gson();

            ArrayList<String> TITLE = gson.fromJson(title2, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> LINKS = gson.fromJson(links2, new TypeToken<ArrayList<String>>() {
            }.getType());

            if (LINKS.contains(webView.getUrl())) {

                LINKS.remove(webView.getUrl());
                TITLE.remove(webView.getTitle().trim());

                SharedPreferences.Editor editor = sp.edit();

                editor.putString(WEB_LINKS2, new Gson().toJson(LINKS));
                editor.putString(WEB_TITLE2, new Gson().toJson(TITLE));
                editor.apply();



            } else {

                LINKS.add(webView.getUrl());
                TITLE.add(webView.getTitle().trim());

                SharedPreferences.Editor editor = sp.edit();

                editor.putString(WEB_LINKS2, new Gson().toJson(LINKS));
                editor.putString(WEB_TITLE2, new Gson().toJson(TITLE));
                editor.apply();


            }
        } else {

            ArrayList<String> TITLE = new ArrayList<String>();
            ArrayList<String> LINKS = new ArrayList<String>();

            LINKS.add(webView.getUrl());
            TITLE.add(webView.getTitle());

            SharedPreferences.Editor editor = sp.edit();

            editor.putString(WEB_LINKS2, new Gson().toJson(LINKS));
            editor.putString(WEB_TITLE2, new Gson().toJson(TITLE));
            editor.apply();


        }

        invalidateOptionsMenu();

    }


    private void check_net() {

        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnectionStablish = networkInfo != null && networkInfo.isConnectedOrConnecting();


        if (!isConnectionStablish) {

            final Dialog dialog = new Dialog(this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet_uptodate);
            TextView tv3 = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            tv3.setText("برای استفاده از The New England Journal of Medicine باید ابتدا اینترنت خود را متصل کنید.");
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
        menu.add(0, SEARCH_MENU_ID, 0, "Search");

        return true;


    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {

        switch (menuitem.getItemId()) {

            case SEARCH_MENU_ID:

                search();

                break;

        }
        return true;
    }

    @TargetApi(21)
    private void createWebPrintJob(WebView webView) {

        PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);

        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

        String jobName = "آپتودیت ValraDex"+ title2;

        if (printManager != null) {
            printManager.print(jobName, printAdapter,
                    new PrintAttributes.Builder().build());
        }

    }


    public void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("امکان ایجاد خروجی PDF در گوشی های دارای اندروید کمتر از 4.4 وجود ندارد.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))

                , this);
    }


    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(this)
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("در حال اتصال به سرور The New England Journal of Medicine لطفا صبر کنید...")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
        );
    }

    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(this)
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اینترنت برقرار است")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
        );
    }

    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(this)
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا چند لحظه صبر کنید، در حال بارگزاری مجدد این صفحه...")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
        );
    }

    private void snack5(String r) {
        SnackbarManager.show(
                Snackbar.with(this)
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(r)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
        );
    }


    private void snack8() {
        SnackbarManager.show(
                Snackbar.with(this)
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اینترنت برقرار نیست")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
        );
    }


    public void search() {
        container = (LinearLayout) findViewById(R.id.layoutId);
        container.setVisibility(View.VISIBLE);
        nextButton = new Button(this);
        nextButton.setText("Next");
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.findNext(true);
            }
        });
        container.addView(nextButton);
        closeButton = new Button(this);
        closeButton.setText("Close");
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeAllViews();
                container = (LinearLayout) findViewById(R.id.layoutId);
                container.setVisibility(View.GONE);
            }
        });
        container.addView(closeButton);
        findBox = new EditText(Nejm_main.this);
        findBox.setMinEms(30); // make wider
        findBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12); // make smaller
        findBox.setSingleLine(true);
        findBox.setHint("search in current article");
        findBox.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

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

        Intent in = new Intent(Nejm_main.this, Nejm_main.class);
        in.putExtra(TAG_INTERVAL, 1);
        in.putExtra(TAG_URL_PING, "http://www.google.com");
        in.putExtra(TAG_ACTIVITY_NAME, getClass().getName());
        startService(in);
    }

    public void hasInternetConnection() {
        snack3();

        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {

                check_net2();
            }
        }, 10000L);
    }


    public void hasNoInternetConnection() {
        snack8();

    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {

            Intent in = new Intent(Nejm_main.this, Nejm.class);
            startActivity(in);
            finish();

        }

    }


}
