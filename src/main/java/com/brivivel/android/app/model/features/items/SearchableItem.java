package com.brivivel.android.app.model.features.items;

import java.util.List;

/**
 * An item found by search: the texts a query is matched against (entries may be null).
 */
public interface SearchableItem {

    List<String> searchBy();
}
