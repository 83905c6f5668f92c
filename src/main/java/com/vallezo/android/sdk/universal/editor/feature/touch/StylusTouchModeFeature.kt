/*
 * Stylus-mode features that keep every TouchModeFeature default: edit on, finger edit and pen
 * scroll off.
 */
package com.vallezo.android.sdk.universal.editor.feature.touch

class StylusTouchModeFeature : TouchModeFeature
