/*
 * Carries mutable offsets, velocities and an up-to-down time, all zero by default, so a sender can
 * fill them in after creation.
 */
package com.vallezo.android.sdk.universal.editor.events.app

data class FlingEvent(var offsetX: Float = 0.0f, var offsetY: Float = 0.0f, var velocityX: Float = 0.0f,
                           var velocityY: Float = 0.0f, var upToDownTime: Long = 0L)
