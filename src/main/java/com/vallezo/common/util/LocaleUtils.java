/*
 * Compares only the language codes of two locales, ignoring case and region.
 */
package com.vallezo.common.util;

import java.util.Locale;

public class LocaleUtils {
	public static boolean isSameLanguage(final Locale first, final Locale second) {
		return first.getLanguage().equalsIgnoreCase(second.getLanguage());
	}
}
