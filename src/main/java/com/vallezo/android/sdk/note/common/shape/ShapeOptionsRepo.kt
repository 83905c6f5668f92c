/*
 * Typed read and write helpers over an OptionsRepo, which ShapeOptions brings into scope with
 * with(ShapeOptionsRepo). Readers return the stored value only when it has the expected type, and
 * writers put the given non-null value under the key.
 */
package com.vallezo.android.sdk.note.common.shape

import com.vallezo.android.sdk.base.utils.OptionsRepo
import com.vallezo.android.sdk.replicator.note.data.line.ShapeLineStyle
import com.vallezo.android.sdk.replicator.note.data.resource.ShapeResource

object ShapeOptionsRepo {

    fun OptionsRepo.getShapeLineStyle(
        key: String
    ): ShapeLineStyle? {
        // A present key holding null passes this check and casts to null, so absent, null and
        // wrong-type entries all read as null.
        return if (repo.containsKey(key) &&
            (repo[key] == null ||
                    repo[key] is ShapeLineStyle)
        ) {
            repo[key] as ShapeLineStyle?
        } else {
            null
        }
    }


    fun OptionsRepo.getShapeResource(
        key: String
    ): ShapeResource? {
        return if (repo.containsKey(key) &&
            (repo[key] == null ||
                repo[key] is ShapeResource)
        ) {
            repo[key] as ShapeResource?
        } else {
            null
        }
    }


    fun OptionsRepo.setShapeLineStyle(
        key: String,
        style: ShapeLineStyle
    ) {
        put(key, style)
    }

    fun OptionsRepo.setShapeResource(
        key: String,
        resource: ShapeResource
    ) {
        put(key, resource)
    }

}
