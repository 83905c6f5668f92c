/*
 * Turns a selection gesture, given as start and end points, into a text selection on one page.
 * execute finds the reader and page from the virtual page's content info and maps both points into
 * original document coordinates with the normalize matrix. It then hit-tests the points and maps
 * the resulting selection, along with the page's first and last text, into render coordinates. The
 * results are left in selection, firstText and lastText for the caller to read.
 */
package com.vallezo.android.sdk.reader.request

import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.mapSelfPoint
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.api.ReaderHitTestArgs
import com.vallezo.android.sdk.reader.api.ReaderHitTestOptions
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.data.SelectOnScreenArgs
import com.vallezo.android.sdk.readercore.R

/**
 * Select on screen gesture request.
 */
class SelectOnScreenRequest(readerBundle: ReaderBundle,
                            val args: SelectOnScreenArgs) : RxBaseReaderRequest(readerBundle) {
    companion object {
        const val DEBUG = false
    }

    var selection: ReaderSelection? = null
    var firstText: ReaderSelection? = null
    var lastText: ReaderSelection? = null

    override fun execute(bundle: ReaderBundle) {
        val readerPath = args.path
        // Returns without setting any result field when the page has no content info, the path is
        // empty or no reader can be obtained.
        val readerInfo = args.virtualPageInfo.contentInfo ?: return
        if (readerPath.isEmpty()) {
            return
        }
        val reader = readerBundle.ensureReaderByPath(readerPath) ?: return
        val readerPositionString = readerInfo.id
        val readerPosition = reader.navigator.positionByPositionString(readerPositionString)
        // The navigator is moved only when the screen does not already start at this page.
        if (reader.navigator.screenStartPosition != readerPosition) {
            reader.navigator.gotoPosition(readerPosition)
        }
        val pageScale = readerInfo.actualScale
        val invMatrix = BoxInfoUtils.normalizeMatrix(readerInfo)
        // the point in original document.
        val startPoint = args.startPointFInDocument.copy()
        val endPoint = args.endPointFInDocument.copy()
        invMatrix.mapSelfPoint(startPoint)
        invMatrix.mapSelfPoint(endPoint)

        val hitTestPadding = hitTestPaddingFor(pageScale)
        // Both hit tests use the page index and rotation 0, and each carries its own moved flag
        // and position from args.
        val startHitTestArgs = ReaderHitTestArgs(
                readerPosition.pageIndex,
                pageScale,
                0,
                startPoint,
                hitTestPadding,
                args.isStartBeMoved,
                args.startPosition
        )
        val endHitTestArgs = ReaderHitTestArgs(
                readerPosition.pageIndex,
                pageScale,
                0,
                endPoint,
                hitTestPadding,
                args.isEndBeMoved,
                args.endPosition
        )
        val hitTestOptions = ReaderHitTestOptions(args.isSelectingWord)
        selection = reader.hitTestManager.selectOnScreen(startHitTestArgs, endHitTestArgs, hitTestOptions)
        // transform coordinate system to render.
        transformSelection(selection)
        firstText = reader.hitTestManager.firstText(readerPosition)
        lastText = reader.hitTestManager.lastText(readerPosition)
        transformSelection(firstText)
        transformSelection(lastText)
        onSelectionUpdated(selection)
    }

    fun onSelectionUpdated(selection: ReaderSelection?) {
    }

    fun mapRectsToRender(selection: ReaderSelection) {
        val readerInfo = args.virtualPageInfo.contentInfo ?: return
        // transform to render target, use mapRect
        val renderMatrix = BoxInfoUtils.renderMatrix(readerInfo)
        selection.rectangles().forEach {
            renderMatrix.mapRect(it)
        }
        selection.charRectList().forEach {
            renderMatrix.mapRect(it)
        }
        selection.hitCharRect()?.let {
            renderMatrix.mapRect(it)
        }
    }

    /**
     * The padding dimension is divided by the page scale to express it in document units; a
     * dimension of 24 at scale 2 gives 12. With padding disabled the result is 0.
     */
    fun hitTestPaddingFor(pageScale: Float): Float {
        return if (args.enabledHitTestPadding) {
            ResManager.getDimens(R.dimen.select_text_hit_test_padding) / pageScale
        } else 0f
    }

    /**
     * Android's Matrix.mapRect changes each RectF in place, so a selection must pass through here
     * exactly once; a second pass would apply the render matrix twice.
     */
    fun transformSelection(selection: ReaderSelection?) {
        selection?.apply {
            mapRectsToRender(this)
        }
        selection?.apply {
            updateSelectionPageId(this)
        }
    }

    fun updateSelectionPageId(selection: ReaderSelection) {
        val readerInfo = args.virtualPageInfo.contentInfo ?: return
        // Only a selection that starts on this content page is relabelled with the virtual page
        // id; any other selection keeps its page id.
        if (readerInfo.id == selection.pageRange().startPosition.asString()) {
            selection.updatePageId(args.virtualPageInfo.id)
        }
    }
}
