package com.brivivel.android.app.utils.parcelable;

import android.os.Parcel;

import com.hannesdorfmann.parcelableplease.ParcelBagger;

import org.threeten.bp.ZoneId;

/**
 * Parcels a ZoneId as its id ("Europe/Berlin", "UTC", "+02:00"); null stays null.
 */
public class ZoneIdBagger implements ParcelBagger<ZoneId> {

    @Override
    public void write(ZoneId value, Parcel out, int flags) {
        out.writeString(value == null ? null : value.getId());
    }

    @Override
    public ZoneId read(Parcel in) {
        String id = in.readString();
        return id == null ? null : ZoneId.of(id);
    }
}
