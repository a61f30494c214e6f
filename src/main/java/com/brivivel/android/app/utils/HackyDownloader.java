package com.brivivel.android.app.utils;

import android.content.Context;

import com.squareup.okhttp.Protocol;
import com.squareup.picasso.OkHttpDownloader;

import java.util.Collections;

/**
 * Downloader whose client is limited to HTTP/1.1
 */
public class HackyDownloader extends OkHttpDownloader {
    /**
     * The protocol list is set once here, so it applies to every request made through this
     * downloader's client.
     */
    public HackyDownloader(Context context, long maxSize) {
        super(context, maxSize);
        getClient().setProtocols(Collections.singletonList(Protocol.HTTP_1_1)); //Only HTTP/1.1, no SPDY or HTTP/2
    }
}
