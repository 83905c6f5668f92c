/*
 * Serializable account options: cluster switching, allowed login type names and the login auth
 * type.
 */
package com.vallezo.galaxy.booxreader.account.data

import java.io.Serializable

class AccountConfig: Serializable {
    var enableSwitchCluster = false
    var loginTypes = arrayListOf<String>()
    var loginAuthType = ""
}
