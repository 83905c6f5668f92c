/*
 * Builds log text in one shared buffer and prints it, counting prints per tag so that collection
 * stops once a tag reaches logTagCountThreshold.
 */
package com.vallezo.android.sdk.base.utils.debug

class LogThrottler(val logTagCountThreshold: Int = 3) {
    companion object {
        const val TAG = "LogThrottler"
    }
    private val tagCounts = mutableMapOf<String, Int>()
    private val logBuilder = StringBuilder()
    fun markLogged(tag: String) {
        logBuilder.clear()
        // Clearing here discards the text just printed; with the default threshold of 3, a tag's
        // fourth collect is refused.
        tagCounts[tag] = tagCounts.getOrDefault(tag, 0) + 1
    }

    fun shouldLog(tag: String): Boolean {
        if (tag.isEmpty()) {
            return false
        }
        return tagCounts.getOrDefault(tag, 0) < logTagCountThreshold
    }

    fun collectLogIf(tag: String = TAG, collectLog: (StringBuilder) -> Unit): Unit {
        if (!this.shouldLog(tag)) {
            return
        }
        collectLog(logBuilder)
    }

    fun printLogIf(tag: String = TAG, logger: (String) -> Unit): Unit {
        // An empty buffer means nothing was collected, so there is no print and no count.
        if (logBuilder.isNotEmpty()) {
            logger("$tag, $logBuilder")
            markLogged(tag)
        }
    }
}
