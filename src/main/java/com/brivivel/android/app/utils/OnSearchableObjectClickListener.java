package com.brivivel.android.app.utils;

/**
 * Told which search result was tapped, with the title of the section it is in (null for a section
 * without one).
 */
public interface OnSearchableObjectClickListener {
    void onSearchableObjectClick(String sectionTitle, Object item);
}
