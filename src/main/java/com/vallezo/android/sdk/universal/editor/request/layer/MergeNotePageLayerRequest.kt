/*
 * Merges the source layers into a target layer across all pages with valid shapes, in two passes
 * that must run in order. First, creation times of shapes on the source and target layers are
 * rewritten so that ordering by time follows the layer stacking order. This pass needs the shapes
 * still grouped under their original layer ids. Then the source layers are removed from the global
 * and per-page layer lists, and their shapes are reassigned to the target layer. Finally, the
 * global layer list and the current layer are pushed to the document's page info.
 */
package com.vallezo.android.sdk.universal.editor.request.layer

import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageSave
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest
import java.util.Date
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.saveShape
import com.vallezo.android.sdk.note.common.document.page.NotePageSave.savePage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.loadValidShapeNotePageIds

class MergeNotePageLayerRequest(workBundle: WorkBundle, private val srcLayerIds: List<Int>, private val targetLayerId: Int) : RxBaseAppRequest(workBundle) {

    override fun execute(workBundle: WorkBundle) {
        updateShapeInfoByLayerOrder()
        moveShapesToTargetLayer()
    }

    /**
     * Collects (shapeUniqueId, creation millis) pairs per source or target layer across the given
     * pages. Shapes without createdAt are skipped. Example: layer 3 with shapes a at 500 and b at
     * 200 yields [(b,200),(a,500)] after sorting.
     */
    private fun getPageLayerShapeInfos(pageIds: Set<String>): Map<Int, MutableList<Pair<String, Long>>> {
        val result = mutableMapOf<Int, MutableList<Pair<String, Long>>>()
        val pageList = workBundle.virtualPolicy.getVirtualPageList().filter {
            pageIds.contains(it.box.id)
        }
        pageList.forEach { virtualPage ->
            val page = workBundle.virtualPolicy.ensureNotePage(virtualPage)
            page.shapeList.filter {
                srcLayerIds.contains(it.layerId) || it.layerId == targetLayerId
            }.forEach {
                val shapeCreatedDate = it.createdAt ?: return@forEach
                val shapes = result.getOrPut(it.layerId) {
                    mutableListOf()
                }
                shapes.safeAdd(Pair(it.shapeUniqueId, shapeCreatedDate.time))
            }
        }
        // Map.filter builds a new map, but it holds the same list objects, so sorting here sorts
        // the lists inside result.
        result.filter { it.value.size > 1 }.forEach { item ->
            item.value.sortBy { it.second }
        }
        return result
    }

    private fun moveShapesToTargetLayer() {
        val globalPageInfo = workBundle.virtualPolicy.ensureGlobalNotePage().pageInfo
        val currentLayerId = globalPageInfo.currentLayerId
        globalPageInfo.removeLayers(srcLayerIds)
        // The current layer moves to the target only if it was one of the merged layers and the
        // target still exists. Otherwise mergeToLayerId is read back from globalPageInfo after
        // removeLayers.
        if (srcLayerIds.contains(currentLayerId) && globalPageInfo.layerInfoExist(targetLayerId)) {
            globalPageInfo.currentLayerId = targetLayerId
        }
        val mergeToLayerId = globalPageInfo.currentLayerId
        val validIds = workBundle.noteBundle.noteDoc.loadValidShapeNotePageIds()
        val pageList = workBundle.virtualPolicy.getVirtualPageList().filter {
            validIds.contains(it.box.id)
        }
        pageList.forEach { virtualPage ->
            val page = workBundle.virtualPolicy.ensureNotePage(virtualPage)
            page.shapeList.filter { srcLayerIds.contains(it.layerId) }.forEach {
                // Shapes take targetLayerId, while each page's current layer is set to
                // mergeToLayerId below, and the two can differ.
                it.layerId = targetLayerId
                page.saveShape(it)
            }
            page.savePage()
            page.pageInfo.removeLayers(srcLayerIds)
            page.pageInfo.currentLayerId = mergeToLayerId
        }
        workBundle.noteBundle.noteDoc.notePageInfo.updatePageInfoLayers(globalPageInfo.layerList, mergeToLayerId)
    }

    private fun updateShapeInfoByLayerOrder() {
        val globalPageInfo = workBundle.virtualPolicy.ensureGlobalNotePage().pageInfo
        val validIds = workBundle.noteBundle.noteDoc.loadValidShapeNotePageIds()
        val pageShapeInfos = getPageLayerShapeInfos(validIds)
        // Layers are sorted by their index in the reversed global list. An id missing from that
        // list gets index -1 and sorts first.
        val layerIds = globalPageInfo.layerList.reversed()
        val srcLayers = pageShapeInfos.keys.toMutableList().also {
            if (it.size > 1) {
                it.sortBy {
                    layerIds.indexOfFirst { layer ->
                        layer.id == it
                    }
                }
            }
        }
        val newShapeTimes = mutableMapOf<String, Long>()
        // Walks from the second-to-last layer down to the first, pushing each layer's shapes after
        // the newest shape of the layer that follows it. Example: the next layer ends at 100, and
        // this layer has 50, 80 and 300. The base is 101, so 50 becomes 101, 80 becomes 102, and
        // 300 (at least 103) stops the loop. Because the lists are sorted, every later shape is
        // already late enough.
        for (i in (srcLayers.size - 2) downTo 0) {
            val largerLayerShapeInfo = pageShapeInfos[srcLayers[i + 1]] ?: continue
            val largerLayerTime = largerLayerShapeInfo.last()
            val currentLayerShapeInfo = pageShapeInfos[srcLayers[i]] ?: continue
            // A rewritten time of the following layer's newest shape takes priority, so shifts
            // cascade down the order. The +1 keeps times strictly later.
            var currentShapeTimeBase = (newShapeTimes[largerLayerTime.first] ?: largerLayerTime.second) + 1
            for (item in currentLayerShapeInfo) {
                if (item.second >= currentShapeTimeBase) {// 无需修改
                    break
                }
                newShapeTimes[item.first] = currentShapeTimeBase
                currentShapeTimeBase++
            }
        }
        val pageList = workBundle.virtualPolicy.getVirtualPageList().filter {
            validIds.contains(it.box.id)
        }
        pageList.forEach { virtualPage ->
            val page = workBundle.virtualPolicy.ensureNotePage(virtualPage)
            // Only shapes that received a new time are updated and saved.
            page.shapeList.filter { newShapeTimes.containsKey(it.shapeUniqueId) }.forEach {
                newShapeTimes[it.shapeUniqueId]?.let { newTime ->
                    it.createdAt = Date(newTime)
                    page.saveShape(it)
                }
            }
        }
    }

}
