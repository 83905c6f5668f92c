/*
 * Holds an integer encryption type code, which defaults to 0, with an optional digest string.
 */
package com.vallezo.android.sdk.replicator.note.data.info

data class Encryption(
    var encryptionType: Int = 0,
    var digest: String? = null)
