/*
 * Draws a vertical index bar of "#" and A–Z in equal cells, and touching or dragging picks the
 * letter under the finger. Each new pick highlights that letter, shows it in an optional TextView
 * and reports it through OnchangeString. Lifting or cancelling clears the pick, hides the TextView
 * and calls setTextShow(false). onTouchEvent sets the chosen field and onDraw reads it.
 */
package com.dorromex.styk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideCityBar extends View {

    public interface OnchangeString {
        void getChangeString(String s);

        void setTextShow(boolean b);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textView;
    private OnchangeString onChangeLis;
    /**
     * A value of -1 means no letter is chosen, so none is highlighted.
     */
    private int chosen = -1;

    public SideCityBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnChangeLis(OnchangeString onChangeLis) {
        this.onChangeLis = onChangeLis;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#04c7b5") : Color.parseColor("#666666"));
            // The baseline sits near the middle of the cell. On an 810 px bar each of the 27 cells
            // is 30 px, so with a 24 px text size letter 1 sits at 30 + (30 + 24) / 2 = 57.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + (cell + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a cell and clamps the index to 0..26. For example, y 100 on a 540 px bar gives
        // 100 / 540 * 27 = 5, which is E, and a drag past either end keeps the first or last
        // letter.
        int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / getHeight() * LETTERS.length)));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (textView != null) {
                textView.setVisibility(INVISIBLE);
            }
            if (onChangeLis != null) {
                onChangeLis.setTextShow(false);
            }
        } else if (index != chosen) {
            chosen = index;
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(VISIBLE);
            }
            if (onChangeLis != null) {
                onChangeLis.setTextShow(true);
                onChangeLis.getChangeString(LETTERS[index]);
            }
        }
        invalidate();
        // Returning true claims the whole gesture, so later moves and the final lift keep
        // arriving.
        return true;
    }
}
