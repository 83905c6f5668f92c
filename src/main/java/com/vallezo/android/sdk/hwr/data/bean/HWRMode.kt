/*
 * Two processing modes, batch and incremental, as plain enum constants.
 */
package com.vallezo.android.sdk.hwr.data.bean

enum class HWRMode {

    BATCH, INCREMENTAL

}
