/*
 * Carries the payment id passed to the page's window.errorForPay function.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment

class PayFailNativeArgs(val id: String)
