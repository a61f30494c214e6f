/*
 * Fills the recent-attendees row holder from its layout. The title, pager and pager container are
 * each looked up by id and cast to the field's type. The avatar size is read in pixels from the
 * source's resources. Every lookup is required, so binding fails if the layout lacks any of these
 * ids. unbind clears the three view fields.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.widget.PagerContainer;
import com.brivivel.conf4t1583.R;

public class RecentAttendeesViewHolder$$ViewBinder<T extends com.brivivel.android.app.adapters.timeline.RecentAttendeesViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitleTextView'");
        target.titleTextView = finder.<TextView>castView(view, R.id.title, "field 'mTitleTextView'");
        view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
        target.pager = finder.<ViewPager>castView(view, R.id.pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.pager_container, "field 'mPagerContainer'");
        target.pagerContainer = finder.<PagerContainer>castView(view, R.id.pager_container, "field 'mPagerContainer'");
        // avatarSize is an int taken from resources rather than a view, so unbind leaves it
        // unchanged.
        Resources res = finder.getContext(source).getResources();
        target.avatarSize = res.getDimensionPixelSize(R.dimen.timeline_header_avatar_size);
    }

    @Override
    public void unbind(T target) {
        target.titleTextView = null;
        target.pager = null;
        target.pagerContainer = null;
    }
}
