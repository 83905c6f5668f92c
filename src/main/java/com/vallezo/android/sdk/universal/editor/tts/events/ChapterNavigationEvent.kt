/*
 * Wraps a ChapterNavigation value as an immutable data-class event payload.
 */
package com.vallezo.android.sdk.universal.editor.tts.events

import com.vallezo.android.sdk.universal.editor.data.ChapterNavigation

data class ChapterNavigationEvent(val navigation: ChapterNavigation)
