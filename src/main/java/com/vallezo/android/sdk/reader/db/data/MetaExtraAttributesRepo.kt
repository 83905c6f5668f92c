package com.vallezo.android.sdk.reader.db.data

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.utils.OptionsRepo

class MetaExtraAttributesRepo : OptionsRepo() {
    /**
     * Serialized by fastjson2 under the JSON key "backend", not "repo".
     */
    @JSONField(name = "backend")
    private val repo: HashMap<String, Any> = HashMap()

    override fun getRepo(): HashMap<String, Any> {
        return repo
    }
}
