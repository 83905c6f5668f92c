/*
 * Builds a ReaderSentence from a selection, converting the integer next position into a
 * ReaderPositionImpl and passing both end-of-screen and end-of-document flags unchanged.
 */
package com.vallezo.android.sdk.reader.plugins.neopdf

import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.api.ReaderSentence
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl

object NeoPdfJniCallback {

    fun create(selection: ReaderSelection, nextPosition: Int, endOfScreen: Boolean, endOfDocument: Boolean): ReaderSentence {
        return ReaderSentence(selection, ReaderPositionImpl().fromInteger(nextPosition), endOfScreen, endOfDocument)
    }
}
