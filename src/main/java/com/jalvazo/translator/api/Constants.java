/*
 * Gathers app-wide shared values: public static bean fields that any class can read or overwrite,
 * and fixed URL prefixes for the translation, dictionary and daily-sentence web services.
 */
package com.jalvazo.translator.api;

import com.jalvazo.translator.beans.DailyBean;
import com.jalvazo.translator.beans.XHBean;
import com.jalvazo.translator.beans.YDBean;

/**
 * 常量
 *
 */
public class Constants {

   /**
     * 有道翻译结果
     */
    public static YDBean YDBean;

    /**
     * 每日一句
     */
    public static DailyBean DailyBean;

    /**
     * 新华字典结果
     */
    public static XHBean XHBean;

    /**
     * 有道翻译接口
     */
    public final static String YD_KEYFROM = "YOUR_YOUDAO_KEYFROM";
    public final static String YD_KEY = "YOUR_YOUDAO_KEY";
    /**
     * Built once at class load from the two constants above and asks for JSON; the text to
     * translate is appended after the trailing q=.
     */
    public final static String YD_TRANSLATION_URL ="http://fanyi.youdao.com/openapi.do?keyfrom="+ YD_KEYFROM +"&key="+YD_KEY+"&type=data&doctype=json&version=1.1&q=";


    /**
     * 新华字典接口
     */
    public final static String XH_KEY = "YOUR_JUHE_KEY";
    /**
     * Ends with word=, so the looked-up word is appended directly.
     */
    public final static String XH_URL = "http://v.juhe.cn/xhzd/query?key="+ XH_KEY +"&word=";

    /**
     * 每日一句接口
     */
    public static final String DAILY_SENTENCE = "http://open.iciba.com/dsapi";

}
