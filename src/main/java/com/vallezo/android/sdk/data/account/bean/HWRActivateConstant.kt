package com.vallezo.android.sdk.data.account.bean

/**
 * Handwriting recognition activation states
 */
object HWRActivateConstant {
    //no activation
    const val STATE_EMPTY = 0

    //trial not activated
    const val STATE_TRIAL_INACTIVATED = 1

    //paid not activated
    const val STATE_PRO_INACTIVATED = 2

    //trial activated
    const val STATE_TRIAL = 3

    //paid activated
    const val STATE_PRO = 4

    //trial expired
    const val STATE_TRIAL_EXPIRED = 5

    //paid but revoked
    const val STATE_PRO_REVOKED = 6
}
