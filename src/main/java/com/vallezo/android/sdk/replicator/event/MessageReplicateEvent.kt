/*
 * Carries one MessageReplicateArgs value in a read-only property, nothing more.
 */
package com.vallezo.android.sdk.replicator.event

import com.vallezo.android.sdk.replicator.message.MessageReplicateArgs

class MessageReplicateEvent(val args: MessageReplicateArgs)
