/*
 * Runs a purchase flow in a WebView. It loads a payment page for the account phone, and after each
 * page finishes it reads the page markup and treats its text as a comma-separated status. NULL,
 * ERROR and CANCELL statuses show a toast and close the activity. OK calls preupdate, which adds
 * 700 to the stored download count, derives an expiry from Activity_Account_lecturio's time values
 * and hands both to profileUpdate. profileUpdate sends them in a GET request and, when the JSON
 * reply reports success, opens Profile_videos. An address field and a go button load other hosts
 * in the same WebView.
 */
package com.lorderel.lecturioo.step2.emergency;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.drfarhadi.tarh.R;
import com.liberary.Util.Constant_Api;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.lorderel.videoscommon.Profile_videos;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyVideo4Ok_lecturio extends AppCompatActivity {

	public static String res = "";

	private SharedPreferences sp;

	WebView webView;
	/**
	 * Base URL of the first page; onCreate appends Activity_Account_lecturio.phone to it as-is.
	 */
	String LinkSend="http://pay-host.example/videos/lecturio/buy/send/send4.php?phone=";


	boolean season=false;
	String Amount="";
	String Description="";
	String Email="";
	String Mobile="";
	String Mahsol="";

	
    private EditText webAddressView;



	/**
	 * Download total built by preupdate as a decimal string; profileUpdate's success handler reads
	 * it later, so preupdate must run before that reply arrives.
	 */
	String dl;
	@SuppressLint("JavascriptInterface")
	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		webView = (WebView) findViewById(R.id.webView);
		// JavaScript must be on for evaluateJavascript to return the page markup that carries the
		// status.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(LinkSend+Activity_Account_lecturio.phone);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		webView.setWebViewClient(new WebViewClient() {
			// Looked up once when the client is created, then shown on every page start and hidden
			// on every page finish.
			ProgressBar prog =(ProgressBar) findViewById(R.id.progress1);

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				// Every navigation is loaded in this same WebView and its URL is copied into the
				// address field; returning true stops the default handling because the load was
				// already started here.
				view.loadUrl(url);
					final EditText location=(EditText) findViewById(R.id.address);
					location.setText(url);
					return true;
				
				
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				
				super.onPageStarted(view, url, favicon);

				prog.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				
				super.onPageFinished(view, url);

				 prog.setVisibility(View.INVISIBLE);
				
				
				// evaluateJavascript exists only from KitKat (API 19) on, so older devices take
				// the else branch.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(
                        "document.getElementsByTagName('html')[0].innerHTML",new ValueCallback<String>() {
				            @Override
				            public void onReceiveValue(String html) {
				    			     // The page body holds a comma-separated status such as "OK" or "ERROR,<code>"
				    			     JsonReader reader = new JsonReader(new StringReader(html));
                                     // The callback gets the script result JSON-encoded, so the
                                     // markup arrives as a quoted, escaped string; the lenient
                                     // reader unquotes it.
                                     reader.setLenient(true);

                                              try {
                                                // Only a string result is handled; any other token
                                                // leaves the activity and page as they are.
                                                if (reader.peek() != JsonToken.NULL && reader.peek() == JsonToken.STRING) {
                                                    {
                                                        String msgString = reader.nextString();
                                                        if (msgString != null) {
                                                            // Html.fromHtml drops the tags, so markup such as
                                                            // "<body>ERROR,42</body>" becomes the plain text
                                                            // "ERROR,42".
                                                            Spanned spanned = Html.fromHtml(msgString);
                                                            String res = spanned.toString();
                                                            // Splitting "ERROR,42" gives ["ERROR", "42"], and
                                                            // the ERROR toast then shows code 42.
                                                            String[] result = res.split(",");
                                                            // Statuses are compared exactly and
                                                            // case-sensitively. A page whose text matches none
                                                            // of them, such as the payment form itself, stays
                                                            // open.
                                                            if (result[0].equals("NULL")) {
                                                                Toast.makeText(getApplicationContext(), "مقادیر ارسالی خالی مبباشد !", Toast.LENGTH_LONG).show();
                                                                finish();
                                                            } else if (result[0].equals("ERROR")) {
                                                                Toast.makeText(getApplicationContext(), "خطایی رخ داده است . کد خطا : " + result[1], Toast.LENGTH_LONG).show();
                                                                finish();
                                                            } else if (result[0].equals("CANCELL")) {
                                                                Toast.makeText(getApplicationContext(), "خرید انجام نشد!", Toast.LENGTH_LONG).show();
                                                                finish();
                                                            } else if (result[0].equals("OK")) {

                                                                // preupdate and the success toast are posted to the
                                                                // UI thread.
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {

                                                                        preupdate();
                                                                        Toast.makeText(getApplicationContext(), "خرید موفق بود", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                });

                                                            }
                                                        }
                                                    }

                                                }
                                            }catch (IOException e) {
                                                   e.printStackTrace();
                                                } finally {
                                                   try {
                                                        reader.close();
                                                   } catch (IOException e) {
                                                       e.printStackTrace();
                                                      }
                                                }

                                              }



				    });

				} else {
					// Before KitKat the markup is passed to window.HtmlViewer.get through a
					// javascript: URL; the status parsing above runs only on KitKat and later.
					webView.loadUrl("javascript:window.HtmlViewer.get(document.getElementsByTagName('html')[0].innerHTML);");
				}
			
				
				
			}
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any SSL error cancels that load.
				handler.cancel();
			}
		});
	

		ImageView go = (ImageView)findViewById(R.id.go);
		go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 EditText location=(EditText) findViewById(R.id.address);
				final 
				String loc=location.getText().toString();
				webView.loadUrl("http://"+ loc);
			}
		});
        // A multi-line loading notice in a dark grey bar, using the bold font from
        // assets/fonts/sans_bold.ttf, is shown over this activity when it starts.
        final Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
				.color(Color.DKGRAY) // change the background color
				.type(SnackbarType.MULTI_LINE) // is the bar to be multiline (useful when the text is too long)
				.text("صفحه در حال بارگذاری میباشد . لطفا صبر کنید ...")
				.textColor(Color.WHITE)
				.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
		SnackbarManager.show(snackbar,this);
		
	}
	
	 /**
	  * Runs after an OK status. It computes the new download total and expiry, saves the expiry
	  * locally, then sends both with the stored PhoneNumber through profileUpdate.
	  */
	 private void preupdate() {

         // The stored count is a decimal string; for example "300" plus 700 gives dl = "1000".
         long dl1  = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_lecturio2", "Some default value"));
         long dl2 = 700L;
         dl=(String.valueOf(dl1+dl2));

         long t1 =  Activity_Account_lecturio.time;
         long t2 = Activity_Account_lecturio.currentttime;
         // The expiry is the sum of two statics; for example a time of 2592000 and a currentttime
         // of 1700000000 give "1702592000".
         String expires=String.valueOf(t1 + t2);

         // The expiry is written before the request is sent, so it is kept locally whatever the
         // server replies.
         PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_lecturio2", expires).apply();
		profileUpdate(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"),dl,expires);

    }

	public void profileUpdate(final String Phone, final String Lectures, final String expire)
	{
		// Phone, download count and expiry are appended to Constant_Api.buy_update_lecturio2 as
		// parameters that each start with "&".
		String url =Constant_Api.buy_update_lecturio2+"&Phone="+Phone+"&download_lecturio2="+Lectures+"&Expire_lecturio2="+expire+"";;


		AsyncHttpClient client = new AsyncHttpClient();
		// The request is asynchronous; the handler below runs only when the reply comes back.
		client.get(url,null,new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int i, Header[] headers, byte[] response)
			{
				Log.d("Response", new String(response));
				String Response=new String(response);

				try {
					// The reply is expected as {"EBOOK_APP":[{"msg":…,"success":…}]}. Malformed
					// JSON or a missing key throws JSONException, which is only logged, so the
					// activity stays open.
					JSONObject jsonObject=new JSONObject(Response);
					JSONArray jsonArray=jsonObject.getJSONArray("EBOOK_APP");
					for(int j=0;j<jsonArray.length();j++) {

						JSONObject pathologists = jsonArray
								.getJSONObject(j);

						final String msg= pathologists
								.getString("msg");
                           String success =pathologists
                                    .getString("success");
						// Each array entry is checked on its own; only a success value of "1"
						// triggers the steps below.
						if(success.equals("1"))
						{
							PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_lecturio2", dl).apply();

							// Opens Profile_videos and closes this activity, which ends the
							// purchase screen.
							Intent inte =new Intent(getApplicationContext(), Profile_videos.class);
							startActivity(inte);
							finish();
						}
					}} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable)
			{

			}
		});
	}
	
	
	@Override
	public void onBackPressed()
	{
	// Back starts Activity_Account_lecturio anew and closes this activity instead of going back
	// through the WebView history.
	Intent intent =new Intent(this,Activity_Account_lecturio.class);
		startActivity(intent);
		finish();
	
		
	
	
		
	}
	
	
}
