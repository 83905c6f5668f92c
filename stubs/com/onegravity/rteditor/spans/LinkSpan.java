// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): a link to a URL.
package com.onegravity.rteditor.spans;

import android.text.style.URLSpan;

public class LinkSpan extends URLSpan implements RTSpan<String> {

    public LinkSpan(String url) {
        super(url);
    }

    @Override
    public String getValue() {
        return getURL();
    }
}
