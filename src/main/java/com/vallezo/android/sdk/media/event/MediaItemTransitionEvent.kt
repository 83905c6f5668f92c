package com.vallezo.android.sdk.media.event

import com.google.android.exoplayer2.MediaItem

/**
 * The player went on to another item, for the given Player reason.
 */
data class MediaItemTransitionEvent(val mediaItem: MediaItem?, val reason: Int)
