package com.vallezo.android.sdk.neopdf

class JebDrmBuilder {
    //如果是导出设备 对应bookKey
    var bookKey: String = ""

    //如果是导出设备 对应bookKeyLen
    var bookKeyLen = 0

    //如果是导出设备 对应ifLock传值3
    var drmType = 3

    //如果是导出设备 对应guid
    var uuid: String = ""

    //如果是导出设备 对应rand
    var rand: String = ""

    /**
     * drmType starts at 3. The five fields are passed to PdfDrmOptions in this order.
     */
    fun build(): PdfDrmOptions {
        return PdfDrmOptions(drmType, bookKey, bookKeyLen, uuid, rand)
    }

}
