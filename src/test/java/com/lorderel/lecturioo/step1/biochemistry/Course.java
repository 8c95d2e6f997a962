package com.lorderel.lecturioo.step1.biochemistry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.valradex.androidebook.Finish;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/** What the course tests share: the stand-in server, the stored account state, waiting on the screens. */
final class Course {

    /** An expiry as the stand-in server hands it out: in the past. */
    static final String PAST = "1577836800000";

    private Course() {
    }

    /** The server up, the phone sign-in saved (user 1 on its device) and what Finish then copies from the server. */
    static SharedPreferences account() {
        LocalServer.start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("PhoneNumber", "09120000001").putString("pref_video_guide", "1").commit();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device0001");
        Finish finish = Robolectric.setupActivity(Finish.class);
        until(finish::isFinishing);
        return prefs;
    }

    /** A future expiry: only a test sets one, to reach what lies behind the check. */
    static String future() {
        return String.valueOf(System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000);
    }

    /** Runs the main looper until the condition holds (background tasks and server answers arrive meanwhile). */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The course screen with its home page loaded (banners, latest, all, categories). */
    static MainActivityVideo_lecturio home() {
        MainActivityVideo_lecturio course = Robolectric.setupActivity(MainActivityVideo_lecturio.class);
        RecyclerView latest = course.findViewById(R.id.rv_latest_video);
        until(() -> shown(latest));
        return course;
    }

    /** The list of the fragment the course screen shows under this tag (its title). */
    static RecyclerView list(MainActivityVideo_lecturio course, String tag) {
        course.getSupportFragmentManager().executePendingTransactions();
        return course.getSupportFragmentManager().findFragmentByTag(tag).requireView().findViewById(R.id.rv_video);
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static boolean shown(RecyclerView list) {
        return list.isShown() && count(list) > 0;
    }

    /** A finger tap on the list item at this position (the lists that listen to touches, not clicks). */
    static void tap(RecyclerView list, int position) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the dialog shown last asks this. */
    static boolean asked(String message) {
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        return last != null && message.equals(String.valueOf(shadowOf(last).getMessage()));
    }

    /** A button of the dialog shown last (its listener runs from the main looper). */
    static void answer(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
