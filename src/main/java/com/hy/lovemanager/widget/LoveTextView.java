/*
 * A plain TextView subclass with the code and layout-inflation constructors; it adds no behaviour
 * and shows whatever text callers set.
 */
package com.hy.lovemanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view for the today tab's figures (time together, heartbeats, love ratio), set as text.
 */
public class LoveTextView extends TextView {

    public LoveTextView(Context context) {
        super(context);
    }

    public LoveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
