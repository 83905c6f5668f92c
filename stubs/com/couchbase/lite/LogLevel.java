// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): log levels, lowest
// first.
package com.couchbase.lite;

public enum LogLevel { DEBUG, VERBOSE, INFO, WARNING, ERROR, NONE }
