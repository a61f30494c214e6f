/*
 * Builds its own icon ImageView and TextView in the constructor and fills them from the layout's
 * android:src and android:text. setText, getText and setImageDrawable then forward to these child
 * views. Its background is a StateListDrawable of rounded rectangles derived from a single colour,
 * rebuilt whenever setBackgroundDrawableColor is called.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

/**
 * Rounded colour button with an optional icon before its text (android:src and android:text in
 * the layout, or setImageDrawable and setText). Pressed, it shows a darker shade of its colour.
 */
public class BrivivelButton extends LinearLayout {

    /**
     * The constructor reads these by index: 0 is the icon and 1 is the text, so their order must
     * match the getDrawable(0) and getText(1) calls.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    private final ImageView mIconView;
    private final TextView mTextView;

    public BrivivelButton(Context context) {
        this(context, null);
    }

    public BrivivelButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrivivelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        final int padding = Utils.dipToPixels(context, 12);
        // The padding is 12 dp at the sides and half of that at the top and bottom.
        setPadding(padding, padding / 2, padding, padding / 2);
        setMinimumHeight(Utils.dipToPixels(context, 48));

        mIconView = new ImageView(context);
        final LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.rightMargin = Utils.dipToPixels(context, 8);
        // The icon is added first, so it sits before the text with an 8 dp gap.
        addView(mIconView, iconParams);

        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTextView.setTypeface(Typeface.DEFAULT_BOLD);
        mTextView.setGravity(Gravity.CENTER);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        final TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        try {
            // Going through setImageDrawable hides the icon view when the layout gives no
            // android:src, since getDrawable then returns null.
            setImageDrawable(a.getDrawable(0));
            mTextView.setText(a.getText(1));
        } finally {
            // Recycling in finally returns the TypedArray even if a setter throws.
            a.recycle();
        }
        // This is only the default colour; a later setBackgroundDrawableColor call builds a new
        // background and replaces it.
        setBackgroundDrawableColor(getResources().getColor(R.color.brivivel_button));
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    /**
     * A null drawable removes the icon.
     */
    public void setImageDrawable(Drawable drawable) {
        mIconView.setImageDrawable(drawable);
        mIconView.setVisibility(drawable != null ? VISIBLE : GONE);
    }

    public void setBackgroundDrawableColor(int color) {
        final StateListDrawable background = new StateListDrawable();
        // StateListDrawable picks the first entry that matches, so the pressed shade must come
        // before the others.
        background.addState(new int[]{android.R.attr.state_pressed}, roundRect(Utils.darkerColor(color)));
        // A negated attribute matches when the view is disabled; the grey ignores the chosen
        // colour.
        background.addState(new int[]{-android.R.attr.state_enabled}, roundRect(Color.LTGRAY));
        // The empty state set matches every state, so it has to stay last as the fallback.
        background.addState(new int[]{}, roundRect(color));
        setBackgroundDrawable(background);
    }

    /**
     * Each state gets its own GradientDrawable, all with 4 dp corners.
     */
    private Drawable roundRect(int color) {
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(Utils.dipToPixels(getContext(), 4));
        return drawable;
    }
}
