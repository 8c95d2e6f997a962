/*
 * Checks whether the stored phone number has bought the video named by the launching intent, then
 * opens a player or the payment screen. onCreate builds the waiting screen and calls
 * callNextActivity2. When a network is present, that method pulls the extras and the stored number
 * in loginAll(Intent) and sends them through loginAll(String, String). The success callback opens
 * a picture-in-picture player on Android 8.0 and later, a plain player on older versions, or the
 * purchase screen. The id, bookcode and serial it uses are static fields, so each new instance of
 * this screen overwrites them.
 */
package com.valradex.androidebook;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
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
public class VideoWait1 extends AppCompatActivity {
    /**
     * Request code matched in onRequestPermissionsResult; results for any other code are ignored
     * there.
     */
    private final static int REQUEST = 112;
    private final static int REQUEST2 = 113;
    public static final int R_PERM = 2822;
    /**
     * Bold face loaded from assets in onCreate; it is static, so every new instance replaces the
     * shared value.
     */
    @SuppressLint("StaticFieldLeak")
    public static Typeface sansb;
    /**
     * Set from the "id" extra in loginAll(Intent) and forwarded to the player under the same key;
     * as a static field, a later instance replaces it.
     */
    public static String id;
    /**
     * Filled from the intent's "title" extra, not a "bookcode" extra; the player receives it back
     * as "title" and the purchase screen as "bookcode".
     */
    public static String bookcode;
    public static String serialcode;
    /**
     * Holds the stored "PhoneNumber" preference, or "0" when none is saved; it is sent as the
     * request's serial and passed on to the purchase screen.
     */
    public static String serial;
    public static String phoneNo;
    public static String password;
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
     * Created in onCreate before callNextActivity2 runs, because loginAll shows it at once and
     * would throw a NullPointerException on null.
     */
    private ProgressDialog progressDialog;

    private int position = 0;
    private SharedPreferences sp;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views inflated
        // by this activity.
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
        // Fixed Persian status text shown while the ownership check runs.
        webtext.setText("در حال دانلود کتاب ...");
        Method.forceRTLIfSupported(getWindow(), this);

        db = new DatabaseHandler(VideoWait1.this);
        method = new Method(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Starts the ownership check right away; when offline it shows the no-internet dialog
        // instead of sending a request.
        callNextActivity2();

        // When offline, no request is sent, and closing this dialog leaves the waiting screen in
        // place with nothing further happening.
        if (!Method.isNetworkAvailable(VideoWait1.this)) {
            Dialog dialog = new Dialog(VideoWait1.this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            TextView spinAndWinReward = dialog.findViewById(R.id.spinAndWinReward);
            // The shared no-internet layout carries a reward label that this screen hides, and its
            // button only closes the dialog.
            spinAndWinReward.setVisibility(View.GONE);
            View btnSpinAndWinRedeem = dialog.findViewById(R.id.btnSpinAndWinRedeem);
            btnSpinAndWinRedeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only REQUEST is handled: a grant retries the check and hides the no view, while a denial
        // closes the activity.
        if (requestCode == REQUEST) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // is treated as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG", "@@@ PERMISSIONS grant");
                callNextActivity2();
                no.setVisibility(View.GONE);
            } else {
                Log.d("TAG", "@@@ PERMISSIONS Denied");
                finish();
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;

    }

    /**
     * Sends the ownership request only when Method.isNetworkAvailable reports a connection.
     * Otherwise it shows a dismissable no-internet dialog and stops, so a retry needs another
     * call, such as the one made after a permission grant.
     */
    public void callNextActivity2() {
        if (Method.isNetworkAvailable(VideoWait1.this)) {
            loginAll(getIntent());
        }else {
            Dialog dialog = new Dialog(VideoWait1.this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            TextView spinAndWinReward = dialog.findViewById(R.id.spinAndWinReward);
            spinAndWinReward.setVisibility(View.GONE);
            View btnSpinAndWinRedeem = dialog.findViewById(R.id.btnSpinAndWinRedeem);
            btnSpinAndWinRedeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

    }

    /**
     * Hands the static bookcode and serial to the purchase screen and closes this one; CLEAR_TOP
     * removes activities above an existing BuySingleVideoOk in the task.
     */
    private void pay() {
        Intent startNewActivityOpen = new Intent();
        startNewActivityOpen.setClass(VideoWait1.this, BuySingleVideoOk.class);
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
     * Reads the request inputs: bookcode from the "title" extra and id from "id" (each null when
     * absent), and serial from default preferences. It writes the static fields before calling the
     * two-argument overload, which reads them.
     */
    private void loginAll(final Intent getIntent) {

        bookcode = getIntent.getStringExtra("title");
        preferences = PreferenceManager.getDefaultSharedPreferences(VideoWait1.this);
        context = getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");

        id = getIntent.getStringExtra("id");


        loginAll(bookcode, serial);


    }

    /**
     * Asks Constant_Api.loginvideo whether serial owns bookcode. The user cannot cancel the
     * progress dialog, and both onSuccess and onFailure dismiss it here.
     */
    public void loginAll(String bookcode, String serial) {

        // Shown before the request starts and made non-cancelable, so Back cannot dismiss it while
        // the call is running.
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        final String url = Constant_Api.loginvideo;
        RequestParams params = new RequestParams();
        params.put("bookcode", bookcode);
        params.put("serial", serial);
        AsyncHttpClient client = new AsyncHttpClient();
        // AsyncHttpClient delivers callbacks on the thread that created the handler, here the main
        // thread, so the callbacks can show snackbars and start activities.
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressDialog.dismiss();
                Log.d("Response", new String(responseBody));
                String result = new String(responseBody);
                try {
                    // Expects {"EBOOK_APP":[{"success":..,"msg":..}]}. Malformed JSON or a missing
                    // key throws JSONException, which is only logged; the progress dialog is
                    // already dismissed, so the user can leave with Back.
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("EBOOK_APP");
                    JSONObject jsonObject;
                    // Each array element triggers its own navigation, so a response with two
                    // elements would start two activities.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject = jsonArray.getJSONObject(i);

                        // The msg value is read and discarded, but a missing msg key still throws
                        // JSONException and ends the loop.
                        jsonObject.getString("msg");
                        // "1": the video is already bought, open the player; otherwise go to payment
                        if (jsonObject.getString("success").equals("1")) {

                            // The confirmation snackbar is shown on this activity, which stays
                            // open here because neither player branch calls finish.
                            snack();

                            // Picture-in-picture arrived with Android 8.0 (API 26), so older
                            // devices get the non-PiP player together with a red notice.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent startNewActivityOpen2 = new Intent();
                                startNewActivityOpen2.setClass(VideoWait1.this, PipServerActivity2.class);
                                startNewActivityOpen2.putExtra("id", id);
                                startNewActivityOpen2.putExtra("title", VideoWait1.bookcode);
                                startNewActivityOpen2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(startNewActivityOpen2);
                            }else {
                                snack3();
                                Intent startNewActivityOpen3 = new Intent();
                                startNewActivityOpen3.setClass(VideoWait1.this, NoPipServerActivity2.class);
                                startNewActivityOpen3.putExtra("id", id);
                                startNewActivityOpen3.putExtra("title", VideoWait1.bookcode);
                                startNewActivityOpen3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(startNewActivityOpen3);
                            }
                        } else {
                            // Any success value other than "1" leads to payment, which also
                            // finishes this screen.
                            pay();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a network or HTTP error only the dialog closes, leaving the waiting screen
                // without a message or a retry.
                progressDialog.dismiss();

            }

        });

    }


    /**
     * Shows a dark gray multi-line snackbar with a fixed Persian message, loading the same bold
     * asset font as sansb again on every call.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)

                        .type(SnackbarType.MULTI_LINE)

                        .text("شما قبلا این ویدئو را خریده اید.")

                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))

                , VideoWait1.this);
    }
    /**
     * Shows a red snackbar with the pip_not_support string, used only on the pre-8.0 branch before
     * the non-PiP player opens.
     */
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)

                        .type(SnackbarType.MULTI_LINE)

                        .text(getString(R.string.pip_not_support))

                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))

                , VideoWait1.this);
    }



}
