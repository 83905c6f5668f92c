package com.vallezo.android.sdk.hwr.data.event

import com.vallezo.android.sdk.hwr.data.bean.HWROutput

/**
 * Event that carries an export output through the base status lifecycle.
 */
class HWRExportResultEvent(
        var output: HWROutput
) : HWRBaseEvent<HWRExportResultEvent>()
