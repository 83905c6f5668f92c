/*
 * Models one timer option for text-to-speech: its type, a duration in seconds, the seconds still
 * remaining, and an observable selected flag. createTimerList builds the fixed menu of options.
 * Callers count down through setRemain and restore the full duration with resetRemain or reset.
 * isActive and the two label methods read the type together with time or remain.
 */
package com.vallezo.android.sdk.tts.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel

import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.tts.R
import com.vallezo.android.sdk.tts.data.TimerType

class TimerViewModel(val type: TimerType, value: Long = 0) : ViewModel() {
    val selected = ObservableBoolean(false)
    // Only a custom timer may change its duration; the remaining time follows it.
    var time: Long = value
        set(value) {
            if (type == TimerType.CUSTOM) {
                field = value
                remain = value
            }
        }
    /**
     * Seconds left. It starts equal to time and changes only through the time setter, setRemain
     * and resetRemain.
     */
    private var remain: Long = value

    companion object {
        /**
         * Minutes for the EXACT options; each is multiplied by 60 below, so 15 becomes 900
         * seconds.
         */
        val TIMER_ARR = arrayOf(15, 30, 45, 60, 75, 90)
        /**
         * Builds nine entries in this order: NONE, six EXACT options from 15 to 90 minutes,
         * CURRENT_CHAPTER, then CUSTOM, which keeps a zero duration until its time is set.
         */
        fun createTimerList() : List<TimerViewModel> {
            val timerList = mutableListOf<TimerViewModel>()
            timerList.add(TimerViewModel(TimerType.NONE))
            TIMER_ARR.forEach {
                timerList.add(TimerViewModel(TimerType.EXACT, it * 60L))
            }
            timerList.add(TimerViewModel(TimerType.CURRENT_CHAPTER))
            timerList.add(TimerViewModel(TimerType.CUSTOM))

            return timerList
        }
    }

    /**
     * NONE is never active and CURRENT_CHAPTER always is. EXACT and CUSTOM are active only while
     * both time and remain are above zero, so an unset custom timer or one that has counted down
     * to zero returns false.
     */
    fun isActive(): Boolean {
        when(type) {
            TimerType.NONE -> return false
            TimerType.EXACT -> {
                if (time <= 0 || remain <= 0) {
                    return false
                }
            }
            TimerType.CUSTOM -> {
                if (time <= 0 || remain <= 0) {
                    return false
                }
            }
            TimerType.CURRENT_CHAPTER -> return true
        }
        return true
    }

    fun isNone(): Boolean {
        return type == TimerType.NONE
    }

    fun isExact(): Boolean {
        return type == TimerType.EXACT
    }

    fun isCurrentChapter(): Boolean {
        return type == TimerType.CURRENT_CHAPTER
    }

    fun isCustom(): Boolean {
        return type == TimerType.CUSTOM
    }

    fun name(): String {
        return when(type) {
            TimerType.NONE -> ResManager.getStringSafely(R.string.tts_timer_none)
            // The EXACT label is the text of DateTimeUtil.secondToMinute applied to the full
            // duration, not to the remaining time.
            TimerType.EXACT -> DateTimeUtil.secondToMinute(time).toString()
            TimerType.CURRENT_CHAPTER -> ResManager.getStringSafely(R.string.tts_timer_current_chapter)
            TimerType.CUSTOM -> ResManager.getStringSafely(R.string.tts_timer_custom)
        }
    }

    fun getTimerString() : String {
        return when(type) {
            TimerType.NONE -> ResManager.getStringSafely(R.string.tts_timer)
            // remain is in seconds and is multiplied by 1000 before formatting, so 900 is passed
            // as 900000.
            TimerType.EXACT -> DateTimeUtil.formatDurationSecondExact(remain * 1000, false)
            TimerType.CURRENT_CHAPTER -> ResManager.getStringSafely(R.string.tts_timer_current_chapter)
            TimerType.CUSTOM -> DateTimeUtil.formatDurationSecondExact(remain * 1000, false)
        }
    }

    fun reset() {
        selected.set(false)
        resetRemain()
    }

    fun resetRemain() {
        remain = time
    }

    fun setRemain(remain: Long) {
        this.remain = remain
    }
}
