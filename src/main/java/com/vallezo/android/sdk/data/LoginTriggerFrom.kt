/*
 * Tags which of three entry points started a login.
 */
package com.vallezo.android.sdk.data

enum class LoginTriggerFrom {
    HOME_AVATAR,
    HOME_PROGUIDE,
    MATERIAL_DOWNLOAD
}
