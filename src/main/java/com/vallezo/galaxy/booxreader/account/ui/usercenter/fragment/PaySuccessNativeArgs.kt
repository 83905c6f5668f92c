/*
 * Carries the payment id passed to the page's window.successForPay function.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment

class PaySuccessNativeArgs(val id: String)
