// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): the Italic style as ItalicSpans.
package com.onegravity.rteditor.effects;

import com.onegravity.rteditor.spans.ItalicSpan;

public class ItalicEffect extends Effect<Boolean, ItalicSpan> {

    public ItalicEffect() {
        super(ItalicSpan.class);
    }

    @Override
    protected ItalicSpan newSpan(Boolean value) {
        return new ItalicSpan();
    }
}
