/*
 * Recomputes each annotation's on-screen geometry after the text is laid out again. For each info
 * it moves the reader to the stored page start and resolves the start and end position strings. It
 * then hit-tests that range and writes the writing mode and touch points back into the same
 * object. The reader's screen position is saved first and restored at the end.
 */
package com.vallezo.android.sdk.universal.editor.reflow

import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.AnnotationUtils
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.toAnnotationWritingMode

class RangeAnnotationReflowHelper(private val workBundle: WorkBundle) : IAnnotationReflowHelper {

    @Throws(ReaderException::class)
    private fun applyReflowToInfo(reader: Reader, info: ReflowAnnotationInfo): ReflowAnnotationInfo {
        // The page has to be on screen first, because selectOnScreen only hit-tests the visible
        // page.
        reader.navigator.gotoPosition(info.pageStartPosition)
        val startPosition = reader.navigator.positionByPositionString(info.startPosition)
        val endPosition = reader.navigator.positionByPositionString(info.endPosition)
        // If no selection is found, the info is returned with its previous writing mode and
        // points.
        val selection = reader.hitTestManager.selectOnScreen(startPosition, endPosition)?: return info
        info.writingMode = selection.writingMode().toAnnotationWritingMode()
        info.touchPointList = selection.rectangles().toTouchPointList()
        return info
    }

    private fun List<RectF>.toTouchPointList(): TouchPointList {
        return AnnotationUtils.textRegion2TouchPointList(this)
    }

    @Throws(ReaderException::class)
    override fun reflowAnnotation(reflowInfos: List<ReflowAnnotationInfo>) {
        // With no reader for the bundle, every info is left untouched.
        val reader = workBundle.ensureReaderByPath()?: return
        val viewPosition = reader.navigator.screenStartPosition
        // The returned value is ignored because applyReflowToInfo mutates each info in place.
        reflowInfos.forEach { applyReflowToInfo(reader, it) }
        reader.navigator.gotoPosition(viewPosition)
    }
}
