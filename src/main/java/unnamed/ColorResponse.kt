/*
 * Turns a color set query response into ColorSetModel objects, folding each entry's opacity into
 * the alpha channel of an ARGB color int.
 */
package unnamed

import android.graphics.Color
import com.vallezo.android.sdk.replicator.colorset.data.ColorSetModel

fun ColorSetQueryResponse.toColorSets(isPreset:Boolean=true):List<ColorSetModel>{
    // Throws NullPointerException when the response carries no data; each resource becomes one
    // model.
    return this.data!!.resources.map { resource->
        ColorSetModel().also { model->
            model.uniqueId=resource.uniqueId
            model.name=resource.name

            model.colors = resource.colors.map { colorItem ->
                // 将颜色字符串转换为颜色值，并应用透明度
                val colorInt = Color.parseColor(colorItem.color)
                // 应用透明度计算
                val alpha = (colorItem.opacity * 255).toInt()
                Color.argb(
                    alpha,
                    Color.red(colorInt),
                    Color.green(colorInt),
                    Color.blue(colorInt)
                )
            }.toMutableList()
            model.preset=isPreset
        }

    }
}
