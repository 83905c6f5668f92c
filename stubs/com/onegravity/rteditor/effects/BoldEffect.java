// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): the Bold style as BoldSpans.
package com.onegravity.rteditor.effects;

import com.onegravity.rteditor.spans.BoldSpan;

public class BoldEffect extends Effect<Boolean, BoldSpan> {

    public BoldEffect() {
        super(BoldSpan.class);
    }

    @Override
    protected BoldSpan newSpan(Boolean value) {
        return new BoldSpan();
    }
}
