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

    /**
     * Removes the nulls from the list itself and returns it (null for null).
     */
    public static <T> List<T> filterNotNull(List<T> list) {
        if (list != null) {
            for (java.util.Iterator<T> it = list.iterator(); it.hasNext(); ) {
                if (it.next() == null) {
                    it.remove();
                }
            }
        }
        return list;
    }

    /**
     * Whether a network is connected now.
     */
    public static boolean isNetworkAvailable(Context context) {
        android.net.ConnectivityManager manager =
                (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Logs the error and tells the user: an ExplainedException's own text, else the given message.
     */
    public static void userError(Context context, Throwable error, String message, String logMessage) {
        timber.log.Timber.e(error, logMessage);
        if (context != null) {
            android.widget.Toast.makeText(context,
                    error instanceof com.brivivel.android.app.model.exceptions.ExplainedException ? error.getMessage() : message,
                    android.widget.Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows an alert with the message and an OK button.
     */
    public static void showAlert(Context context, String message) {
        showAlert(context, null, message);
    }

    /**
     * Shows an alert with a title, the message and an OK button.
     */
    public static void showAlert(Context context, String title, String message) {
        if (context == null) {
            return;
        }
        new android.support.v7.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Logs the error with the log message and tells the user the message made from the format and
     * its arguments (an ExplainedException's own text wins, as in the four-argument form).
     */
    public static void userError(Context context, Throwable error, String logMessage, String messageFormat, Object... messageArgs) {
        userError(context, error, String.format(Locale.getDefault(), messageFormat, messageArgs), logMessage);
    }

    /**
     * Shows the value in the view, or hides the view when the value is empty.
     */
    public static void setValueOrHide(String value, android.widget.TextView view) {
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(android.view.View.GONE);
        } else {
            view.setText(value);
            view.setVisibility(android.view.View.VISIBLE);
        }
    }

    /**
     * Density-independent pixels in pixels on this screen.
     */
    public static int dipToPixels(Context context, int dip) {
        return Math.round(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP,
                dip, context.getResources().getDisplayMetrics()));
    }

    /**
     * "5 min. ago"-like text for times within a week of now, else the date.
     */
    public static CharSequence getRelativeTimeSpanString(long time, Context context) {
        long now = System.currentTimeMillis();
        if (Math.abs(now - time) < android.text.format.DateUtils.WEEK_IN_MILLIS) {
            return android.text.format.DateUtils.getRelativeTimeSpanString(time, now,
                    android.text.format.DateUtils.MINUTE_IN_MILLIS,
                    android.text.format.DateUtils.FORMAT_ABBREV_RELATIVE);
        }
        return android.text.format.DateUtils.formatDateTime(context, time,
                android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_ABBREV_MONTH);
    }

    /**
     * Hides the soft keyboard that the edit text brought up.
     */
    public static void hideKeyboard(Context context, android.widget.EditText editText) {
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private static final String EVENT_OPENED_PREFIX = "event_opened_";

    /**
     * Remembers now as the time the event was last opened (for sortEventsByLRU).
     */
    public static void eventOpened(String eventId, android.content.SharedPreferences preferences) {
        preferences.edit().putLong(EVENT_OPENED_PREFIX + eventId, System.currentTimeMillis()).apply();
    }

    /**
     * Sorts the events in place, the most recently opened first; never opened ones keep their
     * order at the end.
     */
    public static void sortEventsByLRU(List<com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple> tuples,
                                       final android.content.SharedPreferences preferences) {
        Collections.sort(tuples, (left, right) -> Long.compare(
                preferences.getLong(EVENT_OPENED_PREFIX + right.first.id, 0L),
                preferences.getLong(EVENT_OPENED_PREFIX + left.first.id, 0L)));
    }

    /**
     * A bundle holding one string.
     */
    public static android.os.Bundle fromStringPair(String key, String value) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * A ButterKnife action that gives each view the visibility.
     */
    public static butterknife.ButterKnife.Action<android.view.View> visibilityAction(final int visibility) {
        return (view, index) -> view.setVisibility(visibility);
    }

    /**
     * Opens the Eventbrite page of the event, where tickets are bought.
     */
    public static void openEventbriteBuyTicketsPage(Context context, String eventbriteEventId) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("https://www.eventbrite.com/e/" + eventbriteEventId));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            showAlert(context, context.getString(com.brivivel.conf4t1583.R.string.cant_find_app_to_open_link));
        }
    }

    /**
     * The details screen of a guide item, a place, an about section or an attendee; null for
     * anything else. The feature name titles an about section.
     */
    public static com.brivivel.android.app.fragments.base.BaseAppFragment getItemDetailsFragment(String featureName, Object item) {
        if (item instanceof com.brivivel.android.app.model.features.items.Speaker) {
            return com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment.newInstance(
                    (com.brivivel.android.app.model.features.items.Speaker) item);
        } else if (item instanceof com.brivivel.android.app.model.features.items.Sponsor) {
            return com.brivivel.android.app.fragments.guide.SponsorDetailsFragment.newInstance(
                    (com.brivivel.android.app.model.features.items.Sponsor) item);
        } else if (item instanceof com.brivivel.android.app.model.features.items.Exhibitor) {
            return com.brivivel.android.app.fragments.guide.ExhibitorDetailsFragment.newInstance(
                    (com.brivivel.android.app.model.features.items.Exhibitor) item);
        } else if (item instanceof com.brivivel.android.app.model.features.items.Session) {
            com.brivivel.android.app.model.features.items.Session session =
                    (com.brivivel.android.app.model.features.items.Session) item;
            return new com.brivivel.android.app.fragments.schedule.SessionFragmentBuilder(session.id)
                    .initialSession(session).build();
        } else if (item instanceof com.brivivel.android.app.model.features.items.Place) {
            return com.brivivel.android.app.fragments.guide.PlaceFragment.newInstance(
                    (com.brivivel.android.app.model.features.items.Place) item);
        } else if (item instanceof com.brivivel.android.app.model.features.items.AboutSection) {
            com.brivivel.android.app.model.features.items.AboutSection section =
                    (com.brivivel.android.app.model.features.items.AboutSection) item;
            return com.brivivel.android.app.fragments.guide.AboutDetailsFragment.newInstance(
                    featureName, section.title, section.content);
        } else if (item instanceof com.brivivel.android.app.model.attendee.Attendee) {
            return new com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder(
                    ((com.brivivel.android.app.model.attendee.Attendee) item).id).build();
        }
        return null;
    }

    /**
     * Fades the view to the alpha; when hideOnEnd it is gone once the fade ends, else visible.
     */
    public static void runHidingAnimation(final android.view.View view, final Float alpha, final Boolean hideOnEnd) {
        view.setVisibility(android.view.View.VISIBLE);
        view.animate()
                .alpha(alpha)
                .setDuration(200)
                .setListener(new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(android.animation.Animator animation) {
                        view.setAlpha(alpha);
                        view.setVisibility(hideOnEnd ? android.view.View.GONE : android.view.View.VISIBLE);
                    }
                });
    }

    /**
     * Makes the like and reply buttons' icons and texts and the more button's icon white, for
     * buttons shown over photos.
     */
    public static void setWhiteTintForLikeReplyMoreButtons(android.widget.CheckedTextView like,
                                                           android.widget.CheckedTextView reply,
                                                           android.widget.ImageView more) {
        for (android.widget.CheckedTextView button : new android.widget.CheckedTextView[]{like, reply}) {
            if (button == null) {
                continue;
            }
            android.graphics.drawable.Drawable[] drawables = button.getCompoundDrawables();
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    drawables[i] = android.support.v4.graphics.drawable.DrawableCompat.wrap(drawables[i].mutate());
                    android.support.v4.graphics.drawable.DrawableCompat.setTint(drawables[i], android.graphics.Color.WHITE);
                }
            }
            button.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
            button.setTextColor(android.graphics.Color.WHITE);
        }
        if (more != null) {
            more.setColorFilter(android.graphics.Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Colors the menu's main button and its item buttons; pressed ones a little darker.
     */
    public static void setFamColor(com.github.clans.fab.FloatingActionMenu menu, int color) {
        int pressed = darkenColor(color);
        menu.setMenuButtonColorNormal(color);
        menu.setMenuButtonColorPressed(pressed);
        for (int i = 0; i < menu.getChildCount(); i++) {
            android.view.View child = menu.getChildAt(i);
            if (child instanceof com.github.clans.fab.FloatingActionButton) {
                ((com.github.clans.fab.FloatingActionButton) child).setColorNormal(color);
                ((com.github.clans.fab.FloatingActionButton) child).setColorPressed(pressed);
            }
        }
    }

    private static int darkenColor(int color) {
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return android.graphics.Color.HSVToColor(android.graphics.Color.alpha(color), hsv);
    }

    /**
     * Sets the background and keeps the view's padding (a background with its own padding would
     * replace it).
     */
    @SuppressWarnings("deprecation")
    public static void setBackgroundSavePadding(android.view.View view, android.graphics.drawable.Drawable background) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundDrawable(background);
        view.setPadding(left, top, right, bottom);
    }

    /**
     * The theme's action bar height in pixels (56dp when the theme has none).
     */
    public static int getActionBarSize(Context context) {
        android.content.res.TypedArray attributes =
                context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int size = attributes.getDimensionPixelSize(0, 0);
        attributes.recycle();
        return size > 0 ? size : dipToPixels(context, 56);
    }

    /**
     * An empty view as tall as the action bar, to keep content clear of an overlaying toolbar.
     */
    public static android.view.View createToolbarPaddingView(Context context) {
        android.view.View view = new android.view.View(context);
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, getActionBarSize(context)));
        return view;
    }

    /**
     * Makes the first occurrence of the clickable text in the view's text a link that calls the
     * listener. The view's text must already hold it.
     */
    public static void clickify(android.widget.TextView view, String clickableText, ClickSpan.OnClickListener listener) {
        CharSequence text = view.getText();
        int start = text.toString().indexOf(clickableText);
        if (start < 0 || TextUtils.isEmpty(clickableText)) {
            return;
        }
        int end = start + clickableText.length();
        ClickSpan span = new ClickSpan(listener);
        if (text instanceof android.text.Spannable) {
            ((android.text.Spannable) text).setSpan(span, start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            android.text.SpannableString spannable = android.text.SpannableString.valueOf(text);
            spannable.setSpan(span, start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(spannable);
        }
        if (!(view.getMovementMethod() instanceof android.text.method.LinkMovementMethod)) {
            view.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        }
    }

    /**
     * A link span that calls its listener when clicked.
     */
    public static class ClickSpan extends android.text.style.ClickableSpan {

        public interface OnClickListener {
            void onClick();
        }

        private final OnClickListener mListener;

        public ClickSpan(OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(android.view.View widget) {
            if (mListener != null) {
                mListener.onClick();
            }
        }
    }

    /**
     * The value of the call, or null (logged) when it throws.
     */
    public static <T> T swallowExceptions(java.util.concurrent.Callable<T> callable) {
        try {
            return callable.call();
        } catch (Exception e) {
            timber.log.Timber.e(e, "swallowed exception");
            return null;
        }
    }

    /**
     * Rethrows the checked exception as an unchecked one.
     */
    public static void throwUnchecked(Exception e) {
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        }
        throw new RuntimeException(e);
    }

    /**
     * The display name of a network given by its name in profiles ("twitter", ...).
     */
    public static String getSocialNetworkName(String socialNetwork) {
        switch (SocialNetwork.valueOf(socialNetwork)) {
            case twitter:
                return "Twitter";
            case linkedin:
                return "LinkedIn";
            case google:
                return "Google+";
            case facebook:
                return "Facebook";
            default:
                return socialNetwork;
        }
    }

    /**
     * The icon of a network given by its name in profiles ("twitter", ...).
     */
    public static int getSocialNetworkIconResource(String socialNetwork) {
        switch (SocialNetwork.valueOf(socialNetwork)) {
            case twitter:
                return com.brivivel.conf4t1583.R.drawable.ic_social_twitter;
            case linkedin:
                return com.brivivel.conf4t1583.R.drawable.ic_social_linkedin;
            case google:
                return com.brivivel.conf4t1583.R.drawable.ic_social_google;
            case facebook:
                return com.brivivel.conf4t1583.R.drawable.ic_social_facebook;
            default:
                return android.R.drawable.ic_menu_gallery;
        }
    }

    /**
     * The social network SDK's network for one of the app's networks; null for the app's own
     * login (brivivel).
     */
    public static com.androidsocialnetworks.lib.SocialNetwork getSocialNetworkByBrivivelSn(
            com.androidsocialnetworks.lib.SocialNetworkManager manager, SocialNetwork socialNetwork) {
        switch (socialNetwork) {
            case twitter:
                return manager.getSocialNetwork(TWITTER_NETWORK_ID);
            case linkedin:
                return manager.getSocialNetwork(LINKEDIN_NETWORK_ID);
            case google:
                return manager.getSocialNetwork(GOOGLE_PLUS_NETWORK_ID);
            case facebook:
                return manager.getSocialNetwork(FACEBOOK_NETWORK_ID);
            default:
                return null;
        }
    }

    /**
     * The colour with its brightness (HSV value) cut by a fifth, as for a pressed state.
     */
    public static int darkerColor(int color) {
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return android.graphics.Color.HSVToColor(android.graphics.Color.alpha(color), hsv);
    }

    /**
     * A comparison function (as Rx's sorted lists take) ordering by the key f takes from each item;
     * null keys first.
     */
    public static <T, R extends Comparable> rx.functions.Func2<T, T, Integer> compareFuncBy(final Func1<T, R> f) {
        final Comparator<T> comparator = compareBy(f);
        return (left, right) -> comparator.compare(left, right);
    }

    /**
     * A local time the way the device shows times (24-hour or AM/PM); "" for null.
     */
    public static String formatLocalTime(Context context, org.threeten.bp.LocalDateTime time) {
        if (time == null) {
            return "";
        }
        String pattern = android.text.format.DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        return time.format(org.threeten.bp.format.DateTimeFormatter.ofPattern(pattern, Locale.getDefault()));
    }

    /**
     * Gives a screen's own toolbar the app colour, a white title and a back arrow that acts as the
     * back key.
     */
    public static void setupDefaultToolbar(final com.brivivel.android.app.activities.base.BaseAppActivity activity,
                                           android.support.v7.widget.Toolbar toolbar) {
        toolbar.setBackgroundColor(activity.getAppColor());
        toolbar.setTitleTextColor(android.graphics.Color.WHITE);
        toolbar.setNavigationIcon(com.brivivel.conf4t1583.R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
    }

    /**
     * Hides the FAB menu while the content is scrolled up (towards its end) and shows it again when
     * it is scrolled back down.
     */
    public static void hideFABOnScroll(final com.github.clans.fab.FloatingActionMenu fab,
                                       com.github.ksoichiro.android.observablescrollview.Scrollable scrollable) {
        scrollable.setScrollViewCallbacks(new com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            }

            @Override
            public void onDownMotionEvent() {
            }

            @Override
            public void onUpOrCancelMotionEvent(com.github.ksoichiro.android.observablescrollview.ScrollState scrollState) {
                if (scrollState == com.github.ksoichiro.android.observablescrollview.ScrollState.UP) {
                    fab.close(true);
                    fab.hideMenuButton(true);
                } else if (scrollState == com.github.ksoichiro.android.observablescrollview.ScrollState.DOWN) {
                    fab.showMenuButton(true);
                }
            }
        });
    }

    /**
     * Tells the listener which way the user scrolls the list each time a drag ends (UP: towards the
     * end of the list, DOWN: back towards its start).
     */
    public static void bindScrollListener(final rx.functions.Action1<ScrollableContainer.Direction> listener,
                                          com.github.ksoichiro.android.observablescrollview.Scrollable scrollable) {
        scrollable.setScrollViewCallbacks(new com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            }

            @Override
            public void onDownMotionEvent() {
            }

            @Override
            public void onUpOrCancelMotionEvent(com.github.ksoichiro.android.observablescrollview.ScrollState scrollState) {
                if (scrollState == com.github.ksoichiro.android.observablescrollview.ScrollState.UP) {
                    listener.call(ScrollableContainer.Direction.UP);
                } else if (scrollState == com.github.ksoichiro.android.observablescrollview.ScrollState.DOWN) {
                    listener.call(ScrollableContainer.Direction.DOWN);
                }
            }
        });
    }

    /**
     * Opens a document's file in an app that can show or save it; tells the user when there is none.
     */
    public static void downloadFileItem(com.brivivel.android.app.model.features.items.FileItem item, Context context) {
        if (item == null || TextUtils.isEmpty(item.url)) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse(item.url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            android.widget.Toast.makeText(context, com.brivivel.conf4t1583.R.string.no_app_to_open_file,
                    android.widget.Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The booths of the interactive maps that link to this item, in map order; each knows its map.
     */
    public static List<com.brivivel.android.app.model.features.items.Booth> findAttachedMaps(
            String itemId, com.brivivel.android.app.model.config.AppStageConfig config) {
        List<com.brivivel.android.app.model.features.items.Booth> result = new java.util.ArrayList<>();
        if (itemId == null || config == null || config.data == null) {
            return result;
        }
        for (com.brivivel.android.app.model.features.guide.page.InteractiveMapFeature feature
                : config.data.getFeaturesByClass(com.brivivel.android.app.model.features.guide.page.InteractiveMapFeature.class)) {
            for (com.brivivel.android.app.model.features.items.InteractiveMap map : emptyIfNull(feature.maps)) {
                for (com.brivivel.android.app.model.features.items.Booth booth : emptyIfNull(map.booths)) {
                    if (booth.links != null && booth.links.contains(itemId)) {
                        booth.map = map;
                        result.add(booth);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Lists in the layout one row per booth linked to the item ("booth, map"); a tap reports it and
     * hands openFragment the booth's map focused on that booth and the item. The layout is hidden
     * when there are no booths.
     */
    public static void bindBoothes(final android.os.Parcelable item,
                                   List<com.brivivel.android.app.model.features.items.Booth> booths,
                                   android.widget.LinearLayout layout,
                                   final rx.functions.Action1<com.brivivel.android.app.fragments.base.BaseAppFragment> openFragment,
                                   final com.brivivel.android.app.keen.KeenHelper keenHelper) {
        layout.removeAllViews();
        if (booths == null || booths.isEmpty()) {
            layout.setVisibility(android.view.View.GONE);
            return;
        }
        layout.setVisibility(android.view.View.VISIBLE);
        final Context context = layout.getContext();
        final int padding = dipToPixels(context, 16);
        for (final com.brivivel.android.app.model.features.items.Booth booth : booths) {
            String boothName = TextUtils.isEmpty(booth.name) ? booth.number : booth.name;
            String mapTitle = booth.map == null ? null : booth.map.title;
            android.widget.TextView row = new android.widget.TextView(context);
            row.setText(TextUtils.isEmpty(mapTitle)
                    ? context.getString(com.brivivel.conf4t1583.R.string.booth_s, boothName)
                    : context.getString(com.brivivel.conf4t1583.R.string.booth_s_on_map_s, boothName, mapTitle));
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            row.setMinHeight(dipToPixels(context, 48));
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setOnClickListener(v -> {
                String itemId = item instanceof com.brivivel.android.app.data.Identifiable
                        ? ((com.brivivel.android.app.data.Identifiable) item).getId() : null;
                keenHelper.reportObjectDetails(booth.map == null ? null : booth.map.id, "booth", booth.id,
                        itemId, com.brivivel.android.app.keen.KeenHelper.SRC_OBJECT);
                openFragment.call(new com.brivivel.android.app.fragments.guide.InteractiveMapFragmentBuilder(booth.map)
                        .focusedBooth(booth)
                        .focusedObject(item)
                        .build());
            });
            layout.addView(row, new android.widget.LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The feature class whose items are of the tagged object's kind, or null.
     */
    public static Class<? extends com.brivivel.android.app.model.features.base.Feature> getFeauteClass(
            com.brivivel.android.app.model.briefcase.notes.Taggable object) {
        if (object instanceof com.brivivel.android.app.model.features.items.Session) {
            return com.brivivel.android.app.model.features.guide.ScheduleFeature.class;
        } else if (object instanceof com.brivivel.android.app.model.features.items.Speaker) {
            return com.brivivel.android.app.model.features.guide.list.SpeakersFeature.class;
        } else if (object instanceof com.brivivel.android.app.model.features.items.Sponsor) {
            return com.brivivel.android.app.model.features.guide.list.SponsorsFeature.class;
        } else if (object instanceof com.brivivel.android.app.model.features.items.Exhibitor) {
            return com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature.class;
        } else if (object instanceof com.brivivel.android.app.model.features.items.Place) {
            return com.brivivel.android.app.model.features.guide.MapFeature.class;
        }
        return null;
    }

    /**
     * A note tag for a picked object: an event becomes an event tag, a guide item or attendee an
     * object tag of the given briefcase event; anything else gives null.
     */
    public static com.brivivel.android.app.model.briefcase.notes.NoteTag getItemAsTag(String eventId, Object item) {
        if (item instanceof com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple) {
            com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple tuple =
                    (com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple) item;
            if (tuple.first == null) {
                return null;
            }
            return new com.brivivel.android.app.model.briefcase.notes.EventTag(tuple.first.id,
                    tuple.second == null ? null : tuple.second.name);
        } else if (item instanceof com.brivivel.android.app.model.briefcase.notes.Taggable) {
            return new com.brivivel.android.app.model.briefcase.notes.ObjectTag(
                    (com.brivivel.android.app.model.briefcase.notes.Taggable) item, eventId);
        }
        return null;
    }

    /**
     * Plain text of notes to share: for each note its date and time, its tags in brackets and its
     * text; notes are separated by a blank line.
     */
    public static String buildNotesShareText(Context context,
                                             List<com.brivivel.android.app.model.briefcase.notes.NoteBriefcase> notes) {
        StringBuilder text = new StringBuilder();
        for (com.brivivel.android.app.model.briefcase.notes.NoteBriefcase note : notes) {
            if (text.length() > 0) {
                text.append("\n\n");
            }
            text.append(android.text.format.DateUtils.formatDateTime(context, note.timestamp * 1000L,
                    android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_TIME));
            if (note.attrs == null) {
                continue;
            }
            StringBuilder tags = new StringBuilder();
            for (com.brivivel.android.app.model.briefcase.notes.NoteTag tag : emptyIfNull(note.attrs.tags)) {
                if (!TextUtils.isEmpty(tag.getTitle())) {
                    tags.append(tags.length() > 0 ? " [" : "[").append(tag.getTitle()).append(']');
                }
            }
            if (tags.length() > 0) {
                text.append('\n').append(tags);
            }
            if (!TextUtils.isEmpty(note.attrs.text)) {
                text.append('\n').append(note.attrs.text);
            }
        }
        return text.toString();
    }

    /**
     * True when the query is empty or the event's name, venue or address contains it, ignoring case.
     */
    public static boolean match(String query, com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple event) {
        if (TextUtils.isEmpty(query)) {
            return true;
        }
        if (event == null || event.second == null) {
            return false;
        }
        String lowerQuery = query.toLowerCase(Locale.getDefault());
        for (String text : new String[]{event.second.name, event.second.venue, event.second.address}) {
            if (text != null && text.toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the action; a null met on its way (NullPointerException) just ends it.
     */
    public static void nullSafe(rx.functions.Action0 action) {
        try {
            action.call();
        } catch (NullPointerException e) {
            // nothing to do on a missing object
        }
    }

    /**
     * Puts the value in the field only when the field is still empty, so text the user typed (or
     * restored state) is kept.
     */
    public static void setValueIfEmpty(String value, android.widget.EditText field) {
        if (TextUtils.isEmpty(field.getText())) {
            field.setText(value);
        }
    }

    /**
     * Draws the view's image in the one colour (its shape kept, its own colours replaced).
     */
    public static void setImageViewOverrideColor(android.widget.ImageView imageView, int color) {
        imageView.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
    }

    /**
     * Whether the app holds the permission (false without a context).
     */
    public static boolean permissionGranted(Context context, String permission) {
        return context != null && android.support.v4.content.ContextCompat.checkSelfPermission(context, permission)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Writes the bitmap to the file at the path as a JPEG (quality 90), replacing the file.
     */
    public static void saveBitmapToFile(String path, android.graphics.Bitmap bitmap) throws IOException {
        java.io.FileOutputStream out = new java.io.FileOutputStream(path);
        try {
            if (!bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Can not encode the picture into " + path);
            }
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * A web link to an account on the network: the value itself when it is a link already, else
     * the network's profile address for the account name or id (a leading "@" dropped); null
     * when there is no value.
     */
    public static String getValidSocialNetworkLink(SocialNetwork network, String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        String value = account.trim();
        String lower = value.toLowerCase(Locale.US);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return value;
        }
        if (lower.startsWith("www.") || lower.contains(".com/")) {
            return "https://" + value;
        }
        if (value.startsWith("@")) {
            value = value.substring(1);
        }
        switch (network) {
            case twitter:
                return "https://twitter.com/" + value;
            case facebook:
                return "https://www.facebook.com/" + value;
            case google:
                return "https://plus.google.com/" + value;
            case linkedin:
                return "https://www.linkedin.com/in/" + value;
            default:
                return value;
        }
    }

    /**
     * Makes the toolbar's background fade in while the header scrolls away under it: see-through
     * at the top, fully drawn once the header is scrolled past the toolbar.
     */
    public static void setupToolbarAlphaAnimation(final android.view.View header,
                                                  com.github.ksoichiro.android.observablescrollview.Scrollable scrollable,
                                                  final android.support.v7.widget.Toolbar toolbar) {
        scrollable.setScrollViewCallbacks(new com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                android.graphics.drawable.Drawable background = toolbar.getBackground();
                if (background == null) {
                    return;
                }
                int range = Math.max(1, header.getHeight() - toolbar.getHeight());
                float fraction = Math.max(0f, Math.min(1f, (float) scrollY / range));
                background.mutate().setAlpha(Math.round(fraction * 255));
            }

            @Override
            public void onDownMotionEvent() {
            }

            @Override
            public void onUpOrCancelMotionEvent(com.github.ksoichiro.android.observablescrollview.ScrollState scrollState) {
            }
        });
    }

    /**
     * Links the network's account (the person got from it) to the signed-in profile, then stores
     * the account's metadata (id, name, nickname) in the profile settings; emits what the
     * metadata request answers.
     */
    public static rx.Observable<String> profileConnectAndFill(final com.androidsocialnetworks.lib.SocialPerson person,
                                                             final com.androidsocialnetworks.lib.SocialNetwork network,
                                                             final com.brivivel.android.app.providers.SocialProvider socialProvider,
                                                             final com.fasterxml.jackson.databind.ObjectMapper objectMapper) {
        final int networkId = network.getID();
        return socialProvider.profileConnect(getBrivivelSocialNetworkById(networkId), person.id)
                .flatMap(connected -> com.brivivel.android.app.utils.rx.RxUtils.saveSocialMetadata(
                        person, networkId, socialProvider, objectMapper));
    }

    /**
     * The colour given as "#RRGGBB" or "#AARRGGBB" (or a colour name Color.parseColor knows), or -1
     * when the text is empty or no colour.
     */
    public static int getColor(Context context, String color) {
        if (TextUtils.isEmpty(color)) {
            return -1;
        }
        try {
            return android.graphics.Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    /**
     * An event's dates as one span, in the device's language: "May 12, 2026" for one day,
     * "May 12 - 13, 2026" within a month, "May 30 - Jun 2, 2026" within a year, both dates in full
     * otherwise. A missing end date gives the start date only; no start date gives null.
     */
    public static String getDateSpan(Context context, org.threeten.bp.LocalDate start, org.threeten.bp.LocalDate end) {
        if (start == null) {
            return null;
        }
        final Locale locale = Locale.getDefault();
        final org.threeten.bp.format.DateTimeFormatter full =
                org.threeten.bp.format.DateTimeFormatter.ofPattern("MMM d, yyyy", locale);
        if (end == null || end.equals(start)) {
            return start.format(full);
        }
        final org.threeten.bp.format.DateTimeFormatter monthDay =
                org.threeten.bp.format.DateTimeFormatter.ofPattern("MMM d", locale);
        if (start.getYear() != end.getYear()) {
            return start.format(full) + " - " + end.format(full);
        }
        if (start.getMonth() != end.getMonth()) {
            return start.format(monthDay) + " - " + end.format(full);
        }
        return start.format(monthDay) + " - " + end.getDayOfMonth() + ", " + end.getYear();
    }

    /**
     * Shows the "nothing found for the query" text when a search left no items, and hides it
     * otherwise.
     */
    public static void setEmptyPlaceholderForSearch(int count, String query, android.widget.TextView emptyTextView) {
        if (count == 0 && !TextUtils.isEmpty(query)) {
            emptyTextView.setText(emptyTextView.getContext().getString(
                    com.brivivel.conf4t1583.R.string.no_results_found_for_s, query));
            emptyTextView.setVisibility(android.view.View.VISIBLE);
        } else {
            emptyTextView.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Shows a text when a filtered search left no items: "nothing found" for the typed query, or
     * "nothing matches the filter" without one; hides it when there are items.
     */
    public static void setEmptyPlaceholderForSearch(List<?> items, android.support.v7.widget.SearchView searchView,
                                                    android.widget.TextView emptyTextView) {
        if (items != null && !items.isEmpty()) {
            emptyTextView.setVisibility(android.view.View.GONE);
            return;
        }
        final String query = searchView.getQuery() == null ? null : searchView.getQuery().toString();
        final Context context = emptyTextView.getContext();
        emptyTextView.setText(TextUtils.isEmpty(query)
                ? context.getString(com.brivivel.conf4t1583.R.string.no_matching_results)
                : context.getString(com.brivivel.conf4t1583.R.string.no_results_found_for_s, query));
        emptyTextView.setVisibility(android.view.View.VISIBLE);
    }

    /**
     * Shows a small hint with the text at the point (window coordinates, from the top left). It
     * goes away when tapped, after a few seconds, or when the returned subscription is
     * unsubscribed.
     */
    public static rx.Subscription showTooltip(final android.app.Activity activity, String text, final android.graphics.Point point) {
        final int padding = dipToPixels(activity, 8);
        final android.widget.TextView view = new android.widget.TextView(activity);
        view.setText(text);
        view.setTextColor(android.graphics.Color.WHITE);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        final android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setColor(0xE6263238);
        background.setCornerRadius(padding);
        view.setBackgroundDrawable(background);

        final android.widget.PopupWindow popup = new android.widget.PopupWindow(view,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        view.setOnClickListener(v -> popup.dismiss());

        final android.view.View root = activity.getWindow().getDecorView();
        final Runnable show = () -> {
            if (!activity.isFinishing() && root.getWindowToken() != null) {
                popup.showAtLocation(root, android.view.Gravity.TOP | android.view.Gravity.START, point.x, point.y);
            }
        };
        final Runnable hide = popup::dismiss;
        root.post(show);
        root.postDelayed(hide, 5000);
        return rx.subscriptions.Subscriptions.create(() -> {
            root.removeCallbacks(show);
            root.removeCallbacks(hide);
            popup.dismiss();
        });
    }

    /**
     * The average colour of the bitmap, from a grid of up to 32 x 32 sampled pixels (alpha
     * included).
     */
    public static int getAverageColor(android.graphics.Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        if (width == 0 || height == 0) {
            return android.graphics.Color.TRANSPARENT;
        }
        final int stepX = Math.max(1, width / 32);
        final int stepY = Math.max(1, height / 32);
        long a = 0, r = 0, g = 0, b = 0, count = 0;
        for (int y = stepY / 2; y < height; y += stepY) {
            for (int x = stepX / 2; x < width; x += stepX) {
                final int pixel = bitmap.getPixel(x, y);
                a += android.graphics.Color.alpha(pixel);
                r += android.graphics.Color.red(pixel);
                g += android.graphics.Color.green(pixel);
                b += android.graphics.Color.blue(pixel);
                count++;
            }
        }
        return android.graphics.Color.argb((int) (a / count), (int) (r / count), (int) (g / count), (int) (b / count));
    }

    /**
     * The value of f, or defaultValue when f gives null or hits a null on its way.
     */
    public static <T> T nullSafeResult(Func0<T> f, T defaultValue) {
        return nullSafe(f, defaultValue);
    }

    /**
     * The text of an asset file, read as UTF-8. If the asset can not be read, the content marker
     * alone ("###CONTENT###") is returned, so pages built from the template still show their
     * content.
     */
    public static String loadAssetTextAsString(Context context, String name) {
        try (java.io.InputStream in = context.getAssets().open(name)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            timber.log.Timber.e(e, "can not read asset %s", name);
            return "###CONTENT###";
        }
    }

    /**
     * Fades viewIn in (making it visible) while viewOut fades out and is then hidden (GONE).
     */
    public static void crossfade(final android.view.View viewIn, final android.view.View viewOut) {
        final int duration = viewIn.getResources().getInteger(android.R.integer.config_shortAnimTime);
        viewIn.animate().cancel();
        viewOut.animate().cancel();
        viewIn.setAlpha(0f);
        viewIn.setVisibility(android.view.View.VISIBLE);
        viewIn.animate().alpha(1f).setDuration(duration).setListener(null);
        viewOut.animate().alpha(0f).setDuration(duration).setListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                viewOut.setVisibility(android.view.View.GONE);
                viewOut.setAlpha(1f);
                viewOut.animate().setListener(null);
            }
        });
    }

    /**
     * A section title row for a list (such as a section of search results) showing title.
     */
    public static android.view.View generateTitle(com.brivivel.android.app.activities.base.BaseAppActivity activity, String title) {
        final android.view.View view = android.view.LayoutInflater.from(activity)
                .inflate(com.brivivel.conf4t1583.R.layout.adapter_item_section_title, null, false);
        ((android.widget.TextView) view.findViewById(com.brivivel.conf4t1583.R.id.title_text_view)).setText(title);
        view.setLayoutParams(new android.widget.AbsListView.LayoutParams(
                android.widget.AbsListView.LayoutParams.MATCH_PARENT, android.widget.AbsListView.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Loads a timeline picture into the view (cropped to fill it). Emits one null and completes
     * once it is shown, or fails when it can not be loaded (also for a null uri); unsubscribing
     * cancels the load. Subscribe on the main thread.
     */
    public static rx.Observable<Void> loadTimelineImageObservable(final Context context, final android.net.Uri uri,
                                                                final android.widget.ImageView into) {
        return rx.Observable.create(subscriber -> {
            final com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.with(context);
            if (uri == null) {
                picasso.cancelRequest(into);
                subscriber.onError(new java.io.IOException("no image to load"));
                return;
            }
            subscriber.add(rx.subscriptions.Subscriptions.create(() -> picasso.cancelRequest(into)));
            picasso.load(uri)
                    .fit()
                    .centerCrop()
                    .into(into, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }
                        }

                        @Override
                        public void onError() {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(new java.io.IOException("image not loaded: " + uri));
                            }
                        }
                    });
        });
    }

    /**
     * Loads the picture at url into the view (cropped to fill it); without a url, or when it can not
     * be loaded, the view shows defaultDrawable.
     */
    public static void loadTimelineImageOrDefault(Context context, String url, android.widget.ImageView into,
                                                  android.graphics.drawable.Drawable defaultDrawable) {
        final com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.with(context);
        if (TextUtils.isEmpty(url)) {
            picasso.cancelRequest(into);
            into.setImageDrawable(defaultDrawable);
            return;
        }
        com.squareup.picasso.RequestCreator request = picasso.load(url).fit().centerCrop();
        if (defaultDrawable != null) {
            request = request.error(defaultDrawable);
        }
        request.into(into);
    }

    /**
     * null for a null or empty text, else the text.
     */
    public static String nullIfEmptyString(String text) {
        return TextUtils.isEmpty(text) ? null : text;
    }

    /**
     * Sets a background resource without losing the view's padding (a 9-patch background would
     * replace it).
     */
    public static void setupBackgroundResource(android.view.View view, int backgroundResource) {
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        view.setBackgroundResource(backgroundResource);
        view.setPadding(left, top, right, bottom);
    }

    /**
     * Shows the colours of the session's tracks (one circle per track).
     */
    public static void setupSessionTracksColors(Context context, com.brivivel.android.app.widget.TracksCirclesView view,
                                                com.brivivel.android.app.model.features.items.Session session) {
        final List<com.brivivel.android.app.model.features.items.Track> tracks = session.getTrackList(context);
        final int[] colors = new int[tracks.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = tracks.get(i).parseColor();
        }
        view.setTrackColors(colors);
    }

    /**
     * The status bar's colour for an app colour: a darker shade of it.
     */
    public static int getStatusBarColor(int color, android.content.Context context) {
        return darkerColor(color);
    }

    /**
     * SHA-256 of the password's UTF-8 bytes, as lowercase hex: the form in which an app's access
     * code is stored (builder_app_info).
     */
    public static String hashPassword(String password) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256")
                    .digest(password.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Draws the drawable at its intrinsic size into a new bitmap.
     */
    public static android.graphics.Bitmap drawableToBitmap(android.graphics.drawable.Drawable drawable) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(
                drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
