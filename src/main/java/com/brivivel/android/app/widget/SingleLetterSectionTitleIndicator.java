/*
 * Section title indicator for a fast scroller with string sections; setSection shows the given
 * string, unchanged, as the title text.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;

public class SingleLetterSectionTitleIndicator extends SectionTitleIndicator<String> {

    public SingleLetterSectionTitleIndicator(Context context) {
        super(context);
    }

    public SingleLetterSectionTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLetterSectionTitleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSection(String section) {
        // No cutting down to one letter happens here; the caller supplies the exact string.
        setTitleText(section);
    }
}
