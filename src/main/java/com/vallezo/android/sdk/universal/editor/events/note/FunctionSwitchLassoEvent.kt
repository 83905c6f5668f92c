/*
 * Declares an empty class with no state, which makes every instance equivalent.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class FunctionSwitchLassoEvent
