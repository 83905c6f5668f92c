// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): the alignment of a paragraph.
package com.onegravity.rteditor.spans;

import android.text.Layout;

public class AlignmentSpan extends android.text.style.AlignmentSpan.Standard implements RTSpan<Layout.Alignment> {

    public AlignmentSpan(Layout.Alignment align) {
        super(align);
    }

    @Override
    public Layout.Alignment getValue() {
        return getAlignment();
    }
}
