/*
 * Holds a speaker row's views plus the avatar pixel size; binding in the constructor fills all of
 * them before bindSpeakerView reads them, including the rounded photo view that receives the
 * loaded or default avatar.
 */
package com.brivivel.android.app.adapters.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

public class SpeakersAdapter$SpeakerViewHolder extends BaseGuideSectionedAdapter.BaseGuideViewHolder {
    TextView nameTextView;
    TextView positionTextView;
    TextView companyTextView;
    RoundedImageView photoImageView;
    ImageView bookmarksButton;

    int avatarSize;

    public SpeakersAdapter$SpeakerViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
