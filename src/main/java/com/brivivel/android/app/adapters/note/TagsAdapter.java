package com.brivivel.android.app.adapters.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.model.briefcase.notes.EventTag;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.android.app.model.briefcase.notes.ObjectTag;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;
import com.squareup.picasso.Picasso;

/**
 * Makes and fills the view of one note tag: its title, after the picture of the tagged item (for an
 * item tag), the event icon (for an event tag), or no picture (for a text tag).
 */
public class TagsAdapter {

    private TagsAdapter() {
    }

    /**
     * Inflates a tag view; with a null parent the view gets no layout params of its own.
     */
    public static TagViewHolder createTagHolder(Context context, ViewGroup parent) {
        final View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_note_tag, parent, false);
        return new TagViewHolder(view);
    }

    public static void bindTagHolder(TagViewHolder holder, NoteTag tag) {
        holder.textView.setText(tag.getTitle());

        final Context context = holder.rootContainer.getContext();
        if (tag instanceof ObjectTag) {
            final ObjectTag objectTag = (ObjectTag) tag;
            holder.iconImageView.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(Utils.nullIfEmptyString(Utils.nullSafe(() -> objectTag.object.getIconUrl())))
                    .placeholder(R.drawable.ic_tag_object)
                    .error(R.drawable.ic_tag_object)
                    .fit()
                    .centerCrop()
                    .into(holder.iconImageView);
        } else if (tag instanceof EventTag) {
            holder.iconImageView.setVisibility(View.VISIBLE);
            Picasso.with(context).cancelRequest(holder.iconImageView);
            holder.iconImageView.setImageResource(R.drawable.placeholder_event);
        } else {
            Picasso.with(context).cancelRequest(holder.iconImageView);
            holder.iconImageView.setVisibility(View.GONE);
        }
    }

    public static class TagViewHolder {
        public final View rootContainer;
        final ImageView iconImageView;
        final TextView textView;

        TagViewHolder(View view) {
            rootContainer = view;
            iconImageView = ButterKnife.findById(view, R.id.icon);
            textView = ButterKnife.findById(view, R.id.text);
        }
    }
}
