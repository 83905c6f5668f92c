/*
 * Replicated record of a locally installed font: family, file name, format, MD5, main path and
 * variant paths.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.vallezo.android.sdk.base.data.font.FontType
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class LocalFontModel : BaseReplicatorModel() {
    //字体类型
    var fontType: FontType? = null

    //字体家族名字
    var familyName: String = ""

    //字体文件名字
    var name: String = ""

    //字体文件格式(eg:.ttf)
    var format: String = ""

    //字体文件md5
    var md5: String = ""

    //字体文件路径
    var fontPath: String = ""

    //字体文件对应Font对象的变体
    var fontPathList: List<String> = mutableListOf()
}
