/*
 * Seven log levels, declared in order from TRACE through CRITICAL to OFF.
 */
package com.vallezo.engine.sdk;

public enum LogLevel {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    CRITICAL,
    OFF
}
