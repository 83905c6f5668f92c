/*
 * Declares how a PointDocument is parsed, either whole or over an index range, and how it is
 * saved.
 */
package com.vallezo.android.sdk.replicator.note.data.point;

public interface PointDocumentLoader {
    void parse(PointDocument pointDocument) throws Exception;

    void parse(PointDocument pointDocument, int fromIndex, int toIndex) throws Exception;

    void save(PointDocument pointDocument) throws Exception;
}
