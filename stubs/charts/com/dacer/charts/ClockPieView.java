/*
 * STAND-IN: replaces com.dacer.charts.ClockPieView from the "dacer charts" library, which no
 * repository serves. It offers only what the app calls (setDate, setColor, setCallBack) and really
 * draws: the day's ranges as arcs on a 24-hour dial (midnight at the top, clockwise), each in the
 * range's own color or else in the color band picked by setColor. Touches are reported to the
 * callback as drags (onDrag with the touch point in this view's coordinates).
 */
package com.dacer.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import unnamed.RecordInterface;
import unnamed.TimeRange;

public class ClockPieView extends View {
    /** Bands 0..3 from low to high: green, blue, purple, red. */
    private static final int[] BAND_COLORS = {0xff41cebd, 0xff59b0ce, 0xff5e66ae, 0xfff796a9};
    private static final int DIAL_COLOR = 0xffeeeeee;
    private static final int TICK_COLOR = 0xff999999;

    private ArrayList<TimeRange> ranges = new ArrayList<TimeRange>();
    private int color = 0;
    private RecordInterface callBack;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ClockPieView(Context context) {
        super(context);
    }

    public ClockPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDate(ArrayList<TimeRange> ranges) {
        this.ranges = ranges == null ? new ArrayList<TimeRange>() : ranges;
        invalidate();
    }

    /** Picks the band color (0..3) for ranges that carry none; other values are clamped. */
    public void setColor(int color) {
        this.color = Math.max(0, Math.min(3, color));
        invalidate();
    }

    public void setCallBack(RecordInterface callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        float ring = size / 8;
        float left = (getWidth() - size) / 2 + ring / 2;
        float top = (getHeight() - size) / 2 + ring / 2;
        oval.set(left, top, left + size - ring, top + size - ring);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        paint.setColor(DIAL_COLOR);
        canvas.drawArc(oval, 0, 360, false, paint);
        for (TimeRange range : ranges) {
            paint.setColor(range.getColor() != 0 ? range.getColor() : BAND_COLORS[color]);
            canvas.drawArc(oval, range.getStartSeconds() * 360f / 86400 - 90,
                    (range.getEndSeconds() - range.getStartSeconds()) * 360f / 86400, false, paint);
        }
        // hour ticks just inside the ring, longer every six hours
        paint.setColor(TICK_COLOR);
        paint.setStrokeWidth(Math.max(1, ring / 16));
        float cx = oval.centerX(), cy = oval.centerY(), outer = oval.width() / 2 - ring / 2;
        for (int h = 0; h < 24; h++) {
            double a = Math.toRadians(h * 15 - 90);
            float inner = outer - (h % 6 == 0 ? ring / 2 : ring / 4);
            canvas.drawLine(cx + (float) Math.cos(a) * inner, cy + (float) Math.sin(a) * inner,
                    cx + (float) Math.cos(a) * outer, cy + (float) Math.sin(a) * outer, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (callBack != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            callBack.onDrag(new Point((int) event.getX(), (int) event.getY()));
            return true;
        }
        return super.onTouchEvent(event);
    }
}
