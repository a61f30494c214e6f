/*
 * Binds the four views of a single attendee badge page by id: name, position and company text
 * views plus the badge icon. Each view is required and is cast to its field's type. unbind nulls
 * all four, so the holder keeps no view references afterwards. bindPage fills the text views and
 * loads the avatar into badgeIcon.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class RecentAttendeesViewHolder$PageViewHolder$$ViewBinder<T extends com.brivivel.android.app.adapters.timeline.RecentAttendeesViewHolder.PageViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'");
        target.nameTextView = finder.<TextView>castView(view, R.id.name_text_view, "field 'nameTextView'");
        view = finder.findRequiredView(source, R.id.position_text_view, "field 'positionTextView'");
        target.positionTextView = finder.<TextView>castView(view, R.id.position_text_view, "field 'positionTextView'");
        view = finder.findRequiredView(source, R.id.company_text_view, "field 'companyTextView'");
        target.companyTextView = finder.<TextView>castView(view, R.id.company_text_view, "field 'companyTextView'");
        view = finder.findRequiredView(source, R.id.badge_icon, "field 'badgeIcon'");
        target.badgeIcon = finder.<ImageView>castView(view, R.id.badge_icon, "field 'badgeIcon'");
    }

    @Override
    public void unbind(T target) {
        target.nameTextView = null;
        target.positionTextView = null;
        target.companyTextView = null;
        target.badgeIcon = null;
    }
}
