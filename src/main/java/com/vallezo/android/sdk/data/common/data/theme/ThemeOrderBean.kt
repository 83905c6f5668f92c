/*
 * Carries an order number, theme product id, transaction token and user id, all mutable.
 */
package com.vallezo.android.sdk.data.common.data.theme

data class ThemeOrderBean(var orderNum:String
, var productId:String  // 主题id
, var transactionToken:String
, var userId:String )
