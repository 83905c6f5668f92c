// Stand-in for 1gravity RTEditor (com.onegravity.rteditor, not served): the formats the editor's
// text is read in.
package com.onegravity.rteditor.api.format;

public final class RTFormat {

    public static final RTFormat HTML = new RTFormat("html");
    public static final RTFormat PLAIN_TEXT = new RTFormat("plain text");

    private final String mName;

    private RTFormat(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
