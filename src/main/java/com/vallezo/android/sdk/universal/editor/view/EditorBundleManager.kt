/*
 * Coordinates two editor slots keyed ID1 and ID2, each an EditorViewHandler that holds an
 * EditorBundle and a view and is created on first lookup. Tracks which slot has focus and fans
 * saves, events, cache resizes and flag changes out to the slots. Drives entering and leaving
 * split screen through splitScreenListener. Entering turns dual-page display off before splitting;
 * exiting turns it back on, closes the gone pane's document and moves focus to the remaining pane.
 * Closing a tab either switches the focused bundle to another document or exits split screen for
 * the pane showing the closed one.
 */
package com.vallezo.android.sdk.universal.editor.view

import android.graphics.RectF
import android.view.View

import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.replicator.note.db.model.NoteTabData
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.config.SplitScreenPosition
import com.vallezo.android.sdk.universal.editor.events.app.BeforeExitSplitScreenEvent
import com.vallezo.android.sdk.universal.editor.events.app.BeforeStartSplitScreenEvent
import com.vallezo.android.sdk.universal.editor.events.app.StartActivateDocumentEvent
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.isDocumentOpen
import com.vallezo.android.sdk.universal.editor.extension.isPrimary
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.setAnimatingStartSplitScreen
import com.vallezo.android.sdk.universal.editor.extension.setEnabledAnimationUpdateEditorView
import com.vallezo.android.sdk.universal.editor.extension.setPrimary

/**
 * Handlers created here receive this manager as their down listener, so a down in either pane
 * first moves focus, then reaches editorViewDownListener with the focused bundle's document id
 * rather than the handler id.
 */
class EditorBundleManager(val focusChangeListener: EditorViewFocusChangeListener,
                          val splitScreenListener: SplitScreenListener,
                          val editorViewDownListener: EditorViewDownListener) : EditorViewDownListener {

    /**
     * Loops over values reach only handlers already created, while editorViewHandlers and the
     * first/second getters create both.
     */
    val editorViewHandlerMap: MutableMap<String, EditorViewHandler> = mutableMapOf()
    /**
     * Changed only by updateFocusId.
     */
    var focusId = ID1

    /**
     * Built once on first access, creating both handlers if needed, and keeps the bundles they
     * held at that moment.
     */
    private val editorBundleList: List<EditorBundle> by lazy {
        mutableListOf(firstEditorViewHandler.editorBundle, secondEditorViewHandler.editorBundle)
    }

    /**
     * Always first then second, so index 0 is ID1.
     */
    val editorViewHandlers: List<EditorViewHandler>
        get() = listOf(firstEditorViewHandler, secondEditorViewHandler)

    val firstEditorViewHandler: EditorViewHandler
        get() = getEditorViewHandler(ID1)

    val secondEditorViewHandler: EditorViewHandler
        get() = getEditorViewHandler(ID2)

    /**
     * When both panes show the same document, the focused bundle is marked primary before every
     * created handler is destroyed.
     */
    fun destroy() {
        if (isSameDocIdSplitScreen()) {
            focusEditorBundle().setPrimary(true)
        }
        for (editorViewHandler in editorViewHandlerMap.values) {
            editorViewHandler.destroy()
        }
    }

    /**
     * Same id: listener not called, and the view is only deactivated when activate is false.
     * Otherwise the old view is deactivated, focus switches, the listener gets old and new
     * bundles, and the new view is activated only if activate is true.
     */
    fun updateFocusId(id: String, activate: Boolean = true) {
        if (focusId == id) {
            if (!activate) {
                focusEditorView().isActivated = false
            }
            return
        }
        val prev = focusEditorBundle()
        focusEditorView().isActivated = false
        focusId = id
        Debug.d(EditorBundleManager::class.java, "focus bundle changed, id = $id")
        focusChangeListener.onEditorFocusChanged(prev, focusEditorBundle())
        if (activate) {
            focusEditorView().isActivated = true
        }
    }

    fun saveDocument() {
        for (editorViewHandler in editorViewHandlerMap.values) {
            editorViewHandler.saveDocument(false)
        }
    }

    /**
     * Example: if both panes show document "a", passing the first bundle returns the second; if
     * they differ, the list is empty.
     */
    private fun getSameDocEditorBundles(currentEditorBundle: EditorBundle): List<EditorBundle> {
        return getOtherEditorBundles(currentEditorBundle).filter {
            it.docId() == currentEditorBundle.docId()
        }
    }

    /**
     * Uses identity, so only the exact bundle passed in is excluded.
     */
    private fun getOtherEditorBundles(currentEditorBundle: EditorBundle) : List<EditorBundle> {
        return editorViewHandlers.map { it.editorBundle }.filter {
            it !== currentEditorBundle
        }
    }

    /**
     * Runs the block immediately, possibly with an empty list.
     */
    fun postRunToAnotherSameDocBundle(currentEditorBundle: EditorBundle, run: (List<EditorBundle>) -> Unit) {
        run(getSameDocEditorBundles(currentEditorBundle))
    }

    /**
     * Without split screen only the focused bundle receives the event; with it, every created
     * handler's bundle does.
     */
    fun postEvent(event: Any) {
        if (!isEnabledSplitScreen()) {
            focusEditorBundle().postEvent(event)
            return
        }
        for (editorViewHandler in editorViewHandlerMap.values) {
            editorViewHandler.editorBundle.postEvent(event)
        }
    }

    fun onCloseTab(closedTab: NoteTabData?, prepareOpenTab: NoteTabData) {
        if (isEnabledSplitScreen()) {
            onCloseTabInSplitScreen(closedTab, prepareOpenTab)
        } else {
            onCloseTabWithoutSplitScreen(closedTab, prepareOpenTab)
        }
    }

    /**
     * The focused bundle switches to prepareOpenTab's document only when the closed tab is the one
     * it shows.
     */
    private fun onCloseTabWithoutSplitScreen(closedTab: NoteTabData?, prepareOpenTab: NoteTabData) {
        val focusEditorBundle = focusEditorBundle()
        if (closedTab?.uniqueId == focusEditorBundle.docId()) {
            focusEditorBundle.postEvent(StartActivateDocumentEvent(prepareOpenTab.uniqueId))
        }
    }

    /**
     * Stops when the tab is null or no pane shows it. The same-document check is taken before
     * exiting, since exiting can change what isEnabledSplitScreen reports. If both panes showed
     * the closed document, the other pane switches to prepareOpenTab; otherwise it keeps its
     * document.
     */
    private fun onCloseTabInSplitScreen(closedTab: NoteTabData?, prepareOpenTab: NoteTabData) {
        val closedDocId = closedTab?.uniqueId ?: return
        val needExitSplitScreenEditorViewHandler = editorViewHandlerMap.values.firstOrNull  {
            it.editorBundle.docId() == closedDocId
        } ?: return
        val isSameDocIdSplitScreen = isSameDocIdSplitScreen()
        splitScreenListener.exitSplitScreen(needExitSplitScreenEditorViewHandler.editorView)
        if (isSameDocIdSplitScreen) {
            getAnotherEditorViewHandler(needExitSplitScreenEditorViewHandler.id).editorBundle.postEvent(
                StartActivateDocumentEvent(prepareOpenTab.uniqueId)
            )
        }
    }

    /**
     * False outside split screen even if both bundles hold the same id.
     */
    fun isSameDocIdSplitScreen(): Boolean {
        if (!isEnabledSplitScreen()) {
            return false
        }
        return firstEditorViewHandler.editorBundle.docId() == secondEditorViewHandler.editorBundle.docId()
    }

    /**
     * When split screen shows different documents, exit split screen and close the unfocused editor view.
     */
    fun onCloseOtherTab() {
        if (!isEnabledSplitScreen()) {
            return
        }
        // When both panes show one document, nothing is closed.
        if (!isSameDocIdSplitScreen()) {
            // close non focus editor view
            splitScreenListener.exitSplitScreen(getAnotherEditorViewHandler(focusId).editorView)
        }
    }

    /**
     * Dual pages are re-enabled and caches resized before the lookup, so this happens even when
     * goneView matches no handler. The remaining pane takes focus without being activated and then
     * receives BeforeExitSplitScreenEvent.
     */
    fun onExitSpitScreen(goneView: View) {
        // reset appConfig
        AppConfig.isEnableDualPagesPerScreen = true
        resizeCache()

        val exitSplitScreenEditorViewHandler = editorViewHandlerMap.values.firstOrNull {
            it.editorView == goneView
        } ?: return

        exitSplitScreenEditorViewHandler.closeDocumentAfterExitSplitScreen()

        val anotherEditorViewHandler = getAnotherEditorViewHandler(exitSplitScreenEditorViewHandler.id)

        updateFocusId(anotherEditorViewHandler.id, false)
        anotherEditorViewHandler.editorBundle.postEvent(
            BeforeExitSplitScreenEvent()
        )
    }

    override fun onDown(id: String) {
        updateFocusId(id)
        editorViewDownListener.onDown(focusEditorBundle().docId())
    }


    /**
     * Already split: only returns the size for position. Otherwise dual pages are turned off and
     * caches resized, the passed handler is flagged as animating, the other handler gets
     * BeforeStartSplitScreenEvent, and only then is the passed view split. The size is read after
     * the split.
     */
    fun ensureEnableSpiltScreen(anotherEditorViewHandler: EditorViewHandler, position: SplitScreenPosition = SplitScreenPosition.AUTO): RectF {
        // ①when split screen, anotherEditorViewHandler checksplit screen or not.
        // ②true : split screen directly and return
        if (isEnabledSplitScreen()) {
            return splitScreenListener.getSplitScreenSize(position)
        }
        // ③false:
        // * disable dual page display
        AppConfig.isEnableDualPagesPerScreen = false
        resizeCache()

        // * current editor view handler split screen, 'another' editor view handler update document
        val currentEditorViewHandler = anotherEditorViewHandler
        val updateEditorViewHandler = getAnotherEditorViewHandler(currentEditorViewHandler.id)
        currentEditorViewHandler.editorBundle.setAnimatingStartSplitScreen(true)
        updateEditorViewHandler.editorBundle.postEvent(
            BeforeStartSplitScreenEvent()
        )
        // * current editor view handler split view
        splitScreenListener.splitScreen(currentEditorViewHandler.editorView, position)
        return splitScreenListener.getSplitScreenSize(position)
    }

    /**
     * Called after each change to AppConfig.isEnableDualPagesPerScreen.
     */
    fun resizeCache() {
        for (editorViewHandler in editorViewHandlerMap.values) {
            editorViewHandler.editorBundle.renderManager().resizeCache()
        }
    }

    /**
     * Iterates editorViewHandlers, so both handlers are created if absent.
     */
    fun setAllEditorBundleAllPrimary(primary: Boolean) {
        for (editorViewHandler in editorViewHandlers) {
            editorViewHandler.editorBundle.setPrimary(primary)
        }
    }

    /**
     * Only handlers already created are updated.
     */
    fun setAnimatingStartSplitScreen(animating: Boolean) {
        for (editorViewHandler in editorViewHandlerMap.values) {
            editorViewHandler.editorBundle.setAnimatingStartSplitScreen(animating)
        }
    }

    fun setEnabledAnimationUpdateEditorView(enabled: Boolean) {
        for (editorViewHandler in editorViewHandlerMap.values) {
            editorViewHandler.editorBundle.setEnabledAnimationUpdateEditorView(enabled)
        }
    }



    /**
     * Focused document comes first. Example: focus on ID2 showing "b" and ID1 with "a" open gives
     * ["b", "a"]; if ID1 has no open document, ["b"].
     */
    fun getOpenDocIds(): List<String> {
        val result = mutableListOf<String>()
        result.safeAdd(focusEditorBundle().docId())
        val nonFocusEditorBundle = unfocusedEditorBundle()
        if (nonFocusEditorBundle.isDocumentOpen()) {
            result.safeAdd(nonFocusEditorBundle.docId())
        }
        return result
    }


    /**
     * Any id other than ID1, including unknown ones, maps to the first handler.
     */
    fun getAnotherEditorViewHandler(id: String): EditorViewHandler {
        if (id == ID1) {
            return secondEditorViewHandler
        }
        return firstEditorViewHandler
    }

    /**
     * First request creates the handler with a new EditorBundle and this manager passed twice;
     * later requests return the same instance.
     */
    fun getEditorViewHandler(id: String): EditorViewHandler {
        return editorViewHandlerMap.computeIfAbsent(id) {
            EditorViewHandler(id, this, EditorBundle.createInstance(), this)
        }
    }

    fun isEnabledSplitScreen(): Boolean{
        return splitScreenListener.isEnabledSplitScreen()
    }

    /**
     * Mixed primary flags make both this check and isAllEditorBundleNonPrimary return false.
     */
    fun isAllEditorBundlePrimary(): Boolean {
        return editorViewHandlers.all {
            it.editorBundle.isPrimary()
        }
    }

    fun isAllEditorBundleNonPrimary(): Boolean {
        return editorViewHandlers.none {
            it.editorBundle.isPrimary()
        }
    }

    fun focusEditorViewHandler(): EditorViewHandler{
        return getEditorViewHandler(focusId)
    }

    /**
     * ID1 focus gives ID2; any other focus value gives ID1.
     */
    fun unfocusedEditorViewHandler(): EditorViewHandler{
        return getEditorViewHandler(if(focusId == ID1) ID2 else ID1)
    }

    fun unfocusedEditorBundle(): EditorBundle {
        return unfocusedEditorViewHandler().editorBundle
    }
    fun unfocusedEditorView(): View {
        return unfocusedEditorViewHandler().editorView
    }

    fun focusEditorBundle(): EditorBundle {
        return focusEditorViewHandler().editorBundle
    }

    fun focusEditorView(): View {
        return focusEditorViewHandler().editorView
    }

    /**
     * Read-only view of the lazily built list.
     */
    fun getImmutableEditorBundleList(): List<EditorBundle> {
        return editorBundleList
    }


    /**
     * Fixed keys for the map, focusId and the first/second getters.
     */
    companion object {
        const val ID1 = "id1"
        const val ID2 = "id2"
    }
}
