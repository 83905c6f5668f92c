/*
 * Keeps one countdown timer per key in a shared map and reports each key's remaining seconds, with
 * helpers for the wechat key. Ticks go to this object's own EventBus rather than the default bus.
 */
package com.vallezo.galaxy.booxreader.account.data

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R
import org.greenrobot.eventbus.EventBus

object VerifyCodeBundle {

    val eventBus = EventBus()
    private val modelMap = mutableMapOf<String, VerifyCodeModel>()
    val KEY_WECHAT = "wechat"

    /**
     * Releasing first cancels any running timer for the same key, so a restart never leaves two
     * timers posting for one key.
     */
    fun addTimer(key: String, countDownInSecond: Long) {
        release(key)
        modelMap[key] = VerifyCodeModel(key, countDownInSecond)
    }

    /**
     * Keys never added, or already finished and removed, report 0.
     */
    fun getLeftTime(key: String): Long {
        return if (modelMap.containsKey(key)) {
            modelMap[key]!!.getLeftTime()
        } else {
            return 0L
        }
    }

    fun getWechatRefreshTime(): Long {
        return ResManager.getLong(R.integer.user_wechat_invalidate_time)
    }

    fun release(key: String) {
        if (modelMap.containsKey(key)) {
            modelMap[key]!!.release()
            modelMap.remove(key)
        }
    }

    fun releaseWechatTimer() {
        release(KEY_WECHAT)
    }

    fun startWechatTimer() {
        addTimer(KEY_WECHAT, getWechatRefreshTime())
    }
}
