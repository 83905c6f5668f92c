/*
 * Models a sentence as its start and end pin positions plus its text, read from JSON and built up
 * with chaining setters.
 */
package com.vallezo.engine.sdk;

import com.alibaba.fastjson2.TypeReference;

import java.util.Collections;
import java.util.List;

public class Sentence {
    PinPosition start;
    PinPosition end;
    String text;

    public static Sentence fromJson(String json) {
        return JsonUtils.fromJson(json, Sentence.class, Sentence::new);
    }

    public static List<Sentence> parseList(String json) {
        List<Sentence> list = JsonUtils.fromJson(json, new TypeReference<List<Sentence>>(){}.getType());
        // A null parse result becomes an immutable empty list, so callers can iterate without a
        // null check but must not add to the result.
        return list == null ? Collections.emptyList() : list;
    }

    public PinPosition getEnd() {
        return end;
    }

    public PinPosition getStart() {
        return start;
    }

    public String getText() {
        return text;
    }

    public Sentence setEnd(PinPosition end) {
        this.end = end;
        return this;
    }

    public Sentence setStart(PinPosition start) {
        this.start = start;
        return this;
    }

    public Sentence setText(String text) {
        this.text = text;
        return this;
    }
}
