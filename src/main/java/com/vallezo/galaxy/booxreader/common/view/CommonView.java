/*
 * Declares an empty final class with no fields or methods.
 */
package com.vallezo.galaxy.booxreader.common.view;

public final class CommonView {
}
