/*
 * Passes each onSelectionChanged call from TextView on to at most one registered listener, after
 * the superclass has handled it.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * EditText that tells a listener whenever the cursor or the selection moves.
 */
public class BrivivelEditText extends AppCompatEditText {

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selectionStart, int selectionEnd);
    }

    private OnSelectionChangedListener mOnSelectionChangedListener;

    public BrivivelEditText(Context context) {
        super(context);
    }

    public BrivivelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrivivelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        // One listener at a time: a new one replaces the old, and null removes it.
        mOnSelectionChangedListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // super runs first, so the view's selection is already updated when the listener is told.
        super.onSelectionChanged(selStart, selEnd);
        // With no listener set the view works like a plain EditText.
        if (mOnSelectionChangedListener != null) {
            mOnSelectionChangedListener.onSelectionChanged(selStart, selEnd);
        }
    }
}
