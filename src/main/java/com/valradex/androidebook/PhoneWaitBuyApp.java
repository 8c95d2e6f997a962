/*
 * Makes sure READ_PHONE_STATE has been asked for and then closes itself, using the same wait
 * layout with a licence-check message. On API 23 and up, a missing permission is requested with
 * REQUEST, and onRequestPermissionsResult finishes the activity whether it is granted or denied.
 * An already granted permission, or an older API, finishes the activity straight away. Separately,
 * onCreate always runs a network check and shows a no-internet dialog and red snackbar when
 * offline.
 */
package com.valradex.androidebook;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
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
import com.liberary.Util.Method;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.wang.avi.AVLoadingIndicatorView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PhoneWaitBuyApp extends AppCompatActivity {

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

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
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

        // Static field shared by all instances, reloaded from assets on each onCreate.
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");


        progressDialog= new ProgressDialog(this);

        no = findViewById(R.id.no);

        webtext = findViewById(R.id.webtext);
        webtext.setTypeface(sansb);
        webtext.setText("تایید مجوز ...");
        Method.forceRTLIfSupported(getWindow(), this);
        db = new DatabaseHandler(this);
        method = new Method(this);


        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Runtime permissions exist only from API 23, so older devices have nothing to request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // runtime permissions exist from SDK 23 up
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] STRING_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
            // The hasPermissions guards let it return true on null input, so this branch is
            // reached only when the permission is actually missing.
            if (!hasPermissions(mContext, STRING_PERMISSIONS)) {

                Log.d("TAG", "@@@ IN IF hasPermissions");
                // The cast holds because mContext is this activity. The result arrives later in
                // onRequestPermissionsResult, and onCreate goes on without waiting.
                ActivityCompat.requestPermissions((Activity) mContext, STRING_PERMISSIONS, REQUEST);
            }
            else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");

                no.setVisibility(View.GONE);
                // finish() only schedules the close, so onCreate still runs the network check
                // below.
                finish();

            }

        } else {

            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

            // The view change after finish still runs, because finish does not leave onCreate.
            finish();
            no.setVisibility(View.GONE);


        }

        // Runs on every path, including those that have already called finish, so an offline
        // device briefly shows the dialog on a closing screen.
        if (!Method.isNetworkAvailable(PhoneWaitBuyApp.this)) {

            final Dialog dialog = new Dialog(PhoneWaitBuyApp.this, R.style.df_dialog);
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
            snack();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only REQUEST results are handled. Both grant and denial end in finish, and the grant
        // case differs only by its log line and hiding the no layout.
        if (requestCode == REQUEST) {
            // Empty grantResults, as when the dialog is interrupted, counts as a denial.
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Log.d("TAG", "@@@ PERMISSIONS grant");
                finish();
                no.setVisibility(View.GONE);
            } else {
                Log.d("TAG", "@@@ PERMISSIONS Denied");
                finish();
            }
        }
    }

    /**
     * Returns false at the first permission that is not granted. It returns true below API 23,
     * when context or permissions is null, and for an empty list.
     */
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


    /**
     * Red snackbar with the internet_connection string, shown together with the offline dialog. It
     * loads the bold font from assets again instead of using sansb.
     */
    private void snack() {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(R.string.internet_connection)
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), PhoneWaitBuyApp.this);

    }



}
