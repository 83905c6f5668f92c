/*
 * Two note time rules; the companion tests a stored ordinal against CREATION_TIME, so the
 * declaration order must stay fixed.
 */
package com.vallezo.android.sdk.mail.data

enum class TodayNoteRuleValue {
    CREATION_TIME,
    UPDATE_TIME;

    companion object {
        fun isCreateTimeRule(ordinal: Int): Boolean {
            return CREATION_TIME.ordinal == ordinal
        }
    }
}
