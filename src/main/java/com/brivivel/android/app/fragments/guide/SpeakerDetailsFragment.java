package com.brivivel.android.app.fragments.guide;

import android.content.Context;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.items.FileItem;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import java.util.List;

/**
 * Details screen for one speaker (or staff member): photo, contacts, bio, the speaker's sessions,
 * documents, booths and the rating panel. The speaker field is set from the "speaker" argument by
 * SpeakerDetailsFragmentBuilder.injectArguments.
 */
public class SpeakerDetailsFragment extends BaseDetailsFragment<Speaker> implements AppStageInjectable {

    Speaker speaker;

    public static SpeakerDetailsFragment newInstance(Speaker speaker) {
        return new SpeakerDetailsFragmentBuilder(speaker).build();
    }

    @Override
    protected Speaker getItem() {
        return speaker;
    }

    @Override
    protected boolean isSpeaker() {
        return true;
    }

    @Override
    protected List<FileItem> getDocuments(Speaker speaker) {
        return speaker.files;
    }

    @Override
    protected String getDescription(Speaker speaker) {
        return speaker.description;
    }

    @Override
    protected String getEmail(Speaker speaker) {
        return speaker.email;
    }

    @Override
    protected String getPhone(Speaker speaker) {
        return speaker.phone;
    }

    @Override
    protected String getWebsite(Speaker speaker) {
        // Speakers carry no website.
        return null;
    }

    @Override
    protected String getTwitter(Speaker speaker) {
        return speaker.twitter;
    }

    @Override
    protected String getGooglePlus(Speaker speaker) {
        return speaker.google;
    }

    @Override
    protected String getFacebook(Speaker speaker) {
        return speaker.facebook;
    }

    @Override
    protected String getLinkedIn(Speaker speaker) {
        return speaker.linkedin;
    }

    /**
     * Looks up the speaker with the same id in the current config (speaker and staff features) so
     * the details use fresh data. The first match wins; without one the argument copy stays.
     */
    @Override
    protected ItemData<Speaker> getItemData(AppStageConfig config) {
        String featureId = null;
        String featureType = null;
        for (SpeakersFeature feature : config.data.getFeaturesByClass(SpeakersFeature.class)) {
            for (Speaker item : feature.speakers) {
                if (item.id != null && item.id.equals(speaker.id)) {
                    speaker = item;
                    featureId = feature.id;
                    featureType = feature.type;
                    break;
                }
            }
            if (featureId != null) {
                break;
            }
        }
        return new ItemData<>(speaker, Utils.findAttachedMaps(speaker.id, config), featureId, featureType);
    }

    @Override
    public String getTitle(Context context) {
        return speaker != null ? speaker.getTitle() : context.getString(R.string.details);
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
