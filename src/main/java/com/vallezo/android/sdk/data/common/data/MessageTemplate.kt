/*
 * Keeps per-function message templates as one JSON map in MMKV under
 * CONFIG_KEY_MESSAGE_TEMPLATE_SET. Each template maps message keys such as KEY_TITLE or
 * KEY_EXPIRE_DATE to strings. getMessageTemplateSet parses that map on every call, and the lookup
 * and expiry functions all go through it. Changes to a loaded set reach readers only after save.
 */
package com.vallezo.android.sdk.data.common.data

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.MMKVUtils

fun getMessageTemplateSet(): MessageTemplateSet {
    val messageTemplateSet = MessageTemplateSet()
    // A missing key yields "{}", which parses to an empty map; a null parse result skips the loop
    // and leaves the set empty.
    JSONUtils.parseObject(
        MMKVUtils.get().getString(CONFIG_KEY_MESSAGE_TEMPLATE_SET, "{}"),
        object : TypeReference<Map<String, MessageTemplate>>() {}
    )?.forEach {
        messageTemplateSet[it.key] = it.value
    }
    return messageTemplateSet
}

fun getParentTemplate(functionKey: String): MessageTemplate {
    // Falls back to a new empty MessageTemplate that is not stored, so callers never receive null.
    return getMessageTemplateSet()[functionKey]?.let { messageTemplate -> messageTemplate } ?: MessageTemplate()
}

fun getMessageTemplate(functionKey: String, messageKey: String): String {
    // A missing function template and a missing message key both give an empty string.
    return getMessageTemplateSet()[functionKey]?.get(messageKey) ?: ""
}

// A message counts as expired both before its effective date and after its expiry date.
fun isMessageExpired(functionKey: String): Boolean {
    // Each bound is read through its own getMessageTemplate call, so the stored JSON is parsed
    // twice. An empty date string skips that bound, so a template with neither date never expires.
    val now = System.currentTimeMillis()
    val effectiveDateStr = getMessageTemplate(functionKey, KEY_EFFECTIVE_DATE)
    if (effectiveDateStr.isNotEmpty()) {
        DateTimeUtil.rfcTimeToLong(effectiveDateStr).let {
            // The comparisons are strict: when now equals the effective time or the expiry time,
            // the message is not expired.
            if (now < it) {
                return true
            }
        }
    }
    val expiredDateStr = getMessageTemplate(functionKey, KEY_EXPIRE_DATE)
    if (expiredDateStr.isNotEmpty()) {
        DateTimeUtil.rfcTimeToLong(expiredDateStr).let {
            if (now > it) {
                return true
            }
        }
    }
    return false
}

/**
 * A String-to-String map whose overrides only forward to HashMap, so it behaves like a plain
 * HashMap.
 */
open class MessageTemplate : HashMap<String, String>() {
    override fun containsKey(key: String): Boolean {
        return super.containsKey(key)
    }

    override fun containsValue(value: String): Boolean {
        return super.containsValue(value)
    }

    override val entries: MutableSet<MutableMap.MutableEntry<String, String>>
        get() = super.entries
    override val keys: MutableSet<String>
        get() = super.keys
    override val size: Int
        get() = super.size
    override val values: MutableCollection<String>
        get() = super.values

    override fun get(key: String): String? {
        return super.get(key)
    }

    override fun getOrDefault(key: String, defaultValue: String): String {
        return super.getOrDefault(key, defaultValue)
    }

    override fun remove(key: String): String? {
        return super.remove(key)
    }

    override fun remove(key: String, value: String): Boolean {
        return super.remove(key, value)
    }
}

fun MessageTemplateSet.save() {
    // Stores the whole set under the key that getMessageTemplateSet reads.
    MMKVUtils.putObject(MMKVUtils.get(), CONFIG_KEY_MESSAGE_TEMPLATE_SET, this)
}

const val CONFIG_KEY_MESSAGE_TEMPLATE_SET: String = "MessageTemplateSet"

const val KEY_VERSION: String = "version"
const val KEY_STATISTIC_TYPE: String = "statisticType"
const val KEY_RED_LINE: String = "redLine"

const val KEY_TITLE: String = "title"
const val KEY_CONTENT: String = "content"
const val KEY_NAVIGATE_TYPE: String = "navType1"
const val KEY_BUTTON: String = "button"
const val KEY_FUNC: String = "key"

const val KEY_CONTENT1 = "content1"
const val KEY_BUTTON1 = "button1"

const val KEY_CONTENT2 = "content2"
const val KEY_BUTTON2 = "button2"

const val KEY_EFFECTIVE_DATE = "effectiveDate"
const val KEY_EXPIRE_DATE = "expiredDate"

const val KEY_FUNC_NOTE_CREATE_JOIN_VIP = "joinVipBeforeCreateNote"

const val KEY_FUNC_NOTE_QUOTA_RED_LINE = "joinVipWithNotebookQuota"
const val KEY_FUNC_NOTE_QUOTA_USED_OUT = "joinVipWithNotebookNoneQuota"

const val KEY_FUNC_RECORD_QUOTA_RED_LINE = "joinVipWithRecordQuotaRedLine"
const val KEY_FUNC_RECORD_QUOTA_USED_OUT = "joinVipWithRecordQuotaUsedOut"

/**
 * The escaped dollar stops Kotlin string templating, so the value is the literal ${quota} text,
 * the same as PLACEHOLDER_RECORD_LEFT_TIME.
 */
const val PLACEHOLDER_LEFT_QUOTA = "\${quota}"
const val PLACEHOLDER_CONSUMED_QUOTA = "\${usedQuota}"

const val PLACEHOLDER_RECORD_LEFT_TIME = "\${quota}"
const val PLACEHOLDER_RECORD_MAX_TIME = "\${maxQuota}"
