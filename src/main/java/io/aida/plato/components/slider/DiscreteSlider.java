/*
 * A SeekBar whose progress is read as a tick position: the tick count sets the maximum, positions
 * map straight to progress, and the change listener passes the progress on as the position.
 */
package io.aida.plato.components.slider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A slider that stops at tick marks: positions 0 to tickMarkCount - 1.
 */
public class DiscreteSlider extends SeekBar {

    public interface OnDiscreteSliderChangeListener {
        void onPositionChanged(int position);
    }

    public DiscreteSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackdropFillColor(int color) {
        // The fill tints the track behind the progress, and the stroke tints the progress part.
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setBackdropStrokeColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }

    public void setTickMarkCount(int tickMarkCount) {
        // Five ticks give a maximum of 4, so positions run from 0 to 4; zero or one tick give a
        // maximum of 0.
        setMax(Math.max(0, tickMarkCount - 1));
    }

    public void setPosition(int position) {
        setProgress(position);
    }

    public int getPosition() {
        return getProgress();
    }

    public void setOnDiscreteSliderChangeListener(final OnDiscreteSliderChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Called for user drags and for setPosition alike, since fromUser isn't checked.
                listener.onPositionChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
