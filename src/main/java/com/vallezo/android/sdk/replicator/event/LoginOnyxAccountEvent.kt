/*
 * Stateless marker type; receivers react to its type alone.
 */
package com.vallezo.android.sdk.replicator.event

class LoginOnyxAccountEvent
