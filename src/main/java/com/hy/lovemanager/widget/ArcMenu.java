/*
 * Lays out and animates a corner menu. onFinishInflate wires the main button to toggleMenu and
 * each item to an ArcMenuItemClickListener carrying its child index. onLayout places the button in
 * the corner and the items on the arc, and toggleMenu flips mCurrentStatus and animates. The
 * static accessors let those helper listeners read and change the state, mode and current index of
 * the menu they were given.
 */
package com.hy.lovemanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.hy.lovemanager.R;

import unnamed.ArcMenuAnimationListener;
import unnamed.ArcMenuHideListener;
import unnamed.ArcMenuItemClickListener;
import unnamed.ArcMenuMode;
import unnamed.ArcMenuPosition;
import unnamed.ArcMenuState;
import unnamed.OnArcMenuModeListener;

/**
 * Corner menu: the main button (id_button, the first child) opens the other children, the mode
 * items, on a quarter circle around it and closes them again, both animated. Item i (1-based)
 * picks the mode ArcMenuItemClickListener gives it; the main button then shows that item's image.
 */
public class ArcMenu extends ViewGroup implements View.OnClickListener {

	/**
	 * Length in milliseconds of the rotation and of each item's move.
	 */
	private static final int DURATION = 300;

	/**
	 * Fixed at RIGHT_BOTTOM, so in onLayout left and top are both false: the button sits
	 * bottom-right and the items fan up and to the left.
	 */
	private final ArcMenuPosition mPosition = ArcMenuPosition.RIGHT_BOTTOM;
	private final int mRadius;
	private ArcMenuState mCurrentStatus = ArcMenuState.CLOSE;
	private ArcMenuMode mSelected = ArcMenuMode.TO_TIME;
	/**
	 * Item index counted from 0; refreshMainButton adds 1 because child 0 is the main button.
	 */
	private int mCurrentIndex = 0;
	private ImageView mButton;
	private OnArcMenuModeListener mMenuItemClickListener;

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 100 dp in pixels; at density 2.0 the arc radius is 200 px.
		mRadius = (int) (100 * context.getResources().getDisplayMetrics().density);
	}

	public static ArcMenuState getState(ArcMenu menu) {
		return menu.mCurrentStatus;
	}

	public static ArcMenuMode getMode(ArcMenu menu) {
		return menu.mSelected;
	}

	public static void setMode(ArcMenu menu, ArcMenuMode mode) {
		menu.mSelected = mode;
	}

	public static OnArcMenuModeListener getModeListener(ArcMenu menu) {
		return menu.mMenuItemClickListener;
	}

	public static void setCurrentIndex(ArcMenu menu, int index) {
		menu.mCurrentIndex = index;
	}

	/** An item click closes the menu. */
	public static void handleItemClick(ArcMenu menu) {
		menu.toggleMenu();
	}

	public void setmMenuItemClickListener(OnArcMenuModeListener listener) {
		mMenuItemClickListener = listener;
	}

	public ArcMenuMode getmSelected() {
		return mSelected;
	}

	/** Shows the current item's image on the main button. */
	public void refreshMainButton() {
		// Assumes every item child is an ImageView; with mCurrentIndex 2 it copies child 3's
		// drawable.
		mButton.setImageDrawable(((ImageView) getChildAt(mCurrentIndex + 1)).getDrawable());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mButton = (ImageView) findViewById(R.id.id_button);
		mButton.setOnClickListener(this);
		// Starts at 1 to skip the main button, which took this class as its listener just above.
		for (int i = 1; i < getChildCount(); i++)
			getChildAt(i).setOnClickListener(new ArcMenuItemClickListener(this, i));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// the hidden items too: they are laid out on the arc before they first show
		for (int i = 0; i < getChildCount(); i++)
			measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		boolean left = mPosition == ArcMenuPosition.LEFT_TOP || mPosition == ArcMenuPosition.LEFT_BOTTOM;
		boolean top = mPosition == ArcMenuPosition.LEFT_TOP || mPosition == ArcMenuPosition.RIGHT_TOP;
		int bw = mButton.getMeasuredWidth(), bh = mButton.getMeasuredHeight();
		// Centre of the main button, half a button in from the chosen corner.
		int cx = left ? bw / 2 : getMeasuredWidth() - bw / 2;
		int cy = top ? bh / 2 : getMeasuredHeight() - bh / 2;
		mButton.layout(cx - bw / 2, cy - bh / 2, cx + bw / 2, cy + bh / 2);
		int items = getChildCount() - 1;
		for (int i = 1; i <= items; i++) {
			View child = getChildAt(i);
			// Items are spread evenly over 90 degrees: with 3 items the angles are 0, 45 and 90
			// degrees, and a single item sits at 0.
			double angle = items > 1 ? Math.PI / 2 * (i - 1) / (items - 1) : 0;
			// The cast truncates before the sign flips. Here sin moves items left from the centre
			// and cos moves them up: at 0 degrees an item is mRadius px straight above the button,
			// at 90 degrees mRadius px to its left.
			int x = cx + (int) (mRadius * Math.sin(angle)) * (left ? 1 : -1);
			int y = cy + (int) (mRadius * Math.cos(angle)) * (top ? 1 : -1);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			child.layout(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
		}
	}

	@Override
	public void onClick(View v) {
		toggleMenu();
	}

	/**
	 * Flips the state first: the listeners read it when the animations start and end. Opening
	 * shows the items and moves them out from the main button; closing moves them back and hides
	 * them at the end.
	 */
	private void toggleMenu() {
		boolean opening = mCurrentStatus == ArcMenuState.CLOSE;
		mCurrentStatus = opening ? ArcMenuState.OPEN : ArcMenuState.CLOSE;
		// A full turn around the button's centre, one way when opening and back the other way when
		// closing.
		RotateAnimation rotate = new RotateAnimation(0, opening ? 360 : -360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(DURATION);
		rotate.setAnimationListener(new ArcMenuAnimationListener(this));
		mButton.startAnimation(rotate);
		for (int i = 1; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Offset from the item's laid-out centre to the button's centre; opening animates from
			// this offset to 0, closing from 0 to this offset.
			int dx = mButton.getLeft() + mButton.getWidth() / 2 - (child.getLeft() + child.getWidth() / 2);
			int dy = mButton.getTop() + mButton.getHeight() / 2 - (child.getTop() + child.getHeight() / 2);
			TranslateAnimation move = opening ? new TranslateAnimation(dx, 0, dy, 0) : new TranslateAnimation(0, dx, 0, dy);
			move.setDuration(DURATION);
			// Staggers the items: with 4 children the start offsets are 25, 50 and 75 ms.
			move.setStartOffset(i * 100 / getChildCount());
			move.setAnimationListener(new ArcMenuHideListener(this, child));
			// Visible in both directions so the closing move can be seen; only open items take
			// clicks.
			child.setVisibility(View.VISIBLE);
			child.setClickable(opening);
			child.startAnimation(move);
		}
	}
}
