package com.jalvazo.translator.beans;

import java.util.List;

/**
 * 有道翻译结果: basic is there only when the query is one known word.
 */
public class YDBean extends BaseBean {
    private String query;
    private List<String> translation;
    private Basic basic;

    public String getQuery() {
        return query;
    }

    public List<String> getTranslation() {
        return translation;
    }

    public Basic getBasic() {
        return basic;
    }

    public static class Basic {
        private String phonetic;
        private List<String> explains;

        public String getPhonetic() {
            return phonetic;
        }

        public List<String> getExplains() {
            return explains;
        }
    }
}
