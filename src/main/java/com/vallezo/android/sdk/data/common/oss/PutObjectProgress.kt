/*
 * Holds mutable current and total size counters for an object upload, both starting at zero, which
 * toString prints together.
 */
package com.vallezo.android.sdk.data.common.oss

class PutObjectProgress {
    var currentSize: Long = 0
    var totalSize: Long = 0


    override fun toString(): String {
        return "ObjectProgress{" +
                "currentSize=" + currentSize +
                ", totalSize=" + totalSize +
                '}'
    }
}
