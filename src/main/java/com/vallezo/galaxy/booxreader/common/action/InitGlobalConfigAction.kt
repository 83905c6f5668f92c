/*
 * Loads the global config and the default pen parameters on the shared single IO scheduler when
 * the action is subscribed, then emits the action itself.
 */
package com.vallezo.galaxy.booxreader.common.action

import com.vallezo.android.sdk.base.data.config.GlobalConfig
import com.vallezo.android.sdk.base.data.config.GlobalConfigBean
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.bean.DefaultPenParams
import com.vallezo.android.sdk.data.utils.ConfigLoader
import com.vallezo.android.sdk.pen.utils.PenUtils
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import io.reactivex.rxjava3.core.Observable

class InitGlobalConfigAction : RxBaseAction<InitGlobalConfigAction>() {

    override fun create(): Observable<InitGlobalConfigAction> {
        return Observable.just(this)
            .observeOn(GlobalBundle.getSingleIO().observeOn)
            .map {
                // loadConfigs returns Unit, so the following map swaps the value back to the
                // action for subscribers.
                loadConfigs()
            }
            .map { this }
    }

    private fun loadConfigs() {
        GlobalConfig.init(ConfigLoader.load(GlobalConfigBean::class.java, "global_config"))
        // A missing pen config falls back to a default DefaultPenParams instance.
        val configParams = ConfigLoader.load(DefaultPenParams::class.java, "pen_default_params_config") ?: DefaultPenParams()
        PenUtils.initDefaultPenParams(configParams)
    }
}
