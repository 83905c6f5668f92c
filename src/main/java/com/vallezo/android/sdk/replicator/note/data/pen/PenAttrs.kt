/*
 * Holds a pen's texture setting, with a clone and a companion copy that catches clone failures.
 */
package com.vallezo.android.sdk.replicator.note.data.pen

data class PenAttrs(
        var texture: Int = 0,
) : Cloneable {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): PenAttrs {
        return super.clone() as PenAttrs
    }

    /**
     * Equality and hashCode use texture alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // only instances of exactly this class are equal
        if (javaClass != other?.javaClass) return false
        other as PenAttrs
        if (texture != other.texture) return false
        return true
    }

    override fun hashCode(): Int {
        return texture
    }

    companion object {
        /**
         * If clone throws CloneNotSupportedException, prints the stack trace and returns a new
         * PenAttrs with texture 0.
         */
        fun copy(attrs: PenAttrs): PenAttrs {
            return try {
                attrs.clone()
            } catch (e: CloneNotSupportedException) {
                e.printStackTrace()
                PenAttrs()
            }
        }
    }
}
