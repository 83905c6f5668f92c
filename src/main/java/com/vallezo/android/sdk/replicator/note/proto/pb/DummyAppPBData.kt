package com.vallezo.android.sdk.replicator.note.proto.pb

/**
 *
 * Dummy pb data
 */
class DummyAppPBData : BaseAppPBData() {

    /**
     * Placeholder with type 0 that only overrides the type.
     */
    override var type: Int = 0
}
