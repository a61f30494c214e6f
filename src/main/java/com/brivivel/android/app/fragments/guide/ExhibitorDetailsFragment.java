/*
 * Supplies exhibitor data to the shared details screen in BaseDetailsFragment. The exhibitor
 * starts as the one passed in the arguments. getItemData then looks it up by id in the current
 * configuration and, when found, replaces the field. The contact, social and document getters read
 * the field rather than their parameter, so afterwards they return the configuration's copy.
 * Speaker mode and the rating panel are turned off.
 */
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

public class ExhibitorDetailsFragment extends BaseDetailsFragment<Exhibitor> implements AppStageInjectable {

    /**
     * Set from the arguments by ExhibitorDetailsFragmentBuilder.injectArguments, and possibly
     * replaced in getItemData.
     */
    Exhibitor exhibitor;

    public static ExhibitorDetailsFragment newInstance(Exhibitor exhibitor) {
        // Delegates to the builder, which stores the exhibitor under the "exhibitor" arguments
        // key.
        return new ExhibitorDetailsFragmentBuilder(exhibitor).build();
    }

    @Override
    protected List<FileItem> getDocuments(Exhibitor item) {
        return getFiles(item);
    }

    protected Exhibitor getExhibitor() {
        return exhibitor;
    }

    @Override
    protected Exhibitor getItem() {
        return getExhibitor();
    }

    protected List<FileItem> getFiles(Exhibitor item) {
        return exhibitor.files;
    }

    protected String getEmail(Exhibitor item) {
        return exhibitor.email;
    }

    protected String getPhone(Exhibitor item) {
        return exhibitor.phone;
    }

    protected String getWebsite(Exhibitor item) {
        return exhibitor.website;
    }

    @Override
    protected String getDescription(Exhibitor item) {
        return getProfile(item);
    }

    protected String getTwitter(Exhibitor item) {
        return exhibitor.twitter;
    }

    @Override
    protected String getGooglePlus(Exhibitor item) {
        return getGoogle(item);
    }

    protected String getGoogle(Exhibitor item) {
        return exhibitor.google;
    }

    protected String getFacebook(Exhibitor item) {
        return exhibitor.facebook;
    }

    @Override
    protected String getLinkedIn(Exhibitor item) {
        return getLinkedin(item);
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

    @Override
    protected ItemData<Exhibitor> getItemData(AppStageConfig config) {
        // These stay null when no feature contains the exhibitor, and the arguments' copy is then
        // kept.
        String featureUuid = null;
        Exhibitor exhibitor = null;
        String exhibitorFeatureType = null;
        //noinspection unchecked
        List<ExhibitorsFeature> features = config.data.getFeaturesByClass(ExhibitorsFeature.class);
        // Scans features in configuration order and stops at the first exhibitor with a matching
        // id. For example, with a match in the second feature, featureUuid and the type come from
        // that second feature.
        for (ExhibitorsFeature feature : features) {
            for (Exhibitor item : feature.exhibitors) {
                if (item.id.equals(this.exhibitor.id)) {
                    exhibitor = item;
                    featureUuid = feature.id;
                    exhibitorFeatureType = feature.type;
                    break;
                }
            }
            if (exhibitor != null) {
                break;
            }
        }

        if (exhibitor != null) {
            this.exhibitor = exhibitor;
        }

        // Attached maps are looked up by the exhibitor id in the same configuration.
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
        // Falls back to the generic details label when no exhibitor is set.
        return exhibitor != null ? exhibitor.company : context.getString(R.string.details);
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
