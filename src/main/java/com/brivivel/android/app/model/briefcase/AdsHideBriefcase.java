package com.brivivel.android.app.model.briefcase;

/**
 * An ad the user hid from the timeline; attrs.targetId is the ad's id.
 */
public class AdsHideBriefcase extends Briefcase<AdsHideBriefcase.AdsHideAttrs> {

    public static final String TYPE = "ads:hide";

    public final String type = TYPE;

    public static class AdsHideAttrs {
        public String targetId;
    }

    public AdsHideBriefcase() {
    }

    public AdsHideBriefcase(String adId) {
        super(TYPE + ":" + adId, attrs(adId), true);
    }

    private static AdsHideAttrs attrs(String adId) {
        AdsHideAttrs attrs = new AdsHideAttrs();
        attrs.targetId = adId;
        return attrs;
    }
}
