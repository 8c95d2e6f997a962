/*
 * Groups three TextView references in one object, with no methods.
 */
package com.valradex.androidebook;

import android.widget.TextView;

class ViewItem {

    TextView SubFullFormTextView;

    TextView SubNameTextView;

    TextView SubUsername;
}
