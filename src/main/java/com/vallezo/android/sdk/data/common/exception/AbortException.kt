/*
 * Unchecked exception, optionally with a message, with a fixed serialVersionUID for serialization.
 */
package com.vallezo.android.sdk.data.common.exception

class AbortException : RuntimeException {

    constructor() : super()

    constructor(info: String?) : super(info)

    companion object {
        private const val serialVersionUID = 8052253155370901057L
    }
}
