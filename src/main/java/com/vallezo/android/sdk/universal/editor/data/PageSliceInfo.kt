/*
 * Bundles a page box with its slice and an optional content slice. createDisplayInfo stores the
 * results of copy() on each slice rather than the passed instances.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.SliceInfo

class PageSliceInfo(
        var virtualPageBoxInfo: BoxInfo,
        var sliceInfo: SliceInfo,
        var contentSliceInfo: SliceInfo?) {

    companion object {
        fun createDisplayInfo(virtualPageBoxInfo: BoxInfo, sliceInfo: SliceInfo, contentSliceInfo: SliceInfo?): PageSliceInfo {
            return PageSliceInfo(virtualPageBoxInfo, sliceInfo.copy(), contentSliceInfo?.copy())
        }
    }
}
