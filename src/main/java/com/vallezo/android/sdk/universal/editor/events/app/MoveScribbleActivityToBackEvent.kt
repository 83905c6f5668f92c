/*
 * Marker class with no fields; its type alone is the message, and instances compare by identity.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class MoveScribbleActivityToBackEvent
