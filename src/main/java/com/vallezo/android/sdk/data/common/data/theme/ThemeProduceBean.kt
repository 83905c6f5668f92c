/*
 * Pairs a product id with an integer type; both have defaults, so it can be built without
 * arguments.
 */
package com.vallezo.android.sdk.data.common.data.theme

data class ThemeProduceBean(var productId: String = "", var type: Int = -1)
