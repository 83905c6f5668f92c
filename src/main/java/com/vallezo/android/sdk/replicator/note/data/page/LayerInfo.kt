/*
 * Describes one page layer's id, name and show/lock flags; clone makes a shallow copy.
 */
package com.vallezo.android.sdk.replicator.note.data.page

import com.alibaba.fastjson2.annotation.JSONField
import java.io.Serializable

class LayerInfo : Serializable, Cloneable {
    var id: Int = 0
    var name: String? = null
    var show: Boolean = true
    var lock: Boolean = false

    public override fun clone(): LayerInfo {
        return super.clone() as LayerInfo
    }

    @JSONField(serialize = false)
    fun mergeLayerInfo(layerInfo: LayerInfo) {
        // Copies only visibility and lock from the other layer and leaves id and name unchanged.
        show = layerInfo.show
        lock = layerInfo.lock
    }
}
