/*
 * Six conversion states; ConvertEntry starts at RESULT_NONE and checks its status against these.
 */
package com.vallezo.android.sdk.data.serverconvert.bean

enum class ConvertResultType {
    RESULT_NONE,
    RESULT_SUCCESS,
    RESULT_FAILED,
    RESULT_UN_SUPPORT,
    RESULT_WAITING,
    RESULT_PROCESSING
}
