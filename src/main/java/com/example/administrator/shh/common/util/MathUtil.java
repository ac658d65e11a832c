/*
 * Parses each operand string as a BigDecimal, does the operation in decimal and converts only the
 * result to double; a string that is not a number throws NumberFormatException.
 */
package com.example.administrator.shh.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact arithmetic on price strings.
 */
public class MathUtil {
    public static double sub(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).doubleValue();
    }

    public static double mul(String a, String b) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).doubleValue();
    }

    public static double div(String a, String b, int scale) {
        // The quotient is cut to scale places with half-up rounding before conversion, e.g.
        // div("2","3",2) gives 0.67; a "0" divisor throws ArithmeticException.
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
