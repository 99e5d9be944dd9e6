/*
 * Holds the endpoint URLs as string constants; the key values are concatenated into the query
 * URLs, which end in "&q=" or "&word=" so callers append the encoded search text.
 */
package com.jalvazo.translator.api;

public class APIConstants {
    public static final String DAILY_SENTENCE = "http://open.iciba.com/dsapi";
    public static final String XH_KEY = "YOUR_JUHE_KEY";
    public static final String YD_KEY = "YOUR_YOUDAO_KEY";
    public static final String YD_KEYFROM = "YOUR_YOUDAO_KEYFROM";
    public static final String YD_TRANSLATION_URL
            ="http://fanyi.youdao.com/openapi.do?keyfrom=" + YD_KEYFROM + "&key=" + YD_KEY +
            "&type=data&doctype=json&version=1.1&q=";
     public static final String XH_URL = "http://v.juhe.cn/xhzd/query?key="+XH_KEY+"&word=";
}
