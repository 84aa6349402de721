/*
 * TextView that slides each new text up into place over 300 ms, starting one view-height below.
 */
package com.dorromex.styk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class AutoVerticalScrollTextView extends TextView {

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Before the view is attached there is no window token, so text set during construction or
        // inflation appears without animation.
        if (getWindowToken() != null) {
            Animation rollIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            rollIn.setDuration(300);
            startAnimation(rollIn);
        }
    }
}
