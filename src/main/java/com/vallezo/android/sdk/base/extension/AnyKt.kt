package com.vallezo.android.sdk.base.extension

import android.os.Build
import com.vallezo.android.sdk.base.utils.Debug

private const val ABI_ARM64 = "arm64-v8a"

/**
 * The simple name of the class; an anonymous or local class, whose simple name is empty, gives the
 * last part of its binary name instead.
 */
val Class<*>.compatSimpleName: String
    get() {
        val simpleName = simpleName
        if (simpleName.isNotEmpty()) {
            return simpleName
        }
        return name.substringAfterLast('.')
    }

/**
 * The simple class name of this object, used as a log tag; "null" for null.
 */
fun Any?.toSimpleNameString(): String = this?.javaClass?.compatSimpleName ?: "null"

@JvmName("toSimpleNameStringOf")
fun toSimpleNameString(any: Any?): String = any.toSimpleNameString()

/**
 * True on this API level and the ones after it.
 */
fun isApiLevelAbove(apiLevel: Int): Boolean = Build.VERSION.SDK_INT >= apiLevel

fun isApiLevelBelow(apiLevel: Int): Boolean = Build.VERSION.SDK_INT < apiLevel

fun isArm64Support(): Boolean = Build.SUPPORTED_64_BIT_ABIS.contains(ABI_ARM64)

/**
 * Runs block with the value only when it is not null.
 */
inline fun <T : Any, R> T?.whenNotNull(block: (T) -> R): R? = this?.let(block)

@JvmName("whenNotNullOf")
inline fun <T : Any, R> whenNotNull(value: T?, block: (T) -> R): R? = value?.let(block)

/**
 * The value, or NullPointerException with message when it is null.
 */
fun <T : Any> T?.requireNonNull(message: String = "Required value was null."): T =
    this ?: throw NullPointerException(message)

@JvmName("requireNonNullOf")
fun <T : Any> requireNonNull(value: T?, message: String = "Required value was null."): T = value.requireNonNull(message)

inline fun <T : Any> T?.getOrElse(defaultValue: () -> T): T = this ?: defaultValue()

fun <T : Any> T?.getOrElse(defaultValue: T): T = this ?: defaultValue

@JvmName("getOrElseOf")
inline fun <T : Any> getOrElse(value: T?, defaultValue: () -> T): T = value ?: defaultValue()

inline fun <T : Any> T?.getOrElseNull(defaultValue: () -> T?): T? = this ?: defaultValue()

/**
 * The replacement when the value matches predicate, the value itself otherwise.
 */
inline fun <T> T.takeIf(predicate: (T) -> Boolean, replacement: () -> T): T =
    if (predicate(this)) replacement() else this

/**
 * Runs block when the value is true; its result, or null when it did not run.
 */
inline fun <R> Boolean?.takeIfTrue(block: () -> R): R? = if (this == true) block() else null

inline fun <R> Boolean?.takeIfFalse(block: () -> R): R? = if (this == false) block() else null

@JvmName("takeIfTrueOf")
inline fun <R> takeIfTrue(condition: Boolean?, block: () -> R): R? = condition.takeIfTrue(block)

@JvmName("takeIfFalseOf")
inline fun <R> takeIfFalse(condition: Boolean?, block: () -> R): R? = condition.takeIfFalse(block)

/**
 * 1 for true, 0 for false and null.
 */
fun Boolean?.toInteger(): Int = if (this == true) 1 else 0

@JvmName("toIntegerOf")
fun toInteger(value: Boolean?): Int = value.toInteger()

/**
 * 1 for true, -1 for false.
 */
fun Boolean.toSignInteger(): Int = if (this) 1 else -1

/**
 * Runs block and wraps its result or what it throws.
 */
inline fun <T, R> T.runCatching(block: T.() -> R): Result<R> {
    return try {
        Result.success(block())
    } catch (e: Throwable) {
        Result.failure(e)
    }
}

/**
 * Runs block and wraps its result or what it throws; with logError a failure is logged too.
 */
inline fun <T, R> T.runCatching(logError: Boolean, block: T.() -> R): Result<R> {
    return try {
        Result.success(block())
    } catch (e: Throwable) {
        if (logError) {
            Debug.w(e)
        }
        Result.failure(e)
    }
}

@JvmName("runCatchingOf")
inline fun <R> runCatching(block: () -> R): Result<R> {
    return try {
        Result.success(block())
    } catch (e: Throwable) {
        Result.failure(e)
    }
}

/**
 * What block makes of the value, like let.
 */
inline fun <T, R> T.transform(block: (T) -> R): R = block(this)

/**
 * A list holding just this value.
 */
fun <T> T.asList(): List<T> = listOf(this)

/**
 * The default when isEmpty says the value is empty, the value itself otherwise.
 */
inline fun <T> T.ifEmpty(isEmpty: (T) -> Boolean, defaultValue: () -> T): T =
    if (isEmpty(this)) defaultValue() else this
