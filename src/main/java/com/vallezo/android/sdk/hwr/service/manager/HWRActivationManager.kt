/*
 * Reads per-engine activation records from AccountDataBundle and derives trial and menu flags from
 * them. Each query looks the engine up again. An engine without a record gets a default
 * HWRActivationModel, so these methods return a value instead of failing. getHWRActivationConfig
 * also decrypts the record's content and parses the JSON into a config object.
 */
package com.vallezo.android.sdk.hwr.service.manager

import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.bean.HWRActivationConfig
import com.vallezo.android.sdk.data.account.model.HWRActivationModel
import com.vallezo.android.sdk.data.account.model.HWRActivationModel.Companion.isTimeExpired
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.OnyxEncryptUtils

object HWRActivationManager {

    fun getHWRActivationConfig(engine: String): HWRActivationConfig {
        val activationState = getHWREngineActivationState(engine)
        val configJson = OnyxEncryptUtils.decryptConfigJson(activationState.encryptedContent)
        // When parseObject yields null, a default HWRActivationConfig is returned instead.
        return JSONUtils.parseObject(configJson, HWRActivationConfig::class.java) ?: HWRActivationConfig()
    }

    fun getHWREngineActivationState(engine: String): HWRActivationModel {
        // Takes the first record whose engine matches, so with duplicate entries the earlier one
        // wins.
        return AccountDataBundle.hwrActivationStates
                .firstOrNull(){it.engine == engine} ?: HWRActivationModel()
    }

    /**
     * 是否处于试用期
     */
    fun isTrialPeriod(engine: String): Boolean {
        val activationState = getHWREngineActivationState(engine)
        // Compares the state with 3 only; expiry is not checked here.
        return activationState.state == 3
    }

    /**
     * 是否显示Pro菜单
     */
    fun showProMenu(engine: String): Boolean {
        val activationState = getHWREngineActivationState(engine)
        // True when the record's time has expired, or when its state is 5 or 6 whether or not it
        // has expired.
        return activationState.isTimeExpired()
                || activationState.state in listOf(
                5
                , 6
        )
    }

    /**
     * 是否显示试用菜单
     */
    fun showTrialMenu(engine: String) : Boolean {
        val activationState = getHWREngineActivationState(engine)
        // Needs unexpired time and state 0, 1 or 3, which rules out both conditions of
        // showProMenu, so the two menus are never shown together.
        return !activationState.isTimeExpired() && activationState.state in listOf(
                0,
                1,
                3,
        )
    }
}
