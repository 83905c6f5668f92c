/*
 * Attaches a scroll listener to each RecyclerView whose adapter can report its visible models.
 * Whenever scrolling comes to rest and the handler still has cover reads pending, it posts a
 * priority event with those models through the handler's bundle. Listeners are kept per
 * RecyclerView, so one can be detached by the unlisten event, or all of them at once by destroy.
 */
package com.vallezo.galaxy.booxreader.common.handler.cover

import androidx.recyclerview.widget.RecyclerView
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.galaxy.booxreader.bookshelf.event.ListenerRecycleVisibleItemEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.UnListenerRecycleVisibleItemEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.UpdateReadCoverPriorityEvent
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.handler.ReadDocumentCoverAndMetadataHandler
import java.util.WeakHashMap

class ReadVisibleItemManager(private val handler: ReadDocumentCoverAndMetadataHandler) {

    private val listeners = WeakHashMap<RecyclerView, IdleScrollListener>()

    fun destroy() {
        // Detaches every stored listener from its RecyclerView before clearing the map, so no idle
        // callback from this manager runs after destroy.
        listeners.forEach { (recyclerView, listener) ->
            if (recyclerView != null && listener != null) {
                recyclerView.removeOnScrollListener(listener)
            }
        }
        listeners.clear()
    }

    private val bundle: DocumentCollectionBundle
        get() {
            return handler.bundle
        }

    /**
     * Listens to the scroll state of the RecyclerView; when scrolling stops, the covers of the visible items get priority.
     */
    fun onListenerRecycleVisibleItemEvent(event: ListenerRecycleVisibleItemEvent) {
        val recyclerView = event.recyclerView
        // Adapters that do not implement the callback are ignored: no listener is added and the
        // map is left unchanged.
        if (recyclerView.adapter is RecyclerViewVisibleModelCallback) {
            val listener = IdleScrollListener {
                // When nothing is pending, an idle scroll posts no event, so scrolling after all
                // covers are read costs only this check.
                if (handler.hasPending()) {
                    val itemAdapter = (recyclerView.adapter as RecyclerViewVisibleModelCallback)
                    Debug.d(javaClass, "scroll idle, notify priority")
                    val visibleModels = itemAdapter.getRecycleViewVisibleModel()
                    bundle.postEvent(UpdateReadCoverPriorityEvent(visibleModels, visibleModels))
                }
            }
            recyclerView.addOnScrollListener(listener)
            // The instance is stored so that the unlisten event or destroy can later remove this
            // exact listener.
            listeners[recyclerView] = listener
        }
    }

    fun onUnListenerRecycleVisibleItemEvent(event: UnListenerRecycleVisibleItemEvent) {
        // Only a listener registered here is removed; for an unknown RecyclerView this does
        // nothing.
        listeners.remove(event.recyclerView)?.let {
            event.recyclerView.removeOnScrollListener(it)
        }
    }

    companion object{
        fun interface RecyclerViewVisibleModelCallback {
            fun getRecycleViewVisibleModel(): List<MetadataViewModel>
        }

        class IdleScrollListener(private val callback: () -> Unit) : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the change to the idle state fires the callback, so dragging and settling
                // post nothing and each stop posts at most once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    callback()
                }
            }
        }
    }
}
