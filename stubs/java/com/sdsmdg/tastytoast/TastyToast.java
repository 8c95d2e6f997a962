// Stand-in for TastyToast (com.sdsmdg.tastytoast, not served): a toast coloured by its type. makeText shows the
// toast itself (callers never call show()); the constants keep the library's values, which callers also pass as
// literals (length 1 = LENGTH_LONG; type 1 = SUCCESS, 3 = ERROR, 4 = INFO).
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

public class TastyToast {

    public static final int LENGTH_LONG = 1;

    public static final int SUCCESS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;
    public static final int INFO = 4;

    /** Shows msg for length (Toast.LENGTH_SHORT or LENGTH_LONG) in the colour of type, and returns the toast. */
    public static Toast makeText(Context context, String msg, int length, int type) {
        Toast toast = Toast.makeText(context, msg, length);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(colorOf(type));
        background.setCornerRadius(8 * density);
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(type == WARNING ? Color.BLACK : Color.WHITE);
        text.setBackground(background);
        int pad = (int) (12 * density);
        text.setPadding(pad, pad, pad, pad);
        toast.setView(text);
        toast.show();
        return toast;
    }

    private static int colorOf(int type) {
        switch (type) {
            case SUCCESS:
                return 0xFF2E7D32; // green
            case WARNING:
                return 0xFFFFC107; // amber
            case ERROR:
                return 0xFFC62828; // red
            case INFO:
                return 0xFF1565C0; // blue
            default:
                return 0xFF424242; // grey
        }
    }
}
