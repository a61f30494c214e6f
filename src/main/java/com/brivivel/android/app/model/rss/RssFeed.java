package com.brivivel.android.app.model.rss;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A news feed as the feed service returns it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RssFeed {

    public String title;
    public String link;
    public List<RssEntry> entries = Collections.emptyList();

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RssEntry {
        public String title = "";
        public String link;
        /** HTML of the whole entry. */
        public String content = "";
        /** Plain-text start of the content. */
        public String contentSnippet = "";
        public Date publishedDate;
        /** Not sent: set from the first image of the content. */
        public String imageURL;
    }
}
