/*
 * Builds avatar images for speakers, badges and attendees. Each kind has a getter that turns the
 * object into a name, id and icon URL triple. A letters placeholder is made from that triple,
 * coloured from the id and lettered from the name, then shaped or sized for the target view. After
 * that, Picasso loads the icon URL with the placeholder shown, or the placeholder is set directly
 * when there is no URL. AvatarHoldersHelper instead paints the letters avatar into one bitmap kept
 * per view holder. Initials extraction shares one static okio Buffer across calls.
 */
package com.brivivel.android.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.transformation.SquareInsetsTransformation;
import com.brivivel.android.app.widget.LettersAvatar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.EOFException;
import java.util.IdentityHashMap;
import java.util.Map;

import okio.Buffer;

import rx.functions.Func0;
import rx.functions.Func1;

public class AvatarUtils {

    /**
     * Returns title, id and icon URL in that order; loadAvatarFor and the default-avatar methods
     * read them by index 0, 1 and 2.
     */
    final static Func1<Speaker, String[]> mSpeakerAvatarGetter = new Func1<Speaker, String[]>() {
        @Override
        public String[] call(Speaker speaker) {
            return new String[]{
                    speaker.getTitle(),
                    speaker.id,
                    speaker.getIconUrl()
            };
        }
    };

    /**
     * Same index layout as the speaker getter; the id is read directly while name and icon are
     * read through Utils.nullSafe.
     */
    final static Func1<Badge, String[]> mBadgeAvatarGetter = new Func1<Badge, String[]>() {
        @Override
        public String[] call(Badge badge) {
            return new String[]{
                    Utils.nullSafe(new Func0<String>() {
                        @Override
                        public String call() {
                            return badge.attrs.name;
                        }
                    }),
                    badge.id,
                    Utils.nullSafe(new Func0<String>() {
                        @Override
                        public String call() {
                            return badge.attrs.icon;
                        }
                    })
            };
        }
    };

    public static void loadAvatarForBadge(Context context, Badge badge, ImageView into, int minSize) {
        loadAvatarFor(context, badge, mBadgeAvatarGetter, into, minSize);

    }

    public static void loadAvatarForSpeaker(Context context, Speaker speaker, ImageView into, int minSize) {
        loadAvatarFor(context, speaker, mSpeakerAvatarGetter, into, minSize);
    }

    /**
     * Attendees have no avatar data of their own, so their badge's name, id and icon are used.
     */
    public static void loadAvatarForAttendee(Context context, Attendee attendee, ImageView into, int minSize) {
        loadAvatarForBadge(context, attendee.badge, into, minSize);
    }

    private static <T> void loadAvatarFor(Context context, T object, Func1<T, String[]> getter,
                                          ImageView into, int minSize) {
        String[] attrs = getter.call(object);
        String name = attrs[0];
        String id = attrs[1];
        String avatarUrl = attrs[2];

        LettersAvatar lettersAvatar = getAvatarColoredPlaceHolder(context, name, id);
        // Shape and size are set before the load starts, because Picasso uses this same drawable
        // as both placeholder and error image.
        setupLettersAvatar(into, lettersAvatar, minSize);
        loadAvatarOrDefault(context, avatarUrl, into, lettersAvatar);
    }

    public static void loadAvatarOrDefault(Context context, String avatarUrl, ImageView into,
                                           Drawable defaultImageDrawable) {
        // A null or empty URL takes the else branch and shows the placeholder without any network
        // request.
        if (!TextUtils.isEmpty(avatarUrl)) {
            Picasso.with(context)
                    .load(avatarUrl)
                    .transform(SquareInsetsTransformation.instance)
                    .placeholder(defaultImageDrawable)
                    .error(defaultImageDrawable)
                    .into(into);
        } else {
            // Cancelling first keeps an earlier request still running for this recycled view from
            // later replacing the placeholder.
            Picasso.with(context).cancelRequest(into); //cancel picasso request
            into.setImageDrawable(defaultImageDrawable);
        }
    }

    public static LettersAvatar getDefaultAvatarForBadge(Context context, Badge badge) {
        final String[] args = mBadgeAvatarGetter.call(badge);
        final String name = args[0];
        final String id = args[1];
        return getAvatarColoredPlaceHolder(context, name, id);
    }

    public static LettersAvatar getDefaultAvatarForSpeaker(Context context, Speaker speaker) {
        final String[] args = mSpeakerAvatarGetter.call(speaker);
        final String name = args[0];
        final String id = args[1];
        return getAvatarColoredPlaceHolder(context, name, id);
    }

    public static LettersAvatar getAvatarColoredPlaceHolder(Context context, String name, String id) {
        final int color = getAvatarColor(id);
        final String letters = getNameLetters(name);
        return new LettersAvatar(context, color, letters);
    }

    public static void setupLettersAvatar(ImageView v, LettersAvatar avatar, int defaultSize) {
        if (v instanceof RoundedImageView) {
            RoundedImageView riv = (RoundedImageView)v;
            riv.setOval(true);
            // Uses the largest of defaultSize and the measured sides; an unmeasured view reports
            // 0, so defaultSize wins, while defaultSize 48 on a 120x96 view gives 120.
            final int size = Math.max(defaultSize, Math.max(v.getMeasuredWidth(), v.getMeasuredHeight()));
            avatar.setSize(size);
        } else {
            // Other views cannot clip to an oval, so the avatar draws itself as an oval and keeps
            // its own size.
            avatar.setShape(LettersAvatar.SHAPE_OVAL);
        }
    }

    /**
     * Returns null for null and "" for blank input; otherwise returns the upper-cased first code
     * points of the first two whitespace-separated words, so "  ada  lovelace " gives "AL" and
     * "plato" gives "P".
     */
    public static String getNameLetters(String name) {
        if (name == null) {
            return null;
        } else {
            name = name.trim();
        }

        if(name.isEmpty()) {
            return "";
        } else {
            final String[] tokens = name.split("\\s+");
            final String username = tokens.length == 0 ? "" : tokens.length == 1 ?
                    getFirstCodePoint(tokens[0]) : getFirstCodePoint(tokens[0]) + getFirstCodePoint(tokens[1]);
            return username.toUpperCase();
        }
    }

    private static Buffer mTmpBuffer = new Buffer();
    /**
     * Round-tripping through UTF-8 keeps a surrogate pair such as an emoji whole, where
     * substring(0, 1) would cut it in half. Clearing in finally stops leftover bytes of this word
     * being read by the next call.
     */
    private static String getFirstCodePoint(String src) {
        mTmpBuffer.writeUtf8(src);
        try {
            final int codePoint = mTmpBuffer.readUtf8CodePoint();
            return new String(new int[] { codePoint }, 0, 1);
        } catch (EOFException e) {
            return src.substring(0, 1);
        } finally {
            mTmpBuffer.clear();
        }
    }

    static private final String[] AVATAR_COLORS = {"#F98F87", "#C47ED0", "#A489D4", "#7986CB", "#6694CC", "#6AB5F3",
            "#67C3EB", "#53C9D9", "#4DB6AC", "#81C784", "#AED581", "#CAD65E", "#E6BA39", "#F5AA3B", "#FF8A65", "#90A4AE"};

    /**
     * Sums the UTF-16 chars of the id and picks a colour by the sum modulo 16, so one id always
     * gets one colour. For example, "ab" gives 97 + 98 = 195, and 195 % 16 = 3 selects "#7986CB".
     */
    public static int getAvatarColor(String id) {
        int sum = 0;
        for(char c : id.toCharArray()) {
            sum += (int) c;
        }

        return Color.parseColor(AVATAR_COLORS[sum % AVATAR_COLORS.length]);
    }

    /**
     * Keys by object identity, so holders with overridden equals or hashCode still each get their
     * own bitmap, reused on every later bind.
     */
    public static class AvatarHoldersHelper<ViewHolder> {

        private Map<ViewHolder, BitmapDrawable> avatarMap = new IdentityHashMap<>();

        public BitmapDrawable getAvatarDrawable(Context context, ViewHolder holder, ImageView iv,
                                                Badge badge, int minSize) {
            return getAvatarDrawable(context, holder, iv, badge, mBadgeAvatarGetter, minSize);
        }

        public BitmapDrawable getAvatarDrawable(Context context, ViewHolder holder, ImageView iv,
                                                Speaker speaker, int minSize) {
            return getAvatarDrawable(context, holder, iv, speaker, mSpeakerAvatarGetter, minSize);
        }

        private <T> BitmapDrawable getAvatarDrawable(Context context, ViewHolder holder,
                                                     ImageView iv, T object,
                                                     Func1<T, String[]> getter, int minSize) {
            // The shorter side fits the square bitmap, and minSize covers views not yet laid out.
            // A 64x56 view with minSize 40 gives 56, and a 0x0 view gives 40.
            final int size = Math.max(minSize, Math.min(iv.getWidth(), iv.getHeight()));

            BitmapDrawable bd = avatarMap.get(holder);
            final Bitmap avatar;
            // The bitmap is created only on the holder's first call, at that call's size; later
            // calls redraw into the same bitmap, and the bounds come from its dimensions.
            if (bd == null) {
                avatar = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                bd = new BitmapDrawable(context.getResources(), avatar);
                avatarMap.put(holder, bd);
            } else {
                avatar = bd.getBitmap();
            }

            final String[] attrs = getter.call(object);
            final LettersAvatar lettersAvatar = getAvatarColoredPlaceHolder(context, attrs[0], attrs[1]);
            final Canvas canvas = new Canvas();
            canvas.setBitmap(avatar);
            lettersAvatar.setSize(size);
            lettersAvatar.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            lettersAvatar.draw(canvas);

            // Returns the same drawable instance for a holder on every call, repainted with the
            // current object's letters.
            return bd;
        }
    }

}
