package com.vallezo.android.sdk.reader.api;

/**
 * A place in a document as the plugins give it: the engine's position string, its integer form and
 * the page index. The from* setters return the position itself so they can be chained.
 * Java so that Kotlin callers may read pageIndex both as a property and through getPageIndex().
 */
public interface ReaderPosition {

    String asString();

    int asInteger();

    int getPageIndex();

    ReaderPosition fromString(String position);

    ReaderPosition fromInteger(int position);

    ReaderPosition fromPageIndex(int pageIndex);

    /**
     * A new position holding the same three values.
     */
    ReaderPosition copy();

    /**
     * Order in the document: by the integer form, then by page index; 0 when both agree.
     */
    int compare(ReaderPosition other);
}
