/*
 * Shows a waiting screen while the first book in Constant_Api.scdLists is handed off for download.
 * onCreate first makes sure storage read and write permissions are granted on API 23 and above,
 * either directly or via onRequestPermissionsResult, and then calls callDlActivity. callDlActivity
 * checks the network and db.checkIdPdf, passes the book's metadata and file type to
 * Method.download, and closes the screen. checkserver polls the static res field on a Timer and
 * calls callDlActivity once the value is "ok". Each branch reports its outcome through the snack
 * helpers or a no-internet dialog.
 */
package com.valradex.androidebook;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.drfarhadi.tarh.R;
import com.liberary.Util.Constant_Api;
import com.liberary.Util.DownloadEpub;
import com.liberary.Util.Method;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class BookDl extends AppCompatActivity {
    /**
     * Panel shown while permissions are pending; it is hidden as soon as a download path starts.
     */
    LinearLayout no;

    private SharedPreferences sp;
    private InputMethodManager inputMethodManager;
    private DatabaseHandler db;
    /**
     * Request code sent with requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST2 = 113;
    /**
     * Static, so every instance shares it. checkserver clears it and then polls it: any non-empty
     * value ends the poll, and only "ok" continues to the download.
     */
    public static String res = "";
    private Method method;
    /**
     * Set in callNextActivity just before Activity_pdf_lib starts, and also passed there as the
     * "id" extra; File is Serializable, so putExtra accepts it.
     */
    public static File file_pdf;
    TextViewPlus webtext;

    /**
     * Field initializers run when the activity is constructed, so scdLists must already hold at
     * least one item, or get(0) throws IndexOutOfBoundsException.
     */
    String code = Constant_Api.scdLists.get(0).getId();
    /**
     * The id is spliced into the file name, e.g. id "12" gives ".../sendbook12.php".
     */
    String LinkSend = "http://shop.example/liberary/buy/sendbook" + code + ".php";

    WebView webView;


    boolean season = false;

    public static Typeface sansb;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";

    /**
     * Refers to the activity itself, which is why it can be cast to Activity for
     * requestPermissions.
     */
    Context mContext = this;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wait);

        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        // Static, and reloaded from assets on every onCreate.
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");

        db = new DatabaseHandler(BookDl.this);

        no = findViewById(R.id.no);


        webtext = (TextViewPlus) findViewById(R.id.webtext);
        webtext.setTypeface(sansb);
        method = new Method(BookDl.this);

        webtext.setText("در حال دانلود کتاب ...");

        inputMethodManager = (InputMethodManager) getSystemService(
                this.INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        // Runtime permission requests exist only from API 23; below that, permissions are granted
        // at install, so the download starts at once.
        if (Build.VERSION.SDK_INT >= 23) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            if (!hasPermissions(mContext, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                // The request is asynchronous, and the result arrives in
                // onRequestPermissionsResult; until then the no panel stays visible.
                ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS, REQUEST2);

            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");
                callDlActivity();
                no.setVisibility(View.GONE);
            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            callDlActivity();
            no.setVisibility(View.GONE);
        }


    }

    /**
     * Unlike callDlActivity, goes through checkserver when db.checkIdPdf is true; otherwise it
     * opens the book directly by file type.
     */
    public void callNextActivity() {

        if (Method.isNetworkAvailable(BookDl.this)) {


            if (db.checkIdPdf(Constant_Api.scdLists.get(0).getId())) {
                checkserver();

            } else {

                // contains matches anywhere in the URL, so "a.epub?x=1" counts as epub; a URL
                // holding both substrings takes the epub branch, and one with neither does
                // nothing.
                if (Constant_Api.scdLists.get(0).getBook_file_url().contains(".epub")) {

                    DownloadEpub downloadEpub = new DownloadEpub(BookDl.this);
                    downloadEpub.pathEpub(Constant_Api.scdLists.get(0).getBook_file_url(), Constant_Api.scdLists.get(0).getId());

                } else if (Constant_Api.scdLists.get(0).getBook_file_url().contains(".pdf")) {
                    // The local file name is the book id, placed under the external storage root.
                    file_pdf = new File(Environment.getExternalStorageDirectory() + "/data/data/.com.google.keyboard/" + Constant_Api.scdLists.get(0).getId());
                    Intent pdf_intent = new Intent();
                    pdf_intent.putExtra("id", file_pdf);
                    pdf_intent.setClass(BookDl.this, Activity_pdf_lib.class);
                    startActivity(pdf_intent);
                }
            }
        } else {
            // Offline, the red snackbar and a dismissible dialog are both shown, and the screen
            // stays open.
            snack2();

            final Dialog dialog = new Dialog(BookDl.this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            TextView reward = (TextView) dialog.findViewById(R.id.spinAndWinReward);

            // The dialog layout's reward text is hidden; its button only dismisses the dialog.
            reward.setVisibility(View.GONE);

            View redeem = dialog.findViewById(R.id.btnSpinAndWinRedeem);


            redeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    public void checkserver() {
        String code_tavijh = Constant_Api.scdLists.get(0).getId();
        // Cleared before polling, so a result left by an earlier check cannot end this poll on its
        // first tick.
        res = "";
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        final ProgressDialog pd = new ProgressDialog(BookDl.this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        // Poll every 500 ms until a server result has been stored in res
        final Timer tm = new Timer();
        // Starts after 1 ms and repeats every 500 ms on the Timer's own thread; runOnUiThread
        // moves the check onto the UI thread so the dialog and views can be touched. A value
        // stored at 1.2 s is seen by the tick near 1.5 s, and tm.cancel stops any further ticks.
        tm.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (!res.equals("")) {
                            pd.cancel();
                            if (res.equals("ok")) {

                                callDlActivity();
                                tm.cancel();
                            } else {
                                // Any non-empty result other than "ok" counts as failure here.
                                snack3();
                                tm.cancel();
                            }
                        }
                    }
                });
            }
        }, 1, 500);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only REQUEST2 is handled, and only grantResults[0] (write storage, the first entry asked
        // for) is checked. An empty array, as when the request is interrupted, counts as denial
        // and closes the screen.
        switch (requestCode) {
            case REQUEST2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.d("TAG", "@@@ PERMISSIONS grant");
                    no.setVisibility(View.GONE);
                    callDlActivity();

                } else {

                    Log.d("TAG", "@@@ PERMISSIONS Denied");
                    finish();
                }

            }
        }
    }

    /**
     * Returns false at the first permission not granted, e.g. write granted but read denied gives
     * false. Below API 23, or with a null context or array, it returns true without checking.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Sends id, title, cover, author, URL and a type string to Method.download, then finish closes
     * the waiting screen. The type is "epub" when the URL contains ".epub" and "pdf" for any other
     * URL.
     */
    public void callDlActivity() {

        if (Method.isNetworkAvailable(BookDl.this)) {

            if (db.checkIdPdf(Constant_Api.scdLists.get(0).getId())) {

                if (Constant_Api.scdLists.get(0).getBook_file_url().contains(".epub")) {

                    method.download(Constant_Api.scdLists.get(0).getId(), Constant_Api.scdLists.get(0).getBook_title(), Constant_Api.scdLists.get(0).getBook_cover_img(), Constant_Api.scdLists.get(0).getAuthor_name(), Constant_Api.scdLists.get(0).getBook_file_url(), "epub");
                    finish();

                } else {

                    method.download(Constant_Api.scdLists.get(0).getId(), Constant_Api.scdLists.get(0).getBook_title(), Constant_Api.scdLists.get(0).getBook_cover_img(), Constant_Api.scdLists.get(0).getAuthor_name(), Constant_Api.scdLists.get(0).getBook_file_url(), "pdf");
                    finish();
                }
            } else {
                // When db.checkIdPdf is false, nothing is downloaded, and the screen stays open
                // with snack4.
                snack4();
            }

        } else {
            // Same no-internet dialog as in callNextActivity, but here the snackbar is shown after
            // it.
            final Dialog dialog = new Dialog(BookDl.this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            TextView reward = (TextView) dialog.findViewById(R.id.spinAndWinReward);

            reward.setVisibility(View.GONE);

            View redeem = dialog.findViewById(R.id.btnSpinAndWinRedeem);


            redeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            snack2();
        }
    }


    /**
     * Each snack helper builds a multi-line snackbar attached to this activity, loading the bold
     * font from assets again on every call. Dark gray is used for notices and red for errors.
     */
    private void snack() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد تایید درست می باشد")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Used by both offline branches; the text comes from a string resource.
     */
    private void snack2() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(R.string.internet_connection)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown by checkserver when the server result is not "ok".
     */
    private void snack3() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خرید ناموفق بود!")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown by callDlActivity when db.checkIdPdf returns false for the current book id.
     */
    private void snack4() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(R.string.you_have_allready_download_book)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack5() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack6() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack7() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack8() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد تایید نامعتبر است.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack9() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا کد تایید را وارد کنید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }


    public void callDlPerm() {


    }

    /**
     * Back simply closes the waiting screen through finish, with no extra steps.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


}
