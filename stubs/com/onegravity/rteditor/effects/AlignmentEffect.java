// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): paragraph alignment as AlignmentSpans.
// It works on whole paragraphs: those the selection touches.
package com.onegravity.rteditor.effects;

import android.text.Layout;
import android.text.Spannable;

import com.onegravity.rteditor.spans.AlignmentSpan;
import com.onegravity.rteditor.utils.Selection;

public class AlignmentEffect extends Effect<Layout.Alignment, AlignmentSpan> {

    public AlignmentEffect() {
        super(AlignmentSpan.class);
    }

    @Override
    protected AlignmentSpan newSpan(Layout.Alignment value) {
        return new AlignmentSpan(value);
    }

    /** From the start of the first paragraph to the end (with its line break) of the last. */
    @Override
    protected Selection range(Spannable text, Selection selection) {
        int start = selection.start();
        int end = selection.end();
        while (start > 0 && text.charAt(start - 1) != '\n') {
            start--;
        }
        while (end < text.length() && text.charAt(end) != '\n') {
            end++;
        }
        if (end < text.length()) {
            end++;
        }
        return new Selection(start, end);
    }

    @Override
    protected void setSpan(Spannable text, AlignmentSpan span, int start, int end) {
        text.setSpan(span, start, end, Spannable.SPAN_PARAGRAPH);
    }
}
