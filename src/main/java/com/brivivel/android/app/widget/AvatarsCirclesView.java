/*
 * setAvatarsBadges clears the row and then builds one RoundedImageView per shown badge, adding
 * each before AvatarUtils loads its image. When there are too many badges, it appends one TextView
 * circle with the remaining count. avatarParams sizes every circle alike and gives each one after
 * the first a negative left margin, so the circles overlap in a row.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.utils.AvatarUtils;
import com.brivivel.conf4t1583.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * A row of round, slightly overlapping avatars of people (e.g. who liked a post): their photos, or
 * their initials while there is none. Past MAX_AVATARS a last circle tells how many more there are.
 * With nobody to show the view is gone.
 */
public class AvatarsCirclesView extends LinearLayout {

    private static final int MAX_AVATARS = 6;

    private final int mAvatarSize;
    private final int mOverlap;

    public AvatarsCirclesView(Context context) {
        this(context, null);
    }

    public AvatarsCirclesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarsCirclesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mAvatarSize = getResources().getDimensionPixelSize(R.dimen.avatars_circles_size);
        // Each circle after the first slides left by a quarter of its size; at 40 px the overlap
        // is 10, so six circles take 40 + 5 × 30 = 190 px.
        mOverlap = mAvatarSize / 4;
    }

    public void setAvatarsBadges(List<Badge> badges) {
        // Every call rebuilds the row from scratch, so calling again replaces the old circles
        // instead of adding to them.
        removeAllViews();
        if (badges == null || badges.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Past MAX_AVATARS, one slot goes to the count circle: 9 badges show 5 avatars and "+4",
        // keeping six circles; exactly 6 badges show all six avatars.
        final int shown = badges.size() > MAX_AVATARS ? MAX_AVATARS - 1 : badges.size();
        for (int i = 0; i < shown; i++) {
            final RoundedImageView avatar = new RoundedImageView(getContext());
            avatar.setOval(true);
            avatar.setBorderColor(Color.WHITE);
            // The border is a sixteenth of the size and never below 1 px; 40 px gives 2 px.
            avatar.setBorderWidth((float) Math.max(1, mAvatarSize / 16));
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(avatar, avatarParams(i));
            AvatarUtils.loadAvatarForBadge(getContext(), badges.get(i), avatar, mAvatarSize);
        }
        if (shown < badges.size()) {
            final TextView more = new TextView(getContext());
            more.setGravity(Gravity.CENTER);
            more.setTextColor(Color.WHITE);
            // Text is 35% of the circle in pixels, so 40 px gives 14 px.
            more.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, mAvatarSize * 0.35f);
            more.setText("+" + (badges.size() - shown));
            final GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(getResources().getColor(R.color.avatars_circles_more));
            circle.setStroke(Math.max(1, mAvatarSize / 16), Color.WHITE);
            more.setBackgroundDrawable(circle);
            // The count circle takes the next index, so it overlaps the last avatar like the
            // others.
            addView(more, avatarParams(shown));
        }
    }

    /**
     * The first circle keeps a zero margin, so the row starts flush with the view's padding.
     */
    private LayoutParams avatarParams(int index) {
        final LayoutParams params = new LayoutParams(mAvatarSize, mAvatarSize);
        if (index > 0) {
            params.leftMargin = -mOverlap;
        }
        return params;
    }
}
