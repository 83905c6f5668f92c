// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): how vectors of a
// vector index are encoded.
package com.couchbase.lite;

public abstract class VectorEncoding {
    enum EncodingType {
        NONE(1), SQ(2), PQ(3);

        private final int code;

        EncodingType(int code) { this.code = code; }

        int getCode() { return code; }
    }

    public abstract int getTypeCode();

    public abstract long getBits();
}
