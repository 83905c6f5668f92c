/*
 * Sends log calls at five levels to android.util.Log through one private log method. The overloads
 * differ only in how the tag is chosen: the TAG default, a Class or KClass through getVerifiedTag,
 * or a string through tagOf. They also differ in whether the message is formatted with vararg
 * arguments or paired with a throwable. The debug flag is only stored and exposed here; none of
 * the logging methods shown read it.
 */
package com.vallezo.android.sdk.base.utils

import android.util.Log
import kotlin.reflect.KClass

/**
 * Logging front end over android.util.Log. A class argument becomes the log tag (its simple
 * name); a message with extra arguments is formatted with String.format.
 */
object Debug {

    @JvmField
    val TAG: String = "Debug"

    /**
     * Global debug switch read by callers to decide on extra logging.
     */
    @JvmField
    var debug: Boolean = false

    @JvmStatic
    fun getDebug(): Boolean = debug

    @JvmStatic
    fun setDebug(value: Boolean) {
        debug = value
    }

    @JvmStatic
    fun getVerifiedTag(cls: Class<*>?): String {
        val name = cls?.simpleName
        // An anonymous class has an empty simple name, so its full binary name is used instead; a
        // null class falls back to TAG.
        return if (name.isNullOrEmpty()) cls?.name ?: TAG else name
    }

    private fun tagOf(tag: String?): String = if (tag.isNullOrEmpty()) TAG else tag

    private fun format(msg: String?, args: Array<out Any?>): String {
        if (msg == null) return "null"
        // With no arguments the text skips String.format, so a literal '%' in a plain message
        // cannot throw.
        if (args.isEmpty()) return msg
        return try {
            String.format(msg, *args)
        } catch (e: Exception) {
            // A pattern that does not fit its arguments, e.g. "%d" with a String, throws. The raw
            // pattern is then logged with the arguments joined by ", ", so the call never fails.
            msg + " " + args.joinToString(", ")
        }
    }

    private fun log(priority: Int, tag: String, msg: String?, throwable: Throwable?) {
        // With no message, the throwable's toString becomes the text, and Log still prints the
        // stack trace. When both are null the text is "null".
        val text = msg ?: throwable?.toString() ?: "null"
        // Any priority besides the four listed, ASSERT included, is logged at error level.
        when (priority) {
            Log.VERBOSE -> Log.v(tag, text, throwable)
            Log.DEBUG -> Log.d(tag, text, throwable)
            Log.INFO -> Log.i(tag, text, throwable)
            Log.WARN -> Log.w(tag, text, throwable)
            else -> Log.e(tag, text, throwable)
        }
    }

    // verbose
    @JvmStatic fun v(msg: String?) = log(Log.VERBOSE, TAG, msg, null)
    /**
     * Vararg overloads pass the message through format; the throwable overloads below log the
     * message as given, without formatting.
     */
    @JvmStatic fun v(cls: Class<*>, msg: String?, vararg args: Any?) = log(Log.VERBOSE, getVerifiedTag(cls), format(msg, args), null)
    @JvmStatic fun v(cls: KClass<*>, msg: String?, vararg args: Any?) = log(Log.VERBOSE, getVerifiedTag(cls.java), format(msg, args), null)
    @JvmStatic fun v(tag: String?, msg: String?, vararg args: Any?) = log(Log.VERBOSE, tagOf(tag), format(msg, args), null)

    // debug
    @JvmStatic fun d(msg: String?) = log(Log.DEBUG, TAG, msg, null)
    /**
     * The message is null here, so the logged text is the throwable's toString followed by its
     * stack trace.
     */
    @JvmStatic fun d(throwable: Throwable?) = log(Log.DEBUG, TAG, null, throwable)
    @JvmStatic fun d(cls: Class<*>, msg: String?, vararg args: Any?) = log(Log.DEBUG, getVerifiedTag(cls), format(msg, args), null)
    @JvmStatic fun d(cls: KClass<*>, msg: String?, vararg args: Any?) = log(Log.DEBUG, getVerifiedTag(cls.java), format(msg, args), null)
    @JvmStatic fun d(tag: String?, msg: String?, vararg args: Any?) = log(Log.DEBUG, tagOf(tag), format(msg, args), null)
    @JvmStatic fun d(cls: Class<*>, throwable: Throwable?) = log(Log.DEBUG, getVerifiedTag(cls), null, throwable)
    /**
     * When msg is null the text falls back to the throwable's toString, as in log.
     */
    @JvmStatic fun d(cls: Class<*>, msg: String?, throwable: Throwable?) = log(Log.DEBUG, getVerifiedTag(cls), msg, throwable)
    @JvmStatic fun d(tag: String?, msg: String?, throwable: Throwable?) = log(Log.DEBUG, tagOf(tag), msg, throwable)

    // info
    @JvmStatic fun i(msg: String?) = log(Log.INFO, TAG, msg, null)
    @JvmStatic fun i(cls: Class<*>, msg: String?, vararg args: Any?) = log(Log.INFO, getVerifiedTag(cls), format(msg, args), null)
    @JvmStatic fun i(cls: KClass<*>, msg: String?, vararg args: Any?) = log(Log.INFO, getVerifiedTag(cls.java), format(msg, args), null)
    @JvmStatic fun i(tag: String?, msg: String?, vararg args: Any?) = log(Log.INFO, tagOf(tag), format(msg, args), null)
    @JvmStatic fun i(cls: Class<*>, msg: String?, throwable: Throwable?) = log(Log.INFO, getVerifiedTag(cls), msg, throwable)

    // warn
    @JvmStatic fun w(msg: String?) = log(Log.WARN, TAG, msg, null)
    @JvmStatic fun w(throwable: Throwable?) = log(Log.WARN, TAG, null, throwable)
    @JvmStatic fun w(cls: Class<*>, msg: String?, vararg args: Any?) = log(Log.WARN, getVerifiedTag(cls), format(msg, args), null)
    @JvmStatic fun w(cls: KClass<*>, msg: String?, vararg args: Any?) = log(Log.WARN, getVerifiedTag(cls.java), format(msg, args), null)
    @JvmStatic fun w(tag: String?, msg: String?, vararg args: Any?) = log(Log.WARN, tagOf(tag), format(msg, args), null)
    @JvmStatic fun w(cls: Class<*>, throwable: Throwable?) = log(Log.WARN, getVerifiedTag(cls), null, throwable)
    @JvmStatic fun w(cls: Class<*>, msg: String?, throwable: Throwable?) = log(Log.WARN, getVerifiedTag(cls), msg, throwable)
    @JvmStatic fun w(tag: String?, msg: String?, throwable: Throwable?) = log(Log.WARN, tagOf(tag), msg, throwable)

    // error
    @JvmStatic fun e(msg: String?) = log(Log.ERROR, TAG, msg, null)
    @JvmStatic fun e(throwable: Throwable?) = log(Log.ERROR, TAG, null, throwable)
    @JvmStatic fun e(cls: Class<*>, msg: String?, vararg args: Any?) = log(Log.ERROR, getVerifiedTag(cls), format(msg, args), null)
    @JvmStatic fun e(cls: KClass<*>, msg: String?, vararg args: Any?) = log(Log.ERROR, getVerifiedTag(cls.java), format(msg, args), null)
    @JvmStatic fun e(tag: String?, msg: String?, vararg args: Any?) = log(Log.ERROR, tagOf(tag), format(msg, args), null)
    @JvmStatic fun e(cls: Class<*>, throwable: Throwable?) = log(Log.ERROR, getVerifiedTag(cls), null, throwable)
    @JvmStatic fun e(cls: Class<*>, msg: String?, throwable: Throwable?) = log(Log.ERROR, getVerifiedTag(cls), msg, throwable)
    @JvmStatic fun e(tag: String?, msg: String?, throwable: Throwable?) = log(Log.ERROR, tagOf(tag), msg, throwable)
}
