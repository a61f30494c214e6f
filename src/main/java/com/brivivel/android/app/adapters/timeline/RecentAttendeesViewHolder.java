/*
 * Shows a timeline row holding a horizontal pager of recently joined attendees, followed by one
 * summary page. bindView hands the item to RecentPagerAdapter. The adapter builds one badge page
 * per item plus a trailing page of avatar icons, reusing badge pages through a pool and keeping a
 * single summary-page holder. The page listener saves the selected page in the content adapter's
 * custom store so a recycled row reopens on it, and it scales and raises pages through
 * transformPage while they scroll. Tapping a badge opens that attendee's profile, and tapping the
 * summary page opens the attendee list.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.Pools;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.fragments.AttendeeFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.recent.RecentAttendeeItem;
import com.brivivel.android.app.utils.AvatarUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.PagerContainer;
import com.brivivel.conf4t1583.R;

import java.util.List;

public class RecentAttendeesViewHolder extends TimelineViewHolder {

    /**
     * Built from the runtime class name, so every holder of this class shares one key and one
     * saved page in a given adapter's store.
     */
    final String CUSTOM_STORE_KEY = "recent-" + getClass().getSimpleName();

    private static final float MIN_SCALE = 0.9f;
    private static final float ELEVATION_FACTOR = 80f;

    TextView titleTextView;
    ViewPager pager;
    PagerContainer pagerContainer;

    int avatarSize;

    private RecentPagerAdapter mAdapter;

    public RecentAttendeesViewHolder(final BaseSocialContentAdapter adapter, ViewGroup parent) {
        super(adapter, createBaseView(LayoutInflater.from(parent.getContext()), parent));
        // Pages sit 4dp apart, and up to two pages on each side stay attached as children, so
        // neighbours exist to be transformed in onPageScrolled.
        pager.setPageMargin(Utils.dipToPixels(parent.getContext(), 4));
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Saved so bindView can restore this page when the row is bound again.
                adapter.getCustomStore().put(CUSTOM_STORE_KEY, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any non-idle state (dragging or settling) counts as moving, which keeps the
                // container's swipe-to-refresh off while pages slide sideways.
                boolean isDragging = state != ViewPager.SCROLL_STATE_IDLE;
                adapter.getSocialAdapterContainer().disableSwipeToRefresh(isDragging);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int scrollX = pager.getScrollX();
                float leftEdge;
                // Walks the attached child views rather than adapter positions, so only pages that
                // are currently instantiated get transformed.
                int itemCount = pager.getChildCount();
                int currentItem = pager.getCurrentItem();
                for (int i = 0; i < itemCount; i++) {
                    View child = pager.getChildAt(i);
                    ViewPager.LayoutParams params = (ViewPager.LayoutParams) child.getLayoutParams();

                    // decor views are not pages
                    if (params.isDecor) {
                        continue;
                    }

                    // The tag is the adapter position set in instantiateItem; each page child must
                    // carry it, or this unboxing fails.
                    int childIndex = (Integer) child.getTag();
                    int clientWidth = pager.getMeasuredWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
                    float translateFactor;

                    // Once settled, the factor comes from the position alone. For example, with
                    // current item 2, page 2 gets 0, page 3 gets 1 and page 0 gets -1, so every
                    // side page ends at minimum scale.
                    if (positionOffset == 0) {
                        if (currentItem == childIndex) {
                            translateFactor = 0;
                        } else if (currentItem < childIndex) {
                            translateFactor = 1;
                        } else {
                            translateFactor = -1;
                        }
                    } else {
                        leftEdge = child.getLeft() - scrollX;
                        // While moving, the factor is the page's on-screen offset in page widths.
                        // For example, left 600, scrollX 450 and clientWidth 300 give 150 / 300 =
                        // 0.5.
                        translateFactor = leftEdge / clientWidth;
                    }
                    transformPage(child, translateFactor);

                }
            }
        });

        mAdapter = new RecentPagerAdapter();
        pager.setAdapter(mAdapter);
    }

    private static View createBaseView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.adapter_item_recent, parent, false);
    }

    @Override
    public void bindView(TimeLineItem item, Context context) {
        RecentAttendeeItem recentItem = (RecentAttendeeItem) item;
        mAdapter.setRecentItem(recentItem);
        // Uses the item count both to pick the plural form and as the format argument, e.g. 3
        // gives the plural text with 3 filled in.
        final int size = recentItem.getItems().size();
        final Context c = getBaseSocialContentAdapter().getContext();
        titleTextView.setText(c.getResources().getQuantityString(R.plurals.d_people_joined, size, size));
        Object storedPage = getBaseSocialContentAdapter().getCustomStore().get(CUSTOM_STORE_KEY);
        int pageNumber = 0;
        // Anything stored under the key that is not an Integer is ignored, and page 0 is used.
        if (storedPage != null && storedPage instanceof Integer) {
            pageNumber = (Integer) storedPage;
        }

        // A saved page can be out of range if the new item has fewer attendees, so it falls back
        // to the first page. This relies on setRecentItem having already updated the count.
        if (pageNumber >= pager.getAdapter().getCount()) {
            pageNumber = 0;
        }

        // Jumps without animation, so a rebound row appears directly on the saved page.
        pager.setCurrentItem(pageNumber, false);
    }

    private void handleMoreItemsClick() {
        getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(AttendeeFragment.newInstance());
    }

    final void bindPage(PageViewHolder holder, Attendee attendee, AvatarUtils.AvatarHoldersHelper<View> avatarHelper) {
        // If any of these is null, the page is left empty, so a pooled page shows and opens no
        // earlier attendee.
        if (attendee == null || attendee.badge == null || attendee.badge.attrs == null) {
            Utils.setValueOrHide(null, holder.nameTextView);
            Utils.setValueOrHide(null, holder.companyTextView);
            Utils.setValueOrHide(null, holder.positionTextView);
            holder.badgeIcon.setImageDrawable(null);
            holder.itemView.setOnClickListener(null);
            return;
        }

        final Context C = holder.itemView.getContext();
        final BadgeAttributes attrs = attendee.badge.attrs;
        Utils.setValueOrHide(attrs.name, holder.nameTextView);
        Utils.setValueOrHide(attrs.company, holder.companyTextView);
        Utils.setValueOrHide(attrs.position, holder.positionTextView);

        // The letter drawable serves as the fallback image when the attendee's icon cannot be
        // loaded.
        BitmapDrawable letterDrawable = avatarHelper.getAvatarDrawable(C, holder.itemView, holder.badgeIcon, attendee.badge, avatarSize);
        AvatarUtils.loadAvatarOrDefault(C, attrs.icon, holder.badgeIcon, letterDrawable);
        // Opens the profile for this attendee's id. The empty case above clears this listener so a
        // reused page does not keep an old target.
        holder.itemView.setOnClickListener(v -> getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity()
                .switchContent(new AttendeeProfileFragmentBuilder(attendee.id).build()));
    }

    /**
     * Binds the trailing page with every attendee, taken from getAllAttendees rather than the
     * paged items.
     */
    final void bindLastPage(final List<Attendee> attendees, LastPageViewHolder holder, AvatarUtils.AvatarHoldersHelper<View> avatarHelper) {
        final Context C = holder.itemView.getContext();

        // show one, three or all five icons depending on how many attendees there are
        ButterKnife.apply(holder.icons, (view, index) -> {
            ImageView icon = view;
            // Sizes 0 to 2 show only the centre icon, 3 or 4 show the centre and inner pair, and 5
            // or more show all five.
            if (attendees.size() < 3) {
                icon.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
            } else if (attendees.size() < 5) {
                icon.setVisibility(index < 3 ? View.VISIBLE : View.GONE);
            } else {
                icon.setVisibility(View.VISIBLE);
            }
        });

        for (int i = 0; i < attendees.size(); i++) {
            Attendee adapterItem = attendees.get(i);
            // Icons are reused by modulo, e.g. with seven attendees the sixth (i = 5) loads onto
            // the centre icon again. With two attendees, the second loads onto the hidden left
            // icon.
            ImageView icon = holder.icons.get(i % holder.icons.size());
            BitmapDrawable letterDrawable = avatarHelper.getAvatarDrawable(C, icon, icon, adapterItem.badge, Utils.dipToPixels(C, 50));
            AvatarUtils.loadAvatarOrDefault(C, adapterItem.getIconUrl(), icon, letterDrawable);
        }

        // Any tap on the summary page leads to the full attendee list.
        holder.itemView.setOnClickListener(v -> handleMoreItemsClick());
    }

    // scales side pages down and raises the centred page above them
    static void transformPage(View view, float position) {
        // Scale falls linearly from 1 at the centre to MIN_SCALE at 0.1 page away or more, and
        // elevation goes from 8 down to 0. For example, position 0.05 gives scale 0.95 and
        // elevation 80 × 0.05 = 4.
        float elevation, y, x, scaleFactor;
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        elevation = ELEVATION_FACTOR * (scaleFactor - MIN_SCALE);

        ViewCompat.setElevation(view, elevation);

        // Elevation is applied before this check, so pages not yet measured still get layered.
        // Translation needs real sizes.
        if (pageHeight == 0 || pageWidth == 0) {
            return;
        }

        y = pageHeight * (1 - scaleFactor) / 2;
        // For example, a 400 × 200 page at scale 0.95 gives x = 10 and y = 5. A page on the right
        // then moves by -10 + 1.25 = -8.75 pixels towards the centre.
        x = pageWidth * (1 - scaleFactor) / 2;

        // Skips the translation and scale writes when the scale has not changed.
        if (scaleFactor != view.getScaleX()) {
            if (position < 0) {
                view.setTranslationX(x - y / 4);
            } else {
                view.setTranslationX(-x + y / 4);
            }

            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }

    static ViewGroup decoratePage(ViewGroup parent) {
        // Inflates the outer page frame without attaching it; createPage and createLastPage
        // inflate their content into it.
        return (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_timeline_recent_page, parent, false);
    }

    public class RecentPagerAdapter extends PagerAdapter {
        private RecentAttendeeItem recentItem;
        /**
         * Keeps at most ten released badge pages for reuse; releases beyond that are not kept.
         */
        private Pools.Pool<PageViewHolder> pool = new Pools.SimplePool<>(10);
        private final AvatarUtils.AvatarHoldersHelper<View> mLettersAvatarHelper = new AvatarUtils.AvatarHoldersHelper<>();

        @Override
        public int getItemPosition(Object object) {
            // A position is reported only if the object is found in the items list. Otherwise
            // POSITION_NONE makes the pager remove and re-create that page after
            // notifyDataSetChanged.
            int index = recentItem.getItems() != null ? recentItem.getItems().indexOf(object) : POSITION_NONE;
            return index != -1 ? index : POSITION_NONE;
        }

        @Override
        public int getCount() {
            // One extra page for the summary, e.g. four attendees give five pages, positions 0 to
            // 3 as badges and 4 as the summary. A null item gives no pages.
            return recentItem != null ? recentItem.getItems().size() + 1 : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(((PageHolder) object).itemView);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PageHolder holder;
            // The last position always uses the single cached summary holder, rebound each time it
            // is instantiated.
            if (position == getCount() - 1) {
                if (mLastPageHolder == null) {
                    mLastPageHolder = createLastPage(container);
                }
                holder = mLastPageHolder;
                bindLastPage(recentItem.getAllAttendees(), mLastPageHolder, mLettersAvatarHelper);
            } else {
                // A pooled page may still show a previous attendee until bindPage overwrites or
                // clears it.
                PageViewHolder pageViewHolder = pool.acquire();
                if (pageViewHolder == null) {
                    pageViewHolder = createPage(container);
                }
                holder = pageViewHolder;
                Attendee adapterItem = recentItem.getItems().get(position);
                bindPage(pageViewHolder, adapterItem, mLettersAvatarHelper);
            }

            container.addView(holder.itemView);
            // onPageScrolled reads this tag as the page's index.
            holder.itemView.setTag(position);
            return holder;
        }

        private PageViewHolder createPage(ViewGroup parent) {
            // Attaching to the decorated frame makes inflate return that frame, so the holder's
            // itemView is the whole page.
            final View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_timeline_recent_badge, decoratePage(parent), true);
            return new PageViewHolder(root);
        }

        private LastPageViewHolder createLastPage(ViewGroup parent) {
            final View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_timeline_recent_badge_last, decoratePage(parent), true);
            return new LastPageViewHolder(root);
        }

        /**
         * Only one summary holder exists; destroyItem never pools it, so it is simply removed and
         * re-added.
         */
        private LastPageViewHolder mLastPageHolder;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((PageHolder) object).itemView);
            // Only badge pages go back to the pool.
            if (object instanceof PageViewHolder) {
                pool.release(((PageViewHolder) object));
            }
        }

        public void setRecentItem(RecentAttendeeItem recentItem) {
            this.recentItem = recentItem;
            // Refreshes the page count before bindView checks the saved page against it.
            notifyDataSetChanged();
        }
    }

    /**
     * ButterKnife.bind looks up the binder for the runtime class, so subclass fields are filled
     * from this constructor.
     */
    private static class PageHolder {
        View itemView;

        public PageHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    static class PageViewHolder extends PageHolder {
        TextView nameTextView;
        TextView positionTextView;
        TextView companyTextView;
        ImageView badgeIcon;

        public PageViewHolder(View rootView) {
            super(rootView);
        }
    }

    static class LastPageViewHolder extends PageHolder {
        List<ImageView> icons;

        public LastPageViewHolder(View itemView) {
            super(itemView);
        }
    }

}
