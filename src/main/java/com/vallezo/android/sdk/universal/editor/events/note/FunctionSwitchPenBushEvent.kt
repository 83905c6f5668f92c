/*
 * Has no constructor arguments or members, so its type is its entire payload.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class FunctionSwitchPenBushEvent
