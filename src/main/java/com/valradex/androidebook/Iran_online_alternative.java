/*
 * Shows a remote reference site inside a WebView and reshapes it on the fly. The start address is
 * fetched as JSON from Constant_Api.dbversion, and Search.srch is appended to it. On each page
 * start and finish, injected scripts hide page parts and record the visit in a history list.
 * Bookmarks and history are each kept as two index-aligned JSON string arrays (URLs and titles) in
 * separate preference files. The field current_page_url is shared by the server callback,
 * onPageStarted and both bookmark toggles, and title2 links the title filter to the print job
 * name. Connectivity is checked before every navigation, and a non-cancellable dialog blocks use
 * while offline.
 */
package com.valradex.androidebook;

import android.annotation.SuppressLint;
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
import com.liberary.Util.Constant_Api;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Iran_online_alternative extends Activity {

	/**
	 * Extra keys put on the intent built by check_net2: an interval of 1, a ping address and this
	 * class's name.
	 */
	public static String TAG_INTERVAL = "interval";
    public static String TAG_URL_PING = "url_ping";
    public static String TAG_ACTIVITY_NAME = "activity_name";


	/**
	 * Preference file and keys used only by history(); the WEB_TITLE2 key matches WEB_TITLE, but
	 * the two live in different files, so history and bookmarks never overwrite each other.
	 */
	public static final String PREFERENCES2 = "PREFERENCES_NAME2";
	public static final String WEB_TITLE2 = "title";
	public static final String WEB_LINKS2 = "links";

	private Button closeButton;
	private Button nextButton;
	private EditText findBox;
	private LinearLayout container;
    boolean intenthappen = false;
    private boolean connectionAvailable = true;

	private FloatingActionButton fabSearch, fabpdf, fabexit, fabbookmark;
	private FloatingActionMenu fam;
	private FloatingActionButton fabBig;
	private FloatingActionButton fabSmall;
	private FloatingActionButton fabDelete;

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Address of the page being shown. It is set by the server reply, then overwritten at every
	 * onPageStarted, so redirects and in-page navigations replace it. Both bookmark toggles read
	 * it when tapped.
	 */
	String current_page_url;

	private SharedPreferences sp;

	WebView webView;

	private int DEFAULT_POSITION = 2;
	private ImageView refresh;

	/**
	 * Last title that passed the filter in onReceivedTitle; createWebPrintJob appends it to the
	 * job name, so it is null until a title is accepted.
	 */
	public String title2;

	private TextViewPlus webtext;

	/**
	 * Id of the only options-menu item; onOptionsItemSelected matches against it to open the find
	 * bar.
	 */
	private static final int SEARCH_MENU_ID = Menu.FIRST;

	ProgressBar prog;

	
	/**
	 * Script injected on long press after its script tags are stripped. highlightSelection walks
	 * every range of the current selection, and highlightRange moves that range's contents into a
	 * new span shown as a coloured block. The selected nodes are moved out of their place in the
	 * document, not copied.
	 */
	public static String Highlightscript = " <script language=\"javascript\">"
			+ "function highlightSelection()" + "{"
			+ "var userSelection = window.getSelection();"
			+ "for(var i = 0; i < userSelection.rangeCount; i++) "
			+ " highlightRange(userSelection.getRangeAt(i));" + "}"
			+ "function highlightRange(range){"
			+ "span = document.createElement(\"span\");"
			+ "span.appendChild(range.extractContents());"
			+ "span.setAttribute(\"style\",\"display:block;background:#ffc570;\");"
			+ "range.insertNode(span);" + "}" + "</script> ";

    /**
     * Bookmark preference file and keys; URLs and titles are stored as two parallel JSON string
     * arrays written together by the star icon and the bookmark button.
     */
    public static final String PREFERENCES = "PREFERENCES_NAME";
    public static final String WEB_TITLE = "title";
    public static final String WEB_LINKS = "links";

    /**
     * Static fields used only by the first-run expiry calculation in onCreate; being static, they
     * are shared by every instance.
     */
    public static long currentttime;
    public static long time;

	/**
	 * Builds the whole screen in one pass: WebView settings, a one-time expiry stamp, a connection
	 * check, and an async request for the start address. It then wipes cookies, wires the buttons
	 * and installs the WebViewClient and chrome client. The request callback arrives on the main
	 * thread only after onCreate has returned, so any load started further down comes before the
	 * server-driven one.
	 */
	@SuppressLint("NewApi")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
setContentView(R.layout.web3);

		webView = (WebView) findViewById(R.id.webview);

        int currentApiVersion = android.os.Build.VERSION.SDK_INT;

        // Chooses a hardware layer from API 19 upward and falls back to a software layer on older
        // devices.
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT){
            // hardware layer on KitKat and above
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else{
            // software layer on older versions
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

		// Pages are always fetched from the network rather than the WebView cache; clearCache
		// further down also drops stored files.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        WebSettings ws;
        ws = webView.getSettings();
        ws.setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);


        // Runs only while pref_up_first is not "1"; on a fresh install the default text differs,
        // so this block is entered. It stores now plus one day as a decimal string, e.g.
        // 1,000,000,000,000 + 86,400,000 = 1,000,086,400,000. It then sets the first-run flag, so
        // the stamp is never rewritten here.
        if (!PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getString("pref_up_first", "Some default value").equals("1")){
            time = 86400000; // one day in milliseconds
            currentttime = System.currentTimeMillis();
            String son = String.valueOf(currentttime+time);
            PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit().putString("pref_uptodate_expire",son).apply();
            PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit().putString("pref_up_first","1").apply();
            PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit().putString("pref_up_set","1").apply();
        }


        // Issues the periodic connection check; hasInternetConnection reschedules it every ten
        // seconds while online.
        check_net2();



		// The same CookieManager handle is used below to wipe stored cookies and to stop accepting
		// new ones.
		CookieManager cookieSyncManager = CookieManager.getInstance();

        Log.v("UA", webView.getSettings().getUserAgentString());

        String dbversion = Constant_Api.dbversion ;

        AsyncHttpClient client = new AsyncHttpClient();
        // Expects a JSON object with an EBOOK_APP array. For each entry whose success field is
        // "1", the start address is that entry's uptodate_url_test2 followed by the search text,
        // and it is loaded immediately. Any other value opens the blocking dialog. Malformed JSON
        // only prints a stack trace, leaving the view blank.
        client.get(dbversion , null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // The body bytes are decoded with the platform default charset; str and json hold
                // the same text.
                String str = new String(response);
                Log.d("Response", str);
                String json = new String(response);
                try {
                    JSONObject reader = new JSONObject(json);
                    JSONArray jsonArray = reader.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String check = obj.getString("success");
                        if (check.equals("1")){
                            // Java string concatenation turns a null Search.srch into the text
                            // "null", so the address is never null here.
                            current_page_url = obj.getString("uptodate_url_test2")+ Search.srch;

                            if (current_page_url != null && !current_page_url.equals("") ) {
                                webView.loadUrl(current_page_url);

                            }


                        }
                        else{
                            // The dialog ignores back presses and outside touches, so its button
                            // is the only exit. Pressing it runs check_net, which opens a fresh
                            // dialog again while still offline.
                            Dialog dialog = new Dialog(Iran_online_alternative.this,R.style.df_dialog);
                            dialog.setContentView(R.layout.dialog_no_internet_uptodate);
                            TextView txtReward  = dialog.findViewById(R.id.spinAndWinReward);
                            txtReward.setText("برای استفاده از UpToDate آنلاین باید ابتدا اینترنت خود را متصل کنید.");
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
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Any failed request, whatever its status code, gives the same blocking dialog as
                // an unsuccessful entry.
                Dialog dialog = new Dialog(Iran_online_alternative.this,R.style.df_dialog);
                dialog.setContentView(R.layout.dialog_no_internet_uptodate);
                TextView txtReward  = dialog.findViewById(R.id.spinAndWinReward);
                txtReward.setText("برای استفاده از UpToDate آنلاین باید ابتدا اینترنت خود را متصل کنید.");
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
        });


		// API 21 and above wipes cookies asynchronously with an empty completion callback; older
		// levels use the synchronous call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			cookieSyncManager.removeAllCookies(new ValueCallback<Boolean>() {
				@Override
				public void onReceiveValue(Boolean aBoolean) {

				}
			});

		} else {
			cookieSyncManager.removeAllCookie();
		}

			// After the wipe, cookie acceptance is turned off, so cookies sent by loaded pages are
			// not stored.
			cookieSyncManager.setAcceptCookie(false);


		fabBig = (FloatingActionButton) findViewById(R.id.fab1);
		
		
		fam = (FloatingActionMenu) findViewById(R.id.fab_menu);

		fabSmall = (FloatingActionButton) findViewById(R.id.fab2);

		fabSearch = (FloatingActionButton) findViewById(R.id.fab4);

		fabbookmark = (FloatingActionButton) findViewById(R.id.fab6);

		fabpdf = (FloatingActionButton) findViewById(R.id.fab5);

		fabexit = (FloatingActionButton) findViewById(R.id.fab3);

		refresh = (ImageView) findViewById(R.id.refresh);

		prog = (ProgressBar) findViewById(R.id.progressbar);
		// The refresh icon stays visible; its rotation is used as a loading indicator by the page
		// callbacks.
		refresh.setVisibility(View.VISIBLE);



        ImageView star_t = (ImageView) findViewById(R.id.bookmark);

        SharedPreferences sharedPreferences = getSharedPreferences(
                PREFERENCES, 0);
        sharedPreferences.getString(WEB_LINKS, null);
        String web_source = sharedPreferences
                .getString(WEB_LINKS, null);
        String web_source2 = sharedPreferences
                .getString(WEB_TITLE, null);

        // Shows the filled star only when both stored lists exist and the URL list contains
        // current_page_url at this moment; otherwise the outline star is shown.
        if (web_source == null || web_source2 == null) {
            star_t.setImageResource(R.drawable.ic_bookmark_border_black_24dp);

        }
        else {
            ArrayList<String> links;
            ArrayList<String> title;
            Gson gson = new Gson();
            links = gson.fromJson(web_source, new TypeToken<ArrayList<String>>() {}.getType());
            title = gson.fromJson(web_source2, new TypeToken<ArrayList<String>>() {}.getType());

            if (links.contains(current_page_url)) {
                star_t.setImageResource(R.drawable.ic_bookmark_black_24dp);

            } else {
                star_t.setImageResource(R.drawable.ic_bookmark_border_black_24dp);

            }
        }
        // Toggles the current page in the bookmarks. If either stored list is absent, both are
        // created holding just this page. Otherwise the URL is removed when present or appended
        // when absent, and the title is removed or appended alongside. Both arrays are written
        // back together, and a snackbar reports the outcome.
        star_t.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String message;
                ImageView star_t = (ImageView) findViewById(R.id.bookmark);
                SharedPreferences sharedPreferences = getSharedPreferences(
                        PREFERENCES, 0);

                String web_source = sharedPreferences
                        .getString(WEB_LINKS, null);
                String web_source2 = sharedPreferences.getString(WEB_TITLE, null);

                if ((web_source == null) || (web_source2 == null)) {
                    ArrayList<String> urlAL = new ArrayList<String>();
                    ArrayList<String> titleAL = new ArrayList<String>();
                    urlAL.add(current_page_url);
                    // The first stored title is the raw page title, while later adds and removes
                    // use the trimmed title.
                    titleAL.add(webView.getTitle());

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    Gson gson = new Gson();
                    String addUrl = gson.toJson(urlAL);
                    String addTitle = gson.toJson(titleAL);

                    editor.putString(WEB_LINKS, addUrl);
                    editor.putString(WEB_TITLE, addTitle);
                    editor.apply();
                    message = "Bookmarked";
                    star_t.setImageResource(R.drawable.ic_bookmark_black_24dp);


                } else {
                    ArrayList<String> links;
                    ArrayList<String> title;
                    Gson gson = new Gson();
                    links = gson.fromJson(web_source, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    title = gson.fromJson(web_source2, new TypeToken<ArrayList<String>>() {
                    }.getType());

                    //List Contains Returns a True or False, so if WebSite URL is in the List/ArrayList of URLs Do...
                    if (links.contains(current_page_url)) {
                        links.remove(current_page_url);
                        // List.remove(Object) drops the first entry equal to the trimmed title,
                        // matched by value rather than by the URL's index.
                        title.remove(webView.getTitle().trim());

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString(WEB_LINKS, new Gson().toJson(links));
                        editor.putString(WEB_TITLE, new Gson().toJson(title));
                        editor.apply();
                        message = "Bookmark Removed";
                        star_t.setImageResource(R.drawable.ic_bookmark_border_black_24dp);

                    } else { //If WebSite was NOT in the List/ArrayList of String URL's then do this..
                        links.add(current_page_url);
                        title.add(webView.getTitle().trim());

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString(WEB_LINKS, new Gson().toJson(links));
                        editor.putString(WEB_TITLE, new Gson().toJson(title));
                        editor.apply();
                        message = "Bookmarked";
                        star_t.setImageResource(R.drawable.ic_bookmark_black_24dp);


                    }
                }
                snack5(message);
                // Asks the framework to rebuild the options menu through onPrepareOptionsMenu.
                invalidateOptionsMenu();
            }
        });


        		webtext = (TextViewPlus) findViewById(R.id.webtext);

                		// The title bar text uses the typeface held in App.sansb.
                		webtext.setTypeface(App.sansb);

        webtext.setEnabled(true);


        		
 		container = (LinearLayout) findViewById(R.id.layoutId);
        		   // The find bar container stays hidden until search() fills and shows it.
        		   container.setVisibility(View.GONE);


        ImageView find = (ImageView) findViewById(R.id.search);
        find.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                search();
            }
        });


        ImageView biggerfont = (ImageView) findViewById(R.id.biggerfont);
        biggerfont.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				WebSettings zoom2 = webView.getSettings();
				// Adds 10 to the text zoom percentage, e.g. 100 becomes 110; no upper limit is
				// applied here.
				zoom2.setTextZoom(zoom2.getTextZoom() + 10);
            }
        });

        ImageView smallerfont = (ImageView) findViewById(R.id.smallerfont);
        smallerfont.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				WebSettings zoom2 = webView.getSettings();
				// Subtracts 10 from the text zoom percentage, e.g. 100 becomes 90; no lower limit
				// is checked here.
				zoom2.setTextZoom(zoom2.getTextZoom() -  10);
            }
        });


        ImageView pdf = (ImageView) findViewById(R.id.pdf);
        pdf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Printing goes through createWebPrintJob on API levels above 19; older devices
                // only get a red snackbar message.
                if (Build.VERSION.SDK_INT > 19) {
                    createWebPrintJob(webView);

                } else {
                    snack();
                }

            }
        });
		ImageView del = (ImageView) findViewById(R.id.del);

		del.setVisibility(View.GONE);

		// Page lifecycle handler: it injects hiding scripts, routes every navigation through a
		// connectivity check, records history and swaps main-frame errors for a local page.
		webView.setWebViewClient(new WebViewClient() {


			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Defines getElementsId and getElementsById on the document as wrappers that
				// return a one-element array around getElementById, so later scripts can use [0]
				// the same way as with getElementsByClassName.
				webView.loadUrl("javascript:(function() { document.getElementsId = document.getElementsById = function(id) { return [document.getElementById(id)]; }; })()");

                // Each snippet hides the first matching element by class or id. When no element
                // matches, the [0].style access throws inside that snippet only, because every
                // javascript: load is evaluated separately.
                webView.loadUrl("javascript:(function() { " + "document.getElementById('tbSearch').placeholder='Search UpToDate'" + "; })()");


                webView.loadUrl("javascript:(function() { " + "document.getElementsId('wk-utd-footer')[0].style.display='none'" + "; })()");




                webView.loadUrl("javascript:(function() { " + "document.getElementsByClassName('utd-hamburger')[0].style.display='none'" + "; })()");

                webView.loadUrl("javascript:(function() { " + "document.getElementsByClassName('wk-nav utd-right')[0].style.display='none'" + "; })()");

                webView.loadUrl("javascript:(function() { " + "document.getElementsByClassName('tiers tier1')[0].style.display='none'" + "; })()");


                webView.loadUrl("javascript:(function() { " + "document.getElementsByClassName('tiers tier2')[0].style.display='none'" + "; })()");

                webView.loadUrl("javascript:(function() { " + "document.getElementsByClassName('tiers tier3')[0].style.display='none'" + "; })()");


                webView.loadUrl("javascript:(function() { " + "document.getElementsByClassName('tiers tier4')[0].style.display='none'" + "; })()");

                webView.loadUrl("javascript:(function() { " + "document.getElementsByClassName('copyright')[0].style.display='none'" + "; })()");

                webView.loadUrl("javascript:(function() { " + "document.getElementsByClassName('wk-nav utd-left')[0].style.display='none'" + "; })()");



                webView.loadUrl("javascript:(function() { " + "document.getElementsById('utdMobileCme')[0].style.display='none'" + "; })()");





                // Recorded at load start, so a bookmark tap during loading already refers to the
                // new address.
                current_page_url = url;



				invalidateOptionsMenu();
				snack2();
				// A 3-second half-turn of the refresh icon about its centre marks loading;
				// onPageFinished replaces it with a zero-length rotation.
				RotateAnimation rotate = new RotateAnimation(0, 180,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				rotate.setDuration(3000);
				rotate.setInterpolator(new LinearInterpolator());
				refresh.startAnimation(rotate);

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url_1) {
				ConnectivityManager connMgr1 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkinfoBOO_1 = connMgr1.getActiveNetworkInfo();
				boolean isConnected_1 = networkinfoBOO_1 != null && networkinfoBOO_1.isConnectedOrConnecting();
				if(isConnected_1 == false){
                    Dialog dialog = new Dialog(Iran_online_alternative.this,R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet_uptodate);
                    TextView txtReward  = dialog.findViewById(R.id.spinAndWinReward);
                    txtReward.setText("برای استفاده از UpToDate آنلاین باید ابتدا اینترنت خود را متصل کنید.");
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
				else {

					prog.setVisibility(View.VISIBLE);

					if (url_1 != null && !url_1.equals("") ) {
						webView.loadUrl(url_1);

					}

				  RotateAnimation rotate = new RotateAnimation(0, 180,
						  Animation.RELATIVE_TO_SELF, 0.5f,
						  Animation.RELATIVE_TO_SELF, 0.5f);
				  rotate.setDuration(3000);
				  rotate.setInterpolator(new LinearInterpolator());
				  refresh.startAnimation(rotate);
				}
				return true;

			}


			// Request-based variant with the same flow: the dialog when offline, and otherwise the
			// progress bar, a manual load of the request URL and the icon rotation. True is
			// returned in both cases.
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
			{
				//INTERNET CHECK

				ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkinfoBOO = connMgr.getActiveNetworkInfo();
				boolean isConnected = networkinfoBOO != null && networkinfoBOO.isConnectedOrConnecting();
				if (isConnected == false) {

                    Dialog dialog = new Dialog(Iran_online_alternative.this,R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet_uptodate);
                    TextView txtReward  = dialog.findViewById(R.id.spinAndWinReward);
                    txtReward.setText("برای استفاده از UpToDate آنلاین باید ابتدا اینترنت خود را متصل کنید.");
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
				else {
					if (Build.VERSION.SDK_INT >= 21) {


						prog.setVisibility(View.VISIBLE);
						if (request.getUrl().toString() != null && !request.getUrl().toString().equals("")) {
							webView.loadUrl(request.getUrl().toString());


						}

						RotateAnimation rotate = new RotateAnimation(0, 180,
								Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						rotate.setDuration(3000);
						rotate.setInterpolator(new LinearInterpolator());
						refresh.startAnimation(rotate);
					}
				}
				return true;
			}






			// Runs once the document is complete. It repeats the helper definition and the hiding
			// scripts, also hides the desk banner and the first card, records the visit, hides the
			// progress bar and stops the icon rotation.
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				webView.loadUrl("javascript:(function() { document.getElementsId = document.getElementsById = function(id) { return [document.getElementById(id)]; }; })()");


				// history() reads webView.getUrl() and getTitle() at this moment, so the stored
				// entry reflects the final address after any redirects.
				history();


				webView.loadUrl("javascript:(function() { " + "document.getElementById('showmore-button').innerHTML='Show More Results'" + "; })()");



				webView.loadUrl("javascript:(function() { " + "document.getElementById('tbSearch').placeholder='Search UpToDate'" + "; })()");






				webView.loadUrl("javascript:(function() { " + "document.getElementsById('utdDeskBanner')[0].style.display='none'" + "; })()");


				webView.loadUrl("javascript:(function() { " + "document.getElementsByClassName('utd-hamburger')[0].style.display='none'" + "; })()");

				webView.loadUrl("javascript:(function() { " + "document.getElementsByClassName('wk-nav utd-right')[0].style.display='none'" + "; })()");

				webView.loadUrl("javascript:(function() { " + "document.getElementsByClassName('tiers tier1')[0].style.display='none'" + "; })()");


				webView.loadUrl("javascript:(function() { " + "document.getElementsByClassName('tiers tier2')[0].style.display='none'" + "; })()");

				webView.loadUrl("javascript:(function() { " + "document.getElementsByClassName('tiers tier3')[0].style.display='none'" + "; })()");


				webView.loadUrl("javascript:(function() { " + "document.getElementsByClassName('tiers tier4')[0].style.display='none'" + "; })()");

				webView.loadUrl("javascript:(function() { " + "document.getElementsByClassName('copyright')[0].style.display='none'" + "; })()");

				webView.loadUrl("javascript:(function() { " + "document.getElementsByClassName('card')[0].style.display='none'" + "; })()");

				webView.loadUrl("javascript:(function() { " + "document.getElementsByClassName('wk-nav utd-left')[0].style.display='none'" + "; })()");

		        webView.loadUrl("javascript:(function() { " + "document.getElementsById('utdMobileCme')[0].style.display='none'" + "; })()");

				prog.setVisibility(View.INVISIBLE);
				invalidateOptionsMenu();
				// A zero-duration rotation from 0 to 0 replaces the running 3-second one, snapping
				// the icon back to its starting angle.
				RotateAnimation rotate = new RotateAnimation(0, 0,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				rotate.setDuration(0);
				rotate.setInterpolator(new LinearInterpolator());
				refresh.startAnimation(rotate);


			}


			// Only errors of the main document replace the page with the bundled 404.html asset;
			// failing images, scripts and other sub-resources are left alone.
			@Override
			public void onReceivedError(WebView view,
					WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				if (request.isForMainFrame()) {
					webView.loadUrl("file:///android_asset/404.html");
				}
			}
		});


		// Reloads through the page's own location.reload rather than WebView.reload, shows the
		// progress bar and a wait message, and starts the rotation.
		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prog.setVisibility(View.VISIBLE);
				String srcUrl = "javascript:window.location.reload( true )";
				if (srcUrl != null && !srcUrl.equals("")) {
					webView.loadUrl(srcUrl);
				}
				snack4();
				RotateAnimation rotate = new RotateAnimation(0, 180,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				rotate.setDuration(3000);
				rotate.setInterpolator(new LinearInterpolator());
				refresh.startAnimation(rotate);
				
			}
		});
		
		// Overview mode with a wide viewport fits the page to the screen width. clearCache(true)
		// also deletes disk files, and clearHistory empties the back stack before the first load.
		WebSettings webSettings = webView.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webView.clearCache(true);
		webView.clearHistory();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		webView.getSettings().setDisplayZoomControls(false);



			webView.getSettings().setDomStorageEnabled(true);


 		 // A non-empty url extra on the launching intent is loaded straight away. Without extras,
 		 // current_page_url is tried, but it is still unset at this point because the server
 		 // callback has not run yet.
 		 if (getIntent() .getExtras() != null)
         { 
		final String url = getIntent().getStringExtra("url");
		if (url != null && !url.equals("")) {
			// These progress-only chrome clients are replaced by the one installed below, which is
			// the one that stays active.
			webView.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int progress) {


				}
			});
			webView.loadUrl(url);
			
		}
         }
		 
		 else { 

				if (current_page_url != null && !current_page_url.equals("")) {
					webView.setWebChromeClient(new WebChromeClient() {
						public void onProgressChanged(WebView view, int progress) {


						}
					});
					webView.loadUrl(current_page_url);
					
				}

 		 }
		 
		// Filters page titles. A title starting with "http", an error or status prefix such as 404
		// or 500, or one of the other fixed prefixes hides the WebView and only sets the window
		// title. Any other non-empty title is shown in the window title and the title bar, is kept
		// in title2, and makes the WebView visible again.
		webView.setWebChromeClient(new WebChromeClient() { 
			@Override public void onReceivedTitle(WebView view, String title) { 
		    super.onReceivedTitle(view, title); 

		 if (!title.startsWith("Webpage not available") && !title.startsWith("http") && !title.startsWith("504") && !title.startsWith("500") && !title.startsWith("400") && !title.startsWith("404") && !title.startsWith("دسترسی") && !title.startsWith("Error") && !title.startsWith("اعتبار") && !title.startsWith("Iran") && !title.startsWith("iran") && !title.startsWith("ایران") )  
	 {
			if (!TextUtils.isEmpty(title)) { 
			    webView.setVisibility(View.VISIBLE);
			    setTitle(title); 			
			
				title2 = title;
			
				webtext.setVisibility(View.VISIBLE);
				  webtext.setText(title2);
			 }
	 }
	 
			else {
				// error or blocked page: hide the web view
				setTitle(title);

			CookieManager.getInstance();

			webView.setVisibility(View.INVISIBLE);
			   }
			}
			});


	// Long press injects the highlight functions and then calls highlightSelection on the current
	// selection. It returns false, so the WebView's normal long-press handling still runs.
	webView.setOnLongClickListener(new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {

			// Removing the opening and closing tags leaves plain function declarations, which the
			// javascript: URL evaluates in the page.
			webView.loadUrl("javascript:" + Highlightscript.replace("<script language=\"javascript\">", "").replace("</script>", ""));
			webView.loadUrl("javascript:highlightSelection()");

			return false;
		}
	});





		fabSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The floating menu is closed first so it does not cover the find bar that
				// search() opens.
				fam.close(true);
				search();
			}
		});

		fabexit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						Iran_online_alternative.this);

				// Confirmation before leaving: Yes finishes the activity, No just closes the
				// floating menu.
				builder.setTitle("")
						.setMessage("Are you sure you want to exit UpToDate?")
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										finish();
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										fam.close(true);
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
// call after show method to modify buttons of alertDialog
				alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
				alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);



			}
		});

		// The toolbar icons are hidden; their actions remain reachable through the floating menu
		// buttons wired here.
		pdf.setVisibility(View.GONE);
		smallerfont.setVisibility(View.GONE);
		biggerfont.setVisibility(View.GONE);
		find.setVisibility(View.GONE);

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
		fabbookmark.setVisibility(View.GONE);

			// Same bookmark toggle as the star icon, but triggered from the floating menu. It
			// updates the same star icon and the same preference keys, so either control can undo
			// the other.
			fabbookmark.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String message;
					ImageView star_t = (ImageView) findViewById(R.id.bookmark);
					SharedPreferences sharedPreferences = getSharedPreferences(
							PREFERENCES, 0);

					String web_source = sharedPreferences
							.getString(WEB_LINKS, null);
					String web_source2 = sharedPreferences.getString(WEB_TITLE, null);

					if ((web_source == null) || (web_source2 == null)) {
						ArrayList<String> urlAL = new ArrayList<String>();
						ArrayList<String> titleAL = new ArrayList<String>();
						urlAL.add(current_page_url);
						titleAL.add(webView.getTitle());

						SharedPreferences.Editor editor = sharedPreferences.edit();
						Gson gson = new Gson();
						String addUrl = gson.toJson(urlAL);
						String addTitle = gson.toJson(titleAL);

						editor.putString(WEB_LINKS, addUrl);
						editor.putString(WEB_TITLE, addTitle);
						editor.apply();
						message = "Bookmarked";
						star_t.setImageResource(R.drawable.ic_bookmark_black_24dp);


					} else {
						ArrayList<String> links;
						ArrayList<String> title;
						Gson gson = new Gson();
						links = gson.fromJson(web_source, new TypeToken<ArrayList<String>>() {
						}.getType());
						title = gson.fromJson(web_source2, new TypeToken<ArrayList<String>>() {
						}.getType());

						//List Contains Returns a True or False, so if WebSite URL is in the List/ArrayList of URLs Do...
						if (links.contains(current_page_url)) {
							links.remove(current_page_url);
							title.remove(webView.getTitle().trim());



							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString(WEB_LINKS, new Gson().toJson(links));
							editor.putString(WEB_TITLE, new Gson().toJson(title));
							editor.apply();
							message = "Bookmark Removed";
							star_t.setImageResource(R.drawable.ic_bookmark_border_black_24dp);

						} else { //If WebSite was NOT in the List/ArrayList of String URL's then do this..
							links.add(current_page_url);
							title.add(webView.getTitle().trim());


							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString(WEB_LINKS, new Gson().toJson(links));
							editor.putString(WEB_TITLE, new Gson().toJson(title));
							editor.apply();
							message = "Bookmarked";
							star_t.setImageResource(R.drawable.ic_bookmark_black_24dp);
						}
					}
					snack5(message);
					invalidateOptionsMenu();
				}
			});

		// Looks up the same views already fetched above, so the same objects receive the listeners
		// below.
		fabBig = (FloatingActionButton) findViewById(R.id.fab1);
		fam = (FloatingActionMenu) findViewById(R.id.fab_menu);
		// A tap on the menu itself closes it when it is open; a closed menu is left unchanged
		// here.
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
				WebSettings zoom2 = webView.getSettings();
				zoom2.setTextZoom(zoom2.getTextZoom() + 10);
			}
		});

		fabSmall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebSettings zoom2 = webView.getSettings();
				zoom2.setTextZoom(zoom2.getTextZoom() - 10);
			}
		});
		
		
	}



    /**
     * Existing entries are moved to the end, so the list runs from least to most recently finished
     * page. For example, [a, b, c] followed by finishing a gives [b, c, a]. The title list is
     * updated by value in step with the URL list.
     */
    public void history() { //this method adds the current URL and title to the history lists, moving them to the end if already present, and saves them in SharedPreferences
        ArrayList<String> links;
        ArrayList<String> title;

        SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCES2, 0);


        String web_source = sharedPreferences.getString(WEB_LINKS2, null); //WebSite URL is stored here
        String web_source2 = sharedPreferences.getString(WEB_TITLE2, null); //WebSite title is stored here

        //IF webSite has No links or no title which means its null then do the STUFF below
        if (web_source == null || web_source2 == null) {

            //Create a New ArrayList
            links = new ArrayList<String>();
            title = new ArrayList<String>();

            //ADD the URL from the Current WebView
            links.add(webView.getUrl());
            title.add(webView.getTitle());

            //save / update new webSite URL and Title to SharedPreferences
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Gson gson = new Gson();
            String json = gson.toJson(links);
            String json2 = gson.toJson(title);

            //we put the above json data to shared preferences
            editor.putString(WEB_LINKS2, json);
            editor.putString(WEB_TITLE2, json2);
            editor.apply();

        } else { //What if we do have URLs/title available.. then do the Stuff below (Convert String to Array List)
            Gson gson = new Gson();
            links = gson.fromJson(web_source, new TypeToken<ArrayList<String>>() {
            }.getType());
            title = gson.fromJson(web_source2, new TypeToken<ArrayList<String>>() {
            }.getType());

            //List Contains Returns a True or False, so if WebSite URL is in the List/ArrayList of URLs Do...
            if (links.contains(webView.getUrl())) {

                // we move same web url and title to the end
                links.remove(webView.getUrl());
                // The title removed is the first stored entry equal to the current trimmed title,
                // which is not necessarily the entry at the URL's index.
                title.remove(webView.getTitle().trim());
                links.add(webView.getUrl());
                title.add(webView.getTitle().trim());

                //Here we saved it again to SharedPreferences
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(WEB_LINKS2, new Gson().toJson(links));
                editor.putString(WEB_TITLE2, new Gson().toJson(title));

                editor.apply();
            } else { //If WebSite was NOT in the List/ArrayList of String URL's then do this..

                //1. Add the Current Main URL of the Open WebSite
                links.add(webView.getUrl());
                title.add(webView.getTitle().trim());

                //Save / update the List/ArrayList of URLs/title to SharedPreferences
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(WEB_LINKS2, new Gson().toJson(links));
                editor.putString(WEB_TITLE2, new Gson().toJson(title));

                editor.apply();

            }
        }
        // Rebuilds the options menu after the history write.
        invalidateOptionsMenu();
    }





	/**
	 * Only the offline case does anything. It shows the blocking dialog, and the dialog's button
	 * calls this method again, so the dialog keeps returning until isConnectedOrConnecting reports
	 * a network. When online it returns without reloading the page.
	 */
	private void check_net() {
		ConnectivityManager connMgr1 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfoBOO_1 = connMgr1.getActiveNetworkInfo();
		boolean isConnected_1 = networkinfoBOO_1 != null && networkinfoBOO_1.isConnectedOrConnecting();
		if (isConnected_1 == false) {

            Dialog dialog = new Dialog(this,R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet_uptodate);
            TextView txtReward  = dialog.findViewById(R.id.spinAndWinReward);
            txtReward.setText("برای استفاده از UpToDate آنلاین باید ابتدا اینترنت خود را متصل کنید.");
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
	 * Adds a single Search entry whose id is SEARCH_MENU_ID; returning true makes the menu
	 * displayable.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Create and add new menu items.
		menu.add(Menu.NONE, SEARCH_MENU_ID, Menu.NONE, "Search");
		return true;
	}

	/**
	 * Makes no changes to the menu; returning true keeps it shown after each
	 * invalidateOptionsMenu.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);


		
		return true;
	}

	/**
	 * Search opens the find bar; every other id also returns true, so it is reported as handled
	 * without any action.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection.
		switch (item.getItemId()) {

		
		case SEARCH_MENU_ID:
			search();
			return true;
	
		default:
			return true;
		}
	}
	/**
	 * Builds a print job from the WebView's own print adapter with default attributes. The job
	 * name is a fixed prefix plus title2, which reads "null" when no title has been accepted yet,
	 * and nothing is printed when the print service is unavailable.
	 */
	private void createWebPrintJob(WebView webView) {
		// Get a print manager instance
		PrintManager printManager = (PrintManager) this
				.getSystemService(Activity.PRINT_SERVICE);

		// Get a print adapter instance
		PrintDocumentAdapter printAdapter = webView
				.createPrintDocumentAdapter();

		// Create a print job with name and adapter instance
		String jobName = "آپتودیت ValraDex" + title2;
		if (printManager != null) {
			printManager.print(jobName, printAdapter,
					new PrintAttributes.Builder().build());
		}

	}

	/**
	 * Red multi-line message shown when printing is requested on API 19 or below. It is built from
	 * the application context and shown on this activity. Like every snackbar here, it loads the
	 * bold font from assets on each call.
	 */
	public void snack() {
		SnackbarManager
				.show(Snackbar
						.with(getApplicationContext()) // context
						.color(Color.RED)
						.type(SnackbarType.MULTI_LINE) // wraps long text
						.text("امکان ایجاد خروجی PDF در گوشی های دارای اندروید کمتر از 4.4 وجود ندارد.")
						.textColor(Color.WHITE)
						.textTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/sans_bold.ttf")),
				this);
	}


    /**
     * Dark grey wait message shown at every page start.
     */
    private void snack2() {
        SnackbarManager
                .show(Snackbar
                        .with(this) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE) // wraps long text
                        .text("در حال اتصال به سرور UpToDate لطفا صبر کنید...")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(),
                                "fonts/sans_bold.ttf")));
    }
    /**
     * Red message shown by hasInternetConnection each time a check reports a connection.
     */
    private void snack3() {
		SnackbarManager
				.show(Snackbar
						.with(this) // context
						.color(Color.RED)
						.type(SnackbarType.MULTI_LINE) // wraps long text
						.text("اینترنت برقرار است")
						.textColor(Color.WHITE)
						.textTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/sans_bold.ttf")));
	}
	/**
	 * Wait message shown when the refresh icon triggers a reload.
	 */
	private void snack4() {
		SnackbarManager
				.show(Snackbar
						.with(this) // context
						.color(Color.DKGRAY)
						.type(SnackbarType.MULTI_LINE) // wraps long text
						.text("لطفا چند لحظه صبر کنید، در حال بارگزاری مجدد این صفحه...")
						.textColor(Color.WHITE)
						.textTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/sans_bold.ttf")));
	}


	/**
	 * Shows the bookmark outcome text passed in by either toggle.
	 */
	private void snack5(String str) {
			SnackbarManager
					.show(Snackbar
							.with(this) // context
							.color(Color.DKGRAY)
							.type(SnackbarType.MULTI_LINE) // wraps long text
							.text(str)
							.textColor(Color.WHITE)
							.textTypeface(Typeface.createFromAsset(getAssets(),
									"fonts/sans_bold.ttf")));
	}
	/**
	 * Message shown by hasNoInternetConnection.
	 */
	private void snack8() {
		SnackbarManager
				.show(Snackbar
						.with(this) // context
						.color(Color.DKGRAY)
						.type(SnackbarType.MULTI_LINE) // wraps long text
						.text("اینترنت برقرار نیست")
						.textColor(Color.WHITE)
						.textTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/sans_bold.ttf")));
	}

	/**
	 * Each call appends a new Next button, Close button and find box to the container and makes it
	 * visible. Calling it twice before closing shows two sets; Close removes every child and hides
	 * the container.
	 */
	public void search() {
		container = (LinearLayout) findViewById(R.id.layoutId);
		container.setVisibility(View.VISIBLE);
		// add next button
		nextButton = new Button(this);
		nextButton.setText("Next");
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// findNext(true) moves forward to the next match of the last search, wrapping
				// according to the WebView's find behaviour.
				webView.findNext(true);
			}
		});
		container.addView(nextButton);
		// add close button
		closeButton = new Button(this);
		closeButton.setText("Close");
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				container.removeAllViews();
				container = (LinearLayout) findViewById(R.id.layoutId);
				container.setVisibility(View.GONE);
			}
		});
		container.addView(closeButton);
		// add edit text
		findBox = new EditText(this);
		findBox.setMinEms(30);
		findBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		findBox.setSingleLine();
		findBox.setHint("search in current article");

		findBox.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int i, KeyEvent keyEvent) {
				// Only the Enter key-down event starts a search. API levels below 16 use the
				// blocking findAll, and newer ones use findAllAsync.
				if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN)
						&& (i == KeyEvent.KEYCODE_ENTER)) {

					if (Build.VERSION.SDK_INT < 16) {
						webView.findAll(findBox.getText().toString());
					} else {
						webView.findAllAsync(findBox.getText().toString());
					}

					// hidden API, called by reflection
					try {
						// Any failure in the reflective call, such as the method not existing, is
						// swallowed, so the search result is the same either way.
						Method m = WebView.class.getMethod("setFindIsUp",
								Boolean.TYPE);
						m.invoke(webView, true);
					} catch (Exception ignored) {
					}
				}
				// Returning false lets the key event continue to the EditText's normal handling.
				return false;
			}
		});

		container.addView(findBox);
	}


	// Starts the connection check with the ping settings
	public void check_net2() {
		// Builds an intent aimed at this activity class, carrying the interval, ping address and
		// caller name extras, and passes it to startService.
		Intent i = new Intent(this,
                Iran_online_alternative.class);
		i.putExtra(TAG_INTERVAL,
                1);
		i.putExtra(TAG_URL_PING, "http://www.google.com");
		i.putExtra(TAG_ACTIVITY_NAME, this.getClass()
				.getName());
		this.startService(i);
	}


	/**
	 * Called when an Internet connection is available
	 */
	public void hasInternetConnection() {

        // Shows the online message, then posts check_net2 after 10,000 ms on a Handler bound to
        // the calling thread's looper. The check therefore repeats every ten seconds for as long
        // as each round reports a connection.
        snack3();


    new Handler().postDelayed(new Runnable() {

        @Override
        public void run() {

            check_net2(); // start the check again
        }
    },10 * 1000); // wait 10 seconds before calling again.
	}


	/**
	 * Called when no Internet connection is available
	 */
	public void hasNoInternetConnection() {

        // Only shows the offline message and schedules nothing, so the ten-second repetition stops
        // after an offline report.
        snack8();
	}





    @Override
	public void onBackPressed() {

		// Back first steps through the WebView's own history, which starts empty because of
		// clearHistory in onCreate. When none is left, the Search screen is opened and this
		// activity is finished so it is not kept behind it.
		if(webView.canGoBack()) {
			webView.goBack();
		} else {
			startActivity(new Intent(Iran_online_alternative.this, Search.class));
			finish();

		}
	}

}
