package com.vallezo.android.sdk.hwr.data.event

import com.vallezo.android.sdk.hwr.data.bean.HWRGestureWithContext

/**
 * Event that wraps a gesture with context inside the base status lifecycle.
 */
class HWRGestureEvent(
        var gesture: HWRGestureWithContext
) : HWRBaseEvent<HWRGestureEvent>()
