// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the rows a query
// returned.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ResultSet implements Iterable<Result>, AutoCloseable {
    private final List<Result> results;
    private int position;

    ResultSet(List<Result> results) { this.results = results; }

    /** The next row, or null after the last. */
    public Result next() { return (position < results.size()) ? results.get(position++) : null; }

    /** The rows not yet read. */
    public List<Result> allResults() {
        final List<Result> rest = new ArrayList<>(results.subList(position, results.size()));
        position = results.size();
        return rest;
    }

    @Override
    public Iterator<Result> iterator() { return allResults().iterator(); }

    @Override
    public void close() { position = results.size(); }
}
