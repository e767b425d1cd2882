/*
 * Draws a thin progress bar and turns touches on it into seek times. setTime stores the time,
 * duration and buffered percent, then redraws. onDraw paints three overlapping rectangles from the
 * left edge, plus a round scrubber at the played point. While the bar is enabled, shows the
 * scrubber and has a positive duration, a touch maps its x to a time, reporting the start of a
 * drag on down and the chosen time on up.
 */
package com.norderex.flashback4dot5dot17.core.player.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar of a video's time: the played part, the buffered part and the rest, with a
 * scrubber that the user can drag while the bar is enabled and shows it.
 */
public final class TimeBar extends View {
    private final TimeBarListener listener;
    private final Paint playedPaint = new Paint();
    private final Paint bufferedPaint = new Paint();
    private final Paint backgroundPaint = new Paint();
    private boolean showScrubber = true;
    private int time;
    private int duration;
    private int bufferedPercent;

    public TimeBar(Context context, TimeBarListener listener) {
        super(context);
        this.listener = listener;
        playedPaint.setColor(0xFFCC181E);
        bufferedPaint.setColor(0xFF9E9E9E);
        backgroundPaint.setColor(0xFF424242);
    }

    public void setShowScrubber(boolean showScrubber) {
        this.showScrubber = showScrubber;
        invalidate();
    }

    public void setProgressColor(int color) {
        playedPaint.setColor(color);
        invalidate();
    }

    /** The time and duration in the same unit, and how much is buffered, in percent. */
    public void setTime(int time, int duration, int bufferedPercent) {
        this.time = time;
        this.duration = duration;
        this.bufferedPercent = bufferedPercent;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Eight density-independent pixels tall (16 px at density 2) unless the parent's spec
        // limits it; the width takes what the parent offers.
        int height = (int) (8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, backgroundPaint);
        // The buffered part is a share of the width: 25 percent of 400 px ends at 100 px.
        canvas.drawRect(0, 0, width * bufferedPercent / 100f, height, bufferedPaint);
        // A zero duration draws no played part instead of dividing by zero.
        float played = duration > 0 ? width * (float) time / duration : 0;
        canvas.drawRect(0, 0, played, height, playedPaint);
        if (showScrubber) {
            canvas.drawCircle(played, height / 2f, height / 2f, playedPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !showScrubber || duration <= 0) {
            return false;
        }
        // x is clamped to the bar and scaled to the duration: with width 600 and duration 60000, x
        // 150 gives 15000 and x 700 gives 60000. The max of 1 keeps a zero width from dividing by
        // zero. Moves between down and up only update and redraw the scrubber.
        time = (int) ((long) duration * Math.max(0, Math.min(event.getX(), getWidth())) / Math.max(1, getWidth()));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            listener.onScrubStart();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            listener.onScrubStop(time);
        }
        invalidate();
        return true;
    }
}
