/*
 * Holds numeric error codes and turns a code into a user-facing message. The codes are grouped by
 * range: small local codes, then six-digit server codes for areas such as accounts, members and
 * note sync. getErrorMessage maps a code to a resource name through OnyxErrorHandler, resolves
 * that name with ResManager, and falls back to fixed text. httpErrorFromCode wraps the resulting
 * message in an OnyxException tagged with ErrorType.REQUEST_FAIL.
 */
package com.vallezo.android.sdk.data.common.error

import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.utils.ResManager

object ErrorCode {

    const val ABORT = 100
    const val TIMEOUT = 101
    const val SPACE_NOT_ENOUGH = 101

    const val DOWNLOAD_FAIL = 102
    const val DOCUMENT_OPEN_FAIL = 103
    const val EXCEEDING_SIZE_OF_UPLOAD_FAIL = 104
    const val DOC_FORMAT_NOT_SUPPORT_EXPORT_PDF = 105

    const val DATA_NOT_EXIST = 104001
    const val DATA_HAS_BEEN = 104002

    const val API_REQUEST_FREQUENT = 100001

    const val ACCOUNT_VERIFY_CODE_INCORRECT = 102001
    const val ACCOUNT_VERIFY_CODE_EXPIRED = 102002
    const val ACCOUNT_VERIFY_CODE_FREQUENT = 102003
    const val ACCOUNT_QR_CODE_EXPIRED = 102004
    const val ACCOUNT_PHONE_NOT_EXIST = 102005
    const val ACCOUNT_EMAIL_NOT_EXIST = 102006
    const val ACCOUNT_PHONE_NOT_REGISTERED = 102007
    const val ACCOUNT_EMAIL_NOT_REGISTERED = 102008
    const val ACCOUNT_NOT_EXIST = 102009
    const val ACCOUNT_PASSWORD_FAIL = 102010
    const val ACCOUNT_DESTROYED = 102011
    const val ACCOUNT_BANNED = 102012
    const val ACCOUNT_PHONE_BOUND_OTHERS = 102013
    const val ACCOUNT_EMAIL_BOUND_OTHERS = 102014
    const val ACCOUNT_WECHAT_BOUND_OTHERS = 102015
    const val ACCOUNT_HUAWEI_BOUND_OTHERS = 102016
    const val ACCOUNT_PHONE_SAME = 102017
    const val ACCOUNT_EMAIL_SAME = 102018
    const val ACCOUNT_WECHAT_UNMATCHED = 102019
    const val ACCOUNT_HUAWEI_UNMATCHED = 102020
    const val ACCOUNT_IMAGE_FORMAT_UNSUPPORTED = 102023
    const val ACCOUNT_SENSITIVE_WORDS = 102024
    const val ACCOUNT_VERIFY_CODE_QUOTA_USED_OUT = 102025
    const val ACCOUNT_EMAIL_FORMAT_ERROR = 102026
    const val ACCOUNT_PHONE_FORMAT_ERROR = 102027
    const val ACCOUNT_PHONE_AREA_FORMAT_ERROR = 102028
    const val ACCOUNT_ILLEGAL_IMAGE = 102029
    const val ACCOUNT_GOOGLE_UNMATCHED = 102033
    const val ACCOUNT_MICROSOFT_UNMATCHED = 102038
    const val ACCOUNT_NOT_CONSISTENT = 102100

    const val MEMBER_HAS_BEEN = 105001

    const val NOTE_SYNC_TIMEOUT = 201001
    const val NOTE_SYNC_NOT_LOGIN = 201002
    const val NOTE_SYNC_OPTION_DISABLED = 201003
    const val NOTE_SYNC_DISK_NOT_BOUND = 201004
    const val NOTE_SYNC_NO_PERMISSION = 201005
    const val NOTE_SYNC_CLOUD_SPACE_NOT_ENOUGH = 201006
    const val NOTE_SYNC_GATEWAY_NOT_CONFIGURED = 201007
    const val NOTE_SYNC_WIFI_NOT_CONNECTED = 201008

    /**
     * The lookup runs from code to resource name to localized string. When isEmpty reports the
     * resolved string as empty, for example for a code with no mapping, the fixed text "Request
     * Fail" is used instead.
     */
    fun getErrorMessage(code: Int): String {
        val customCodeString = OnyxErrorHandler.errorCodeToMessage(code)
        val errorStr = ResManager.getStringSafely(customCodeString)
        val message = if (isEmpty(errorStr)) {
            "Request Fail"
        } else {
            errorStr
        }
        // The code is always appended in parentheses. For example, code 102009 with no resolved
        // string gives "Request Fail(102009)".
        return "$message($code)"
    }

    /**
     * Builds the exception for a failed server response. The code is passed both inside the
     * message and as its own argument, so callers can branch on the number without parsing the
     * text.
     */
    fun httpErrorFromCode(code: Int): OnyxException {
        return OnyxException.of(
            ErrorType.REQUEST_FAIL,
            getErrorMessage(code),
            code
        )
    }
}
