// Stand-in for DiscreteSeekBar (org.adw.library.widgets.discreteseekbar, not served): a seek bar whose value runs
// from min to max (not from 0). A drag reports the value with fromUser=true; setProgress clamps the value to
// [min, max] and, when it changes, reports it with fromUser=false (the font size screens set their listener first
// and rely on that call to apply the stored size). The library's value bubble is left out.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class DiscreteSeekBar extends FrameLayout {

    public interface OnProgressChangeListener {

        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private final SeekBar bar;
    private int min = 0;
    private int max = 100;
    private int value = 0;
    private boolean updatingBar;
    private OnProgressChangeListener listener;

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = new SeekBar(context);
        bar.setMax(max - min);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!updatingBar) {
                    setValue(min + progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(DiscreteSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(DiscreteSeekBar.this);
                }
            }
        });
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setMin(int min) {
        this.min = min;
        rangeChanged();
    }

    public void setMax(int max) {
        this.max = max;
        rangeChanged();
    }

    public void setProgress(int progress) {
        setValue(progress, false);
    }

    /** A value outside the new range starts again from min. */
    private void rangeChanged() {
        updatingBar = true;
        bar.setMax(max - min);
        updatingBar = false;
        if (value < min || value > max) {
            setValue(min, false);
        } else {
            showValue();
        }
    }

    private void setValue(int newValue, boolean fromUser) {
        newValue = Math.max(min, Math.min(max, newValue));
        if (newValue == value) {
            return;
        }
        value = newValue;
        showValue();
        if (listener != null) {
            listener.onProgressChanged(this, value, fromUser);
        }
    }

    private void showValue() {
        updatingBar = true;
        bar.setProgress(value - min);
        updatingBar = false;
    }
}
