/*
 * Stores a per-document crop threshold as a double in the attributes repo, with 0.0 as the read
 * fallback. getDefaultCropValue returns a separate fixed value of 0.01.
 */
package com.vallezo.android.sdk.reader.data

import com.vallezo.android.sdk.reader.db.data.MetaExtraAttributesRepo

class CropOption(var repo: MetaExtraAttributesRepo) {

    fun getCropThreshold(): Double {
        return repo.getDouble(CROP_VALUE, 0.0)
    }

    fun setCropThreshold(value: Double) {
        repo.putDouble(CROP_VALUE, value)
    }

    fun getDefaultCropValue(): Double {
        return 0.010000
    }

    companion object {
        const val CROP_VALUE = "crop_value"
    }
}
