/*
 * Falls back to the default skin and posts a ThemeChangedEvent when the current theme is a VIP
 * style but the account does not hold permanent VIP. create emits the action itself after running
 * this check on the main thread.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.action.BaseRxAccountAction
import com.vallezo.android.sdk.theme.utils.SkinType
import com.vallezo.android.sdk.theme.utils.ThemeHelper
import com.vallezo.android.sdk.universal.common.events.ThemeChangedEvent
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.theme.ThemeExt

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class CheckAndResetUserPermissionAction : BaseRxAccountAction<CheckAndResetUserPermissionAction>() {

    override fun create(): Observable<CheckAndResetUserPermissionAction> {
        return Observable.just(this)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                resetThemeIfNotVip()
            }
    }

    fun resetThemeIfNotVip() {
        // A theme type that SkinType cannot resolve is treated as DEFAULT.
        val currentThemeStyle = SkinType.getThemeByType(ThemeHelper.getTheme()) ?: SkinType.DEFAULT
        if (currentThemeStyle.themeStyle.isVipStyle() && !AccountDataBundle.isVIPPermanent()) {
            // The skin changes before the event is posted, so subscribers that react to
            // ThemeChangedEvent already see DEFAULT.
            ThemeExt.refreshTheme(SkinType.DEFAULT.themeType)
            AppBundle.postEvent(ThemeChangedEvent())
        }
    }
}
