package com.valradex.androidebook;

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
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public  class PhoneWait extends AppCompatActivity {

    private  ProgressDialog progressDialog;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    LinearLayout no;


    private Button download;
    private String type;
    private Menu menu;
    private RecyclerView recyclerViewComment;
    private CommentAdapter commentAdapter;

    private ImageView imageView_CoverBook;

    private static final int REQUEST = 112;

    private static final int REQUEST2 = 113;

    public static final int R_PERM = 2822;

    private TextView text3;


    private String phoneNo,password;

    private TextView textViewAuthor, textView_view;
    private ImageView imageView;
    private EditText editTextComment;
    private ImageButton fav;
    private RecyclerView recyclerViewRelatedBook;

    private Button button;
    private boolean isMenu = false;

    private int rate;
    TextViewPlus webtext;

    private LinearLayout linearLayoutRelatedBook;

    private String bookcode,bookId,serial,serialcode;

    private TextView tv;
    private InputMethodManager inputMethodManager;

    public static String res = "";

    private int position = 0;

    private Method method;



    public static final String MainPP_SP = "MainPP_data";

    private TextView textView_Description;

    public Toolbar toolbar;

    private TextView textViewRating, textViewBookName;

    private RatingBar ratingBar;

    private TextView textViewNoBookFound;

    private AVLoadingIndicatorView progressBar;

    private TextView textViewNoCommentFound;

    public static Button buttonAllComment;

    public static Typeface sansb;


    private DatabaseHandler db;
    private SharedPreferences sp ;


    Context mContext=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wait2);

        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");

        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");


        progressDialog= new ProgressDialog(this);

        no = findViewById(R.id.no);

        webtext = findViewById(R.id.webtext);
        webtext.setTypeface(sansb);
        webtext.setText("در حال بررسی سوابق خرید");
        Method.forceRTLIfSupported(getWindow(), this);
        db = new DatabaseHandler(this);
        method = new Method(this);


        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        no.setVisibility(View.GONE);
        callNextActivity2();

        if (!Method.isNetworkAvailable(PhoneWait.this)) {

            final Dialog dialog = new Dialog(PhoneWait.this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView textView = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            textView.setVisibility(View.GONE);
            dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            snack2();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST) {
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Log.d("TAG", "@@@ PERMISSIONS grant");
                callNextActivity2();
                no.setVisibility(View.GONE);
            } else {
                Log.d("TAG", "@@@ PERMISSIONS Denied");
                finish();
            }
        }
    }

    private static boolean hasPermissions(Context context, String... permissions)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null)
        {
            for (String permission : permissions)
            {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                {
                    return false;
                }
            }
        }
        return true;
    }

    public void callNextActivity2() {


        if (Method.isNetworkAvailable(PhoneWait.this)) {
            loginAll();
        } else {

            final Dialog dialog = new Dialog(PhoneWait.this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView textView = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            textView.setVisibility(View.GONE);
            dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            snack2();

        }
    }


    public void login2() {
        startActivity(new Intent(this, BuyLibOk.class));
        finish();
    }

    public void BookDl() {

        startActivity(new Intent(this, BookDl.class));
        finish();
    }

    public void loginAll() {

        bookcode=Constant_Api.scdLists.get(0).getId();
        serial=  PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

        serialcode=serial+bookcode;


        if (Method.isNetworkAvailable(PhoneWait.this)) {

            loginAll(bookcode, serial, serialcode);
        } else {
            final Dialog dialog = new Dialog(PhoneWait.this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView textView = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            textView.setVisibility(View.GONE);

            dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });
            dialog.show();
            snack2();

        }
    }


    // Asks the server whether this serial owns the book; opens its download on success, the purchase screen otherwise
    public void loginAll(final String bookcode, String serial, String serialcode) {

        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        String url = Constant_Api.loginbook + "&bookcode=" + bookcode + "&serial=" + serial + "&serialcode=" + serialcode;
        new AsyncHttpClient().get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    JSONArray mainArray = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < mainArray.length(); i++) {
                        JSONObject jsonObject2 = mainArray.getJSONObject(i);

                        jsonObject2.getString("msg");

                         if (jsonObject2.getString("success").equals("1")) {
                            PhoneWait.this.snack();
                            BookDl();
                        } else {


                            login2();
                        }


                    }
                } catch (JSONException e) { e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                progressDialog.dismiss();

            }
        });
    }


    private void snack() {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("این کتاب برای شما فعال است!")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), PhoneWait.this);

    }


    private void snack2() {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(R.string.internet_connection)
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), PhoneWait.this);

    }

    private void snack3() {

        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("بدليل استفاده بيش از حد در دستگاه هاي مختلف حساب کاربري شما غيرفعال شد. با پشتيباني تماس بگيريد.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), PhoneWait.this);
    }

    private void snack4() {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در دريافت اطلاعات")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), PhoneWait.this);
    }

    private void snack5() {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("لطفا تا دريافت مجدد کد فعالسازي صبر کنيد.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), PhoneWait.this);
    }

    private void snack6() {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در اتصال")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), PhoneWait.this);
    }

    private void snack7() {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطايي پيش آمده است، با پشتيباني تماس بگيريد.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), PhoneWait.this);
    }

    private void snack8() {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("کد تاييد نامعتبر است.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), PhoneWait.this);
    }

    private void snack9() {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("لطفا کد تاييد را وارد کنيد.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), PhoneWait.this);
    }

}
