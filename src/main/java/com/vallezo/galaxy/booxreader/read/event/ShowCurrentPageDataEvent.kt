/*
 * An empty class whose instances carry no state beyond their type.
 */
package com.vallezo.galaxy.booxreader.read.event

class ShowCurrentPageDataEvent
