// Stand-in for AVLoadingIndicatorView (com.wang.avi, not served): a loading indicator; show() makes it visible and
// spinning, hide() hides it. It is the platform's indeterminate progress spinner (the library's other indicator
// styles are left out).
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
