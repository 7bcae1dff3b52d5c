/*
 * Wraps the SeekBar listener so callers get a one-value callback that fires only for changes the
 * user makes; progress set from code reaches no listener.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The brightness slider of the light control. The progress listener hears each value the user
 * slides to.
 */
public class LightProgressBar extends AppCompatSeekBar {

    public LightProgressBar(Context context) {
        super(context);
    }

    public LightProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        // Installs the SeekBar's only change listener and replaces any earlier one; null removes
        // it.
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress from code arrives with fromUser false and is dropped, so the UI can
                // move the slider without echoing the value back.
                if (fromUser) {
                    listener.onProgressChange(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public interface OnProgressChangeListener {

        void onProgressChange(int progress);
    }
}
