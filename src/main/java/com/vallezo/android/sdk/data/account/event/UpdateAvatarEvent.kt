/*
 * Class with no data, so each instance is distinct, unlike the objects.
 */
package com.vallezo.android.sdk.data.account.event

class UpdateAvatarEvent
