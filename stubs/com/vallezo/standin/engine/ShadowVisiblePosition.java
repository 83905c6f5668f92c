// Stand-in for the native method of com.vallezo.engine.sdk.VisiblePosition (native library engine_sdk, which no
// registry serves and a JVM cannot load): the expansion of a text position to the word around it, done with
// java.text.BreakIterator, answered in the JSON that SelectionRange.fromJson parses.
package com.vallezo.standin.engine;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.text.BreakIterator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.vallezo.engine.sdk.VisiblePosition", isInAndroidSdk = false)
public class ShadowVisiblePosition {

    @Implementation
    protected String nativeExpandWithGranularity(String value) {
        JSONObject position = JSON.parseObject(value);
        String text = position.getString("text");
        int offset = Math.max(0, Math.min(position.getIntValue("offset"), text.length()));
        BreakIterator words = BreakIterator.getWordInstance();
        words.setText(text);
        int end = offset >= text.length() ? text.length() : words.following(offset);
        int start = words.isBoundary(offset) ? offset : words.preceding(offset);
        JSONObject range = new JSONObject();
        range.put("positionStart", JSONObject.of("text", text, "offset", start, "granularity", position.get("granularity")));
        range.put("positionEnd", JSONObject.of("text", text, "offset", end, "granularity", position.get("granularity")));
        return range.toJSONString();
    }
}
