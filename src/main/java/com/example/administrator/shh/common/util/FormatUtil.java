/*
 * Drops a zero fraction from a numeric string: "3.0" gives "3", while "3.5" is returned unchanged.
 */
package com.example.administrator.shh.common.util;

public class FormatUtil {

	public static String getDouble(String str) {
		double num = Double.parseDouble(str);
		if ((int)num == num ) {
			return String.valueOf((int) num);
		}
		return String.valueOf(str);
	}
}
