/*
 * Restores earlier in-app purchases for the phone number stored under "PhoneNumber" and a serial
 * the user types, by querying the server about a fixed list of product tables, one request at a
 * time. The submit button saves the serial to default preferences and calls check_dx_l, which
 * shows a non-cancelable progress dialog and sends the first GET. Each success handler then issues
 * the next check, so the requests run strictly in sequence from "buydx" to "calc". Each handler
 * stores a display label or an empty string in its insert_* field, and when the server answers
 * success "1" it also writes status 1 into one or more named SharedPreferences files. The "calc"
 * step closes the progress dialog and calls inserted3, which joins the labels into a popup, or
 * shows a red snackbar when the joined text is empty.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drfarhadi.tarh.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.spark.submitbutton.SubmitButton;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state for one restore run lives in these instance fields and is shared by the chained HTTP
 * handlers. The handlers run one after another, and each writes only its own insert_* field, so no
 * field is written by two steps.
 */
public class Activity_Imei extends Activity {
    EditText edit_charge;
    /**
     * Read from the default preferences key "PhoneNumber" in onCreate and read again at the start
     * of every check step. If the key was never written, the literal fallback string is sent to
     * the server in its place.
     */
    String Phone;
    LinearLayout backk;
    /**
     * One dialog instance for the whole activity, created in onCreate. check_dx_l dismisses it
     * before a new run, and inserted3 refills its content view with the result popup each time, so
     * a second run replaces the first run's result.
     */
    Dialog myDialog;
    /**
     * Created fresh by every check_dx_l call and made non-cancelable, so the user cannot close it
     * by touch or Back. Only the "calc" step and inserted3 dismiss it.
     */
    ProgressDialog progressDialog2;
    /**
     * Scratch handle reassigned by every flag writer to the file it is about to edit. It carries
     * no meaning between calls, and no step relies on its previous value.
     */
    private SharedPreferences sp;
    /**
     * The serial entered by the user is read from this field only when the submit button is
     * clicked. Later steps use the copy saved under "serial_l", not the widget text.
     */
    EditText editTextName2;
    /**
     * Each insert_* field holds either a label (all but insert_dx start with a Persian comma and a
     * space) or "". It stays null until its step's response arrives. inserted3 concatenates these
     * fields, so every one must be assigned before that method runs.
     */
    String insert_up_online;
    String insert_up;
    String insert_dx;
    String insert_tarh;
    String insert_noskhe;
    String insert_buydics;
    String insert_sanford;
    String insert_ecgt;
    String insert_algorithm;
    String insert_azmayesh;
    String insert_abg;
    String insert_problem;
    String insert_dic;
    String insert_abr;
    String insert_upddx;
    String insert_atfal;
    String insert_zanan;
    String insert_qalb;
    String insert_ofuni;
    String insert_noro;
    String insert_ddx;
    String insert_sam;
    String insert_guide;
    String insert_calc;
    String insert_dakheli;
    String earn;
    /**
     * Binds the layout, creates the reusable dialog, and wires the back area and the submit
     * button. No network call starts here; the restore chain runs only after the submit button is
     * clicked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imei);
        myDialog = new Dialog(this);

        edit_charge = (EditText) findViewById(R.id.charge);
        // A missing key yields the fallback string rather than null, so later concatenation into
        // the URL never sees null from this read.
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));

        backk=(LinearLayout) findViewById(R.id.backk);
        // Tapping the back container only finishes this activity. Any requests already in flight
        // keep running, and their handlers may still touch the dialogs afterwards.
        backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        editTextName2=(EditText) findViewById (R.id.editTextName2);
        SubmitButton myButton2=(SubmitButton) findViewById (R.id.button2);
        // Saves the typed serial and starts the restore chain. Each click starts a new chain,
        // independent of any chain already running.
        myButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the current keyboard state: it hides the keyboard if it is
                // showing and shows it if it is hidden.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                // trim removes leading and trailing whitespace before storage. For example, "
                // 3571 " is saved as "3571", and input of only spaces is saved as "".
                final String imei = editTextName2.getText().toString().trim(); // get the text message on the text field
                // apply updates the in-memory preferences at once and writes to disk later. The
                // getString in check_dx_l on the next line of control therefore already sees this
                // value.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("serial_l", imei).apply();
                // Starts the chain. check_dx_l reads the serial back from preferences, not from
                // this local variable.
                check_dx_l();
            }});


    }

    /**
     * First link of the chain, for table "buydx". It clears any earlier result popup, blocks the
     * screen with a progress dialog showing the phone number, and sends the request. Its handler
     * sets eight flag files on success and always moves on to check_tarh_l.
     */
    private void check_dx_l() {
        // Dismissing a dialog that is not showing has no effect, so this is harmless on the first
        // run. On later runs it removes the previous result popup before the new one is built.
        myDialog.dismiss();
        progressDialog2= new ProgressDialog(this);
        progressDialog2.setCanceledOnTouchOutside(false);
        // Together with setCanceledOnTouchOutside(false), this keeps the dialog up until code
        // dismisses it. That happens in the "calc" handler or in inserted3.
        progressDialog2.setCancelable(false);
        // The phone number is embedded in the message, and the whole string is passed through
        // PersianDigitConverter.PerisanNumber before display.
        progressDialog2.setMessage(PersianDigitConverter.PerisanNumber("در حال ثبت شماره موبایل "+Phone+" برای خریدهای قبلی، لطفا صبور باشید..."));


        progressDialog2.show();
        // Reads back the value saved by the click handler. If this method ran without that save,
        // the fallback string would be sent as the serial.
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        // Table name sent in the "table" query parameter. Each later step sends its own name,
        // given by its caller.
        String tar = "buydx";

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        // The GET is asynchronous and returns immediately. All further work, including the next
        // step, happens in onSuccess, and the request goes to addphone.php with the phone, serial
        // and table as query parameters.
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset. A body that is not a JSON
                // object makes the next constructor throw JSONException.
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    // The expected shape is an object whose "EBOOK_APP" member is an array of
                    // objects, each with a "success" value. A missing member throws JSONException
                    // and ends this handler.
                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    // Every array element starts the next step once. The chain therefore advances
                    // exactly one step per response only when the array holds one element, and an
                    // empty array starts no next step.
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        // getString also accepts a number and returns its text, so a numeric 1
                        // from the server compares equal to "1" below.
                        String status = books.getString("success");

                        // Only the exact text "1" counts as owned. Any other value, such as "0",
                        // takes the else branch, which continues the chain but writes no flags.
                        if (status.equals("1")) {

                            // The next request is sent before the label is set. Its response is
                            // handled in a later callback, so this assignment is complete before
                            // any later step or inserted3 reads the fields.
                            check_tarh_l("tarh");
                            insert_dx="پکیج شماره یک تشخیص";
                            // Sets eight flag files at once: userp10, userp14, userp15, userp19,
                            // userp18, userp12, userpabg and userpdx. Several of these are also
                            // set by later single-product steps, so either source marks them
                            // owned.
                            sharedp10(1);
                            sharedp14(1);
                            sharedp15(1);
                            sharedp19(1);
                            sharedp18(1);
                            sharedp12(1);
                            sharedpabg(1);
                            sharedpdx(1);


                        }
                        else {
                            // The not-owned path still continues the chain with the same next
                            // table. It only clears this step's label and leaves any existing flag
                            // files untouched.
                            check_tarh_l("tarh");
                            insert_dx="";

                        }
                    }

                } catch (JSONException e) {
                    // On a parse failure the stack trace is printed, and this handler requests no
                    // further step.
                    e.printStackTrace();
                }

            }

            // A transport or HTTP error arrives here, and this handler requests no further step.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }
    /////////////////////
    private void sharedp10(int status) {
        // Every sharedp* writer opens its own named file and stores the argument under the key
        // "status". commit writes synchronously on the calling thread before returning. This file,
        // userp10, is also set by the "ddx" step.
        sp = getApplicationContext().getSharedPreferences("userp10",MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }
    /**
     * Writes userp14. The "ecgt" step sets this same file, so either purchase marks it owned.
     */
    private void sharedp14(int status) {
        sp = getApplicationContext().getSharedPreferences("userp14",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }
    /**
     * Writes userp15. Of the steps shown, only the "buydx" bundle sets this file.
     */
    private void sharedp15(int status) {
        sp = getApplicationContext().getSharedPreferences("userp15",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }
    /**
     * Writes userp19. The "azmayesh" step sets this same file.
     */
    private void sharedp19(int status) {
        sp = getApplicationContext().getSharedPreferences("userp19",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }
    /**
     * Writes userp18. The "algorithm" step sets this same file.
     */
    private void sharedp18(int status) {
        sp = getApplicationContext().getSharedPreferences("userp18",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }
    private void sharedp12(int status) {

        // Writes userp12. The "calc" step sets this same file.
        sp = getApplicationContext().getSharedPreferences("userp12",MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }
    private void sharedpabg(int status) {
        // Writes userpabg. The "abg" step sets this same file.
        sp = getApplicationContext().getSharedPreferences("userpabg",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }
    private void sharedpdx(int status) {
        // Writes userpdx. Of the steps shown, only the "buydx" bundle sets this file.
        sp = getApplicationContext().getSharedPreferences("userpdx",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }
    /////////////////////
    private void check_tarh_l(String table) {
        // Second link, called by the "buydx" handler with "tarh". It reloads the phone and serial
        // from preferences, sends the request, and on success sets nine flag files before
        // check_noskhe_l continues. Every later check_*_l method follows this same pattern with
        // its own table, label and flag files.
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        // Same request shape as the first step, with only the table parameter changed. The handler
        // expects the same "EBOOK_APP" array.
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            // Continues with table "noskhe" whether or not this table was owned.
                            check_noskhe_l("noskhe");

                            insert_tarh="، پکیج شماره یک درمان";

                            // Sets userp2 through userp9 plus userpall. Files userp2 to userp8 are
                            // each also set by one single-product step later in the chain
                            // ("dakheli" through "noro").
                            sharedp2(1);
                            sharedp3(1);
                            sharedp4(1);
                            sharedp5(1);
                            sharedp6(1);
                            sharedp7(1);
                            sharedp8(1);
                            sharedp9(1);
                            sharedpall(1);

                        }
                        else {
                            check_noskhe_l("noskhe");
                            insert_tarh="";

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void sharedp2(int status) {
        // Writes userp2. The "dakheli" step sets this same file.
        sp = getApplicationContext().getSharedPreferences("userp2",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }
    private void sharedp3(int status) {
        // Writes userp3. The "atfal" step sets this same file.
        sp = getApplicationContext().getSharedPreferences("userp3",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }
    private void sharedp4(int status) {
        // Writes userp4. The "zanan" step sets this same file.
        sp = getApplicationContext().getSharedPreferences("userp4",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }
    private void sharedp5(int status) {
        // Writes userp5. The "qalb" step sets this same file.
        sp = getApplicationContext().getSharedPreferences("userp5",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }
    private void sharedp6(int status) {
        // Writes userp6. The "ofuni" step sets this same file.
        sp = getApplicationContext().getSharedPreferences("userp6",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }
    private void sharedp7(int status) {
        // Writes userp7. The "sam" step sets this same file.
        sp = getApplicationContext().getSharedPreferences("userp7",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }
    private void sharedp8(int status) {
        // Writes userp8. The "noro" step sets this same file.
        sp = getApplicationContext().getSharedPreferences("userp8",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }
    private void sharedp9(int status) {

        // Writes userp9. Of the steps shown, only the "tarh" bundle sets this file.
        sp = getApplicationContext().getSharedPreferences("userp9",MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }
    private void sharedpall(int status) {
        // Writes userpall. Of the steps shown, only the "tarh" bundle sets this file.
        sp = getApplicationContext().getSharedPreferences("userpall",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }
    /////////////////////
    private void check_noskhe_l(String table) {
        // Third link, for table "noskhe", called from the "tarh" handler. On success it writes the
        // single file "userp" directly instead of through a helper, then hands over to the
        // "buydics" check.
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_buydics_l("buydics");
                            insert_noskhe="، نسخه آماده بیماری ها";
                            // Same effect as the sharedp* helpers: status 1 under key "status",
                            // committed synchronously.
                            sp = getApplicationContext().getSharedPreferences("userp",MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();

                        }
                        else {
                            check_buydics_l("buydics");
                            insert_noskhe="";
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void check_buydics_l(String table) {
        // Fourth link, for table "buydics". On success it sets three dictionary-related files and
        // hands over to the "up" check. Two of those files are set again by the later "dic" and
        // "abr" steps.
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_up_l("up");
                            insert_buydics="، پکیج شماره یک دیکشنری ها";
                            // Sets userp16, userp17 and userpdics. userp16 is also set by the
                            // "dic" step and userp17 by the "abr" step.
                            sharedp16(1);
                            sharedp17(1);
                            sharedpdics(1);
                        }
                        else {
                            check_up_l("up");
                            insert_buydics="";
                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

        });

    }
    /////////////////////
    private void sharedp16(int status) {
        // Writes userp16 with the given status. Like every helper here, it is only ever called
        // with 1.
        sp = getApplicationContext().getSharedPreferences("userp16",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }
    private void sharedp17(int status) {
        // Writes userp17 with the given status.
        sp = getApplicationContext().getSharedPreferences("userp17",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }
    private void sharedpdics(int status) {
        // Writes userpdics. Of the steps shown, only the "buydics" step sets this file.
        sp = getApplicationContext().getSharedPreferences("userpdics",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }
    /////////////////////
    private void check_up_l(String table) {
        // Fifth link, for table "up". Success writes userpup and sets the offline label, and the
        // chain continues with "sanford".
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_sanford_l("sanford");
                            insert_up="، آپتودیت Offline";

                            // Because writes only ever store 1 and the else branch writes nothing,
                            // a not-owned answer never clears a flag that an earlier run set.
                            sp = getApplicationContext().getSharedPreferences("userpup",MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();

                        }
                        else {
                            check_sanford_l("sanford");
                            insert_up="";

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void check_sanford_l(String table) {
        // Sixth link, for table "sanford", reached from the "up" handler. It writes userpSanford
        // on success and then moves to "upddx".
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_upddx_l("upddx");
                            insert_sanford="، سنفورد";
                            // Preference file names are case-sensitive, so "userpSanford" is a
                            // different file from any lower-case spelling.
                            sp = getApplicationContext().getSharedPreferences("userpSanford",MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();

                        }
                        else {
                            check_upddx_l("upddx");
                            insert_sanford="";

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void check_upddx_l(String table) {
        // Seventh link, for table "upddx". Success writes userpupddx, and the chain continues with
        // "ecgt".
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_ecgt_l("ecgt");
                            insert_upddx="، UpToDate DDx Checker";
                            sp = getApplicationContext().getSharedPreferences("userpupddx",MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();

                        }
                        else {
                            check_ecgt_l("ecgt");
                            insert_upddx="";

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void check_ecgt_l(String table) {
        // Eighth link, for table "ecgt". On success it writes userp14, the same file the "buydx"
        // bundle sets, and then moves to "algorithm".
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_algorithm_l("algorithm");
                            insert_ecgt="، تفسیر هوشمند نوار قلب";
                            // Shares userp14 with sharedp14, so owning either the bundle or this
                            // single product leaves the same flag at 1.
                            sp = getApplicationContext().getSharedPreferences("userp14",MODE_PRIVATE);

                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();

                        }
                        else {
                            check_algorithm_l("algorithm");
                            insert_ecgt="";

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void check_algorithm_l(String table) {
        // Ninth link, for table "algorithm". On success it writes userp18, which is shared with
        // the "buydx" bundle, and then moves to "azmayesh".
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_azmayesh_l("azmayesh");
                            insert_algorithm="، اپروچ الگوریتمی";
                            sp = getApplicationContext().getSharedPreferences("userp18",MODE_PRIVATE);

                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();

                        }
                        else {
                            check_azmayesh_l("azmayesh");
                            insert_algorithm="";

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void check_azmayesh_l(String table) {
        // Tenth link, for table "azmayesh". On success it writes userp19, which is shared with the
        // "buydx" bundle, and then moves to "abg".
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_abg_l("abg");
                            insert_azmayesh="، تفسیر آزمایشات";
                            sp = getApplicationContext().getSharedPreferences("userp19",MODE_PRIVATE);

                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();

                        }
                        else {
                            check_abg_l("abg");
                            insert_azmayesh="";

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void check_abg_l(String table) {
        // Eleventh link, for table "abg". On success it writes userpabg, the same file as
        // sharedpabg, and then moves to "problem".
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_problem_l("problem");
                            insert_abg="، تفسیر ABG";

                            sp = getApplicationContext().getSharedPreferences("userpabg",MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();

                        }
                        else {
                            check_problem_l("problem");
                            insert_abg="";

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void check_problem_l(String table) {
        // Twelfth link, for table "problem". On success it writes userp33, which no other step
        // shown here sets, and then moves to "dic".
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_dic_l("dic");
                            insert_problem="، 140 مساله نوار قلب";

                            sp = getApplicationContext().getSharedPreferences("userp33",MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();

                        }
                        else {
                            check_dic_l("dic");
                            insert_problem="";

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void check_dic_l(String table) {
        // Thirteenth link, for table "dic". On success it writes userp16, shared with the
        // "buydics" bundle, and then moves to "abr".
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_abr_l("abr");
                            insert_dic="، دیکشنری پزشکی";
                            sp = getApplicationContext().getSharedPreferences("userp16",MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();

                        }
                        else {
                            check_abr_l("abr");
                            insert_dic="";

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void check_abr_l(String table) {
        // Fourteenth link, for table "abr". On success it writes userp17, shared with the
        // "buydics" bundle, and then moves to "dakheli".
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_dakheli_l("dakheli");
                            insert_abr="، فرهنگ اختصارات پزشکی";
                            sp = getApplicationContext().getSharedPreferences("userp17",MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();

                        }
                        else {
                            check_dakheli_l("dakheli");
                            insert_abr="";

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void check_dakheli_l(String table) {
        // Fifteenth link, for table "dakheli". On success it writes userp2, shared with the "tarh"
        // bundle, and then moves to "atfal". Its label is omitted from the popup when
        // active_pref_order is "1".
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_atfal_l("atfal");
                            insert_dakheli="، اوردرهای اورژانس داخلی";
                            sp = getApplicationContext().getSharedPreferences("userp2",MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();

                        }
                        else {
                            check_atfal_l("atfal");
                            insert_dakheli="";

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void check_atfal_l(String table) {
        // Sixteenth link, for table "atfal". On success it writes userp3, shared with the "tarh"
        // bundle, and then moves to "zanan". Its label is also omitted when active_pref_order is
        // "1".
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_zanan_l("zanan");
                            insert_atfal="، اوردرهای اورژانس اطفال";
                            sp = getApplicationContext().getSharedPreferences("userp3",MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();

                        }
                        else {
                            check_zanan_l("zanan");
                            insert_atfal="";

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void check_zanan_l(String table) {
        // Seventeenth link, for table "zanan". On success it writes userp4, shared with the "tarh"
        // bundle, and then moves to "qalb".
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_qalb_l("qalb");
                            insert_zanan="، اوردرهای اورژانس زنان";
                            sp = getApplicationContext().getSharedPreferences("userp4",MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();

                        }
                        else {
                            check_qalb_l("qalb");
                            insert_zanan="";

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void check_qalb_l(String table) {
        // Eighteenth link, for table "qalb". On success it writes userp5, shared with the "tarh"
        // bundle, and then moves to "ofuni".
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_ofuni_l("ofuni");
                            insert_qalb="، اوردرهای اورژانس قلب";
                            sp = getApplicationContext().getSharedPreferences("userp5",MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();

                        }
                        else {
                            check_ofuni_l("ofuni");
                            insert_qalb="";

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void check_ofuni_l(String table) {
        // Nineteenth link, for table "ofuni". On success it writes userp6, shared with the "tarh"
        // bundle, and then moves to "sam".
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_sam_l("sam");
                            insert_ofuni="، اوردرهای اورژانس عفونی";
                            sp = getApplicationContext().getSharedPreferences("userp6",MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();

                        }
                        else {
                            check_sam_l("sam");
                            insert_ofuni="";

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void check_sam_l(String table) {
        // Twentieth link, for table "sam". On success it writes userp7, shared with the "tarh"
        // bundle, and then moves to "noro".
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_noro_l("noro");
                            insert_sam="، اوردرهای اورژانس مسمومیت ها";
                            sp = getApplicationContext().getSharedPreferences("userp7",MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();

                        }
                        else {
                            check_noro_l("noro");
                            insert_sam="";

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void check_noro_l(String table) {
        // Twenty-first link, for table "noro". On success it writes userp8, shared with the "tarh"
        // bundle, and then moves to "ddx". It is the last of the seven steps whose labels
        // active_pref_order "1" leaves out.
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_ddx_l("ddx");
                            insert_noro="، اوردرهای اورژانس نورولوژی";
                            sp = getApplicationContext().getSharedPreferences("userp8",MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();

                        }
                        else {
                            check_ddx_l("ddx");
                            insert_noro="";

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void check_ddx_l(String table) {
        // Twenty-second link, for table "ddx". On success it writes userp10, shared with the
        // "buydx" bundle, and then moves to "guide".
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_guide_l("guide");
                            insert_ddx="، تشخیص افتراقی سریع";
                            sp = getApplicationContext().getSharedPreferences("userp10",MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();

                        }
                        else {
                            check_guide_l("guide");
                            insert_ddx="";

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void check_guide_l(String table) {
        // Twenty-third link, for table "guide". On success it writes userp11, which no other step
        // shown here sets, and then moves to "up_online".
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_up_online_l("up_online");
                            insert_guide="، گایدلاین های پزشک خانواده";
                            sp = getApplicationContext().getSharedPreferences("userp11",MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();

                        }
                        else {
                            check_up_online_l("up_online");
                            insert_guide="";

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void check_up_online_l(String table) {
        // Twenty-fourth link, for table "up_online". On success it writes userpup_online and then
        // moves to "calc". Its label is placed second in the popup text, not in chain order.
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            check_calc_l("calc");
                            insert_up_online="، آپتودیت Online";
                            sp = getApplicationContext().getSharedPreferences("userpup_online",MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();

                        }
                        else {
                            check_calc_l("calc");
                            insert_up_online="";

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /////////////////////
    private void check_calc_l(String table) {
        // Last link, for table "calc". Instead of requesting another table, both branches close
        // the progress dialog and call inserted3. Every insert_* field has been assigned by the
        // time that call is made.
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String imei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("serial_l", "Some default value");
        String tar = table;

        //instance of AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient();

        //sending parameters to php file
        String m = "http://ebook-server.example/insertphone/addphone.php?" + "Phone=" + Phone +"&serial="+imei+"&table="+tar;
        client.get(m, null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray Users =jObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Users.length(); i++) {

                        JSONObject books = Users.getJSONObject(i);
                        String status = books.getString("success");

                        if (status.equals("1")) {

                            // Dismissed here and again at the top of inserted3. A second dismiss
                            // of a dialog that is no longer showing has no effect.
                            progressDialog2.dismiss();
                            insert_calc="، ماشین حساب هوشند پزشکی";
                            sp = getApplicationContext().getSharedPreferences("userp12",MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("status", 1);
                            editor.commit();
                            // Called after the flag commit, so all flag files for this run are
                            // already written when the popup is built.
                            inserted3();

                        }
                        else {
                            progressDialog2.dismiss();
                            insert_calc="";
                            // The not-owned branch ends the chain the same way. The popup is built
                            // from whatever labels the earlier steps left.
                            inserted3();
                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

        });



    }
    /////////////////////



    public void inserted3() {
        // Builds the result popup from the insert_* labels. It chooses between two label lists
        // based on active_pref_order, and when the joined text is empty it takes the snackbar
        // path. Every insert_* field must already be assigned, otherwise its null would be joined
        // as the text "null".
        progressDialog2.dismiss();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("username", "Some default value");
        // Replaces whatever view the shared dialog held before, so every run rebuilds the popup
        // from the same layout.
        myDialog.setContentView(R.layout.custompopup);
        ImageView img= myDialog.findViewById(R.id.dialog_img);
        img.setImageResource(R.drawable.ic_lock_open_black_24dp);
        TextView txtclose=(TextView) myDialog.findViewById(R.id.txtclose);
        TextView ezafe=(TextView) myDialog.findViewById(R.id.ezafe);
        TextView title_gift=(TextView) myDialog.findViewById(R.id.title_gift);
        TextView content_gift=(TextView) myDialog.findViewById(R.id.content_gift);
        TextView username2=(TextView) myDialog.findViewById(R.id.username);
        username2.setText("بازیابی خریدهای قبلی");
        txtclose.setText("X");

        ezafe.setText(PersianDigitConverter.PerisanNumber("خریدهای شما برای موارد زیر بازیابی و فعال گردیدند:"));

        Button button2=(Button) myDialog.findViewById(R.id.btnfollow);
        Button button3=(Button) myDialog.findViewById(R.id.btnfollow2);

        // Only the "ezafe" line and the title are left visible. The two buttons and content_gift
        // are hidden, though content_gift still receives its text below.
        ezafe.setVisibility(View.VISIBLE);
        button3.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        content_gift.setVisibility(View.GONE);
        content_gift.setText(PersianDigitConverter.PerisanNumber("اگر فکر می کنید بخشی از اپلیکیشن را قبلا خریده بودید که در لیست فوق موجود نیست جهت راهنمایی می توانید روی دکمه زیر بزنید"));
        // A missing key defaults to "0", which selects the full label list in the else branch.
        String order=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("active_pref_order", "0");
        if(order.equals("1")) {
            // This list leaves out the dakheli, atfal, zanan, qalb, ofuni, sam and noro labels,
            // even though their flag files were written. For example, if only "atfal" was owned,
            // the text here is "" and the snackbar path runs, while any other order value would
            // show that label.
            title_gift.setText(PersianDigitConverter.PerisanNumber(insert_dx+insert_up_online+insert_tarh+insert_noskhe+insert_buydics+insert_up+insert_sanford+insert_upddx+insert_ecgt+insert_algorithm+insert_azmayesh+insert_abg+insert_problem+insert_dic+insert_abr+insert_ddx+insert_guide+insert_calc));
            // Every label is either empty or non-empty text. The joined result is "" only when
            // none of the listed steps returned "1". For example, owning only "calc" gives a title
            // beginning with the comma separator.
            if (title_gift.getText().toString().equals("")) {
                ezafe.setVisibility(View.GONE);
                myDialog.dismiss();
                snack();
            }else{
                button2.setVisibility(View.GONE);
            }
        }
        else {
            // Full list of all 25 labels, in a fixed display order that differs from the request
            // order. For example, the up_online label comes second here but is checked second to
            // last.
            title_gift.setText(PersianDigitConverter.PerisanNumber(insert_dx+insert_up_online+insert_tarh+insert_noskhe+insert_buydics+insert_up+insert_sanford+insert_upddx+insert_ecgt+insert_algorithm+insert_azmayesh+insert_abg+insert_problem+insert_dic+insert_abr+insert_dakheli+insert_atfal+insert_zanan+insert_qalb+insert_ofuni+insert_sam+insert_noro+insert_ddx+insert_guide+insert_calc));
            if (title_gift.getText().toString().equals("")) {
                ezafe.setVisibility(View.GONE);
                myDialog.dismiss();
                snack();
            }else{
                button2.setVisibility(View.GONE);
            }
        }


        // The "X" text is the only control left visible that closes the popup.
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        // A transparent window background makes only the custom layout's own background visible
        // around the content.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();

    }

    /**
     * Shows a red, multi-line snackbar with white text in the bundled font to report that no
     * purchase was found. Typeface.createFromAsset throws if "fonts/sans_bold.ttf" is missing from
     * the assets.
     */
    private void snack() {
        SnackbarManager.show(Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(PersianDigitConverter.PerisanNumber("خریدی برای این شماره IMEI یافت نشد!")) // text to be displayed
                .textColor(Color.WHITE) // text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }
}
