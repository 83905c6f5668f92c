/*
 * Holds the state of a WeChat verification screen. The nullable string fields are set and read by
 * callers. purpose is mapped to the fragment title, and isVerifyFinished is inverted to enable the
 * next button.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel

class WechatVerifyViewModel : BaseViewModel() {

    var verifyType: String? = null

    var code: String? = null

    var state: String? = null

    var openId: String? = null

    var accessToken: String? = null

    val purpose = MutableLiveData("none")

    val isVerifyFinished = MutableLiveData(false)

    /**
     * Unrecognised purposes give an empty title, and this includes the initial "none".
     */
    val fragmentTitle: LiveData<String> = purpose.map {
        return@map when (it) {
            "unbind" -> ResManager.getStringSafely(R.string.user_title_wechat_unbind)
            "bind" -> ResManager.getStringSafely(R.string.user_title_wechat_bind)
            "security" -> ResManager.getStringSafely(R.string.user_title_wechat_security)
            "destroy" -> ResManager.getStringSafely(R.string.user_title_wechat_logoff)
            else -> ""
        }
    }

    val isNextButtonEnable: LiveData<Boolean> = isVerifyFinished.map {
        // The button is enabled only while verification is unfinished, so it starts enabled.
        return@map !it
    }
}
