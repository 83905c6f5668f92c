/*
 * Handles taps on the reader's text-selection menu. It keeps the latest TextSelectionInfo passed
 * to updateTextSelection and sends each menu type to one action: saving a highlight, adding a
 * note, copying, dictionary lookup, translation or a quote card. Both save paths build an
 * AnnotationInfoBean from the configured annotation type and color, run SaveAnnotationAction and
 * subscribe with subscribeWithDefault. A plain save quits the selection and starts annotation
 * selection on the first saved shape. A note save quits the selection and shows the guide note
 * after a delay.
 */
package com.vallezo.galaxy.booxreader.read.menu

import android.view.View

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.copyToClipboard
import com.vallezo.android.sdk.base.extension.replaceAllLinebreak
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.toAppCompatActivitySafety
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean
import com.vallezo.android.sdk.universal.editor.action.annotation.SaveAnnotationAction
import com.vallezo.android.sdk.universal.editor.action.selection.StartAnnotationSelectionAction
import com.vallezo.android.sdk.universal.editor.events.note.QuitTextSelectionEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartAnnotationSelectionArgs
import com.vallezo.android.sdk.universal.editor.events.note.TextSelectionInfo
import com.vallezo.android.sdk.universal.editor.extension.activity
import com.vallezo.android.sdk.universal.editor.extension.appEventBus
import com.vallezo.android.sdk.universal.editor.extension.editorView
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.quotecard.ui.QuoteCardPreviewDialog
import com.vallezo.galaxy.booxreader.read.data.SelectionMenuType
import com.vallezo.galaxy.booxreader.read.event.ShowGuideNoteEvent
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.read.manager.ReaderGuide
import com.vallezo.galaxy.booxreader.read.utils.ReaderTextProcessorHelper
import com.vallezo.galaxy.booxreader.read.view.dialog.DialogAnnotationAddNote

import kotlin.collections.firstOrNull

class TextSelectionMenuHandler(manager: SelectionMenuHandlerManager) : BaseSelectionMenuHandler(manager) {

    /**
     * Null until updateTextSelection runs. Nothing here clears it, so it still holds the last
     * selection after quitting.
     */
    private var textSelectionInfo: TextSelectionInfo? = null

    override fun updateTextSelection(info: TextSelectionInfo) {
        this.textSelectionInfo = info
    }

    /**
     * Menu types other than the six text-selection entries fall into the empty branch and do
     * nothing.
     */
    override fun onMenuClick(menu: SelectionMenuType, itemView: View) {
        when (menu) {
            SelectionMenuType.TEXT_SELECTION_SAVE -> saveAnnotation()
            SelectionMenuType.TEXT_SELECTION_ADD_NOTE -> showAddNoteDialog()
            SelectionMenuType.TEXT_SELECTION_COPY -> copySelectedText()
            SelectionMenuType.TEXT_SELECTION_DIC -> lookUpSelectedWord()
            SelectionMenuType.TEXT_SELECTION_TRANSLATE -> translateSelectedText()
            SelectionMenuType.TEXT_SELECTION_EXCERPT -> showQuoteCard()
            else -> {}
        }
    }

    /**
     * Runs later, from the add-note dialog callback, so it reads the selection current at that
     * moment rather than when the dialog opened.
     */
    private fun addAnnotationNote(annotation: AnnotationInfoBean) {
        val selectionInfo = textSelectionInfo
        if (selectionInfo == null) {
            ToastUtils.show(R.string.save_annotation_fail);
            return
        }
        // Unlike saveAnnotation, this path does not select the saved shape. It quits the selection
        // and schedules the guide note with a delay.
        SaveAnnotationAction(editorBundle, selectionInfo, annotation).build()
                .doOnNext { quitTextSelection() }
                .doOnNext { scheduleGuideNote() }
                .subscribeWithDefault()
    }

    /**
     * Each call builds a new bean, so the dialog and each save get their own instance.
     */
    private fun createAnnotationInfo(): AnnotationInfoBean {
        val style = SelectionMenuType.convertAnnotationType(
                ReaderConfigManager.getSaveAnnotationType()
        )
        val color = ReaderConfigManager.getSaveAnnotationColor().annotationColor
        return AnnotationInfoBean().apply {
            this.color = color
            this.style = style
        }
    }

    private fun getSelectedText(): String {
        // Falls back to an empty string when there is no selection or no text. Copy treats that as
        // failure.
        return textSelectionInfo?.selection?.text()?: ""
    }

    private fun copySelectedText() {
        // The emptiness check runs on the text after replaceAllLinebreak. An empty result shows
        // the failure toast and leaves the selection open.
        val content = getSelectedText().replaceAllLinebreak()
        if (content.isEmpty()) {
            ToastUtils.show(R.string.option_copy_failed)
            return
        }
        // The selection is quit only after a non-empty copy.
        copyToClipboard(content)
        quitTextSelection()
        ToastUtils.show(R.string.option_copy_success)
    }

    private fun lookUpSelectedWord() {
        val content = getSelectedText()
        val activity = editorBundle.activity()
        // Dictionary lookup and translation leave the selection open. The activity may be null and
        // is passed on as it is.
        ReaderTextProcessorHelper.processDictClick(activity, content)
    }

    private fun showQuoteCard() {
        // Returns without a toast when there is no activity or toAppCompatActivitySafety yields
        // null.
        val activity = editorBundle.activity()?.toAppCompatActivitySafety()?: return
        // Receives the open document's id and path plus the raw selected text, without the
        // line-break handling that copy applies.
        QuoteCardPreviewDialog.getInstance(editorBundle.workBundle.openDocArgs.documentId,
                editorBundle.workBundle.openDocArgs.path,
                getSelectedText())
                .show(activity.supportFragmentManager, "quoteCardPreviewDialog")
    }

    private fun translateSelectedText() {
        val content = getSelectedText()
        val activity = editorBundle.activity()
        ReaderTextProcessorHelper.processTranslateClick(activity, content)
    }

    private fun quitTextSelection() {
        // Posts to the app event bus, whereas the guide note uses editorBundle.postEvent.
        editorBundle.appEventBus().post(QuitTextSelectionEvent())
    }

    private fun saveAnnotation() {
        val selectionInfo = textSelectionInfo
        if (selectionInfo == null) {
            ToastUtils.show(R.string.save_annotation_fail);
            return
        }
        val annotation = createAnnotationInfo()
        // Only the first shape in the result's shapeList is used; an empty list passes null.
        SaveAnnotationAction(editorBundle, selectionInfo, annotation).build()
                .doOnNext { onShapeAnnotationSaved(it.shapeList.firstOrNull()) }
                .doOnNext { showGuideNoteIfNeeded() }
                .subscribeWithDefault()
    }

    private fun showAddNoteDialog() {
        // Takes the activity from uiBundle.activityHelper. If it is missing, the method returns
        // with no toast.
        val activity = editorBundle.uiBundle.activityHelper.activity
                ?: return
        val selectionInfo = textSelectionInfo
        if (selectionInfo == null) {
            ToastUtils.show(R.string.save_annotation_fail);
            return
        }
        val text = getSelectedText()
        // The dialog starts with the configured style and color. Its callback returns the
        // annotation to save.
        DialogAnnotationAddNote(activity, text, createAnnotationInfo()) { annotation ->
            addAnnotationNote(annotation)
        }.show(activity)
    }

    /**
     * Always quits the selection first. Annotation selection then starts at the shape's downPoint
     * only when both the shape and virtualPageBoxInfo are present.
     */
    private fun onShapeAnnotationSaved(annotationShape: Shape?) {
        quitTextSelection()
        if (annotationShape == null) {
            return
        }
        val selectionInfo = textSelectionInfo
        if (selectionInfo != null) {
            val virtualPageBoxInfo = selectionInfo.virtualPageBoxInfo
            if(virtualPageBoxInfo != null) {
                startAnnotationSelection(virtualPageBoxInfo, TouchPoint(annotationShape.downPoint), annotationShape)
            }
        }
    }

    private fun startAnnotationSelection(boxInfo: BoxInfo, touchPoint: TouchPoint, shape: Shape) {
        StartAnnotationSelectionArgs(boxInfo, touchPoint, shape).let { args ->
            StartAnnotationSelectionAction(editorBundle, args).execute()
        }
    }

    /**
     * Posts right away when ReaderGuide.isGuideNote() is false. scheduleGuideNote waits
     * postDelayMillis instead.
     */
    private fun showGuideNoteIfNeeded() {
        if (!ReaderGuide.isGuideNote()) {
            editorBundle.postEvent(ShowGuideNoteEvent())
        }
    }

    private fun scheduleGuideNote() {
        if (!ReaderGuide.isGuideNote()) {
            // If editorView() is null, no guide note is posted.
            editorBundle.editorView()?.postDelayed({ editorBundle.postEvent(ShowGuideNoteEvent()) },
                    postDelayMillis)
        }
    }

    companion object {
        /**
         * Delay in milliseconds before the guide note after a note save.
         */
        private const val postDelayMillis = 300L
    }

}
