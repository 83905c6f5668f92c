/*
 * Immutable event carrying a single action string and no other data.
 */
package com.vallezo.android.sdk.tts.events

class TtsNotificationEvent(val action : String){
}
