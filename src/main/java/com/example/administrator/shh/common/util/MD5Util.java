/*
 * Turns a string into its MD5 digest written as lowercase hex, hashing the string's UTF-8 bytes.
 */
package com.example.administrator.shh.common.util;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    // 32 lowercase hex digits
    public static String toMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            // Signum 1 makes the 16 digest bytes a non-negative number, and %032x keeps the
            // leading zero digits that BigInteger would otherwise drop.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
