package com.brivivel.android.app.data;

import java.util.List;

/**
 * One page of a cursor stream: the items of the page and the cursor of the next one ("0" ends the
 * stream).
 */
public interface Streamable<I extends Identifiable> {

    String getCursor();

    List<I> getItems();
}
