/*
 * Pairs the slice to render with an optional content-cache slice.
 */
package com.vallezo.android.sdk.note.common.data.render

import com.vallezo.android.sdk.geometry.data.SliceInfo

class NoteSliceRenderInfo (val noteRenderSlice: SliceInfo, val contentCacheSlice: SliceInfo?)
