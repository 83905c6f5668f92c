/*
 * Wraps a batch of statistic models as the body posted to the event record endpoint.
 */
package com.vallezo.android.sdk.data

class OnyxStatisticReportBean(var items: List<OnyxStatisticModel>)
