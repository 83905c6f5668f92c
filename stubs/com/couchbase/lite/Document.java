// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a saved document as
// read from a collection (a snapshot of its properties).
package com.couchbase.lite;

import java.util.LinkedHashMap;
import java.util.Map;

public class Document extends Props {
    String id;
    String revisionId;
    long sequence;
    Collection collection;
    Map<String, Object> data;

    Document(Collection collection, String id, String revisionId, long sequence, Map<String, Object> data) {
        this.collection = collection;
        this.id = id;
        this.revisionId = revisionId;
        this.sequence = sequence;
        this.data = (data != null) ? data : new LinkedHashMap<>();
    }

    @Override
    Map<String, Object> props() { return data; }

    public String getId() { return id; }

    public String getRevisionID() { return revisionId; }

    public long getSequence() { return sequence; }

    public Collection getCollection() { return collection; }

    public MutableDocument toMutable() {
        @SuppressWarnings("unchecked")
        final Map<String, Object> copy = (Map<String, Object>) Values.toStorage(data);
        final MutableDocument doc = new MutableDocument(id);
        doc.data = copy;
        doc.collection = collection;
        doc.revisionId = revisionId;
        doc.sequence = sequence;
        return doc;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Document)) { return false; }
        final Document other = (Document) o;
        return id.equals(other.id) && Values.sameValue(data, other.data);
    }

    @Override
    public int hashCode() { return id.hashCode(); }

    @Override
    public String toString() { return "Document{" + id + "@" + revisionId + "}" + toJSON(); }
}
