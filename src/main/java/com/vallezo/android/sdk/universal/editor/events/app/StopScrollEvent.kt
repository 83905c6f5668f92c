/*
 * Declares a class with no properties; as it is not a data class, instances compare by identity.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class StopScrollEvent
