package com.brivivel.android.app.adapters.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * One row of a filter list: a title and a check box showing whether the row is chosen. The check
 * box only shows the state; the row takes the clicks.
 */
public class FilterViewHolder extends RecyclerView.ViewHolder {

    TextView textView;
    CheckBox checkBox;

    public FilterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}
