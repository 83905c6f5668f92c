/*
 * Pairs an optional template JSON bean with a rectangle that starts empty.
 */
package com.vallezo.android.sdk.replicator.note.bean

import android.graphics.RectF

import com.vallezo.android.sdk.data.common.data.TemplateJsonBean

class PaperBean(var paperJsonBean: TemplateJsonBean? = null, var paperRectF : RectF = RectF())
