/*
 * Builds rating entries of the briefcase: the empty constructor serves JSON reading, the other
 * packs the six values into RatingAttrs and marks the entry shown.
 */
package com.brivivel.android.app.model.briefcase;

/**
 * My rating and review of an item. Rating again replaces it: there is one entry per event and
 * item.
 */
public class RatingBriefcase extends Briefcase<RatingBriefcase.RatingAttrs> {

    public static final String TYPE = "rating";

    public final String type = TYPE;

    public static class RatingAttrs {
        public String targetId;
        public String targetType;
        /**
         * Stars, 0 when stars are off.
         */
        public float rate;
        public String comment;
        public boolean isAnonymous;
        public String event;
    }

    public RatingBriefcase() {
    }

    public RatingBriefcase(String targetId, String targetType, float rate, String comment,
                           boolean isAnonymous, String event) {
        // The id joins type, event and target with colons, so event "e1" and target "s9" give
        // "rating:e1:s9", and a new rating of that item reuses it.
        super(TYPE + ":" + event + ":" + targetId,
                attrs(targetId, targetType, rate, comment, isAnonymous, event), true);
    }

    /**
     * A static helper, because attrs must exist before the super call, which has to come first.
     */
    private static RatingAttrs attrs(String targetId, String targetType, float rate,
                                     String comment, boolean isAnonymous, String event) {
        RatingAttrs attrs = new RatingAttrs();
        attrs.targetId = targetId;
        attrs.targetType = targetType;
        attrs.rate = rate;
        attrs.comment = comment;
        attrs.isAnonymous = isAnonymous;
        attrs.event = event;
        return attrs;
    }
}
