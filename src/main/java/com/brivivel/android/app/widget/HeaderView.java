/*
 * Header widget that shows an event's headline, dates and location in one of four layouts: a
 * banner image, text only, a coloured icon, or an icon over a blurred copy of itself. Callers pass
 * an Appearance or an EventCard, whose header string picks the mode. Each setter first calls
 * setMode, which clears the children, inflates that mode's layout and rebinds the view fields.
 * Only then does it fill text and start Picasso loads, which finish later in callbacks.
 * mEventsList and mSubtitle are stored by setApperence and read by setText, so they must be set
 * before dispatch.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.model.config.Appearance;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.transformation.BlurTransformation;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;
import com.squareup.picasso.Picasso;

public class HeaderView extends FrameLayout {

    private Mode mMode;
    private String mSubtitle;
    private boolean mEventsList;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        Resources.Theme theme = getContext().getTheme();

        TypedArray style = theme.obtainStyledAttributes(attrs, com.brivivel.android.app.R.styleable.HeaderView, 0, 0);

        try {
            // The styleable integer is used as an index into Mode.values(), so 0 gives BANNER and
            // 3 gives BLURRED_ICON; a missing attribute defaults to BANNER, and a value of 4 or
            // more throws.
            mMode = Mode.values()[style.getInteger(0, 0)];
        } finally {
            style.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width from the parent is used; for example, a width of 800 gives an exact
        // height of 800 * 3 / 8 = 300.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Height is fixed at 3/8 of the width
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 3 / 8, MeasureSpec.EXACTLY));
    }

    public void setBanner(final Appearance appearance) {
        setMode(Mode.BANNER);

        // When the crop URL equals the builder placeholder string resource, the bundled asset
        // image is shown instead of a network load.
        if (appearance.banner.origin.cropUrl.equals(getContext().getString(R.string.builder_header_image_url))) {
            Picasso
                    .with(getContext())
                    .load("file:///android_asset/header_image.png")
                    .fit()
                    .centerCrop()
                    .priority(Picasso.Priority.HIGH)
                    .into(mBannerImageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            // Headline, dates and location are filled only once the image has
                            // loaded; onError does nothing, so after a failed load the layout
                            // keeps its own text and the placeholder stays visible.
                            mPlaceholderImageView.setVisibility(GONE);
                            setText(appearance.headline, appearance.dates, appearance.location);
                        }

                        @Override
                        public void onError() {
                        }
                    });
        } else {
            Picasso
                    .with(getContext())
                    .load(appearance.banner.origin.cropUrl)
                    .fit()
                    .centerCrop()
                    .into(mBannerImageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            setText(appearance.headline, appearance.dates, appearance.location);
                            mPlaceholderImageView.setVisibility(GONE);
                        }

                        @Override
                        public void onError() {
                        }
                    });
        }

    }

    public void setTextOnly(final Appearance appearance) {
        setMode(Mode.TEXT_ONLY);
        setText(appearance.headline, appearance.dates, appearance.location);
    }

    public void setIconColor(final Appearance appearance, final int color) {
        setMode(Mode.ICON_COLOR);
        setText(appearance.headline, appearance.dates, appearance.location);
        // The icon layout's image background must be a GradientDrawable, or this cast throws; its
        // stroke draws the frame around the icon.
        final GradientDrawable drawable = (GradientDrawable) mBannerImageView.getBackground();

        if (appearance.framed) {
            // A framed appearance gets a border of header_icon_border width in a darker shade of
            // the theme colour; otherwise the stroke width is 0, which removes the border.
            drawable.setStroke((int) getResources().getDimension(R.dimen.header_icon_border), Utils.darkerColor(color));
        } else {
             drawable.setStroke(0, Utils.darkerColor(color));
        }

        // Any null along the icon, origin and cropUrl chain yields "", which falls through to the
        // bundled placeholder load below.
        String url = Utils.nullSafe(() -> appearance.icon.origin.cropUrl, "");
        if (url.equals(getContext().getString(R.string.builder_header_image_url))) {
            url = "file:///android_asset/header_image.png";
        }

        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext())
                    .load(url)
                    .fit().centerCrop()
                    .placeholder(R.drawable.placeholder_event)
                    .error(R.drawable.placeholder_event)
                    .transform(new RoundedTransformation(getContext().getResources().getDimensionPixelSize(R.dimen.round_radius),
                            appearance.framed ? getContext().getResources().getDimensionPixelSize(R.dimen.event_icon_border) : 0))
                    .into(mBannerImageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            if (mBannerImageView != null) {
                                // The field may have been rebound to null by a later setMode whose
                                // layout lacks this id. setBackgroundColor also replaces the
                                // framed GradientDrawable with a plain colour behind the loaded
                                // icon.
                                mBannerImageView.setBackgroundColor(color);
                            }

                        }

                        @Override
                        public void onError() {
                        }
                    });
        } else {
            Picasso.with(getContext())
                    .load(R.drawable.placeholder_event)
                    .fit().centerCrop()
                    .into(mBannerImageView);
        }
    }

    public void setBlurredIcon(final Appearance appearance, final int color) {
        setMode(Mode.BLURRED_ICON);
        setText(appearance.headline, appearance.dates, appearance.location);
        final GradientDrawable drawable = (GradientDrawable) mBannerImageView.getBackground();

        if (appearance.framed) {
            drawable.setStroke((int) getResources().getDimension(R.dimen.header_icon_border), Utils.darkerColor(color));
        } else {
            drawable.setStroke(0, Utils.darkerColor(color));
        }

            String url = Utils.nullSafe(() -> appearance.icon.origin.cropUrl, "");
            if (getContext().getString(R.string.builder_header_image_url).equals(url)) {
                url = "file:///android_asset/header_image.png";
            }
            // Picasso rejects an empty path, so an empty URL is swapped for the sentinel. The
            // rounded load then still runs and falls back to its error drawable, and the sentinel
            // also skips the blurred background load below.
            if (TextUtils.isEmpty(url)) {
                url = ERROR_IMAGE_URL;
            }

            Picasso.with(getContext())
                    .load(url)
                    .fit().centerCrop()
                    .placeholder(R.drawable.placeholder_event)
                    .error(R.drawable.placeholder_event)
                    .transform(new RoundedTransformation(getContext().getResources().getDimensionPixelSize(R.dimen.round_radius),
                            appearance.framed ? getContext().getResources().getDimensionPixelSize(R.dimen.event_icon_border) : 0))
                    .into(mBannerImageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            if (mBannerImageView != null) {
                                mBannerImageView.setBackgroundColor(Color.TRANSPARENT);
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
            // The same image is loaded a second time, blurred, into mBackgroundHeader behind the
            // sharp icon.
            if (!url.equals(ERROR_IMAGE_URL)) {
                Picasso.with(getContext())
                        .load(url)
                        .fit().centerCrop()
                        .error(R.drawable.placeholder_event)
                        .transform(new BlurTransformation())
                        .into(mBackgroundHeader);
        }
    }

    public void setMode(Mode mode) {
        // Old children are removed first, so each call leaves exactly one inflated layout and no
        // stale views.
        removeAllViews();
        mMode = mode;

        switch (mMode) {
            case ICON_COLOR:
                LayoutInflater.from(getContext()).inflate(R.layout.widget_header_icon_color, this);
                break;
            case BANNER:
                LayoutInflater.from(getContext()).inflate(R.layout.widget_header_banner, this);
                break;
            case TEXT_ONLY:
                LayoutInflater.from(getContext()).inflate(R.layout.widget_header_text_only, this);
                break;
            case BLURRED_ICON:
                LayoutInflater.from(getContext()).inflate(R.layout.widget_header_blured_icon, this);
                break;
        }

        // Rebinding is needed because the fields still point at the removed views; any id absent
        // from the new layout leaves its field null.
        ButterKnife.bind(this, this);
    }

    /**
     * Every branch here passes an EventCard, so the private EventCard overloads are chosen. They
     * take the name, venue and a date span built from the start and end dates instead of the
     * Appearance fields. The banner branch leaves the background colour untouched.
     */
    public void setEventCard(EventCard card, int color) {
        switch (card.header) {
            case "text":
                setBackgroundColor(color);
                setTextOnly(card);
                break;
            case "banner":
                setBanner(card);
                break;
            case "icon-color":
                setBackgroundColor(color);
                setIconColor(card, color);
                break;
            case "icon-icon":
                setBackgroundColor(color);
                setBlurredIcon(card, color);
                break;
            default:
                throw new IllegalStateException("unknown type for appConfigDetails.appearance.header: " + card.header);
        }
    }

    /**
     * View fields are package-private so the generated binder in this package can assign them; all
     * are replaced on every setMode.
     */
    ImageView mBannerImageView;

    ImageView mPlaceholderImageView;

    TextView mHeadline;

    TextView mDate;

    TextView mLocation;

    ImageView mBackgroundHeader;

    /**
     * Sentinel URL meaning "no icon"; it is compared by value to decide whether the blurred
     * background load runs.
     */
    private static final String ERROR_IMAGE_URL = "error";

    private void setBlurredIcon(EventCard card, int color) {
        setMode(Mode.BLURRED_ICON);
        setText(card.name, Utils.getDateSpan(getContext(), card.startDate, card.endDate), card.venue);
        final GradientDrawable drawable = (GradientDrawable) mBannerImageView.getBackground();
        // Event cards never get a frame, so the stroke width is always 0 here.
        drawable.setStroke(0, Utils.darkerColor(color));

        // Without a default, a broken chain may give null; TextUtils.isEmpty treats null the same
        // as "".
        String url = Utils.nullSafe(() -> card.icon.origin.cropUrl);
        if (TextUtils.isEmpty(url)) {
            url = ERROR_IMAGE_URL;
        }
        Picasso.with(getContext())
                .load(url)
                .fit().centerCrop()
                .placeholder(R.drawable.placeholder_event)
                .error(R.drawable.placeholder_event)
                .transform(new RoundedTransformation(getContext().getResources().getDimensionPixelSize(R.dimen.round_radius), 0))
                .into(mBannerImageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        // The background change is posted to this view's message queue rather than
                        // run inside the Picasso callback.
                        HeaderView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                mBannerImageView.setBackgroundColor(Color.TRANSPARENT);
                            }
                        });
                    }

                    @Override
                    public void onError() {
                    }
                });
        if (!url.equals(ERROR_IMAGE_URL)) {
            Picasso.with(getContext())
                    .load(url)
                    .fit().centerCrop()
                    .error(R.drawable.placeholder_event)
                    .transform(new BlurTransformation())
                    .into(mBackgroundHeader);
        }
    }

    private void setIconColor(EventCard card, int color) {
        setMode(Mode.ICON_COLOR);
        setText(card.name, Utils.getDateSpan(getContext(), card.startDate, card.endDate), card.venue);
        final GradientDrawable drawable = (GradientDrawable) mBannerImageView.getBackground();
        drawable.setStroke(0, Utils.darkerColor(color));

        // A non-empty result proves the icon, origin and cropUrl chain resolves, so reading
        // card.icon.origin.cropUrl directly below cannot hit a null link.
        if (!TextUtils.isEmpty(Utils.nullSafe(() -> card.icon.origin.cropUrl, null))) {
            Picasso.with(getContext())
                    .load(card.icon.origin.cropUrl)
                    .fit().centerCrop()
                    .placeholder(R.drawable.placeholder_event)
                    .error(R.drawable.placeholder_event)
                    .transform(new RoundedTransformation(getContext().getResources().getDimensionPixelSize(R.dimen.round_radius), 0))
                    .into(mBannerImageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            HeaderView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    mBannerImageView.setBackgroundColor(color);
                                }
                            });
                        }

                        @Override
                        public void onError() {
                        }
                    });
        } else {
            Picasso.with(getContext())
                    .load(R.drawable.placeholder_event)
                    .fit().centerCrop()
                    .into(mBannerImageView);
        }
    }

    /**
     * Unlike the Appearance overload, this sets no text, attaches no callback and never hides
     * mPlaceholderImageView.
     */
    private void setBanner(EventCard card) {
        setMode(Mode.BANNER);

        Picasso.with(getContext())
                .load(card.banner.origin.cropUrl)
                .fit().centerCrop().into(mBannerImageView);
    }

    /**
     * Shows placeholder
     */
    public void showPlaceholder() {
        // Inflates the banner layout with a white background but loads no image, so the layout's
        // own placeholder view is what shows.
        setBackgroundColor(Color.WHITE);
        setMode(Mode.BANNER);
    }

    private void setTextOnly(EventCard card) {
        setMode(Mode.TEXT_ONLY);
        setText(card.name, Utils.getDateSpan(getContext(), card.startDate, card.endDate), card.venue);
    }

    public void setApperence(Appearance appearance) {
        setApperence(appearance, false);
    }

    public void setApperence(Appearance appearance, boolean eventList) {
        // Both fields are stored before the switch because setText, reached from every branch,
        // reads them.
        this.mEventsList = eventList;
        mSubtitle = appearance.subtitle;
        switch (appearance.header) {
            case "text":
                setColor(appearance.color);
                setTextOnly(appearance);
                break;
            case "banner":
                setBanner(appearance);
                break;
            case "icon-color":
                // setColor both paints the view background and returns the colour, which the icon
                // modes reuse for the frame and the icon backing.
                setIconColor(appearance, setColor(appearance.color));
                break;
            case "icon-icon":
                setBlurredIcon(appearance, setColor(appearance.color));
                break;
            default:
                throw new IllegalStateException("unknown type for appConfigDetails.appearance.header: " + appearance.header);
        }
    }

    public Mode getMode() {
        return mMode;
    }

    private int setColor(String color) {
        int colorFromUtils = Utils.getColor(getContext(), color);
        // A result of -1 is treated as "no colour" and leaves the current background in place, but
        // it is still returned to the caller.
        if (colorFromUtils != -1) {
            setBackgroundColor(colorFromUtils);
        }
        return colorFromUtils;
    }

    final void setText(String headline, String dates, String location) {
        // Outside the events list, each value goes through Utils.setValueOrHide for its own view.
        if (!mEventsList) {
            Utils.setValueOrHide(headline, mHeadline);
            Utils.setValueOrHide(dates, mDate);
            Utils.setValueOrHide(location, mLocation);
        } else {
            // In the events list the location line shows the subtitle and the date is hidden
            Utils.setValueOrHide(headline, mHeadline);
            // Clearing all four compound drawables takes away any icon the layout puts beside the
            // location line, since that line now carries the subtitle.
            mLocation.setCompoundDrawables(null, null, null, null);
            Utils.setValueOrHide(mSubtitle,  mLocation);
            mDate.setVisibility(View.GONE);
        }
    }

    /**
     * Constant order is significant because init maps the XML integer attribute to a constant by
     * its position in values().
     */
    public enum Mode {
        BANNER,
        TEXT_ONLY,
        ICON_COLOR,
        BLURRED_ICON
    }
}
