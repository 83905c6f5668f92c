/*
 * Base for note requests run by the benchmarked Rx request: the final safelyExecuteImpl passes the
 * bundle held by the request to the subclass's execute, which may throw SVG, IO or clone
 * exceptions.
 */
package com.vallezo.android.sdk.note.request

import com.caverock.androidsvg.SVGParseException
import com.vallezo.android.sdk.base.rx.RxBaseBenchmarkRequest
import com.vallezo.android.sdk.note.NoteBundle
import java.io.IOException

/**
 * noteBundle is a var, so execute receives whatever bundle is set when the request runs.
 */
abstract class BaseRxNoteRequest(var noteBundle: NoteBundle) : RxBaseBenchmarkRequest() {
    @Throws(SVGParseException::class, IOException::class, CloneNotSupportedException::class)
    final override fun safelyExecuteImpl() {
        execute(noteBundle)
    }

    @Throws(SVGParseException::class, IOException::class, CloneNotSupportedException::class)
    abstract fun execute(noteBundle: NoteBundle)
}
