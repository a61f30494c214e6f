/*
 * Writes a string-to-Double map into a Parcel as a count followed by key and value pairs, and
 * reads that layout back. read must consume exactly what write produced, so the two loops keep the
 * same order of fields. Size -1 lets read tell a null map apart from an empty one.
 */
package com.brivivel.android.app.utils.parcelable;

import android.os.Parcel;

import com.hannesdorfmann.parcelableplease.ParcelBagger;

import java.util.HashMap;
import java.util.Map;

/**
 * Parcels a priority map (sorting key to priority). A null map is written as size -1.
 */
public class PriorityBagger implements ParcelBagger<Map<String, Double>> {

    @Override
    public void write(Map<String, Double> value, Parcel out, int flags) {
        if (value == null) {
            out.writeInt(-1);
            return;
        }
        out.writeInt(value.size());
        for (Map.Entry<String, Double> entry : value.entrySet()) {
            out.writeString(entry.getKey());
            // writeValue keeps a null priority apart from 0.
            out.writeValue(entry.getValue());
        }
    }

    @Override
    public Map<String, Double> read(Parcel in) {
        int size = in.readInt();
        if (size < 0) {
            return null;
        }
        // Entries come back in HashMap order, which need not match the order they were written in.
        Map<String, Double> map = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            // readValue gives null for a null priority; the cast holds because write only stores
            // Double values.
            Double value = (Double) in.readValue(Double.class.getClassLoader());
            map.put(key, value);
        }
        return map;
    }
}
