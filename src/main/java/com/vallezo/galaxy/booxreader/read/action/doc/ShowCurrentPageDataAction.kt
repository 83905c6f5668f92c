/*
 * Writes diagnostic details about the page at the stored current-page position to the log. These
 * are the engine text style and display metrics, then each text line with its joined words,
 * bounding box and font, then the page's images and links. create checks on the core scheduler
 * that a reader exists and loads the current page position through LoadCurrentPagePositionAction.
 * It then switches to the reader scheduler, where showPageData moves the navigator to that
 * position, logs, and moves back to the screen's previous start position. The action emits itself
 * when it is done, or nothing if there is no reader.
 */
package com.vallezo.galaxy.booxreader.read.action.doc

import android.graphics.RectF
import android.util.Log

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.cbox.page.CBoxDataOnScreen
import com.vallezo.android.sdk.reader.cbox.selection.CBoxSelectTextUtils
import com.vallezo.android.sdk.reader.cbox.utils.CBoxUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.doc.LoadCurrentPagePositionAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.hasReader
import com.vallezo.engine.sdk.FontEntry
import com.vallezo.engine.sdk.GlobalInitializer
import com.vallezo.engine.sdk.ReaderTextStyle

import io.reactivex.rxjava3.core.Observable

class ShowCurrentPageDataAction(
    editorBundle: EditorBundle
) : RxBaseAppAction<ShowCurrentPageDataAction>(editorBundle) {

    private val TAG = ShowCurrentPageDataAction::class.java.simpleName

    /**
     * Joins the pieces' original words with no separator between them.
     */
    private fun joinWords(textParts: List<CBoxDataOnScreen.PieceOfText>): String {
        return textParts.joinToString("") { it.cellOfScreen.originWord }
    }

    /**
     * Grows from an empty RectF to the smallest rectangle covering every piece; pieces at
     * (0,0,10,5) and (12,0,20,5) give (0,0,20,5).
     */
    private fun unionBounds(textParts: List<CBoxDataOnScreen.PieceOfText>): RectF {
        val bounds = RectF()
        textParts.forEach {
            // rect() is an extension declared inside CBoxSelectTextUtils, so with brings it into
            // scope.
            bounds.union(with(CBoxSelectTextUtils) { it.rect() })
        }
        return bounds
    }

    private fun logPageImages(reader: Reader, position: ReaderPosition) {
        val allPageImages = reader.navigator.getImages(position)
        // An empty list logs one message and returns before either marker line.
        if (allPageImages.isEmpty()) {
            Debug.e(TAG, "Page image is empty")
            return
        }
        Debug.e(TAG, "---------- start show current page image ----------")
        allPageImages.forEach { pi ->
            Log.i(TAG, "Image url: ${pi.url()}, rect: ${pi.rectangle()}")
        }
        Debug.e(TAG, "---------- end show current page image ----------")
    }

    private fun logPageLinks(reader: Reader, position: ReaderPosition) {
        val allPageLinks = reader.navigator.getLinks(position)
        if (allPageLinks.isEmpty()) {
            Debug.e(TAG, "Page link is empty")
            return
        }
        Debug.e(TAG, "---------- start show current page link ----------")
        allPageLinks.forEach { pl ->
            Log.i(TAG, "Link text: ${pl.text()}, rect: ${pl.rectangles().firstOrNull()}, type: ${pl.linkType()}")
        }
        Debug.e(TAG, "---------- end show current page link ----------")
    }

    private fun logPageText(reader: Reader, position: ReaderPosition) {
        // The text comes from the data provider's current state, so this relies on showPageData
        // having moved the navigator to the position just before.
        val page = reader.pageDataProvider.getAllPieceOfText()
        if (page.isEmpty()) {
            Debug.e(TAG, "Page text is empty")
            return
        }
        Debug.e(TAG, "---------- start show current page text ----------")
        page.forEach { pieceOfLine ->
            if (pieceOfLine.isEmpty()) {
                return@forEach
            }
            val fontEntry: FontEntry = pieceOfLine[0].cellOfScreen.fontEntry
            Log.i(TAG, "'${joinWords(pieceOfLine)}' ---> ${unionBounds(pieceOfLine)} ---> ${fontEntry}")
        }
        Debug.e(TAG, "---------- end show current page text ----------")
    }

    private fun logEngineStyle(reader: Reader) {
        Log.e(TAG, "---------- start engine style and display ----------")
        // With no style manager or no style, only the start marker is logged.
        val readerStyle = reader.textStyleManager?.getStyle() ?: return
        val viewSize = reader.viewSize
        // Fills a new ReaderTextStyle from the reader style and the view's width and height, which
        // gives the style the engine is handed.
        val engineStyle = ReaderTextStyle().apply {
            CBoxUtils.updateReaderTextStyle(viewSize.width, viewSize.height, readerStyle, this)
        }
        val displayMetrics = CBoxUtils.getDisplayMetrics(viewSize.width, viewSize.height)
        Log.i(TAG, "book name: ${reader.bookName}")
        Log.i(TAG, "book path: ${reader.documentPath}")
        Log.i(TAG, "engine version: 1.5.23")
        Log.i(TAG, "closeScaleImage: ${GlobalInitializer.isScaleImage()}, absoluteLineSpacing: ${GlobalInitializer.isAbsoluteLineSpacing()}, absoluteParagraphSpacing: ${GlobalInitializer.isAbsoluteParagraphSpacing()}")
        Log.i(TAG, "display metrics: ${displayMetrics.toJson()}")
        Log.i(TAG, "engine style: ${engineStyle.toJson()}")
        Log.e(TAG, "---------- end engine style and display ----------")
    }

    @Throws(ReaderException::class)
    private fun showPageData(currentPosition: ReaderPosition) {
        // With no reader, nothing is logged.
        val reader = editorBundle.workBundle.ensureReaderByPath() ?: return
        logEngineStyle(reader)
        // Saved before moving, so the finally block can return the view here even if a
        // ReaderException is thrown while logging.
        val docViewPosition = reader.navigator.screenStartPosition
        try {
            reader.navigator.gotoPosition(currentPosition)
            logPageText(reader, currentPosition)
            logPageImages(reader, currentPosition)
            logPageLinks(reader, currentPosition)
        } finally {
            // make sure to restore previous position
            reader.navigator.gotoPosition(docViewPosition)
        }
    }

    override fun create(): Observable<ShowCurrentPageDataAction> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .filter {
                // Without a reader the item is filtered out, and the action completes without
                // emitting.
                editorBundle.workBundle.hasReader()
            }
            .flatMap {
                // The value this emits is the ReaderPosition used by doOnNext below.
                val docViewInfo = LoadCurrentPagePositionAction(editorBundle).build()
                docViewInfo
            }
            .observeOn(editorBundle.readerScheduler())
            .doOnNext { currentPosition ->
                showPageData(currentPosition)
            }
            .map {
                this
            }
    }
}
