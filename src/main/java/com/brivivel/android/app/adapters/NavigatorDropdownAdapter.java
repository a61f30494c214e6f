/*
 * Shows a list of strings in the navigator dropdown and highlights one of them. bindView writes
 * the text and colors the row background by comparing its position with mSelectedIndex;
 * setSelectedIndex changes that index and redraws the rows.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.conf4t1583.R;

import java.util.List;

public class NavigatorDropdownAdapter extends ImmutableListCustomViewAdapter<String, NavigatorDropdownAdapter$ViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted at first; an out-of-range index highlights no
     * row.
     */
    private int mSelectedIndex = 0;

    public NavigatorDropdownAdapter(Context context, List<String> items) {
        super(context, R.layout.widget_navigator_dropdown, items, NavigatorDropdownAdapter$ViewHolder.class);
    }

    @Override
    protected void bindView(NavigatorDropdownAdapter$ViewHolder h, String item, int position, View convertView, ViewGroup parent) {
        h.text.setText(item);

        // Both branches set a color because a recycled convertView may still carry the old
        // highlight.
        if (mSelectedIndex == position) {
            convertView.setBackgroundColor(0xFFF2F5F7);
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
        notifyDataSetChanged();
    }
}
