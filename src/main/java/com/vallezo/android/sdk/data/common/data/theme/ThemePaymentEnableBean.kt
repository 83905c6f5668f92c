/*
 * Holds one mutable flag for whether payment is enabled, false unless set.
 */
package com.vallezo.android.sdk.data.common.data.theme

data class ThemePaymentEnableBean(var isPaymentEnabled: Boolean = false)
