package com.brivivel.android.app.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each distinct key a long id of its own, 0 for the first key seen, then 1, 2, ...; the same
 * key always gets the same id from one generator (for stable adapter item ids).
 */
public class IdGenerator<K> {

    private final Map<K, Long> mIds = new HashMap<>();

    public synchronized long getId(K key) {
        Long id = mIds.get(key);
        if (id == null) {
            id = (long) mIds.size();
            mIds.put(key, id);
        }
        return id;
    }
}
