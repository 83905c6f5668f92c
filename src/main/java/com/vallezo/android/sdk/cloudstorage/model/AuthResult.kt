/*
 * Carries the result of an authentication attempt: a success flag and an optional
 * CloudNoteException.
 */
package com.vallezo.android.sdk.cloudstorage.model

import com.vallezo.android.sdk.data.common.exception.CloudNoteException

class AuthResult {

    var isSuccess: Boolean = false

    var exception: CloudNoteException? = null

    /**
     * Neither constructor nor any factory sets authName or accountId, so callers assign them after
     * construction.
     */
    var authName: String? = null

    var accountId: String? = null

    /**
     * Recomputed on each read, so it follows any later change to exception.
     */
    val error: String
        get() {
            val e = exception ?: return ""
            return e.getError()
        }

    constructor(success: Boolean) {
        this.isSuccess = success
    }

    constructor(success: Boolean, exception: CloudNoteException?) {
        this.isSuccess = success
        this.exception = exception
    }

    companion object {
        fun authFail(): AuthResult {
            return AuthResult(false)
        }

        fun authFail(exception: CloudNoteException?): AuthResult {
            return AuthResult(false, exception)
        }

        fun authSuccess(): AuthResult {
            return AuthResult(true)
        }
    }
}
