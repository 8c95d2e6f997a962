// Stand-in for Sneaker (com.irozon.sneaker, not served): a warning banner (amber, with a warning icon and the message
// in the given typeface) laid over the top of the activity; it goes away by itself after 3 seconds.
package com.irozon.sneaker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Sneaker {

    private static final long DURATION_MS = 3000;

    private final Activity activity;
    private Typeface typeface;
    private String message = "";

    private Sneaker(Activity activity) {
        this.activity = activity;
    }

    public static Sneaker with(Activity activity) {
        return new Sneaker(activity);
    }

    public Sneaker setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public Sneaker setMessage(String message) {
        this.message = message;
        return this;
    }

    public void sneakWarning() {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final TextView banner = new TextView(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        banner.setPadding(pad, pad, pad, pad);
        banner.setBackgroundColor(0xFFFFA000);
        banner.setTextColor(Color.WHITE);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        banner.setCompoundDrawablePadding(pad / 2);
        banner.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_dialog_alert, 0, 0, 0);
        if (typeface != null) {
            banner.setTypeface(typeface);
        }
        banner.setText(message);
        final Runnable remove = new Runnable() {
            @Override
            public void run() {
                content.removeView(banner);
            }
        };
        content.addView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        banner.postDelayed(remove, DURATION_MS);
    }
}
