/*
 * Nine transform kinds: one TRANSLATE and eight RESIZE_ variants.
 */
package com.vallezo.android.sdk.textbox.data

enum class TransformType {
    TRANSLATE,
    RESIZE_L,
    RESIZE_R,
    RESIZE_T,
    RESIZE_B,
    RESIZE_TL,
    RESIZE_TR,
    RESIZE_BL,
    RESIZE_BR,
}
