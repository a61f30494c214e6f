/*
 * Lists file items through a fixed-list base adapter that inflates adapter_item_document and hands
 * each row's holder here. Row filling lives in the static bindDocumentView, so other code can fill
 * a document row the same way from only a holder, an item and a context. It picks an icon from the
 * name's extension, shows the name, shows the size only when it is positive, and makes the row
 * download the file on click.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.features.items.FileItem;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import java.util.List;

public class DocumentsAdapter extends ImmutableListCustomViewAdapter<FileItem, DocumentsAdapter$DocumentViewHolder> {

    private final Context mContext;

    public DocumentsAdapter(Context context, List<FileItem> documents) {
        super(context, R.layout.adapter_item_document, documents, DocumentsAdapter$DocumentViewHolder.class);

        mContext = context;
    }

    @Override
    protected void bindView(DocumentsAdapter$DocumentViewHolder holder, FileItem item, int position, View convertView, ViewGroup parent) {
        bindDocumentView(holder, item, mContext);
    }

    /**
     * Keeps no state of its own: each call sets the icon, name, size visibility and click
     * listener, overwriting whatever a recycled row showed.
     */
    public static void bindDocumentView(final DocumentsAdapter$DocumentViewHolder holder, final FileItem item, final Context context) {
        // Extension match ignores case; a name with none of these extensions gets the layout's
        // default icon.
        if (item.name.toLowerCase().endsWith(".pdf")) {
            holder.icon.setImageResource(R.drawable.ic_pdf);

        } else if (item.name.toLowerCase().endsWith(".ppt")) {
            holder.icon.setImageResource(R.drawable.ic_ppt);

        } else if (item.name.toLowerCase().endsWith(".doc")) {
            holder.icon.setImageResource(R.drawable.ic_doc);

        } else if (item.name.toLowerCase().endsWith(".docx")) {
            holder.icon.setImageResource(R.drawable.ic_docx);

        } else if (item.name.toLowerCase().endsWith(".xls")) {
            holder.icon.setImageResource(R.drawable.ic_xls);

        } else if (item.name.toLowerCase().endsWith(".xlsx")) {
            holder.icon.setImageResource(R.drawable.ic_xlsx);

        } else if (item.name.toLowerCase().endsWith(".pptx")) {
            holder.icon.setImageResource(R.drawable.ic_pptx);

        } else {
            // Any other extension, or none, falls back to the doc icon. Names ending in ".docx" or
            // ".pptx" still get their own icons, because such names do not end in ".doc" or
            // ".ppt".
            holder.icon.setImageResource(R.drawable.ic_doc);
        }

        holder.nameTextView.setText(item.name);
        // A zero or negative size hides the field, and GONE frees its space. Otherwise
        // Formatter.formatFileSize turns the byte count into a localized unit string.
        if (item.size > 0) {
            holder.sizeTextView.setVisibility(View.VISIBLE);
            final String sizeString = Formatter.formatFileSize(context, item.size);
            holder.sizeTextView.setText(sizeString);

        } else {
            holder.sizeTextView.setVisibility(View.GONE);
        }

        // Each bind replaces the previous listener, so a recycled row downloads the item it now
        // shows.
        holder.rootView.setOnClickListener(v -> {
            Utils.downloadFileItem(item, context);
        });
    }

}
