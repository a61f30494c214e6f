package com.brivivel.android.app.utils;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.features.items.SearchableItem;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import rx.functions.Func0;
import rx.functions.Func1;

public class Utils {

    /**
     * Ids of the social network SDK's networks.
     */
    private static final int TWITTER_NETWORK_ID = 1;
    private static final int LINKEDIN_NETWORK_ID = 2;
    private static final int GOOGLE_PLUS_NETWORK_ID = 3;
    private static final int FACEBOOK_NETWORK_ID = 4;

    /**
     * The value of f, or null when f hits a null on its way (NullPointerException).
     */
    public static <T> T nullSafe(Func0<T> f) {
        try {
            return f.call();
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * The value of f, or defaultValue when f hits a null on its way or gives null.
     */
    public static <T> T nullSafe(Func0<T> f, T defaultValue) {
        try {
            T value = f.call();
            return value == null ? defaultValue : value;
        } catch (NullPointerException e) {
            return defaultValue;
        }
    }

    /**
     * The list itself, or an empty list for null.
     */
    public static <T> List<T> emptyIfNull(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }

    /**
     * Orders by the key that f takes from each item, ascending; null keys come first.
     */
    @SuppressWarnings("unchecked")
    public static <T, R extends Comparable> Comparator<T> compareBy(final Func1<T, R> f) {
        return (left, right) -> {
            R l = f.call(left);
            R r = f.call(right);
            if (l == null) {
                return r == null ? 0 : -1;
            }
            if (r == null) {
                return 1;
            }
            return l.compareTo(r);
        };
    }

    /**
     * The text of an HTML fragment without its markup; null for null.
     */
    @SuppressWarnings("deprecation")
    public static String htmlToText(String html) {
        if (html == null) {
            return null;
        }
        return Html.fromHtml(html).toString().trim();
    }

    /**
     * True when the query is empty or one of the item's search texts contains it, ignoring case.
     */
    public static boolean match(String query, SearchableItem item) {
        if (TextUtils.isEmpty(query)) {
            return true;
        }
        String lowerQuery = query.toLowerCase(Locale.getDefault());
        for (String text : emptyIfNull(item.searchBy())) {
            if (text != null && text.toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The network of a social network SDK id, or null for an unknown id.
     */
    public static SocialNetwork getBrivivelSocialNetworkById(int networkId) {
        switch (networkId) {
            case TWITTER_NETWORK_ID:
                return SocialNetwork.twitter;
            case LINKEDIN_NETWORK_ID:
                return SocialNetwork.linkedin;
            case GOOGLE_PLUS_NETWORK_ID:
                return SocialNetwork.google;
            case FACEBOOK_NETWORK_ID:
                return SocialNetwork.facebook;
            default:
                return null;
        }
    }

    /**
     * A new empty file in the app's cache directory.
     */
    public static File cretateTmpFile(Context context) throws IOException {
        return File.createTempFile("tmp", null, context.getCacheDir());
    }
}
