/*
 * ImageButton that implements Checkable with its own flag. setChecked refreshes the drawable
 * state, so selectors that use state_checked react, and it invalidates so that onDraw adds or
 * removes the badge over the icon. toggle goes through setChecked. setEnabled also sets the view's
 * alpha.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageButton;

import com.brivivel.conf4t1583.R;

/**
 * Round contact or social network button (its icon is android:src). Checked, e.g. when already
 * connected on that network, it carries a small check mark badge at its bottom right corner;
 * disabled, it is faded.
 */
public class ProfileSocialButton extends ImageButton implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCheckPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mCheckPath = new Path();
    private boolean mChecked;

    public ProfileSocialButton(Context context) {
        this(context, null);
    }

    public ProfileSocialButton(Context context, AttributeSet attrs) {
        // Using imageButtonStyle as the default style gives this button the theme's usual image
        // button look.
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public ProfileSocialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBadgePaint.setColor(getResources().getColor(R.color.profile_social_button_checked));
        mCheckPaint.setColor(Color.WHITE);
        mCheckPaint.setStyle(Paint.Style.STROKE);
        mCheckPaint.setStrokeCap(Paint.Cap.ROUND);
        mCheckPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void setChecked(boolean checked) {
        // Skips the state refresh and redraw when the value is unchanged.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // This overwrites any alpha set elsewhere: 0.5 when disabled, and back to 1 when enabled.
        setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that mergeDrawableStates has room to write state_checked into
        // the array.
        final int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mChecked) {
            return;
        }
        // The badge radius is a sixth of the shorter side, and the badge sits one pixel in from
        // the bottom right. For example a 96x96 button gives radius 16 and centre (79, 79).
        final float radius = Math.min(getWidth(), getHeight()) / 6f;
        final float cx = getWidth() - radius - 1;
        final float cy = getHeight() - radius - 1;
        canvas.drawCircle(cx, cy, radius, mBadgePaint);
        // The check stroke is a third of the radius, about 5.3 px for radius 16.
        mCheckPaint.setStrokeWidth(radius / 3f);
        mCheckPath.reset();
        // The check mark has three points relative to the badge centre: left middle, down to just
        // left of centre, then up to the upper right.
        mCheckPath.moveTo(cx - radius * 0.5f, cy);
        mCheckPath.lineTo(cx - radius * 0.1f, cy + radius * 0.4f);
        mCheckPath.lineTo(cx + radius * 0.5f, cy - radius * 0.35f);
        canvas.drawPath(mCheckPath, mCheckPaint);
    }
}
