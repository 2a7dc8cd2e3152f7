/*
 * Builds a six-cell key entry. The first cell is an edit text with its cursor hidden that takes
 * all typing; the other five are plain text views. Helper listeners built with this view edit
 * passwordArr and viewArr in place through the static accessors, which hand out the live arrays.
 * notifyTextChanged joins the filled cells and informs the PasswordInputListener, and tapping
 * anywhere goes to GridPasswordClickListener.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.GridPasswordClickListener;
import unnamed.GridPasswordDeleteListener;
import unnamed.GridPasswordKeyListener;
import unnamed.GridPasswordTextWatcher;
import unnamed.MaskPasswordTransformationMethod;
import unnamed.PasswordDeleteListener;
import unnamed.PasswordInputListener;
import unnamed.PasswordInputType;

/**
 * A row of password cells. The first cell is the hidden-cursor input view that takes every key;
 * each further character moves on into the next empty cell.
 */
public class GridPasswordView extends LinearLayout {
	private static final int PASSWORD_LENGTH = 6;
	/**
	 * One character per cell, null while empty; matches viewArr by index.
	 */
	private String[] passwordArr = new String[PASSWORD_LENGTH];
	private TextView[] viewArr = new TextView[PASSWORD_LENGTH];
	private ImeDelBugFixedEditText inputView;
	private PasswordDeleteListener deleteListener;
	private PasswordInputListener listener;
	/**
	 * Only ever NUMBER in this class, and already set when initViews runs during construction, so
	 * the input cell always takes a number keyboard and every cell masks with ●.
	 */
	private PasswordInputType passwordType = PasswordInputType.NUMBER;

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public static void focusInputView(GridPasswordView view) {
		view.inputView.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT is a request; the keyboard may still stay hidden.
		imm.showSoftInput(view.inputView, InputMethodManager.SHOW_IMPLICIT);
	}

	public static String[] getPasswordArr(GridPasswordView view) {
		return view.passwordArr;
	}

	public static TextView[] getViewArr(GridPasswordView view) {
		return view.viewArr;
	}

	public static void notifyTextChanged(GridPasswordView view) {
		view.notifyListener();
	}

	public static ImeDelBugFixedEditText getInputView(GridPasswordView view) {
		return view.inputView;
	}

	public static PasswordDeleteListener getDeleteListener(GridPasswordView view) {
		return view.deleteListener;
	}

	private void initViews(Context context) {
		setOrientation(HORIZONTAL);
		deleteListener = new GridPasswordDeleteListener(this);
		inputView = new ImeDelBugFixedEditText(context);
		inputView.setCursorVisible(false);
		inputView.setBackgroundColor(Color.TRANSPARENT);
		inputView.setInputType(passwordType == PasswordInputType.NUMBER ? InputType.TYPE_CLASS_NUMBER
				: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		inputView.setDelKeyEventListener(deleteListener);
		inputView.setOnKeyListener(new GridPasswordKeyListener(this));
		inputView.addTextChangedListener(new GridPasswordTextWatcher(this));
		// Slot 0 is the input view itself, so the loop styles it like the other cells and creates
		// new views only for i above 0.
		viewArr[0] = inputView;
		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			if (i > 0)
				viewArr[i] = new TextView(context);
			viewArr[i].setGravity(Gravity.CENTER);
			viewArr[i].setTextSize(24);
			// TEXTVISIBLE shows the characters; every other type masks them.
			if (passwordType != PasswordInputType.TEXTVISIBLE)
				viewArr[i].setTransformationMethod(new MaskPasswordTransformationMethod("●"));
			// Width 0 with weight 1 gives all six cells equal width across the row.
			addView(viewArr[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		setOnClickListener(new GridPasswordClickListener(this));
	}

	public void setOnPasswordChangedListener(PasswordInputListener listener) {
		this.listener = listener;
	}

	public String getPassWord() {
		StringBuilder sb = new StringBuilder();
		for (String s : passwordArr) {
			// Empty cells are skipped, so the result has only as many characters as there are
			// filled cells.
			if (s != null)
				sb.append(s);
		}
		return sb.toString();
	}

	/**
	 * Every change is reported; a full row is also reported as complete.
	 */
	private void notifyListener() {
		if (listener == null)
			return;
		String password = getPassWord();
		listener.onInputChanged(password);
		// E.g. after 4 characters only onInputChanged("1234") runs; at 6 both run with the same
		// string.
		if (password.length() == PASSWORD_LENGTH)
			listener.onInputComplete(password);
	}
}
