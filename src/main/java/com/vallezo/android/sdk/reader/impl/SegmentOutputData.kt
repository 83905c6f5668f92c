/*
 * Carries a word, a nature string and an integer offset as a mutable Parcelable that an Android
 * Parcel can write and rebuild. Each setter returns the same instance so calls can chain, and the
 * Parcel constructor must read the fields in the order writeToParcel writes them: word, nature,
 * then offset.
 */
package com.vallezo.android.sdk.reader.impl

import android.os.Parcel
import android.os.Parcelable

class SegmentOutputData() : Parcelable {
    private var word: String? = null
    private var nature: String? = null
    private var offset = 0

    /**
     * Builds a new instance through the chained setters, so the object this is called on is not
     * changed.
     */
    fun create(word: String?, nature: String?, offset: Int) : SegmentOutputData {
        return SegmentOutputData().setWord(word).setNature(nature).setOffset(offset)
    }

    fun getWord(): String? {
        return word
    }

    fun getNature(): String? {
        return nature
    }

    fun getOffset(): Int {
        return offset
    }

    fun setWord(word: String?): SegmentOutputData {
        this.word = word
        return this
    }

    fun setNature(nature: String?): SegmentOutputData {
        this.nature = nature
        return this
    }

    fun setOffset(offset: Int): SegmentOutputData {
        this.offset = offset
        return this
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(word)
        dest.writeString(nature)
        dest.writeInt(offset)
    }

    /**
     * If this order differed from writeToParcel's, the nature text would be read into word.
     */
    constructor(parcel: Parcel) : this() {
        word = parcel.readString()
        nature = parcel.readString()
        offset = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SegmentOutputData> {
        override fun createFromParcel(parcel: Parcel): SegmentOutputData {
            return SegmentOutputData(parcel)
        }

        override fun newArray(size: Int): Array<SegmentOutputData?> {
            return arrayOfNulls(size)
        }

    }


}
