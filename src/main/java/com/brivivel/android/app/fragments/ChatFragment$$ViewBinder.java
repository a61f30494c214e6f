/*
 * Binds ChatFragment's views, listeners and resources through ButterKnife's Finder. bind finds
 * each required view by id, casts it into the matching field of the fragment, and forwards events
 * to the fragment: focus and text changes on the message field, and clicks on the send button. It
 * also loads the send button's color list and icon. ChatFragment's onViewCreated reads these
 * fields, so they must be bound by then. unbind clears the view fields again.
 */
package com.brivivel.android.app.fragments;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conf4t1583.R;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, and
    // the quoted text is what its error message names.
    view = finder.findRequiredView(source, R.id.badge_layout, "field 'mOpponentBadgeLayout'");
    target.badgeLayout = finder.castView(view, R.id.badge_layout, "field 'mOpponentBadgeLayout'");
    view = finder.findRequiredView(source, R.id.opponent_name_text_view, "field 'mOpponentNameTextView'");
    target.opponentNameTextView = finder.castView(view, R.id.opponent_name_text_view, "field 'mOpponentNameTextView'");
    view = finder.findRequiredView(source, R.id.opponent_position_text_view, "field 'mOpponentPositionTextView'");
    target.opponentPositionTextView = finder.castView(view, R.id.opponent_position_text_view, "field 'mOpponentPositionTextView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    // One view gets a field and two listeners, so the cast result and the raw view are both used
    // below.
    view = finder.findRequiredView(source, R.id.messageEditText, "field 'messageEditText', method 'onFocusChange', and method 'onTextChanged'");
    target.messageEditText = finder.castView(view, R.id.messageEditText, "field 'messageEditText'");
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override public void onFocusChange(View p0, boolean p1) {
          // Only the focus flag is passed on; the view argument is dropped.
          target.onMessageFocusChanged(p1);
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        // TextWatcher needs all three callbacks, but only onTextChanged forwards anything.
        @Override public void afterTextChanged(Editable editable) {
        }
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
          // Runs on every edit, including the setText(null) in send, which disables the button
          // again through onMessageTextChanged.
          target.onMessageTextChanged(s);
        }
      });
    view = finder.findRequiredView(source, R.id.empty_text, "field 'mEmptyView'");
    // The field is a plain View, so no cast is needed.
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'send'");
    target.sendButton = finder.castView(view, R.id.sendButton, "field 'sendButton'");
    // The debouncing listener drops taps that arrive before its reset runs, so a fast double tap
    // calls send once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.send();
        }
      });
    // Resources come from the source's context, so colors and drawables follow that context's
    // theme and configuration.
    Resources res = finder.getContext(source).getResources();
    target.sendButtonColors = res.getColorStateList(R.color.color_list_chat_send_button);
    target.sendIcon = res.getDrawable(R.drawable.ic_send);
  }

  /**
   * Only the eight view fields are cleared; sendButtonColors and sendIcon keep their values.
   */
  @Override public void unbind(T target) {
    target.badgeLayout = null;
    target.opponentNameTextView = null;
    target.opponentPositionTextView = null;
    target.swipeLayout = null;
    target.recyclerView = null;
    target.messageEditText = null;
    target.emptyView = null;
    target.sendButton = null;
  }
}
