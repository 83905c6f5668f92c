/*
 * Event pairing a ParamType with a TtsParameter, and success stays true unless false is passed.
 */
package com.vallezo.android.sdk.tts.events

import com.vallezo.android.sdk.tts.data.ParamType
import com.vallezo.android.sdk.tts.data.TtsParameter

class ParamResultEvent (val paramType: ParamType, val parameter: TtsParameter, val success: Boolean = true){

}
