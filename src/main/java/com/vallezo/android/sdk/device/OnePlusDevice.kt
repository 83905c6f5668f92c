/*
 * OnePlus devices reuse every OppoDevice behaviour without any overrides.
 */
package com.vallezo.android.sdk.device

open class OnePlusDevice : OppoDevice() {
}
