/*
 * Event with a writable, nullable pause reason that is null when none is passed.
 */
package com.vallezo.android.sdk.tts.events

import com.vallezo.android.sdk.tts.data.TtsPauseReason

class TtsPauseEvent(var pauseReason : TtsPauseReason? = null){
}
