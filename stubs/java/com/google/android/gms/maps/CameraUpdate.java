// Stand-in for com.google.android.gms.maps.CameraUpdate (play-services-maps): the maps library that
// fits this app is not served by any registry. A camera move made by CameraUpdateFactory and applied
// by GoogleMap.moveCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Move {
        CameraPosition apply(CameraPosition current);
    }

    private final Move move;
    private final String description;

    CameraUpdate(Move move, String description) {
        this.move = move;
        this.description = description;
    }

    CameraPosition applyTo(CameraPosition current) {
        return move.apply(current);
    }

    @Override
    public String toString() {
        return description;
    }
}
