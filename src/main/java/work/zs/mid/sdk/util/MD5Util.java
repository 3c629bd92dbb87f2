/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters, or null when
 * anything fails.
 */
package work.zs.mid.sdk.util;

import java.security.MessageDigest;

/**
 * MD5 摘要，小写十六进制
 */
public class MD5Util {

    public static String MD5Encode(String origin, String charsetName) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset name uses the platform default; an unknown name or a null
            // origin throws into the catch, which returns null.
            byte[] bytes = charsetName == null || charsetName.isEmpty()
                    ? origin.getBytes() : origin.getBytes(charsetName);
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest(bytes)) {
                // Masking with 0xff turns the signed byte into 0..255, so each byte prints as
                // exactly two digits, e.g. byte -1 gives ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String md5(String origin) {
        return MD5Encode(origin, "utf-8");
    }
}
