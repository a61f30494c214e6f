/*
 * Renders an HTML string as a vertical stack of child views: text runs go into TextViews and each
 * image becomes an ImageView that Picasso loads, centered horizontally. setText parses with
 * Html.fromHtml and passes itself as the tag handler, so ul, ol and li tags become bullet, number
 * and margin spans. The listTags and listCounters stacks carry the nesting state across those
 * callbacks during one parse. After parsing, the ImageSpans split the text into runs, and
 * addTextView trims each run. Tapped links in text, and images wrapped in links, open through
 * IntentUtils.openBrowser.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.BulletSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.android.app.utils.IntentUtils;
import com.squareup.picasso.Picasso;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

import org.xml.sax.XMLReader;

import timber.log.Timber;

public class RichTextView extends LinearLayout implements Html.TagHandler {

    // Opens tapped links in the browser
    private MovementMethod mMovementMethod = new LinkMovementMethod() {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // Only the finger-up event is checked. The touch point is shifted by padding and
            // scroll into layout coordinates and mapped to a character offset, then the first
            // URLSpan at that offset is opened and the event is consumed. Anything else falls
            // through to the normal LinkMovementMethod handling.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                Layout layout = widget.getLayout();
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
                if (links.length != 0) {
                    IntentUtils.openBrowser(widget.getContext(), links[0].getURL());
                    return true;
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    };

    /**
     * Characters trimmed from both ends of each text run; only space and newline are listed, so
     * tabs and other whitespace are kept.
     */
    Set<Character> whitespaceChars = new HashSet<>();

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        whitespaceChars.add(' ');
        whitespaceChars.add('\n');

        // The stacks must exist before setText runs, since handleTag pushes and peeks them while
        // Html.fromHtml parses.
        listTags = new Stack<>();
        listCounters = new Stack<>();

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setText(final String text) {

        // Clears the previous content first, so each call replaces what was shown; null or empty
        // text leaves the view empty.
        removeAllViews();

        if (TextUtils.isEmpty(text)) {
            return;
        }

        // No image getter is passed, but img tags still yield ImageSpans, and their getSource URL
        // is loaded below.
        Spanned spanned = Html.fromHtml(text, null, this);
        ImageSpan spans[] = spanned.getSpans(0, spanned.length(), ImageSpan.class);

        if (spans.length == 0) {
            TextView v = createTextView();
            v.setText(spanned);
            addView(v);
        } else {
            // End of the last consumed image span; the text between it and the next image becomes
            // its own TextView. Example: "Hi <img src=a> there" gives a TextView "Hi", then an
            // ImageView, then a TextView "there". This relies on the spans coming back in text
            // order.
            int prevPropStart = 0;
            for (ImageSpan span : spans) {
                int startPosition = spanned.getSpanStart(span);
                int endPosition = spanned.getSpanEnd(span);

                if (startPosition != prevPropStart) {
                    addTextView(spanned, prevPropStart, startPosition);
                }

                ImageView view = new ImageView(getContext());

                view.setScaleType(ImageView.ScaleType.FIT_XY);
                view.setAdjustViewBounds(true);
                view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

                // Picasso loads the image asynchronously into the view, which is added before the
                // load finishes.
                Picasso.with(getContext())
                        .load(span.getSource())
                        .into(view);

                try {
                    URLSpan[] urlSpans = spanned.getSpans(startPosition, endPosition, URLSpan.class);
                    for (URLSpan urlSpan : urlSpans) {
                        // Only a link that covers the whole image span, as with an img inside an a
                        // tag, makes the image tappable; the first such link wins.
                        if (spanned.getSpanStart(urlSpan) <= startPosition
                                && spanned.getSpanEnd(urlSpan) >= endPosition) {

                            final URLSpan finalSpan = urlSpan;
                            view.setOnClickListener(v -> {
                                String url = finalSpan.getURL();
                                IntentUtils.openBrowser(view.getContext(), url);
                            });

                            break;
                        }
                    }
                } catch (Exception e) {
                    // On failure the full input is logged, and the image is still added, without a
                    // click handler.
                    Timber.e(e, "failed during checking imageSpan for links\ntext: %s", text);
                }

                addView(view);

                prevPropStart = endPosition;
            }

            // Adds whatever text follows the last image, if any remains.
            if (prevPropStart < spanned.length()) {
                addTextView(spanned, prevPropStart, spanned.length());
            }
        }
    }

    public TextView createTextView() {
        TextView v = new TextView(getContext());

        // Full width so text wraps to the layout, unlike the wrap_content images.
        v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        v.setLinksClickable(true);
        v.setMovementMethod(mMovementMethod);

        return v;
    }

    /**
     * Adds a TextView for the run after trimming spaces and newlines from both ends. The end is
     * exclusive, so it may be at most spanned.length(). A run of only
     * whitespace adds nothing.
     */
    public void addTextView(final Spanned spanned, int start, int end) {
        int i = start;
        // The leading scan is bounded by the whole text rather than by end, so start may pass end;
        // the trailing loop and the start < end test then add nothing.
        while (i < spanned.length() && whitespaceChars.contains(spanned.charAt(i))) {
            i++;
        }
        start = i;

        i = end;
        while (start < i && whitespaceChars.contains(spanned.charAt(i - 1))) {
            i--;
        }
        end = i;

        if (start < end) {

            CharSequence propText = spanned.subSequence(start, end);

            TextView v = createTextView();
            v.setText(propText);

            addView(v);
        }
    }

    // ===========================================

    private static final int indent = 10;
    /**
     * Each nesting level indents list items by twice the bullet gap, which is 20 pixels.
     */
    private static final int listItemIndent = indent * 2;
    /**
     * Shared instance, used only to read the bullet's leading margin when nested indents are
     * computed.
     */
    private static final BulletSpan bullet = new BulletSpan(indent);

    /**
     * Open list tags, innermost on top. listCounters holds one next-item number per open ol, so a
     * nested ol starts at 1 and its parent resumes where it left off.
     */
    Stack<String> listTags;
    Stack<Integer> listCounters;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        if (tag.equalsIgnoreCase("ul")) {
            if (opening) {
                listTags.push(tag);
            } else {
                listTags.pop();
            }
        } else if (tag.equalsIgnoreCase("ol")) {
            if (opening) {
                listTags.push(tag);
                listCounters.push(1).toString();
            } else {
                listTags.pop();
                listCounters.pop().toString();
            }
        } else if (tag.equalsIgnoreCase("li")) {
            if (opening) {
                // Each item begins on a new line; a newline is added only if the output does not
                // already end with one.
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append("\n");
                }
                String parentList = listTags.peek();
                if (parentList.equalsIgnoreCase("ol")) {
                    // A zero-width mark records where the item starts, and end later replaces it
                    // with real spans over the item's text. The number is written first, then the
                    // top counter is advanced.
                    start(output, new Ol());
                    output.append(listCounters.peek().toString() + ". ");
                    listCounters.push(listCounters.pop() + 1);
                } else if (parentList.equalsIgnoreCase("ul")) {
                    start(output, new Ul());
                }
            } else {
                if (listTags.peek().equalsIgnoreCase("ul")) {
                    if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                        output.append("\n");
                    }

                    // The bullet gap shrinks with depth: one level keeps 10, two levels subtract
                    // the bullet's own margin, and each level beyond two subtracts another 20.
                    // Meanwhile the LeadingMarginSpan grows by 20 for each level beyond the first.
                    int realIndent = indent;

                    if (listTags.size() > 1) {
                        realIndent -= bullet.getLeadingMargin(true);

                        if (listTags.size() > 2) {
                            realIndent -= (listTags.size() - 2) * listItemIndent;
                        }
                    }

                    BulletSpan span = new BulletSpan(realIndent);


                    end(
                            output,
                            Ul.class,
                            new LeadingMarginSpan.Standard((listTags.size() - 1) * listItemIndent),
                            span
                    );
                } else if (listTags.peek().equalsIgnoreCase("ol")) {
                    if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                        output.append("\n");
                    }
                    // Numbered items get 20 per level beyond the first, reduced by the subtraction
                    // below: depth 1 gives 0, depth 2 gives 20, and depth 3 gives 40 - 20 = 20.
                    int realIndent = (listTags.size() - 1) * listItemIndent;
                    if (listTags.size() > 2) {
                        realIndent -= (listTags.size() - 2) * listItemIndent;
                    }

                    end(
                            output,
                            Ol.class,
                            new LeadingMarginSpan.Standard(realIndent)
                    );
                }
            }
        } else if (opening) {
            // Other tags get no styling; they are logged once, on opening.
            Log.d("TagHandler", "Found an unsupported tag " + tag);
        }
    }

    /**
     * SPAN_MARK_MARK keeps the zero-length mark at this position while text is appended after it.
     */
    private static void start(Editable text, Object mark) {
        int len = text.length();
        text.setSpan(mark, len, len, Spanned.SPAN_MARK_MARK);
    }

    private static void end(Editable text, Class kind,
                            Object... repl) {
        int len = text.length();
        Object mark = getLast(text, kind);
        int where = text.getSpanStart(mark);

        text.removeSpan(mark);

        // The mark is always removed, but an empty item, whose mark sits at the current end, gets
        // no margin or bullet spans.
        if (where != len) {
            for (Object replace: repl) {
                text.setSpan(replace, where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static Object getLast(Spanned text, Class kind) {
        Object[] objs = text.getSpans(0, text.length(), kind);

        // Returns null when no mark of that kind exists.
        if (objs.length == 0) {
            return null;
        } else {
            return objs[objs.length - 1];
        }
    }

    /**
     * Marker types only; their class tells end which kind of list item is being closed.
     */
    private static class Ul {}
    private static class Ol {}
}
