/*
 * getItemOffsets and onDraw test the same conditions. hasHeaderDivider reserves space before a
 * header, and hasItemDivider reserves space after an item whose next position is also an item.
 * onDraw then paints each divider into the space that was reserved for it. Divider size comes from
 * the drawable's intrinsic height in vertical mode and its width in horizontal mode, clamped to at
 * least 1px. Every public constructor passes through the private one, which stores the
 * per-position header test.
 */
package com.brivivel.android.app.widget.decorators;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import rx.functions.Func1;

/**
 * Dividers for a list of items under section headers (adapter view type 0 is an item, any other
 * type a header): the header divider goes before each section header, the item divider between
 * two items in a row. Before the header at a position the header divider is drawn only when
 * headerDividerAt says so (all headers by default; with drawFirstHeaderDivider false all but the
 * one at position 0). Orientation is LinearLayout.VERTICAL (dividers under one another) or
 * HORIZONTAL (dividers side by side).
 */
public class TwoWayDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mHeaderDivider;
    private final Drawable mItemDivider;
    private final Func1<Integer, Boolean> mHeaderDividerAt;
    private final int mOrientation;

    public TwoWayDividerDecoration(Drawable headerDivider, Drawable itemDivider, int orientation) {
        this(headerDivider, itemDivider, true, orientation);
    }

    public TwoWayDividerDecoration(Drawable headerDivider, Drawable itemDivider,
                                   final boolean drawFirstHeaderDivider, int orientation) {
        // Example: with false, position 0 gives false || false, so no divider there, and every
        // other header position gives true.
        this(headerDivider, itemDivider, position -> drawFirstHeaderDivider || position != 0, orientation);
    }

    /**
     * A vertical list whose header dividers are drawn where headerDividerAt gives true.
     */
    public TwoWayDividerDecoration(Drawable headerDivider, Drawable itemDivider,
                                   Func1<Integer, Boolean> headerDividerAt) {
        this(headerDivider, itemDivider, headerDividerAt, LinearLayout.VERTICAL);
    }

    private TwoWayDividerDecoration(Drawable headerDivider, Drawable itemDivider,
                                    Func1<Integer, Boolean> headerDividerAt, int orientation) {
        mHeaderDivider = headerDivider;
        mItemDivider = itemDivider;
        mHeaderDividerAt = headerDividerAt;
        mOrientation = orientation;
    }

    /**
     * The adapter must be set; both callbacks check for that before getting here.
     */
    private boolean isHeader(RecyclerView parent, int position) {
        return parent.getAdapter().getItemViewType(position) != 0;
    }

    private boolean hasHeaderDivider(RecyclerView parent, int position) {
        // Boolean.TRUE.equals counts a null answer from the test as false.
        return isHeader(parent, position) && Boolean.TRUE.equals(mHeaderDividerAt.call(position));
    }

    private boolean hasItemDivider(RecyclerView parent, int position) {
        final int count = parent.getAdapter().getItemCount();
        // Example with view types 1, 0, 0, 1: position 1 gets a divider because the next item is
        // also type 0. Position 2 gets none because it comes before a header. Position 3 is a
        // header and the last position, so it gets none either.
        return position + 1 < count && !isHeader(parent, position) && !isHeader(parent, position + 1);
    }

    private int size(Drawable divider) {
        final int size = mOrientation == LinearLayout.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        return Math.max(1, size);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Cleared first, so the early return leaves the view with no offset.
        outRect.set(0, 0, 0, 0);
        final int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, such as ones being removed, get no space.
        if (position == RecyclerView.NO_POSITION || parent.getAdapter() == null) {
            return;
        }
        final int before = hasHeaderDivider(parent, position) ? size(mHeaderDivider) : 0;
        final int after = hasItemDivider(parent, position) ? size(mItemDivider) : 0;
        if (mOrientation == LinearLayout.VERTICAL) {
            // Space before a header goes on top and space after an item goes below; in horizontal
            // mode it goes on the left and right instead.
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (hasHeaderDivider(parent, position)) {
                if (mOrientation == LinearLayout.VERTICAL) {
                    // The header divider fills the space above the header. Its bottom edge is the
                    // child's top minus the top margin, and it reaches upward by its size.
                    final int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
                    drawHorizontal(c, parent, mHeaderDivider, bottom - size(mHeaderDivider));
                } else {
                    final int right = child.getLeft() - params.leftMargin + Math.round(child.getTranslationX());
                    drawVertical(c, parent, mHeaderDivider, right - size(mHeaderDivider));
                }
            }
            if (hasItemDivider(parent, position)) {
                if (mOrientation == LinearLayout.VERTICAL) {
                    // The item divider starts just below the child's bottom margin, in the space
                    // getItemOffsets added there.
                    drawHorizontal(c, parent, mItemDivider,
                            child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY()));
                } else {
                    drawVertical(c, parent, mItemDivider,
                            child.getRight() + params.rightMargin + Math.round(child.getTranslationX()));
                }
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent, Drawable divider, int top) {
        // Spans the list's padded width.
        divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size(divider));
        divider.draw(c);
    }

    private void drawVertical(Canvas c, RecyclerView parent, Drawable divider, int left) {
        // Spans the list's padded height.
        divider.setBounds(left, parent.getPaddingTop(), left + size(divider), parent.getHeight() - parent.getPaddingBottom());
        divider.draw(c);
    }
}
