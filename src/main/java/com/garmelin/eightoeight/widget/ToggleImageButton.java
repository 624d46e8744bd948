/*
 * Keeps a checked flag that setChecked stores and then pushes to the drawables by requesting a
 * refresh, which runs onCreateDrawableState to add state_checked.
 */
package com.garmelin.eightoeight.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An ImageButton that keeps a checked state and shows it to its drawables as state_checked.
 */
public class ToggleImageButton extends ImageButton {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;

    public ToggleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is asked for because mergeDrawableStates writes state_checked into free
        // space at the end of the array and would have no room otherwise.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked)
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        return drawableState;
    }
}
