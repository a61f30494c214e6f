package com.brivivel.android.app.model.features;

import java.util.List;

/**
 * Something that holds a list of items, such as a feature's or a day's.
 */
public interface HasItems<T> {

    List<T> getItems();
}
