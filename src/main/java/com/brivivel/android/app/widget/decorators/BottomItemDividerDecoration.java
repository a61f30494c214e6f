/*
 * Reserves a gap under each row equal to the divider height and paints the divider into that gap,
 * across the list's padded width. The offsets and the drawing both go through dividerHeight, so
 * the gap and the painted divider always match.
 */
package com.brivivel.android.app.widget.decorators;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider under every row of a vertical list, across the list's width.
 */
public class BottomItemDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public BottomItemDividerDecoration(Drawable divider) {
        mDivider = divider;
    }

    private int dividerHeight() {
        // Drawables with no intrinsic height report -1, and clamping to 1px keeps the gap visible.
        return Math.max(1, mDivider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, dividerHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the translation makes each divider move with its row while the row animates.
            final int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + dividerHeight());
            mDivider.draw(c);
        }
    }
}
