/*
 * Binds the views of one note row to a NotesAdapter.NoteViewHolder and clears them again. bind
 * looks up each view by resource id in the given source, casts the ones held by a typed field,
 * stores them in the holder and reads one margin dimension; unbind drops the view references.
 * These are the fields that NotesAdapter.bindView reads to fill a row.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

import org.apmem.tools.layouts.FlowLayout;

public class NotesAdapter$NoteViewHolder$$ViewBinder<T extends NotesAdapter.NoteViewHolder> implements ViewBinder<T> {
  /**
   * findRequiredView throws, with the quoted field name in its message, when the id is missing
   * from the row layout, and castView throws when the view has the wrong type, so every id here
   * must exist in that layout with the matching view type.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'timeView'"), R.id.time, "field 'timeView'");
    target.timeView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.time_2, "field 'timeView2'"), R.id.time_2, "field 'timeView2'");
    target.secondTimeView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.description, "field 'description'"), R.id.description, "field 'description'");
    target.description = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.flow_layout, "field 'tagsView'"), R.id.flow_layout, "field 'tagsView'");
    target.tagsView = (FlowLayout) view;
    // The line and container views are held as plain View with no cast, because NotesAdapter only
    // changes their visibility or layout params.
    view = finder.findRequiredView(source, R.id.top_line_no_tag, "field 'topLineNotTag'");
    target.topLineNoTag = view;
    view = finder.findRequiredView(source, R.id.top_line_has_tag, "field 'topLineHasTag'");
    target.topLineHasTag = view;
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.bottom_line_2, "field 'bottomLine2'");
    target.bottomLine2 = view;
    view = finder.findRequiredView(source, R.id.bottom_line_3, "field 'bottomLine3'");
    target.bottomLine3 = view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = view;
    view = finder.findRequiredView(source, R.id.left_bar_selection, "field 'leftBarSelection'");
    target.leftBarSelection = view;
    view = finder.findRequiredView(source, R.id.left_bar, "field 'leftBar'");
    target.leftBar = view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.selection_icon, "field 'selectionIcon'"), R.id.selection_icon, "field 'selectionIcon'");
    target.selectionIcon = (ImageView) view;
    // The value is a pixel size from the source's context resources, so it is already scaled for
    // screen density; bindView uses it as the right and bottom padding around each tag.
    target.extraSmallMargin = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.extra_small_margin);
  }

  /**
   * Each view field is set to null so the holder no longer references the row's views;
   * extraSmallMargin is a primitive and keeps its value.
   */
  @Override public void unbind(T target) {
    target.timeView = null;
    target.secondTimeView = null;
    target.description = null;
    target.tagsView = null;
    target.topLineNoTag = null;
    target.topLineHasTag = null;
    target.bottomLine = null;
    target.bottomLine2 = null;
    target.bottomLine3 = null;
    target.content = null;
    target.leftBarSelection = null;
    target.leftBar = null;
    target.selectionIcon = null;
  }
}
