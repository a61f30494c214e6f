package com.brivivel.android.app.model.requestademo;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * App-wide settings published by the builder.
 */
public class CommonSettings {

    @JsonProperty("show_powered_by")
    public boolean showPoweredBy = true;
}
