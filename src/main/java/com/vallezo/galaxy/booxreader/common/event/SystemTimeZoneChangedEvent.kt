package com.vallezo.galaxy.booxreader.common.event

/**
 * 功能说明：系统设定的时区变化
 */
class SystemTimeZoneChangedEvent
