// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): text size in pixels.
package com.onegravity.rteditor.spans;

public class AbsoluteSizeSpan extends android.text.style.AbsoluteSizeSpan implements RTSpan<Integer> {

    public AbsoluteSizeSpan(int size) {
        super(size);
    }

    @Override
    public Integer getValue() {
        return getSize();
    }
}
