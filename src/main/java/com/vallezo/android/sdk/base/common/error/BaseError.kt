/*
 * Shared result codes and error strings; OnyxException uses SUCCESS and ERROR as codes, and the
 * strings as types and messages.
 */
package com.vallezo.android.sdk.base.common.error

object BaseError {

    const val SUCCESS: Int = 0
    const val ERROR: Int = -1
    const val NONE = "None"
    const val UNDEFINED = "Undefined"
    const val NULL_OBJECT = "Object Can Not Be Null"
    const val ASSERT_FAIL = "Condition Not Matched"
    const val BITMAP_TOO_LARGE = "Bitmap Too Large"
    const val WORK_ON_MAIN_THREAD = "Not Allowed On Main Thread"
    const val ACTION_ABORT = "Action Abort"
}
