/*
 * Integer TTS error codes. The default is 0 and every specific error is negative, so none can be
 * mistaken for it.
 */
package com.vallezo.android.sdk.tts.data

object ErrorCode {
    const val ERROR_DEFAULT = 0
    const val ERROR_TTS_INIT = -1
    const val ERROR_NO_INIT = -2
    const val ERROR_NOT_NETWORK = -3
    const val ERROR_OUT_OF_RANGE = -4

    // 声音合成中
    const val ERROR_TTS_BUSY = -5

    const val VOLC_ERROR_NOT_NETWORK = -6

}
