/*
 * Holds a nullable association id with an integer type code, which defaults to 0.
 */
package com.vallezo.android.sdk.replicator.note.data.info

data class Association(
    var associationId: String? = null,
    var associationType: Int = 0,
)
