/*
 * Plain data holder for one event, filled field by field, with two checks for ticketing options
 * and a toString that yields the name, which may be null. Its string constants list the expected
 * values of startCheckins, endCheckins and visibility.
 */
package com.brivivel.android.app.model.events;

import android.text.TextUtils;

import com.brivivel.android.app.model.Ticketing;
import com.brivivel.android.app.model.config.Image;

import java.util.Date;

import org.threeten.bp.LocalDate;

/** Auxiliary class for holding event data. */
public class EventCard {

    /**
     * START_CHECKING_DATE and END_CHECKING_DATE share the value "date", so a comparison against
     * either one matches both.
     */
    public static final String START_CHECKING_ON_PUBLISH = "onpublish";
    public static final String START_CHECKING_DATE = "date";
    public static final String END_CHECKING_NEVER = "never";
    public static final String END_CHECKING_DATE = "date";
    public static final String VISIBILITY_PROTECTED = "protected";
    public static final String VISIBILITY_PUBLIC = "public";
    public static final String VISIBILITY_HIDDEN = "hidden";

    public boolean hasEventbrite() {
        // True whenever a Ticketing object is present, whatever it contains.
        return ticketing != null;
    }

    public boolean hasCustomTicketing() {
        // TextUtils.isEmpty treats both null and "" as empty, so the link and the title must both
        // hold text.
        return !TextUtils.isEmpty(buttonLink) && !TextUtils.isEmpty(buttonTitle);
    }

    @Override
    public String toString() {
        return name;
    }

    public String name;
    public String about;
    public String eventCode;
    public String header;
    public String venue;
    public String buttonTitle;
    public String buttonLink;
    public String address;
    public String startCheckins;
    public String endCheckins;
    public Ticketing ticketing;
    public LocalDate startDate;
    public LocalDate endDate;
    public Image banner;
    public Image icon;
    public int version;
    public String visibility;
    public double lat;
    public double lng;
    public Date startCheckinsDate;
    public Date endCheckinsDate;
}
