/*
 * Pairs a string key with a remaining-time count in one immutable event.
 */
package com.vallezo.galaxy.booxreader.account.event

data class VerifyCodeNotifyEvent(val key: String, val leftTime: Long)
