/*
 * Handles drag events on an editor view: during a split-screen drag it adds a highlight view to
 * the activity's decor view to mark the receiving region, and on drop it routes the clip data
 * either to document opening or to image and text events posted to the editor bundle. Every event
 * is also forwarded to a DragAndDropHelper, whose entered flag and last drag coordinates are read
 * when a quick-copy drag ends. The highlight view and highlightedEntry are shared state. The entry
 * is recorded only when location tracking finds a region, and removeHighlightView clears both; it
 * runs on exit, on end, and before each new highlight is added.
 */
package com.vallezo.android.sdk.universal.editor.view

import android.content.ClipData
import android.content.Intent
import android.graphics.RectF
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.ClipBoard
import com.vallezo.android.sdk.base.extension.globalVisibleRectF
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.translateCoordinates
import com.vallezo.android.sdk.universal.common.drag.DragAndDropHelper
import com.vallezo.android.sdk.universal.common.drag.DragAndDropUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.config.SplitScreenReceiverEntry
import com.vallezo.android.sdk.universal.editor.config.isQuickCopyEvent
import com.vallezo.android.sdk.universal.editor.config.isStarSplitScreenEvent
import com.vallezo.android.sdk.universal.editor.data.DragEventData
import com.vallezo.android.sdk.universal.editor.data.FocusedEditorDocSwitchEvent
import com.vallezo.android.sdk.universal.editor.events.note.HandleImageDropEvent
import com.vallezo.android.sdk.universal.editor.events.note.HandleMultiImageDropEvent
import com.vallezo.android.sdk.universal.editor.events.note.HandleQuickCopyDragEvent
import com.vallezo.android.sdk.universal.editor.events.note.QuitTransformEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartTextInputHandlerEvent
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.isDocumentOpen
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.common.drag.DragAndDropUtils.requestDragAndDropPermissionsSafely
import com.vallezo.android.sdk.universal.common.drag.DragAndDropUtils.getCustomDragDropType
import com.vallezo.android.sdk.base.extension.ClipBoard.hasTextContent
import com.vallezo.android.sdk.base.extension.ClipBoard.hasImageContent
import com.vallezo.android.sdk.base.extension.ClipBoard.findFirstTextContent

/**
 * The id names this editor view to the manager when it looks up handlers and builds quick-copy and
 * switch events, and editorBundle is the bundle most drop events are posted to.
 */
class EditorViewDragListener(val id: String, val manager: EditorBundleManager, val editorBundle: EditorBundle) : View.OnDragListener {

    /**
     * The overlay currently attached to the decor view, or null; it is detached before another is
     * added, so at most one is tracked.
     */
    private var highlightView: View? = null
    /**
     * Receiver region last found under the pointer. It is compared so the overlay is rebuilt only
     * when the region changes, and switchDocument reads it to pick the split position.
     */
    private var highlightedEntry: SplitScreenReceiverEntry? = null
    /**
     * It sees each event only after the action handling in onDrag, so while ACTION_DRAG_ENDED is
     * being handled its entered flag and last coordinates still reflect the earlier events.
     */
    private var dragAndDropHelper = DragAndDropHelper()

    /**
     * Returns true for every action, including ACTION_DRAG_STARTED, so the view keeps receiving
     * the rest of the drag.
     */
    override fun onDrag(v: View, event: DragEvent): Boolean {
        when (event.action) {
            DragEvent.ACTION_DRAG_ENTERED -> handleStarSplitScreenEnter(v, event)
            DragEvent.ACTION_DRAG_LOCATION -> handleStarSplitScreenExit(v, event)
            DragEvent.ACTION_DRAG_ENDED -> {
                removeHighlightView()
                // The overlay is removed before the quick-copy check, so an ended drag of any kind
                // tries to detach it.
                handleQuickCopy(event)
            }
            DragEvent.ACTION_DROP -> {
                handleDrop(event)
            }
            DragEvent.ACTION_DRAG_EXITED -> removeHighlightView()
        }
        dragAndDropHelper.onDrag(v, event)
        return true
    }

    /**
     * On enter, shows the full-screen receiver only for split-screen drags and only when the
     * manager reports split screen as enabled.
     */
    private fun handleStarSplitScreenEnter(v: View, event: DragEvent) {
        if (!event.isStarSplitScreenEvent() || !manager.isEnabledSplitScreen()) {
            return
        }
        showFullScreenHighlight(v, event)
    }

    /**
     * highlightedEntry is not set here, so a later location update still treats whatever region it
     * finds as a change.
     */
    private fun showFullScreenHighlight(v: View, event: DragEvent) {
        removeHighlightView()
        showHighlightView(v, SplitScreenReceiverEntry.fullReceiver)
    }

    /**
     * Runs on every location update. Unlike the enter handler, it proceeds only when split screen
     * is not enabled.
     */
    private fun handleStarSplitScreenExit(v: View, event: DragEvent) {
        if (!event.isStarSplitScreenEvent() || manager.isEnabledSplitScreen()) {
            return
        }
        updateHighlightForReceiver(v, event)
    }

    private fun updateHighlightForReceiver(v: View, event: DragEvent) {
        // Takes the first receiver region that contains the drag point in view coordinates; when
        // none does, the current overlay stays as it is.
        val entry = SplitScreenReceiverEntry.splitScreenReceiverEntryList.firstOrNull { it.contains(v, event.x, event.y) } ?: return
        // Moving within one region keeps the overlay; crossing into another region replaces the
        // overlay and records the new entry.
        if (entry != highlightedEntry) {
            Debug.d(javaClass, "highlightRect changed")
            removeHighlightView()
            showHighlightView(v, entry)
            highlightedEntry = entry
        }
    }

    private fun handleQuickCopy(dragEvent: DragEvent) {
        if (!dragEvent.isQuickCopyEvent()) {
            return
        }
        // Posts only if the helper saw the drag enter this view. The event goes to the focused
        // bundle, which may not be this view's own bundle, and carries the last tracked drag
        // position.
        if (dragAndDropHelper.entered) {
            val event = HandleQuickCopyDragEvent(id, TouchPoint(dragAndDropHelper.lastDragX, dragAndDropHelper.lastDragY))
            manager.focusEditorBundle().postEvent(event)
        }
    }

    private fun handleDrop(event: DragEvent) {
        // Drops without clip data are ignored.
        val clipData = event.clipData ?: return
        // drops of table-of-contents items are not handled by the editor
        if (listOf("Toc").contains(clipData.getCustomDragDropType())) {
            return
        }
        // If the activity is gone or the permission request returns false, the drop is abandoned
        // before any event is posted.
        val activity = editorBundle.uiBundle.activityHelper.activity ?: return
        if (!activity.requestDragAndDropPermissionsSafely(event)) {
            Debug.w(javaClass, "requestDragAndDropPermissions fail")
            return
        }
        // Any ongoing transform is ended before the dropped content is handled.
        editorBundle.postEvent(QuitTransformEvent())
        Debug.d(javaClass, "handleDrop")
        // Zero items do nothing. One item can be a document, an image or text. Two or more go to
        // the multi-item path, which never checks for a document id.
        when (clipData.itemCount) {
            0 -> {}
            1 -> handleSingleItemDrop(clipData, event)
            else -> handleMultiDrop(clipData, event)
        }
    }

    private fun handleSingleItemDrop(clipData: ClipData, event: DragEvent) {
        // The checks are ordered: a document id in the first item's intent wins over image
        // content, and image wins over text. The image and text checks look at the whole clip, not
        // just this item.
        val item = clipData.getItemAt(0)
        when {
            item.hasDocId() -> handleDocIdIntent(item)
            clipData.hasImageContent() -> handleImageDrop(item, clipData, event)
            clipData.hasTextContent() -> handleTextDrop(clipData, event)
        }
    }

    private fun handleImageDrop(
            item: ClipData.Item,
            clipData: ClipData,
            event: DragEvent
    ) {
        // An image drop needs a URI on the first item; otherwise nothing is posted.
        if (item.uri == null) {
            return
        }
        // localState is passed along only when it is an Intent, otherwise null.
        val dragEventData = DragEventData(
                clipData,
                TouchPoint(event.x, event.y),
                event.localState as? Intent
        )
        // The flag tells the handler whether this view's bundle is the focused one.
        val handleImageDropEvent = HandleImageDropEvent(dragEventData, manager.focusEditorBundle() == editorBundle)
        editorBundle.postEvent(handleImageDropEvent)
    }

    private fun handleTextDrop(clipData: ClipData, event: DragEvent) {
        // Uses the first text found in the clip, so a multi-item text drop also inserts only one
        // piece of text at the drop point.
        val insertText = clipData.findFirstTextContent()
        val touchPoint = TouchPoint(event.x, event.y)
        val event = StartTextInputHandlerEvent(insertText, false, touchPoint, false)
        editorBundle.postEvent(event)
    }

    private fun handleMultiDrop(
            clipData: ClipData,
            event: DragEvent
    ) {
        when {
            // Images take priority when a clip mixes images and text.
            clipData.hasImageContent() -> handleMultiImageDrop(clipData, event)
            clipData.hasTextContent() -> handleTextDrop(clipData, event)
            else -> Debug.d(javaClass, "multi drop, no image, do nothing")
        }
    }

    private fun handleMultiImageDrop(
            clipData: ClipData,
            event: DragEvent
    ) {
        val dragEventData = DragEventData(clipData, TouchPoint(event.x, event.y))
        editorBundle.postEvent(HandleMultiImageDropEvent(dragEventData))
    }

    /**
     * True when the item carries an intent whose docId extra is not blank.
     */
    private fun ClipData.Item.hasDocId(): Boolean {
        val intent = this.intent
        val docId = intent?.getStringExtra("docId")
        return docId.isNotBlank()
    }

    private fun handleDocIdIntent(item: ClipData.Item) {
        val intent = item.intent ?: return
        val docId = intent.getStringExtra("docId")
        if (docId.isNullOrEmpty()) {
            return
        }
        // With split screen enabled, the document opens in this view's own handler; otherwise
        // switchDocument opens it in the other handler.
        if (manager.isEnabledSplitScreen()) {
            openDocInSplitScreen(docId)
        } else {
            switchDocument(docId)
        }
    }

    private fun switchDocument(docId: String) {
        val anotherEditorViewHandler = getAnotherEditorViewHandler()
        // Refuses when the other handler already has a document open.
        if (anotherEditorViewHandler.editorBundle.isDocumentOpen()) {
            Debug.d(javaClass, "doc is open, do not switch document")
            return
        }
        // Needs a region recorded by location tracking. Its position goes to
        // ensureEnableSpiltScreen, and that result is the second argument of openAnotherDocument.
        val entry = highlightedEntry ?: return
        anotherEditorViewHandler.openAnotherDocument(docId, manager.ensureEnableSpiltScreen(anotherEditorViewHandler, entry.position)).subscribeWithDefault()
    }

    private fun openDocInSplitScreen(docId: String) {
        val editorViewHandler = manager.getEditorViewHandler(id)
        // Skips when the dropped id equals the document this view's handler already shows.
        if (docId == editorViewHandler.editorBundle.docId()) {
            Debug.d(javaClass, "current doc is open, do not open again")
            return
        }
        // The switch event is posted before the open starts, and the open gets an empty rectangle
        // as its second argument.
        editorBundle.postEvent(FocusedEditorDocSwitchEvent(docId, id))
        editorViewHandler.openAnotherDocument(docId, RectF()).subscribeWithDefault()
    }

    private fun showHighlightView(view: View, receiverEntry: SplitScreenReceiverEntry) {
        // hintRegion gives the region in the drag view's coordinates. It is offset by the view's
        // global visible origin, then passed through translateCoordinates with the decor view's
        // global rect before x and y are set. Example: view origin (100, 200) and hint top-left
        // (10, 20) give (110, 220) before translation.
        val highlightRect = receiverEntry.hintRegion(view)
        val activity = editorBundle.uiBundle.activityHelper.activity ?: return
        val addHighlightView = EditorHighlightView(activity)
        // Width and height are truncated to whole pixels.
        val layoutParams = ViewGroup.LayoutParams(highlightRect.width().toInt(), highlightRect.height().toInt())
        val viewGroup = activity.window.decorView as ViewGroup
        val contentViewGlobalVisibleRect = view.globalVisibleRectF()
        val viewGroupGlobalVisibleRect = viewGroup.globalVisibleRectF()
        val relativeRect = highlightRect.copy().apply {
            offset(contentViewGlobalVisibleRect.left, contentViewGlobalVisibleRect.top)
            translateCoordinates(viewGroupGlobalVisibleRect)
        }
        addHighlightView.x = relativeRect.left
        addHighlightView.y = relativeRect.top
        Debug.d(javaClass, "addHighlightView, x = ${addHighlightView.x}, y = ${addHighlightView.y},\n" +
                "viewGroupGlobalVisibleRect = $viewGroupGlobalVisibleRect, contentViewGlobalVisibleRect = $contentViewGlobalVisibleRect")
        viewGroup.addView(addHighlightView, layoutParams)
        highlightView = addHighlightView
    }

    /**
     * Returns early with nothing cleared when there is no overlay or the activity is gone.
     * Otherwise it detaches the overlay and resets highlightedEntry, so the next location update
     * builds a fresh highlight.
     */
    private fun removeHighlightView() {
        val view = highlightView ?: return
        val activity = editorBundle.uiBundle.activityHelper.activity ?: return
        val viewGroup = activity.window.decorView as ViewGroup
        viewGroup.removeView(view)
        highlightView = null
        highlightedEntry = null
        Debug.d(javaClass, "removeHighlightView")
    }

    private fun getAnotherEditorViewHandler() = manager.getAnotherEditorViewHandler(id)
}
