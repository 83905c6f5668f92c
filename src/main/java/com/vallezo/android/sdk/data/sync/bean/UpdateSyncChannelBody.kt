/*
 * Request body for updateSyncChannels, carrying channel names and an action string, both null
 * until set.
 */
package com.vallezo.android.sdk.data.sync.bean

class UpdateSyncChannelBody {
    var channels: List<String>? = null

    var action: String? = null

    fun setChannels(value: List<String>?): UpdateSyncChannelBody {
        channels = value
        return this
    }

    fun setAction(value: String?): UpdateSyncChannelBody {
        action = value
        return this
    }
}
