package com.vallezo.android.sdk.hwr.data.constant

/**
 * The MyScript licence certificate the recognizers are activated with. This build carries none,
 * so activation is refused and the MyScript recognizers stay unavailable.
 */
object MyCertificate {
    fun getBytes(): ByteArray = ByteArray(0)
}
