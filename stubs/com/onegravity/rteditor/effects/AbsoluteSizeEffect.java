// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): the AbsoluteSize style as AbsoluteSizeSpans.
package com.onegravity.rteditor.effects;

import com.onegravity.rteditor.spans.AbsoluteSizeSpan;

public class AbsoluteSizeEffect extends Effect<Integer, AbsoluteSizeSpan> {

    public AbsoluteSizeEffect() {
        super(AbsoluteSizeSpan.class);
    }

    @Override
    protected AbsoluteSizeSpan newSpan(Integer value) {
        return new AbsoluteSizeSpan(value);
    }
}
