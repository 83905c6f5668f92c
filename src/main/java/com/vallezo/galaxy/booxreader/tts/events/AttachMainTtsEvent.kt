/*
 * Event payload holding a ReaderTtsBundle plus forceStart and showController flags, both false by
 * default.
 */
package com.vallezo.galaxy.booxreader.tts.events

import com.vallezo.android.sdk.universal.editor.ReaderTtsBundle

class AttachMainTtsEvent(val ttsBundle: ReaderTtsBundle,
                         val forceStart: Boolean = false,
                         val showController:Boolean = false)
