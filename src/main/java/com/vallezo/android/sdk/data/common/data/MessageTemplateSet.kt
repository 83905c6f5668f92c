package com.vallezo.android.sdk.data.common.data

/**
 * Message templates keyed by function key.
 */
class MessageTemplateSet : HashMap<String, MessageTemplate>() {}
