package com.vallezo.android.sdk.hwr.data.event

/**
 * Event with no payload; it has only the base id, status and abort flag.
 */
class HWRWifiOpenEvent : HWRBaseEvent<HWRWifiOpenEvent>()
