/*
 * Turns reader page descriptions into virtual pages, each with an id taken from the reader content
 * it shows. createVirtualPage builds the page with VirtualPage.createVirtualPageByReader, using
 * content type "boox_reader" and the original page size as the rect. It then writes one id into
 * the box, the box's note info and the config. mapToVirtualPage applies this to each list entry in
 * order.
 */
package com.vallezo.android.sdk.universal.editor.doc

import android.graphics.Color
import android.graphics.RectF
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.reader.api.PageRange
import com.vallezo.android.sdk.reader.data.ReaderPageInfo

object VirtualPageCreator {
    fun createVirtualPage(pageInfo: ReaderPageInfo): VirtualPage {
        // With a range, the key is start, colon, end, then the size, for example "s:eRectF(0.0,
        // 0.0, 100.0, 200.0)". Without a range, the page id is the key.
        val pageRangeStr = pageInfo.pageRange?.let { getPageRangeStr(it, pageInfo.pageOriginSize) }?:pageInfo.pageId
        // If the MD5 call returns null, the raw page id becomes the id unhashed.
        val id = FileUtils.computeMD5(pageRangeStr)?:pageInfo.pageId
        return VirtualPage.createVirtualPageByReader(pageInfo, contentType = "boox_reader", pageRect = pageInfo.pageOriginSize ).also {
            it.box.id = id
            it.box.noteInfo?.id = id
            it.config.pageId = id
            // 边距颜色置为透明
            it.box.marginStyle.color = Color.TRANSPARENT
        }
    }

    fun getPageRangeStr(pageRange: PageRange, pageOriginSize: RectF): String {
        // No separator is placed between the end position and the size text.
        return "${pageRange.startPosition.asString()}:${pageRange.endPosition.asString()}${pageOriginSize}"
    }

    fun mapToVirtualPage(list:List<ReaderPageInfo>):List<VirtualPage>{
        return mutableListOf<VirtualPage>().also {
            list.forEach { it1 ->
                it.add(createVirtualPage(it1))
            }
        }
    }
}
