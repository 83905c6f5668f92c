/*
 * Shows size() as whole megabytes, counting it as bytes. 2,000,000 becomes 1953, then 1, so it
 * shows "1 MB".
 */
package com.vallezo.android.sdk.base.extension

import android.util.LruCache

fun LruCache<*, *>.sizeMBString(): String {
    return (this.size() / 1024 / 1024).toString() + " MB"
}
