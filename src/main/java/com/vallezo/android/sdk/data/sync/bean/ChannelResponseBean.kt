/*
 * Reply payload of updateSyncChannels; channels stays null when absent.
 */
package com.vallezo.android.sdk.data.sync.bean

class ChannelResponseBean {
    var channels: List<String>? = null
}
