/*
 * Checks whether the stored phone number has bought the video named by the launching intent,
 * sending "videos" as an extra serialcode parameter. onCreate builds the waiting screen and calls
 * prelogin2, which reads the intent extras and the stored number and passes them to login2 without
 * testing the network first. login2's success callback opens a picture-in-picture player on
 * Android 8.0 and later, or a plain player on older versions, then closes this screen. Any other
 * result goes to payment. Only id is static; bookcode and serial belong to each instance.
 */
package com.valradex.androidebook;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.liberary.Adapter.CommentAdapter;
import com.liberary.Util.Constant_Api;
import com.liberary.Util.Method;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.lorderel.videoscommon.serverlocal.NoPipServerActivity2;
import com.lorderel.videoscommon.serverlocal.PipServerActivity2;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@SuppressLint("StaticFieldLeak")
public class VideoWait2 extends AppCompatActivity {
    private final static int REQUEST = 112;
    private final static int REQUEST2 = 113;
    public static final int R_PERM = 2822;
    @SuppressLint("StaticFieldLeak")
    public static Typeface sansb;
    /**
     * Static, unlike the other request fields: it is set in prelogin2 and read in the success
     * callback, so a later instance of this screen replaces it.
     */
    public static String id;
    /**
     * Kept as instance fields, so the values sent and the ones passed to payment or the player
     * belong to this screen alone.
     */
    private String bookcode;
    private String serialcode;
    private String serial;
    private String phoneNo;
    private String password;
    TextViewPlus webtext;
    public static Button buttonAllComment;

    public static String res = "";

    LinearLayout no;

    SharedPreferences prefusername;
    Context mContext = this;
    SharedPreferences preferences;

    private InputMethodManager inputMethodManager;
    public Toolbar toolbar;
    Context context;
    private Button button, download;
    private TextView tv;
    public static final String MainPP_SP = "MainPP_data";
    SharedPreferences.Editor editor;
    private RatingBar ratingBar;
    private TextView textViewRating;
    private CommentAdapter commentAdapter;
    private AVLoadingIndicatorView progressBar;
    private RecyclerView recyclerViewComment;
    private EditText editTextComment;
    private TextView textView_view, textView_Description, text3;
    private ImageButton fav;
    private DatabaseHandler db;
    private ImageView imageView_CoverBook, imageView;
    private TextView textViewBookName, textViewAuthor, textViewNoCommentFound, textViewNoBookFound;

    private int rate;
    private boolean isMenu = false;
    private String bookId, type;
    private Method method;
    private LinearLayout linearLayoutRelatedBook;
    private RecyclerView recyclerViewRelatedBook;
    private Menu menu;

    /**
     * Created in onCreate before prelogin2 runs, because login2 shows it immediately.
     */
    private ProgressDialog progressDialog;

    private int position = 0;
    private SharedPreferences sp;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wait2);


        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        progressDialog = new ProgressDialog(this);

        no = findViewById(R.id.no);
        webtext = findViewById(R.id.webtext);
        webtext.setTypeface(sansb);
        webtext.setText("در حال دانلود کتاب ...");
        Method.forceRTLIfSupported(getWindow(), this);

        db = new DatabaseHandler(VideoWait2.this);
        method = new Method(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Starts the request at once with no connectivity check, so when offline the request fails
        // and onFailure only closes the dialog.
        prelogin2(getIntent());


    }

    /**
     * bookcode comes from the "title" extra and id from "id", each null when absent. serial is the
     * stored "PhoneNumber" or "0", and serialcode is always "videos".
     */
    private void prelogin2(final Intent getIntent) {

        id = getIntent.getStringExtra("id");
        bookcode = getIntent.getStringExtra("title");
        preferences = PreferenceManager.getDefaultSharedPreferences(VideoWait2.this);
        context = getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        serialcode = "videos";
        login2(bookcode, serial, serialcode);


    }

    /**
     * Passes this instance's bookcode and serial to the purchase screen, then finishes; CLEAR_TOP
     * removes activities above an existing BuySingleVideoOk.
     */
    private void pay() {
        Intent startNewActivityOpen = new Intent();
        startNewActivityOpen.setClass(VideoWait2.this, BuySingleVideoOk.class);
        startNewActivityOpen.putExtra("bookcode", bookcode);
        startNewActivityOpen.putExtra("serial", serial);
        startNewActivityOpen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startNewActivityOpen);
        finish();
    }

    /**
     * Opens BookDl without extras and closes this screen.
     */
    public void callDlPerm() {

        Intent startNewActivityOpen = new Intent(this, BookDl.class);
        startActivity(startNewActivityOpen);
        finish();


    }

    /**
     * Sends bookcode, serial and serialcode as GET query parameters to Constant_Api.loginvideo.
     */
    public void login2(String bookcode, String serial, String serialcode) {

        // The user cannot cancel the progress dialog; it is dismissed on failure or when the player
        // opens.
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        final String url = Constant_Api.loginvideo;
        RequestParams params = new RequestParams();
        params.put("bookcode", bookcode);
        params.put("serial", serial);
        params.put("serialcode", serialcode);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Parsing expects {"EBOOK_APP":[{"success":..,"msg":..}]}. Malformed JSON or a
                // missing key throws JSONException, which is only printed, and the non-cancelable
                // dialog stays on screen because this path never dismisses it.
                Log.d("Response", new String(responseBody));
                String result = new String(responseBody);
                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");
                    JSONObject jsonObject;
                    // Each array element triggers its own navigation, so two elements would start
                    // two activities.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject = jsonArray.getJSONObject(i);

                        // The msg value is read and discarded, but a missing msg key still throws
                        // JSONException and ends the loop.
                        jsonObject.getString("msg");
                        // "1": the video is already bought, open the player; otherwise go to payment
                        if (jsonObject.getString("success").equals("1")) {

                            // Picture-in-picture arrived with Android 8.0 (API 26), so older
                            // devices get the non-PiP player together with a red notice.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent startNewActivityOpen2 = new Intent();
                                startNewActivityOpen2.setClass(VideoWait2.this, PipServerActivity2.class);
                                startNewActivityOpen2.putExtra("id", id);
                                startNewActivityOpen2.putExtra("title", VideoWait2.this.bookcode);
                                startNewActivityOpen2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(startNewActivityOpen2);
                            }else {
                                snack3();
                                Intent startNewActivityOpen3 = new Intent();
                                startNewActivityOpen3.setClass(VideoWait2.this, NoPipServerActivity2.class);
                                startNewActivityOpen3.putExtra("id", id);
                                startNewActivityOpen3.putExtra("title", VideoWait2.this.bookcode);
                                startNewActivityOpen3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(startNewActivityOpen3);
                            }
                            // Dismissing the dialog before finish keeps it from outliving the
                            // activity; both player branches reach this after their startActivity
                            // call.
                            progressDialog.dismiss();
                            finish();
                        } else {
                            // Any success value other than "1" goes to payment, which finishes
                            // this screen.
                            pay();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On an HTTP or network failure only the dialog closes; the screen keeps its
                // status text and does not retry.
                progressDialog.dismiss();

            }

        });

    }


    /**
     * Shows a red multi-line snackbar with pip_not_support, loading the bold asset font again on
     * each call; used only on the pre-8.0 branch.
     */
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)

                        .type(SnackbarType.MULTI_LINE)

                        .text(getString(R.string.pip_not_support))

                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))

                , VideoWait2.this);
    }


}
