package com.vallezo.galaxy.booxreader.common.event

/**
 * 功能说明：系统设置的时间变化
 */
class SystemTimeChangedEvent
