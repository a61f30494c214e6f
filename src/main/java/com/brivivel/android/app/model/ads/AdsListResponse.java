package com.brivivel.android.app.model.ads;

import java.util.List;

/**
 * One chunk of ads.all: the ads with a rev above the one asked for; an empty list ends the load.
 */
public class AdsListResponse {
    public List<Advertisement> items;
}
