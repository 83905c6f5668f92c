/*
 * Has no fields or body, so only its type carries any meaning here.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class HWREngineInitFailedEvent
