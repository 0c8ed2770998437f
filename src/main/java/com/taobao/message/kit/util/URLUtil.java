/*
 * URL-encodes and decodes strings in a given charset and catches every exception. Encoding falls
 * back to the input, and decoding falls back to "".
 */
package com.taobao.message.kit.util;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class URLUtil {
    public static String encode(String para,String charSet) {
        try{
            // If encoding fails, for example on an unknown charset name, the input string is
            // returned unchanged.
            para = URLEncoder.encode(para, charSet);
        }
        catch(Exception E){
            E.printStackTrace();
        }
        return para;
    }
    public static String decode(String para,String charSet) {
        try{
            para = URLDecoder.decode(para, charSet);
        }
        catch(Exception E){
            E.printStackTrace();
            // Decoding fails on a bad escape such as "%zz" and returns "", unlike encode.
            para = "";
        }
        return para;
    }

}
