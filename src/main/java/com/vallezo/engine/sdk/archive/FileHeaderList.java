/*
 * A DataList of FileHeader entries; fromJson parses JSON into it, giving JsonUtils
 * FileHeaderList::new as its constructor.
 */
package com.vallezo.engine.sdk.archive;

import com.vallezo.engine.sdk.DataList;
import com.vallezo.engine.sdk.JsonUtils;

public class FileHeaderList extends DataList<FileHeader> {
    public static FileHeaderList fromJson(String json) {
        return JsonUtils.fromJson(json, FileHeaderList.class, FileHeaderList::new);
    }
}
