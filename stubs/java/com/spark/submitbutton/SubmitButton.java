// Stand-in for SubmitButton (com.spark.submitbutton, not served): the submit button of the Buy screens. Callers
// only find it in their layout and set its click listener, so it is a plain button (the library's submit-to-check
// animation is left out).
package com.spark.submitbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SubmitButton extends AppCompatButton {

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
