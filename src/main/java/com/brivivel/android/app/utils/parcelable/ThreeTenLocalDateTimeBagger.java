/*
 * Carries a LocalDateTime through a Parcel as a single nullable string.
 */
package com.brivivel.android.app.utils.parcelable;

import android.os.Parcel;

import com.hannesdorfmann.parcelableplease.ParcelBagger;

import org.threeten.bp.LocalDateTime;

/**
 * Parcels a LocalDateTime as its ISO-8601 text; null stays null.
 */
public class ThreeTenLocalDateTimeBagger implements ParcelBagger<LocalDateTime> {

    @Override
    public void write(LocalDateTime value, Parcel out, int flags) {
        out.writeString(value == null ? null : value.toString());
    }

    @Override
    public LocalDateTime read(Parcel in) {
        String text = in.readString();
        // parse accepts the ISO form that toString writes, so a value survives the round trip;
        // text in another form would make parse throw.
        return text == null ? null : LocalDateTime.parse(text);
    }
}
