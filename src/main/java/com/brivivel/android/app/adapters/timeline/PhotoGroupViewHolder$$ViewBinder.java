/*
 * Binds a PhotoGroupViewHolder after the parent binder has run: it looks up the required pager and
 * pager container views by id, casting each to its field type, and loads the like and reply color
 * lists from the context's resources. Unbinding clears only the two view fields; the color lists
 * stay set.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brivivel.conf4t1583.R;

public class PhotoGroupViewHolder$$ViewBinder<T extends PhotoGroupViewHolder> extends ContentViewHolder$$ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'mViewPager'"), R.id.pager, "field 'mViewPager'");
        target.pagerContainer = finder.castView((View) finder.findRequiredView(source, R.id.pager_container, "field 'mPagerContainer'"), R.id.pager_container, "field 'mPagerContainer'");

        Resources resources = finder.getContext(source).getResources();
        target.likeColors = resources.getColorStateList(R.color.color_like_photo);
        target.replyColors = resources.getColorStateList(R.color.color_reply_photo);
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.viewPager = null;
        target.pagerContainer = null;
    }
}
