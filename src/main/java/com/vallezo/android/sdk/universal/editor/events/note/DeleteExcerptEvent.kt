/*
 * Pairs a BoxInfo and a Shape, both non-null, as hitTestVirtualPage and hitTestShape.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape

class DeleteExcerptEvent(val hitTestVirtualPage: BoxInfo, val hitTestShape: Shape)
