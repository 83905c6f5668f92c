/*
 * Works out, for one change to the page layout, how each visible box should animate. prepare must
 * run first to take copies of the visible boxes. updateCurrent then compares those copies with the
 * boxes visible afterwards and sorts each id into removeList, addList or moveList. moveList maps a
 * starting box to its target rect.
 */
package com.vallezo.android.sdk.universal.editor.data

import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.action.extension.layoutType
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager

class EditorAnimatorContext {

    enum class AnimationType {
        APPEND,
        REMOVE
    }

    var visibleBoxList: List<BoxInfo> = emptyList()
    var visibleBoxListSnapshot: List<BoxInfo> = emptyList()
    var animateBoxList: List<BoxInfo> = emptyList()
    val removeList: MutableSet<String> = mutableSetOf()
    val addList: MutableSet<String> = mutableSetOf()
    /**
     * Keys are copies of a box carrying its start rect; values are the rects it moves to.
     */
    val moveList: MutableMap<BoxInfo, RectF> = mutableMapOf()
    var animationType: AnimationType = AnimationType.APPEND

    /**
     * Start rect for an entering box: its current rect shifted one width right for layout type 0,
     * otherwise one height down. For example, (0,0,100,200) becomes (100,0,200,200) horizontally.
     */
    private fun guessEnterOutsideBoxByOrientation(boxInfo: BoxInfo, workBundle: WorkBundle): RectF {
        val targetRect = RectF(boxInfo.visibleRect)
        // layout type 0 lays pages out horizontally
        if (workBundle.layoutType == 0) {
            targetRect.offset(boxInfo.visibleRect.width(), 0F)
        } else {
            targetRect.offset(0F, boxInfo.visibleRect.height())
        }
        return targetRect
    }

    /**
     * Mirror of the enter guess: the rect shifts one width left or one height up, so (0,0,100,200)
     * becomes (-100,0,0,200) horizontally.
     */
    private fun guessLeaveOutsideBoxByOrientation(boxInfo: BoxInfo, workBundle: WorkBundle): RectF {
        val targetRect = RectF(boxInfo.visibleRect)
        if (workBundle.layoutType == 0) {
            targetRect.offset(-boxInfo.visibleRect.width(), 0F)
        } else {
            targetRect.offset(0F, -boxInfo.visibleRect.height())
        }
        return targetRect
    }

    /**
     * The snapshot holds copies of the boxes, and updateCurrent treats it as the starting
     * positions.
     */
    fun prepare(workBundle: WorkBundle, animationType: AnimationType) {
        this.animationType = animationType
        this.visibleBoxListSnapshot = workBundle.obtainBoxManager()
            .visibleBoxes().asSequence().map { it.copy() }.toList()
    }

    fun updateCurrent(workBundle: WorkBundle) {
        val boxManager = workBundle.obtainBoxManager()
        visibleBoxList = boxManager.visibleBoxes()
        // Current boxes come first, so distinctBy keeps the current entry for an id found in both
        // lists, and keeps the snapshot entry only for ids that are no longer visible.
        val merge = visibleBoxList + visibleBoxListSnapshot
        this.animateBoxList = merge.distinctBy { it.id }.map { it.copy() }
        // The animated copies go through the box manager's visible-list conversion, and the rects
        // they carry afterwards are used below as end positions.
        boxManager.convertToVisibleBoxList(this.animateBoxList)
        val originByIdMap = visibleBoxListSnapshot.toMap { it.id }
        animateBoxList.forEach { boxInfo ->
            val originBox = originByIdMap[boxInfo.id]
            if (originBox != null) {
                // An id that was seen before but is no longer found by the manager is marked for
                // removal. Any other such id moves from its snapshot rect to its new rect.
                if (boxManager.findBoxInfoByPageId(boxInfo.id) == null) {
                    removeList.add(boxInfo.id)
                } else {
                    moveList[originBox] = boxInfo.visibleRect.copy()
                }
                return@forEach
            }
            // box not found, entering or leaving
            val currentIndex = boxManager.indexOf(boxInfo.id)
            val lastIndex: Int = boxManager.pageCount() - 1
            // The last box slides toward its current rect: from past its end under APPEND, and
            // from before its start under REMOVE.
            if (currentIndex == lastIndex) {
                // we assume it is the last box which simple calculate the bottom box
                val entityBox = boxInfo.copy()
                entityBox.visibleRect =
                    if (animationType == AnimationType.APPEND) guessEnterOutsideBoxByOrientation(
                        boxInfo,
                        workBundle
                    ) else guessLeaveOutsideBoxByOrientation(boxInfo, workBundle)
                moveList[entityBox] = boxInfo.visibleRect.copy()
            } else if (animationType == AnimationType.REMOVE) {
                // is not last means leave box from top or left
                val entityBox = boxInfo.copy()
                entityBox.visibleRect = guessLeaveOutsideBoxByOrientation(boxInfo, workBundle)
                moveList[entityBox] = boxInfo.visibleRect.copy()
            } else {
                // A new box that is not last gets no move under APPEND; it is only listed as
                // added.
                addList.add(boxInfo.id)
            }
        }
    }
}
