package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.timeline.attachment.Attachment;

import java.util.List;

/**
 * An edit of my post or photo caption made on this device, shown in place of the loaded text
 * until the loaded timeline carries a newer revision.
 */
public class ContentEditAction {
    public final String id;
    /**
     * The revision edited; once the server accepts the edit, the new revision.
     */
    public String rev;
    public SendingStatus status;
    public final String text;
    public final List<Attachment> attachments;
    public final boolean isPhoto;

    public ContentEditAction(String id, String rev, SendingStatus status, String text,
                             List<Attachment> attachments, boolean isPhoto) {
        this.id = id;
        this.rev = rev;
        this.status = status;
        this.text = text;
        this.attachments = attachments;
        this.isPhoto = isPhoto;
    }
}
