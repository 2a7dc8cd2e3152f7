/*
 * EditText whose input connection is wrapped in a DelKeyInputConnection built with this view. It
 * also stores a delete-key listener, which the static getter hands to any code that holds the
 * view.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import unnamed.PasswordDeleteListener;
import unnamed.DelKeyInputConnection;

public class ImeDelBugFixedEditText extends EditText {
    private PasswordDeleteListener delKeyListener;

    public ImeDelBugFixedEditText(Context context) {
        super(context);
    }
    
    public static PasswordDeleteListener getDelKeyEventListener(ImeDelBugFixedEditText editText) {
        return editText.delKeyListener;
    }
    
    public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Each time the input method asks for a connection, the framework's own connection is
        // wrapped again. This view is passed in so the wrapper can reach the listener through the
        // static getter.
        return new DelKeyInputConnection(this, super.onCreateInputConnection
                (outAttrs), true);
    }

    public void setDelKeyEventListener(PasswordDeleteListener listener) {
        this.delKeyListener = listener;
    }
}
