/*
 * Event payload holding a ReaderTtsBundle and a forceStopTts flag, false by default.
 */
package com.vallezo.galaxy.booxreader.tts.events

import com.vallezo.android.sdk.universal.editor.ReaderTtsBundle

class DetachMainTtsEvent(val ttsBundle: ReaderTtsBundle,
                         val forceStopTts: Boolean = false)
