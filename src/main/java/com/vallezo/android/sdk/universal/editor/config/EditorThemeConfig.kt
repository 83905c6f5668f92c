/*
 * Holds a mutable hint colour: red at alpha 20 out of 255.
 */
package com.vallezo.android.sdk.universal.editor.config

import android.graphics.Color

object EditorThemeConfig {

    var splitScreenReceiverHintColor = Color.argb(20, 255, 0, 0)
}
