/*
 * Groups the render context, note page, virtual box and Shape with two flags, editForAll and
 * createNewShape, all required and read-only after construction.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape

class TextEditStartEvent(val renderContext: RenderContext, val notePage: NotePage, val virtualBoxInfo: BoxInfo, val shape: Shape, val editForAll: Boolean, val createNewShape: Boolean)
