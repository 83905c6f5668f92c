/*
 * Maps a boolean enable flag to the OPEN or CLOSE toggle value.
 */
package com.vallezo.android.sdk.data

enum class SettingToggle {
    OPEN,CLOSE
}

fun getSettingToggle(enable: Boolean): SettingToggle {
    return if(enable) {
        SettingToggle.OPEN
    } else {
        SettingToggle.CLOSE
    }
}
