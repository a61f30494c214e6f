package com.brivivel.android.app.fragments.guide;

import android.content.Context;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.FileItem;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import java.util.List;

/**
 * Details screen for one sponsor (or company): logo, level, contacts, profile, documents, booths
 * and the rating panel. The sponsor field is set from the "sponsor" argument by
 * SponsorDetailsFragmentBuilder.injectArguments.
 */
public class SponsorDetailsFragment extends BaseDetailsFragment<Sponsor> implements AppStageInjectable {

    Sponsor sponsor;

    public static SponsorDetailsFragment newInstance(Sponsor sponsor) {
        return new SponsorDetailsFragmentBuilder(sponsor).build();
    }

    @Override
    protected Sponsor getItem() {
        return sponsor;
    }

    @Override
    protected boolean isSpeaker() {
        return false;
    }

    @Override
    protected List<FileItem> getDocuments(Sponsor sponsor) {
        return sponsor.files;
    }

    @Override
    protected String getDescription(Sponsor sponsor) {
        return sponsor.profile;
    }

    @Override
    protected String getEmail(Sponsor sponsor) {
        return sponsor.email;
    }

    @Override
    protected String getPhone(Sponsor sponsor) {
        return sponsor.phone;
    }

    @Override
    protected String getWebsite(Sponsor sponsor) {
        return sponsor.website;
    }

    @Override
    protected String getTwitter(Sponsor sponsor) {
        return sponsor.twitter;
    }

    @Override
    protected String getGooglePlus(Sponsor sponsor) {
        return sponsor.google;
    }

    @Override
    protected String getFacebook(Sponsor sponsor) {
        return sponsor.facebook;
    }

    @Override
    protected String getLinkedIn(Sponsor sponsor) {
        return sponsor.linkedin;
    }

    /**
     * Looks up the sponsor with the same id in the current config (sponsor and company features)
     * so the details use fresh data, including the resolved level. The first match wins; without
     * one the argument copy stays.
     */
    @Override
    protected ItemData<Sponsor> getItemData(AppStageConfig config) {
        String featureId = null;
        String featureType = null;
        for (SponsorsFeature feature : config.data.getFeaturesByClass(SponsorsFeature.class)) {
            for (Sponsor item : feature.sponsors) {
                if (item.id != null && item.id.equals(sponsor.id)) {
                    sponsor = item;
                    featureId = feature.id;
                    featureType = feature.type;
                    break;
                }
            }
            if (featureId != null) {
                break;
            }
        }
        return new ItemData<>(sponsor, Utils.findAttachedMaps(sponsor.id, config), featureId, featureType);
    }

    @Override
    public String getTitle(Context context) {
        return sponsor != null ? sponsor.company : context.getString(R.string.details);
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
