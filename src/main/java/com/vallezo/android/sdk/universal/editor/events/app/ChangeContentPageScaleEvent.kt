/*
 * Carries the single scale type value requested for content pages.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.geometry.data.ContentPageScaleType

data class ChangeContentPageScaleEvent(val scaleType: ContentPageScaleType)
