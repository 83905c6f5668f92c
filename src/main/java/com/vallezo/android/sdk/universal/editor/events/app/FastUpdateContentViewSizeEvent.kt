/*
 * Has no fields and is not a data class, so two instances are never equal to each other.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class FastUpdateContentViewSizeEvent
