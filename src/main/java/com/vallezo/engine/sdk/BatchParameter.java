/*
 * Paging window for batch requests, serialized to JSON: a start index plus a page size that
 * defaults to 100 items.
 */
package com.vallezo.engine.sdk;

public class BatchParameter {
    public static final int BATCH_ONCE_LIMIT = 100;
    public static final int BATCH_FONT_ONCE_LIMIT = 40;
    
    public int limit = BATCH_ONCE_LIMIT;
    public int start = 0;

    public String toJson(){
        return JsonUtils.toJson(this);
    }
}
