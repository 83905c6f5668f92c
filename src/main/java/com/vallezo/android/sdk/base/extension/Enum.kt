/*
 * Turns a nullable string into a constant of enum T by exact, case-sensitive name. A null string
 * or an unknown name gives the supplied default, or null.
 */
package com.vallezo.android.sdk.base.extension

inline fun <reified T : Enum<T>> String?.toEnum(defaultValue: T): T {
    if (this == null) {
        return defaultValue
    }
    return this.runCatching {
        // valueOf throws when no constant matches, and runCatching turns that into the fallback.
        java.lang.Enum.valueOf(T::class.java, this)
    }.getOrDefault(defaultValue)
}

inline fun <reified T : Enum<T>> String?.toEnum(): T? {
    if (this == null) {
        return null
    }
    return this.runCatching {
        java.lang.Enum.valueOf(T::class.java, this)
    }.getOrNull()
}
