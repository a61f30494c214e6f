/*
 * Fills the info page from an AdsTarget: title, subtitle and subsubtitle go to the name, position
 * and company views through Utils.setValueOrHide, and the icon URL is loaded with Picasso into the
 * photo view. On speaker screens a Speaker item gets a letters avatar sized to headerAvatarSize as
 * placeholder and error image, and every speaker screen gets the square insets transform; all
 * other cases fall back to placeholderDrawable. The four views and both resources must be bound
 * before bindItem runs.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.brivivel.android.app.adapters.guide.GuideCircleIconTarget;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.transformation.SquareInsetsTransformation;
import com.brivivel.android.app.utils.AvatarUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.LettersAvatar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class BaseDetailsFragment$InfoPageViewHolder {
        RoundedImageView photoImageView;
        TextView nameTextView;
        TextView positionTextView;
        TextView companyTextView;

        int headerAvatarSize;
        Drawable placeholderDrawable;

        /**
         * Fields start empty and are filled by binding the holder against an inflated info page.
         */
        protected BaseDetailsFragment$InfoPageViewHolder() {
        }

        public void bindItem(final AdsTarget item, Context context, boolean isSpeaker) {
            Utils.setValueOrHide(item.getTitle(), nameTextView);
            Utils.setValueOrHide(item.getSubtitle(), positionTextView);
            Utils.setValueOrHide(item.getSubsubtitle(), companyTextView);

            Drawable avatarDrawable = null;
            RequestCreator requestCreator = Picasso.with(context).load(item.getIconUrl());

            // isSpeaker describes the screen, not the item, so a non-Speaker item on a speaker
            // screen is still transformed but keeps placeholderDrawable.
            if (isSpeaker) {
                if (item instanceof Speaker) {
                    avatarDrawable = AvatarUtils.getDefaultAvatarForSpeaker(context, (Speaker) item);
                    AvatarUtils.setupLettersAvatar(photoImageView, (LettersAvatar) avatarDrawable, headerAvatarSize);
                }
                requestCreator.transform(SquareInsetsTransformation.instance);
            }
            if (avatarDrawable == null) {
                avatarDrawable = placeholderDrawable;
            }
            // The image is delivered through GuideCircleIconTarget wrapping photoImageView, not
            // loaded into the view directly.
            // The tag holds the target strongly, as Picasso keeps it only weakly.
            final GuideCircleIconTarget target = new GuideCircleIconTarget(photoImageView);
            photoImageView.setTag(target);
            requestCreator.placeholder(avatarDrawable).error(avatarDrawable).into(target);
        }
    }
