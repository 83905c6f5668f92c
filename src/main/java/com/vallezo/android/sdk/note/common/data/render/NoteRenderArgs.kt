/*
 * Carries the settings for one note render pass: the virtual page box, target layer, per-slice
 * render info and the dirty display rectangle. isNeedRender allows rendering only when at least
 * one slice entry exists. isEnabledEnsureDisplay checks whether every high-quality slice contains
 * the dirty rect. copy builds a new instance from the same settings.
 */
package com.vallezo.android.sdk.note.common.data.render

import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.contains
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.SliceInfo
import com.vallezo.android.sdk.geometry.extension.copy

/**
 * 渲染笔记所需的参数
 * */
class NoteRenderArgs(val virtualPageBoxInfo: BoxInfo) {

    var showExcerptIndicator: Boolean = true //是否显示摘录指示器
    var layerId: Int = -1 //指定渲染哪个图层
    var sliceRenderInfoList: MutableList<NoteSliceRenderInfo> = mutableListOf() //笔记切片渲染信息列表
    var dirtyPageDisplayRectF: RectF = RectF() //脏页面矩形区域
    var supportRenderPageContentBitmap: Boolean = true //是否支持页内容Bitmap渲染

    fun isSliceContainDirtyRect(sliceInfo: SliceInfo, dirtyRect: RectF): Boolean {
        val pass = sliceInfo.isContainPageDisplayRect(dirtyRect)
        if (!pass) {
            // Only a slice that misses the rect is logged, with its quality flag and box id.
            Debug.d(toSimpleNameString(),"pass = $pass, dirtyRect not in slice, do not render, isHighQuality = ${sliceInfo.isHighQuality}, id = ${sliceInfo.boxInfo.id}" )
        }
        return pass
    }

    fun copy(): NoteRenderArgs {
        val renderArgs = NoteRenderArgs(virtualPageBoxInfo.copy())
        renderArgs.showExcerptIndicator = showExcerptIndicator
        renderArgs.layerId = layerId
        // toMutableList gives the copy its own list, but the NoteSliceRenderInfo entries in it are
        // shared.
        renderArgs.sliceRenderInfoList = sliceRenderInfoList.toMutableList()
        renderArgs.dirtyPageDisplayRectF = dirtyPageDisplayRectF.copy()
        renderArgs.supportRenderPageContentBitmap = supportRenderPageContentBitmap
        return renderArgs
    }

    /**
     * 是否脏刷新时还需要渲染1x的sliceBitmap
     * */
    fun isEnabledEnsureDisplay(): Boolean {
        val dirtyRect = dirtyPageDisplayRectF
        ///如果脏刷新区域为空，直接跳过渲染
        if (dirtyRect.isNullOrEmpty()) {
            return false
        }
        val sliceInfoList = mutableListOf<SliceInfo>()
        noteSliceList().forEach { sliceInfo ->
            if (sliceInfo.isHighQuality) {
                sliceInfoList.add(sliceInfo)
            }
        }
        // True when no high-quality slice misses the dirty rect, which includes the case where
        // none is high quality. With two high-quality slices where one misses the rect, the result
        // is false.
        return !sliceInfoList.contains { sliceInfo ->
            val isSliceContainDirtyRect = isSliceContainDirtyRect(sliceInfo, dirtyRect)
            !isSliceContainDirtyRect
        }
    }

    fun isNeedRender(): Boolean {
        return sliceRenderInfoList.isNotEmpty()
    }

    fun noteSliceList(): MutableList<SliceInfo> {
        // Builds a new list on every call, so editing it does not change sliceRenderInfoList.
        return sliceRenderInfoList.map { it.noteRenderSlice }.toMutableList()
    }
}
