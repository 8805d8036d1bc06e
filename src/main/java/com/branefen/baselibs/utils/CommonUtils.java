/*
 * Static hashing helper that builds the whole digest in one pass, appending each byte as two hex
 * digits.
 */
package com.branefen.baselibs.utils;

import java.security.MessageDigest;

public class CommonUtils {

    /** Lowercase hex MD5 of the UTF-8 bytes of str, or "" when hashing fails. */
    public static String getMd5EncryptionStr(String str) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))) {
                // %02x pads each byte, so 0x0a becomes 0a and a successful hash is always 32
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            Logger.d("md5 failed: " + e);
            return "";
        }
    }
}
