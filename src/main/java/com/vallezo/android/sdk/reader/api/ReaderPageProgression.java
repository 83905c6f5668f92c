package com.vallezo.android.sdk.reader.api;

/**
 * The one reading-direction question that both ReaderDocument and ReaderNavigator answer, so a plugin
 * playing both roles inherits a single default.
 */
public interface ReaderPageProgression {

    /** The direction the pages follow one another in; left to right unless the document says otherwise. */
    default ReaderPageProgressionDirection getReaderPageProgressDirection() {
        return ReaderPageProgressionDirection.LTR;
    }
}
