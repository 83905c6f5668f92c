package com.vallezo.android.sdk.device

/**
 * TAL tablets (matched by model in DeviceUtils): no behaviour of their own beyond the common
 * device.
 */
class TalDevice : CommonBaseDevice()
