package com.brivivel.android.app.model.timeline;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * The content of a photo; attrs.title is its caption and attrs.url the uploaded image.
 */
@JsonTypeName("photo")
@JsonTypeInfo(defaultImpl = TimeLinePhotoContentEntry.class, use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY, property = "type")
public class TimeLinePhotoContentEntry extends AbstractTimeLineContentEntry {

    public PhotoAttrs attrs;

    public static class PhotoAttrs {
        public String title;
        public String url;

        /**
         * Client-side only: the picked image of a photo created on this device, shown until
         * url is known.
         */
        @JsonIgnore
        public Uri localImageUri;
    }
}
