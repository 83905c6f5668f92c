// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): underlined text.
package com.onegravity.rteditor.spans;

public class UnderlineSpan extends android.text.style.UnderlineSpan implements RTSpan<Boolean> {

    @Override
    public Boolean getValue() {
        return Boolean.TRUE;
    }
}
