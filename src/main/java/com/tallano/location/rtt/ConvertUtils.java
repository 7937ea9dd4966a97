/*
 * Reads an InputStream line by line into one String and closes the reader and the stream; the
 * one-argument overload decodes as UTF-8.
 */
package com.tallano.location.rtt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConvertUtils {

    /**
     * 此函数将输入流是转为字符串
     *
     * @param inputStream 输入流
     * @param charSet     字符中
     * @return 装入的字符串
     */
    public static String toString(InputStream inputStream, String charSet) {
        StringBuilder result = new StringBuilder();
        // An IOException ends the read quietly, and the text gathered so far is returned.
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charSet));
            String line = "";
            // Every line gets a trailing "\n", so "a\r\nb" becomes "a\nb\n"; an empty stream
            // yields "".
            while ((line = reader.readLine()) != null) {
                result.append(line).append("\n");
            }
            reader.close();
            inputStream.close();
        } catch (IOException e) {
        }
        return result.toString();
    }

    public static String toString(InputStream inputStream) {
        return toString(inputStream, "utf-8");
    }
}
