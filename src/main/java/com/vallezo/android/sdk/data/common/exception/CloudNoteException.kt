/*
 * Exception carrying a numeric code, an optional message and a private thirdErrorCode, plus
 * companion constants and predicates that test a caught Throwable for one of those codes. Callers
 * build one through a constructor or create, optionally chain setThirdErrorCode, then classify it
 * with the is... helpers, which return false for null or any other exception type. Constructors
 * that take a code also log the result through Debug.e.
 */
package com.vallezo.android.sdk.data.common.exception

import com.vallezo.android.sdk.base.utils.Debug

open class CloudNoteException : Exception {

    /**
     * Stays UNKNOWN_ERROR (1) when the constructor used does not set it.
     */
    var code: Int = 1
        private set
    var errorMsg: String? = null
        private set
    /**
     * Read only by isSpecifiedThirdCode; stays 1 unless setThirdErrorCode is called.
     */
    private var thirdErrorCode = 1

    /**
     * Returns the cause's message, not errorMsg; empty when there is no cause or it has no
     * message.
     */
    fun getError(): String {
        return if (cause != null && cause!!.message != null) cause!!.message!! else ""
    }

    fun setError(error: String?) {
        this.errorMsg = error
    }

    /**
     * Sets errorMsg but does not log; code stays 1.
     */
    constructor(message: String?) : super(message) {
        this.errorMsg = message
    }

    constructor(code: Int, error: String?) : super() {
        this.code = code
        this.errorMsg = error
        // Runs after the fields are assigned, so the logged text shows the final code and message.
        init()
    }

    /**
     * errorMsg stays null here, so toString prints error:null even though the message reaches the
     * superclass.
     */
    constructor(message: String?, cause: Throwable?, code: Int) : super(message, cause) {
        this.code = code
        init()
    }

    /**
     * Keeps code 1 and does not log; create(cause) uses this form.
     */
    constructor(cause: Throwable?) : super(cause)
    constructor(cause: Throwable?, code: Int) : super(cause) {
        this.code = code
        init()
    }

    constructor()

    /**
     * Returns this for chaining, e.g. create(2, msg).setThirdErrorCode(70000) makes
     * isOneDriveInvalidGrantError true.
     */
    fun setThirdErrorCode(thirdErrorCode: Int): CloudNoteException {
        this.thirdErrorCode = thirdErrorCode
        return this
    }

    override fun toString() = "error:$errorMsg  code:$code"

    companion object {
        const val UNKNOWN_ERROR = 1
        const val NETWORK_OR_SERVER_ERROR = 2
        const val BAD_REQUEST = 400
        const val AUTH_ERROR = 600
        const val TOKEN_INVALID = 401
        const val VERIFICATION_CODE_ERROR = 500

        const val EMAIL_IS_USED = -3
        const val PHONE_IS_USED = -2

        const val ONE_DRIVE_INVALID_GRANT = 70000
        const val ONE_NOTE_ERROR_UPLOAD_LIMIT = 30101
        const val ONE_NOTE_ERROR_FILE_EXCEEDS_LIMIT = 20014
        const val ONE_NOTE_ERROR_ENTITY_NAME_TOO_LONG = 20155
        const val ONE_NOTE_SERVER_ERROR = 40001
        const val ONE_DRIVE_QUOTA_LIMIT_REACHED = 507

        // duplicate file
        const val FILE_OR_FOLDER_EXIST = 1001
        const val FILE_OR_FOLDER_NAME_ERROR = 1000
        // storage capacity full
        const val CLOUD_STORAGE_CAPACITY_FULL = 1002
        // storage permission denied
        const val PERMISSION_DENIED = 1003
        const val ABORT_TRANSFER = 1004

        const val BOUND_DEVICES_COUNT_OUT_RANGE_ERROR = 405
        const val DUPLICATE_BINDING = 1005
        const val DISABLE_UNBIND_ONLY_LOGIN_TYPE = 418

        /**
         * The type check runs before the cast, so the cast cannot fail; only code is compared,
         * never thirdErrorCode.
         */
        fun isSpecifiedCode(e: Throwable?, code: Int): Boolean {
            return isCloudNoteException(e) && (e as CloudNoteException).code == code
        }

        fun isSpecifiedThirdCode(e: Throwable?, code: Int): Boolean {
            return isCloudNoteException(e) && (e as CloudNoteException).thirdErrorCode == code
        }

        fun isCloudNoteException(e: Throwable?): Boolean {
            e ?: return false
            return e is CloudNoteException
        }

        fun create(cause: Throwable?): CloudNoteException {
            return CloudNoteException(cause)
        }

        fun create(code: Int, error: String?): CloudNoteException {
            return CloudNoteException(code, error)
        }

        /**
         * Takes a raw Int instead of an exception; true only for 401.
         */
        fun isTokenInvalid(code: Int): Boolean {
            return (TOKEN_INVALID == code
                    )
        }

        fun isTokenInvalid(e: Throwable?): Boolean {
            return isSpecifiedCode(e, TOKEN_INVALID)
        }

        fun isAuthError(e: Throwable?): Boolean {
            return isSpecifiedCode(e, AUTH_ERROR)
        }

        fun isOneDriveInvalidGrantError(e: Throwable?): Boolean {
            return isSpecifiedThirdCode(e, ONE_DRIVE_INVALID_GRANT)
        }

        fun isUploadLimitError(e: Throwable?): Boolean {
            // Uses a smart cast instead of isSpecifiedCode but gives the same result.
            return e is CloudNoteException && e.code == ONE_NOTE_ERROR_UPLOAD_LIMIT
        }

        fun isFileExceedsLimitError(e: Throwable?): Boolean {
            return isSpecifiedCode(e, ONE_NOTE_ERROR_FILE_EXCEEDS_LIMIT)
        }

        fun isEntityNameTooLongError(e: Throwable?): Boolean {
            return isSpecifiedCode(e, ONE_NOTE_ERROR_ENTITY_NAME_TOO_LONG)
        }

        fun isOneNoteServerError(e: Throwable?): Boolean {
            return isSpecifiedCode(e, ONE_NOTE_SERVER_ERROR)
        }

        fun isConflictError(e: Throwable?): Boolean {
            // 409 has no named constant in the companion.
            return isSpecifiedCode(e, 409)
        }
    }

    /**
     * Passes the text from toString to Debug.e.
     */
    private fun init() {
        Debug.e(toString())
    }
}
