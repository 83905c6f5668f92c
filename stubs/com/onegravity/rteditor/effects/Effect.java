// Stand-in for 1gravity RTEditor (com.onegravity.rteditor, not served): a character style the
// editor puts on the selection as spans of type C holding a value V. With a caret (empty
// selection) the style covers the character before the caret, and a new style is set at the caret
// so that what is typed next gets it.
package com.onegravity.rteditor.effects;

import android.text.Editable;
import android.text.Spannable;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.spans.RTSpan;
import com.onegravity.rteditor.utils.Selection;

import java.util.ArrayList;
import java.util.List;

public abstract class Effect<V, C extends RTSpan<V>> {

    private final Class<C> mSpanClass;

    protected Effect(Class<C> spanClass) {
        mSpanClass = spanClass;
    }

    /** A new span for the value. */
    protected abstract C newSpan(V value);

    /** True when the value means the style is set (false turns boolean styles off). */
    protected boolean isOn(V value) {
        return value != null && !Boolean.FALSE.equals(value);
    }

    /** The range the effect reads and changes for a selection. */
    protected Selection range(Spannable text, Selection selection) {
        return selection;
    }

    /** Spans of this effect that cover the selection (the character before a caret). */
    protected List<C> spansIn(Spannable text, Selection selection) {
        List<C> result = new ArrayList<>();
        Selection r = range(text, selection);
        int from = r.start();
        int to = r.end();
        if (r.isEmpty()) {
            from = Math.max(0, r.start() - 1);
            to = from + 1;
        }
        for (C span : text.getSpans(Math.max(0, from), to, mSpanClass)) {
            int s = text.getSpanStart(span);
            int e = text.getSpanEnd(span);
            boolean caretSpan = s == e && s == r.start();
            if ((s < to && e > from) || caretSpan) {
                result.add(span);
            }
        }
        return result;
    }

    public boolean existsInSelection(RTEditText editor) {
        return !spansIn(editor.getText(), new Selection(editor)).isEmpty();
    }

    /** The distinct values of the spans in the selection. */
    public List<V> valuesInSelection(RTEditText editor) {
        List<V> values = new ArrayList<>();
        for (C span : spansIn(editor.getText(), new Selection(editor))) {
            V value = span.getValue();
            if (!values.contains(value)) {
                values.add(value);
            }
        }
        return values;
    }

    /**
     * Removes this effect from the selection (keeping it on the parts of spans outside) and, when
     * the value turns it on, covers the selection with a span of the value. At a caret the span is
     * empty and grows with the text typed there.
     */
    public void applyToSelection(RTEditText editor, V value) {
        Editable text = editor.getText();
        if (text == null) {
            return;
        }
        Selection r = range(text, new Selection(editor));
        int start = r.start();
        int end = r.end();
        for (C span : text.getSpans(start, end, mSpanClass)) {
            int s = text.getSpanStart(span);
            int e = text.getSpanEnd(span);
            if (s == e) {
                text.removeSpan(span);
                continue;
            }
            if (r.isEmpty()) {
                // at a caret the style before it stops there, so what is typed next gets the new value
                if (s < start && e >= start) {
                    V old = span.getValue();
                    text.removeSpan(span);
                    text.setSpan(newSpan(old), s, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (e > start) {
                        setSpan(text, newSpan(old), start, e);
                    }
                }
                continue;
            }
            if (e <= start || s >= end) {
                continue;
            }
            V old = span.getValue();
            text.removeSpan(span);
            if (s < start) {
                setSpan(text, newSpan(old), s, start);
            }
            if (e > end) {
                setSpan(text, newSpan(old), end, e);
            }
        }
        if (isOn(value)) {
            setSpan(text, newSpan(value), start, end);
        }
    }

    protected void setSpan(Spannable text, C span, int start, int end) {
        text.setSpan(span, start, end, start == end ? Spannable.SPAN_INCLUSIVE_INCLUSIVE : Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }
}
