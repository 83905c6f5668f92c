/*
 * Finds the position of the page after readerRenderArgs.position: the navigator parses the
 * position string, and nextPage steps forward and stores the result in currentPosition.
 */
package com.vallezo.android.sdk.reader.request

import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.data.ReaderRenderArgs

class NextPageRequest(readerBundle: ReaderBundle) : RxBaseReaderRequest(readerBundle) {
    lateinit var readerRenderArgs: ReaderRenderArgs
    /**
     * Left unset if no reader is returned; reading it then throws.
     */
    lateinit var currentPosition: ReaderPosition

    @Throws(ReaderException::class)
    override fun execute(bundle: ReaderBundle) {
        val reader = readerBundle.ensureReaderByPath(readerRenderArgs.path) ?: return
        val parsePosition = reader.navigator.positionByPositionString(readerRenderArgs.position)
        currentPosition = reader.navigator.nextPage(parsePosition)
    }
}
