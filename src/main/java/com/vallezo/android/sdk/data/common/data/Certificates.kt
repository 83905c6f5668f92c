/*
 * Mutable certificate and key string pair, both null unless set.
 */
package com.vallezo.android.sdk.data.common.data

data class Certificates(
    var cert: String? = null,
    var key: String? = null,
)
