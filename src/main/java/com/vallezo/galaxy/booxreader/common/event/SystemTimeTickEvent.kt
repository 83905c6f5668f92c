package com.vallezo.galaxy.booxreader.common.event

/**
 * 功能说明：系统时间已经变化
 */
class SystemTimeTickEvent
