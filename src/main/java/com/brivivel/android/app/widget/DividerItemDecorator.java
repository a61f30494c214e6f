/*
 * Reserves a strip above each list row after the first and paints the theme's divider drawable
 * into it, moved right by the inset where the overridable hook asks. getItemOffsets and onDraw
 * both skip adapter position 0, so the space that is reserved and the space that is painted stay
 * in step. Both use the height fixed in the constructor.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivivel.conf4t1583.R;

/**
 * Draws the theme's list divider above every row of a vertical list but the first. The divider
 * starts after a left inset (divider_inset) for rows where shouldDrawPaddingForChild says so, and
 * runs the full width otherwise.
 */
public class DividerItemDecorator extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mDividerHeight;
    private final int mInset;

    public DividerItemDecorator(Context context) {
        final TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable divider = a.getDrawable(0);
        a.recycle();
        // The theme may define no listDivider, so a light grey colour stands in for it.
        if (divider == null) {
            divider = new ColorDrawable(Color.LTGRAY);
        }
        mDivider = divider;
        // A ColorDrawable reports an intrinsic height of -1, so the max keeps the divider at least
        // one pixel tall (-1 becomes 1).
        mDividerHeight = Math.max(1, divider.getIntrinsicHeight());
        mInset = context.getResources().getDimensionPixelSize(R.dimen.divider_inset);
    }

    /**
     * Whether the divider above the row at itemPosition starts after the left inset.
     */
    protected boolean shouldDrawPaddingForChild(RecyclerView parent, int itemPosition) {
        // Subclasses override this to choose per row; by default every divider is inset.
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // Only rows past position 0 get a top offset; position 0 and NO_POSITION (-1) get none.
        outRect.set(0, position > 0 ? mDividerHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            // Rows that currently have no adapter position report -1 and are skipped together with
            // the first row.
            if (position <= 0) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider's bottom is the outer top of the child's margin box, shifted by
            // translationY so it follows rows while they animate. For example top 200, margin 8
            // and translation 4.6 give bottom 197.
            final int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
            final int top = bottom - mDividerHeight;
            // The inset is added to the parent's left padding and does not replace it.
            final int start = left + (shouldDrawPaddingForChild(parent, position) ? mInset : 0);
            mDivider.setBounds(start, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
