/*
 * Holds paging, search, sort and time-range arguments for a query, and the JSON alternate names
 * also accept the "query" and "order" keys. copy overwrites every field from another instance,
 * getMaxLimit trims the page so it ends at a cap, and normalizeTimeRange turns the -1 unset
 * markers into an ordered pair.
 */
package com.vallezo.android.sdk.transfer.common.data

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.data.SortOrder
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min

open class BaseQueryArgs {
    var limit = 100;
    var offset = 0;
    @JSONField(alternateNames = ["query"])
    open var search: String? = null;
    var sortBy: SortBy = SortBy.CreationTime;
    @JSONField(alternateNames = ["order"])
    open var sortOrder: SortOrder = SortOrder.Desc;
    var startTime = -1L;
    var endTime = -1L;
    var refresh = false;

    fun copy(other: BaseQueryArgs) {
        this.limit = other.limit
        this.offset = other.offset
        this.search = other.search
        this.sortBy = other.sortBy
        this.sortOrder = other.sortOrder
        this.startTime = other.startTime
        this.endTime = other.endTime
        this.refresh = other.refresh
    }

    /**
     * Shrinks the page so offset plus limit stays within max; for example, limit 100, offset 950
     * and max 1000 gives 50, and otherwise limit comes back unchanged.
     */
    fun getMaxLimit(max: Int): Int {
        return if (limit + offset > max) {
            max - offset;
        } else limit;
    }

    fun setMaxLimit() {
        this.limit = Int.MAX_VALUE;
    }

    fun normalizeTimeRange(): Array<Long> {
        var startTimeMills: Long = startTime;
        var endTimeMills: Long = endTime;
        // When both ends are unset (zero or below), they are returned as is; otherwise an unset
        // end becomes now and the pair is ordered, so start unset with end 1000 gives [1000, now].
        if (startTimeMills > 0 || endTimeMills > 0) {
            val calendar = Calendar.getInstance();
            if (startTimeMills <= 0) {
                startTimeMills = System.currentTimeMillis();
            }
            if (endTimeMills <= 0) {
                endTimeMills = System.currentTimeMillis();
            }
            calendar.timeInMillis = startTimeMills;
            val startDate = calendar.time
            calendar.timeInMillis = endTimeMills
            val endDate = calendar.time
            startTimeMills = min(startDate.time, endDate.time)
            endTimeMills = max(startDate.time, endDate.time)
        }
        return arrayOf(startTimeMills, endTimeMills);
    }
}
