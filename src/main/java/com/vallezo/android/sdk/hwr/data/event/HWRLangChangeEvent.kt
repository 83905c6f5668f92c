package com.vallezo.android.sdk.hwr.data.event

/**
 * Event that carries a language string through the base status lifecycle.
 */
class HWRLangChangeEvent(
        var lang: String
) : HWRBaseEvent<HWRLangChangeEvent>()
