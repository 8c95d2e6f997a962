package com.lorderel.videoscommon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Waiting on the app's network answers (loopj, Volley, AsyncTask + Timer) under Robolectric's paused looper. */
public final class VideoTestUtil {

    private VideoTestUtil() {
    }

    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the screen starts, once it has started one. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The question the screen shows (an AlertDialog of its own, not its progress dialog), once it shows one. */
    public static AlertDialog question(Activity owner) {
        AlertDialog[] shown = new AlertDialog[1];
        until(() -> (shown[0] = questionOf(owner)) != null);
        return shown[0];
    }

    private static AlertDialog questionOf(Activity owner) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                Context c = d.getContext();
                while (c != owner && c instanceof ContextWrapper) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                if (c == owner) {
                    return (AlertDialog) d;
                }
            }
        }
        return null;
    }

    /** The number of rows a list shows, once its adapter is set. */
    public static int rows(View root, int listId) {
        until(() -> root.findViewById(listId) != null
                && ((RecyclerView) root.findViewById(listId)).getAdapter() != null);
        return ((RecyclerView) root.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Whether a view of the window shows the text (snackbars included). */
    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static boolean find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (find(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
