package com.brivivel.android.app.ui;

/**
 * Where a screen change was asked from: a screen's own content, or the left menu.
 */
public enum Source {
    FRAGMENT,
    LEFT_MENU
}
