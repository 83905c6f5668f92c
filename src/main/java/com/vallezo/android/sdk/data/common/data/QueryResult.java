package com.vallezo.android.sdk.data.common.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a query: the items found, the total count (which may exceed the page), where they
 * came from, and the failure if there was one.
 */
public class QueryResult<T> implements Serializable {
    private List<T> list;
    private long count;
    private int fetchSource;
    private Throwable exception;

    public QueryResult() { }

    /** The item list, made on first use. */
    public List<T> ensureList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public List<T> getList() { return list; }

    public void setList(List<T> list) { this.list = list; }

    public long getCount() { return count; }

    public void setCount(long count) { this.count = count; }

    public int getFetchSource() { return fetchSource; }

    public void setFetchSource(int fetchSource) { this.fetchSource = fetchSource; }

    public Throwable getException() { return exception; }

    public void setException(Throwable exception) { this.exception = exception; }
}
