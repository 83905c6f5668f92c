/*
 * Gives items a Glide cache signature. updateSignature stamps the current time so a changed item
 * gets a new key, and null providers share the empty signature.
 */
package com.vallezo.galaxy.booxreader.common.data

import com.bumptech.glide.load.Key
import com.bumptech.glide.signature.EmptySignature
import com.bumptech.glide.signature.ObjectKey

interface KeyProvider {
    var signature: Any;

    fun updateSignature() {
        signature = System.currentTimeMillis();
    }
}

fun KeyProvider?.getKey(): Key {
    if (this == null) {
        return EmptySignature.obtain()
    }

    return ObjectKey(signature)
}
