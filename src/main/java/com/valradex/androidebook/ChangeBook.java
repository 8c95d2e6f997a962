/*
 * Moves a book purchase from one device to another, in two directions. On the old device, a
 * confirmation dialog leads through a phone-state permission check and a storage permission check
 * to a request to the activation endpoint. A success reply carries a code that is shown, put on
 * the clipboard, and whose book files are then deleted here. On the new device, the user types
 * that code and buy2 sends it to the usecode endpoint; on success the screen hands over to
 * PhoneWait and closes. Both requests identify the device by the PhoneNumber preference and the
 * book by the first entry of Constant_Api.scdLists.
 */
package com.valradex.androidebook;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.drfarhadi.tarh.R;
import com.liberary.Util.Constant_Api;
import com.liberary.Util.Method;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeBook extends Activity {
    /**
     * Receives the activation code from a successful buy reply; nothing else writes to it.
     */
    private TextViewPlus rececode;
    /**
     * Made visible together with note only after buy gets a success reply, so the issued code and
     * its note appear at the same time.
     */
    private LinearLayout no;
    /**
     * The activity itself; the permission helpers cast it back to Activity when they request
     * permissions.
     */
    Context mContext = this;
    private TextViewPlus note;
    private SharedPreferences sp, sp2;
    /**
     * Request values filled by newinsertmethod or usecode and read by form and form2; serialcode
     * is always serial followed by bookcode.
     */
    private String code, serialcode, serial, bookcode, phoneNo;
    /**
     * Request code that onRequestPermissionsResult matches before continuing with checkdelete.
     */
    private static final int REQUEST = 112;
    /**
     * Request code sent with the storage permission request in checkdelete.
     */
    private static final int REQUEST2 = 212;
    public static final int R_PERM = 2822;
    private RadioGroup group1;
    private Button btnDisplay;
    private TextViewPlus ihaveactivationcode;
    /**
     * Where the user types the activation code obtained on the other device; usecode sends its
     * text as it is.
     */
    private EditText editTextName;
    private Button button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_code_book);



        res = "";
        rececode = (TextViewPlus) findViewById(R.id.rececode);
        note = (TextViewPlus) findViewById(R.id.note);
        no = (LinearLayout) findViewById(R.id.no);
        btnDisplay = (Button) findViewById(R.id.btnDisplay);
        btnDisplay.setTypeface(App.sansb);

        editTextName = (EditText) findViewById(R.id.editTextName);


        button = (Button) findViewById(R.id.button);
        button.setTypeface(App.sansb);

        // Redeeming a code needs no confirmation, so the click goes straight to usecode.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usecode();

            }
        });

        // Issuing a code gives up the purchase on this device, so a confirmation dialog must be
        // accepted before the permission chain starts.
        btnDisplay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChangeBook.this);


                alertDialogBuilder.setTitle("")
                        .setMessage("بلافاصله پس از دریافت کد فعالسازی این بخش از اپلیکیشن در گوشی فعلی شما غیر فعال می شود، آیا متن زیر را به طور کامل خوانده اید و تصمیم قطعی برای انتقال خرید به گوشی جدید خود دارید؟")
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // Accepting starts the chain checperm, then checkdelete,
                                        // then newinsertmethod, each step waiting for its
                                        // permissions.
                                        checperm();
                                    }
                                })
                        .setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    // Declining only closes the dialog; nothing is sent.
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();


                // AlertDialog creates its buttons only when it is shown, so getButton has to come
                // after show.
                alertDialog.getButton(alertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alertDialog.getButton(alertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);


            }
        });
    }


    /**
     * Gates the issue flow on READ_PHONE_STATE from API 23 up. If the permission is already held,
     * or on older versions where permissions are granted at install time, it goes straight on to
     * checkdelete. Otherwise it asks for the permission, and the flow resumes in
     * onRequestPermissionsResult.
     */
    private void checperm() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {android.Manifest.permission.READ_PHONE_STATE};
            if (!hasPermissions(mContext, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                // The request returns at once; the user's answer arrives later, tagged with
                // REQUEST.
                ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS, REQUEST);
            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");
                checkdelete();

            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            checkdelete();

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST) {
            // An empty grantResults means the request was interrupted, so it is treated like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG", "@@@ PERMISSIONS grant");
                checkdelete();

            } else {
                Log.d("TAG", "@@@ PERMISSIONS Denied");

                // Without the permission the flow cannot go on, so the screen closes instead of
                // waiting.
                this.finish();

            }
            return;
        }

    }

    /**
     * Returns false as soon as one listed permission is missing, so all of them must be held.
     * Below API 23, or with a null context or array, it returns true without checking anything.
     */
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
     * Second gate, for reading and writing external storage, which deleting needs to remove the
     * book files. If both are held, or the device is older than API 23, it calls newinsertmethod
     * at once; otherwise it requests them with REQUEST2.
     */
    private void checkdelete() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,

            };
            if (!hasPermissions2(mContext, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS, REQUEST2);
            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");
                newinsertmethod();

            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            newinsertmethod();

        }

    }


    /**
     * Same all-or-nothing check as hasPermissions, applied to the storage pair.
     */
    private static boolean hasPermissions2(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    // Removes the downloaded copy of the current book (epub, else pdf) and its cached file
    private void deleting() {

        // Uses the same first scdLists entry as the requests, so the list must not be empty when
        // this runs.
        String id = Constant_Api.scdLists.get(0).getId();
        File file = new File(Environment
                .getExternalStorageDirectory() + "/data/data/.com.google.keyboard/" + "filename-" + id + ".epub");
        // The pdf is looked for only when no epub exists. The cached copy is removed only if its
        // external file was found. Example: id 17 checks filename-17.epub first, and then
        // filename-17.pdf, with cache files file17.epub or file17.pdf.
        if (file.exists()) {
            file.delete();
            // The cache copy lives under the app's own data folder and is named file plus the id,
            // without the dash used in the external name.
            File file2 = new File("/data/data/" + mContext.getPackageName()
                    + "/cache/" + "file" + id + ".epub");
            if (file2.exists()) {
                file2.delete();
            }
        } else {
            File file3 = new File(Environment
                    .getExternalStorageDirectory() + "/data/data/.com.google.keyboard/" + "filename-" + id + ".pdf");
            if (file3.exists()) {
                file3.delete();
                File file4 = new File("/data/data/" + mContext.getPackageName()
                        + "/cache/" + "file" + id + ".pdf");
                if (file4.exists()) {
                    file4.delete();
                }

            }
        }
    }


    public static String res = "";


    private void insertToDatabase(String code) {

        res = "";

        logincode fetch2 = new logincode("http://ebook.example/liberary/buy/code_use.php", code);
        fetch2.execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        // Polls the shared response until the request has finished
        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!res.equals("")) {

                            pd.cancel();

                            if (res.equals("success")) {


                                snack();


                                its();


                                tm.cancel();
                            } else {


                                snack2();


                                tm.cancel();
                            }
                        }
                    }
                });
            }
        }, 1, 500);
    }

    /**
     * Opens PhoneWait and finishes this screen, so Back from there does not return to code entry.
     */
    public void its() {


        Intent intent = new Intent(getApplicationContext(), PhoneWait.class);
        startActivity(intent);
        this.finish();


    }
    public void BookDl() {


        Intent intent = new Intent(getApplicationContext(), BookDl.class);
        startActivity(intent);
        this.finish();


    }

    /**
     * Prepares the identifiers for issuing a code. If READ_PHONE_STATE is not granted, it returns
     * quietly and sends nothing.
     */
    private void newinsertmethod() {

        bookcode = Constant_Api.scdLists.get(0).getId();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The serial is the stored PhoneNumber preference, or a fixed fallback text when none was
        // saved. Example: serial abc and book id 17 give serialcode abc17.
        serial = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        serialcode = serial + bookcode;

        form();
    }


    public void form(){
        // Sends the issue request only when Method.isNetworkAvailable reports a connection.
        // Otherwise it shows the no-internet dialog with its reward text hidden, followed by a
        // snackbar.
        if (Method.isNetworkAvailable(ChangeBook.this)) {

            buy(bookcode, serial, serialcode);

        } else {
            final Dialog dialog = new Dialog(ChangeBook.this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            TextView tv = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            tv.setVisibility(View.GONE);

            // The dialog's only button dismisses it; the user must tap the button on the main
            // screen again to retry.
            View mExitBtn = dialog.findViewById(R.id.btnSpinAndWinRedeem);
            mExitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
            snack3();

        }

    }


    /**
     * Issues an activation code with a GET to Constant_Api.activation, passing bookcode, serial
     * and serialcode as query parameters. The handler is created on the main thread, which is
     * where the loopj client delivers its callbacks, so the views are updated directly.
     */
    public void buy(final String bookcode, String serial, String serialcode) {


        String url = Constant_Api.activation + "bookcode=" + bookcode + "&serial=" + serial + "&serialcode=" + serialcode;

        AsyncHttpClient c = new AsyncHttpClient();
        c.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                Log.d("Response", new String(binaryData));
                String response = new String(binaryData);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Expects a JSON object holding an EBOOK_APP array whose entries have msg and
                    // success. A body that is not JSON, or lacks those keys, ends in the catch and
                    // changes nothing on screen.
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String msg = jsonObject1.getString("msg");
                        String success = jsonObject1.getString("success");


                        // success is compared as the text 1; any other value counts as a failure
                        // and shows snack4.
                        if (success.equals("1")) {

                            // On success, the code views are revealed, the clipboard notice
                            // appears, the code fills rececode, the local book files are deleted
                            // with the storage permission from checkdelete, and the code is
                            // copied.
                            no.setVisibility(View.VISIBLE);
                            note.setVisibility(View.VISIBLE);


                            snack5();

                            rececode.setText(msg);
                            deleting();

                            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            // The clip's label and text are both the code itself.
                            ClipData clip = ClipData.newPlainText(msg, msg);
                            clipboard.setPrimaryClip(clip);


                        } else {
                            snack4();


                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
            }
        });
    }

    /**
     * Does for redeeming what newinsertmethod does for issuing, with the same serial and
     * serialcode plus the typed code. An empty field is sent as an empty code.
     */
    private void usecode() {


        bookcode = Constant_Api.scdLists.get(0).getId();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        serial = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        serialcode = serial + bookcode;
        code = editTextName.getText().toString();


        form2();
    }


    public void form2() {
        // Same network gate as form, except that the snackbar comes before the dialog and the
        // request goes through buy2.
        if (Method.isNetworkAvailable(ChangeBook.this)) {
            buy2(bookcode, serial, serialcode, code);
        } else {
            snack3();

            final Dialog dialog = new Dialog(ChangeBook.this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            TextView tv = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            tv.setVisibility(View.GONE);

            View mExitBtn = dialog.findViewById(R.id.btnSpinAndWinRedeem);
            mExitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();


        }

    }


    /**
     * Redeems a code with a GET to Constant_Api.usecode, passing the same three values plus code.
     */
    public void buy2(final String bookcode, String serial, String serialcode, String code) {


        String url = Constant_Api.usecode + "bookcode=" + bookcode + "&serial=" + serial + "&serialcode=" + serialcode + "&code=" + code;


        AsyncHttpClient c = new AsyncHttpClient();
        c.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                Log.d("Response", new String(binaryData));
                String response = new String(binaryData);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // getString throws when msg is absent, so a reply without msg ends in the
                        // catch even if success is 1.
                        jsonObject1.getString("msg");
                        String success = jsonObject1.getString("success");


                        // Success confirms with snack and moves on to PhoneWait through its; any
                        // other value reports an invalid code.
                        if (success.equals("1")) {



                            snack();

                            its();


                        } else {
                            snack2();


                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
            }
        });
    }


    /**
     * Shown by buy right after a code is issued and copied to the clipboard.
     */
    private void snack5() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعال سازی در کلیپ بورد ذخیره شد " +
                                "لطفا اکنون حتما آن را در جایی برای خود ذخیره نمایید.")

                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);


    }


    /**
     * Confirmation shown by buy2 when the server accepts the entered code.
     */
    private void snack() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی اعمال شد")

                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);


    }

    /**
     * Red error shown by buy2 when the server rejects the entered code.
     */
    private void snack2() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی معتبر نیست")

                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);


    }


    /**
     * No-connection notice built from the internet_connection string; both form and form2 use it.
     */
    private void snack3() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(R.string.internet_connection)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);


    }


    /**
     * Red error shown by buy when the reply's success is not 1.
     */
    private void snack4() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دریافت کد فعال سازی ناموفق بود!")

                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);


    }


    @Override
    public void onBackPressed() {

        finish();

    }
}
