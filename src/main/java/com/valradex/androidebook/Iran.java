/*
 * Shows one web page in a WebView and adds reading tools around it: in-page search, text zoom,
 * printing, bookmarks, reload, and deleting a locally stored copy of the content. onCreate finds
 * every view, attaches all listeners and both WebView clients, and then picks the start page. That
 * page is a url passed in the launching intent, or else an htm file in one of two external-storage
 * folders, or else a dialog that opens DownloadUptodate. The WebViewClient keeps current_page_url
 * and the refresh-icon spin in step with navigation, and the WebChromeClient copies each page
 * title into title2 and the header text. Bookmarks live in shared preferences as two JSON string
 * lists, and both bookmark buttons read and rewrite them the same way.
 */
package com.valradex.androidebook;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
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

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class Iran extends Activity {

    /**
     * Item id for the only options-menu entry; onOptionsItemSelected matches on it to open the
     * find bar.
     */
    private static final int SEARCH_MENU_ID = Menu.FIRST;
    WebView webView;
    /**
     * Last non-empty title reported by the WebChromeClient. createWebPrintJob appends it to the
     * print job name.
     */
    public String title2;
    /**
     * Holder for the find bar. It starts hidden, and search() fills it with Next, Close and a text
     * box.
     */
    private LinearLayout container;
    private Button closeButton;
    private Button nextButton;
    private EditText findBox;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    private TextViewPlus webtext;
    boolean intenthappen = false;
    ProgressBar prog;
    private FloatingActionButton fabBig, fabSmall, fabSearch,fabexit,fabDelete,fabbookmark,fabpdf;
    private ImageView refresh;
    /**
     * URL of the page being shown, and the key that bookmarks are matched on. onPageStarted sets
     * it for every navigation, and it is also set directly before a local file is loaded.
     */
    String current_page_url;

    private FloatingActionMenu fam;
    private SharedPreferences sp;
    private int DEFAULT_POSITION = 2;
    private boolean connectionAvailable = true;

    /**
     * Name of the preferences file that holds the bookmark lists under the two keys below.
     */
    public static final String PREFERENCES = "PREFERENCES_NAME";
    /**
     * Key for a JSON array of bookmarked URLs. Every bookmark toggle writes it in the same editor
     * commit as the array under WEB_TITLE.
     */
    public static final String WEB_LINKS = "links";
    public static final String WEB_TITLE = "title";

    public static String TAG_URL_PING = "url_ping";
    public static String TAG_INTERVAL = "interval";
    public static String TAG_ACTIVITY_NAME = "activity_name";

    /**
     * Builds the whole screen: views, initial bookmark icon, click listeners, WebView settings and
     * clients, then the first page load. Listeners that read webView run only after onCreate
     * returns, so webView is already assigned by the time they fire.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.web3);


        prog = findViewById(R.id.progressbar);
        fabBig = findViewById(R.id.fab1);
        fam = findViewById(R.id.fab_menu);
        fabSmall = findViewById(R.id.fab2);
        fabSearch = findViewById(R.id.fab4);
        fabbookmark = findViewById(R.id.fab6);
        fabpdf = findViewById(R.id.fab5);
        fabexit = findViewById(R.id.fab3);
        refresh = findViewById(R.id.refresh);
        refresh.setVisibility(View.VISIBLE);

        final ImageView addbookmark = (ImageView)findViewById(R.id.bookmark);
        // Chooses the initial bookmark icon. It is filled if the stored URL list contains
        // current_page_url, and outlined if it does not or if either stored list is missing.
        SharedPreferences sharedPref = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        sharedPref.getString(WEB_LINKS, null);
        String json_string_link = sharedPref.getString(WEB_LINKS, null);
        String json_string_title = sharedPref.getString(WEB_TITLE, null);
        if (json_string_link != null && json_string_title != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type, so Gson rebuilds an
            // ArrayList<String> and not a raw list.
            ArrayList<String> web_links = gson.fromJson(json_string_link, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> web_titles = gson.fromJson(json_string_title, new TypeToken<ArrayList<String>>() {
            }.getType());
            if(web_links.contains(current_page_url)) {
                addbookmark.setImageResource(R.drawable.ic_bookmark_black_24dp);
            } else {
                addbookmark.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
            }
        } else {
            addbookmark.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }

        // Toggles the current page in the bookmark lists and rewrites both lists. Example: with
        // links [a] and titles [A], on page b titled ' B ' the result is [a, b] and [A, B].
        // Pressing again on b removes b and the first title equal to 'B'.
        addbookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPref = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
                String json_string_link = sharedPref.getString(WEB_LINKS, null);
                String json_string_title = sharedPref.getString(WEB_TITLE, null);
                String output_string = null;
                // The stored lists are reused only when both keys exist. If either is missing, the
                // else branch starts over with a one-entry list for each key, replacing whatever
                // was stored under the other key.
                if (json_string_link != null&&json_string_title != null) {
                    Gson gson = new Gson();
                    ArrayList<String> web_links = gson.fromJson(json_string_link, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    ArrayList<String> web_titles = gson.fromJson(json_string_title, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    if (web_links.contains(current_page_url)) {
                        web_links.remove(current_page_url);
                        // remove(Object) drops the first title equal to the trimmed page title. It
                        // matches by value, not by the position of the removed link.
                        web_titles.remove(webView.getTitle().trim());
                        SharedPreferences.Editor sp = sharedPref.edit();
                        sp.putString(WEB_LINKS, new Gson().toJson(web_links));
                        sp.putString(WEB_TITLE, new Gson().toJson(web_titles));
                        // apply commits both keys in one editor, so the two lists are persisted
                        // together; the disk write itself happens asynchronously.
                        sp.apply();
                        output_string = "Bookmark Removed";
                        ImageView button  = (ImageView)findViewById(R.id.bookmark);
                        button.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    } else {
                        web_links.add(current_page_url);
                        web_titles.add(webView.getTitle().trim());
                        SharedPreferences.Editor sp = sharedPref.edit();
                        sp.putString(WEB_LINKS, new Gson().toJson(web_links));
                        sp.putString(WEB_TITLE, new Gson().toJson(web_titles));
                        sp.apply();
                        output_string = "Bookmarked";
                        ImageView button = (ImageView)findViewById(R.id.bookmark);
                        button.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    }
                } else {
                    ArrayList<String> web_links = new ArrayList<>();
                    ArrayList<String> web_titles = new ArrayList<>();
                    web_links.add(current_page_url);
                    web_titles.add(webView.getTitle());
                    SharedPreferences.Editor sp = sharedPref.edit();
                    sp.putString(WEB_LINKS, new Gson().toJson(web_links));
                    sp.putString(WEB_TITLE, new Gson().toJson(web_titles));
                    sp.apply();
                    output_string = "Bookmarked";
                    ImageView button  = (ImageView)findViewById(R.id.bookmark);
                    button.setImageResource(R.drawable.ic_bookmark_black_24dp);
                }
                    snack5(output_string);
                // Makes onPrepareOptionsMenu run again before the menu is next shown.
                invalidateOptionsMenu();

            }
        });
        webtext = findViewById(R.id.webtext);
        webtext.setTypeface(App.sansb);
        webtext.setEnabled(true);
        webView = findViewById(R.id.webview);
        if (Build.VERSION.SDK_INT >= 19) {
            // chromium, enable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Loads never come from the cache here. Together with clearCache(true) further down, every
        // load goes to the network or the local file.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSettings setting = webView.getSettings();

        // Pinch zoom and JavaScript are enabled. The refresh button needs JavaScript because it
        // reloads through a javascript: URL.
        setting.setBuiltInZoomControls(true);
        setting.setJavaScriptEnabled(true);
        container = findViewById(R.id.layoutId);
        // The find bar stays hidden until search() shows it.
        container.setVisibility(View.GONE);

        ImageView search = (ImageView) findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                search();
            }
        });

        ImageView bigfont = (ImageView) findViewById(R.id.biggerfont);
        // Each tap raises text zoom by 10 percentage points, e.g. 100 to 110 to 120.
        bigfont.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WebSettings setting = webView.getSettings();

                setting.setTextZoom(setting.getTextZoom() + 10);
            }
        });

        // Setting View to smaller Font Button Click Action
        ImageView smallfont = (ImageView) findViewById(R.id.smallerfont);
        // Mirror of the bigger-font button: each tap lowers text zoom by 10, e.g. 100 to 90.
        smallfont.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                WebSettings setting = webView.getSettings();
                setting.setTextZoom(setting.getTextZoom() - 10);
            }
        });
        ImageView pdf = (ImageView) findViewById(R.id.pdf);
        pdf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Printing runs only on SDK 20 or later, since the check is greater than 19. On 19
                // and below a message is shown instead.
                if (Build.VERSION.SDK_INT > 19) {
                    createWebPrintJob(webView);
                } else {
                    snack();
                }
            }
        });
        ImageView del = (ImageView) findViewById(R.id.del);
        // Deletes the locally stored content folder after a confirmation. The first folder is
        // tested with exists and the second with isDirectory, and only the first one found is
        // offered. If neither is present, snack3 reports that nothing is stored.
        del.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                File dir = new File(Environment.getExternalStorageDirectory() + "/.medscape/files/google.map/");
                File dir1 = new File(Environment.getExternalStorageDirectory() + "/data/android/files/.cat/google.map/");
                if (dir.exists() ) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Iran.this);
                    builder.setTitle("")
                            .setMessage("آیا می خواهید دیتابیس آپتودیت را از روی حافظه پاک کنید؟")
                            .setCancelable(false)
                            .setPositiveButton("بله",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // The notice is shown before deletion starts.
                                            // deleteDirectory removes the folder and everything
                                            // under it on the UI thread, so this callback returns
                                            // only after the delete finishes.
                                            snack4();
                                            File directory = new File(Environment.getExternalStorageDirectory()
                                                    + "/.medscape/files/google.map/");
                                            try {
                                                FileUtils.deleteDirectory(directory);
                                                // Reached only when deleteDirectory finishes without
                                                // an IOException. A failure is just printed, so the
                                                // user sees no completion message.
                                                snack2();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    })

                            .setNegativeButton("خیر",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                    android.app.AlertDialog alert = builder.create();
                    alert.show();
                    // getButton returns the dialog buttons only after show(), so the colouring
                    // must come after it.
                    alert.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                    alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
                } else {
                    if (dir1.isDirectory()) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Iran.this);
                        builder.setTitle("")
                                .setMessage("آیا می خواهید دیتابیس آپتودیت را از روی حافظه پاک کنید؟")
                                .setCancelable(false)
                                .setPositiveButton("بله",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                snack4();

                                                try {
                                                    File directory = new File(Environment.getExternalStorageDirectory()
                                                            + "/data/android/files/.cat/google.map/");
                                                    FileUtils.deleteDirectory(directory);
                                                    snack2();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        })

                                .setNegativeButton("خیر",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                        android.app.AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                        alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
                    } else {
                        snack3();
                    }
                }
            }
        });
        // Keeps navigation inside this WebView and drives the progress bar and the refresh-icon
        // spin.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every navigation passes through here, including those started by loadUrl, so
                // this is where current_page_url follows the page that bookmarks act on.
                current_page_url = url;
                invalidateOptionsMenu();
                // Turns the refresh icon half a turn around its centre over 5 seconds as a loading
                // sign. The 0.5f values place the pivot at half of the icon's own width and
                // height.
                RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(5000);
                rotate.setInterpolator(new LinearInterpolator());
                refresh.startAnimation(rotate);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                prog.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
                RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(5000);
                rotate.setInterpolator(new LinearInterpolator());
                refresh.startAnimation(rotate);
                return true;

            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returns true on every path, so the WebView never follows the link by itself from
                // this callback. Below Lollipop nothing is loaded here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    prog.setVisibility(View.VISIBLE);
                    webView.loadUrl(request.getUrl().toString());
                    RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(5000);
                    rotate.setInterpolator(new LinearInterpolator());
                    refresh.startAnimation(rotate);

                }
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Hides the progress bar and replaces the running spin with a zero-angle,
                // zero-length rotation. This stops the icon at its rest position.
                prog.setVisibility(View.INVISIBLE);
                invalidateOptionsMenu();
                RotateAnimation rotate = new RotateAnimation(0, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(0);
                rotate.setInterpolator(new LinearInterpolator());
                refresh.startAnimation(rotate);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);


            }
        });
        // Reloads through the page's own window.location.reload(true), shows the waiting notice
        // and starts the same spin. onPageFinished stops the spin when the reload ends.
        refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                prog.setVisibility(View.VISIBLE);
                webView.loadUrl("javascript:window.location.reload( true )");
                snack4();
                RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(5000);
                rotate.setInterpolator(new LinearInterpolator());
                refresh.startAnimation(rotate);
            }
        });

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Cache and back history are cleared before the first load, so onBackPressed finds no
        // history until links are followed.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        // Start-page order: if the intent carries any extras, its url extra is loaded. Otherwise
        // the first of two local htm files that exists is loaded, and if neither exists a dialog
        // is shown. In the extras case, onPageStarted sets current_page_url later.
        if (getIntent().getExtras() != null) {

            String url = getIntent().getStringExtra("url");
            webView.loadUrl(url);
        } else if ((new File(Environment.getExternalStorageDirectory() + "/.medscape/files/google.map/" + "UpToDate.htm")).exists()) {


            current_page_url = "file://"
                    + Environment.getExternalStorageDirectory()
                    + "/.medscape/files/google.map/" + "UpToDate.htm";
            webView.loadUrl(current_page_url);
        } else if ((new File(Environment.getExternalStorageDirectory() + "/data/android/files/.cat/google.map/" + "UpToDate.htm")).exists()) {


            current_page_url = "file://"
                    + Environment.getExternalStorageDirectory()
                    + "/data/android/files/.cat/google.map/" + "UpToDate.htm";
            webView.loadUrl(current_page_url);
        } else {
            // When no content is found, a non-cancelable dialog appears whose positive button
            // starts DownloadUptodate. This screen stays underneath with nothing loaded.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle("لطفا اینترنت خود را متصل کنید ...");
            builder.setCancelable(false);
            builder
                    .setMessage("حجم دیتابیس آپتودیت زیاد است. برای دانلود سریعتر بهتر است فیلترشکن خود را غیرفعال کنید و تا پایان دانلود از نرم افزار خارج نشوید.");
            builder.setNegativeButton("", new android.content.DialogInterface.OnClickListener() {
                public void onClick(android.content.DialogInterface dialog, int which) {
                }
            });

            builder.setPositiveButton("باشه", new android.content.DialogInterface.OnClickListener() {

                public void onClick(android.content.DialogInterface dialog, int which) {
                    Intent i = new Intent(Iran.this, DownloadUptodate.class);
                    startActivity(i);
                }
            });

            builder.show();
        }


        // Null or empty titles are skipped, so the header keeps the last real title. Any other
        // title goes to the window title, title2 and the webtext view.
        WebChromeClient chrome_client = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                    title2 = title;
                    webtext.setVisibility(View.VISIBLE);
                    webtext.setText(title2);
                }
            }


        };
        webView.setWebChromeClient(chrome_client);

        // Closes the floating menu with animation, then opens the find bar.
        fabSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fam.close(true);
                search();
            }
        });
        // Asks before finishing this activity. No only closes the floating menu and leaves the
        // page as it was.
        fabexit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Iran.this);
                builder.setTitle("")
                        .setMessage("Are you sure you want to exit UpToDate?")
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
                android.app.AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);

            }

        });



        // The toolbar icons for font size, PDF and search are hidden. The same actions stay
        // reachable from the floating-menu buttons wired nearby.
        smallfont.setVisibility(View.GONE);
        bigfont.setVisibility(View.GONE);
        pdf.setVisibility(View.GONE);
        search.setVisibility(View.GONE);
        fabpdf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same SDK rule as the toolbar PDF icon; the menu is closed only on the path that
                // starts printing.
                if (Build.VERSION.SDK_INT > 19) {
                    createWebPrintJob(webView);
                    fam.close(true);
                } else {
                    snack();
                }
            }
        });

        // Both bookmark controls are hidden, but their listeners are still attached, so showing
        // either view again brings toggling back.
        addbookmark.setVisibility(View.GONE);
        fabbookmark.setVisibility(View.GONE);
        // Same toggle as the toolbar bookmark icon, with the same keys and branches, and it
        // updates the icon on R.id.bookmark.
        fabbookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPref = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
                String json_string_link = sharedPref.getString(WEB_LINKS, null);
                String json_string_title = sharedPref.getString(WEB_TITLE, null);
                String output_string = null;
                if (json_string_link != null&&json_string_title != null) {
                    Gson gson = new Gson();
                    ArrayList<String> web_links = gson.fromJson(json_string_link, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    ArrayList<String> web_titles = gson.fromJson(json_string_title, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    if (web_links.contains(current_page_url)) {
                        web_links.remove(current_page_url);
                        web_titles.remove(webView.getTitle().trim());
                        SharedPreferences.Editor sp = sharedPref.edit();
                        sp.putString(WEB_LINKS, new Gson().toJson(web_links));
                        sp.putString(WEB_TITLE, new Gson().toJson(web_titles));
                        sp.apply();
                        output_string = "Bookmark Removed";
                        ImageView button  = (ImageView)findViewById(R.id.bookmark);
                        button.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    } else {
                        web_links.add(current_page_url);
                        web_titles.add(webView.getTitle().trim());
                        SharedPreferences.Editor sp = sharedPref.edit();
                        sp.putString(WEB_LINKS, new Gson().toJson(web_links));
                        sp.putString(WEB_TITLE, new Gson().toJson(web_titles));
                        sp.apply();
                        output_string = "Bookmarked";
                        ImageView button = (ImageView)findViewById(R.id.bookmark);
                        button.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    }
                } else {
                    ArrayList<String> web_links = new ArrayList<>();
                    ArrayList<String> web_titles = new ArrayList<>();
                    web_links.add(current_page_url);
                    web_titles.add(webView.getTitle());
                    SharedPreferences.Editor sp = sharedPref.edit();
                    sp.putString(WEB_LINKS, new Gson().toJson(web_links));
                    sp.putString(WEB_TITLE, new Gson().toJson(web_titles));
                    sp.apply();
                    output_string = "Bookmarked";
                    ImageView button  = (ImageView)findViewById(R.id.bookmark);
                    button.setImageResource(R.drawable.ic_bookmark_black_24dp);
                }
                snack5(output_string);
                invalidateOptionsMenu();
            }
        });


        // Looks up the same two views again, so the fields keep referring to the objects found at
        // the top of onCreate.
        fabBig = (FloatingActionButton) findViewById(R.id.fab1);
        fam = (FloatingActionMenu) findViewById(R.id.fab_menu);
        // A tap on the menu itself only closes it, and only when it is open.
        fam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fam.isOpened()) {
                    fam.close(true);
                }
            }
        });
        // Floating-menu copies of the font buttons: each tap moves text zoom by 10 up or down.
        fabBig.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                WebSettings setting = webView.getSettings();
                setting.setTextZoom(setting.getTextZoom() + 10);

            }
        });
        fabSmall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WebSettings setting = webView.getSettings();
                setting.setTextZoom(setting.getTextZoom() - 10);
            }
        });
    }

    /**
     * Adds a single Search item with id SEARCH_MENU_ID; returning true lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(0, SEARCH_MENU_ID, 0, "Search");
        return true;
    }

    /**
     * Runs again after each invalidateOptionsMenu call from navigation and bookmarking. Returning
     * true keeps the menu displayable.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * Every item is reported as handled, because both the Search case and the path after the
     * switch return true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case SEARCH_MENU_ID: {
                search();

            }
            return true;
        }
        return true;
    }

    /**
     * Sends the current page to the system print service. The adapter comes from the given
     * WebView, the job name is a fixed prefix followed by title2, and default print attributes are
     * used. If getSystemService returns null, nothing is printed and no message is shown.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void createWebPrintJob(WebView webView) {
        PrintManager printManager;
        printManager = (PrintManager)
                this.getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter =
                webView.createPrintDocumentAdapter();
        String jobName = "آپتودیت ValraDex" + title2 ;

        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        if (printManager != null) {
            printManager.print(jobName, printAdapter,
                    builder.build());
        }
    }

    /**
     * Red multi-line message shown when printing is not offered. It is built with the application
     * context and shown over this activity.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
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

    /**
     * Grey notice shown during a reload and before a deletion. Each snack method loads the font
     * from assets again on every call.
     */
    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(this)
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا چند لحظه صبر کنید، در حال بارگزاری مجدد این صفحه...")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")));
    }

    /**
     * Shown after a folder delete finishes without an IOException.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(this)
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دیتابیس آپتودیت از روی حافظه پاک شد.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")));
    }


    /**
     * Shown when neither storage folder exists.
     */
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(this)
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دیتابیس آپتودیت روی حافظه گوشی شما ذخیره نشده است.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")));
    }

    /**
     * Shows any given text in the grey style; the bookmark toggles use it for their result
     * message.
     */
    private void snack5(String text) {
        SnackbarManager.show(
                Snackbar.with(this)
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(text)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")));
    }
    /**
     * Computes heap use as totalMemory minus freeMemory and shows the free figure as a message.
     * For example, 48 MB total and 12 MB free give 36 MB. It returns -1 only if something fails
     * before the subtraction; a later failure, such as in showing the message, still returns the
     * computed value.
     */
    public long getUsedMemorySize() {

        long freeSize = 0L;
        long totalSize = 0L;
        long usedSize = -1L;
        try {
            Runtime info = Runtime.getRuntime();
            freeSize = info.freeMemory();
            totalSize = info.totalMemory();
            usedSize = totalSize - freeSize;
            String freeSizes = Long.toString(freeSize);

            if (usedSize > 0L) {

                snack5(freeSizes);
            } else {

                snack5(freeSizes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return usedSize;
    }

    /**
     * Opens the find bar by appending a Next button, a Close button and a text box to the
     * container. Each call appends a fresh set. Close removes every child and hides the container,
     * so the next call starts from an empty bar.
     */
    public void search() {
        container = (LinearLayout) findViewById(R.id.layoutId);
        container.setVisibility(View.VISIBLE);

        nextButton = new Button(this);
        nextButton.setText("Next");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // findNext(true) moves forward to the next match of the last find call.
                webView.findNext(true);
            }
        });
        container.addView(nextButton);

        closeButton = new Button(this);
        closeButton.setText("Close");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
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
        // Enter on key-down runs the search on the box's text. It uses findAll before SDK 16 and
        // findAllAsync from 16 on, and either one highlights every match.
        findBox.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (Build.VERSION.SDK_INT < 16) {
                        webView.findAll(findBox.getText()
                                .toString());
                    } else {
                        webView.findAllAsync(findBox.getText()
                                .toString());
                    }

                    try {
                        // setFindIsUp is looked up by reflection. If it is missing or throws, the
                        // exception is ignored and the search goes on without it.
                        Method m = WebView.class.getMethod("setFindIsUp",
                                Boolean.TYPE);
                        m.invoke(webView, true);
                    } catch (Exception ignored) {

                    }
                }
                // Returning false leaves every key, Enter included, to the EditText's normal
                // handling.
                return false;
            }
        });
        container.addView(findBox);

    }

    /**
     * Back steps through the WebView history. With no history left, it opens Uptodate and finishes
     * this activity, so pressing back there does not return here.
     */
    @Override
    public void onBackPressed() {
        // Pop off a page if the WebView can go back
        if (webView.canGoBack()) {
            webView.goBack();
        } else {

            Intent i = new Intent(this, Uptodate.class);
            startActivity(i);
            finish();
        }
    }
}
