// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): the Underline style as UnderlineSpans.
package com.onegravity.rteditor.effects;

import com.onegravity.rteditor.spans.UnderlineSpan;

public class UnderlineEffect extends Effect<Boolean, UnderlineSpan> {

    public UnderlineEffect() {
        super(UnderlineSpan.class);
    }

    @Override
    protected UnderlineSpan newSpan(Boolean value) {
        return new UnderlineSpan();
    }
}
