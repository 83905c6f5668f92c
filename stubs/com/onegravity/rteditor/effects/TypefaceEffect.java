// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): the font as TypefaceSpans.
package com.onegravity.rteditor.effects;

import com.onegravity.rteditor.fonts.RTTypeface;
import com.onegravity.rteditor.spans.TypefaceSpan;

public class TypefaceEffect extends Effect<RTTypeface, TypefaceSpan> {

    public TypefaceEffect() {
        super(TypefaceSpan.class);
    }

    @Override
    protected TypefaceSpan newSpan(RTTypeface value) {
        return new TypefaceSpan(value);
    }
}
