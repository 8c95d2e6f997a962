/*
 * Moves an all-books purchase between devices, either by fetching a transfer activation code from
 * the server or by redeeming a code the user types in. The transfer path runs from the
 * confirmation dialog through checperm (phone-state permission) and checkdelete (storage
 * permissions) to newinsertmethod, form and buy. On success, buy shows the code, copies it to the
 * clipboard and deletes files under external storage. The redeem path runs usecode, form2 and
 * buy2, and on success opens PhoneWaitBuyAllLib. Both paths fill the shared fields bookcode,
 * serial, serialcode and code first, because the network methods read them when the request is
 * built.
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

/**
 * The flow is driven by button listeners and permission callbacks. Any method that sends a request
 * relies on the fields having been filled by newinsertmethod or usecode just before it.
 */
public class ChangeBookAll extends Activity
{
    /**
     * Holds the activity itself so the permission helpers can take it as a Context, and so it can
     * be cast back to Activity for requestPermissions.
     */
    Context mContext = this;
    /**
     * Built as serial followed by bookcode, and sent as the serialcode query parameter by both buy
     * and buy2.
     */
    private String serialcode ;
    /**
     * The code typed into editTextName, read by usecode and sent as the code parameter by buy2.
     */
    private String code;
    private RadioGroup group1;
    private Button btnDisplay;
    private TextViewPlus rececode;
    private TextViewPlus  ihaveactivationcode;
    /**
     * Always set to "All_Books" before a request, so every call from this screen names the whole
     * library.
     */
    private String bookcode ;
    /**
     * Static, so every instance shares it. An empty string means no answer has arrived yet, and
     * the timer in insertToDatabase waits until it becomes non-empty.
     */
    public static String res="";
    private TextViewPlus note;
    private LinearLayout no;
    private EditText editTextName;
    private Button button;
    private Button buy;

    public static final int R_PERM = 2822;
    /**
     * REQUEST tags the phone-state request and is matched in onRequestPermissionsResult. REQUEST2
     * tags the storage request made in checkdelete.
     */
    private static final int REQUEST = 112;
    private static final int REQUEST2 = 212;
    private SharedPreferences sp;
    private SharedPreferences sp2;
    private String phoneNo;
    private String serial;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_code_book_all);
        // Clearing the static result here means a value left by an earlier instance cannot end a
        // new poll straight away.
        res = "";

        rececode = (TextViewPlus) findViewById(R.id.rececode);
        note = (TextViewPlus) findViewById(R.id.note);
        no = (LinearLayout) findViewById(R.id.no);


        btnDisplay = (Button) findViewById(R.id.btnDisplay);
        btnDisplay.setTypeface(App.sansb);

        editTextName = (EditText)findViewById(R.id.editTextName);
        button =  (Button) findViewById(R.id.button);
        button.setTypeface(App.sansb);


        buy =  (Button) findViewById(R.id.btnBuy);
        buy.setTypeface(App.sansb);
        // Opens the purchase screen and finishes this one, so pressing back does not return here.
        buy.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent h = new Intent(getApplicationContext(),PhoneWaitBuyAllLib.class);
                startActivity(h);
                finish(); }
        });

        // Redeem path: reads the typed code and asks the server to apply it.
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                usecode();
            }
        });

        // Transfer path: the dialog cannot be cancelled, so the user must pick a button. Only the
        // positive button continues, into checperm; the negative button just closes the dialog.
        btnDisplay.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {

                AlertDialog.Builder builder = new AlertDialog.Builder(ChangeBookAll.this);
                builder.setTitle("")
                        .setMessage("بلافاصله پس از دریافت کد فعالسازی این بخش از اپلیکیشن در گوشی فعلی شما غیر فعال می شود، آیا متن زیر را به طور کامل خوانده اید و تصمیم قطعی برای انتقال خرید به گوشی جدید خود دارید؟")
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                checperm();
                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                // The dialog buttons exist only after show(), so they are coloured after it is
                // called.
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

            }
        });
    }

    /**
     * First permission step. Below API 23, permissions are granted at install time, so the code
     * goes straight on to the storage step.
     */
    private void checperm()
    {

        if (Build.VERSION.SDK_INT >= 23 )
        {
            Log.d("TAG","@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String [] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
            if (!hasPermissions(mContext,PERMISSIONS))
            {
                Log.d("TAG","@@@ IN IF hasPermissions");
                // The request is asynchronous; the flow resumes in onRequestPermissionsResult with
                // request code REQUEST.
                ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS,REQUEST );
            } else {
                Log.d("TAG","@@@ IN ELSE hasPermissions");
                checkdelete();
            }
        }else{
            Log.d("TAG","@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            checkdelete();
        }
    }

    /**
     * An empty grantResults array, for example when the prompt is interrupted, counts as a denial
     * and closes the activity, the same as an explicit refusal.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissionsList,
            @NonNull int[] grantResults
    ){
        super.onRequestPermissionsResult(requestCode, permissionsList, grantResults);
        switch(requestCode){
            case REQUEST:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG","@@@ PERMISSIONS grant");
                    checkdelete();
                } else {
                    Log.d("TAG","@@@ PERMISSIONS Denied");
                    finish();
                }
        }
    }

    /**
     * Returns true below API 23, or when context or permissions is null. Otherwise it returns
     * false at the first permission not granted, so for READ_PHONE_STATE denied the result is
     * false.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Second permission step: both external storage permissions must be granted before
     * newinsertmethod runs.
     */
    private void checkdelete()
    {

        if (Build.VERSION.SDK_INT >= 23 )
        {
            Log.d("TAG","@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String [] PERMISSIONS2 = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
            if (!hasPermissions2(mContext,PERMISSIONS2))
            {
                Log.d("TAG","@@@ IN IF hasPermissions");
                ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS2,REQUEST2 );
            } else {
                Log.d("TAG","@@@ IN ELSE hasPermissions");

                newinsertmethod();
            }
        }else{

            Log.d("TAG","@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            newinsertmethod();

        }
    }

    /**
     * Same check as hasPermissions, used for the storage permission pair.
     */
    private static boolean hasPermissions2(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    // Removes the locally stored activation files from external storage
    private void deleting()
    {



        // Builds a folder path under the external storage root. If the folder does not exist,
        // isDirectory is false and nothing is deleted.
        File dir = new File(Environment.getExternalStorageDirectory() + "/data/data/" + ".com.google.keyboard" + "/");
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // Only the folder's direct entries are removed. File.delete on a non-empty subfolder
            // returns false, and that result is ignored.
            for (int i = 0; i < children.length; i++)
            {
                new File(dir, children[i]).delete();
            }
        }






    }
    /**
     * Starts a logincode request with the given code, shows a progress dialog, and then waits for
     * res to change. The reply is judged only by the text found in res.
     */
    private void insertToDatabase(String code)
    {
        res="";
        logincode lg =new logincode("http://ebook-shop.example/liberary/buy/code_use.php",code);
        lg.execute();
        final ProgressDialog pd = new ProgressDialog(ChangeBookAll.this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        // Polls the shared result until the request has answered
        final Timer tm = new Timer();
        // TimerTask runs on a background thread, so each tick hops to the UI thread before
        // touching the dialog. The first tick runs after 1 ms, and later ticks every 500 ms.
        tm.scheduleAtFixedRate(new TimerTask()
        {
            public void run()
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        // Any non-empty value other than "success" is treated as a rejected code.
                        if(!res.equals(""))
                        {
                            pd.cancel();

                            if(res.equals("success"))
                            {
                                snack();

                                its();
                                // Cancelling stops later ticks; without it, the snackbar and
                                // navigation would repeat every 500 ms.
                                tm.cancel();
                            }
                            else
                            {
                                snack2();
                                tm.cancel();

                            }
                        }

                    }
                });

            }
        },1,500);


    }


    /**
     * Opens PhoneWaitBuyAllLib and finishes this activity, so it leaves the back stack.
     */
    public void its()
    {

        Intent h = new Intent(getApplicationContext(), PhoneWaitBuyAllLib.class);
        startActivity(h);
        finish();
    }


    /**
     * Opens BookDl and finishes this activity.
     */
    public void BookDl()
    {
        Intent h = new Intent(getApplicationContext(),BookDl.class);
        startActivity(h);
        finish();
    }

    /**
     * Checks the phone-state permission again and returns without doing anything if it is missing.
     * The serial comes from the default preferences key PhoneNumber; if the key is absent, the
     * literal default is used. For example, a stored "ABC" gives serialcode "ABCAll_Books".
     */
    private void newinsertmethod()
    {
        bookcode = "All_Books";


        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
        {

            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        serial = sp.getString("PhoneNumber", "Some default value");
        serialcode=serial+bookcode;
         form();
    }

    /**
     * When no network is found, it shows the no-internet dialog with its reward text hidden and
     * its button set to dismiss, plus a red snackbar. Otherwise it sends the transfer request
     * using the fields newinsertmethod just filled.
     */
    public void form() {
        if (Method.isNetworkAvailable(ChangeBookAll.this) == false) {

            final Dialog dialog = new Dialog(ChangeBookAll.this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);


            View dialogBuyClose = dialog.findViewById(R.id.btnSpinAndWinRedeem);
            TextView textview = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            textview.setVisibility(View.GONE);
            dialogBuyClose.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
            snack3();

        } else
            buy(bookcode, serial, serialcode);
    }

    /**
     * Sends a GET to Constant_Api.activation with the values appended as query text. The reply
     * must be an object holding an EBOOK_APP array, where each element has msg and success; when
     * success is "1", msg is the activation code.
     */
    public void buy(String bookcode, String serialno, String serialcode) {

        AsyncHttpClient client = new AsyncHttpClient();
        String URL = Constant_Api.activation + "bookcode=" +
                bookcode + "&serial=" + serialno + "&serialcode=" + serialcode;
        client.get(URL,
                null, new AsyncHttpResponseHandler() {
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Log.d("Response", new String(responseBody));
                        String json = new String(responseBody);
                        try {
                            JSONObject rootobject = new JSONObject(json);
                            JSONArray EBOOK_APP = rootobject.getJSONArray("EBOOK_APP");
                            // Every element is handled. If several report success, each one
                            // overwrites the displayed code and the clipboard, so the last one
                            // wins.
                            for (int j = 0; j < EBOOK_APP.length(); j++) {
                                JSONObject rech = EBOOK_APP.getJSONObject(j);

                                String code = rech.getString("msg");

                                String s = rech.getString("success");

                                if(s.equals("1"))
                                {
                                    // Reveals the code area and the note, which start out hidden
                                    // in the layout.
                                    no.setVisibility(View.VISIBLE);
                                    note.setVisibility(View.VISIBLE);
                                    snack5();

                                    rececode.setText(code);

                                    // The local files are deleted only after the server has issued
                                    // the code.
                                    deleting();


                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    // The code is used as both the clip label and the clip text.
                                    ClipData clip = ClipData.newPlainText(code, code);


                                    clipboard.setPrimaryClip(clip);

                                }
                                else
                                {
                                    // Any success value other than "1" counts as a refused
                                    // transfer.
                                    snack4();

                                }


                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }

                });
    }



    /**
     * Same preparation as newinsertmethod, and it also reads the typed code. An empty field is
     * still sent, as an empty code parameter.
     */
    private void usecode()
    {
        bookcode ="All_Books";


        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
        {

            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        serial = sp.getString("PhoneNumber", "Some default value");
        serialcode=serial+bookcode;
        code = editTextName.getText().toString();

        form2();
    }

    /**
     * Mirrors form, but shows the snackbar before the dialog and calls buy2 with the typed code.
     */
    public void form2() {
        if (Method.isNetworkAvailable(this) == false) {

            snack3();

            final Dialog dialog = new Dialog(ChangeBookAll.this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);




            View dialogBuyClose = dialog.findViewById(R.id.btnSpinAndWinRedeem);
            TextView textview = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            textview.setVisibility(View.GONE);
            dialogBuyClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else
            buy2(bookcode, serial, serialcode,code);
    }

    /**
     * Sends a GET to Constant_Api.usecode with the four values appended. success "1" means the
     * code was accepted; msg is read but its value is not used.
     */
    public void buy2(String bookcode, String serialno,String serialcode,String code)
    {

        AsyncHttpClient client = new AsyncHttpClient();
        String URL = Constant_Api.usecode + "bookcode=" +
                bookcode + "&serial=" + serialno+ "&serialcode=" + serialcode+ "&code=" + code;
        client.get(URL,
                null, new AsyncHttpResponseHandler() {
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
                    {
                        Log.d("Response", new String(responseBody));
                        String json = new String(responseBody);
                        try
                        {
                            JSONObject rootobject = new JSONObject(json);
                            JSONArray EBOOK_APP = rootobject.getJSONArray("EBOOK_APP");
                            for (int j = 0; j < EBOOK_APP.length(); j++)
                            {
                                JSONObject rech = EBOOK_APP.getJSONObject(j);

                                rech.getString("msg");

                                String s = rech.getString("success");

                                if(s.equals("1"))
                                {
                                    snack();

                                    // its finishes the activity, but the loop still handles any
                                    // later elements of the array.
                                    its();

                                }
                                else
                                {
                                    snack2();

                                }


                            }
                        }catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
                    {

                    }

                });
    }






    /**
     * Shown by buy after the code has been copied to the clipboard. Like the other snack methods,
     * it builds the bar from the application context, attaches it to this activity, and loads the
     * bold font from assets on each call.
     */
    private void snack5()
    {
        Snackbar snack = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("کد فعال سازی در کلیپ بورد ذخیره شد لطفا اکنون حتما آن را در جایی برای خود ذخیره نمایید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snack, this);
    }
    /**
     * Shown when a redeemed code is accepted, by buy2 or by the polling in insertToDatabase.
     */
    private void snack()
    {
        Snackbar snack = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("کد فعالسازی اعمال شد")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snack, this);
    }

    /**
     * Red bar shown when the server rejects a redeemed code.
     */
    private void snack2()
    {
        Snackbar snack = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("کد فعالسازی معتبر نیست")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snack, this);
    }
    /**
     * Red bar shown by form and form2 when no network is available, using the string resource for
     * the message.
     */
    private void snack3()
    {
        Snackbar snack = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(R.string.internet_connection)
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snack, this);
    }
    /**
     * Red bar shown by buy when the server refuses to issue a transfer code.
     */
    private void snack4()
    {
        Snackbar snack = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("دریافت کد فعال سازی ناموفق بود!")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snack, this);
    }
    /**
     * Back simply finishes this activity.
     */
    @Override
    public void onBackPressed()
    {
        finish();


    }


}
