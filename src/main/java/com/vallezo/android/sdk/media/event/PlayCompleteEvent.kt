package com.vallezo.android.sdk.media.event

/**
 * Playback reached the end and was rewound to the start.
 */
class PlayCompleteEvent
