/*
 * Data scopes, each carrying the directory name it maps to.
 */
package com.vallezo.android.sdk.data.common.data

enum class DataScope(val dirName: String) {
    APP("app"),

    USER("user"),

    OTHERS("others"),
}
