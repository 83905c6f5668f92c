// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): writes the editor's text as HTML, one
// <div> per paragraph (its alignment as text-align, an empty one holding <br/>). The character
// styles inside a paragraph are written by the app's own converter,
// com.onegravity.rteditor.converter.html.SpannedToHtmlConverterV2, which lives in the app's source
// and is therefore looked up by name.
package com.onegravity.rteditor.converter;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ParagraphStyle;

import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.spans.AlignmentSpan;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

public final class ConverterSpannedToHtml {

    private static final String CHARACTER_CONVERTER = "com.onegravity.rteditor.converter.html.SpannedToHtmlConverterV2";

    private ConverterSpannedToHtml() {
    }

    /** Spans ordered by start, longer first, then by identity so distinct spans stay distinct. */
    private static Comparator<CharacterStyle> order(Spanned text) {
        return (a, b) -> {
            int c = Integer.compare(text.getSpanStart(a), text.getSpanStart(b));
            if (c != 0) return c;
            c = Integer.compare(text.getSpanEnd(b), text.getSpanEnd(a));
            if (c != 0) return c;
            return Integer.compare(System.identityHashCode(a), System.identityHashCode(b));
        };
    }

    public static String convert(Spanned text, RTFormat format) {
        if (text.length() == 0) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        Object converter;
        Method convertText;
        try {
            Class<?> cls = Class.forName(CHARACTER_CONVERTER);
            Constructor<?> constructor = cls.getConstructor(Spanned.class, RTFormat.class, StringBuilder.class);
            converter = constructor.newInstance(text, format, out);
            convertText = cls.getMethod("convertText", SortedSet.class, int.class, int.class);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the app's " + CHARACTER_CONVERTER + " is missing", e);
        }
        int len = text.length();
        int start = 0;
        while (true) {
            int newline = indexOf(text, '\n', start);
            int end = newline < 0 ? len : newline;
            String align = alignment(text, start, end);
            out.append(align == null ? "<div>" : "<div style=\"text-align:" + align + ";\">");
            if (end > start) {
                SortedSet<CharacterStyle> spans = new TreeSet<>(order(text));
                for (CharacterStyle span : text.getSpans(start, end, CharacterStyle.class)) {
                    if (!(span instanceof ParagraphStyle) && text.getSpanStart(span) < end && text.getSpanEnd(span) > start) {
                        spans.add(span);
                    }
                }
                try {
                    convertText.invoke(converter, spans, start, end);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                out.append("<br/>");
            }
            out.append("</div>");
            if (newline < 0) {
                break;
            }
            start = newline + 1;
        }
        return out.toString();
    }

    private static int indexOf(CharSequence text, char c, int from) {
        for (int i = from; i < text.length(); i++) {
            if (text.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }

    /** The CSS alignment of the paragraph [start, end], or null when it has none. */
    private static String alignment(Spanned text, int start, int end) {
        for (AlignmentSpan span : text.getSpans(start, end, AlignmentSpan.class)) {
            int s = text.getSpanStart(span);
            int e = text.getSpanEnd(span);
            // a span ending where the paragraph starts belongs to the paragraph before
            if (s <= start && e >= end && (e > start || s == e)) {
                Layout.Alignment a = span.getValue();
                if (a == Layout.Alignment.ALIGN_CENTER) return "center";
                if (a == Layout.Alignment.ALIGN_OPPOSITE) return "right";
                return "left";
            }
        }
        return null;
    }
}
