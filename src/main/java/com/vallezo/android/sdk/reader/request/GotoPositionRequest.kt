/*
 * Resolves the position string in readerDrawArgs to a reader position and stores it in
 * currentPosition. readerDrawArgs must be set before execute runs, and currentPosition can be read
 * only after execute has assigned it.
 */
package com.vallezo.android.sdk.reader.request

import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.data.ReaderRenderArgs

class GotoPositionRequest(readerBundle: ReaderBundle) : RxBaseReaderRequest(readerBundle) {

    lateinit var readerDrawArgs: ReaderRenderArgs
    lateinit var currentPosition: ReaderPosition
    
    @Throws(ReaderException::class)
    override fun execute(bundle: ReaderBundle) {
        val reader = readerBundle.ensureReaderByPath(readerDrawArgs.path) ?: return
        val position = reader.navigator.positionByPositionString(readerDrawArgs.position)
        // When page ids are supported, the position is kept without navigating. Otherwise the
        // navigator moves, and currentPosition is taken from the screen start after the move.
        if (reader.navigator.supportPageId()) {
            currentPosition = position
        } else {
            reader.navigator.gotoPosition(position)
            currentPosition = reader.navigator.screenStartPosition
        }
    }

}
