/*
 * Class with no fields, so every instance carries the same information.
 */
package com.vallezo.galaxy.booxreader.common.event

class IncomingIntentEvent
