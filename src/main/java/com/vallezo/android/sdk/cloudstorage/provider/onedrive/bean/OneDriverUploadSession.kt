/*
 * Request body for opening an upload session. The item's conflict behaviour is written under the
 * "@microsoft.graph.conflictBehavior" key and defaults to "replace".
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean

import com.alibaba.fastjson2.annotation.JSONField
import java.io.Serializable

class OneDriverUploadSession : Serializable {


    var item: Item = Item()

    class Item :Serializable{
        var name:String? = null
        @JSONField(name = "@microsoft.graph.conflictBehavior")
        var conflictBehavior:String = "replace"
    }
}
