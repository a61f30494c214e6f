package com.brivivel.android.app.model.config;

/**
 * Look of an application: color, home screen type ("list" or grid) and header.
 * header is one of "text", "banner", "icon-color", "icon-icon".
 */
public class Appearance {

    public String color;
    public String homeType;
    public String label;
    public String header;
    public Image banner;
    public Image icon;
    public String headline;
    public String dates;
    public String location;
    public String subtitle;
    public boolean framed;

    @Override
    public String toString() {
        return "Appearance{" +
                "color='" + color + '\'' +
                ", homeType='" + homeType + '\'' +
                ", header='" + header + '\'' +
                '}';
    }
}
