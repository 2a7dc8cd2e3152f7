/*
 * STAND-IN for com.dacer.charts.LineView from the dacer chart library, which no registry serves.
 * It offers the members HistoryFragment calls and really draws: one dot per value, joined by a
 * line, with the value above each dot and the bottom text below it. A tap in a dot's column calls
 * DotClickListener.onDotClick(index); from a finger's touch until it lifts or drags it asks the
 * listener to keep the scrolling parents from taking the touch (onInterceptDisallowed).
 */
package com.dacer.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

import unnamed.DotClickListener;

public class LineView extends View {
	private ArrayList<String> bottomTextList = new ArrayList<String>();
	private ArrayList<Integer> dataList = new ArrayList<Integer>();
	private boolean showYCoordinate = true;
	private boolean showTime = false;
	private DotClickListener dotClickListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float dp;
	private final int touchSlop;
	private float downX, downY;
	private boolean tapping;

	public LineView(Context context) {
		this(context, null);
	}

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dp = context.getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setShowYCoordinate(boolean show) {
		showYCoordinate = show;
		invalidate();
	}

	/** Values are minutes, written as h:mm above the dots. */
	public void setShowTime(boolean show) {
		showTime = show;
		invalidate();
	}

	public void setDotClickListener(DotClickListener listener) {
		dotClickListener = listener;
	}

	public void setBottomTextList(ArrayList<String> list) {
		bottomTextList = list;
		requestLayout();
		invalidate();
	}

	public void setDataList(ArrayList<Integer> list) {
		dataList = list;
		requestLayout();
		invalidate();
	}

	public ArrayList<Integer> getDataList() {
		return dataList;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (dataList.size() * 50 * dp);
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED)
			width = Math.max(width, MeasureSpec.getSize(widthMeasureSpec));
		setMeasuredDimension(width, resolveSize((int) (200 * dp), heightMeasureSpec));
	}

	private float dotX(int i) {
		return (i + 0.5f) * getWidth() / dataList.size();
	}

	private float dotY(int i, int max) {
		float top = 30 * dp, bottom = getHeight() - 30 * dp;
		return bottom - (bottom - top) * dataList.get(i) / max;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = dataList.size();
		int max = 1;
		for (int v : dataList)
			max = Math.max(max, v);
		paint.setTextSize(12 * dp);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStrokeWidth(2 * dp);
		if (showYCoordinate) {
			paint.setColor(Color.GRAY);
			canvas.drawLine(dp, 30 * dp, dp, getHeight() - 30 * dp, paint);
		}
		for (int i = 0; i < n; i++) {
			float x = dotX(i), y = dotY(i, max);
			paint.setColor(Color.parseColor("#ff59b0ce"));
			if (i + 1 < n)
				canvas.drawLine(x, y, dotX(i + 1), dotY(i + 1, max), paint);
			canvas.drawCircle(x, y, 5 * dp, paint);
			int v = dataList.get(i);
			paint.setColor(Color.DKGRAY);
			canvas.drawText(showTime ? v / 60 + ":" + String.format("%02d", v % 60) : String.valueOf(v), x, y - 10 * dp, paint);
			if (i < bottomTextList.size())
				canvas.drawText(bottomTextList.get(i), x, getHeight() - 10 * dp, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dotClickListener == null || dataList.isEmpty())
			return super.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			tapping = true;
			dotClickListener.onInterceptDisallowed(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// a drag is no tap: the scrolling parents may take it over
			if (tapping && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
				tapping = false;
				dotClickListener.onInterceptDisallowed(false);
			}
			break;
		case MotionEvent.ACTION_UP:
			dotClickListener.onInterceptDisallowed(false);
			int index = (int) (event.getX() * dataList.size() / getWidth());
			if (tapping && index >= 0 && index < dataList.size())
				dotClickListener.onDotClick(index);
			break;
		case MotionEvent.ACTION_CANCEL:
			dotClickListener.onInterceptDisallowed(false);
			break;
		}
		return true;
	}
}
