/*
 * Leaderboard screen for a monthly ranking. onCreate starts two independent network reads. An
 * AsyncHttpClient GET sends the stored username and gets back the user's rank, which a popup shows
 * alongside prize amounts from preferences and the days left in the Persian month. An AsyncTask
 * POST fetches the full list and binds it to the ListView through ListAdapter. The GET callback
 * stores the rank in rank and position, which the "me" button later uses to scroll to the user's
 * row and to show a Snackbar with the rank.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.drfarhadi.tarh.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class Leaderboard extends Activity {

    public boolean timerStopped;
    /**
     * Read only by ParseJSonDataClass, which POSTs to this address for the full list.
     */
    String HttpURL = "http://leaderboard.example/listview.php";    ListView SubjectFullFormListView;
    ProgressBar progressBar;
    /**
     * Because position is static, its value outlives this instance. A new Leaderboard starts with
     * the previous row until its own GET callback replaces it, and the first ever instance starts
     * at 0.
     */
    static int position;
    LinearLayout linear,me,bartar;
    private CountDownTimer countDownTimer;
    /**
     * The GET callback writes rank. onCreate sets mah to the formatted Persian month and year, and
     * the popup text reads it.
     */
    String rank,username,mah;
    Dialog myDialog;
    private TextView month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myDialog = new Dialog(this);
        // If no username was saved, the fallback string itself is sent. Uri.encode escapes it so
        // that spaces or non-ASCII characters in a username survive in the query string.
        username = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("username", "Some default value");
        String URL = "http://leaderboard.example/listview_test.php?username=" + Uri.encode(username);
        AsyncHttpClient client = new AsyncHttpClient();

        // The body must be a JSON object holding an "EBOOK_APP" array whose entries carry a "rank"
        // string. A missing key or a body that is not an object throws JSONException, which is
        // only printed, so no popup appears.
        client.get(URL, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String jsonData = new String(responseBody);
                try {
                    JSONObject json = new JSONObject(jsonData);
                    JSONArray jsonArray = json.getJSONArray("EBOOK_APP");
                    // Each array element rebuilds and re-shows the same Dialog. With several
                    // entries, rank and position end up holding the last one's values.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        // For example, rank "3" becomes position 2, the third row of the list.
                        rank = jsonobject.getString("rank");

                        // list positions are zero-based, ranks start at 1
                        position = (int) ((Long.parseLong(rank))-1);
                        String getgift = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_first", "Some default value");
                        String getgift2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_second", "Some default value");
                        String getgift3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_third", "Some default value");

                        // The Dialog's content must be set before the findViewById calls below,
                        // because they look up views inside custompopup.
                        myDialog.setContentView(R.layout.custompopup);
                        LinearLayout blay = (LinearLayout) myDialog.findViewById(R.id.lay_rotbe);
                        TextView txtrotbe = (TextView) myDialog.findViewById(R.id.rotbe);
                        blay.setVisibility(View.VISIBLE);
                        txtrotbe.setText(PersianDigitConverter.PerisanNumber("شما تا این لحظه نفر " +rank+  " لیست " +mah+" هستید"));
                        TextView txtClose = (TextView) myDialog.findViewById(R.id.rooz);
                        PersianDate today = new PersianDate();
                        PersianDateFormat pdformater1 = new PersianDateFormat("d");
                        String year = pdformater1.format(today);

                        // Days left are 31 minus the Persian day of the month. On day 10, for
                        // example, the popup shows 21.
                        long s = 31 - Long.parseLong(year) ;
                        String s1 = Long.toString(s);
                        txtClose.setText(PersianDigitConverter.PerisanNumber(s1 + " روز تا پایان دوره"));
                        ImageView imgdialog = (ImageView) myDialog.findViewById(R.id.dialog_img);
                        imgdialog.setImageResource(R.drawable.ic_artboard);
                        imgdialog.setColorFilter(ContextCompat.getColor(Leaderboard.this, R.color.golden));
                        TextView txtClose1 = (TextView) myDialog.findViewById(R.id.txtclose);
                        TextView txtuser = (TextView) myDialog.findViewById(R.id.username);
                        txtuser.setText("جایزه آخر ماه نفرات برتر");
                        txtClose1.setText("X");
                        TextView txttitle_gift = (TextView) myDialog.findViewById(R.id.title_gift);
                        // Three prize lines joined by newlines, taken from pref_first, pref_second
                        // and pref_third. A missing preference shows its fallback string instead.
                        txttitle_gift.setText(PersianDigitConverter.PerisanNumber("نفر اول: " + getgift + " تومان \n" +
                                PersianDigitConverter.PerisanNumber("نفر دوم: ") + getgift2 + " تومان \n") +
                                PersianDigitConverter.PerisanNumber("نفر سوم: " + getgift3 + " تومان"));
                        TextView txtcontent_gift = (TextView) myDialog.findViewById(R.id.content_gift);
                        txtcontent_gift.setText(PersianDigitConverter.PerisanNumber("در پایان هر ماه کیف پول سه نفر برتر به میزان مبالغ فوق شارژ خواهد شد، با کمی تلاش و با انجام خرید یا به اشتراک گذاری نام کاربریتان در شبکه های اجتماعی ضمن دریافت اعتبار رایگان 50000 ریالی به ازای دعوت هر کاربر، می توانید امتیاز خود را افزایش داده و جزو نفرات برتر این ماه شوید!"));
                        Button vorod = (Button) myDialog.findViewById(R.id.btnfollow2);
                        vorod.setVisibility(View.GONE);
                        Button vorod1 = (Button) myDialog.findViewById(R.id.btnfollow);
                        // The share button reads username and pref_share when tapped, so later
                        // preference changes are picked up. It sends a plain-text ACTION_SEND
                        // intent.
                        vorod1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String invite = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("username", "Some default value");
                                String pref_share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_share", "Some default value");
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.putExtra(Intent.EXTRA_TEXT, pref_share + "\n" + " نام کاربری من: " + invite);
                                intent.setType("text/plain");
                                startActivity(intent);
                            }
                        });

                        txtClose1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myDialog.dismiss();
                            }
                        });
                        // A transparent window background means only the custompopup layout's own
                        // drawing is visible.
                        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        myDialog.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed GET is ignored: no popup appears, rank stays null, and position keeps its
            // earlier value.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });

        // Android requires requestWindowFeature to run before setContentView. Here it runs after
        // the GET is queued, but still before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.leaderboard);
        month = (TextView) findViewById(R.id.month);
        PersianDate today = new PersianDate();
        // Today's Persian date is formatted with the pattern "F Y". The result goes into the month
        // label and into mah for the popup.
        PersianDateFormat pdformater2 = new PersianDateFormat("F Y");

        String year = pdformater2.format(today);

        PersianDate today1 = new PersianDate();
        PersianDateFormat pdformater3 = new PersianDateFormat("d");


        String year1 = pdformater3.format(today1);

        long s = 30 - Long.parseLong(year1) ;
        String s1 = Long.toString(s);

        String mm = (String) DateFormat.format("MMMM", new Date());
        mah = year;

        month.setText(PersianDigitConverter.PerisanNumber("(" +year+ ")"));
        SubjectFullFormListView = (ListView) findViewById(R.id.SubjectFullFormListView);
        // The linear bar is hidden while the user drags the list by touch and shown again in any
        // other scroll state. linear is assigned further down in onCreate, before any scroll event
        // can arrive.
        SubjectFullFormListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    linear.setVisibility(View.GONE);

                } else {
                    linear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        progressBar = (ProgressBar) findViewById(R.id.ProgressBar1);
        // The task starts before me, linear and bartar are looked up. That order is fine because
        // onPostExecute touches only progressBar and the list view, which are already assigned.
        new ParseJSonDataClass(this).execute();
        me = (LinearLayout) findViewById(R.id.me);
        linear = (LinearLayout) findViewById(R.id.linear);
        bartar = (LinearLayout) findViewById(R.id.bartar);
        bartar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Jumps to row 0, the top rank.
                SubjectFullFormListView.setSelection(0);

            }
        });
        me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Uses position as the GET callback left it. Before that callback runs, position
                // is 0 or a value from an earlier instance, and rank may still be null in the
                // Snackbar text.
                SubjectFullFormListView.setSelection(position);
                snack();

            }
        });
    }

    private void snack() {

        // The Snackbar is built with the application context but shown attached to this activity
        // through SnackbarManager. The bold font is loaded from assets on every tap.
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(PersianDigitConverter.PerisanNumber("جایگاه شما نفر " + rank + " می باشد!")) // text to display
                .textColor(Color.WHITE)                   // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));           // change the typeface
        SnackbarManager.show(snackbar, Leaderboard.this);

    }

    /**
     * Fetches the full leaderboard off the main thread, parses it into Subject rows, and binds
     * them to the list in onPostExecute.
     */
    private class ParseJSonDataClass extends AsyncTask<Void, Void, Void> {
        public Context context;
        String FinalJSonResult;
        List<Subject> SubjectFullFormList;

        public ParseJSonDataClass(Context context) {

            this.context = context;

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // ExecutePostRequest must run before getResponseCode and getResponse, which read that
            // request's outcome.
            HttpServiceClass httpServiceClass = new HttpServiceClass(HttpURL);

            try {
                httpServiceClass.ExecutePostRequest();

                if (httpServiceClass.getResponseCode() == 200) {
                    FinalJSonResult = httpServiceClass.getResponse();

                    if (FinalJSonResult != null) {

                        try {
                            JSONArray jsonArray = null;

                            // The body must be a top-level JSON array. Each element's "username"
                            // and "invite" become Subject_Name and Subject_Full_Form.
                            jsonArray = new JSONArray(FinalJSonResult);

                            JSONObject jsonObject;
                            Subject subjectFullForm;
                            // The list is created before the loop, so a JSONException partway
                            // through leaves the rows parsed so far, and those rows are still
                            // displayed.
                            SubjectFullFormList = new ArrayList<Subject>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                subjectFullForm = new Subject();

                                jsonObject = jsonArray.getJSONObject(i);

                                subjectFullForm.Subject_Name = jsonObject.getString("username");

                                subjectFullForm.Subject_Full_Form = jsonObject.getString("invite");

                                SubjectFullFormList.add(subjectFullForm);
                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }
                } else

                {

                    Toast.makeText(context, httpServiceClass.getErrorMessage(), Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {

                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // The progress bar is hidden and the list shown on every outcome. When
            // SubjectFullFormList is null (non-200 response, null body, or an unparsable array),
            // no adapter is set and the list stays empty.
            progressBar.setVisibility(View.GONE);

            SubjectFullFormListView.setVisibility(View.VISIBLE);



            if (SubjectFullFormList != null) {

                ListAdapter adapter = new ListAdapter(SubjectFullFormList, context);

                SubjectFullFormListView.setAdapter(adapter);

            }
        }

    }


}
