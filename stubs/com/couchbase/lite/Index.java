// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): an index description
// built with IndexBuilder.
package com.couchbase.lite;

public abstract class Index {
    Index() { }
}
