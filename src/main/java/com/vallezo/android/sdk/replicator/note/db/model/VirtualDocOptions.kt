/*
 * Holds per-document display, margin and scroller options as a serializable bean that fastjson2
 * maps to and from JSON. Eight fields also accept a one-letter alternate key when read, and two
 * boolean fields use explicit "is"-prefixed names. The companion's constants and predicates
 * classify the integer stored in fetchPolicy.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import android.view.Gravity

import com.alibaba.fastjson2.annotation.JSONField

import java.io.Serializable

class VirtualDocOptions : Serializable {
    @JSONField(alternateNames = ["a"])
    var firstApplyMargin: Boolean = true
    @JSONField(alternateNames = ["b"])
    var alignCenterAfterOpen: Boolean = false
    @JSONField(alternateNames = ["c"])
    var layoutType: Int? = null
    @JSONField(alternateNames = ["d"])
    var pageColumnCount: Int? = null
    @JSONField(alternateNames = ["e"], name = "isEnabledContinuousPage")
    var enabledContinuousPage: Boolean = true
    @JSONField(alternateNames = ["f"])
    var autoApplyPageMargin: Boolean = true
    @JSONField(alternateNames = ["g"])
    var applyMarginToCover: Boolean = false
    @JSONField(alternateNames = ["h"])
    var pageMarginConfig: PageMarginConfig = PageMarginConfig()
    var applyMarginToAll: Boolean = true
    @JSONField(name = "isEnabledAdaptiveStrokeWidth")
    var enabledAdaptiveStrokeWidth: Boolean = true
    /**
     * Holds android.view.Gravity constants; by default the scroller sits at the top and the end
     * side.
     */
    var scrollerVerticalGravity: Int = Gravity.TOP
    var scrollerHorizontalGravity: Int = Gravity.END
    var fetchPolicy: Int = FETCH_POLICY_GLOBAL

    companion object {
        const val FETCH_POLICY_GLOBAL = 0
        const val FETCH_POLICY_DOC = 1

        /**
         * A value other than the two constants makes both predicates return false.
         */
        fun isFetchFromGlobal(policy: Int): Boolean {
            return policy == FETCH_POLICY_GLOBAL
        }

        fun isFetchFromDoc(policy: Int): Boolean {
            return policy == FETCH_POLICY_DOC
        }
    }

    /**
     * Sets these three flags back to their declared defaults; every other field keeps its value.
     */
    fun resetNotExportValues() {
        this.apply {
            applyMarginToCover = false
            autoApplyPageMargin = true
            applyMarginToAll = true
        }
    }

}
