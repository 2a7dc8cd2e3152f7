/*
 * STAND-IN for com.dacer.charts.PieView from the dacer chart library, which no registry serves.
 * It offers the members HistoryFragment calls and really draws: one slice per PieSlice, sized by
 * its share of the percents and filled with its colour, the selected slice pushed out from the
 * centre, and each slice's percent written on it when percent labels are on.
 */
package com.dacer.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import unnamed.PieSlice;

public class PieView extends View {
	private ArrayList<PieSlice> slices = new ArrayList<PieSlice>();
	private int selectedIndex = -1;
	private boolean showPercentLabel = false;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public PieView(Context context) {
		this(context, null);
	}

	public PieView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDate(ArrayList<PieSlice> list) {
		slices = list;
		invalidate();
	}

	public ArrayList<PieSlice> getDate() {
		return slices;
	}

	/** Index of the slice drawn pushed out from the centre. */
	public void selectedPie(int index) {
		selectedIndex = index;
		invalidate();
	}

	public void showPercentLabel(boolean show) {
		showPercentLabel = show;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int total = 0;
		for (PieSlice s : slices)
			total += s.getPercent();
		if (total == 0)
			return;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float r = Math.min(cx, cy) * 0.85f;
		float shift = Math.min(cx, cy) * 0.1f;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(r / 6);
		float start = -90;
		for (int i = 0; i < slices.size(); i++) {
			PieSlice s = slices.get(i);
			float sweep = 360f * s.getPercent() / total;
			double mid = Math.toRadians(start + sweep / 2);
			float dx = i == selectedIndex ? (float) Math.cos(mid) * shift : 0;
			float dy = i == selectedIndex ? (float) Math.sin(mid) * shift : 0;
			oval.set(cx - r + dx, cy - r + dy, cx + r + dx, cy + r + dy);
			paint.setColor(s.getColor());
			canvas.drawArc(oval, start, sweep, true, paint);
			if (showPercentLabel && s.getPercent() > 0) {
				paint.setColor(Color.WHITE);
				canvas.drawText(s.getPercent() + "%", cx + dx + (float) Math.cos(mid) * r * 0.6f,
						cy + dy + (float) Math.sin(mid) * r * 0.6f, paint);
			}
			start += sweep;
		}
	}
}
