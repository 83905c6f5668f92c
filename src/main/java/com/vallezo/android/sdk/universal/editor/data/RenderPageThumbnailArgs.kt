/*
 * Names the page box to thumbnail and holds toggles for four overlays, each drawn unless set to
 * false.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.geometry.data.BoxInfo

data class RenderPageThumbnailArgs(
    val boxInfo: BoxInfo,
    val renderTemplate: Boolean = true,
    val renderTape: Boolean = true,
    val renderPageMargin: Boolean = true,
    val renderExcerptIndicator: Boolean = true
)
