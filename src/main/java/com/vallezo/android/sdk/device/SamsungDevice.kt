package com.vallezo.android.sdk.device

import android.app.Activity
import android.content.Context
import com.samsung.android.sdk.penremote.ButtonEvent
import com.samsung.android.sdk.penremote.SpenRemote
import com.samsung.android.sdk.penremote.SpenUnit
import com.samsung.android.sdk.penremote.SpenUnitManager

/**
 * Samsung devices: the S Pen's side button, reached through S Pen Remote, acts as the stylus
 * primary click. Connecting needs an Activity; on devices without S Pen Remote nothing happens.
 */
class SamsungDevice : CommonBaseDevice() {

    private var stylusCallback: ((String) -> Unit)? = null

    override fun registerStylusEngine(context: Context, callBack: (String) -> Unit) {
        stylusCallback = callBack
        if (context !is Activity) {
            return
        }
        SpenRemote.getInstance().connect(context, object : SpenRemote.ConnectionResultCallback {
            override fun onSuccess(spenUnitManager: SpenUnitManager) {
                val buttonUnit = spenUnitManager.getUnit(SpenUnit.TYPE_BUTTON) ?: return
                spenUnitManager.registerSpenEventListener({ event ->
                    // A click is reported when the button comes back up.
                    if (ButtonEvent(event).action == ButtonEvent.ACTION_UP) {
                        stylusCallback?.invoke(DeviceStylusConst.SETTINGS_STYLUS_PRIMARY_CLICK)
                    }
                }, buttonUnit)
            }

            override fun onFailure(errorCode: Int) {
            }
        })
    }

    override fun unRegisterStylusEngine(context: Context) {
        stylusCallback = null
        SpenRemote.getInstance().disconnect(context)
    }
}
