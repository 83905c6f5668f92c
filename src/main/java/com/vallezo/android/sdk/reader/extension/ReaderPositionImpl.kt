/*
 * Null-aware validity checks for reader positions: a position is invalid when it is null or equals
 * ReaderPositionImpl's dummy instance, and valid otherwise. The property forms delegate to these
 * functions, and @JvmName keeps their JVM getter names distinct.
 */
package com.vallezo.android.sdk.reader.extension

import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl

fun <T : ReaderPosition> T?.isInvalid(): Boolean {
    return this == null || this.isDummy()
}

fun <T : ReaderPosition> T?.isValid(): Boolean {
    return this != null && !this.isDummy()
}

fun <T : ReaderPosition> T.isDummy(): Boolean {
    // Uses ==, so any position equal to the dummy counts as dummy, not only the same instance.
    return ReaderPositionImpl.getDummy() == this
}

// Property forms of the three checks, as many callers read them.
val <T : ReaderPosition> T?.isInvalid: Boolean @JvmName("isInvalidProperty") get() = isInvalid()

val <T : ReaderPosition> T?.isValid: Boolean @JvmName("isValidProperty") get() = isValid()

val <T : ReaderPosition> T.isDummy: Boolean @JvmName("isDummyProperty") get() = isDummy()
