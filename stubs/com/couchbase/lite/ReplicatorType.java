// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): replication direction.
package com.couchbase.lite;

public enum ReplicatorType { PUSH_AND_PULL, PUSH, PULL }
