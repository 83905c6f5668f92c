// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): the ForegroundColor style as ForegroundColorSpans.
package com.onegravity.rteditor.effects;

import com.onegravity.rteditor.spans.ForegroundColorSpan;

public class ForegroundColorEffect extends Effect<Integer, ForegroundColorSpan> {

    public ForegroundColorEffect() {
        super(ForegroundColorSpan.class);
    }

    @Override
    protected ForegroundColorSpan newSpan(Integer value) {
        return new ForegroundColorSpan(value);
    }
}
