// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): a font the editor knows: its name,
// typeface and file.
package com.onegravity.rteditor.fonts;

import android.graphics.Typeface;

public class RTTypeface {

    private final String mName;
    private final Typeface mTypeface;
    private final String mFontPath;

    public RTTypeface(String name, Typeface typeface, String fontPath) {
        mName = name;
        mTypeface = typeface == null ? Typeface.DEFAULT : typeface;
        mFontPath = fontPath;
    }

    public String getName() {
        return mName;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public String getFontPath() {
        return mFontPath;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RTTypeface && java.util.Objects.equals(((RTTypeface) o).mName, mName);
    }

    @Override
    public int hashCode() {
        return mName == null ? 0 : mName.hashCode();
    }

    @Override
    public String toString() {
        return mName;
    }
}
