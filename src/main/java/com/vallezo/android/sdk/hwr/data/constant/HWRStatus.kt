/*
 * Declares four status values, in order: drawing, holding, recognizing, up.
 */
package com.vallezo.android.sdk.hwr.data.constant

enum class HWRStatus {
    DRAWING,
    HOLDING,
    RECOGNIZING,
    UP
}
