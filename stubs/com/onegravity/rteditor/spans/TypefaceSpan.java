// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): text in one of the editor's fonts.
package com.onegravity.rteditor.spans;

import com.onegravity.rteditor.fonts.RTTypeface;

public class TypefaceSpan extends android.text.style.TypefaceSpan implements RTSpan<RTTypeface> {

    private final RTTypeface mTypeface;

    public TypefaceSpan(RTTypeface typeface) {
        super(typeface.getTypeface());
        mTypeface = typeface;
    }

    @Override
    public RTTypeface getValue() {
        return mTypeface;
    }
}
