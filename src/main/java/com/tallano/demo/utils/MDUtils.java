/*
 * Hashes strings with SHA-256 or MD5 and returns the digest as hex text. SHA-256 encodes the input
 * with the platform default charset and uses bytes2Hex, while MD5 encodes it as UTF-8 and uses
 * ConvertUtils.
 */
package com.tallano.demo.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MDUtils {

    public static String getSHA256(String str) {
        MessageDigest messageDigest;
        String encodeStr = "";
        // getBytes without a charset uses the platform default, so non-ASCII input can hash
        // differently from the UTF-8 path used for MD5.
        byte[] message=str.getBytes();
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(message);
            encodeStr = bytes2Hex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Returns null only if the runtime lacks SHA-256; a result is 64 hex characters for
            // the 32-byte digest.
            return null;
        }
        return encodeStr;
    }

    /**
     * MD5 of the string as lowercase hex, the same as encrypt2ToMD5.
     */
    public static String getMD5(String value) {
        return encrypt2ToMD5(value);
    }

    /**
     * MD5加密
     *
     * @return
     */
    public static String encrypt2ToMD5(String value) {
        String result = "";
        try {
            MessageDigest digest =
                    MessageDigest.getInstance("MD5");
            byte[] bs = digest.digest(value.getBytes("utf-8"));
            result = ConvertUtils.toHexString(bs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将字节数组转换为16进制字符串
     * @param bytes 即是sha256或者sha521验证后的字节数组
     * @return
     */
    public static String bytes2Hex(byte[] bytes) {
        String des = "";
        String tmp = null;

        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops sign extension: byte -1 becomes 255 and gives "ff" rather
            // than "ffffffff".
            tmp = Integer.toHexString(bytes[i] & 0xFF);
            // Single-digit values get a leading zero, so 0x0A becomes "0a" and every byte takes
            // exactly two characters.
            if (tmp.length() == 1)
                des += "0";
            des += tmp;
        }
        return des;
    }
}
