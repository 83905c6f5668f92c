/*
 * Holds no fields, so only the type itself carries any meaning here.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class FunctionSwitchColorChangeEvent
