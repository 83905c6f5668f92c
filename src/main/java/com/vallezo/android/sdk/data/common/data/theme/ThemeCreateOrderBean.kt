/*
 * Holds an order number, a theme product id and a transaction token, all mutable.
 */
package com.vallezo.android.sdk.data.common.data.theme

data class ThemeCreateOrderBean(var orderNum:String
, var productId:String  // 主题id
, var transactionToken:String )
