package com.vallezo.android.sdk.data.config.cloudnote

object ConfigConstant {
    /**
     * The Google Drive client settings used until others are saved; none are built in.
     */
    var GOOGLE_DRIVE_CLIENT_INFO: String = ""

    /**
     * Settings of the BooxReader app.
     */
    fun initBooxReader() {
    }
}
