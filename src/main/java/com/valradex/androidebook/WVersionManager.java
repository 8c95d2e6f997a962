/*
 * Checks a JSON document on a server for a newer version code and, in a second mode, asks the user
 * to rate the app through an alert dialog. checkVersion runs VersionContentRequest in the
 * background unless the stored reminder time is still in the future. onPostExecute parses
 * version_code and content, compares them with the installed and ignored codes, and on a newer
 * code stores content as the message and starts MainMenuNew. mMode, set by checkVersion or
 * askForRate, decides which title, message, buttons and click actions the dialog uses. The
 * reminder time and the ignored version code live in the default SharedPreferences, so they
 * outlive this object.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WVersionManager implements IWVersionManager
{
	private Activity activity;
	/**
	 * versionContentUrl must be set before checkVersion does anything; a null message or title
	 * means the getter returns the default for the current mode.
	 */
	private String versionContentUrl,message,title;
	Intent intent;
	/**
	 * Interval in minutes; 0 means unset, and getReminderTimer turns it into 600.
	 */
	private int reminderTimer;
	private Drawable icon;
	/**
	 * Keys in the app's default SharedPreferences, so every instance reads and writes the same
	 * stored values; renaming them loses what was saved.
	 */
	private String PREF_REMINDER_TIME="w.reminder.time";
	private String PREF_IGNORE_VERSION_CODE="w.ignore.version.code";
	private String updateNowLabel,remindMeLaterLabel,ignoreThisVersionLabel;
	/**
	 * Version code from the last parsed server response, reset to 0 at the start of each
	 * onPostExecute; ignoreThisVersion persists this value.
	 */
	private int mVersionCode;
	private static final String TAG = "WVersionManager";
	private AlertDialogButtonListener listener;
	private CustomTagHandler customTagHandler;
	/**
	 * Applied after the buttons are added, so it replaces the builder's earlier
	 * setCancelable(false).
	 */
	private boolean mDialogCancelable = true;

	private static final int MODE_CHECK_VERSION = 100;
	private static final int MODE_ASK_FOR_RATE = 200;
	private boolean mIsAskForRate = false;
	/**
	 * Read by showDialog, getMessage, getTitle and the button listener at click time, so it must
	 * be set before a dialog is built.
	 */
	private int mMode = MODE_CHECK_VERSION;
	private String mAskForRatePositiveLabel;
	private String mAskForRateNegativeLabel;

	/**
	 * Target of the DownloadManager request in updateNow.
	 */
	Uri uri=Uri.parse("http://updates.example/app.apk");

	/**
	 * The activity is used for preferences, package info, system services and dialogs; the
	 * listener and tag handler are created once and shared by every dialog.
	 */
	public WVersionManager(Activity activity)
	{
		this.activity=activity;
		listener=new AlertDialogButtonListener();
		customTagHandler=new CustomTagHandler();
	}

	private Drawable getDefaultAppIcon()
	{
		return activity.getApplicationInfo().loadIcon(activity.getPackageManager());
	}

	/**
	 * Check current version with json on server
	 */
	public void checkVersion()
	{
		// Set first so that a later dialog and its listener act in version mode even if askForRate
		// ran before.
		mMode = MODE_CHECK_VERSION;
		if(getVersionContentUrl()==null)
		{
			Log.e(TAG, "Please set versionContentUrl first");
			return;
		}
		// Example: with no reminder stored the saved time is 0, so any current time passes; after
		// Remind me later with 600 minutes, checks are skipped until 36,000,000 ms have passed.
		long currentMilisecond=Calendar.getInstance().getTimeInMillis();
		long reminderMilisecond=getReminderTime();
		if(currentMilisecond>reminderMilisecond)
			new VersionContentRequest(activity).execute(getVersionContentUrl());
	}

	private void showDialog()
	{
		AlertDialog.Builder builder=new AlertDialog.Builder(activity);
		builder.setIcon(getIcon());
		builder.setTitle(getTitle());
		// The message is rendered as HTML, and unknown tags go to the custom tag handler.
		builder.setMessage(Html.fromHtml(getMessage(), null, getCustomTagHandler()));
		builder.setCancelable(false);
		// Version mode gets three buttons and rating mode two; any other mode returns without
		// building a dialog.
		switch (mMode) {
			case MODE_ASK_FOR_RATE:
				builder.setPositiveButton(getAskForRatePositiveLabel(), listener);
				builder.setNegativeButton(getAskForRateNegativeLabel(), listener);
				break;
			case MODE_CHECK_VERSION:
				builder.setPositiveButton(getUpdateNowLabel(), listener);
				builder.setNeutralButton(getRemindMeLaterLabel(), listener);
				builder.setNegativeButton(getIgnoreThisVersionLabel(), listener);
				break;
			default:
				return;
		}
		builder.setCancelable(isDialogCancelable());
		AlertDialog dialog = builder.create();
		// The dialog is shown only while the activity is alive, because showing a window for a
		// finishing activity can throw.
		if(activity!=null && !activity.isFinishing())
			dialog.show();
	}

	//region Getter and Setter
	@Override
	public String getUpdateNowLabel(){return updateNowLabel==null? "به روز رسانی":updateNowLabel;}
	/**
	 * Default Value is in Persian: "به روز رسانی"
	 * @param updateNowLabel
	 */
	@Override
	public void setUpdateNowLabel(String updateNowLabel) {this.updateNowLabel = updateNowLabel;}

	@Override
	public String getRemindMeLaterLabel(){return remindMeLaterLabel==null? "" :remindMeLaterLabel;}
	/**
	 * Default Value is empty.
	 * @param remindMeLaterLabel
	 */
	@Override
	public void setRemindMeLaterLabel(String remindMeLaterLabel){this.remindMeLaterLabel = remindMeLaterLabel;}

	@Override
	public String getIgnoreThisVersionLabel(){return ignoreThisVersionLabel==null? "" :ignoreThisVersionLabel;}
	/**
	 * Default Value is empty.
	 * @param ignoreThisVersionLabel
	 */
	@Override
	public void setIgnoreThisVersionLabel(String ignoreThisVersionLabel){this.ignoreThisVersionLabel = ignoreThisVersionLabel;}

	/**
	 * Default Value is app icon.
	 * @param icon
	 */
	@Override
	public void setIcon(Drawable icon){this.icon=icon;}

	/**
	 * Default Value is in Persian: "لطفا اپلیکیشن را آپدیت کنید..."
	 * @param title
	 */
	@Override
	public void setTitle(String title){this.title = title;}

	/**
	 * If not set, a default message of the current mode is used.
	 * It is set from server content when a newer version is found.
	 * @param message
	 */
	@Override
	public void setMessage(String message){this.message = message;}

	/**
	 * An explicit message wins in every mode; since onPostExecute calls setMessage with server
	 * content, a later rating dialog also shows that content.
	 */
	@Override
	public String getMessage()
	{
		String defaultValue = null;
		switch (mMode) {
			case MODE_ASK_FOR_RATE:
				defaultValue = "Please rate us!";
				break;
			case MODE_CHECK_VERSION:
				defaultValue = "What's new in this version";
				break;
		}
		return message!=null?message:defaultValue;
	}
	/**
	 * Same precedence as getMessage; with no title set and an unknown mode this returns null.
	 */
	@Override
	public String getTitle()
	{
		String defaultValue = null;
		switch (mMode) {
			case MODE_ASK_FOR_RATE:
				defaultValue = "Rate this app";
				break;
			case MODE_CHECK_VERSION:
				defaultValue = "لطفا اپلیکیشن را آپدیت کنید...";
				break;
		}
		return title!=null?title:defaultValue;
	}

	@Override
	public Drawable getIcon(){return icon==null?getDefaultAppIcon():icon;}

	@Override
	public String getUpdateUrl(){return updateUrl==null?"http://updates.example/app.apk":updateUrl;}
	private String updateUrl;
	/**
	 * Set url for update the application, if this parameter is set with null,
	 * a default url is used.
	 * @param updateUrl An url for all type of download
	 */
	@Override
	public void setUpdateUrl(String updateUrl) {this.updateUrl = updateUrl;}

	@Override
	public String getVersionContentUrl() {return versionContentUrl;}
	/**
	 * set url of content, this content is:<br>
	 * {"version_code":2, "content":"Content'S here"}
	 * @param versionContentUrl
	 */
	@Override
	public void setVersionContentUrl(String versionContentUrl) {this.versionContentUrl = versionContentUrl;}

	/**
	 * The setter ignores values of 0 or less, so the field is either unset (0) or positive.
	 */
	@Override
	public int getReminderTimer(){return reminderTimer<=0?600:reminderTimer;}
	/**
	 * Default Value: 600
	 * @param reminderTimer An integer number interval to remind you, on Minutes
	 */
	@Override
	public void setReminderTimer(int reminderTimer)
	{
		if(reminderTimer>0) this.reminderTimer=reminderTimer;
	}

	// Downloads the apk from the fixed uri through the DownloadManager
	private void updateNow(String updateUrl)
	{
		// A null URL means no download is queued.
		if(updateUrl!=null)
		{

			try
			{
				DownloadManager.Request request = new DownloadManager.Request(uri);
				// Saved to the public Downloads directory under a fixed file name, with a
				// notification that stays after completion.
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"ValraDex.apk");
				request.allowScanningByMediaScanner();
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
				// Any failure while building or queueing the request is only logged; nothing
				// retries it.
				DownloadManager dm = (DownloadManager)activity. getSystemService(Context.DOWNLOAD_SERVICE);
				dm.enqueue(request);
			}
			catch (Exception e)
			{
				Log.e(TAG, "is update url correct?" + e);
			}
		}
	}


	/**
	 * Adds the minutes to the current time; for example 600 minutes stores a time 10 hours ahead,
	 * which checkVersion compares against.
	 */
	private void remindMeLater(int reminderTimerInMinute)
	{
		Calendar calendar=Calendar.getInstance();
		long milisecond=calendar.getTimeInMillis();
		calendar.add(Calendar.MINUTE, reminderTimerInMinute);
		setReminderTime(calendar.getTimeInMillis());
	}
	/**
	 * commit writes synchronously, so the next checkVersion already sees the new time.
	 */
	private void setReminderTime(long timeInMilisecond)
	{
		SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(activity);
		Editor editor=sharedPreferences.edit();
		editor.putLong(PREF_REMINDER_TIME, timeInMilisecond);
		editor.commit();
	}
	/**
	 * Returns 0 when no reminder has been stored.
	 */
	private long getReminderTime()
	{
		SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(activity);
		return sharedPreferences.getLong(PREF_REMINDER_TIME, 0);
	}
	/**
	 * Stores the code from the last response, or 0 if nothing was parsed since the reset in
	 * onPostExecute.
	 */
	private void ignoreThisVersion()
	{
		SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(activity);
		Editor editor=sharedPreferences.edit();
		editor.putInt(PREF_IGNORE_VERSION_CODE, mVersionCode);
		editor.commit();
	}

	private String getGooglePlayStoreUrl()
	{
		return "market://details?id=" + activity.getApplicationInfo().packageName;
	}

	/**
	 * Get current version of app, this version code must be set on androidManifest.xml
	 * @return Current version code
	 */
	@Override
	public int getCurrentVersionCode()
	{
		// Returns 0 if the package lookup fails.
		int currentVersion=0;
		try
		{
			PackageInfo pInfo=activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			currentVersion=pInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		return currentVersion;
	}

	/**
	 * Get version code that you have pressed on <b>Ignore this Version</b> button.
	 * @return version code
	 */
	@Override
	public int getIgnoreVersionCode()
	{
		SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(activity);
		// Defaults to 1 when nothing is stored; for example a server version_code of 1 with no
		// stored value counts as ignored, so no update is offered.
		int ignoredVersionCode=sharedPreferences.getInt(PREF_IGNORE_VERSION_CODE, 1);
		return ignoredVersionCode;

	}
	//endregion

	/**
	 * Get instance of CustomTagHandler class.
	 */
	@Override
	public CustomTagHandler getCustomTagHandler(){return customTagHandler;}

	/**
	 * set instance of CustomTagHandler.
	 * @param customTagHandler Instance of myTagHandler class.
	 */
	@Override
	public void setCustomTagHandler(CustomTagHandler customTagHandler){this.customTagHandler=customTagHandler;}

	public boolean isDialogCancelable() {
		return mDialogCancelable;
	}

	/**
	 * Set cancelable of showing dialog, if not set, default value is True.
	 * @param dialogCancelable Set true for show cancelablity
	 */
	public void setDialogCancelable(boolean dialogCancelable) {this.mDialogCancelable = dialogCancelable;}

	/**
	 * Show a dialog for Ask user to rate application.
	 */
	public void askForRate() {
		// Builds the dialog at once, with no network request and no reminder check.
		mMode = MODE_ASK_FOR_RATE;
		showDialog();
	}

	public String getAskForRatePositiveLabel()
	{
		return mAskForRatePositiveLabel==null?"OK":mAskForRatePositiveLabel;
	}
	/**
	 * Set positive label of ask rating dialog.
	 * Default Value is "OK" in English.
	 * @param label
	 */
	public void setAskForRatePositiveLabel(String label)
	{
		this.mAskForRatePositiveLabel = label;
	}

	public String getAskForRateNegativeLabel()
	{
		return mAskForRateNegativeLabel==null?"Not now":mAskForRateNegativeLabel;
	}
	/**
	 * Set negative label of ask rating dialog.
	 * Default Value is "Not now" in English.
	 * @param label
	 */
	public void setAskForRateNegativeLabel(String label)
	{
		this.mAskForRateNegativeLabel = label;
	}

	/**
	 * Return Response on any mode. (ask for rating mode or check version mode)<br>
	 * return True for continue typical process,
	 * return false for stop typical process like opening dialog or parsing JSon
	 * @param l Listener of response
	 */
	@Override
	public void setOnReceiveListener(OnReceiveListener l)
	{
		// onPostExecute calls this with the status and body; on status 200 a false return stops
		// parsing, and on other statuses the return value is ignored.
		mOnReceiveListener = l;
	}

	private OnReceiveListener mOnReceiveListener;
	/**
	 * The body after a non-brace first character is dropped; this is what gets parsed.
	 */
	private String mResult;

	/*region AlertDialogButtonListener*/
	private class AlertDialogButtonListener implements DialogInterface.OnClickListener
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// In both modes the negative button runs ignoreThisVersion, and the neutral button
			// exists only in the version dialog.
			switch(which)
			{
				case DialogInterface.BUTTON_NEGATIVE :
					ignoreThisVersion();
					break;
				case DialogInterface.BUTTON_NEUTRAL :
					remindMeLater(getReminderTimer());
					break;
				case DialogInterface.BUTTON_POSITIVE :
					// Rating mode opens the store page through a market URL; version mode queues
					// the download.
					if (mMode == MODE_ASK_FOR_RATE)
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getGooglePlayStoreUrl())));
					else
						updateNow(getUpdateUrl());
					break;
			}
		}
	}
	/*endregion*/

	/*region VersionContentRequest*/
	class VersionContentRequest extends AsyncTask<String, Void, String>
	{
		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on
		 * the UI thread; it stays 0 if the request threw before a status was read.
		 */
		int statusCode;
		Context context;

		public VersionContentRequest(Context c)
		{
			context=c;
		}

		@Override
		protected String doInBackground(String... params)
		{
			// Returns the body only for status 200, otherwise null.
			DefaultHttpClient httpClient=new DefaultHttpClient();
			ByteArrayOutputStream buffer=null;
			String content=null;
			try
			{
				HttpGet get=new HttpGet(params[0]);
				HttpResponse response=httpClient.execute(get);
				statusCode=response.getStatusLine().getStatusCode();
				if(statusCode==200)
				{
					buffer=new ByteArrayOutputStream();
					response.getEntity().writeTo(buffer);
					// Decodes the bytes with the platform default charset.
					content=buffer.toString();
				}
			}
			catch (Exception ex)
			{
				Log.e(TAG, ex.toString());
			}
			finally
			{
				if(buffer!=null)
				{
					try
					{
						buffer.close();
					}
					catch (IOException e)
					{
						Log.e(TAG, e.toString());
					}
				}
			}
			return content;
		}

		@Override
		protected void onPostExecute(String result)
		{
			mVersionCode = 0;
			if(statusCode==200)
			{
				String content;
				int version;
				try
				{
					// Drop a leading character (e.g. a byte order mark) before the json
					if (result.startsWith("{")) {

					} else {
						// Only one character is removed. A null body throws here and lands in the
						// generic catch, which logs it.
						result = result.substring(1);
					}
					mResult = result;
					if (mOnReceiveListener != null) {
						if (mOnReceiveListener.onReceive(statusCode, result) == false) {
							return;
						}
					}
					JSONTokener parser=new JSONTokener(mResult);
					// A top-level value that is not an object makes the cast throw, and the
					// generic catch logs it.
					JSONObject json=(JSONObject)parser.nextValue();
					// optInt gives 0 for a missing or non-numeric field, so such a response never
					// counts as newer than an installed positive code.
					version = json.optInt("version_code");
					mVersionCode = version;
					content = json.optString("content");
					// Example: installed 5, server 7 and stored ignore 1 means newer; once the
					// user has ignored 7, the same response does nothing.
					if (getCurrentVersionCode() < version &&
							version != getIgnoreVersionCode()) {
						setMessage(content);
						// Starts MainMenuNew with the request's context after storing the server
						// content as the message.
						Intent intent=new Intent(context,MainMenuNew.class);
						context.startActivity(intent);
					}
				}
				catch (JSONException ex)
				{
					Log.e(TAG, "is your server response have valid json format?");
				}
				catch (Exception ex)
				{
					Log.e(TAG, ex.toString());
				}
			}
			else
			{
				// Also reached with status 0 when the request threw; the listener then gets a null
				// body.
				Log.e(TAG, "Response invalid. status code = " + statusCode);

				if (mOnReceiveListener != null) {
					mOnReceiveListener.onReceive(statusCode, result);
				}
			}
		}
	}
	/*endregion*/
}
