/*
 * Fixed list of the cloud provider types that auto-backup accepts.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import com.vallezo.android.sdk.data.config.cloudnote.Provider

object Constants {
    fun supportedCloudProvider() = listOf(
        Provider.BAIDU_YUN,
        Provider.NUT_STORE,
        Provider.WEBDAV,
    )
}
