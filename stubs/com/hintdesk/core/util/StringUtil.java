// Replacement of HintDesk's com.hintdesk.core.util.StringUtil (not served).
package com.hintdesk.core.util;

public class StringUtil {
	public static boolean isNullOrWhitespace(String text) {
		return text == null || text.trim().isEmpty();
	}
}
