package com.vallezo.android.sdk.geometry.data

// All scale changes are refreshed after scaling at the top left corner
// Viewport offset is index rect offset
data class BoxManagerViewArgs(val scale: Float = 1f, val viewportLeft: Float, val viewportTop: Float)
