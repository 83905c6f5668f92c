/*
 * Keeps editor event handlers in a map by string key. init must run first: it stores the bundle
 * the defaults need and builds the default handlers, each of which subscribes itself to the bus as
 * it is built. destroy tears every handler down and empties the map, and the TTS calls reach into
 * the reader TTS entry.
 */
package com.vallezo.android.sdk.universal.editor.eventhandler

import com.vallezo.android.sdk.universal.editor.EditorBundle

class EventHandlerManager {

    companion object {
        /**
         * Keys for the handler map; registerDefaultHandlers fills only NOTE, RECEIVER, OBSERVER,
         * READER_TTS and READER.
         */
        const val OBSERVER = "observer"
        const val RECEIVER = "receiver"
        const val NOTE = "note"
        const val RULER = "ruler"
        const val SHAPES_LOCATION_BAR = "shapes_location_bar"
        const val OPERATION_TIP = "operation_tip"
        const val PAGE = "page"
        const val STATISTIC = "statistic"
        const val SYNC = "sync"
        const val READER_PAGINATION = "reader_pagination"
        const val READER_PAGE_DATA = "reader_page_data"
        const val READER = "reader"
        const val READER_TTS = "reader_tts"
        const val READER_VIRTUAL_PAGE = "reader_virtual_page"
        const val SCALE = "scale"
        const val SHAPES_SELECTION = "shapes_selection"
        const val EDITOR_ENCRYPTION = "editor_encryption"
        const val ERASE = "erase"
        const val LONG_PRESS = "long_press"
    }

    lateinit var editorBundle: EditorBundle
    val eventHandlerMap: MutableMap<String, BaseEventHandler> = mutableMapOf()

    fun init(editorBundle: EditorBundle) {
        this.editorBundle = editorBundle
        registerDefaultHandlers()
    }


    fun destroy() {
        eventHandlerMap.forEach { (_, handler) ->
            handler.destroy()
        }
        eventHandlerMap.clear()
    }

    /**
     * A second call with the same key replaces the earlier entry.
     */
    fun registerEventHandler(key: String, eventHandler: BaseEventHandler) {
        eventHandlerMap[key] = eventHandler
    }

    /**
     * Only drops the entry; the handler's destroy is not called here.
     */
    fun unregisterEventHandler(key: String) {
        eventHandlerMap.remove(key)
    }

    /**
     * Casts the READER_TTS entry, which registerDefaultHandlers puts there.
     */
    fun attachTtsBundle() {
        (eventHandlerMap[READER_TTS] as ReaderTtsEventHandler).attachTtsBundle()
    }

    fun detachTtsBundle() {
        (eventHandlerMap[READER_TTS] as ReaderTtsEventHandler).detachTtsBundle()
    }

    private fun registerDefaultHandlers() {
        eventHandlerMap[NOTE] = NoteEventHandler(editorBundle)
        eventHandlerMap[RECEIVER] = ReceiverEventHandler(editorBundle)
        eventHandlerMap[OBSERVER] = ObserverEventHandler(editorBundle)
        eventHandlerMap[READER_TTS] = ReaderTtsEventHandler(editorBundle)
        eventHandlerMap[READER] = ReaderEventHandler(editorBundle)
    }
}
