/*
 * URL-encodes text as UTF-8, so "a b" becomes "a+b"; null stays null, and if encoding throws, the
 * input is returned unchanged.
 */
package com.jalvazo.translator.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UTF8Encoder {
    public static String encode(String input) {
        String output = input;
        if (input == null) {
            output = null;
        } else {
            try {
                output = URLEncoder.encode(input, "UTF8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return output;
    }
}
