/*
 * Keeps a row of TextView tabs inside a horizontal scroll view in step with a ViewPager.
 * setViewPager and setDateTitleAdapter both end in populateTabs, which rebuilds every tab only
 * once the pager, its adapter and the date adapter are all set, so the two setters may be called
 * in either order. The page-change listener stores the swipe position and offset, then onDraw
 * slides the indicator from them and scrollToTab centres the matching tab. The data-set observer
 * rebuilds the tabs whenever the pager adapter reports a change, and onPageSelected recolours
 * them.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.conf4t1583.R;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import java.util.Locale;

/**
 * Tab strip for a pager of schedule days: one tab per page showing the page's weekday and day of
 * month (from the DateTitleAdapter), an indicator under the current tab that follows the swipe,
 * and a tap on a tab turning to its page. Tabs share the width when they fit, and scroll
 * otherwise, keeping the current one in view.
 */
public class SchedulePagerTabStripView extends HorizontalScrollView {

    /**
     * When getPageDate returns null, the tab falls back to the pager adapter's page title.
     */
    public interface DateTitleAdapter {
        LocalDate getPageDate(int position);
    }

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private final int mTabMinWidth;
    private final int mSelectedColor;
    private final int mNormalColor;

    private DateTitleAdapter mDateTitleAdapter;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    /**
     * Page at the left of the current swipe; onDraw puts the indicator under it.
     */
    private int mCurrentPosition;
    /**
     * Fraction from 0 to 1 of the way toward the next page, as ViewPager reports it.
     */
    private float mCurrentOffset;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateTabs();
        }
    };

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stored before invalidate so that the next onDraw interpolates the indicator from
            // these values.
            mCurrentPosition = position;
            mCurrentOffset = positionOffset;
            scrollToTab(position, positionOffset);
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabColors(position);
        }
    };

    public SchedulePagerTabStripView(Context context) {
        this(context, null);
    }

    public SchedulePagerTabStripView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchedulePagerTabStripView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the container to the visible width when the tabs are narrower, so their
        // weights can share out the spare space.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips its own onDraw by default, and the indicator is drawn there.
        setWillNotDraw(false);
        mIndicatorHeight = dp(3);
        mTabMinWidth = dp(64);
        mSelectedColor = getResources().getColor(R.color.schedule_tab_selected);
        mNormalColor = getResources().getColor(R.color.schedule_tab_normal);
        mIndicatorPaint.setColor(getResources().getColor(R.color.schedule_tab_indicator));
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDateTitleAdapter(DateTitleAdapter adapter) {
        mDateTitleAdapter = adapter;
        populateTabs();
    }

    public void setViewPager(ViewPager viewPager) {
        // The old pager and adapter are detached first, so calling this again does not leave the
        // strip listening to two pagers.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        if (mPagerAdapter != null) {
            mPagerAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mViewPager = viewPager;
        // The adapter is read once here; the observer is registered only on this instance.
        mPagerAdapter = viewPager.getAdapter();
        viewPager.addOnPageChangeListener(mPageChangeListener);
        if (mPagerAdapter != null) {
            mPagerAdapter.registerDataSetObserver(mDataSetObserver);
        }
        mCurrentPosition = viewPager.getCurrentItem();
        // The offset is reset so the indicator sits exactly under the current tab until the next
        // scroll event.
        mCurrentOffset = 0f;
        populateTabs();
    }

    private void populateTabs() {
        // Cleared before the checks, so the strip ends up empty whenever any of the three inputs
        // is missing.
        mTabsContainer.removeAllViews();
        if (mViewPager == null || mPagerAdapter == null || mDateTitleAdapter == null) {
            return;
        }
        final DateTimeFormatter weekDay = DateTimeFormatter.ofPattern("EEE", Locale.getDefault());
        final int count = mPagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            final LocalDate date = mDateTitleAdapter.getPageDate(i);
            final TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setMinWidth(mTabMinWidth);
            // The extra bottom padding, equal to the indicator height, keeps the text clear of the
            // indicator bar.
            tab.setPadding(dp(8), dp(6), dp(8), dp(6) + mIndicatorHeight);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setText(date == null ? mPagerAdapter.getPageTitle(i) : tabTitle(date, weekDay));
            // Each click listener needs its own effectively final copy of the loop index.
            final int position = i;
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            // WRAP_CONTENT with weight 1 splits any leftover viewport width equally among the
            // tabs. When the tabs are wider than the viewport there is nothing left over, so they
            // keep their own widths (at least 64dp) and the strip scrolls.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // Clamped to the last tab. With 0 pages this gives 0, and then getChildAt finds nothing,
        // so scrolling and drawing do nothing.
        mCurrentPosition = Math.min(mViewPager.getCurrentItem(), Math.max(0, count - 1));
        updateTabColors(mCurrentPosition);
        // Posted because the new tabs have no layout positions until the next layout pass;
        // scrolling now would read a left of 0 and a width of 0.
        post(() -> scrollToTab(mCurrentPosition, 0f));
    }

    /**
     * "MON" over a larger bold day of month.
     */
    private static CharSequence tabTitle(LocalDate date, DateTimeFormatter weekDay) {
        // Example: a Monday the 5th in an English locale becomes "MON\n5", with the 5 bold and 1.5
        // times the size.
        final SpannableStringBuilder title = new SpannableStringBuilder(
                date.format(weekDay).toUpperCase(Locale.getDefault()));
        title.append('\n');
        final int start = title.length();
        title.append(Integer.toString(date.getDayOfMonth()));
        // Both spans cover only the day digits, from after the newline to the end.
        title.setSpan(new RelativeSizeSpan(1.5f), start, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(new StyleSpan(Typeface.BOLD), start, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return title;
    }

    private void updateTabColors(int selected) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextColor(i == selected ? mSelectedColor : mNormalColor);
        }
    }

    /**
     * Blends the tab's left edge and width toward its right neighbour by offset, then scrolls so
     * the blend is centred in the viewport. Example: a tab at 200 with width 100, next at 300 with
     * width 120, offset 0.5 and view width 400 give left 250, width 110 and scrollTo(250 - 145) =
     * 105. HorizontalScrollView clamps the result to its scroll range.
     */
    private void scrollToTab(int position, float offset) {
        final View tab = mTabsContainer.getChildAt(position);
        // Null means the position has no tab, for example before the tabs are built.
        if (tab == null) {
            return;
        }
        final View next = mTabsContainer.getChildAt(position + 1);
        final float left = tab.getLeft() + (next != null ? (next.getLeft() - tab.getLeft()) * offset : 0f);
        final float width = tab.getWidth() + (next != null ? (next.getWidth() - tab.getWidth()) * offset : 0f);
        scrollTo((int) (left - (getWidth() - width) / 2f), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is already translated by the scroll, so the children's left and right values
        // can be used directly.
        final View tab = mTabsContainer.getChildAt(mCurrentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        final View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        // At offset 0 the indicator sits only under the current tab.
        if (next != null && mCurrentOffset > 0f) {
            left += (next.getLeft() - left) * mCurrentOffset;
            right += (next.getRight() - right) * mCurrentOffset;
        }
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }

    /**
     * The pixel value is truncated to an int.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
