package com.vallezo.android.sdk.genericshape

/**
 * The wave of a wave line: one full wave every wavyLength along the line, wavyPeak from the line
 * to each crest, starting at phase wavyOffset (radians).
 */
class WaveAttr {
    var wavyLength: Float = 12F
    var wavyPeak: Float = 3F
    var wavyOffset: Float = 0F
}
