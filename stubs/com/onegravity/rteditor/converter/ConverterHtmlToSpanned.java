// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): reads HTML (parsed with the served
// jsoup) into text with the editor's spans: b/strong, i/em, u, strike/s/del, sup, sub, span and
// font (colour, background, size in px, face), a (link), img/embed/video (media), br, and div/p as
// paragraphs with their alignment. Content without tags is plain text.
package com.onegravity.rteditor.converter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;

import com.onegravity.rteditor.api.RTMediaFactory;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.fonts.FontManager;
import com.onegravity.rteditor.fonts.RTTypeface;
import com.onegravity.rteditor.spans.AbsoluteSizeSpan;
import com.onegravity.rteditor.spans.AlignmentSpan;
import com.onegravity.rteditor.spans.AudioSpan;
import com.onegravity.rteditor.spans.BoldSpan;
import com.onegravity.rteditor.spans.ForegroundColorSpan;
import com.onegravity.rteditor.spans.ImageSpan;
import com.onegravity.rteditor.spans.ItalicSpan;
import com.onegravity.rteditor.spans.LinkSpan;
import com.onegravity.rteditor.spans.TypefaceSpan;
import com.onegravity.rteditor.spans.UnderlineSpan;
import com.onegravity.rteditor.spans.VideoSpan;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ConverterHtmlToSpanned {

    private static final char OBJECT = '\uFFFC';

    private final SpannableStringBuilder mOut = new SpannableStringBuilder();
    private final RTMediaFactory mMediaFactory;
    private int mBlocks;
    private final List<Object[]> mParagraphs = new ArrayList<>();
    /** Character spans, set once all text is in (so later text doesn't grow them). */
    private final List<Object[]> mSpans = new ArrayList<>();

    private ConverterHtmlToSpanned(RTMediaFactory mediaFactory) {
        mMediaFactory = mediaFactory == null ? new RTMediaFactoryImpl(null) : mediaFactory;
    }

    /**
     * Static and taking a String here, whereas the library's converter is an instance whose
     * convert takes RTHtml and returns RTSpanned, and parses with TagSoup rather than jsoup, so
     * broken markup may be repaired differently.
     */
    public static Spanned convert(String html, RTMediaFactory mediaFactory) {
        if (html == null || html.isEmpty()) {
            return new SpannableStringBuilder();
        }
        if (html.indexOf('<') < 0 && html.indexOf('&') < 0) {
            return new SpannableStringBuilder(html);
        }
        ConverterHtmlToSpanned converter = new ConverterHtmlToSpanned(mediaFactory);
        converter.children(Jsoup.parseBodyFragment(html).body());
        converter.applyParagraphs();
        return converter.mOut;
    }

    private void children(Element element) {
        List<Node> nodes = element.childNodes();
        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);
            if (node instanceof TextNode) {
                // line breaks in the source are layout of the HTML; text breaks are <br>
                String text = ((TextNode) node).getWholeText().replace("\r", "").replace("\n", "");
                mOut.append(text);
            } else if (node instanceof Element) {
                boolean lastInBlock = i == nodes.size() - 1 && isBlock(element);
                element((Element) node, lastInBlock);
            }
        }
    }

    private static boolean isBlock(Element e) {
        String tag = e.normalName();
        return tag.equals("div") || tag.equals("p");
    }

    private void element(Element e, boolean lastInBlock) {
        String tag = e.normalName();
        int start = mOut.length();
        switch (tag) {
            case "br":
                // a closing <br> of a paragraph only keeps an empty paragraph open
                if (!lastInBlock) {
                    mOut.append('\n');
                }
                return;
            case "div":
            case "p": {
                if (mBlocks > 0 || mOut.length() > 0) {
                    mOut.append('\n');
                }
                mBlocks++;
                int paragraphStart = mOut.length();
                children(e);
                Layout.Alignment align = alignment(e);
                if (align != null) {
                    mParagraphs.add(new Object[]{paragraphStart, mOut.length(), align});
                }
                return;
            }
            case "img":
                mOut.append(OBJECT);
                mOut.setSpan(new ImageSpan(mMediaFactory.createImage(e.attr("src"))), start, start + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return;
            case "embed":
                mOut.append(OBJECT);
                mOut.setSpan(new AudioSpan(mMediaFactory.createAudio(e.attr("src"))), start, start + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return;
            case "video":
                mOut.append(OBJECT);
                mOut.setSpan(new VideoSpan(mMediaFactory.createVideo(e.attr("src"))), start, start + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return;
            // Tags not listed here, such as ul, ol and li, add only their text, while the library
            // turns list items into bulleted and numbered paragraphs.
            default:
                break;
        }
        children(e);
        int end = mOut.length();
        if (end == start) {
            return;
        }
        switch (tag) {
            case "b":
            case "strong":
                span(new BoldSpan(), start, end);
                break;
            case "i":
            case "em":
                span(new ItalicSpan(), start, end);
                break;
            case "u":
                span(new UnderlineSpan(), start, end);
                break;
            case "strike":
            case "s":
            case "del":
                span(new StrikethroughSpan(), start, end);
                break;
            case "sup":
                span(new SuperscriptSpan(), start, end);
                break;
            case "sub":
                span(new SubscriptSpan(), start, end);
                break;
            case "a":
                if (e.hasAttr("href")) {
                    span(new LinkSpan(e.attr("href")), start, end);
                }
                break;
            case "span":
            case "font":
                fontSpans(e, start, end);
                break;
            default:
                break;
        }
    }

    /** Colour, background, size and face of a span or font element. */
    private void fontSpans(Element e, int start, int end) {
        Map<String, String> style = style(e);
        String color = style.containsKey("color") ? style.get("color") : e.attr("color");
        Integer c = parseColor(color);
        if (c != null) {
            span(new ForegroundColorSpan(c), start, end);
        }
        Integer background = parseColor(style.get("background-color"));
        if (background != null) {
            span(new BackgroundColorSpan(background), start, end);
        }
        Integer size = parsePx(style.get("font-size"));
        if (size == null) {
            size = parsePx(e.attr("data-size"));
        }
        if (size != null) {
            span(new AbsoluteSizeSpan(size), start, end);
        }
        String face = e.hasAttr("face") ? e.attr("face") : style.get("font-family");
        if (face != null && !face.trim().isEmpty()) {
            face = face.trim().replace("'", "").replace("\"", "");
            RTTypeface typeface = FontManager.getTypeface(face);
            if (typeface == null) {
                typeface = new RTTypeface(face, Typeface.create(face, Typeface.NORMAL), null);
            }
            span(new TypefaceSpan(typeface), start, end);
        }
    }

    private void span(Object span, int start, int end) {
        mSpans.add(new Object[]{span, start, end});
    }

    /**
     * Character spans (text typed at their end gets their style) and paragraph alignments, each
     * over its paragraph and the line break after it.
     */
    private void applyParagraphs() {
        for (Object[] s : mSpans) {
            mOut.setSpan(s[0], (Integer) s[1], (Integer) s[2], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        for (Object[] p : mParagraphs) {
            int start = (Integer) p[0];
            int end = (Integer) p[1];
            if (end < mOut.length() && mOut.charAt(end) == '\n') {
                end++;
            }
            mOut.setSpan(new AlignmentSpan((Layout.Alignment) p[2]), start, end, Spannable.SPAN_PARAGRAPH);
        }
    }

    private static Map<String, String> style(Element e) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String part : e.attr("style").split(";")) {
            int colon = part.indexOf(':');
            if (colon > 0) {
                map.put(part.substring(0, colon).trim().toLowerCase(Locale.ROOT), part.substring(colon + 1).trim());
            }
        }
        return map;
    }

    private static Layout.Alignment alignment(Element e) {
        String value = style(e).get("text-align");
        if (value == null) {
            value = e.attr("align");
        }
        switch (value.trim().toLowerCase(Locale.ROOT)) {
            case "center":
                return Layout.Alignment.ALIGN_CENTER;
            case "right":
            case "end":
                return Layout.Alignment.ALIGN_OPPOSITE;
            case "left":
            case "start":
            case "justify":
                return Layout.Alignment.ALIGN_NORMAL;
            default:
                return null;
        }
    }

    /** #RGB, #RRGGBB, #AARRGGBB, rgb(), rgba() or a colour name; null when unreadable. */
    static Integer parseColor(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String v = value.trim().toLowerCase(Locale.ROOT);
        try {
            if (v.startsWith("#") && v.length() == 4) {
                int r = Integer.parseInt(v.substring(1, 2), 16);
                int g = Integer.parseInt(v.substring(2, 3), 16);
                int b = Integer.parseInt(v.substring(3, 4), 16);
                return Color.rgb(r * 17, g * 17, b * 17);
            }
            if (v.startsWith("rgb")) {
                String[] parts = v.substring(v.indexOf('(') + 1, v.indexOf(')')).split(",");
                int r = Integer.parseInt(parts[0].trim());
                int g = Integer.parseInt(parts[1].trim());
                int b = Integer.parseInt(parts[2].trim());
                int a = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255f) : 255;
                return Color.argb(a, r, g, b);
            }
            return Color.parseColor(v);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A size like "16px" or "16" as whole pixels; null otherwise. */
    static Integer parsePx(String value) {
        if (value == null) {
            return null;
        }
        String v = value.trim().toLowerCase(Locale.ROOT);
        if (v.endsWith("px")) {
            v = v.substring(0, v.length() - 2).trim();
        }
        try {
            return Math.round(Float.parseFloat(v));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
