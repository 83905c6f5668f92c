/*
 * Bundles a recording's id, format, output path and flags; only acceptAudioData and
 * postDurationEvent can change after construction.
 */
package com.vallezo.android.sdk.media.config

data class RecordingConfig(val recordId: String, val formatConfig: FormatConfig,
                           val filePath: String, var acceptAudioData: Boolean,
                           val appendMode: Boolean, var postDurationEvent: Boolean = true)
