/*
 * Serializable pair of flags, both false by default, read by GlobalConfig.
 */
package com.vallezo.android.sdk.base.data.config

import java.io.Serializable

class GlobalConfigBean : Serializable {
    var filterByDocTypes: Boolean = false
    var storageManagerEnable: Boolean = false
}
