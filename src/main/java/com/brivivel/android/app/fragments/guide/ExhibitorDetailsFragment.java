package com.brivivel.android.app.fragments.guide;

import android.content.Context;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.FileItem;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import java.util.List;

/**
 * Details screen for one exhibitor. The exhibitor field is set from the "exhibitor" argument by
 * ExhibitorDetailsFragmentBuilder.injectArguments.
 */
public class ExhibitorDetailsFragment extends BaseDetailsFragment implements AppStageInjectable {

    Exhibitor exhibitor;

    public static ExhibitorDetailsFragment newInstance(Exhibitor exhibitor) {
        return new ExhibitorDetailsFragmentBuilder(exhibitor).build();
    }

    @Override
    protected List<FileItem> getDocuments(Identifiable item) {
        return getFiles((Exhibitor) item);
    }

    protected Exhibitor getExhibitor() {
        return exhibitor;
    }

    @Override
    protected Identifiable getItem() {
        return getExhibitor();
    }

    protected List<FileItem> getFiles(Exhibitor item) {
        return exhibitor.files;
    }

    @Override
    protected String getEmail(Identifiable item) {
        return getEmail((Exhibitor) item);
    }

    protected String getEmail(Exhibitor item) {
        return exhibitor.email;
    }

    @Override
    protected String getPhone(Identifiable item) {
        return getPhone((Exhibitor) item);
    }

    protected String getPhone(Exhibitor item) {
        return exhibitor.phone;
    }

    @Override
    protected String getWebsite(Identifiable item) {
        return getWebsite((Exhibitor) item);
    }

    protected String getWebsite(Exhibitor item) {
        return exhibitor.website;
    }

    @Override
    protected String getDescription(Identifiable item) {
        // The description shown is the exhibitor's profile text.
        return getProfile((Exhibitor) item);
    }

    @Override
    protected String getTwitter(Identifiable item) {
        return getTwitter((Exhibitor) item);
    }

    protected String getTwitter(Exhibitor item) {
        return exhibitor.twitter;
    }

    @Override
    protected String getGooglePlus(Identifiable item) {
        return getGoogle((Exhibitor) item);
    }

    protected String getGoogle(Exhibitor item) {
        return exhibitor.google;
    }

    @Override
    protected String getFacebook(Identifiable item) {
        return getFacebook((Exhibitor) item);
    }

    protected String getFacebook(Exhibitor item) {
        return exhibitor.facebook;
    }

    @Override
    protected String getLinkedIn(Identifiable item) {
        return getLinkedin((Exhibitor) item);
    }

    protected String getLinkedin(Exhibitor item) {
        return exhibitor.linkedin;
    }

    protected String getProfile(Exhibitor item) {
        return exhibitor.profile;
    }

    @Override
    protected boolean isSpeaker() {
        return false;
    }

    /**
     * Looks up the exhibitor with the same id in the current config so the details use fresh data.
     * The first match across all exhibitor features wins.
     */
    @Override
    protected ItemData<Exhibitor> getItemData(AppStageConfig config) {
        String featureUuid = null;
        Exhibitor exhibitor = null;
        String exhibitorFeatureType = null;
        //noinspection unchecked
        List<ExhibitorsFeature> features = config.data.getFeaturesByClass(ExhibitorsFeature.class);
        for (ExhibitorsFeature feature : features) {
            for (Exhibitor item : feature.exhibitors) {
                if (item.id.equals(this.exhibitor.id)) {
                    exhibitor = item;
                    featureUuid = feature.id;
                    exhibitorFeatureType = feature.type;
                    // This break leaves only the inner loop. The check below stops the outer one.
                    break;
                }
            }
            if (exhibitor != null) {
                break;
            }
        }

        // With no match, the argument copy stays, and the feature uuid and type are passed as
        // null.
        if (exhibitor != null) {
            // Replacing the field also changes what every getter and getTitle return.
            this.exhibitor = exhibitor;
        }

        return new ItemData<>(this.exhibitor,
                Utils.findAttachedMaps(this.exhibitor.id, config),
                featureUuid, exhibitorFeatureType);
    }

    @Override
    protected boolean isRatingPanelEnabled() {
        return false;
    }

    @Override
    public String getTitle(Context context) {
        // Falls back to the generic details title while no exhibitor is set.
        return exhibitor != null ? exhibitor.company : context.getString(R.string.details);
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
