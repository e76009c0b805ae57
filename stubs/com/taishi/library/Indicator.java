package com.taishi.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the music indicator library (not served by any reachable registry): draws four
 * bars of different heights, as a "now playing" sign. The app only shows and hides it.
 */
public class Indicator extends View {
    /**
     * These heights are fixed, while the library's bars move.
     */
    private static final float[] BAR_HEIGHTS = {0.5f, 1f, 0.3f, 0.75f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Indicator(Context context) {
        super(context);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.parseColor("#ffca28"));
        float slot = getWidth() / (float) BAR_HEIGHTS.length;
        for (int i = 0; i < BAR_HEIGHTS.length; i++) {
            float top = getHeight() * (1 - BAR_HEIGHTS[i]);
            canvas.drawRect(i * slot + slot / 5, top, (i + 1) * slot - slot / 5, getHeight(), paint);
        }
    }
}
