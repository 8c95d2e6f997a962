package com.lorderel.lecturioo.step1.allinonevideo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.valradex.androidebook.FontsOverride;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.lorderel.lecturioo.step1.allinonevideo.MyApplication2;
import com.lorderel.videoscommon.adapter.CommentAdapter2;
import com.lorderel.lecturioo.step1.allinonevideo.item.ItemComment2;
import com.lorderel.lecturioo.step1.allinonevideo.util.Constant2;
import com.lorderel.lecturioo.step1.allinonevideo.util.ItemOffsetDecoration2;
import com.lorderel.lecturioo.step1.allinonevideo.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityComment2 extends AppCompatActivity {



    public static Typeface sansb;
    JsonUtils jsonUtilsLecturio;
    CommentAdapter2 commentAdapter2Lecturio;
    ProgressDialog pDialog;
    ArrayList<ItemComment2> mCommentList;
    ProgressBar progressBar;
    RecyclerView recyclerViewCommentVideo;
    MyApplication2 myApplication2Lecturio;
    TextView txt_comment_no;
    EditText edt_comment;
    String strMessage;
    ImageView image_sent;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment2);
        FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        mCommentList = new ArrayList<>();
        myApplication2Lecturio = MyApplication2.getInstance();
        pDialog = new ProgressDialog(ActivityComment2.this);
        jsonUtilsLecturio = new JsonUtils(ActivityComment2.this);
        jsonUtilsLecturio.forceRTLIfSupported(getWindow());
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        txt_comment_no = (TextView) findViewById(R.id.txt_comment_no);

        recyclerViewCommentVideo = (RecyclerView) findViewById(R.id.rv_comment_video);
        recyclerViewCommentVideo.setHasFixedSize(false);
        recyclerViewCommentVideo.setNestedScrollingEnabled(false);
        recyclerViewCommentVideo.setLayoutManager(new LinearLayoutManager(ActivityComment2.this, LinearLayoutManager.VERTICAL, false));
        ItemOffsetDecoration2 itemOffsetDecoration = new ItemOffsetDecoration2(ActivityComment2.this, R.dimen.item_offset);
        recyclerViewCommentVideo.addItemDecoration(itemOffsetDecoration);
        edt_comment=(EditText)findViewById(R.id.edt_comment);
        image_sent=(ImageView) findViewById(R.id.image_sent);
        if (getResources().getString(R.string.isRTL).equals("true")) {

            image_sent.setImageResource(R.drawable.send_right);
        } else {

            image_sent.setImageResource(R.drawable.send);
        }

        if (jsonUtilsLecturio.isNetworkAvailable(ActivityComment2.this)) {
            new getVideoDetail().execute("http://videos-host.example/videos/api.php?video_id=" + Constant2.LATEST_CMT_IDD);
        }


        image_sent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences settings = PreferenceManager
                        .getDefaultSharedPreferences(ActivityComment2.this.getApplicationContext());
                String value = settings.getString("prefexpire_lecturio2", "Some default value");
                long now = System.currentTimeMillis();
                long expire = Long.parseLong(value);
                // only users whose access has not expired may post a comment
                if (expire <= now) {
                    snack2();
                }
                else {
                    if (jsonUtilsLecturio.isNetworkAvailable(ActivityComment2.this)) {
                        SharedPreferences settings2 = PreferenceManager
                                .getDefaultSharedPreferences(ActivityComment2.this.getApplicationContext());
                        String username = settings2.getString("username", "Some default value");
                        new MyTaskComment().execute("http://videos-host.example/videos/api.php?video_comment&comment_text=" + Uri.encode(edt_comment.getText().toString()) + "&user_name=" + Uri.encode(username) + "&post_id=" + Constant2.LATEST_CMT_IDD);

                    }
                }
            }
        });
    }



    private void getusername(){}
    private void skipActivity(Class<?> clsActivity) {
        Intent j = new Intent(getApplicationContext(), clsActivity);
        startActivity(j);
    }


    @SuppressLint("StaticFieldLeak")
    private class getVideoDetail extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            recyclerViewCommentVideo.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... args) {
            return JsonUtils.getJSONString(args[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            recyclerViewCommentVideo.setVisibility(View.VISIBLE);
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.no_data));

            } else {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        JSONArray jsonArray2 = objJson.getJSONArray("user_comments");
                        JSONObject objJson2;
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            objJson2 = jsonArray2.getJSONObject(j);
                            ItemComment2 objItem = new ItemComment2();
                            objItem.setCommentId(objJson2.getString("video_id"));
                            objItem.setCommentName(objJson2.getString("user_name"));
                            objItem.setCommentMsg(objJson2.getString("comment_text"));
                            mCommentList.add(objItem);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setResultSlider();
            }
        }
    }
    private void setResultSlider() {

         if(mCommentList.size()==0)
        {
            txt_comment_no.setVisibility(View.VISIBLE);
        }

        commentAdapter2Lecturio = new CommentAdapter2(ActivityComment2.this, mCommentList);
        recyclerViewCommentVideo.setAdapter(commentAdapter2Lecturio);
    }


    public void setResult()
    {
        if((0==Constant2.GET_SUCCESS_MSG)){
            showToast(getString(R.string.error_title)+"\n"+strMessage);
        }
        else {

            onBackPressed();
        }

    }



    @SuppressLint("StaticFieldLeak")
    private class MyTaskComment extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... args) {

            return JsonUtils.getJSONString(args[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissProgressDialog();
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.no_data));

            } else {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        strMessage = objJson.getString("msg");
                        Constant2.GET_SUCCESS_MSG = objJson.getInt("success");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                setResult();
            }
        }
    }


    public void showProgressDialog() {
        pDialog.setMessage("در حال ارسال دیدگاه شما، لطفا صبور باشید.");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
    }
    private void snack() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(com.nispok.snackbar.enums.SnackbarType.MULTI_LINE)
                .text(getString(R.string.comment_require))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, (this));
    }
    public void showToast(String msg) {

        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(com.nispok.snackbar.enums.SnackbarType.MULTI_LINE)
                .text(msg)
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, (this));
    }
    private void snack3() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(com.nispok.snackbar.enums.SnackbarType.MULTI_LINE)
                .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, (this));
    }
    private void snack4() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(com.nispok.snackbar.enums.SnackbarType.MULTI_LINE)
                .text("خطا در دریافت اطلاعات")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, (this));
    }
    private void snack5() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.GRAY)
                .type(com.nispok.snackbar.enums.SnackbarType.MULTI_LINE)
                .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, (this));
    }
    private void snack6() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(com.nispok.snackbar.enums.SnackbarType.MULTI_LINE)
                .text("خطا در اتصال")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, (this));
    }
    private void snack7() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(com.nispok.snackbar.enums.SnackbarType.MULTI_LINE)
                .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, (this));
    }
    private void snack2() {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(com.nispok.snackbar.enums.SnackbarType.MULTI_LINE)
                .text("فقط کاربرانی که این فیلم را دیده اند میتوانند دیدگاه خود را ارسال نمایند.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, (this));
    }
    public void dismissProgressDialog() {
        pDialog.dismiss();
    }



}
