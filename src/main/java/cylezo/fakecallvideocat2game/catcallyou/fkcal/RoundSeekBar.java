/*
 * Wraps the framework seek bar's listener so each callback reaches the caller's own listener type,
 * carrying this RoundSeekBar instead of the plain SeekBar argument.
 */
package cylezo.fakecallvideocat2game.catcallyou.fkcal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The timer's seek bar: a framework SeekBar that hands its callbacks on with itself.
 */
public class RoundSeekBar extends SeekBar {

    /**
     * Mirrors SeekBar.OnSeekBarChangeListener, typed to RoundSeekBar.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(RoundSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(RoundSeekBar seekBar);

        void onStopTrackingTouch(RoundSeekBar seekBar);
    }

    public RoundSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An overload, not an override: the framework setter still exists, and a later call to either
     * one replaces the wrapper this one installs.
     */
    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser passes through unchanged, so progress set from code reports false.
                listener.onProgressChanged(RoundSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(RoundSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(RoundSeekBar.this);
            }
        });
    }
}
