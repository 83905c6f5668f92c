/*
 * A vector encoding that applies no encoding: it reports the NONE type code and zero bits, and
 * every instance equals every other.
 */
package com.couchbase.lite;

import androidx.annotation.Nullable;

final class NoneVectorEncoding extends VectorEncoding {
    public NoneVectorEncoding() { }

    @Override
    public int getTypeCode() { return EncodingType.NONE.getCode(); }

    @Override
    public long getBits() { return 0; }

    @Override
    public boolean equals(@Nullable Object o) { return (o instanceof NoneVectorEncoding); }

    /**
     * The constant hash keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode() { return 1; }
}
