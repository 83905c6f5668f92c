/*
 * Pairs an optional text mark with an integer time value.
 */
package com.vallezo.android.sdk.replicator.note.data.audio

data class AudioMarkBean(var mark: String? = null,
                         var time: Int = 0)
