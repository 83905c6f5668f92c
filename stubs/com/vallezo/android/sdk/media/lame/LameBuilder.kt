// Part of the stand-in for the native LAME MP3 encoder (see OnyxLame): the encoder settings.
package com.vallezo.android.sdk.media.lame

class LameBuilder {
    var inSampleRate = 44100
        private set
    var outSampleRate = 0
        private set
    var outChannels = 2
        private set
    var outBitrate = 128
        private set

    fun setInSampleRate_2(rate: Int): LameBuilder = apply { inSampleRate = rate }

    fun setOutSampleRate_2(rate: Int): LameBuilder = apply { outSampleRate = rate }

    fun setOutChannels(channels: Int): LameBuilder = apply { outChannels = channels }

    fun setOutBitrate_2(bitrate: Int): LameBuilder = apply { outBitrate = bitrate }

    fun build(): OnyxLame = OnyxLame(this)
}
