/*
 * Shows the comment thread for one video and lets the user post a new comment to it. On create,
 * getVideoDetail fetches the thread in the background for the video id in
 * Constant2_lecturio.LATEST_CMT_IDD, parses every user_comments array into mCommentList, and binds
 * the list through setResultSlider. Tapping the send icon first checks an expiry time stored in
 * shared preferences. If that time has not passed, MyTaskComment posts the text and user name and
 * hands the server's message and success flag to setResult. Both tasks share the activity's views
 * and fields, and setResult reads the static Constant2_lecturio.GET_SUCCESS_MSG that MyTaskComment
 * writes just before calling it.
 */
package com.lorderel.lecturioo.step1.biochemistry;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.nispok.snackbar.enums.SnackbarType;
import com.lorderel.lecturioo.step1.allinonevideo.MyApplication2;
import com.lorderel.lecturioo.step1.biochemistry.adapter_lecturio.CommentAdapter2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.item_lecturio.ItemComment2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.JsonUtils_lecturio;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityComment2_lecturio extends AppCompatActivity {

	/**
	 * Public and static, so it can be read without an instance; each onCreate reloads it, so it
	 * holds the face loaded by the most recently created screen.
	 */
	public static Typeface sansb;
	JsonUtils_lecturio util;
	MyApplication2 myApplication2;
	CommentAdapter2_lecturio commentAdapter2;
	RecyclerView recyclerViewCommentVideo;
	ProgressDialog pDialog;
	ImageView image_sent;
	TextView txt_comment_no;
	EditText edt_comment;
	ProgressBar progressBar;

	/**
	 * Filled only by getVideoDetail and never cleared here; the adapter is given this same list
	 * object.
	 */
	ArrayList<ItemComment2_lecturio> mCommentList;

	/**
	 * Message from the most recent MyTaskComment response; setResult appends it to the error text
	 * when the success flag is 0.
	 */
	String strMessage;

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets Calligraphy apply its fonts to every view this activity
		// later inflates, including the layout set in onCreate.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment2);
		FontsOverride.setDefaultFont(this, "SANS", "sans.ttf");
		sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");

		mCommentList = new ArrayList<>();

		myApplication2 = MyApplication2.getInstance();
		pDialog = new ProgressDialog(this);

		util = new JsonUtils_lecturio(this);
		util.forceRTLIfSupported(getWindow());

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		txt_comment_no = (TextView)findViewById(R.id.txt_comment_no);

		recyclerViewCommentVideo = (RecyclerView) findViewById(R.id.rv_comment_video);
		recyclerViewCommentVideo.setHasFixedSize(false);
		recyclerViewCommentVideo.setNestedScrollingEnabled(false);
		recyclerViewCommentVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(this, R.dimen.item_offset);
		recyclerViewCommentVideo.addItemDecoration(itemDecoration);

		edt_comment = (EditText)findViewById(R.id.edt_comment);
		image_sent = (ImageView)findViewById(R.id.image_sent);

		String rtlEnabled = getResources().getString(R.string.isRTL);
		// Only the exact resource text "true" picks the mirrored send icon; any other value falls
		// back to the default icon.
		if (rtlEnabled.equals("true")) {
			image_sent.setImageResource(R.drawable.send_right);
		} else {
			image_sent.setImageResource(R.drawable.send);
		}

		if (JsonUtils_lecturio.isNetworkAvailable(ActivityComment2_lecturio.this)) {
			new getVideoDetail().execute("http://api.example/" + api() + "video_id=" + Constant2_lecturio.LATEST_CMT_IDD);
		}

		image_sent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String getdate = PreferenceManager.getDefaultSharedPreferences(ActivityComment2_lecturio.this.getApplicationContext())
						.getString("prefexpire_lecturio2", "Some default value");
				long currentDateTime = System.currentTimeMillis();
				long getdate2 = Long.parseLong(getdate);
				// The preference holds an epoch time in milliseconds. For example, a stored 1000
				// against a current time of 2000 satisfies the comparison, so snack2 is shown and
				// no request is sent. Only a stored time later than now lets the comment through.
				if (getdate2 <=currentDateTime) {
					snack2();
				}else{
					// Without a network the tap does nothing and gives no feedback.
					if (JsonUtils_lecturio.isNetworkAvailable(ActivityComment2_lecturio.this)) {

						String getuser = PreferenceManager.getDefaultSharedPreferences(ActivityComment2_lecturio.this.getApplicationContext())
								.getString("username", "Some default value");
						// Both the comment and the user name go through encode, so a value such as
						// "a b&c" is sent as "a+b%26c" and cannot split into extra query
						// parameters.
						new MyTaskComment().execute("http://api.example/" + api() + "video_comment&comment_text="
								+ encode(edt_comment.getText().toString()) + "&user_name=" + encode(getuser)
								+ "&post_id=" + Constant2_lecturio.LATEST_CMT_IDD);
					}
				}
			}
		});

	}

	// Escapes a value for use as a query parameter; falls back to the raw value.
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/** The course's API path; the all-in-one library's screen (allinonevideo.ActivityComment2) names its own. */
	protected String api() {
		return "videos/biochemistry/api.php?";
	}

	private void getusername(){
	}

	@SuppressLint("StaticFieldLeak")
	private class MyTaskComment extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog opened here is closed first thing in onPostExecute, before the result is
			// examined.
			showProgressDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			return JsonUtils_lecturio.getJSONString(params[0]);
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
					// Each entry overwrites strMessage and the shared success flag, so the last
					// entry wins. For example, entries with success 1 and then 0 leave the flag at
					// 0.
					JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject objJson = jsonArray.getJSONObject(i);
						strMessage = objJson.getString("msg");
						Constant2_lecturio.GET_SUCCESS_MSG = objJson.getInt("success");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs even when parsing failed, in which case it reads whatever flag and message
				// were stored last.
				setResult();
			}
		}
	}

	public void setResult() {
		// A flag of 0 keeps the screen open with the error; any other value closes it through
		// onBackPressed and returns to the previous screen.
		if (0 == Constant2_lecturio.GET_SUCCESS_MSG) {
			showToast(getString(R.string.error_title) + "\n" + strMessage);
		} else {
			onBackPressed();
		}
	}

	@SuppressLint("StaticFieldLeak")
	private class getVideoDetail extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The list is hidden while loading and shown again in onPostExecute whatever the
			// outcome.
			progressBar.setVisibility(View.VISIBLE);
			recyclerViewCommentVideo.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... params) {
			return JsonUtils_lecturio.getJSONString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressBar.setVisibility(View.GONE);
			recyclerViewCommentVideo.setVisibility(View.VISIBLE);
			// An empty or missing response shows the no-data message and skips setResultSlider, so
			// no adapter is attached.
			if (null == result || result.length() == 0) {
				showToast(getString(R.string.no_data));
			} else {
				try {
					JSONObject mainJson = new JSONObject(result);
					JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
					JSONObject objJson = null;
					for (int i = 0; i < jsonArray.length(); i++) {
						objJson = jsonArray.getJSONObject(i);
						// The response can hold several video entries, and each entry's
						// user_comments are appended in order into the one flat list.
						JSONArray jsonArrayComment = objJson.getJSONArray("user_comments");
						JSONObject c;
						for (int j = 0; j < jsonArrayComment.length(); j++) {
							c = jsonArrayComment.getJSONObject(j);
							ItemComment2_lecturio itemComment = new ItemComment2_lecturio();
							// The item's id is taken from the comment's video_id field, so every
							// comment under one video carries the same id.
							itemComment.setCommentId(c.getString("video_id"));
							itemComment.setCommentName(c.getString("user_name"));
							itemComment.setCommentMsg(c.getString("comment_text"));
							mCommentList.add(itemComment);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Comments parsed before a JSONException stay in the list and are still shown.
				setResultSlider();
			}
		}
	}

	private void setResultSlider() {
		// The empty-state text is only ever made visible here, never hidden again, and the adapter
		// is still attached with the empty list.
		if(mCommentList.size()==0){
			txt_comment_no.setVisibility(View.VISIBLE);
		}
		commentAdapter2 = new CommentAdapter2_lecturio(ActivityComment2_lecturio.this, mCommentList);
		recyclerViewCommentVideo.setAdapter(commentAdapter2);
	}

	private void skipActivity(Class<?> mClass) {
		Intent intent = new Intent(getApplicationContext(), mClass);
		startActivity(intent);
	}

	public void showProgressDialog() {
		// Cancelable, so the user can dismiss the dialog with back while the post keeps running in
		// the background.
		pDialog.setMessage("در حال ارسال دیدگاه شما، لطفا صبور باشید.");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(true);
		pDialog.show();
	}

	public void dismissProgressDialog() {
		pDialog.dismiss();
	}

	private void snack(){
		SnackbarManager.show(
				Snackbar.with(getApplicationContext())
						.color(Color.RED)
						.type(SnackbarType.MULTI_LINE)
						.text(getString(R.string.comment_require))
						.textColor(Color.WHITE)
						.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

	}

	/**
	 * Despite its name, this shows a red multi-line snackbar, reloading the bold font from assets
	 * on each call rather than reusing sansb.
	 */
	public void showToast(String message) {
		SnackbarManager.show(
				Snackbar.with(getApplicationContext())
						.color(Color.RED)
						.type(SnackbarType.MULTI_LINE)
						.text(message)
						.textColor(Color.WHITE)
						.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
	}
	private void snack3(){
		SnackbarManager.show(
				Snackbar.with(getApplicationContext())
						.color(Color.RED)
						.type(SnackbarType.MULTI_LINE)
						.text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.")
						.textColor(Color.WHITE)
						.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

	}
	private void snack4(){
		SnackbarManager.show(
				Snackbar.with(getApplicationContext())
						.color(Color.RED)
						.type(SnackbarType.MULTI_LINE)
						.text("خطا در دریافت اطلاعات")
						.textColor(Color.WHITE)
						.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

	}

	private void snack5(){
		SnackbarManager.show(
				Snackbar.with(getApplicationContext())
						.color(Color.GRAY)
						.type(SnackbarType.MULTI_LINE)
						.text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.")
						.textColor(Color.WHITE)
						.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

	}

	private void snack6(){
		SnackbarManager.show(
				Snackbar.with(getApplicationContext())
						.color(Color.RED)
						.type(SnackbarType.MULTI_LINE)
						.text("خطا در اتصال")
						.textColor(Color.WHITE)
						.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

	}

	private void snack7(){
		SnackbarManager.show(
				Snackbar.with(getApplicationContext())
						.color(Color.RED)
						.type(SnackbarType.MULTI_LINE)
						.text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
						.textColor(Color.WHITE)
						.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
	}
	/**
	 * Shown from the send handler when the stored expiry time is at or before the current time, in
	 * place of sending the comment.
	 */
	private void snack2(){
		SnackbarManager.show(
				Snackbar.with(getApplicationContext())
						.color(Color.RED)
						.type(SnackbarType.MULTI_LINE)
						.text("فقط کاربرانی که این فیلم را دیده اند میتوانند دیدگاه خود را ارسال نمایند.")
						.textColor(Color.WHITE)
						.textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

	}

}
