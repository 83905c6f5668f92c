/*
 * Lists two read rules, ADD_TIME and READING_TIME, with no further behaviour.
 */
package com.vallezo.android.sdk.mail.data

enum class TodayReadRuleValue {
    ADD_TIME,
    READING_TIME
}
