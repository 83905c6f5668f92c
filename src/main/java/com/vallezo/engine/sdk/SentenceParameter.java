/*
 * Carries sentence-related options as a fluent builder that toJson serializes: a start and end pin
 * position, a sentence limit, a maximum sentence length, two boolean flags and a break-splitter
 * string. Every option has a default, so callers only need to set the ones they change.
 */
package com.vallezo.engine.sdk;

public class SentenceParameter {
    /**
     * Evaluates to 200 and serves as the default for maxSentenceLength.
     */
    public static final int MAX_SENTENCE_LENGTH = 4 * 50;
    public static final int MAX_SENTENCE_LIMIT = 10;

    /**
     * Each instance gets its own new start and end PinPosition, so default positions are never
     * shared between parameter objects.
     */
    PinPosition start = new PinPosition();
    PinPosition end = new PinPosition();

    int limit = MAX_SENTENCE_LIMIT;
    int maxSentenceLength = MAX_SENTENCE_LENGTH;

    boolean updateChapter = true;
    boolean filterBlankSentence = true;

    /**
     * Because this static is not final, reassigning it changes the default only for instances
     * created afterwards; existing instances keep the string that breakSplitter read from it at
     * construction.
     */
    static public String DEFAULT_BREAK_SPLITTER = "\uff0c,.?!\u055c\u055e\u061f\u06d4\u0700\u0701\u0702\u07f9\u0964\u0965\u104a\u104b\u1362\u1367\u1368\u166e\u1803\u1809\u1944\u1945\u1aa8\u1aa9\u1aaa\u1aab\u1b5a\u1b5b\u1b5e\u1b5f\u1b5d\u1c3b\u1c3c\u1c7e\u1c7f\u203c\u203d\u2047\u2048\u2049\u2e2e\u3002\ua4ff\ua60e\ua60f\ua6f3\ua6f7\ua876\ua877\ua8ce\ua8cf\ua92f\ua9c8\ua9c9\uaa5d\uaa5e\uaa5f\uaaf0\uaaf1\uabeb\ufe52\ufe56\ufe57\uff01\uff0e\uff1f\uff61\ud800\udc47\ud800\udc48\ud804\udcbe\ud804\udcbf\ud804\udd41\ud804\udd42\ud804\udd43\ud804\uddc5\ud804\uddc6\ud804\uddcd\ud804\ude3b\ud804\ude3c\ud805\uddc2\ud805\uddc3\ud805\uddc9\ud805\ude41\ud805\ude42\ud805\udf3c\ud805\udf3d\ud809\udc70\ud809\udc71\ud802\ude50\ud802\ude51\ud802\ude52\ud802\ude53\ud802\ude54\ud802\ude55\ud802\ude56\ud802\ude57\ud802\ude58";
    String breakSplitter = DEFAULT_BREAK_SPLITTER;

    public String getBreakSplitter() {
        return breakSplitter;
    }

    public PinPosition getEnd() {
        return end;
    }

    public int getLimit() {
        return limit;
    }

    public int getMaxSentenceLength() {
        return maxSentenceLength;
    }

    public PinPosition getStart() {
        return start;
    }

    public boolean isFilterBlankSentence() {
        return filterBlankSentence;
    }

    public boolean isUpdateChapter() {
        return updateChapter;
    }

    public SentenceParameter setBreakSplitter(String breakSplitter) {
        this.breakSplitter = breakSplitter;
        return this;
    }

    public SentenceParameter setEnd(PinPosition end) {
        this.end = end;
        return this;
    }

    public SentenceParameter setFilterBlankSentence(boolean filterBlankSentence) {
        this.filterBlankSentence = filterBlankSentence;
        return this;
    }

    public SentenceParameter setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public SentenceParameter setMaxSentenceLength(int maxSentenceLength) {
        this.maxSentenceLength = maxSentenceLength;
        return this;
    }

    public SentenceParameter setStart(PinPosition start) {
        this.start = start;
        return this;
    }

    public SentenceParameter setUpdateChapter(boolean updateChapter) {
        this.updateChapter = updateChapter;
        return this;
    }

    /**
     * Call this after all setters, since the JSON reflects the values held at the moment of the
     * call.
     */
    public String toJson() {
        return JsonUtils.toJson(this);
    }
}
