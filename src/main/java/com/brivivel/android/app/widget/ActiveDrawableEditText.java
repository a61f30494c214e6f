/*
 * Recomputes one tint colour from focus and text and applies it to all four compound drawables. It
 * does this after init, on each focus change, on each text change and whenever drawables are
 * replaced. Calls that arrive before init has read the colours are ignored, and init then applies
 * the tint once itself.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.brivivel.conf4t1583.R;

/**
 * EditText whose compound drawables (e.g. a mail or lock icon) light up in the active colour
 * while the field has focus or holds text, and are grey otherwise.
 */
public class ActiveDrawableEditText extends AppCompatEditText {

    /**
     * Stays false until init has loaded both colours; until then updateDrawables does nothing.
     */
    private boolean mReady;
    private int mActiveColor;
    private int mInactiveColor;

    public ActiveDrawableEditText(Context context) {
        super(context);
        init();
    }

    public ActiveDrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActiveDrawableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mActiveColor = getResources().getColor(R.color.edit_text_drawable_active);
        mInactiveColor = getResources().getColor(R.color.edit_text_drawable_inactive);
        mReady = true;
        // Tints drawables given in the layout, which were set while mReady was still false.
        updateDrawables();
    }

    public boolean isActive() {
        // A field that loses focus but still holds text stays lit; only an empty, unfocused field
        // is grey.
        return isFocused() || !TextUtils.isEmpty(getText());
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDrawables();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateDrawables();
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        // New drawables arrive untinted, so they get the current colour at once.
        updateDrawables();
    }

    private void updateDrawables() {
        // The superclass constructor sets text and drawables before the colours are known.
        if (!mReady) {
            return;
        }
        final int color = isActive() ? mActiveColor : mInactiveColor;
        for (Drawable drawable : getCompoundDrawables()) {
            if (drawable != null) {
                // mutate gives this drawable its own state, so the colour filter does not spread
                // to other views sharing the same drawable resource.
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
        // Redraws so the new filter shows without waiting for another change.
        invalidate();
    }
}
