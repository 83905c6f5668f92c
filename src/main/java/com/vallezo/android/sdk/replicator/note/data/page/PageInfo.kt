package com.vallezo.android.sdk.replicator.note.data.page

import android.graphics.Rect
import com.alibaba.fastjson2.annotation.JSONField
import java.io.Serializable

/**
 * What a note page keeps besides its shapes: its size and title, its theme, and its layers with
 * the one being drawn on. A page starts with one layer, id 0.
 */
class PageInfo : Serializable, Cloneable {
    var title: String? = null
    var width: Int = 0
        private set
    var height: Int = 0
        private set
    var pageRect: Rect? = null
    var colorTheme: Int = 0
    var isDarkTheme: Boolean = false
    var lastModifyTime: Long = 0
    var currentLayerId: Int = 0

    var layerList: MutableList<LayerInfo> = mutableListOf(LayerInfo())
        @JvmName("layerListValue") get

    fun getLayerList(): MutableList<LayerInfo> = layerList

    @get:JSONField(serialize = false)
    val layerCount: Int
        get() = layerList.size

    fun setWidth(width: Int): PageInfo {
        this.width = width
        return this
    }

    fun setHeight(height: Int): PageInfo {
        this.height = height
        return this
    }

    fun layerInfoExist(layerId: Int): Boolean = layerList.any { it.id == layerId }

    fun getLayer(layerId: Int): LayerInfo? = layerList.firstOrNull { it.id == layerId }

    fun hasLockedLayer(): Boolean = layerList.any { it.lock }

    /** Whether the current layer is the bottom one; the first in layerList is drawn first. */
    @get:JSONField(serialize = false)
    val isCurLayerBottom: Boolean
        get() = layerList.firstOrNull()?.id == currentLayerId

    @get:JSONField(serialize = false)
    val isCurLayerLocked: Boolean
        get() = getLayer(currentLayerId)?.lock ?: false

    @get:JSONField(serialize = false)
    val isCurLayerVisible: Boolean
        get() = isLayerVisible(currentLayerId)

    /**
     * Adds a layer with the given id, or with the next free id; returns it.
     */
    fun addNewLayerInfo(layerId: Int = (layerList.maxOfOrNull { it.id } ?: -1) + 1): LayerInfo {
        return LayerInfo().also {
            it.id = layerId
            layerList.add(it)
        }
    }

    /**
     * A layer that is not listed counts as visible.
     */
    fun isLayerVisible(layerId: Int): Boolean = layerList.firstOrNull { it.id == layerId }?.show ?: true

    fun removeLayers(layerIds: Collection<Int>) {
        layerList.removeAll { layerIds.contains(it.id) }
    }

    /**
     * Takes the other page's layers: the ones already here get its visibility and lock, the
     * missing ones are added.
     */
    fun mergePageInfo(other: PageInfo?) {
        other ?: return
        other.layerList.forEach { layer ->
            val own = layerList.firstOrNull { it.id == layer.id }
            if (own != null) {
                own.mergeLayerInfo(layer)
            } else {
                layerList.add(layer.clone())
            }
        }
    }

    /**
     * Adds the other page's layers that are missing here, leaving the existing ones as they are.
     */
    fun mergeLayerIfMissing(other: PageInfo?) {
        other ?: return
        other.layerList.forEach { layer ->
            if (!layerInfoExist(layer.id)) {
                layerList.add(layer.clone())
            }
        }
    }

    fun showAllLayers() {
        layerList.forEach { it.show = true }
    }

    fun unlockAllLayers() {
        layerList.forEach { it.lock = false }
    }

    public override fun clone(): PageInfo {
        val copy = super.clone() as PageInfo
        copy.pageRect = pageRect?.let { Rect(it) }
        copy.layerList = layerList.mapTo(mutableListOf()) { it.clone() }
        return copy
    }
}
