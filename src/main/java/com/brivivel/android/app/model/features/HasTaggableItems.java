package com.brivivel.android.app.model.features;

import com.brivivel.android.app.model.briefcase.notes.Taggable;

import java.util.List;

/**
 * A feature whose items can be attached to notes as tags.
 */
public interface HasTaggableItems {

    List<Taggable> getTaggableItems();
}
